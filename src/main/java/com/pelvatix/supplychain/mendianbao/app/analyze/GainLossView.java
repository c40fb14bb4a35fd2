/*
 * Shows a tappable gain/loss card with the break-even value, the actual turnover, the remaining
 * shortfall, and a ring whose label and sweep give turnover as a share of break-even. The
 * presenter pushes results through showGainLoss or showError. Callers can blank the card with
 * clearViews, relabel the titles for day, week or month with setType, and stop it from opening the
 * detail screen with disableClick.
 */
package com.pelvatix.supplychain.mendianbao.app.analyze;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.base.widget.CircleView;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.gainloss.GainLossActivity;
import com.pelvatix.supplychain.mendianbao.model.GainLossResp;
import com.pelvatix.supplychain.util.CommonUitls;

public class GainLossView extends FrameLayout implements View.OnClickListener, GainLossContract.IGainLossView {

    private CircleView circleView;
    private TextView balancePointText;
    private TextView balancePointTitle;
    private TextView realTimeTurnoverText;
    private TextView shortOfMakeMoneyText;
    private TextView realTimeTurnoverTitle;
    private View divider;

    public GainLossView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public GainLossView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GainLossView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Each constructor calls this, so the layout is inflated and the child views are looked up
     * however the view is created; the whole card starts as a click target.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.shop_view_turn_gain_loss, this);
        circleView = (CircleView) findViewById(R.id.circleView_gain_loss);
        balancePointText = (TextView) findViewById(R.id.txt_balancePoint);
        balancePointTitle = (TextView) findViewById(R.id.txt_balancePoint_title);
        realTimeTurnoverText = (TextView) findViewById(R.id.txt_realTimeTurnover);
        realTimeTurnoverTitle = (TextView) findViewById(R.id.txt_realTimeTurnover_title);
        shortOfMakeMoneyText = (TextView) findViewById(R.id.txt_shortOfMakeMoney);
        divider = findViewById(R.id.view_divider);
        this.setOnClickListener(this);
    }

    public void disableClick() {
        this.setOnClickListener(null);
    }

    public void showGainLoss(GainLossResp model) {
        if (model != null && model.getGainLossAnalysis() != null) {
            balancePointTitle.setVisibility(VISIBLE);
            String bpStr = model.getGainLossAnalysis().getBalancePoint();
            balancePointText.setText(CommonUitls.formatNumberString(bpStr));
            String rttStr = model.getGainLossAnalysis().getRealTimeTurnover();
            realTimeTurnoverText.setText(CommonUitls.formatNumberString(rttStr));
            // The shortfall is parsed as an amount and multiplied by -1 before display, so a
            // stored value of 150 is shown as -150.
            shortOfMakeMoneyText.setText
                    (CommonUitls.multiplyTwoDecimals(CommonUitls.parseYuanAmount(model.getGainLossAnalysis()
                            .getShortOfMakeMoney()), -1D).toPlainString());
            float f = 0;
            float bp = CommonUitls.parseFloatSafe(bpStr);
            float rtt = CommonUitls.parseFloatSafe(rttStr);
            // A break-even of zero leaves the ratio at 0 instead of dividing by zero. Example:
            // turnover 500 over break-even 2000 gives 0.25, a label built from 25 with a percent
            // sign, and a sweep of 90 degrees.
            if (bp != 0) {
                f = rtt / bp;
            }
            double per = CommonUitls.multiplyTwoDecimals(f, 100).doubleValue();
            circleView.setText(CommonUitls.formatNumber(per, 2) + "%", (int) (360 * f));
        }
    }

    public void showError(String error) {
        // Empty messages are ignored; otherwise the message takes the break-even slot, its title
        // is hidden, and the other figures and the ring are reset to zero.
        if (!TextUtils.isEmpty(error)) {
            balancePointText.setText(error);
            balancePointTitle.setVisibility(GONE);
            realTimeTurnoverText.setText("0");
            shortOfMakeMoneyText.setText("0");
            circleView.setText("0%", 0);
        }
    }

    public void clearViews() {
        balancePointText.setText("");
        balancePointTitle.setVisibility(GONE);
        realTimeTurnoverText.setText("");
        shortOfMakeMoneyText.setText("");
        circleView.setText("", 0);
    }

    @Override
    public boolean isActive() {
        // Active means only that the view has a non-null context.
        return getContext() != null;
    }

    @Override
    public void setPresenter(GainLossContract.IGainLossPresenter presenter) {

    }

    @Override
    public void onClick(View v) {
        // Tapping anywhere on the card opens the gain/loss detail screen until disableClick
        // removes this listener.
        getContext().startActivity(new Intent(getContext(), GainLossActivity.class));
    }

    public void setDivierVisible(int visible) {
        divider.setVisibility(visible);
    }

    public void setType(String type) {
        // Types 1, 2 and 3 select day, week and month titles; any other value leaves the titles
        // unchanged, and a null type throws when switched on.
        switch (type) {
            case "1":
                balancePointTitle.setText("日盈亏平衡点");
                realTimeTurnoverTitle.setText("今日营业实收");
                break;
            case "2":
                balancePointTitle.setText("周盈亏平衡点");
                realTimeTurnoverTitle.setText("本周营业实收");
                break;
            case "3":
                balancePointTitle.setText("月盈亏平衡点");
                realTimeTurnoverTitle.setText("本月营业实收");
                break;
        }
    }

}
