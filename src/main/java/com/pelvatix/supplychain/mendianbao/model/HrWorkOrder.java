package com.pelvatix.supplychain.mendianbao.model;

public class HrWorkOrder {
    private String workId;

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }
}
