/*
 * Carries one type string, fixed at construction.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

/**
 * An account entry was saved; type is the dictionary type of the list to reload ("zuozhi",
 * "yingyewai").
 */
public class RefreshAccountListEvent {
    private String type;

    public RefreshAccountListEvent(String type) {
        this.type = type;
    }

    /**
     * Receivers compare this to decide which list to reload.
     */
    public String getType() {
        return type;
    }
}
