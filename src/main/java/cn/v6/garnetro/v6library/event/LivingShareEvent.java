package cn.v6.garnetro.v6library.event;

/**
 * 直播间分享
 */
public class LivingShareEvent {

}
