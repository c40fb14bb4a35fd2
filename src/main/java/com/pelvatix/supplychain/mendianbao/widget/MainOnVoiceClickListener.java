/*
 * Click handler for the voice icon of VoiceEditText fields. Each tap checks the record-audio
 * permission and initialises the shared VoiceManager once per listener instance. It then starts
 * listening with a callback that writes the final result into the tapped field.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.pelvatix.supplychain.base.widget.OnVoiceClickListener;
import com.pelvatix.supplychain.base.widget.VoiceEditText;
import com.pelvatix.supplychain.mendianbao.manager.VoiceManager;
import com.pelvatix.supplychain.util.ToastUtils;

/**
 * Fills a VoiceEditText by speech: a tap on its voice icon starts dictation, and the recognised
 * text replaces the field's text when dictation ends.
 */
public class MainOnVoiceClickListener implements OnVoiceClickListener {

    private static final int REQUEST_RECORD_AUDIO = 0x5A;

    private final Activity activity;
    private boolean initialized;

    public MainOnVoiceClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onVoiceClick(final VoiceEditText editText) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Asked for once here; the next tap dictates if it was granted.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            return;
        }
        if (!initialized) {
            // A failed init leaves initialized false, so the next tap tries again.
            initialized = VoiceManager.instance.init();
            if (!initialized) return;
        }
        boolean started = VoiceManager.instance.startListening(new VoiceManager.OnVoiceListener() {
            @Override
            public void onResult3(String text, boolean isLast) {
                // Partial results are ignored, and nothing is written once the activity is
                // finishing; only the last result replaces the text.
                if (!isLast || activity.isFinishing()) return;
                editText.setText(text);
                // Puts the cursor after the new text.
                editText.setSelection(editText.getText().length());
            }
        });
        if (started) {
            // The prompt shows only when startListening reported that it started.
            ToastUtils.showShortToast(activity, "请说话…");
        }
    }
}
