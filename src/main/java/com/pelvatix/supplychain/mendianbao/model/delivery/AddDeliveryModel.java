/*
 * Bundles one AddDeliveryBill header with a group ID and a list of DeliveryOrderGoods lines into a
 * single object, using plain getters and setters.
 */
package com.pelvatix.supplychain.mendianbao.model.delivery;

import java.util.List;

public class AddDeliveryModel {

    private AddDeliveryBill bill;
    private Long groupID;
    /**
     * The list is stored by reference: setDetails keeps the caller's list, and getDetails returns
     * that same list.
     */
    private List<DeliveryOrderGoods> details;

    public AddDeliveryBill getBill() {
        return bill;
    }

    public List<DeliveryOrderGoods> getDetails() {
        return details;
    }

    public Long getGroupID() {
        return groupID;
    }

    public void setBill(AddDeliveryBill bill) {
        this.bill = bill;
    }

    public void setDetails(List<DeliveryOrderGoods> details) {
        this.details = details;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }
}
