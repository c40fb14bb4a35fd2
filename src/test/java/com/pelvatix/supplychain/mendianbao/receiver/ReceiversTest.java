/*
 * Checks the push and network receivers through the app host. Each test resets the server and,
 * where a user is needed, logs in through LoginActivityTest.loginWithPassword. It then feeds in a
 * push, a notification tap or a connectivity broadcast, and polls until the expected screen,
 * notification or server record appears. Push notifications are always read from id 1, so both
 * push paths must post under that id for the count in the text to add up.
 */
package com.pelvatix.supplychain.mendianbao.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.MDBApp;
import com.pelvatix.supplychain.mendianbao.app.message.MessageActivity;
import com.pelvatix.supplychain.mendianbao.app.message.MessageDetailsActivity;
import com.pelvatix.supplychain.mendianbao.login.LoginActivity;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.mendianbao.manager.XGManager;
import com.pelvatix.supplychain.mendianbao.shop.HomeActivity;
import com.pelvatix.supplychain.push.PushReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Push (XG device binding, delivered messages and their notification, the message screens) and the network receiver. */
@RunWith(AppTestRunner.class)
public class ReceiversTest {

    @Before
    public void resetServer() {
        // Clears devices, messages and users changed by earlier tests, so the device list starts
        // empty.
        AppHost.control("reset", "{}");
    }

    private static Notification pushNotification() {
        NotificationManager manager = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted with id 1. It is null until one has been posted.
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void theDeviceIsBoundAtLoginAndUnboundAtLogoff() {
        assertTrue(LoginActivityTest.loginWithPassword("hwls", "zhangsan", "123456") instanceof HomeActivity);
        // Registration finishes after the login returns, so it is polled. The device ID must then
        // be 40 characters long and stored by the server as its first device, under user ID 11.
        assertTrue(AppHost.runUntil(() -> XGManager.getInstance().getMXGConfig().isRegistered(), 10000));
        String token = XGManager.getInstance().getMXGConfig().getDeviceID();
        assertEquals(40, token.length());
        assertEquals(token, AppHost.control("get", "{\"path\":\"devices.0.deviceID\"}").asText());
        assertEquals(11, AppHost.control("get", "{\"path\":\"devices.0.userID\"}").asInt());

        MDBApp.logoff();
        assertNotNull(AppHost.runUntilFront(LoginActivity.class, 10000));
        // Logoff returns to the login screen and must remove the device on the server, leaving the
        // devices list empty.
        assertTrue(AppHost.runUntil(() -> AppHost.control("get", "{\"path\":\"devices\"}").size() == 0, 10000));
    }

    @Test
    public void aPushedMessageNotifiesAndOpensTheMessageThenTheList() throws Exception {
        assertTrue(LoginActivityTest.loginWithPassword("hwls", "zhangsan", "123456") instanceof HomeActivity);
        // the XG push service delivers a message: the first opens its details
        XGPushManager.deliverTextMessage(AppHost.app(), "{\"messageID\":90102}");
        assertTrue(AppHost.runUntil(() -> pushNotification() != null, 5000));
        // One delivered message gives a notification counting one, and sending its content intent
        // opens that message's details.
        assertEquals("收到 1 条新的通知", pushNotification().extras.getString(Notification.EXTRA_TEXT));
        pushNotification().contentIntent.send();
        assertNotNull(AppHost.runUntilFront(MessageDetailsActivity.class, 10000));
        assertTrue(AppHost.showing("配送中心盘点通知"));
        assertTrue(AppHost.screenTexts().contains("本周日配送中心盘点，当日暂停配送，请提前订货。"));
        // Finishing the details screen and stepping the looper clears it before the second message
        // arrives.
        AppHost.front().finish();
        AppHost.step();

        // the in-house push brings another: the notification counts both and opens the list
        AppHost.app().sendBroadcast(new Intent(PushReceiver.ACTION_MESSAGE).setPackage(AppHost.app().getPackageName())
                .putExtra(PushReceiver.EXTRA_DATA, "{\"messageID\":90101}"));
        // The second message reaches the app through the in-house broadcast and updates the same
        // notification to count two. Now its intent must open the message list rather than a
        // single message.
        assertTrue(AppHost.runUntil(() -> "收到 2 条新的通知".equals(pushNotification().extras.getString(Notification.EXTRA_TEXT)), 5000));
        pushNotification().contentIntent.send();
        assertNotNull(AppHost.runUntilFront(MessageActivity.class, 10000));
        assertTrue(AppHost.showing("新品上架：有机土豆"));
        // the user's own messages only, newest first
        java.util.List<String> texts = AppHost.screenTexts();
        // The message sent first must be listed above the other, and a message for another user
        // must not be listed.
        assertTrue(texts.indexOf("配送中心盘点通知") < texts.indexOf("新品上架：有机土豆"));
        assertFalse(texts.contains("系统升级通知"));
    }

    @Test
    public void tappingAnXgNotificationOpensTheMessages() {
        assertTrue(LoginActivityTest.loginWithPassword("hwls", "zhangsan", "123456") instanceof HomeActivity);
        // the XG push service reports the tap on its notification to the receiver, with the application as context
        new XGReceiver().onNotifactionClickedResult(AppHost.app(), new XGPushClickedResult(0L));
        // The tap on the push service's notification must bring the message list to the front
        // within 10 seconds.
        assertNotNull(AppHost.runUntilFront(MessageActivity.class, 10000));
    }

    @Test
    public void losingTheNetworkShowsTheToastAndAConnectedOneDoesNot() {
        AppHost.launchMain();
        ConnectivityManager manager = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // as on Android since 4.0, background data is always allowed
        shadowOf(manager).setBackgroundDataSetting(true);
        // A connected Wi-Fi network is made active and announced, and no toast may follow.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppHost.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.step();
        // getTextOfLatestToast is null because no toast has been shown in this test.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // Clearing the active network and announcing the change must make the receiver show the
        // no-network toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        AppHost.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.step();
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
    }
}
