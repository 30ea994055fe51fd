/*
 * Single callback that receives the source object and an event name.
 */
package cn.v6.garnetro.v6library.event;

/**
 * EventManager 按事件的类通知的观察者
 */
public interface EventObserver {

    void onEventChange(Object observable, String event);
}
