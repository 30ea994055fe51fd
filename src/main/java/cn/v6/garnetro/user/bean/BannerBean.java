/*
 * Read-only holder of five string fields. With no setters and no constructor arguments, the fields
 * stay null unless something sets them directly.
 */
package cn.v6.garnetro.user.bean;

/**
 * "我的"页的活动横幅
 */
public class BannerBean {
    private String title;
    private String url;
    private String uid;
    private String bannerimg;
    private String urlType;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUid() {
        return uid;
    }

    public String getBannerimg() {
        return bannerimg;
    }

    public String getUrlType() {
        return urlType;
    }
}
