package cn.v6.garnetro.v6library.event;

/**
 * 退出应用
 */
public class ExitAppEvent {

}
