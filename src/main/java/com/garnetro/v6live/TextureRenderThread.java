/*
 * Renders video frame textures on a dedicated thread that has its own Looper. The output is a
 * Surface, a SurfaceTexture, or, when neither was given, an offscreen buffer whose RGBA pixels are
 * read back. Callers start the thread, wait in awaitReady until run has created the handler, then
 * post frames; all GL work runs in the handler's callbacks on this thread. renderFrame builds GL
 * state lazily from each frame's shared EGL context and rebuilds it when that context changes.
 * Other threads fetch the readback through copyPixels, which shares pixelLock with
 * drawAndReadPixels. MSG_QUIT ends the loop and releases GL.
 */
package com.garnetro.v6live;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.garnetro.v6live.gl.EglCore2;
import com.garnetro.v6live.gl.GlTexture;
import com.garnetro.v6live.gl.OffscreenStage;
import com.garnetro.v6live.gl.RenderStage;
import com.garnetro.v6live.gl.TextureDrawer;
import com.garnetro.v6live.gl.Viewport;
import com.garnetro.v6live.gl.ViewportCalculator;
import com.garnetro.v6live.gl.WindowRenderTarget;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

final class TextureRenderThread extends Thread {

    private static final String TAG = "GLTextureRenderThread";
    /**
     * Together with ready, lets awaitReady block until run has created handler on this thread.
     */
    private Object startLock = new Object();
    private boolean ready = false;
    private EglCore2 eglCore = null;
    private RenderStage renderTarget = null;
    private TextureDrawer frameDrawer = null;
    private Surface surface = null;
    private SurfaceTexture surfaceTexture = null;
    private EGLContext eglContext = null;
    private boolean initialized = false;
    /**
     * Set only by the offscreen branch of initGl; it routes frames to drawAndReadPixels.
     */
    private boolean usePixelReadback = false;
    private ByteBuffer pixelBuffer;
    /**
     * Guards pixelBuffer between readback on this thread and copyPixels on calling threads.
     */
    private final Object pixelLock = new Object();
    private int width = 0,height = 0;
    final class RenderHandler extends Handler{

        private static final String TAG = "GLTextureRenderThreadHandler";
        /**
         * Held weakly so queued messages do not keep the thread object alive; messages that arrive
         * after it is collected are dropped.
         */
        private WeakReference<TextureRenderThread> owner;
        private static final int MSG_FRAME = 0;
        private static final int MSG_SIZE = 1;
        private static final int MSG_QUIT = 5;

        RenderHandler(TextureRenderThread renderThread){
            owner = new WeakReference<>(renderThread);
        }

        private void sendSize(int width, int height) {

            sendMessage(obtainMessage(MSG_SIZE, width, height));
        }

        final void sendQuit() {

            sendMessage(obtainMessage(MSG_QUIT));
        }

        final void sendFrame(V6VideoFrame frame) {

            sendMessage(obtainMessage(MSG_FRAME, frame));
        }

        @Override
        public final void handleMessage(Message msg) {
            int what = msg.what;
            TextureRenderThread thread= owner.get();
            if (thread == null) {

                return;
            }

            switch (what) {
                case MSG_FRAME:
                    thread.renderFrame((V6VideoFrame) msg.obj);
                    break;
                case MSG_SIZE:
                    thread.setSizeInternal(msg.arg1, msg.arg2);
                    break;
                case MSG_QUIT:
                    // Quits the Looper of the thread handling the message, which is this render
                    // thread, so run goes on to releaseGl.
                    quitLooper();
                    break;
                default:
                    throw new RuntimeException("unknown message " + what);
            }
        }
    }

    /**
     * Volatile because run assigns it on this thread while other threads read it through
     * getHandler and sendFrame. It is null until run starts, so callers must wait in awaitReady
     * first.
     */
    private volatile RenderHandler handler;

    TextureRenderThread(){

    }

    TextureRenderThread(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    TextureRenderThread(Surface surface) {
        this.surface = surface;
    }


    private void initGl(EGLContext eglContext){

        // Any earlier EGL setup is torn down before a new one is built on the frame's shared
        // context.
        if (initialized) releaseGl();
        this.eglContext = eglContext;
        eglCore = new EglCore2(eglContext, 0);
        if (surface != null) {

            renderTarget = new WindowRenderTarget(eglCore, surface, false);
        } else if (surfaceTexture != null) {

            surfaceTexture.setDefaultBufferSize(width, height);
            renderTarget = new WindowRenderTarget(eglCore, surfaceTexture);
        } else {

            // No output surface: render offscreen and read RGBA pixels back (4 bytes per pixel)
            renderTarget = new OffscreenStage(eglCore, width, height);
            usePixelReadback = true;
            // Size in bytes is width*height*4, because * binds tighter than <<. For example,
            // 1280x720 gives 3,686,400 bytes.
            pixelBuffer = ByteBuffer.allocate(width * height << 2);
        }
        renderTarget.makeCurrent();
        frameDrawer = new TextureDrawer(new GlTexture(GlTexture.TextureTarget.TEXTURE_2D));
        initialized = true;
    }

    public final RenderHandler getHandler(){

        return this.handler;
    }

    final void setSize(int width, int height) {

        this.width = width;
        this.height = height;
    }

    final void sendFrame(V6VideoFrame frame) {

        handler.sendFrame(frame);
    }

    final boolean copyPixels(byte[] destBuffer) {

        synchronized (pixelLock) {

            // Returns false without copying if destBuffer is too small, if no readback buffer
            // exists yet, or if the buffer is smaller than the current size, as after a size
            // change that initGl has not yet applied.
            if (destBuffer.length < width * height << 2) {

                return false;
            }
            ByteBuffer bb = pixelBuffer;
            if (bb == null) {

                return false;
            }
            byte[] pixels = bb.array();
            if (pixels.length < width * height << 2) {
                return false;
            }
            System.arraycopy(pixels, 0, destBuffer, 0, width * height << 2);
            return true;
        }
    }

    final void awaitReady() {

        synchronized (startLock) {

            // Looping on ready covers spurious wakeups; interrupts are ignored, so this returns
            // only after run has started.
            while (!ready) {
                try {
                    startLock.wait();
                } catch (InterruptedException ie) { }
            }
        }
    }

    @Override
    public final void run() {

        // The Looper must exist before the Handler is created so the Handler binds to this thread.
        Looper.prepare();
        handler = new RenderHandler(this);
        synchronized (startLock) {

            ready = true;
            startLock.notify(); // signal awaitReady()
        }

        Looper.loop();

        // Reached after MSG_QUIT; the GL objects are released here because they were created on
        // this thread.
        releaseGl();

        synchronized (startLock) {
            ready = false;
        }
    }

    private void setSizeInternal(int width, int height) {

        this. width = width;
        this. height = height;
    }
    private void renderFrame(V6VideoFrame frame){

        EGLContext eglContext = frame.eglContext14;
        if (eglContext == null) return;
        // Frames without an EGL context are dropped. GL is rebuilt when the frame's context object
        // differs from the one in use. It is also rebuilt when readback is on and the buffer no
        // longer holds width*height*4 bytes, so a size change takes effect on the next frame.
        if (this.eglContext != eglContext
                || (usePixelReadback && pixelBuffer.capacity() != width * height << 2)) {

            initGl(eglContext);
        }
        if (usePixelReadback) drawAndReadPixels(frame);
        else drawFrame(frame);
    }

    private static void quitLooper(){

        Looper looper = Looper.myLooper();
        looper.quit();
    }

    private void drawFrame(V6VideoFrame frame) {

        // The frame's stride serves as its source width when the frame is fitted into the target
        // size.
        Viewport viewport = ViewportCalculator.calculate(frame.stride, frame.height, width, height);
        renderTarget.makeCurrent();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glViewport(viewport.x, viewport.y, viewport.width, viewport.height);
        frameDrawer.draw(frame.textureID, frame.transform);
        renderTarget.setPresentationTime(System.nanoTime());
        renderTarget.swapBuffers();
    }

    private void releaseGl(){

        if (frameDrawer != null){

            frameDrawer.release(true);
            frameDrawer = null;
        }
        if (renderTarget != null) {
            // Window targets are destroyed and other stages released; initialized is cleared so a
            // later initGl does not release again.
            if (renderTarget instanceof WindowRenderTarget) {

                renderTarget.destroy();
            }
            else {

                renderTarget.release();
            }
            renderTarget = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
        initialized = false;
    }

    private void drawAndReadPixels(V6VideoFrame frame) {

        Viewport viewport = ViewportCalculator.calculate(frame.stride, frame.height, width, height);
        // Drawing and readback both happen under pixelLock, so copyPixels never sees a
        // half-written buffer; rewind makes glReadPixels fill the buffer from index 0.
        synchronized (pixelLock) {

            renderTarget.makeCurrent();
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glViewport(viewport.x, viewport.y, viewport.width, viewport.height);
            frameDrawer.draw(frame.textureID, frame.transform);
            renderTarget.swapBuffers();
            pixelBuffer.rewind();
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
        }
    }

    private boolean isInitialized() {

        return initialized;
    }

    private ByteBuffer getPixels() {

        synchronized (pixelLock) {

            ByteBuffer bb = pixelBuffer;
            if (bb == null) {

                return null;
            }
            return bb;
        }
    }



}
