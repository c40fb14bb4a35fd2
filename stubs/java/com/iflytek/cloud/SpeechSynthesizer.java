// Stand-in for the iFlytek speech SDK, not served by any registry: only the members this app calls.
package com.iflytek.cloud;

import android.content.Context;

import java.util.Map;

/**
 * Speech synthesiser (one per process). No engine is present: init reports
 * {@link ErrorCode#ERROR_ENGINE_INIT_FAIL}, and each request to speak ends at once with that error
 * through the listener's onCompleted.
 */
public class SpeechSynthesizer {
    private static SpeechSynthesizer sInstance;

    private final Map<String, String> mParams = NoEngine.newParams();

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (sInstance == null) {
            sInstance = new SpeechSynthesizer();
        }
        NoEngine.reportInit(listener, ErrorCode.ERROR_ENGINE_INIT_FAIL);
        return sInstance;
    }

    public boolean setParameter(String key, String value) {
        return NoEngine.setParameter(mParams, key, value);
    }

    /** Accepts the text; the listener then gets onCompleted with the error (no engine). */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        // The text is ignored and nothing is played; the SDK synthesises and speaks it before
        // calling onCompleted.
        return NoEngine.answer(listener, () -> listener.onCompleted(NoEngine.error()));
    }

    public void stopSpeaking() {
    }

    public boolean destroy() {
        synchronized (SpeechSynthesizer.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
        return true;
    }
}
