/*
 * Wraps the static V6MVideoManager SDK so that most of its calls run on one background
 * HandlerThread. Each action method posts a Runnable to workHandler, so the caller returns at once
 * and actions run one at a time in the order they were posted. setCallback and
 * setSoundLevelCallback are the exceptions: they run directly on the caller's thread. destroy
 * waits behind all queued work, then hands the SDK uninit and the thread shutdown to the main
 * thread.
 */
package cn.v6.multivideo.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import cn.v6.garnetro.v6library.utils.LogUtils;

import com.garnetro.v6live.callback.V6MVideoCallback;
import com.garnetro.v6live.callback.V6MVideoSoundLevelCallback;
import com.garnetro.v6live.manager.V6MVideoManager;

/**
 * 视频通话聊天工作线程类
 */

public class MultiWorkThread {

    public static final String TAG = "MultiVideo-MultiWorkThread";
    // 工作线程
    private HandlerThread handlerThread = new HandlerThread("MultiWorkThread");
    // 工作线程的Handler
    private final Handler workHandler;
    // 主线程的Handler
    private final Handler mainHandler;

    /**
     * SDK的调用都在工作线程里执行
     */
    public MultiWorkThread() {
        // The thread must be started before getLooper() so that workHandler can be built on its
        // looper; mainHandler is used only by destroy.
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());


        LogUtils.e(TAG, "V6MVideoManager.getBuildVersion()  : " + V6MVideoManager.getBuildVersion());
    }

    public void checkChannel(){
        // Posts an SDK logout; MultiCallHandler.switchChannel calls this when the channel name
        // changes.
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                V6MVideoManager.logout();
            }
        });
    }

    public void startPublish(final String jsonParam) {
        // jsonParam is the string built by MultiCallHandler.publishStream, and it is sent to the
        // SDK unchanged.
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(TAG, "logout()--- thread : " + Thread.currentThread().getName());
                V6MVideoManager.startPublish(jsonParam);
                LogUtils.e(TAG, "startPublish()--- thread : " + Thread.currentThread().getName());
            }
        });
    }

    public void stopPublish() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                V6MVideoManager.stopPublish();
                LogUtils.e(TAG, "stopPublish()--- thread : " + Thread.currentThread().getName());
            }
        });
    }
    /**
     * 反初始化SDK
     *
     */

    private void unInitSdk() {
        V6MVideoManager.unInitSDK();
        LogUtils.e(TAG, "unInitSDK()--- thread : " + Thread.currentThread().getName());
    }

    /**
     * Registered directly on the caller's thread, not posted, so it takes effect before any queued
     * action runs.
     */
    void setCallback(V6MVideoCallback v6MVideoCallback){
        V6MVideoManager.setCallback(v6MVideoCallback);
    }

    void stopMixStream(){
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                V6MVideoManager.stopMixStream();
                LogUtils.e(TAG, "stopMixStream()--- thread : " + Thread.currentThread().getName());
            }
        });
    }


    void setSoundLevelCallback(boolean enable, V6MVideoSoundLevelCallback v6MVideoSoundLevelCallback){
        V6MVideoManager.setSoundLevelEnable(enable, v6MVideoSoundLevelCallback);
    }

    /**
     * object is handed to the SDK as the render target; MultiCallHandler passes the remote
     * SurfaceView.
     */
    void startPlay(final String jsonParam, final Object object){
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(TAG, "logout()--- thread : " + Thread.currentThread().getName());
                V6MVideoManager.startPlay(jsonParam, object);
                LogUtils.e(TAG, "startPlay()--- thread : " + Thread.currentThread().getName());
            }
        });
    }

    void stopPlay(final String targetUid){
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                V6MVideoManager.stopPlay(targetUid);
                LogUtils.e(TAG, "stopPlay()--- thread : " + Thread.currentThread().getName());
            }
        });
    }

    void enableMic(final boolean enableMic){
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                V6MVideoManager.enableMic(enableMic);
                LogUtils.e(TAG, "enableMic()--- thread : " + Thread.currentThread().getName());
            }
        });
    }
    void destroy(){
        // Posting to workHandler first lets every earlier queued call finish. The inner post then
        // runs unInitSdk and quit on the main thread, after which workHandler no longer runs
        // posted tasks.
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        unInitSdk();
                        handlerThread.quit();
                        LogUtils.e(TAG, "destroy()---  mHandlerThread.quit() -- thread : " + Thread.currentThread().getName());
                    }
                });
            }
        });
    }

}
