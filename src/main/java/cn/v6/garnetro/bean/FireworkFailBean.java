/*
 * The failure result for grabbing a firework red packet, holding the redid, state and msg strings.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * 抢烟花红包失败
 */
public class FireworkFailBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String redid;
    private String state;
    private String msg;

    /**
     * redid has a getter but no setter, so no method in this class assigns it.
     */
    public String getRedid() {
        return redid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
