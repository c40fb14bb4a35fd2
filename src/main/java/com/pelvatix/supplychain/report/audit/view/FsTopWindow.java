/*
 * Pops up a ranked dish list taken from an FsTopNResp. It uses either the popular list or the
 * most-sold list, chosen by popularMode, under a title with a matching icon. The constructor
 * stores its inputs, then initContent reads them and hands the chosen list to TopAdapter.
 * TopAdapter sums all sale numbers once, then sizes each row's bar by that row's share, scaled so
 * a non-zero first row's bar is 24% of screen width. Tapping the content dismisses the window.
 */
package com.pelvatix.supplychain.report.audit.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatix.supplychain.base.LineItemDecoration;
import com.pelvatix.supplychain.base.widget.BaseShadowPopupWindow;
import com.pelvatix.supplychain.report.R;
import com.pelvatix.supplychain.report.model.FsDetailResp;
import com.pelvatix.supplychain.report.model.FsTopNResp;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.Utils;
import com.pelvatix.supplychain.util.ViewUtils;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class FsTopWindow extends BaseShadowPopupWindow {
    private View contentView;
    private boolean popularMode;
    private FsTopNResp topData;
    private String title;

    public FsTopWindow(Activity activity, boolean popularMode, FsTopNResp topData, String title) {
        super(activity);
        this.popularMode = popularMode;
        this.topData = topData;
        this.title = title;
        this.contentView = View.inflate(activity, R.layout.window_fs_top, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.BaseRightAnimation);
        // Focusable plus outside-touchable with a non-null transparent background lets the
        // PopupWindow take key input and be dismissed by taps outside it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must run last: it reads title, popularMode and topData, which are only assigned above.
        initContent();
    }

    private void initContent() {
        TextView titleView = contentView.findViewById(R.id.txt_title);
        titleView.setText(title);
        titleView.setCompoundDrawablesWithIntrinsicBounds(popularMode ?
                mActivity.getResources().getDrawable(R.drawable.ic_fs_popular) :
                mActivity.getResources().getDrawable(R.drawable.ic_fs_salecount), null, null, null);
        RecyclerView listView = contentView.findViewById(R.id.list_view);
        listView.addItemDecoration(new LineItemDecoration(2));
        // With null topData no adapter is set, so the list shows nothing. A null list inside
        // topData still gets an adapter, whose getItemCount returns 0.
        if (popularMode && topData != null) {
            listView.setAdapter(new TopAdapter(topData.getPopularFoodList()));
        } else if (topData != null) {
            listView.setAdapter(new TopAdapter(topData.getMostFoodList()));
        }
        listView.setLayoutManager(new LinearLayoutManager(mActivity));
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private class TopAdapter extends RecyclerView.Adapter<TopAdapter.FoodSaleViewHolder> {
        /**
         * Sum of every row's getSaleNum, computed once in the constructor; it stays 0 for an empty
         * or null list.
         */
        private int totalSaleNum;
        private List<FsDetailResp.FoodListBean> foodList;
        /**
         * Bar width meaning a 100% share. It starts at 24% of screen width and is replaced when
         * row 0 binds with a non-zero share.
         */
        private int maxBarWidth = CommonUitls.multiply(0.24, ViewUtils.getScreenWidth(mActivity)).intValue();

        TopAdapter(List<FsDetailResp.FoodListBean> foodList) {
            if (!CommonUitls.isEmpty(foodList)) {
                for (FsDetailResp.FoodListBean foodListBean : foodList) {
                    totalSaleNum += foodListBean.getSaleNum();
                }
            }
            this.foodList = foodList;
        }

        @Override
        public FoodSaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FoodSaleViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_fs_top, parent, false));
        }

        @Override
        public void onBindViewHolder(FoodSaleViewHolder holder, int position) {
            FsDetailResp.FoodListBean foodListBean = foodList.get(position);
            holder.rankView.setText(String.valueOf(position + 1));
            holder.foodNameView.setText(foodListBean.getFoodName());
            holder.saleNumView.setText(String.valueOf(foodListBean.getSaleNum()));
            // This row's share of all sales. It stays 0 when the total is 0, so divide is never
            // called with a zero divisor.
            double percent = 0;
            if (totalSaleNum != 0)
                percent = CommonUitls.divide(foodListBean.getSaleNum(), totalSaleNum).doubleValue();
            int progressWidth;
            // Worked example: screen 1080px, sales 50, 30, 20 (total 100). Row 0 has share 0.5 and
            // gets 259px (1080 × 0.24). maxBarWidth becomes 518, so row 1 gets about 155 and row 2
            // about 103. Later rows depend on row 0 having been bound first. A row with share 0
            // gets width 0.
            if (0 == position && percent != 0) {
                // the first row keeps the full width and rescales the bar base for the following rows
                progressWidth = CommonUitls.multiply(0.24, ViewUtils.getScreenWidth(mActivity)).intValue();
                maxBarWidth = CommonUitls.divide(progressWidth, percent).intValue();
            } else {
                progressWidth = CommonUitls.multiply(maxBarWidth, percent).intValue();
            }
            // Bar height is fixed at 8dp, converted to pixels through AutoSizeUtils.
            holder.progressView.setLayoutParams(new FrameLayout.LayoutParams(progressWidth, AutoSizeUtils.dp2px(Utils.getContext(), 8)));
        }

        @Override
        public int getItemCount() {
            // Returning 0 for a null list means onBindViewHolder is never called, so foodList.get
            // is never reached on null.
            return foodList == null ? 0 : foodList.size();
        }

        class FoodSaleViewHolder extends RecyclerView.ViewHolder {
            TextView rankView;
            TextView foodNameView;
            TextView saleNumView;
            ImageView progressView;

            FoodSaleViewHolder(View itemView) {
                super(itemView);
                rankView = itemView.findViewById(R.id.txt_rank);
                foodNameView = itemView.findViewById(R.id.txt_foodName);
                saleNumView = itemView.findViewById(R.id.txt_saleNum);
                progressView = itemView.findViewById(R.id.img_progress);
            }
        }
    }
}
