/*
 * Reads and changes the activity mission list through GetMissonListApi. getMissonList,
 * openHeatMission and giveupHeatMission all go through requestMissonList. That method sends the
 * login UID, encpass and av=1, and adds act and id only when they are non-empty.
 * getHeatMissionTime uses the same script with act=llm_list and its own API method. Every call
 * takes its observer as an argument, so the class keeps no state.
 */
package cn.v6.garnetro.request;

import android.text.TextUtils;

import cn.v6.garnetro.bean.HeatMissionBean;
import cn.v6.garnetro.bean.HeatMissionTimeBean;
import cn.v6.garnetro.request.api.GetMissonListApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;

/**
 * 获取活动任务列表
 */

public class GetMissonListRequest {

    /**
     * 不传 act，返回完整的活动列表
     */
    public void getMissonList(ObserverCancelableImpl<HeatMissionBean> observer) {
        // Empty strings make requestMissonList leave out both act and id.
        requestMissonList("", "", observer);
    }

    /**
     * @param act  open开启当前成就，giveup 放弃当前成就
     * @param id   任务 id
     */
    private void requestMissonList(String act, String id, ObserverCancelableImpl<HeatMissionBean> observer) {
        GetMissonListApi api = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(GetMissonListApi.class);
        HashMap<String, String> maps = new HashMap<>();
        maps.put("padapi", "HeatMission-getMissonList.php");
        maps.put("logiuid", UserInfoUtils.getLoginUID());
        maps.put("encpass", Provider.readEncpass());
        maps.put("av", "1");

        // TextUtils.isEmpty is true for null or "". For example, act="" with id="" sends only
        // padapi, logiuid, encpass and av.
        if (!TextUtils.isEmpty(act)) maps.put("act", act);
        if (!TextUtils.isEmpty(id)) maps.put("id", id);

        api.getMissonList(maps)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }


    /**
     * 打开热力任务
     */
    public void openHeatMission(String id, ObserverCancelableImpl<HeatMissionBean> observer) {
        // Sends act=open with the mission id. The reply is the same HeatMissionBean type as the
        // full list.
        requestMissonList("open", id, observer);
    }

    /**
     * 放弃热力任务
     */
    public void giveupHeatMission(String id, ObserverCancelableImpl<HeatMissionBean> observer) {
        requestMissonList("giveup", id, observer);
    }


    /**
     * @desc 获取热力环任务时常倒计时
     */
    public void getHeatMissionTime(ObserverCancelableImpl<HeatMissionTimeBean> observer) {
        // Builds its own map without av and calls getHeatMissionTime, whose result type is
        // HeatMissionTimeBean rather than HeatMissionBean.
        GetMissonListApi api = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(GetMissonListApi.class);

        HashMap<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());// 用户id
        map.put("encpass", Provider.readEncpass());
        map.put("padapi", "HeatMission-getMissonList.php");
        map.put("act", "llm_list");

        api.getHeatMissionTime(map).compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(observer);
    }
}
