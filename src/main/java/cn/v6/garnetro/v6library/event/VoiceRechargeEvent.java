package cn.v6.garnetro.v6library.event;

/**
 * 语音房充值
 */
public class VoiceRechargeEvent {

}
