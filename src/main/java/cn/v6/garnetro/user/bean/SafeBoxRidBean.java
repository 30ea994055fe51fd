/*
 * Read-only holder of a rid and its expire string, both kept as unparsed strings.
 */
package cn.v6.garnetro.user.bean;

/**
 * 可存入保险箱的靓号，expire为"0"时永久
 */
public class SafeBoxRidBean {
    private String rid;
    private String expire;

    public String getRid() {
        return rid;
    }

    public String getExpire() {
        return expire;
    }
}
