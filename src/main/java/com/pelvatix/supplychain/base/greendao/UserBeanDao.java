/*
 * Maps UserBean objects to rows of the 42-column USER_BEAN SQLite table through the greenDAO
 * AbstractDao base class, and creates or drops that table. Writes bind entity fields to statement
 * parameters 1 to 42. Reads take columns back from a cursor starting at a given offset. Four
 * things must stay in the same order: the Properties ordinals, the CREATE TABLE column order, the
 * bind indexes (ordinal plus one) and the cursor offsets (ordinal). A "deep" load left-joins
 * SHOP_BEAN on ORG_ID and attaches the matching ShopBean, so it needs the DaoSession passed to the
 * two-argument constructor.
 */
package com.pelvatix.supplychain.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "USER_BEAN".
*/
public class UserBeanDao extends AbstractDao<UserBean, Long> {

    /**
     * The table name also appears as literal text in createTable, dropTable and getSelectDeep,
     * which do not use this constant, so a rename must touch all of those places.
     */
    public static final String TABLENAME = "USER_BEAN";
    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * so attachEntity hands null to each entity, and getSelectDeep and loadCurrentDeep throw
     * NullPointerException when they ask it for the ShopBean DAO.
     */
    private DaoSession daoSession;
    /**
     * Cached deep SELECT prefix, built on the first call to getSelectDeep and reused after that.
     * It depends only on the column lists, so it never needs to be rebuilt.
     */
    private String selectDeep;

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes an ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the cursor column index relative to the offset, and ordinal plus one is
         * the bind index. For example, OrgID with ordinal 3 is read at offset+3 and bound at
         * parameter 4. ID is the only key column and is a primitive long, so an entity's key is
         * never null.
         */
        public final static Property ID = new Property(0, long.class, "ID", true, "_id");
        public final static Property UserID = new Property(1, String.class, "userID", false, "USER_ID");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        /**
         * OrgID is the join column for the deep query, where it is matched against SHOP_BEAN's
         * _id.
         */
        public final static Property OrgID = new Property(3, long.class, "orgID", false, "ORG_ID");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property UserIdInternal = new Property(5, String.class, "userIdInternal", false, "USER_ID_INTERNAL");
        public final static Property GroupLoginName = new Property(6, String.class, "groupLoginName", false, "GROUP_LOGIN_NAME");
        public final static Property GroupShortName = new Property(7, String.class, "groupShortName", false, "GROUP_SHORT_NAME");
        public final static Property GroupID = new Property(8, long.class, "groupID", false, "GROUP_ID");
        /**
         * The int and long properties (BusinessModel, OrgTypeID, DecimalDefined, OrgID, GroupID,
         * ID) map to INTEGER NOT NULL columns. The String ones map to nullable TEXT columns.
         */
        public final static Property BusinessModel = new Property(9, int.class, "businessModel", false, "BUSINESS_MODEL");
        public final static Property OrgTypeID = new Property(10, int.class, "orgTypeID", false, "ORG_TYPE_ID");
        public final static Property BrandLogoImg = new Property(11, String.class, "brandLogoImg", false, "BRAND_LOGO_IMG");
        public final static Property RoleType = new Property(12, String.class, "roleType", false, "ROLE_TYPE");
        public final static Property GoodIDs = new Property(13, String.class, "goodIDs", false, "GOOD_IDS");
        public final static Property SupplierIDs = new Property(14, String.class, "supplierIDs", false, "SUPPLIER_IDS");
        public final static Property CheckLevels = new Property(15, String.class, "checkLevels", false, "CHECK_LEVELS");
        public final static Property ParamValues = new Property(16, String.class, "paramValues", false, "PARAM_VALUES");
        /**
         * The Is… and similar flag properties are held as String, not boolean. Any text, or null,
         * can be stored, and no conversion happens on the way in or out.
         */
        public final static Property IsPurchaseTemplateOnly = new Property(17, String.class, "isPurchaseTemplateOnly", false, "IS_PURCHASE_TEMPLATE_ONLY");
        public final static Property AppOrModuleCode = new Property(18, String.class, "appOrModuleCode", false, "APP_OR_MODULE_CODE");
        public final static Property IsSendPriceZero = new Property(19, String.class, "isSendPriceZero", false, "IS_SEND_PRICE_ZERO");
        public final static Property IsInStorePriceZero = new Property(20, String.class, "isInStorePriceZero", false, "IS_IN_STORE_PRICE_ZERO");
        public final static Property IsMultipeDistribution = new Property(21, String.class, "isMultipeDistribution", false, "IS_MULTIPE_DISTRIBUTION");
        public final static Property IsOpenStalls = new Property(22, String.class, "isOpenStalls", false, "IS_OPEN_STALLS");
        public final static Property IsVoucherFlow = new Property(23, String.class, "isVoucherFlow", false, "IS_VOUCHER_FLOW");
        public final static Property CounterExamination = new Property(24, String.class, "counterExamination", false, "COUNTER_EXAMINATION");
        public final static Property ChangeShopSubmitOrder = new Property(25, String.class, "changeShopSubmitOrder", false, "CHANGE_SHOP_SUBMIT_ORDER");
        public final static Property AllowStallWarehous = new Property(26, String.class, "allowStallWarehous", false, "ALLOW_STALL_WAREHOUS");
        public final static Property GroupAccount = new Property(27, String.class, "groupAccount", false, "GROUP_ACCOUNT");
        public final static Property DecimalDefined = new Property(28, int.class, "decimalDefined", false, "DECIMAL_DEFINED");
        public final static Property PurchaseIsShowOrder = new Property(29, String.class, "purchaseIsShowOrder", false, "PURCHASE_IS_SHOW_ORDER");
        public final static Property InitedParams = new Property(30, String.class, "initedParams", false, "INITED_PARAMS");
        public final static Property ShopCustom = new Property(31, String.class, "shopCustom", false, "SHOP_CUSTOM");
        public final static Property IsBrandFood = new Property(32, String.class, "isBrandFood", false, "IS_BRAND_FOOD");
        public final static Property HouseAuthority = new Property(33, String.class, "houseAuthority", false, "HOUSE_AUTHORITY");
        public final static Property NeedTrans = new Property(34, String.class, "needTrans", false, "NEED_TRANS");
        public final static Property UseSupGoodsRelation = new Property(35, String.class, "useSupGoodsRelation", false, "USE_SUP_GOODS_RELATION");
        public final static Property OrderPriceMethod = new Property(36, String.class, "orderPriceMethod", false, "ORDER_PRICE_METHOD");
        public final static Property CreatAuditNotSame = new Property(37, String.class, "creatAuditNotSame", false, "CREAT_AUDIT_NOT_SAME");
        public final static Property StoreDeliveryModifyNum = new Property(38, String.class, "storeDeliveryModifyNum", false, "STORE_DELIVERY_MODIFY_NUM");
        public final static Property OrgCorporation = new Property(39, String.class, "orgCorporation", false, "ORG_CORPORATION");
        public final static Property ShopEditAllotPrice = new Property(40, String.class, "shopEditAllotPrice", false, "SHOP_EDIT_ALLOT_PRICE");
        /**
         * Ordinal 41 is the last one, which gives 42 columns. That count is also the offset where
         * ShopBean columns start in a deep query row.
         */
        public final static Property IsControlOrder = new Property(41, String.class, "isControlOrder", false, "IS_CONTROL_ORDER");
    }

    /**
     * Leaves daoSession null, so only the non-deep operations can be used with a DAO built this
     * way.
     */
    public UserBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session in addition to the one given to the base class.
     * attachEntity and the deep-query methods use it to reach the ShopBean DAO.
     */
    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is declared INTEGER PRIMARY KEY, so SQLite treats it as the rowid. Because
        // bindValues always binds the primitive ID, a new row takes the entity's current ID rather
        // than an auto-assigned one. For example, two entities that both have ID 0 target the same
        // row. Primitive fields get NOT NULL, and strings are left nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: ID
                "\"USER_ID\" TEXT," + // 1: userID
                "\"TOKEN\" TEXT," + // 2: token
                "\"ORG_ID\" INTEGER NOT NULL ," + // 3: orgID
                "\"USER_NAME\" TEXT," + // 4: userName
                "\"USER_ID_INTERNAL\" TEXT," + // 5: userIdInternal
                "\"GROUP_LOGIN_NAME\" TEXT," + // 6: groupLoginName
                "\"GROUP_SHORT_NAME\" TEXT," + // 7: groupShortName
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 8: groupID
                "\"BUSINESS_MODEL\" INTEGER NOT NULL ," + // 9: businessModel
                "\"ORG_TYPE_ID\" INTEGER NOT NULL ," + // 10: orgTypeID
                "\"BRAND_LOGO_IMG\" TEXT," + // 11: brandLogoImg
                "\"ROLE_TYPE\" TEXT," + // 12: roleType
                "\"GOOD_IDS\" TEXT," + // 13: goodIDs
                "\"SUPPLIER_IDS\" TEXT," + // 14: supplierIDs
                "\"CHECK_LEVELS\" TEXT," + // 15: checkLevels
                "\"PARAM_VALUES\" TEXT," + // 16: paramValues
                "\"IS_PURCHASE_TEMPLATE_ONLY\" TEXT," + // 17: isPurchaseTemplateOnly
                "\"APP_OR_MODULE_CODE\" TEXT," + // 18: appOrModuleCode
                "\"IS_SEND_PRICE_ZERO\" TEXT," + // 19: isSendPriceZero
                "\"IS_IN_STORE_PRICE_ZERO\" TEXT," + // 20: isInStorePriceZero
                "\"IS_MULTIPE_DISTRIBUTION\" TEXT," + // 21: isMultipeDistribution
                "\"IS_OPEN_STALLS\" TEXT," + // 22: isOpenStalls
                "\"IS_VOUCHER_FLOW\" TEXT," + // 23: isVoucherFlow
                "\"COUNTER_EXAMINATION\" TEXT," + // 24: counterExamination
                "\"CHANGE_SHOP_SUBMIT_ORDER\" TEXT," + // 25: changeShopSubmitOrder
                "\"ALLOW_STALL_WAREHOUS\" TEXT," + // 26: allowStallWarehous
                "\"GROUP_ACCOUNT\" TEXT," + // 27: groupAccount
                "\"DECIMAL_DEFINED\" INTEGER NOT NULL ," + // 28: decimalDefined
                "\"PURCHASE_IS_SHOW_ORDER\" TEXT," + // 29: purchaseIsShowOrder
                "\"INITED_PARAMS\" TEXT," + // 30: initedParams
                "\"SHOP_CUSTOM\" TEXT," + // 31: shopCustom
                "\"IS_BRAND_FOOD\" TEXT," + // 32: isBrandFood
                "\"HOUSE_AUTHORITY\" TEXT," + // 33: houseAuthority
                "\"NEED_TRANS\" TEXT," + // 34: needTrans
                "\"USE_SUP_GOODS_RELATION\" TEXT," + // 35: useSupGoodsRelation
                "\"ORDER_PRICE_METHOD\" TEXT," + // 36: orderPriceMethod
                "\"CREAT_AUDIT_NOT_SAME\" TEXT," + // 37: creatAuditNotSame
                "\"STORE_DELIVERY_MODIFY_NUM\" TEXT," + // 38: storeDeliveryModifyNum
                "\"ORG_CORPORATION\" TEXT," + // 39: orgCorporation
                "\"SHOP_EDIT_ALLOT_PRICE\" TEXT," + // 40: shopEditAllotPrice
                "\"IS_CONTROL_ORDER\" TEXT);"); // 41: isControlOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error; with true it is a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        // The statement is reused for many entities. A null String field skips its bind, so
        // without clearing, the previous entity's value would stay at that index. After clearing,
        // any unbound index is written as SQL NULL.
        stmt.clearBindings();
        // Bind indexes start at 1, so ordinal 0 (ID) goes to parameter 1. The key is bound even on
        // insert, which is why the row's _id equals the entity's ID.
        stmt.bindLong(1, entity.getID());
 
        // Each String field is bound only when it is not null. A null field stays cleared and is
        // stored as NULL, which readEntity turns back into null.
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
        // Primitive fields are bound unconditionally, so a field never set on the entity is stored
        // as its default of 0.
        stmt.bindLong(4, entity.getOrgID());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String userIdInternal = entity.getUserIdInternal();
        if (userIdInternal != null) {
            stmt.bindString(6, userIdInternal);
        }
 
        String groupLoginName = entity.getGroupLoginName();
        if (groupLoginName != null) {
            stmt.bindString(7, groupLoginName);
        }
 
        String groupShortName = entity.getGroupShortName();
        if (groupShortName != null) {
            stmt.bindString(8, groupShortName);
        }
        stmt.bindLong(9, entity.getGroupID());
        // businessModel and orgTypeID are ints widened to long for bindLong. Reading them back
        // with getInt gives the same value.
        stmt.bindLong(10, entity.getBusinessModel());
        stmt.bindLong(11, entity.getOrgTypeID());
 
        String brandLogoImg = entity.getBrandLogoImg();
        if (brandLogoImg != null) {
            stmt.bindString(12, brandLogoImg);
        }
 
        String roleType = entity.getRoleType();
        if (roleType != null) {
            stmt.bindString(13, roleType);
        }
 
        String goodIDs = entity.getGoodIDs();
        if (goodIDs != null) {
            stmt.bindString(14, goodIDs);
        }
 
        String supplierIDs = entity.getSupplierIDs();
        if (supplierIDs != null) {
            stmt.bindString(15, supplierIDs);
        }
 
        String checkLevels = entity.getCheckLevels();
        if (checkLevels != null) {
            stmt.bindString(16, checkLevels);
        }
 
        String paramValues = entity.getParamValues();
        if (paramValues != null) {
            stmt.bindString(17, paramValues);
        }
 
        String isPurchaseTemplateOnly = entity.getIsPurchaseTemplateOnly();
        if (isPurchaseTemplateOnly != null) {
            stmt.bindString(18, isPurchaseTemplateOnly);
        }
 
        String appOrModuleCode = entity.getAppOrModuleCode();
        if (appOrModuleCode != null) {
            stmt.bindString(19, appOrModuleCode);
        }
 
        String isSendPriceZero = entity.getIsSendPriceZero();
        if (isSendPriceZero != null) {
            stmt.bindString(20, isSendPriceZero);
        }
 
        String isInStorePriceZero = entity.getIsInStorePriceZero();
        if (isInStorePriceZero != null) {
            stmt.bindString(21, isInStorePriceZero);
        }
 
        String isMultipeDistribution = entity.getIsMultipeDistribution();
        if (isMultipeDistribution != null) {
            stmt.bindString(22, isMultipeDistribution);
        }
 
        String isOpenStalls = entity.getIsOpenStalls();
        if (isOpenStalls != null) {
            stmt.bindString(23, isOpenStalls);
        }
 
        String isVoucherFlow = entity.getIsVoucherFlow();
        if (isVoucherFlow != null) {
            stmt.bindString(24, isVoucherFlow);
        }
 
        String counterExamination = entity.getCounterExamination();
        if (counterExamination != null) {
            stmt.bindString(25, counterExamination);
        }
 
        String changeShopSubmitOrder = entity.getChangeShopSubmitOrder();
        if (changeShopSubmitOrder != null) {
            stmt.bindString(26, changeShopSubmitOrder);
        }
 
        String allowStallWarehous = entity.getAllowStallWarehous();
        if (allowStallWarehous != null) {
            stmt.bindString(27, allowStallWarehous);
        }
 
        String groupAccount = entity.getGroupAccount();
        if (groupAccount != null) {
            stmt.bindString(28, groupAccount);
        }
        // decimalDefined is an int bound at parameter 29 to match ordinal 28.
        stmt.bindLong(29, entity.getDecimalDefined());
 
        String purchaseIsShowOrder = entity.getPurchaseIsShowOrder();
        if (purchaseIsShowOrder != null) {
            stmt.bindString(30, purchaseIsShowOrder);
        }
 
        String initedParams = entity.getInitedParams();
        if (initedParams != null) {
            stmt.bindString(31, initedParams);
        }
 
        String shopCustom = entity.getShopCustom();
        if (shopCustom != null) {
            stmt.bindString(32, shopCustom);
        }
 
        String isBrandFood = entity.getIsBrandFood();
        if (isBrandFood != null) {
            stmt.bindString(33, isBrandFood);
        }
 
        String houseAuthority = entity.getHouseAuthority();
        if (houseAuthority != null) {
            stmt.bindString(34, houseAuthority);
        }
 
        String needTrans = entity.getNeedTrans();
        if (needTrans != null) {
            stmt.bindString(35, needTrans);
        }
 
        String useSupGoodsRelation = entity.getUseSupGoodsRelation();
        if (useSupGoodsRelation != null) {
            stmt.bindString(36, useSupGoodsRelation);
        }
 
        String orderPriceMethod = entity.getOrderPriceMethod();
        if (orderPriceMethod != null) {
            stmt.bindString(37, orderPriceMethod);
        }
 
        String creatAuditNotSame = entity.getCreatAuditNotSame();
        if (creatAuditNotSame != null) {
            stmt.bindString(38, creatAuditNotSame);
        }
 
        String storeDeliveryModifyNum = entity.getStoreDeliveryModifyNum();
        if (storeDeliveryModifyNum != null) {
            stmt.bindString(39, storeDeliveryModifyNum);
        }
 
        String orgCorporation = entity.getOrgCorporation();
        if (orgCorporation != null) {
            stmt.bindString(40, orgCorporation);
        }
 
        String shopEditAllotPrice = entity.getShopEditAllotPrice();
        if (shopEditAllotPrice != null) {
            stmt.bindString(41, shopEditAllotPrice);
        }
 
        String isControlOrder = entity.getIsControlOrder();
        if (isControlOrder != null) {
            // Parameter 42 is the last one and matches ordinal 41. A new column needs a new index
            // here, in the overload below, in readEntity, in the CREATE TABLE list and in
            // Properties.
            stmt.bindString(42, isControlOrder);
        }
    }

    /**
     * Overload for the Android SQLiteStatement type, with exactly the same index-to-field mapping
     * as the DatabaseStatement version above. The two must be kept identical, or rows will differ
     * depending on which statement type the base class uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        // Cleared for the same reason as above: a skipped null bind must not carry over a value
        // from the last entity bound on this statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getID());
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
        stmt.bindLong(4, entity.getOrgID());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String userIdInternal = entity.getUserIdInternal();
        if (userIdInternal != null) {
            stmt.bindString(6, userIdInternal);
        }
 
        String groupLoginName = entity.getGroupLoginName();
        if (groupLoginName != null) {
            stmt.bindString(7, groupLoginName);
        }
 
        String groupShortName = entity.getGroupShortName();
        if (groupShortName != null) {
            stmt.bindString(8, groupShortName);
        }
        stmt.bindLong(9, entity.getGroupID());
        stmt.bindLong(10, entity.getBusinessModel());
        stmt.bindLong(11, entity.getOrgTypeID());
 
        String brandLogoImg = entity.getBrandLogoImg();
        if (brandLogoImg != null) {
            stmt.bindString(12, brandLogoImg);
        }
 
        String roleType = entity.getRoleType();
        if (roleType != null) {
            stmt.bindString(13, roleType);
        }
 
        String goodIDs = entity.getGoodIDs();
        if (goodIDs != null) {
            stmt.bindString(14, goodIDs);
        }
 
        String supplierIDs = entity.getSupplierIDs();
        if (supplierIDs != null) {
            stmt.bindString(15, supplierIDs);
        }
 
        String checkLevels = entity.getCheckLevels();
        if (checkLevels != null) {
            stmt.bindString(16, checkLevels);
        }
 
        String paramValues = entity.getParamValues();
        if (paramValues != null) {
            stmt.bindString(17, paramValues);
        }
 
        String isPurchaseTemplateOnly = entity.getIsPurchaseTemplateOnly();
        if (isPurchaseTemplateOnly != null) {
            stmt.bindString(18, isPurchaseTemplateOnly);
        }
 
        String appOrModuleCode = entity.getAppOrModuleCode();
        if (appOrModuleCode != null) {
            stmt.bindString(19, appOrModuleCode);
        }
 
        String isSendPriceZero = entity.getIsSendPriceZero();
        if (isSendPriceZero != null) {
            stmt.bindString(20, isSendPriceZero);
        }
 
        String isInStorePriceZero = entity.getIsInStorePriceZero();
        if (isInStorePriceZero != null) {
            stmt.bindString(21, isInStorePriceZero);
        }
 
        String isMultipeDistribution = entity.getIsMultipeDistribution();
        if (isMultipeDistribution != null) {
            stmt.bindString(22, isMultipeDistribution);
        }
 
        String isOpenStalls = entity.getIsOpenStalls();
        if (isOpenStalls != null) {
            stmt.bindString(23, isOpenStalls);
        }
 
        String isVoucherFlow = entity.getIsVoucherFlow();
        if (isVoucherFlow != null) {
            stmt.bindString(24, isVoucherFlow);
        }
 
        String counterExamination = entity.getCounterExamination();
        if (counterExamination != null) {
            stmt.bindString(25, counterExamination);
        }
 
        String changeShopSubmitOrder = entity.getChangeShopSubmitOrder();
        if (changeShopSubmitOrder != null) {
            stmt.bindString(26, changeShopSubmitOrder);
        }
 
        String allowStallWarehous = entity.getAllowStallWarehous();
        if (allowStallWarehous != null) {
            stmt.bindString(27, allowStallWarehous);
        }
 
        String groupAccount = entity.getGroupAccount();
        if (groupAccount != null) {
            stmt.bindString(28, groupAccount);
        }
        stmt.bindLong(29, entity.getDecimalDefined());
 
        String purchaseIsShowOrder = entity.getPurchaseIsShowOrder();
        if (purchaseIsShowOrder != null) {
            stmt.bindString(30, purchaseIsShowOrder);
        }
 
        String initedParams = entity.getInitedParams();
        if (initedParams != null) {
            stmt.bindString(31, initedParams);
        }
 
        String shopCustom = entity.getShopCustom();
        if (shopCustom != null) {
            stmt.bindString(32, shopCustom);
        }
 
        String isBrandFood = entity.getIsBrandFood();
        if (isBrandFood != null) {
            stmt.bindString(33, isBrandFood);
        }
 
        String houseAuthority = entity.getHouseAuthority();
        if (houseAuthority != null) {
            stmt.bindString(34, houseAuthority);
        }
 
        String needTrans = entity.getNeedTrans();
        if (needTrans != null) {
            stmt.bindString(35, needTrans);
        }
 
        String useSupGoodsRelation = entity.getUseSupGoodsRelation();
        if (useSupGoodsRelation != null) {
            stmt.bindString(36, useSupGoodsRelation);
        }
 
        String orderPriceMethod = entity.getOrderPriceMethod();
        if (orderPriceMethod != null) {
            stmt.bindString(37, orderPriceMethod);
        }
 
        String creatAuditNotSame = entity.getCreatAuditNotSame();
        if (creatAuditNotSame != null) {
            stmt.bindString(38, creatAuditNotSame);
        }
 
        String storeDeliveryModifyNum = entity.getStoreDeliveryModifyNum();
        if (storeDeliveryModifyNum != null) {
            stmt.bindString(39, storeDeliveryModifyNum);
        }
 
        String orgCorporation = entity.getOrgCorporation();
        if (orgCorporation != null) {
            stmt.bindString(40, orgCorporation);
        }
 
        String shopEditAllotPrice = entity.getShopEditAllotPrice();
        if (shopEditAllotPrice != null) {
            stmt.bindString(41, shopEditAllotPrice);
        }
 
        String isControlOrder = entity.getIsControlOrder();
        if (isControlOrder != null) {
            // End of the same 42 bindings. It mirrors the DatabaseStatement overload line for
            // line.
            stmt.bindString(42, isControlOrder);
        }
    }

    @Override
    protected final void attachEntity(UserBean entity) {
        // The base class does its own attach handling first. Then the entity receives this DAO's
        // session, which is null when the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block (ordinal 0, "_id"), read at offset
        // rather than at an absolute index, so it also works inside joined rows.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        // Arguments must follow the UserBean constructor's parameter order, with column offset+i
        // for ordinal i. The offset lets the same code read this entity from a wider row; in the
        // deep query the user block starts at 0. String columns check isNull first so that SQL
        // NULL becomes Java null. Primitive columns are read directly, and their NOT NULL
        // constraints mean a NULL is not expected there.
        UserBean entity = new UserBean( //
            cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
            cursor.getLong(offset + 3), // orgID
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userIdInternal
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupLoginName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // groupShortName
            cursor.getLong(offset + 8), // groupID
            cursor.getInt(offset + 9), // businessModel
            cursor.getInt(offset + 10), // orgTypeID
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // brandLogoImg
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // roleType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // goodIDs
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // supplierIDs
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // checkLevels
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // paramValues
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // isPurchaseTemplateOnly
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // appOrModuleCode
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // isSendPriceZero
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // isInStorePriceZero
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // isMultipeDistribution
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // isOpenStalls
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // isVoucherFlow
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // counterExamination
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // changeShopSubmitOrder
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // allowStallWarehous
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // groupAccount
            cursor.getInt(offset + 28), // decimalDefined
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // purchaseIsShowOrder
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // initedParams
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // shopCustom
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // isBrandFood
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // houseAuthority
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // needTrans
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // useSupGoodsRelation
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // orderPriceMethod
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // creatAuditNotSame
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // storeDeliveryModifyNum
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // orgCorporation
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // shopEditAllotPrice
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41) // isControlOrder
        );
        // Returns a new detached object; linking it to the session is done separately through
        // attachEntity.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        // Overwrites every field of an existing object, ID included, using the same offset mapping
        // as the constructor-based reader. Fields whose column is NULL are set to null rather than
        // left unchanged.
        entity.setID(cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrgID(cursor.getLong(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserIdInternal(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupLoginName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGroupShortName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGroupID(cursor.getLong(offset + 8));
        entity.setBusinessModel(cursor.getInt(offset + 9));
        entity.setOrgTypeID(cursor.getInt(offset + 10));
        entity.setBrandLogoImg(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRoleType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // goodIDs and supplierIDs are stored and read as single text values; any list structure
        // inside them is not parsed here.
        entity.setGoodIDs(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSupplierIDs(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCheckLevels(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setParamValues(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIsPurchaseTemplateOnly(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAppOrModuleCode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsSendPriceZero(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIsInStorePriceZero(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setIsMultipeDistribution(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIsOpenStalls(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setIsVoucherFlow(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCounterExamination(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setChangeShopSubmitOrder(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setAllowStallWarehous(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setGroupAccount(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setDecimalDefined(cursor.getInt(offset + 28));
        entity.setPurchaseIsShowOrder(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setInitedParams(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setShopCustom(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setIsBrandFood(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setHouseAuthority(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setNeedTrans(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setUseSupGoodsRelation(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setOrderPriceMethod(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setCreatAuditNotSame(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setStoreDeliveryModifyNum(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setOrgCorporation(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setShopEditAllotPrice(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        // The last column, ordinal 41. A field added without a line here would keep its old value
        // when an entity is re-read.
        entity.setIsControlOrder(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserBean entity, long rowId) {
        // rowId is what SQLite returns from the insert. Because "_id" is the rowid alias, it
        // equals the stored _id, so this copies the final key back into the entity and returns it.
        entity.setID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserBean entity) {
        // Returns null only for a null entity. Otherwise it boxes the primitive ID, which can be 0
        // but never null.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserBean entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update and reload operations, such as readEntity
        // into an existing object, for this type.
        return true;
    }

    /**
     * Builds, once, a prefix of the form SELECT T.<42 user columns>, T0.<shop columns> FROM
     * USER_BEAN T LEFT JOIN SHOP_BEAN T0 ON T."ORG_ID"=T0."_id". The user columns come first,
     * which loadCurrentDeep relies on when it reads the shop from offset 42. LEFT JOIN keeps users
     * whose ORG_ID matches no shop, with all T0 columns NULL.
     */
    protected String getSelectDeep(){
        if(selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Needs daoSession to get the ShopBean column list. The alias T0 is what callers of
            // queryDeep must use to refer to shop columns.
            SqlUtils.appendColumns(builder, "T0", daoSession.getShopBeanDao().getAllColumns());
            builder.append(" FROM USER_BEAN T");
            builder.append(" LEFT JOIN SHOP_BEAN T0 ON T.\"ORG_ID\"=T0.\"_id\"");
            // The trailing space lets callers append "WHERE …" directly, as loadDeep and queryDeep
            // do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    

    /**
     * Loads one user by primary key together with its joined shop. It returns null when the key is
     * null or no row matches.
     */
    public UserBean loadDeep(Long key) {
        // Fails unless the entity has exactly one primary-key column. Here that is "_id", so the
        // single "?" below lines up with the one-element argument array.
        assertSinglePk();
        // A null key returns null without running a query.
        if(key == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."_id"=? to the WHERE clause. The key is passed as a string argument and SQLite
        // compares it against the integer column.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        final String sql = builder.toString();
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        try {
            // An empty result returns null. More than one row makes isLast false and throws with
            // the row count. Exactly one row goes on to be read.
            boolean available = cursor.moveToFirst();
            if(!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this is a single read outside any bulk loop, so loadCurrent
            // takes the identity-scope lock itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closed in finally, so the cursor is released on the null return, on the
            // IllegalStateException and on success.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new UserBean objects. */
    public List<UserBean> loadAllDeepFromCursor(Cursor cursor){
        // The cursor's row count presizes the list and the identity-scope reservation. This method
        // does not close the cursor; the caller owns it, and loadDeepAllAndCloseCursor is the
        // closing variant.
        int count = cursor.getCount();
        List<UserBean> list = new ArrayList<UserBean>(count);

        // An empty cursor makes moveToFirst false, so an empty list is returned without taking the
        // lock.
        if(cursor.moveToFirst()) {
            if(identityScope != null) {
                // Locks once for the whole loop instead of once per row and reserves room for
                // count entries. That is why each row below is loaded with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while(cursor.moveToNext());
            } finally {
                // The unlock is in finally, so an exception while reading a row cannot leave the
                // identity scope locked.
                if(identityScope != null) {
                    identityScope.unlock();
                }
            }
            
        }
        return list;
    }

    /**
     * Reads one joined row. The UserBean comes from columns 0 to 41 and the ShopBean from column
     * 42 onward. lock says whether loadCurrent should take the identity-scope lock itself; it is
     * false when the caller already holds it.
     */
    protected UserBean loadCurrentDeep(Cursor cursor, boolean lock) {
        UserBean entity = loadCurrent(cursor, 0, lock);
        // The shop block starts right after this entity's columns. getAllColumns().length is 42
        // here, so the shop's first column is index 42, matching the order built in getSelectDeep.
        int offset = getAllColumns().length;

        // Reads the shop through the ShopBean DAO at offset 42. When the LEFT JOIN found no shop,
        // the shop's key column is NULL and no ShopBean is returned.
        ShopBean shop = loadCurrentOther(daoSession.getShopBeanDao(), cursor, offset);
        // setShop is called only for a shop found by the join. When there is none, the entity's
        // shop field is not touched.
        if(shop != null) {
            entity.setShop(shop);
        }

        return entity;    
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<UserBean> queryDeep(String where, String... selectionArg){
        // The where text is concatenated right after the prefix's trailing space, so it must begin
        // with a clause such as WHERE or ORDER BY. Columns must be qualified with T or T0, because
        // both tables have "_id". Values should be passed as ? placeholders in selectionArg, which
        // are bound rather than spliced in. An example is queryDeep("WHERE T.\"USER_ID\"=?", id).
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
     
 
    /** Reads all available rows from the given cursor and closes the cursor. */
    protected List<UserBean> loadDeepAllAndCloseCursor(Cursor cursor){
        // Reads every row through the deep loader and closes the cursor in finally, so it is
        // released even if reading a row throws.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    } 

}
