/*
 * Reply body of one return bill: record is the header and records the lines. Either stays null if
 * the reply leaves it out, and the header totals are not checked against the lines.
 */
package com.pelvatix.supplychain.base.model.purchasereject;

import java.util.List;

/**
 * Purchase return bill: header and goods lines.
 */
public class PurchaseRejectDetail {
    private PurchaseRejectBean record;
    private List<PurchaseRejectGoods> records;

    public PurchaseRejectBean getRecord() {
        return record;
    }

    public void setRecord(PurchaseRejectBean record) {
        this.record = record;
    }

    public List<PurchaseRejectGoods> getRecords() {
        return records;
    }

    public void setRecords(List<PurchaseRejectGoods> records) {
        this.records = records;
    }
}
