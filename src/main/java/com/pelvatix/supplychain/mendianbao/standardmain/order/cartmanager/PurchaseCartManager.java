/*
 * Holds the purchase lines for the whole process, like BillCartManager holds bill lines, plus the
 * chosen supplier. The supplier decides distribution behaviour through isDistribution and its
 * same-meaning methods; setting it neither touches the lines nor notifies anyone. Every real
 * change to the lines notifies the listeners with its TYPE. removeDisabledGoods drops all
 * unenabled lines in one pass with one event. notifyCartChanged lets code that edited a line
 * directly announce the change.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager;

import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.mendianbao.util.GoodsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cart of the purchase (采购) flow: the chosen supplier and one line per goods ID, in the order the
 * goods were added. Goods already in the cart keep their line when added again. Emptying the cart
 * keeps the supplier.
 */
public enum PurchaseCartManager implements ICartManager {
    INSTANCE;

    private final Map<Long, PurchaseDetail> details = new LinkedHashMap<>();
    private final List<OnChangeListener> listeners = new ArrayList<>();
    /**
     * Null until setSupplier is called; a null supplier counts as not distribution.
     */
    private ShopSupply supplier;

    public void setSupplier(ShopSupply supplier) {
        this.supplier = supplier;
    }

    public void selectSupplier(ShopSupply supplier) {
        setSupplier(supplier);
    }

    public ShopSupply getSupplier() {
        return supplier;
    }

    public ShopSupply getShopSupply() {
        return supplier;
    }

    public ShopSupply selectedSupplier() {
        return supplier;
    }

    /**
     * True when the chosen supplier is a supply org (配送中心, isSupply 1) rather than a plain
     * supplier: prices then come from distribution, and delivery schedules and template-only
     * purchasing apply.
     */
    public boolean isDistribution() {
        // Example: getIsSupply() of 1 gives true, while 0, any other value or no supplier gives
        // false.
        return supplier != null && supplier.getIsSupply() == 1;
    }

    public boolean isDistributionPrice() {
        return isDistribution();
    }

    public boolean isSupplyOrg() {
        return isDistribution();
    }

    public boolean isDeliveryScheduled() {
        return isDistribution();
    }

    public boolean isInCart(long goodsID) {
        return details.containsKey(goodsID);
    }

    public boolean contains(long goodsID) {
        return isInCart(goodsID);
    }

    public boolean containsGoods(long goodsID) {
        return isInCart(goodsID);
    }

    /**
     * The cart's own line, or null when the goods is not in the cart.
     */
    public PurchaseDetail getGoods(long goodsID) {
        return details.get(goodsID);
    }

    public PurchaseDetail get(long goodsID) {
        return getGoods(goodsID);
    }

    public void addGoods(PurchaseDetail detail) {
        // A repeat add keeps the cart's own line, drops the passed detail and sends no event.
        if (details.containsKey(detail.getGoodsID())) {
            return;
        }
        details.put(detail.getGoodsID(), detail);
        notifyChanged(TYPE.ADD);
    }

    public void add(PurchaseDetail detail) {
        addGoods(detail);
    }

    public void addDetail(PurchaseDetail detail) {
        addGoods(detail);
    }

    /**
     * Sets the quantity (converted quantity and amount) of a line in the cart; goods not in the
     * cart are left alone. A quantity of 0 keeps the line.
     */
    public void setGoodsNum(long goodsID, double goodsNum) {
        PurchaseDetail detail = details.get(goodsID);
        if (detail == null) {
            return;
        }
        // Changed in place, so holders of the line see the new values without fetching it again.
        GoodsUtils.applyPurchaseGoodsNum(detail, goodsNum);
        notifyChanged(TYPE.UPDATE);
    }

    public void removeGoods(long goodsID) {
        // Only an ID that was in the cart sends DELETE.
        if (details.remove(goodsID) != null) {
            notifyChanged(TYPE.DELETE);
        }
    }

    public void remove(long goodsID) {
        removeGoods(goodsID);
    }

    /**
     * Drops the lines marked not enabled (for example zero quantities before saving).
     */
    public void removeDisabledGoods() {
        // Collects the removals so that any number of them sends a single DELETE, and none sends
        // nothing. Example: with three lines, two of them not enabled, one line remains and one
        // event goes out.
        boolean removed = false;
        Iterator<PurchaseDetail> iterator = details.values().iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isEnable()) {
                // Removing through the iterator is what allows deleting while iterating; a
                // map.remove here would make the next call to the iterator fail.
                iterator.remove();
                removed = true;
            }
        }
        if (removed) {
            notifyChanged(TYPE.DELETE);
        }
    }

    /**
     * A copy of the lines in cart order; the lines themselves are the cart's own.
     */
    public List<PurchaseDetail> getDetails() {
        // A new list on each call; the lines in it are still the cart's own objects.
        return new ArrayList<>(details.values());
    }

    public List<PurchaseDetail> getGoodsList() {
        return getDetails();
    }

    /**
     * Number of goods (lines) in the cart.
     */
    public int getCount() {
        return details.size();
    }

    public int getGoodsCount() {
        return getCount();
    }

    public boolean hasGoods() {
        return !details.isEmpty();
    }

    public void clear() {
        details.clear();
        // The supplier stays set; CLEAR is sent even when the cart was already empty.
        notifyChanged(TYPE.CLEAR);
    }

    public void clearGoods() {
        clear();
    }

    public void addOnChangeListener(OnChangeListener listener) {
        // A listener added twice is kept once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnChangeListener(OnChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells the listeners that lines changed in place (for example on another screen).
     */
    public void notifyCartChanged() {
        // Sent as UPDATE because the number of lines stays the same.
        notifyChanged(TYPE.UPDATE);
    }

    private void notifyChanged(TYPE type) {
        // A copy, so a listener may unregister while being told.
        for (OnChangeListener listener : new ArrayList<>(listeners)) {
            listener.onCartChanged(type);
        }
    }
}
