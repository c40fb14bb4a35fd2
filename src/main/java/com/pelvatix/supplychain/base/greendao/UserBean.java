package com.pelvatix.supplychain.base.greendao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.ToOne;

/**
 * 登录结果项, 以组织为一级项目
 */
@Entity
public class UserBean {
    @Id(autoincrement = true)
    private long ID;
    @ToOne(joinProperty = "orgID")
    private ShopBean shop;
    @ToMany(referencedJoinProperty = "userId")
    private List<ShopBean> shops;
    @ToMany(referencedJoinProperty = "userId")
    private List<RightBean> rights;
    private String userID;
    private String token;
    private long orgID;
    private String userName;
    private String userIdInternal;
    private String groupLoginName;
    private String groupShortName;
    private long groupID;
    private int businessModel;
    private int orgTypeID;
    private String brandLogoImg;
    private String roleType;
    private String goodIDs;
    private String supplierIDs;
    private String checkLevels;
    private String paramValues;
    private String isPurchaseTemplateOnly;
    private String appOrModuleCode;
    private String isSendPriceZero;
    private String isInStorePriceZero;
    private String isMultipeDistribution;
    private String isOpenStalls;
    private String isVoucherFlow;
    private String counterExamination;
    private String changeShopSubmitOrder;
    private String allowStallWarehous;
    private String groupAccount;
    private int decimalDefined = 2;
    private String purchaseIsShowOrder;
    private String initedParams;
    private String shopCustom;
    private String isBrandFood;
    private String houseAuthority;
    private String needTrans;
    private String useSupGoodsRelation;
    private String orderPriceMethod;
    private String creatAuditNotSame;
    private String storeDeliveryModifyNum;
    private String orgCorporation;
    private String shopEditAllotPrice;
    private String isControlOrder;

    @Generated(hash = 1271226552)
    public UserBean(long ID, String userID, String token, long orgID, String userName, String userIdInternal, String groupLoginName, String groupShortName,
                    long groupID, int businessModel, int orgTypeID, String brandLogoImg, String roleType, String goodIDs, String supplierIDs, String checkLevels,
                    String paramValues, String isPurchaseTemplateOnly, String appOrModuleCode, String isSendPriceZero, String isInStorePriceZero, String isMultipeDistribution,
                    String isOpenStalls, String isVoucherFlow, String counterExamination, String changeShopSubmitOrder, String allowStallWarehous, String groupAccount,
                    int decimalDefined, String purchaseIsShowOrder, String initedParams, String shopCustom, String isBrandFood, String houseAuthority, String needTrans, String useSupGoodsRelation) {
        this(ID, userID, token, orgID, userName, userIdInternal, groupLoginName, groupShortName,
                groupID, businessModel, orgTypeID, brandLogoImg, roleType, goodIDs, supplierIDs, checkLevels,
                paramValues, isPurchaseTemplateOnly, appOrModuleCode, isSendPriceZero, isInStorePriceZero, isMultipeDistribution,
                isOpenStalls, isVoucherFlow, counterExamination, changeShopSubmitOrder, allowStallWarehous, groupAccount,
                decimalDefined, purchaseIsShowOrder, initedParams, shopCustom, isBrandFood, houseAuthority, needTrans, useSupGoodsRelation, null, null, null, null, null, null);
    }

    @Generated(hash = 1818404310)
    public UserBean(long ID, String userID, String token, long orgID, String userName, String userIdInternal, String groupLoginName, String groupShortName,
                    long groupID, int businessModel, int orgTypeID, String brandLogoImg, String roleType, String goodIDs, String supplierIDs, String checkLevels,
                    String paramValues, String isPurchaseTemplateOnly, String appOrModuleCode, String isSendPriceZero, String isInStorePriceZero, String isMultipeDistribution,
                    String isOpenStalls, String isVoucherFlow, String counterExamination, String changeShopSubmitOrder, String allowStallWarehous, String groupAccount,
                    int decimalDefined, String purchaseIsShowOrder, String initedParams, String shopCustom, String isBrandFood, String houseAuthority, String needTrans, String useSupGoodsRelation,
                    String orderPriceMethod, String creatAuditNotSame, String storeDeliveryModifyNum, String orgCorporation, String shopEditAllotPrice, String isControlOrder) {
        this.ID = ID;
        this.userID = userID;
        this.token = token;
        this.orgID = orgID;
        this.userName = userName;
        this.userIdInternal = userIdInternal;
        this.groupLoginName = groupLoginName;
        this.groupShortName = groupShortName;
        this.groupID = groupID;
        this.businessModel = businessModel;
        this.orgTypeID = orgTypeID;
        this.brandLogoImg = brandLogoImg;
        this.roleType = roleType;
        this.goodIDs = goodIDs;
        this.supplierIDs = supplierIDs;
        this.checkLevels = checkLevels;
        this.paramValues = paramValues;
        this.isPurchaseTemplateOnly = isPurchaseTemplateOnly;
        this.appOrModuleCode = appOrModuleCode;
        this.isSendPriceZero = isSendPriceZero;
        this.isInStorePriceZero = isInStorePriceZero;
        this.isMultipeDistribution = isMultipeDistribution;
        this.isOpenStalls = isOpenStalls;
        this.isVoucherFlow = isVoucherFlow;
        this.counterExamination = counterExamination;
        this.changeShopSubmitOrder = changeShopSubmitOrder;
        this.allowStallWarehous = allowStallWarehous;
        this.groupAccount = groupAccount;
        this.decimalDefined = decimalDefined;
        this.purchaseIsShowOrder = purchaseIsShowOrder;
        this.initedParams = initedParams;
        this.shopCustom = shopCustom;
        this.isBrandFood = isBrandFood;
        this.houseAuthority = houseAuthority;
        this.needTrans = needTrans;
        this.useSupGoodsRelation = useSupGoodsRelation;
        this.orderPriceMethod = orderPriceMethod;
        this.creatAuditNotSame = creatAuditNotSame;
        this.storeDeliveryModifyNum = storeDeliveryModifyNum;
        this.orgCorporation = orgCorporation;
        this.shopEditAllotPrice = shopEditAllotPrice;
        this.isControlOrder = isControlOrder;
    }

    @Generated(hash = 427134873)
    public UserBean() {
    }


    /**
     * To-one relationship, resolved on first access.
     */
    @Generated(hash = 972726330)
    public ShopBean getShop() {
        long __key = this.orgID;
        if (shop__resolvedKey == null || !shop__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ShopBeanDao targetDao = daoSession.getShopBeanDao();
            ShopBean shopNew = targetDao.load(__key);
            synchronized (this) {
                shop = shopNew;
                shop__resolvedKey = __key;
            }
        }
        return shop;
    }

    /**
     * Called by internal mechanisms, do not call yourself.
     */
    @Generated(hash = 1569235949)
    public void setShop(@NotNull ShopBean shop) {
        if (shop == null) {
            throw new DaoException(
                    "To-one property 'orgID' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.shop = shop;
            orgID = shop.getOrgID();
            shop__resolvedKey = orgID;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 1791177440)
    public List<ShopBean> getShops() {
        if (shops == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ShopBeanDao targetDao = daoSession.getShopBeanDao();
            List<ShopBean> shopsNew = targetDao._queryUserBean_Shops(ID);
            synchronized (this) {
                if (shops == null) {
                    shops = shopsNew;
                }
            }
        }
        return shops;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    @Generated(hash = 1205290770)
    public synchronized void resetShops() {
        shops = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 1736071463)
    public List<RightBean> getRights() {
        if (rights == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RightBeanDao targetDao = daoSession.getRightBeanDao();
            List<RightBean> rightsNew = targetDao._queryUserBean_Rights(ID);
            synchronized (this) {
                if (rights == null) {
                    rights = rightsNew;
                }
            }
        }
        return rights;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    @Generated(hash = 1255023832)
    public synchronized void resetRights() {
        rights = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    @Generated(hash = 1143256602)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUserBeanDao() : null;
    }

    public long getID() {
        return this.ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getOrgID() {
        return this.orgID;
    }

    public void setOrgID(long orgID) {
        this.orgID = orgID;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIdInternal() {
        return this.userIdInternal;
    }

    public void setUserIdInternal(String userIdInternal) {
        this.userIdInternal = userIdInternal;
    }

    public String getGroupLoginName() {
        return this.groupLoginName;
    }

    public void setGroupLoginName(String groupLoginName) {
        this.groupLoginName = groupLoginName;
    }

    public String getGroupShortName() {
        return this.groupShortName;
    }

    public void setGroupShortName(String groupShortName) {
        this.groupShortName = groupShortName;
    }

    public long getGroupID() {
        return this.groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public int getBusinessModel() {
        return this.businessModel;
    }

    public void setBusinessModel(int businessModel) {
        this.businessModel = businessModel;
    }

    public int getOrgTypeID() {
        return this.orgTypeID;
    }

    public void setOrgTypeID(int orgTypeID) {
        this.orgTypeID = orgTypeID;
    }

    public String getBrandLogoImg() {
        return this.brandLogoImg;
    }

    public void setBrandLogoImg(String brandLogoImg) {
        this.brandLogoImg = brandLogoImg;
    }

    public String getRoleType() {
        return this.roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getGoodIDs() {
        return this.goodIDs;
    }

    public void setGoodIDs(String goodIDs) {
        this.goodIDs = goodIDs;
    }

    public String getSupplierIDs() {
        return this.supplierIDs;
    }

    public void setSupplierIDs(String supplierIDs) {
        this.supplierIDs = supplierIDs;
    }

    public String getCheckLevels() {
        return this.checkLevels;
    }

    public void setCheckLevels(String checkLevels) {
        this.checkLevels = checkLevels;
    }

    public String getParamValues() {
        return this.paramValues;
    }

    public void setParamValues(String paramValues) {
        this.paramValues = paramValues;
    }

    public String getIsPurchaseTemplateOnly() {
        return this.isPurchaseTemplateOnly;
    }

    public void setIsPurchaseTemplateOnly(String isPurchaseTemplateOnly) {
        this.isPurchaseTemplateOnly = isPurchaseTemplateOnly;
    }

    public String getAppOrModuleCode() {
        return this.appOrModuleCode;
    }

    public void setAppOrModuleCode(String appOrModuleCode) {
        this.appOrModuleCode = appOrModuleCode;
    }

    public String getIsSendPriceZero() {
        return this.isSendPriceZero;
    }

    public void setIsSendPriceZero(String isSendPriceZero) {
        this.isSendPriceZero = isSendPriceZero;
    }

    public String getIsInStorePriceZero() {
        return this.isInStorePriceZero;
    }

    public void setIsInStorePriceZero(String isInStorePriceZero) {
        this.isInStorePriceZero = isInStorePriceZero;
    }

    public String getIsMultipeDistribution() {
        return this.isMultipeDistribution;
    }

    public void setIsMultipeDistribution(String isMultipeDistribution) {
        this.isMultipeDistribution = isMultipeDistribution;
    }

    public String getIsOpenStalls() {
        return this.isOpenStalls;
    }

    public void setIsOpenStalls(String isOpenStalls) {
        this.isOpenStalls = isOpenStalls;
    }

    public String getIsVoucherFlow() {
        return this.isVoucherFlow;
    }

    public void setIsVoucherFlow(String isVoucherFlow) {
        this.isVoucherFlow = isVoucherFlow;
    }

    public String getCounterExamination() {
        return this.counterExamination;
    }

    public void setCounterExamination(String counterExamination) {
        this.counterExamination = counterExamination;
    }

    public String getChangeShopSubmitOrder() {
        return this.changeShopSubmitOrder;
    }

    public void setChangeShopSubmitOrder(String changeShopSubmitOrder) {
        this.changeShopSubmitOrder = changeShopSubmitOrder;
    }

    public String getAllowStallWarehous() {
        return this.allowStallWarehous;
    }

    public void setAllowStallWarehous(String allowStallWarehous) {
        this.allowStallWarehous = allowStallWarehous;
    }

    public String getGroupAccount() {
        return this.groupAccount;
    }

    public void setGroupAccount(String groupAccount) {
        this.groupAccount = groupAccount;
    }

    public int getDecimalDefined() {
        return this.decimalDefined;
    }

    public void setDecimalDefined(int decimalDefined) {
        this.decimalDefined = decimalDefined;
    }

    public String getPurchaseIsShowOrder() {
        return this.purchaseIsShowOrder;
    }

    public void setPurchaseIsShowOrder(String purchaseIsShowOrder) {
        this.purchaseIsShowOrder = purchaseIsShowOrder;
    }

    public String getInitedParams() {
        return this.initedParams;
    }

    public void setInitedParams(String initedParams) {
        this.initedParams = initedParams;
    }

    public String getShopCustom() {
        return this.shopCustom;
    }

    public void setShopCustom(String shopCustom) {
        this.shopCustom = shopCustom;
    }

    public String getIsBrandFood() {
        return this.isBrandFood;
    }

    public void setIsBrandFood(String isBrandFood) {
        this.isBrandFood = isBrandFood;
    }

    public String getHouseAuthority() {
        return this.houseAuthority;
    }

    public void setHouseAuthority(String houseAuthority) {
        this.houseAuthority = houseAuthority;
    }

    public String getNeedTrans() {
        return this.needTrans;
    }

    public void setNeedTrans(String needTrans) {
        this.needTrans = needTrans;
    }

    public String getUseSupGoodsRelation() {
        return this.useSupGoodsRelation;
    }

    public void setUseSupGoodsRelation(String useSupGoodsRelation) {
        this.useSupGoodsRelation = useSupGoodsRelation;
    }


    @Override
    public String toString() {
        return "UserBean(ID=" + getID() + ", shop=" + shop +
                ", shops=" + shops + ", rights=" + rights +
                ", userID=" + getUserID() + ", token=" + getToken() +
                ", orgID=" + getOrgID() + ", userName=" + getUserName() +
                ", userIdInternal=" + getUserIdInternal() + ", groupLoginName=" + getGroupLoginName() +
                ", groupShortName=" + getGroupShortName() + ", groupID=" + getGroupID() +
                ", businessModel=" + getBusinessModel() + ", orgTypeID=" + getOrgTypeID() +
                ", brandLogoImg=" + getBrandLogoImg() + ", roleType=" + getRoleType() +
                ", goodIDs=" + getGoodIDs() + ", supplierIDs=" + getSupplierIDs() +
                ", checkLevels=" + getCheckLevels() + ", paramValues=" + getParamValues() +
                ", isPurchaseTemplateOnly=" + getIsPurchaseTemplateOnly() + ", appOrModuleCode=" + getAppOrModuleCode() +
                ", isSendPriceZero=" + getIsSendPriceZero() + ", isInStorePriceZero=" + getIsInStorePriceZero() +
                ", isMultipeDistribution=" + getIsMultipeDistribution() + ", isOpenStalls=" + getIsOpenStalls() +
                ", isVoucherFlow=" + getIsVoucherFlow() + ", counterExamination=" + getCounterExamination() +
                ", changeShopSubmitOrder=" + getChangeShopSubmitOrder() + ", allowStallWarehous=" + getAllowStallWarehous() +
                ", groupAccount=" + getGroupAccount() + ", decimalDefined=" + getDecimalDefined() +
                ", purchaseIsShowOrder=" + getPurchaseIsShowOrder() + ", initedParams=" + getInitedParams() +
                ", shopCustom=" + getShopCustom() + ", isBrandFood=" + getIsBrandFood() +
                ", houseAuthority=" + getHouseAuthority() + ", needTrans=" + getNeedTrans() +
                ", useSupGoodsRelation=" + getUseSupGoodsRelation() + ", orderPriceMethod=" + getOrderPriceMethod() +
                ", creatAuditNotSame=" + getCreatAuditNotSame() + ", storeDeliveryModifyNum=" + getStoreDeliveryModifyNum() +
                ", orgCorporation=" + getOrgCorporation() + ", shopEditAllotPrice=" + getShopEditAllotPrice() +
                ", isControlOrder=" + getIsControlOrder() + ", daoSession=" + getDaoSession()
                + ", myDao=" + getMyDao() + ", shop__resolvedKey=" + getShop__resolvedKey() + ")";
    }

    @Generated(hash = 1504141924)
    private transient DaoSession daoSession;

    @Generated(hash = 1438466750)
    private transient UserBeanDao myDao;

    @Generated(hash = 1798910538)
    private transient Long shop__resolvedKey;

    public String getOrderPriceMethod() {
        return this.orderPriceMethod;
    }

    public void setOrderPriceMethod(String orderPriceMethod) {
        this.orderPriceMethod = orderPriceMethod;
    }

    public String getCreatAuditNotSame() {
        return this.creatAuditNotSame;
    }

    public void setCreatAuditNotSame(String creatAuditNotSame) {
        this.creatAuditNotSame = creatAuditNotSame;
    }

    public String getStoreDeliveryModifyNum() {
        return this.storeDeliveryModifyNum;
    }

    public void setStoreDeliveryModifyNum(String storeDeliveryModifyNum) {
        this.storeDeliveryModifyNum = storeDeliveryModifyNum;
    }

    public String getOrgCorporation() {
        return this.orgCorporation;
    }

    public void setOrgCorporation(String orgCorporation) {
        this.orgCorporation = orgCorporation;
    }

    public String getShopEditAllotPrice() {
        return this.shopEditAllotPrice;
    }

    public void setShopEditAllotPrice(String shopEditAllotPrice) {
        this.shopEditAllotPrice = shopEditAllotPrice;
    }

    public String getIsControlOrder() {
        return this.isControlOrder;
    }

    public void setIsControlOrder(String isControlOrder) {
        this.isControlOrder = isControlOrder;
    }

    public DaoSession getDaoSession() {
        return this.daoSession;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public UserBeanDao getMyDao() {
        return this.myDao;
    }

    public void setMyDao(UserBeanDao myDao) {
        this.myDao = myDao;
    }

    public Long getShop__resolvedKey() {
        return this.shop__resolvedKey;
    }

    public void setShop__resolvedKey(Long shop__resolvedKey) {
        this.shop__resolvedKey = shop__resolvedKey;
    }

    public void setShops(List<ShopBean> shops) {
        this.shops = shops;
    }

    public void setRights(List<RightBean> rights) {
        this.rights = rights;
    }

}
