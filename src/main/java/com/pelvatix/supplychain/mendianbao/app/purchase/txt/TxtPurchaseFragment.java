/*
 * Fragment for a purchase bill entered as a text list, which is also the view that its
 * TxtPurchasePresenter calls back through showDetails, refreshDetails and getLastDetail.
 * onCreateView creates the presenter, builds the list screen and restores any bill passed in the
 * arguments. While the fragment is started it receives goods changes as sticky EventBus events.
 * Each handler removes its event and forwards the change to the presenter. The adapter is created
 * on the first showDetails and is null before that. The screen switches between an empty start
 * panel with a changeable supplier and the goods list with the supplier locked.
 */
package com.pelvatix.supplychain.mendianbao.app.purchase.txt;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.event.AddGoodsEvent;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.data.goods.GoodsActivity;
import com.pelvatix.supplychain.mendianbao.app.purchase.BasePurchaseFragment;
import com.pelvatix.supplychain.mendianbao.app.purchase.PurchaseActivity;
import com.pelvatix.supplychain.mendianbao.app.purchase.PurchaseAddDetailAdapter;
import com.pelvatix.supplychain.mendianbao.app.purchase.PurchaseContract;
import com.pelvatix.supplychain.mendianbao.app.purchase.PurchaseDetailGoodsActivity;
import com.pelvatix.supplychain.mendianbao.bean.event.RefreshGoodsEvent;
import com.pelvatix.supplychain.mendianbao.bean.event.update.DeletePurchaseDetail;
import com.pelvatix.supplychain.mendianbao.bean.event.update.UpdatePurchaseDetail;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.ViewUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TxtPurchaseFragment extends BasePurchaseFragment implements
        View.OnClickListener,
        PurchaseAddDetailAdapter.OnDataChangeListener,
        PurchaseContract.ITxtPurView {

    private RecyclerView recyclerView;
    private PurchaseContract.ITxtPurPresenter txtPresenter;
    private PurchaseAddDetailAdapter adapter;

    /**
     * Restores a bill handed over in the arguments; a null or empty goods list returns early, so
     * remark, supplier and category are then not applied either. showDetails runs before
     * addDetails so the adapter exists before the presenter adds the rows and queries their
     * prices.
     */
    private void bindBillInfo(List<PurchaseDetail> details, long supplierID,
                              String billRemark, String purchaseSupplierType,
                              String extfield1) {
        if (CommonUitls.isCollectionEmpty(details))
            return;
        txtPresenter.setBillRemark(billRemark);
        txtPresenter.selectSupplierById(supplierID);
        txtPresenter.selectCategoryByCode(extfield1);
        txtPresenter.setPurchaseSupplierType(purchaseSupplierType);
        showDetails(details);
        txtPresenter.addDetails(details);
    }

    /**
     * Only item 1 replaces the current details with the event's goods; any other item just closes
     * the dialog and drops the event's goods.
     */
    private void showAddGoodsTip(final AddGoodsEvent event) {
        TipsDialog.newBuilder(getActivity())
                .setTitle("提示")
                .setMessage("您已开启'根据采购模板分单保存'参数，继续模版会清空已选品项，是否确定添加？")
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int item) {
                        if (item == 1) {
                            txtPresenter.clearDetails();
                            txtPresenter.addGoods(event.getGoodsList());
                        }
                        dialog.dismiss();
                    }
                }, "取消", "确定")
                .create().show();
    }

    private void showDeliveryTip() {
        TipsDialog.newBuilder(getActivity())
                .setMessage("配送中心启用了配送班表，您仅能通过模板订货")
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int item) {
                        // The dialog is closed before the template page opens, and template is the
                        // only way left once the delivery schedule applies.
                        dialog.dismiss();
                        openTemplate();
                    }
                }, "确定")
                .create().show();
    }

    private void initListViews() {
        initViews();
        recyclerView = (RecyclerView) findView(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Hides the keyboard as soon as a drag starts, so an open quantity field does not
                // keep it over the scrolling list.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    ViewUtils.hideSoftInput(recyclerView);
                }
            }
        });

        setVisible(R.id.btn_init_read_history, false);
        setVisible(R.id.btn_savetemplate, false);

        setOnClickListener(R.id.btn_commit, this);
        setOnClickListener(R.id.btn_init_add, this);
        setOnClickListener(R.id.btn_init_read_template, this);
    }

    /**
     * The summary counts rows and adds up their tax amounts, so rows of 12.5 and 7.3 show 2 goods
     * and 19.80. The amount becomes "*" when prices are hidden for the user. With no adapter yet,
     * all three summary views are blank.
     */
    private void refreshSummary() {
        if (null != adapter) {
            setText(R.id.goodsnumber, "共" + adapter.getItemCount() + "种物品");
            double mAmount = 0;
            for (int i = 0; i < adapter.getItemCount(); i++)
                mAmount += adapter.getItem(i).getTaxAmount();
            setText(R.id.goodsAmount, UserConfig.isShowPrice() ? "￥" + CommonUitls.formatNumber(mAmount, 2) : "*");
            setVisible(R.id.goodsAmountTitle, true);
        } else {
            setText(R.id.goodsnumber, "");
            setText(R.id.goodsAmount, "");
            setVisible(R.id.goodsAmountTitle, false);
        }
    }

    @Override
    public PurchaseDetail getLastDetail() {
        if (null != adapter
                && adapter.getItemCount() - 1 >= 0)
            return adapter.getItem(adapter.getItemCount() - 1);
        return null;
    }

    /**
     * Removes the row from the adapter by position, then redraws the summary. When the last row
     * goes, the start panel and a clickable white supplier row return and search is hidden;
     * otherwise the supplier row stays locked.
     */
    public void confirmDelete(final PurchaseDetail detail, final int position) {
        TipsDialog.newBuilder(getActivity())
                .setMessage("您确定要删除" + detail.getGoodsName() + "吗？")
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int item) {
                        dialog.dismiss();
                        if (item == 1 && adapter != null) {
                            adapter.removeItem(position);
                            refreshSummary();
                            if (adapter.getItemCount() == 0) {
                                setVisible(R.id.init_parent, true);
                                setVisible(R.id.list_view, false);
                                ((PurchaseActivity) getActivity()).setSearchVisible(false);
                                supplierLayout.setOnClickListener(TxtPurchaseFragment.this);
                                supplierLayout.setBackgroundColor(0xffffffff);
                            } else {
                                setVisible(R.id.init_parent, false);
                                setVisible(R.id.list_view, true);
                                supplierLayout.setOnClickListener(null);
                                supplierLayout.setBackgroundColor(0xfff7f7f7);
                            }
                        }
                    }
                }, "取消", "确定")
                .create().show();
    }

    @Override
    public void reloadGoods() {
        if (isDeliveryScheduleLimited()) {
            setVisible(R.id.btn_init_add, false);
            executeDateLayout.setVisibility(View.GONE);
            if (GlobalPreference.getParam("templateNotCheckTip", false)) {
                openTemplate();
            } else {
                showDeliveryTip();
            }
        } else {
            executeDateLayout.setVisibility(View.VISIBLE);
            setVisible(R.id.btn_init_add, !UserConfig.isPurchaseTemplateOnly() || !TextUtils.equals("1", txtPresenter.getBill().getPurchaseSupplierType()));
        }
    }

    @Override
    public void change() {
        refreshSummary();
    }

    @Override
    public void showDetails(List<PurchaseDetail> details) {
        if (null == adapter) {
            adapter = new PurchaseAddDetailAdapter(getActivity(), details, "", this);
            adapter.setOnItemClickListener(new GoodsItemClickListener());
            adapter.setOnItemLongClickListener(new GoodsItemLongClickListener());
            recyclerView.setAdapter(adapter);
        }
        if (CommonUitls.isCollectionEmpty(details)) {
            setVisible(R.id.init_parent, true);
            setVisible(R.id.list_view, false);
            supplierLayout.setOnClickListener(this);
            supplierLayout.setBackgroundColor(0xffffffff);
        } else {
            setVisible(R.id.init_parent, false);
            setVisible(R.id.list_view, true);
            supplierLayout.setOnClickListener(null);
            supplierLayout.setBackgroundColor(0xfff7f7f7);
        }
        adapter.setDetails(details);
        refreshSummary();
    }

    @Override
    public void refreshDetails() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
            ((PurchaseActivity) getActivity()).setSearchVisible(adapter.getItemCount() > 0);
            refreshSummary();
        }
    }

    /**
     * Null rather than empty before the adapter exists.
     */
    public List<PurchaseDetail> getDetails() {
        return null != adapter ? adapter.getDetails() : null;
    }

    public void openGoodsPage() {
        // A supplier must be chosen first, as judged by the shown name. Supplier type "1" adds
        // shopCustom "0" and type "0" passes the supplier ID as CHECK_WAY; any other type adds
        // neither.
        if (TextUtils.isEmpty(supplierNameView.getText().toString())) {
            ToastUtils.showShortToast(getActivity(), "供应商的名称不能为空");
            return;
        }
        Intent intent = new Intent(getActivity(), GoodsActivity.class);
        intent.putExtra("SOURCE", PurchaseActivity.class.getSimpleName());
        if ("1".equals(txtPresenter.getBill().getPurchaseSupplierType())) {
            intent.putExtra("shopCustom", "0");
        }
        if ("0".equals(txtPresenter.getBill().getPurchaseSupplierType())) {
            intent.putExtra("CHECK_WAY", txtPresenter.getBill().getSupplierID());
        }
        startActivity(intent);
    }

    @Subscribe(sticky = true)
    public void oEvent(DeletePurchaseDetail event) {
        EventBus.getDefault().removeStickyEvent(event);
        txtPresenter.removeDetail(event.getDetail());
    }

    @Subscribe(sticky = true)
    public void oEvent(UpdatePurchaseDetail event) {
        EventBus.getDefault().removeStickyEvent(event);
        txtPresenter.updateDetail(event.getDetail());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_init_add) {
            openGoodsPage();
        } else if (v.getId() == R.id.btn_init_read_template) {
            openTemplate();
        } else if (v.getId() == R.id.btn_commit) {
            txtPresenter.submit();
        } else if (v.getId() == R.id.rlayout_supplier_view) {
            ViewUtils.hideSoftInput(remarkEdit);
            txtPresenter.loadSupplies(true);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is set before initListViews, and arguments are bound only after it,
        // because showDetails needs the RecyclerView that initListViews finds.
        rootView = inflater.inflate(R.layout.fragment_txt_purchase, container, false);
        txtPresenter = TxtPurchasePresenter.newInstance(TxtPurchaseFragment.this);
        setPresenter(txtPresenter);
        initListViews();
        refreshSummary();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String purchaseSupplierType = bundle.getString("purchaseSupplierType");
            String billRemark = bundle.getString("billRemark");
            // A missing supplier ID is read as 0.
            long supplierID = bundle.getLong("supplierID", 0);
            String extfield1 = bundle.getString("billCategory");
            bindBillInfo(bundle.getParcelableArrayList("goodsList"), supplierID, billRemark, purchaseSupplierType, extfield1);
        }
        return rootView;
    }

    @Subscribe(sticky = true)
    public void onEvent(AddGoodsEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (UserConfig.isPurchaseTemplateOnly() && "1".equals(txtPresenter.getBill().getPurchaseSupplierType()) && !txtPresenter.isDetailsEmpty()) {
            showAddGoodsTip(event);
        } else {
            txtPresenter.addGoods(event.getGoodsList());
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(RefreshGoodsEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        txtPresenter.resetDetails(event.getGoodsList());
        showDetails(event.getGoodsList());
    }

    @Override
    public void onStart() {
        // Registering here makes any sticky events posted while the fragment was stopped arrive
        // now.
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public static TxtPurchaseFragment newInstance() {
        return new TxtPurchaseFragment();
    }

    /**
     * Opens the row's detail page with editing allowed and hides the keyboard first.
     */
    private class GoodsItemClickListener implements PurchaseContract.OnItemClickListener {
        @Override
        public void onItemClick(View view, PurchaseDetail detail) {
            ViewUtils.hideSoftInput(view);
            Intent intent = new Intent(getActivity(), PurchaseDetailGoodsActivity.class);
            intent.putExtra("goods", detail);
            intent.putExtra("editable", true);
            startActivity(intent);
        }
    }

    /**
     * A long press asks for confirmation before deleting the row.
     */
    private class GoodsItemLongClickListener implements PurchaseContract.OnItemLongClickListener {
        @Override
        public void onItemLongClick(View view, PurchaseDetail detail, int position) {
            ViewUtils.hideSoftInput(view);
            confirmDelete(detail, position);
        }
    }
}
