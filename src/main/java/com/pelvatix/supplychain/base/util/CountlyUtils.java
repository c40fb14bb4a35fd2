/*
 * Sends analytics events to the Countly SDK's shared instance, each recorded with count 1 and sum
 * 0.
 */
package com.pelvatix.supplychain.base.util;

import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.util.AppUtils;

import ly.count.android.sdk.Countly;

/**
 * Countly事件埋点上传工具类
 */
public class CountlyUtils {
  private CountlyUtils() {
  }

  public static void recordEvent(String key) {
    // Attaches groupID, orgID and the version name as segmentation values.
    BaseReq req = BaseReq.newBuilder()
        .put("groupID", String.valueOf(UserConfig.getGroupID()))
        .put("orgID", String.valueOf(UserConfig.getOrgID()))
        .put("version", AppUtils.getVersionName())
        .create();
    Countly.sharedInstance().recordEvent(key, req, 1, 0);
  }

  public static void recordEvent(String key, BaseReq<String, String> req) {
    Countly.sharedInstance().recordEvent(key, req, 1, 0);
  }

  public static void startEvent(String key) {
    // Starts a timed event; endEvent with the same key closes it and records it with groupID and
    // orgID segmentation.
    Countly.sharedInstance().startEvent(key);
  }

  public static void endEvent(String key) {
    BaseReq req = BaseReq.newBuilder()
        .put("groupID", String.valueOf(UserConfig.getGroupID()))
        .put("orgID", String.valueOf(UserConfig.getOrgID()))
        .create();
    Countly.sharedInstance().endEvent(key, req, 1, 0);
  }
}
