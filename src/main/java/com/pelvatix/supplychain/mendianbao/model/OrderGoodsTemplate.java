/*
 * Holds a template's name and its goods lines as OrderGoodsDetails records; both stay null until
 * set.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.List;

/**
 * A delivery template with its goods lines and suggested order quantities.
 */
public class OrderGoodsTemplate {
    private String templateName;
    /**
     * setRecords stores the list reference it is given, without copying it.
     */
    private List<OrderGoodsDetails> records;

    public List<OrderGoodsDetails> getRecords() {
        return records;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setRecords(List<OrderGoodsDetails> records) {
        this.records = records;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
