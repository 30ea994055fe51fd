/*
 * One guard entry, and the element type of GuardListBean's content list. It mixes the strings etm,
 * grade, picuser, prop, uid and username with three ints, is_live, is_subscribe and wealthrank.
 * The ints read 0 when never set, so a missing value cannot be told apart from an explicit 0.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class GuardBean implements Serializable {
    private String etm;
    private String grade;
    /**
     * An int rather than a boolean, and this class puts no limit on its range.
     */
    private int is_live;
    private int is_subscribe;
    private String picuser;
    private String prop;
    private String uid;
    private String username;
    /**
     * wealthrank is an int here, while LiveNoticeUserBean and RankingBean keep a field of the same
     * name as a String. Values moved between them need converting.
     */
    private int wealthrank;

    public String getEtm() {
        return etm;
    }

    public void setEtm(String etm) {
        this.etm = etm;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getIs_live() {
        return is_live;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public int getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(int is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getPicuser() {
        return picuser;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public String getProp() {
        return prop;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getWealthrank() {
        return wealthrank;
    }

    public void setWealthrank(int wealthrank) {
        this.wealthrank = wealthrank;
    }
}
