/*
 * Renders the turnover panel as a FrameLayout that inflates its own layout, caches its text fields
 * once and fills them when the presenter calls the contract methods. Every number passes through
 * CommonUitls.formatNumber with two as the precision argument. The previous-month comparisons are
 * built as SpannableStrings whose numeric part is coloured by sign. Five clickable rows lead to
 * other screens, one through an explicit Intent and the rest through ARouter paths. The view keeps
 * no presenter reference and serves only as a sink for results.
 */
package com.pelvatix.supplychain.mendianbao.shop.turnover;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.mendianbao.app.voucherlist.AllVoucherActivity;
import com.pelvatix.supplychain.mendianbao.shop.R;
import com.pelvatix.supplychain.util.CommonUitls;

public class TurnOverView extends FrameLayout
        implements View.OnClickListener, TurnOverContract.ITurnOverView
{

    /**
     * Filled in initViews, which every constructor calls, so these fields are set before any show
     * method can run.
     */
    private TextView uncheckBillText;
    private TextView turnOverRateText;
    private TextView amountInText;
    private TextView amountInCompareText;
    private TextView amountOutText;
    private TextView amountOutCompareText;
    private TextView amountProfitText;
    private TextView amountProfitCompareText;
    private TextView stockUpText;
    private TextView stockDownText;
    private TextView expirationCountText;

    public TurnOverView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public TurnOverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TurnOverView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated layout as children of this FrameLayout,
        // which is why the findViewById calls below can find the ids.
        LayoutInflater.from(getContext()).inflate(R.layout.shop_view_turn_over, this);
        uncheckBillText = findViewById(R.id.txt_uncheck_bill);
        turnOverRateText = findViewById(R.id.txt_turnover_rate);
        amountInText = findViewById(R.id.txt_amount_in);
        amountInCompareText = findViewById(R.id.txt_amount_in_compare);
        amountOutText = findViewById(R.id.txt_amount_out);
        amountOutCompareText = findViewById(R.id.txt_amount_out_compare);
        amountProfitText = findViewById(R.id.txt_amount_profit);
        amountProfitCompareText = findViewById(R.id.txt_amount_profit_compare);
        stockUpText = findViewById(R.id.txt_stock_up);
        stockDownText = findViewById(R.id.txt_stock_down);
        expirationCountText = findViewById(R.id.txt_expiration_count);

        // Both stock rows share one handler branch, while the bill, turnover-rate and expiration
        // rows each have their own.
        findViewById(R.id.ll_bill).setOnClickListener(this);
        findViewById(R.id.ll_turnover_rate).setOnClickListener(this);
        findViewById(R.id.ll_stock_down).setOnClickListener(this);
        findViewById(R.id.ll_stock_up).setOnClickListener(this);
        findViewById(R.id.ll_expiration).setOnClickListener(this);
    }

    /**
     * Builds the comparison label from a four-character prefix followed by the formatted value;
     * the colour span runs from index 4 to the end, so only the number is tinted.
     */
    public static SpannableString buildPreviousMonthCompare(double data) {
        String txt = "比上月：" + CommonUitls.formatNumber(data, 2);
        SpannableString spannableString = new SpannableString(txt);
        // Negative and positive values get different colours, while a value of exactly zero has no
        // span and keeps the default text colour.
        if (data < 0) {
            spannableString.setSpan(new ForegroundColorSpan(0xFFED5C5C), 4, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (data > 0) {
            spannableString.setSpan(new ForegroundColorSpan(0xFF1D9F23), 4, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Identical to buildPreviousMonthCompare except that a percent sign is appended, so the
     * coloured span also covers the percent sign.
     */
    public static SpannableString buildPreviousMonthPercentCompare(double data) {
        String txt = "比上月：" + CommonUitls.formatNumber(data, 2) + "%";
        SpannableString spannableString = new SpannableString(txt);
        if (data < 0) {
            spannableString.setSpan(new ForegroundColorSpan(0xFFED5C5C), 4, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (data > 0) {
            spannableString.setSpan(new ForegroundColorSpan(0xFF1D9F23), 4, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    @Override
    public void showUncheckBillCount(double count) {
        uncheckBillText.setText(CommonUitls.formatNumber(count,2));
    }

    @Override
    public void showAmountIn(double amount, double compare) {
        amountInText.setText(CommonUitls.formatNumber(amount, 2));
        amountInCompareText.setText(buildPreviousMonthCompare(compare));
    }

    @Override
    public void showTurnOverRate(double rate) {
        // The %% in the format string emits a literal percent sign after the formatted rate.
        turnOverRateText.setText(String.format("%s%%", CommonUitls.formatNumber(rate, 2)));
    }

    @Override
    public void showAmountOut(double amount, double compare) {
        amountOutText.setText(CommonUitls.formatNumber(amount, 2));
        amountOutCompareText.setText(buildPreviousMonthCompare(compare));
    }

    @Override
    public void showExpirationCount(double count) {
        expirationCountText.setText(CommonUitls.formatNumber(count, 2));
    }

    @Override
    public void showAmountProfit(double amount, double compare) {
        // Profit is shown as a percentage, unlike the inbound and outbound amounts, and its
        // comparison uses the percent variant of the label builder.
        amountProfitText.setText(String.format("%s%%", CommonUitls.formatNumber(amount, 2)));
        amountProfitCompareText.setText(buildPreviousMonthPercentCompare(compare));
    }

    @Override
    public void showStock(double upSize, double downSize) {
        stockUpText.setText(CommonUitls.formatNumber(upSize, 2));
        stockDownText.setText(CommonUitls.formatNumber(downSize, 2));
    }

    @Override
    public void setPresenter(TurnOverContract.ITurnOverPresenter presenter) {
    }

    /**
     * Reports active while a Context is attached; the presenter checks this before each update.
     */
    @Override
    public boolean isActive() {
        return getContext() != null;
    }

    /**
     * Dispatches on the clicked row's id, and an id not listed here falls through with no action.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_bill) {
            view.getContext().startActivity(new Intent(view.getContext(), AllVoucherActivity.class));
        } else if (id == R.id.ll_turnover_rate) {
            // Opens the goods balance report, passing TYPE as the string "0".
            ARouter.getInstance()
                    .build("/report/ReportGoodsBalance")
                    .withString("TYPE", "0")
                    .navigation();
        } else if (id == R.id.ll_stock_down || id == R.id.ll_stock_up) {
            ARouter.getInstance()
                    .build("/report/bound")
                    .navigation();
        } else if (id == R.id.ll_expiration) {
            ARouter.getInstance()
                    .build("/report/expirationDate")
                    .withString("FROM", "TURN_OVER_VIEW")
                    .navigation();
        }
    }
}
