package cn.v6.garnetro.bean.im;

import java.io.Serializable;

public class CoupleOrderStateBean implements Serializable {
    private String orderid;
    private String trid;
    private String tuid;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getTrid() {
        return trid;
    }

    public void setTrid(String trid) {
        this.trid = trid;
    }

    public String getTuid() {
        return tuid;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }
}
