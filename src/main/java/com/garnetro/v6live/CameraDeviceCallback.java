/*
 * Tracks the camera device for a CameraCapture. On open it stores the device with _access$002,
 * calls _access$100, and then releases the object returned by _access$200. On disconnect or error
 * it releases that same object, closes the device and stores null.
 */
package com.garnetro.v6live;

import android.hardware.camera2.CameraDevice;

final class CameraDeviceCallback
extends CameraDevice.StateCallback {
    final CameraCapture capture;

    CameraDeviceCallback(CameraCapture capture) {
        this.capture = capture;
    }

    @Override
    public final void onOpened(CameraDevice device) {
        CameraCapture._access$002(this.capture, device);
        CameraCapture._access$100(this.capture);
        CameraCapture._access$200(this.capture).release();
    }

    @Override
    public final void onDisconnected(CameraDevice device) {
        CameraCapture._access$200(this.capture).release();
        device.close();
        CameraCapture._access$002(this.capture, null);
    }

    @Override
    public final void onError(CameraDevice device, int error) {
        CameraCapture._access$200(this.capture).release();
        device.close();
        CameraCapture._access$002(this.capture, null);
    }
}
