/*
 * Changes one fans card through fansbrand-myFansBrand.php. cardSet sends act "set" with a status,
 * and deleteCard sends act "del" with no status. Both go through sendCardSet, which builds the
 * form, posts it through a Gson-backed service and forwards the outcome to the RetrofitCallBack on
 * the main thread.
 */
package cn.v6.garnetro.user.request;

import android.text.TextUtils;

import cn.v6.garnetro.user.request.api.MyFansCardSetApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.BaseObserver;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.HashMap;

/**
 * 粉丝卡 设置
 */
public class MyFansCardSetRequest {

    /**
     * Receives the results of both set and delete calls made with this instance.
     */
    private RetrofitCallBack<String> callBack;

    public MyFansCardSetRequest(RetrofitCallBack<String> callBack) {
        this.callBack = callBack;
    }

    /**
     * 设置 某一房间的 粉丝卡状态
     * @param rid 房间id
     */
    public void cardSet(String encpass, String status, String rid) {
        sendCardSet(encpass, status, rid, false);
    }

    /**
     *  删除 某一房间的 粉丝卡
     * @param rid 房间id
     */
    public void deleteCard(String encpass, String rid) {
        // The empty status is never sent, because the delete branch ignores status.
        sendCardSet(encpass, "", rid,true);
    }


    /**
     * The delete flag decides the act value and whether status is included. For example,
     * deleteCard("e","5") posts encpass=e, act=del and rid=5, while cardSet("e","1","") posts
     * encpass=e, act=set and status=1 with no rid.
     */
    private void sendCardSet(String encpass, String status, String rid,boolean delete) {
        MyFansCardSetApi myFansCardSetApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(MyFansCardSetApi.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("encpass", encpass);
        if(delete){
            map.put("act", "del");
        }else {
            map.put("act", "set");
            map.put("status", status);
        }
        // An empty or null rid leaves the field out entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(rid)) {
            map.put("rid", rid);
        }
        myFansCardSetApi.myFans("fansbrand-myFansBrand.php", map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(new BaseObserver<HttpContentBean<String>>() {
                    @Override
                    public void onServerError(String flag, String errorMsg) {
                        //服务器请求的内部错误
                        LogUtils.d("MyFansCardSetRequest", flag + " flag | content " + errorMsg);
                        callBack.handleErrorInfo(flag,errorMsg);
                    }

                    @Override
                    public void onSystemError(Throwable e) {
                        //网络请求的外部错误
                        LogUtils.d("MyFansCardSetRequest", "onSystemError");
                        // Throwables are passed through unchanged; unlike the server-error path,
                        // they carry no flag.
                        callBack.error(e);
                    }

                    @Override
                    public void onNext(HttpContentBean<String> httpContentBean) {
                        callBack.onSucceed(httpContentBean.getContent());
                    }
                });
    }

}
