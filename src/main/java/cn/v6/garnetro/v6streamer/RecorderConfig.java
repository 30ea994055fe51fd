/*
 * Holds encoder settings for a recording: bit rate, an EGL context, an output path and an output
 * format. The format starts at -1 until setOutputformat is given OUTPUT_FLV, OUTPUT_MPEG_4 or
 * another value.
 */
package cn.v6.garnetro.v6streamer;

import android.opengl.EGLContext;

public class RecorderConfig {
    public static final int OUTPUT_FLV = 0;
    public static final int OUTPUT_MPEG_4 = 1;
    public int bitRate = 0;
    public EGLContext context;
    private String path;
    private int outputformat = -1;

    public RecorderConfig() {
    }

    public RecorderConfig(String fileName) {
        this.path = fileName;
    }


    /**
     * Compares only the bit rate and the context by reference; path and output format are ignored.
     */
    public static boolean isEqual(RecorderConfig src, RecorderConfig dest) {
        return src.bitRate == dest.bitRate
                && src.context == dest.context;
    }

    public int getOutputformat() {
        return outputformat;
    }

    public String getPath() {
        return path;
    }

    public void setOutputformat(int outputformat) {
        this.outputformat = outputformat;
    }

    @Override
    public String toString() {
        return "RecorderConfig{" +
                "bitRate=" + bitRate +
                ", context=" + context +
                ", path='" + path + '\'' +
                ", outputformat=" + outputformat +
                '}';
    }
}
