// Stand-in for the iFlytek speech SDK, not served by any registry: only the members this app calls.
package com.iflytek.cloud;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Speech recogniser (one per process) without an engine or a microphone. What is "said" is set beforehand with
 * {@link #setSpokenText} (the stand-in's own, called by a test or whoever runs the app): the next recognition
 * hands it back through the listener's onResult as one final result in the recogniser's JSON
 * ({"ws":[{"cw":[{"w":text,"sc":100}],"slot":...}],"sc":100}); with nothing set, it ends in onError. Grammar
 * builds succeed with the grammar's name as its id.
 */
public class SpeechRecognizer {
    private static SpeechRecognizer sInstance;
    private static String sSpokenText;

    private final Map<String, String> mParams = NoEngine.newParams();

    private SpeechRecognizer() {
    }

    /** What the next recognition hears (once); null: nothing, it ends in the error callback. */
    public static synchronized void setSpokenText(String text) {
        sSpokenText = text;
    }

    private static synchronized String takeSpokenText() {
        String text = sSpokenText;
        sSpokenText = null;
        return text;
    }

    public static synchronized SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (sInstance == null) {
            sInstance = new SpeechRecognizer();
        }
        NoEngine.reportInit(listener, ErrorCode.SUCCESS);
        return sInstance;
    }

    /** The recogniser made by createRecognizer, or null before that or after destroy. */
    public static synchronized SpeechRecognizer getRecognizer() {
        return sInstance;
    }

    public boolean setParameter(String key, String value) {
        return NoEngine.setParameter(mParams, key, value);
    }

    /** Accepts the request; the listener then hears the text set beforehand, or gets onError. */
    public int startListening(final RecognizerListener listener) {
        // The text comes from setSpokenText, not from a microphone. The SDK records and recognises
        // live audio, but nothing is recorded here, and each text set is used by one call only.
        final String text = takeSpokenText();
        return NoEngine.answer(listener, () -> {
            if (text == null) {
                listener.onError(NoEngine.error());
                return;
            }
            listener.onBeginOfSpeech();
            listener.onEndOfSpeech();
            listener.onResult(new RecognizerResult(resultJson(text)), true);
        });
    }

    private static String resultJson(String text) {
        try {
            JSONObject word = new JSONObject().put("w", text).put("sc", 100);
            JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word)).put("slot", "<callstart>");
            return new JSONObject().put("sn", 1).put("ls", true).put("ws", new JSONArray().put(ws)).put("sc", 100)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Accepts the request; the listener then gets onBuildFinish with the grammar's name ("!grammar name;"). */
    public int buildGrammar(String grammarType, String grammarContent, final GrammarListener listener) {
        // No grammar is compiled; the content is only searched for its name, with grammarType as
        // the id when no name is found, whereas the SDK compiles the grammar with its engine.
        java.util.regex.Matcher name = java.util.regex.Pattern.compile("!grammar\\s+(\\w+)").matcher(
                String.valueOf(grammarContent));
        final String grammarId = name.find() ? name.group(1) : grammarType;
        return NoEngine.answer(listener, () -> listener.onBuildFinish(grammarId, null));
    }

    public void stopListening() {
    }

    /**
     * This does nothing, so a callback already posted by startListening still arrives; the SDK's
     * cancel ends the session without delivering its result.
     */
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
