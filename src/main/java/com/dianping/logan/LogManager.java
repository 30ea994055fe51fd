/*
 * Static entry points around Logan: initLog configures logging under the app's files directory and
 * registers a protocol status listener, flush and initiativeUploadFileLog call into Logan, and
 * turnOn, turnOff and initLog write the integer LOG_ISOPEN preference. The upload callback logs
 * the server response and toasts it.
 */
package com.dianping.logan;

import android.content.Context;
import android.util.Log;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import java.io.File;

/**
 * 日志记录管理
 */
public class LogManager {
    public static final String TAG = "Log";
    /**
     * 刷新日志保存到文件
     */
    public static void flush() {
        Logan.f();
    }

    /**
     * 初始化日志保存
     */
    public static void initLog(Context context) {
        int isOpen = PreferenceUtil.getInt(context, LOGISOPEN);
        if(isOpen == 1){
            // A stored 1 is rewritten as 2 on this start; any other value is left as it is.
            PreferenceUtil.putIntApply(context,LOGISOPEN,++isOpen);
        }
        Log.e(TAG, context.getFilesDir().getAbsolutePath() + File.separator + "logan_v1");
        // Cache path is the files directory itself, log path its logan_v1 subfolder, the same path
        // logged just above.
        LoganConfig config = new LoganConfig.Builder().setCachePath(context.getFilesDir().getAbsolutePath()).setPath(context.getFilesDir().getAbsolutePath() + File.separator + "logan_v1").setEncryptKey16("YOUR_ENCRYPT_KEY".getBytes()).setEncryptIV16("YOUR_ENCRYPT_IV_".getBytes()).build();
        Logan.setDebug(true);
        Logan.init(config);
        Logan.setOnLoganProtocolStatus(new OnLoganProtocolStatus() {
            @Override
            public void loganProtocolStatus(String cmd, int code) {
                Log.d(TAG, "clogan > cmd : " + cmd + " | code : " + code);
            }
        });

    }
    /**
     * 主动上传日志文件
     */
    public static void initiativeUploadFileLog(String date, String userId, String deviceId, String appVersion, String uploadUrl) {
        Logan.f();
        String url = "https://applog.example/slogan/logan/upload.json";
        // The fixed url goes first, today's date from Util.getCuttentDate second, and the caller's
        // uploadUrl is passed separately later.
        Logan.s(url, Util.getCuttentDate(), date, userId, deviceId, appVersion, uploadUrl, new SendLogCallback() {
            @Override
            public void onLogSendCompleted(int responseCode, byte[] responseBody) {
                // A null body becomes an empty string, so the log line and toast show no null.
                String result = responseBody != null ? new String(responseBody) : "";
                Log.d("Logan", "upload result, httpCode: " + responseCode + ", details: " + result);
                ToastUtils.showToast(result);
            }
        });
    }
    public static boolean isOpen() {
        // Reads LogUtils.nativeLog, not the LOG_ISOPEN preference.
        return LogUtils.nativeLog;
    }

    /**
     *  关闭日志记录
     */
    public static void turnOff(){
        PreferenceUtil.putIntApply(ContextHolder.getContext(), LOGISOPEN, 0);
    }
    /**
     *  打开日志记录
     */
    public static  void turnOn(){

        PreferenceUtil.putIntApply(ContextHolder.getContext(), LOGISOPEN, 1);
    }
    public static final String LOGISOPEN = "LOG_ISOPEN";
}
