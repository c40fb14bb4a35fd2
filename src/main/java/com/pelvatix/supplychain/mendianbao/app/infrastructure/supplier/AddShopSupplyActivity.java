/*
 * Adds a new supplier or shows an existing one. A ShopSupply with no supplierID means a new
 * supplier. The edited fields are written back into that same ShopSupply object, which is then
 * sent to the presenter and carried in the closing MyShopSupplyEvent. The "more" view, built over
 * the same object, holds the rate, the accounting period and the end time, and it reports row taps
 * through onRowClick. The presenter supplies the categories, the rates, the accounting periods,
 * the code and the mnemonic through the view methods.
 */
package com.pelvatix.supplychain.mendianbao.app.infrastructure.supplier;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.MyShopSupplyEvent;
import com.pelvatix.supplychain.mendianbao.model.Rate;
import com.pelvatix.supplychain.mendianbao.model.SupplierCategory;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds a supplier (an empty ShopSupply under "shopSupply") or shows and edits one. Chain shops
 * only view.
 */
public class AddShopSupplyActivity extends BaseLoadActivity implements View.OnClickListener,
        AddShopSupplyContract.IAddShopSupplyView, AddShopSupplyMoreView.OnClickListener {

    private AddShopSupplyContract.IAddShopSupplyPresenter presenter;
    /**
     * Either the supplier from the intent or an empty one. save() writes into it directly.
     */
    private ShopSupply shopSupply;
    private boolean isAdd;
    private boolean editable;

    private ClearEditText nameEdit;
    private ClearEditText codeEdit;
    private ClearEditText mnemonicEdit;
    private ClearEditText linkManEdit;
    private ClearEditText linkManTelEdit;
    private ClearEditText linkManEmailEdit;
    private TextView categoryText;
    private AddShopSupplyMoreView moreView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_shop_supply);
        shopSupply = (ShopSupply) getIntent().getSerializableExtra("shopSupply");
        if (shopSupply == null) {
            shopSupply = new ShopSupply();
        }
        // A null id is checked first, because the unboxing comparison with 0L would throw on null.
        // Both null and 0 mean a new supplier.
        isAdd = shopSupply.getSupplierID() == null || shopSupply.getSupplierID() == 0L;
        // As with goods, only a new supplier or a shop that is not a chain shop may edit.
        editable = isAdd || !UserConfig.isChainShop();
        presenter = AddShopSupplyPresenter.create();
        presenter.register(this);
        initToolbar();
        initViews();
        presenter.start();
        if (isAdd) {
            // a new supplier starts with the group's default tax rate
            presenter.loadRates(false);
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle(isAdd ? "新增供应商" : "供应商详情");
        toolbar.showLeft(this);
    }

    private void initViews() {
        nameEdit = findView(R.id.et_supplier_name);
        codeEdit = findView(R.id.et_supplier_code);
        mnemonicEdit = findView(R.id.et_supplier_mnemonic);
        linkManEdit = findView(R.id.et_link_man);
        linkManTelEdit = findView(R.id.et_link_man_tel);
        linkManEmailEdit = findView(R.id.et_link_man_email);
        categoryText = findView(R.id.txt_supplier_category);

        nameEdit.setText(shopSupply.getSupplierName());
        codeEdit.setText(shopSupply.getSupplierCode());
        mnemonicEdit.setText(shopSupply.getSupplierMnemonicCode());
        linkManEdit.setText(shopSupply.getLinkMan());
        linkManTelEdit.setText(shopSupply.getLinkManTel());
        linkManEmailEdit.setText(shopSupply.getLinkManEmail());
        categoryText.setText(shopSupply.getCategoryName());

        moreView = new AddShopSupplyMoreView(this, shopSupply);
        // The cast chooses the more-view listener, because this class implements both that
        // interface and View.OnClickListener.
        moreView.setOnClickListener((AddShopSupplyMoreView.OnClickListener) this);
        // Also turns off the more-view rows when the supplier is read-only.
        moreView.setViewDataClick(editable);
        FrameLayout moreLayout = findView(R.id.fl_more);
        moreLayout.addView(moreView);

        nameEdit.setEnabled(editable);
        codeEdit.setEnabled(editable);
        mnemonicEdit.setEnabled(editable);
        linkManEdit.setEnabled(editable);
        linkManTelEdit.setEnabled(editable);
        linkManEmailEdit.setEnabled(editable);
        // Unlike the goods screen, the category can be changed here for an existing supplier too,
        // whenever the screen is editable.
        if (editable) {
            categoryText.setOnClickListener(this);
            setOnClickListener(R.id.txt_save, this);
            // The watcher is attached after the fields are filled in, so the initial name does not
            // trigger a name check.
            nameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    presenter.checkSupplierName(s.toString().trim());
                }
            });
        } else {
            setVisible(R.id.txt_save, false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v == categoryText) {
            // A tap on the category asks the presenter for its data; the category list comes back
            // through showCategoriesView.
            presenter.loadInitData();
        } else if (v.getId() == R.id.txt_save) {
            save();
        }
    }

    /**
     * Rows of the "more" part: tax rate, accounting period, end time.
     */
    @Override
    public void onRowClick(View view, String type) {
        if ("rate".equals(type)) {
            presenter.loadRates(true);
        } else if ("acctperiods".equals(type)) {
            // A new window is built on each tap, from the accounting periods the presenter holds
            // at that moment.
            SingleSelectWindow<String> window = new SingleSelectWindow<>(this, presenter.getAcctPeriods(),
                    new SingleSelectWindow.ContentWarpper<String>() {
                        @Override
                        public String getName(String s) {
                            return s;
                        }
                    });
            window.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<String>() {
                @Override
                public void onSelected(String s) {
                    moreView.setAcctperiodText(s);
                }
            });
            window.showAsDropDownFix(view, Gravity.END);
        } else if ("time".equals(type)) {
            // A new date window is built on each tap. Any dismissal writes the selected date, even
            // when the user closes it without choosing a new one.
            final DateWindow dateWindow = new DateWindow(this);
            dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    moreView.setEndTime(CalendarUtils.format(dateWindow.getSelectCalendar(), "yyyy.MM.dd"));
                }
            });
            dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void save() {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入供应商名称");
            return;
        }
        // The category is checked on the label, which is filled from the supplier or from a pick.
        if (TextUtils.isEmpty(categoryText.getText())) {
            showToast("请选择供应商类别");
            return;
        }
        // Called before the header fields are set; its return value is not used.
        moreView.getShopSupply();
        shopSupply.setSupplierName(name);
        shopSupply.setSupplierCode(codeEdit.getText().toString().trim());
        shopSupply.setSupplierMnemonicCode(mnemonicEdit.getText().toString().trim());
        shopSupply.setLinkMan(linkManEdit.getText().toString().trim());
        shopSupply.setLinkManTel(linkManTelEdit.getText().toString().trim());
        shopSupply.setLinkManEmail(linkManEmailEdit.getText().toString().trim());
        if (isAdd) {
            // A new supplier is always saved with isActive set to 1.
            shopSupply.setIsActive(1);
            presenter.addShopSupply(shopSupply);
        } else {
            presenter.updateShopSupply(shopSupply);
        }
    }

    @Override
    public void showCategoriesView(List<SupplierCategory> categories) {
        SingleSelectWindow<SupplierCategory> window = new SingleSelectWindow<>(this, categories,
                new SingleSelectWindow.ContentWarpper<SupplierCategory>() {
                    @Override
                    public String getName(SupplierCategory category) {
                        // Falls back to suppliercName when categoryName is empty. For example, an
                        // empty category name with suppliercName 蔬菜 is listed as 蔬菜.
                        return TextUtils.isEmpty(category.getCategoryName()) ? category.getSuppliercName() : category.getCategoryName();
                    }
                });
        window.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<SupplierCategory>() {
            @Override
            public void onSelected(SupplierCategory category) {
                String categoryName = TextUtils.isEmpty(category.getCategoryName()) ? category.getSuppliercName() : category.getCategoryName();
                categoryText.setText(categoryName);
                // The id and the name shown are stored before the presenter is told, so the
                // supplier already holds the new category when the presenter acts.
                shopSupply.setSuppliercID(category.getSuppliercID());
                shopSupply.setCategoryName(categoryName);
                presenter.onCategorySelected(category);
            }
        });
        window.showAsDropDownFix(categoryText, Gravity.END);
    }

    @Override
    public void setCodeView(String code) {
        codeEdit.setText(code);
    }

    @Override
    public void setMnemonicView(String mnemonicName) {
        // Writes the mnemonic only while the activity is still active, because it may arrive after
        // the screen has finished.
        if (isActive()) {
            mnemonicEdit.setText(mnemonicName);
        }
    }

    @Override
    public void showRatesView(List<Rate> rates) {
        SingleSelectWindow<Rate> window = new SingleSelectWindow<>(this, rates,
                new SingleSelectWindow.ContentWarpper<Rate>() {
                    @Override
                    public String getName(Rate rate) {
                        return rate.getRateName();
                    }
                });
        window.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<Rate>() {
            @Override
            public void onSelected(Rate rate) {
                moreView.setRateText(rate.getRateName());
            }
        });
        // Anchored on the rate row of the layout, not on the view that was tapped.
        window.showAsDropDownFix(findView(R.id.supplier_rate_content), Gravity.END);
    }

    @Override
    public void setDefaultRateView(List<Rate> rates) {
        // Sets the first rate only when the list is not empty and the supplier has no rate name
        // yet, so a rate that is already stored is never replaced.
        if (!CommonUitls.isCollectionEmpty(rates) && TextUtils.isEmpty(shopSupply.getRateName())) {
            moreView.setRateText(rates.get(0).getRateName());
        }
    }

    private void finishWith(String type, String msg) {
        showToast(msg);
        // The sticky event carries the edited supplier, so a list that subscribes later can still
        // add or update its row.
        EventBus.getDefault().postSticky(new MyShopSupplyEvent(shopSupply, type));
        finish();
    }

    @Override
    public void onAddSuccessView() {
        finishWith("add", "添加成功");
    }

    @Override
    public void onUpdateSuccessView() {
        finishWith("update", "修改成功");
    }

    @Override
    public void onAddShopSupplySuccessView() {
        finishWith("add", "添加成功");
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(this, msg);
    }

    @Override
    public String getPageID() {
        return "AddShopSupplyActivity";
    }

    @Override
    public String getPageName() {
        return isAdd ? "新增供应商" : "供应商详情";
    }
}
