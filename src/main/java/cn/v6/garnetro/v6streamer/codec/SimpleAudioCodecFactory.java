/*
 * Hands out a new HardAudioCodecTask on each call, typed as IAudioCodecTask.
 */
package cn.v6.garnetro.v6streamer.codec;

/**
 * 纯音频录制用的音频编码
 */
public class SimpleAudioCodecFactory {

    public static IAudioCodecTask createSimpleAudioCodec() {
        return new HardAudioCodecTask();
    }
}
