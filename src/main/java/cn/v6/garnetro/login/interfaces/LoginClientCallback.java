/*
 * Listener for client login: success with ticket and op, login elsewhere, a server error, or an
 * int error.
 */
package cn.v6.garnetro.login.interfaces;

/**
 * 客户端登录回调
 */
public interface LoginClientCallback {

    void loginClientSuccess(String ticket, String op);

    void loginOtherPlace(String ticket);

    void handleErrorInfo(String code, String msg);

    void error(int what);
}
