/*
 * Holds eight fields, mostly Strings. image and type have getters only, while the other six can
 * also be set.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class EventBean implements Serializable {

    private String image;
    private String title;
    private String type;
    private String url;
    /**
     * clickable alone starts true, so an event counts as clickable unless setClickable(false) is
     * called.
     */
    private boolean clickable = true;
    private String urlType;
    private String uid;
    private String bannerimg;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public String getUrlType() {
        return urlType;
    }

    public String getUid() {
        return uid;
    }

    public String getBannerimg() {
        return bannerimg;
    }

    public void setBannerimg(String bannerimg) {
        this.bannerimg = bannerimg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }
}
