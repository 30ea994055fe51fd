/*
 * Asks the mobile API which verification-code type to use and passes the returned content string
 * to a TypeCallback. getType sends apiPath as the padapi parameter and subscribes a CustomObserver
 * bound to the given activity.
 */
package cn.v6.garnetro.v6library.request;

import android.app.Activity;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.CustomObserver;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.request.api.VerifyCodeTypeApi;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.HashMap;

public class VerifyCodeTypeRequest {

    private String apiPath ="auth-getVerifyCodeType.php";
    /**
     * Must be set through setTypeCallback before a response arrives, since onNext calls it without
     * a null check.
     */
    private TypeCallback callback;

    /**
     * 获取验证码类型
     */
    public void getType(Activity activity) {
        VerifyCodeTypeApi verifyCodeTypeApi = RetrofitUtils.getRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(VerifyCodeTypeApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi",apiPath);
        Observable<HttpContentBean<String>> httpContentBeanObservable = verifyCodeTypeApi
                .getVerifyCodeType(params);
        // Only onNext is overridden, so failures stay with CustomObserver's own handling and never
        // reach the callback.
        httpContentBeanObservable.compose(RxSchedulersUtil.rxSchedulerHelperIoToMian())
                .subscribe(new CustomObserver<HttpContentBean<String>>(activity) {

                    @Override
                    public void onNext(@NonNull HttpContentBean<String> stringHttpContentBean) {
                        callback.applyType(stringHttpContentBean.getContent());
                    }

                });

    }

    public void setTypeCallback(TypeCallback callback) {
        this.callback = callback;
    }

    public interface TypeCallback {
        void applyType(String type);
    }

}
