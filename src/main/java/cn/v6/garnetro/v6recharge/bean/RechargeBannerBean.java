/*
 * Serializable data holder for a list of banner entries. Each entry stores an id, jump type and
 * URL, image, type and title, all as strings. Instances are filled and read only through plain
 * getters and setters, with no checks or defaults.
 */
package cn.v6.garnetro.v6recharge.bean;

import java.io.Serializable;
import java.util.List;

public class RechargeBannerBean implements Serializable {
    private List<Event> list;

    public List<Event> getList() {
        return list;
    }

    public void setList(List<Event> list) {
        this.list = list;
    }

    /**
     * Event is a non-static inner class, so creating one directly in Java needs an enclosing
     * RechargeBannerBean instance.
     */
    public class Event implements Serializable {
        private String id;
        private String jumpType;

        private String jumpUrl;
        private String bannerimg;
        private String type;
        private String title;

        public String getBannerimg() {
            return bannerimg;
        }

        public String getId() {
            return id;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setBannerimg(String bannerimg) {
            this.bannerimg = bannerimg;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
