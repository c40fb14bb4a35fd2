package com.pelvatix.supplychain.report.model;

import java.util.List;

/**
 * Goods balance analysis: rows of this page, total row count and the footer totals.
 */
public class BoundResp {
    private List<RecordsBean> records;
    private int cnt;
    private FootBean foot;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public FootBean getFoot() {
        return foot;
    }

    public void setFoot(FootBean foot) {
        this.foot = foot;
    }

    public static class RecordsBean {
    }

    public static class FootBean {
    }
}
