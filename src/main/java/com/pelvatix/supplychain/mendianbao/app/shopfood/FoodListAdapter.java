/*
 * Binds each FoodMenuResp row of the food list: status icons, name, price, vip price and a
 * picture. Taps and long presses on a row go to listeners the activity sets. The row list is
 * replaced wholesale through setData rather than edited in place, and convert forwards every row
 * to bindItem.
 */
package com.pelvatix.supplychain.mendianbao.app.shopfood;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.FoodMenuResp;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.Utils;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class FoodListAdapter extends CommonAdapter {
    /**
     * Kept for Picasso image loading in bindItem.
     */
    private Context context;

    public FoodListAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private OnItemLongClickListener itemLongClickListener;

    void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }


    protected void bindItem(ViewHolder holder, final FoodMenuResp food, final int position) {
        holder.a(R.id.iv_discount, TextUtils.equals("1", food.getIsDiscount())
                ? R.drawable.ic_shop_food_discount : R.drawable.ic_shop_food_discount_false);
        // A takeaway tag of "1" or "2" selects the takeaway drawable; "0", empty or any other
        // value selects the false variant.
        holder.a(R.id.iv_takeaway, TextUtils.equals("1", food.getTakeawayTag())
                || TextUtils.equals("2", food.getTakeawayTag())
                ? R.drawable.ic_shop_food_takeaway : R.drawable.ic_shop_food_takeaway_false);

        // Inactive foods, meaning anything but "1", always get the stop-sale drawable, even if
        // they are also new.
        if (!TextUtils.equals("1", food.getFoodIsActive())) {
            holder.a(R.id.iv_food_tag, R.drawable.ic_stop_sale);
        } else {
            if (TextUtils.equals("1", food.getIsNew())) {
                holder.a(R.id.iv_food_tag, R.drawable.ic_new_sale);
            } else {
                // The tag is cleared explicitly because row views are reused; without this a
                // recycled row would keep the previous food's tag.
                holder.setImageDrawable(R.id.iv_food_tag, (Drawable) null);
            }
        }

        holder.setText(R.id.tv_food_name, food.getFoodName());
        // The price text is empty when minPositive gives an empty string; otherwise it is the
        // formatted amount followed by "/" and the unit.
        holder.setText(R.id.tv_price, TextUtils.isEmpty(CommonUitls.minPositive(food.getPrePrice(), food.getPrice())) ? "" :
                CommonUitls.formatOptionalDecimals(CommonUitls.parseYuanAmount(CommonUitls.minPositive(food.getPrePrice(), food.getPrice()))) + "/" + food.getUnit());
        // Only the exact string "-1.0" passes false for ll_vip_price. Any other value, empty
        // included, passes true, and an empty vip price then shows as empty text.
        if (TextUtils.equals("-1.0", food.getVipPrice())) {
            holder.a(R.id.ll_vip_price, false);
        } else {
            holder.a(R.id.ll_vip_price, true);
            holder.setText(R.id.tv_vip_price, TextUtils.isEmpty(food.getVipPrice()) ? "" :
                    CommonUitls.formatOptionalDecimals(CommonUitls.parseYuanAmount(food.getVipPrice())) + "/" + food.getUnit());
        }

        ImageView imageView = (ImageView) holder.getView(R.id.iv_food_img);
        // The same default drawable serves as both placeholder and error image. The resize to an
        // 86dp square is needed before centerCrop, which Picasso refuses to apply without target
        // dimensions.
        Picasso.with(context)
                .load(HttpConfig.IMAGEHOST + food.getImgePath())
                .error(R.drawable.food_img_default)
                .placeholder(R.drawable.food_img_default)
                .centerCrop()
                .resize(AutoSizeUtils.dp2px(Utils.getContext(), 86), AutoSizeUtils.dp2px(Utils.getContext(), 86))
                .into(imageView);

        // Listeners are set again on every bind, so a reused row reports the food and position it
        // now shows.
        holder.setOnClickListener(R.id.ll_group, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(food, position);
                }
            }
        });

        holder.setOnLongClickListener(R.id.ll_group, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(food, position);
                }
                // consume the long press so the item click does not fire as well
                return true;
            }
        });
    }

    /**
     * Stores the given list itself, null included, and redraws; getCount treats null as zero rows.
     */
    public void setData(List<FoodMenuResp> data) {
        this.mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder viewHolder, Object item, int position) {
        // Every item must be a FoodMenuResp, or the cast fails.
        bindItem(viewHolder, (FoodMenuResp) item, position);
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
        super.onViewHolderCreated(holder, itemView);
    }

    public interface OnItemClickListener {
        void onItemClick(FoodMenuResp food, int position);
    }

    /**
     * Package-private, so only code in this package can set a long-press listener.
     */
    interface OnItemLongClickListener {
        void onItemLongClick(FoodMenuResp food, int position);
    }
}
