/*
 * Acts as an external video source for the capture SDK. The engine hands it a client through
 * allocateAndStart, and the app then pushes raw frames through deliverFrame, which builds a format
 * with four bytes per pixel and a monotonic timestamp before passing the bytes on. startCapture
 * and stopCapture only flip mCapturing, which gates texture delivery, and stopAndDeAllocate
 * destroys and drops the client. Every other control override does nothing and returns 0.
 */
package com.garnetro.v6live.manager;

import android.os.Build;
import android.os.SystemClock;
import android.view.View;

import com.zego.zegoavkit2.ZegoVideoCaptureDevice;

import java.util.concurrent.TimeUnit;

public final class ByteBufferCaptureDevice extends ZegoVideoCaptureDevice {

    /**
     * Set by allocateAndStart and cleared by stopAndDeAllocate; both deliver methods dereference
     * it, so they may only run between those two calls.
     */
    private Client mClient;
    boolean mCapturing = false;

    public final void deliverFrame(byte[] data, int width, int height, int pixel_format) {
        // Shift binds looser than multiply, so this is width*height*4; a 640x480 frame gives
        // 307200*4 = 1228800 bytes.
        int length = width * height << 2;
        VideoCaptureFormat format = new VideoCaptureFormat();
        format.width = width;
        format.height = height;
        format.pixel_format = pixel_format;
        format.rotation = 1;
        // Row stride is four bytes per pixel, so a 640-pixel-wide frame gives 2560.
        format.strides[0] = width << 2;
        // Uses the nanosecond clock from API 17 on; older devices convert the millisecond
        // elapsed-realtime clock instead, e.g. 1500 ms becomes 1500000000 ns.
        long time_stamp = Build.VERSION.SDK_INT >= 17 ? SystemClock.elapsedRealtimeNanos() : TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
        this.mClient.onByteBufferFrameCaptured(data, length, format, time_stamp, 1000000000);
    }

    private void deliverTexture(int textureId, int width, int height, double time_stamp) {
        // Unlike deliverFrame, textures are dropped unless startCapture has run and stopCapture
        // has not.
        if (this.mCapturing) {
            this.mClient.onTextureCaptured(textureId, width, height, time_stamp);
        }
    }

    @Override
    protected final int supportBufferType() {
        return 1;
    }

    @Override
    protected final void allocateAndStart(Client client) {
        this.mClient = client;
    }

    @Override
    protected final void stopAndDeAllocate() {
        this.mClient.destroy();
        this.mClient = null;
    }

    @Override
    protected final int setView(View view) {
        return 0;
    }

    @Override
    protected final int setViewRotation(int rotate) {
        return 0;
    }

    @Override
    protected final int setCaptureRotation(int rotate) {
        return 0;
    }

    @Override
    protected final int startCapture() {
        this.mCapturing = true;
        return 0;
    }

    @Override
    protected final int stopCapture() {
        this.mCapturing = false;
        return 0;
    }

    @Override
    protected final int startPreview() {
        return 0;
    }

    @Override
    protected final int stopPreview() {
        return 0;
    }

    @Override
    protected final int takeSnapshot() {
        return 0;
    }

    @Override
    protected final int setFrameRate(int rate) {
        return 0;
    }

    @Override
    protected final int setResolution(int w, int h) {
        return 0;
    }

    @Override
    protected final int setFrontCam(int front) {
        return 0;
    }

    @Override
    protected final int enableTorch(boolean enable) {
        return 0;
    }

    @Override
    protected final int setPowerlineFreq(int freq) {
        return 0;
    }

    @Override
    protected final int setViewMode(int mode) {
        return 0;
    }
}
