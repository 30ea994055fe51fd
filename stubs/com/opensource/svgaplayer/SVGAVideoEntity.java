// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer): a parsed animation. The stand-in does not
// decode the SVGA format; it keeps the file's bytes and plays a fixed length.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] data;
    private final int fps = 20;
    private final int frames = 40;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }
}
