package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * Serializable bean of three strings, alias, rid and uid, each with a getter and setter.
 */
public class CallUserInfoBean implements Serializable {
    private String alias;
    private String rid;
    private String uid;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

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
}
