/*
 * Renders the camera preview through the base display and hands each camera texture to a
 * VideoCodec that this object creates, starts and owns. The constructor starts the codec, and
 * startPublish gives it the display's EGL context so it can encode from the same textures; destroy
 * exits the codec and clears the reference. onDrawFrame holds VideoCodec.syncObject around each
 * draw. While the flag set by syncObjectNotify is true, it parks the GL thread until other code
 * notifies that object.
 */
package com.taldevo.display;

import android.app.Activity;
import android.opengl.EGLContext;
import android.opengl.GLSurfaceView;

import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.RecorderConfig;
import cn.v6.garnetro.v6streamer.codec.VideoCodec;

import com.taldevo.listener.OnCameraListener;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class CameraDisplay extends BaseCameraDisplay {
    private VideoCodec codec = null;
    private boolean isNeedToWaitV6Connected = true;

    public CameraDisplay(Activity activity, GLSurfaceView glSurfaceView, OnCameraListener cameraListener) {
        super(activity, glSurfaceView, cameraListener);

        // The field starts null, so this check always passes here, and the codec is built from the
        // base class's context.
        if (null == codec) {
            codec = new VideoCodec(mContext);
        }
        codec.start();
    }

    @Override
    public void destroy() {
        // After this, getVideoCodec returns null, and setCodecCallBack or startPublish would
        // dereference null, so those must run before destroy.
        super.destroy();
        if (codec != null) {
            codec.exit();
            codec = null;
        }
    }

    public VideoCodec getVideoCodec() {
        return codec;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The draw runs while holding VideoCodec.syncObject. wait() releases the monitor, so the
        // codec side can lock it and call notify to let the next frame proceed.
        synchronized (VideoCodec.syncObject) {
            super.onDrawFrame(gl);
            try {
                // The flag is true from construction, so frames block until syncObjectNotify
                // passes false.
                if (isNeedToWaitV6Connected) {
                    VideoCodec.syncObject.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int visibleWidth, int visibleHeight) {
        // Runs only once per orientation change, and only after the preview size is known. The
        // flag is cleared at the end, so later calls return early.
        if (!this.isOrientationChange || this.previewSize == null) {
            return;
        }
        int x = 0;
        int y = 0;
        int width = 0;
        int height = 0;
        LogUtils.d("CameraDisplay", "onSurfaceChanged : ");
        // The viewport is fitted to 9:16 (0.5625) by covering the surface and centering the
        // overflow. For example, a 2340x1080 landscape surface gives a ratio of 0.46, so width is
        // 2340, height is 1316 and y is -118, cropping top and bottom.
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
        // The codec's own output size is passed with the viewport, so rendering matches the
        // encoder dimensions.
        super.onSurfaceChanged2(gl, codec.getCodecWidth(), codec.getCodecHeight(), x, y, width, height);
        this.isOrientationChange = false;
    }


    public void setCodecCallBack(VideoCodec.CallBackVideoCodec callBack) {
        codec.setCodecInfo(callBack);
    }

    public void setMirror(boolean mirror, boolean mCameraMirror) {
        if (codec != null) {
            codec.setMirror(mirror, mCameraMirror);
        }
    }


    public void startPublish(RecorderConfig mVideoConfigure) {
        // Shares the display's EGL context with the codec through the caller's config object,
        // which is modified in place.
        mVideoConfigure.context = mEGLContext;
        codec.startPublish(mVideoConfigure, isFrontCamera());
    }

    public void stopPublish() {
        if (codec != null) {
            codec.stopPublish();
        }
    }

    @Override
    public void syncObjectNotify(boolean isV6SDKConnected) {
        // Stores the value as given: true keeps onDrawFrame waiting after each frame, and false
        // lets it return straight away.
        this.isNeedToWaitV6Connected = isV6SDKConnected;
    }

    @Override
    void drawEffectFrame(int cameraTexture, int w, int h, EGLContext eglContext, FloatBuffer tmpBuffer) {
        // Skips the hand-off once destroy has cleared the codec.
        if (codec != null) {
            codec.onDrawFrame(cameraTexture, tmpBuffer);
        }
    }

}
