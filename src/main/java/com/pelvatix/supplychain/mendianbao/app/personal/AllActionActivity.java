/*
 * Lays out module tiles in titled sections, four per row, from the key lists in IconHelper,
 * dropping modules this user may not see. In normal mode a tile opens its module through
 * onModuleClicked. In edit mode the screen first loads the account's page records, ticks the keys
 * of the "function" record, lets taps toggle them in checkedKeys, and saves both records back
 * before posting a HomePageUpdate. The static helpers carry the hiding and opening rules so other
 * module grids apply the same ones.
 */
package com.pelvatix.supplychain.mendianbao.app.personal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatix.mendianbao.injecter.IconHelper;
import com.pelvatix.mendianbao.lib.Action;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.inventory.more.UnitsInventoryActivity;
import com.pelvatix.supplychain.mendianbao.bean.ModuleBean;
import com.pelvatix.supplychain.mendianbao.bean.event.update.HomePageUpdate;
import com.pelvatix.supplychain.mendianbao.model.AccountPageInfoReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * All modules of the user, by group; a tap opens the module. With extra TYPE=EDIT the tiles are
 * ticked instead, choosing the modules of the standard home ("function" record), saved with
 * "保存".
 * <p>
 * The static part is the module dispatcher used by every module grid: a module opens the screen
 * declared for its URI ActivityConfig.Uri(filter).
 */
@PageName("全部功能")
public class AllActionActivity extends BaseLoadActivity {

    /**
     * Intent extra key; only the value TYPE_EDIT turns on edit mode, any other value or none means
     * normal mode.
     */
    public static final String TYPE = "TYPE";
    public static final String TYPE_EDIT = "EDIT";

    /**
     * Tiles per row, and each row's weight sum.
     */
    private static final int COLUMNS = 4;

    private boolean editMode;
    private LinearLayout sectionsLayout;
    /**
     * Edit mode: the chosen module keys in home order, and the tools record kept as it was.
     */
    private final List<String> checkedKeys = new ArrayList<>();
    /**
     * Carried from load to save so that saving the function record does not blank the smallTools
     * record.
     */
    private String tools = "";

    /**
     * One grid entry; t is the module.
     */
    public static class ModuleWrapper {
        public ModuleBean t;

        public ModuleWrapper(ModuleBean t) {
            this.t = t;
        }
    }

    /**
     * Opens the module's screen by its URI; a module whose screen is not installed only says so. A
     * shop that counts stock in several units (UserConfig.isUnitsInventory) takes stock (盘点) on
     * the units screen.
     */
    public static void onModuleClicked(ModuleWrapper moduleWrapper, Activity activity) {
        // The module's URI is the default target.
        Intent intent = new Intent().setData(Uri.parse(moduleWrapper.t.getUri()));
        // Only the "voice" module is redirected, and only when units inventory is on.
        if (TextUtils.equals(moduleWrapper.t.getFilter(), "voice") && UserConfig.isUnitsInventory()) {
            intent = new Intent(activity, UnitsInventoryActivity.class);
        }
        // When no activity answers the intent the user gets a toast and nothing starts.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtils.showShortToast(activity, "该功能暂未开放");
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Removes the iterator's current entry when the module is hidden for this user.
     */
    public static void removeHiddenModule(Iterator<?> iterator, boolean isVoucherFlow, String filter) {
        if (isHiddenModule(isVoucherFlow, filter)) {
            iterator.remove();
        }
    }

    /**
     * The modules that are not hidden for this user, in the same order.
     */
    public static List<ModuleWrapper> filterModules(List<ModuleWrapper> modules) {
        // Works on a copy, so the caller's list keeps every module.
        List<ModuleWrapper> result = new ArrayList<>(modules);
        boolean isVoucherFlow = UserConfig.isVoucherFlow();
        Iterator<ModuleWrapper> it = result.iterator();
        while (it.hasNext()) {
            // next() runs inside the argument list, so each pass reads one module and remove()
            // applies to that same module.
            removeHiddenModule(it, isVoucherFlow, it.next().t.getFilter());
        }
        return result;
    }

    /**
     * Hidden: an unknown key, the receiving module of the other flow (验货 is "yanhuo" in the
     * voucher flow, "shopsupply" otherwise), or a module whose rights the user lacks. 闪订 needs the
     * add right of the current flow (采购 in the voucher flow, 订货 otherwise).
     */
    private static boolean isHiddenModule(boolean isVoucherFlow, String filter) {
        Action action = IconHelper.actions.get(filter);
        // A key unknown to IconHelper.actions is always hidden.
        if (action == null) return true;
        if (TextUtils.equals(filter, "yanhuo")) {
            if (!isVoucherFlow) return true;
        } else if (TextUtils.equals(filter, "shopsupply")) {
            if (isVoucherFlow) return true;
        }
        String right = action.getRight();
        // Example: in the voucher flow "fastPurchase" is checked against
        // "mendianbao.caigou.add,mendianbao.dandiancaigou.add", whatever right its action
        // declares.
        if (TextUtils.equals(filter, "fastPurchase")) {
            right = isVoucherFlow ? "mendianbao.caigou.add,mendianbao.dandiancaigou.add"
                    : "mendianbao.mendianbaodinghuodan.add,mendianbao.dandiandinghuodan.add";
        }
        // An empty right means none is needed, so the module shows.
        return !TextUtils.isEmpty(right) && !RightUtils.checkRight(right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_action);
        // A missing extra compares false, giving normal mode.
        editMode = TYPE_EDIT.equals(getIntent().getStringExtra(TYPE));

        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle(editMode ? "编辑首页功能" : "全部功能");
        toolbar.showLeft(v -> finish());
        sectionsLayout = findView(R.id.llayout_all_action);

        TextView saveText = findView(R.id.txt_all_action_save);
        saveText.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Set in both modes; outside edit mode the view is gone.
        saveText.setOnClickListener(v -> saveHomeModules());

        // Edit mode builds tiles only after the saved ticks load, so the boxes start correct.
        if (editMode) {
            loadHomeModules();
        } else {
            showSections();
        }
    }

    private void showSections() {
        sectionsLayout.removeAllViews();
        // Distribution users see only the distribution section; others see store business unless
        // in a third group, then analysis and base data.
        if (UserConfig.isDistribution()) {
            addSection("配送中心", IconHelper.distributionKeys);
        } else {
            if (!UserConfig.isThirdGroup()) {
                addSection("门店业务", IconHelper.mainKeys);
            }
            addSection("经营分析", IconHelper.analysisKeys);
            addSection("基础资料", IconHelper.baseDataKeys);
        }
    }

    private void addSection(String title, List<String> keys) {
        List<ModuleWrapper> modules = new ArrayList<>();
        for (String key : keys) {
            modules.add(new ModuleWrapper(ModuleBean.newInstance(key)));
        }
        modules = filterModules(modules);
        // A section with nothing visible gets no header either.
        if (modules.isEmpty()) return;

        LayoutInflater inflater = LayoutInflater.from(this);
        TextView header = (TextView) inflater.inflate(R.layout.item_all_action_header, sectionsLayout, false);
        header.setText(title);
        sectionsLayout.addView(header);

        LinearLayout row = null;
        for (int i = 0; i < modules.size(); i++) {
            // Example: six modules give a row of four and a row of two, since rows start at i 0
            // and 4.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                // Every row declares a weight sum of COLUMNS, not its own tile count.
                row.setWeightSum(COLUMNS);
                sectionsLayout.addView(row);
            }
            row.addView(createTile(inflater, row, modules.get(i)));
        }
    }

    private View createTile(LayoutInflater inflater, LinearLayout row, ModuleWrapper module) {
        View tile = inflater.inflate(R.layout.item_all_action, row, false);
        ((TextView) tile.findViewById(R.id.module_name)).setText(module.t.getName());
        ((ImageView) tile.findViewById(R.id.module_img)).setImageResource(module.t.getResId());
        CheckBox check = tile.findViewById(R.id.cb_module_check);
        String key = module.t.getFilter();
        if (editMode) {
            check.setVisibility(View.VISIBLE);
            // Starts ticked when the key is in checkedKeys, so it shows the loaded record.
            check.setChecked(checkedKeys.contains(key));
            tile.setOnClickListener(v -> {
                if (checkedKeys.contains(key)) {
                    checkedKeys.remove(key);
                } else {
                    // New keys go to the end, so home order is tick order; unticking and reticking
                    // moves a module last.
                    checkedKeys.add(key);
                }
                // Set from checkedKeys after the toggle instead of flipped, keeping box and list
                // in step.
                check.setChecked(checkedKeys.contains(key));
            });
        } else {
            check.setVisibility(View.GONE);
            tile.setOnClickListener(v -> onModuleClicked(module, AllActionActivity.this));
        }
        return tile;
    }

    private AccountPageInfoReq createReq() {
        AccountPageInfoReq req = new AccountPageInfoReq();
        req.setGroupID(String.valueOf(UserConfig.getGroupID()));
        req.setAccountID(UserConfig.getId());
        return req;
    }

    private void loadHomeModules() {
        showLoading();
        HomeRepository.getInstance().getAccountPageRecords(createReq(), new Callback<List<AccountPageInfoReq.RecordsBean>>() {
            @Override
            public void onLoaded(List<AccountPageInfoReq.RecordsBean> records) {
                if (!isActive()) return;
                hideLoading();
                // Cleared first; without a non-empty "function" record nothing is ticked.
                checkedKeys.clear();
                if (records != null) {
                    for (AccountPageInfoReq.RecordsBean record : records) {
                        if (TextUtils.equals("function", record.getParamName()) && !TextUtils.isEmpty(record.getParamValues())) {
                            checkedKeys.clear();
                            // Comma-separated keys, e.g. "a,b,c" becomes a, b, c in that order; a
                            // later "function" record replaces an earlier one.
                            checkedKeys.addAll(Arrays.asList(record.getParamValues().split(",")));
                        } else if (TextUtils.equals("smallTools", record.getParamName())) {
                            // Null becomes "", so saving sends an empty string rather than null.
                            tools = record.getParamValues() == null ? "" : record.getParamValues();
                        }
                    }
                }
                // Built even when no records came back, with nothing ticked.
                showSections();
            }

            @Override
            public void onError(UseCaseException e) {
                if (!isActive()) return;
                hideLoading();
                showDialog(e);
            }
        });
    }

    private void saveHomeModules() {
        AccountPageInfoReq req = createReq();
        List<AccountPageInfoReq.RecordsBean> records = new ArrayList<>();
        // Keys of modules hidden on this screen stay in checkedKeys and are saved back unchanged.
        records.add(createRecord("function", TextUtils.join(",", checkedKeys)));
        records.add(createRecord("smallTools", tools));
        req.setRecords(records);
        showLoading();
        HomeRepository.getInstance().submitAccountPage(req, new Callback<Object>() {
            @Override
            public void onLoaded(Object data) {
                if (!isActive()) return;
                hideLoading();
                // Sticky, so the home screen gets it even if it registers after this screen
                // closes.
                EventBus.getDefault().postSticky(new HomePageUpdate());
                showToast("保存成功");
                finish();
            }

            @Override
            public void onError(UseCaseException e) {
                if (!isActive()) return;
                hideLoading();
                showDialog(e);
            }
        });
    }

    private static AccountPageInfoReq.RecordsBean createRecord(String name, String values) {
        AccountPageInfoReq.RecordsBean record = new AccountPageInfoReq.RecordsBean();
        record.setParamName(name);
        record.setParamValues(values);
        return record;
    }
}
