/*
 * Holds one order template as returned data: id, name, arrival date, numeric template type and a
 * list of ImgTemplateDetailRes records, with plain accessors and no logic.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.List;

public class ImgTemplateRes {

    private long templateID;
    private String templateName;
    private String arrivalDate;
    private int orderTemplateType;
    /**
     * Null until setRecords is called, because nothing initialises it; the numeric fields default
     * to zero instead.
     */
    private List<ImgTemplateDetailRes> records;

    public String getArrivalDate() {
        return arrivalDate;
    }

    public int getOrderTemplateType() {
        return orderTemplateType;
    }

    public List<ImgTemplateDetailRes> getRecords() {
        return records;
    }

    public long getTemplateID() {
        return templateID;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public void setOrderTemplateType(int orderTemplateType) {
        this.orderTemplateType = orderTemplateType;
    }

    public void setRecords(List<ImgTemplateDetailRes> records) {
        this.records = records;
    }

    public void setTemplateID(long templateID) {
        this.templateID = templateID;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
