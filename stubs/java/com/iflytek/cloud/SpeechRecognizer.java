// Stand-in for the iFlytek speech SDK, not served by any registry: only the members this app calls.
package com.iflytek.cloud;

import android.content.Context;

import java.util.Map;

/**
 * Speech recogniser (one per process). No engine is present: init reports
 * {@link ErrorCode#ERROR_ENGINE_INIT_FAIL}, and each recognition or grammar build is answered
 * through its listener's error callback.
 */
public class SpeechRecognizer {
    private static SpeechRecognizer sInstance;

    private final Map<String, String> mParams = NoEngine.newParams();

    private SpeechRecognizer() {
    }

    public static synchronized SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (sInstance == null) {
            sInstance = new SpeechRecognizer();
        }
        NoEngine.reportInit(listener);
        return sInstance;
    }

    /** The recogniser made by createRecognizer, or null before that or after destroy. */
    public static synchronized SpeechRecognizer getRecognizer() {
        return sInstance;
    }

    public boolean setParameter(String key, String value) {
        return NoEngine.setParameter(mParams, key, value);
    }

    /** Accepts the request; the listener then gets onError (no engine). */
    public int startListening(final RecognizerListener listener) {
        return NoEngine.answer(listener, () -> listener.onError(NoEngine.error()));
    }

    /** Accepts the request; the listener then gets onBuildFinish with the error (no engine). */
    public int buildGrammar(String grammarType, String grammarContent, final GrammarListener listener) {
        return NoEngine.answer(listener, () -> listener.onBuildFinish(null, NoEngine.error()));
    }

    public void stopListening() {
    }

    public void cancel() {
    }

    public boolean destroy() {
        synchronized (SpeechRecognizer.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
        return true;
    }
}
