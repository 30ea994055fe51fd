/*
 * Mutable share message of title, content, picture address, target address and app name. Each is a
 * String with a plain getter and setter that store the value unchecked, so empty or null values
 * pass through as given.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class ShareMsgBean implements Serializable {

    private String title;
    private String content;
    /**
     * picUrl and targetUrl are neither validated nor parsed here.
     */
    private String picUrl;
    private String targetUrl;
    private String appName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
