/*
 * Holds the raw material price part of the monthly report: summary figures as text, plus two lists
 * of InventoryOutData for the materials that rose and the ones that fell. Setters fill it and
 * getters return the stored values.
 */
package com.pelvatix.supplychain.report.model;

import com.pelvatix.supplychain.base.model.inventory.InventoryOutData;

import java.util.List;

/**
 * Monthly report: raw material prices; upList and downList hold the risen and fallen materials.
 */
public class MaterialsAnalysisData {
    private String cost;
    /**
     * maoli is kept as text with no checks, like the other figures here.
     */
    private String maoli;
    /**
     * upSize and downSize are text counts that stand apart from the lists. Nothing here keeps
     * upSize equal to upList.size().
     */
    private String upSize;
    /**
     * The Over10 fields are separate counts, and nothing here checks that upOver10Size is at most
     * upSize.
     */
    private String upOver10Size;
    private String downSize;
    private String downOver10Size;
    private String count;
    private String amount;
    /**
     * Both lists are null until set, and the getters return the stored lists themselves, not
     * copies.
     */
    private List<InventoryOutData> upList;
    private List<InventoryOutData> downList;

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getMaoli() {
        return maoli;
    }

    public void setMaoli(String maoli) {
        this.maoli = maoli;
    }

    public String getUpSize() {
        return upSize;
    }

    public void setUpSize(String upSize) {
        this.upSize = upSize;
    }

    public String getUpOver10Size() {
        return upOver10Size;
    }

    public void setUpOver10Size(String upOver10Size) {
        this.upOver10Size = upOver10Size;
    }

    public String getDownSize() {
        return downSize;
    }

    public void setDownSize(String downSize) {
        this.downSize = downSize;
    }

    public String getDownOver10Size() {
        return downOver10Size;
    }

    public void setDownOver10Size(String downOver10Size) {
        this.downOver10Size = downOver10Size;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<InventoryOutData> getUpList() {
        return upList;
    }

    public void setUpList(List<InventoryOutData> upList) {
        this.upList = upList;
    }

    public List<InventoryOutData> getDownList() {
        return downList;
    }

    public void setDownList(List<InventoryOutData> downList) {
        this.downList = downList;
    }
}
