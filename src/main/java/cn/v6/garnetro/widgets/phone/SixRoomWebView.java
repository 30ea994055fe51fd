/*
 * A WebView that loads one app-supplied URL, forwards app-side login, socket and IM events into
 * the page by calling window.cn6web functions, and reports load finish, load errors and page
 * titles to optional listeners. setUrl rewrites the URL and loads it either directly or through a
 * sonic session client, which then also serves intercepted requests and is told when pages finish.
 * When a page reaches 100% progress, the view registers once for login/logout events and
 * subscribes to a bus keyed by a holder id; those handlers push data to the page on the UI thread.
 * The JavaScript bridge objects hold the socket type id lists that decide which socket messages
 * reach the page. Call setActivity or setSixRoomJsCallback before the first load finishes, because
 * the holder id is read from the activity at that point; destroy releases the subscriptions,
 * bridge and listeners before the WebView itself.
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
import android.webkit.WebBackForwardList;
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

import com.common.base.autodispose.CommonObserver;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.BaseEvent;
import com.common.bus.V6RxBus;
import com.common.sonic.SonicSessionClientImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已废弃的 WebView，封装与 h5 的交互
 */
@Deprecated
public class SixRoomWebView extends SystemWebView {
    /**
     * Supplies the dialog context for JS alerts and the holder id for bus events; it is cleared in
     * destroy, which stops further dialogs.
     */
    private Activity activity;
    private DefaultWebViewJavascript defaultWebViewJavascript;
    private SixRoomWebViewJavascript sixRoomWebViewJavascript;
    private OnSixRoomWebViewListener onSixRoomWebViewListener;
    private onSixRoomWebTitleListener onSixRoomWebTitleListener;
    private EventObserver eventObserver;
    private DialogUtils dialogUtils;
    /**
     * Holds the URL after the dev rewrite in setUrl; listeners receive this value rather than the
     * URL WebView passes to each callback.
     */
    private String url;
    /**
     * Read in onPageFinished; when true, each finished page makes the view request focus.
     */
    private boolean loadFinishRequestFocus;
    private SonicSessionClientImpl sonicSessionClient;
    private Disposable disposable ;

    public void setSonicSessionClient(SonicSessionClientImpl sonicSessionClient) {
        this.sonicSessionClient = sonicSessionClient;
    }

    public SixRoomWebView(Context context) {
        super(context);
    }

    public SixRoomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SixRoomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addSetting() {
        // The whole user agent is replaced with the encrypted app info string; setUrl applies it
        // again for matching hosts.
        getSettings().setUserAgentString(SocketUtil.encryptContent(AppInfoUtils.getAppInfo()));
        // No-cache is the default for every page; only a URL in the white list switches the mode
        // to LOAD_DEFAULT.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        setWebViewClient(new SixRoomWebViewClient());
        setWebChromeClient(new SixRoomWebChromeClient());
    }

    /**
     * 开发包将URL的https改成http
     *
     * @param pUrl 需要处理的URL
     * @return 处理后的URL
     */
    public String checkUrlForDev(String pUrl) {
        // Empty or null input is returned unchanged, so setUrl's own empty check still sees it.
        if (TextUtils.isEmpty(pUrl)) return pUrl;

        StringBuilder tSb = new StringBuilder();
        if (AppDeveloperUtils.isAppDev()) {
            String tS = tSb.append(pUrl.startsWith("https") ? pUrl.replace("https", "http") : pUrl).toString();
            LogUtils.wToFile("SixRoomWebView---->checkUrlForDev====true===" + tS);
            return tS;
        } else {
            LogUtils.wToFile("SixRoomWebView---->checkUrlForDev===false==" + pUrl);
            return pUrl;
        }
    }

    /**
     * 释放 WebView 持有的资源
     */
    @Override
    public void destroy() {

        // Ends any pending subscription first so that it cannot call back into a view that is
        // being torn down.
        if (disposable!=null){
            if (!disposable.isDisposed()){
                disposable.dispose();
            }
            disposable = null;
        }

        activity = null;
        // Detaching the login/logout observer before super.destroy keeps later events from running
        // JavaScript on a destroyed WebView.
        unregisterEvent();
        if (sixRoomWebViewJavascript != null) {
            sixRoomWebViewJavascript.destroy();
            sixRoomWebViewJavascript = null;
        }
        onSixRoomWebViewListener = null;
        defaultWebViewJavascript = null;
        onSixRoomWebTitleListener = null;
        sonicSessionClient = null;
        super.destroy();
    }

    /**
     * 过滤 socket 消息发送到h5
     *
     * @param pSocketTypeId id
     * @param pBody
     */
    public void filterSocketSendToWebView(int pSocketTypeId, String pBody) {

        // Picks the type id list to match against: the SixRoom bridge's list wins when non-empty,
        // otherwise the default bridge's list is used, and with both empty nothing is sent.
        List<String> tStrings = null;
        if (defaultWebViewJavascript != null && !defaultWebViewJavascript.getSocketTypeIds().isEmpty()) {
            tStrings = defaultWebViewJavascript.getSocketTypeIds();
        }

        if (sixRoomWebViewJavascript != null && !sixRoomWebViewJavascript.getSocketTypeIds().isEmpty()) {
            tStrings = sixRoomWebViewJavascript.getSocketTypeIds();
        }

        if (tStrings != null && !tStrings.isEmpty()) {
            // Ids are stored as strings, so the int is turned into text first; for example, 1304
            // matches the entry "1304".
            if (tStrings.contains(pSocketTypeId + "")) {
                sendSocketMessageToH5(pBody);
            }
        }
    }

    /**
     * 设置 Activity
     *
     * @param pActivity Activity
     */
    public void setActivity(Activity pActivity) {
        this.activity = pActivity;
    }

    /**
     * 用于内部打开的WebView
     *
     * @param pDefaultWebViewJavascript 默认的Js接口
     */
    @Deprecated
    public void setJavascriptInterface(DefaultWebViewJavascript pDefaultWebViewJavascript) {
        this.defaultWebViewJavascript = pDefaultWebViewJavascript;
        // Exposes the bridge to page scripts under the name appAndroid, the same name
        // setSixRoomJsCallback uses.
        addJavascriptInterface(this.defaultWebViewJavascript, "appAndroid");

    }

    public void setLoadFinishRequestFocus(boolean pIsRequestFocus) {
        this.loadFinishRequestFocus = pIsRequestFocus;
    }

    /**
     * 设置 WebView 加载监听器
     *
     * @param pOnSixRoomWebViewListener OnSixRoomWebViewListener
     */
    public void setOnSixRoomWebViewListener(OnSixRoomWebViewListener pOnSixRoomWebViewListener) {
        this.onSixRoomWebViewListener = pOnSixRoomWebViewListener;
    }

    /**
     * 设置用于与JavaScript交互的桥接类
     *
     * @param pViewJsCallback 函数流程回调
     */
    public void setSixRoomJsCallback(ViewJsCallback pViewJsCallback) {
        // A null callback is ignored, leaving the current bridge and activity in place.
        if (pViewJsCallback == null) return;
        this.activity = pViewJsCallback.getActivity();
        // Binds the callback to this view only when it has no WebView yet, so a callback already
        // tied to another view keeps it.
        if (pViewJsCallback.getWebView() == null) pViewJsCallback.setWebView(this);

        sixRoomWebViewJavascript = new SixRoomWebViewJavascript(pViewJsCallback);
        addJavascriptInterface(sixRoomWebViewJavascript, "appAndroid");
    }

    public void setSixRoomWebTitleListener(onSixRoomWebTitleListener SixRoomWebTitleListener) {
        onSixRoomWebTitleListener = SixRoomWebTitleListener;
    }

    /**
     * 通知h5证件照上传完成
     *
     * @param pUrl  url
     * @param pSide 正面还是反面
     */
    public void setUploadCompleteToH5(@NonNull String pUrl, @NonNull String pSide) {
        LogUtils.wToFile("SixRoomWebView---->setUploadCompleteToH5--pUrl==" + pUrl + "----pSide==" + pSide);
        // Calls the page's IDCardShootComplete with the URL and the side as two single-quoted
        // string arguments.
        exeJavascript(String.format("javascript:window.cn6web.IDCardShootComplete('%1$s','%2$s');"
                , pUrl, pSide));
    }

    /**
     * 设置 WebView 的 Url
     *
     * @param pUrl Url
     */
    public void setUrl(String pUrl) {
        LogUtils.wToFile("SixRoomWebView---->url====" + pUrl);
        if (TextUtils.isEmpty(pUrl)) return;
        // Order matters: the dev rewrite must happen before the user-agent host check and the
        // cache white-list match, since both read the rewritten URL.
        this.url = checkUrlForDev(pUrl);
        applySixRoomUserAgent(getSettings());
        applyWhiteUrlCache(getSettings(), url);
        // With a sonic client the load is left to the client once it is bound and ready; without
        // one the URL is loaded directly.
        if (this.sonicSessionClient != null) {
            sonicSessionClient.bindWebView(this);
            sonicSessionClient.clientReady();
        } else {
            loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        destroy();
    }

    private void sendSocketMessageToH5(final String pMessage) {

        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {

            @Override
            public void doOnUIThread() {

                LogUtils.wToFile("SixRoomWebView---->" + SixRoomWebView.this.hashCode() + "---sendSocketMessageToH5---pMessage==" + pMessage);
                // JSONObject.quote turns the body into a quoted, escaped JavaScript string
                // literal, so quotes or newlines in it cannot break the call.
                String tJsCode = "javascript:window.cn6web.socketMessageFromApp(" + JSONObject.quote(pMessage) + ")";
                exeJavascript(tJsCode);

            }
        });
    }

    /**
     * Wraps an IM event as {"typeID":id,"content":c}, where c is embedded as a JSON array or
     * object when the content parses as one and kept as a plain string otherwise; for example,
     * content "[1,2]" becomes an array, and "hi" stays "hi".
     */
    private String getImSocketFormatMessage(IM6ToIMSocketEvent pIM6ToIMSocketEvent) {
        JSONObject tJsonObject = new JSONObject();
        String tImSocketMessage = null;
        try {
            tJsonObject.put("typeID", pIM6ToIMSocketEvent.getTypeID());
            if (JsonParseUtils.isJsonArray(pIM6ToIMSocketEvent.getContent())) {
                tJsonObject.put("content", new JSONArray(pIM6ToIMSocketEvent.getContent()));
            } else if (JsonParseUtils.isJson(pIM6ToIMSocketEvent.getContent())) {
                tJsonObject.put("content", new JSONObject(pIM6ToIMSocketEvent.getContent()));
            } else {
                tJsonObject.put("content", pIM6ToIMSocketEvent.getContent());
            }
            tImSocketMessage = tJsonObject.toString();
            LogUtils.wToFile("SixRoomWebView--try-imSocketMessage===" + tImSocketMessage);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.wToFile("SixRoomWebView---e===" + e);
        }

        LogUtils.wToFile("SixRoomWebView---getImSocketFormatMessage===" + tImSocketMessage);
        return tImSocketMessage;
    }

    /**
     * Entries are matched as substrings of the loaded URL, so any URL containing the entry, query
     * string included, also gets the default cache mode.
     */
    private List<String> whiteUrlList = Arrays.asList("https://m.liveroom.example/appmate/apppay");//白名单，命中的url使用缓存

    /**
     * 将 im socket 消息发送到h5
     */
    private void sendImSocketMessageToH5(final String pMessage) {

        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {

            @Override
            public void doOnUIThread() {
                LogUtils.wToFile("SixRoomWebView---->" + SixRoomWebView.this.hashCode() + "---sendImSocketMessageToH5---pMessage==" + pMessage);
                String tJsCode = "javascript:window.cn6web.imSocketMessageFromApp(" + JSONObject.quote(pMessage) + ")";
                exeJavascript(tJsCode);
            }

        });
    }

    private void showDialog(String pS) {
        // Dialogs are shown only while an activity is set and not finishing; otherwise the alert
        // text is dropped, though onJsAlert still confirms it.
        if (!(activity == null || activity.isFinishing())) {
            if (dialogUtils == null) {
                dialogUtils = new DialogUtils(activity);
            }
            dialogUtils.createDiaglog(pS).show();
        }
    }

    private void registerEvent() {
        // The null check makes registration happen once per view; unregisterEvent never clears the
        // field, so a destroyed view does not register again on a later load.
        if (eventObserver == null) {
            eventObserver = new EventObserver() {
                @Override
                public void onEventChange(final Object pEvent, String pI) {
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            // Observers may be notified off the main thread, so the handler hops
                            // to the UI thread before touching the WebView, and it reacts only to
                            // login and logout events.
                            if (pEvent instanceof LoginEvent || pEvent instanceof LogoutEvent) {
                                LogUtils.wToFile("SixRoomWebView---->registerEvent==Event===="+pEvent.getClass().getSimpleName());
                                refreshLoginStatusToH5();
                            }
                        }
                    });
                }
            };

            EventManager.getDefault().attach(eventObserver, LoginEvent.class);
            EventManager.getDefault().attach(eventObserver, LogoutEvent.class);
            // The bus subscription is created together with the observer, so it is set up at most
            // once as well.
            registerWithHolder();
        }
    }

    /**
     * 功能描述: 通知 webView 当前用户登录状态
     */
    private void refreshLoginStatusToH5() {
        // Login data is sent only when the current page's host belongs to the fixed site domain;
        // any other page gets nothing.
        if (!isSixRoomHost(getUrl())) {
            LogUtils.wToFile("SixRoomWebView---->refreshLoginStatusToH5---skip");
            return;
        }
        // Both arguments fall back to empty strings when no user id or encpass is stored, so a
        // logged-out state reaches the page as ('','').
        String tJavascriptCode = String.format("javascript:window.cn6web.loginStatusChange('%1$s','%2$s');"
                , TextUtils.isEmpty(UserInfoUtils.getLoginUID()) ? "" : UserInfoUtils.getLoginUID()
                , !TextUtils.isEmpty(Provider.readEncpass()) ? Provider.readEncpass() : "");
        LogUtils.wToFile("SixRoomWebView---->refreshLoginStatusToH5");
        exeJavascript(tJavascriptCode);
    }

    private boolean isSixRoomHost(String pUrl) {
        if (TextUtils.isEmpty(pUrl)) return false;
        // The host is lower-cased and must either equal the domain or end with a dot plus the
        // domain; a subdomain passes, while a host that only ends in the same letters without the
        // dot fails.
        String tHost = Uri.parse(pUrl).getHost();
        if (TextUtils.isEmpty(tHost)) return false;
        tHost = tHost.toLowerCase(Locale.ROOT);
        return tHost.equals("liveroom.example") || tHost.endsWith(".liveroom.example");
    }

    private void unregisterEvent() {
        // Without an observer nothing was attached, so there is nothing to detach.
        if (eventObserver == null) return;
        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
        EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
    }

    private void applySixRoomUserAgent(WebSettings pSettings) {
        if (TextUtils.isEmpty(url)) return;
        Uri tUrl = Uri.parse(url);
        if (tUrl == null) return;
        if (tUrl.getHost() == null || TextUtils.isEmpty(tUrl.getHost()))
            return;
        // This check is looser than isSixRoomHost: the domain text may appear anywhere in the
        // host, and case is not normalized.
        if (!tUrl.getHost().contains("liveroom.example"))
            return;
        pSettings.setUserAgentString(SocketUtil.encryptContent(AppInfoUtils.getAppInfo()));
    }

    private void applyWhiteUrlCache(WebSettings pSettings, String url) {
        if (pSettings == null) return;
        // The first white-list match sets LOAD_DEFAULT and stops; with no match, the cache mode
        // from addSetting stays.
        for (String tWhiteUrl : whiteUrlList) {
            if (tWhiteUrl != null && url != null && url.contains(tWhiteUrl)) {
                LogUtils.wToFile("SixRoomWebView---->" + url + " is white url !");
                pSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //只有白名单的url才使用缓存
                break;
            }
        }

    }

    /**
     * 过滤 im socket 消息发送到h5
     *
     * @param pSocketTypeId id
     * @param pJonStr       消息内容
     */
    private void filterImSocketSendToWebView(int pSocketTypeId, String pJonStr) {
        LogUtils.wToFile("SixRoomWebView--filterImSocketSendToWebView->pSocketTypeId===" + pSocketTypeId);
        LogUtils.wToFile("SixRoomWebView--filterImSocketSendToWebView->pJonStr===" + pJonStr);
        List<String> tStrings = null;

        // Only the SixRoom bridge has an IM type id list; when it is missing or empty, no IM
        // message is forwarded.
        if (sixRoomWebViewJavascript != null && !sixRoomWebViewJavascript.getImSocketTypeIds().isEmpty()) {
            tStrings = sixRoomWebViewJavascript.getImSocketTypeIds();
        }


        if (tStrings != null && !tStrings.isEmpty()) {
            if (tStrings.contains(pSocketTypeId + "")) {
                sendImSocketMessageToH5(pJonStr);
            }
        }

    }

    void registerWithHolder() {
        LogUtils.wToFile("SixRoomWebView---->registerRxEvent"+hashCode());
        // The bus key is the activity's holder id when the activity is a BaseFragmentActivity, and
        // otherwise the current URL; with the URL unset, the key is null.
        final String tHolderId = activity instanceof BaseFragmentActivity ? ((BaseFragmentActivity) activity).getHolderId() : url;
        V6RxBus.INSTANCE.toObservable(tHolderId, BaseEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(autoDisposeViewProvider))
                .subscribe(new CommonObserver<BaseEvent>() {
                    @Override
                    public void onNext(BaseEvent baseEvent) {
                        super.onNext(baseEvent);
                        LogUtils.wToFile("SixRoomWebView---->registerRxEvent-baseEvent--accept---" + baseEvent.toString());
                        if (baseEvent instanceof JavascriptEvent) {
                                JavascriptEvent javascriptEvent = (JavascriptEvent) baseEvent;
                                // Only this one JavaScript event method triggers a login status
                                // push; other JavascriptEvent methods are ignored.
                                if (TextUtils.equals(javascriptEvent.getMethod(), JavascriptEvent.METHOD_REPORT_TICKET_ISSUE_REFRESH_TICKET_ERROR)) {
                                    LogUtils.wToFile("SixRoomWebView---->registerRxEvent==javascriptEvent.getMethod()===="+javascriptEvent.getMethod());
                                    refreshLoginStatusToH5();
                            }
                        } else if (baseEvent instanceof IM6ToIMSocketEvent) {
                            //接收im消息
                            if (sixRoomWebViewJavascript != null && !sixRoomWebViewJavascript.getImSocketTypeIds().isEmpty()) {
                                IM6ToIMSocketEvent tIM6ToIMSocketEvent = (IM6ToIMSocketEvent) baseEvent;
                                LogUtils.wToFile("SixRoomWebView---IM6ToIMSocketEvent===" + tIM6ToIMSocketEvent.toString());
                                filterImSocketSendToWebView(tIM6ToIMSocketEvent.getTypeID(), getImSocketFormatMessage(tIM6ToIMSocketEvent));
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        LogUtils.wToFile("SixRoomWebView---->registerRxEvent--onComplete---");
                    }

                    @Override
                    public void onError(@NotNull Throwable t) {
                        super.onError(t);
                        LogUtils.wToFile("SixRoomWebView---->registerRxEvent--onError---" + t.getMessage());
                    }
                });
    }

    private void exeJavascript(String pS) {
        if (!TextUtils.isEmpty(pS)) {
            // evaluateJavascript exists from API 19 on; older devices run the javascript: URL
            // through loadUrl instead, and no result comes back.
            if (Build.VERSION.SDK_INT > 18) {
                LogUtils.wToFile("SixRoomWebView---->exeJavascript-----evaluateJavascript");
                evaluateJavascript(pS, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String pS) {
                        LogUtils.wToFile("SixRoomWebView---->onReceiveValue===pS===" + pS);
                    }
                });
            } else {
                LogUtils.wToFile("SixRoomWebView---->exeJavascript-----loadUrl");
                loadUrl(pS);
            }
        }
    }

    private class SixRoomWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            LogUtils.wToFile("SixRoomWebView---->onJsAlert===" + message);
            showDialog(message);
            // The alert is confirmed at once, so page script continues without waiting for the
            // native dialog; returning true suppresses WebView's own alert.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress can reach 100 more than once per page, so the finish listener may be called
            // repeatedly; registration is protected by its own guard.
            if (100 == newProgress) notifyLoadingFinish(view);
        }

        private void notifyLoadingFinish(final WebView pWebView) {

            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<WebView>() {

                @Override
                public void doOnUIThread() {
                    // Event hookup is deferred until a page has loaded, so events arriving before
                    // the first load finishes are not forwarded.
                    registerEvent();

                    if (onSixRoomWebViewListener == null) return;
                    onSixRoomWebViewListener.onLoadingFinishUrl(pWebView, url);
                }

            });
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtils.wToFile("SixRoomWebView---->onReceivedTitle===pS==" + title);
            // Below Android M, error pages are detected by keywords in the title such as 404, 500
            // or Error; from M on, the request-based onReceivedError reports main-frame failures
            // instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    && (title.contains("404")
                    || title.contains("500")
                    || title.contains("Error")
                    || title.contains("找不到网页")
                    || title.contains("网页无法打开")
                    || title.contains("Charles Error Report") //抓包工具安装后的一个提示页面
                    || title.contains("Error Report"))) {
                if (onSixRoomWebViewListener == null) return;
                onSixRoomWebViewListener.onLoadingError(view, url);
            }
            // Runs for every received title, including error titles below M unless no load
            // listener is set, in which case the early return skips it.
            getWebTitle();
        }
    }

    class SixRoomWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (sonicSessionClient != null) {
                sonicSessionClient.pageFinish(url);
            }

            // Posting the focus request runs it after the current frame's work, once the finished
            // page is in place.
            post(new Runnable() {
                @Override
                public void run() {
                    if (loadFinishRequestFocus) {
                        requestFocus();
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
            if (onSixRoomWebViewListener == null) return;
            // Below M, this older error callback reports failures, but the listener receives the
            // stored url field, not failingUrl.
            onSixRoomWebViewListener.onLoadingError(view, url);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            LogUtils.wToFile("SixRoomWebView---->onReceivedHttpError===errorResponse===" + errorResponse.toString());
            // Errors for subresources such as images or scripts are ignored; only a failing main
            // document counts as a load error.
            if (!request.isForMainFrame()) return;
            if (onSixRoomWebViewListener == null) return;
            onSixRoomWebViewListener.onLoadingError(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtils.wToFile("SixRoomWebView---->onReceivedSslError===" + error);
            // Below M, an SSL error is reported to the listener as a load failure; from M on,
            // nothing is reported here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return;
            if (onSixRoomWebViewListener == null) return;
            onSixRoomWebViewListener.onLoadingError(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded inside this view, and returning true stops the system
            // from handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log.d("WebResourceResponse", "shouldInterceptRequest>>>1");
                // The request-based overload forwards to the URL-based one, so the sonic lookup
                // handles both entry points.
                return shouldInterceptRequest(view, request.getUrl().toString());

            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // The sonic client may return a cached response; a null result lets WebView fetch the
            // resource over the network as usual.
            if (sonicSessionClient != null) {
                return (WebResourceResponse) sonicSessionClient.requestResource(url);
            }
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (!request.isForMainFrame()) return;
            if (onSixRoomWebViewListener == null) return;
            onSixRoomWebViewListener.onLoadingError(view, url);
        }
    }

    /***
     * 获取网页Title
     */
    private void getWebTitle() {
        if (onSixRoomWebTitleListener == null) {
            return;
        }
        // Reads the title from the current history item rather than the title passed to
        // onReceivedTitle; a missing item or title sends no update.
        WebBackForwardList tCopyBackForwardList = copyBackForwardList();
        WebHistoryItem tCurrentItem = tCopyBackForwardList.getCurrentItem();
        if (tCurrentItem == null || tCurrentItem.getTitle() == null) {
            return;
        }
        final String tTitle = tCurrentItem.getTitle();
        onSixRoomWebTitleListener.updateWebTitle(tTitle);
        Log.d("WebTitle", "getWebTitle: " + tTitle);
    }


    /**
     * WebView 加载监听器
     */
    public interface OnSixRoomWebViewListener {
        /**
         * 功能描述:  WebView 加载完成
         *
         * @param pWebView WebView
         * @param pS       加载完成之后的 Url
         */

        void onLoadingFinishUrl(WebView pWebView, String pS);

        /**
         * 功能描述: 加载出错
         *
         * @param pWebView WebView
         * @param pS       Url
         */
        void onLoadingError(WebView pWebView, String pS);
    }

    /**
     * 设置web的title
     */
    public interface onSixRoomWebTitleListener {

        /***
         * 更新网页标题
         * @param title 标题
         */
        void updateWebTitle(String title);
    }

}
