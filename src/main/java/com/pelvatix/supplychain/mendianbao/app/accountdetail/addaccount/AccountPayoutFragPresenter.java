/*
 * Turns view actions into homeSource requests and sends the results back to the attached view.
 * Every request first shows loading. Its callback drops the result if the view is no longer
 * active; otherwise it hides loading and then either reports success or shows the error in a
 * dialog. Loaded dicts are grouped by category name into ChangeModel lists and passed to
 * setCategories or refreshCategories, depending on the flag given to loadDicts. register must be
 * called before any request, because each request dereferences view.
 */
package com.pelvatix.supplychain.mendianbao.app.accountdetail.addaccount;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.model.payout.AddDict;
import com.pelvatix.supplychain.mendianbao.model.payout.DictListBean;
import com.pelvatix.supplychain.mendianbao.model.payout.HttpPayoutResult;
import com.pelvatix.supplychain.mendianbao.model.payout.Payout;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class AccountPayoutFragPresenter implements AccountPayoutContract.IAccountPayoutPresenter {
    private final IHomeSource homeSource;
    private AccountPayoutContract.IAccountPayoutView view;

    /**
     * loadDicts sets this flag and its callback reads it: true sends the result to setCategories,
     * false to refreshCategories. It is a field rather than the callback's own copy. If loadDicts
     * is called again before the first reply arrives, the latest flag decides where both results
     * go.
     */
    private boolean replaceMode;// 添加字典还是刷新字典？

    /**
     * Instances come only from create(). Each one uses the shared HomeRepository instance as its
     * source.
     */
    private AccountPayoutFragPresenter() {
        homeSource = HomeRepository.getInstance();
    }

    public static AccountPayoutFragPresenter create() {
        return new AccountPayoutFragPresenter();
    }

    // groups the dict entries by their category name
    private List<ChangeModel> buildCategories(DictListBean data) {
        List<ChangeModel> list = new ArrayList<>();
        // A null dict list gives null rather than an empty list. loadDicts passes that on, and the
        // fragment's view methods return early on null.
        if (data.getDictList() == null) {
            return null;
        }
        // Categories appear in the order their names first occur, and the dicts in each category
        // keep server order. Example: entries whose categories are A, B, A give two models, A
        // holding the 1st and 3rd entries and B holding the 2nd. Every model starts with one dict,
        // so none is ever empty.
        for (DictListBean.DictBean dictBean : data.getDictList()) {
            if (list.size() == 0) {
                ChangeModel category = new ChangeModel();
                category.categoryName = dictBean.getCategoryName();
                category.dicts = new ArrayList<>();
                category.dicts.add(dictBean);
                list.add(category);
                continue;
            }
            boolean flag = false;
            // The loop does not stop at a match. A new model is added only when no name matches,
            // so names are unique and at most one model matches.
            for (ChangeModel model : list) {
                if (TextUtils.equals(dictBean.getCategoryName(), model.categoryName)) {
                    model.dicts.add(dictBean);
                    flag = true;
                }
            }
            if (!flag) {
                ChangeModel category = new ChangeModel();
                category.categoryName = dictBean.getCategoryName();
                category.dicts = new ArrayList<>();
                category.dicts.add(dictBean);
                list.add(category);
            }
        }
        return list;
    }

    public void attachView(AccountPayoutContract.IAccountPayoutView view) {
        this.view = CommonUitls.requireNonNull(view);
    }


    @Override
    public void addDict(AddDict addDict) {
        // Sends the group ID and the AddDict's toString() as the form fields "groupID" and "dict"
        // through homeSource.getPayoutReport. The response body is not read; success only calls
        // onDictAdded.
        FormBody formBody = new FormBody.Builder()
                .add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("dict", addDict.toString())
                .build();
        view.showLoading();
        homeSource.getPayoutReport(formBody, new Callback<HttpPayoutResult<Object>>() {
            @Override
            public void onLoaded(HttpPayoutResult<Object> data) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.onDictAdded();
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);

            }
        });
    }

    @Override
    public void savePayout(Payout payout) {
        // Follows the same pattern as addDict. The payout's toString() goes in "payOut" through
        // getPayoutSummary, and success calls onPayoutSaved.
        FormBody formBody = new FormBody.Builder()
                .add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("payOut", payout.toString())
                .build();
        view.showLoading();
        homeSource.getPayoutSummary(formBody, new Callback<HttpPayoutResult<Object>>() {
            @Override
            public void onLoaded(HttpPayoutResult<Object> data) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.onPayoutSaved();
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);

            }
        });
    }

    @Override
    public void loadDicts(final boolean isRefresh) {
        this.replaceMode = isRefresh;
        view.showLoading();
        // Requests the current group's dicts of the "zuozhi" type. A null response, or one with
        // null data, only hides loading, so the view keeps showing its current categories.
        homeSource.getPayoutDictList(UserConfig.getGroupID(), "zuozhi", new Callback<HttpPayoutResult<DictListBean>>() {
            @Override
            public void onLoaded(HttpPayoutResult<DictListBean> data) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                if (data == null || data.getData() == null) {
                    return;
                }
                List<ChangeModel> categories = buildCategories(data.getData());
                if (replaceMode) {
                    view.setCategories(categories);
                } else {
                    view.refreshCategories(categories);
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);

            }
        });
    }


    @Override
    public void register(IView view) {
        // The IView is cast to the payout view type, so any other IView throws a
        // ClassCastException here.
        attachView((AccountPayoutContract.IAccountPayoutView) view);
    }

    @Override
    public void start() {

    }

    /**
     * One category: its name, its dicts in server order, and a selected flag the fragment sets to
     * mark the category being shown.
     */
    public class ChangeModel {
        public String categoryName;
        public List<DictListBean.DictBean> dicts;
        public boolean selected = false;
    }


}
