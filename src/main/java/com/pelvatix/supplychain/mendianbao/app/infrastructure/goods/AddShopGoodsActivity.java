/*
 * Adds a new shop goods item or shows an existing one, depending on whether the Goods passed in
 * has a goodsID. The header holds the name, mnemonic, description, category, code and subject. The
 * list rows are the units, which the presenter owns through its unit adapter. The footer view
 * holds the remaining fields and is built over the same AddGoods request object. Category picks,
 * name searches and unit picks go to the presenter, which answers through the view methods. A
 * successful save posts a sticky MyShopGoodsEvent and closes the screen.
 */
package com.pelvatix.supplychain.mendianbao.app.infrastructure.goods;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.model.goods.GoodsUnit;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.SelectDialog;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.MyShopGoodsEvent;
import com.pelvatix.supplychain.mendianbao.model.AddGoods;
import com.pelvatix.supplychain.mendianbao.model.GoodsUnitDict;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds a shop goods (an empty Goods under "goods") or shows and edits one. Chain shops only view.
 */
public class AddShopGoodsActivity extends BaseLoadActivity implements View.OnClickListener,
        AddShopGoodsContract.IAddShopGoodsView {

    /**
     * Subject codes are the positions: 0 原材料, 1 低耗品, 2 固定资产, 3 可选辅料.
     */
    private static final List<String> SUBJECTS = Arrays.asList("原材料", "低耗品", "固定资产", "可选辅料");

    private AddShopGoodsContract.IAddShopGoodsPresenter presenter;
    /**
     * Either the Goods from the intent or an empty one. It is also the object carried by the
     * closing event.
     */
    private Goods goods;
    /**
     * The request object that save() fills. For an existing item it is built from goods, so its
     * category and other fields start out set.
     */
    private AddGoods addGoods;
    private boolean isAdd;
    /**
     * True when adding, or when the shop is not a chain shop. An existing item in a chain shop is
     * read-only, and its save button is hidden.
     */
    private boolean editable;

    private ClearEditText nameEdit;
    private ClearEditText mnemonicEdit;
    private ClearEditText descEdit;
    private TextView categoryText;
    private TextView codeText;
    private TextView subjectText;
    private AddGoodsMoreView moreView;
    /**
     * Created on the first category list and reused after that.
     */
    private SingleSelectWindow<GoodsCategory> categoryWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_shop_goods);
        goods = getIntent().getParcelableExtra("goods");
        if (goods == null) {
            goods = new Goods();
        }
        // An empty Goods has id 0, so it counts as a new item. Any stored item has a non-zero id.
        isAdd = goods.getGoodsID() == 0;
        editable = isAdd || !UserConfig.isChainShop();
        addGoods = isAdd ? new AddGoods() : AddGoods.createByGoods(goods);

        // The presenter is registered before initViews, because initViews already hands it the
        // units and takes its adapter. start() comes last, once the views exist.
        presenter = AddShopGoodsPresenter.newInstance();
        presenter.register(this);
        initToolbar();
        initViews();
        presenter.start();
    }

    private void initToolbar() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle(isAdd ? "新增品项" : "品项详情");
        toolbar.showLeft(this);
    }

    private void initViews() {
        ListView listView = findView(R.id.list_view);
        View header = View.inflate(this, R.layout.header_add_shop_goods, null);
        nameEdit = header.findViewById(R.id.et_goods_name);
        mnemonicEdit = header.findViewById(R.id.et_goods_mnemonic);
        descEdit = header.findViewById(R.id.et_goods_desc);
        categoryText = header.findViewById(R.id.txt_goods_category);
        codeText = header.findViewById(R.id.txt_goods_code);
        subjectText = header.findViewById(R.id.txt_goods_subject);
        // Passing false keeps the header from being a selectable list row; the footer is added the
        // same way.
        listView.addHeaderView(header, null, false);

        moreView = new AddGoodsMoreView(this, addGoods);
        listView.addFooterView(moreView, null, false);

        // The units must be set before the adapter is attached, so the unit rows are there on the
        // first layout.
        presenter.setUnits(goods.getUnits());
        listView.setAdapter(presenter.getUnitAdapter());
        presenter.setUnitsEnabled(editable);

        nameEdit.setText(goods.getGoodsName());
        mnemonicEdit.setText(goods.getGoodsMnemonicCode());
        descEdit.setText(goods.getGoodsDesc());
        categoryText.setText(goods.getCategoryName());
        codeText.setText(goods.getGoodsCode());
        // The subject is shown only for a code from 0 to 3. For example, 2 shows 固定资产, while -1 or
        // 7 leaves the label blank.
        if (!isAdd && goods.getSubjectCode() >= 0 && goods.getSubjectCode() < SUBJECTS.size()) {
            subjectText.setText(SUBJECTS.get(goods.getSubjectCode()));
        }

        nameEdit.setEnabled(editable);
        mnemonicEdit.setEnabled(editable);
        descEdit.setEnabled(editable);
        moreView.setViewDataClick(editable);
        // The category decides the goods code, so it is picked only for a new goods.
        if (isAdd) {
            categoryText.setOnClickListener(this);
        }
        if (editable) {
            subjectText.setOnClickListener(this);
            // The watcher is attached after the name is filled in above, so the initial name does
            // not start a search. Every later edit, each keystroke included, sends the trimmed
            // name to the presenter.
            nameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    presenter.searchGoodsByName(s.toString().trim());
                }
            });
            setOnClickListener(R.id.txt_save, this);
        } else {
            setVisible(R.id.txt_save, false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v == categoryText) {
            presenter.loadCategories();
        } else if (v == subjectText) {
            showSubjectWindow();
        } else if (v.getId() == R.id.txt_save) {
            save();
        }
    }

    private void showSubjectWindow() {
        // A new window is built on each tap, so it never keeps an earlier selection.
        SingleSelectWindow<String> window = new SingleSelectWindow<>(this, SUBJECTS,
                new SingleSelectWindow.ContentWarpper<String>() {
                    @Override
                    public String getName(String s) {
                        return s;
                    }
                });
        window.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<String>() {
            @Override
            public void onSelected(String s) {
                subjectText.setText(s);
                // The code is the position of the picked text in SUBJECTS. For example, 低耗品 gives
                // 1.
                addGoods.setSubjectCode(SUBJECTS.indexOf(s));
            }
        });
        window.showAsDropDownFix(subjectText, Gravity.END);
    }

    private void save() {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入品项名称");
            return;
        }
        // The category is checked on addGoods, not on the label. The pick handler and
        // createByGoods are what set it there.
        if (TextUtils.isEmpty(addGoods.getCategoryName())) {
            showToast("请选择品项类别");
            return;
        }
        List<GoodsUnit> units = presenter.getUnits();
        // The first unit row is taken as the standard unit. It must have a transUnit before the
        // item can be saved.
        if (TextUtils.isEmpty(units.get(0).getTransUnit())) {
            showToast("请选择标准单位");
            return;
        }
        // Called before the header values are set. The footer view was built over this same
        // addGoods, and its return value is not used here.
        moreView.getShopGoods();
        addGoods.setGoodsName(name);
        addGoods.setGoodsMnemonicCode(mnemonicEdit.getText().toString().trim());
        addGoods.setGoodsDesc(descEdit.getText().toString().trim());
        // The code is read from the label, which setGoodsCode fills with whatever the presenter
        // sends.
        addGoods.setGoodsCode(codeText.getText().toString());
        // The standard unit comes from the same first unit row that was checked above.
        addGoods.setStandardUnit(units.get(0).getStandardUnit());
        if (isAdd) {
            presenter.addShopGoods(addGoods);
        } else {
            presenter.updateShopGoods(addGoods);
        }
    }

    @Override
    public void showCategoryWindow(List<GoodsCategory> categories) {
        // The list is captured only the first time. Later calls reopen the same window with the
        // same categories.
        if (categoryWindow == null) {
            categoryWindow = new SingleSelectWindow<>(this, categories,
                    new SingleSelectWindow.ContentWarpper<GoodsCategory>() {
                        @Override
                        public String getName(GoodsCategory category) {
                            return category.getCategoryName();
                        }
                    });
            categoryWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<GoodsCategory>() {
                @Override
                public void onSelected(GoodsCategory category) {
                    categoryText.setText(category.getCategoryName());
                    // The id, code and name are copied into addGoods here. The presenter is told
                    // after that, so the request already holds the category when the presenter
                    // acts.
                    addGoods.setCategoryID(category.getCategoryID());
                    addGoods.setCategoryCode(category.getCategoryCode());
                    addGoods.setCategoryName(category.getCategoryName());
                    presenter.selectCategory(category.getCategoryID());
                }
            });
        }
        categoryWindow.showAsDropDownFix(categoryText, Gravity.END);
    }

    @Override
    public void setGoodsCode(String goodsCode) {
        codeText.setText(goodsCode);
    }

    @Override
    public void setMnemonicCode(String code) {
        // The mnemonic can arrive after the screen has finished, so it is written only while the
        // activity is still active.
        if (isActive()) {
            mnemonicEdit.setText(code);
        }
    }

    @Override
    public void showUnitSelectDialog(List<GoodsUnitDict> unitDicts) {
        SelectDialog.builder(GoodsUnitDict.class)
                .setActivity(this)
                .setTitle("选择单位")
                .setSingle(true)
                .setData(unitDicts, new SelectDialog.Wrapper<GoodsUnitDict>() {
                    @Override
                    public String getName(GoodsUnitDict data) {
                        return data.getItemValue();
                    }
                })
                .setOnSelectListener(new SelectDialog.OnSelectListener<GoodsUnitDict>() {
                    @Override
                    public void onSelected(SelectDialog<GoodsUnitDict> dialog, List<GoodsUnitDict> data) {
                        // The dialog is single-select, so only the first chosen entry is used. An
                        // empty choice just closes the dialog.
                        dialog.dismiss();
                        if (!CommonUitls.isCollectionEmpty(data)) {
                            presenter.selectUnit(data.get(0).getItemValue());
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * The event carries the Goods from the intent, not addGoods. It is sticky, so a subscriber
     * that registers later still gets it.
     */
    private void finishWith(String type, String msg) {
        showToast(msg);
        EventBus.getDefault().postSticky(new MyShopGoodsEvent(goods, type));
        finish();
    }

    @Override
    public void onAddSuccess() {
        finishWith("add", "添加成功");
    }

    @Override
    public void onAddRelateSuccess() {
        // Adding a goods found by search is reported to listeners the same way as a plain add.
        finishWith("add", "添加成功");
    }

    @Override
    public void onUpdateSuccess() {
        finishWith("update", "修改成功");
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(this, msg);
    }

    @Override
    public String getPageID() {
        return "AddShopGoodsActivity";
    }

    @Override
    public String getPageName() {
        // The page name follows the same add or detail choice as the toolbar title.
        return isAdd ? "新增品项" : "品项详情";
    }
}
