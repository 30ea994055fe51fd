/*
 * Adds the content and flvtitle strings to MessageBean, both with getters only. No
 * serialVersionUID is declared here.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * 直播状态变化：content为状态码
 */
public class LiveStateBean extends MessageBean {
    private String content;
    private String flvtitle;

    public String getContent() {
        return content;
    }

    public String getFlvtitle() {
        return flvtitle;
    }
}
