/*
 * Builds form maps for the video-dating room's shared calls and sends each one through a Retrofit
 * proxy of MultiRoomCommonApi on the URL_MOBILE base. Each stream gets the shared scheduler
 * transformer and is then handed to the caller's observer. The class holds no state, and every
 * method reads the session encpass from Provider at call time, so each request carries whatever
 * login is current. The two list methods pass the script name as a padapi header map, while the
 * other three pass it as a plain string argument to the API method.
 */
package cn.v6.multivideo.request;

import cn.v6.multivideo.request.api.MultiRoomCommonApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频交友房间内公用API接口请求类
 */
public class MultiCommonRequest {

    /**
     * 获取主播粉丝列表
     */
    public void getAnchorFansList(String tuid,String page,ObserverCancelableImpl observer){
        // The script name travels in its own header map, apart from the form map; the fans and
        // follow calls both use this shape.
        Map<String,String> headerPadapi = new HashMap<>();
        headerPadapi.put("padapi","coop-mobile-fans.php");
        Map<String,String> map = new HashMap<>();
        map.put("encpass",Provider.readEncpass());
        map.put("p",page);
        map.put("tuid",tuid);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiRoomCommonApi.class).getAnchorFansList(
                headerPadapi,
                map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }

    /**
     * 获取主播关注列表
     */
    public void getAnchorFollowList(String tuid,String page,ObserverCancelableImpl observer){
        Map<String,String> headerPadapi = new HashMap<>();
        headerPadapi.put("padapi","user-favorite.php");
        Map<String,String> map = new HashMap<>();
        map.put("encpass",Provider.readEncpass());
        map.put("p",page);
        // The follow list sends an extra fixed order field that the fans list does not. Otherwise
        // the two requests are built the same way, with page and tuid passed through unchanged.
        map.put("order","t");
        map.put("tuid",tuid);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiRoomCommonApi.class).getAnchorFollowList(headerPadapi,map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }

    /**
     * 同意约会申请
     * @param result 申请人的tuid
     */
    public void onClickAgreeAppointment(String result, ObserverCancelableImpl observer){
        Map<String,String> map = new HashMap<>();

        // The applicant's id arrives in the result parameter and is sent under the tuid key.
        map.put("tuid", result);
        map.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiRoomCommonApi.class)
                .sendLoverApplyResult("videoLove-about-agreeAbout.php",
                        map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }

    /**
     * 用户离开房间
     */
    public void onUserLeaveRoom(String rid,boolean isActive,ObserverCancelableImpl observer){

        Map<String, String> map = new HashMap<>();

        map.put("rid",rid);
        // isActive true is sent as "0" and false as "1".
        map.put("isActive", isActive?"0":"1");
        map.put("encpass", Provider.readEncpass());

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiRoomCommonApi.class)
                .onLeaveRoom("videoLove-room-leave.php", map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }

    public void requestWeekData(String act,String rid,String tuid,ObserverCancelableImpl observer){
        Map<String, String> map = new HashMap<>();
        map.put("act",act);
        map.put("rid",rid);
        map.put("tuid",tuid);
        map.put("encpass",Provider.readEncpass());
        // Reuses the sendLoverApplyResult API method with a different script name, so the reply is
        // typed as that method declares; act, rid and tuid pass through unchanged.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiRoomCommonApi.class).sendLoverApplyResult(
                "videoLove-user-loverOp.php",
                map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }

}
