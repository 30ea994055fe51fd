/*
 * Read-only holder of one username; nothing here assigns it.
 */
package cn.v6.garnetro.login.beans;

/**
 * 找回的用户名
 */
public class UserNameBean {
    private String username;

    public String getUsername() {
        return username;
    }
}
