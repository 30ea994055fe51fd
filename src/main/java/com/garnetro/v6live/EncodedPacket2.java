/*
 * Holds one encoded frame: its own copy of the bytes, the count of valid bytes and whether it is a
 * key frame.
 */
package com.garnetro.v6live;

/**
 * 封包容器
 */
public final class EncodedPacket2 {

    /**
     * 压缩数据
     */
    public byte[] data;

    /**
     * 压缩数据实际大小
     */
    public int size;

    /**
     * 是否关键帧
     */
    public boolean keyFrame;

    /**
     * 通过原始数据和关键帧标记构建一个压缩封包
     */
    public EncodedPacket2(byte[] data, int size, boolean keyFrame) {

        this.data = data.clone();
        this.size = size;
        this.keyFrame = keyFrame;
    }
}
