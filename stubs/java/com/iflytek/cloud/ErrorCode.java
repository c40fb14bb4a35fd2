// Stand-in for the iFlytek speech SDK, not served by any registry: only the members this app calls.
package com.iflytek.cloud;

/** Result codes of the speech calls. */
public class ErrorCode {
    public static final int SUCCESS = 0;
    /** No speech engine is present on this build. */
    public static final int ERROR_ENGINE_INIT_FAIL = 21003;

    private ErrorCode() {
    }
}
