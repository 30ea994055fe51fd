/*
 * Read-only holder of one string, user_coffer, exposed under the same-named getter.
 */
package cn.v6.garnetro.user.bean;

/**
 * 保险箱验证通过后返回的令牌
 */
public class SafeBoxAuthCodeBean {
    private String user_coffer;

    public String getUser_coffer() {
        return user_coffer;
    }
}
