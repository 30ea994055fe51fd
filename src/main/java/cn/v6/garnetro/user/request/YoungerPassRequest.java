/*
 * Sends teenager-mode requests: switching the mode on or off with its password, and checking or
 * changing that password. Each call stores the given observer in a field before subscribing, so
 * onDestroy can cancel whatever is still pending; neither call checks login first.
 */
package cn.v6.garnetro.user.request;

import android.text.TextUtils;

import cn.v6.garnetro.user.request.api.YoungPassSetApi;
import cn.v6.garnetro.v6library.bean.TeenagerStatusBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

public class YoungerPassRequest {
    private ObserverCancelableImpl<String> passInfoCallBack;
    private ObserverCancelableImpl<TeenagerStatusBean> youngerModeCallBack;


    public YoungerPassRequest() {
    }

    /**
     * Cancels only the most recent observer passed to each method; one replaced by a later call is
     * no longer reachable here.
     */
    public void onDestroy() {
        if (null != passInfoCallBack) {
            passInfoCallBack.cancel();
        }
        if (null != youngerModeCallBack) {
            youngerModeCallBack.cancel();
        }
    }

    public void openOrCloseYoungerMode(String youngerPass, boolean isSet, ObserverCancelableImpl<TeenagerStatusBean> youngerModeCallBack) {
        this.youngerModeCallBack = youngerModeCallBack;
        Map<String, String> map = new HashMap<>();
        // true sends act on and false sends off; the password goes in pwd either way.
        if (isSet) {
            map.put("act", "on");
        } else {
            map.put("act", "off");
        }
        map.put("pwd", youngerPass);
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        YoungPassSetApi youngPassSetApi = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(YoungPassSetApi.class);
        // The script name is passed as an argument of the API method rather than as padapi in the
        // map.
        youngPassSetApi.openOrCloseYoungerModer("coop-mobile-teenager-set.php", map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(youngerModeCallBack);

    }

    public void setPassInfo(String oldPss, String newPass, ObserverCancelableImpl<String> passInfoCallBack) {
        this.passInfoCallBack = passInfoCallBack;
        Map<String, String> map = new HashMap<>();
        // A non-empty newPass makes this an update (act up with npwd); null or empty makes it a
        // check of oldPss alone (act chk).
        if (!TextUtils.isEmpty(newPass)) {
            map.put("act", "up");
            map.put("npwd", newPass);
        } else {
            map.put("act", "chk");
        }
        map.put("pwd", oldPss);
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        YoungPassSetApi youngPassSetApi = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(YoungPassSetApi.class);
        youngPassSetApi.upYougerPass("coop-mobile-teenager-uppwd.php", map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(passInfoCallBack);
    }
}
