/*
 * Serializable holder for a widget entry: an id, a title, a web page address and an image address,
 * each a String that stays null until its setter is called.
 */
package cn.v6.garnetro.v6library.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class WidgetBean2 implements Serializable{
    private String cid;
    private String title;
    private String h5Url;
    private String photoUrl;

    public String getCid() {
        return cid;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @NonNull
    @Override
    public String toString() {
        return "WeidghtBean{" +
                "cid='" + cid + '\'' +
                ", title='" + title + '\'' +
                ", h5Url='" + h5Url + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                '}';
    }
}
