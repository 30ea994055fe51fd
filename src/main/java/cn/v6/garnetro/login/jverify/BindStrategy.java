/*
 * Bind texts for the one-tap page: the button suffix and the label for binding by SMS.
 */
package cn.v6.garnetro.login.jverify;

/**
 * 一键绑定手机
 */
public class BindStrategy implements Strategy {

    @Override
    public String getDesc() {
        return "绑定";
    }

    @Override
    public String goToSMSWayString() {
        return "其他手机号码绑定";
    }
}
