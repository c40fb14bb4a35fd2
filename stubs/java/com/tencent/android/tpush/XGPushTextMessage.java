// Stand-in for the Tencent XG push SDK, not served by any registry: only the members this app calls.
package com.tencent.android.tpush;

/** A pass-through message and the custom content (JSON) it carries. */
public class XGPushTextMessage {
    private final String customContent;

    public XGPushTextMessage(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
