/*
 * Holds one business figure as a single string, with no parsing or formatting.
 */
package com.pelvatix.supplychain.mendianbao.model;

public class LastMonthBusinessResp {
    private String business; // 上月营业额

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }
}
