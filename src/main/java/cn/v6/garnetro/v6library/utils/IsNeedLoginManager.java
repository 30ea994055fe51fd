/*
 * Holds, in a lazily created single instance, the server's login settings: whether login is
 * required, whether the new login page is used, and a tip text. getSettings sends one asynchronous
 * request and, on success, overwrites the three fields. Until a response arrives, the defaults
 * apply: login not required, new page used, and no tip. isNeedLogin combines the server flag with
 * the current login state.
 */
package cn.v6.garnetro.v6library.utils;

import cn.v6.garnetro.v6library.bean.IsNeedLoginBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.IsNeedLoginRequest;

public class IsNeedLoginManager {
    private String  loginTips;
    private static IsNeedLoginManager instance;

    private boolean needLogin = false;
    private boolean newLoginPage = true;

    private IsNeedLoginManager() {
    }

    public static IsNeedLoginManager getInstance() {
        if (instance == null) {
            instance = new IsNeedLoginManager();
        }
        return instance;
    }

    public String getLoginTips() {
        return loginTips;
    }

    public void getSettings() {
        // The response arrives later through the callback, so the getters may still return the
        // defaults right after this call.
        new IsNeedLoginRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<IsNeedLoginBean>() {

            @Override
            public void error(Throwable e) {
                ToastUtils.showToast(HandleErrorUtils.getSystemErrorMsgByRetrofit(e));
            }

            @Override
            public void onSucceed(IsNeedLoginBean object) {
                if (object != null) {
                    // Only the exact string "1" turns the requirement on, and only "new" selects
                    // the new page; any other value, including null, gives false.
                    needLogin = "1".equals(object.getNeed_login());
                    newLoginPage = "new".equals(object.getLogin_page());
                    loginTips = object.getNewuser_gift();
                }
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                ToastUtils.showToast(msg);
            }
        })).getNeedLoginSetting();

    }

    public boolean isNeedLogin() {
        // True only when no user is logged in and the server asked for login; a logged-in user
        // always gets false.
        return (!cn.v6.garnetro.v6library.utils.UserInfoUtils.isLogin()) && needLogin;
    }

    public boolean isNewLoginPage() {
        return newLoginPage;
    }
}
