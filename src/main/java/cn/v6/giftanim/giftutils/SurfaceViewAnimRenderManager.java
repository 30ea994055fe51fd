/*
 * Plays queued full-screen animation scenes one after another on a background thread that
 * addAnimScene starts when none is running. For each scene the thread reports state 1 to listeners
 * and renders frames at the configured rate until the scene reports it is done. It then draws one
 * cleared frame, reports state 2, and exits once the queue is empty. When there is no surface, or
 * it cannot be locked, frames go to an offscreen bitmap the size of the display, so scenes keep
 * advancing in time. The queue and the render-thread field are guarded by the object lock, and the
 * holder is volatile because the surface callbacks and the render thread both use it.
 */
package cn.v6.giftanim.giftutils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.animinterface.IOnAnimDrawListener;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.giftanim.animinterface.AnimRenderManager;

/**
 * 在SurfaceView上逐个播放全屏场景；每个场景开始时回调状态1，结束时回调2。
 * surface不可绘制时在离屏画布上绘制，场景仍按时间推进。
 */
public class SurfaceViewAnimRenderManager implements AnimRenderManager, SurfaceHolder.Callback {

    private final LinkedList<AnimScene> scenes = new LinkedList<>();
    /**
     * Copy-on-write, so listeners can be added from any thread while the render thread iterates
     * over them in notifyState.
     */
    private final List<IOnAnimDrawListener> listeners = new CopyOnWriteArrayList<>();
    private volatile SurfaceHolder holder;
    /**
     * Read only when a render thread starts, so a change applies to the next thread. At 24 fps
     * each frame gets 1000 / 24 = 41 ms.
     */
    private int fps = 24;
    private Thread renderThread;
    private Bitmap offscreen;

    public void setFPS(int fps) {
        this.fps = fps;
    }

    @Override
    public synchronized void addAnimScene(AnimScene animScene) {
        scenes.add(animScene);
        // At most one render thread runs at a time. The thread clears this field under the same
        // lock when it finds the queue empty, so a scene added after that starts a new thread.
        if (renderThread == null) {
            renderThread = new Thread(this::renderLoop, "SurfaceViewAnimRender");
            renderThread.start();
        }
    }

    @Override
    public void addAnimDrawListener(IOnAnimDrawListener listener) {
        listeners.add(listener);
    }

    @Override
    public synchronized void clearAnims() {
        scenes.clear();
    }

    @Override
    public synchronized void resetRenderSpace() {
        offscreen = null;
    }

    private void renderLoop() {
        // Math.max keeps an fps of zero or below from dividing by zero; such values give 1000 ms
        // frames.
        long frameTime = 1000L / Math.max(fps, 1);
        while (!Thread.currentThread().isInterrupted()) {
            AnimScene scene;
            synchronized (this) {
                scene = scenes.poll();
                if (scene == null) {
                    // Cleared in the same locked block as the empty poll, so a concurrent
                    // addAnimScene either puts its scene in before the poll or sees null and
                    // starts a new thread.
                    renderThread = null;
                    return;
                }
            }
            notifyState(1);
            boolean finish = false;
            while (!finish) {
                long start = System.currentTimeMillis();
                finish = drawFrame(scene);
                // Sleeps only for what is left of the frame budget. A 41 ms frame that took 30 ms
                // to draw sleeps 11 ms; a frame that overran does not sleep.
                long sleep = frameTime - (System.currentTimeMillis() - start);
                if (sleep > 0) {
                    try {
                        Thread.sleep(sleep);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
            // A null scene draws one cleared frame, so the last image of the scene does not stay
            // on the surface.
            drawFrame(null);
            notifyState(2);
        }
    }

    /**
     * @param scene 为null时只清空画布
     * @return 场景已播放完毕
     */
    private boolean drawFrame(AnimScene scene) {
        SurfaceHolder surfaceHolder = holder;
        // lockCanvas returns null while the surface is not ready. In that case the frame is drawn
        // into the offscreen bitmap instead.
        Canvas canvas = surfaceHolder == null ? null : surfaceHolder.lockCanvas();
        boolean locked = canvas != null;
        if (!locked) {
            canvas = getOffscreenCanvas();
        }
        try {
            // CLEAR mode wipes the previous frame to full transparency before the scene draws.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            return scene == null || scene.render(canvas);
        } finally {
            // Only a canvas that came from lockCanvas is posted; the offscreen canvas is simply
            // dropped.
            if (locked) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    private synchronized Canvas getOffscreenCanvas() {
        // Created lazily at display size and kept until resetRenderSpace drops it, so later
        // offscreen frames reuse the same bitmap.
        if (offscreen == null) {
            DisplayMetrics metrics = AnimSceneResManager.getInstance().getResources().getDisplayMetrics();
            offscreen = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        }
        return new Canvas(offscreen);
    }

    private void notifyState(int state) {
        for (IOnAnimDrawListener listener : listeners) {
            listener.onDrawState(state);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.holder = holder;
    }

    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder holder) {
        // Emptying the queue makes the render thread stop after the scene it is playing, because
        // its next poll finds nothing.
        this.holder = null;
        scenes.clear();
    }
}
