/*
 * Shows a right-side popup filter panel for the distribution purchase group report. It builds tag
 * flows for date kind, type, audit status and checked state from fixed lists, and fills the house
 * flow and three supplier flows from two asynchronous requests started in the constructor. On OK,
 * each collect method reads the selected tag indexes of its flow and writes values, joined with
 * commas, into the request given through setRequest, which is then passed to the
 * OnSelectedListener. Reset writes default values into the same request and redraws the flows.
 * Which tags start out selected depends on each adapter's filter string, not on the request.
 */
package com.pelvatix.supplychain.report.distpuchasegroup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpRecords;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.supply.SupplyReq;
import com.pelvatix.supplychain.base.widget.BaseShadowPopupWindow;
import com.pelvatix.supplychain.report.R;
import com.pelvatix.supplychain.report.http.APIReportService;
import com.pelvatix.supplychain.report.http.ReportCallback;
import com.pelvatix.supplychain.report.model.distpurchasegroup.DistPurchaseGroupReq;
import com.pelvatix.supplychain.report.model.distpurchasegroup.OrgReq;
import com.pelvatix.supplychain.report.model.distpurchasegroup.OrgResp;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;
import com.pelvatix.supplychain.util.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.jessyan.autosize.utils.AutoSizeUtils;

import retrofit2.Call;

public class DistPurGroupSelectWindow extends BaseShadowPopupWindow implements View.OnClickListener {

    /**
     * Filled once by loadSupplies, split by supplier type; these are the lists backing the three
     * supplier adapters.
     */
    private List<ShopSupply> distributionSuppliers = new ArrayList<>();
    private List<ShopSupply> shopSuppliers = new ArrayList<>();
    private List<ShopSupply> supplierSuppliers = new ArrayList<>();

    private BaseLoadActivity activity;
    private View rootView;
    private TagFlowLayout houseFlow, dateFlow, typeFlow, auditStatusFlow,
            distributionFlow, supplierFlow, shopFlow, checkedFlow;
    private SelectAdapter dateAdapter;
    private List<SelectData> dateData;
    private SelectAdapter typeAdapter, auditStatusAdapter, checkedAdapter;
    private List<SelectData> typeData, auditStatusData, checkedData;
    private TagFlowAdapter houseAdapter;
    private SupplierAdapter distributionAdapter, supplierAdapter, shopAdapter;
    private OnSelectedListener onSelectedListener;
    /**
     * Owned by the caller and changed in place by the collect and reset methods; it must be set
     * before OK or reset is tapped.
     */
    private DistPurchaseGroupReq request;


    /**
     * The popup is 320dp wide and full height. It is focusable and outside-touchable with a
     * transparent background, so a tap outside it dismisses it.
     */
    DistPurGroupSelectWindow(BaseLoadActivity activity) {
        super(activity);
        this.activity = activity;
        this.rootView = View.inflate(activity, R.layout.window_dist_pur_group_select, null);
        setContentView(rootView);
        setWidth(AutoSizeUtils.dp2px(Utils.getContext(), 320));
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        setAnimationStyle(R.style.BaseRightAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initViews();
        // Both loads start here, each showing the activity's loading indicator and hiding it when
        // its own response arrives.
        loadHouses();
        loadSupplies();
    }

    private void initViews() {
        this.houseFlow = rootView.findViewById(R.id.flowlayout_house);
        this.dateFlow = rootView.findViewById(R.id.flowlayout_date);
        this.typeFlow = rootView.findViewById(R.id.flowlayout_type);
        auditStatusFlow = rootView.findViewById(R.id.flowlayout_audit_status);
        checkedFlow = rootView.findViewById(R.id.flowlayout_checked);
        distributionFlow = rootView.findViewById(R.id.flowlayout_distribution);
        supplierFlow = rootView.findViewById(R.id.flowlayout_supplier);
        shopFlow = rootView.findViewById(R.id.flowlayout_shop);
        rootView.findViewById(R.id.txt_reset_select).setOnClickListener(this);
        rootView.findViewById(R.id.txt_ok_select).setOnClickListener(this);
        initDateData();
        dateAdapter = new SelectAdapter(activity, dateData);
        // The date flow starts with value "0" selected, while the other fixed flows start with
        // nothing selected.
        dateAdapter.setFilter("0");
        dateFlow.setAdapter(dateAdapter);
        dateAdapter.notifyDataChanged();
        initTypeData();
        typeAdapter = new SelectAdapter(activity, typeData);
        typeAdapter.setFilter("");
        typeFlow.setAdapter(typeAdapter);
        typeAdapter.notifyDataChanged();
        initTypeData();
        typeAdapter = new SelectAdapter(activity, typeData);
        typeAdapter.setFilter("");
        typeFlow.setAdapter(typeAdapter);
        typeAdapter.notifyDataChanged();
        initAuditStatusData();
        auditStatusAdapter = new SelectAdapter(activity, auditStatusData);
        auditStatusAdapter.setFilter("");
        auditStatusFlow.setAdapter(auditStatusAdapter);
        auditStatusAdapter.notifyDataChanged();
        initCheckedData();
        checkedAdapter = new SelectAdapter(activity, checkedData);
        checkedAdapter.setFilter("");
        checkedFlow.setAdapter(checkedAdapter);
        checkedAdapter.notifyDataChanged();
    }

    /**
     * Values are strings that collectType parses into the integer request type, so they must stay
     * numeric.
     */
    private void initDateData() {
        dateData = new ArrayList<>();
        SelectData data1 = new SelectData();
        data1.name = "订货日";
        data1.value = "0";
        SelectData data2 = new SelectData();
        data2.name = "到货日";
        data2.value = "1";
        dateData.add(data1);
        dateData.add(data2);
    }

    private void initTypeData() {
        typeData = new ArrayList<>();
        SelectData data1 = new SelectData();
        data1.name = "出库";
        data1.value = "0";
        SelectData data2 = new SelectData();
        data2.name = "直发";
        data2.value = "1";
        SelectData data3 = new SelectData();
        data3.name = "直配";
        data3.value = "2";
        typeData.add(data1);
        typeData.add(data2);
        typeData.add(data3);
    }

    /**
     * These values are sent together as the bill status list, so they are codes rather than list
     * positions.
     */
    private void initAuditStatusData() {
        auditStatusData = new ArrayList<>();
        SelectData data1 = new SelectData();
        data1.name = "未审核";
        data1.value = "3";
        SelectData data2 = new SelectData();
        data2.name = "已审核";
        data2.value = "4";
        SelectData data3 = new SelectData();
        data3.name = "总部已接单";
        data3.value = "5";
        SelectData data4 = new SelectData();
        data4.name = "提交至WMS";
        data4.value = "13";
        auditStatusData.add(data1);
        auditStatusData.add(data2);
        auditStatusData.add(data3);
        auditStatusData.add(data4);
    }

    private void initCheckedData() {
        checkedData = new ArrayList<>();
        SelectData data1 = new SelectData();
        data1.name = "未处理";
        data1.value = "0";
        SelectData data2 = new SelectData();
        data2.name = "已处理";
        data2.value = "1";
        checkedData.add(data1);
        checkedData.add(data2);
    }

    /**
     * Fetches the houses for the user's group and organisation IDs, each sent as a string from
     * UserConfig.
     */
    private void loadHouses() {
        OrgReq orgReq = new OrgReq();
        orgReq.setGroupID(String.valueOf(UserConfig.getGroupID()));
        orgReq.setDistributionID(String.valueOf(UserConfig.getOrgID()));
        Call<HttpResult<HttpRecords<OrgResp>>> call = RetrofitServiceFactory.create(APIReportService.class)
                .getOrgMessage(orgReq, UserConfig.accessToken());
        activity.showLoading();
        call.enqueue(new ReportCallback<HttpRecords<OrgResp>>() {
            @Override
            public void onError(UseCaseException e) {
                if (activity.isActive()) {
                    activity.hideLoading();
                    activity.showDialog(e);
                }
            }

            @Override
            public void onSuccess(HttpResult<HttpRecords<OrgResp>> result) {
                // UI work is skipped once the activity is no longer active, so a late response
                // touches no dead views.
                if (activity.isActive()) {
                    activity.hideLoading();
                    if (result != null && result.getData() != null) {
                        // The adapter is created only on a non-empty response and with a null
                        // filter, so no house starts selected. Until it exists, the house flow has
                        // nothing to select.
                        houseAdapter = new TagFlowAdapter(activity, result.getData().getRecords());
                        houseFlow.setAdapter(houseAdapter);
                    }
                }
            }
        });
    }

    private void loadSupplies() {
        SupplyReq supplyReq = new SupplyReq();
        // Asks for active suppliers with authority "1" in the user's group.
        supplyReq.setIsActive(1);
        supplyReq.setAuthority("1");
        supplyReq.setGroupID(UserConfig.getGroupID());
        Call<HttpResult<HttpRecords<ShopSupply>>> call = RetrofitServiceFactory.create(APIReportService.class)
                .getSupplierAndOrgDemand(supplyReq, UserConfig.accessToken());
        activity.showLoading();
        call.enqueue(new ReportCallback<HttpRecords<ShopSupply>>() {
            @Override
            public void onError(UseCaseException e) {
                if (activity.isActive()) {
                    activity.hideLoading();
                    activity.showDialog(e);
                }
            }

            @Override
            public void onSuccess(HttpResult<HttpRecords<ShopSupply>> result) {
                if (activity.isActive()) {
                    if (result != null && result.getData() != null) {
                        activity.hideLoading();
                        // Sort suppliers into the three groups by their supplier type
                        for (ShopSupply supply : result.getData().getRecords()) {
                            // Records of any other supplier type are dropped. The lists are
                            // appended to, not cleared, which is correct only because this load
                            // runs once.
                            if (supply.getSupplierType() == 4) {
                                distributionSuppliers.add(supply);
                            } else if (supply.getSupplierType() == 14) {
                                shopSuppliers.add(supply);
                            } else if (supply.getSupplierType() == 24) {
                                supplierSuppliers.add(supply);
                            }
                        }
                        // Adapters are created even for empty groups, so all three exist together
                        // once a response has data; resetSelection relies on this when it checks
                        // only distributionAdapter.
                        distributionAdapter = new SupplierAdapter(activity, distributionSuppliers);
                        distributionFlow.setAdapter(distributionAdapter);
                        supplierAdapter = new SupplierAdapter(activity, supplierSuppliers);
                        supplierFlow.setAdapter(supplierAdapter);
                        shopAdapter = new SupplierAdapter(activity, shopSuppliers);
                        shopFlow.setAdapter(shopAdapter);
                    } else {
                        // The indicator is hidden on this branch too, so an empty response does
                        // not leave it spinning.
                        activity.hideLoading();
                    }
                }
            }
        });
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public void setRequest(DistPurchaseGroupReq request) {
        this.request = request;
    }

    /**
     * With no listener, OK only dismisses the popup, and the request is left unchanged.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_reset_select) {
            resetSelection();
        } else if (v.getId() == R.id.txt_ok_select) {
            if (onSelectedListener != null) {
                // Each collect method writes its own request field, so their order does not affect
                // the result.
                collectHouseIds();
                collectType();
                collectAgentRules();
                collectBillStatus();
                collectIsChecked();
                collectSupplierIds();
                onSelectedListener.onSelected(request);
            }
            dismiss();
        }
    }

    /**
     * Maps the selected tag indexes to house org IDs; for example, if the tags for org IDs 11 and
     * 15 are selected, the result is "11,15", and nothing selected gives "".
     */
    private void collectHouseIds() {
        if (CommonUitls.isCollectionEmpty(houseFlow.getSelectedList())) {
            request.setHouseIDs("");
        } else {
            StringJoiner sj = new StringJoiner(",");
            for (Integer i : houseFlow.getSelectedList()) {
                OrgResp orgResp = (OrgResp) houseAdapter.getItem(i);
                sj.add(orgResp.getOrgID());
            }
            request.setHouseIDs(sj.toString());
        }
    }

    /**
     * Only one value is kept: the last index the selected set yields wins, and nothing selected
     * leaves "0". For example, choosing the second date tag gives value "1", so the type is 1.
     */
    private void collectType() {
        String value = "0";
        Set<Integer> set = dateFlow.getSelectedList();
        Iterator<Integer> it = set.iterator();
        while (it.hasNext()) {
            int index = it.next();
            SelectData selectData = (SelectData) dateAdapter.getItem(index);
            value = selectData.value;
        }
        // parseInt is safe here only because every date value is a numeric string.
        request.setType(Integer.parseInt(value));
    }

    /**
     * Joins the values of the selected type tags; selecting the first and third gives "0,2", in
     * the order the selected set yields them.
     */
    private void collectAgentRules() {
        if (CommonUitls.isCollectionEmpty(typeFlow.getSelectedList())) {
            request.setAgentRules("");
        } else {
            StringJoiner sj = new StringJoiner(",");
            for (Integer i : typeFlow.getSelectedList()) {
                SelectData selectData = (SelectData) typeAdapter.getItem(i);
                sj.add(selectData.value);
            }
            request.setAgentRules(sj.toString());
        }
    }

    /**
     * Selecting the second and fourth audit tags gives "4,13"; nothing selected gives "".
     */
    private void collectBillStatus() {
        if (CommonUitls.isCollectionEmpty(auditStatusFlow.getSelectedList())) {
            request.setBillStatus("");
        } else {
            StringJoiner sj = new StringJoiner(",");
            for (Integer i : auditStatusFlow.getSelectedList()) {
                SelectData selectData = (SelectData) auditStatusAdapter.getItem(i);
                sj.add(selectData.value);
            }
            request.setBillStatus(sj.toString());
        }
    }

    /**
     * As in collectType, the last selected index wins, but the default here is "", so no choice
     * leaves the field empty.
     */
    private void collectIsChecked() {
        String value = "";
        Set<Integer> set = checkedFlow.getSelectedList();
        Iterator<Integer> it = set.iterator();
        while (it.hasNext()) {
            int index = it.next();
            SelectData selectData = (SelectData) dateAdapter.getItem(index);
            value = selectData.value;
        }
        request.setIsChecked(value);
    }

    /**
     * Merges the supplier IDs from all three flows into one list, distribution first, then
     * supplier, then shop. For example, distribution ID 8 and shop ID 21 give "8,21".
     */
    private void collectSupplierIds() {
        StringJoiner sj = new StringJoiner(",");
        if (!CommonUitls.isCollectionEmpty(distributionFlow.getSelectedList())) {
            for (Integer i : distributionFlow.getSelectedList()) {
                ShopSupply shopSupply = (ShopSupply) distributionAdapter.getItem(i);
                sj.add(String.valueOf(shopSupply.getSupplierID()));
            }
        }
        if (!CommonUitls.isCollectionEmpty(supplierFlow.getSelectedList())) {
            for (Integer i : supplierFlow.getSelectedList()) {
                ShopSupply shopSupply = (ShopSupply) supplierAdapter.getItem(i);
                sj.add(String.valueOf(shopSupply.getSupplierID()));
            }
        }
        if (!CommonUitls.isCollectionEmpty(shopFlow.getSelectedList())) {
            for (Integer i : shopFlow.getSelectedList()) {
                ShopSupply shopSupply = (ShopSupply) shopAdapter.getItem(i);
                sj.add(String.valueOf(shopSupply.getSupplierID()));
            }
        }
        // An empty joiner means no supplier tag was selected in any flow.
        if(TextUtils.isEmpty(sj.toString())){
            request.setSupplierIDs("");
        }else {
            Log.e("http","joiner:"+sj.toString());
            request.setSupplierIDs(sj.toString());
        }
    }

    /**
     * These reset values match the initial ones: date "0" and all other fields empty. The house
     * and supplier adapters are reset only when their loads have created them.
     */
    private void resetSelection() {
        request.setAgentRules("");
        request.setType(0);
        request.setHouseIDs("");
        request.setBillStatus("");
        request.setIsChecked("");
        request.setSupplierIDs("");
        // Setting a filter and calling notifyDataChanged makes the flow redraw its tags and ask
        // setSelected again, so the defaults shown match the values just written to the request.
        typeAdapter.setFilter("");
        typeAdapter.notifyDataChanged();
        // The date flow goes back to its first option, matching the type 0 written above.
        dateAdapter.setFilter("0");
        dateAdapter.notifyDataChanged();
        if (houseAdapter != null) {
            houseAdapter.setFilter("");
            houseAdapter.notifyDataChanged();
        }
        auditStatusAdapter.setFilter("");
        auditStatusAdapter.notifyDataChanged();
        checkedAdapter.setFilter("");
        checkedAdapter.notifyDataChanged();
        if (distributionAdapter != null) {
            distributionAdapter.setFilter("");
            distributionAdapter.notifyDataChanged();
            supplierAdapter.setFilter("");
            supplierAdapter.notifyDataChanged();
            shopAdapter.setFilter("");
            shopAdapter.notifyDataChanged();
        }
    }

    /**
     * Shows house records by org name and preselects them by org ID through the filter.
     */
    private static class TagFlowAdapter extends TagAdapter {
        private LayoutInflater inflater;
        private String filter;

        TagFlowAdapter(Context context, List<OrgResp> list) {
            super(list);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(FlowLayout parent, int position, Object s) {
            return getItemView(parent, position, (OrgResp) s);
        }

        public View getItemView(FlowLayout parent, int position, OrgResp value) {
            TextView tv = (TextView) inflater.inflate(R.layout.item_supply_flow, parent, false);
            tv.setText(value.getOrgName());
            return tv;
        }

        public void setFilter(String filter) {
            this.filter = filter;
        }

        @Override
        public boolean setSelected(int position, Object s) {
            return isItemSelected(position, (OrgResp) s);
        }

        /**
         * A tag starts selected only when the filter is non-null, contains the item's ID, and does
         * not have as many comma-separated parts as there are items. A filter that lists every
         * item therefore selects none of them, and a null filter also selects none.
         */
        public boolean isItemSelected(int position, OrgResp value) {
            if (filter == null || filter.split(",").length != getCount()) {
                if (filter != null && filter.contains(String.valueOf(value.getOrgID()))) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Shows suppliers by name and preselects them by supplier ID, using the same filter rule as
     * the house adapter.
     */
    private static class SupplierAdapter extends TagAdapter {
        private LayoutInflater inflater;
        private String filter;

        SupplierAdapter(Context context, List<ShopSupply> list) {
            super(list);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(FlowLayout parent, int position, Object s) {
            return getItemView(parent, position, (ShopSupply) s);
        }

        public View getItemView(FlowLayout parent, int position, ShopSupply value) {
            TextView tv = (TextView) inflater.inflate(R.layout.item_supply_flow, parent, false);
            tv.setText(value.getSupplierName());
            return tv;
        }

        public void setFilter(String filter) {
            this.filter = filter;
        }

        @Override
        public boolean setSelected(int position, Object s) {
            return isItemSelected(position, (ShopSupply) s);
        }

        /**
         * For example, with three suppliers and filter "8", the supplier with ID 8 starts
         * selected, while a three-part filter selects none.
         */
        public boolean isItemSelected(int position, ShopSupply value) {
            if (filter == null || filter.split(",").length != getCount()) {
                if (filter != null && filter.contains(String.valueOf(value.getSupplierID()))) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Shows the fixed options by name and preselects them by value.
     */
    private static class SelectAdapter extends TagAdapter {
        private LayoutInflater inflater;
        private String filter;

        SelectAdapter(Context context, List<SelectData> list) {
            super(list);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(FlowLayout parent, int position, Object s) {
            return getItemView(parent, position, (SelectData) s);
        }

        public View getItemView(FlowLayout parent, int position, SelectData value) {
            TextView tv = (TextView) inflater.inflate(R.layout.item_supply_flow, parent, false);
            tv.setText(value.name);
            return tv;
        }

        public void setFilter(String filter) {
            this.filter = filter;
        }

        @Override
        public boolean setSelected(int position, Object s) {
            return isItemSelected(position, (SelectData) s);
        }

        /**
         * With the two date options and filter "0", the split gives one part, which is not 2, and
         * "0" contains "0", so the first option is selected. An empty filter contains neither
         * value, so nothing is selected.
         */
        public boolean isItemSelected(int position, SelectData value) {
            if (filter == null || filter.split(",").length != getCount()) {
                if (filter != null && filter.contains(String.valueOf(value.value))) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * name is the tag text, and value is what the collect methods write into the request.
     */
    private class SelectData {
        public String name;
        public String value;
    }

    /**
     * Receives the same request object that setRequest supplied, after the collect methods have
     * filled it in.
     */
    public interface OnSelectedListener {
        void onSelected(DistPurchaseGroupReq request);
    }
}
