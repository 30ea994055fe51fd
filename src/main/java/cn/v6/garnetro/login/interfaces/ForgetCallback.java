/*
 * Listener for the forgotten username and password flows: a verify code result as text or
 * VerifyInfo, found usernames, a server error, or an int error.
 */
package cn.v6.garnetro.login.interfaces;

import cn.v6.garnetro.login.beans.VerifyInfo;

/**
 * 找回用户名、密码回调
 */
public interface ForgetCallback {

    void getVerifyCodeSuccess(String msg);

    void getVerifyCodeSuccess(VerifyInfo info);

    void findUsernameSucceed(String usernames);

    void handleErrorInfo(String code, String msg);

    void error(int what);
}
