/*
 * Wraps an iFlytek SpeechRecognizer for offline, grammar-based recognition behind a lazily created
 * singleton. init must run first, because buildGrammar and applyParams use the recognizer field
 * directly. A grammar built with buildGrammar is then registered through setGrammar, and
 * startRecognition refuses to run until that value is non-empty. Grammar building and recognition
 * both point the engine at the same common resource file and the same grammar build directory,
 * which is how the compiled grammar is found again when listening starts. stopRecognition and
 * release act only on an existing recognizer.
 */
package com.pelvatix.supplychain.mendianbao.manager;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.pelvatix.supplychain.base.BusinessException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.util.FucUtil;
import com.pelvatix.supplychain.util.FileManager;
import com.pelvatix.supplychain.util.LogUtil;
import com.pelvatix.supplychain.util.SystemUtils;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.GrammarListener;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.util.ResourceUtil;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

public class AsrManager {

    private static final String TAG = "Asr";

    private static AsrManager instance;

    /**
     * Set by init and reassigned from the SDK's current recognizer at each startRecognition call.
     */
    private SpeechRecognizer recognizer;
    //语法构建路径
    private String grammarBuildPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/msc/test";
    /**
     * Stays null until setGrammar is called; startRecognition treats null or empty as no grammar
     * built and returns without listening.
     */
    private String grammar;

    private AsrManager() {

    }

    /**
     * Double-checked creation: the outer check skips the lock once an instance exists, and the
     * inner check stops two threads that both passed the first check from each creating one.
     */
    public static AsrManager getInstance() {
        if (instance == null) {
            synchronized (AsrManager.class) {
                if (instance == null) {
                    instance = new AsrManager();
                }
            }
        }
        return instance;
    }

    /**
     * param语音识别参数
     */
    private void applyParams(Context context) {
        // 清空参数
        recognizer.setParameter("params", null);
        // Runs after the parameter reset, so each recognition starts from only the values set
        // here, which pair the local engine with the shared resource and grammar build paths.
        recognizer.setParameter("engine_type", "local");

        recognizer.setParameter("vad_bos", "5000");
        recognizer.setParameter("vad_eos", "800");
        // 设置资源路径
        recognizer.setParameter("asr_res_path", getResourcePath(context));
        //语法构建路径
        recognizer.setParameter("grm_build_path", grammarBuildPath);
        // 设置听写结果格式为json
        recognizer.setParameter("result_type", "json");
        // Names the local grammar "call", the same name as the call.bnf asset that buildGrammar
        // falls back to.
        recognizer.setParameter("local_grammar", "call");
        // 设置识别的门限值
        recognizer.setParameter("mixed_threshold", "10");

        // 设置音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        recognizer.setParameter("audio_format", "wav");
        // Every session writes its audio to this one fixed path under external storage.
        recognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/asr.wav");

    }

    /**
     * 获取语音识别资源路径
     */
    private String getResourcePath(Context context) {
        // The only resource is asr-common.jet in the app's files directory, so that file must
        // already be there before grammar building or recognition.
        StringBuffer tempBuffer = new StringBuffer();
        // 识别通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(context, ResourceUtil.RESOURCE_TYPE.path
                , new File(FileManager.getFilesDirPath(), "asr-common.jet").getAbsolutePath()));
        return tempBuffer.toString();
    }

    public void init(Context context,InitListener listener) {
        // With no listener given, a default one logs success or the error code; a caller's
        // listener replaces it entirely and then owns any failure handling.
        recognizer = SpeechRecognizer.createRecognizer(context, listener == null ? new InitListener() {
            @Override
            public void onInit(int i) {
                if (i != ErrorCode.SUCCESS) {
                    BuglyLog.d(TAG, "初始化失败,错误码： " + i);
                } else {
                    BuglyLog.d(TAG, "初始化成功");
                }
            }
        } : listener);
    }

    /**
     * Returns after only logging when no grammar was set or the SDK has no recognizer; only a
     * non-success code from startListening throws.
     */
    public void startRecognition(Context context,RecognizerListener listener) throws BusinessException {
        BuglyLog.e(TAG, "识别开始");
        if (TextUtils.isEmpty(grammar)) {
            BuglyLog.e(TAG, "请先构建语法");
            return;
        }
        // 获取单例对象
        recognizer = SpeechRecognizer.getRecognizer();
        if (recognizer == null) {
            BuglyLog.e(TAG, "初始化失败");
            return;
        }

        applyParams(context);
        int ret = recognizer.startListening(listener);
        if (ret != ErrorCode.SUCCESS) {
            LogUtil.error("ASR", "识别失败,错误码：" + ret);
            // User id and device id are attached to the crash report before throwing, so the
            // failure can be matched to a user and device.
            CrashReport.putUserData(context, "user", UserConfig.getUserIdInternal());
            CrashReport.putUserData(context, "devicesID", SystemUtils.getDeviceId(context));
            throw new BusinessException("002", "语法构建失败,错误码：" + ret);
        }
    }

    /**
     * 语法构建
     */
    public void buildGrammar(Context context, String abnf, GrammarListener listener) throws BusinessException {
        // A null or empty abnf falls back to the call.bnf asset, read as UTF-8.
        if (TextUtils.isEmpty(abnf)) {
            abnf = FucUtil.readAssetText(context, "call.bnf", "utf-8");
        }
        /////清空参数
        recognizer.setParameter("params", null);
        // 设置参数引擎
        recognizer.setParameter("engine_type", "local");
        //设置文本编码格式
        recognizer.setParameter("text_encoding", "utf-8");
        // 设置资源路径
        recognizer.setParameter("asr_res_path", getResourcePath(context));
        // 设置语法构建路径
        recognizer.setParameter("grm_build_path", grammarBuildPath);
        // BNF格式语法
        int code = recognizer.buildGrammar("bnf", abnf, listener);
        // Only the synchronous return code is checked here; the outcome of the build itself
        // arrives through listener.
        if (code != ErrorCode.SUCCESS) {
            String errorString = "语法构建失败,错误码：" + code;
            throw new BusinessException("002", errorString);
        }

    }

    public void setGrammar(String grammar) {
        this.grammar = grammar;
    }

    public void stopRecognition() {
        if (recognizer != null) {
            recognizer.stopListening();
        }
    }

    /**
     * Cancels the session, stops listening and destroys the recognizer, in that order; nothing
     * happens if init never ran.
     */
    public void release() {
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.stopListening();
            recognizer.destroy();
        }
    }
}
