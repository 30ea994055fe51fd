/*
 * An Android WebView subclass that sets up the view, loads pages, reports load results to an
 * OnSixRoomWebViewListener, and pushes data into the page by running window.cn6web functions.
 * setUrl rewrites the URL for dev builds, sets the user agent and cache mode, then loads the page
 * itself or hands loading to sonicSessionClient. When progress first reaches 100, the view
 * attaches login and logout observers and subscribes to a bus keyed by a holder id. Those events
 * make it push the login state or IM socket messages to the page. Set the activity or JS callback
 * before loading, because dialogs and the holder id read hostActivity; destroy releases listeners,
 * observers and the JS bridge.
 */
package cn.v6.garnetro.widgets.phone;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.base.DefaultWebViewJavascript;
import cn.v6.garnetro.v6library.base.SixRoomWebViewJavascript;
import cn.v6.garnetro.v6library.base.ViewJsCallback;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.IM6ToIMSocketEvent;
import cn.v6.garnetro.v6library.event.JavascriptEvent;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.utils.AppDeveloperUtils;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.webview.system.SystemWebView;
import cn.v6.garnetro.v6webview.webview.listener.OnSixRoomWebTitleListener;
import cn.v6.garnetro.v6webview.webview.listener.OnSixRoomWebViewListener;
import cn.v6.garnetro.v6webview.webview.system.SystemWebResourceResponse;

import com.common.base.autodispose.CommonObserver;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.BaseEvent;
import com.common.bus.V6RxBus;
import com.common.sonic.SonicSessionClientImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description:webView封装类，提供webView设置，js监听，操作webView等</p>
 * <p>
 * 功能：
 * 1.webView各项设置
 * 2.js交互接口
 * 3.通知h5图片上传结果
 * 4.将本地的响应socket事件通知执行js调用h5接口
 * 5.提供webView中基本操作方法，如加载url
 * 6.提供webView加载完成，加载错误等状态回调
 */

public class SixSystemWebView extends SystemWebView implements ISixWebView {
    /**
     * When set, setUrl hands loading to this client instead of calling loadUrl.
     * shouldInterceptRequest and onPageFinished also consult it. destroy clears it.
     */
    private SonicSessionClientImpl sonicSessionClient;

    public SixSystemWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SixSystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //事件监听
    private EventObserver eventObserver;
    //js交互接口
    private SixRoomWebViewJavascript roomJavascript;
    //js交互接口
    private DefaultWebViewJavascript defaultJavascript;
    //webview的状态监听（加载成功，加载错误等）
    private OnSixRoomWebViewListener webViewListener;
    //当前webview加载url
    private String currentUrl;
    /**
     * Created lazily by showDialog from hostActivity and then reused for every later alert.
     */
    private DialogUtils dialogUtils;
    /**
     * Set by setActivity or setSixRoomJsCallback. showDialog needs it to build dialogs, and
     * registerWithHolder takes the bus holder id from it when it is a BaseFragmentActivity.
     */
    private Activity hostActivity;
    //加载完返回，是否获取焦点
    private boolean loadFinishRequestFocus;
    //白名单url使用默认缓存模式
    private List<String> whiteUrls = Arrays.asList("https://m.webhost.example/appmate/apppay");
    /**
     * destroy disposes it if it is still live and then drops the reference.
     */
    private Disposable disposable;
    //网页标题监听
    private OnSixRoomWebTitleListener titleListener;

    public SixSystemWebView(Context context) {
        super(context);
    }

    /**
     * LOAD_NO_CACHE becomes the default for every page. Only applyWhiteUrlSettings in setUrl
     * switches a matching URL to LOAD_DEFAULT. Both clients are installed here, so the callbacks
     * below take effect only after this runs.
     */
    @Override
    public void addSetting() {
        //设置UserAgent
        getSettings().setUserAgentString(SocketUtil.encryptContent(AppInfoUtils.getAppInfo()));
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        setWebViewClient(new SixWebViewClient2());
        setWebChromeClient(new SixChromeClient());
    }

    /**
     * An empty or null URL comes back unchanged, and non-dev builds return the input as is. In dev
     * builds String.replace rewrites every "https" in the text, not just the scheme, so a query
     * value holding another https URL is also changed.
     */
    public String checkUrlForDev(String pUrl) {
        if (TextUtils.isEmpty(pUrl)) {
            return pUrl;
        }
        StringBuilder builder = new StringBuilder();
        String tState;
        if (AppDeveloperUtils.isAppDev()) {
            tState = "true";
            builder.append(pUrl.startsWith("https") ? pUrl.replace("https", "http") : pUrl);
            LogUtils.wToFile("SixRoomWebView---->checkUrlForDev====" + tState + "===" + builder.toString());
            return builder.toString();
        }
        tState = "false";
        LogUtils.wToFile("SixRoomWebView---->checkUrlForDev===" + tState + "==" + pUrl);
        return pUrl;
    }

    /**
     * Teardown order: the subscription is disposed, the activity reference is dropped, the event
     * observers are detached, and the JS bridge is destroyed. Listeners are cleared before
     * super.destroy, so late callbacks find null listeners and return early.
     */
    @Override
    public void destroy() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
        }
        hostActivity = null;
        unregisterEvent();
        if (roomJavascript != null) {
            roomJavascript.destroy();
            roomJavascript = null;
        }

        webViewListener = null;
        defaultJavascript = null;
        titleListener = null;

        sonicSessionClient = null;

        super.destroy();
    }


    /**
     * Lifecycle hook that runs the same teardown as destroy.
     */
    @Override
    public void onDestroy() {
        destroy();
    }

    @Override
    public void setActivity(Activity pActivity) {
        this.hostActivity = pActivity;
    }

    /**
     * 设置与H5交互接口
     *
     * @param pJsInterface
     */
    @Deprecated
    public void setJavascriptInterface(DefaultWebViewJavascript pJsInterface) {
        // This registers under the same "appAndroid" name as setSixRoomJsCallback, and WebView
        // replaces an object already injected under that name. defaultJavascript is still read by
        // filterSocketSendToWebView even after it has been replaced in the page.
        defaultJavascript = pJsInterface;
        addJavascriptInterface(pJsInterface, "appAndroid");
    }

    @Override
    public void setLoadFinishRequestFocus(boolean f) {
        loadFinishRequestFocus = f;
    }

    /**
     * 设置webView加载监听
     *
     * @param pWebViewListener
     */
    @Override
    public void setOnSixRoomWebViewListener(OnSixRoomWebViewListener pWebViewListener) {
        webViewListener = pWebViewListener;
    }

    @Override
    public void setSixRoomJsCallback(ViewJsCallback pJsCallback) {
        // A null callback is ignored and leaves any earlier bridge in place.
        if (pJsCallback == null) {
            return;
        }
        // The callback's activity replaces any activity given through setActivity.
        this.hostActivity = pJsCallback.getActivity();
        // The callback is bound to this view only when it has no WebView yet, so an existing
        // binding is kept.
        if (pJsCallback.getWebView() == null) {
            pJsCallback.setWebView(this);
        }
        roomJavascript = new SixRoomWebViewJavascript(pJsCallback);
        addJavascriptInterface(roomJavascript, "appAndroid");
    }

    @Override
    public void setSixRoomWebTitleListener(OnSixRoomWebTitleListener pLoader) {
        titleListener = pLoader;
    }

    @Override
    public void setSonicSessionClient(SonicSessionClientImpl pClient) {
        sonicSessionClient = pClient;
    }

    /**
     * 设置H5上传图片结果接口
     *
     * @param pUrl  服务器响应的图片地址
     * @param pSide 图片的属性，正面front还是反面
     */
    @Override
    public void setUploadCompleteToH5(@NonNull String pUrl, @NonNull String pSide) {
        LogUtils.wToFile("SixRoomWebView---->setUploadCompleteToH5--pUrl==" + pUrl + "----pSide==" + pSide);
        // %1$s and %2$s take the url and the side in that order, so the page gets
        // IDCardShootComplete(url, side).
        String tCallBack = String.format("javascript:window.cn6web.IDCardShootComplete('%1$s','%2$s');", pUrl, pSide);
        executeJavascript(tCallBack);
    }

    /**
     * 根据URL来加载
     *
     * @param pUrl
     */
    @Override
    public void setUrl(String pUrl) {
        // The URL is logged before the emptiness check, so empty calls still appear in the log but
        // load nothing.
        LogUtils.wToFile("SixRoomWebView---->url====" + pUrl);
        if (TextUtils.isEmpty(pUrl)) return;

        // currentUrl must be assigned first, because applyUserAgent reads the field rather than a
        // parameter. Error and finish callbacks also report this value.
        currentUrl = checkUrlForDev(pUrl);
        applyUserAgent(getSettings());
        applyWhiteUrlSettings(getSettings(), currentUrl);


        // With a sonic client, this method does not call loadUrl. The client is bound to this view
        // and told it is ready, and it drives loading from there.
        if (sonicSessionClient != null) {
            sonicSessionClient.bindWebView(this);
            sonicSessionClient.clientReady();
        } else { // default loadUrl
            loadUrl(currentUrl);
        }

    }

    /**
     * Runs on the UI thread because evaluateJavascript and loadUrl must run there. For example,
     * the text it's arrives in the page as 'it\'s' after escapeJsString.
     */
    private void sendSocketMessageToH5(String pMessage) {
        final String message = pMessage;
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
            @Override
            public void doOnUIThread() {
                LogUtils.wToFile("SixRoomWebView---->" + SixSystemWebView.this.hashCode() + "---sendSocketMessageToH5---pMessage==" + message);
                executeJavascript("javascript:window.cn6web.socketMessageFromApp('" + escapeJsString(message) + "')");
            }
        });
    }

    /**
     * 把部分socket消息返回给H5，有H5来分发处理
     *
     * @param pSocketTypeId
     * @param pJsonStr
     */
    @Override
    public void filterSocketSendToWebView(int pSocketTypeId, String pJsonStr) {
        // The roomJavascript list overrides the defaultJavascript list whenever both are
        // non-empty. If neither has ids, nothing is sent.
        List<String> tSocketTypeIds = null;
        if (defaultJavascript != null && !defaultJavascript.getSocketTypeIds().isEmpty()) {
            tSocketTypeIds = defaultJavascript.getSocketTypeIds();
        }
        if (roomJavascript != null && !roomJavascript.getSocketTypeIds().isEmpty()) {
            tSocketTypeIds = roomJavascript.getSocketTypeIds();
        }
        if (tSocketTypeIds == null || tSocketTypeIds.isEmpty()) return;

        // Ids are kept as strings, so the type id is turned into text before the lookup; for
        // example, 101 is matched against "101".
        if (tSocketTypeIds.contains(pSocketTypeId + "")) {
            sendSocketMessageToH5(pJsonStr);
        }
    }

    /**
     * Without a live activity the alert is dropped silently. onJsAlert still confirms it, so the
     * page is not blocked.
     */
    private void showDialog(String pMeaasge) {
        if (hostActivity == null || hostActivity.isFinishing()) return;
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(hostActivity);
        }
        dialogUtils.createDiaglog(pMeaasge).show();
    }


    class SixWebViewClient2 extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The sonic client is told the page finished first, before any focus change.
            super.onPageFinished(view, url);
            if (sonicSessionClient != null) {
                sonicSessionClient.pageFinish(url);
            }
            // The focus request is posted to run after this callback returns.
            // loadFinishRequestFocus is read when the task runs, not when it is posted.
            SixSystemWebView.this.post(new Runnable() {
                @Override
                public void run() {
                    if (loadFinishRequestFocus) {
                        SixSystemWebView.this.requestFocus();
                    }
                }
            });
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtils.wToFile("SixRoomWebView---->onReceivedError===errorCode===" + errorCode);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return;
            if (webViewListener == null) return;
            webViewListener.onLoadingError(SixSystemWebView.this, currentUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Errors from images, scripts and frames are ignored; only a failing main page counts
            // as a load error.
            if (!request.isForMainFrame()) return;
            if (webViewListener == null) return;
            webViewListener.onLoadingError(SixSystemWebView.this, currentUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            LogUtils.wToFile("SixRoomWebView---->onReceivedHttpError===errorResponse===" + errorResponse.toString());
            if (!request.isForMainFrame()) return;
            if (webViewListener == null) return;
            webViewListener.onLoadingError(SixSystemWebView.this, currentUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtils.wToFile("SixRoomWebView---->onReceivedSslError===" + error);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return;
            if (webViewListener == null) return;
            webViewListener.onLoadingError(SixSystemWebView.this, currentUrl);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (sonicSessionClient != null) {
                Object response = sonicSessionClient.requestResource(url);
                if ((response instanceof SystemWebResourceResponse)) {
                    return ((SystemWebResourceResponse) response).getResponse();
                }
                return super.shouldInterceptRequest(view, url);
            }
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * 内部web页面跳转,防止跳到浏览器或第三方app
         *
         * @param view
         * @param url
         * @return true：防止webview默认
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * 按url交给sonic处理资源请求
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= 21) { // 21是Android 5.0
                Log.d("WebResourceResponse", "shouldInterceptRequest>>>1");
                return this.shouldInterceptRequest(view, request.getUrl().toString());
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }


    }

    private class SixChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            LogUtils.wToFile("SixRoomWebView---->onJsAlert===" + message);
            showDialog(message);
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress can reach 100 more than once per page. registerEvent guards its setup, but
            // onLoadingFinishUrl fires each time.
            super.onProgressChanged(view, newProgress);
            //加载完成100
            if (100 == newProgress) {
                notifyPageProgressFinished(view);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtils.wToFile("SixRoomWebView---->onReceivedTitle===pS==" + title);
            //6.0以下通过标题判断加载错误
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            } else {
                if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开") || title.contains("Charles Error Report") || title.contains("Error Report")) {
                    if (webViewListener == null) {
                        return;
                    }
                    webViewListener.onLoadingError(SixSystemWebView.this, currentUrl);
                }
            }

            // The title is then read from the back-forward list, not from the parameter.
            getWebTitle();
        }

        /**
         * Hops to the UI thread to register events and then notify the listener. Registration
         * happens even when no listener is set.
         */
        private void notifyPageProgressFinished(WebView view) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<WebView>() {
                @Override
                public void doOnUIThread() {
                    registerEvent();
                    if (webViewListener == null) {
                        return;
                    }
                    webViewListener.onLoadingFinishUrl(SixSystemWebView.this, currentUrl);
                }
            });
        }
    }

    /**
     * The observer is created and attached only once, so repeated finish callbacks do not attach
     * twice or open a second bus subscription. The observer may be called off the UI thread, so
     * the JavaScript push is moved onto it.
     */
    private void registerEvent() {
        if (eventObserver == null) {
            eventObserver = new EventObserver() {
                @Override
                public void onEventChange(final Object event, String activityId) {
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            if (event instanceof LoginEvent || event instanceof LogoutEvent) {
                                LogUtils.wToFile("SixRoomWebView---->registerEvent==Event====" + event.getClass().getSimpleName());
                                removeUnsafeJsInterfaces();
                            }
                        }
                    });

                }
            };
            EventManager.getDefault().attach(eventObserver, LoginEvent.class);
            EventManager.getDefault().attach(eventObserver, LogoutEvent.class);
            registerWithHolder();
        }
    }

    /**
     * Sends the current login uid and Provider.readEncpass value to
     * window.cn6web.loginStatusChange. A missing value becomes an empty string. It uses getUrl(),
     * the page now shown, rather than currentUrl, so a navigation to another host skips the push.
     */
    private void removeUnsafeJsInterfaces() {
        if (!isAppHostUrl(getUrl())) {
            LogUtils.wToFile("SixRoomWebView---->refreshLoginStatusToH5----skip url====" + getUrl());
            return;
        }
        String tUid = "";
        String tEn = "";
        if (!TextUtils.isEmpty(UserInfoUtils.getLoginUID())) {
            tUid = UserInfoUtils.getLoginUID();
        }
        if (!TextUtils.isEmpty(Provider.readEncpass())) {
            tEn = Provider.readEncpass();
        }
        String tJavascriptCode = String.format("javascript:window.cn6web.loginStatusChange('%1$s','%2$s');", escapeJsString(tUid), escapeJsString(tEn));
        LogUtils.wToFile("SixRoomWebView---->refreshLoginStatusToH5----loginStatusChange");
        executeJavascript(tJavascriptCode);
    }

    /**
     * Accepts only http or https URLs whose host, compared case-insensitively, equals the app host
     * or ends with a dot followed by it. A host that merely ends with the same letters without
     * that dot is rejected, as are unparsable URLs and other schemes.
     */
    private static boolean isAppHostUrl(String pUrl) {
        if (TextUtils.isEmpty(pUrl)) {
            return false;
        }
        Uri tUri = Uri.parse(pUrl);
        String tScheme = tUri.getScheme();
        String tHost = tUri.getHost();
        if (tScheme == null || tHost == null) {
            return false;
        }
        if (!"https".equalsIgnoreCase(tScheme) && !"http".equalsIgnoreCase(tScheme)) {
            return false;
        }
        tHost = tHost.toLowerCase();
        return tHost.equals("webhost.example") || tHost.endsWith(".webhost.example");
    }

    /**
     * A no-op when registration never happened. The observer object is kept, so registerEvent will
     * not create a new one later.
     */
    private void unregisterEvent() {
        if (eventObserver == null) {
            return;
        }
        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
        EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
    }

    /**
     * Unlike isAppHostUrl, this is a plain substring test on the host, with no scheme check.
     * Non-matching hosts keep whatever user agent addSetting or an earlier call set.
     */
    private void applyUserAgent(WebSettings settings) {
        if (TextUtils.isEmpty(currentUrl)) {
            return;
        }
        Uri tUri = Uri.parse(currentUrl);
        if (tUri == null) {
            return;
        }

        if (tUri.getHost() != null && !TextUtils.isEmpty(tUri.getHost())) {
            if (!tUri.getHost().contains("webhost.example")) {
                return;
            }

            settings.setUserAgentString(SocketUtil.encryptContent(AppInfoUtils.getAppInfo()));
        }

    }

    /**
     * Reads the title of the current back-forward entry. With no listener, no current item or a
     * null title, nothing is reported.
     */
    private void getWebTitle() {
        if (titleListener == null) {
            return;
        }

        WebHistoryItem tWebHistoryItem = copyBackForwardList().getCurrentItem();
        if (tWebHistoryItem != null) {
            if (tWebHistoryItem.getTitle() == null) {
                return;
            }

            String tTitle = tWebHistoryItem.getTitle();
            titleListener.updateWebTitle(tTitle);
            Log.d("WebTitle", "getWebTitle: " + tTitle);
        }
    }
    /**
     * Substring match against each entry: the first hit switches this load to LOAD_DEFAULT and
     * stops. No match leaves the current cache mode untouched.
     */
    private void applyWhiteUrlSettings(WebSettings settings, String url) {
        if (settings != null) {
            for (String whiteUrl : whiteUrls) {
                if (whiteUrl != null && url != null && url.contains(whiteUrl)) {
                    LogUtils.wToFile("SixRoomWebView---->" + url + " is white url !");
                    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                    return;
                }
            }
        }
    }

    /**
     * Unlike filterSocketSendToWebView, only roomJavascript's IM id list is consulted. Ids are
     * compared as strings, as in that method.
     */
    private void filterImSocketSendToWebView(int pSocketTypeId, String pJonStr) {
        LogUtils.wToFile("SixRoomWebView--filterImSocketSendToWebView->pSocketTypeId===" + pSocketTypeId);
        LogUtils.wToFile("SixRoomWebView--filterImSocketSendToWebView->pJonStr===" + pJonStr);
        List<String> tSocketTypeIds = null;
        if (roomJavascript != null && !roomJavascript.getImSocketTypeIds().isEmpty()) {
            tSocketTypeIds = roomJavascript.getImSocketTypeIds();
        }
        if (tSocketTypeIds == null || tSocketTypeIds.isEmpty()) return;
        if (tSocketTypeIds.contains(pSocketTypeId + "")) {
            sendImSocketMessageToH5(pJonStr);
        }
    }

    /**
     * The holder id falls back to currentUrl when the activity is not a BaseFragmentActivity.
     * Events are observed on the main thread, and the subscription is bound to the view's
     * lifecycle through autoDisposeViewProvider.
     */
    void registerWithHolder() {
        LogUtils.wToFile("SixRoomWebView---->registerRxEvent" + this.hashCode());
        String holderId = currentUrl;
        if (hostActivity instanceof BaseFragmentActivity) {
            holderId = ((BaseFragmentActivity) hostActivity).getHolderId();
        }
        V6RxBus.INSTANCE.toObservable(holderId, BaseEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(autoDisposeViewProvider))
                .subscribe(new CommonObserver<BaseEvent>() {
                    @Override
                    public void onNext(BaseEvent baseEvent) {
                        super.onNext(baseEvent);
                        LogUtils.wToFile("SixRoomWebView---->registerRxEvent-baseEvent--accept---" + baseEvent.toString());
                        // Only one JavascriptEvent method triggers the login push; other methods
                        // are logged and ignored.
                        if (baseEvent instanceof JavascriptEvent) {
                            JavascriptEvent event = (JavascriptEvent) baseEvent;
                            if (TextUtils.equals(event.getMethod(), JavascriptEvent.METHOD_REPORT_TICKET_ISSUE_REFRESH_TICKET_ERROR)) {
                                LogUtils.wToFile("SixRoomWebView---->registerRxEvent==javascriptEvent.getMethod()====" + event.getMethod());
                                removeUnsafeJsInterfaces();
                            }
                        } else if (baseEvent instanceof IM6ToIMSocketEvent) {
                            // IM events are dropped unless the room bridge has asked for some IM
                            // type ids.
                            if (roomJavascript != null && !roomJavascript.getImSocketTypeIds().isEmpty()) {
                                IM6ToIMSocketEvent event = (IM6ToIMSocketEvent) baseEvent;
                                LogUtils.wToFile("SixRoomWebView---IM6ToIMSocketEvent===" + event);
                                filterImSocketSendToWebView(event.getTypeID(), getImSocketFormatMessage(event));
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        LogUtils.wToFile("SixRoomWebView---->registerRxEvent--onComplete---");

                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        super.onError(e);
                        LogUtils.wToFile("SixRoomWebView---->registerRxEvent--onError---" + e.getMessage());
                    }
                });

    }

    /**
     * Empty scripts are ignored. API 19 and above, anything above JELLY_BEAN_MR2, use
     * evaluateJavascript, and the result is only logged. Older versions fall back to loading the
     * javascript: URL.
     */
    private void executeJavascript(String pJavascript) {
        if (TextUtils.isEmpty(pJavascript)) {
            return;
        }
        //原生与H5交互接口---start---
        //安卓４.４以上，才支持evaluateJavascript方法执行javascript
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            LogUtils.wToFile("SixRoomWebView---->exeJavascript-----evaluateJavascript");
            evaluateJavascript(pJavascript, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String pS) {
                    LogUtils.wToFile("SixRoomWebView---->onReceiveValue===pS===" + pS);
                }
            });
        } else {
            LogUtils.wToFile("SixRoomWebView---->exeJavascript-----loadUrl");
            loadUrl(pJavascript);
        }
    }

    // 转义后可安全放入js单引号字符串
    private static String escapeJsString(String pValue) {
        // A null input returns null, which string concatenation then writes into the script as the
        // word null.
        if (pValue == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes and newlines are not
        // doubled again. For example, a'b\c becomes a\'b\\c.
        return pValue.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * Same UI-thread and escaping path as sendSocketMessageToH5, but it calls
     * imSocketMessageFromApp.
     */
    private void sendImSocketMessageToH5(String pMessage) {
        final String message = pMessage;
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
            @Override
            public void doOnUIThread() {
                LogUtils.wToFile("SixRoomWebView---->" + SixSystemWebView.this.hashCode() + "---sendImSocketMessageToH5---pMessage==" + message);
                executeJavascript("javascript:window.cn6web.imSocketMessageFromApp('" + escapeJsString(message) + "')");
            }
        });
    }

    /**
     * Builds {"typeID":…,"content":…}. Content that parses as a JSON array or object is embedded
     * as structure; anything else is kept as a string. For example, typeID 5 with content {"a":1}
     * gives {"typeID":5,"content":{"a":1}}. A JSONException leaves the result null.
     */
    private String getImSocketFormatMessage(IM6ToIMSocketEvent pEvent) {
        String tImSocketMessage = null;
        JSONObject tJSONObject = new JSONObject();
        try {
            tJSONObject.put("typeID", pEvent.getTypeID());
            if (JsonParseUtils.isJsonArray(pEvent.getContent())) {
                tJSONObject.put("content", new JSONArray(pEvent.getContent()));
            } else if (JsonParseUtils.isJson(pEvent.getContent())) {
                tJSONObject.put("content", new JSONObject(pEvent.getContent()));
            } else {
                tJSONObject.put("content", pEvent.getContent());
            }
            tImSocketMessage = tJSONObject.toString();
            LogUtils.wToFile("SixRoomWebView--try-imSocketMessage===" + tImSocketMessage);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.wToFile("SixRoomWebView---e===" + e);
        }
        LogUtils.wToFile("SixRoomWebView---getImSocketFormatMessage===" + tImSocketMessage);
        return tImSocketMessage;
    }

}
