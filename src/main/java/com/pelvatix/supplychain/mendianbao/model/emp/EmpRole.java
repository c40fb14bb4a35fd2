/*
 * Pairs a role id with its name; both are plain strings, unchecked, and null until set.
 */
package com.pelvatix.supplychain.mendianbao.model.emp;

/**
 * An employee role.
 */
public class EmpRole {

    private String roleID;
    private String roleName;

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
