/*
 * Static front end over ZegoLiveManager for the app. One instance owns a background HandlerThread,
 * and talk start, talk stop and sound-level changes are posted to it as tasks, so they run in
 * posting order off the caller's thread. initSDK should run first: it ends the process for a
 * package that is not whitelisted and stores the callback that later gets connect refusals and
 * low-fps reports. Pushed frames are counted in windows of about three seconds to spot a slow
 * capture rate. A static talking flag refuses a second start until StopVideoTalkTask clears it.
 */
package com.garnetro.v6live.v6;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceView;

import com.garnetro.v6live.callback.V6MVideoSoundLevelCallback;
import com.garnetro.v6live.PackageWhitelist;
import com.garnetro.v6live.manager.V6MVideoManager;
import com.garnetro.v6live.manager.VideoFrame;

public class V6VideoManager {
    /**
     * Built when the class loads, so the handler thread starts the first time any static method is
     * used.
     */
    private static V6VideoManager instance = new V6VideoManager();
    private static final int DEFAULT_TIMEOUT = 15;
    private final static String TAG = "V6VideoManager";
    /**
     * Set on the caller's thread by startVideoTalk and cleared on the handler thread by
     * StopVideoTalkTask.
     */
    static boolean talking = false;
    private static final int FPS_WINDOW_SEC = 3;  // 统计窗口3秒
    /**
     * Start of the current fps window in whole seconds; 0 means no frame has been pushed yet.
     */
    private static long lastWindowStart = 0;
    private static long frameCount = 0;
    private V6VideoCallback callback;
    private Handler handler;
    private HandlerThread handlerThread = new HandlerThread("videoManagerHandler");
    private V6VideoManager() {
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public static void enableMic(boolean enabled) {
        StringBuilder sb = new StringBuilder();
        sb.append("enableMic: ").append(enabled);
        ZegoLiveManager.enableMic(enabled);
    }

    public static String getSDKVersion() {
        return V6MVideoManager.getBuildVersion();
    }

    public static void initSDK(Application application, V6VideoCallback callback) {
        StringBuilder sb = new StringBuilder();
        String packageName = application.getPackageName();
        sb.append("package name: ").append(packageName);
        // Checked before anything is stored, so a package that fails the check ends the process
        // with status 1001 and never reaches ZegoLiveManager.init.
        if (!PackageWhitelist.isWhitelisted(application.getPackageName())) {
            System.exit(1001);
        }
        instance.callback = callback;
        ZegoLiveManager.init(application, callback);
    }

    public static boolean isConnected() {
        return ZegoLiveManager.isConnected();
    }


    public static void pushExternalVideoFrame(VideoFrame frame) {
        frameCount++;

        if (lastWindowStart == 0) {
            lastWindowStart = System.currentTimeMillis() / 1000;
        }

        long nowSec = System.currentTimeMillis() / 1000;
        // A window closes on the first frame that arrives three or more whole seconds after it
        // opened, and that frame is counted in it. Example: 18 frames gives 18 < 22, so 18 / 3 = 6
        // fps is reported; 20 frames also gives 6, since integer division truncates; 60 frames
        // reports nothing. The count then restarts from 0.
        if (nowSec - lastWindowStart >= FPS_WINDOW_SEC) {
            lastWindowStart = nowSec;
            // report a capture frame rate that is too low for the window
            if (frameCount < 22) {
                if (instance.callback != null) {
                    instance.callback.onVideoCaptureFpsErrorCallback((int) (frameCount / FPS_WINDOW_SEC));
                }
            }

            frameCount = 0;
        }
        // Every frame is forwarded, whatever the fps check found.
        ZegoLiveManager.pushVideoFrame(frame);
    }

    public static void setSoundLevelEnable(boolean enabled, V6MVideoSoundLevelCallback callback) {
        Handler handler = instance.handler;
        SoundLevelTask st = new SoundLevelTask(enabled, callback);
        handler.post(st);
    }

    public static void startVideoTalk(String uid, SurfaceView view) {
        // A start while a talk is active is refused with code 3003 through onConnectCallback, and
        // no second task is posted.
        if (talking) {
            if (instance.callback != null) {
                instance.callback.onConnectCallback(3003);
            }
        } else {
            // Set before posting, so a quick second call is refused even if the first task has not
            // run yet.
            talking = true;
            Handler handler = instance.handler;
            StartVideoTalkTask st = new StartVideoTalkTask(uid, view);
            handler.post(st);
        }
    }

    /**
     * Posted to the same handler as the start task, so a stop that follows a start runs after it.
     */
    public static void stopVideoTalk() {
        Handler handler = instance.handler;
        StopVideoTalkTask st = new StopVideoTalkTask();
        handler.post(st);
    }

    public static void unInitSDK() {
        ZegoLiveManager.destroy();
    }


}
