// Stand-in for the Tencent XG push SDK, not served by any registry: only the members this app calls.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Push registration and delivery without XG's servers. registerPush succeeds with a device token of the
 * stand-in's own making (a hash of the app's package and the device's Android ID, the same on every call) and
 * tells the callback and the app's {@link XGPushBaseReceiver} (registered in the manifest for
 * {@link XGPushBaseReceiver#ACTION_RESULT}); unregisterPush tells the receiver too. No push server sends
 * anything: {@link #deliverTextMessage} (the stand-in's own, called by a test or whoever runs the app) delivers
 * a pass-through message as the push service does, by a broadcast to that receiver
 * ({@link XGPushBaseReceiver#ACTION_PUSH_MESSAGE}).
 */
public class XGPushManager {

    private XGPushManager() {
    }

    public static void registerPush(final Context context, final XGIOperateCallback callback) {
        final String token = token(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token, 0);
                }
                Intent intent = result(context, XGPushBaseReceiver.OPERATION_REGISTER);
                intent.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token);
                context.sendBroadcast(intent);
            }
        });
    }

    public static void unregisterPush(Context context) {
        context.sendBroadcast(result(context, XGPushBaseReceiver.OPERATION_UNREGISTER));
    }

    /** Delivers a pass-through message with its custom content (JSON) to the app, as the push service does. */
    public static void deliverTextMessage(Context context, String customContent) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent);
        context.sendBroadcast(intent);
    }

    private static Intent result(Context context, int operation) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_RESULT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_OPERATION, operation);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0);
        return intent;
    }

    private static String token(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1")
                    .digest((context.getPackageName() + "/" + androidId).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
