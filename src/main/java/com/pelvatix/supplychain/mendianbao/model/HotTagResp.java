/*
 * Pairs a code with its label; the two-argument constructor lets a fixed option list be built in
 * code, and the empty one suits filling by setters.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * A spiciness option (辣度) of a dish: code "0"-"3" and its label.
 */
public class HotTagResp {
    private String hotTag;
    private String hotTagName;

    public HotTagResp() {
    }

    /**
     * Neither argument is checked, so a code outside "0"-"3" is kept as is.
     */
    public HotTagResp(String hotTag, String hotTagName) {
        this.hotTag = hotTag;
        this.hotTagName = hotTagName;
    }

    public String getHotTag() {
        return hotTag;
    }

    public String getHotTagName() {
        return hotTagName;
    }

    public void setHotTag(String hotTag) {
        this.hotTag = hotTag;
    }

    public void setHotTagName(String hotTagName) {
        this.hotTagName = hotTagName;
    }
}
