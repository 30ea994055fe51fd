/*
 * One listener for the whole login flow: pre-login and ticket results, client login success or
 * login elsewhere, user info handling, server errors, int errors, and loading shown per step then
 * hidden.
 */
package cn.v6.garnetro.login.interfaces;

import cn.v6.garnetro.login.beans.GtParamsBean;

/**
 * 登录流程回调（通行证登录、客户端登录、获取用户信息）
 */
public interface LoginCallback {

    void perLoginSuccess(int type, GtParamsBean bean);

    void perLoginError(String message);

    void getTicketSuccess(String username);

    void getTicketError(String message);

    /**
     * @param ticket 用于获取用户信息的encpass
     */
    void loginClientSuccess(String ticket, String op);

    void loginOtherPlace(String ticket);

    void handleInfo();

    void handleErrorInfo(String code, String msg);

    void error(int what);

    void showLoading(int step);

    void hideLoading();
}
