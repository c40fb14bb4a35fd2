/*
 * Looks up a scanned goods item in the presenter's collected goods list and delivers the match as
 * message 1001 on the presenter's handler, or shows a toast when there is none. It reads the
 * presenter's goodsList, view and handler fields directly, so it depends on them being set before
 * it runs.
 */
package com.pelvatix.supplychain.mendianbao.app.scancode.scaninhouse;

import android.os.Bundle;
import android.os.Message;

import com.pelvatix.supplychain.base.model.goods.Goods;

/**
 * Searches the collected goods for a matching goods ID and hands the match to the handler.
 */
class FindCollectedGoodsTask implements java.lang.Runnable {

    /**
     * Shared with the presenter rather than copied; run() iterates presenter.goodsList as it is at
     * that moment.
     */
    final ScanInhousePresenter presenter;

    final Goods goods;

    FindCollectedGoodsTask(ScanInhousePresenter presenter, Goods goods) {
        this.presenter = presenter;
        this.goods = goods;
    }

    public void run() {
        Goods result = null;
        // A linear scan that stops at the first match, so if several entries share a goods ID only
        // the earliest is delivered.
        for (Goods item : this.presenter.goodsList) {
            // This is an == comparison of the values returned by getGoodsID.
            if (item.getGoodsID() == this.goods.getGoodsID()) {
                result = item;
                break;
            }
        }
        if (result == null) {
            // This toast is called directly from run(), not through the handler.
            this.presenter.view.showToast("该品项不存在");
            return;
        }
        Message message = Message.obtain();
        // The handler side must dispatch on this same what value and read the goods under the key
        // "good"; changing either here needs the same change there.
        message.what = 1001;
        Bundle bundle = new Bundle();
        bundle.putParcelable("good", result);
        message.setData(bundle);
        // The match is posted through the handler so that showGoods runs on the handler's thread.
        this.presenter.handler.sendMessage(message);
    }
}
