/*
 * Holds one entry of gift-sending fields, all kept as strings, plus a Gift object attached after
 * creation. The gift field is transient. Java serialization skips it, and reflection converters
 * such as Gson skip transient fields by default. A bean rebuilt from data therefore has a null
 * gift until setGift is called.
 */
package com.v6.room.bean;

import cn.v6.garnetro.v6library.bean.Gift;

/**
 * 发送礼物协议字段保存
 */
public class HoldFistsBean {

    private String id;
    private String alias;
    private String pic;
    private String item;
    /**
     * num and second are strings. Arithmetic on them needs parsing, and Integer.parseInt throws on
     * null or non-numeric text.
     */
    private String num;
    private String second;
    private String status;
    /**
     * Transient, so it is excluded from serialized forms.
     */
    private transient Gift gift;

    public String getAlias() {
        return alias;
    }

    public Gift getGift() {
        return gift;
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

    public String getPic() {
        return pic;
    }

    public String getSecond() {
        return second;
    }

    public String getStatus() {
        return status;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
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

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints every string field but not gift.
        return "HoldFistsBean{" +
                "id='" + id + '\'' +
                ", alias='" + alias + '\'' +
                ", pic='" + pic + '\'' +
                ", item='" + item + '\'' +
                ", num='" + num + '\'' +
                ", second='" + second + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
