/*
 * Forwards each push message delivered by the base PushReceiver to PushReceiverUtils, passing only
 * its data string for notification display.
 */
package com.pelvatix.supplychain.mendianbao.receiver;

import android.content.Context;

import com.pelvatix.supplychain.push.PushMessage;
import com.pelvatix.supplychain.push.PushReceiver;

public class MPushReceiver extends PushReceiver {
  @Override
  public void onPushMessage(Context context, PushMessage pushMessage) {
    PushReceiverUtils.getInstance().showNotification(context, pushMessage.getData());
  }
}
