/*
 * Shows a food-sales audit card. The constructor inflates a layout into this view, caches its text
 * fields and wires clicks. Callers then push figures through setFsAbnormalData (cancel, send and
 * price-change counts and amounts) and bindFsDetail (sizes of six dish lists plus a period title
 * for the top-sellers entry). Taps on the two list titles are forwarded, with their current text,
 * to an optional OnFoodListClick. The close icon folds or unfolds a group section and swaps its
 * own icon. Both bind methods return early on null data, leaving the previous values on screen.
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
import android.widget.TextView;

import com.pelvatix.supplychain.report.R;
import com.pelvatix.supplychain.report.model.FsAbnormalResp;
import com.pelvatix.supplychain.report.model.FsDetailResp;
import com.pelvatix.supplychain.util.CommonUitls;

public class FoodSaleView extends BaseAuditView implements View.OnClickListener {
    private TextView cancelCountView;
    private TextView cancelAmtView;
    private TextView quickCancelView;
    private TextView cancelLaterView;
    private TextView sendCountView;
    private TextView sendMoreView;
    private TextView changePriceCountView;
    private TextView changePriceOrderCountView;
    private TextView increaseCountView;
    private TextView increaseAmtView;
    private TextView decreaseCountView;
    private TextView decreaseAmtView;

    private TextView newFoodListView;
    private TextView salesRiseFoodListView;
    private TextView salesDeclineFoodListView;
    private TextView highSaleFoodListView;
    private TextView lowSaleFoodListView;
    private TextView unsoldFoodListView;
    private TextView mostFoodListView;
    private TextView popularFoodListView;
    private ImageView closeImageView;

    /**
     * Section folded by the close icon; its visibility is the only record of the folded state, so
     * no separate flag needs keeping in sync.
     */
    private LinearLayout groupLayout;
    /**
     * Optional and possibly never set; onClick checks it for null before each callback instead of
     * requiring registration.
     */
    private OnFoodListClick foodListClickListener;

    public FoodSaleView(Context context) {
        this(context, null);
    }

    public FoodSaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both end here. The layout is inflated with a null
     * parent and added with MATCH_PARENT params, so its own root params are not used. The lookups
     * below must come after addView, because findViewById searches this view's children and would
     * return null before the inflated tree is attached.
     */
    public FoodSaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewGroup rootView = (ViewGroup) View.inflate(context, R.layout.view_audit_food_sale, null);
        addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        cancelCountView = findViewById(R.id.txt_cancelCount);
        cancelAmtView = findViewById(R.id.txt_cancelAmt);
        quickCancelView = findViewById(R.id.txt_quickCancel);
        cancelLaterView = findViewById(R.id.txt_cancelLater);
        sendCountView = findViewById(R.id.txt_sendCount);
        sendMoreView = findViewById(R.id.txt_sendMore);
        changePriceCountView = findViewById(R.id.txt_changePriceCount);
        changePriceOrderCountView = findViewById(R.id.txt_changePriceOrderCount);
        increaseCountView = findViewById(R.id.txt_increaseCount);
        increaseAmtView = findViewById(R.id.txt_increaseAmt);
        decreaseCountView = findViewById(R.id.txt_decreaseCount);
        decreaseAmtView = findViewById(R.id.txt_decreaseAmt);

        newFoodListView = findViewById(R.id.txt_newFoodList);
        salesRiseFoodListView = findViewById(R.id.txt_salesRiseFoodList);
        salesDeclineFoodListView = findViewById(R.id.txt_salesDeclineFoodList);
        highSaleFoodListView = findViewById(R.id.txt_highSaleFoodList);
        lowSaleFoodListView = findViewById(R.id.txt_lowSaleFoodList);
        unsoldFoodListView = findViewById(R.id.txt_unsoldFoodList);
        closeImageView = findViewById(R.id.img_close);
        mostFoodListView = findViewById(R.id.txt_mostFoodList);
        // Only the two list titles and the close icon get this view as click listener; every other
        // field is display-only.
        mostFoodListView.setOnClickListener(this);
        popularFoodListView = findViewById(R.id.txt_popularFoodList);
        popularFoodListView.setOnClickListener(this);
        closeImageView.setOnClickListener(this);
        groupLayout = findViewById(R.id.llayout_group);
        // The fade animators are registered for the CHANGE_APPEARING and CHANGE_DISAPPEARING
        // phases of rootView's layout transitions, so layout changes under rootView run these
        // alpha animations rather than the defaults.
        LayoutTransition itemLayoutTransition = new LayoutTransition();
        itemLayoutTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, ObjectAnimator.ofFloat(null, "alpha", 0, 1));
        itemLayoutTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, ObjectAnimator.ofFloat(null, "alpha", 1, 0));
        rootView.setLayoutTransition(itemLayoutTransition);
    }

    /**
     * Every figure goes through CommonUitls.formatNumber. The three amount fields get a yuan sign
     * in front, so a formatted amount S shows as ￥S. Count fields show the formatted text alone.
     */
    public void setFsAbnormalData(FsAbnormalResp data) {
        if (data == null) return;
        cancelCountView.setText(CommonUitls.formatNumber(data.getCancelCount()));
        cancelAmtView.setText(String.format("￥%s", CommonUitls.formatNumber(data.getCancelAmt())));
        quickCancelView.setText(CommonUitls.formatNumber(data.getQuickCancel()));
        cancelLaterView.setText(CommonUitls.formatNumber(data.getCancelLater()));
        sendCountView.setText(CommonUitls.formatNumber(data.getSendCount()));
        sendMoreView.setText(CommonUitls.formatNumber(data.getSendMore()));
        changePriceCountView.setText(CommonUitls.formatNumber(data.getChangePriceCount()));
        changePriceOrderCountView.setText(CommonUitls.formatNumber(data.getChangePriceOrderCount()));
        increaseCountView.setText(CommonUitls.formatNumber(data.getIncreaseCount()));
        increaseAmtView.setText(String.format("￥%s", CommonUitls.formatNumber(data.getIncreaseAmt())));
        decreaseCountView.setText(CommonUitls.formatNumber(data.getDecreaseCount()));
        decreaseAmtView.setText(String.format("￥%s", CommonUitls.formatNumber(data.getDecreaseAmt())));
    }

    /**
     * saleDateType "1", "2" or "3" selects the day, week or month wording for the top-sellers
     * title. Any other value leaves that title as it was. The popular-list title is never set
     * here, so its text stays whatever the layout or earlier code gave it.
     */
    public void bindFsDetail(FsDetailResp data, String saleDateType) {
        if (data == null) return;
        switch (saleDateType) {
            case "1":
                mostFoodListView.setText("今日最高销量菜品TOP10");
                break;
            case "2":
                mostFoodListView.setText("本周最高销量菜品TOP10");
                break;
            case "3":
                mostFoodListView.setText("本月最高销量菜品TOP10");
                break;
        }
        // Each count is the list's size, and size() is reached only when CommonUitls.isEmpty
        // reports the list non-empty; otherwise "0" is shown. For example, a new-food list of 3
        // entries shows "3".
        newFoodListView.setText(CommonUitls.isEmpty(data.getNewFoodList()) ? "0" : String.valueOf(data.getNewFoodList().size()));
        salesRiseFoodListView.setText(CommonUitls.isEmpty(data.getSalesRiseFoodList()) ? "0" : String.valueOf(data.getSalesRiseFoodList().size()));
        salesDeclineFoodListView.setText(CommonUitls.isEmpty(data.getSalesDeclineFoodList()) ? "0" : String.valueOf(data.getSalesDeclineFoodList().size()));
        highSaleFoodListView.setText(CommonUitls.isEmpty(data.getHighSaleFoodList()) ? "0" : String.valueOf(data.getHighSaleFoodList().size()));
        lowSaleFoodListView.setText(CommonUitls.isEmpty(data.getLowSaleFoodList()) ? "0" : String.valueOf(data.getLowSaleFoodList().size()));
        unsoldFoodListView.setText(CommonUitls.isEmpty(data.getUnsoldFoodList()) ? "0" : String.valueOf(data.getUnsoldFoodList().size()));
    }

    public void setOnFoodListClick(OnFoodListClick foodListClick) {
        this.foodListClickListener = foodListClick;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id. The callback gets the title text currently displayed, so after
        // bindFsDetail with "2" a tap on the top-sellers entry passes the week wording.
        if (v.getId() == R.id.txt_mostFoodList) {
            if (foodListClickListener != null)
                foodListClickListener.onMostFoodClick(mostFoodListView.getText().toString());
        } else if (v.getId() == R.id.txt_popularFoodList) {
            if (foodListClickListener != null)
                foodListClickListener.onPopularFoodClick(popularFoodListView.getText().toString());
        } else if (v.getId() == R.id.img_close) {
            // Only VISIBLE counts as unfolded. INVISIBLE or GONE both lead to the else branch and
            // become VISIBLE. The icon always shows the opposite action: folded shows
            // ic_audit_open, unfolded shows ic_audit_close.
            if (groupLayout.getVisibility() == View.VISIBLE) {
                groupLayout.setVisibility(GONE);
                closeImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_audit_open));
            } else {
                groupLayout.setVisibility(VISIBLE);
                closeImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_audit_close));
            }
        }
    }

    /**
     * The host implements this to react to the two title taps. Each method receives the tapped
     * title's displayed text.
     */
    public interface OnFoodListClick {
        void onMostFoodClick(String title);

        void onPopularFoodClick(String title);
    }
}
