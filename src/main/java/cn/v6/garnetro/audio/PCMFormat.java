/*
 * Pairs each supported PCM sample encoding with its byte count, kept as bytesPerFrame: 1 for
 * 8-bit, 2 for 16-bit. The setters change the single enum constant, so every user of it sees the
 * new values.
 */
package cn.v6.garnetro.audio;

import android.media.AudioFormat;

public enum  PCMFormat{

    PCM_8BIT(1,AudioFormat.ENCODING_PCM_8BIT),
    PCM_16BIT(2,AudioFormat.ENCODING_PCM_16BIT);

    private int bytesPerFrame;
    private int audioFormat;
    
    PCMFormat(int bytesPerFrame, int audioFormat){
        this.bytesPerFrame = bytesPerFrame;
        this.audioFormat = audioFormat;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public int getBytesPerFrame() {
        return bytesPerFrame;
    }

    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setBytesPerFrame(int bytesPerFrame) {
        this.bytesPerFrame = bytesPerFrame;
    }
}
