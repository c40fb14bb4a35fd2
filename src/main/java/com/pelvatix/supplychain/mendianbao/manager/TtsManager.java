/*
 * Wraps an iFlytek SpeechSynthesizer for offline text-to-speech behind a lazily created singleton.
 * init must run first: it opens the "Tts" preferences and creates the synthesizer. speak then
 * reapplies every parameter before each utterance, reading speed, pitch, volume and stream type
 * from those preferences and the voice from the static voiceName. Failures in speak are only
 * logged, never thrown.
 */
package com.pelvatix.supplychain.mendianbao.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ResourceUtil;
import com.tencent.bugly.crashreport.BuglyLog;

public class TtsManager {

    private static final String TAG = "Tts";

    private static TtsManager instance;
    private SpeechSynthesizer synthesizer;
    /**
     * Read on every speak call and null until init, so speak must not be called before init.
     */
    private SharedPreferences preferences;

    /**
     * Public and static, it selects both the voice_name parameter and the tts/<voiceName>.jet
     * asset, so any new value needs a matching voice asset. It is read at each speak call, so a
     * change applies to the next utterance.
     */
    public static String voiceName = "xiaoyan";

    private TtsManager() {

    }

    public static TtsManager getInstance() {
        if (instance == null) {
            synchronized (TtsManager.class) {
                if (instance == null) {
                    instance = new TtsManager();
                }
            }
        }
        return instance;
    }

    /**
     * param语音合成参数
     */
    private void applyParams(Context context) {
        // 清空参数
        synthesizer.setParameter("params", null);
        // 根据合成引擎设置相应参数
        synthesizer.setParameter("engine_type", "local");
        // 设置合成资源路径
        synthesizer.setParameter("tts_res_path", getResourcePath(context));
        // 设置发音人
        synthesizer.setParameter("voice_name", voiceName);
        //设置合成语速
        synthesizer.setParameter("speed", preferences.getString("speed_preference","50"));
        //设置合成音调
        synthesizer.setParameter("pitch", preferences.getString("pitch_preference","50"));
        //设置合成音量
        synthesizer.setParameter("volume", preferences.getString("volume_preference","50"));
        // 设置播放器音频流类型
        synthesizer.setParameter("stream_type", preferences.getString("stream_preference","3"));

        // 设置播放合成音频打断音乐播放
        synthesizer.setParameter("request_audio_focus", "true");

        // 设置音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        synthesizer.setParameter("audio_format", "wav");
        synthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    /**
     * 获取语音合成资源路径
     */
    private String getResourcePath(Context context) {
        // Joins two asset paths with ";", the shared common resource first and then the chosen
        // voice, e.g. voiceName "xiaoyan" gives the paths for tts/common.jet and tts/xiaoyan.jet.
        StringBuffer tempBuffer = new StringBuffer();
        //合成通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(context, ResourceUtil.RESOURCE_TYPE.assets, "tts/common.jet"));
        tempBuffer.append(";");
        //发音人资源
        tempBuffer.append(ResourceUtil.generateResourcePath(context, ResourceUtil.RESOURCE_TYPE.assets, "tts/" + voiceName + ".jet"));
        return tempBuffer.toString();
    }

    public void init(Context context, InitListener listener) {

        // Missing preference keys fall back to the defaults in applyParams, e.g. "50" for speed,
        // pitch and volume.
        preferences = context.getSharedPreferences("Tts", Context.MODE_PRIVATE);
        synthesizer = SpeechSynthesizer.createSynthesizer(context, listener == null ? new InitListener() {
            @Override
            public void onInit(int i) {
                if (i != ErrorCode.SUCCESS) {
                    BuglyLog.e(TAG, "语音合成初始化失败，错误码：" + i);
                } else {
                    BuglyLog.d(TAG, "语音合成初始化成功");
                }
            }
        } : listener);

    }

    /**
     * Parameters are reset and reapplied on every call, so preference or voice changes take effect
     * on the next utterance. A non-success start code is only logged, not reported to the caller.
     */
    public void speak(Context context, String text, SynthesizerListener listener) {
        // 设置参数
        applyParams(context);
        int code = synthesizer.startSpeaking(text, listener);
        if (code != ErrorCode.SUCCESS) {
            String errorString = "语音合成失败,错误码: " + code;
            BuglyLog.e(TAG, errorString);
        }

    }

    public void stopSpeaking() {
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
        }
    }

    /**
     * Stops any speech, then destroys the synthesizer; nothing happens if init never ran.
     */
    public void release() {
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
            synthesizer.destroy();
        }
    }
}
