// Stand-in for the Tencent XG push SDK, not served by any registry: only the members this app calls.
package com.tencent.android.tpush;

/** Outcome of a push operation; on success data is the device token. */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
