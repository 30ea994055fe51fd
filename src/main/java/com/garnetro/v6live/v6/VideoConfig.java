/*
 * Video encoder settings; isValid needs fps from 1 to 120 and positive width, height and bitrate,
 * and toString prints all four values.
 */
package com.garnetro.v6live.v6;

import java.util.Locale;

public final class VideoConfig {
    int fps;
    int width;
    int height;
    int bitrateKbs;

    private boolean isValid() {
        return fps > 0 && fps <= 120 && width > 0 && height > 0 && bitrateKbs > 0;
    }

    public final String toString() {
        return String.format(Locale.US, "width: %d, height: %d, fps: %d, bitrateKbs: %d", width, height, fps, bitrateKbs);
    }
}
