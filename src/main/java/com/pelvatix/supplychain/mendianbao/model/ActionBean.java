/*
 * Describes one action entry keyed by a filter string, with an icon resource id and a display
 * name.
 */
package com.pelvatix.supplychain.mendianbao.model;

import com.pelvatix.supplychain.mendianbao.util.ActionHelper;

public class ActionBean {

    String filter;
    /**
     * Boxed, so it can be null, as in a bean built without newInstance.
     */
    Integer imgSvg;
    String name;

    /**
     * Derives the icon and the name from the filter through ActionHelper; the setters can still
     * replace either value afterwards.
     */
    public static ActionBean newInstance(String filter) {
        ActionBean bean = new ActionBean();
        bean.setFilter(filter);
        bean.setImgSvg(ActionHelper.getDefaultIcon(filter));
        bean.setName(ActionHelper.getModuleName(filter));
        return bean;
    }

    public String getFilter() {
        return filter;
    }

    public Integer getImgSvg() {
        return imgSvg;
    }

    public String getName() {
        return name;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setImgSvg(Integer imgSvg) {
        this.imgSvg = imgSvg;
    }

    public void setName(String name) {
        this.name = name;
    }
}
