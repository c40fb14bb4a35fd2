/*
 * Downloads an app update package with OkDownload, shows its progress in a status-bar notification
 * and starts installation when the download completes. startTask builds the task and installs at
 * once if a completed file can be reused; otherwise it tracks the task in taskMap, keyed by URL,
 * until taskEnd removes it. Each download callback is first forwarded to the optional listener
 * from setListener, then reflected in the shared notification builder. toggleTask installs a
 * finished tracked task, cancels a running one, or, when none is tracked, hands the UpdateInfo to
 * UpgradeDownloadService.
 */
package com.pelvatix.supplychain.mendianbao.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.UpdateInfo;
import com.pelvatix.supplychain.mendianbao.receiver.UpgradeReceiver;
import com.pelvatix.supplychain.mendianbao.service.UpgradeDownloadService;
import com.pelvatix.supplychain.util.AppUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.FileManager;
import com.pelvatix.supplychain.util.LogUtil;
import com.pelvatix.supplychain.util.Utils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.util.HashMap;
import java.util.Map;

public class UpgradeManager {

    /**
     * Created eagerly when the class loads, so the constructor runs then and needs Utils.getApp()
     * to already return the application.
     */
    public static final UpgradeManager instance = new UpgradeManager();

    private NotificationManager notificationManager;
    /**
     * One builder is shared by every task and changed in each callback, so text and flags set for
     * one download carry into the next notify call.
     */
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Holds only tasks that have started and not yet ended, keyed by the update URL; toggleTask
     * uses it to tell a running download from none.
     */
    private Map<String, DownloadTask> taskMap;

    private DownloadListener1 listener;

    private UpgradeManager() {
        initNotification();
        taskMap = new HashMap<>();
    }

    private void initNotification() {
        notificationManager = (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);

        final Bitmap largeIcon = BitmapFactory.decodeResource(Utils.getApp().getResources(), R.mipmap.icon_app);
        // Notification channels exist from Android O on; the channel id "okdownload" matches the
        // one given to the builder below, and its sound is cleared.
        if (android.os.Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            final NotificationChannel channel = new NotificationChannel(
                    "okdownload", AppUtils.getAppName(), NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }

        // Starts as an ongoing, non-cancelable, silent notification at maximum priority; taskEnd
        // later clears ongoing and enables auto-cancel.
        notificationBuilder = new NotificationCompat.Builder(Utils.getApp(), "okdownload")
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.mipmap.icon_app)
                .setLargeIcon(largeIcon)
                .setAutoCancel(false)
                .setSound(null)
                .setContentText("开始下载");
    }

    private void bindContentIntent(UpdateInfo info) {
        Intent intent = new Intent();
        intent.setClass(Utils.getApp(), UpgradeReceiver.class);
        intent.putExtra("UpdateInfo", info);

        // FLAG_UPDATE_CURRENT keeps one pending intent for this request code and replaces its
        // extras, so tapping the notification delivers the most recently bound UpdateInfo to
        // UpgradeReceiver.
        PendingIntent intentPending = PendingIntent.getBroadcast(Utils.getApp(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(intentPending);
    }

    public void startTask(final UpdateInfo info) {

        LogUtil.debug("Upgrade", "startTask：" + info.getAppUrl());
        final String appUrl = info.getAppUrl();
        // The name keeps the leading slash, e.g. a URL ending in .../pkg/app.apk gives "/app.apk";
        // a URL with no "/" makes lastIndexOf return -1 and substring throw.
        final String fileName = appUrl.substring(appUrl.lastIndexOf("/"));
        // Progress callbacks come at least 30 ms apart, and the pass-if-completed flag lets
        // OkDownload skip a file it already finished.
        DownloadTask task = new DownloadTask.Builder(appUrl, FileManager.getFilesDirPath(), fileName)
                .setMinIntervalMillisCallbackProcess(30)
                .setPassIfAlreadyCompleted(info.isPassIfAlreadyCompleted())
                .build();
        // Only when the caller allows reuse and the file is already complete is the package
        // installed right away, with no notification, map entry or listener call.
        if (info.isPassIfAlreadyCompleted() == true && StatusUtil.isCompleted(task)) {
            AppUtils.installApp(task.getFile());
            return;
        }
        taskMap.put(appUrl, task);
        // Bound before execute so that the notification posted in taskStart already carries this
        // update's content intent.
        bindContentIntent(info);
        task.execute(new DownloadListener1() {

            private void onDownloadSuccess(DownloadTask task) {
                // Posts the final "download complete" notification, then hands the downloaded
                // file's path to the installer.
                notificationManager.notify(task.getId(), notificationBuilder.build());
                AppUtils.installApp(task.getFile().getPath());
            }

            private void updateNotification(DownloadTask task) {
                notificationManager.notify(task.getId(), notificationBuilder.build());
            }

            @Override
            public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
                if (listener != null) {
                    listener.taskStart(task, model);
                }
                // Title shows version name and code, e.g. name 2.1 and code 21 give 新版本 2.1(21).
                notificationBuilder.setContentTitle("新版本 " + info.getVersionName() + "(" + info.getVersionCode() + ")");
                notificationBuilder.setContentText("下载中...");
                notificationManager.notify(task.getId(), notificationBuilder.build());
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
                if (listener != null) {
                    listener.connected(task, blockCount, currentOffset, totalLength);
                }
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                if (listener != null) {
                    listener.progress(task, currentOffset, totalLength);
                }
                // The percent is computed in double and formatted with no decimals, e.g. 3,145,728
                // of 10,485,760 bytes gives 30. Reusing task.getId() replaces the same
                // notification each time.
                notificationBuilder.setContentText("下载进度 " + CommonUitls.formatNumber(currentOffset * 1.0 / totalLength * 100, 0) + "%");
                notificationManager.notify(task.getId(), notificationBuilder.build());

            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
                if (listener != null) {
                    listener.retry(task, cause);
                }
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
                if (listener != null) {
                    listener.taskEnd(task, cause, realCause, model);
                }
                // The entry is removed for every end cause, so a later toggleTask for this URL
                // starts a new download through the service.
                taskMap.remove(info.getAppUrl());
                // Any other end cause leaves the notification as last posted.
                switch (cause) {
                    case COMPLETED:
                        notificationBuilder.setOngoing(false);
                        notificationBuilder.setAutoCancel(true);
                        notificationBuilder.setContentText("下载完成");
                        // The final notify and install run on the main thread 100 ms later rather
                        // than inside this callback.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            onDownloadSuccess(task);
                        }, 100);
                        break;
                    // A cancel, such as the one toggleTask issues, is shown as paused and becomes
                    // dismissible.
                    case CANCELED:
                        notificationBuilder.setAutoCancel(true);
                        notificationBuilder.setOngoing(false);
                        notificationBuilder.setContentText("暂停");
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            updateNotification(task);
                        }, 100);
                        break;
                    case ERROR:
                    case PRE_ALLOCATE_FAILED:
                        notificationBuilder.setAutoCancel(true);
                        notificationBuilder.setOngoing(false);
                        notificationBuilder.setContentText("下载失败");
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            updateNotification(task);
                        }, 100);
                        break;
                }
            }

        });

    }

    public void setListener(DownloadListener1 listener) {
        this.listener = listener;
    }

    /**
     * A tracked task that reports completed is installed, and any other tracked task is cancelled
     * and dropped from the map. An untracked URL starts UpgradeDownloadService; since taskEnd
     * removes entries, a finished download normally takes this service path.
     */
    public void toggleTask(UpdateInfo info) {
        DownloadTask task = taskMap.get(info.getAppUrl());
        if (task != null) {
            if (StatusUtil.isCompleted(task)) {
                AppUtils.installApp(task.getFile());
            } else {
                task.cancel();
                taskMap.remove(info.getAppUrl());
            }
        } else {
            startDownloadService(info);
        }
    }

    /**
     * The service receives the UpdateInfo under the same "UpdateInfo" extra key used for the
     * notification's broadcast.
     */
    public void startDownloadService(UpdateInfo info) {
        Intent intent = new Intent(Utils.getApp(), UpgradeDownloadService.class);
        intent.putExtra("UpdateInfo", info);
        Utils.getApp().startService(intent);
    }
}
