/*
 * Owns a render thread and drives it. Each constructor starts the thread and blocks until its
 * looper and handler exist, so render and stop can post messages at once. stop sends the quit
 * message, waits for the thread to release GL, then drops it.
 */
package com.garnetro.v6live.render;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.garnetro.v6live.manager.VideoFrame;

public final class RenderController {
    RenderThread renderThread;

    public RenderController() {
        this.renderThread = new RenderThread();
        this.renderThread.start();
        this.renderThread.awaitReady();
    }

    public RenderController(SurfaceTexture surfaceTexture) {
        this.renderThread = new RenderThread(surfaceTexture);
        this.renderThread.start();
        this.renderThread.awaitReady();
    }

    private RenderController(Surface surface) {
        this.renderThread = new RenderThread(surface);
        this.renderThread.start();
        this.renderThread.awaitReady();
    }

    public final void stop() {
        if (this.renderThread != null) {
            RenderHandler renderHandler = this.renderThread.getHandler();
            // Code 5 is RenderHandler's stop message; the looper quits, and run releases GL after
            // loop returns.
            renderHandler.sendMessage(renderHandler.obtainMessage(5));
            try {
                // Joining waits for GL release to finish; an interrupt abandons the wait, but the
                // reference is still cleared.
                this.renderThread.join();
            } catch (InterruptedException e) {
                // Pass
            }
            this.renderThread = null;
        }
    }

    public final void setSize(int width, int height) {
        // Only stores the size for later viewport calculations; no message is posted, so the
        // fields are written from the caller's thread.
        renderThread.updateSize(width, height);
    }

    public final void render(final VideoFrame frame) {
        renderThread.postFrame(frame);
    }
}
