/*
 * Serializable bean with alias and picuser settable and tabname and orderid read-only.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class CoupleOrderBean implements Serializable {
    private String alias;
    private String picuser;
    private String tabname;
    private String orderid;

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

    public String getTabname() {
        return tabname;
    }

    public String getOrderid() {
        return orderid;
    }
}
