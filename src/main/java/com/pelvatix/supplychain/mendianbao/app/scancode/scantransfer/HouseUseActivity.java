/*
 * Lists the current organisation's houses for choosing the use-warehouse of a transfer-out
 * voucher. A one-shot query loads them into two parallel lists, and the ArrayAdapter shows the
 * name list. A tap resolves the house by position, checks its opening-balance flag, posts it as a
 * sticky HouseUseEvent and closes. Nothing is returned through setResult.
 */
package com.pelvatix.supplychain.mendianbao.app.scancode.scantransfer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.HouseUseEvent;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks the use-warehouse (领用仓库) of a transfer-out voucher from the current shop's houses. The
 * choice goes back as a sticky HouseUseEvent.
 */
@PageName("选择领用仓库")
public class HouseUseActivity extends BaseLoadActivity {

    /**
     * Kept index-aligned with houseNames. Both are cleared and refilled together, so a list
     * position maps directly to its house.
     */
    private final List<UserOrg> houses = new ArrayList<>();
    private final List<String> houseNames = new ArrayList<>();
    /**
     * Wraps houseNames itself, so changing that list and calling notifyDataSetChanged is enough to
     * refresh the view.
     */
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_use);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("选择领用仓库");
        toolbar.showLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = findView(R.id.list_view);
        // The empty view shows both before loading finishes and when the query returns no houses.
        listView.setEmptyView(findView(R.id.txt_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, houseNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onHouseSelected(houses.get(position));
            }
        });
        loadHouses();
    }

    private void loadHouses() {
        UserInfo userInfo = new UserInfo();
        userInfo.setIsActive(1);
        userInfo.setOrgDuty("store");
        // Children of the logged-in organisation only; the page size of -1 and the type IDs are
        // passed to the query as they stand.
        userInfo.setParentID(UserConfig.getOrgID());
        userInfo.setOrgTypeIDs("7,8,9,10,11,12");
        userInfo.setPageSize(-1);
        showLoading();
        HomeRepository.getInstance().queryOrgList(userInfo, new Callback<List<UserOrg>>() {
            @Override
            public void onLoaded(List<UserOrg> result) {
                // The callback can arrive after the screen is gone; returning early keeps it from
                // touching the adapter or the loading state.
                if (!isActive()) return;
                hideLoading();
                houses.clear();
                houseNames.clear();
                // A null result is treated like an empty one: the lists stay cleared and the empty
                // view appears.
                if (result != null) {
                    for (UserOrg org : result) {
                        houses.add(org);
                        houseNames.add(org.getOrgName());
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(UseCaseException e) {
                if (!isActive()) return;
                hideLoading();
                showDialog(e);
            }
        });
    }

    private void onHouseSelected(UserOrg org) {
        // As in the voucher screen's own pickers, a house needs a confirmed opening balance.
        if (!TextUtils.equals(org.getIsOpeningBalance(), "1")) {
            showToast("该部门没有确认过期初");
            return;
        }
        // Sticky, so the voucher screen gets the house even if it registers with EventBus only
        // after this screen finishes.
        EventBus.getDefault().postSticky(new HouseUseEvent(org));
        finish();
    }
}
