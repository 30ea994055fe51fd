/*
 * Sends an authenticated user lookup to im-rc-search.php and delivers the decoded list of UserBean
 * to a caller-supplied observer, after it passes through RxSchedulersUtil.rxSchedulerToMain(). The
 * two public methods each fill exactly one of rid or uid and pass null for the other, so the
 * private builder sends the login uid, encpass and the single id that was given.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.v6.im6moudle.bean.UserBean;
import cn.v6.im6moudle.requestApi.GetUserInfoForImApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：根据ID获取用户信息（rid or uid）
 */
public class GetUserInfoForImRequest {
    /**
     *
     * @param rid 房间iD
     * @param uid 用户iD
     * @param userInfoObserver 请求返回的回调
     */
    private void requestUserInfo(@Nullable String rid, @Nullable String uid, @NonNull ObserverCancelableImpl<List<UserBean>> userInfoObserver) {
        // A null observer ends the call before any query is built, since the result would have
        // nowhere to go.
        if(userInfoObserver == null) {
            return;
        }
        Map<String, String> querys = new HashMap<>();
        querys.put("logiuid", UserInfoUtils.getLoginUID());
        querys.put("encpass", Provider.readEncpass());

        // Null or empty ids are left out rather than sent blank, so a lookup by uid carries no rid
        // key at all.
        if(!TextUtils.isEmpty(rid)) {
            querys.put("rid", rid);
        }
        if(!TextUtils.isEmpty(uid)) {
            querys.put("uid", uid);
        }

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(GetUserInfoForImApi.class)
                .getUserInfoForIm("im-rc-search.php", querys)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(userInfoObserver);
    }

    public void getUserInfoByRid(@NonNull String rid, @NonNull ObserverCancelableImpl<List<UserBean>> userInfoObserver) {
        requestUserInfo(rid, null, userInfoObserver);
    }

    public void getUserInfoByUid(@NonNull String uid, @NonNull ObserverCancelableImpl<List<UserBean>> userInfoObserver) {
        requestUserInfo(null, uid, userInfoObserver);
    }
}
