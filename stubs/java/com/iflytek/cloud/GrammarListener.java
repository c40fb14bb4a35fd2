// Stand-in for the iFlytek speech SDK, not served by any registry: only the members this app calls.
package com.iflytek.cloud;

/** Outcome of a grammar build: its id, or the error. */
public interface GrammarListener {
    void onBuildFinish(String grammarId, SpeechError error);
}
