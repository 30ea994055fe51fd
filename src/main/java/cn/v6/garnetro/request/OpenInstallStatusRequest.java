/*
 * Asks the server whether OpenInstall is enabled for a channel and returns the observable instead
 * of subscribing to it. Nothing is sent until the caller subscribes, and the caller then owns
 * disposal. Results are delivered on the main thread.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.OpenInstallBean;
import cn.v6.garnetro.request.api.OpenInstallApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class OpenInstallStatusRequest {

    public OpenInstallStatusRequest(){
    }

    /**
     * 获取OpenInstall开启的类型和状态
     * @param channelId 渠道号码
     * @return 查询结果
     */
    public Observable<HttpContentBean<OpenInstallBean>> getOpenInstallStatus(String channelId){
        // Logged at error level on every call as a trace marker under the "ShareTraceManager" tag.
        LogUtils.e("ShareTraceManager","开始请求服务器是否启用OpenInstall");
        Map<String, String> parameters = new HashMap<>();
        parameters.put("channelId", channelId);
        // getAsyncRetrofit is called here without the converter argument the other requests pass.
        Observable<HttpContentBean<OpenInstallBean>> observable = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(OpenInstallApi.class)
                .getOpenInstallStatus("coop-mobile-openInstallStatus.php", parameters)
                .compose(RxSchedulersUtil.rxSchedulerToMain());
        return observable;
    }
}
