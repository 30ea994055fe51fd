/*
 * Adds the t, flag and content strings to MessageBean, each with a getter and setter. This is the
 * same shape as FansWindowBean.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * 命令的应答
 */
public class MessageResponseBean extends MessageBean {
    /**
     * A pinned serialVersionUID keeps the version fixed as fields change.
     */
    private static final long serialVersionUID = 1L;
    private String t;
    private String flag;
    private String content;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
