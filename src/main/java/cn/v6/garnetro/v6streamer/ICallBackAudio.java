/*
 * Callbacks from audio capture and encoding: failures, the encoder's format, each encoded buffer
 * with its MediaCodec info, and volume in dB.
 */
package cn.v6.garnetro.v6streamer;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * 音频采集编码回调
 */
public interface ICallBackAudio {

    void onRecordError();

    void onAudioEncodeInit(MediaFormat format);

    void onAudioCodecError();

    void onEncodeAudio(ByteBuffer bb, MediaCodec.BufferInfo bi);

    void onVolume(double db);
}
