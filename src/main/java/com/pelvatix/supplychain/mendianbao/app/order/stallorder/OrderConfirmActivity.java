/*
 * Previews and creates a store order from the chosen stall bills. onCreate checks the bill id
 * string, then loadGoods sends a CheckBill built from it to queryShopGroupBill. The response fills
 * the shared details list, which the adapter draws and showSummary totals. The confirm button
 * works only when that list has lines. It sends the same kind of CheckBill to one of two create
 * endpoints, then posts sticky refresh events for the stall, my-order and home screens and closes.
 */
package com.pelvatix.supplychain.mendianbao.app.order.stallorder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshHomeSum;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshMyOrder;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshStallOrder;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.model.CheckBill;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * The store order (门店订货单) that the checked stall bills make, goods summed by the server;
 * "确认生成" creates it. Extras: "billIDs" (comma-separated), "billCategory".
 */
@PageName("确认门店订货单")
public class OrderConfirmActivity extends BaseLoadActivity implements View.OnClickListener {

    /**
     * Owned here and handed to GoodsAdapter, so a refill must clear and add in place and then
     * notify.
     */
    private final List<BillDetail> details = new ArrayList<>();
    private GoodsAdapter adapter;
    /**
     * The comma-separated ids from the intent; every request reuses them.
     */
    private String billIds;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("确认门店订货单");
        toolbar.showLeft(v -> finish());
        billIds = getIntent().getStringExtra("billIDs");
        String billCategory = getIntent().getStringExtra("billCategory");
        // Without ids there is nothing to query, so the screen closes before any request.
        if (TextUtils.isEmpty(billIds)) {
            showToast("数据传递出错，请重试");
            finish();
            return;
        }
        // A missing category shows just the label.
        setText(R.id.txt_confirm_category, "订单类型：" + (billCategory == null ? "" : billCategory));
        ListView listView = findView(R.id.list_confirm_goods);
        listView.setEmptyView(findView(R.id.txt_confirm_empty));
        adapter = new GoodsAdapter();
        listView.setAdapter(adapter);
        setOnClickListener(R.id.btn_confirm, this);
        loadGoods();
    }

    /**
     * Built fresh for each request from the ids and the current user's group and user id; the
     * department type is always the string "1".
     */
    private CheckBill createCheckBill() {
        CheckBill checkBill = new CheckBill();
        checkBill.setBillIDs(billIds);
        checkBill.setGroupID(UserConfig.getGroupID());
        checkBill.setAuditBy(UserConfig.getUserId());
        checkBill.setOrderDepartmentType("1");
        return checkBill;
    }

    private void loadGoods() {
        showLoading();
        RetrofitServiceFactory.create(APIService.class)
                .queryShopGroupBill(createCheckBill(), UserConfig.accessToken())
                .enqueue(new ScmCallback<HttpRecords<BillDetail>>() {
                    @Override
                    public void onSuccess(HttpResult<HttpRecords<BillDetail>> result) {
                        // The response can arrive after the screen has closed, so nothing is
                        // touched unless it is still active.
                        if (!isActive()) return;
                        hideLoading();
                        details.clear();
                        // Null data or null records leave the list empty, so the empty view shows
                        // and confirm is refused.
                        if (result.getData() != null && result.getData().getRecords() != null) {
                            details.addAll(result.getData().getRecords());
                        }
                        adapter.notifyDataSetChanged();
                        showSummary();
                    }

                    @Override
                    public void onError(UseCaseException e) {
                        if (!isActive()) return;
                        hideLoading();
                        showDialog(e);
                    }
                });
    }

    private void showSummary() {
        // Sums the tax amounts over the lines: two lines of 12.5 and 7.5 give 20, and the count
        // reads 共 2 种商品.
        double total = 0;
        for (BillDetail detail : details) {
            total += detail.getTaxAmount();
        }
        setText(R.id.txt_confirm_count, String.format("共 %s 种商品", String.valueOf(details.size())));
        // When prices are hidden, the total shows as an asterisk.
        setText(R.id.txt_confirm_price, UserConfig.isShowPrice()
                ? String.format("￥%s", CommonUitls.formatStripZeros(total, 2)) : "*");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // This also covers a failed load, which leaves the list empty.
            if (details.isEmpty()) {
                showToast("没有可生成的品项");
                return;
            }
            createStoreOrder();
        }
    }

    private void createStoreOrder() {
        APIService service = RetrofitServiceFactory.create(APIService.class);
        // Shops for which isOnlyShop holds use addOneShopGroupBill and all others use
        // addShopGroupBill; both take the same CheckBill.
        Call<HttpResult<HttpRecords<BillDetail>>> call = UserConfig.isOnlyShop()
                ? service.addOneShopGroupBill(createCheckBill(), UserConfig.accessToken())
                : service.addShopGroupBill(createCheckBill(), UserConfig.accessToken());
        showLoading();
        call.enqueue(new ScmCallback<HttpRecords<BillDetail>>() {
            @Override
            public void onSuccess(HttpResult<HttpRecords<BillDetail>> result) {
                if (!isActive()) return;
                hideLoading();
                showToast("门店订货单已生成");
                // The events are sticky, so the stall list, my orders and home totals refresh even
                // if those screens subscribe after this one closes.
                EventBus.getDefault().postSticky(new RefreshStallOrder());
                EventBus.getDefault().postSticky(new RefreshMyOrder());
                EventBus.getDefault().postSticky(new RefreshHomeSum());
                finish();
            }

            @Override
            public void onError(UseCaseException e) {
                if (!isActive()) return;
                hideLoading();
                // On failure the screen stays open with the same lines, so confirm can be pressed
                // again.
                showDialog(e);
            }
        });
    }

    /**
     * An inner class, so it can pass the activity's own details list to the base adapter.
     */
    private class GoodsAdapter extends CommonAdapter<BillDetail> {

        GoodsAdapter() {
            super(OrderConfirmActivity.this, R.layout.item_order_confirm_goods, details);
        }

        @Override
        protected void convert(ViewHolder holder, BillDetail detail, int position) {
            holder.setText(R.id.txt_goods_name, detail.getGoodsName());
            holder.setText(R.id.txt_goods_desc, detail.getGoodsDesc());
            // A null order unit is left out rather than printed as text.
            holder.setText(R.id.txt_goods_num, CommonUitls.formatStripZeros(detail.getGoodsNum(), 2)
                    + (detail.getOrderUnit() == null ? "" : detail.getOrderUnit()));
            // Shows the unit price, or an asterisk when prices are hidden, matching the total.
            holder.setText(R.id.txt_goods_price, UserConfig.isShowPrice()
                    ? String.format("￥%s", CommonUitls.formatStripZeros(detail.getTaxPrice(), 2)) : "*");
        }
    }
}
