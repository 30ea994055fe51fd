/*
 * When a capture session finishes configuring, stores it on the CameraCapture with _access$302 and
 * then calls _access$400. A failed configuration does nothing.
 */
package com.garnetro.v6live;

import android.hardware.camera2.CameraCaptureSession;

final class CaptureSessionCallback
extends CameraCaptureSession.StateCallback {
    final CameraCapture capture;

    CaptureSessionCallback(CameraCapture capture) {
        this.capture = capture;
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
    }

    @Override
    public final void onConfigured(CameraCaptureSession session) {
        CameraCapture._access$302(this.capture, session);
        CameraCapture._access$400(this.capture);
    }
}
