/*
 * Holds the overall part of the monthly report: eight figures, each paired with its change against
 * last month in percent. All sixteen values are strings; the monthly analysis screen replaces a
 * null or empty one with "0" and lays the pairs out in a fixed order.
 */
package com.pelvatix.supplychain.report.model;

/**
 * Monthly report: overall analysis, eight figures each with its change against last month in percent
 * (sales, purchase, consumption, closing balance, stock-take difference, gross profit rate, turnover
 * rate, loss).
 */
public class ComprehensiveAnalysisData {
    /**
     * Each *Amount field is paired with the *Compare field after it, which holds its change in
     * percent.
     */
    private String salesAmount;
    private String salesCompare;
    private String purchaseAmount;
    private String purchaseCompare;
    private String consumeAmount;
    private String consumeCompare;
    private String balanceAmount;
    private String balanceCompare;
    private String checkDiffAmount;
    private String checkDiffCompare;
    /**
     * By the class comment, this "amount" holds the gross profit rate, and turnoverAmount below
     * holds the turnover rate, despite their names.
     */
    private String grossProfitAmount;
    private String grossProfitCompare;
    private String turnoverAmount;
    private String turnoverCompare;
    /**
     * Loss and its change, the last pair shown in the overall card.
     */
    private String lossAmount;
    private String lossCompare;

    public String getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(String salesAmount) {
        this.salesAmount = salesAmount;
    }

    public String getSalesCompare() {
        return salesCompare;
    }

    public void setSalesCompare(String salesCompare) {
        this.salesCompare = salesCompare;
    }

    public String getPurchaseAmount() {
        return purchaseAmount;
    }

    public void setPurchaseAmount(String purchaseAmount) {
        this.purchaseAmount = purchaseAmount;
    }

    public String getPurchaseCompare() {
        return purchaseCompare;
    }

    public void setPurchaseCompare(String purchaseCompare) {
        this.purchaseCompare = purchaseCompare;
    }

    public String getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(String consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public String getConsumeCompare() {
        return consumeCompare;
    }

    public void setConsumeCompare(String consumeCompare) {
        this.consumeCompare = consumeCompare;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getBalanceCompare() {
        return balanceCompare;
    }

    public void setBalanceCompare(String balanceCompare) {
        this.balanceCompare = balanceCompare;
    }

    public String getCheckDiffAmount() {
        return checkDiffAmount;
    }

    public void setCheckDiffAmount(String checkDiffAmount) {
        this.checkDiffAmount = checkDiffAmount;
    }

    public String getCheckDiffCompare() {
        return checkDiffCompare;
    }

    public void setCheckDiffCompare(String checkDiffCompare) {
        this.checkDiffCompare = checkDiffCompare;
    }

    public String getGrossProfitAmount() {
        return grossProfitAmount;
    }

    public void setGrossProfitAmount(String grossProfitAmount) {
        this.grossProfitAmount = grossProfitAmount;
    }

    public String getGrossProfitCompare() {
        return grossProfitCompare;
    }

    public void setGrossProfitCompare(String grossProfitCompare) {
        this.grossProfitCompare = grossProfitCompare;
    }

    public String getTurnoverAmount() {
        return turnoverAmount;
    }

    public void setTurnoverAmount(String turnoverAmount) {
        this.turnoverAmount = turnoverAmount;
    }

    public String getTurnoverCompare() {
        return turnoverCompare;
    }

    public void setTurnoverCompare(String turnoverCompare) {
        this.turnoverCompare = turnoverCompare;
    }

    public String getLossAmount() {
        return lossAmount;
    }

    public void setLossAmount(String lossAmount) {
        this.lossAmount = lossAmount;
    }

    public String getLossCompare() {
        return lossCompare;
    }

    public void setLossCompare(String lossCompare) {
        this.lossCompare = lossCompare;
    }
}
