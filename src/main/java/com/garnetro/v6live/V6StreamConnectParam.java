/*
 * Plain holder of stream connection settings: uid, encpass, address, stream name, and video size,
 * bitrate and frame rate.
 */
package com.garnetro.v6live;

public class V6StreamConnectParam {
    public int uid;
    /**
     * String fields default to empty rather than null, so an unset field reads as an empty string.
     */
    public String encpass = "";
    public String rtmpAddr = "";
    public String streamName = "";
    public int videoWidth;
    public int videoHeight;
    public int videoBitrate;
    public int videoFps;
    /**
     * Defaults to 48000, and neither constructor changes it.
     */
    public int audioSamplerate = 48000;

    public V6StreamConnectParam() {
    }

    public V6StreamConnectParam(int uid, String encpass, String rtmpAddr, String streamName, int videoWidth, int videoHeight, int videoBitrate, int videoFps) {
        this.streamName = streamName;
        this.uid = uid;
        this.encpass = encpass;
        this.rtmpAddr = rtmpAddr;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoBitrate = videoBitrate;
        this.videoFps = videoFps;
    }
}
