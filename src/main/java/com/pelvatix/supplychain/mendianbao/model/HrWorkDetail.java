/*
 * Holds seven strings for one HR work setting: its workId and viewType, the owning groupID and
 * orgID, the operator, the work hours and a holiday name. The class has no logic, so loading and
 * saving just copy these fields, and any field left null stays null.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * A shop's HR work settings as loaded and saved by the HR check screen.
 */
public class HrWorkDetail {
    private String workId;
    private String viewType;
    private String groupID;
    private String orgID;
    private String operator;
    /**
     * workHours is text, not a number, so any hours arithmetic needs parsing; holidayName is a
     * free name with no link to an HrWorkHoliday object here.
     */
    private String workHours;
    private String holidayName;

    public String getGroupID() {
        return groupID;
    }

    public String getOperator() {
        return operator;
    }

    public String getOrgID() {
        return orgID;
    }

    public String getViewType() {
        return viewType;
    }

    public String getWorkId() {
        return workId;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getWorkHours() {
        return workHours;
    }

    public void setWorkHours(String workHours) {
        this.workHours = workHours;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }
}
