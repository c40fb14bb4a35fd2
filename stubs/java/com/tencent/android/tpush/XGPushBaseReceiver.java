// Stand-in for the Tencent XG push SDK, not served by any registry: only the members this app calls.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's push receiver. It turns the operation results that {@link XGPushManager}
 * broadcasts ({@link #ACTION_RESULT}) into onRegisterResult (with the device token) / onUnregisterResult, and
 * the messages it delivers ({@link #ACTION_PUSH_MESSAGE}) into onTextMessage.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_RESULT = "com.tencent.android.tpush.action.FEEDBACK";
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    static final String EXTRA_OPERATION = "operation";
    static final String EXTRA_ERROR_CODE = "errorCode";
    static final String EXTRA_TOKEN = "token";
    static final String EXTRA_CUSTOM_CONTENT = "customContent";
    static final int OPERATION_REGISTER = 1;
    static final int OPERATION_UNREGISTER = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(EXTRA_CUSTOM_CONTENT)));
            return;
        }
        if (!ACTION_RESULT.equals(intent.getAction())) {
            return;
        }
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        // This stub never calls onSetTagResult, onDeleteTagResult or the two notification
        // callbacks, unlike the SDK's receiver, which dispatches them as those events arrive.
        switch (intent.getIntExtra(EXTRA_OPERATION, 0)) {
            case OPERATION_REGISTER:
                onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN)));
                break;
            case OPERATION_UNREGISTER:
                onUnregisterResult(context, errorCode);
                break;
            default:
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);
}
