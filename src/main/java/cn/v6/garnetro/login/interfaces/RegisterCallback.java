/*
 * Listener for the whole register flow: the auth code message, pre-register and ticket results,
 * client login success or login elsewhere, server errors, and int errors.
 */
package cn.v6.garnetro.login.interfaces;

/**
 * 注册流程回调
 */
public interface RegisterCallback {

    void getAuthCodeSuccess(String msg);

    void perRegisterSuccess(boolean isAllRegister);

    void perRegisterError(String message);

    void getTicketSuccess(String ticket);

    void getTicketError(String message);

    void loginClientSuccess(String ticket, String op);

    void loginOtherPlace(String message);

    void handleErrorInfo(String code, String msg);

    void error(int what);
}
