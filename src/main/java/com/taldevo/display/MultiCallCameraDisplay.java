/*
 * Renders the camera preview and, once enabled, composes each camera frame with a watermark into a
 * texture that is pushed to V6MVideoManager as an external video frame. GL_Codec_Draw and
 * GL_Mark_Draw are created lazily inside drawEffectFrame, on the GL thread. They are released when
 * the base class tears down GL state, so the next enabled frame rebuilds them. The watermark
 * texture is drawn when its drawer is created and redrawn only after a mirror request. setMirror
 * and onRestartPreview raise that request, and the next frame applies it.
 */
package com.taldevo.display;

import android.app.Activity;
import android.opengl.EGLContext;
import android.opengl.GLSurfaceView;

import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.R;
import cn.v6.garnetro.v6streamer.opengl.GL_Codec_Draw;
import cn.v6.garnetro.v6streamer.opengl.GL_Mark_Draw;

import com.taldevo.listener.OnCameraListener;
import com.garnetro.v6live.manager.V6MVideoManager;
import com.garnetro.v6live.manager.VideoFrame;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class MultiCallCameraDisplay extends BaseCameraDisplay {

    private final String logTag = MultiCallCameraDisplay.class.getSimpleName();
    /**
     * Off until setPushVideoFrameEnabled(true). While false, no GL objects are created and nothing
     * is pushed.
     */
    private boolean drawEnabled = false;

    /**
     * Not reassigned in this class, so a mirror request always passes true to both drawers.
     */
    private boolean setMirror = true;
    private boolean needMirror = false;

    /**
     * Holds the last watermark texture from drawWatermark, which is reused for every frame until
     * the next redraw.
     */
    private int markTextureId;

    private GL_Codec_Draw codecDraw = null;
    private GL_Mark_Draw markDraw = null;


    public MultiCallCameraDisplay(Activity activity, final GLSurfaceView glSurfaceView,
                                  OnCameraListener cameraListener) {
        super(activity, glSurfaceView, cameraListener);
        LogUtils.e("BaseCameraDisplay", "MultiCallCameraDisplay()---Constructor");
    }

    /**
     * Only releases the two drawers and clears the fields, so drawEffectFrame recreates them with
     * the current camera facing on its next enabled frame.
     */
    private void startPreview() {
        if (codecDraw != null) {
            codecDraw.release();
            codecDraw = null;
        }
        if (markDraw != null) {
            markDraw.release();
            markDraw = null;
        }
    }

    @Override
    void drawEffectFrame(int cameraTexture, int w, int h, EGLContext eglContext, FloatBuffer tmpBuffer) {

        if (!drawEnabled) {
            return;
        }

        // Created here rather than in the constructor because these drawers make GL objects, which
        // need the GL thread and its current context.
        if (codecDraw == null) {
            codecDraw = new GL_Codec_Draw(isFrontCamera(), false);
        }
        if (markDraw == null) {
            markDraw = new GL_Mark_Draw(mContext, R.drawable.water_mark, isFrontCamera(), false);
            drawWatermark(tmpBuffer);
        }

        // Mirror flags are applied on the GL thread, and the watermark is redrawn so its texture
        // reflects the new mirroring. The flag is then cleared, so this runs once per request.
        if (needMirror) {
            if (codecDraw != null && markDraw != null) {
                codecDraw.setMirror(setMirror);
                markDraw.setMirror(isFrontCamera(), setMirror);
            }
            drawWatermark(tmpBuffer);
            needMirror = false;

        }
        // The camera texture and the cached watermark are combined off-screen, and the returned
        // texture id is the one that gets pushed.
        int resultTextureId = codecDraw.drawWithFBO(tmpBuffer, w, h, cameraTexture, markTextureId);

        // Each push sends a new frame stamped with wall-clock milliseconds and carries the
        // display's EGL context along with the texture id.
        VideoFrame videoFrame = new VideoFrame();
        videoFrame.timeStamp = System.currentTimeMillis();
        videoFrame.stride = w;
        videoFrame.height = h;
        videoFrame.format = VideoFrame.FORMAT_TEXTURE_2D;
        videoFrame.textureID = resultTextureId;
        videoFrame.eglContext14 = this.mEGLContext;
        V6MVideoManager.pushExternalVideoFrame(videoFrame);

    }

    @Override
    public boolean isFrontCamera() {
        return super.isFrontCamera();
    }

    @Override
    protected void onDestroyOnGLThread() {
        super.onDestroyOnGLThread();
        // Frees the drawers during GL teardown, on the GL thread.
        startPreview();
    }

    @Override
    protected void onRestartPreview() {
        // Reapplies mirroring on the next frame after a preview restart, so drawers created
        // earlier pick up the setting again.
        setMirror();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int visibleWidth, int visibleHeight) {
        if (!this.isOrientationChange || this.previewSize == null) {
            return;
        }

        int x = 0;
        int y = 0;
        int width = 0;
        int height = 0;
        LogUtils.d(logTag, "onSurfaceChanged : ");
        // Uses the same 9:16 cover-and-center fit as the other displays. For example, a 1080x2340
        // portrait surface gives a ratio of 0.46, so width is 1316, height is 2340 and x is -118.
        if (DisPlayUtil.isLandscape()) {
            float f = (visibleHeight * 1.0f) / visibleWidth;
            if (f == 0.5625f) {
                x = 0;
                y = 0;
                width = visibleWidth;
                height = visibleHeight;
            } else if (f < 0.5625f) {
                width = visibleWidth;
                height = (int) (visibleWidth * 0.5625f);
                x = 0;
                y = (visibleHeight - height) / 2;
            } else {
                width = (int) (visibleHeight / 0.5625f);
                height = visibleHeight;
                x = (visibleWidth - width) / 2;
                y = 0;
            }

        } else {
            float f = (visibleWidth * 1.0f) / visibleHeight;
            if (f == 0.5625f) {
                x = 0;
                y = 0;
                width = visibleWidth;
                height = visibleHeight;
            } else if (f < 0.5625f) {
                width = (int) (visibleHeight * 0.5625f);
                height = visibleHeight;
                x = (visibleWidth - width) / 2;
                y = 0;
            } else {
                width = visibleWidth;
                height = (int) (visibleWidth / 0.5625f);
                x = 0;
                y = (visibleHeight - height) / 2;
            }
        }
        // Passes the fixed 432 and 768 with the viewport, rather than a size taken from a codec.
        super.onSurfaceChanged2(gl, 432, 768, x, y, width, height);
        this.isOrientationChange = false;
    }

    public void setMirror() {
        needMirror = true;
    }

    public void setPushVideoFrameEnabled(boolean enabled) {
        this.drawEnabled = enabled;
    }

    private void drawWatermark(FloatBuffer tmpBuffer) {
        markTextureId = markDraw.draw(tmpBuffer,
                DisPlayUtil.getWeightWidth(mContext, 1f),
                DisPlayUtil.getWeightHeight(mContext, 1f));
    }

}
