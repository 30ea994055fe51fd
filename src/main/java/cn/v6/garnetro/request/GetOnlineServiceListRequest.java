/*
 * Fetches the customer service list for an anchor and delivers it to the observer given at
 * construction. A null or empty ruid or s is sent as an empty string, and the service type is
 * fixed.
 */
package cn.v6.garnetro.request;

import android.text.TextUtils;

import cn.v6.garnetro.bean.OnLineServiceBean;
import cn.v6.garnetro.request.api.OnLineServiceListApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取各个服务客服列表
 */
public class GetOnlineServiceListRequest {

    private ObserverCancelableImpl<OnLineServiceBean> observer;

    public GetOnlineServiceListRequest(ObserverCancelableImpl<OnLineServiceBean> observer) {
        this.observer = observer;
    }

    /**
     * 获取各个服务客服列表
     *
     * @param ruid 主播id
     * @param s    flv 参数
     */
    public void getOnlineServiceList(String ruid, String s) {
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "api-getCustomServiceList.php");
        params.put("encpass", Provider.readEncpass());
        params.put("logiuid", UserInfoUtils.getLoginUID());
        // The ternaries keep null out of the map. TextUtils.isEmpty covers both null and "", so
        // ruid=null sends ruid="".
        params.put("ruid", TextUtils.isEmpty(ruid) ? "" : ruid);
        // The method's s parameter goes out under the key flv, while the key s always carries the
        // fixed value set here.
        params.put("s", "qidian");//客服类型
        params.put("flv", TextUtils.isEmpty(s) ? "" : s);


        // Uses rxSchedulerHelperMain instead of the rxSchedulerToMain helper seen in the other
        // requests.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(OnLineServiceListApi.class)
                .getOnLineServiceList(params)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }
}
