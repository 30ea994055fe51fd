/*
 * Data holder for a layout description: a list of per-user entries plus publish and live stream
 * parameters, all as public fields, with toString output suited to logging.
 */
package cn.v6.garnetro.v6streamer.bean;

import java.util.List;

public class V6LayoutBean {
    public List<V6LayoutUserListBean> userlist;
    public V6PlBean publish;
    public V6PlBean live;

    @Override
    public String toString() {
        return "V6LayoutBean{" +
                "userlist=" + userlist +
                ", publish=" + publish +
                ", live=" + live +
                '}';
    }

    /**
     * Width, height, frame rate and bitrate as plain ints; any field never assigned stays 0.
     */
    public static class V6PlBean{
        public int width;
        public int height;
        public int framerate;
        public int bitrate;

        @Override
        public String toString() {
            return "V6PlBean{" +
                    "width=" + width +
                    ", height=" + height +
                    ", framerate=" + framerate +
                    ", bitrate=" + bitrate +
                    '}';
        }
    }
}
