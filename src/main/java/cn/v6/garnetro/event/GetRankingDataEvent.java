package cn.v6.garnetro.event;

/**
 * 排行榜数据已取到
 */
public class GetRankingDataEvent {
}
