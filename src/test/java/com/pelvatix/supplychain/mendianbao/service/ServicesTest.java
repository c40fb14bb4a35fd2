/*
 * Exercises the upgrade download, the usage-log upload and voice input in the stock take, all of
 * which work through started services that the test framework does not run on its own. The local
 * runUntil therefore alternates between idling the main looper and runStartedServices.
 * runStartedServices builds each started service class once, keeps its controller in `services`,
 * and delivers every queued start intent with a rising start id. Tests that need the manifest's
 * content providers call createProviders first. runUntilInstallOffered drains started activities
 * until it finds the install intent and discards the rest.
 */
package com.pelvatix.supplychain.mendianbao.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.pelvatix.supplychain.base.DaoSessionManager;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.GuideActivity;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.inventory.voice.VoiceInvActivity;
import com.pelvatix.supplychain.mendianbao.app.message.MessageActivity;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.mendianbao.shop.HomeActivity;
import com.pelvatix.supplychain.mendianbao.widget.TeachDialog;
import com.pelvatix.supplychain.mendianbao.widget.UpgradeDialog;

import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The upgrade download (UpgradeDownloadService, UpgradeReceiver), the usage-log upload (LogService) and
 * voice input of the stock take (AsrManager over the iFlytek stand-in).
 */
@RunWith(AppTestRunner.class)
public class ServicesTest {

    /**
     * The MIME type of an Android package, matched against the type of the install intent.
     */
    private static final String APK = "application/vnd.android.package-archive";
    /**
     * Holds one controller per service class, so later starts reach the same instance as further
     * onStartCommand calls instead of creating a new service.
     */
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Incremented before each start, so the first start id is 1 and ids never repeat within a
     * test.
     */
    private int startId;

    @Before
    public void resetServer() {
        AppHost.control("reset", "{}");
    }

    /** The host's part for services: creates each started service once and hands it every start intent. */
    @SuppressWarnings("unchecked")
    private void runStartedServices() {
        Intent intent;
        // Drains the queue of started-service intents, taking each one exactly once.
        while ((intent = shadowOf(AppHost.app()).getNextStartedService()) != null) {
            try {
                // Relies on explicit intents: the service class is loaded by the class name of the
                // intent's component.
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                // Copied into an effectively final local, because the lambda below cannot capture
                // `intent`, which the loop reassigns.
                Intent start = intent;
                // computeIfAbsent builds and creates the service only on its first start. Every
                // start, the first included, then goes through withIntent and startCommand with
                // flags 0.
                services.computeIfAbsent(type, t -> Robolectric.buildService(type, start).create())
                        .withIntent(intent).startCommand(0, ++startId);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Runs the main looper and the started services until the app asks the system to install a package; returns
     * that intent (the activities started meanwhile are not needed here and are left unstarted).
     */
    private Intent runUntilInstallOffered() {
        // A one-element array lets the lambda record the intent it finds.
        Intent[] install = new Intent[1];
        runUntil(() -> {
            Intent next;
            // Every queued activity start is consumed. Among them, the last view intent carrying
            // the package type is the one kept.
            while ((next = shadowOf(AppHost.app()).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(next.getAction()) && APK.equals(next.getType())) {
                    install[0] = next;
                }
            }
            return install[0] != null;
        }, 20000);
        return install[0];
    }

    /**
     * Polls for at most timeoutMillis of wall time. Each round idles the main looper by 100 ms of
     * simulated time, runs pending service starts and then checks the condition. The 20 ms sleep
     * gives background threads real time to work.
     */
    private boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            runStartedServices();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and reports failure instead of waiting on.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * The host's part at process start: Android creates the content providers of the manifest; the device has
     * free storage.
     */
    private static void createProviders() throws Exception {
        // Registers 1,048,576 blocks for the files directory, with 524,288 of them free and
        // 524,288 available, so any free-space check there sees room.
        ShadowStatFs.registerStats(AppHost.app().getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        // GET_PROVIDERS fills info.providers from the manifest. Each provider is then instantiated
        // and created with its ProviderInfo, as the system does at process start.
        PackageInfo info = AppHost.app().getPackageManager().getPackageInfo(AppHost.app().getPackageName(),
                PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                    .create(provider);
        }
    }

    /** The download's notification (one task, so one). */
    private static Notification downloadNotification() {
        NotificationManager manager = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns the first of all posted notifications, or null when there are none.
        return shadowOf(manager).getAllNotifications().isEmpty() ? null : shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void updateDownloadsThePackageShowsItsProgressAndOffersItForInstall() throws Exception {
        createProviders();
        AppHost.launchMain();
        // Launching against a server that offers a newer version brings up the upgrade dialog, and
        // its confirm button starts the download.
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof UpgradeDialog, 20000));
        AppHost.dialog().findViewById(R.id.txt_upgrade_ok).performClick();

        Intent install = runUntilInstallOffered();
        assertNotNull(install);
        // The file name carries the version, and its contents must equal the text of the server's
        // first file.
        File apk = new File(AppHost.app().getFilesDir(), "mendianbao-1.1.0.apk");
        assertEquals(AppHost.control("get", "{\"path\":\"files.0.text\"}").asText(),
                new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        // The install intent's data must point at that same file.
        assertTrue(install.getData().toString().endsWith("/mendianbao-1.1.0.apk"));

        // the download's notification: the new version, finished; tapping it (UpgradeReceiver) offers the package
        // again
        Notification done = downloadNotification();
        assertNotNull(done);
        assertEquals("新版本 1.1.0(2)", done.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("下载完成", done.extras.getString(Notification.EXTRA_TEXT));
        // Sending the finished notification's intent must offer the package a second time.
        done.contentIntent.send();
        assertNotNull(runUntilInstallOffered());
    }

    @Test
    public void tappingTheNotificationDuringTheDownloadPausesItAndTheNextTapResumesIt() throws Exception {
        createProviders();
        // a slow network: the package takes a while to come
        AppHost.control("set", "{\"path\":\"fileDelayMillis\",\"value\":2000}");
        AppHost.launchMain();
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof UpgradeDialog, 20000));
        AppHost.dialog().findViewById(R.id.txt_upgrade_ok).performClick();
        // With the 2-second delay, the notification shows the downloading text while the request
        // waits.
        assertTrue(runUntil(() -> downloadNotification() != null
                && "下载中...".equals(downloadNotification().extras.getString(Notification.EXTRA_TEXT)), 10000));

        // Tapping the notification while the download runs must switch its text to paused, and the
        // file must not exist yet.
        downloadNotification().contentIntent.send();
        assertTrue(runUntil(() -> "暂停".equals(downloadNotification().extras.getString(Notification.EXTRA_TEXT)), 10000));
        File apk = new File(AppHost.app().getFilesDir(), "mendianbao-1.1.0.apk");
        assertFalse(apk.exists());

        // tapped again while the paused request still waits on the server (the network is fast again now): the
        // download runs anew to its end and the file is offered for install
        AppHost.control("set", "{\"path\":\"fileDelayMillis\",\"value\":0}");
        downloadNotification().contentIntent.send();
        assertNotNull(runUntilInstallOffered());
        assertEquals(AppHost.control("get", "{\"path\":\"files.0.text\"}").asText(),
                new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void anUpdateOutsideTheDownloadHostIsNotOffered() {
        // The update URL is moved to another host. No upgrade dialog may appear, and the start
        // goes on to the guide screen.
        AppHost.control("set", "{\"path\":\"appVersions.mendianbao_android.appUrl\",\"value\":\"http://elsewhere.example/mdb.apk\"}");
        AppHost.launchMain();
        assertNotNull(AppHost.runUntilFront(GuideActivity.class, 20000));
        assertTrue(AppHost.dialog() == null);
    }

    @Test
    public void logsAreUploadedWhenTheAppGoesToTheBackgroundAndThenDeleted() {
        HomeActivity home = (HomeActivity) LoginActivityTest.loginWithPassword("hwls", "zhangsan", "123456");
        // a page is logged when it was on screen 3 seconds or more
        AppHost.runUntil(() -> false, 3100);
        // Finishing the only screen puts the app in the background. The services started by that
        // are run at once.
        home.finish();
        AppHost.step();
        runStartedServices();
        // the login's event goes up now; the home's page log is kept for the next time
        assertTrue(runUntil(() -> uploaded("EVENT", "eventID", "loginMobile")
                && DaoSessionManager.getDaoSession().getLogPageBeanDao().count() == 1, 10000));
        // After the upload, the event log table must be emptied.
        assertTrue(runUntil(() -> DaoSessionManager.getDaoSession().getLogEventBeanDao().count() == 0, 5000));

        // back in the app (a message notification's screen) and out again
        AppHost.launch(new Intent(AppHost.app(), MessageActivity.class));
        AppHost.front().finish();
        AppHost.step();
        assertTrue(runUntil(() -> uploaded("PAGE", "pageID", "HomeActivity")
                && DaoSessionManager.getDaoSession().getLogPageBeanDao().count() == 0, 10000));
    }

    /** Opens the stock take from the home's tile and counts the shop's own house; the goods to count are listed. */
    private static VoiceInvActivity openStockTake() {
        HomeActivity home = (HomeActivity) LoginActivityTest.loginWithPassword("hwls", "zhangsan", "123456");
        // the stock take is among the modules of the end of the day
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof TeachDialog, 5000));
        AppHost.closeDialog();
        // Taps the scene label and then the module label, both found by text on the home's view
        // tree.
        assertTrue(AppHost.click(home.getWindow().getDecorView(), "营业后"));
        assertTrue(AppHost.showing("盘点"));
        assertTrue(AppHost.click(home.getWindow().getDecorView(), "盘点"));
        VoiceInvActivity stockTake = AppHost.runUntilFront(VoiceInvActivity.class, 10000);
        // The house picker opens in a popup window. Clicking the shop's own house in it must list
        // the goods to count.
        stockTake.findViewById(R.id.rLayout_house).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(AppHost.app()).getLatestPopupWindow() != null
                && AppHost.click(shadowOf(AppHost.app()).getLatestPopupWindow().getContentView(), "好味连锁·人民路店"), 10000));
        assertTrue(AppHost.showing("大白菜"));
        return stockTake;
    }

    /** Voice input as the user starts it: the speech resource is fetched, then "开始" listens to what is said. */
    private void say(VoiceInvActivity stockTake, String spoken) {
        // The voice button first fetches the speech resource, and the dialog shows the start text
        // only once that is ready.
        stockTake.findViewById(R.id.btn_voice).performClick();
        assertTrue(runUntil(() -> AppHost.dialog() != null
                && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("开始"), 10000));
        // Sets the text the recognizer yields when listening starts. The test below passes null to
        // reach the no-engine error.
        SpeechRecognizer.setSpokenText(spoken);
        AppHost.click(AppHost.dialog().getWindow().getDecorView(), "开始");
        // Two looper steps let the recognition result reach the activity and update its list.
        AppHost.step();
        AppHost.step();
    }

    /** The counted quantity in the row of the goods. */
    private static double counted(VoiceInvActivity stockTake, String goods) {
        // Walks up from the goods' text view to the row that is a direct child of the
        // RecyclerView, then reads that row's quantity field.
        View row = AppHost.findText(stockTake.findViewById(R.id.rv_data), goods);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // Parsed as a double, so a field showing 12 or 12.0 both compare equal to 12.
        return Double.parseDouble(((EditText) row.findViewById(R.id.edt_edit)).getText().toString());
    }

    @Test
    public void aSpokenGoodsAndQuantityIsCounted() throws Exception {
        createProviders();
        VoiceInvActivity stockTake = openStockTake();
        say(stockTake, "大白菜十二斤");
        // The spoken number twelve must land as 12 in that goods' row within 5 seconds.
        assertTrue(AppHost.runUntil(() -> counted(stockTake, "大白菜") == 12, 5000));
    }

    @Test
    public void theGoodsNameComesFirstAndWhatCannotBeMatchedOrHeardIsSaid() throws Exception {
        createProviders();
        VoiceInvActivity stockTake = openStockTake();
        // a name with a numeral in it (五花肉) is taken as the name; the number after it in full
        say(stockTake, "五花肉一百零五斤");
        // The numeral in the goods name is kept as part of the name, while one hundred and five
        // after it must give 105.
        assertTrue(AppHost.runUntil(() -> counted(stockTake, "五花肉") == 105, 5000));

        say(stockTake, "牛肉三斤");
        // A name that matches no listed goods is reported with the whole spoken phrase.
        assertEquals("没有匹配的品项：牛肉三斤", ShadowToast.getTextOfLatestToast());

        // With nothing heard, the toast must show the recognizer's error with its code.
        say(stockTake, null);
        assertEquals("语音识别：没有可用的语音引擎(错误码:21003)", ShadowToast.getTextOfLatestToast());
    }

    private static boolean uploaded(String logType, String field, String value) {
        // The server keeps uploaded logs as a list of batches, each batch a list of logs. A match
        // on log type and field anywhere counts. path returns a missing node for an absent field,
        // and its empty text never equals a non-empty value.
        for (JsonNode batch : AppHost.control("get", "{\"path\":\"uploadedLogs\"}")) {
            for (JsonNode log : batch) {
                if (logType.equals(log.path("logType").asText()) && value.equals(log.path(field).asText())) {
                    return true;
                }
            }
        }
        return false;
    }
}
