/*
 * Collects Demand objects under one heading derived from a member's orgTypeID. addData sets the
 * title and type while the title is still empty, then appends the demand unless that same object
 * is already held. getData creates the list on first use, so it never returns null, even after
 * setData(null).
 */
package com.pelvatix.supplychain.base.model.demand;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:分组显示的门店对象
 */
public class DemandGroup {

    private String title;
    private String type;
    private List<Demand> data;

    private void initTitle(String s) {
        this.type = s;
        switch (s) {
            case "0":
            case "8":
                title = "仓库";
                break;
            case "1":
                title = "门店";
                break;
            case "14":
                title = "第三方门店";
                break;
            case "9":
                title = "加工间";
                break;
            default:
                title = "";
        }
    }

    public void addData(Demand demand) {
        // The title is computed only while it is null or empty. An unmatched code leaves it as "",
        // so each later add retries with the new demand's orgTypeID and also overwrites type. A
        // null demand or null orgTypeID throws NullPointerException here.
        if (TextUtils.isEmpty(title)) {
            initTitle(demand.getOrgTypeID());
        }
        // contains falls back to Object.equals, since Demand declares no equals of its own. As a
        // result, two separate Demand objects with identical fields are both kept.
        if (!getData().contains(demand)) {
            getData().add(demand);
        }
    }

    public List<Demand> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setData(List<Demand> data) {
        this.data = data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DemandGroup(" +
                "title=" + getTitle() +
                ", type=" + getType() +
                ", data=" + getData() +
                ")";
    }

}
