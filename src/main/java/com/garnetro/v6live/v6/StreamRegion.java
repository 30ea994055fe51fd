/*
 * Placement of one user's stream in a layout; toString prints the uid and the four coordinates to
 * one decimal place, leaving out the streamId.
 */
package com.garnetro.v6live.v6;

import java.util.Locale;

public final class StreamRegion {
    public String uid;
    public double posX;
    public double posY;
    public double width;
    public double height;
    public String streamId;


    public final String toString() {
        return String.format(Locale.US, "uid: %s, x: %.1f, y: %.1f, width: %.1f, height: %.1f", this.uid, this.posX, this.posY, this.width, this.height);
    }
}
