package com.garnetro.v6live;

final class EncodedPacket
{
    byte[] data;
    int type;
    boolean keyFrame;

    private EncodedPacket(final byte[] array, final int offset, final int length, final int type, final boolean keyFrame) {
        super();
        // Copies length bytes starting at offset, so the source array can be reused afterwards.
        System.arraycopy(array, offset, this.data = new byte[length], 0, length);
        this.type = type;
        this.keyFrame = keyFrame;
    }
}
