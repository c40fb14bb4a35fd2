/*
 * Holds two display texts and a checked state for one tab, set together in the constructor and
 * changeable afterwards.
 */
package com.pelvatix.supplychain.mendianbao.model;

public class TabStatus {
    private String textOne;
    private String textTwo;
    /**
     * 是否选中
     */
    private boolean isChecked;

    public TabStatus(String textOne, String textTwo, boolean isChecked) {
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.isChecked = isChecked;
    }

    public String getTextOne() {
        return textOne;
    }

    public String getTextTwo() {
        return textTwo;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The parameter is named checked but writes the isChecked field, which isChecked() returns.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setTextOne(String textOne) {
        this.textOne = textOne;
    }

    public void setTextTwo(String textTwo) {
        this.textTwo = textTwo;
    }
}
