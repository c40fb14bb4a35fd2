/*
 * Maps ShopBean objects to rows of the SQLite table SHOP_BEAN and back, on top of greenDAO's
 * AbstractDao. Properties fixes each field's ordinal and column name, and createTable lays out the
 * columns in that same order. The two bindValues methods write an entity into statement slots
 * numbered ordinal plus one, and the readEntity methods read it back from cursor columns at offset
 * plus ordinal. The primary key is the orgID field, stored in the "_id" column; after an insert,
 * the new row id is written back into it. _queryUserBean_Shops builds one query listing rows by
 * user id, caches it, and hands each thread its own copy.
 */
package com.pelvatix.supplychain.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "SHOP_BEAN".
*/
public class ShopBeanDao extends AbstractDao<ShopBean, Long> {

    /**
     * Table name used by code outside the DAO; it must stay equal to the quoted name in
     * createTable and dropTable, which spell it out rather than reading this constant.
     */
    public static final String TABLENAME = "SHOP_BEAN";

    /**
     * Properties of entity ShopBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's position in createTable and in readEntity (offset plus
         * ordinal), and bindValues uses ordinal plus one as the slot. Adding or reordering a
         * property means changing all of these places together.
         */
        public final static Property OrgCode = new Property(0, String.class, "orgCode", false, "ORG_CODE");
        public final static Property ShopID = new Property(1, long.class, "shopID", false, "SHOP_ID");
        /**
         * Only property whose primary-key flag is true: orgID lives in the "_id" column at ordinal
         * 2, so it is bound at slot 3 and read back at offset + 2.
         */
        public final static Property OrgID = new Property(2, long.class, "orgID", true, "_id");
        public final static Property UserID = new Property(3, long.class, "userID", false, "USER_ID");
        public final static Property DemandOrgID = new Property(4, long.class, "demandOrgID", false, "DEMAND_ORG_ID");
        /**
         * The int and long properties map to INTEGER NOT NULL columns, so they are always bound.
         * The String properties map to nullable TEXT columns.
         */
        public final static Property OrgTypeID = new Property(5, int.class, "orgTypeID", false, "ORG_TYPE_ID");
        public final static Property WriteInStorageOrder = new Property(6, String.class, "writeInStorageOrder", false, "WRITE_IN_STORAGE_ORDER");
        public final static Property ShowPrice = new Property(7, String.class, "showPrice", false, "SHOW_PRICE");
        public final static Property SettleUnitID = new Property(8, String.class, "settleUnitID", false, "SETTLE_UNIT_ID");
        public final static Property IsProductRemark = new Property(9, String.class, "isProductRemark", false, "IS_PRODUCT_REMARK");
        public final static Property InventoryUnit = new Property(10, String.class, "inventoryUnit", false, "INVENTORY_UNIT");
        public final static Property IsBookInventory = new Property(11, String.class, "isBookInventory", false, "IS_BOOK_INVENTORY");
        public final static Property ShopAuditReserveOrder = new Property(12, String.class, "shopAuditReserveOrder", false, "SHOP_AUDIT_RESERVE_ORDER");
        public final static Property ServiceFeatures = new Property(13, String.class, "serviceFeatures", false, "SERVICE_FEATURES");
        public final static Property DeliverySchedule = new Property(14, int.class, "deliverySchedule", false, "DELIVERY_SCHEDULE");
        public final static Property UnitsInventory = new Property(15, int.class, "unitsInventory", false, "UNITS_INVENTORY");
        public final static Property AuditReserveOrder = new Property(16, int.class, "auditReserveOrder", false, "AUDIT_RESERVE_ORDER");
        public final static Property IsExistStall = new Property(17, int.class, "isExistStall", false, "IS_EXIST_STALL");
        public final static Property LimitOrderSubmission = new Property(18, int.class, "limitOrderSubmission", false, "LIMIT_ORDER_SUBMISSION");
        public final static Property PurchaseAudit = new Property(19, int.class, "purchaseAudit", false, "PURCHASE_AUDIT");
        public final static Property PaymentMethod = new Property(20, int.class, "paymentMethod", false, "PAYMENT_METHOD");
        /**
         * A separate column from InventoryUnit at ordinal 10: here the field is inventoryunit and
         * the column is INVENTORYUNIT, bound at slot 22, while the other is INVENTORY_UNIT at slot
         * 11.
         */
        public final static Property Inventoryunit = new Property(21, String.class, "inventoryunit", false, "INVENTORYUNIT");
        public final static Property DemandOrgName = new Property(22, String.class, "demandOrgName", false, "DEMAND_ORG_NAME");
        public final static Property OrgName = new Property(23, String.class, "orgName", false, "ORG_NAME");
        public final static Property Alias = new Property(24, String.class, "alias", false, "ALIAS");
        public final static Property IsOpeningBalance = new Property(25, String.class, "isOpeningBalance", false, "IS_OPENING_BALANCE");
        public final static Property HouseIDs = new Property(26, String.class, "houseIDs", false, "HOUSE_IDS");
        public final static Property OrgMnemonicCode = new Property(27, String.class, "orgMnemonicCode", false, "ORG_MNEMONIC_CODE");
        public final static Property ShopCustomOrg = new Property(28, String.class, "shopCustomOrg", false, "SHOP_CUSTOM_ORG");
        public final static Property UseSupGoodsRelation = new Property(29, String.class, "useSupGoodsRelation", false, "USE_SUP_GOODS_RELATION");
    }

    /**
     * Cached query behind _queryUserBean_Shops; it stays null until the first call builds it, and
     * it is guarded by the lock on this DAO.
     */
    private Query<ShopBean> userBean_ShopsQuery;

    /**
     * Builds the DAO from its table configuration alone, with no session attached.
     */
    public ShopBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also ties the DAO to a DaoSession.
     */
    public ShopBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS "SHOP_BEAN", so
        // calling it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals; the trailing numbers give each
        // column's ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOP_BEAN\" (" + //
                "\"ORG_CODE\" TEXT," + // 0: orgCode
                "\"SHOP_ID\" INTEGER NOT NULL ," + // 1: shopID
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 2: orgID
                "\"USER_ID\" INTEGER NOT NULL ," + // 3: userID
                "\"DEMAND_ORG_ID\" INTEGER NOT NULL ," + // 4: demandOrgID
                "\"ORG_TYPE_ID\" INTEGER NOT NULL ," + // 5: orgTypeID
                "\"WRITE_IN_STORAGE_ORDER\" TEXT," + // 6: writeInStorageOrder
                "\"SHOW_PRICE\" TEXT," + // 7: showPrice
                "\"SETTLE_UNIT_ID\" TEXT," + // 8: settleUnitID
                "\"IS_PRODUCT_REMARK\" TEXT," + // 9: isProductRemark
                "\"INVENTORY_UNIT\" TEXT," + // 10: inventoryUnit
                "\"IS_BOOK_INVENTORY\" TEXT," + // 11: isBookInventory
                "\"SHOP_AUDIT_RESERVE_ORDER\" TEXT," + // 12: shopAuditReserveOrder
                "\"SERVICE_FEATURES\" TEXT," + // 13: serviceFeatures
                "\"DELIVERY_SCHEDULE\" INTEGER NOT NULL ," + // 14: deliverySchedule
                "\"UNITS_INVENTORY\" INTEGER NOT NULL ," + // 15: unitsInventory
                "\"AUDIT_RESERVE_ORDER\" INTEGER NOT NULL ," + // 16: auditReserveOrder
                "\"IS_EXIST_STALL\" INTEGER NOT NULL ," + // 17: isExistStall
                "\"LIMIT_ORDER_SUBMISSION\" INTEGER NOT NULL ," + // 18: limitOrderSubmission
                "\"PURCHASE_AUDIT\" INTEGER NOT NULL ," + // 19: purchaseAudit
                "\"PAYMENT_METHOD\" INTEGER NOT NULL ," + // 20: paymentMethod
                "\"INVENTORYUNIT\" TEXT," + // 21: inventoryunit
                "\"DEMAND_ORG_NAME\" TEXT," + // 22: demandOrgName
                "\"ORG_NAME\" TEXT," + // 23: orgName
                "\"ALIAS\" TEXT," + // 24: alias
                "\"IS_OPENING_BALANCE\" TEXT," + // 25: isOpeningBalance
                "\"HOUSE_IDS\" TEXT," + // 26: houseIDs
                "\"ORG_MNEMONIC_CODE\" TEXT," + // 27: orgMnemonicCode
                "\"SHOP_CUSTOM_ORG\" TEXT," + // 28: shopCustomOrg
                "\"USE_SUP_GOODS_RELATION\" TEXT);"); // 29: useSupGoodsRelation
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; true turns
        // that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShopBean entity) {
        // The statement may be reused across entities. Without clearing, a slot skipped below
        // because its String is null would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        // Each nullable String is bound only when non-null. A skipped slot stays NULL after
        // clearBindings, so a null field is stored as SQL NULL.
        String orgCode = entity.getOrgCode();
        if (orgCode != null) {
            stmt.bindString(1, orgCode);
        }
        // Primitive fields are bound unconditionally at ordinal plus one. For example, shopID has
        // ordinal 1 and goes to slot 2.
        stmt.bindLong(2, entity.getShopID());
        // The key is bound like any other column, so an insert stores the entity's own orgID in
        // "_id" rather than letting SQLite pick a value.
        stmt.bindLong(3, entity.getOrgID());
        stmt.bindLong(4, entity.getUserID());
        stmt.bindLong(5, entity.getDemandOrgID());
        stmt.bindLong(6, entity.getOrgTypeID());
 
        String writeInStorageOrder = entity.getWriteInStorageOrder();
        if (writeInStorageOrder != null) {
            stmt.bindString(7, writeInStorageOrder);
        }
 
        String showPrice = entity.getShowPrice();
        if (showPrice != null) {
            stmt.bindString(8, showPrice);
        }
 
        String settleUnitID = entity.getSettleUnitID();
        if (settleUnitID != null) {
            stmt.bindString(9, settleUnitID);
        }
 
        String isProductRemark = entity.getIsProductRemark();
        if (isProductRemark != null) {
            stmt.bindString(10, isProductRemark);
        }
 
        String inventoryUnit = entity.getInventoryUnit();
        if (inventoryUnit != null) {
            stmt.bindString(11, inventoryUnit);
        }
 
        String isBookInventory = entity.getIsBookInventory();
        if (isBookInventory != null) {
            stmt.bindString(12, isBookInventory);
        }
 
        String shopAuditReserveOrder = entity.getShopAuditReserveOrder();
        if (shopAuditReserveOrder != null) {
            stmt.bindString(13, shopAuditReserveOrder);
        }
 
        String serviceFeatures = entity.getServiceFeatures();
        if (serviceFeatures != null) {
            stmt.bindString(14, serviceFeatures);
        }
        // The int getters widen to long for bindLong; the cursor side reads them back with getInt.
        stmt.bindLong(15, entity.getDeliverySchedule());
        stmt.bindLong(16, entity.getUnitsInventory());
        stmt.bindLong(17, entity.getAuditReserveOrder());
        stmt.bindLong(18, entity.getIsExistStall());
        stmt.bindLong(19, entity.getLimitOrderSubmission());
        stmt.bindLong(20, entity.getPurchaseAudit());
        stmt.bindLong(21, entity.getPaymentMethod());
 
        // inventoryunit (slot 22) is a different field from inventoryUnit (slot 11); the two
        // differ only in letter case.
        String inventoryunit = entity.getInventoryunit();
        if (inventoryunit != null) {
            stmt.bindString(22, inventoryunit);
        }
 
        String demandOrgName = entity.getDemandOrgName();
        if (demandOrgName != null) {
            stmt.bindString(23, demandOrgName);
        }
 
        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(24, orgName);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(25, alias);
        }
 
        String isOpeningBalance = entity.getIsOpeningBalance();
        if (isOpeningBalance != null) {
            stmt.bindString(26, isOpeningBalance);
        }
 
        String houseIDs = entity.getHouseIDs();
        if (houseIDs != null) {
            stmt.bindString(27, houseIDs);
        }
 
        String orgMnemonicCode = entity.getOrgMnemonicCode();
        if (orgMnemonicCode != null) {
            stmt.bindString(28, orgMnemonicCode);
        }
 
        String shopCustomOrg = entity.getShopCustomOrg();
        if (shopCustomOrg != null) {
            stmt.bindString(29, shopCustomOrg);
        }
 
        String useSupGoodsRelation = entity.getUseSupGoodsRelation();
        if (useSupGoodsRelation != null) {
            // Slot 30 is the last one and matches ordinal 29, the final column in createTable.
            stmt.bindString(30, useSupGoodsRelation);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShopBean entity) {
        // Same binding as the DatabaseStatement overload, applied directly to an Android
        // SQLiteStatement; any change to one overload has to be made in the other as well.
        stmt.clearBindings();
 
        String orgCode = entity.getOrgCode();
        if (orgCode != null) {
            stmt.bindString(1, orgCode);
        }
        // Primitive fields are again bound unconditionally, since their columns are NOT NULL.
        stmt.bindLong(2, entity.getShopID());
        stmt.bindLong(3, entity.getOrgID());
        stmt.bindLong(4, entity.getUserID());
        stmt.bindLong(5, entity.getDemandOrgID());
        stmt.bindLong(6, entity.getOrgTypeID());
 
        String writeInStorageOrder = entity.getWriteInStorageOrder();
        if (writeInStorageOrder != null) {
            stmt.bindString(7, writeInStorageOrder);
        }
 
        String showPrice = entity.getShowPrice();
        if (showPrice != null) {
            stmt.bindString(8, showPrice);
        }
 
        String settleUnitID = entity.getSettleUnitID();
        if (settleUnitID != null) {
            stmt.bindString(9, settleUnitID);
        }
 
        String isProductRemark = entity.getIsProductRemark();
        if (isProductRemark != null) {
            stmt.bindString(10, isProductRemark);
        }
 
        String inventoryUnit = entity.getInventoryUnit();
        if (inventoryUnit != null) {
            stmt.bindString(11, inventoryUnit);
        }
 
        String isBookInventory = entity.getIsBookInventory();
        if (isBookInventory != null) {
            stmt.bindString(12, isBookInventory);
        }
 
        String shopAuditReserveOrder = entity.getShopAuditReserveOrder();
        if (shopAuditReserveOrder != null) {
            stmt.bindString(13, shopAuditReserveOrder);
        }
 
        String serviceFeatures = entity.getServiceFeatures();
        if (serviceFeatures != null) {
            stmt.bindString(14, serviceFeatures);
        }
        stmt.bindLong(15, entity.getDeliverySchedule());
        stmt.bindLong(16, entity.getUnitsInventory());
        stmt.bindLong(17, entity.getAuditReserveOrder());
        stmt.bindLong(18, entity.getIsExistStall());
        stmt.bindLong(19, entity.getLimitOrderSubmission());
        stmt.bindLong(20, entity.getPurchaseAudit());
        stmt.bindLong(21, entity.getPaymentMethod());
 
        String inventoryunit = entity.getInventoryunit();
        if (inventoryunit != null) {
            stmt.bindString(22, inventoryunit);
        }
 
        String demandOrgName = entity.getDemandOrgName();
        if (demandOrgName != null) {
            stmt.bindString(23, demandOrgName);
        }
 
        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(24, orgName);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(25, alias);
        }
 
        String isOpeningBalance = entity.getIsOpeningBalance();
        if (isOpeningBalance != null) {
            stmt.bindString(26, isOpeningBalance);
        }
 
        String houseIDs = entity.getHouseIDs();
        if (houseIDs != null) {
            stmt.bindString(27, houseIDs);
        }
 
        String orgMnemonicCode = entity.getOrgMnemonicCode();
        if (orgMnemonicCode != null) {
            stmt.bindString(28, orgMnemonicCode);
        }
 
        String shopCustomOrg = entity.getShopCustomOrg();
        if (shopCustomOrg != null) {
            stmt.bindString(29, shopCustomOrg);
        }
 
        String useSupGoodsRelation = entity.getUseSupGoodsRelation();
        if (useSupGoodsRelation != null) {
            // Final slot, matching the DatabaseStatement overload.
            stmt.bindString(30, useSupGoodsRelation);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(ShopBean entity, long rowId) {
        // Copies the row id SQLite returned into orgID, so the entity in memory carries its stored
        // key. Because orgID is bound explicitly, this id equals the bound value.
        entity.setOrgID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShopBean entity) {
        // Returns the boxed orgID; a null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getOrgID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShopBean entity) {
        // Throws for every entity, whatever its fields hold.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows for this entity type.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public ShopBean readEntity(Cursor cursor, int offset) {
        // Builds a new ShopBean from one cursor row. Each column is read at offset plus its
        // ordinal, so the entity's columns may start partway into a wider row. String columns
        // become null when the cursor holds NULL; primitive columns are read directly.
        ShopBean entity = new ShopBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orgCode
            cursor.getLong(offset + 1), // shopID
            cursor.getLong(offset + 2), // orgID
            cursor.getLong(offset + 3), // userID
            cursor.getLong(offset + 4), // demandOrgID
            cursor.getInt(offset + 5), // orgTypeID
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // writeInStorageOrder
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // showPrice
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // settleUnitID
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // isProductRemark
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // inventoryUnit
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // isBookInventory
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // shopAuditReserveOrder
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // serviceFeatures
            cursor.getInt(offset + 14), // deliverySchedule
            cursor.getInt(offset + 15), // unitsInventory
            cursor.getInt(offset + 16), // auditReserveOrder
            cursor.getInt(offset + 17), // isExistStall
            cursor.getInt(offset + 18), // limitOrderSubmission
            cursor.getInt(offset + 19), // purchaseAudit
            cursor.getInt(offset + 20), // paymentMethod
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // inventoryunit
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // demandOrgName
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // orgName
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // alias
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // isOpeningBalance
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // houseIDs
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // orgMnemonicCode
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // shopCustomOrg
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // useSupGoodsRelation
        );
        // The argument order in the constructor call above must follow the ShopBean constructor's
        // parameter order, which here is the ordinal order.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShopBean entity, int offset) {
        // Refills an existing entity in place from the cursor, using the same offsets and null
        // handling as the constructing readEntity.
        entity.setOrgCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopID(cursor.getLong(offset + 1));
        // Overwrites the key as well, so after this call the entity carries the key of the row
        // that was read.
        entity.setOrgID(cursor.getLong(offset + 2));
        entity.setUserID(cursor.getLong(offset + 3));
        entity.setDemandOrgID(cursor.getLong(offset + 4));
        entity.setOrgTypeID(cursor.getInt(offset + 5));
        entity.setWriteInStorageOrder(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShowPrice(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSettleUnitID(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsProductRemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setInventoryUnit(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsBookInventory(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setShopAuditReserveOrder(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setServiceFeatures(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDeliverySchedule(cursor.getInt(offset + 14));
        entity.setUnitsInventory(cursor.getInt(offset + 15));
        entity.setAuditReserveOrder(cursor.getInt(offset + 16));
        entity.setIsExistStall(cursor.getInt(offset + 17));
        entity.setLimitOrderSubmission(cursor.getInt(offset + 18));
        entity.setPurchaseAudit(cursor.getInt(offset + 19));
        entity.setPaymentMethod(cursor.getInt(offset + 20));
        entity.setInventoryunit(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDemandOrgName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setOrgName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setAlias(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setIsOpeningBalance(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setHouseIDs(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setOrgMnemonicCode(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setShopCustomOrg(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setUseSupGoodsRelation(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, which sits at ordinal 2, without building an entity. With
        // offset 0 this is cursor column 2.
        return cursor.getLong(offset + 2);
    }    
    
    /** Loads the shops belonging to the given user. */
    @SuppressWarnings("unchecked")
    public List<ShopBean> _queryUserBean_Shops(long userID) {
        // Locking on the DAO lets only one thread build the cached query, so concurrent first
        // calls cannot each build and overwrite it.
        synchronized (this) {
            if (userBean_ShopsQuery == null) {
                QueryBuilder<ShopBean> queryBuilder = queryBuilder();
                // The null value is a placeholder for parameter 0, filled with the real user id on
                // each call below.
                queryBuilder.where(Properties.UserID.eq(null));
                userBean_ShopsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy bound to the calling thread. Setting the parameter on
        // that copy does not change what other threads' copies see.
        Query<ShopBean> query = userBean_ShopsQuery.forCurrentThread();
        // Fills parameter 0, the UserID placeholder; for example, userID 7 makes the query return
        // the rows whose USER_ID is 7.
        query.setParameter(0, userID);
        // Runs the query and loads every matching row into ShopBean objects through readEntity;
        // when no row matches, the list is empty.
        return query.list();
    }

}
