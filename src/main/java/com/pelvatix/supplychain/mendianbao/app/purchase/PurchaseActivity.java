/*
 * Hosts the screen for adding a purchase bill, holding either a text-mode or an image-mode
 * BasePurchaseFragment in the bill_content container and letting the toolbar menu switch modes or
 * open templates and goods. onCreate checks the add rights, reads any goods and bill fields passed
 * in the Intent, picks the mode and calls switchFragment. Every later menu, search and back action
 * goes through the current fragment field. The mode is kept in addType and stored in
 * GlobalPreference under BILL_ADD_TYPE, and it is forced to text mode when goods arrive with the
 * Intent.
 */
package com.pelvatix.supplychain.mendianbao.app.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.util.CountlyUtils;
import com.pelvatix.supplychain.base.util.DialogUtils;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.data.goods.GoodsActivity;
import com.pelvatix.supplychain.mendianbao.app.purchase.img.ImgPurchaseFragment;
import com.pelvatix.supplychain.mendianbao.app.purchase.txt.TxtPurchaseFragment;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：采购单新增的入口界面
 * 包含文字和图片切换按钮
 */
@PageName("添加采购单")
public class PurchaseActivity extends BaseLoadActivity {
    private Toolbar toolbar;
    private FragmentManager fragmentManager;
    private ImageView searchButton;
    private SingleSelectWindow<String> menuWindow;
    private BasePurchaseFragment fragment;
    /**
     * Mode flag: 1 selects the text fragment and 2 the image fragment; toggleMode keeps it within
     * those two values.
     */
    private int addType = 1;
    /**
     * Goods handed in by the caller. While this list is non-empty the menu offers only template
     * and goods actions, and switchFragment forwards a de-duplicated copy to the text fragment.
     */
    private List<PurchaseDetail> goodsList;

    /**
     * Bill fields read from the Intent in onCreate; they reach the text fragment only together
     * with a non-empty goodsList.
     */
    private long supplierId;
    private String billRemark;
    private String billCategory;

    private String purchaseSupplierType;

    private void initViews() {
        toolbar = findView(R.id.toolbar);
        toolbar.setTitle("添加自采订单");

        // The second right toolbar slot serves as the search button; it starts hidden and only
        // setSearchVisible shows it.
        searchButton = toolbar.getRight2();
        searchButton.setVisibility(View.GONE);
        searchButton.setImageDrawable(getResources().getDrawable(R.drawable.base_search_big));
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });

        toolbar.showLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.showRight(R.drawable.icon_menu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
    }

    /**
     * Chooses the menu from goodsList and the fragment state. With goods passed in, it always
     * shows the add menu. Otherwise an editable fragment gets the mode switch, a non-editable text
     * fragment gets the add menu, and a non-editable image fragment gets only a toast saying the
     * mode can no longer change.
     */
    private void showMenu() {
        if (CommonUitls.isCollectionEmpty(goodsList)) {
            if (fragment.isEditable()) {
                showModeMenu();
            } else if (addType == 1) {
                showAddMenu();
            } else if (addType == 2) {
                ToastUtils.showShortToast(this, "已选择品项，不可更改模式");
            }
        } else {
            showAddMenu();
        }
    }

    private void showModeMenu() {
        List<String> menuList = new ArrayList<>();
        // The single entry names the other mode; whichever item is picked, the listener just flips
        // the mode.
        menuList.add(addType == 1 ? "切换到图片模式" : "切换到文字模式");
        // Built anew on every call, unlike the add menu, which is cached in the field.
        SingleSelectWindow menuWindow = new SingleSelectWindow<>(this, menuList, new SingleSelectWindow.ContentWarpper() {
            public String toDisplayText(String position) {
                return position;
            }

            @Override
            public String getName(Object obj) {
                return toDisplayText((String) obj);
            }
        });
        menuWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener() {
            @Override
            public void onSelected(Object obj) {
                toggleMode((String) obj);
            }

            public void toggleMode(String obj) {
                // Flips 1 to 2 and 2 to 1: 1 % 2 = 1, plus one gives 2; 2 % 2 = 0, plus one gives
                // 1.
                addType = addType % 2;
                addType++;
                // Saved before rebuilding, so the next visit without passed-in goods opens in the
                // same mode.
                GlobalPreference.putParam("BILL_ADD_TYPE", addType);
                switchFragment();
            }
        });
        menuWindow.showAsDropDownFix(((Toolbar) findView(R.id.toolbar)).getRightView(), Gravity.END);
    }

    private void showAddMenu() {
        List<String> menuList = new ArrayList<>();
        menuList.add("选择读取模板");
        // Picking goods is offered only when neither a delivery schedule nor template-only
        // purchasing is configured; otherwise templates are the only source.
        if (!UserConfig.isDeliverySchedule() && !UserConfig.isPurchaseTemplateOnly()) {
            menuList.add("选择添加品项");
        }
        // The window is created once and reused, so its items are the ones built on the first
        // call; later calls only show it again.
        if (menuWindow == null) {
            menuWindow = new SingleSelectWindow<>(this, menuList, new SingleSelectWindow.ContentWarpper() {
                public String toDisplayText(String position) {
                    return position;
                }

                @Override
                public String getName(Object obj) {
                    return toDisplayText((String) obj);
                }
            });
            menuWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener() {
                @Override
                public void onSelected(Object obj) {
                    handleMenuItem((String) obj);
                }

                public void handleMenuItem(String obj) {
                    // Items are matched by their display text, so these labels must equal the
                    // strings added to menuList.
                    switch (obj) {
                        case "选择读取模板":
                            openTemplate();
                            break;
                        case "选择添加品项":
                            openGoods();
                            break;
                    }
                }
            });
        }
        menuWindow.showAsDropDownFix(((Toolbar) findView(R.id.toolbar)).getRightView(), Gravity.RIGHT);
    }

    /**
     * 打开模板列表
     */
    private void openTemplate() {
        fragment.openTemplate();
    }

    /**
     * 打开品项列表
     */
    private void openGoods() {
        Intent intent = new Intent(this, GoodsActivity.class);
        // For a supplier of type 24, the supplier ID goes to GoodsActivity under CHECK_WAY; other
        // suppliers open it without extras.
        if(fragment.getSelectedSupply().getSupplierType()==24){
            intent.putExtra("CHECK_WAY",fragment.getSelectedSupply().getSupplierID());
        }
        startActivity(intent);
    }

    /**
     * 打开搜索界面
     */
    private void openSearch() {
        Intent intent = new Intent(this, PurchaseSearchActivity.class);
        // switchFragment shows the search button only in text mode, where fragment is a
        // TxtPurchaseFragment.
        TxtPurchaseFragment txtFragment = (TxtPurchaseFragment) fragment;
        intent.putParcelableArrayListExtra("goods", (ArrayList<? extends Parcelable>) txtFragment
                .getDetails());
        startActivity(intent);
    }

    /**
     * 切换到模式
     */
    private void switchFragment() {
        // Text mode creates a new TxtPurchaseFragment and gives it bill arguments only when goods
        // were passed in.
        if (addType == 1) {
            fragment = TxtPurchaseFragment.newInstance();
            if (!CommonUitls.isCollectionEmpty(goodsList)) {
                // Copies goodsList without duplicates, as judged by PurchaseDetail.equals, keeping
                // first-seen order; for example [A, B, A] becomes [A, B].
                List<PurchaseDetail> details = new ArrayList<>();
                for (PurchaseDetail goods : goodsList) {
                    if (!details.contains(goods)) {
                        details.add(goods);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("billRemark", billRemark);
                bundle.putLong("supplierID", supplierId);
                bundle.putString("billCategory", billCategory);
                bundle.putString("purchaseSupplierType", purchaseSupplierType);
                bundle.putParcelableArrayList("goodsList", (ArrayList<? extends Parcelable>) details);
                fragment.setArguments(bundle);
            }
            // Each switch logs an analytics event that names the mode entered.
            CountlyUtils.recordEvent("PurchaseText");
        } else {
            fragment = ImgPurchaseFragment.newInstance();
            CountlyUtils.recordEvent("PurchaseImage");
        }
        // replace removes the fragment currently in bill_content and adds the new one; no back
        // stack entry is added, so Back does not return to the previous mode.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.bill_content, fragment);
        transaction.commit();
        if (addType == 1 && !CommonUitls.isCollectionEmpty(goodsList)) {
            setSearchVisible(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 设置search查询按钮是否可见
     *
     * @param visible 是否可见
     */
    public void setSearchVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the toolbar.
        searchButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // A fragment reporting isEditable lets the screen close at once; otherwise a dialog first
        // warns about unsaved information.
        if (fragment.isEditable()) {
            super.onBackPressed();
        } else {
            TipsDialog.newBuilder(this).setMessage("有未保存的信息，是否确定退出？")
                    .setButton(new TipsDialog.OnClickListener() {
                        @Override
                        public void onItem(TipsDialog dialog, int index) {
                            dialog.dismiss();
                            // Index 1 is the second button, the confirm label; index 0 only
                            // dismisses the dialog.
                            if (index == 1) {
                                finish();
                            }
                        }
                    }, "取消", "确定").create().show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        fragmentManager = getSupportFragmentManager();
        initViews();
        // The rights string names two comma-separated add rights. When checkRight fails, a dialog
        // closes the screen and no fragment is created.
        if (!RightUtils.checkRight("mendianbao.caigou.add,mendianbao.dandiancaigou.add")) {
            DialogUtils.showDialog(this, "无权限", "您没有采购单新增权限", "确定", new TipsDialog.OnClickListener() {
                @Override
                public void onItem(TipsDialog dialog, int index) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else{
            Intent intent = getIntent();
            // The extras are optional: missing ones come back null, or 0 for supplierID.
            goodsList = intent.getParcelableArrayListExtra("goodsList");
            supplierId = intent.getLongExtra("supplierID", 0);
            billRemark = intent.getStringExtra("billRemark");
            billCategory = intent.getStringExtra("billCategory");
            purchaseSupplierType = intent.getStringExtra("purchaseSupplierType");
            // Passed-in goods force text mode; otherwise the last stored mode is used, with 1 as
            // the default.
            if (CommonUitls.isCollectionEmpty(goodsList)) {
                addType = (int) GlobalPreference.getParam("BILL_ADD_TYPE", 1);
            } else {
                addType = 1;
            }
            switchFragment();
        }
        // Runs after both outcomes of the rights check.
        UserConfig.checkUser();
    }


}
