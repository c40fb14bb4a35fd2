/*
 * Checked exception that pairs its message with an integer code set at construction.
 */
package com.pelvatix.supplychain.mendianbao.exception;

public class VoiceInvException extends Exception {
    private int code = 0;

    public VoiceInvException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
