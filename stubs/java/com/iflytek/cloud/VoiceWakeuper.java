// Stand-in for the iFlytek speech SDK, not served by any registry: only the members this app calls.
package com.iflytek.cloud;

import android.content.Context;

import java.util.Map;

/**
 * Wake-word listener (one per process). No engine is present: init reports
 * {@link ErrorCode#ERROR_ENGINE_INIT_FAIL}, and listening is answered through the listener's
 * onError.
 */
public class VoiceWakeuper {
    private static VoiceWakeuper sInstance;

    private final Map<String, String> mParams = NoEngine.newParams();

    private VoiceWakeuper() {
    }

    public static synchronized VoiceWakeuper createWakeuper(Context context, InitListener listener) {
        if (sInstance == null) {
            sInstance = new VoiceWakeuper();
        }
        NoEngine.reportInit(listener, ErrorCode.ERROR_ENGINE_INIT_FAIL);
        return sInstance;
    }

    /** The wakeuper made by createWakeuper, or null before that or after destroy. */
    public static synchronized VoiceWakeuper getWakeuper() {
        return sInstance;
    }

    public boolean setParameter(String key, String value) {
        return NoEngine.setParameter(mParams, key, value);
    }

    /** Accepts the request; the listener then gets onError (no engine). */
    public int startListening(final WakeuperListener listener) {
        // Nothing is recorded and every request ends in onError, whereas the SDK listens on the
        // microphone for the wake word.
        return NoEngine.answer(listener, () -> listener.onError(NoEngine.error()));
    }

    public void stopListening() {
    }

    public void cancel() {
    }

    public boolean destroy() {
        synchronized (VoiceWakeuper.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
        return true;
    }
}
