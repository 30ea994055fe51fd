/*
 * Requests the hall menu list from the mobile endpoint and delivers it to the caller's observer
 * through rxSchedulerToMain.
 */
package cn.v6.garnetro.request;

import android.text.TextUtils;

import cn.v6.garnetro.bean.HallTitle;
import cn.v6.garnetro.request.api.HallMenuApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.List;

public class HallMenuRequest {
    public HallMenuRequest() {

    }

    public void sendRequest(ObserverCancelableImpl<List<HallTitle>> observer) {
        HallMenuApi hallMenuApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(HallMenuApi.class);
        HashMap<String, String> params = new HashMap<>();
        // When not logged in the UID is empty, so the request goes out with an empty map and no
        // credentials. A logged-in user with an empty UID is treated the same way.
        String loginUID = UserInfoUtils.isLogin() ? UserInfoUtils.getLoginUID() : "";
        if (!TextUtils.isEmpty(loginUID)) {
            params.put("logiuid", loginUID);
            params.put("encpass", Provider.readEncpass());
        }
        hallMenuApi.getData("coop-mobile-getMobileMenu.php", params).compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(observer);
    }
}
