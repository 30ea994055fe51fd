/*
 * Event class with only an empty constructor and no fields.
 */
package cn.v6.garnetro.v6library.event;

/**
 *  App最小化
 */

public class ToAppBackgroundEvent {

    public ToAppBackgroundEvent(){
    }
}
