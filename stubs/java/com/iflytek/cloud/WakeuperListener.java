// Stand-in for the iFlytek speech SDK, not served by any registry: only the members this app calls.
package com.iflytek.cloud;

/** Failure of wake-word listening. */
public interface WakeuperListener {
    void onError(SpeechError error);
}
