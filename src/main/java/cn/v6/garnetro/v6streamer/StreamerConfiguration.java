/*
 * Static capability checks by Android API level plus a shared sticker path: recording needs API
 * 18, and publishing and video calls also need API 21; init starts the Agora worker thread only
 * when publishing is supported.
 */
package cn.v6.garnetro.v6streamer;

import android.os.Build;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6streamer.agora.manager.AgoraManager;

/**
 * App配置
 */
public class StreamerConfiguration {

    public static String getStickPath() {
        return stickPath;
    }

    private static String stickPath;

    /** 用于配置一些初始化任务 */
    public static boolean init() {
        // Returns false below API 21 without initializing Agora.
        if (!isVideoPublish()) {
            return false;
        }
        AgoraManager.getInstance().initWorkerThread(ContextHolder.getContext());
        return true;
    }

    /** 是否支持视频通话 */
    public static boolean isVideoCallSupported() {
        return isVideoPublish();
    }

    /** 是否支持 视频推流 */
    public static boolean isVideoPublish() {
        return isVideoRecorder() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isVideoRecorder() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static void setStickPath(String stickPath) {
        StreamerConfiguration.stickPath = stickPath;
    }
}
