/*
 * Posts the page number and login credentials for the followed users' short videos. It adapts the
 * RxJava result to a three-method Callback. The Disposable is forwarded first, and the wrapper's
 * content goes to onSuccess. Failures arrive as a single int, so callers branch on the number
 * instead of on Throwable types.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.SmallVideoAttentionWrapBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 关注的人的小视频分页列表。服务端错误以其 flag 的数值回调（如 203 未登录），网络错误为 1006
 */
public class SmallVideoAttentionRequest {

    /**
     * Must be non-null: every Observer event calls it without a check.
     */
    private final Callback callback;

    public SmallVideoAttentionRequest(Callback callback) {
        this.callback = callback;
    }

    public void getSmallVideoAttention(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        // The page travels as the string p, so page 2 is sent as "2".
        params.put("p", String.valueOf(page));
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(AttentionApi.class)
                .getList("coop-mobile-getFollowSmallVideo.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(new Observer<HttpContentBean<SmallVideoAttentionWrapBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The caller receives the Disposable and can use it to dispose the
                        // request.
                        callback.onSubscribe(d);
                    }

                    @Override
                    public void onNext(HttpContentBean<SmallVideoAttentionWrapBean> bean) {
                        callback.onSuccess(bean.getContent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ServerException) {
                            // The server's error code string becomes an int, so "105" becomes 105.
                            // CharacterUtils.convertToInt decides what a non-numeric code yields.
                            callback.onError(CharacterUtils.convertToInt(((ServerException) e).getErrorCode()));
                        } else {
                            // Every Throwable that is not a ServerException reports the same code.
                            callback.onError(1006);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    interface AttentionApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<SmallVideoAttentionWrapBean>> getList(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
    }

    public interface Callback {

        void onSubscribe(Disposable d);

        void onError(int error);

        void onSuccess(SmallVideoAttentionWrapBean attentionWrapBean);
    }
}
