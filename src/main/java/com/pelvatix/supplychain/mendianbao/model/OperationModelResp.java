/*
 * A code and name pair for one operation mode option. The two-argument constructor builds an
 * option in one step, while the empty one leaves both fields null for setter-based filling.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * An operation mode (正餐/快餐) option of the shop info screen.
 */
public class OperationModelResp {
    /**
     * The mode's code; operationModelName holds the text shown for it.
     */
    private String operationModel;
    private String operationModelName;

    public OperationModelResp() {
    }

    public OperationModelResp(String operationModel, String operationModelName) {
        this.operationModel = operationModel;
        this.operationModelName = operationModelName;
    }

    public String getOperationModel() {
        return operationModel;
    }

    public String getOperationModelName() {
        return operationModelName;
    }

    public void setOperationModel(String operationModel) {
        this.operationModel = operationModel;
    }

    public void setOperationModelName(String operationModelName) {
        this.operationModelName = operationModelName;
    }
}
