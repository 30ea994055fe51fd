/*
 * Lets JavaScript in the app's web view drive native features: each @JavascriptInterface method is
 * called by the page on the WebView bridge thread, not the UI thread. Most methods move their work
 * onto the UI thread with RxSchedulersUtil.doOnUiThreadBySubscriber before touching the activity.
 * Requests are then handed to the ViewJsCallback (or its SocketJsCallback) given at construction,
 * posted as V6RxBus events, or turned into navigation through IntentUtils and V6Router. Most of
 * them check isActivityInvalid first, and after destroy() has cleared the callbacks that check
 * makes later page calls return without effect. Socket type ids the page registers are kept in two
 * lists that other code reads through the getters.
 */
package cn.v6.garnetro.v6library.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.bean.AppPayDirectBean;
import cn.v6.garnetro.v6library.bean.JsAnalyticBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.constants.H5Url;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.event.JavascriptEvent;
import cn.v6.garnetro.v6library.event.RemoteCommanderEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;

import com.common.bus.V6RxBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 因为Javascript的解耦Base类
 */
public class SixRoomWebViewJavascript {

    private static final String TAG = SixRoomWebViewJavascript.class.getSimpleName();

    /**
     * Marker string returned to JavaScript in place of an empty or missing value, so the page gets
     * the literal text "(null)" rather than an empty string.
     */
    public static final String NULL = "(null)";

    /**
     * Host screen that receives most requests; destroy() sets it to null, which is why the guards
     * and several tasks check it for null.
     */
    private ViewJsCallback viewCallback;
    /**
     * Taken from the view callback in the constructor and may be null, so each socket-related
     * method checks it before use.
     */
    private SocketJsCallback socketCallback;
    /**
     * Both lists start empty and are replaced, not extended, by the register methods, so the
     * getters never return null; after registration they hold fixed-size lists from Arrays.asList.
     */
    private List<String> socketTypeIds, imSocketTypeIds;

    /**
     * The view callback must be non-null here because getSocketJsCallback is called on it at once.
     */
    public SixRoomWebViewJavascript(ViewJsCallback viewCallback) {
        socketTypeIds = new ArrayList<>();
        imSocketTypeIds = new ArrayList<>();
        this.viewCallback = viewCallback;
        socketCallback = viewCallback.getSocketJsCallback();
    }

    /**
     * App 给后台上报送礼动画播放完成回调
     */
    @JavascriptInterface
    public void animComplete(String pGid, long pDuration, long pRuningDuration) {
        // Runs directly on the bridge thread with no hop to the UI thread, so the callback's
        // animComplete is invoked on that thread.
        LogUtils.wToFile(TAG + "--->animComplete==pGid==" + pGid + "==pDuration==" + pDuration + "=pRuningDuration=" + pRuningDuration);
        if (isActivityInvalid()) {
            return;
        }
        viewCallback.animComplete(pGid, pDuration, pRuningDuration);
    }

    /**
     * 返回App内部的版本号
     */
    @JavascriptInterface
    public String appClientVersion() {
        // An empty version is sent to the page as "(null)"; otherwise the version string is
        // returned unchanged.
        String appVersion = TextUtils.isEmpty(AppInfoUtils.getAppVersFion()) ? NULL : AppInfoUtils.getAppVersFion();
        LogUtils.wToFile(TAG + "--->appClientVersion--->appVersion===" + appVersion);
        return appVersion;
    }

    /**
     * 去往Multi页面
     */
    @JavascriptInterface
    public void appEnterMultiPage(final String pUid) {
        // Navigation needs the activity, so the check and the launch run on the UI thread; the uid
        // goes to gotoMultiUserCenterActivity together with the fixed value 201.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->appEnterMultiPage====pUid===" + pUid);
                if (isActivityInvalid()) {
                    return;
                }
                IntentUtils.gotoMultiUserCenterActivity(viewCallback.getActivity(), pUid, 201);
            }
        });
    }

    /**
     * 去往Multi用户信息中心页面
     */
    @JavascriptInterface
    public void appEnterMultiUserInfo(final String pUid) {
        // Does exactly what appEnterMultiPage does; only the log text differs.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->appEnterUserInfo====pUid===" + pUid);
                if (isActivityInvalid()) {
                    return;
                }
                IntentUtils.gotoMultiUserCenterActivity(viewCallback.getActivity(), pUid, 201);
            }
        });
    }

    /**
     * 去往房间内部,注意是房间内部
     */
    @JavascriptInterface
    public void appEnterRoom(final String pUid, final String pRid) {
        // On the UI thread the page URL is tracked, a room bean is built from the two ids, and the
        // way of entering the room depends on the current activity.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<SimpleRoomBean>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->isActivityDestroy()======" + isActivityInvalid());
                if (isActivityInvalid()) {
                    return;
                }
                // The URL-encoded page address is passed as both arguments of the tracking call;
                // it is "" if the activity has become invalid.
                StatiscProxy.setEventTrackOfWebViewPage(getEncodedUrl(), getEncodedUrl());
                LogUtils.wToFile(TAG + "--->isActivityDestroy()==11==" + isActivityInvalid());
                SimpleRoomBean roomBean = new SimpleRoomBean();
                roomBean.setUid(pUid);
                roomBean.setRid(pRid);
                // 打开房间，需判断当前Activity是否是房间内部
                LogUtils.wToFile(TAG + "--->isActivityDestroy()==22==" + isActivityInvalid());
                // Inside a room activity the bean goes out as JSON on the event bus so the open
                // room switches itself; from any other screen a room activity is launched
                // directly.
                if (IntentUtils.isRoom(viewCallback.getActivity())) {
                    V6RxBus.INSTANCE.postEvent(new JavascriptEvent(JavascriptEvent.METHOD_APP_ENTER_ROOM_GO_TO_ROOM_FOR_INSIDE_ROOM, JsonParseUtils.obj2Json(roomBean)));
                } else {
                    IntentUtils.gotoRoomForOutsideRoom(viewCallback.getActivity(), roomBean);
                }

                // The simple class name is compared with the router's action name for the room
                // banner page, so this match depends on both names staying the same.
                String activityName = viewCallback.getActivity().getClass().getSimpleName();

                // The banner page is finished only after the room has been opened or the event
                // posted, so the page still exists while navigation starts.
                if (Routers.getActionName(Routers.Action.ACTION_ROOM_BANNER_EXPAND_H5_ACTIVITY).equals(activityName)) {
                    // 房间大图展开的H5页面调用完进房间接口之后，关闭该页面
                    viewCallback.getActivity().finish();
                }
            }
        });
    }

    /**
     * 获取上下文（首页底部到屏幕底的距离）
     */
    @JavascriptInterface
    public String appGetContext() {
        LogUtils.wToFile(TAG + "--->appGetContext====");
        // Answered synchronously on the bridge thread; when destroy() has cleared the callback the
        // player bottom is reported as "0".
        JsAnalyticBean jsAnalyticBean = new JsAnalyticBean();
        jsAnalyticBean.setPlayerBottom(viewCallback == null ? "0" : viewCallback.getPlayerBottom());
        // If the bean's text form is empty, the page receives "(null)" instead.
        final String tJson = TextUtils.isEmpty(jsAnalyticBean.toString()) ? NULL : jsAnalyticBean.toString();
        LogUtils.wToFile(TAG + "--->appGetContext====tJson===" + tJson);
        return tJson;
    }

    /**
     * 从内置浏览器里调用App原生登录方案
     *
     * @param jsonData 用于分析的json数据
     */
    @JavascriptInterface
    public void appLoginNew(final String jsonData) {
        // The whole flow runs on the UI thread because it may show a toast and launch the login
        // screen.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->appLoginNew====");
                // A logged-in user gets only a toast: no login screen and no tracking.
                if (UserInfoUtils.isLogin()) {
                    ToastUtils.showToast("已登录");
                    return;
                }
                if (isActivityInvalid()) {
                    return;
                }
                LogUtils.wToFile(TAG + "--->appLoginNew====gotoLogin");
                // The login screen opens before the JSON is checked, so empty or malformed
                // jsonData still leads to login and only skips the tracking.
                IntentUtils.gotoLogin(viewCallback.getActivity());

                LogUtils.wToFile(TAG + "--->appLoginNew---====analyticJsonData" + jsonData);
                if (TextUtils.isEmpty(jsonData)) {
                    return;
                }
                if (!JsonParseUtils.isJson(jsonData)) {
                    LogUtils.wToFile(TAG + "--->appLoginNew---参数jsonData不是JSONObject====" + jsonData);
                    return;
                }
                try {
                    JSONObject obj1 = new JSONObject(jsonData);
                    // Only an "analytic" key matters; its value is read as a string, parsed into
                    // JsAnalyticBean, and a null parse result is ignored.
                    if (obj1.has("analytic")) {
                        JsAnalyticBean jsAnalyticBean = JsonParseUtils.json2Obj(obj1.getString("analytic"), JsAnalyticBean.class);
                        if (null != jsAnalyticBean) {
                            trackRegisterModule(jsAnalyticBean);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 打开宝箱
     * @param pGiftId 宝箱礼物的gift_id
     */
    @JavascriptInterface
    public void appOpenChest(String pGiftId) {
        LogUtils.wToFile(TAG + "--->appOpenChest===pGiftId==" + pGiftId);

        // Runs on the bridge thread without the activity check; the gift id is appended to the
        // route as given and the event's receiver opens the gift module.
        V6RxBus.INSTANCE.postEvent(new RemoteCommanderEvent("router://ad/acivity/module/fgift?pid=" + pGiftId));
    }

    /**
     * 抽屉弹出内置浏览器
     *
     * @param urlJsonData 传入的json串信息
     */
    @JavascriptInterface
    public void appOpenDrawerWebview(final String urlJsonData) {
        // The thread name is logged before the hop so logs show which thread the page call came in
        // on.
        LogUtils.wToFile(TAG + "--->appOpenDrawerWebview---Thread=====" + Thread.currentThread().getName());
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {

            @Override
            public void doOnUIThread() {
                LogUtils.d(TAG, "doOnUIThread-----appOpenDrawerWebview====pUrlJsonData=====" + urlJsonData);
                if (isActivityInvalid()) {
                    return;
                }
                LogUtils.d(TAG, "appOpenDrawerWebview---pUrlJsonData==" + urlJsonData);
                // The JSON is passed on unparsed; the callback reads it.
                viewCallback.appOpenDrawerWebview(urlJsonData);
            }
        });
    }

    /**
     * App 全屏 H5
     *
     * @param pJsonData 包含url链接地址的json串
     */
    @JavascriptInterface
    public void appOpenFullScreenUrl(final String pJsonData) {
        // Parses {"url": ...} and opens the full-screen H5 route with the screen kept on; a JSON
        // parse error is logged and nothing opens.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->appOpenFullScreenUrl====pJsonData=====" + pJsonData);
                if (isActivityInvalid()) {
                    return;
                }
                LogUtils.wToFile(TAG + "--->appOpenFullScreenUrl---pJsonData==" + pJsonData);
                try {
                    JSONObject dataJsonObj = new JSONObject(pJsonData);
                    String urlStr = JsonParseUtils.getString(dataJsonObj, "url");
                    // navigation() is called without a context, leaving the launch to the router.
                    V6Router.getInstance().build("/garnetro/fullscreen_h5_game_activity")
                            .withString("eventurl", urlStr)
                            .withBoolean("WebViewKeepScreenOn",true)
                            .navigation();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * App 启动房间游戏
     */
    @JavascriptInterface
    public void appOpenRoomGame(final String jsonGameData) {
        // Neither the activity nor the callback is checked; the raw JSON is posted so whichever
        // screen subscribes can start the game.
        LogUtils.wToFile(TAG + "--->appOpenRoomGame====jsonGameData=====" + jsonGameData);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->appOpenRoomGame==doOnUIThread==jsonGameData==" + jsonGameData);
                V6RxBus.INSTANCE.postEvent(new JavascriptEvent(JavascriptEvent.METHOD_APP_OPEN_ROOM_GAME, jsonGameData));
            }
        });
    }

    /**
     * 使用App的WebView打开新的链接
     * void appOpenURL(<string> pUrl)
     */
    @JavascriptInterface
    public void appOpenURL(final String pUrl) {
        // The URL opens in a new in-app web page through gotoEvent, with null as the third
        // argument.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->appOpenURL====pUrl===" + pUrl);
                if (isActivityInvalid()) {
                    return;
                }
                IntentUtils.gotoEvent(viewCallback.getActivity(), pUrl, null);
            }
        });
    }

    /**
     * void appPayDirect(pJsonData): 直接充值
     */
    @JavascriptInterface
    public void appPayDirect(final String jsonData) {
        // Logged under two tags, the class tag and "JavascriptRouter", before moving to the UI
        // thread.
        LogUtils.wToFile(TAG + "--->appPayDirect---jsonData==" + jsonData);
        LogUtils.wToFile("JavascriptRouter", "appPayDirect--->jsonData==" + jsonData);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->appPayDirect----doOnUIThread---jsonData==" + jsonData);
                if (isActivityInvalid()) {
                    return;
                }
                // If parsing fails the bean is null and is still passed to the callback, so
                // appPayDirect on the callback must handle null.
                AppPayDirectBean appPayDirectBean = JsonParseUtils.json2Obj(jsonData, AppPayDirectBean.class);
                if (null != appPayDirectBean && appPayDirectBean.getAnalytic() != null) {
                    // Statistics are set only when the bean carries an analytic part;
                    // parseAnalytic turns it into the bean that applyAnalytic fills in and stores.
                    applyAnalytic(appPayDirectBean.parseAnalytic());
                    LogUtils.wToFile(TAG + "--->mViewJsCallback---appPayDirect---jsonData==" + appPayDirectBean.toString());
                }
                LogUtils.wToFile(TAG + "--->mViewJsCallback---appPayDirect---");
                viewCallback.appPayDirect(appPayDirectBean);
            }
        });
    }

    /**
     * app内下单支付(pJsonData)
     *
     * @param jsonData pJsonData <String>:{amount: 充值金额, coinType: 充值类型, title: 标题, analytic: 统计信息}
     */
    @JavascriptInterface
    public void appPayNew(final String jsonData) {
        // All parsing and validation happen in handleAppPayNew on the UI thread; this method only
        // logs and hops.
        LogUtils.wToFile(TAG + "--->appPayNew---Thread=====" + Thread.currentThread().getName());
        LogUtils.wToFile("JavascriptRouter", "appPayNew--->jsonData==" + jsonData);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->appPayNew---doOnUIThread");
                handleAppPayNew(jsonData);
            }
        });
    }

    /**
     * 注册Socket消息
     *
     * @param typeId typeId <String>格式 '91000,91001,11111' 以,分开的typeID集合
     */
    @JavascriptInterface
    public void appRegisterSocketMessage(final String typeId) {
        // The register calls run on the UI thread, so the list reference is swapped on that
        // thread.
        LogUtils.wToFile(TAG + "--->appRegisterSocketMessage==" + Thread.currentThread());
        LogUtils.wToFile("JavascriptRouter", "appRegisterSocketMessage--->typeID==" + typeId);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->appRegisterSocketMessage====" + Thread.currentThread());
                LogUtils.wToFile(TAG + "--->appRegisterSocketMessage---doOnUIThread====pTypeID==" + typeId);
                // Splits on commas without trimming: "91000,91001" gives ["91000", "91001"],
                // "91000, 91001" keeps " 91001" with its space, and "" gives a list with one empty
                // string.
                socketTypeIds = Arrays.asList(typeId.split(","));
                LogUtils.wToFile(TAG + "--->appRegisterSocketMessage---doOnUIThread====mSocketTypeIds" + socketTypeIds);
            }
        });
    }

    /**
     * 实现向Socket服务器发送一条消息
     *
     * @param jsonConfig json串信息
     */
    @JavascriptInterface
    public void appSendSocketNew(final String jsonConfig) {
        // Runs on the bridge thread; the config is forwarded untouched when the activity is valid
        // and a socket callback exists.
        LogUtils.wToFile(TAG + "--->appSendSocketNew==jsonConfig==" + jsonConfig);
        LogUtils.wToFile("JavascriptRouter", "appSendSocketNew--->jsonConfig==" + jsonConfig);
        if (isActivityInvalid() || null == socketCallback) {
            return;
        }
        socketCallback.appSendSocketNew(jsonConfig);
    }

    /**
     * 分享调用统一接口
     *
     * @param pShareConfig json串信息
     */
    @JavascriptInterface
    public void appShare(final String pShareConfig) {
        // The share config JSON goes unparsed to the callback on the UI thread.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->appShare===pShareConfig==" + pShareConfig);
                if (isActivityInvalid()) {
                    return;
                }
                viewCallback.appShare(pShareConfig);
            }
        });
    }

    /**
     * 身份证拍照
     *
     * @param jsonData 包含side的json串信息
     */
    @JavascriptInterface
    public void appShootIDCard(final String jsonData) {
        // Reads the "side" value from {"side": ...} and passes it on; a JSON parse error is logged
        // and the camera is not started.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->appShootIDCard====pJsonData=====" + jsonData);
                if (isActivityInvalid()) {
                    return;
                }
                LogUtils.wToFile(TAG + "--->appShootIDCard---pJsonData==" + jsonData);
                try {
                    JSONObject dataJsonObj = new JSONObject(jsonData);
                    String side = JsonParseUtils.getString(dataJsonObj, "side");
                    viewCallback.appShootIDCard(side);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 封装的弹吐丝方法
     *
     * @param pToast - message
     */
    @JavascriptInterface
    public void appShowToastAlertWithText(final String pToast) {
        // Shows the text without any activity check, since a toast does not need the web view's
        // activity.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->appShowToastAlertWithText====pToast===" + pToast);
                ToastUtils.showToast(pToast);
            }
        });
    }

    /**
     * 去往绑定手机号页面
     */
    @JavascriptInterface
    public void appToBindPhoneView() {
        // Each of the navigation methods below has the same shape: move to the UI thread, stop if
        // the activity is gone or finishing, then launch the target with that activity.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->appToBindPhoneView=======");
                if (isActivityInvalid()) {
                    return;
                }
                IntentUtils.gotoBindingPhone(viewCallback.getActivity());
            }
        });
    }

    /**
     * 跳转到客服页面
     */
    @JavascriptInterface
    public void appToCustomServiceView() {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->appToCustomServiceView==");
                if (isActivityInvalid()) {
                    return;
                }
                IntentUtils.goToCustomerServiceActivity(viewCallback.getActivity(), null);
            }
        });
    }

    /**
     * 加载用户信息
     */
    @JavascriptInterface
    public void appToLoadUserInfo() {
        // Loading is left entirely to the callback.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->appToLoadUserInfo======");
                if (isActivityInvalid()) {
                    return;
                }
                viewCallback.appToLoadUserInfo();
            }
        });
    }

    /**
     * 跳转到背包页面
     */
    @JavascriptInterface
    public void appToMyPropView() {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->appToMyPropView=======");
                if (isActivityInvalid()) {
                    return;
                }
                IntentUtils.goToMyPropActivity(viewCallback.getActivity());
            }
        });
    }

    /**
     * 打开领取礼物页
     */
    @JavascriptInterface
    public void appToPickUpGiftView() {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->appToPickUpGiftView=======");
                if (isActivityInvalid()) {
                    return;
                }
                // Opens the gifts page in the in-app browser, with the H5 URL built by H5UrlUtil
                // and a title taken from string resources.
                IntentUtils.gotoEventWithTitle(viewCallback.getActivity(),
                        H5UrlUtil.generateH5Url(H5Url.H5_RECEIVE_GIFTS), viewCallback.getActivity().getResources().getString(R.string.gain_gift));
            }
        });
    }

    /**
     * 跳转到商城页面
     * @param pCardLevel            H5给的卡片等级，需转换为商城使用的等级代码
     */
    @JavascriptInterface
    public void appToStoreView(final String pCardLevel) {
        // The card level is converted by getCardLevelCode before the shop opens, so "vip" opens
        // the shop on the "gvip" section.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->appToStoreView=======");
                if (isActivityInvalid()) {
                    return;
                }
                IntentUtils.goToShopActivity(viewCallback.getActivity(), getCardLevelCode(pCardLevel));
            }
        });
    }

    /**
     * Lets the host release its resources first, then drops both references; from then on
     * isActivityInvalid is always true and page calls do nothing.
     */
    public void destroy() {
        if (viewCallback != null) {
            viewCallback.onDestroy();
            viewCallback = null;
        }
        if (socketCallback != null) {
            socketCallback = null;
        }
    }

    /**
     * 结束当前Activity
     */
    @JavascriptInterface
    public void finish() {
        // Closing goes through the callback rather than the activity, so the host decides how to
        // close.
        LogUtils.wToFile(TAG + "--->finish---Thread=====" + Thread.currentThread().getName());
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->finish====doOnUIThread");
                if (isActivityInvalid()) {
                    return;
                }
                viewCallback.finish();
            }
        });
    }

    /**
     * 获取登录后的加密票
     *
     * @return encpass
     */
    @JavascriptInterface
    public String getEncpass() {
        // Only the app's own H5 pages get the secret; any other page reads it as logged out.
        String encpassStr = TextUtils.isEmpty(Provider.readEncpass()) || !UrlStrs.isAppH5Url(getPageUrl()) ? NULL : Provider.readEncpass();
        // getPageUrl may block the bridge thread here until the UI thread reads the URL.
        LogUtils.wToFile(TAG + "--->getEncpass====");
        return encpassStr;
    }

    /**
     * Returns the live list held by this object; it is replaced when the page registers again.
     */
    public List<String> getImSocketTypeIds() {
        return imSocketTypeIds;
    }

    /***
     * 获取登录后的uid
     * @return uid
     */
    @JavascriptInterface
    public String getLoginUid() {
        // The page gets "(null)" when no user is logged in.
        String loginUid = TextUtils.isEmpty(UserInfoUtils.getLoginUID()) ? NULL : UserInfoUtils.getLoginUID();
        LogUtils.wToFile(TAG + "--->getLoginUid====" + loginUid);
        return loginUid;
    }

    /**
     * 获取packageName
     *
     * @return 当前app包名
     */
    @JavascriptInterface
    public String getPackageName() {
        // Unlike the other getters, the package name is returned without the "(null)"
        // substitution.
        String packageName = AppInfoUtils.getPackageName();
        LogUtils.wToFile(TAG + "--->getPackageName==" + packageName);
        return packageName;
    }

    public List<String> getSocketTypeIds() {
        return socketTypeIds;
    }

    /**
     * 获取未读消息数量
     */
    @JavascriptInterface
    public String getUnreadImMessageCount() {
        // Answered synchronously on the bridge thread; the host's count is returned, or "0" after
        // destroy().
        LogUtils.wToFile(TAG + "--->getUnreadImMessageCount==");
        if (viewCallback != null) {
            LogUtils.wToFile(TAG + "--->getUnreadImMessageCount==mViewJsCallback");
            return viewCallback.getUnreadImMessageCount();
        }
        return "0";
    }

    /**
     * 隐藏房间内底部弹窗
     */
    @JavascriptInterface
    public void hidePopOfRoomBottomPanel() {
        // Only a null callback is checked here, not the activity, so the popup can be hidden while
        // the activity is finishing.
        LogUtils.wToFile(TAG + "--->hidePopOfRoomBottomPanel====");
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->hidePopOfRoomBottomPanel==doOnUIThread====");
                if (null != viewCallback) {
                    viewCallback.hideTipsPopup();
                }
            }
        });
    }

    /**
     * 打开守护商店浮层
     * @param idJson 具体的json串信息
     */
    @JavascriptInterface
    public void openGuardShopOverlay(String idJson) {
        // Runs on the bridge thread; the "id" value of {"id": ...} is appended to the guard
        // purchase route and posted, and a parse error is only logged.
        LogUtils.wToFile(TAG + "--->openGuardShopOverlay====idJson=====" + idJson);
        try {
            JSONObject dataJsonObj = new JSONObject(idJson);
            String inGuardId = JsonParseUtils.getString(dataJsonObj, "id");
            V6RxBus.INSTANCE.postEvent(new RemoteCommanderEvent("router://ad/acivity/module/buy_guard?guardId=" + inGuardId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开 IM
     */
    @JavascriptInterface
    public void openIM() {
        // The IM screen is opened with the encoded URL of the current page.
        LogUtils.wToFile(TAG + "--->openIM==");
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {

            @Override
            public void doOnUIThread() {
                if (isActivityInvalid()) {
                    return;
                }
                IntentUtils.gotoIM6Main(getEncodedUrl());
            }
        });
    }

    /**
     * 从webview内打开指定用户的私聊聊天界面
     * void openIMConversationView(string json) {"uid" :接收方uid,"alias" : "接收方名字"}
     */
    @JavascriptInterface
    public void openIMConversationView(final String jsonData) {
        // Expects {"uid": ..., "alias": ...}; non-JSON input is dropped, and a missing key leaves
        // that argument null for the callback.
        LogUtils.wToFile(TAG + "--->openIMConversationView====jsonData==" + jsonData);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {

            @Override
            public void doOnUIThread() {
                if (isActivityInvalid()) {
                    return;
                }
                if (!JsonParseUtils.isJson(jsonData)) {
                    return;
                }
                try {
                    String toUid = null;
                    String toAlias = null;
                    JSONObject jsonObject = new JSONObject(jsonData);
                    if (jsonObject.has("uid")) {
                        toUid = jsonObject.optString("uid");
                    }
                    if (jsonObject.has("alias")) {
                        toAlias = jsonObject.optString("alias");
                    }
                    LogUtils.wToFile(TAG + "--->openIMConversationView==doOnUIThread==uid==" + toUid + "===alias===" + toAlias);
                    viewCallback.openIMConversationView(toUid, toAlias);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 打开用户信息浮层
     *
     * @param uid 包含用户信息的json串
     */
    @JavascriptInterface
    public void openProfileCard(String uid) {
        // The argument must be JSON text and is forwarded unchanged on the event bus; anything
        // else is ignored.
        LogUtils.wToFile(TAG + "--->openProfileCard==uid==" + uid);
        if (!JsonParseUtils.isJson(uid)) {
            return;
        }
        V6RxBus.INSTANCE.postEvent(new JavascriptEvent(JavascriptEvent.METHOD_OPEN_PROFILE_CARD, uid));
    }

    /**
     * 注册IM Socket消息
     *
     * @param typeId 以,分开的typeID集合
     */
    @JavascriptInterface
    public void registerIMSocketMessage(final String typeId) {
        // Same handling as appRegisterSocketMessage, but it fills the IM list.
        LogUtils.wToFile(TAG + "--->registerIMSocketMessage==" + Thread.currentThread());
        LogUtils.wToFile("JavascriptRouter", "registerIMSocketMessage--->typeID==" + typeId);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->registerIMSocketMessage====" + Thread.currentThread());
                LogUtils.wToFile(TAG + "--->registerIMSocketMessage---doOnUIThread====typeID==" + typeId);
                imSocketTypeIds = Arrays.asList(typeId.split(","));
                LogUtils.wToFile(TAG + "--->registerIMSocketMessage---doOnUIThread====mImSocketTypeIds" + imSocketTypeIds);
            }
        });
    }

    /**
     * 异常票上报，刷新用户信息
     *
     * @param jsonData {"uid":"uid","ticket":"ticket"}
     */
    @JavascriptInterface
    public void reportTicketIssue(String jsonData) {
        // Expects {"uid":..., "ticket":...}; it stops on non-JSON input, an invalid activity or a
        // missing socket callback.
        LogUtils.wToFile(TAG + "--->reportTicketIssue==jsonData==" + jsonData);
        if (!JsonParseUtils.isJson(jsonData)) {
            return;
        }
        if (isActivityInvalid() || null == socketCallback) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String jsonUid = JsonParseUtils.getString(jsonObject, "uid");
            String jsonTicket = JsonParseUtils.getString(jsonObject, "ticket");
            // A different uid or ticket is only logged; the user info is refreshed in every case
            // that reaches this point.
            if (!TextUtils.equals(jsonUid, UserInfoUtils.getLoginUID())) {
                LogUtils.wToFile(TAG + "--->reportTicketIssue==H5和APP端登录uid不一致==uid==" + jsonUid);
            }
            if (!TextUtils.equals(jsonTicket, Provider.readEncpass())) {
                LogUtils.wToFile(TAG + "--->reportTicketIssue==H5和APP端票不一致==ticket==" + jsonTicket);
            }
            refreshUserInfo();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户在 H5中修改了自己的状态，重新加载当前页面
     */
    @JavascriptInterface
    public void reportUserStateChanged() {
        // The guard runs on the bridge thread; the reload itself is done on the UI thread when a
        // web view exists.
        LogUtils.wToFile(TAG + "--->reportUserStateChanged====");
        if (isActivityInvalid() || null == socketCallback) {
            return;
        }
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {

            @Override
            public void doOnUIThread() {
                if (viewCallback.getWebView() != null) {
                    viewCallback.getWebView().reload();
                }
            }
        });
    }

    /**
     * 显示房间内部弹窗
     *
     * @param textJson 具体的json串信息
     */
    @JavascriptInterface
    public void showPopOfRoomBottomPanel(final String textJson) {
        // Reads the "text" value from {"text": ...} and shows it; only a null callback stops it,
        // and a parse error is only logged.
        LogUtils.wToFile(TAG + "--->showPopOfRoomBottomPanel====textJSon=====" + textJson);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->showPopOfRoomBottomPanel==doOnUIThread==textJSon==" + textJson);
                try {
                    JSONObject jsonObject = new JSONObject(textJson);
                    String inText = JsonParseUtils.getString(jsonObject, "text");
                    if (null != viewCallback) {
                        viewCallback.showTipsPopup(inText);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示分享弹窗
     * @param shareJson 分享的json串信息
     */
    @JavascriptInterface
    public void showShareDialog(final String shareJson) {
        // The share JSON is passed unparsed to the callback once the activity checks out.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->showShareDialog====shareJson==" + shareJson);
                if (isActivityInvalid()) {
                    return;
                }
                viewCallback.showShareDialog(shareJson);
            }
        });
    }

    /**
     * 打开多人视频页面
     */
    @JavascriptInterface
    public void toMultiVideoList() {
        // The multi-video list is opened with the source tag "h5".
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG + "--->toMultiVideoList======");
                if (isActivityInvalid()) {
                    return;
                }
                IntentUtils.gotoMultiVideoListActivity("h5");
            }
        });
    }

    private String getEncodedUrl() {
        if (isActivityInvalid())
            return "";
        String url = viewCallback.getWebView().getUrl();
        LogUtils.wToFile(TAG + "--->webViewUrl : " + url);
        try {
            return URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 encoding throws; the raw URL is returned instead.
        return url;
    }

    /**
     * The page's URL, read on the UI thread as the web view requires; null without a web view.
     */
    private String getPageUrl() {
        // Goes through the callback, so after destroy() the result is null and getEncpass answers
        // "(null)".
        final IWebView webView = viewCallback == null ? null : viewCallback.getWebView();
        if (webView == null) {
            return null;
        }
        // On the main thread the URL is read directly; posting and waiting there would block
        // forever, because the task could only run after this call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return webView.getUrl();
        }
        // From the bridge thread the read is wrapped in a FutureTask and posted to the main
        // looper, and get() blocks until the UI thread has run it.
        FutureTask<String> task = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                return webView.getUrl();
            }
        });
        new Handler(Looper.getMainLooper()).post(task);
        try {
            return task.get();
        } catch (Exception e) {
            // Interruption or a failure inside the task gives null, which getEncpass treats as a
            // foreign page.
            return null;
        }
    }

    /**
     * 判断activity当前是否已经被销毁
     */
    private boolean isActivityInvalid() {
        // Logs each part of the check so a skipped page call can be traced in the log file.
        LogUtils.wToFile(TAG + "--->null == mViewJsCallback======" + (null == viewCallback));
        LogUtils.wToFile(TAG + "--->null == getActivity()======" + (null == viewCallback || null == viewCallback.getActivity()));
        if (viewCallback != null && viewCallback.getActivity() != null) {
            LogUtils.wToFile(TAG + "--->isFinishing()======" + viewCallback.getActivity());
            LogUtils.wToFile(TAG + "--->isFinishing()======" + viewCallback.getActivity().isFinishing());
        }
        // True when the callback is gone, the host has no activity, or the activity is finishing;
        // callers treat true as "do nothing".
        return null == viewCallback
                || null == viewCallback.getActivity()
                || viewCallback.getActivity().isFinishing();
    }

    /**
     * 实现app内下单支付
     */
    private void handleAppPayNew(String jsonData) {
        // Defaults used when keys are missing: amount 0, no module, coin type "0" and the title
        // "充值".
        int totalMoney = 0;
        String payModuleName = null;
        String rechargeActTitle = "充值";
        String coinType = "0";
        LogUtils.wToFile(TAG + "--->appPayNew---====analyticJsonData" + jsonData);
        // Checks run in this order: empty input, non-JSON input, invalid activity, then login, and
        // any failure returns without paying.
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }
        if (!JsonParseUtils.isJson(jsonData)) {
            LogUtils.wToFile(TAG + "--->appPayNew---参数jsonData不是JSONObject====" + jsonData);
            return;
        }
        if (isActivityInvalid()) {
            return;
        }
        LogUtils.wToFile(TAG + "--->appPayNew---====" + jsonData);
        // When no user is logged in it returns without calling the callback.
        if (!UserInfoUtils.isLoginWithTips()) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(jsonData);
            //充值的金额数
            if (obj.has("amount")) {
                // An amount that cannot be read as an int throws JSONException, which skips the
                // rest including the payment.
                totalMoney = obj.getInt("amount");
            }
            //充值的时候所带的数据
            if (obj.has("analytic")) {
                JsAnalyticBean jsAnalyticBean = JsonParseUtils.json2Obj(obj.getString("analytic"), JsAnalyticBean.class);
                if (null != jsAnalyticBean) {
                    payModuleName = jsAnalyticBean.getModule();
                    applyAnalytic(jsAnalyticBean);
                }
            }
            // The recharge module is stored only when the analytic part names one, so an earlier
            // value stays otherwise.
            if (!TextUtils.isEmpty(payModuleName)) {
                StatisticValue.getInstance().setRechargeCurrentModule(payModuleName);
            }
            //充值类型
            if (obj.has("coinType")) {
                coinType = obj.getString("coinType");
            }
            if (obj.has("title")) {
                rechargeActTitle = obj.getString("title");
            }
            // An empty title also falls back, so {"amount":30,"title":""} leads to appPayNew(30,
            // null, "0", "充值").
            rechargeActTitle = TextUtils.isEmpty(rechargeActTitle) ? "充值" : rechargeActTitle;
            viewCallback.appPayNew(totalMoney, payModuleName, coinType, rechargeActTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the page's card names to shop codes: "svip"→"pvip", "vip"→"gvip",
     * "platinum-card"→"white", "car" stays "car", and "black-card" or any unknown name gives
     * "black".
     */
    private String getCardLevelCode(String cardLevel) {
        String cardLevelCode = "car";
        switch (cardLevel) {
            case "svip":
                cardLevelCode = "pvip";
                break;
            case "vip":
                cardLevelCode = "gvip";
                break;
            case "green-card":
                cardLevelCode = "gcard";
                break;
            case "yellow-card":
                cardLevelCode = "ycard";
                break;
            case "platinum-card":
                cardLevelCode = "white";
                break;
            case "crystal-card":
                cardLevelCode = "crystal";
                break;
            case "car":
                break;
            case "black-card":
            default:
                cardLevelCode = "black";
                break;
        }
        return cardLevelCode;
    }

    /**
     * 使用统计信息赋值
     */
    private void applyAnalytic(@NonNull JsAnalyticBean jsAnalyticBean) {
        // Fills an empty page field from the current statistics page before the bean is saved.
        if (TextUtils.isEmpty(jsAnalyticBean.getPage())) {
            jsAnalyticBean.setPage(StatisticValue.getInstance().getCurrentPage());
        }
        if (TextUtils.isEmpty(jsAnalyticBean.getPageid())) {
            jsAnalyticBean.setPage(StatisticValue.getInstance().getRechargePageId());
        }
        // The bean's text form is stored as the extras sent with later statistics.
        StatisticValue.getInstance().setDatamini_extras(jsAnalyticBean.toString());
    }

    /**
     * Requests the user info again with the stored encpass and an empty second argument; results
     * arrive through the callback below.
     */
    private void refreshUserInfo() {
        UserInfoEngine userInfoEngine = new UserInfoEngine(new UserInfoEngine.CallBack() {
            @Override
            public void error(int errorCode) {
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                // Server errors are shown only while the activity is still valid; plain error
                // codes are ignored.
                if (isActivityInvalid()) {
                    return;
                }
                HandleErrorUtils.handleErrorResult(code, msg, viewCallback.getActivity());
            }

            @Override
            public void handleInfo(UserBean userBean) {
                // On success the new user bean is stored, then an event with an empty payload
                // tells listeners the ticket was refreshed.
                UserInfoUtils.setUserBean(userBean);
                V6RxBus.INSTANCE.postEvent(new JavascriptEvent(JavascriptEvent.METHOD_REPORT_TICKET_ISSUE_REFRESH_TICKET_ERROR, ""));
            }
        });
        userInfoEngine.getUserInfo(Provider.readEncpass(), "");
    }

    /**
     * Records the register module only when the analytic data names one.
     */
    private void trackRegisterModule(@NonNull JsAnalyticBean jsAnalyticBean) {
        if (!TextUtils.isEmpty(jsAnalyticBean.getModule())) {
            StatiscProxy.setEventTrackOfRegisterCurrentModule(jsAnalyticBean.getModule());
        }
    }

    @JavascriptInterface
    public void appEnterUserInfo(String pUid) {
    }
}
