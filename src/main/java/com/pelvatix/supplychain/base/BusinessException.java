/*
 * Checked exception that carries a string code beside its message, so callers must catch or
 * declare it and can branch on getCode.
 */
package com.pelvatix.supplychain.base;

/**
 * Checked failure of a local business step (for example building a speech grammar), with an error
 * code beside the message.
 */
public class BusinessException extends Exception {

    private final String code;

    public BusinessException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
