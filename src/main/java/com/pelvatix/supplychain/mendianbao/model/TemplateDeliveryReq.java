/*
 * Builds a request of template info entries for one demand ID, appended one at a time through
 * addTemplateInfo.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.ArrayList;
import java.util.List;

public class TemplateDeliveryReq {
    Long demandID;
    List<TemplateInfo> templateDelivery;

    /**
     * Creates the list on the first call, so a request with no entries added keeps
     * templateDelivery null rather than empty.
     */
    public void addTemplateInfo(TemplateInfo templateInfo) {
        if (templateDelivery == null) {
            templateDelivery = new ArrayList<>();
        }
        templateDelivery.add(templateInfo);
    }

    public Long getDemandID() {
        return demandID;
    }

    public List<TemplateInfo> getTemplateDelivery() {
        return templateDelivery;
    }

    public void setDemandID(Long demandID) {
        this.demandID = demandID;
    }

    public void setTemplateDelivery(List<TemplateInfo> templateDelivery) {
        this.templateDelivery = templateDelivery;
    }
}
