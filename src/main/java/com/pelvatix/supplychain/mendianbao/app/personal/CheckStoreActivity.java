/*
 * Lists the signed-in user's shops and switches the current organisation to the tapped one.
 * onCreate reads the shop list from UserConfig once. It uses that same list as the adapter data
 * and for the click lookup, so a row position always maps to the shop drawn in that row. A tap
 * goes to onShopClicked. If the shop is already current, it just closes. Otherwise it runs
 * IUserService.switchOrg and closes with RESULT_OK on success.
 */
package com.pelvatix.supplychain.mendianbao.app.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.greendao.ShopBean;
import com.pelvatix.supplychain.base.greendao.UserBean;
import com.pelvatix.supplychain.base.provider.IUserService;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换门店: the user's shops; a tap switches the current org and closes with RESULT_OK, so the
 * caller reloads.
 */
@PageName("切换门店")
public class CheckStoreActivity extends BaseLoadActivity {

    /**
     * Looked up through the ARouter path "/auth/user" in onCreate; onShopClicked relies on it
     * having been set there.
     */
    private IUserService userService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_store);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("切换门店");
        toolbar.showLeft(v -> finish());
        userService = (IUserService) ARouter.getInstance().build("/auth/user").navigation();

        UserBean user = UserConfig.getUser();
        // A missing user or a missing shop list gives an empty list, so the screen shows
        // txt_store_empty instead of failing.
        List<ShopBean> shops = user == null || user.getShops() == null ? new ArrayList<>() : user.getShops();
        ListView listView = findView(R.id.list_store);
        listView.setEmptyView(findView(R.id.txt_store_empty));
        listView.setAdapter(new StoreAdapter(shops));
        listView.setOnItemClickListener((parent, view, position, id) -> onShopClicked(shops.get(position)));
    }

    private void onShopClicked(ShopBean shop) {
        // Tapping the shop that is already current closes without setting a result, so the caller
        // gets RESULT_CANCELED and does not reload.
        if (shop.getOrgID() == UserConfig.getOrgID()) {
            finish();
            return;
        }
        // The loading indicator shows on subscribe and hides when the chain ends by success, error
        // or disposal. The subscription is tied to getOwner()'s lifecycle, so no callback runs
        // once that scope has ended.
        userService.switchOrg(shop)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(d -> showLoading())
                .doFinally(this::hideLoading)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getOwner())))
                .subscribe(new DefaultObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean userBean) {
                        // The toast names the tapped shop, not anything from the returned
                        // UserBean.
                        showToast("已切换到" + shop.getOrgName());
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        showDialog(e);
                    }
                });
    }

    /**
     * One row per shop; the current shop is marked.
     */
    private class StoreAdapter extends CommonAdapter<ShopBean> {

        StoreAdapter(List<ShopBean> shops) {
            super(CheckStoreActivity.this, R.layout.item_check_store, shops);
        }

        @Override
        protected void convert(ViewHolder holder, ShopBean shop, int position) {
            holder.setText(R.id.txt_store_name, shop.getOrgName());
            holder.setText(R.id.txt_store_code, shop.getOrgCode());
            holder.setVisible(R.id.txt_store_current, shop.getOrgID() == UserConfig.getOrgID());
        }
    }
}
