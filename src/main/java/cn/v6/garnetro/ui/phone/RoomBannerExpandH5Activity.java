/*
 * Loads a url from the "eventurl" intent extra into a web view and sends certain navigations to
 * other apps. onCreate has initBundle read the url, and parseEventUrl may rewrite it, before
 * initUI. initUI needs the inflated layout: it wires the buttons, installs ProgressWebViewClient
 * and loads the page only when the network is up. ExpandWebViewClient.shouldOverrideUrlLoading
 * handles pay-scheme links, .apk links that install or launch a game, the protocol links found by
 * parseEventUrl and .pdf files, and passes anything else to SixWebViewClient. The per-url counter
 * map and gameLoadUrl are shared between that method and the GameParamsEngine callbacks, so repeat
 * taps are blocked while a request is pending.
 */
package cn.v6.garnetro.ui.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.GameCenterBean;
import cn.v6.garnetro.engine.GameParamsEngine;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.NetWorkUtil;
import cn.v6.garnetro.v6library.utils.PackageInfoUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6webview.webview.SixWebViewClient;
import cn.v6.garnetro.v6webview.webview.inter.IWebSettings;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;
import cn.v6.garnetro.widgets.phone.CommonWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description  房间Banner h5页面
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class RoomBannerExpandH5Activity extends Activity {

    private String url;
    private CommonWebView webView;
    // Package-private so ProgressWebViewClient can show it while a page loads and hide it when the
    // page finishes.
    RelativeLayout progressBar;
    // Package-private so ProgressWebViewClient can show it on a load error; tapping it opens the
    // wireless settings screen.
    View networkErrorView;
    // If still GONE, it is shown on the first navigation that reaches shouldOverrideUrlLoading; it
    // finishes the activity, unlike the back button.
    private ImageView closeButton;

    //QQ
    private String protocol = "";
    // This and protocol stay empty unless parseEventUrl finds "&qqbrows" and "&protocol=" in the
    // event url; the protocol check in shouldOverrideUrlLoading runs only when both are non-empty.
    private String targetPackage = "";
    // Created on the first type=1 .apk link and then reused, so its callback is registered once.
    private GameParamsEngine gameParamsEngine = null;
    // Per-url gate: a url gets 1 when first seen and 0 while its game-params request is pending; a
    // 0 makes that url's navigation be swallowed until a callback puts 1 back.
    private Map<String, Integer> urlLoadCounts = new HashMap<>();
    // Url of the most recent game-params request, which both GameParamsEngine callbacks set back
    // to 1 in urlLoadCounts.
    private String gameLoadUrl;
    // Non-static so it can read the activity's fields and start activities; returning true from
    // the method below keeps the web view from loading the url itself.
    class ExpandWebViewClient extends SixWebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(IWebView view, String url) {
            if(closeButton.getVisibility() == View.GONE){
                closeButton.setVisibility(View.VISIBLE);
            }
            if(!TextUtils.isEmpty(url)){
                // A pay link goes to an external VIEW intent only if the WEIXIN package is
                // installed; otherwise, or if starting fails, a toast is shown and the check after
                // this block returns false.
                if (url.startsWith("weixin://wap/pay?")) {
                    if (PackageInfoUtils.isAppInstalled(RoomBannerExpandH5Activity.this, WEIXIN)) {
                        try {
                            Intent intent =new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url =Uri.parse(url);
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
                        Intent intent =new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url =Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        ToastUtils.showToast("请安装支付宝！");
                    }
                }
                // Reached only when the external start above did not happen; false is returned
                // without consulting the base client.
                if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi/startapp?")) {
                    return false;
                }
            }
            // A url is counted 1 the first time it is seen; only the game-params path below lowers
            // it to 0, and the callbacks raise it back, so repeat taps on a pending game link
            // return true and do nothing.
            if (!TextUtils.isEmpty(url)) {
                int loadCount;
                if ( urlLoadCounts.containsKey(url)){
                    loadCount = urlLoadCounts.get(url);
                }else {
                    loadCount = 1;
                    urlLoadCounts.put(url, 1);
                }
                if (loadCount == 0) {
                    return true;
                }
                if (url.contains(".apk")) {
                    String[] urls = url.split("#");
                    String[] splitUrl = urls[0].split("\\?");
                    String apkurl = splitUrl[0];
                    String[] params = new String[0];
                    if (splitUrl.length > 1) {
                        params = splitUrl[1].split("&");
                    }
                    String type = null;
                    String classname = null;
                    String gid = null;
                    for (String s : params) {
                        if (s.startsWith("type=")) {
                            type = s.replace("type=", "").trim();
                        } else if (s.startsWith("classname=")) {
                            classname = s.replace("classname=", "").trim();
                        } else if (s.startsWith("gid=")) {
                            gid = s.replace("gid=", "").trim();
                        }
                    }

                    // With no '#' part, or when the named package is not installed, the apk url
                    // without its query is opened by an external VIEW intent.
                    if (urls.length > 1) {
                        if (!PackageInfoUtils.isAppInstalled(RoomBannerExpandH5Activity.this, urls[1])) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(apkurl);
                            intent.setData(content_url);
                            startActivity(intent);
                            return true;
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(apkurl);
                        intent.setData(content_url);
                        startActivity(intent);
                        return true;
                    }
                    // The package is installed and type is 1: the engine is asked for launch
                    // parameters with the command array [encpass, user id, gid]; with no stored
                    // encpass or user bean, the login dialog is shown instead.
                    if ("1".equals(type)) {
                        String[] isdocommand = new String[3];
                        isdocommand[0] = Provider.readEncpass();
                        UserBean userBean = UserInfoUtils.getUserBean();
                        if (userBean == null || isdocommand[0] == null) {
                            HandleErrorUtils.showLoginDialog(RoomBannerExpandH5Activity.this);
                            return true;
                        }
                        if(!TextUtils.isEmpty(userBean.getId())){
                            isdocommand[1] = userBean.getId();
                        }else {
                            isdocommand[1] = "";
                        }

                        if (isdocommand[1] == null) {//uid为null时提示登录
                            HandleErrorUtils.showLoginDialog(RoomBannerExpandH5Activity.this);
                            return true;
                        }
                        isdocommand[2] = gid;
                        GameCenterBean gameCenterBean = new GameCenterBean();
                        // The '#' package and the classname parameter form the explicit component
                        // used when the reply carries no action.
                        gameCenterBean.setPackagename(urls[1]);
                        gameCenterBean.setClassname(classname);

                        if (gameParamsEngine == null) {
                            gameParamsEngine = new GameParamsEngine(new GameParamsEngine.CallBack() {
                                @Override
                                public void onGetFail(String msg) {
                                    // On failure the gate is reopened too, so the link can be
                                    // tapped again; the toast is skipped once the activity is
                                    // finishing.
                                    urlLoadCounts.put(gameLoadUrl, 1);
                                    if (!isFinishing()) {
                                        ToastUtils.showToast(msg);
                                    }
                                }

                                @Override
                                public void onGetParams(GameCenterBean gameCenterBean, String commandKey, String command) {
                                    // Reopens the gate, then starts the game by the returned
                                    // action if there is one, else by the package/class component,
                                    // adding the command extra under commandKey only when it is
                                    // non-empty.
                                    urlLoadCounts.put(gameLoadUrl, 1);
                                    String action = gameCenterBean.getAction();
                                    Intent intent = new Intent();
                                    if (!TextUtils.isEmpty(action)) {
                                        intent.setAction(action);
                                    } else {
                                        intent.setComponent(new ComponentName(gameCenterBean.getPackagename(), gameCenterBean.getClassname()));
                                    }
                                    if (!TextUtils.isEmpty(command)) {//如果command为空就不传
                                        intent.putExtra(commandKey, command);
                                    }
                                    intent.setSelector(null);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    startActivity(intent);
                                }
                            });
                        }

                        // gameLoadUrl is set before the request so the callbacks reset this entry,
                        // and the gate closes right after. There is no return here, so the url
                        // still goes through the protocol and .pdf checks and then the base
                        // client.
                        gameLoadUrl = url;
                        gameParamsEngine.getGameParams(gameCenterBean, isdocommand);
                        urlLoadCounts.put(url, 0);
                    } else {
                        // Any other type launches the installed package's launcher intent, if it
                        // has one, and in every case returns true.
                        Intent intent = getPackageManager().getLaunchIntentForPackage(urls[1]);
                        if (intent != null) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                            startActivity(intent);
                        }
                        return true;
                    }
                }
            }
            /* 处理qq安装页下载逻辑 */
            if (!TextUtils.isEmpty(protocol) && !TextUtils.isEmpty(targetPackage)) {
                // A url containing protocol is opened externally and the activity closes, but only
                // when targetPackage is installed; otherwise the url falls through.
                if (url.contains(protocol) && PackageInfoUtils.isAppInstalled(RoomBannerExpandH5Activity.this, targetPackage)) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    RoomBannerExpandH5Activity.this.startActivity(intent);
                    RoomBannerExpandH5Activity.this.finish();
                    return true;
                }
            }
            //pdf交给外部应用打开
            if(!TextUtils.isEmpty(url) && url.endsWith(".pdf")){
                // Only urls ending in .pdf match, so one with a query after ".pdf" does not;
                // matches go to an external viewer instead of the web view.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                RoomBannerExpandH5Activity.this.startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
    // Package name that must be installed before a weixin pay link is handed to another app.
    protected static final String WEIXIN = "com.tencent.mm";

    // Must run before initUI, which loads url; parseEventUrl may replace url with a shortened
    // form.
    protected void initBundle() {
        if (getIntent() != null){
            url = getIntent().getStringExtra("eventurl");
            parseEventUrl(url);
        }
    }

    @SuppressLint("NewApi")
    protected void initUI() {

        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new BackClickListener(this));
        // The close button ends the activity, while the back button above only steps back in web
        // history.
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webView = (CommonWebView) findViewById(R.id.common_webview);
        progressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);
        // ProgressWebViewClient extends ExpandWebViewClient, so one client does both the url
        // routing and the progress and error views.
        webView.getSixRoomWebView()
                .setWebViewClient(new ProgressWebViewClient(this));
        webView.setSixRoomJsCallback(new SixRoomJsCallbackImpl(this));
        networkErrorView = findViewById(R.id.view_networkError);
        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                RoomBannerExpandH5Activity.this.startActivity(intent);
            }
        });
        // With no connection the page is not loaded here; the error view is shown instead and
        // tapping it opens the wireless settings.
        boolean networkOk = NetWorkUtil.isNetworkConnected();
        if(networkOk){
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
                @Override
                public void doOnUIThread() {
                    webView.showUrl(url);
                }
            });
        }else {
            networkErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initBundle runs first so url is ready, and initUI runs after setContentView because it
        // looks up views.
        initBundle();
        setContentView(R.layout.activity_h5_dialog);

        initUI();

        IWebSettings webSettings = webView
                .getSixRoomWebView().getWebSettings();
        // From KitKat on, images load with the page; below it they start disabled and
        // ProgressWebViewClient.onPageFinished turns them on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(webView != null){
            webView.onDestroy();
        }
    }

    // Called by BackClickListener; when the web view has no history nothing happens and the
    // activity stays open, unlike the hardware back key.
    final void goBack() {
        if (webView != null) {
            if(webView.getSixRoomWebView() != null){
                if(webView.getSixRoomWebView().canGoBack()){
                    webView.getSixRoomWebView().goBack();
                }
            }
        }
    }

    private void parseEventUrl(String eventUrl) {
        if (!TextUtils.isEmpty(eventUrl) && eventUrl.contains("&qqbrows")) {
            try {
                String[] urlArr = eventUrl.split("#");
                if (urlArr.length > 0) {
                    targetPackage = urlArr[1];
                    if (eventUrl.contains("&protocol=")) {
                        String realUrl = eventUrl.substring(eventUrl.indexOf("&protocol=") + "&protocol=".length());
                        int protocolEnd = realUrl.indexOf("&");
                        protocol = protocolEnd >= 0 ? realUrl.substring(0, protocolEnd) : realUrl.split("#")[0];
                        String removeQqBrowsUrl = urlArr[0].replace("&qqbrows", "");
                        url = removeQqBrowsUrl.replace("&protocol=" + protocol, "");
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
