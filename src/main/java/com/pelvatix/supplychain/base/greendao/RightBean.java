/*
 * Defines a greenDAO entity for one user right. Its key is the server's rightID, not a local
 * autoincrement, so saving a right with the same rightID refers to the same row. userID links the
 * right to its owner, and the remaining IDs, rightCode and the viewpoint text are copied as
 * received.
 */
package com.pelvatix.supplychain.base.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One right of a logged-in user (table RIGHT_BEAN), saved at login from the account rights.
 */
@Entity
public class RightBean {
    /**
     * Primitive long with no autoincrement, so the stored key is whatever rightID holds at save
     * time, 0 if it was never set.
     */
    @Id
    private long rightID;
    /**
     * Primitive, so a right saved without an owner has userID 0 and matches no real user.
     */
    private long userID;
    private int viewpointID;
    private int systemID;
    private long moduleID;
    private long entryID;
    private String rightCode;
    private String viewpoint;

    /**
     * Sets every column in field declaration order; a new column needs a parameter here.
     */
    public RightBean(long rightID, long userID, int viewpointID, int systemID, long moduleID, long entryID, String rightCode, String viewpoint) {
        this.rightID = rightID;
        this.userID = userID;
        this.viewpointID = viewpointID;
        this.systemID = systemID;
        this.moduleID = moduleID;
        this.entryID = entryID;
        this.rightCode = rightCode;
        this.viewpoint = viewpoint;
    }

    /**
     * Empty right with IDs 0 and Strings null, to be filled by setters.
     */
    public RightBean() {
    }

    public long getRightID() {
        return this.rightID;
    }

    public void setRightID(long rightID) {
        this.rightID = rightID;
    }

    /**
     * UserBean.ID of the user holding the right.
     */
    public long getUserID() {
        return this.userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    /**
     * Viewpoint (视角) the right belongs to; RightUtils matches it against an org type ID.
     */
    public int getViewpointID() {
        return this.viewpointID;
    }

    public void setViewpointID(int viewpointID) {
        this.viewpointID = viewpointID;
    }

    public int getSystemID() {
        return this.systemID;
    }

    public void setSystemID(int systemID) {
        this.systemID = systemID;
    }

    public long getModuleID() {
        return this.moduleID;
    }

    public void setModuleID(long moduleID) {
        this.moduleID = moduleID;
    }

    public long getEntryID() {
        return this.entryID;
    }

    public void setEntryID(long entryID) {
        this.entryID = entryID;
    }

    /**
     * Code such as "mendianbao.caigou.add".
     */
    public String getRightCode() {
        return this.rightCode;
    }

    public void setRightCode(String rightCode) {
        this.rightCode = rightCode;
    }

    public String getViewpoint() {
        return this.viewpoint;
    }

    public void setViewpoint(String viewpoint) {
        this.viewpoint = viewpoint;
    }

    @Override
    public String toString() {
        // Lists every column in declaration order for log output.
        return "RightBean(" + "rightID=" + this.rightID + ", " + "userID=" + this.userID + ", " + "viewpointID=" + this.viewpointID + ", " + "systemID=" + this.systemID + ", " + "moduleID=" + this.moduleID + ", " + "entryID=" + this.entryID + ", " + "rightCode=" + this.rightCode + ", " + "viewpoint=" + this.viewpoint + ")";
    }
}
