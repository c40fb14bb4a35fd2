/*
 * Binds each ModuleWrapper into the standard_item_module_tool layout, showing its module's name
 * and icon. convert delegates to bindModule so a subclass can change the binding by overriding
 * that one method.
 */
package com.pelvatix.supplychain.mendianbao.standardmain;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.personal.AllActionActivity;

import java.util.List;

public class ModuleAdapter extends BaseQuickAdapter<AllActionActivity.ModuleWrapper, BaseViewHolder> {
    public ModuleAdapter(@Nullable List<AllActionActivity.ModuleWrapper> data) {
        super(R.layout.standard_item_module_tool, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllActionActivity.ModuleWrapper item) {
        bindModule(helper, item);
    }

    protected void bindModule(BaseViewHolder helper, AllActionActivity.ModuleWrapper item) {
        // Both values come from the wrapped object t; getResId has to return a drawable resource
        // id for setImageResource.
        helper.setText(R.id.module_name, item.t.getName());
        helper.setImageResource(R.id.module_img, item.t.getResId());
    }
}
