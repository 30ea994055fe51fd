/*
 * Fetches the anchor's shop goods list for a user and hands the parsed content to a
 * RetrofitCallBack. Each instance builds its own Gson-backed Retrofit and RoomGoodsApi proxy in
 * the constructor. getGoodsList subscribes a BaseObserver that sorts each reply into a server
 * error, a system error or the content.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.RoomGoodsListBean;
import cn.v6.garnetro.request.api.RoomGoodsApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.BaseObserver;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import retrofit2.Retrofit;

public class RoomGoodsRequest {

    private Retrofit retrofit;
    private RoomGoodsApi api;
    RetrofitCallBack<RoomGoodsListBean> callBack;

    public RoomGoodsRequest(RetrofitCallBack<RoomGoodsListBean> callBack) {
        // Both fields are still null when the constructor runs, so these checks always pass and
        // every instance creates a new Retrofit and API proxy.
        if (null == retrofit) {
            retrofit = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE);
            if (null == api) {
                api = retrofit.create(RoomGoodsApi.class);
            }
        }
        this.callBack = callBack;
    }

    public void getGoodsList(String uid, String flag) {
        // Sends the endpoint name, the stored encpass, uid and flag, and composes the stream with
        // rxSchedulerToMain before the observer runs. Every handler checks callBack for null, so a
        // null callback just drops the reply.
        api.getGoodsList("room-getAnchorShopList.php", Provider.readEncpass(), uid, flag)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(new BaseObserver<HttpContentBean<RoomGoodsListBean>>() {
                    @Override
                    public void onServerError(String flag, String content) {
                        if (callBack != null) {
                            callBack.handleErrorInfo(flag, content);
                        }
                    }

                    @Override
                    public void onSystemError(Throwable e) {
                        if (callBack != null) {
                            callBack.error(e);
                        }
                    }

                    @Override
                    public void onNext(HttpContentBean<RoomGoodsListBean> response) {
                        if (callBack != null) {
                            callBack.onSucceed(response.getContent());
                        }
                    }
                });
    }
}
