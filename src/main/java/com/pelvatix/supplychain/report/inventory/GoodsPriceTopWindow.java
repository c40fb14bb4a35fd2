/*
 * Pops up a list of goods showing their previous price, current price and the rate of change, in a
 * rising or falling mode fixed at construction. The constructor inflates the content, sizes it to
 * wrap, sets the animation and touch behaviour, then fills the header labels and binds the list
 * through setupViews. GoodsPriceTopAdapter reads the outer activity and isRising flag to format
 * each row. A click reaching the content root dismisses the window.
 */
package com.pelvatix.supplychain.report.inventory;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvatix.supplychain.base.LineItemDecoration;
import com.pelvatix.supplychain.base.model.inventory.InventoryOutData;
import com.pelvatix.supplychain.base.widget.BaseShadowPopupWindow;
import com.pelvatix.supplychain.report.R;
import com.pelvatix.supplychain.util.NumberUtils;

import java.util.List;

public class GoodsPriceTopWindow extends BaseShadowPopupWindow {
    private Activity activity;
    private boolean isRising;
    private List<InventoryOutData> goods;
    private View contentView;


    public GoodsPriceTopWindow(Activity activity, boolean isRising, String preMonth, String month, List<InventoryOutData> goods) {
        super(activity);
        this.activity = activity;
        this.isRising = isRising;
        this.goods = goods;
        contentView = View.inflate(activity, R.layout.window_price_top, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.BaseRightAnimation);
        // Focusable and outside-touchable with a background drawable set, so a touch outside the
        // popup dismisses it. The ColorDrawable with color 0 is fully transparent, so no visible
        // background is added.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        // Runs after setContentView, because setupViews looks up views inside contentView.
        setupViews(preMonth, month);
    }

    private void setupViews(String preMonth, String month) {
        TextView top = (TextView) contentView.findViewById(R.id.tv_title);
        TextView priceTitle = (TextView) contentView.findViewById(R.id.price_title);
        TextView monthView = (TextView) contentView.findViewById(R.id.month);
        TextView preMonthView = (TextView) contentView.findViewById(R.id.pre_month);
        preMonthView.setText(preMonth);
        monthView.setText(month);
        // The flag switches the header icon, the header text and the rate column title together;
        // the rows follow the same flag.
        if (isRising) {
            top.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.price_up), null, null, null);
            top.setText("查看价格升高前10品项");
            priceTitle.setText("上升");
        } else {
            top.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.price_down), null, null, null);
            top.setText("查看价格降低前10品项");
            priceTitle.setText("下降");
        }
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.list_view);
        recyclerView.addItemDecoration(new LineItemDecoration(2));
        recyclerView.setAdapter(new GoodsPriceTopAdapter(goods));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Non-static so it can use activity for inflation and isRising for the sign of the rate. Its
     * own goods field shadows the outer one but holds the same list.
     */
    class GoodsPriceTopAdapter extends RecyclerView.Adapter {

        private List<InventoryOutData> goods;

        public GoodsPriceTopAdapter(List<InventoryOutData> goods) {
            this.goods = goods;
        }

        class GoodsViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView priceView;
            public TextView prePriceView;
            public TextView rateView;

            public GoodsViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.goods_name);
                prePriceView = (TextView) itemView.findViewById(R.id.goods_pre_price);
                priceView = (TextView) itemView.findViewById(R.id.goods_price);
                rateView = (TextView) itemView.findViewById(R.id.goods_phase_rate);
            }
        }

        public GoodsViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
            return new GoodsViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_goods_top, parent, false));
        }

        public void bindGoodsViewHolder(GoodsViewHolder holder, int position) {
            InventoryOutData item = goods.get(position);
            holder.nameView.setText(item.getGoodsName());
            holder.prePriceView.setText(NumberUtils.formatNumber(item.getPrePrice()));
            holder.priceView.setText(NumberUtils.formatNumber(item.getThisPrice()));
            // In falling mode the formatted text is parsed back to a double and negated, so a drop
            // shows as a positive magnitude: "-12.5" shows as "12.5%" and "-3" as "3.0%". That
            // parse throws if the formatted text is not a plain number. In rising mode the
            // formatted text is used unchanged.
            String phaseRate = NumberUtils.formatNumber(item.getPhaseRate());
            if (!isRising) {
                holder.rateView.setText(Double.valueOf(phaseRate) * -1 + "%");
            } else {
                holder.rateView.setText(phaseRate + "%");
            }
        }

        @Override
        public int getItemCount() {
            return goods.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates GoodsViewHolder
            // instances.
            bindGoodsViewHolder((GoodsViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createGoodsViewHolder(parent, viewType);
        }
    }
}
