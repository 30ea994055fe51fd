package com.garnetro.v6live;

public final class LengthHeaderWriter
{
    /**
     * The whole array length is used as length.
     */
    public static void writeLengthHeader(final byte[] array) {
        writeLengthHeader(array, array.length);
    }
    
    // Stores length minus the 4-byte header as a big-endian int in the first four bytes.
    public static void writeLengthHeader(final byte[] array, final int length) {
        // Arrays of four bytes or fewer are left untouched. For example, length = 20 writes 16 as 00 00
        // 00 10.
        if (array != null) {
            if (array.length > 4) {
                final int payloadLength = length - 4;
                array[0] = (byte)(payloadLength >>> 24);
                array[1] = (byte)(payloadLength >> 16);
                array[2] = (byte)(payloadLength >> 8);
                array[3] = (byte)payloadLength;
            }
        }
    }
}
