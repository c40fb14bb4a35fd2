/*
 * Lombok generates the getters, setters, equals and hashCode for every field here. All fields are
 * boxed or objects, so an unset one is null and takes part in equality as null. Because the hash
 * covers every field, setting a field on an object already used as a key gives it a different
 * hash. demandInfo is compared as a List, element by element, through Demand's own equals.
 */
package com.pelvatix.supplychain.base.model.user;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Common query body for org, goods, bill, stock and supplier lookups. Each caller sets only the
 * conditions it needs; the rest stay null. Equal conditions give equal hash codes, which the
 * repositories use as cache keys.
 */
@Getter
@Setter
@EqualsAndHashCode
public class UserInfo {
    private Long groupID;
    private Long shopID;
    private String shopName;
    private Long demandID;
    private Integer demandType;
    private List<Demand> demandInfo;
    private Long distributionID;
    private Long parentID;
    private Long houseID;
    private Long supplierID;
    private String supplierIDs;
    private String salesmanID;
    private String name;
    private String flag;
    private String orgDuty;
    private String orgTypeIDs;
    private String houseAuthority;
    private String shopCustom;
    private Integer isActive;
    private Integer isExistStall;
    private String isInStorage;
    private String isOrdered;
    private String isAllowReturned;
    private String isSuppositionalGoods;
    private String isCombination;
    private String isProcesed;
    private String isChecked;
    private String goodsID;
    private String searchKey;
    private Integer checkedWay;
    private String unitType;
    private String inventoryDate;
    private Long billID;
    private String billType;
    private String billStatus;
    private String action;
    private Long allotID;
    private String allotIDs;
    private String voucherType;
    private String inspectionMan;
    private String startDate;
    private String endDate;
    private String billStartDate;
    private String billEndDate;
    /**
     * Paging is part of equality, so each page and page size forms its own key.
     */
    private Integer pageNo;
    private Integer pageSize;
}
