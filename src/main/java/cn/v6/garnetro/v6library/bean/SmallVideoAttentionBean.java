/*
 * One followed user together with their short videos: profile fields, counts, a recommend flag and
 * a list of SmallVideoBean. Only recommend has a setter. The rest are read-only and are filled by
 * reflection or deserialization.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;
import java.util.List;

public class SmallVideoAttentionBean implements Serializable {

    private String picuser;
    private String alias;
    /**
     * num is a String while unreadNum is an int defaulting to 0. They are separate values, and
     * nothing here converts between them.
     */
    private String num;
    private int unreadNum;
    private boolean recommend;
    private String uid;
    private String rid;
    /**
     * Null when never filled; getVideoAry returns the list itself, not a copy.
     */
    private List<SmallVideoBean> videoAry;

    public String getPicuser() {
        return picuser;
    }

    public String getAlias() {
        return alias;
    }

    public String getNum() {
        return num;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    public List<SmallVideoBean> getVideoAry() {
        return videoAry;
    }
}
