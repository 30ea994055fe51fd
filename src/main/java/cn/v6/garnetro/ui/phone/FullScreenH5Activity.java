/*
 * Full-screen activity that hosts a web page in CommonWebView and reacts to its navigation.
 * onCreate reads the intent extras (URL, source, screen-on flag) and starts a Sonic session for
 * the URL. It then builds the UI, wiring ActivityJsCallback for page-to-app calls and
 * PageWebViewClient for page loads. UrlWebViewClient hands payment schemes, .apk links, a
 * configured app protocol and PDFs to other apps, and uses urlStatus to block repeats of a
 * game-launch URL while its parameter request is pending. Camera capture with picture upload,
 * user-info refresh and share pages are started on request from the page.
 */
package cn.v6.garnetro.ui.phone;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.v6.api.recharge.AliPayUrlInterceptService;
import cn.v6.api.weight.OpenPhotoService;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.EventShareBean;
import cn.v6.garnetro.bean.GameCenterBean;
import cn.v6.garnetro.engine.GameParamsEngine;
import cn.v6.garnetro.v6library.base.BaseWebviewActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.V6UploadPicRequest;
import cn.v6.garnetro.v6library.utils.AppSclickManager;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.KeyboardListener;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.NetWorkUtil;
import cn.v6.garnetro.v6library.utils.PackageInfoUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6webview.webview.SixWebViewClient;
import cn.v6.garnetro.v6webview.webview.inter.IWebSettings;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;
import cn.v6.garnetro.widgets.phone.CommonWebView;
import cn.v6.garnetro.widgets.phone.EventSharePage;

import com.common.sonic.SonicSessionClientImpl;
import com.common.sonic.WebResourceLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/garnetro/fullscreen_h5_activity")
public class FullScreenH5Activity extends BaseWebviewActivity {

    /**
     * protocol and appPackage are filled by parseEventUrl only when the URL carries &qqbrows;
     * while either stays empty, the protocol hand-off in shouldOverrideUrlLoading is skipped.
     */
    private String protocol = "";
    private String appPackage = "";
    public KeyboardListener keyboardListener;
    private GameParamsEngine gameParamsEngine = null;
    /**
     * Per-URL state for shouldOverrideUrlLoading: 1 means the URL may be handled, and 0 means a
     * game parameter request was sent for it, so further loads are swallowed. The map is cleared
     * when that request succeeds or fails.
     */
    private Map<String, Integer> urlStatus = new HashMap<>();

    /**
     * Set during V6Router.inject in onCreate; shouldOverrideUrlLoading checks it for null before
     * asking it to intercept a URL.
     */
    @Autowired
    AliPayUrlInterceptService aliPayUrlInterceptService;

    CommonWebView commonWebView;
    RelativeLayout progressBar;
    View networkErrorView;
    private UserInfoEngine userInfoEngine;
    private V6UploadPicRequest uploadPicRequest;
    private EventSharePage eventSharePage;
    private OpenPhotoService openPhotoService;
    /**
     * Read from the WebViewKeepScreenOn extra in initBundle and applied to the web view in initUI,
     * so initBundle has to run first.
     */
    private boolean keepScreenOn = false;
    public FrameLayout sharePageRl;
    public RelativeLayout userManagerView;


    /**
     * 显示加载中
     */
    public void showLoading() {
        // Wrapped in runOnUiThread so the loading layout can be shown from callers on any thread,
        // such as the upload flow in shootIdCard.
        runOnUiThread(() -> showView(R.layout.phone_custom_loading));
    }


    /**
     * 隐藏加载中
     */
    public void hideLoading() {
        runOnUiThread(() -> hideView(R.layout.phone_custom_loading));
    }

    protected void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            eventUrl = bundle.getString("eventurl");
            // parseEventUrl may rewrite eventUrl, stripping &qqbrows and the protocol parameter
            // before the session starts and the page loads.
            parseEventUrl(eventUrl);
            eventUrlFrom = bundle.getString("eventUrlFrom");
            // With IS_NEED_SEND set, a click statistic for the index-page banner is sent with the
            // event URL.
            if (bundle.getBoolean("IS_NEED_SEND", false)) {
                AppSclickManager.getInstance().send(AppSclickManager.Page.INDEX, AppSclickManager.Area.BANANER, AppSclickManager.Mod.BANANER, eventUrl);
            }
            keepScreenOn = bundle.getBoolean("WebViewKeepScreenOn", false);
        }
    }

    @SuppressLint("NewApi")
    protected void initUI() {
        initUserManagerView();//用户管理中心
        sharePageRl = findViewById(R.id.sharePage);
        commonWebView = findViewById(R.id.event_web);
        // The same activity is passed both as the target of the bridge callbacks and as the
        // Activity for the base callback.
        commonWebView.setSixRoomJsCallback(new ActivityJsCallback(this, this));
        // sonicSessionClient stays null when onCreate found no SonicSessionClientImpl; it must be
        // set before showUrl so the session can serve the page.
        commonWebView.setSonicSessionClient(sonicSessionClient);
        mWebView = commonWebView.getSixRoomWebView();
        mWebView.setKeepScreenOn(keepScreenOn);
        progressBar = findViewById(R.id.rl_progressBar);

        setWebViewAttribute(false);
        // PageWebViewClient extends UrlWebViewClient, so URL interception and the Sonic resource
        // lookup both apply to this web view.
        mWebView.setWebViewClient(new PageWebViewClient(this));

        networkErrorView = findViewById(R.id.view_networkError);
        networkErrorView.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)));
        // Without a connection the page is never loaded and no chrome client is set; tapping the
        // error view opens the system wireless settings instead.
        if (NetWorkUtil.isNetworkConnected()) {
            mWebView.setWebChromeClient(webChromeClient);
            commonWebView.showUrl(eventUrl);
        } else {
            networkErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed to the web view and, once shootIdCard has created it, to the
        // photo service as well.
        if (commonWebView != null) {
            commonWebView.onActivityResult(requestCode, resultCode, data);
        }

        if (openPhotoService != null) {
            openPhotoService.onActicityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // An open share overlay is closed first. Otherwise tryGoBack(false) steps back in web
        // history and returns false, or returns true when there is no history or no web view, and
        // only then does the default back handling close the activity.
        if (eventSharePage != null && eventSharePage.shareBgRl.isShown()) {
            eventSharePage.setVisibility(View.GONE);
        } else {
            boolean canGoBack = tryGoBack(false);
            if (canGoBack) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must precede initBundle and initUI so the URL client sees the intercept
        // service, and initBundle must precede the Sonic session so the session uses the parsed
        // eventUrl.
        setLightFullScreen();
        V6Router.getInstance().inject(this);
        initBundle();

        // 初始化SonicSession
        sonicSession = WebResourceLoader.startSession(UrlUtils.checkUrlForDev(eventUrl));
        // Only a SonicSessionClientImpl is kept; otherwise sonicSessionClient stays null and
        // PageWebViewClient skips the Sonic lookups.
        if (null != sonicSession && sonicSession.getSessionClient() instanceof SonicSessionClientImpl) {
            sonicSessionClient = (SonicSessionClientImpl) sonicSession.getSessionClient();
        }

        setContentViewWithParent(R.layout.phone_activity_h5_fullscreen);
        initUI();

        // API 19 and below render the web view with a software layer, newer versions with a
        // hardware layer.
        if (Build.VERSION.SDK_INT <= 19) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        IWebSettings webSettings = mWebView.getWebSettings();
        // Below KITKAT images start with automatic loading off; PageWebViewClient.onPageFinished
        // switches it back on once a page has finished, so images load after the page itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what this activity started: the keyboard listener task from
        // initUserManagerView, the web view, any pending upload and the photo service.
        if (keyboardListener != null) {
            keyboardListener.stopTask();
        }

        if (commonWebView != null) {
            commonWebView.onDestroy();
        }

        if (uploadPicRequest != null) {
            uploadPicRequest.cancle();
        }

        if (openPhotoService != null) {
            openPhotoService.onDestory();
        }
    }

    @Override
    protected void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    private void initUserManagerView() {
        userManagerView = findViewById(R.id.userManagerView);
        // Slides the panel in from the right: it starts one screen width to the right of its place
        // and moves back to it over 250 ms, accelerating.
        TranslateAnimation animation = new TranslateAnimation(DensityUtil.getScreenWidth(), 0, 0, 0);
        animation.setDuration(250);
        animation.setInterpolator(new AccelerateInterpolator());
        userManagerView.startAnimation(animation);

        //键盘监听
        keyboardListener = new KeyboardListener(FullScreenH5Activity.this);
        keyboardListener.startTask(1000);
        // When the listener reports type 1, a scrolled panel is reset to the top; other types are
        // ignored.
        keyboardListener.setOnListener((type, keyboardHeight) -> {
            if (type == 1 && userManagerView.getScrollY() != 0) {
                userManagerView.scrollTo(0, 0);
            }
        });
    }

    @Override
    public void setWebTitle(String title) {
        super.setWebTitle(title);
    }

    /**
     * 加载用户信息
     */
    final void loadUserInfo() {
        // The engine is created once and reused. A result replaces the stored UserBean, while
        // errors are ignored and leave the stored user as it was.
        if (userInfoEngine == null) {
            userInfoEngine = new UserInfoEngine(new UserInfoEngine.CallBack() {
                @Override
                public void handleInfo(UserBean userBean) {
                    UserInfoUtils.setUserBean(userBean);
                }

                @Override
                public void error(int code) {
                }

                @Override
                public void handleErrorInfo(String from, String tip) {

                }
            });
        }
        // The request sends the stored encpass and the login UID.
        userInfoEngine.getUserInfo(Provider.readEncpass(), UserInfoUtils.getLoginUID());
    }

    /**
     * webView是否可以返回上一页
     *
     * @param toFinishIfNoneHistory webView没有历史记录时是否直接finishAty
     * @return webView是否可以返回上一页
     */
    private boolean tryGoBack(boolean toFinishIfNoneHistory) {
        // A false result means the back press was consumed, either by a history step or by
        // finishing; true means the caller should run the default back handling. Example: with
        // history the page goes back and false is returned, while with no history and
        // toFinishIfNoneHistory false, true is returned.
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return false;
            } else {
                if (toFinishIfNoneHistory) {
                    finish();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 各种WebViewClient控制
     */
    class UrlWebViewClient extends SixWebViewClient {
        /**
         * Returning true stops the web view from loading the URL. Checks run in order: intercept
         * service, payment schemes, the urlStatus block, .apk links, the configured protocol, then
         * PDFs. Anything not handled goes to SixWebViewClient.
         */
        @Override
        public boolean shouldOverrideUrlLoading(IWebView webView, String url) {
            LogUtils.e("FullScreenH5Activity", url);


            //支付宝
            if (!TextUtils.isEmpty(url)) {
                if (aliPayUrlInterceptService != null && aliPayUrlInterceptService.isIntercepted(FullScreenH5Activity.this, url, webView)) {
                    return true;
                }

                if (url.startsWith("weixin://wap/pay?")) {
                    if (PackageInfoUtils.isAppInstalled(FullScreenH5Activity.this, "com.tencent.mm")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            ToastUtils.showToast("请安装微信最新版！");
                        }
                    } else {
                        ToastUtils.showToast("请安装微信！");
                    }
                } else if (url.startsWith("alipays://platformapi/startapp?")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        ToastUtils.showToast("请安装支付宝！");
                    }
                }
            }

            // An unseen URL is recorded as 1 (allowed); a URL marked 0 is swallowed until
            // urlStatus is cleared.
            int status;
            if (urlStatus.containsKey(url)) {
                status = urlStatus.get(url);
            } else {
                status = 1;
                urlStatus.put(url, status);
            }
            if (status == 0) {
                return true;
            }

            if (url.contains(".apk")) {
                String[] urlStr = url.split("#");
                String[] urlList = urlStr[0].split("\\?");
                String actionUrl = urlList[0];
                String params = "";
                if (urlList.length > 1) {
                    params = urlList[1];
                }
                String[] arr = params.split("&");
                // pairs holds encpass, user id and gid in that order for the game parameter
                // request.
                final String[] pairs = new String[3];
                String type = null;
                String cid = null;
                for (String param : arr) {
                    if (param.startsWith("type=")) {
                        type = param.replace("type=", "");
                        type = type.trim();
                        continue;
                    }
                    if (param.startsWith("classname=")) {
                        cid = param.replace("classname=", "");
                        cid = cid.trim();
                        continue;
                    }
                    if (param.startsWith("gid=")) {
                        String gid = param.replace("gid=", "");
                        gid = gid.trim();
                        pairs[2] = gid;
                    }
                }
                // Without a #package part, or when that package is not installed, the .apk URL
                // stripped of query and fragment is opened with ACTION_VIEW.
                if (urlStr.length > 1 && PackageInfoUtils.isAppInstalled(FullScreenH5Activity.this, urlStr[1])) {
                    // Type 1 needs a login: when there is no stored user or no encpass, the login
                    // dialog is shown instead of a launch.
                    if ("1".equals(type)) {
                        pairs[0] = Provider.readEncpass();
                        UserBean userBean = UserInfoUtils.getUserBean();
                        if (userBean == null || pairs[0] == null) {
                            HandleErrorUtils.showLoginDialog();
                            return true;
                        }
                        if (!TextUtils.isEmpty(userBean.getId())) {
                            pairs[1] = userBean.getId();
                        } else {
                            pairs[1] = "";
                        }
                        if (pairs[1] == null) {
                            HandleErrorUtils.showLoginDialog();
                            return true;
                        }

                        final GameCenterBean gameCenterBean = new GameCenterBean();
                        gameCenterBean.setPackagename(urlStr[1]);
                        gameCenterBean.setClassname(cid);
                        // The engine and its callback are created once. Both callback paths clear
                        // urlStatus, which re-enables every URL that was blocked while the request
                        // ran.
                        if (gameParamsEngine == null) {
                            gameParamsEngine = new GameParamsEngine(new GameParamsEngine.CallBack() {
                                @Override
                                public void onGetParams(GameCenterBean gameBean, String key, String params) {
                                    urlStatus.clear();
                                    String action = gameBean.getAction();
                                    Intent intent = new Intent();
                                    // A non-empty action from the response starts the app by
                                    // action; otherwise the explicit component built from package
                                    // and classname is used. params is added under the returned
                                    // key only when it is non-empty.
                                    if (!TextUtils.isEmpty(action)) {
                                        intent.setAction(action);
                                    } else {
                                        ComponentName component = new ComponentName(gameBean.getPackagename(), gameBean.getClassname());
                                        intent.setComponent(component);
                                    }
                                    if (!TextUtils.isEmpty(params)) {
                                        intent.putExtra(key, params);
                                    }
                                    intent.setSelector(null);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    startActivity(intent);
                                }

                                @Override
                                public void onGetFail(String errorMsg) {
                                    urlStatus.clear();
                                    if (!isFinishing()) {
                                        ToastUtils.showToast(errorMsg);
                                    }
                                }
                            });
                        }
                        gameParamsEngine.getGameParams(gameCenterBean, pairs);
                        // The URL is marked 0 once the request is sent, so repeated loads of it
                        // are swallowed until the callback clears the map. There is no return
                        // here, so the URL then goes through the protocol and PDF checks and on to
                        // SixWebViewClient.
                        urlStatus.put(url, 0); //0表示这个url不允许再请求
                    } else {
                        // Any other type starts the package's launch activity; nothing starts when
                        // the package has none, but the URL is still consumed.
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(urlStr[1]);
                        if (launchIntent != null) {
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            startActivity(launchIntent);
                        }
                        return true;
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(actionUrl);
                    intent.setData(content_url);
                    startActivity(intent);
                    return true;
                }
            }
            // When the page was opened with &qqbrows and a protocol, a URL containing that
            // protocol is handed to ACTION_VIEW while appPackage is installed, and this activity
            // closes.
            if (!TextUtils.isEmpty(protocol) && !TextUtils.isEmpty(appPackage)) {
                if (url.contains(protocol) && PackageInfoUtils.isAppInstalled(FullScreenH5Activity.this, appPackage)) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    finish();
                    return true;
                }
            }

            // PDF URLs are handed to whichever app handles ACTION_VIEW.
            if (!TextUtils.isEmpty(url) && url.endsWith(".pdf")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }

            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    final void shootIdCard(String imaName) {
        // The service is fetched again on each call, so onActivityResult and onDestroy reach the
        // latest instance.
        openPhotoService = V6Router.getInstance().navigation(OpenPhotoService.class);
        openPhotoService.openPhoneCamera(this, filePath -> {
            LogUtils.d("FullScreenH5Activity", "resultFilePath==filePath--" + filePath);
            // An empty path does nothing; otherwise the loading view is shown and the file is
            // uploaded, with FullScreenUploadCallBack getting the result together with imaName.
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            showLoading();
            // Each upload replaces the field, so onDestroy cancels only the latest request.
            uploadPicRequest = new V6UploadPicRequest(new ObserverCancelableImpl<>(new FullScreenUploadCallBack(FullScreenH5Activity.this, imaName)));
            uploadPicRequest.uploadPic(new File(filePath), "1023", "");
        }, false);
    }

    /**
     * 解析url,不包含&qqbrows的不处理
     *
     * @param url url
     */
    private void parseEventUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("&qqbrows")) {
            String[] split = url.split("#");
            // Without a #package part nothing is changed; eventUrl is rewritten only when
            // &protocol= is present as well.
            if (split.length > 1) {
                appPackage = split[1];
                if (url.contains("&protocol=")) {
                    int start = url.indexOf("&protocol=") + "&protocol=".length();
                    String lastStr = url.substring(start);
                    int end = lastStr.indexOf("&");
                    if (end < 0) {
                        end = lastStr.indexOf("#");
                    }
                    protocol = end < 0 ? lastStr : lastStr.substring(0, end);
                    eventUrl = (split[0].replace("&qqbrows", "")).replace("&protocol=" + protocol, "");
                }
            }
        }
    }

    /**
     * 分享控制
     *
     */
    final void shareEvent(String shareJsonStr) {
        // Empty JSON, or JSON that parses to null, is ignored.
        if (TextUtils.isEmpty(shareJsonStr)) {
            return;
        }
        EventShareBean bean = JsonParseUtils.json2Obj(shareJsonStr, EventShareBean.class);
        if (bean == null) {
            return;
        }
        EventSharePage sharePage = new EventSharePage(this, bean);
        // Without a to field, the share page replaces any earlier one in sharePageRl and is shown
        // so the user can pick a target. A known to value starts that share directly without
        // showing the page, and unknown values do nothing.
        if (TextUtils.isEmpty(bean.getTo())) { //to 为空,手动弹出
            sharePageRl.removeAllViews();
            sharePageRl.addView(sharePage);
            sharePage.setVisibility(View.VISIBLE);
            sharePageRl.setVisibility(View.VISIBLE);
        } else { //设置了to 字段跳转到相应到分享页
            String type = bean.getTo();
            switch (type) {
                case "wechat-friend"://微信好友
                    sharePage.shareWeixin(0);
                    break;
                case "wechat-moment"://朋友圈
                    sharePage.shareWeixin(1);
                    break;
                case "weibo"://微博
                    sharePage.shareWeibo();
                    break;
                case "qq"://qq好友
                    sharePage.shareQQ();
                    break;
                case "qzone": //qq 空间
                    sharePage.shareToQzone();
                    break;
            }
        }
    }
}
