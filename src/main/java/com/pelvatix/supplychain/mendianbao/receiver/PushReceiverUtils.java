/*
 * Turns a JSON push payload into one status-bar notification by parsing it into NoticeMsgReq. A
 * static counter counts the messages received and also decides which activity the notification
 * opens. Both push receivers in this package reach it through the lazily created shared instance.
 */
package com.pelvatix.supplychain.mendianbao.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.message.MessageActivity;
import com.pelvatix.supplychain.mendianbao.app.message.MessageDetailsActivity;
import com.pelvatix.supplychain.mendianbao.model.NoticeMsgReq;
import com.pelvatix.supplychain.util.JsonUtils;
import com.pelvatix.supplychain.util.LogUtil;

public class PushReceiverUtils {

  private static PushReceiverUtils instance;
  /**
   * Incremented once per posted notification. While it is 0 the tap target is the detail screen;
   * otherwise it is the message list.
   */
  public static int unreadCount = 0;

  public static PushReceiverUtils getInstance() {
    if (null == instance) {
      instance = new PushReceiverUtils();
    }
    return instance;
  }

  private PushReceiverUtils() {

  }

  public void showNotification(Context context, String data) {
    LogUtil.error("mendianbao", "收到推送消息 ： " + data);
    if (data == null) {
      return;
    }
    NoticeMsgReq msgBean = JsonUtils.fromJson(data, NoticeMsgReq.class);
    if (null == msgBean) {
      return;
    }
    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    Intent intent;
    // Example: the first message sees 0, so it opens MessageDetailsActivity and shows "收到 1 条".
    // The second message sees 1, so it opens MessageActivity and shows 2.
    if (unreadCount == 0) {
      intent = new Intent(context, MessageDetailsActivity.class);
    } else {
      intent = new Intent(context, MessageActivity.class);
    }
    intent.putExtra("Message_ID", msgBean.getMessageID());
    // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so a tap
    // carries the latest Message_ID.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_app);
    if (26 <= Build.VERSION.SDK_INT) {
      // Android 8.0 需要设置渠道
      NotificationChannel mChannel = new NotificationChannel("default", "default", NotificationManager.IMPORTANCE_HIGH);
      manager.createNotificationChannel(mChannel);
    }
    Notification notification = new NotificationCompat.Builder(context, "default")
        .setSmallIcon(R.drawable.icon_msg)
        .setLargeIcon(icon)
        .setContentTitle("门店宝")
        .setContentIntent(pendingIntent)
        .setFullScreenIntent(null, true)
        .setContentText("收到 " + (++unreadCount) + " 条新的通知").build();
    notification.flags |= Notification.FLAG_AUTO_CANCEL;
    // The fixed id 1 makes each new notification replace the previous one instead of stacking.
    manager.notify(1, notification);
  }
}
