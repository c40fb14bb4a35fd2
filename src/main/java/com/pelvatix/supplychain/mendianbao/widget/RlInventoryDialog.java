/*
 * Reminder dialog with two actions. One stores a preference flag and closes; the other closes and
 * opens a module through AllActionActivity, using the dialog's context as the activity.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.personal.AllActionActivity;
import com.pelvatix.supplychain.mendianbao.bean.ModuleBean;

/**
 * Daily stocktaking reminder of the home screen. "去盘点" opens the 盘点 module, "不再提醒" stops
 * the reminder for good (pref init_rl_inventory).
 */
public class RlInventoryDialog extends Dialog {

    /**
     * Kept to open the module and cast to Activity there, so the dialog must be created with an
     * activity context.
     */
    private final Context context;

    public RlInventoryDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rl_inventory);
        findViewById(R.id.txt_rl_inventory_never).setOnClickListener(v -> {
            // Only this button writes the flag; closing the dialog any other way leaves it
            // unchanged.
            GlobalPreference.putParam("init_rl_inventory", true);
            dismiss();
        });
        findViewById(R.id.txt_rl_inventory_go).setOnClickListener(v -> {
            // The dialog closes before navigating so it does not stay over the opened screen.
            dismiss();
            AllActionActivity.onModuleClicked(new AllActionActivity.ModuleWrapper(ModuleBean.newInstance("voice")),
                    (Activity) context);
        });
    }
}
