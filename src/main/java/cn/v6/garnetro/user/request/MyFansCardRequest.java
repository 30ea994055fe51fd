/*
 * Fetches all of the user's fans badges from fansbrand-myFansBrand.php on the mobile host, posting
 * only encpass. It relays the Gson-parsed MyFansCard to a RetrofitCallBack on the main thread.
 * Server errors reported by BaseObserver go to handleErrorInfo, and throwables go to error. A
 * reply that reaches onNext is forwarded to onSucceed only when its flag is "001".
 */
package cn.v6.garnetro.user.request;

import cn.v6.garnetro.user.bean.MyFansCard;
import cn.v6.garnetro.user.request.api.MyFansCardApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.BaseObserver;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.HashMap;

/**
 * 获取用户所有粉丝标 信息
 */
public class MyFansCardRequest {

    /**
     * Used without a null check on every path, so it must be set before the response arrives.
     */
    private RetrofitCallBack<MyFansCard> callBack;

    public MyFansCardRequest(RetrofitCallBack<MyFansCard> callBack) {
        this.callBack = callBack;
    }

    public void sendRequest(String encpass) {
        // The service interface is created inside each call; the class keeps only the callback
        // between calls.
        MyFansCardApi myFansCardApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(MyFansCardApi.class);
        HashMap<String,String> map = new HashMap<>();
        map.put("encpass",encpass);
        // Uses the same endpoint name as MyFansCardSetRequest, which adds an act field. This call
        // sends only encpass.
        myFansCardApi.myFans("fansbrand-myFansBrand.php",map)
                        .compose(RxSchedulersUtil.rxSchedulerToMain())
                        .subscribe(new BaseObserver<HttpContentBean<MyFansCard>>() {
                            @Override
                            public void onServerError(String flag, String errorMsg) {
                                LogUtils.d("MyFansCardRequest", flag + " flag | content " + errorMsg);
                                callBack.handleErrorInfo(flag,errorMsg);
                            }

                            @Override
                            public void onSystemError(Throwable e) {
                                LogUtils.d("MyFansCardRequest", "onSystemError");
                                callBack.error(e);
                            }

                            @Override
                            public void onNext(HttpContentBean<MyFansCard> httpContentBean) {
                                // The constant is compared first, so a null flag does not throw a
                                // NullPointerException.
                                if("001".equals(httpContentBean.getFlag())){
                                    callBack.onSucceed(httpContentBean.getContent());
                                }
                            }
                        });
    }
}
