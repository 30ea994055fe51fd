/*
 * Runs a looper thread that draws incoming GL texture frames into an RGBA texture attached to an
 * offscreen framebuffer and, on request, draws that texture into a window surface. GL state is
 * built by the first frame and rebuilt whenever the frame's EGL context, stride or height changes.
 * Frames and draw requests arrive as handler messages, so the GL work runs on this thread; callers
 * wait on a lock until the handler exists, and all GL objects are released once the looper quits.
 */
package com.garnetro.v6live;

import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Looper;
import android.view.Surface;

import com.garnetro.v6live.gl.EglCore2;
import com.garnetro.v6live.gl.GlTexture;
import com.garnetro.v6live.gl.ViewportCalculator;
import com.garnetro.v6live.gl.OffscreenStage;
import com.garnetro.v6live.gl.TextureDrawer;
import com.garnetro.v6live.gl.Viewport;
import com.garnetro.v6live.gl.WindowRenderTarget;

public final class RenderThread extends Thread
{
    private final String tag;
    /**
     * Guards initd; waitUntilReady waits on it and run notifies it once the handler is created.
     */
    private final Object lock;
    private boolean initd;
    /**
     * Presentation time in nanoseconds of the last window draw.
     */
    private long lastDrawTS;
    private EglCore2 eglCore;
    private OffscreenStage renderer;
    private WindowRenderTarget windowSurface;
    private TextureDrawer drawer;
    private int[] textureIds;
    private int[] fboIds;
    private int fboTexId;
    /**
     * Volatile because run writes it on this thread while callers on other threads read it after
     * waitUntilReady.
     */
    private volatile RenderHandler handler;
    private Viewport viewport;
    /**
     * EGL context the GL objects were built with; compared by reference to detect a new context.
     */
    private EGLContext inputContext;
    private Surface surface;
    /**
     * True from the end of a successful initGl until the next releaseGl.
     */
    private boolean isRenderInited;
    /**
     * Offscreen texture size, taken from frame stride and height; both stay 0 until the first
     * frame.
     */
    private int inputWidth;
    private int inputHeight;
    /**
     * Window drawing size set through setOutputSize; a 0 in either blocks window draws.
     */
    private int outWidth;
    private int outHeight;

    RenderThread(final Surface surface) {
        super();
        this.tag = RenderController.class.getSimpleName();
        this.lock = new Object();
        this.initd = false;
        this.lastDrawTS = 0L;
        this.eglCore = null;
        this.renderer = null;
        this.windowSurface = null;
        this.drawer = null;
        this.textureIds = null;
        this.fboIds = null;
        this.fboTexId = -1;
        this.viewport = new Viewport();
        this.inputContext = null;
        this.isRenderInited = false;
        this.inputWidth = 0;
        this.inputHeight = 0;
        this.outWidth = 0;
        this.outHeight = 0;
        this.surface = surface;
    }

    /**
     * Tears down any previous GL state, then builds an EGL core with the frame's context, a window
     * target over the surface and an offscreen stage of the input size, makes the stage current
     * and creates the texture and framebuffer that frames are drawn into.
     */
    private void initGl(final EGLContext eglContext, final int inputWidth, final int inputHeight) {
        final StringBuilder sb = new StringBuilder();
        final String tag = this.tag;
        sb.append(tag);
        sb.append(" in reInit: context: ");
        sb.append(eglContext);
        sb.append(", ");
        sb.append(this.inputContext);
        sb.append(" [");
        sb.append(inputWidth);
        sb.append("*");
        sb.append(inputHeight);
        sb.append("], [");
        sb.append(this.inputWidth);
        sb.append("*");
        sb.append(this.inputHeight);
        sb.append("]");

        // Releasing first means a size or context change leaves no old texture, framebuffer or
        // surfaces behind.
        if (this.isRenderInited) {
            this.releaseGl();
        }
        this.inputWidth = inputWidth;
        this.inputHeight = inputHeight;
        this.inputContext = eglContext;
        this.eglCore = new EglCore2(this.inputContext, 0);
        this.windowSurface = new WindowRenderTarget(this.eglCore, this.surface, false);
        this.renderer = new OffscreenStage(this.eglCore, inputWidth, inputHeight);
        // The offscreen stage must be current before the GLES20 calls below, since they act on the
        // current context.
        this.renderer.makeCurrent();
        this.drawer = new TextureDrawer(new GlTexture(GlTexture.TextureTarget.TEXTURE_2D));
        (this.textureIds = new int[1])[0] = 0;
        GLES20.glGenTextures(this.textureIds.length, this.textureIds, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureIds[0]);
        // Allocates storage of inputWidth by inputHeight RGBA pixels with no data; a 720 by 1280
        // frame gives 720*1280*4 = 3,686,400 bytes.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, inputWidth, inputHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        // Linear filtering and edge clamping let the texture be sampled at any output size without
        // mipmaps.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, (float)GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, (float)GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, (float)GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, (float)GLES20.GL_CLAMP_TO_EDGE);
        (this.fboIds = new int[2])[0] = 0;
        GLES20.glGenFramebuffers(this.fboIds.length, this.fboIds, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.fboIds[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.textureIds[0], 0);
        // Unbinding leaves the default framebuffer active until drawFrame binds fboIds[0] again.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The framebuffer's color texture is what drawToOutput samples.
        this.fboTexId = this.textureIds[0];
        // Viewport covering the whole offscreen texture, used by drawFrame.
        this.viewport = new Viewport(0, 0, inputWidth, inputHeight);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        this.isRenderInited = true;
    }

    /**
     * Quits the calling thread's looper, so it must run on the render thread, as RenderHandler
     * does.
     */
    static void quitLooper() {
        Looper.myLooper().quit();
    }

    /**
     * Deletes the drawer, texture and framebuffers with the offscreen stage current, then releases
     * stage, window target and EGL core in that order, and resets fields so initGl can run again;
     * each step is skipped when its object is absent.
     */
    private void releaseGl() {
        if (this.renderer != null) {
            this.renderer.makeCurrent();
        }
        if (this.drawer != null) {
            this.drawer.release(true);
            this.drawer = null;
        }
        // A texture name of 0 was never generated, so deletion is skipped.
        if (this.textureIds != null && this.textureIds[0] > 0) {
            GLES20.glDeleteTextures(1, this.textureIds, 0);
            this.textureIds = null;
        }
        if (this.fboIds != null && this.fboIds[0] > 0) {
            GLES20.glDeleteFramebuffers(2, this.fboIds, 0);
            this.fboIds = null;
        }
        if (this.renderer != null) {
            this.renderer.release();
            this.renderer = null;
        }
        if (this.windowSurface != null) {
            this.windowSurface.release();
            this.windowSurface = null;
        }
        if (this.eglCore != null) {
            this.eglCore.release();
            this.eglCore = null;
        }
        this.inputContext = null;
        this.fboTexId = -1;
        this.isRenderInited = false;
    }

    private boolean isReady() {
        return this.isRenderInited;
    }

    final RenderHandler getHandler() {
        return this.handler;
    }

    /**
     * Only stores the size; no message is posted, so it applies to the next drawToOutput.
     */
    final void setOutputSize(final int outWidth, final int outHeight) {
        this.outWidth = outWidth;
        this.outHeight = outHeight;
    }

    /**
     * Posts the frame for drawFrame on the render thread; the handler must exist, so call this
     * only after waitUntilReady.
     */
    final void sendFrame(final V6VideoFrame v6VideoFrame) {
        final RenderHandler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(0, v6VideoFrame));
    }

    /**
     * Blocks until run has created the handler; interrupts are swallowed and the wait continues.
     */
    final void waitUntilReady() {
        synchronized (this.lock) {
            while (!this.initd) {
                try {
                    this.lock.wait();
                }
                catch (InterruptedException ex) {}
            }
        }
    }

    /**
     * Draws the frame's texture with its transform into the offscreen framebuffer, first
     * rebuilding GL state when the context or size differs from the last build.
     */
    final void drawFrame(final V6VideoFrame v6VideoFrame) {
        final EGLContext eglContext14 = v6VideoFrame.eglContext14;
        // Frames without an EGL14 context are dropped, since the GL objects are built on that
        // context.
        if (eglContext14 == null) {
            return;
        }
        // Example: the first frame, with stride 720 against inputWidth 0, triggers initGl; later
        // frames with the same context, stride 720 and same height skip it.
        if (this.inputContext != eglContext14
                || v6VideoFrame.stride != this.inputWidth
                || v6VideoFrame.height != this.inputHeight) {
            try {
                this.initGl(v6VideoFrame.eglContext14, v6VideoFrame.stride, v6VideoFrame.height);
            }
            catch (Exception ex) {
                // A failed rebuild drops this frame.
                return;
            }
        }
        // Frames are dropped while no GL state is built.
        if (!this.isRenderInited) {
            return;
        }
        GLES20.glClearColor(0.2f, 0.2f, 0.2f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.fboIds[0]);
        ViewportCalculator.checkGlError("glBindFramebuffer");
        // Blending with GL_ONE and GL_ONE_MINUS_SRC_ALPHA treats the source color as premultiplied
        // by alpha.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glViewport(this.viewport.x, this.viewport.y, this.viewport.width, this.viewport.height);
        this.renderer.makeCurrent();
        this.drawer.draw(v6VideoFrame.textureID, v6VideoFrame.transform);
        // Unbinds the framebuffer and swaps the offscreen stage; the texture keeps the drawn
        // pixels for drawToOutput.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        this.renderer.swapBuffers();
    }

    /**
     * Posts message 2, so drawToOutput runs on the render thread after any frames already queued.
     */
    final void requestDraw() {
        final RenderHandler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(2));
    }

    /**
     * Draws the offscreen texture into the window surface inside the viewport ViewportCalculator
     * derives from input and output sizes, then stamps and presents the buffer.
     */
    final void drawToOutput() {
        // Nothing is drawn until a frame has set the input size and setOutputSize has set a
        // nonzero output size.
        if (this.inputWidth == 0 || this.inputHeight == 0 || this.outWidth == 0 || this.outHeight == 0) {
            return;
        }
        if (!this.isReady()) {
            return;
        }
        final Viewport outputViewport = ViewportCalculator.calculate(this.inputWidth, this.inputHeight, this.outWidth, this.outHeight);
        this.windowSurface.makeCurrent();
        // The clear runs before glClearColor, so it uses the clear color last set on the current
        // context.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glViewport(outputViewport.x, outputViewport.y, outputViewport.width, outputViewport.height);
        try {
            this.drawer.draw(this.fboTexId, (float[])null);
        }
        catch (RuntimeException ex) {
            // A draw failure reports stop code 1026 through NativeManager, yet the buffer is still
            // stamped and presented below.
            NativeManager.onStopVideoFromJava(1026);
        }
        // System.nanoTime serves as the presentation time, and lastDrawTS keeps the same value.
        final long nanoTime = System.nanoTime();
        this.windowSurface.setPresentationTime(nanoTime);
        this.windowSurface.swapBuffers();
        this.lastDrawTS = nanoTime;
    }

    /**
     * Prepares a looper, creates the handler and wakes waitUntilReady, then handles messages until
     * quit; afterwards it resets initd and releases all GL objects.
     */
    @Override
    public final void run() {
        Looper.prepare();
        // Created after Looper.prepare, so the handler binds to this thread's looper.
        this.handler = new RenderHandler(this);
        synchronized (this.lock) {
            this.initd = true;
            this.lock.notify();
        }
        Looper.loop();
        synchronized (this.lock) {
            this.initd = false;
        }
        // GL release runs here, on the thread that built the GL objects, once the loop has ended.
        this.releaseGl();
    }
}
