/*
 * Holds a banner list response: a string flag plus a ContentBean whose list holds Event entries.
 * Each Event has an image, id, jump type and URL, title and type. Every value passes through
 * getters and setters unchanged.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;

/**
 * 5v5获取图片接口
 */
public class MultiBannerListBean {
    private String flag;
    /**
     * Null until set, so reaching the events takes two null checks, first content and then its
     * list.
     */
    private ContentBean content;

    public String getFlag() {
        return flag;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * Null until setList is called, so callers must handle null separately from an empty list.
         */
        private List<Event> list;

        public List<Event> getList() {
            return list;
        }

        public void setList(List<Event> list) {
            this.list = list;
        }

        /**
         * Event is an inner class rather than a static one, so code outside ContentBean needs an
         * enclosing ContentBean instance to create it with new. Each Event also keeps a hidden
         * reference to that outer object.
         */
        public class Event {
            private String bannerimg;
            private String id;
            private String jumpType;
            private String jumpUrl;
            private String title;
            private String type;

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
}
