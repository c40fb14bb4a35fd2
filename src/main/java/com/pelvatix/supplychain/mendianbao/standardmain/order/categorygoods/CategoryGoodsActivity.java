/*
 * Reads the category from the intent, builds the adapter for the active flow, and hands the
 * category to the presenter. The presenter fills the list back through showPurchaseDetails or
 * showBillDetails. Only the adapter for the flow exists, so a call for the other flow is ignored.
 * Typing in the search box sends each change to the presenter. Tapping a row opens an editor on
 * the cart's line when the goods is in the cart, and on the row's item otherwise. The bill flow
 * edits in a bottom window and the purchase flow in VDetailActivity, and the list is redrawn when
 * that editor closes.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.categorygoods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.Gravity;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.standardmain.order.CustomLayoutManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.BillCartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.PurchaseCartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.AddBillGoodsAdapter;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.cart.DBillDetailWindow;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.AddPurchaseGoodsAdapter;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.detail.VDetailActivity;
import com.pelvatix.supplychain.mendianbao.util.ITextWatcher;

import java.util.List;

/**
 * Goods of one category (extra "Category"), searchable by name, code or mnemonic code. Goods go
 * into the purchase cart in the voucher flow, into the order bill cart otherwise.
 */
@PageName("分类品项")
public class CategoryGoodsActivity extends BaseLoadActivity implements CategoryGoodsContract.ICategoryGoodsView {

    /**
     * Null when onCreate finished early for a missing category.
     */
    private CategoryGoodsContract.ICategoryGoodsPresenter presenter;
    private AddBillGoodsAdapter billAdapter;
    private AddPurchaseGoodsAdapter purchaseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_goods);
        GoodsCategory category = getIntent().getParcelableExtra("Category");
        // Without a category the activity closes before any view or presenter is set up, which is
        // why onStart checks the presenter for null.
        if (category == null) {
            finish();
            return;
        }
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle(category.getCategoryName());
        toolbar.showLeft(v -> finish());

        RecyclerView listView = findView(R.id.list_all);
        listView.setLayoutManager(new CustomLayoutManager(this));
        // The flow is read once, so exactly one of the two adapter fields is set for the life of
        // this screen.
        if (UserConfig.isVoucherFlow()) {
            purchaseAdapter = new AddPurchaseGoodsAdapter(R.layout.item_standard_order_list_v_child, null);
            purchaseAdapter.bindToRecyclerView(listView);
            purchaseAdapter.setItemClick(this::showPurchaseDetail);
        } else {
            billAdapter = new AddBillGoodsAdapter(R.layout.item_standard_order_list_child, null);
            billAdapter.bindToRecyclerView(listView);
            billAdapter.setOnItemClickListener(this::showBillDetail);
        }

        ClearEditText searchEdit = findView(R.id.edt_category_goods_search);
        searchEdit.addTextChangedListener(new ITextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each change, including clearing the box, goes to the presenter trimmed; a box
                // with only spaces searches for the empty string.
                presenter.searchGoods(s.toString().trim());
            }
        });

        presenter = CategoryGoodsPresenter.create(this);
        // The category is set here in onCreate, which runs before onStart, so it is in place
        // before start runs.
        presenter.setGoodsCategory(category);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            // start runs on every return to the foreground, for example back from VDetailActivity,
            // not only the first time.
            presenter.start();
        }
    }

    private void showBillDetail(BillDetail item) {
        // The cart's line is edited when the goods is already in the cart.
        BillDetail detail = BillCartManager.INSTANCE.isExist(item.getGoodsID()) ? BillCartManager.INSTANCE.getGoods(item.getGoodsID()) : item;
        // The window edits the chosen object itself, so the cart's line changes in place when the
        // goods is in the cart.
        DBillDetailWindow window = new DBillDetailWindow(this, detail);
        // The rows are redrawn when the window closes, so quantity changes made in it show in the
        // list.
        window.setOnDismissListener(() -> billAdapter.notifyDataSetChanged());
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showPurchaseDetail(PurchaseDetail item) {
        // Same choice as the bill flow: the cart's line when the goods is in the cart, otherwise
        // the row's item.
        PurchaseDetail detail = PurchaseCartManager.INSTANCE.isInCart(item.getGoodsID()) ? PurchaseCartManager.INSTANCE.getGoods(item.getGoodsID()) : item;
        Intent intent = new Intent(this, VDetailActivity.class);
        intent.putExtra("Detail", detail);
        // The request code is not checked when the result comes back; any return from
        // VDetailActivity only redraws the list.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the purchase list is redrawn here; the bill list is redrawn by its window's dismiss
        // listener instead.
        if (purchaseAdapter != null) {
            purchaseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPurchaseDetails(List<PurchaseDetail> details) {
        // Null in the bill flow, where this call is ignored.
        if (purchaseAdapter != null) {
            purchaseAdapter.setNewData(details);
        }
    }

    @Override
    public void showBillDetails(List<BillDetail> details) {
        // Null in the voucher flow, where this call is ignored.
        if (billAdapter != null) {
            billAdapter.setNewData(details);
        }
    }
}
