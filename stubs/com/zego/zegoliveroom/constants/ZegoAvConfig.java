// Stand-in for the ZEGO LiveRoom SDK (not served by any registry): only what the app calls; no media is sent or received.
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {
    // Levels 0..5 map to these encode sizes.
    private static final int[][] SIZES = {{320, 240}, {352, 288}, {640, 360}, {960, 540}, {1280, 720}, {1920, 1080}};

    private int encodeWidth;
    private int encodeHeight;
    private int bitrate;
    private int fps;

    public ZegoAvConfig(int level) {
        int[] size = SIZES[Math.max(0, Math.min(level, SIZES.length - 1))];
        encodeWidth = size[0];
        encodeHeight = size[1];
    }

    public void setVideoBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setVideoFPS(int fps) {
        this.fps = fps;
    }

    public int getVideoEncodeResolutionWidth() {
        return encodeWidth;
    }

    public int getVideoEncodeResolutionHeight() {
        return encodeHeight;
    }
}
