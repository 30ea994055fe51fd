/*
 * Posts a comment and passes the outcome to the callback given at construction. addComment puts
 * its four arguments, a fixed padapi value and the current login uid and encpass into one map. It
 * sends the map through AddCommentApi on a GSON-backed async Retrofit and moves results to the
 * main thread with rxSchedulerToMain. The BaseObserver then sends server errors to
 * handleErrorInfo, other failures to error, and a parsed response's content to onSucceed.
 */
package cn.v6.smallvideo.request;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.BaseObserver;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.smallvideo.bean.AddCommentResultBean;
import cn.v6.smallvideo.request.api.AddCommentApi;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class AddCommentRequest {
    /**
     * Dereferenced in every observer branch with no null check, so it must be supplied at
     * construction.
     */
    private RetrofitCallBack<AddCommentResultBean> callBack;

    public AddCommentRequest(RetrofitCallBack<AddCommentResultBean> callBack) {
        this.callBack = callBack;
    }

    public void addComment(String id, String msg, String tuid, String quote) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("msg", msg);
        map.put("tuid", tuid);
        map.put("quote", quote);
        map.put("padapi", "message-comment_add.php");
        // logiuid and encpass are read again on each call, so every comment carries whatever login
        // is stored at that moment.
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());

        Retrofit retrofit = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE);

        retrofit.create(AddCommentApi.class)
                .addComment(map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(new BaseObserver<HttpContentBean<AddCommentResultBean>>() {
                    @Override
                    public void onServerError(String errorType, String errorMsg) {
                        callBack.handleErrorInfo(errorType, errorMsg);
                    }

                    @Override
                    public void onSystemError(Throwable throwable) {
                        callBack.error(throwable);

                    }

                    @Override
                    public void onNext(@NonNull HttpContentBean<AddCommentResultBean> addCommentResultBeanHttpContentBean) {
                        // Only the wrapped content reaches the callback; the rest of the
                        // HttpContentBean is not passed on.
                        callBack.onSucceed(addCommentResultBeanHttpContentBean.getContent());
                    }
                });
    }
}
