/*
 * Holds one entry of DynamicLottery's winner list as plain strings with no conversion or checks. A
 * field such as coin6rank must be parsed by whoever needs a number, and any missing value is null.
 */
package cn.v6.dynamic.bean;

import java.io.Serializable;

public class DynamicLotteryAwardUser implements Serializable {
    private String uid;
    private String alias;
    private String picuser;
    private String rid;
    private String coin6rank;

    public String getCoin6rank() {
        return coin6rank;
    }

    public void setCoin6rank(String coin6rank) {
        this.coin6rank = coin6rank;
    }


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPicuser() {
        return picuser;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
