/*
 * Checks for a room tip through GetSmallStickApi and delivers a TasksAllBean.Smallstick to the
 * observer set by setGetSmallStickCallBack. checkSmallStick does nothing until that setter has
 * run.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.TasksAllBean;
import cn.v6.garnetro.request.api.GetSmallStickApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;

import java.util.HashMap;
import java.util.Map;

public class GetSmallStickRequest {

    private ObserverCancelableImpl<TasksAllBean.Smallstick> observer;

    /***
     * 检查小贴士
     */
    public void checkSmallStick(String ruid) {
        // Returning early avoids subscribing with a null observer, which RxJava rejects. The call
        // is simply dropped, with no error reported.
        if (observer == null) {
            return;
        }

        Map<String, String> pramsMap = new HashMap<>();
        pramsMap.put("act", "c");//获取小贴士的方式: c 小贴士
        pramsMap.put("av", AppInfoUtils.getAppVersFion());
        // The ruid argument is sent under the key rid, and av comes from AppInfoUtils at call
        // time.
        pramsMap.put("rid", ruid);
        pramsMap.put("encpass", Provider.readEncpass());

        // The padapi script name is passed as a separate argument rather than inside pramsMap.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(GetSmallStickApi.class)
                .getSmallStick("coop-mobile-getSmallStick.php",pramsMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

    public void setGetSmallStickCallBack(ObserverCancelableImpl<TasksAllBean.Smallstick> observer){
        this.observer = observer;
    }
}
