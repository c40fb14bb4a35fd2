/*
 * Request that sends a list of UpdatePurchaseBoardGood details together with a groupID and an int
 * flag named isChangeDeliveryCost. The values are only held here, and toString reports all three.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

import com.pelvatix.supplychain.mendianbao.bean.event.update.UpdatePurchaseBoardGood;

import java.util.List;

public class UpdateBillDetailForBoardReq {

    private long groupID;
    /**
     * Plain int that defaults to 0; the values it may take are not limited in this class.
     */
    private int isChangeDeliveryCost;
    private List<UpdatePurchaseBoardGood> details;

    public List<UpdatePurchaseBoardGood> getDetails() {
        return details;
    }

    public long getGroupID() {
        return groupID;
    }

    public int getIsChangeDeliveryCost() {
        return isChangeDeliveryCost;
    }

    public void setDetails(List<UpdatePurchaseBoardGood> details) {
        this.details = details;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public void setIsChangeDeliveryCost(int isChangeDeliveryCost) {
        this.isChangeDeliveryCost = isChangeDeliveryCost;
    }

    /**
     * Builds the text from the getters. The details part uses the list's own toString, which
     * prints each element's toString, and a null list appears as "null".
     */
    @Override
    public String toString() {
        return "UpdateBillDetailForBoardReq(" +
                "groupID=" + getGroupID() +
                ", isChangeDeliveryCost=" + getIsChangeDeliveryCost() +
                ", details=" + getDetails() +
                ")";
    }
}
