/*
 * Describes one right by id, name and the name of its group, plus a checked flag that the rights
 * screen toggles.
 */
package com.pelvatix.supplychain.mendianbao.model.emp;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A right granted through a role.
 */
public class EmpRight {

    private String rightID;
    private String rightName;
    private String rightGroupName;
    // shown state on the rights screen only
    @JsonIgnore
    private boolean checked;

    public String getRightID() {
        return rightID;
    }

    public void setRightID(String rightID) {
        this.rightID = rightID;
    }

    public String getRightName() {
        return rightName;
    }

    public void setRightName(String rightName) {
        this.rightName = rightName;
    }

    public String getRightGroupName() {
        return rightGroupName;
    }

    public void setRightGroupName(String rightGroupName) {
        this.rightGroupName = rightGroupName;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Jackson skips checked in both directions because of the annotation on the field, so a parsed
     * object starts with false and a set value is not serialized.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
