/*
 * Declares the contract for a camera stream publisher. It covers starting and stopping publishing
 * to a URL, pausing and resuming, switching and mirroring the camera, muting, and access to the
 * audio codec. It also covers photo capture, a server-side stop, and registration of camera and
 * publish callbacks.
 */
package cn.v6.garnetro.interfaces;

import cn.v6.garnetro.v6streamer.codec.AudioCodecable;
import cn.v6.garnetro.v6streamer.opengl.CallbackCatchPhoto;

import com.taldevo.listener.OnCameraListener;

/**
 * 推流接口
 */
public interface IPublish {
    void setOnOnCameraCallBack(OnCameraListener onCallCallBack);

    void startPublish(String url);

    void stopPublish();

    void changeCamera();

    void pasuePublish();

    void resumePublish();

    void setMute(boolean isMute);

    AudioCodecable getAudioCodec();

    void addPublishCallBack(PublishCallBack publishCallBack);

    boolean isPublish();

    boolean isFrontCamera();

    void setMirror(boolean isMirror, boolean isFrontCamera);

    void catchPhoto(CallbackCatchPhoto callbackCatchPhoto);

    void stopPublishByServer();
}
