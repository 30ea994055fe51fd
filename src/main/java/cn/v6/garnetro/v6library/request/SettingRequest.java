/*
 * Reads and changes the user's IM privacy settings through one padapi endpoint. Every call builds
 * the same act, logiuid and encpass form through params and posts it through a SettingApi proxy
 * that api() creates fresh. settingState sends act "state" and decodes a SettingStateBean. The
 * three setters share set, which adds a "value" field and expects a plain String answer. Results
 * reach the caller's observer after the RxSchedulersUtil transform.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.SettingStateBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The user's IM privacy settings (padapi im-rc-setting.php): act "state" reads them all (friend,
 * privChat, stranger, group reminders); act "privChat", "friend" or "stranger" with "value" sets
 * one of them.
 */
public class SettingRequest {

    /**
     * Sent as the padapi query parameter by both SettingApi methods, so both calls hit the same
     * endpoint and only act tells them apart.
     */
    private static final String PADAPI = "im-rc-setting.php";

    /**
     * Both methods post form fields to index.php with padapi in the query string; they differ only
     * in how the answer's content is typed.
     */
    interface SettingApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<SettingStateBean>> settingState(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> setSetting(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
    }

    private SettingApi api() {
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(SettingApi.class);
    }

    /**
     * A fresh map on every call, so set can add "value" without touching any other request; the
     * credentials are read when the call is made.
     */
    private Map<String, String> params(String act) {
        Map<String, String> params = new HashMap<>();
        params.put("act", act);
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        return params;
    }

    public void settingState(ObserverCancelableImpl<SettingStateBean> observer) {
        api().settingState(PADAPI, params("state"))
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

    public void setPrivateChat(String setting, ObserverCancelableImpl<String> observer) {
        set("privChat", setting, observer);
    }

    public void setAddFriend(String setting, ObserverCancelableImpl<String> observer) {
        set("friend", setting, observer);
    }

    public void setStranger(String setting, ObserverCancelableImpl<String> observer) {
        set("stranger", setting, observer);
    }

    /**
     * The value string is sent exactly as given; none of the setters checks it against a set of
     * allowed values.
     */
    private void set(String act, String value, ObserverCancelableImpl<String> observer) {
        Map<String, String> params = params(act);
        params.put("value", value);
        api().setSetting(PADAPI, params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
