// Stand-in for the iFlytek speech SDK, not served by any registry: only the members this app calls.
package com.iflytek.cloud;

/** One recognition result, as the JSON text the engine returns. */
public class RecognizerResult {
    private final String mResultString;

    public RecognizerResult(String resultString) {
        mResultString = resultString;
    }

    public String getResultString() {
        return mResultString;
    }
}
