/*
 * Builds its whole view tree in code: a vertical LinearLayout holding a clickable title and a
 * ListView of bank names, set as the content of a full-width popup. The caller positions and shows
 * the window; nothing here shows it.
 */
package com.pelvatix.supplychain.mendianbao.util.encryption;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.mendianbao.model.pay.BankInfo;
import com.pelvatix.supplychain.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the banks the payment order supports; tapping outside or the title closes
 * it.
 */
public class SupportBankWindow extends PopupWindow {

    public SupportBankWindow(Context context, List<BankInfo> banks) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The content paints its own white, because the window background below is transparent.
        content.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText("支持的银行");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        int padding = ViewUtils.dp2px(context, 12);
        title.setPadding(padding, padding, padding, padding);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        List<String> names = new ArrayList<>();
        // A null list gives an empty list, so the window still opens with only the title.
        if (banks != null) {
            for (BankInfo bank : banks) {
                names.add(bank.getBankName());
            }
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        // The list height is fixed at half the screen height whatever the bank count; on a 1920 px
        // tall screen the list is 960 px even for two banks, and longer lists scroll inside it.
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().heightPixels / 2));

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the window take the back key and touches, so back and outside taps
        // dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is needed for outside touches to dismiss the popup on older
        // platform versions; transparent keeps it invisible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
