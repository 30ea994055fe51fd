/*
 * Shows the camera preview only: drawEffectFrame is empty, so no frame is encoded or pushed. The
 * constructor registers the object with the given lifecycle owner. The annotated onPause and
 * onResume then forward that owner's ON_PAUSE and ON_RESUME events to the base display.
 * onSurfaceChanged fits a 9:16 viewport to the surface once per orientation change.
 */
package com.taldevo.display;

import android.app.Activity;
import android.opengl.EGLContext;
import android.opengl.GLSurfaceView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.taldevo.listener.OnCameraListener;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class PreviewCameraDisplay extends BaseCameraDisplay implements LifecycleObserver {
    private final String logTag = PreviewCameraDisplay.class.getSimpleName();

    public PreviewCameraDisplay(LifecycleOwner lifecycleOwner, Activity activity, GLSurfaceView glSurfaceView,
                                OnCameraListener cameraListener) {
        super(activity, glSurfaceView, cameraListener);
        // From here on, the owner's lifecycle delivers events to this object; lifecycleOwner must
        // not be null.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        LogUtils.e("test -- PreviewCameraDisplay -- ", " destroy() -");
    }

    /**
     * Called by the lifecycle on ON_PAUSE. The base class does the pausing, and this method only
     * adds a log line.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        super.onPause();
        LogUtils.e("test -- PreviewCameraDisplay -- ", " onPause() -");

    }

    /**
     * Called by the lifecycle on ON_RESUME, after which the base class resumes the preview.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        super.onResume();
        LogUtils.e("test -- PreviewCameraDisplay -- ", " onResume() -");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int visibleWidth, int visibleHeight) {
        // Returns early unless an orientation change is pending and the preview size is known. The
        // flag is cleared at the end, so repeat calls do nothing.
        if (!this.isOrientationChange || this.previewSize == null) {
            return;
        }
        int x = 0;
        int y = 0;
        int width = 0;
        int height = 0;
        LogUtils.d(logTag, "onSurfaceChanged : ");
        // For example, a 1920x1200 landscape surface gives a ratio of 0.625, above 0.5625, so
        // width is 2133, height is 1200 and x is -106, cropping left and right.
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
        // Passes the fixed 432 and 768 with the computed viewport.
        super.onSurfaceChanged2(gl, 432, 768, x, y, width, height);
        this.isOrientationChange = false;
    }

    /**
     * Left empty, so the camera texture gets no further processing here.
     */
    @Override
    void drawEffectFrame(int cameraTexture, int w, int h, EGLContext eglContext, FloatBuffer tmpBuffer) {

    }

}
