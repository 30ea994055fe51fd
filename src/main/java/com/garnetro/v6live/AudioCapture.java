package com.garnetro.v6live;

import android.media.AudioRecord;

/**
 * 麦克风采集的状态，MicCaptureThread 从 audioRecord 读入 buffer 交给 NativeManager
 */
final class AudioCapture {
    AudioRecord audioRecord;
    byte[] buffer;
    int bufferSize;
    volatile boolean isRecording;
}
