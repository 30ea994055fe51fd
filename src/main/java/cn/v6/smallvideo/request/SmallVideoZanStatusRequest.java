/*
 * Asks the server whether the logged-in user has liked a video and passes the answer to the
 * observer given at construction. getZanStatus builds a form with the server script name, the
 * video id, the login uid and the stored encpass. It posts that form to index.php through the
 * nested ZanStatusApi, applies the scheduler transform from RxSchedulersUtil, and delivers the
 * parsed ZanStatusBean to that observer.
 */
package cn.v6.smallvideo.request;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.smallvideo.bean.ZanStatusBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 获取当前用户对视频的点赞状态
 */
public class SmallVideoZanStatusRequest {
    private ObserverCancelableImpl<ZanStatusBean> observer;

    public SmallVideoZanStatusRequest(ObserverCancelableImpl<ZanStatusBean> observer) {
        this.observer = observer;
    }

    /**
     * Each call builds a fresh request but subscribes the same observer object, so repeated calls
     * all report to one observer.
     */
    public void getZanStatus(String vid) {
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "minivideo-zanStatus.php");
        params.put("vid", vid);
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(ZanStatusApi.class)
                .getZanStatus(params)
                .compose(RxSchedulersUtil.<HttpContentBean<ZanStatusBean>>rxSchedulerHelperMain())
                .subscribe(observer);
    }

    /**
     * Every call posts to index.php; the params map supplies all of the form fields, padapi
     * included.
     */
    public interface ZanStatusApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<ZanStatusBean>> getZanStatus(@FieldMap Map<String, String> params);
    }
}
