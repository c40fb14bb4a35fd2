// Stand-in for the iFlytek speech SDK, not served by any registry: only the members this app calls.
package com.iflytek.cloud;

/** Told whether an engine object could be set up (code 0: yes). */
public interface InitListener {
    void onInit(int code);
}
