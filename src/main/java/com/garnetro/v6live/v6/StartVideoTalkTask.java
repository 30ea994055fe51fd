/*
 * Runnable run on the manager's handler thread that starts a live session for a stream id,
 * rendering into the given view and passing a fresh FrameSize whose sides are still -1.
 */
package com.garnetro.v6live.v6;

import android.view.SurfaceView;

class StartVideoTalkTask implements Runnable {
    final String streamId;
    final SurfaceView view;

    StartVideoTalkTask(String streamId, SurfaceView view) {
        this.streamId = streamId;
        this.view = view;
    }

    public final void run() {
        FrameSize frameSize = new FrameSize();
        ZegoLiveManager.startLive(streamId, frameSize, view);
    }
}
