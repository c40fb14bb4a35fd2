// Stand-in for the iFlytek speech SDK, not served by any registry: only the members this app calls.
package com.iflytek.cloud;

/** End of a synthesis: error is null when it was spoken through. */
public interface SynthesizerListener {
    void onCompleted(SpeechError error);
}
