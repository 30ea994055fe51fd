package com.garnetro.v6live;

final class EncodedPacket
{
    byte[] data;
    int type;
    boolean keyFrame;

    private EncodedPacket(final byte[] array, final int n, final int n2, final int type, final boolean keyFrame) {
        super();
        // Copies n2 bytes starting at offset n, so the source array can be reused afterwards.
        System.arraycopy(array, n, this.data = new byte[n2], 0, n2);
        this.type = type;
        this.keyFrame = keyFrame;
    }
}
