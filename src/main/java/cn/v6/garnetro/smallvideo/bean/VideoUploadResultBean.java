/*
 * Serializable mutable holder for a published short video's id, plus the title, content, share url
 * and picture url used when sharing it. Every field is a String that stays null until set, and no
 * setter checks its input.
 */
package cn.v6.garnetro.smallvideo.bean;

import java.io.Serializable;

/**
 * 短视频发布结果，也用作分享内容
 */
public class VideoUploadResultBean implements Serializable {
    private String vid;
    private String title;
    private String content;
    private String shareurl;
    private String picurl;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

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

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
