package cn.v6.garnetro.event;

/**
 * 大厅切到语音页
 */
public class GoVoiceFragmentEvent {
}
