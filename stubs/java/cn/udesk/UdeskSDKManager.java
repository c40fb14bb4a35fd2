// Stand-in for the Udesk customer-service SDK, not served by any registry: only the members this app calls.
package cn.udesk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.udesk.config.UdeskConfig;

/**
 * Entry to the customer-service chat. There is no chat service to reach, so entryChat keeps the
 * session settings and tells the user that online service is not available.
 */
public class UdeskSDKManager {
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    private UdeskConfig lastConfig;
    private String lastSdkToken;

    private UdeskSDKManager() {
    }

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void entryChat(final Context context, UdeskConfig config, String sdkToken) {
        lastConfig = config;
        lastSdkToken = sdkToken;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
