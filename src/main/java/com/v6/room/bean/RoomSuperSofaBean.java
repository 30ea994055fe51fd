/*
 * MessageBean subtype holding four string fields (eid, status, endtm, rtype) with plain accessors
 * and a toString for logging. Nothing validates or converts the values, and status is not limited
 * to any fixed set here.
 */
package com.v6.room.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class RoomSuperSofaBean extends MessageBean {

    private String eid;
    private String status;
    private String endtm;
    private String rtype;

    public String getEid() {
        return eid;
    }

    public String getEndtm() {
        return endtm;
    }

    public String getRtype() {
        return rtype;
    }

    public String getStatus() {
        return status;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setEndtm(String endtm) {
        this.endtm = endtm;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Each field is printed quoted, so a null value appears as the text null, e.g. endtm='null'.
     */
    @Override
    public String toString() {
        return "RoomSuperSofaBean{" +
                "eid='" + eid + '\'' +
                ", status='" + status + '\'' +
                ", endtm='" + endtm + '\'' +
                ", rtype='" + rtype + '\'' +
                '}';
    }
}
