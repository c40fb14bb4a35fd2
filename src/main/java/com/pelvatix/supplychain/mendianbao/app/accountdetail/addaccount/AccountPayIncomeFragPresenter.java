/*
 * Runs the network side of the income-entry screen, with HomeRepository as its data source.
 * loadDictList fetches the dictionary list of type "yingyewai" and groups its items by category
 * name into ChangeModel objects. It then calls showCategories on a first load and updateCategories
 * on a reload. saveDict and savePayout post form bodies. On success they call closeAddDialog,
 * which makes the view reload the list, or showSaveSuccess. Every callback first checks
 * view.isActive and does nothing for an inactive view.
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class AccountPayIncomeFragPresenter implements AccountPayIncomeContract.IAccountPayIncomeFragPresenter {

    private AccountPayIncomeContract.IAccountPayIncomeFragView view;

    private final IHomeSource homeSource;
    /**
     * Saved by loadDictList and read in its callback, so only the most recent call's flag is used
     * when the reply arrives.
     */
    private boolean firstLoad;

    private AccountPayIncomeFragPresenter() {
        homeSource = HomeRepository.getInstance();
    }

    public static AccountPayIncomeFragPresenter create() {
        return new AccountPayIncomeFragPresenter();
    }

    public void setView(AccountPayIncomeContract.IAccountPayIncomeFragView view) {
        this.view = view;
    }

    @Override
    public void saveDict(AddDict dict) {
        // The dictionary item is sent as the string from its toString, together with the group ID
        // taken from UserConfig.
        FormBody body = new FormBody.Builder()
                .add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("dict", dict.toString())
                .build();
        view.showLoading();
        // The new dictionary item is posted through getPayoutReport; on success the view closes
        // the add dialog, and that path asks for a reload of the list.
        homeSource.getPayoutReport(body, new Callback<HttpPayoutResult<Object>>() {
            public void handleResult(HttpPayoutResult<Object> result) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.closeAddDialog();
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(HttpPayoutResult<Object> objectHttpPayoutResult) {
                handleResult(objectHttpPayoutResult);
            }
        });
    }

    @Override
    public void savePayout(Payout payout) {
        // The payout travels as its toString text in the "payOut" field, with the group ID beside
        // it.
        FormBody body = new FormBody.Builder()
                .add("groupID", String.valueOf(UserConfig.getGroupID()))
                .add("payOut", payout.toString())
                .build();
        view.showLoading();
        // The payout is posted through getPayoutSummary; the reply body is not read, and success
        // only triggers showSaveSuccess.
        homeSource.getPayoutSummary(body, new Callback<HttpPayoutResult<Object>>() {

            public void handleResult(HttpPayoutResult<Object> result) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showSaveSuccess();
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(HttpPayoutResult<Object> objectHttpPayoutResult) {
                handleResult(objectHttpPayoutResult);
            }
        });
    }

    @Override
    public void loadDictList(boolean firstLoad) {
        this.firstLoad = firstLoad;
        view.showLoading();
        // Only dictionary items of type "yingyewai" are requested, matching the type the fragment
        // sets on new items and refresh events.
        homeSource.getPayoutDictList(UserConfig.getGroupID(), "yingyewai", new Callback<HttpPayoutResult<DictListBean>>() {
            public void handleResult(HttpPayoutResult<DictListBean> result) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                // A null result or null data hides the spinner and leaves the categories on screen
                // unchanged.
                if (result != null && result.getData() != null) {
                    List<ChangeModel> changeModels = groupByCategory(result.getData());
                    if (AccountPayIncomeFragPresenter.this.firstLoad) {
                        view.showCategories(changeModels);
                    } else {
                        view.updateCategories(changeModels);
                    }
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

            @Override
            public void onLoaded(HttpPayoutResult<DictListBean> dictListBeanHttpPayoutResult) {
                handleResult(dictListBeanHttpPayoutResult);
            }
        });
    }

    /**
     * Groups items by category name, keeping the order in which each name first appears; for items
     * in categories A, B, A the result is [A: first and third item, B: second item]. Each group
     * created here starts with one item, so no group's dictList is ever empty.
     */
    private List<ChangeModel> groupByCategory(DictListBean body) {
        List<ChangeModel> changeModels = new ArrayList<>();
        // A null dictList gives null rather than an empty list, and the view ignores a null list.
        if (body.getDictList() == null) {
            return null;
        }
        for (DictListBean.DictBean dictBean : body.getDictList()) {
            boolean isAdd = false;
            // The first item always opens a new group, because there is nothing yet to compare it
            // with.
            if (changeModels.size() == 0) {
                ChangeModel changeModel = new ChangeModel();
                changeModel.categoryName = dictBean.getCategoryName();
                changeModel.dictList = new ArrayList<>();
                changeModel.dictList.add(dictBean);
                isAdd = true;
                changeModels.add(changeModel);
            } else {
                // Names are compared with TextUtils.equals, which treats two null names as equal.
                // Groups are unique by name, so at most one group can match.
                for (ChangeModel changeModel : changeModels) {
                    if (TextUtils.equals(dictBean.getCategoryName(), changeModel.categoryName)) {
                        isAdd = true;
                        changeModel.dictList.add(dictBean);

                    }
                }
            }

            // Items added to an existing group skip the creation step below, which otherwise makes
            // a new group for an unmatched name.
            if (isAdd) {
                continue;
            }

            ChangeModel changeModel = new ChangeModel();
            changeModel.categoryName = dictBean.getCategoryName();
            changeModel.dictList = new ArrayList<>();
            changeModel.dictList.add(dictBean);
            changeModels.add(changeModel);
        }

        return changeModels;


    }

    /**
     * Inner class: one category and its items. selected is set by the fragment to mark the
     * highlighted row, and dictList is shared with the grid adapter.
     */
    public class ChangeModel {
        public String categoryName;
        public boolean selected = false;
        public List<DictListBean.DictBean> dictList;

    }


    @Override
    public void start() {

    }

    @Override
    public void register(IView iView) {
        setView((AccountPayIncomeContract.IAccountPayIncomeFragView) iView);
    }
}
