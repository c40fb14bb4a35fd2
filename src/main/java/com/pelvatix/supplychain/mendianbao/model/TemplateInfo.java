/*
 * Pairs a template id with an arrival date string. The id is a boxed Long, so unlike the primitive
 * ids elsewhere it is null when unset.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * One delivery template with the arrival date its goods are asked for.
 */
public class TemplateInfo {
    private Long templateID;
    private String arrivalDate;

    public String getArrivalDate() {
        return arrivalDate;
    }

    public Long getTemplateID() {
        return templateID;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public void setTemplateID(Long templateID) {
        this.templateID = templateID;
    }
}
