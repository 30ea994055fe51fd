/*
 * Posts the topic pattern and login credentials to the subject-list padapi. The parsed SubjectBean
 * goes to the caller's observer after rxSchedulerToMain.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.SubjectBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 专题页的房间列表
 */
public class SubjectRequest {

    /**
     * @param pattern 专题标识
     */
    public void sendRequest(ObserverCancelableImpl<SubjectBean> observer, String pattern) {
        Map<String, String> params = new HashMap<>();
        params.put("pattern", pattern);
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        // A SubjectApi proxy is created on each call, and the caller's observer receives the
        // result.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(SubjectApi.class)
                .getSubject("coop-mobile-getSubjectList.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

    interface SubjectApi {
        /**
         * The form body carries pattern, logiuid and encpass, and padapi goes in the query string.
         */
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<SubjectBean>> getSubject(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
    }
}
