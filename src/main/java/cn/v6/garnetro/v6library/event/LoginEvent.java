package cn.v6.garnetro.v6library.event;

/**
 * 登录成功，经 EventManager 通知
 */
public class LoginEvent {

}
