/*
 * Serializable holder of three text values with plain accessors and a quoted toString dump.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 粉丝排行
 */
public class FansCardThreeBean implements Serializable {

    /**
     * With no explicit serialVersionUID, the runtime derives one from the class structure, so
     * adding, removing or retyping a field changes it and older serialized copies no longer
     * deserialize.
     */
    private String rid;
    private String uid;
    private String picuser;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPicuser() {
        return picuser;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    @Override
    public String toString() {
        return "FansCardThreeBean{" +
                "rid='" + rid + '\'' +
                ", uid='" + uid + '\'' +
                ", picuser='" + picuser + '\'' +
                '}';
    }
}
