// Stand-in for the ZEGO LiveRoom SDK (not served by any registry): only what the app calls; no media is sent or received.
package com.zego.zegoavkit2.mixstream;

public class ZegoMixStreamConfig {
    public ZegoMixStreamInfo[] inputStreamList;
    public ZegoMixStreamOutput[] outputList;
    public int outputFps;
    public int outputBitrate;
    public int outputAudioBitrate;
    public int outputWidth;
    public int outputHeight;
    public int outputAudioConfig;
    public int channels;
    public boolean withSoundLevel;
    public ZegoMixStreamWatermark watermark;
}
