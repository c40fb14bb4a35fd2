/*
 * Groups a purchase template with its relation and detail lists; the add methods build the lists
 * lazily, creating each ArrayList on first use.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.ArrayList;
import java.util.List;

public class Template {

    /**
     * 模板
     */
    PurchaseTemplate chainGoodsTemplate;

    List<TemplateRelation> chainGoodsTemplateRelationlist;

    List<TemplateDetail> templatedetails;

    /**
     * A Template that never receives a detail, nor a list through the setter, keeps
     * templatedetails null, so getTemplatedetails can return null.
     */
    public void addTemplateDetail(TemplateDetail templateDetail) {
        if (templatedetails == null) {
            templatedetails = new ArrayList<>();
        }
        templatedetails.add(templateDetail);
    }

    /**
     * Same lazy creation as addTemplateDetail, applied to the relation list.
     */
    public void addTemplateRelation(TemplateRelation templateRelation) {
        if (chainGoodsTemplateRelationlist == null) {
            chainGoodsTemplateRelationlist = new ArrayList<>();
        }
        chainGoodsTemplateRelationlist.add(templateRelation);
    }


    public PurchaseTemplate getChainGoodsTemplate() {
        return chainGoodsTemplate;
    }

    public List<TemplateRelation> getChainGoodsTemplateRelationlist() {
        return chainGoodsTemplateRelationlist;
    }

    public List<TemplateDetail> getTemplatedetails() {
        return templatedetails;
    }

    public void setChainGoodsTemplate(PurchaseTemplate chainGoodsTemplate) {
        this.chainGoodsTemplate = chainGoodsTemplate;
    }

    public void setChainGoodsTemplateRelationlist(List<TemplateRelation> chainGoodsTemplateRelationlist) {
        this.chainGoodsTemplateRelationlist = chainGoodsTemplateRelationlist;
    }

    /**
     * Later addTemplateDetail calls append to the list passed here, so it must be mutable; an
     * unmodifiable list would throw UnsupportedOperationException on add.
     */
    public void setTemplatedetails(List<TemplateDetail> templatedetails) {
        this.templatedetails = templatedetails;
    }
}
