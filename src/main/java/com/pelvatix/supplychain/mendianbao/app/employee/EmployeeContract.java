/*
 * Declares the calls between an employee's roles-and-rights screen and its presenter: the view
 * draws the roles and the right groups, and the presenter loads, regroups and saves them.
 */
package com.pelvatix.supplychain.mendianbao.app.employee;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.emp.EmpRightGroup;
import com.pelvatix.supplychain.mendianbao.model.emp.EmpRole;

import java.util.List;

/**
 * Contract between an employee's roles and rights screen and its presenter.
 */
public class EmployeeContract {

    public interface IEmployeeRightPresenter extends IPresenter<IEmployeeRightView> {

        /**
         * The employee's current rights setting: ids of the rights taken away, comma-separated.
         */
        void loadRights(String rightIds);

        /**
         * The rights of the roles, grouped; each ticked unless taken away.
         */
        void queryRights(List<EmpRole> roles);

        /**
         * Saves the employee's ticked roles; a successful save is reported through
         * showRightsLoading.
         */
        void saveRights(String empId, List<EmpRole> checkedRoles);
    }

    /**
     * The screen's side: it draws what the presenter hands it and reacts to the save.
     */
    public interface IEmployeeRightView extends ILoadView {

        void showRoles(List<EmpRole> roles);

        void showRightGroups(List<EmpRightGroup> groups);

        /**
         * The roles and rights were saved.
         */
        void showRightsLoading();
    }
}
