/*
 * Stream layout that wraps one MultiPlBean, whose only value is an int bitrate.
 */
package cn.v6.multivideo.bean;

public class MultiLayoutBean {
    private MultiPlBean live;

    public MultiPlBean getLive() {
        return live;
    }

    public void setLive(MultiPlBean live) {
        this.live = live;
    }

    public static class MultiPlBean {
        /**
         * An int, so an unset bitrate reads 0 rather than null.
         */
        private int bitrate;

        public int getBitrate() {
            return bitrate;
        }

        public void setBitrate(int bitrate) {
            this.bitrate = bitrate;
        }
    }
}
