package cn.v6.garnetro.login.event;

/**
 * 登录完成，关闭登录页
 */
public class FinishLoginActivityEvent {

}
