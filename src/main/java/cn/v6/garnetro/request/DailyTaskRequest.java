/*
 * Wraps the daily task and fragment endpoints: task list, goods list, fragment exchange, fragment
 * claim by task id, and a small-stick request. The constructor builds one GSON-converting Retrofit
 * service that every method reuses. Each method passes a script name and the stored encpass, moves
 * the result to the main thread with RxSchedulersUtil and forwards it to the callback given for
 * that call. Unlike the couple order requests, onNext forwards the content without checking the
 * flag.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.GoodsBean;
import cn.v6.garnetro.bean.TasksAllBean;
import cn.v6.garnetro.request.api.DailyTaskApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.BaseObserver;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;

import retrofit2.Retrofit;

public class DailyTaskRequest {


    /**
     * Both fields are created in the constructor and then only read; every request of this
     * instance goes through the same service.
     */
    private Retrofit retrofit;
    private DailyTaskApi api;

    /**
     * On a new instance both fields start null, so the service is built exactly once here.
     */
    public DailyTaskRequest() {
        if (retrofit == null) {
            retrofit = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE);//异步线程
            if (api == null) {
                api = retrofit.create(DailyTaskApi.class);
            }
        }
    }

    /**
     * encpass is read from Provider at each call, not at construction, so a later login change is
     * picked up.
     */
    public void getTaskList(final RetrofitCallBack<TasksAllBean> callBack){
        api.getTaskList("user-fragment-getNewTaskList.php",Provider.readEncpass())
                .compose(RxSchedulersUtil.<HttpContentBean<TasksAllBean>>rxSchedulerToMain())
                .subscribe(new BaseObserver<HttpContentBean<TasksAllBean>>() {
                    // Each hook checks for a null callback, so passing null still runs the request
                    // and silently drops its outcome.
                    @Override
                    public void onServerError(String flag, String content) {
                        if(callBack != null){
                            callBack.handleErrorInfo(flag, content);
                        }
                    }

                    @Override
                    public void onSystemError(Throwable e) {
                        if(callBack != null){
                            callBack.error(e);
                        }
                    }

                    @Override
                    public void onNext(HttpContentBean<TasksAllBean> o) {
                        if(callBack != null){
                            // The content is forwarded without looking at the flag.
                            callBack.onSucceed(o.getContent());
                        }
                    }
                });

    }

    /**
     * tag and fragment follow encpass as the exchange arguments; the server's reply string is
     * forwarded as is.
     */
    public void exchange(String tag,String fragment,final RetrofitCallBack<String> callBack){
        api.exchange("user-fragment-exchange.php",Provider.readEncpass(),tag,fragment)
                .compose(RxSchedulersUtil.<HttpContentBean<String>>rxSchedulerToMain())
                .subscribe(new BaseObserver<HttpContentBean<String>>() {
                    @Override
                    public void onServerError(String flag, String content) {
                        if(callBack != null){
                            callBack.handleErrorInfo(flag, content);
                        }
                    }

                    @Override
                    public void onSystemError(Throwable e) {
                        if(callBack != null){
                            callBack.error(e);
                        }
                    }

                    @Override
                    public void onNext(HttpContentBean<String> o) {
                        if(callBack != null){
                            callBack.onSucceed(o.getContent());
                        }
                    }
                });
    }

    /**
     * Same pattern as getTaskList, for the goods list script and a GoodsBean result.
     */
    public void getGoodsList(final RetrofitCallBack<GoodsBean> callBack){
        api.getGoodsList("user-fragment-getGoodList.php",Provider.readEncpass())
                .compose(RxSchedulersUtil.<HttpContentBean<GoodsBean>>rxSchedulerToMain())
                .subscribe(new BaseObserver<HttpContentBean<GoodsBean>>() {
                    @Override
                    public void onServerError(String flag, String content) {
                        if(callBack != null){
                            callBack.handleErrorInfo(flag, content);
                        }
                    }

                    @Override
                    public void onSystemError(Throwable e) {
                        if(callBack != null){
                            callBack.error(e);
                        }
                    }

                    @Override
                    public void onNext(HttpContentBean<GoodsBean> o) {
                        if(callBack != null){
                            callBack.onSucceed(o.getContent());
                        }
                    }
                });

    }

    /**
     * Sends the task id to the getFragment script and forwards the returned string.
     */
    public void getFragment(String taskid,final RetrofitCallBack<String> callBack){
        api.getFragment("user-fragment-getFragment.php",Provider.readEncpass(),taskid)
                .compose(RxSchedulersUtil.<HttpContentBean<String>>rxSchedulerToMain())
                .subscribe(new BaseObserver<HttpContentBean<String>>() {
                    @Override
                    public void onServerError(String flag, String content) {
                        if(callBack != null){
                            callBack.handleErrorInfo(flag, content);
                        }
                    }

                    @Override
                    public void onSystemError(Throwable e) {
                        if(callBack != null){
                            callBack.error(e);
                        }
                    }

                    @Override
                    public void onNext(HttpContentBean<String> o) {
                        if(callBack != null){
                            callBack.onSucceed(o.getContent());
                        }
                    }
                });

    }

    public void getSmallStick(String taskid,final RetrofitCallBack<String> callBack){
        // Besides encpass and the task id, this sends the fixed value r and the app version from
        // AppInfoUtils.
        api.getSmallStick("coop-mobile-getSmallStick.php",Provider.readEncpass(),taskid,"r", AppInfoUtils.getAppVersFion())
                .compose(RxSchedulersUtil.<HttpContentBean<String>>rxSchedulerToMain())
                .subscribe(new BaseObserver<HttpContentBean<String>>() {
                    @Override
                    public void onServerError(String flag, String content) {
                        if(callBack != null){
                            callBack.handleErrorInfo(flag, content);
                        }
                    }

                    @Override
                    public void onSystemError(Throwable e) {
                        if(callBack != null){
                            callBack.error(e);
                        }
                    }

                    @Override
                    public void onNext(HttpContentBean<String> o) {
                        if(callBack != null){
                            callBack.onSucceed(o.getContent());
                        }
                    }
                });
    }


}
