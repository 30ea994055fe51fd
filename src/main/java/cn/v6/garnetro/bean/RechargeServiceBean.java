/*
 * Holds uid, alias, rid and isGold as strings. Implementing Serializable lets Java serialization
 * write all four fields, and toString prints them for logging.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * <p>Title: RechargeServiceBean</p>
 * <p>Description: 客服充值</p>
 */

public class RechargeServiceBean implements Serializable {

    private String uid;
    private String alias;
    private String rid;
    /**
     * isGold is a String rather than a boolean, so callers compare its text instead of testing it
     * directly.
     */
    private String isGold;

    public String getAlias() {
        return alias;
    }

    public String getIsGold() {
        return isGold;
    }

    public String getRid() {
        return rid;
    }

    public String getUid() {
        return uid;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setIsGold(String isGold) {
        this.isGold = isGold;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "RechargeServiceBean{" +
                "uid='" + uid + '\'' +
                ", alias='" + alias + '\'' +
                ", rid='" + rid + '\'' +
                ", isGold='" + isGold + '\'' +
                '}';
    }

}
