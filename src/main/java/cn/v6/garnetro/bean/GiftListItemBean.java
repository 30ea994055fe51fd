/*
 * Carries one gift record as strings: the gift id, name, count and picture, a uid and uname, the
 * receiving rid, a tm value and coin6rank. Each field has a plain getter and setter.
 */
package cn.v6.garnetro.bean;

/**
 * 标签用于个播的进场公告
 */
public class GiftListItemBean {
    /**
     * These fields have default package access, so classes in this package can read and write them
     * directly without the setters. Only coin6rank is private. Counts such as num are text and
     * must be parsed before any arithmetic.
     */
    String id; //礼物ID，0表示守护
    String item; // 礼物名字
    String num; // 礼物数量
    String uid;
    String uname;
    String rid; // 接收礼物的个人rid

    String picUrl;// 礼物图片地址
    String tm;
    private  String coin6rank;

    public String getCoin6rank() {
        return coin6rank;
    }

    public void setCoin6rank(String coin6rank) {
        this.coin6rank = coin6rank;
    }

    public String getId() {
        return id;
    }

    public String getItem() {
        return item;
    }

    public String getNum() {
        return num;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getRid() {
        return rid;
    }

    public String getTm() {
        return tm;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
