/*
 * Owns one render thread: the constructor starts it and blocks until its handler exists, the other
 * methods forward to it, and release posts a quit message and joins it.
 */
package com.garnetro.v6live;

import android.view.Surface;

public class RenderController
{
    private RenderThread thread;

     RenderController(Surface surface, int mode) {
        this.thread = new RenderThread(surface);
        this.thread.start();
        this.thread.waitUntilReady();
    }

    final void release() {
        if (this.thread != null) {
            final RenderHandler handler = this.thread.getHandler();
            // Message 5 makes the handler quit the thread's looper, after which the thread
            // releases its GL objects and ends, letting join return.
            handler.sendMessage(handler.obtainMessage(5));
            try {
                this.thread.join();
            }
            catch (InterruptedException ex) {}
            // Clearing the field makes a second release a no-op; the forwarding methods must not
            // be called after release.
            this.thread = null;
        }
    }

    final void setOutputSize(final int outWidth, final int outHeight) {
        this.thread.setOutputSize(outWidth, outHeight);
    }

    final void sendFrame(final V6VideoFrame v6VideoFrame) {
        this.thread.sendFrame(v6VideoFrame);
    }

    final void requestDraw() {
        this.thread.requestDraw();
    }
}
