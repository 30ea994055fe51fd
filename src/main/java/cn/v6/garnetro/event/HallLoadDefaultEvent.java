package cn.v6.garnetro.event;

/**
 * 大厅加载默认页
 */
public class HallLoadDefaultEvent {
}
