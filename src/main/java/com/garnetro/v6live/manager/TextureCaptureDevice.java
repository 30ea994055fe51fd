/*
 * Feeds app-rendered frames to the capture SDK as textures. startCapture builds a RenderController
 * on the surface texture the client supplies, sized from the last setResolution call, and
 * pushFrame renders each frame into it while capturing is on. mLock makes pushFrame and
 * stopCapture exclusive, so once stopCapture returns, no further frame reaches the stopped
 * renderer. startCapture needs allocateAndStart to have run first, and stopCapture needs
 * startCapture to have run.
 */
package com.garnetro.v6live.manager;

import android.view.View;

import com.garnetro.v6live.render.RenderController;
import com.zego.zegoavkit2.ZegoVideoCaptureDevice;

public final class TextureCaptureDevice extends ZegoVideoCaptureDevice {

    /**
     * Both stay 0 until setResolution runs; startCapture reads them once, so later resolution
     * changes do not resize a running renderer.
     */
    private int width;
    private int height;

    private Client mClient;
    private boolean mCapturing = false;
    private RenderController mRenderer = null;
    private final Object mLock = new Object();

    public final void pushFrame(VideoFrame frame) {
        synchronized (this.mLock) {
            // Frames pushed before startCapture or after stopCapture are dropped, which also keeps
            // a null or stopped renderer from being used.
            if (this.mCapturing) {
                this.mRenderer.render(frame);
            }
        }
    }

    @Override
    protected final int supportBufferType() {
        return 4;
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
        // Each call creates a new renderer, and it is assigned before mCapturing turns true, so
        // pushFrame never sees the flag set without a renderer.
        this.mRenderer = new RenderController(this.mClient.getSurfaceTexture());
        this.mRenderer.setSize(this.width, this.height);
        synchronized (this.mLock) {
            this.mCapturing = true;
        }
        return 0;
    }

    @Override
    protected final int stopCapture() {
        synchronized (this.mLock) {
            this.mCapturing = false;
            // Stopping inside the lock means a pushFrame that is already rendering finishes first,
            // and none can start afterwards.
            this.mRenderer.stop();
        }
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
        this.width = w;
        this.height = h;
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
