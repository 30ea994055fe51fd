/*
 * Holds six String fields for one entry, each with a getter and a setter and each null until set.
 * money, contribution and coin6rank are Strings as well, so callers must parse them before doing
 * arithmetic or ordering.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class FansBean implements Serializable {

    private String picuser;
    private String uname;
    private String contribution;
    private String money;
    private String uid;
    private String coin6rank;

    public String getPicuser() {
        return picuser;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getContribution() {
        return contribution;
    }

    public void setContribution(String contribution) {
        this.contribution = contribution;
    }

    public String getMoney() {
        return money;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    public void setCoin6rank(String coin6rank) {
        this.coin6rank = coin6rank;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
