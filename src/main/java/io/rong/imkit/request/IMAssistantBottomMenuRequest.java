/*
 * Sends an assistant bottom-menu click to the mobile endpoint and delivers the result to the
 * caller's observer on the main thread. It builds two maps. The query map holds only the padapi
 * value. The form map holds the login uid, encpass and each caller-supplied field/value pair. Both
 * maps go to the Retrofit interface. No request is made while the device UUID is empty.
 */
package io.rong.imkit.request;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.bean.MenuParam;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.rong.imkit.requestApi.IMAssistantBottomMenuApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 小助手底部菜单请求
 */
public class IMAssistantBottomMenuRequest {

    /**
     * 菜单点击请求
     */
    public void menuClickRequest(ObserverCancelableImpl<String> observer, String padApi, List<MenuParam> params) {
        // With an empty UUID this returns before subscribing, so the observer never receives any
        // callback.
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }

        Map<String, String> padapimap = new HashMap<>();
        padapimap.put("padapi", padApi);

        Map<String, String> formMap = new HashMap<>();
        formMap.put("loginuid", UserInfoUtils.getLoginUID());
        formMap.put("encpass", Provider.readEncpass());

        if (params != null && params.size() > 0) {
            for (int i = 0; i < params.size(); i++) {
                // These pairs go in after loginuid and encpass, so a param whose field matches
                // either key replaces it. When two params share a field, the later one wins.
                formMap.put(params.get(i).getFiled(), params.get(i).getValue());
            }
        }

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(IMAssistantBottomMenuApi.class)
                .menuClickRequest(padapimap, formMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);

    }
}
