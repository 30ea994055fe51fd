/*
 * Contract for running a list of activity beans against a subscribed page, and for passing updates
 * to one bean.
 */
package cn.v6.garnetro.ads.event;

import cn.v6.garnetro.ads.event.bean.ActivitiesBean;
import cn.v6.garnetro.ads.event.bean.SubscribePageInfo;

import java.util.List;

public interface IActivitiesExecutor {

    /**
     * 执行活动列表
     */
    <T extends ActivitiesBean> void execute(List<T> eventList, SubscribePageInfo pageInfo);

    /**
     * 更新活动
     */
    <T extends ActivitiesBean> void update(T event);

}
