/*
 * Handles a notification-click broadcast for an upgrade by reading the parcelled UpdateInfo and
 * handing it to UpgradeManager to toggle its task.
 */
package com.pelvatix.supplychain.mendianbao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvatix.supplychain.mendianbao.manager.UpgradeManager;
import com.pelvatix.supplychain.mendianbao.model.UpdateInfo;
import com.pelvatix.supplychain.util.LogUtil;

public class UpgradeReceiver extends BroadcastReceiver {


  @Override
  public void onReceive(Context context, Intent intent) {
    UpdateInfo info = intent.getParcelableExtra("UpdateInfo");
    // The flag is set before toggleTask, so UpgradeManager sees it on this call.
    info.setPassIfAlreadyCompleted(true);
    UpgradeManager.instance.toggleTask(info);
    LogUtil.debug("Upgrade", "收到通知点击事件：" + info);
  }
}
