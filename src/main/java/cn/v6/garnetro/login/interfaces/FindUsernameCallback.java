/*
 * Listener for username recovery: found usernames as one string, a server error, or an int error.
 */
package cn.v6.garnetro.login.interfaces;

/**
 * 找回用户名回调
 */
public interface FindUsernameCallback {

    void findUsernameSucceed(String usernames);

    void handleErrorInfo(String code, String msg);

    void error(int what);
}
