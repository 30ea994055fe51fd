package cn.v6.garnetro.ads.event.rules;

import cn.v6.garnetro.ads.event.bean.SubscribePageInfo;

import java.util.List;

/**
 * 从配置项中筛选出请求页面可展示的活动
 *
 * @param <T> 配置项
 * @param <R> 活动
 */
public interface IActivitiesRule<T, R> {

    List<R> match(SubscribePageInfo requestPage, List<T> configDataList, String dataSource);
}
