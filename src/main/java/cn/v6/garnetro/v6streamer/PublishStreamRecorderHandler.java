/*
 * Publishes a stream from a PublishCameraDisplay: the constructor builds the display with this
 * handler as its camera listener, and start, stop, setMirror, catchPhoto and setMute pass straight
 * through to it. Camera events reach the stored StreamVideoCallBack through the base class. Call
 * release to drop the callback and destroy the display.
 */
package cn.v6.garnetro.v6streamer;

import androidx.annotation.Nullable;

import cn.v6.garnetro.v6streamer.codec.AudioCodecable;
import cn.v6.garnetro.v6streamer.live.StreamCallback;
import cn.v6.garnetro.v6streamer.opengl.CallbackCatchPhoto;

import com.taldevo.display.BaseCameraDisplay;
import com.taldevo.display.PublishCameraDisplay;

public class PublishStreamRecorderHandler extends BaseStreamRecorderHandler {

    @Nullable
    @Override
    StreamVideoCallBack getCallBack() {
        return callBack;
    }

    private PublishCameraDisplay cameraDisplay;
    private BaseStreamRecorderHandler.StreamVideoCallBack callBack;

    public PublishStreamRecorderHandler(StreamVideoCallBack callBack, StreamCallback streamCallback, StreamVideoParm mParm) {
        // If the parameters or any of their view, activity or map are null, the handler is left
        // with no display and no callback, so the guarded methods below do nothing.
        if (mParm == null) {
            return;
        }
        if (mParm.glSurfaceView == null || mParm.activity == null || mParm.hashMap == null) {
            return;
        }
        this.callBack = callBack;
        cameraDisplay = new PublishCameraDisplay(mParm, streamCallback, this);
    }


    public void start(RecorderConfig recorderConfig, String mPublishurl, String mPlayUrl) {
        if (null != cameraDisplay) {
            cameraDisplay.startPublish(recorderConfig, mPublishurl, mPlayUrl);
        }
    }

    public void stop() {
        if (null != cameraDisplay) {
            cameraDisplay.stopPublish();
        }
    }

    public void setMirror(boolean mirror, boolean mirror2) {
        if (null != cameraDisplay) {
            cameraDisplay.setMirror(mirror, mirror2);
        }
    }


    public void release() {
        // Cleared before the display is destroyed, so base-class forwarding stops from this point.
        callBack = null;
        if (null != cameraDisplay) {
            cameraDisplay.destroy();
        }
    }

    public void catchPhoto(CallbackCatchPhoto callbackCatchPhoto) {
        cameraDisplay.catchPhoto(callbackCatchPhoto);
    }

    public void setMute(boolean mute) {
        cameraDisplay.setMute(mute);
    }

    public AudioCodecable getAudioCodecable() {
        return null;
    }

    @Override
    BaseCameraDisplay getCameraDisplay() {
        return cameraDisplay;
    }


}
