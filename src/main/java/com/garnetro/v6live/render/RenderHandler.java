/*
 * Message handler bound to the render thread's looper that turns frame, resize and stop messages
 * into calls on that thread. It holds the thread weakly and ignores messages once the thread has
 * been collected.
 */
package com.garnetro.v6live.render;

import android.os.Handler;
import android.os.Message;

import com.garnetro.v6live.manager.VideoFrame;

import java.lang.ref.WeakReference;

class RenderHandler extends Handler {
    private static final String TAG = RenderHandler.class.getSimpleName();

    private static final int MSG_FRAME = 0;
    private static final int MSG_RESIZE = 1;
    /**
     * These codes must match the literals that RenderThread.postFrame (0) and
     * RenderController.stop (5) send directly.
     */
    private static final int MSG_STOP = 5;

    private WeakReference<RenderThread> owner;

    /**
     * Call from render thread.
     */
    RenderHandler(RenderThread renderThread) {
        owner = new WeakReference<RenderThread>(renderThread);
    }

    private void sendResize(int width, int height) {
        // The width and height travel in arg1 and arg2, and handleMessage reads them back in that
        // order.
        sendMessage(obtainMessage(MSG_RESIZE, width, height));
    }

    //退出当前线程，并会尝试释放OpenGL状态机
    final void sendStop() {
        sendMessage(obtainMessage(MSG_STOP));
    }

    final void sendFrame(VideoFrame frame) {
        sendMessage(obtainMessage(MSG_FRAME, frame));
    }

    @Override // runs on RenderThread
    public void handleMessage(Message msg) {
        int what = msg.what;
        RenderThread renderThread = owner.get();
        if (renderThread == null) {
            return;
        }
        switch (what) {
            case MSG_RESIZE:
                renderThread.setSize(msg.arg1, msg.arg2);
                break;
            case MSG_STOP:
                // quitLooper quits the looper of the calling thread, which here is the render
                // thread, so Looper.loop in RenderThread.run returns.
                RenderThread.quitLooper();
                break;
            case MSG_FRAME:
                // obj must be a VideoFrame, as sendFrame and postFrame supply it.
                renderThread.renderFrame((VideoFrame) msg.obj);
                break;
            default:
                // Any other code is treated as a programming error and throws on the render
                // thread.
                throw new RuntimeException("unknown message " + what);
        }
    }
}
