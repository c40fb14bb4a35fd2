/*
 * Shows a collapsible business audit card. It holds a grid of BusinessItemView metrics comparing
 * the current period with the previous one, plus a block of abnormal-order figures. The
 * constructor inflates the layout, fades the group in and out through a LayoutTransition and wires
 * the close icon to toggle it. setDetailData turns each current value into display text and hands
 * it to setBusinessItem with the matching comparison value and the period code. setAbNormalData
 * copies strings straight into text views. The two setters fill separate views, so they can be
 * called in either order.
 */
package com.pelvatix.supplychain.report.audit.view;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvatix.supplychain.report.R;
import com.pelvatix.supplychain.report.model.BusinessAbNormalResp;
import com.pelvatix.supplychain.report.model.BusinessDetailResp;
import com.pelvatix.supplychain.util.CommonUitls;

public class BusinessView extends BaseAuditView {

    private ImageView closeImage;
    private LinearLayout groupLayout;

    public BusinessView(Context context) {
        this(context, null);
    }

    public BusinessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewGroup rootView = (ViewGroup) inflate(context, R.layout.view_audit_business, null);

        // Added with -1, -1 (MATCH_PARENT) so the inflated layout fills this card.
        addView(rootView, new LayoutParams(-1, -1));

        groupLayout = (LinearLayout) findViewById(R.id.llayout_group);
        closeImage = (ImageView) findViewById(R.id.img_close);
        // The fade animators have null targets because LayoutTransition applies them to whichever
        // child is changing.
        LayoutTransition lt = new LayoutTransition();
        lt.setAnimator(LayoutTransition.CHANGE_APPEARING, ObjectAnimator.ofFloat(null, "alpha", 0, 1));
        lt.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, ObjectAnimator.ofFloat(null, "alpha", 1, 0));
        rootView.setLayoutTransition(lt);

        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the group between VISIBLE and GONE and swaps the icon to the matching
                // open or close drawable.
                if (groupLayout.getVisibility() == VISIBLE) {
                    groupLayout.setVisibility(GONE);
                    closeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_audit_open));
                } else {
                    groupLayout.setVisibility(VISIBLE);
                    closeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_audit_close));
                }
            }
        });


    }

    /**
     * Both the current and the comparison beans are needed. If the response or either bean is
     * null, nothing is updated and earlier values stay on screen.
     */
    public void setDetailData(BusinessDetailResp response, String timeType) {
        if (response == null) {
            return;
        }
        if (response.getBusinessDetail() == null || response.getComparedWith() == null) {
            return;
        }
        BusinessDetailResp.BusinessDetailBean dataBean = response.getBusinessDetail();
        // Each metric pairs a value from dataBean with the same field of diffBean, which
        // BusinessItemView renders as a colored absolute percentage with an up or down icon.
        BusinessDetailResp.BusinessDetailBean diffBean = response.getComparedWith();

        // Food amount and gross profit rate pass isAmount true, which gives the larger value text
        // and the first icon pair; every later metric passes false.
        setBusinessItem(R.id.view_item_foodAmount, CommonUitls.formatStripZeros(Double.valueOf(dataBean.getFoodAmount()), 2),
                diffBean.getFoodAmount(), true, timeType);
        String grossRateStr;
        // A rate of exactly 100 shows the placeholder text instead of a number. Any other value,
        // such as 62.5, goes through formatStripZeros with scale 2 and gets no percent sign.
        if (dataBean.getGrossProfitRate() == 100d) {
            grossRateStr = "无数据";
        } else {
            grossRateStr = CommonUitls.formatStripZeros(Double.valueOf(dataBean.getGrossProfitRate()), 2);
        }

        setBusinessItem(R.id.view_item_grossProfitRate, grossRateStr, diffBean.getGrossProfitRate(), true, timeType);
        // Person and order counts use String.valueOf, without the two-place formatting.
        setBusinessItem(R.id.view_item_personCount, String.valueOf(dataBean.getPersonCount()),
                diffBean.getPersonCount(), false, timeType);
        setBusinessItem(R.id.view_item_orderNum, String.valueOf(dataBean.getOrderNum()), diffBean.getOrderNum(), false, timeType);

        // A negative occupancy or turnover value is displayed as 0.00%, but its comparison value
        // is still passed unchanged. The same rule applies to table occupancy and to both turnover
        // rates below.
        if (dataBean.getSeatOccupation() >= 0) {
            setBusinessItem(R.id.view_item_seatOccupation, CommonUitls.formatStripZeros(Double.valueOf(dataBean.getSeatOccupation()), 2) + "%",
                    diffBean.getSeatOccupation(), false, timeType);
        } else {
            setBusinessItem(R.id.view_item_seatOccupation, "0.00%",
                    diffBean.getSeatOccupation(), false, timeType);
        }
        if (dataBean.getTableOccupation() >= 0) {
            setBusinessItem(R.id.view_item_tableOccupation, CommonUitls.formatStripZeros(Double.valueOf(dataBean.getTableOccupation()), 2) + "%",
                    diffBean.getTableOccupation(), false, timeType);
        } else {
            setBusinessItem(R.id.view_item_tableOccupation, "0.00%",
                    diffBean.getTableOccupation(), false, timeType);
        }
        // Per-person and per-order amounts get neither a percent sign nor a negative check.
        setBusinessItem(R.id.view_item_amountPerPerson, CommonUitls.formatStripZeros(Double.valueOf(dataBean.getAmountPerPerson()), 2),
                diffBean.getAmountPerPerson(), false, timeType);
        setBusinessItem(R.id.view_item_amountPerOrder, CommonUitls.formatStripZeros(Double.valueOf(dataBean.getAmountPerOrder()), 2),
                diffBean.getAmountPerOrder(), false, timeType);
        if (dataBean.getSeatTurnoverRate() >= 0) {
            setBusinessItem(R.id.view_item_seatTurnoverRate, CommonUitls.formatStripZeros(Double.valueOf(dataBean.getSeatTurnoverRate()), 2) + "%",
                    diffBean.getSeatTurnoverRate(), false, timeType);
        } else {
            setBusinessItem(R.id.view_item_seatTurnoverRate, "0.00%",
                    diffBean.getSeatTurnoverRate(), false, timeType);
        }
        if (dataBean.getTableTurnoverRate() >= 0) {
            setBusinessItem(R.id.view_item_tableTurnoverRate, CommonUitls.formatStripZeros(Double.valueOf(dataBean.getTableTurnoverRate()), 2) + "%",
                    diffBean.getTableTurnoverRate(), false, timeType);
        } else {
            setBusinessItem(R.id.view_item_tableTurnoverRate, "0.00%",
                    diffBean.getTableTurnoverRate(), false, timeType);
        }

    }

    /**
     * Null data leaves the previous figures in place. Otherwise each getter's text goes into its
     * TextView unchanged, so any units or formatting must already be in the response.
     */
    public void setAbNormalData(BusinessAbNormalResp data){
        if(data==null){
            return;
        }
        setTextById(R.id.txt_antiSettlementOrderCount,data.getAntiSettlementOrderCount());
        setTextById(R.id.txt_antiSettlementLatter,data.getAntiSettlementLatter());
        setTextById(R.id.txt_creditCount,data.getCreditCount());
        setTextById(R.id.txt_creditAmt,data.getCreditAmt());
        setTextById(R.id.txt_creditByOne,data.getCreditByOne());
        setTextById(R.id.txt_cancelOrderCount,data.getCancelOrderCount());
        setTextById(R.id.txt_cancelAmt,data.getCancelAmt());
        setTextById(R.id.txt_quickCancel,data.getQuickCancel());
        setTextById(R.id.txt_orderCount,data.getOrderCount());
        setTextById(R.id.txt_fastPayOrderCount,data.getFastPayOrderCount());

    }
}
