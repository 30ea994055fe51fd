/*
 * Event class with only an empty constructor and no fields.
 */
package cn.v6.garnetro.v6library.event;

/**
 * App前台显示
 */

public class ToAppForegroundEvent {
    public ToAppForegroundEvent(){}
}
