/*
 * Fragment screen for recording income. A category list sits on the left, a grid of that
 * category's dictionary items on the right, and above them a header that shows the chosen item's
 * name, colour and icon, plus money and remark inputs. The presenter fills the category list.
 * Clicking a category or a grid item changes selectedDict, and that item's data goes into the
 * payout when a SaveDictBean event arrives on the main thread. When the screen is for a single
 * shop, the last grid cell opens a dialog for adding an item. A saved item reloads the list, and a
 * saved payout clears the inputs and posts a refresh event.
 */
package com.pelvatix.supplychain.mendianbao.app.accountdetail.addaccount;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadFragment;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.accountdetail.InputMoneyTextWatcher;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshAccountListEvent;
import com.pelvatix.supplychain.mendianbao.dialog.AddDictDialog;
import com.pelvatix.supplychain.mendianbao.manager.AccountIconManager;
import com.pelvatix.supplychain.mendianbao.model.SaveDictBean;
import com.pelvatix.supplychain.mendianbao.model.payout.AddDict;
import com.pelvatix.supplychain.mendianbao.model.payout.DictListBean;
import com.pelvatix.supplychain.mendianbao.model.payout.Payout;
import com.pelvatix.supplychain.mendianbao.util.BezuerMoveAnimatorUtil;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountPayIncomeFragment extends BaseLoadFragment implements AccountPayIncomeContract.IAccountPayIncomeFragView {

    private ListView categoryList;
    private GridView dictGrid;

    private RelativeLayout inputContainer;
    private ImageView iconView;
    private TextView dictNameView;
    private ClearEditText moneyInput;
    private ClearEditText descInput;

    private Context context;
    private AccountPayIncomeContract.IAccountPayIncomeFragPresenter presenter;

    private DictListBean.DictBean selectedDict;
    private AccountPayIncomeListAdapter categoryAdapter;
    private AccountPayIncomeGridAdapter dictAdapter;
    private AddDictDialog addDictDialog;
    /**
     * Set in setUserVisibleHint; a SaveDictBean event is handled only while this is true, so a
     * fragment that is registered but not shown ignores the save.
     */
    private boolean visibleToUser;
    /**
     * Same list the presenter built; the category adapter and the grid read from its entries.
     */
    private List<AccountPayIncomeFragPresenter.ChangeModel> changeModels;
    private RelativeLayout rootLayout;
    private LinearLayout descLayout;
    private TextView descHint;
    /**
     * Tells the add-item dialog which category it adds to; reset to 0 when the list is reloaded.
     */
    private int selectedCategoryIndex = 0;
    /**
     * Created on the first save and then reused, so each save overwrites the fields it set the
     * time before.
     */
    private Payout payout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        rootView = View.inflate(context, R.layout.fragment_account_payincome, null);
        // The presenter is registered before loadData, because loadDictList calls view methods at
        // once.
        presenter = AccountPayIncomeFragPresenter.create();
        presenter.register(this);
        // Registered in onCreateView but unregistered only in onDestroy, so a second onCreateView
        // on the same instance finds it registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        loadData();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The fragment manager comes from the host cast to AddAccountActivity, so this fragment needs
     * that activity as host. The click listener is attached after the dialog is committed.
     */
    private void showAddDictDialog(String categoryName) {
        addDictDialog = AddDictDialog.newInstance(categoryName, 1);
        addDictDialog.setCancelable(true);
        FragmentTransaction transaction = ((AddAccountActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(addDictDialog, AccountPayIncomeFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();
        addDictDialog.setOnButtonClickListener(new AddDictDialog.OnButtonClickListener() {
            @Override
            public void buttonClick(View view, String dictName, String dictValue) {
                // Action 0 and the "yingyewai" type go with the new item. On success the presenter
                // calls closeAddDialog, which reloads the categories.
                AddDict addDict = new AddDict();
                addDict.setCategoryName(categoryName);
                addDict.setAction(0);
                addDict.setDictName(dictName);
                addDict.setDictValue(dictValue);
                addDict.setDictType("yingyewai");
                presenter.saveDict(addDict);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveDict(SaveDictBean bean) {
        if (!visibleToUser) {
            return;
        }
        if (!RightUtils.checkRight("mendianbao.shouru.add,mendianbao.dandianshouru.add")) {
            ToastUtils.showShortToast(context, "无添加收入的权限");
            return;
        }
        if (payout == null) {
            payout = new Payout();
        }

        if (selectedDict == null) {
            return;
        }

        if (TextUtils.isEmpty(moneyInput.getText().toString())) {
            ToastUtils.showShortToast(context, "请输入金额");
            return;
        }

        if (Double.valueOf(moneyInput.getText().toString()) <= 0) {
            ToastUtils.showShortToast(context, "请输入正确的金额");
            return;
        }

        payout.setComments(descInput.getText().toString().trim());
        payout.setCost(moneyInput.getText().toString().trim());
        payout.setCategoryName(selectedDict.getCategoryName());
        payout.setCostName(selectedDict.getDictName());
        payout.setCostKey(selectedDict.getDictValue());
        payout.setShopID(String.valueOf(UserConfig.getShopID()));
        // Cost type 2 is set on each payout saved from this screen.
        payout.setCostType(2);

        presenter.savePayout(payout);

    }

    private void loadData() {
        presenter.loadDictList(true);
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findView(R.id.rl_root);
        inputContainer = (RelativeLayout) findView(R.id.rl_input_money);
        iconView = (ImageView) findView(R.id.iv_title_icon);
        dictNameView = (TextView) findView(R.id.tv_dict_name);
        moneyInput = (ClearEditText) findView(R.id.clt_input_money);

        categoryList = (ListView) findView(R.id.lv_category);
        dictGrid = (GridView) findView(R.id.gv_dict);
        descInput = (ClearEditText) findView(R.id.clt_desc);

        descLayout = (LinearLayout) findView(R.id.ll_desc);
        descHint = (TextView) findView(R.id.tv_desc);
        setDescHint();

        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Inputs are reset before the null check, so a click that comes before the
                // categories load still hides the keyboard.
                resetInputs();

                if (changeModels == null) {
                    return;
                }

                for (AccountPayIncomeFragPresenter.ChangeModel changeModel : changeModels) {
                    changeModel.selected = false;
                }

                // Only one category is marked selected, and the adapter is refreshed so the
                // highlight moves.
                changeModels.get(position).selected = true;
                categoryAdapter.notifyDataSetChanged();

                dictAdapter.setDictList(changeModels.get(position).dictList);

                selectedCategoryIndex = position;

                // Opening a category always selects its first item; every group has at least one
                // item, so index 0 exists.
                selectedDict = changeModels.get(position).dictList.get(0);
                dictAdapter.selectItem(0);
                dictNameView.setText(selectedDict.getDictName());
                // Header colour and icon come from AccountIconManager and are looked up by the
                // item's name, not by its value.
                inputContainer.setBackgroundColor(context.getResources().getColor(AccountIconManager.getInstance().getDictBean(selectedDict.getDictName()).getColorRes()));
                iconView.setImageResource(AccountIconManager.getInstance().getDictBean(selectedDict.getDictName()).iconRes);
                moneyInput.setText("");
                descInput.setText("");
            }
        });

        dictGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                resetInputs();
                // With a single shop, the last grid position is taken as the add-item cell, not as
                // a dictionary item. It opens the dialog for the current category only if the user
                // has that permission.
                if (UserConfig.isOnlyShop() && position == parent.getAdapter().getCount() - 1) {
                    if (RightUtils.checkRight("mendianbao.dandianshouruxiang.add")) {
                        String categoryName = changeModels.get(selectedCategoryIndex).categoryName;
                        showAddDictDialog(categoryName);
                    } else {
                        ToastUtils.showShortToast(context, "无添加收入项的权限");
                    }
                    return;
                }

                final DictListBean.DictBean dictBean = (DictListBean.DictBean) parent.getAdapter().getItem(position);

                // A click on the item already selected stops here, after the inputs are reset, so
                // there is no animation and the inputs stay as they are.
                if (TextUtils.equals(selectedDict.getDictName(), dictBean.getDictName())) {
                    return;
                }


                selectedDict = dictBean;
                dictAdapter.selectItem(position);
                final String dictName = selectedDict.getDictName();
                AccountPayIncomeGridAdapter.ViewHolder viewHolder = (AccountPayIncomeGridAdapter.ViewHolder) view.getTag();
                BezuerMoveAnimatorUtil animatorUtil = new BezuerMoveAnimatorUtil();
                // The header changes only when the fly animation ends. The name text reads
                // selectedDict at that moment, while colour and icon use the dictName captured at
                // the click, so a fast second click can leave text and colour from different items
                // until its own animation ends.
                animatorUtil.startFlyAnimation(context, rootLayout, viewHolder.iconView, iconView, dictName, new BezuerMoveAnimatorUtil.OnAnimationEndListener() {
                    @Override
                    public void onFinished(Animator animation) {
                        dictNameView.setText(selectedDict.getDictName());
                        inputContainer.setBackgroundColor(context.getResources().getColor(AccountIconManager.getInstance().getDictBean(dictName).getColorRes()));
                        iconView.setImageResource(AccountIconManager.getInstance().getDictBean(dictName).iconRes);

                    }
                });

                // Amount and remark are cleared right away, without waiting for the animation.
                moneyInput.setText("");
                descInput.setText("");


            }
        });

        moneyInput.addTextChangedListener(new InputMoneyTextWatcher(8, 2, context));
        moneyInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The remark area appears when the amount input gets focus; resetInputs and
                // updateCategories hide it again.
                if (hasFocus)
                    descLayout.setVisibility(View.VISIBLE);
            }
        });

        descInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    descHint.setVisibility(View.VISIBLE);
                    descInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    // Losing focus brings back the centred, hint-less look only when the remark is
                    // empty, so typed text keeps its left alignment.
                    if (!hasFocus && TextUtils.isEmpty(descInput.getText().toString().trim())) {
                        descHint.setVisibility(View.GONE);
                        descInput.setGravity(Gravity.CENTER);
                    }
                }
            }
        });
    }

    private void setDescHint() {
        // The leading space is a placeholder; the span below covers character 0 to 1 and draws the
        // remark icon in its place.
        String text = " 请输入备注（50字）";
        SpannableString imageHint = new SpannableString(text);

        Drawable drawable = getResources().getDrawable(R.drawable.dict_desc);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        imageHint.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descInput.setHint(imageHint);
    }

    /**
     * Returns the input area to its collapsed state: keyboard hidden, amount focus cleared, remark
     * area hidden and the remark centred.
     */
    private void resetInputs() {
        ViewUtils.hideSoftInput((View) descInput);
        ViewUtils.hideSoftInput((View) moneyInput);
        moneyInput.clearFocus();
        descLayout.setVisibility(View.GONE);
        descHint.setVisibility(View.GONE);
        descInput.setGravity(Gravity.CENTER);
    }

    @Override
    public void showSaveSuccess() {
        // The payout object is not cleared here; the next save overwrites its fields. The refresh
        // event names the "yingyewai" type so listeners can reload that list.
        ViewUtils.hideSoftInput((View) descInput);
        ViewUtils.hideSoftInput((View) moneyInput);
        descInput.setText("");
        moneyInput.setText("");
        EventBus.getDefault().post(new RefreshAccountListEvent("yingyewai"));
        ToastUtils.showShortToast(context, "保存成功");

    }

    @Override
    public void showCategories(List<AccountPayIncomeFragPresenter.ChangeModel> changeModels) {

        if (changeModels == null) {
            return;
        }

        AccountPayIncomeFragPresenter.ChangeModel firstChangeModel = changeModels.get(0);
        if (firstChangeModel == null) {
            return;
        }
        this.changeModels = changeModels;
        firstChangeModel.selected = true;

        categoryAdapter = new AccountPayIncomeListAdapter(context, this.changeModels);
        categoryList.setAdapter(categoryAdapter);

        // The grid adapter starts with an empty list and gets the first category's items through
        // setDictList.
        List<DictListBean.DictBean> mList = new ArrayList<>();
        dictAdapter = new AccountPayIncomeGridAdapter(context, mList);
        dictAdapter.setDictList(this.changeModels.get(0).dictList);
        dictGrid.setAdapter(dictAdapter);


        selectedDict = this.changeModels.get(0).dictList.get(0);
        dictAdapter.selectItem(0);
        dictNameView.setText(selectedDict.getDictName());

        inputContainer.setBackgroundColor(context.getResources().getColor(AccountIconManager.getInstance().getDictBean(selectedDict.getDictName()).getColorRes()));
        iconView.setImageResource(AccountIconManager.getInstance().getDictBean(selectedDict.getDictName()).iconRes);

    }

    @Override
    public void closeAddDialog() {
        // The reload is started before the dialog is dismissed; the reply arrives as a reload and
        // goes to updateCategories.
        presenter.loadDictList(false);
        if (addDictDialog != null)
            addDictDialog.dismiss();

    }

    @Override
    public void updateCategories(List<AccountPayIncomeFragPresenter.ChangeModel> changeModels) {
        if (changeModels == null) {
            return;
        }

        AccountPayIncomeFragPresenter.ChangeModel firstChangeModel = changeModels.get(0);
        if (firstChangeModel == null) {
            return;
        }
        this.changeModels = changeModels;
        firstChangeModel.selected = true;

        // The adapters from showCategories are given the new list instead of being rebuilt.
        categoryAdapter.setChangeModels(this.changeModels);

        dictAdapter.setDictList(this.changeModels.get(0).dictList);


        selectedDict = this.changeModels.get(0).dictList.get(0);
        dictAdapter.selectItem(0);
        dictNameView.setText(selectedDict.getDictName());
        selectedCategoryIndex = 0;

        inputContainer.setBackgroundColor(context.getResources().getColor(AccountIconManager.getInstance().getDictBean(selectedDict.getDictName()).getColorRes()));
        iconView.setImageResource(AccountIconManager.getInstance().getDictBean(selectedDict.getDictName()).iconRes);
        // Collapses the remark area after a reload; focusing the amount input shows it again.
        descLayout.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The flag is stored before the super call; the SaveDictBean handler reads it to tell
        // which page is on screen.
        this.visibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(context, msg);

    }
}
