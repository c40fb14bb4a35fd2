/*
 * Callback that receives the tapped VoiceEditText, so one listener can serve several fields.
 */
package com.pelvatix.supplychain.base.widget;

/**
 * Told when the voice icon of a VoiceEditText is tapped.
 */
public interface OnVoiceClickListener {
    void onVoiceClick(VoiceEditText editText);
}
