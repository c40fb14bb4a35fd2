/*
 * Lists delivered goods to check for one supplier, one date, one date type and one status tab.
 * Every change of these goes through load(), which asks the presenter for the list and does
 * nothing until a supplier is set. On start, the supplier list is fetched and the first supplier
 * is chosen, which triggers the first load. Toolbar search text is passed to the presenter. The
 * presenter's answers, the full list or the search result, both replace the adapter data and
 * toggle the empty text.
 */
package com.pelvatix.supplychain.mendianbao.app.shopcheck.list;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.supply.SupplyReq;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.ShopCheckIn;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.widget.MainOnVoiceClickListener;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Delivered goods to check in (验货) from one supplier on one day, by state (待验货, 已验货, 差异),
 * with search.
 */
@PageName("验货")
public class ShopCheckListActivity extends BaseLoadActivity implements View.OnClickListener,
        ShopCheckListContract.IShopListView {

    /**
     * STATUS[i] is the status sent for the tab STATUS_TABS[i], so the two arrays must keep the
     * same order and length.
     */
    private static final String[] STATUS = {"0", "1", "2"};
    private static final int[] STATUS_TABS = {R.id.txt_status_todo, R.id.txt_status_done, R.id.txt_status_diff};
    /**
     * The first entry is the default date type. The chosen string is passed to the presenter as it
     * is.
     */
    private static final List<String> DATE_TYPES = Arrays.asList("发货日", "订货日");

    private ShopCheckListContract.IShopListPresenter presenter;
    private ShopCheckListAdapter adapter;
    private Toolbar toolbar;
    private TextView supplyText;
    private TextView dateText;
    private TextView dateTypeText;
    private TextView emptyText;
    private SingleSelectWindow<ShopSupply> supplyWindow;
    private SingleSelectWindow<String> dateTypeWindow;
    private DateWindow dateWindow;
    /**
     * Cached after the first successful fetch; later taps on the supplier row reuse it without a
     * new request.
     */
    private List<ShopSupply> supplies;
    /**
     * Null until the first supplier is picked. While null, load() returns early and no list is
     * requested.
     */
    private ShopSupply supply;
    /**
     * Starts as today. It is shown as yyyy.MM.dd and sent to the presenter as yyyyMMdd.
     */
    private Date date = new Date();
    private String dateType = DATE_TYPES.get(0);
    private String status = STATUS[0];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_check_list);
        toolbar = findView(R.id.toolbar);
        toolbar.setTitle("验货");
        toolbar.showLeft(this);
        toolbar.showSearch();
        toolbar.setOnVoiceClickListener(new MainOnVoiceClickListener(this));
        toolbar.getSearchView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typed text reaches the presenter only while the search bar is showing.
                if (toolbar.isShowSearch()) {
                    presenter.searchGoods(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        toolbar.setOnSearchbarChangeListener(new Toolbar.OnSearchbarChangeListener() {
            @Override
            public void onChange(boolean isShowing) {
                // Showing or hiding the search bar resets the filter with an empty query, so the
                // full list comes back.
                presenter.searchGoods("");
            }
        });
        supplyText = findView(R.id.txt_supply_name);
        dateText = findView(R.id.txt_date);
        dateTypeText = findView(R.id.txt_date_type);
        emptyText = findView(R.id.txt_empty);
        setOnClickListener(R.id.rLayout_supply, this);
        setOnClickListener(R.id.rLayout_date, this);
        setOnClickListener(R.id.txt_date_type, this);
        for (int tab : STATUS_TABS) {
            setOnClickListener(tab, this);
        }
        ListView listView = findView(R.id.list_view);
        adapter = new ShopCheckListAdapter(this, new ArrayList<ShopCheckIn>());
        // The adapter's status is set before any data arrives, so rows are drawn for the starting
        // tab.
        adapter.setCheckStatus(status);
        adapter.setOnItemChangeListener(new ShopCheckListAdapter.OnItemChangeListener() {
            @Override
            public void onItemClick(int position, ShopCheckIn item) {
            }

            @Override
            public void onCheckChanged(int position, boolean isChecked) {
                // Tick changes are stored in the adapter only. Row clicks do nothing.
                adapter.setItemChecked(position, isChecked);
            }
        });
        listView.setAdapter(adapter);
        dateText.setText(CalendarUtils.formatDate(date, "yyyy.MM.dd"));
        dateTypeText.setText(dateType);
        showTabs();

        presenter = new ShopCheckListPresenter();
        presenter.register(this);
        // Date and date type are handed to the presenter before start, so its first load uses
        // them. The supplier follows once the supplier fetch finishes.
        presenter.setDate(CalendarUtils.formatDate(date, "yyyyMMdd"));
        presenter.setDateType(dateType);
        presenter.start();
        // With pick false, a successful fetch selects the first supplier when none is set, and
        // that starts the first load.
        loadSupplies(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            onBackPressed();
        } else if (id == R.id.rLayout_supply) {
            loadSupplies(true);
        } else if (id == R.id.rLayout_date) {
            showDateWindow();
        } else if (id == R.id.txt_date_type) {
            showDateTypes();
        } else {
            // Maps the tapped tab to its status by index, recolors the tabs and reloads. For
            // example, tapping txt_status_diff at index 2 sets status "2".
            for (int i = 0; i < STATUS_TABS.length; i++) {
                if (id == STATUS_TABS[i]) {
                    status = STATUS[i];
                    showTabs();
                    load();
                }
            }
        }
    }

    private void showTabs() {
        for (int i = 0; i < STATUS_TABS.length; i++) {
            // The tab whose status matches the current one gets the first color; the others get
            // the second.
            setTextColor(STATUS_TABS[i], STATUS[i].equals(status) ? Color.parseColor("#3A8EE6") : Color.parseColor("#666666"));
        }
    }

    private void load() {
        if (supply == null) return;
        // The adapter's status is updated before the request, so the rows that come back are drawn
        // for the new tab.
        adapter.setCheckStatus(status);
        presenter.loadList("", status, true);
    }

    /**
     * The suppliers of the shop; the first one is chosen when none is yet.
     */
    private void loadSupplies(final boolean pick) {
        // A cached list skips the request and opens the picker at once, whatever the value of
        // pick.
        if (!CommonUitls.isCollectionEmpty(supplies)) {
            showSupplies();
            return;
        }
        SupplyReq req = new SupplyReq();
        req.setIsActive(1);
        req.setPageNo(-1);
        req.setDemandID(UserConfig.getOrgID());
        req.setSupplierID(0L);
        showLoading();
        HomeRepository.getInstance().getShopSupplyList(req, false, new Callback<List<ShopSupply>>() {
            @Override
            public void onLoaded(List<ShopSupply> data) {
                if (!isActive()) return;
                hideLoading();
                if (CommonUitls.isCollectionEmpty(data)) {
                    showToast("没有获取到供应商列表");
                    return;
                }
                supplies = data;
                // A user tap shows the picker once the list arrives. The start-up call instead
                // picks the first supplier, but only if none was chosen meanwhile.
                if (pick) {
                    showSupplies();
                } else if (supply == null) {
                    selectSupply(data.get(0));
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (!isActive()) return;
                hideLoading();
                showDialog(e);
            }
        });
    }

    /**
     * Sets the field, the text and the presenter's supplier before loading, so load() sees a
     * non-null supply.
     */
    private void selectSupply(ShopSupply selected) {
        supply = selected;
        supplyText.setText(selected.getSupplierName());
        presenter.setSupply(selected);
        load();
    }

    private void showSupplies() {
        // The window is built once over the cached list and reused; only its selected mark is
        // refreshed each time.
        if (supplyWindow == null) {
            supplyWindow = new SingleSelectWindow<>(this, supplies, new SingleSelectWindow.ContentWarpper<ShopSupply>() {
                @Override
                public String getName(ShopSupply obj) {
                    return obj.getSupplierName();
                }
            });
            supplyWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<ShopSupply>() {
                @Override
                public void onSelected(ShopSupply selected) {
                    selectSupply(selected);
                }
            });
        }
        supplyWindow.setSelected(supply);
        supplyWindow.showAsDropDownFix(supplyText, Gravity.END);
    }

    private void showDateTypes() {
        if (dateTypeWindow == null) {
            dateTypeWindow = new SingleSelectWindow<>(this, DATE_TYPES, new SingleSelectWindow.ContentWarpper<String>() {
                @Override
                public String getName(String obj) {
                    return obj;
                }
            });
            dateTypeWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<String>() {
                @Override
                public void onSelected(String selected) {
                    dateType = selected;
                    dateTypeText.setText(selected);
                    presenter.setDateType(selected);
                    load();
                }
            });
        }
        dateTypeWindow.setSelected(dateType);
        dateTypeWindow.showAsDropDownFix(dateTypeText, Gravity.END);
    }

    private void showDateWindow() {
        if (dateWindow == null) {
            dateWindow = new DateWindow(this);
            dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Every dismissal reads the calendar back and reloads, even if the date did
                    // not change.
                    date = dateWindow.getSelectCalendar();
                    dateText.setText(CalendarUtils.formatDate(date, "yyyy.MM.dd"));
                    presenter.setDate(CalendarUtils.formatDate(date, "yyyyMMdd"));
                    load();
                }
            });
        }
        // The window opens on the current date.
        dateWindow.setCalendar(date);
        dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void showList(List<ShopCheckIn> in) {
        // A full load and a search result are displayed the same way.
        showSearchResult(in);
    }

    @Override
    public void showSearchResult(List<ShopCheckIn> data) {
        adapter.setDatas(data);
        // The empty text shows for a null or empty list and is hidden otherwise.
        emptyText.setVisibility(CommonUitls.isCollectionEmpty(data) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search bar and only leaves the screen when no search is
        // showing.
        if (toolbar.isShowSearch()) {
            toolbar.hideSearchBar();
        } else {
            super.onBackPressed();
        }
    }
}
