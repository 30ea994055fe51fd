/*
 * Holds at most one android.hardware.Camera: openCamera releases any current one, opens the given
 * id, picks preview size and focus mode and sets the display rotation, then startPreview sends
 * frames to a SurfaceTexture. cameraInfo and previewSize are filled at open and read later by
 * isFrontCamera, getOrientation and getPreviewSize. releaseCamera frees the device.
 */
package com.taldevo.camera;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;

import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.List;

/**
 * 摄像头的打开、预览、闪光灯与方向
 */
public class CameraProxy {

    private static final String TAG = "CameraProxy";
    private static final int PREVIEW_WIDTH = 1280;
    private static final int PREVIEW_HEIGHT = 720;

    private final Activity activity;
    private Camera camera;
    private int cameraId = -1;
    private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    private Camera.Size previewSize;
    private boolean flashModeOn;

    public CameraProxy(Activity activity) {
        this.activity = activity;
    }

    /**
     * @return 是否已打开
     */
    public boolean openCamera(int id) {
        // Releasing first means calling openCamera again, e.g. to switch cameras, never holds two
        // devices.
        releaseCamera();
        camera = Camera.open(id);
        if (camera == null) {
            return false;
        }
        cameraId = id;
        Camera.getCameraInfo(id, cameraInfo);
        Camera.Parameters parameters = camera.getParameters();
        previewSize = choosePreviewSize(parameters.getSupportedPreviewSizes());
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        camera.setParameters(parameters);
        // Read back after setParameters so getPreviewSize reports the size the camera actually
        // uses.
        previewSize = camera.getParameters().getPreviewSize();
        camera.setDisplayOrientation(getOrientation());
        // The flag starts over as off for the newly opened camera.
        flashModeOn = false;
        LogUtils.d(TAG, "openCamera " + id);
        return true;
    }

    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            // An exact 1280x720 match is preferred; otherwise the first listed size is used, or
            // none when the list is empty.
            if (size.width == PREVIEW_WIDTH && size.height == PREVIEW_HEIGHT) {
                return size;
            }
        }
        return sizes.isEmpty() ? null : sizes.get(0);
    }

    public void startPreview(SurfaceTexture surfaceTexture, Camera.PreviewCallback previewCallback) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (previewCallback != null) {
            camera.setPreviewCallback(previewCallback);
        }
        camera.startPreview();
    }

    public void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame is delivered for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public int getCameraId() {
        return cameraId;
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public boolean isFrontCamera() {
        return cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * 摄像头画面相对屏幕需要旋转的角度
     */
    public int getOrientation() {
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (isFrontCamera()) {
            // Front cameras are mirrored, so the sum is subtracted from 360: sensor 270 at
            // rotation 0 gives (360 - 270) % 360 = 90. Back cameras subtract the display rotation:
            // sensor 90 at rotation 90 gives 0.
            return (360 - (cameraInfo.orientation + degrees) % 360) % 360;
        }
        return (cameraInfo.orientation - degrees + 360) % 360;
    }

    public boolean isFlashModeOn() {
        return flashModeOn;
    }

    /**
     * 后置摄像头切换闪光灯常亮与关闭
     */
    public void changeFlashMode() {
        // Only the back camera's torch is toggled; with no camera or a front camera the call does
        // nothing.
        if (camera == null || isFrontCamera()) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        flashModeOn = !flashModeOn;
        parameters.setFlashMode(flashModeOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }
}
