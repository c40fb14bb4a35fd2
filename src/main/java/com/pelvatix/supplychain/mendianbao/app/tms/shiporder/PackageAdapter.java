/*
 * Binds each package type to a row showing its name and an editable send count. Whatever the user
 * types is written straight back into the item's sendNum, so the presenter later reads the counts
 * from the items themselves. Because rows are recycled, each EditText keeps its current
 * TextWatcher in its tag. The watcher can then be detached before the row is bound to another
 * item.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.shiporder;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsPackageRes;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.List;

/**
 * Package types of a ship order, each with the number of packages to send typed into its row.
 */
public class PackageAdapter extends BaseQuickAdapter<TmsPackageRes, BaseViewHolder> {

    public PackageAdapter(List<TmsPackageRes> data) {
        super(R.layout.item_tms_ship_package, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TmsPackageRes item) {
        helper.setText(R.id.txt_container_name, item.getContainerName());
        EditText numEdit = helper.getView(R.id.edt_send_num);
        // a recycled row still carries the watcher of the package it showed before
        if (numEdit.getTag() instanceof TextWatcher) {
            numEdit.removeTextChangedListener((TextWatcher) numEdit.getTag());
        }
        // A count of zero shows as an empty field. This setText runs after the old watcher is
        // removed and before the new one is added, so it writes into neither item.
        numEdit.setText(item.getSendNum() == 0 ? "" : String.valueOf(item.getSendNum()));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is parsed with CommonUitls.parseIntSafe on every change. The item is
                // updated at once, not when the row loses focus.
                item.setSendNum(CommonUitls.parseIntSafe(s.toString()));
            }
        };
        // Stored in the tag so the next bind of this view can find the watcher and remove it.
        numEdit.setTag(watcher);
        numEdit.addTextChangedListener(watcher);
    }
}
