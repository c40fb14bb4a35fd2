/*
 * Screen for entering a payout. A category list, and a grid of the chosen category's dicts, pick
 * the selected dict; its name, title icon and background colour appear above the money and note
 * inputs. onCreateView registers the presenter and calls loadDicts(true), whose result builds the
 * adapters through setCategories. In single-shop mode the add cell opens AddDictDialog; success
 * reloads through refreshCategories, which resets the selection to the first category and first
 * dict. Saving starts from a SaveDictBean event, validates the money, fills a Payout and calls
 * savePayout. onPayoutSaved then clears the inputs and posts a RefreshAccountListEvent.
 */
package com.pelvatix.supplychain.mendianbao.app.accountdetail.addaccount;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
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

public class AccountPayoutFragment extends BaseLoadFragment implements AccountPayoutContract.IAccountPayoutView {
    private Context context;
    private AddDictDialog addDialog;

    /**
     * Stays null until the first load succeeds. The category click handler checks for that.
     */
    private List<AccountPayoutFragPresenter.ChangeModel> categories;
    private AccountPayoutListAdapter categoryAdapter;
    private AccountPayoutGridAdapter dictAdapter;
    /**
     * Index into categories of the category on screen. It supplies the category name when the add
     * dialog opens.
     */
    private int selectedCategory = 0;
    /**
     * The dict a saved payout is built from. While it is null, saveDict does nothing.
     */
    private DictListBean.DictBean selectedDict;

    /**
     * Mirrors setUserVisibleHint so that only the fragment the user can see responds to a
     * SaveDictBean event.
     */
    private boolean userVisible;
    /**
     * Created on the first save and reused afterwards. Each save overwrites every field it sets.
     */
    private Payout payout;
    private AccountPayoutContract.IAccountPayoutPresenter presenter;
    private ClearEditText moneyInput;
    private ClearEditText descInput;
    private ListView categoryList;
    private GridView dictGrid;
    private TextView dictNameView;
    private RelativeLayout moneyLayout;
    private TextView descHint;
    private ImageView iconView;
    private RelativeLayout rootLayout;
    private LinearLayout descLayout;


    public AccountPayoutFragment() {
    }

    /**
     * Adds the dialog with commitAllowingStateLoss, so the commit does not throw even after state
     * has been saved. context must be an AddAccountActivity for the cast. The category name comes
     * from the argument; the dialog's second value is stored as the dict value. The dialog stays
     * open until onDictAdded dismisses it, so after an error it remains for another try.
     */
    private void showAddDictDialog(String categoryName) {
        addDialog = AddDictDialog.newInstance(categoryName, 0);
        addDialog.setCancelable(true);
        FragmentTransaction ft = ((AddAccountActivity) context).getSupportFragmentManager().beginTransaction();
        ft.add(addDialog, "AccountPayoutFragment");
        ft.commitAllowingStateLoss();
        addDialog.setOnButtonClickListener(new AddDictDialog.OnButtonClickListener() {
            @Override
            public void buttonClick(View v, String dictName, String categoryValue) {
                // Both entered values must be non-empty before any request is sent.
                if (TextUtils.isEmpty(dictName) || TextUtils.isEmpty(categoryValue)) {
                    ToastUtils.showShortToast(context, "请完整输入数据");
                } else {
                    AddDict addDict = new AddDict();
                    addDict.setCategoryName(categoryName);
                    addDict.setAction(0);
                    addDict.setDictName(dictName);
                    addDict.setDictValue(categoryValue);
                    addDict.setDictType("zuozhi");
                    presenter.addDict(addDict);
                }
            }
        });

    }

    private void loadData() {
        // Passes true so the result goes to setCategories, which creates both adapters.
        // refreshCategories uses those adapters without creating them, so the first load must take
        // this path.
        presenter.loadDicts(true);
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findView(R.id.rl_root);
        moneyLayout = (RelativeLayout) findView(R.id.rl_input_money);
        iconView = (ImageView) findView(R.id.iv_title_icon);
        dictNameView = (TextView) findView(R.id.tv_dict_name);
        moneyInput = (ClearEditText) findView(R.id.clt_input_money);
        categoryList = (ListView) findView(R.id.lv_category);
        dictGrid = (GridView) findView(R.id.gv_dict);
        descInput = (ClearEditText) findView(R.id.clt_desc);
        descHint = (TextView) findView(R.id.tv_desc);
        descLayout = (LinearLayout) findView(R.id.ll_desc);
        initDescHint();
        // Marks only the tapped category as selected, loads its dicts into the grid and selects
        // its first dict. The header updates at once, with no animation. Reading dicts.get(0)
        // relies on buildCategories never producing an empty category.
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Runs before the null check, so the keyboard is hidden even before any data has
                // loaded.
                resetInputs();
                if (categories == null) {
                    return;
                }
                for (AccountPayoutFragPresenter.ChangeModel model : categories) {
                    model.selected = false;
                }
                categories.get(position).selected = true;
                categoryAdapter.notifyDataSetChanged();
                dictAdapter.setDictList(categories.get(position).dicts);
                selectedCategory = position;

                selectedDict = categories.get(position).dicts.get(0);
                dictAdapter.selectItem(0);
                dictNameView.setText(selectedDict.getDictName());
                moneyLayout.setBackgroundColor(context.getResources().getColor(AccountIconManager.getInstance().getDictBean(selectedDict.getDictName()).getBgColorRes()));
                iconView.setImageResource(AccountIconManager.getInstance().getDictBean(selectedDict.getDictName()).titleIcon);

                moneyInput.setText("");
                descInput.setText("");

            }
        });
        dictGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                resetInputs();
                // the last cell in single-shop mode is the "add" cell
                if (UserConfig.isOnlyShop() && position == parent.getAdapter().getCount() - 1) {
                    // Adding a dict needs the "mendianbao.dandianzuozhixiang.add" right. The
                    // dialog receives the shown category's name through selectedCategory.
                    if (RightUtils.checkRight("mendianbao.dandianzuozhixiang.add")) {
                        String categoryName = categories.get(selectedCategory).categoryName;
                        showAddDictDialog(categoryName);
                    } else {
                        ToastUtils.showShortToast(context, "无添加支出的权限");
                    }
                } else {
                    DictListBean.DictBean dictBean = (DictListBean.DictBean) parent.getAdapter().getItem(position);
                    // Dicts are compared by name. Tapping the dict that is already selected
                    // returns early, so neither the animation nor the input clearing runs.
                    if (TextUtils.equals(selectedDict.getDictName(), dictBean.getDictName())) {
                        return;
                    }
                    selectedDict = dictBean;
                    dictAdapter.selectItem(position);
                    final String dictName = selectedDict.getDictName();
                    // The tapped cell's holder provides the start icon for the flight to the
                    // header icon. The header name, colour and icon change only when the animation
                    // finishes.
                    AccountPayoutGridAdapter.ViewHolder holder = (AccountPayoutGridAdapter.ViewHolder) view.getTag();
                    final BezuerMoveAnimatorUtil util = new BezuerMoveAnimatorUtil();
                    util.startFlyAnimation(context, rootLayout, holder.iconView, iconView, dictName, new BezuerMoveAnimatorUtil.OnAnimationEndListener() {
                        @Override
                        public void onFinished(Animator animator) {
                            dictNameView.setText(selectedDict.getDictName());
                            moneyLayout.setBackgroundColor(context.getResources().getColor(AccountIconManager.getInstance().getDictBean(dictName).getBgColorRes()));
                            iconView.setImageResource(AccountIconManager.getInstance().getDictBean(dictName).titleIcon);
                        }
                    });

                    // The inputs are cleared as soon as the cell is tapped, not after the
                    // animation ends.
                    moneyInput.setText("");
                    descInput.setText("");
                }

            }
        });

        moneyInput.addTextChangedListener(new InputMoneyTextWatcher(8, 2, context));

        // The note row appears once the money field gains focus. resetInputs hides it again.
        moneyInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    descLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Gaining focus shows the hint row and left-aligns the note. Losing focus returns to the
        // centred layout with the hint hidden, but only when the note is blank, so typed text
        // stays left-aligned.
        descInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    descHint.setVisibility(View.VISIBLE);
                    descInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    if (hasFocus || !TextUtils.isEmpty(descInput.getText().toString().trim())) {
                        return;
                    }
                    descHint.setVisibility(View.GONE);
                    descInput.setGravity(Gravity.CENTER);
                }
            }
        });

    }

    /**
     * The dict_desc drawable replaces character 0, the leading space, so the icon appears in front
     * of the hint text.
     */
    private void initDescHint() {
        String hint = " 请输入备注（50字）";
        SpannableString ss = new SpannableString(hint);
        Drawable d = getResources().getDrawable(R.drawable.dict_desc);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descInput.setHint(ss);
    }

    /**
     * Puts both inputs into their unfocused state before each category or dict change. It hides
     * the keyboard for both, drops focus from the money field and collapses the note row.
     */
    private void resetInputs() {
        ViewUtils.hideSoftInput(descInput);
        ViewUtils.hideSoftInput(moneyInput);
        moneyInput.clearFocus();
        descLayout.setVisibility(View.GONE);
        descHint.setVisibility(View.GONE);
        descInput.setGravity(Gravity.CENTER);
    }


    @Override
    public void onPayoutSaved() {
        // Clears both inputs but keeps the current category and dict selected. The posted event
        // carries "zuozhi" so that subscribers can reload their lists.
        ViewUtils.hideSoftInput(descInput);
        ViewUtils.hideSoftInput(moneyInput);
        descInput.setText("");
        moneyInput.setText("");
        EventBus.getDefault().post(new RefreshAccountListEvent("zuozhi"));
        ToastUtils.showShortToast(context, "保存成功");
    }

    @Override
    public void setCategories(List<AccountPayoutFragPresenter.ChangeModel> categories) {
        // A null list leaves the screen unchanged. Otherwise the first category and its first dict
        // become selected, and the header takes that dict's name, title icon and background colour
        // from AccountIconManager.
        if (categories == null) {
            return;
        }
        AccountPayoutFragPresenter.ChangeModel category = categories.get(0);
        if (category == null) {
            return;
        }
        this.categories = categories;
        this.categories.get(0).selected = true;
        categoryAdapter = new AccountPayoutListAdapter(context, this.categories);
        categoryList.setAdapter(categoryAdapter);

        List<DictListBean.DictBean> dicts = new ArrayList<>();
        dictAdapter = new AccountPayoutGridAdapter(context, dicts);
        dictAdapter.setDictList(this.categories.get(0).dicts);
        dictGrid.setAdapter(dictAdapter);

        selectedDict = this.categories.get(0).dicts.get(0);
        dictAdapter.selectItem(0);
        dictNameView.setText(selectedDict.getDictName());
        moneyLayout.setBackgroundColor(context.getResources().getColor(AccountIconManager.getInstance().getDictBean(selectedDict.getDictName()).getBgColorRes()));
        iconView.setImageResource(AccountIconManager.getInstance().getDictBean(selectedDict.getDictName()).titleIcon);
    }

    @Override
    public void onDictAdded() {
        // Reloads with false so the new dict arrives through refreshCategories. Only then is the
        // add dialog closed.
        presenter.loadDicts(false);
        if (addDialog != null) {
            addDialog.dismiss();
        }

    }

    @Override
    public void refreshCategories(List<AccountPayoutFragPresenter.ChangeModel> categories) {
        // Reuses the adapters built by setCategories, so an earlier first load must have
        // succeeded. The selection jumps back to the first category and its first dict, even when
        // the dict was added elsewhere, and the note row is hidden.
        if (categories == null) {
            return;
        }
        AccountPayoutFragPresenter.ChangeModel category = categories.get(0);
        if (category == null) {
            return;
        }
        this.categories = categories;
        this.categories.get(0).selected = true;

        categoryAdapter.setCategoryList(this.categories);

        dictAdapter.setDictList(this.categories.get(0).dicts);

        selectedDict = this.categories.get(0).dicts.get(0);
        dictAdapter.selectItem(0);
        dictNameView.setText(selectedDict.getDictName());
        moneyLayout.setBackgroundColor(context.getResources().getColor(AccountIconManager.getInstance().getDictBean(selectedDict.getDictName()).getBgColorRes()));
        iconView.setImageResource(AccountIconManager.getInstance().getDictBean(selectedDict.getDictName()).titleIcon);
        // selectedCategory is reset to 0 here so it matches the displayed first category.
        selectedCategory = 0;
        descLayout.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is registered before loadData because loadDicts dereferences the view.
        // initViews runs first so that the view fields are set before any result arrives. The
        // isRegistered check matters because EventBus rejects registering the same subscriber
        // twice, for example when the view is created again.
        context = getContext();
        rootView = View.inflate(context, R.layout.fragment_account_payout, null);
        presenter = AccountPayoutFragPresenter.create();
        presenter.register(this);
        initViews();
        loadData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveDict(SaveDictBean dictBean) {
        if (!userVisible) {
            return;
        }
        if (!RightUtils.checkRight("mendianbao.zhichu.add,mendianbao.dandian.add")) {
            ToastUtils.showShortToast(context, "无添加支出的权限");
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
        payout.setCostType(1);

        presenter.savePayout(payout);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The flag is stored before calling super, so it is already current for anything super
        // triggers.
        userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShortToast(context, message);
    }

}
