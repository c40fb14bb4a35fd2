/*
 * Receives callbacks from the Tencent push SDK. Registration, unregistration and tag results are
 * only logged under the "XINGE" tag. A pass-through text message has its custom content handed to
 * PushReceiverUtils as the JSON payload for a notification. A click on a notification shown by the
 * SDK opens the message list.
 */
package com.pelvatix.supplychain.mendianbao.receiver;

import android.content.Context;
import android.content.Intent;

import com.pelvatix.supplychain.mendianbao.app.message.MessageActivity;
import com.pelvatix.supplychain.util.LogUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class XGReceiver extends XGPushBaseReceiver {
  @Override
  public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {

    if (context == null || message == null) {
      return;
    }
    String text;
    // An error code of 0 means success, and only then is the device token logged; otherwise the
    // code is appended to the log text.
    if (errorCode == 0) {
      text = message + "注册成功";
      LogUtil.debug("XINGE", "onRegisterResult : token = " + message.getToken());
    } else {
      text = message + "注册失败，错误码：" + errorCode;
    }
    LogUtil.debug("XINGE", "onRegisterResult : " + text);
  }

  @Override
  public void onUnregisterResult(Context context, int errorCode) {
    if (context == null) {
      return;
    }
    String text;
    if (errorCode == 0) {
      text = "反注册成功";
    } else {
      text = "反注册失败" + errorCode;
    }
    LogUtil.debug("XINGE", "onUnregisterResult : " + text);
  }

  @Override
  public void onSetTagResult(Context context, int errorCode, String tagName) {
    if (context == null) {
      return;
    }
    String text;
    if (errorCode == 0) {
      text = "\"" + tagName + "\"设置成功";
    } else {
      text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
    }
    LogUtil.debug("XINGE", "onSetTagResult : " + text);
  }

  @Override
  public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    LogUtil.debug("XINGE", "onDeleteTagResult");
  }

  @Override
  public void onTextMessage(Context context, XGPushTextMessage message) {
    LogUtil.debug("XINGE", "onTextMessage");
    // The custom content, not the message body, is the payload; a null value makes
    // showNotification return without posting anything.
    PushReceiverUtils.getInstance().showNotification(context, message.getCustomContent());
  }

  @Override
  public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
    LogUtil.debug("XINGE", "onNotifactionShowedResult");
  }

  @Override
  public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
    LogUtil.debug("XINGE", "onNotifactionClickedResult");
    if (context == null || message == null) {
      return;
    }
    // 0 表示通知被点击
    if (message.getActionType() == 0L) {
      Intent intent = new Intent(context, MessageActivity.class);
      // FLAG_ACTIVITY_NEW_TASK is needed because this is a receiver context, not an Activity, and
      // starting an activity from it without the flag throws.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }
}
