/*
 * Binds FoodMenuResp rows into a ListView. Each row shows status icons, the name, a price with its
 * unit, an image and a checkbox that mirrors the food's checked flag. Row clicks and checkbox
 * changes are only forwarded to the listeners the activity sets. The checked state lives on the
 * FoodMenuResp objects, so it survives swapping lists with setFoods as long as the same objects
 * are reused.
 */
package com.pelvatix.supplychain.mendianbao.app.shopfood.detail.set;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.FoodMenuResp;
import com.pelvatix.supplychain.util.CommonUitls;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单的适配器
 */

class ShopFoodSelectMenuAdapter extends CommonAdapter {
    private Context context;
    private OnItemClickListener onItemClickListener;
    private OnItemCheck onItemCheckListener;

    ShopFoodSelectMenuAdapter(Context context, int resId, List data) {
        super(context, resId, data);
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is null until foods are first set, so it counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    List<FoodMenuResp> getCheckedFoods() {
        // Scans only the list currently set, so a checked food hidden by the current category or
        // filter is not returned.
        List<FoodMenuResp> result = new ArrayList<>();
        if (mDatas != null) {
            for (Object data : this.mDatas) {
                if (((FoodMenuResp) data).isChecked()) result.add(((FoodMenuResp) data));
            }
        }
        return result;
    }

    public void setOnItemCheck(OnItemCheck listener) {
        onItemCheckListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onViewHolderCreated(ViewHolder viewHolder, View view) {
        super.onViewHolderCreated(viewHolder, view);
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        final FoodMenuResp data = (FoodMenuResp) o;
        bindFood(holder, data, position);
    }

    protected void bindFood(ViewHolder holder, final FoodMenuResp data, final int position) {
        // Discount "1" shows the discount icon. A takeaway tag of "1" or "2" shows the takeaway
        // icon.
        holder.setImageResource(R.id.iv_discount, TextUtils.equals("1", data.getIsDiscount()) ? R.drawable.ic_shop_food_discount : R.drawable.ic_shop_food_discount_false);
        holder.setImageResource(R.id.iv_takeaway, TextUtils.equals("1", data.getTakeawayTag()) || TextUtils.equals("2", data.getTakeawayTag()) ? R.drawable.ic_shop_food_takeaway : R.drawable.ic_shop_food_takeaway_false);
        // 状态 1等于上架 其他都是下架
        if (!TextUtils.equals("1", data.getFoodIsActive())) {
            // An inactive food shows the stop-sale tag even if it is new. Otherwise the tag image
            // is cleared, because rows are recycled and could keep another food's tag.
            holder.setImageResource(R.id.iv_food_tag, R.drawable.ic_stop_sale);
        } else if (TextUtils.equals("1", data.getIsNew())) {
            holder.setImageResource(R.id.iv_food_tag, R.drawable.ic_new_sale);
        } else {
            holder.setImageDrawable(R.id.iv_food_tag, null);
        }
        holder.setText(R.id.tv_food_name, data.getFoodName());
        holder.setOnClickListener(R.id.ll_group, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(data, position);
                }
            }
        });

        // 处理checkbox
        CheckBox chkSelect = (CheckBox) holder.getView(R.id.chk_select);
        // The old listener is removed before setChecked, so binding a recycled row does not fire a
        // callback for the food it showed before.
        chkSelect.setOnCheckedChangeListener(null);
        chkSelect.setChecked(data.isChecked());
        chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // onItemCheckListener is called without a null check, so setOnItemCheck must be
                // called before the user can tick a box.
                onItemCheckListener.onItemCheck(data, b);
            }
        });

        // The price text is empty when CommonUitls.maxPositive of the pre-price and the price
        // gives an empty string. Otherwise that value is parsed, formatted and followed by "/" and
        // the unit.
        holder.setText(R.id.tv_price, TextUtils.isEmpty(CommonUitls.maxPositive(data.getPrePrice(), data.getPrice())) ? "" : CommonUitls.formatOptionalDecimals(CommonUitls.parseYuanAmount(CommonUitls.maxPositive(data.getPrePrice(), data.getPrice())))
                + "/" + data.getUnit());

        ImageView imageView = (ImageView) holder.getView(R.id.iv_food_img);
        // Loads from HttpConfig.IMAGEHOST plus the image path. The default food image shows while
        // loading and on failure, and the picture is fitted to the view and centre-cropped.
        Picasso.with(context)
                .load(HttpConfig.IMAGEHOST + data.getImgePath())
                .placeholder(R.drawable.food_img_default)
                .error(R.drawable.food_img_default)
                .fit()
                .centerCrop()
                .into(imageView);


    }

    public void setFoods(List<FoodMenuResp> foodList) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list appear
        // on the next refresh.
        mDatas = foodList;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(FoodMenuResp data, int position);
    }

    interface OnItemCheck {
        void onItemCheck(FoodMenuResp data, boolean isChecked);
    }
}
