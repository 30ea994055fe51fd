/*
 * Sends a GET for each ad show or click with the act, ad id, ad type and login credentials. The
 * reply or the error is only logged.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;

/**
 * 启动广告的展示、点击统计，只上报不处理结果
 */
public class AppStartAdStatisticRequest {

    private static final String TAG = "AppStartAdStatistic";
    private static final String PADAPI = "coop-mobile-appStartAdStatistic.php";

    public static void uploadShow(String adid, String adType) {
        upload("show", adid, adType);
    }

    public static void uploadClick(String adid, String adType) {
        upload("click", adid, adType);
    }

    private static void upload(String act, String adid, String adType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi", PADAPI);
        params.put("act", act);
        params.put("adid", adid);
        // The server receives adType under the key libtype.
        params.put("libtype", adType);
        // The request is sent even when logged out, carrying whatever the uid and encpass helpers
        // return.
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        RequestHelper.getInstance().sendGetRequest(new RequestCallBack() {
            @Override
            public void onSucceed(String result) {
                // act is captured from the enclosing method's parameter, which is effectively
                // final.
                LogUtils.d(TAG, act + " : " + result);
            }

            @Override
            public void error(Throwable throwable) {
                LogUtils.d(TAG, act + " error : " + throwable);
            }
        }, UrlStrs.URL_INDEX_INFO, params);
    }
}
