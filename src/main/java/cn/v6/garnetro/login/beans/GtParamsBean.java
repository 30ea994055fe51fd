/*
 * Read-only pair of gt and challenge strings; nothing here assigns them.
 */
package cn.v6.garnetro.login.beans;

/**
 * 极验验证参数
 */
public class GtParamsBean {
    private String gt;
    private String challenge;

    public String getGt() {
        return gt;
    }

    public String getChallenge() {
        return challenge;
    }
}
