/*
 * Requests the room administrator list for the logged-in user and relays the result to the
 * callback supplied at construction. The response comes wrapped in HttpContentBean and is handed
 * to an ObserverCancelableImpl. The inner callback of that observer forwards each of its three
 * methods unchanged to the outer callback, so the caller sees whatever outcome the observer
 * reports. Delivery happens on the main thread.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.ManageListBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.request.api.MyManageApi;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import io.reactivex.Observable;

import java.util.HashMap;

public class MyManageRequest {
    
    /**
     * Script name passed as the path to MyManageApi.getList.
     */
    private String roomAdminListPath = "coop-mobile-getRoomAdminList.php";
    
    /**
     * Raw type, so nothing checks at compile time that the caller's callback expects a
     * ManageListBean.
     */
    private RetrofitCallBack callBack;
    
    public MyManageRequest(RetrofitCallBack callBack) {
        this.callBack = callBack;
    }

    public void getList(){
        MyManageApi myAppointmentApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON,
                        UrlStrs.URL_MOBILE).create(MyManageApi.class);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("encpass", Provider.readEncpass());
        // logiuid comes from Provider.readId with the application context, the same source
        // MyGuardRequest uses.
        map.put("logiuid", Provider.readId(ContextHolder.getContext()));
        Observable<HttpContentBean<ManageListBean>> observable = myAppointmentApi.getList(roomAdminListPath, map);
        // The wrapper only forwards, adapting the raw-typed field to the typed callback that the
        // observer needs.
        ObserverCancelableImpl<ManageListBean> listObserver = new ObserverCancelableImpl<ManageListBean>(
                new RetrofitCallBack<ManageListBean>() {
                    
                    @Override
                    public void onSucceed(ManageListBean bean) {
                        callBack.onSucceed(bean);
                    }
                    
                    @Override
                    public void error(Throwable e) {
                        callBack.error(e);
                    }
                    
                    @Override
                    public void handleErrorInfo(String errorCode, String msg) {
                        callBack.handleErrorInfo(errorCode, msg);
                    }
                });
        observable.compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(listObserver);
    }
}
