/*
 * A fan badge notice message with three strings, uid, alias and msg. Each has a plain getter and
 * setter and stays null until it is assigned.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * 粉丝徽章提醒
 */
public class FansBadgeNoticeBean extends MessageBean {
    /**
     * A pinned serialVersionUID. When the class is serialized, its version id stays the same as
     * fields are added, instead of being computed from the class shape.
     */
    private static final long serialVersionUID = 1L;
    private String uid;
    private String alias;
    private String msg;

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
