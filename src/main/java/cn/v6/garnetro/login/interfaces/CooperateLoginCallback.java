/*
 * Listener for third-party login: success values, server error code and message, or an int error.
 */
package cn.v6.garnetro.login.interfaces;

/**
 * 第三方登录回调
 */
public interface CooperateLoginCallback {

    void succeed(String ticket, String p, String ptime, String op);

    void handleErrorInfo(String code, String msg);

    void error(int what);
}
