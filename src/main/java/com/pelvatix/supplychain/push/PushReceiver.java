/*
 * Converts every broadcast it is given, whatever its action, into a PushMessage for onPushMessage.
 */
package com.pelvatix.supplychain.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the in-house push channel's broadcasts (action ACTION_MESSAGE, payload in the string
 * extra EXTRA_DATA) and hands each one to the subclass as a PushMessage.
 */
public abstract class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.pelvatix.supplychain.push.ACTION_MESSAGE";
    public static final String EXTRA_DATA = "data";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // getStringExtra gives null when the extra is missing, so subclasses may receive a message
        // with null data.
        onPushMessage(context, new PushMessage(intent.getStringExtra(EXTRA_DATA)));
    }

    public abstract void onPushMessage(Context context, PushMessage pushMessage);
}
