/*
 * Login texts for the one-tap page: the button suffix and the label for logging in by SMS.
 */
package cn.v6.garnetro.login.jverify;

/**
 * 一键登录
 */
public class LoginStrategy implements Strategy {

    @Override
    public String getDesc() {
        return "登录";
    }

    @Override
    public String goToSMSWayString() {
        return "其他手机号码登录";
    }
}
