/*
 * Handler on the render thread's looper that turns message codes into calls on that thread: 0
 * draws a frame into the offscreen buffer, 2 draws that buffer to the window, and 5 quits the
 * looper.
 */
package com.garnetro.v6live;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RenderHandler extends Handler
{
    private static final int MSG_FRAME_AVAILABLE = 0;
    private static final int MSG_IDLE = 1;
    private static final int MSG_REDRAW = 2;
    private static final int MSG_QUIT = 5;
    private static final String TAG = RenderHandler.class.getSimpleName();
    /**
     * Held weakly, so messages arriving after the thread object is collected are dropped.
     */
    private WeakReference<RenderThread> owner;

    RenderHandler(final RenderThread renderThread) {
        this.owner = new WeakReference<RenderThread>(renderThread);
    }

    final void requestQuit() {
        this.sendMessage(this.obtainMessage(5));
    }

    final void sendFrame(final V6VideoFrame v6VideoFrame) {
        this.sendMessage(this.obtainMessage(0, v6VideoFrame));
    }

    final void requestDraw() {
        this.sendMessage(this.obtainMessage(2));
    }

    @Override
    public void handleMessage(final Message message) {
        final int what = message.what;
        final RenderThread renderThread = this.owner.get();
        if (renderThread == null) {
            return;
        }
        switch (what) {
            case 0: {
                renderThread.drawFrame((V6VideoFrame)message.obj);
                return;
            }
            case 2: {
                renderThread.drawToOutput();
                return;
            }
            case 5: {
                // quitLooper acts on the calling thread's looper, which is the render thread
                // because this handler was created there.
                RenderThread.quitLooper();
                return;
            }
            default: {
                // Code 1 has a constant but no case, so such a message would throw here.
                throw new RuntimeException("unknown message " + what);
            }
        }
    }
}
