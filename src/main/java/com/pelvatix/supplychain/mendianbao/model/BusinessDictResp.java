/*
 * Groups cost entries into six lists, one per category field, with each list holding ResourcesBean
 * entries of name, itemName and money. The class only stores the lists. It does not check that an
 * entry's itemName matches the list it sits in, and any list may be null.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.List;

/**
 * Cost items of the red line settings, grouped by category; it is also stored as JSON in the
 * red line (RedLineResp.RedLineBean.businessDict) and read back into this class.
 */
public class BusinessDictResp {
    /**
     * Each category list is independent. A null list and an empty list are different states here,
     * since nothing defaults the lists to empty.
     */
    private List<ResourcesBean> humanResources; // 人力
    private List<ResourcesBean> property; // 物业
    private List<ResourcesBean> operation; // 营运
    private List<ResourcesBean> amortization; // 摊销
    private List<ResourcesBean> taxes; // 税金
    private List<ResourcesBean> others; // 其他

    /**
     * Getters return the stored list itself, so edits made through it change this object.
     */
    public List<ResourcesBean> getAmortization() {
        return amortization;
    }

    public List<ResourcesBean> getHumanResources() {
        return humanResources;
    }

    public List<ResourcesBean> getOperation() {
        return operation;
    }

    public List<ResourcesBean> getOthers() {
        return others;
    }

    public List<ResourcesBean> getProperty() {
        return property;
    }

    public List<ResourcesBean> getTaxes() {
        return taxes;
    }

    public void setAmortization(List<ResourcesBean> amortization) {
        this.amortization = amortization;
    }

    public void setHumanResources(List<ResourcesBean> humanResources) {
        this.humanResources = humanResources;
    }

    public void setOperation(List<ResourcesBean> operation) {
        this.operation = operation;
    }

    public void setOthers(List<ResourcesBean> others) {
        this.others = others;
    }

    public void setProperty(List<ResourcesBean> property) {
        this.property = property;
    }

    public void setTaxes(List<ResourcesBean> taxes) {
        this.taxes = taxes;
    }

    /**
     * One cost entry. money is a string, so totals need parsing first, and an empty or non-numeric
     * value cannot be summed as it is.
     */
    public static class ResourcesBean {
        private String name;
        private String itemName; // HumanResources, Operation, ...
        private String money;

        public String getItemName() {
            return itemName;
        }

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
