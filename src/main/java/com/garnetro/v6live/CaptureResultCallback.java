/*
 * Capture callback tied to a CameraCapture whose progress and completion hooks both do nothing.
 * The results and partial results the camera reports are therefore dropped, and the stored capture
 * field is not read here.
 */
package com.garnetro.v6live;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

final class CaptureResultCallback
extends CameraCaptureSession.CaptureCallback {
    final CameraCapture capture;

    CaptureResultCallback(CameraCapture capture) {
        this.capture = capture;
    }

    @Override
    public final void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
    }
}
