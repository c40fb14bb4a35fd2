/*
 * Shows the fast-order introduction in a dialog with no title and two buttons. If a start listener
 * is set, it receives the tapped start button's view after the dialog has been dismissed.
 */
package com.pelvatix.supplychain.mendianbao.widget.fastorder;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.pelvatix.supplychain.mendianbao.R;

/**
 * Introduces 闪订 (fast ordering). "立即体验" closes the dialog and runs the start listener;
 * "以后再说" only closes it.
 */
public class FastOrderGuidDialog extends Dialog {

    private View.OnClickListener startClickListener;

    public FastOrderGuidDialog(Context context) {
        super(context);
    }

    /**
     * May be set before or after the dialog is shown, because it is read only when the start
     * button is tapped.
     */
    public void setStartClickListener(View.OnClickListener listener) {
        this.startClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since a window feature cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fast_order_guid);
        findViewById(R.id.txt_fast_order_later).setOnClickListener(v -> dismiss());
        findViewById(R.id.txt_fast_order_start).setOnClickListener(v -> {
            dismiss();
            if (startClickListener != null) {
                startClickListener.onClick(v);
            }
        });
    }
}
