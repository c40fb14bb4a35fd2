/*
 * Wraps one iFlytek VoiceWakeuper for voice wake-up. init creates the engine, start configures it
 * and begins listening, stop pauses listening and destroy releases it. The wakeuper field is
 * shared by all four and is refreshed from the library's own instance on each start, so start only
 * succeeds after init has created an engine. Each start reapplies every parameter, including the
 * wake resource loaded from assets.
 */
package com.pelvatix.supplychain.mendianbao.manager;

import android.content.Context;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.util.LogUtil;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.VoiceWakeuper;
import com.iflytek.cloud.WakeuperListener;
import com.iflytek.cloud.util.ResourceUtil;
import com.tencent.bugly.crashreport.BuglyLog;

/**
 * desc : 唤醒管理类
 */
public class WeakManager {

    /**
     * Sole instance, created lazily on the first getInstance call.
     */
    private static WeakManager instance;

    private VoiceWakeuper wakeuper;

    private WeakManager() {
    }

    public static WeakManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (WeakManager.class) {
                if (instance == null) {
                    instance = new WeakManager();
                }
            }
        }
        return instance;
    }

    /**
     * @功能 : 唤醒设置
     */
    private void setWakeParams(Context context) {
        // 清空参数
        wakeuper.setParameter("params", null);
        // 唤醒门限值，根据资源携带的唤醒词个数按照“id:门限;id:门限”的格式传入
        String str = "0:10;1:10;2:10";
        // Three wake-word ids, 0, 1 and 2, each get threshold 10.
        wakeuper.setParameter("ivw_threshold", str);
        // 设置唤醒模式
        wakeuper.setParameter("sst", "wakeup");
        // 唤醒后持续监听
        wakeuper.setParameter("keep_alive", "1");
        // 设置唤醒资源路径
        wakeuper.setParameter("ivw_net_mode", "0");
        wakeuper.setParameter("ivw_res_path", getResourcePath(context));
    }


    /**
     * When no listener is passed, a default one is used that only logs a nonzero error code.
     */
    public void init(Context context, InitListener initListener) {
        if (initListener == null) {
            initListener = new InitListener() {
                @Override
                public void onInit(int errorCode) {
                    if (errorCode != 0) {
                        LogUtil.error("WEAK", "唤醒对象初始化失败，错误码：" + errorCode);
                    }
                }
            };
        }
        wakeuper = VoiceWakeuper.createWakeuper(context, initListener);
    }

    /**
     * @功能 : 唤醒开始
     */
    public boolean start(Context context, WakeuperListener listener) {
        // Reads the library's current engine instead of the field, so null here means init has not
        // run or the engine was destroyed.
        wakeuper = VoiceWakeuper.getWakeuper();
        if (wakeuper == null) {
            BuglyLog.e("Weak", "唤醒对象未初始化");
            return false;
        }
        // Parameters are applied before startListening so that this session uses them.
        this.setWakeParams(context);
        wakeuper.startListening(listener);
        return true;
    }

    /**
     * @功能 : 唤醒停止
     */
    public void stop() {
        if (wakeuper != null) {
            wakeuper.stopListening();
        }
    }

    public void destroy(){
        if (wakeuper != null) {
            // Teardown runs in order: cancel the current session, stop listening, then release the
            // engine.
            wakeuper.cancel();
            wakeuper.stopListening();
            wakeuper.destroy();
        }
    }


    /**
     * 唤醒资源路径
     */
    private String getResourcePath(Context context) {
        // For an app_id of X this points at the assets file ivw/X.jet.
        return ResourceUtil.generateResourcePath(context, ResourceUtil.RESOURCE_TYPE.assets, "ivw/" + context.getString(R.string.app_id) + ".jet");
    }
}
