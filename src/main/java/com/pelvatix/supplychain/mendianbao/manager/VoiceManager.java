/*
 * Runs cloud dictation through an iFlytek SpeechRecognizer held by an eagerly created singleton
 * and turns its callbacks into a simpler OnVoiceListener. init creates the recognizer with the
 * application context. startListening resets the collected text, reapplies all parameters and
 * starts a session whose MyRecognizerListener forwards each event to the current listener. Results
 * are accumulated across the callbacks of a session, so the listener always receives the whole
 * text recognized so far. Failures to create or start are shown as toasts and reported by a false
 * return.
 */
package com.pelvatix.supplychain.mendianbao.manager;

import android.os.Bundle;
import android.os.Environment;

import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.mendianbao.util.JsonParser;
import com.pelvatix.supplychain.util.ToastUtils;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.LogUtils;

public class VoiceManager {

    public static final VoiceManager instance = new VoiceManager();

    private SpeechRecognizer recognizer;

    /**
     * Collects the parsed text of each result callback in arrival order; it is cleared only when a
     * new session starts.
     */
    private List<String> resultList = new ArrayList<>();

    /**
     * Replaced on every startListening call, even one that then returns false, and read by
     * MyRecognizerListener at each callback.
     */
    private OnVoiceListener voiceListener;

    /**
     * Passed to the SDK by method reference in init; it only logs the init code, so an init
     * failure reported here goes no further.
     */
    private static void onInit(int i) {
        LogUtils.d("onInit " + i);
    }

    private void applyParams() {
        // Does nothing before init, so no parameters are set on a missing recognizer.
        if (recognizer == null) {
            return;
        }
        // 清空参数
        recognizer.setParameter("params", null);
        // 设置识别引擎
        recognizer.setParameter("engine_type", "cloud");
        // 设置返回结果为json格式
        recognizer.setParameter("result_type", "json");
        // 设置语言
        recognizer.setParameter("language", "zh_cn");
        // 设置普通话
        recognizer.setParameter("accent", "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer.setParameter("vad_bos", "5000");
        //设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        //自动停止录音
        recognizer.setParameter("vad_eos", "1000");
        //设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        recognizer.setParameter("asr_ptt", "0");
        //设置音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        recognizer.setParameter("audio_format", "wav");
        recognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    public boolean init() {
        // A null result from createRecognizer is the only failure seen here; errors reported later
        // through onInit are only logged.
        recognizer = SpeechRecognizer.createRecognizer(App.application, VoiceManager::onInit);
        if (recognizer == null) {
            LogUtils.e("语音识别初始化失败");
            ToastUtils.showShortToast(App.application, "语音识别：语音初始化失败");
            return false;
        } else {
            return true;
        }
    }

    public boolean startListening(OnVoiceListener listener) {
        voiceListener = listener;
        if (recognizer == null) {
            ToastUtils.showShortToast(App.application, "语音识别：语音初始化失败");
            return false;
        }
        // Cleared before the session starts so text from an earlier session is not prefixed to the
        // new results.
        resultList.clear();
        applyParams();
        int ret = recognizer.startListening(new MyRecognizerListener());
        if (ret != ErrorCode.SUCCESS) {
            ToastUtils.showShortToast(App.application, "语音识别：开始听写失败,错误码：" + ret);
            LogUtils.e("开始听写失败,错误码：" + ret);
            return false;
        } else {
            return true;
        }
    }

    public void stopListening() {
        if (recognizer == null) {
            return;
        }
        recognizer.stopListening();
    }

    public void release() {
        if (recognizer == null) {
            return;
        }
        recognizer.destroy();
    }

    /**
     * Only onResult3 must be implemented; the other callbacks default to doing nothing, so
     * subclasses override just what they need.
     */
    public static abstract class OnVoiceListener {
        public void onVolumeChanged2(int i, byte[] bytes) {

        }

        public void onBegin() {

        }

        public void onEnd() {

        }

        /**
         * text is the concatenation of every result of the current session, and isLast is the
         * SDK's flag for the final result.
         */
        public abstract void onResult3(String text, boolean isLast);

        public void onError12(SpeechError speechError) {

        }

        public void onEvent2(int i, int arg1, int arg2, Bundle bundle) {

        }
    }

    private class MyRecognizerListener implements RecognizerListener {

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            if (voiceListener != null) {
                voiceListener.onVolumeChanged2(i, bytes);
            }
        }

        @Override
        public void onBeginOfSpeech() {
            LogUtils.d("开始听写");
            if (voiceListener != null) {
                voiceListener.onBegin();
            }
        }

        @Override
        public void onEndOfSpeech() {
            LogUtils.d("结束听写");
            if (voiceListener != null) {
                voiceListener.onEnd();
            }
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            // Each chunk is parsed and stored, and all stored chunks are rebuilt into one string,
            // e.g. chunks "hello" then " world" give "hello" and then "hello world" to the
            // listener.
            String result = JsonParser.parseTextFromJson(recognizerResult.getResultString());
            LogUtils.d("result : " + result);
            resultList.add(result);
            StringBuilder sb = new StringBuilder();
            for (String s : resultList) {
                sb.append(s);
            }
            if (voiceListener != null) {
                voiceListener.onResult3(sb.toString(), b);
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // Every error is logged and toasted before forwarding, so the user sees a toast
            // whether or not a listener is set.
            LogUtils.e("听写失败：" + speechError.toString());
            ToastUtils.showShortToast(App.application, "语音识别：" + speechError.toString());
            if (voiceListener != null) {
                voiceListener.onError12(speechError);
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
            if (voiceListener != null) {
                voiceListener.onEvent2(i, i1, i2, bundle);
            }
        }
    }


}
