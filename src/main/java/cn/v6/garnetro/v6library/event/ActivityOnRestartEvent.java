package cn.v6.garnetro.v6library.event;

/**
 * Activity 回到前台 (onRestart)
 */
public class ActivityOnRestartEvent {

}
