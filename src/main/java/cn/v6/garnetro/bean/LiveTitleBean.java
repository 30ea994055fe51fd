/*
 * Extends MessageBean with two strings, action_title and notice, each set and read through plain
 * accessors.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class LiveTitleBean extends MessageBean {
    private String action_title;
    public String getAction_title() {
        return action_title;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setAction_title(String action_title) {
        this.action_title = action_title;
    }

    private String notice;

    public String getNotice() {
        return notice;
    }
}
