/*
 * Each constant carries two fixed strings, a dotted key and a domain name, read back through two
 * getters.
 */
package com.pelvatix.supplychain.base.config;

public enum GroupLabel {
    SCM("", "shop.vendor.example"),
    CAMRY("passport.kairui_groupID_set", "kr.shop.vendor.example"),
    QINGFENG("passport.qingfeng_groupID_set", "qingfeng.vendor.example"),
    SVIP("passport.svip_groupID_set", "svip.vendor.example"),
    VIP("passport.vip_groupID_set", "vip.shop.vendor.example");

    private String origin;
    private String value;

    /**
     * Takes value before origin, the reverse of field order, so each constant's first string is
     * returned by getValue and its second by getOrigin.
     */
    private GroupLabel(String value, String origin) {
        this.value = value;
        this.origin = origin;
    }

    public String getOrigin() {
        return this.origin;
    }

    public String getValue() {
        return this.value;
    }
}
