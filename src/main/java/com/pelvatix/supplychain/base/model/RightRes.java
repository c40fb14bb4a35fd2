/*
 * Plain holder for one right, with no logic. The numeric IDs read 0 when a reply leaves them out,
 * while rightCode and viewpoint stay null.
 */
package com.pelvatix.supplychain.base.model;

/**
 * One right of the account.
 */
public class RightRes {
    private long rightID;
    private int viewpointID;
    private int systemID;
    /**
     * long, unlike viewpointID and systemID, so module and entry IDs beyond the int range fit;
     * casting one to int drops its high bits.
     */
    private long moduleID;
    private long entryID;
    private String rightCode;
    /**
     * Text beside the numeric viewpointID; nothing here keeps the two in step.
     */
    private String viewpoint;

    public long getRightID() {
        return rightID;
    }

    public void setRightID(long rightID) {
        this.rightID = rightID;
    }

    public int getViewpointID() {
        return viewpointID;
    }

    public void setViewpointID(int viewpointID) {
        this.viewpointID = viewpointID;
    }

    public int getSystemID() {
        return systemID;
    }

    public void setSystemID(int systemID) {
        this.systemID = systemID;
    }

    public long getModuleID() {
        return moduleID;
    }

    public void setModuleID(long moduleID) {
        this.moduleID = moduleID;
    }

    public long getEntryID() {
        return entryID;
    }

    public void setEntryID(long entryID) {
        this.entryID = entryID;
    }

    public String getRightCode() {
        return rightCode;
    }

    public void setRightCode(String rightCode) {
        this.rightCode = rightCode;
    }

    public String getViewpoint() {
        return viewpoint;
    }

    public void setViewpoint(String viewpoint) {
        this.viewpoint = viewpoint;
    }
}
