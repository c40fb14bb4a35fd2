// Stand-in for the Tencent XG push SDK, not served by any registry: only the members this app calls.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Push registration. No push service is present, so nothing is registered: registerPush reports
 * failure to its callback, and both calls tell the app's {@link XGPushBaseReceiver} (when the
 * manifest registers it for {@link XGPushBaseReceiver#ACTION_RESULT}) the failed result.
 */
public class XGPushManager {
    /** Error code of every operation: no push service is present. */
    public static final int ERROR_NO_PUSH_SERVICE = -1;
    private static final String NO_SERVICE_MSG = "推送服务不可用";

    private XGPushManager() {
    }

    public static void registerPush(final Context context, final XGIOperateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFail(null, ERROR_NO_PUSH_SERVICE, NO_SERVICE_MSG);
                }
                sendResult(context, XGPushBaseReceiver.OPERATION_REGISTER);
            }
        });
    }

    public static void unregisterPush(Context context) {
        sendResult(context, XGPushBaseReceiver.OPERATION_UNREGISTER);
    }

    private static void sendResult(Context context, int operation) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_RESULT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_OPERATION, operation);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, ERROR_NO_PUSH_SERVICE);
        context.sendBroadcast(intent);
    }
}
