/*
 * Read-only holder pairing a rid with its tm string; it has no setters.
 */
package cn.v6.garnetro.user.bean;

/**
 * 保险箱中的靓号，tm为存入时间
 */
public class SafeBoxAccountRidBean {
    private String rid;
    private String tm;

    public String getRid() {
        return rid;
    }

    public String getTm() {
        return tm;
    }
}
