/*
 * Loads the five highest food sales estimates for a date range and turns them into bar entries for
 * the paired view. The constructor registers itself with the view. loadTopFive formats the given
 * date and CalendarUtils.getEndDate's result as yyyyMMdd and posts them with the group and shop
 * IDs to the home source. It passes the returned list to view.showTopFive, but only when the
 * result and its data are non-null and the view reports active. start loads for the current date,
 * and errors are ignored, so the chart keeps what it last showed.
 */
package com.pelvatix.supplychain.mendianbao.shop.customer.foodestimate;

import com.github.mikephil.charting.data.BarEntry;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.model.FoodEstimateTopNList;
import com.pelvatix.supplychain.mendianbao.model.payout.HttpPayoutResult;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

public class FoodEstimateTopFivePresenter implements FoodEstimateTopFiveContract.IFoodEstimateTopFivePresenter {

    private IHomeSource homeSource;
    private FoodEstimateTopFiveView view;

    public FoodEstimateTopFivePresenter(FoodEstimateTopFiveView view) {
        this.view = view;
        // Registering here lets the view call back into this presenter for toBarEntries and date
        // reloads as soon as it is constructed.
        this.view.setPresenter(this);
        homeSource = HomeRepository.getInstance();
    }

    @Override
    public List<BarEntry> toBarEntries(List<FoodEstimateTopNList.FoodEstimateTopN> topNS) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < topNS.size(); i++) {
            FoodEstimateTopNList.FoodEstimateTopN estimateTopN = topNS.get(i);
            // Bars are spaced 10 apart on x: item 0 at 0, item 2 at 20. The view's
            // XAxisValueFormatter divides by 10 to find the item again, so both must change
            // together.
            BarEntry barEntry = new BarEntry((float) i * 10, CommonUitls.parseFloatSafe(estimateTopN.getFoodEstimate()));
            entries.add(barEntry);
        }
        return entries;
    }

    @Override
    public void loadTopFive(Date date) {
        String startDate = CalendarUtils.formatDate(date, "yyyyMMdd");
        String endDate = CalendarUtils.formatDate(CalendarUtils.getEndDate(date), "yyyyMMdd");
        FormBody body = new FormBody.Builder()
                .add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("shopID", String.valueOf(UserConfig.getShopID()))
                .add("startDate", startDate)
                .add("endDate", endDate)
                .add("foodCategoryKeys", "")
                .add("topN", "5")
                .build();

        homeSource.getFoodEstimateTopN(body, new Callback() {

            // Not an override: onLoaded reaches it after casting the untyped payload.
            public void handleResult(HttpPayoutResult<FoodEstimateTopNList> result) {
                if (result == null || result.getData() == null) {
                    return;
                }
                // A view that reports inactive gets no update at all.
                if (!view.isActive()) {
                    return;
                }
                view.showTopFive(result.getData().getFoodEstimateTopList());
            }

            @Override
            public void onError(UseCaseException e) {

            }

            @Override
            public void onLoaded(Object o) {
                // Unchecked cast; a payload of another type would throw ClassCastException here.
                handleResult((HttpPayoutResult<FoodEstimateTopNList>) o);
            }
        });
    }

    @Override
    public void start() {
        loadTopFive(new Date());
    }
}
