/*
 * Dialog with two actions shown after a bill is submitted. onCreateView supplies the content view:
 * the detail text maps to commitButtonClick and the home text to mainButtonClick.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.pelvatix.supplychain.base.dialog.BaseDialog;
import com.pelvatix.supplychain.mendianbao.R;

/**
 * Shown after an order bill is submitted: open the new bill, or go back to the home screen. Each
 * button closes the dialog before calling the listener.
 */
public class OrderSuccessDialog extends BaseDialog {

    private OnButtonClick onButtonClick;

    public OrderSuccessDialog(@NonNull Activity activity) {
        super(activity);
    }

    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Inflated without a parent, so no container applies layout parameters to the root.
        View view = inflater.inflate(R.layout.dialog_order_success, null);
        view.findViewById(R.id.txt_order_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is read at click time, so setOnButtonClick may be called before or
                // after the view is built.
                if (onButtonClick != null) {
                    onButtonClick.commitButtonClick();
                }
            }
        });
        view.findViewById(R.id.txt_order_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onButtonClick != null) {
                    onButtonClick.mainButtonClick();
                }
            }
        });
        return view;
    }

    public interface OnButtonClick {
        /**
         * "查看订单"
         */
        void commitButtonClick();

        /**
         * "返回首页"
         */
        void mainButtonClick();
    }
}
