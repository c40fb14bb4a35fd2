/*
 * Holds a module code with its authorization status as an int.
 */
package com.pelvatix.supplychain.base.bean.user;

/**
 * One licensed module; appAuthStatus 1 means enabled.
 */
public class ModulesBean {
    private String appOrModuleCode;
    /**
     * An int, so an absent status defaults to 0, which is not the enabled value 1.
     */
    private int appAuthStatus;

    public String getAppOrModuleCode() {
        return appOrModuleCode;
    }

    public void setAppOrModuleCode(String appOrModuleCode) {
        this.appOrModuleCode = appOrModuleCode;
    }

    public int getAppAuthStatus() {
        return appAuthStatus;
    }

    public void setAppAuthStatus(int appAuthStatus) {
        this.appAuthStatus = appAuthStatus;
    }
}
