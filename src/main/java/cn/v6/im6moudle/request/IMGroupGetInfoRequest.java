/*
 * Fetches a GroupInfoBean for one gid from im-group-getInfo.php through the imported
 * IMGroupGetInfoApi rather than a nested interface. It sends logiuid and encpass from the login
 * and delivers the result to the observer.
 */
package cn.v6.im6moudle.request;

import cn.v6.im6moudle.requestApi.IMGroupGetInfoApi;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 群信息（im-group-getInfo.php）
 */
public class IMGroupGetInfoRequest {

    public void getGroupInfo(String gid, ObserverCancelableImpl<GroupInfoBean> observer) {
        Map<String, String> map = new HashMap<>();
        // Unlike the other group requests, padapi travels in its own map, passed as the first
        // argument to getGroupInfo and kept apart from the form fields in params.
        map.put("padapi", "im-group-getInfo.php");
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("gid", gid);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(IMGroupGetInfoApi.class)
                .getGroupInfo(map, params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
