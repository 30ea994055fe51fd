/*
 * Sends a radio-room keepalive by posting the room id and encpass to the minimize script. It
 * reuses the getWeekData method of MultiGetWeekDataApi with a different script name, so the reply
 * is typed as that method declares before it reaches the caller's observer.
 */
package cn.v6.multivideo.request;

import cn.v6.multivideo.request.api.MultiGetWeekDataApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频交友电台心跳请求
 *
 */
public class RadioHeartBeatRequest {
    /**
     * @param rid 房间号
     */
    public void requestRadioHeartBeat(String rid,ObserverCancelableImpl observer){
        // Each call sends a single request, so repeating it on a timer is up to the caller.
        Map<String, String> map = new HashMap<String, String>();
        map.put("rid",rid);
        map.put("encpass",Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiGetWeekDataApi.class).getWeekData(
                "videoLove-minimize.php",
                map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }
}
