/*
 * Holds the order bill lines for the whole process in one enum singleton, keyed by goods ID,
 * together with a list of listeners. Every real change, which is a new goods, a quantity update, a
 * delete or a clear, tells each listener its TYPE. A repeat add or an unknown ID changes nothing
 * and sends nothing. The many same-meaning methods all route to addGoods, deleteGoods, addListener
 * and removeListener.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager;

import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.util.GoodsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cart of the order bill (订货) flow: one line per goods ID, in the order the goods were added.
 * Goods already in the cart keep their line when added again.
 */
public enum BillCartManager implements ICartManager {
    INSTANCE;

    /**
     * Keyed by goods ID so each goods has at most one line; LinkedHashMap keeps the order in which
     * goods first came in.
     */
    private final Map<Long, BillDetail> details = new LinkedHashMap<>();
    /**
     * The listeners are held strongly and outlive any screen, so pages must remove themselves, as
     * BaseOrderFragment does.
     */
    private final List<OnChangeListener> listeners = new ArrayList<>();

    public boolean isExist(long goodsID) {
        return details.containsKey(goodsID);
    }

    public boolean contains(long goodsID) {
        return isExist(goodsID);
    }

    /**
     * The cart's own line, or null when the goods is not in the cart.
     */
    public BillDetail getGoods(long goodsID) {
        return details.get(goodsID);
    }

    public BillDetail getDetail(long goodsID) {
        return getGoods(goodsID);
    }

    public void addGoods(BillDetail detail) {
        // A repeat add keeps the cart's own line and drops the passed detail with its quantity.
        // For example, adding goods 5 with quantity 3 while goods 5 is in the cart with quantity 1
        // leaves 1 and sends no event.
        if (details.containsKey(detail.getGoodsID())) {
            return;
        }
        details.put(detail.getGoodsID(), detail);
        notifyChanged(TYPE.ADD);
    }

    public void add(BillDetail detail) {
        addGoods(detail);
    }

    public void addDetail(BillDetail detail) {
        addGoods(detail);
    }

    public void addBillDetail(BillDetail detail) {
        addGoods(detail);
    }

    /**
     * Sets the quantity (and converted quantity) of a line in the cart; goods not in the cart are
     * left alone. A quantity of 0 keeps the line.
     */
    public void updateGoodsNum(long goodsID, double goodsNum) {
        BillDetail detail = details.get(goodsID);
        if (detail == null) {
            return;
        }
        // The line is changed in place, so any holder of it from getGoods or getDetails sees the
        // new quantity at once.
        GoodsUtils.applyGoodsNum(detail, goodsNum);
        notifyChanged(TYPE.UPDATE);
    }

    public void deleteGoods(long goodsID) {
        // remove returns null for an ID that is not in the cart, so no DELETE is sent for nothing.
        if (details.remove(goodsID) != null) {
            notifyChanged(TYPE.DELETE);
        }
    }

    public void remove(long goodsID) {
        deleteGoods(goodsID);
    }

    /**
     * A copy of the lines in cart order; the lines themselves are the cart's own.
     */
    public List<BillDetail> getDetails() {
        // The list is new on each call, so a caller may iterate it while the cart changes.
        return new ArrayList<>(details.values());
    }

    /**
     * Number of goods (lines) in the cart.
     */
    public int getCount() {
        return details.size();
    }

    public void clear() {
        // CLEAR is sent even when the cart was already empty.
        details.clear();
        notifyChanged(TYPE.CLEAR);
    }

    public void addListener(OnChangeListener listener) {
        // A listener added twice is kept once and so is told once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnChangeListener listener) {
        listeners.remove(listener);
    }

    public void registerListener(OnChangeListener listener) {
        addListener(listener);
    }

    public void unregisterListener(OnChangeListener listener) {
        removeListener(listener);
    }

    public void addOnChangeListener(OnChangeListener listener) {
        addListener(listener);
    }

    public void removeOnChangeListener(OnChangeListener listener) {
        removeListener(listener);
    }

    private void notifyChanged(TYPE type) {
        // A copy, so a listener may unregister while being told.
        for (OnChangeListener listener : new ArrayList<>(listeners)) {
            listener.onCartChanged(type);
        }
    }
}
