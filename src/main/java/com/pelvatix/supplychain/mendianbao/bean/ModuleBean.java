/*
 * Holds one module entry: a filter key with a display name, an icon resource id, a count, a flag
 * and a uri that is derived from the filter. Every constructor with arguments chains down to the
 * four-argument one, which is the only place uri is computed from the filter. The shorter forms
 * look up the name and icon through ActionHelper using that same filter. Setters change fields
 * independently, so setFilter leaves uri unchanged.
 */
package com.pelvatix.supplychain.mendianbao.bean;

import com.pelvatix.supplychain.base.config.ActivityConfig;
import com.pelvatix.supplychain.mendianbao.util.ActionHelper;

public class ModuleBean {

    private String filter;
    private String uri;
    private String name;
    private int resId;
    private int sum;
    private boolean isRight;

    public ModuleBean() {

    }


    public ModuleBean(String filter) {
        this(filter, 0);
    }

    public static ModuleBean newInstance(String filter) {
        return new ModuleBean(filter);
    }

    public ModuleBean(String filter, int sum) {
        // Name and icon are both looked up in ActionHelper by filter. The one-argument constructor
        // reaches this one with sum set to 0.
        this(filter, ActionHelper.getModuleName(filter), ActionHelper.getModuleResIcon(filter), sum);
    }

    public ModuleBean(String filter, String name, int resId) {
        this(filter, name, resId, 0);
    }

    public ModuleBean(String filter, String name, int resId, int sum) {
        this.filter = filter;
        this.name = name;
        this.resId = resId;
        this.sum = sum;
        // uri is computed only here. A later setFilter does not recompute it, so filter and uri
        // can differ unless setUri is also called.
        this.uri = ActivityConfig.Uri(filter).toString();
    }

    public static ModuleBean createStandardBean(String filter) {
        // Differs from the two-argument constructor in two ways: the icon comes from
        // ActionHelper.getWeatherIcon rather than getModuleResIcon, and sum is fixed at 0.
        return new ModuleBean(filter, ActionHelper.getModuleName(filter), ActionHelper.getWeatherIcon(filter),0);
    }

    public String getFilter() {
        return filter;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public int getSum() {
        return sum;
    }

    public String getUri() {
        return uri;
    }

    public boolean isRight() {
        return isRight;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setRight(boolean right) {
        isRight = right;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
