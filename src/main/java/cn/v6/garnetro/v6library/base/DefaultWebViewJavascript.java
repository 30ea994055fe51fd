/*
 * Bridges JavaScript running in a WebView to native app actions. The page calls the
 * @JavascriptInterface methods to open user, room, shop, prop and gift screens, show toasts, log
 * in, close the activity, or read the login uid and encpass. Most navigation methods check first
 * that the activity is still alive. The optional OnWebViewUrlListener supplies the page URL, which
 * is used both for event tracking and to decide whether getEncpass hands out the secret.
 * appRegisterSocketMessage stores the socket message types the page wants, and native code reads
 * them back through getSocketTypeIds.
 */
package cn.v6.garnetro.v6library.base;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.constants.H5Url;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultWebViewJavascript {
    private static final String               TAG = DefaultWebViewJavascript.class.getSimpleName();
    protected Activity                        mActivity;
    /**
     * May be null. Then tracking falls back to the activity's class name, and getEncpass always
     * returns an empty string.
     */
    private final   OnWebViewUrlListener      listener;
    /**
     * Starts empty and is replaced as a whole on each registration, never merged. After
     * registration it is a fixed-size Arrays.asList view, so callers can't add to it or remove
     * from it.
     */
    private List<String> socketTypeIds = new ArrayList<>();


    public DefaultWebViewJavascript(Activity activity, OnWebViewUrlListener listener) {
        this.mActivity = activity;
        this.listener = listener;
    }

    /**
     * Uses the listener's URL, or the activity's simple class name when there is no listener, then
     * form-encodes it. For example, "a/b?x=1" becomes "a%2Fb%3Fx%3D1". appEnterRoom calls this
     * twice, so the listener is asked twice.
     */
    private String getEncodedWebViewUrl() {
        String webViewUrl;
        if (listener != null) {
            webViewUrl = listener.getWebViewUrl();
        } else{
            webViewUrl = mActivity.getClass().getSimpleName();
        }
        LogUtils.e(TAG, "webViewUrl : " + webViewUrl);
        return URLEncoder.encode(webViewUrl);
    }
    /**************************************前往用户信息页面**************************************/
    @JavascriptInterface
    public void appEnterMultiPage(String uid) {
        IntentUtils.gotoMultiUserCenterActivity(mActivity, uid, 201);
    }

    @JavascriptInterface
    public void appEnterMultiUserInfo(String uid) {
        IntentUtils.gotoMultiUserCenterActivity(mActivity, uid, 201);
    }
    /**************************************通过房间号进入房间**************************************/
    @JavascriptInterface
    public void appEnterRoom(String uid, String rid) {
        // 设置进入房间的事件来源或页面来源
        StatiscProxy.setEventTrackOfWebViewPage(getEncodedWebViewUrl(), getEncodedWebViewUrl());
        // 封装进入房间的必要参数
        SimpleRoomBean bean = new SimpleRoomBean();
        // Only uid and rid come from the page. Any other room details are left to
        // IntentUtils.gotoRoomForOutsideRoom.
        bean.setUid(uid);
        bean.setRid(rid);
        // 跳转进入房间的页面
        IntentUtils.gotoRoomForOutsideRoom(mActivity, bean);
    }

    /**************************************前往用户信息页面**************************************/
    @JavascriptInterface
    public void appEnterUserInfo(String uid) {
        IntentUtils.gotoPersonalActivity(mActivity, -1, uid, null, false,"h5");
    }

    /**************************************重新登录**************************************/
    @JavascriptInterface
    public void appLogin() {
        HandleErrorUtils.showLoginDialog(mActivity);
    }

    /**************************************重定向url**************************************/
    @JavascriptInterface
    public void appOpenURL(String url) {
        // JavaScript-interface calls arrive on a WebView thread and may come after the activity
        // started finishing, so navigation is skipped in that case.
        if (mActivity != null && !mActivity.isFinishing()) {
            IntentUtils.gotoEvent(mActivity, url, null);
        }
    }
    // 注册需要接收的socket消息类型，以逗号分隔
    @JavascriptInterface
    public void appRegisterSocketMessage(String message){
        // Splitting is literal, with no trimming. "101,102" gives ["101","102"], "101, 102" keeps
        // a leading space on the second id, and "" gives one empty id.
        socketTypeIds = Arrays.asList(message.split(","));
    }

    public List<String> getSocketTypeIds() {
        return socketTypeIds;
    }

    /**************************************弹吐司**************************************/
    @JavascriptInterface
    public void appShowToastAlertWithText(String toast) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Null and empty text both count as empty here, so no blank toast is shown.
        if (TextUtils.isEmpty(toast)) {
            return;
        }
        ToastUtils.showToast(toast);
    }

    @JavascriptInterface
    public void appToBindPhoneView() {
        if (mActivity != null && !mActivity.isFinishing()) {
            IntentUtils.gotoBindingPhone(mActivity);
        }
    }
    @JavascriptInterface
    public void appToMyPropView() {
        if (mActivity != null && !mActivity.isFinishing()) {
            IntentUtils.goToMyPropActivity(mActivity);
        }
    }
    /**************************************领取礼物**************************************/
    @JavascriptInterface
    public void appToPickUpGiftView() {
        if (mActivity != null && !mActivity.isFinishing()) {
            // The gift page URL is built from the H5 constant, and the screen title comes from the
            // gain_gift string resource.
            IntentUtils.gotoEventWithTitle(mActivity, H5UrlUtil
                    .generateH5Url(H5Url.H5_RECEIVE_GIFTS), mActivity.getResources()
                    .getString(R.string.gain_gift));
        }
    }

    /**************************************跳转至商店**************************************/
    @JavascriptInterface
    public void appToStoreView(String cardStyle) {
        if (mActivity != null && !mActivity.isFinishing()) {
            IntentUtils.goToShopActivity(mActivity, getCardStyle(cardStyle));
        }
    }

    /**
     * Maps the page's card names to the shop's style codes. For example, "svip" becomes "pvip" and
     * "green-card" becomes "gcard". Any unlisted name falls through to "black". A null argument
     * throws in the String switch.
     */
    private String getCardStyle(String cadeStyle) {
        String style;
        switch (cadeStyle) {
            case "car":
                style = "car";
                break;
            case "platinum-card":
                style = "white";
                break;
            case "crystal-card":
                style = "crystal";
                break;
            case "green-card":
                style = "gcard";
                break;
            case "yellow-card":
                style = "ycard";
                break;
            case "vip":
                style = "gvip";
                break;
            case "svip":
                style = "pvip";
                break;
            default:
                style = "black";
                break;
        }
        return style;
    }

    /**************************************退出**************************************/
    @JavascriptInterface
    public void finish() {
        // Same liveness check as the navigation methods, so finish is not requested twice on an
        // activity that is already finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }
    /**************************************获取encpass**************************************/
    @JavascriptInterface
    public String getEncpass() {
        LogUtils.d(TAG, "getEncpass----");
        // Only the app's own H5 pages get the secret; a page the listener cannot name gets none.
        return listener != null && UrlStrs.isAppH5Url(listener.getWebViewUrl()) ? Provider.readEncpass() : "";
    }

    @JavascriptInterface
    public String getLoginUid() {
        // Returns the stored uid as UserInfoUtils gives it. No origin check is made here, unlike
        // getEncpass.
        return UserInfoUtils.getLoginUID();
    }

    /**
     * Implemented by the WebView host to report the currently loaded URL. It is asked again on
     * every call, so a navigation is reflected right away.
     */
    public interface OnWebViewUrlListener {
        String getWebViewUrl();
    }
}
