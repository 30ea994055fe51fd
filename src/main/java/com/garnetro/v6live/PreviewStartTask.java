/*
 * Runs on the GL thread and passes the camera preview size chosen in openCamera to the renderer.
 */
package com.garnetro.v6live;

final class PreviewStartTask implements Runnable {

    final CameraCapture owner;

    PreviewStartTask(CameraCapture capture) {
        owner = capture;
    }

    @Override
    public final void run() {
        owner.renderer.setVideoSize(owner.previewWidth, owner.previewHeight);
    }
}
