/*
 * Describes a stream layout: a publish video setting, a live video setting and a user list.
 * PublishBean and LiveBean have the same four string fields (width, height, framerate and
 * bitrate). LayoutBean's toString pulls in both nested toStrings and the list's, so one call
 * prints the whole tree.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6streamer.bean.V6LayoutUserListBean;

import java.io.Serializable;
import java.util.List;

public class LayoutBean implements Serializable {
    /**
     * A fixed UID, so Java deserialization of saved LayoutBean data does not break when the
     * computed default would change.
     */
    private static final long serialVersionUID = -2953702065136455442L;
    private PublishBean publish;
    private LiveBean live;
    /**
     * The element type comes from another package; this class only stores and returns the list.
     */
    private List<V6LayoutUserListBean> userlist;

    public LiveBean getLive() {
        return live;
    }

    public PublishBean getPublish() {
        return publish;
    }

    public List<V6LayoutUserListBean> getUserlist() {
        return userlist;
    }

    public void setLive(LiveBean live) {
        this.live = live;
    }

    public void setPublish(PublishBean publish) {
        this.publish = publish;
    }

    public void setUserlist(List<V6LayoutUserListBean> userlist) {
        this.userlist = userlist;
    }

    @Override
    public String toString() {
        // A null publish, live or userlist prints as null rather than throwing, because string
        // concatenation turns null into "null".
        return "LayoutBean{" +
                "publish=" + publish +
                ", live=" + live +
                ", userlist=" + userlist +
                '}';
    }

    /**
     * Settings for the live side. The numbers are kept as strings, so callers must parse them and
     * handle null or non-numeric text.
     */
    public static class LiveBean implements Serializable {
        private String width;
        private String height;
        private String framerate;
        private String bitrate;

        public String getBitrate() {
            return bitrate;
        }

        public String getFramerate() {
            return framerate;
        }

        public String getHeight() {
            return height;
        }

        public String getWidth() {
            return width;
        }

        public void setBitrate(String bitrate) {
            this.bitrate = bitrate;
        }

        public void setFramerate(String framerate) {
            this.framerate = framerate;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        @Override
        public String toString() {
            return "LiveBean{" +
                    "width='" + width + '\'' +
                    ", height='" + height + '\'' +
                    ", framerate='" + framerate + '\'' +
                    ", bitrate='" + bitrate + '\'' +
                    '}';
        }
    }

    /**
     * Has the same four fields as LiveBean but is a separate type, so a value of one cannot be
     * passed where the other is expected even though the data matches.
     */
    public static class PublishBean implements Serializable {
        private String width;
        private String height;
        private String framerate;
        private String bitrate;

        public String getBitrate() {
            return bitrate;
        }

        public String getFramerate() {
            return framerate;
        }

        public String getHeight() {
            return height;
        }

        public String getWidth() {
            return width;
        }

        public void setBitrate(String bitrate) {
            this.bitrate = bitrate;
        }

        public void setFramerate(String framerate) {
            this.framerate = framerate;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        @Override
        public String toString() {
            return "PublishBean{" +
                    "width='" + width + '\'' +
                    ", height='" + height + '\'' +
                    ", framerate='" + framerate + '\'' +
                    ", bitrate='" + bitrate + '\'' +
                    '}';
        }
    }
}
