// Stand-in for the Tencent XG push SDK, not served by any registry: only the members this app calls.
package com.tencent.android.tpush;

/** A user action on a notification; action type 0 is a click. */
public class XGPushClickedResult {
    private final long actionType;

    public XGPushClickedResult(long actionType) {
        this.actionType = actionType;
    }

    public long getActionType() {
        return actionType;
    }
}
