package cn.v6.garnetro.v6streamer.flv;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 把编码后的 AAC/H.264 帧写成 flv：先 start，再 addTrack，再 writeSampleData
 */
public interface SrsFlvInterface {

    void start() throws IOException;

    /** @return 之后 writeSampleData 用的轨道号 */
    int addTrack(MediaFormat format);

    void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) throws IOException;

    void setFrameControl(IFrameControl frameControl);

    void release();
}
