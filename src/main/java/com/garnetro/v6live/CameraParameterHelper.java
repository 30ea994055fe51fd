/*
 * Picks a camera preview size that matches a requested resolution in either orientation, falling
 * back to the camera's preferred video preview size.
 */
package com.garnetro.v6live;

import android.hardware.Camera;

/**
 * 摄像头参数设置
 */
final class CameraParameterHelper {

    /**
     * 设为与 width x height（任一朝向）相同的预览尺寸；没有时用首选预览尺寸
     */
    static void applyPreviewSize(Camera.Parameters parameters, int width, int height) {
        // The preferred size is read up front but used only when no supported size matches. It can
        // be null, and then the preview size is left unchanged.
        Camera.Size preferred = parameters.getPreferredPreviewSizeForVideo();
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            // Example: a request for 720x1280 matches a supported 1280x720 through the swapped
            // check, and 1280x720 is set.
            if ((size.width == width && size.height == height) || (size.width == height && size.height == width)) {
                parameters.setPreviewSize(size.width, size.height);
                return;
            }
        }
        if (preferred != null) {
            parameters.setPreviewSize(preferred.width, preferred.height);
        }
    }
}
