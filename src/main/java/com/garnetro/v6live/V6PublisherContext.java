/*
 * Public facade that forwards each call to the NativeManager singleton. Each new instance re-runs
 * init, so all instances share one manager and the latest callback.
 */
package com.garnetro.v6live;

import android.app.Application;

/**
 * 主播推流的入口，推流由 NativeManager 完成，状态经 V6StreamCallback 回调到主线程
 */
public class V6PublisherContext {

    private static final String SDK_VERSION = "v6live-publisher-1.0";

    private final NativeManager manager = NativeManager.getInstance();

    public V6PublisherContext(Application application, V6StreamCallback callback) {
        manager.init(application, callback);
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    /**
     * @return 0 推流已开始，其他为错误码
     */
    public int startVideo(V6StreamConnectParam param) {
        return manager.startVideo(param);
    }

    /**
     * Stops with code 0; a disconnect callback follows only if the stream was connected.
     */
    public void stopVideo() {
        manager.stopVideoNativeWithCode(0);
    }

    public void onDestroy() {
        // Also clears the callback and unregisters the receiver. A new instance re-runs init to
        // restore both.
        manager.release();
    }

    public boolean isConnected() {
        return manager.isPublishing();
    }

    public void pushExternalVideoFrame(V6VideoFrame frame) {
        manager.pushVideoFrame(frame);
    }

    public void setMute(boolean mute) {
        manager.setMute(mute);
    }
}
