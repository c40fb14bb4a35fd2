/*
 * Handles each queued intent on the IntentService worker thread, one at a time. It reads the
 * UpdateInfo parcel and, if one is present, passes it to the shared UpgradeManager instance.
 */
package com.pelvatix.supplychain.mendianbao.service;

import android.app.IntentService;
import android.content.Intent;

import com.pelvatix.supplychain.mendianbao.manager.UpgradeManager;
import com.pelvatix.supplychain.mendianbao.model.UpdateInfo;

/**
 * Starts the download of a new app version that UpgradeManager hands over.
 */
public class UpgradeDownloadService extends IntentService {

    public UpgradeDownloadService() {
        // The name passed to super only labels the worker thread.
        super("UpgradeDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or one without the "UpdateInfo" extra, ends the call without doing
        // anything.
        UpdateInfo info = intent == null ? null : intent.getParcelableExtra("UpdateInfo");
        if (info != null) {
            // a pause (DownloadTask.cancel) interrupts this thread, which runs the download and the starts after it
            Thread.interrupted();
            UpgradeManager.instance.startTask(info);
        }
    }
}
