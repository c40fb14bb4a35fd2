/*
 * Hosts the screen for adding an order bill. It checks the ordering right once on first resume and
 * then shows a text or image entry fragment chosen by addType, a value read from and written back
 * to a global preference. The toolbar menu either switches between the two modes for stall bills
 * or, in text mode, opens the template, history or goods screens. Back asks for confirmation
 * unless the current fragment reports a stall bill. currentFragment is set only once showFragment
 * has run, and both the menu and back handlers read it.
 */
package com.pelvatix.supplychain.mendianbao.app.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.GlobalPreference;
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
import com.pelvatix.supplychain.mendianbao.app.data.history.HistoryActivity;
import com.pelvatix.supplychain.mendianbao.app.data.template.TemplateActivity;

import java.util.ArrayList;
import java.util.List;

@PageName("添加订货单")
public class BillActivity extends BaseLoadActivity {

    /**
     * 1 selects the text fragment and any other value the image fragment; the constructor sets 1,
     * but onCreate replaces it with the saved preference.
     */
    private int addType;
    private SingleSelectWindow<String> menuWindow;
    private BaseBillFragment currentFragment;
    private FragmentManager fragmentManager;
    /**
     * True until the first onResume, so the right check and the first fragment load happen once,
     * not on every return to the screen.
     */
    private boolean checkRightOnResume;

    public BillActivity() {
        checkRightOnResume = true;
        addType = 1;
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
        toolbar.setTitle("添加订货单");
        toolbar.showLeft(v -> onBackPressed());
        toolbar.showRight(R.drawable.icon_menu, v -> showAddMenu());
    }

    private void showAddMenu() {
        // In image mode a bill that is not a stall bill gets no menu at all.
        if (currentFragment.isStallBill()) {
            showModeSwitchWindow();
        } else if (addType == 1) {
            showSourceMenu();
        }
    }

    private void showModeSwitchWindow() {
        List<String> modeList = new ArrayList<>();
        // The single item names the mode to switch to, which is the opposite of the current one.
        modeList.add(addType == 1 ? "切换到图片模式" : "切换到文字模式");
        SingleSelectWindow<String> modeWindow = new SingleSelectWindow<>(this, modeList, new SingleSelectWindow.ContentWarpper<String>() {
            @Override
            public String getName(String s) {
                return s;
            }
        });
        modeWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<String>() {
            @Override
            public void onSelected(String s) {
                toggleMode(s);
            }

            private void toggleMode(String s) {
                // Alternate between text mode (1) and image mode (2)
                addType %= 2;
                addType++;
                GlobalPreference.putParam("BILL_ADD_TYPE", addType);
                showFragment();
            }
        });
        modeWindow.showAsDropDownFix(((Toolbar) findView(R.id.toolbar)).getRightView(), Gravity.END);
    }

    private void showSourceMenu() {
        List<String> sources = new ArrayList<>();
        sources.add("选择读取模板");
        // Under delivery scheduling only the template source is offered.
        if (!UserConfig.isDeliverySchedule()) {
            sources.add("选择历史订单");
            sources.add("选择添加品项");
        }
        // The window is built once, so the item list from the first call stays in use even if the
        // delivery schedule setting changes later.
        if (menuWindow == null) {
            menuWindow = new SingleSelectWindow<>(this, sources, new SingleSelectWindow.ContentWarpper<String>() {
                @Override
                public String getName(String item) {
                    return item;
                }
            });
            menuWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<String>() {
                @Override
                public void onSelected(String item) {
                    handleSourceSelected(item);
                }

                private void handleSourceSelected(String source) {
                    // Matches the exact item strings added above; any other string does nothing.
                    switch (source) {
                        case "选择读取模板":
                            openTemplate();
                            break;
                        case "选择历史订单":
                            openHistory();
                            break;
                        case "选择添加品项":
                            openGoods();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        menuWindow.showAsDropDownFix(((Toolbar) findView(R.id.toolbar)).getRightView(), Gravity.RIGHT);
    }

    private void showFragment() {
        String eventName;
        if (addType == 1) {
            currentFragment = TxtBillFragment.newInstance();
            eventName = "BillText";
        } else {
            currentFragment = ImgBillFragment.newInstance();
            eventName = "BillImage";
        }
        // An event is recorded each time a fragment is shown, mode switches included.
        CountlyUtils.recordEvent(eventName);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace drops the previous fragment, so switching mode discards whatever that fragment
        // was showing.
        transaction.replace(R.id.bill_content, currentFragment);
        transaction.commit();
    }

    private void openTemplate() {
        Intent intent = new Intent(this, TemplateActivity.class);
        startActivity(intent);
    }

    private void openHistory() {
        Intent intent = new Intent(this, HistoryActivity.class);
        startActivity(intent);
    }

    private void openGoods() {
        Intent intent = new Intent(this, GoodsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Stall bills leave without a prompt.
        if (currentFragment.isStallBill()) {
            super.onBackPressed();
            return;
        }
        TipsDialog.newBuilder(this)
                .setMessage("有未保存的信息，是否确定退出？")
                .setButton(
                        (dialog, index) -> {
                            dialog.dismiss();
                            // Index 1 is the second button given, so only that button finishes the
                            // screen; the first one just closes the dialog.
                            if (index == 1) {
                                finish();
                            }
                        },
                        "取消",
                        "确定"
                ).create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        fragmentManager = getSupportFragmentManager();
        // The default of 1 means text mode on first use.
        addType = GlobalPreference.getParam("BILL_ADD_TYPE", 1);
        initToolbar();
        UserConfig.checkUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (checkRightOnResume) {
            checkRightOnResume = false;
            // Without the right the fragment is never shown, and confirming the dialog closes the
            // screen.
            if (!RightUtils.checkRight("mendianbao.mendianbaodinghuodan.add,mendianbao.dandiandinghuodan.add")) {
                DialogUtils.showDialog(this, "无权限", "您没有订货权限", "确定", (dialog, index) -> {
                    dialog.dismiss();
                    finish();
                });
            } else {
                showFragment();
            }
        }
    }

}
