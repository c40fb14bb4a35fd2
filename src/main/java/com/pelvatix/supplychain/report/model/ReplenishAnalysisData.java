/*
 * Holds one category row of the monthly replenishment share: the category name, the amounts for
 * the previous period and this one, and a comparison value, all as text.
 */
package com.pelvatix.supplychain.report.model;

/**
 * Monthly report: one category row of the replenishment share.
 */
public class ReplenishAnalysisData {
    private String categoryName;
    private String preAmount;
    private String amount;
    /**
     * comparePre is stored as given, and nothing here derives it from preAmount and amount.
     */
    private String comparePre;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPreAmount() {
        return preAmount;
    }

    public void setPreAmount(String preAmount) {
        this.preAmount = preAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getComparePre() {
        return comparePre;
    }

    public void setComparePre(String comparePre) {
        this.comparePre = comparePre;
    }
}
