// Stand-in for the iFlytek speech SDK, not served by any registry: only the members this app calls.
package com.iflytek.cloud;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * What the stand-in engines share: there is no speech engine and no microphone, so requests are answered (on
 * the main thread, as the SDK calls back) from what was set beforehand, or else with
 * {@link ErrorCode#ERROR_ENGINE_INIT_FAIL}.
 */
class NoEngine {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static SpeechError error() {
        return new SpeechError(ErrorCode.ERROR_ENGINE_INIT_FAIL, "没有可用的语音引擎");
    }

    /**
     * Answers a request through its listener: the callback runs on the main thread and the request is accepted
     * ({@link ErrorCode#SUCCESS}); without a listener the request is refused.
     */
    static int answer(Object listener, Runnable callback) {
        if (listener == null) {
            return ErrorCode.ERROR_ENGINE_INIT_FAIL;
        }
        MAIN.post(callback);
        return ErrorCode.SUCCESS;
    }

    /** Tells the init listener, if any, the outcome of setting up the engine object. */
    static void reportInit(final InitListener listener, final int code) {
        answer(listener, () -> listener.onInit(code));
    }

    /** Parameters set on an engine; "params" with null clears them all. */
    static boolean setParameter(Map<String, String> params, String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    static Map<String, String> newParams() {
        return new HashMap<>();
    }
}
