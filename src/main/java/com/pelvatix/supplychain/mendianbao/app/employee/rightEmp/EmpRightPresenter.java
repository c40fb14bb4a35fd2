/*
 * Drives an employee-rights screen. start loads the group's roles once. queryRights fetches the
 * rights for the selected roles and groups them by group name for the view. saveRights sends the
 * chosen roles and rights back through the shop host. A view must be registered before any other
 * call, because every method uses it. The rights list from the last successful query is kept for
 * saveRights. The ID string given to loadRights sets each right's checked flag when groups are
 * built, so it must be stored before queryRights completes to have an effect.
 */
package com.pelvatix.supplychain.mendianbao.app.employee.rightEmp;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.mendianbao.app.employee.EmployeeContract;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ShopCallback;
import com.pelvatix.supplychain.mendianbao.model.ShopResult;
import com.pelvatix.supplychain.mendianbao.model.emp.EmpRight;
import com.pelvatix.supplychain.mendianbao.model.emp.EmpRightGroup;
import com.pelvatix.supplychain.mendianbao.model.emp.EmpRole;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmpRightPresenter implements EmployeeContract.IEmployeeRightPresenter {
    private EmployeeContract.IEmployeeRightView rightView;
    private List<EmpRight> rights;
    /**
     * Comma-separated right IDs from loadRights. When null or empty, every right is built as
     * checked.
     */
    private String checkedRightIds;
    /**
     * Cleared by the first start so the role list is fetched only once per presenter.
     */
    private boolean needLoad = true;
    private IHomeSource homeSource = HomeRepository.getInstance();

    public static EmpRightPresenter newInstance() {
        return new EmpRightPresenter();
    }

    /**
     * Sets each right's checked flag and buckets rights by group name. For example, with "3,7"
     * stored, the split gives ["3","7"], so a right with ID 7 is unchecked and one with ID 5 is
     * checked.
     */
    private void buildGroups(List<EmpRight> rights) {
        List<EmpRightGroup> groups = new ArrayList<>();
        if (!CommonUitls.isCollectionEmpty(rights)) {
            Map<String, EmpRightGroup> rightGroupMap = new HashMap<>();
            EmpRightGroup group;
            for (EmpRight r : rights) {
                // The first right seen with a given name creates its group. Later rights with that
                // name are added to the same instance.
                group = rightGroupMap.get(r.getRightGroupName());
                if (group == null) {
                    group = new EmpRightGroup();
                    group.setGroupName(r.getRightGroupName());
                }
                // rights whose ID appears in checkedRightIds are shown unchecked
                if (!TextUtils.isEmpty(checkedRightIds) && Arrays.asList(checkedRightIds.split(",")).contains(String.valueOf(r.getRightID()))) {
                    r.setChecked(false);
                } else {
                    r.setChecked(true);
                }

                group.addSubject(r);
                rightGroupMap.put(r.getRightGroupName(), group);
            }
            // HashMap gives no ordering, so groups may reach the view in a different order than
            // the rights arrived.
            groups.addAll(rightGroupMap.values());
        }
        // Runs even when there are no rights, so the view receives an empty list.
        rightView.showRightGroups(groups);
    }

    public void setRightView(EmployeeContract.IEmployeeRightView rightView) {
        this.rightView = rightView;
    }

    @Override
    public void loadRights(String rightIds) {
        // Only stores the IDs and makes no request. They are read at the next buildGroups.
        checkedRightIds = rightIds;
    }

    @Override
    public void saveRights(String empId, List<EmpRole> checkedRoles) {
        // IDs and names are added in the same loop, so position n in one string matches position n
        // in the other.
        StringJoiner roleIds = new StringJoiner(","), roleNames = new StringJoiner(",");
        for (EmpRole r : checkedRoles) {
            roleIds.add(r.getRoleID());
            roleNames.add(r.getRoleName());
        }

        StringJoiner checkedRightIds = new StringJoiner(","), notCheckedRightIds = new StringJoiner(",");
        for (EmpRight r : rights) {
            checkedRightIds.add(r.getRightID());
            // Reads the flags on the same objects buildGroups set, since rights holds the list it
            // received.
            if (!r.isChecked()) {
                notCheckedRightIds.add(r.getRightID());
            }
        }

        // Both callbacks hide this again only while the view is still active.
        rightView.showLoading();
        RetrofitServiceFactory.create(APIService.class,HttpConfig.getShopHost())
                .setEmpRight(UserConfig.getGroupID(), empId, roleIds.toString(), roleNames.toString(), checkedRightIds.toString(), notCheckedRightIds.toString(), UserConfig.accessToken())
                .enqueue(new ShopCallback<Object>() {
                    @Override
                    public void onError(UseCaseException e) {
                        if(rightView.isActive()){
                            rightView.hideLoading();
                            rightView.showDialog(e);
                        }
                    }

                    @Override
                    public void onSuccess(ShopResult<Object> data) {
                        if(rightView.isActive()){
                            rightView.hideLoading();
                            // After a successful save, the view is told to show its rights-loading
                            // state instead of this presenter requerying.
                            rightView.showRightsLoading();
                        }
                    }
                });
    }


    @Override
    public void queryRights(List<EmpRole> roles) {
        // With no roles, the view gets an empty group list and no request is made. The rights
        // field keeps whatever the previous query stored.
        if (CommonUitls.isCollectionEmpty(roles)) {
            buildGroups(new ArrayList<>());
            return;
        }

        StringJoiner roleIds = new StringJoiner(",");
        for (EmpRole r : roles) {
            roleIds.add(r.getRoleID());
        }
        rightView.showLoading();
        homeSource.queryEmpRights(UserConfig.getGroupID(), roleIds.toString(), new Callback<List<EmpRight>>() {
            @Override
            public void onLoaded(List<EmpRight> results) {
                if(rightView.isActive()){
                    rightView.hideLoading();
                    // Kept so a later saveRights walks these same objects, including their checked
                    // flags.
                    rights = results;
                    buildGroups(rights);
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if(rightView.isActive()){
                    rightView.hideLoading();
                    rightView.showDialog(e);
                }
            }
        });
    }

    public void loadRoles() {
        rightView.showLoading();
        // Loaded roles go straight to the view without filtering.
        homeSource.queryEmpRoles(UserConfig.getGroupID(), 1, new Callback<List<EmpRole>>() {
            @Override
            public void onLoaded(List<EmpRole> results) {
                if (rightView.isActive()) {
                    rightView.hideLoading();
                    rightView.showRoles(results);
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (rightView.isActive()) {
                    rightView.hideLoading();
                    rightView.showDialog(e);
                }
            }
        });
    }

    @Override
    public void register(IView view) {
        // The cast fails with ClassCastException unless the view implements IEmployeeRightView.
        setRightView((EmployeeContract.IEmployeeRightView) view);
    }

    @Override
    public void start() {
        // Later start calls do nothing, so returning to the screen does not refetch roles.
        if(needLoad){
            needLoad=false;
            loadRoles();
        }

    }
}
