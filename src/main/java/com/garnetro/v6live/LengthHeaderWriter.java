package com.garnetro.v6live;

public final class LengthHeaderWriter
{
    /**
     * The whole array length is used as n.
     */
    public static void writeLengthHeader(final byte[] array) {
        writeLengthHeader(array, array.length);
    }
    
    // Stores n minus the 4-byte header as a big-endian int in the first four bytes.
    public static void writeLengthHeader(final byte[] array, final int n) {
        // Arrays of four bytes or fewer are left untouched. For example, n = 20 writes 16 as 00 00
        // 00 10.
        if (array != null) {
            if (array.length > 4) {
                final int n2 = n - 4;
                array[0] = (byte)(n2 >>> 24);
                array[1] = (byte)(n2 >> 16);
                array[2] = (byte)(n2 >> 8);
                array[3] = (byte)n2;
            }
        }
    }
}
