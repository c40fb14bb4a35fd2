/*
 * Lists the shop's employees from the shop host and opens the rights screen for a tapped one.
 * load() calls queryEmployees with the group, shop and access token from UserConfig, and the reply
 * fills EmployeeAdapter. It runs on create and again on every restart. The tapped employee's id,
 * name, role ids and unticked right ids go to EmpRightActivity as extras under the keys that
 * screen reads.
 */
package com.pelvatix.supplychain.mendianbao.app.employee;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.employee.rightEmp.EmpRightActivity;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ShopCallback;
import com.pelvatix.supplychain.mendianbao.model.ShopResult;
import com.pelvatix.supplychain.mendianbao.model.emp.EmployeeRes;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's employees (module "employee"); an employee opens his roles and rights.
 */
@PageName("店员管理")
public class EmployeeActivity extends BaseLoadActivity implements View.OnClickListener {
    private EmployeeAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("店员管理");
        toolbar.showLeft(this);
        ListView listView = findView(R.id.list_employee);
        listView.setEmptyView(findView(R.id.empty_tips));
        adapter = new EmployeeAdapter();
        listView.setAdapter(adapter);
        // The employee is taken from the adapter at the tapped position; the extras' keys must
        // match those EmpRightActivity reads in onCreate.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            EmployeeRes employee = adapter.getItem(position);
            Intent intent = new Intent(this, EmpRightActivity.class);
            intent.putExtra("empID", employee.getEmpID());
            intent.putExtra("empName", employee.getEmpName());
            intent.putExtra("roleIDs", employee.getRoleIDs());
            intent.putExtra("notCheckedRightIDs", employee.getNotCheckedRightIDs());
            startActivity(intent);
        });
        load();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // roles may have changed on the rights screen
        load();
    }

    /**
     * Shows the loading state and replaces the whole list with the reply's records; a failure
     * leaves the previous list and shows the error dialog.
     */
    private void load() {
        showLoading();
        RetrofitServiceFactory.create(APIService.class, HttpConfig.getShopHost())
                .queryEmployees(UserConfig.getGroupID(), UserConfig.getShopID(), UserConfig.accessToken())
                .enqueue(new ShopCallback<EmployeeRes>() {
                    @Override
                    public void onSuccess(ShopResult<EmployeeRes> result) {
                        // The reply may arrive after the screen is finished; nothing is touched
                        // then.
                        if (!isActive()) {
                            return;
                        }
                        hideLoading();
                        // A reply without data clears the list, which makes the empty tips view
                        // show.
                        adapter.setData(result.getData() == null ? null : result.getData().getRecords());
                    }

                    @Override
                    public void onError(UseCaseException e) {
                        if (!isActive()) {
                            return;
                        }
                        hideLoading();
                        showDialog(e);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        }
    }

    /**
     * Starts from an empty list held by the adapter; setData swaps its contents in place.
     */
    private class EmployeeAdapter extends CommonAdapter<EmployeeRes> {

        EmployeeAdapter() {
            super(EmployeeActivity.this, R.layout.item_employee, new ArrayList<>());
        }

        /**
         * Always clears first, so null or empty data gives an empty list rather than keeping old
         * rows.
         */
        void setData(List<EmployeeRes> data) {
            mDatas.clear();
            if (data != null) {
                mDatas.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, EmployeeRes item, int position) {
            holder.setText(R.id.txt_emp_name, item.getEmpName());
            holder.setText(R.id.txt_mobile, item.getMobile());
            holder.setText(R.id.txt_role_names, item.getRoleNames());
        }
    }
}
