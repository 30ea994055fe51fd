/*
 * Carries a record, extending MessageBean, of six strings (uid, rid, alias, picuser, is_light and
 * seat), each with a plain getter and setter and no parsing.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class RadioHeartbeatBean extends MessageBean {

    private String uid;
    private String rid;
    private String alias;
    private String picuser;
    /**
     * is_light and seat are strings, so any flag test or seat-number check has to compare or parse
     * the text.
     */
    private String is_light;
    private String seat;

    public String getAlias() {
        return alias;
    }

    public String getIs_light() {
        return is_light;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getRid() {
        return rid;
    }

    public String getSeat() {
        return seat;
    }

    public String getUid() {
        return uid;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setIs_light(String is_light) {
        this.is_light = is_light;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "HeartbeatBeanContent{" +
                "uid='" + uid + '\'' +
                ", rid='" + rid + '\'' +
                ", alias='" + alias + '\'' +
                ", picuser='" + picuser + '\'' +
                '}';
    }
}
