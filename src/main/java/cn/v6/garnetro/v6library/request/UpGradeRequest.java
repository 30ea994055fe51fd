/*
 * Fetches app upgrade information from the mobile API. getUpGradeInfo puts version code, package
 * id and channel into a form body, cancels the observer left from an earlier call, wraps the
 * caller's callback in a new ObserverCancelableImpl, and subscribes it. cancle lets the owner
 * cancel that latest observer. The observer field is the only shared state and always refers to
 * the most recent call.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.UpGradeBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class UpGradeRequest {

    /**
     * Replaced on every getUpGradeInfo call and null until the first one, which is why both cancle
     * and the method below check it.
     */
    private ObserverCancelableImpl observer;
    public void cancle(){
        if (observer!=null){
            observer.cancel();
        }
    }
    public void getUpGradeInfo(String versionCode, String pkgId, String fromChannel,RetrofitCallBack<UpGradeBean> callback) {

        HashMap<String, String> params = new HashMap<>();
        params.put("versionCode", versionCode);
        params.put("pkgId", pkgId);
        params.put("fromChannel", fromChannel);

        // The previous observer is cancelled before the field is overwritten, since afterwards
        // cancle could no longer reach it.
        if (observer!=null){
            observer.cancel();
        }
        // Each forwarding method checks callback for null, so a null callback lets the request run
        // with its result dropped.
        observer = new ObserverCancelableImpl<UpGradeBean>(new RetrofitCallBack<UpGradeBean>() {
            @Override
            public void onSucceed(UpGradeBean result) {
                if (callback!=null){
                    callback.onSucceed(result);
                }
            }

            @Override
            public void error(Throwable throwable) {
                if (callback!=null){
                    callback.error(throwable);
                }
            }

            @Override
            public void handleErrorInfo(String errCode, String errMsg) {
                if (callback!=null){
                    callback.handleErrorInfo(errCode,errMsg);
                }
            }
        });
        Observable<HttpContentBean<UpGradeBean>> observable = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(UpGradeApi.class)
                .postUpGrade("coop-mobile-androidUpgrade.php", params);
        observable.compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(observer);
    }

    /**
     * postUpGrade sends a form-encoded POST to index.php, with padapi as a query parameter and
     * each map entry as a form field.
     */
    private interface UpGradeApi {
        /**
         * 请求升级信息
         *
         * @param padapi 升级协议
         * @param map    参数
         */
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<UpGradeBean>> postUpGrade(@Query("padapi") String padapi, @FieldMap Map<String, String> map);
    }

}
