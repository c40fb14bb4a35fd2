/*
 * Holds the supplier part of the monthly report: the largest supplier, an amount, a comparison
 * with the previous period and the new supplier names, all kept as text.
 */
package com.pelvatix.supplychain.report.model;

/**
 * Monthly report: supplier analysis; newSupplierName lists names separated by "，".
 */
public class SupplierAnalysisData {
    private String maxSupplier;
    private String amount;
    private String comparePre;
    /**
     * A single string holding all the names. Callers split it on "，" to get them, so an ASCII
     * comma inside it is not a separator.
     */
    private String newSupplierName;

    public String getMaxSupplier() {
        return maxSupplier;
    }

    public void setMaxSupplier(String maxSupplier) {
        this.maxSupplier = maxSupplier;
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

    public String getNewSupplierName() {
        return newSupplierName;
    }

    public void setNewSupplierName(String newSupplierName) {
        this.newSupplierName = newSupplierName;
    }
}
