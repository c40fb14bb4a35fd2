package com.pelvatix.supplychain.mendianbao.model.smartorder;

/**
 * Builds bills from the estimate. Body of POST /bill/estimateAddDepartmentBill, /bill/addBill. No
 * caller reads or sets a field yet.
 */
public class EstimateAddDepartmentBillReq {
}
