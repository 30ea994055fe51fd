/*
 * Listener for requesting a verify code: success as a message or a VerifyInfo, a server error, or
 * an int error.
 */
package cn.v6.garnetro.login.interfaces;

import cn.v6.garnetro.login.beans.VerifyInfo;

/**
 * 获取验证码回调
 */
public interface GetVerifyCodeCallback {

    void getVerifyCodeSuccess(String msg);

    void getVerifyCodeSuccess(VerifyInfo info);

    void handleErrorInfo(String code, String msg);

    void error(int what);
}
