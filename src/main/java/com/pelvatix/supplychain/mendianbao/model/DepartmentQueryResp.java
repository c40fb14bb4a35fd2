/*
 * Wraps a shop's department list; each DepartmentListBean pairs a key with a display name, and the
 * outer class only holds the list it is given.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.List;

/**
 * The shop's departments (/shopapi/queryShopDepartment.svc), offered on the dish forms.
 */
public class DepartmentQueryResp {
    /**
     * Stays null until set; nothing here replaces a missing list with an empty one, so readers
     * must check for null.
     */
    private List<DepartmentListBean> departmentList;

    public List<DepartmentListBean> getDepartmentList() {
        return departmentList;
    }

    public void setDepartmentList(List<DepartmentListBean> departmentList) {
        this.departmentList = departmentList;
    }

    /**
     * A department; the dish forms show the list as it comes.
     */
    public static class DepartmentListBean {
        /**
         * Key and name are independent strings; nothing here checks that either is present or that
         * keys are unique.
         */
        private String departmentKey;
        private String departmentName;

        public String getDepartmentKey() {
            return departmentKey;
        }

        public void setDepartmentKey(String departmentKey) {
            this.departmentKey = departmentKey;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }
    }
}
