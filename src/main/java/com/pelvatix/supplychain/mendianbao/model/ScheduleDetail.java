/*
 * A work shift as an ID plus the alias shown for it; both are strings and stay null until set.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * A valid work shift (班次) for scheduling; the cached list ends with a "清除" entry.
 */
public class ScheduleDetail {
    private String workId;
    private String alias;

    public String getAlias() {
        return alias;
    }

    public String getWorkId() {
        return workId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }
}
