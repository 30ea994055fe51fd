/*
 * Empty event class with no fields or methods beyond the default constructor.
 */
package cn.v6.garnetro.v6library.event;

public class UnFollowEvent {

}
