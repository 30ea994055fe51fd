/*
 * Audio encoding task: init gives it the ICallBackAudio that hears its output, recording starts
 * with a RecorderConfig, and release ends it.
 */
package cn.v6.garnetro.v6streamer.codec;

import cn.v6.garnetro.v6streamer.ICallBackAudio;
import cn.v6.garnetro.v6streamer.RecorderConfig;

/**
 * 音频编码线程
 */
public interface IAudioCodecTask {

    void init(ICallBackAudio callBack);

    void startRecord(RecorderConfig config);

    void stopRecord();

    void setMute(boolean mute);

    void release();
}
