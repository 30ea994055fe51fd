/*
 * Runs GL rendering on its own looper thread, drawing each incoming texture frame into a window
 * surface, a SurfaceTexture or an offscreen stage chosen by the constructor. run prepares the
 * looper, creates the handler and signals awaitReady, then loops; after the looper quits it
 * releases GL state. GL setup is lazy: the first frame, and any frame carrying a different EGL
 * context, rebuilds the EGL core, render target and drawer on this thread. Each frame's size is
 * fitted into the stored width and height to give the viewport.
 */
package com.garnetro.v6live.render;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Looper;
import android.view.Surface;

import com.garnetro.v6live.gl.EglCore2;
import com.garnetro.v6live.gl.GlTexture;
import com.garnetro.v6live.gl.OffscreenStage;
import com.garnetro.v6live.gl.RenderStage;
import com.garnetro.v6live.gl.TextureDrawer;
import com.garnetro.v6live.gl.Viewport;
import com.garnetro.v6live.gl.ViewportCalculator;
import com.garnetro.v6live.gl.WindowRenderTarget;
import com.garnetro.v6live.manager.VideoFrame;

class RenderThread extends Thread {
    private static final String TAG = RenderThread.class.getSimpleName();

    private static final int MODE_SURFACE = 0;
    private static final int MODE_TEXTURE = 1;
    private static final int MODE_OFFSCREEN = 2;

    /**
     * Guards ready for the handshake between run and awaitReady.
     */
    private final Object lock = new Object();

    private boolean ready = false;
    private EglCore2 eglCore = null;
    private RenderStage renderStage = null;
    private TextureDrawer drawer = null;

    //从这些参数中，创建render， 创建eglCore，创建handler
    private int mode = -1;
    private Surface surface = null;
    private SurfaceTexture surfaceTexture = null;
    /**
     * Context the current GL objects were built against; a frame carrying a different one triggers
     * a rebuild.
     */
    private EGLContext eglContext = null;

    private boolean initialized = false;
    /**
     * volatile because run writes it on this thread while other threads read it to post frames or
     * stop.
     */
    private volatile RenderHandler handler;

    /**
     * Target size, 0 until set; it sizes the viewport on every frame, but the texture or offscreen
     * buffer only when GL is built.
     */
    private int width = 0;
    private int height = 0;

    private int rotation = 0;

    RenderThread() {
        mode = MODE_OFFSCREEN;
    }

    RenderThread(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
        mode = MODE_TEXTURE;
    }

    RenderThread(Surface surface) {
        this.surface = surface;
        mode = MODE_SURFACE;
    }

    /**
     * Must run on this thread. Any earlier GL state is released first, so a context switch does
     * not leave the old core alive.
     */
    private void initGl(EGLContext eglContext) {
        if (initialized) {
            releaseGl();
        }

        this.eglContext = eglContext;

        //Create eglcore
        eglCore = new EglCore2(eglContext, 1);

        //Create the render target
        switch (mode) {
            case MODE_SURFACE:
                renderStage = new WindowRenderTarget(eglCore, this.surface, false);
                break;
            case MODE_TEXTURE:
                // The SurfaceTexture buffer takes the width and height current at build time;
                // later size changes reach it only on the next rebuild.
                surfaceTexture.setDefaultBufferSize(this.width, this.height);
                renderStage = new WindowRenderTarget(eglCore, surfaceTexture);
                break;
            case MODE_OFFSCREEN:
                // The offscreen stage is likewise fixed at the size current when GL is built.
                renderStage = new OffscreenStage(eglCore, this.width, this.height);
                break;
        }
        // The stage must be current before the drawer is created, because GL objects belong to the
        // current context.
        renderStage.makeCurrent();
        drawer = new TextureDrawer(new GlTexture(GlTexture.TextureTarget.TEXTURE_2D));

        // Depth test and face culling are off, so a single flat textured quad always draws.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        initialized = true;
    }

    /**
     * Quits the looper of whichever thread calls it, so it must be called on the render thread, as
     * RenderHandler does.
     */
    static void quitLooper() {
        Looper.myLooper().quit();
    }

    /**
     * Makes the stage current first so the drawer's GL objects are deleted in their own context.
     * It then releases in reverse order of creation: drawer, stage, EGL core.
     */
    private void releaseGl() {
        if (this.renderStage != null) {
            this.renderStage.makeCurrent();
        }
        if (this.drawer != null) {
            this.drawer.release(true);
            this.drawer = null;
        }
        if (this.renderStage != null) {
            this.renderStage.release();
            this.renderStage = null;
        }
        if (this.eglCore != null) {
            this.eglCore.release();
            this.eglCore = null;
        }
        this.initialized = false;
    }

    private boolean isInitialized() {
        return initialized;
    }

    public final RenderHandler getHandler() {
        return this.handler;
    }

    final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Valid only while handler is set, that is after awaitReady returns and before run ends; 0 is
     * RenderHandler's frame code.
     */
    final void postFrame(VideoFrame frame) {
        RenderHandler renderHandler = this.handler;
        renderHandler.sendMessage(renderHandler.obtainMessage(0, frame));
    }

    //主要用于其他一些线程等待当前线程Looper创建使用
    final void awaitReady() {
        synchronized (lock) {
            while (!ready) {
                try {
                    lock.wait();
                } catch (InterruptedException ie) {
                    // pass forward
                }
            }
        }
    }

    final void updateSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    final void renderFrame(VideoFrame frame) {
        // Frames without an EGL context cannot be drawn against a shared context, so they are
        // dropped.
        if (frame.eglContext14 == null) {
            return;
        }
        try {
            // Reference comparison: the first frame, while eglContext is still null, or any frame
            // with a new context rebuilds GL.
            if (eglContext != frame.eglContext14) {
                initGl(frame.eglContext14); //初始化OpenGL
            }

            // The frame's stride, not a width field, is passed as the source width, together with
            // its height and the stored target size.
            Viewport viewport = ViewportCalculator.calculate(frame.stride, frame.height, width, height);//计算得到帧在显示窗口中的位置，大小
            //每一个draw必须先将stage作为当前render target
            renderStage.makeCurrent();
            // glClear runs before glClearColor, so each clear uses the color set by the previous
            // call; the first frame after setup clears with GL's default color.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glViewport(viewport.x, viewport.y, viewport.width, viewport.height);

            drawer.draw(frame.textureID, frame.transform);
            // Presentation time is stamped only for surface and texture targets.
            if (mode != MODE_OFFSCREEN) {
                renderStage.setPresentationTime(System.nanoTime());
            }
            renderStage.swapBuffers();
        } catch (Exception e) {
            new StringBuilder("doRender failed, ").append(e.getMessage());
        }
    }

    @Override
    public void run() {
        // The looper and handler exist before ready is set, so awaitReady returns only once
        // getHandler is non-null.
        Looper.prepare();
        handler = new RenderHandler(this);
        synchronized (lock) {
            ready = true;
            lock.notify();
        }
        // Blocks until quitLooper runs; the code after it runs once, at shutdown.
        Looper.loop();

        //Release render stages
        releaseGl();
        handler = null;

        //状态值复位
        synchronized (lock) {
            ready = false;
        }
    }
}
