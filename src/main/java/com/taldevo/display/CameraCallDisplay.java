/*
 * Replaces the base drawing with its own pipeline: drawFrame is emptied, and drawEffectFrame
 * either shows the processed texture and runs an off-screen codec pass that adds a watermark and
 * mirroring, or blurs it through a 180x320 framebuffer. Either way, the resulting texture id is
 * pushed as an external video frame whenever V6VideoManager reports a connection. onSurfaceChanged
 * fits the viewport to 9:16 and caps the output image size before passing both to
 * onSurfaceChanged2. setBlur, setMirror and setSmallSize change drawing from outside.
 */
package com.taldevo.display;

import android.app.Activity;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import cn.v6.garnetro.gles.FullFrameRect;
import cn.v6.garnetro.gles.Texture2dProgram;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.R;
import cn.v6.garnetro.v6streamer.agora.radio.MatrixUtils;
import cn.v6.garnetro.v6streamer.opengl.GL_Codec_Draw;
import cn.v6.garnetro.v6streamer.opengl.GL_Mark_Draw;

import com.taldevo.listener.OnCameraListener;
import com.garnetro.v6live.manager.VideoFrame;
import com.garnetro.v6live.v6.V6VideoManager;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class CameraCallDisplay extends BaseCameraDisplay {
    private static final String logTag = "********" + CameraCallDisplay.class.getSimpleName();

    /**
     * A small rectangle with any non-zero field replaces the full viewport for on-screen drawing;
     * all four at zero means the full layout is used.
     */
    protected int smallStartX;
    protected int smallStartY;
    protected int smallStartWidth;
    protected int smallStartHeight;

    public CameraCallDisplay(Activity context, GLSurfaceView view, OnCameraListener onCameraListener) {
        super(context, view, onCameraListener);
    }

    /**
     * Left empty so the base onDrawFrame draws nothing itself; all on-screen output comes from
     * drawEffectFrame.
     */
    @Override
    protected void drawFrame(int frame) {


    }

    /**
     * x 水平反转，y 垂直反转
     */
    private boolean mirrorX, mirrorY = true;
    /**
     * Set by setMirror and consumed on the GL thread by drawEffectFrame, which applies the flags
     * and redraws the watermark once; mirrorX starts false and mirrorY true.
     */
    private boolean mirrorChanged = false;

    /**
     * Both drawers are created lazily on the first non-blur frame, on the GL thread, using the
     * camera facing at that moment.
     */
    private GL_Codec_Draw codecDraw = null;
    private GL_Mark_Draw markDraw = null;
    /**
     * Texture from the last watermark draw, passed to every codec pass.
     */
    private int watermarkTextureId = 0;

    /**
     * Redraws the watermark at the size DisPlayUtil gives for weight 1 and keeps the resulting
     * texture for drawWithFBO.
     */
    private void drawWatermark(FloatBuffer textureBuffer) {
        watermarkTextureId = markDraw.draw(textureBuffer,
                DisPlayUtil.getWeightWidth(mContext, 1f),
                DisPlayUtil.getWeightHeight(mContext, 1f));
    }

    private boolean blurEnabled = false;
    private FullFrameRect blurFrameRect;

    @Override
    void drawEffectFrame(int processedTextureId, int imageWidth, int imageHeight, EGLContext mEGLContext, FloatBuffer textureBuffer) {
        int textureID;
        if (!blurEnabled) {
            // OR-ing the four fields gives zero only when all are zero: (0,0,0,0) uses the full
            // viewport, while (10,20,200,300) draws into that small window.
            if ((smallStartX | smallStartY | smallStartWidth | smallStartHeight) != 0) {
                GLES20.glViewport(smallStartX, smallStartY, smallStartWidth, smallStartHeight);
            } else {
                GLES20.glViewport(mPositionX, mPositionY, mSurfaceWidth, mSurfaceHeight);
            }
            // Shows the processed frame on screen before the codec pass draws off screen.
            mImageInputRender.onDrawFrame(processedTextureId, null, textureBuffer);
            if (null == codecDraw) {
                //第一，兼容前置摄像头， 第二：是否开启镜像功能
                codecDraw = new GL_Codec_Draw(isFrontCamera(), false);
            }
            if (null == markDraw) {
                markDraw = new GL_Mark_Draw(mContext, R.drawable.water_mark, isFrontCamera(), false);
                drawWatermark(textureBuffer);
            }
            // Mirror flags reach the drawers only here, on the GL thread, and the watermark is
            // redrawn so its texture matches them.
            if (mirrorChanged) {
                if (null != codecDraw && null != markDraw) {
                    codecDraw.setMirror(mirrorY);
                    markDraw.setMirror(mirrorX, mirrorY);
                }
                drawWatermark(textureBuffer);
                mirrorChanged = false;
            }

            // Combines the frame with the watermark at the output image size; this result, not the
            // on-screen frame, is what gets pushed.
            textureID = codecDraw.drawWithFBO(textureBuffer, imageWidth, imageHeight, processedTextureId, watermarkTextureId);
        } else {
            if (null == blurFrameRect) {
                LogUtils.e(logTag, "fullframRect create " + imageWidth + "--" + imageHeight);
                blurFrameRect = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D_BLUR));
                // The blur framebuffer is created once at 180x320, a 9:16 size, and later size
                // changes do not resize it.
                blurFrameRect.prepareFrameBuffers(180, 320);
            }

            GLES20.glViewport(0, 0, 180, 320);//可以改变显示比例 因为是个四边形
            // The call with true yields the texture that is pushed; the call with false below
            // draws the same source to screen in the chosen viewport.
            textureID = blurFrameRect.drawFrame(processedTextureId, null, true);

            if ((smallStartX | smallStartY | smallStartWidth | smallStartHeight) != 0) {
                GLES20.glViewport(smallStartX, smallStartY, smallStartWidth, smallStartHeight);
            } else {
                GLES20.glViewport(mPositionX, mPositionY, mSurfaceWidth, mSurfaceHeight);
            }
            blurFrameRect.drawFrame(processedTextureId, null, false);
        }


        // A new frame object is built for each push, carrying the output size, the render EGL
        // context and an original matrix.
        if (V6VideoManager.isConnected()) {
            VideoFrame videoFrame = new VideoFrame();
            videoFrame.timeStamp = System.currentTimeMillis();
            videoFrame.stride = imageWidth;
            videoFrame.height = imageHeight;
            videoFrame.format = VideoFrame.FORMAT_TEXTURE_2D;
            videoFrame.textureID = textureID;
            videoFrame.eglContext14 = mEGLContext;
            videoFrame.transform = MatrixUtils.getOriginalMatrix();
            //推流
            V6VideoManager.pushExternalVideoFrame(videoFrame);
        }
    }

    /**
     * Calls super first so the base texture, plugin and input renderer are released, then frees
     * the watermark, codec and blur objects.
     */
    @Override
    protected void onDestroyOnGLThread() {
        super.onDestroyOnGLThread();
        if (markDraw != null) {
            markDraw.release();
        }
        if (codecDraw != null) {
            codecDraw.release();
        }
        if (blurFrameRect != null) {
            blurFrameRect.release(true);
        }
    }

    /**
     * Runs a layout only when isOrientationChange is set and a preview size exists, then clears
     * the flag, so later surface changes are ignored until onConfigurationChanged sets it again.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (isOrientationChange) {
            if (previewSize == null) {
                return;
            }
            //预览界面的宽高
            LogUtils.d(logTag, "onSurfaceChanged : " + width + " : " + height);
            int adjustWidth = width;
            int adjustHeight = height;
            int x = 0;
            int y = 0;
            // Example: a 1080x2340 surface gives a ratio of about 0.4615, below 0.5625, so
            // adjustWidth = 2340*0.5625 = 1316 (truncated from 1316.25) and x = (1080-1316)/2 =
            // -118, centring a 9:16 viewport that overflows both sides.
            float ratio = (float) width / height;
            // 0.5625 = 9:16
            if (ratio == 0.5625f) {
                adjustWidth = width;
                adjustHeight = height;
            } else if (ratio < 0.5625f) {
                adjustWidth = (int) ((float) height * 0.5625f);
                x = (width - adjustWidth) / 2;
            } else {
                adjustHeight = (int) ((float) width / 0.5625f);
                y = (height - adjustHeight) / 2;
            }
            //标准化
            int standardWidth = 432;
            int standardHeight = 768;
            int imageWidth = adjustWidth;
            int imageHeight = adjustHeight;
            // Any viewport wider than 432 fixes the output at 432x768, also 9:16; the 1316x2340
            // case above yields 432x768 images, while a 360x640 viewport keeps its own size.
            if (adjustWidth > standardWidth) {
                imageWidth = standardWidth;
                imageHeight = standardHeight;
            }
            LogUtils.d(logTag, "onSurfaceChanged : surface " + adjustWidth + " : " + adjustHeight);
            LogUtils.d(logTag, "onSurfaceChanged : image " + imageWidth + " : " + imageHeight);
            super.onSurfaceChanged2(gl, imageWidth, imageHeight, x, y, adjustWidth, adjustHeight);
            isOrientationChange = false;
        }
    }

    /**
     * Takes effect on the next drawn frame; the blur and codec objects are kept when switching
     * back and forth.
     */
    public void setBlur(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
    }

    public void setCodePixel(int width, int height) {
    }

    /**
     * Only records the flags; drawEffectFrame applies them on the GL thread.
     */
    public void setMirror(boolean mirrorX, boolean mirrorY) {
        this.mirrorChanged = true;
        this.mirrorX = mirrorX;
        this.mirrorY = mirrorY;
    }

    /**
     * Passing all zeros returns on-screen drawing to the full viewport.
     */
    public void setSmallSize(int x, int y, int w, int h) {
        this.smallStartX = x;
        this.smallStartY = y;
        this.smallStartWidth = w;
        this.smallStartHeight = h;
    }
}
