/*
 * Parts of an RTMP address; toString joins host, port, app and stream, and the port defaults to
 * 1935.
 */
package com.garnetro.v6live.v6;

import java.util.Locale;

public final class RtmpUrl {
    String host;
    int port = 1935;
    String app = "";
    String stream = "";
    String query = "";

    /**
     * The query field is not part of the formatted string.
     */
    public final String toString() {
        return String.format(Locale.US, "rtmp://%s:%d/%s/%s", this.host, this.port, this.app, this.stream);
    }
}
