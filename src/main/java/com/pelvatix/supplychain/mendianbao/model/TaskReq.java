/*
 * Carries a to-do item id and the status to set on it. The two-argument constructor builds it in
 * one step, and the no-argument constructor with the setters serves deserialization.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * Body of updating a to-do's status (/shopinfo/updateTaskStatus).
 */
public class TaskReq {
    private String itemID;
    private int taskStatus;

    public TaskReq() {
    }

    public TaskReq(String itemID, int taskStatus) {
        this.itemID = itemID;
        this.taskStatus = taskStatus;
    }

    public String getItemID() {
        return itemID;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }
}
