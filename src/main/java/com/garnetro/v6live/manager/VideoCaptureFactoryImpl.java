/*
 * Capture-device factory that builds a texture capture device on request and forwards pushed
 * frames to the most recent one. destroy only drops the stored reference, so frames pushed after
 * it are ignored until the next create.
 */
package com.garnetro.v6live.manager;

import com.zego.zegoavkit2.ZegoVideoCaptureDevice;
import com.zego.zegoavkit2.ZegoVideoCaptureFactory;

public final class VideoCaptureFactoryImpl extends ZegoVideoCaptureFactory
{
    private ByteBufferCaptureDevice consumer = null;
    private TextureCaptureDevice device = null;

    public VideoCaptureFactoryImpl()
    {
    }

    private static void clearState() {
    }

    private void deliverData(byte[] dataBuffer, int width, int height, int rotate)
    {
        if (this.consumer != null)
        {
            consumer.deliverFrame(dataBuffer, width, height, rotate);
        }
    }

    @Override
    protected final ZegoVideoCaptureDevice create(String deviceId)
    {
        // Each create replaces the previous device reference, and deviceId plays no part in the
        // choice.
        device = new TextureCaptureDevice();
        return device;
    }

    @Override
    protected final void destroy(ZegoVideoCaptureDevice captureDevice)
    {
        // The passed device is not compared with the stored one; any destroy clears it.
        device = null;
    }

    public final void pushFrame(VideoFrame frame)
    {
        if (this.device != null)
        {
            this.device.pushFrame(frame);
        }
    }
}
