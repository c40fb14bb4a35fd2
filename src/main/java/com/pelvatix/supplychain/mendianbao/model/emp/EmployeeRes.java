/*
 * Plain holder for one employee record. All six fields are strings, so ids and lists arrive
 * unparsed, and any splitting of roleIDs or matching it against roleNames is left to the caller.
 */
package com.pelvatix.supplychain.mendianbao.model.emp;

/**
 * An employee of the shop. Reply of POST /saas/base/empQuery.ajax: roles (comma-separated ids and
 * names) and the ids of the rights taken away from those roles.
 */
public class EmployeeRes {

    private String empID;
    private String empName;
    private String mobile;
    /**
     * roleIDs and roleNames are separate strings; nothing here keeps their counts or order in
     * step.
     */
    private String roleIDs;
    private String roleNames;
    /**
     * A single string, like roleIDs, so the rights it names are neither parsed nor checked against
     * the roles here.
     */
    private String notCheckedRightIDs;

    public String getEmpID() {
        return empID;
    }

    public void setEmpID(String empID) {
        this.empID = empID;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRoleIDs() {
        return roleIDs;
    }

    public void setRoleIDs(String roleIDs) {
        this.roleIDs = roleIDs;
    }

    public String getRoleNames() {
        return roleNames;
    }

    public void setRoleNames(String roleNames) {
        this.roleNames = roleNames;
    }

    public String getNotCheckedRightIDs() {
        return notCheckedRightIDs;
    }

    public void setNotCheckedRightIDs(String notCheckedRightIDs) {
        this.notCheckedRightIDs = notCheckedRightIDs;
    }
}
