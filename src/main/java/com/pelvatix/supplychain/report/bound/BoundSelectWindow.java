/*
 * A right-side popup filter form that builds a BoundReq for the bound report from several inputs:
 * a month picker, a goods selection made on another screen, a tag list of stalls and two
 * stock-limit checkboxes. The goods screen answers with a sticky AddGoodsEvent. That event is
 * received only while the popup is registered on EventBus, which happens in showAtLocation and is
 * undone in dismiss. The month picker and the goods event write straight into the working request.
 * The OK button adds the stall IDs and the stock-limit code, then hands the request to the
 * listener.
 */
package com.pelvatix.supplychain.report.bound;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.event.AddGoodsEvent;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.widget.BaseShadowPopupWindow;
import com.pelvatix.supplychain.report.MonthPicker;
import com.pelvatix.supplychain.report.R;
import com.pelvatix.supplychain.report.model.BoundReq;
import com.pelvatix.supplychain.report.source.ReportHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;
import com.pelvatix.supplychain.util.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

class BoundSelectWindow extends BaseShadowPopupWindow implements View.OnClickListener {

    private CheckBox cbStockLimit1;
    private CheckBox cbStockLimit2;
    private TextView txtDate;
    private MonthPicker datePicker;
    private TextView txtGoods;
    private TagFlowLayout flowLayout;

    private OnSelectedListener listener;
    private StallFlowAdapter stallAdapter;
    private BaseLoadActivity activity;
    /**
     * The form's working request, replaced with a fresh default on each reset; any listener keeps
     * the object it was given.
     */
    private BoundReq req;

    BoundSelectWindow(BaseLoadActivity activity) {
        super(activity);

        this.activity = activity;
        View rootView = View.inflate(activity, R.layout.window_balance_select, null);
        setContentView(rootView);
        // 320 dp wide and full height, shown with the right-side animation style.
        setWidth(AutoSizeUtils.dp2px(Utils.getContext(), 320.0F));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setAnimationStyle(R.style.BaseRightAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Views must be looked up before loadStalls and resetForm use them, and resetForm creates
        // req, which the date listener writes to.
        initViews(rootView);
        loadStalls();
        resetForm();
    }

    private void initViews(View rootView) {
        flowLayout = rootView.findViewById(R.id.flowlayout_house);
        txtDate = rootView.findViewById(R.id.txt_date);
        txtGoods = rootView.findViewById(R.id.txt_goods);
        datePicker = rootView.findViewById(R.id.picker_date);
        datePicker.setSelectListener(new MonthPicker.DateSelectListener() {
            @Override
            public void onDateSelected(int year, int month) {
                // The month is zero-padded, so month 3 shows as the year followed by ".03".
                txtDate.setText(String.format(Locale.getDefault(), "%d.%02d", year, month));
                req.setYearID(year);
                req.setMonth(month);
            }
        });

        rootView.findViewById(R.id.llayout_goods).setOnClickListener(this);
        rootView.findViewById(R.id.txt_reset_select).setOnClickListener(this);
        rootView.findViewById(R.id.txt_ok_select).setOnClickListener(this);

        cbStockLimit1 = rootView.findViewById(R.id.cb_stockLimit1);
        cbStockLimit2 = rootView.findViewById(R.id.cb_stockLimit2);
    }

    private void fillForm(BoundReq req) {
        // Both checkboxes are always cleared here, whatever stock limit the request holds.
        cbStockLimit1.setChecked(false);
        cbStockLimit2.setChecked(false);

        String goodsIds = req.getGoodsIDs();
        if (TextUtils.isEmpty(goodsIds)) {
            txtGoods.setText("全部品项");
        } else {
            // The label counts comma-separated IDs, so "5,8,9" gives a selected count of 3.
            int len = goodsIds.split(",").length;
            txtGoods.setText(len == 0 ? "全部品项" : "已选 " + len + " 种品项");
        }

        // The month is written without padding and then read back with the "yyyy.MM" pattern to
        // set the picker's calendar.
        txtDate.setText(String.format(Locale.getDefault(), "%d.%d", req.getYearID(), req.getMonth()));
        datePicker.setCalendar(CalendarUtils.getCalendar(txtDate.getText().toString(), "yyyy.MM"));

        // The adapter may not exist yet, because the stall list can still be loading.
        if (stallAdapter != null) {
            stallAdapter.setSelectedIds("");
            stallAdapter.notifyDataChanged();
        }
    }

    private void resetForm() {
        req = BoundReq.getDefault();
        // Stock limit "3" is the same code the OK button sends when neither checkbox is ticked.
        req.setDemandType("0");
        req.setStockLimit("3");
        fillForm(req);
    }

    public void loadStalls() {
        // Without stalls, only the user's own organization is shown, built at once without a
        // request.
        if (!UserConfig.isExistStall()) {
            List<UserOrg> _orgs = new ArrayList<>();
            UserOrg org = new UserOrg();
            org.setOrgID(UserConfig.getOrgID());
            org.setOrgName(UserConfig.getOrgName());
            _orgs.add(org);

            stallAdapter = new StallFlowAdapter(activity, _orgs);
            flowLayout.setAdapter(stallAdapter);
            stallAdapter.setSelectedIds("");
            stallAdapter.notifyDataChanged();

            return;
        }

        // Request filter: active orgs with store duty under the current org, limited to the listed
        // org type IDs, with page size -1 sent as given.
        UserInfo userInfo = new UserInfo();
        userInfo.setIsActive(1);
        userInfo.setOrgDuty("store");
        userInfo.setParentID(UserConfig.getOrgID());
        userInfo.setOrgTypeIDs("7,8,9,10,11,12");
        userInfo.setHouseAuthority(UserConfig.isHouseAuthority() ? "1" : "");
        userInfo.setPageSize(-1);

        activity.showLoading();
        ReportHomeSource.create().queryUserOrgs(userInfo, new Callback() {
            public void onStallsLoaded(List<UserOrg> orgs) {
                if (!activity.isActive()) {
                    return;
                }
                activity.hideLoading();

                // A null list leaves any earlier adapter and tags unchanged.
                if (orgs == null) {
                    return;
                }

                List<UserOrg> _orgs = CommonUitls.copyList(orgs);

                UserOrg org = new UserOrg();
                org.setOrgID(UserConfig.getOrgID());
                org.setOrgName(UserConfig.getOrgName());
                // The user's own organization is added as the last tag, after the loaded stalls.
                _orgs.add(org);

                stallAdapter = new StallFlowAdapter(activity, _orgs);
                flowLayout.setAdapter(stallAdapter);
                stallAdapter.setSelectedIds("");
                stallAdapter.notifyDataChanged();
            }

            @Override
            public void onError(UseCaseException e) {
                if (activity.isActive()) {
                    activity.hideLoading();
                    activity.showDialog(e);
                }
            }

            @Override
            public void onLoaded(Object data) {
                // The base callback delivers untyped data, which is cast to an org list here.
                onStallsLoaded((List<UserOrg>) data);
            }
        });
    }

    void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Matches the registration in showAtLocation, so events are not received while the popup
        // is hidden.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.llayout_goods) {
            // Opens the goods picker screen; the selection comes back as an AddGoodsEvent handled
            // by onEvent.
            ARouter.getInstance().build("/main/GoodsActivity")
                    .withString("type", "inventory")
                    .navigation();
        } else if (view.getId() == R.id.txt_reset_select) {
            resetForm();
        } else if (view.getId() == R.id.txt_ok_select) {
            dismiss();

            if (listener != null) {
                // No selected tags sends empty house IDs. Otherwise tag positions map to org IDs,
                // for example positions 0 and 2 give the first and third orgs' IDs joined by a
                // comma.
                if (CommonUitls.isCollectionEmpty(flowLayout.getSelectedList())) {
                    req.setHouseIDs("");
                } else {
                    StringJoiner joiner = new StringJoiner(",");
                    for (int i : flowLayout.getSelectedList()) {
                        joiner.add(((UserOrg) stallAdapter.getItem(i)).getOrgID() + "");
                    }
                    req.setHouseIDs(joiner.toString());
                }

                // Checkbox codes: both ticked gives "4", only the first gives "1", only the second
                // gives "2", neither gives "3".
                if (cbStockLimit1.isChecked() && cbStockLimit2.isChecked()) {
                    req.setStockLimit("4");
                } else if (cbStockLimit1.isChecked() && !cbStockLimit2.isChecked()) {
                    req.setStockLimit("1");
                } else if (!cbStockLimit1.isChecked() && cbStockLimit2.isChecked()) {
                    req.setStockLimit("2");
                } else {
                    req.setStockLimit("3");
                }

                listener.onSelected(req);
            }
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(AddGoodsEvent event) {
        // Removing the sticky event stops it from being delivered again the next time the popup
        // registers.
        EventBus.getDefault().removeStickyEvent(event);

        Collection<Goods> goodsList = event.getGoodsList();

        if (CommonUitls.isCollectionEmpty(goodsList)) {
            txtGoods.setText("全部品项");
            req.setGoodsIDs("");
        } else {
            // The label shows how many goods were picked, and their IDs are joined with commas
            // into the request.
            txtGoods.setText(String.format(Locale.getDefault(), "已选 %d 种品项", goodsList.size()));

            StringJoiner joiner = new StringJoiner(",");
            for (Goods goods : goodsList) {
                joiner.add(String.valueOf(goods.getGoodsID()));
            }
            req.setGoodsIDs(joiner.toString());
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Registering after showing delivers any sticky goods event posted while the popup was
        // closed.
        EventBus.getDefault().register(this);
    }


    /**
     * Receives the filled request when OK is pressed.
     */
    public interface OnSelectedListener {
        void onSelected(BoundReq req);
    }

    /**
     * 档口标签列表适配器
     */
    private static class StallFlowAdapter extends TagAdapter {

        private LayoutInflater inflater;

        /**
         * Comma-separated org IDs that decide which tags start selected.
         */
        private String selectedIds;

        StallFlowAdapter(Context context, List<UserOrg> list) {
            super(list);
            inflater = LayoutInflater.from(context);
        }

        public void setSelectedIds(String selectedIds) {
            this.selectedIds = selectedIds;
        }

        @Override
        public View getView(FlowLayout parent, int position, Object o) {
            return inflateView(parent, position, (UserOrg) o);
        }

        @Override
        public boolean setSelected(int position, Object o) {
            return isOrgSelected(position, (UserOrg) o);
        }

        public View inflateView(FlowLayout parent, int position, UserOrg org) {
            TextView view = (TextView) inflater.inflate(R.layout.item_supply_flow, parent, false);
            // The tag text is the name of the org at this position in the adapter's list.
            view.setText(((UserOrg) getItem(position)).getOrgName());
            return view;
        }

        public boolean isOrgSelected(int position, UserOrg org) {
            // Every caller in this class sets an empty string, and an empty string contains no org
            // ID, so no tag starts selected.
            if (this.selectedIds == null || selectedIds.split(",").length != getCount()) {
                return this.selectedIds != null && selectedIds.contains(String.valueOf(org.getOrgID()));
            }
            return false;
        }

    }
}
