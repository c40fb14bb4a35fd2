/*
 * Shows the teaching layout in a dialog with no title, whose only button closes it.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.pelvatix.supplychain.mendianbao.R;

/**
 * First-run teaching dialog of the home screen: how scenes, modules and the personal centre are
 * reached. Closed with "我知道了".
 */
public class TeachDialog extends Dialog {

    public TeachDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_teach);
        findViewById(R.id.txt_teach_ok).setOnClickListener(v -> dismiss());
    }
}
