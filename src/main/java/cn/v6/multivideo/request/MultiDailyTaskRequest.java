/*
 * Fetches the daily task list and claims a task's award through MultiTaskApi, and remembers each
 * observer so onDestory can cancel it. getMultiTaskList and getTask each overwrite their own field
 * before subscribing, so only the latest observer of each kind is kept. An earlier pending one can
 * no longer be reached for cancellation.
 */
package cn.v6.multivideo.request;

import cn.v6.multivideo.bean.MultiDailyTaskBean;
import cn.v6.multivideo.request.api.MultiTaskApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频交友房 每日任务领取请求类
 */
public class MultiDailyTaskRequest {

    /**
     * Each field holds only the most recent observer for its call; onDestory is the only reader.
     */
    ObserverCancelableImpl<MultiDailyTaskBean> taskListObserver;
    ObserverCancelableImpl<String> taskObserver;
    /**
     * 获取每日任务列表
     */
    public void getMultiTaskList(ObserverCancelableImpl<MultiDailyTaskBean> observer){
        taskListObserver = observer;
        Map<String, String> map = new HashMap<>();
        map.put("encpass",Provider.readEncpass());
        map.put("yiban","2.1");
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiTaskApi.class).getMultiTaskList(
                "videoLove-tasks-list.php",
                map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }

    /**
     * 点击领取每日任务
     */
    public void getTask(String taskId,ObserverCancelableImpl<String> observer){
        taskObserver = observer;
        Map<String, String> map = new HashMap<>();
        map.put("encpass",Provider.readEncpass());
        map.put("taskId",taskId);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiTaskApi.class).getMultiTask(
                "videoLove-tasks-getAward.php",
                map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }

    /**
     * Cancels whichever observers are held and clears the fields, so a second call does nothing.
     * Call it when the owner is torn down so pending requests are dropped.
     */
    public void onDestory(){
        if (taskListObserver != null) {
            taskListObserver.cancel();
            taskListObserver = null;
        }

        if (taskObserver != null) {
            taskObserver.cancel();
            taskObserver = null;
        }
    }
}
