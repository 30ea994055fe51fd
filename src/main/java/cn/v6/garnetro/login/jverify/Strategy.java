/*
 * Supplies the one-tap page texts; each implementation shown returns fixed strings.
 */
package cn.v6.garnetro.login.jverify;

/**
 * 一键登录页的文案，具体类型决定"其他方式"的去向
 */
public interface Strategy {

    /**
     * 按钮文案："本机号码一键" + desc
     */
    String getDesc();

    String goToSMSWayString();
}
