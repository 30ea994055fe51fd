/*
 * Wraps the caller's ICallBackAudio in one of its own. Errors, format and volume pass through
 * unchanged. Encoded audio frames are dropped while the pause flag is set.
 */
package cn.v6.garnetro.v6streamer.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;

import cn.v6.garnetro.v6streamer.ICallBackAudio;

import java.nio.ByteBuffer;

/**
 * 小视频录制的音频编码：暂停期间采集和编码照常，编出的音频帧不交给回调
 */
public class VideoAudioCodecTask extends HardAudioCodecTask {

    /**
     * Volatile so that a change made by pauseRecord or resumeRecord on one thread is seen by
     * whichever thread calls onEncodeAudio.
     */
    private volatile boolean paused = false;

    @Override
    public void init(final ICallBackAudio callBack) {
        super.init(new ICallBackAudio() {
            @Override
            public void onRecordError() {
                callBack.onRecordError();
            }

            @Override
            public void onAudioEncodeInit(MediaFormat format) {
                callBack.onAudioEncodeInit(format);
            }

            @Override
            public void onAudioCodecError() {
                callBack.onAudioCodecError();
            }

            @Override
            public void onEncodeAudio(ByteBuffer bb, MediaCodec.BufferInfo bi) {
                // Frames dropped here are discarded, not kept for later, so the output has a gap
                // for the paused span.
                if (!paused) {
                    callBack.onEncodeAudio(bb, bi);
                }
            }

            @Override
            public void onVolume(double db) {
                callBack.onVolume(db);
            }
        });
    }

    public void pauseRecord() {
        paused = true;
    }

    public void resumeRecord() {
        paused = false;
    }
}
