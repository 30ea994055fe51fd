/*
 * Serializable holder for one widget entry: an id, a title, a web page address, an image address
 * and two int values, level and propId, each reached through a plain getter and setter.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class WeidghtBean1 implements Serializable {
    private String cid;
    private String title;
    private String h5Url;
    private String photoUrl;
    /**
     * These are primitive ints, so an entry whose level or propId was never set reads as 0 rather
     * than null, while the four String fields stay null.
     */
    private int level;
    private int propId;

    public String getCid() {
        return cid;
    }

    public String getH5Url() {
        return h5Url;
    }

    public int getLevel() {
        return level;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getPropId() {
        return propId;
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

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPropId(int propId) {
        this.propId = propId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Builds debug text with the strings quoted and the two ints unquoted, for example level=3,
     * propId=0.
     */
    @Override
    public String toString() {
        return "WeidghtBean1{" +
                "cid='" + cid + '\'' +
                ", title='" + title + '\'' +
                ", h5Url='" + h5Url + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", level=" + level +
                ", propId=" + propId +
                '}';
    }
}
