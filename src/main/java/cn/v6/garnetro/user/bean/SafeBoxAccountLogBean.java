/*
 * Read-only holder of one log entry's tm and content strings; it has no setters.
 */
package cn.v6.garnetro.user.bean;

/**
 * 保险箱操作记录
 */
public class SafeBoxAccountLogBean {
    private String tm;
    private String content;

    public String getTm() {
        return tm;
    }

    public String getContent() {
        return content;
    }
}
