/*
 * Draws camera frames on a GLSurfaceView and hands the rendered texture on to a streaming sink.
 * onSurfaceCreated builds three TextureDrawer objects and an external OES texture wrapped in a
 * SurfaceTexture, which it sends to callbackHandler. onSurfaceChanged records the view size,
 * creates an RGBA texture attached to an offscreen framebuffer, and captures the current EGL
 * context. Each onDrawFrame latches the newest image, draws it into that framebuffer, and can read
 * it back for a screenshot. It then shows the image in a 9:16 viewport and sends the texture id
 * with the EGL context downstream. All GL work, release included, has to run on the renderer's GL
 * thread.
 */
package com.garnetro.v6live;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;

import com.garnetro.v6live.gl.GlTexture;
import com.garnetro.v6live.gl.TextureDrawer;
import com.garnetro.v6live.gl.Viewport;
import com.garnetro.v6live.gl.ViewportCalculator;
import com.garnetro.v6live.manager.V6MVideoManager;
import com.garnetro.v6live.manager.VideoFrame;
import com.garnetro.v6live.v6.V6VideoManager;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class CameraRenderer
implements GLSurfaceView.Renderer {
    private static final String LOG_TAG = "****CameRenderer";
    private static final boolean DEBUG = false;
    private static final int DEFAULT_TEXTURE_INDEX = 0;
    /**
     * Texture coordinates handed to fboFilter in onSurfaceCreated, one (s, t) pair for each of the
     * four corners.
     */
    private static final float[] TEXTURE_COORDS = new float[]{0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    /**
     * Refilled from the SurfaceTexture on every drawn frame and passed to externalOesFilter.draw
     * as its second argument.
     */
    private final float[] transformMatrix = new float[16];
    private SurfaceTexture surfaceTexture;
    private Bitmap snapshot;
    private final CameraCapture.CaptureHandler callbackHandler;
    private TextureDrawer externalOesFilter;
    private TextureDrawer textureFilter;
    private TextureDrawer fboFilter;
    private int oesTextureId = -1;
    private static final int FBO_COUNT = 2;
    /**
     * Two framebuffer names are generated, but only index 0 gets a colour attachment and is ever
     * bound. Null means onSurfaceChanged has not run or release has cleared it; drawing then
     * yields texture id -2.
     */
    int[] fboIds = null;
    int[] textureIds = null;
    int drawCount = 0;
    /**
     * The GL thread replaces this on each screenshot request, and ScreenshotSaver reads it later
     * on its own thread.
     */
    IntBuffer pixelBuffer;
    private int frameNumber;
    /**
     * Window size from onSurfaceChanged. It is used as the offscreen draw viewport, the
     * glReadPixels area and the screenshot bitmap size.
     */
    int viewWidth;
    int viewHeight;
    private boolean recording = false;
    /**
     * Set by setVideoSize, and cleared once onDrawFrame has passed the new size to the OES
     * drawer's program.
     */
    private boolean sizeChanged = false;
    private boolean captureRequested = false;
    /**
     * Both stay -1 until setVideoSize. Until both are positive, onDrawFrame still latches camera
     * images but draws nothing; release sets them back to -1.
     */
    private int videoWidth = -1;
    private int videoHeight = -1;
    /**
     * EGL context of the GL thread, attached to every outgoing frame along with the texture id.
     */
    private EGLContext eglContext;
    /**
     * Incremented by ScreenshotSaver to number the screenshot files.
     */
    int screenshotCount;

    public CameraRenderer(CameraCapture.CaptureHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    /**
     * Renders inputTextureId into the offscreen framebuffer and returns the colour texture behind
     * it, or -2 when no framebuffer exists. onDrawFrame performs the same steps inline.
     */
    private int renderToFbo(int inputTextureId, float[] vertexCoords) {
        if (this.fboIds == null) {
            return -2;
        }
        GLES20.glBindFramebuffer(36160, this.fboIds[0]);
        ViewportCalculator.checkGlError("glBindFramebuffer");
        // Enables blending with GL_ONE and GL_ONE_MINUS_SRC_ALPHA (premultiplied alpha); it stays
        // enabled after the method returns.
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(1, 771);
        GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
        this.externalOesFilter.draw(inputTextureId, vertexCoords);
        GLES20.glViewport(100, 100, 100, 100);
        // A pending request is served once. The pixels are read while the offscreen framebuffer is
        // still bound, so the shot holds the offscreen image, and the PNG work moves to a new
        // thread.
        if (this.captureRequested) {
            // One int per RGBA pixel: a 1080x1920 view allocates 2,073,600 ints, about 8.3 MB, per
            // request.
            this.pixelBuffer = IntBuffer.allocate(this.viewWidth * this.viewHeight);
            GLES20.glReadPixels(0, 0, this.viewWidth, this.viewHeight, 6408, 5121, this.pixelBuffer);
            this.captureRequested = false;
            new Thread(new ScreenshotSaver(this)).start();
        }
        // Unbinding restores the default framebuffer, so later draws reach the window surface.
        GLES20.glBindFramebuffer(36160, 0);
        GLES20.glUseProgram(0);
        return this.textureIds[0];
    }

    private void setSnapshot(Bitmap bitmap) {
        this.snapshot = bitmap;
    }

    /**
     * Creates the texture and framebuffers only when none exist, so the texture keeps the size
     * from the first call even if the view later changes size.
     */
    private void allocateTextures(int width, int height) {
        if (this.fboIds == null) {
            this.textureIds = new int[1];
            GLES20.glGenTextures(1, this.textureIds, 0);
            GLES20.glBindTexture(3553, this.textureIds[0]);
            // Null data reserves width*height RGBA storage without uploading any pixels.
            GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
            // Linear filtering and clamp-to-edge wrapping; GLES 2.0 needs clamp-to-edge for
            // non-power-of-two textures such as a screen-sized one.
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            this.fboIds = new int[2];
            GLES20.glGenFramebuffers(2, this.fboIds, 0);
            GLES20.glBindFramebuffer(36160, this.fboIds[0]);
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.textureIds[0], 0);
            GLES20.glBindTexture(3553, 0);
            GLES20.glBindFramebuffer(36160, 0);
        }
    }

    private void setRecording(boolean recording) {
        new StringBuilder("changeRecordingState: was ").append(this.recording).append(" now ").append(recording);
        this.recording = recording;
    }

    private boolean isCaptureRequested() {
        return this.captureRequested;
    }

    /**
     * Deletes the SurfaceTexture, the three drawers and the offscreen objects, nulling each so a
     * second call does nothing, and skips GL names of 0. Afterwards onDrawFrame returns at once
     * until onSurfaceCreated runs again, and draws nothing until setVideoSize is called again.
     */
    public final void release() {
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
        if (this.externalOesFilter != null) {
            this.externalOesFilter.release(true);
            this.externalOesFilter = null;
        }
        if (this.textureFilter != null) {
            this.textureFilter.release(true);
            this.textureFilter = null;
        }
        if (this.fboFilter != null) {
            TextureDrawer textureDrawer = this.fboFilter;
            textureDrawer.release(true);
            this.fboFilter = null;
        }
        if (this.textureIds != null && this.textureIds[0] > 0) {
            new StringBuilder("deleting program --fbo").append(this.textureIds[0]);
            GLES20.glDeleteTextures(1, this.textureIds, 0);
            this.textureIds = null;
        }
        if (this.fboIds != null && this.fboIds[0] > 0) {
            new StringBuilder("deleting program --fbo").append(this.fboIds[0]);
            GLES20.glDeleteFramebuffers(2, this.fboIds, 0);
            this.fboIds = null;
        }
        this.videoHeight = -1;
        this.videoWidth = -1;
    }

    /**
     * Stores the camera frame size; the OES program receives it on the next drawn frame, not
     * during this call.
     */
    public final void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        this.sizeChanged = true;
    }

    public final void setCaptureRequested(boolean requested) {
        this.captureRequested = requested;
    }

    @Override
    public final void onDrawFrame(GL10 glUnused) {
        // Nothing exists to draw before onSurfaceCreated or after release.
        if (this.surfaceTexture == null) {
            return;
        }
        // Latches the newest camera image into the OES texture, even when the frame is then
        // skipped because no video size is set yet.
        this.surfaceTexture.updateTexImage();
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            if (this.sizeChanged) {
                this.externalOesFilter.getProgram().setFrameSize(this.videoWidth, this.videoHeight);
                this.sizeChanged = false;
            }
            this.surfaceTexture.getTransformMatrix(this.transformMatrix);
            int inputTextureId = this.oesTextureId;
            float[] vertexCoords = this.transformMatrix;
            int renderedTextureId;
            // Without the offscreen framebuffer the id stays -2, and that value is what gets drawn
            // on screen and sent downstream.
            if (this.fboIds == null) {
                renderedTextureId = -2;
            } else {
                GLES20.glBindFramebuffer(36160, this.fboIds[0]);
                ViewportCalculator.checkGlError("glBindFramebuffer");
                GLES20.glEnable(3042);
                GLES20.glBlendFunc(1, 771);
                GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
                this.externalOesFilter.draw(inputTextureId, vertexCoords);
                GLES20.glViewport(100, 100, 100, 100);
                if (this.captureRequested) {
                    this.pixelBuffer = IntBuffer.allocate(this.viewWidth * this.viewHeight);
                    GLES20.glReadPixels(0, 0, this.viewWidth, this.viewHeight, 6408, 5121, this.pixelBuffer);
                    this.captureRequested = false;
                    new Thread(new ScreenshotSaver(this)).start();
                }
                GLES20.glBindFramebuffer(36160, 0);
                GLES20.glUseProgram(0);
                renderedTextureId = this.textureIds[0];
            }
            // The on-screen viewport comes from ViewportCalculator.fitAspect for a 9:16 ratio
            // within the view, and the offscreen texture is drawn into it.
            Viewport viewport = ViewportCalculator.fitAspect(9, 16, this.viewWidth, this.viewHeight);
            GLES20.glClear(16384);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glViewport(viewport.x, viewport.y, viewport.width, viewport.height);
            this.textureFilter.draw(renderedTextureId, null);
            // Each frame goes to at most one sink, checked in this order: publishing, then
            // V6MVideoManager, then V6VideoManager. The frame carries the texture id and its EGL
            // context, not pixels.
            if (NativeManager.getInstance().isPublishing()) {
                V6VideoFrame frame = new V6VideoFrame();
                frame.timeStamp = System.currentTimeMillis();
                frame.stride = this.videoHeight;
                frame.height = this.videoWidth;
                frame.format = V6VideoFrame.FORMAT_TEXTURE_2D;
                frame.textureID = renderedTextureId;
                frame.eglContext14 = this.eglContext;
                NativeManager.getInstance().pushVideoFrame(frame);
            } else if (V6MVideoManager.isConnected()) {
                VideoFrame videoFrame = new VideoFrame();
                videoFrame.timeStamp = System.currentTimeMillis();
                videoFrame.stride = this.videoHeight;
                videoFrame.height = this.videoWidth;
                videoFrame.format = V6VideoFrame.FORMAT_TEXTURE_2D;
                videoFrame.textureID = renderedTextureId;
                videoFrame.eglContext14 = this.eglContext;
                V6MVideoManager.pushExternalVideoFrame(videoFrame);
            } else if (V6VideoManager.isConnected()) {
                VideoFrame videoFrame = new VideoFrame();
                videoFrame.timeStamp = System.currentTimeMillis();
                videoFrame.stride = this.videoHeight;
                videoFrame.height = this.videoWidth;
                videoFrame.format = V6VideoFrame.FORMAT_TEXTURE_2D;
                videoFrame.textureID = renderedTextureId;
                videoFrame.eglContext14 = this.eglContext;
                V6VideoManager.pushExternalVideoFrame(videoFrame);
            }
        }
    }

    /**
     * Called for each new window size. The size and EGL context are updated every time, but the
     * offscreen texture is created only on the first call and keeps those first dimensions.
     */
    @Override
    public final void onSurfaceChanged(GL10 glUnused, int width, int height) {
        new StringBuilder("onSurfaceChanged ").append(width).append("x").append(height);
        this.viewWidth = width;
        this.viewHeight = height;
        if (this.fboIds == null) {
            this.textureIds = new int[1];
            GLES20.glGenTextures(1, this.textureIds, 0);
            GLES20.glBindTexture(3553, this.textureIds[0]);
            GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            this.fboIds = new int[2];
            GLES20.glGenFramebuffers(2, this.fboIds, 0);
            GLES20.glBindFramebuffer(36160, this.fboIds[0]);
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.textureIds[0], 0);
            GLES20.glBindTexture(3553, 0);
            GLES20.glBindFramebuffer(36160, 0);
        }
        this.eglContext = EGL14.eglGetCurrentContext();
    }

    /**
     * Order matters here: the OES texture must exist before the SurfaceTexture is built on it, and
     * the SurfaceTexture before it goes to callbackHandler. The EGL context is read only when none
     * is stored and EGL14 is available (API 17 and up); onSurfaceChanged always replaces it.
     */
    @Override
    public final void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
        this.externalOesFilter = new TextureDrawer(new GlTexture(GlTexture.TextureTarget.TEXTURE_EXT));
        this.textureFilter = new TextureDrawer(new GlTexture(GlTexture.TextureTarget.TEXTURE_2D));
        this.oesTextureId = this.externalOesFilter.createTextureObject();
        this.fboFilter = new TextureDrawer(new GlTexture(GlTexture.TextureTarget.TEXTURE_2D));
        this.fboFilter.setTextureCoords(TEXTURE_COORDS);
        this.surfaceTexture = new SurfaceTexture(this.oesTextureId);
        // The new SurfaceTexture is handed to callbackHandler as MSG_FRAME.
        this.callbackHandler.sendMessage(this.callbackHandler.obtainMessage(CameraCapture.CaptureHandler.MSG_FRAME, this.surfaceTexture));
        if (this.eglContext == null && Build.VERSION.SDK_INT >= 17) {
            new StringBuilder().append(Thread.currentThread().getId()).append("    ->init glcontext");
            this.eglContext = EGL14.eglGetCurrentContext();
        }
    }
}
