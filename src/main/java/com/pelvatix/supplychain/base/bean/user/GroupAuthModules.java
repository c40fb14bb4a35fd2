/*
 * Holds the group's module list as received; modules stays null when absent, so callers must check
 * for null before iterating.
 */
package com.pelvatix.supplychain.base.bean.user;

import java.util.List;

/**
 * Modules the group is licensed for.
 */
public class GroupAuthModules {
    private List<ModulesBean> modules;

    public List<ModulesBean> getModules() {
        return modules;
    }

    public void setModules(List<ModulesBean> modules) {
        this.modules = modules;
    }
}
