// Stand-in for the ZEGO LiveRoom SDK (not served by any registry): only what the app calls; no media is sent or received.
package com.zego.zegoavkit2;

import android.graphics.SurfaceTexture;
import android.view.View;

public abstract class ZegoVideoCaptureDevice {

    public static class VideoCaptureFormat {
        public int width;
        public int height;
        public int[] strides = new int[4];
        public int rotation;
        public int pixel_format;
    }

    /** The engine side a capture device hands its frames to. */
    public interface Client {
        void destroy();

        SurfaceTexture getSurfaceTexture();

        void onByteBufferFrameCaptured(byte[] data, int size, VideoCaptureFormat format, long referenceTime, int referenceTimeScale);

        void onTextureCaptured(int textureId, int width, int height, double referenceTimeMs);
    }

    protected abstract void allocateAndStart(Client client);

    protected abstract void stopAndDeAllocate();

    protected abstract int supportBufferType();

    protected abstract int startCapture();

    protected abstract int stopCapture();

    protected abstract int setFrameRate(int framerate);

    protected abstract int setResolution(int width, int height);

    protected abstract int setFrontCam(int bFront);

    protected abstract int setView(View view);

    protected abstract int setViewMode(int mode);

    protected abstract int setViewRotation(int rotation);

    protected abstract int setCaptureRotation(int rotation);

    protected abstract int startPreview();

    protected abstract int stopPreview();

    protected abstract int enableTorch(boolean enable);

    protected abstract int takeSnapshot();

    protected abstract int setPowerlineFreq(int freq);
}
