/*
 * Mutable pair of content text and a time string behind plain accessors. The time is kept as text
 * and is never parsed here.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 群发的一条内容和时间
 */
public class GroupMessagingContentBean implements Serializable {
    private String content;
    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
