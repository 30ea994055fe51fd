/*
 * Serializable message bean that extends MessageBean with seven strings (fid, frid, from, tid,
 * trid, to, coin6rank) and a nested ActivityContent. Every top-level field has a plain getter and
 * setter.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

import java.io.Serializable;

/**
 * 送人气票的活动消息
 */
public class ActivityBean extends MessageBean {
    /**
     * A fixed serialVersionUID keeps the serialized form readable as long as the fields stay
     * compatible, instead of a UID computed from the class shape.
     */
    private static final long serialVersionUID = 1L;
    private String fid;
    private String frid;
    private String from;
    private String tid;
    private String trid;
    private String to;
    private String coin6rank;
    private ActivityContent content;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFrid() {
        return frid;
    }

    public void setFrid(String frid) {
        this.frid = frid;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTrid() {
        return trid;
    }

    public void setTrid(String trid) {
        this.trid = trid;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    public void setCoin6rank(String coin6rank) {
        this.coin6rank = coin6rank;
    }

    public ActivityContent getContent() {
        return content;
    }

    public void setContent(ActivityContent content) {
        this.content = content;
    }

    /**
     * Holds eid, ename and num; with no setters or constructor assigning them, these private
     * fields get values only through deserialization or reflection.
     */
    public static class ActivityContent implements Serializable {
        private String eid;
        private String ename;
        private String num;

        public String getEid() {
            return eid;
        }

        public String getEname() {
            return ename;
        }

        public String getNum() {
            return num;
        }
    }
}
