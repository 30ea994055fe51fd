/*
 * Owns one TextureRenderThread. Each constructor starts it and blocks in awaitReady, so the thread
 * is ready once construction returns. quit sends message 5 to the thread's handler, waits for the
 * thread to end and then drops it. setSize and pushFrame forward to the thread with no null check,
 * so they must come before quit. pushData returns false for null data or after quit, and otherwise
 * returns the result of copyPixels.
 */
package com.garnetro.v6live;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

final class RenderThreadController {
    TextureRenderThread thread;

    RenderThreadController() {
        this.thread = new TextureRenderThread();
        this.thread.start();
        this.thread.awaitReady();
    }

    private RenderThreadController(SurfaceTexture sharedTexture) {
        this.thread = new TextureRenderThread(sharedTexture);
        this.thread.start();
        this.thread.awaitReady();
    }

    private RenderThreadController(Surface surface) {
        this.thread = new TextureRenderThread(surface);
        this.thread.start();
        this.thread.awaitReady();
    }

    private void quit() {
        if (this.thread != null) {
            Handler handler = this.thread.getHandler();
            handler.sendMessage(handler.obtainMessage(5));
            try {
                this.thread.join();
            }
            catch (InterruptedException ex) {
                // empty catch block
            }
            this.thread = null;
        }
    }

    private void setSize(int width, int height) {
        this.thread.setSize(width, height);
    }

    private void pushFrame(V6VideoFrame frame) {
        this.thread.sendFrame(frame);
    }

    private boolean pushData(byte[] frameData) {
        if (frameData != null && this.thread != null) {
            return this.thread.copyPixels(frameData);
        }
        return false;
    }
}
