/*
 * Carries one floating-icon event message on top of MessageBean: an eid key, a url, a title, a
 * delay and a status. The status field is limited to STATE_OPEN or STATE_CLOSE by the Status
 * annotation. toString prints all five fields for logging.
 */
package com.v6.room.bean;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * 中部活动悬浮icon。
 * 唯一的标识eid，状态status为1的时候，标识此event活动内容更新；状态status为2的时候，隐藏活动icon。
 */
public class MiddleEventFloatBean extends MessageBean {

    /**
     * StringDef is a lint-time check only; at runtime setStatus stores any string it is given,
     * including null.
     */
    @StringDef(value = {STATE_OPEN, STATE_CLOSE})
    public @interface Status {

    }

    /**
     * 状态-开
     */
    public static final String STATE_OPEN = "1";
    /**
     * 状态-关
     */
    public static final String STATE_CLOSE = "2";

    private String url;
    private String eid;

    /**
     * 开闭状态
     *
     * @see #STATE_OPEN
     * @see #STATE_CLOSE
     */
    @Status
    private String status;
    private String title;
    /**
     * delay stays a String; no numeric conversion happens in this class.
     */
    private String delay;

    public String getDelay() {
        return delay;
    }

    public String getEid() {
        return eid;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Each field is quoted, and a null one prints as the text null, e.g. url='null'.
     */
    @NonNull
    @Override
    public String toString() {
        return "MiddleEventFloatBean{" +
                "url='" + url + '\'' +
                ", eid='" + eid + '\'' +
                ", status='" + status + '\'' +
                ", title='" + title + '\'' +
                ", delay='" + delay + '\'' +
                '}';
    }
}
