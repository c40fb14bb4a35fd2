/*
 * Reacts to a connectivity broadcast by showing a short no-network toast unless the active network
 * is a connected Wi-Fi link or a connected, non-roaming mobile link.
 */
package com.pelvatix.supplychain.mendianbao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.pelvatix.supplychain.util.ToastUtils;

/**
 * @desc 监听网络变化
 */
public class NetworkReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    NetworkInfo ni = cm.getActiveNetworkInfo();
    // A null active network or disabled background data skips these checks and goes straight to
    // the toast.
    if (ni != null && cm.getBackgroundDataSetting()) {
      int netType = ni.getType();
      if (netType == ConnectivityManager.TYPE_WIFI) {
        boolean isConnected = ni.isConnected();
        if (isConnected) {
          return;
        }
      } else if (netType == ConnectivityManager.TYPE_MOBILE && !tm.isNetworkRoaming()) {
        boolean isConnected = ni.isConnected();
        if (isConnected) {
          return;
        }
      }
    }
    ToastUtils.showShortToast(context, "无网络连接");
  }
}
