/*
 * One entry in the info list of MineFansesBean. All nine fields are strings, including coin6rank,
 * money and etm, so any arithmetic or numeric ordering needs them parsed first. Each has a getter
 * and setter and is null until it is set.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class MineFansBean implements Serializable {
    private String alias;
    /**
     * coin6rank is a String here, matching the field of the same name in RankingBean.
     */
    private String coin6rank;
    private String etm;
    /**
     * As a String, money compares lexically, so "100" sorts before "99" unless it is parsed.
     */
    private String money;
    private String picuser;
    private String propid;
    private String uid;
    private String uname;
    private String userpic;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    public void setCoin6rank(String coin6rank) {
        this.coin6rank = coin6rank;
    }

    public String getEtm() {
        return etm;
    }

    public void setEtm(String etm) {
        this.etm = etm;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPicuser() {
        return picuser;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public String getPropid() {
        return propid;
    }

    public void setPropid(String propid) {
        this.propid = propid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }
}
