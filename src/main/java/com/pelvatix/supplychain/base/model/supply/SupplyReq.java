/*
 * Request body whose fields are all boxed, so each unset item stays null. Lombok's
 * @EqualsAndHashCode makes equals and hashCode compare every field, so two requests with the same
 * values match as cache keys. Changing a field after a request is used as a key changes its hash,
 * and a later map lookup with it can miss.
 */
package com.pelvatix.supplychain.base.model.supply;

import lombok.EqualsAndHashCode;

/**
 * Supplier query and update request; unset items stay null. Equal requests give equal hash codes,
 * used as cache keys.
 */
@EqualsAndHashCode
public class SupplyReq {
    private Long groupID;
    private Long demandID;
    private Long supplierID;
    private Long suppliercID;
    private Integer isActive;
    /**
     * Part of equality, so each page is cached under its own key.
     */
    private Integer pageNo;
    /**
     * auth and authority are separate fields, and both take part in equality.
     */
    private String auth;
    private String authority;
    private String searchKey;
    private String supplierCode;

    public Long getGroupID() {
        return groupID;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public Long getDemandID() {
        return demandID;
    }

    public void setDemandID(Long demandID) {
        this.demandID = demandID;
    }

    public Long getSupplierID() {
        return supplierID;
    }

    public void setSupplierID(Long supplierID) {
        this.supplierID = supplierID;
    }

    public Long getSuppliercID() {
        return suppliercID;
    }

    public void setSuppliercID(Long suppliercID) {
        this.suppliercID = suppliercID;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }
}
