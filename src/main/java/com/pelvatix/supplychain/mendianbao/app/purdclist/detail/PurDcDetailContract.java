/*
 * Pairs the purchase bill detail screen with its presenter: the presenter loads, edits, prices,
 * submits, audits, rejects and deletes one bill, and answers through the view callbacks, each of
 * which names one outcome.
 */
package com.pelvatix.supplychain.mendianbao.app.purdclist.detail;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.goods.Goods;

import java.util.Collection;
import java.util.List;

interface PurDcDetailContract {

    interface IPurDcDetailView extends ILoadView {
        void showBill(PurchaseBill bill);

        void showDetails(List<PurchaseDetail> details);

        /**
         * Gets the rows a submit was refused for, plus the text to show. The presenter may call it
         * several times in a row, once per problem group, or with an empty list.
         */
        void showUnqualifiedDetails(List<PurchaseDetail> details, String warning);

        void onSubmitted();

        void onAudited();

        void onRejected();

        void onNoRejection();

        void onDeleted();

        void showInvalidGoodsNums();
    }

    interface IPurDcDetailPresenter extends IPresenter<IPurDcDetailView> {
        void loadBill();

        void updateDetail(PurchaseDetail updating);

        void submitBill();

        void addGoods(String sourceTemplate, Collection<Goods> goods);

        void removeEmptyGoods();

        void auditBill();

        void checkRejectStatus();

        PurchaseBill getBill();

        void rejectBill(String reason);

        void deleteBill();
    }
}
