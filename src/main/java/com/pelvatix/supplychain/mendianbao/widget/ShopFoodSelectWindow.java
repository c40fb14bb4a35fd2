/*
 * Builds a 320 dp right-side filter panel of eight radio groups. On confirm it packs the tag of
 * each group's checked button into a new FoodMenuResp and hands that to the listener. The
 * constructor and the reset button both check every group's first button, and valueOf reads one
 * group's current tag. Each button's String tag in the layout is the value that gets sent, so the
 * layout and GROUP_IDS must stay in step.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelvatix.supplychain.base.widget.BaseShadowPopupWindow;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.FoodMenuResp;
import com.pelvatix.supplychain.util.Utils;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Right-side filter panel of the dish lists. The picks come back in a FoodMenuResp: take-away tag
 * "1" (both) means any, and every other flag "-1" means any, else "1"/"0".
 */
public class ShopFoodSelectWindow extends BaseShadowPopupWindow implements View.OnClickListener {

    /**
     * Every group that reset() touches. Each id must exist in window_shop_food_select with at
     * least one child, or findViewById or getChildAt returns null and reset throws.
     */
    private static final int[] GROUP_IDS = {R.id.rg_takeaway, R.id.rg_specialty, R.id.rg_recommend,
            R.id.rg_new, R.id.rg_set_food, R.id.rg_discount, R.id.rg_active, R.id.rg_image};

    private final View rootView;
    private OnConfirmListener listener;

    public ShopFoodSelectWindow(Activity activity) {
        super(activity);
        rootView = View.inflate(activity, R.layout.window_shop_food_select, null);
        setContentView(rootView);
        // 320 dp is converted to pixels through AutoSizeUtils, so the panel keeps that width
        // across screen densities.
        setWidth(AutoSizeUtils.dp2px(Utils.getContext(), 320));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.BaseRightAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x0B000000));
        rootView.findViewById(R.id.txt_reset_select).setOnClickListener(this);
        rootView.findViewById(R.id.txt_ok_select).setOnClickListener(this);
        // Runs in the constructor, so the panel first opens with every group on its first choice.
        reset();
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Checks the first button ("全部") of every group.
     */
    private void reset() {
        for (int groupId : GROUP_IDS) {
            RadioGroup group = rootView.findViewById(groupId);
            // Assumes each group's first child has an id, because check needs that id to select
            // it.
            group.check(group.getChildAt(0).getId());
        }
    }

    private String valueOf(int groupId) {
        RadioGroup group = rootView.findViewById(groupId);
        // When nothing is checked, getCheckedRadioButtonId returns -1 and findViewById then gives
        // null. The first child's tag is used in that case, so every group always yields a value.
        RadioButton checked = group.findViewById(group.getCheckedRadioButtonId());
        return checked == null ? (String) group.getChildAt(0).getTag() : (String) checked.getTag();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_reset_select) {
            reset();
        } else if (v.getId() == R.id.txt_ok_select) {
            // A fresh object on every confirm, so no value from an earlier confirm carries into
            // the next one.
            FoodMenuResp query = new FoodMenuResp();
            query.setTakeawayTag(valueOf(R.id.rg_takeaway));
            query.setIsSpecialty(valueOf(R.id.rg_specialty));
            query.setIsRecommend(valueOf(R.id.rg_recommend));
            query.setIsNew(valueOf(R.id.rg_new));
            query.setIsSetFood(valueOf(R.id.rg_set_food));
            query.setIsDiscount(valueOf(R.id.rg_discount));
            query.setFoodIsActive(valueOf(R.id.rg_active));
            query.setIsHasImage(valueOf(R.id.rg_image));
            // Only confirm closes the panel; reset leaves it open so the user can pick again.
            dismiss();
            if (listener != null) {
                listener.onSelected(query);
            }
        }
    }

    public interface OnConfirmListener {
        void onSelected(FoodMenuResp query);
    }
}
