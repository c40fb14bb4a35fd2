/*
 * Plain holder for one reply's rows, bill header and paging, with no checks. Any part a reply
 * leaves out stays null, so callers test each one before use.
 */
package com.pelvatix.supplychain.base.model;

import java.util.List;

/**
 * List payload: records holds the rows; bill detail replies also carry the bill header in record,
 * paged replies carry pageInfo.
 */
public class HttpRecords<T> {
    private List<T> records;
    /**
     * Typed PurchaseBill whatever T is, so a detail reply of another kind can't put its own header
     * here.
     */
    private PurchaseBill record;
    private PageInfo pageInfo;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

    public PurchaseBill getRecord() {
        return record;
    }

    public void setRecord(PurchaseBill record) {
        this.record = record;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
