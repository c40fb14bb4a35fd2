/*
 * Handles taps on module grid items for a host activity. A tap is ignored while Utils.canClick()
 * returns false or when the adapter has no item at the position. An item whose filter is
 * "AllAction" opens AllActionActivity with the extra TYPE set to EDIT; every other item is passed
 * to AllActionActivity.onModuleClicked along with the held activity.
 */
package com.pelvatix.supplychain.mendianbao.standardmain;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvatix.supplychain.mendianbao.app.personal.AllActionActivity;
import com.pelvatix.supplychain.mendianbao.util.encryption.Utils;

public class ModuleItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    private Activity activity;

    public ModuleItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!Utils.canClick()) {
            return;
        }
        AllActionActivity.ModuleWrapper moduleWrapper = (AllActionActivity.ModuleWrapper) adapter.getItem(position);
        // getItem yields null for a position outside the data, so such clicks end here instead of
        // failing on the cast result.
        if(null == moduleWrapper)
            return;

        // TextUtils.equals treats a null filter as unequal to "AllAction", so such items fall
        // through to onModuleClicked.
        if (TextUtils.equals("AllAction", moduleWrapper.t.getFilter())) {
            Intent intent = new Intent(activity, AllActionActivity.class);
            intent.putExtra("TYPE", "EDIT");
            activity.startActivity(intent);
        } else {
            AllActionActivity.onModuleClicked(moduleWrapper, activity);
        }
    }
}
