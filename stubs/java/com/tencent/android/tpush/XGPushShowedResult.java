// Stand-in for the Tencent XG push SDK, not served by any registry: only the members this app calls.
package com.tencent.android.tpush;

/** A notification that was shown. */
public class XGPushShowedResult {
}
