/*
 * Plain holder for a purchase template response: the template ID and name, an arrival date, and
 * the goods records that belong to it, all set and read through bean accessors.
 */
package com.pelvatix.supplychain.mendianbao.model;

import com.pelvatix.supplychain.base.model.goods.Goods;

import java.util.List;

public class PurchaseTemplateResp {
    String arrivalDate;

    List<Goods> records;

    Long templateID;

    String templateName;

    public String getArrivalDate() {
        return this.arrivalDate;
    }

    public List<Goods> getRecords() {
        return this.records;
    }

    public Long getTemplateID() {
        return this.templateID;
    }

    public String getTemplateName() {
        return this.templateName;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public void setRecords(List<Goods> records) {
        this.records = records;
    }

    public void setTemplateID(Long templateID) {
        this.templateID = templateID;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * Builds the text from the getters, so records prints through the list's own toString and a
     * null field appears as "null".
     */
    public String toString() {
        return "PurchaseTemplateResp(templateID=" + getTemplateID() + ", templateName=" + getTemplateName() + ", arrivalDate=" + getArrivalDate() + ", records=" + getRecords() + ")";
    }
}
