/*
 * Coordinates account-password login, third-party cooperate login and the user-info load that
 * follows. Password login runs as perLogin, then perLoginSuccess, which goes directly to next or
 * first shows a Shumei slide check whose smResult comes back here. Either way startLogin asks the
 * passport engine for a ticket, and getTicketSuccess exchanges that ticket through the
 * client-login engine. Cooperate login feeds the same client-login engine. getUserInfo loads the
 * user bean, stores identity data and then fetches multi-user info before notifying the UI and
 * login observers. The shared passportParams object is filled step by step across these callbacks
 * before login runs.
 */
package cn.v6.garnetro.login.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import cn.v6.api.hall.HotTaskHandlerProvider;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.login.beans.GtParamsBean;
import cn.v6.garnetro.login.beans.LoginDatasBean;
import cn.v6.garnetro.login.beans.PassportLoginAndRegisterParams;
import cn.v6.garnetro.login.engines.CooperateLoginEngine;
import cn.v6.garnetro.login.engines.LoginClientEngine;
import cn.v6.garnetro.login.engines.PassportLoginEngine;
import cn.v6.garnetro.login.interfaces.CooperateLoginCallback;
import cn.v6.garnetro.login.interfaces.LoginCallback;
import cn.v6.garnetro.login.interfaces.LoginClientCallback;
import cn.v6.garnetro.login.interfaces.PassportLoginCallback;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.engine.AppUpdateEngine;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.presenter.SettingManager;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.api.MultiUserInfoApi;
import cn.v6.garnetro.v6library.utils.SendBroadcastUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.SlideTypeManager;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;

public class LoginManager implements SlideTypeManager.SlideTypeCallback {
    public static final int FLAG_SDK_AUTHORIZATION = 1;
    public static final int FLAG_READY_LOGIN = 2;
    /**
     * Passed to showLoading when the login request is posted after verification.
     */
    public static final int FLAG_GT_SUCCESS = 3;
    /**
     * ui callback
     */
    private LoginCallback loginCallback;
    /**
     * 通行证登录
     */
    private PassportLoginEngine passportLoginEngine;
    /**
     * Created together with the passport engine and handed to it; perLogin, next and smResult fill
     * its fields before login is posted.
     */
    private PassportLoginAndRegisterParams passportParams;
    /**
     * 登录客户端
     */
    private LoginClientEngine loginClientEngine;
    /**
     * 拖动验证
     */
    private SlideTypeManager slideTypeManager;
    //获取该用户的用户信息
    private UserInfoEngine userInfoEngine;
    /**
     * Passed to the user-info engine, and a non-empty value also makes the post-login flow call
     * updateRadio.
     */
    private String getUserInfoOp;
    /**
     * The id given to getUserInfo, later written as encpass and sent with the multi-user info
     * request.
     */
    private String encPass;
    private CooperateLoginEngine cooperateLoginEngine;
    private String coopName;
    private FragmentActivity activity;
    /**
     * startLogin posts here so the login call and loading UI run on the main thread on a later
     * loop pass.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Builds the engines eagerly; the slide manager receives this object as its callback, so next
     * and smResult arrive back here.
     */
    public LoginManager(FragmentActivity activity, LoginCallback loginCallback) {
        this.activity = activity;
        this.loginCallback = loginCallback;
        initPassportLoginEngine();
        initLoginClientEngine();
        initUserInfoEngine();
        slideTypeManager = new SlideTypeManager(activity, this);
    }

    /**
     * coopName is overwritten on every call and read by the shared callback when success arrives,
     * so it reflects the latest login request.
     */
    public void cooperateLogin(LoginDatasBean bean) {
        coopName = bean.getCoopName();
        if (cooperateLoginEngine == null) {
            cooperateLoginEngine = new CooperateLoginEngine(new CooperateLoginCallback() {

                @Override
                public void error(int what) {
                    loginCallback.error(what);
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    loginCallback.handleErrorInfo(code, msg);
                }

                @Override
                public void succeed(String figure, String alias, String nickname, String flag) {
                    processCooperateLoginClient(alias, figure, nickname, coopName, flag);
                }
            });
        }
        cooperateLoginEngine.login(bean);
    }

    /**
     * getUserInfoOp must be set before initUserInfoEngine, because that method copies the current
     * value into the engine on every call.
     */
    public void getUserInfo(String id, String from) {
        Provider.writeEncpass(id);
        getUserInfoOp = from;
        encPass = id;
        initUserInfoEngine();
        userInfoEngine.getUserInfo(id, "");
    }

    /**
     * Clears the image-captcha fields so the login proceeds without them; reached when pre-login
     * reports that no verification is needed.
     */
    @Override
    public void next() {
        // sec_code就传个空串吧
        passportParams.setChallenge("");
        passportParams.setValidate("");
        passportParams.setSeccode("");
        startLogin();
    }

    /**
     * After this, startLogin would recreate the engine and params, and a login already posted to
     * the handler skips the engine call because of its null check.
     */
    public void onDestroy() {
        if (slideTypeManager != null) {
            slideTypeManager.onDestroy();
        }

        if (passportLoginEngine != null) {
            passportLoginEngine.onDestroy();
        }
        activity = null;
        passportLoginEngine = null;
        passportParams = null;
    }

    /**
     * username must be non-null because trim is called on it; credentials are stored only when the
     * trimmed username and the password are both non-empty.
     */
    public void perLogin(String username, String password) {
        if (!TextUtils.isEmpty(username.trim()) && !TextUtils.isEmpty(password)) {
            passportParams.setUsername(username);// 设置其他自动登录数据
            passportParams.setPassword(password);
        }

        initPassportLoginEngine();
        passportLoginEngine.perLogin(username);
    }

    public void processCooperateLoginClient(String vipFlag, String uid, String nick, String pic, String encpass) {
        initLoginClientEngine();
        loginClientEngine.cooperateLoginClient(vipFlag, uid, nick, pic, encpass);
    }

    /**
     * 拖动验证回调
     *
     * @param success
     * @param rid
     * @param token
     */
    @Override
    public void smResult(boolean success, String rid, String token) {
        // A failed slide check returns silently with no callback, leaving the UI as it was after
        // hideLoading.
        if (!success) {
            return;
        }

        // The slide result's token is stored as the device id alongside rid before the login
        // request.
        passportParams.setRid(rid);
        passportParams.setDeviceId(token);
        startLogin();
    }

    private void initLoginClientEngine() {
        if (loginClientEngine == null) {
            loginClientEngine = new LoginClientEngine();
            loginClientEngine.setLoginClientCallback(new LoginClientCallback() {
                @Override
                public void error(int what) {
                    loginCallback.error(what);
                }

                // Remembers whether this login used a password: e.g. a non-empty password stores
                // "pwd_login", otherwise the key is set to an empty string.
                @Override
                public void loginClientSuccess(String ticket, String username) {
                    if (passportParams != null) {
                        boolean isCache = TextUtils.isEmpty(passportParams.getPassword(true)) ? false : true;
                        SharedPreferencesUtils.put(0, "pwd_login", isCache ? "pwd_login" : "");
                    }
                    loginCallback.loginClientSuccess(ticket, username);
                }

                @Override
                public void loginOtherPlace(String message) {
                    loginCallback.loginOtherPlace(message);
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    loginCallback.handleErrorInfo(code, msg);
                }
            });
        }
    }

    /**
     * 通过拖动验证登录
     */
    private void startLogin() {
        // Posting defers the login to the main looper; showLoading runs even when the engine has
        // been cleared in the meantime.
        initPassportLoginEngine();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (passportLoginEngine != null) {
                    passportLoginEngine.login();
                }

                loginCallback.showLoading(FLAG_GT_SUCCESS);
            }
        });
    }

    /**
     * Params and engine are created only as a pair, so a rebuilt engine always starts with a
     * fresh, empty params object.
     */
    private void initPassportLoginEngine() {
        if (passportLoginEngine == null) {
            passportParams = new PassportLoginAndRegisterParams();
            passportLoginEngine = new PassportLoginEngine();
            passportLoginEngine.setmParams(passportParams);
            passportLoginEngine.setLoginCallback(new PassportLoginCallback() {

                @Override
                public void perLoginSuccess(int type, GtParamsBean bean) {
                    loginCallback.perLoginSuccess(type, bean);

                    if (type == 1 && bean != null) {// 当前有图片验证并返回了图片验证参数
                        loginCallback.hideLoading();
                        if (slideTypeManager != null) {
                            ToastUtils.showToast("极验验证错误！");
                        }
                    } else if (type == 0) { // 当前没有图片验证，直接走登录流程
                        next();
                    } else if (type == 2) {
                        //要启用数美检测
                        passportParams.setShumei();
                        loginCallback.hideLoading();
                        if (slideTypeManager != null) {
                            slideTypeManager.showShumei();
                        }
                    } else {
                        loginCallback.perLoginError("perLogin error " + type);
                    }
                }

                @Override
                public void perLoginError(String message) {
                    loginCallback.perLoginError(message);
                }

                @Override
                public void getTicketSuccess(String ticket) {
                    if (passportParams != null) {
                        loginCallback.getTicketSuccess(passportParams.getUsername());
                    }
                    initLoginClientEngine();
                    loginClientEngine.loginClient(ticket);
                }

                @Override
                public void getTicketError(String message) {
                    loginCallback.getTicketError(message);
                }

                @Override
                public void error(int what) {
                    loginCallback.error(what);
                }
            });
        }
    }

    /**
     * The engine is created once, but its op is refreshed on every call so it follows the latest
     * getUserInfo request.
     */
    private void initUserInfoEngine() {
        if (userInfoEngine == null) {
            userInfoEngine = new UserInfoEngine(new UserInfoEngine.CallBack() {

                @Override
                public void handleInfo(UserBean info) {
                    if (info != null) {
                        Provider.writeEncpass(encPass);
                        Provider.writeId(info.getId());

                        UserInfoUtils.setUserBean(info);
                        loadMultiUserInfo(info);
                        SettingManager.getInstance().initData();

                        V6Router.getInstance()
                                .navigation(HotTaskHandlerProvider.class)
                                .refreshHotTaskState(activity, null);
                    }
                }

                @Override
                public void error(int what) {
                    loginCallback.error(what);

                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    loginCallback.handleErrorInfo(code, "UserInfo " + msg);
                }
            });
        }
        userInfoEngine.setGetUserInfoOp(getUserInfoOp);
    }

    /**
     * Sends tuid and encpass to the multi-user endpoint asynchronously; the UI's handleInfo and
     * the login event fire only after this succeeds.
     */
    private void loadMultiUserInfo(UserBean userBean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tuid", userBean.getId());
        params.put("encpass", encPass);

        RetrofitUtils
                .getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(MultiUserInfoApi.class)
                .getMultiUserInfo("videoLove-getUserInfo.php", params)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<>(new RetrofitCallBack<MultiUserBean>() {
                    @Override
                    public void onSucceed(MultiUserBean bean) {
                        UserInfoUtils.setMultiUserBean(bean);

                        loginCallback.handleInfo();
                        EventManager.getDefault().nodifyObservers(new LoginEvent(), "login");
                        // Unless isShowEdit is "1", this broadcasts the user info, clears the
                        // stored event-pop flag and, when an op was given, refreshes via
                        // updateRadio.
                        if (!"1".equals(bean.getIsShowEdit())) {
                            SendBroadcastUtils.sendUserInfoBroadcast(activity);
                            AppUpdateEngine appUpdateEngine = new AppUpdateEngine(null);
                            SharedPreferencesUtils
                                    .remove("garnetro_data", "app_event_pop");
                            if (!TextUtils.isEmpty(getUserInfoOp)) {
                                appUpdateEngine.updateRadio();
                            }
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // Any transport failure is reported to the UI as the fixed code 1007
                        // instead of the throwable.
                        loginCallback.error(1007);
                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {
                        loginCallback.handleErrorInfo(code, "UserInfo " + msg);
                    }
                }));
    }
}
