/*
 * Requests the logged-in user's guard list with the stored credentials and reports it through the
 * callback given at construction. It consumes the raw GuardListBean with a plain Observer and
 * checks the flag itself. Only flag "001" reaches onSucceed, and any other flag produces no
 * callback at all. Errors split into server code "203", sent to handleErrorInfo, and everything
 * else, sent to error.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.GuardListBean;
import cn.v6.garnetro.request.api.MyGuardApi;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.provider.Provider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class MyGuardRequest {
    
    /**
     * Script name passed as the request path to MyGuardApi.getList.
     */
    private String listPath = "coop-mobile-getSafeList.php";
    
    /**
     * Raw type, and onSucceed receives the whole GuardListBean.
     */
    private RetrofitCallBack callBack;
    
    public MyGuardRequest(RetrofitCallBack callBack) {
        this.callBack = callBack;
    }

    public void getList(){
        MyGuardApi myAppointmentApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON,
                        UrlStrs.URL_MOBILE).create(MyGuardApi.class);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("encpass",Provider.readEncpass());
        map.put("logiuid", Provider.readId(ContextHolder.getContext()));
        Observable<GuardListBean> observable = myAppointmentApi.getList(listPath, map);

        Observer observer = new Observer<GuardListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GuardListBean guardListBean) {
                String flag = guardListBean.getFlag();
                if ("001".equals(flag)) {
                    callBack.onSucceed(guardListBean);
                }
            }
            
            @Override
            public void onError(Throwable e) {
                if (e instanceof ServerException) {
                    String errCode = ((ServerException) e).getErrorCode();
                    // Only server code 203 goes to handleErrorInfo, and every other server code is
                    // treated as a generic error.
                    if (errCode.equals("203")) {
                        callBack.handleErrorInfo(errCode, e.getMessage());
                    } else {
                        callBack.error(e);
                    }
                } else {
                    callBack.error(e);
                }
            }

            @Override
            public void onComplete() {

            }
        };
        observable.compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
