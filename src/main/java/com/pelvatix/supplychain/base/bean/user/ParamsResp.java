/*
 * Plain holder for one name and value pair among the group parameters; it has no logic, and both
 * fields stay null until a setter fills them.
 */
package com.pelvatix.supplychain.base.bean.user;

/**
 * One group parameter and its value.
 */
public class ParamsResp {
    private String paramName;
    private String paramValues;

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamValues() {
        return paramValues;
    }

    public void setParamValues(String paramValues) {
        this.paramValues = paramValues;
    }
}
