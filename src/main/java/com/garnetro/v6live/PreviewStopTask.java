/*
 * Runs on the GL thread to release the renderer when capture pauses.
 */
package com.garnetro.v6live;

final class PreviewStopTask implements Runnable {

    final CameraCapture owner;

    PreviewStopTask(CameraCapture capture) {
        owner = capture;
    }

    @Override
    public final void run() {
        owner.renderer.release();
    }
}
