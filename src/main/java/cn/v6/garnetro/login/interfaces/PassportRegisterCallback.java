/*
 * Listener for passport registration: the pre-register result, the ticket result, or an int error.
 */
package cn.v6.garnetro.login.interfaces;

/**
 * 通行证注册回调
 */
public interface PassportRegisterCallback {

    void perRegisterSuccess(boolean isAllRegister);

    void perRegisterError(String message);

    void getTicketSuccess(String ticket);

    void getTicketError(String message);

    void error(int what);
}
