/*
 * Request for check-in vouchers that names the demand side, supplier, distribution, voucher date
 * and a list of ShopCheckIn entries. getDefault starts a request with the demand id and name taken
 * from UserConfig's organization, and callers fill the remaining fields through setters. Every
 * field is a boxed or reference type, so any field left unset stays null.
 */
package com.pelvatix.supplychain.mendianbao.model;

import com.pelvatix.supplychain.base.config.UserConfig;

import java.util.List;

public class CheckInVoucherReq {
    Long demandID;
    String demandName;
    Integer demandType;
    Long distributionID;
    Integer flag;
    Long groupID;
    String inspectionMan;
    /**
     * isChecked is held as a String, not a Boolean, so whatever text the caller sets is what the
     * request carries.
     */
    String isChecked;
    Integer isExistStall;
    /**
     * Null in a default request; setReqParams stores the given list reference itself, so later
     * changes to that list show up here.
     */
    List<ShopCheckIn> reqParams;
    Long supplierID;
    String supplierName;
    String voucherDate;

    /**
     * Reads UserConfig each time it is called, so the demand id and name reflect the configuration
     * at that moment; every other field stays null.
     */
    public static CheckInVoucherReq getDefault() {
        CheckInVoucherReq req = new CheckInVoucherReq();
        req.demandID = UserConfig.getOrgID();
        req.demandName = UserConfig.getOrgName();
        return req;
    }

    public Long getDemandID() {
        return demandID;
    }

    public String getDemandName() {
        return demandName;
    }

    public Integer getDemandType() {
        return demandType;
    }

    public Long getDistributionID() {
        return distributionID;
    }

    public Integer getFlag() {
        return flag;
    }

    public Long getGroupID() {
        return groupID;
    }

    public String getInspectionMan() {
        return inspectionMan;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public Integer getIsExistStall() {
        return isExistStall;
    }

    public List<ShopCheckIn> getReqParams() {
        return reqParams;
    }

    public Long getSupplierID() {
        return supplierID;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getVoucherDate() {
        return voucherDate;
    }

    public void setDemandID(Long demandID) {
        this.demandID = demandID;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
    }

    public void setDemandType(Integer demandType) {
        this.demandType = demandType;
    }

    public void setDistributionID(Long distributionID) {
        this.distributionID = distributionID;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public void setInspectionMan(String inspectionMan) {
        this.inspectionMan = inspectionMan;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public void setIsExistStall(Integer isExistStall) {
        this.isExistStall = isExistStall;
    }

    public void setReqParams(List<ShopCheckIn> reqParams) {
        this.reqParams = reqParams;
    }

    public void setSupplierID(Long supplierID) {
        this.supplierID = supplierID;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setVoucherDate(String voucherDate) {
        this.voucherDate = voucherDate;
    }
}
