/*
 * Shows the roles of one employee as check boxes and, below them, the rights those roles give,
 * grouped under grey titles. Before start, the presenter is given the unticked right ids from the
 * extras. When the presenter sends the roles, those whose id is in the roleIDs extra start ticked,
 * and every later change to the ticked set calls queryRights again so the right groups are
 * rebuilt. Save sends the ticked roles with the employee id and needs at least one role.
 */
package com.pelvatix.supplychain.mendianbao.app.employee.rightEmp;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.employee.EmployeeContract;
import com.pelvatix.supplychain.mendianbao.model.emp.EmpRight;
import com.pelvatix.supplychain.mendianbao.model.emp.EmpRightGroup;
import com.pelvatix.supplychain.mendianbao.model.emp.EmpRole;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An employee's roles and the rights they give (extras empID, empName, roleIDs and
 * notCheckedRightIDs, comma-separated): tick roles, untick single rights, save.
 */
@PageName("店员权限")
public class EmpRightActivity extends BaseLoadActivity implements View.OnClickListener,
        EmployeeContract.IEmployeeRightView {
    private EmployeeContract.IEmployeeRightPresenter presenter;
    private String empId;
    /**
     * Role ids from the comma-separated roleIDs extra, so "3,7" gives ["3","7"]; only read, never
     * changed.
     */
    private List<String> roleIds;
    private LinearLayout rolesLayout;
    private LinearLayout rightsLayout;
    /**
     * The roles ticked now, in the order they were ticked; emptied and refilled whenever showRoles
     * runs.
     */
    private final List<EmpRole> checkedRoles = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_right);
        empId = getIntent().getStringExtra("empID");
        String roles = getIntent().getStringExtra("roleIDs");
        roleIds = roles == null ? new ArrayList<>() : Arrays.asList(roles.split(","));
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("店员权限");
        toolbar.showLeft(this);
        setText(R.id.txt_emp_name, getIntent().getStringExtra("empName"));
        rolesLayout = findView(R.id.llayout_roles);
        rightsLayout = findView(R.id.llayout_rights);
        setOnClickListener(R.id.btn_save, this);

        presenter = EmpRightPresenter.newInstance();
        presenter.register(this);
        // The unticked right ids are handed over before start, so the presenter has them when it
        // builds the right groups.
        presenter.loadRights(getIntent().getStringExtra("notCheckedRightIDs"));
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.btn_save) {
            if (checkedRoles.isEmpty()) {
                showToast("请选择角色");
                return;
            }
            presenter.saveRights(empId, checkedRoles);
        }
    }

    /**
     * Inflates the shared check box layout; the tick is set here, before any listener is attached,
     * so the initial state fires no change.
     */
    private CheckBox newCheckBox(String text, boolean checked) {
        CheckBox box = (CheckBox) View.inflate(this, R.layout.item_emp_check, null);
        box.setText(text);
        box.setChecked(checked);
        return box;
    }

    @Override
    public void showRoles(List<EmpRole> roles) {
        rolesLayout.removeAllViews();
        // Cleared together with the views so a second call keeps no roles from the first; a role
        // starts ticked only when its id is among those from the extra.
        checkedRoles.clear();
        if (roles == null) {
            roles = new ArrayList<>();
        }
        for (final EmpRole role : roles) {
            boolean checked = roleIds.contains(role.getRoleID());
            if (checked) {
                checkedRoles.add(role);
            }
            CheckBox box = newCheckBox(role.getRoleName(), checked);
            box.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    checkedRoles.add(role);
                } else {
                    checkedRoles.remove(role);
                }
                // Each tick or untick sends the whole current set, so the right groups always
                // cover every ticked role.
                presenter.queryRights(checkedRoles);
            });
            rolesLayout.addView(box);
        }
        // One query for the initial ticks, since setChecked in newCheckBox ran before the
        // listeners existed and fired none.
        presenter.queryRights(checkedRoles);
    }

    @Override
    public void showRightGroups(List<EmpRightGroup> groups) {
        rightsLayout.removeAllViews();
        // Rebuilt from scratch on each call; each group title is a plain grey TextView with 20 px
        // of padding above and 8 px below.
        for (EmpRightGroup group : groups) {
            TextView title = new TextView(this);
            title.setText(group.getGroupName());
            title.setTextColor(Color.parseColor("#999999"));
            title.setPadding(0, 20, 0, 8);
            rightsLayout.addView(title);
            // A group without rights shows only its title.
            if (group.getSubjects() == null) {
                continue;
            }
            for (final EmpRight right : group.getSubjects()) {
                CheckBox box = newCheckBox(right.getRightName(), right.isChecked());
                // The tick is written straight into the EmpRight object, so the state lives in the
                // groups the presenter handed over, not in this screen.
                box.setOnCheckedChangeListener((buttonView, isChecked) -> right.setChecked(isChecked));
                rightsLayout.addView(box);
            }
        }
    }

    @Override
    public void showRightsLoading() {
        // Called once the save succeeds: it confirms with a toast and closes, and the employee
        // list reloads when it restarts.
        showToast("保存成功");
        finish();
    }
}
