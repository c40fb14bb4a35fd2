/*
 * Holds an employee's ID and name as two plain strings, nothing more.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * An employee's work day to check (POST /hr/check/work/query); opens the HR detail screen.
 */
public class HrCheckItem {

    /**
     * The class defines no equals or hashCode, so two items with the same employeeId are still
     * different objects in collections.
     */
    private String employeeId;
    private String employeeName;

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }
}
