/*
 * Listener for passport login: the pre-login result with its type and GtParamsBean, the ticket
 * result, or an int error.
 */
package cn.v6.garnetro.login.interfaces;

import cn.v6.garnetro.login.beans.GtParamsBean;

/**
 * 通行证登录回调
 */
public interface PassportLoginCallback {

    void perLoginSuccess(int type, GtParamsBean bean);

    void perLoginError(String message);

    void getTicketSuccess(String ticket);

    void getTicketError(String message);

    void error(int what);
}
