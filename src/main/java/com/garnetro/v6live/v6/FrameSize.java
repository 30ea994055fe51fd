/*
 * Mutable width and height pair; both start at -1 until a caller fills them.
 */
package com.garnetro.v6live.v6;

public final class FrameSize {
    public int width = -1;
    public int height = -1;

    public FrameSize() {
    }
}
