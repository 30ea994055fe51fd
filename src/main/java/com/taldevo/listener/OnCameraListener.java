/*
 * Callbacks for camera errors, size changes, preview restarts and beauty-init failures.
 */
package com.taldevo.listener;

/**
 * 摄像头状态回调
 */
public interface OnCameraListener {

    void onCameraError();

    void onCameraSizeChange();

    void onRestartPreview();

    void onInitBeautyError(int code);
}
