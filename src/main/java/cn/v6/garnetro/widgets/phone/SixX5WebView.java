/*
 * Wraps an X5 WebView for the app's H5 pages. It loads a URL either directly or through a Sonic
 * session client, sets the user agent and cache mode, and carries data between native code and
 * page JavaScript. Native-to-page traffic always goes through exeJavascript, which calls
 * window.cn6web functions for socket messages, IM socket messages, login status and upload
 * results, while page-to-native calls arrive on the bridge objects registered as appAndroid.
 * Socket and IM messages reach the page only when their type ID is in the list that page
 * registered with the bridge. Login, logout and holder-bus subscriptions start when loading first
 * reaches 100 percent, and destroy releases bridges, listeners and subscriptions before the base
 * view is torn down.
 */
package cn.v6.garnetro.widgets.phone;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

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
import cn.v6.garnetro.v6library.widget.webview.x5.X5WebView;
import cn.v6.garnetro.v6webview.webview.listener.OnSixRoomWebTitleListener;
import cn.v6.garnetro.v6webview.webview.listener.OnSixRoomWebViewListener;
import cn.v6.garnetro.v6webview.webview.x5.X5WebResourceResponse;

import com.common.base.autodispose.CommonObserver;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.BaseEvent;
import com.common.bus.V6RxBus;
import com.common.sonic.SonicSessionClientImpl;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SixX5WebView extends X5WebView implements ISixWebView {
    /**
     * 页面加载完成之后是否强制更新焦点
     */
    private boolean requestFocusOnLoad;
    /**
     * 自己支持 Sonic webview 加载
     */
    private SonicSessionClientImpl sonicSessionClient;
    /**
     * 弹出框
     */
    private DialogUtils dialogUtils;
    /**
     * Legacy bridge set through setJavascriptInterface; its socket type IDs are used only when
     * sixJavascript has none.
     */
    private DefaultWebViewJavascript defaultJavascript;
    /**
     * Bridge built in setSixRoomJsCallback; its socket and IM type-ID lists decide which messages
     * are forwarded to the page, and it is destroyed in destroy.
     */
    private SixRoomWebViewJavascript sixJavascript;
    /**
     * Receives load-finish and load-error callbacks; every error path checks it for null first, so
     * errors are silently dropped when no listener is set.
     */
    private OnSixRoomWebViewListener webViewListener;
    private OnSixRoomWebTitleListener webTitleListener;
    /**
     * Used to show alert dialogs and to pick the RxBus holder ID; set by setActivity or replaced
     * by the activity of the JS callback.
     */
    private Activity hostActivity;
    /**
     * Non-null once registerEvent has run, which makes registerEvent a one-time action per
     * instance.
     */
    private EventObserver loginEventObserver;
    private Disposable disposable;

    /**
     * 这些url使用系统默认的缓存策略
     */
    private List<String> whiteUrls = Arrays.asList("https://m.video.example/appmate/apppay");

    /**
     * All three constructors only delegate to X5WebView; no fields are set here, so bridges,
     * listeners and the URL stay null until their setters run.
     */
    public SixX5WebView(Context context) {
        super(context);
    }

    public SixX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SixX5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Last URL given to setUrl after the dev rewrite; error and finish callbacks report this value
     * rather than the URL of the failing request.
     */
    private String url;

    /**
     * 为WebView添加设置
     */
    @Override
    public void addSetting() {
        // The user agent is replaced entirely by the encrypted app info; applyUserAgentForDomain
        // later writes the same value again for matching hosts.
        getSettings().setUserAgentString(SocketUtil.encryptContent(AppInfoUtils.getAppInfo()));
         // No caching by default; applyWhiteUrlSettings switches to LOAD_DEFAULT for whitelisted
         // URLs, and nothing in setUrl switches it back for a later non-whitelisted URL.
         getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Both clients are inner classes, so they read the outer fields (sonicSessionClient,
        // webViewListener, url) at callback time rather than copying them.
        setWebViewClient(new SixWebViewClient2());
        setWebChromeClient(new SixWebChromeClient2());
    }

    /**
     * 开发环境下都判断这个
     * ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
     * ⚠️⚠️⚠️⚠️⚠️如果是开发环境，则把https转成http⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️
     * ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
     * @param sUrl
     * @return
     */
    public String checkUrlForDev(String sUrl) {
        // Null or empty input is returned unchanged, so setUrl never reaches the scheme rewrite
        // with no URL.
        if(TextUtils.isEmpty(sUrl)){
            return sUrl;
        }
        StringBuilder sb = new StringBuilder();
        if (AppDeveloperUtils.isAppDev()) {
            if(sUrl.startsWith("https")){
                sUrl = sUrl.replace("https","http");
            }
            // The StringBuilder only copies the rewritten string; the returned value equals sUrl.
            String tUrl = sb.append(sUrl).toString();
            LogUtils.wToFile("SixRoomWebView---->checkUrlForDev====true==="+tUrl);
            return tUrl;
        } else {
            LogUtils.wToFile("SixRoomWebView---->checkUrlForDev===false=="+sUrl);
            return sUrl;
        }
    }

    @Override
    public void destroy() {
        // The disposable is disposed only if still live, then cleared so a second destroy call
        // skips this block.
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
        }
        hostActivity = null;
        // Detaches the login and logout observers from EventManager; the field itself stays set,
        // so registerEvent will not attach again afterwards.
        unregisterEvent();
        if (sixJavascript != null) {
            sixJavascript.destroy();
            sixJavascript = null;
        }
        webViewListener = null;
        defaultJavascript = null;
        webTitleListener = null;
        sonicSessionClient = null;
        // Base destroy runs last, after every bridge and listener reference has been dropped.
        super.destroy();
    }

    /**
     * 根据socket的typeId过滤socket消息
     *
     * @param pSocketTypeId
     * @param pJonStr
     */
    @Override
    public void filterSocketSendToWebView(int pSocketTypeId, String pJonStr) {
        List<String> tDefaultTypeIds = null;
        List<String> tSixTypeIds = null;

        // A list is taken only when its owner exists and the list is non-empty, so an empty
        // registration counts the same as none.
        if (defaultJavascript != null && !defaultJavascript.getSocketTypeIds().isEmpty()) {
            tDefaultTypeIds = defaultJavascript.getSocketTypeIds();
        }
        if (sixJavascript != null && !sixJavascript.getSocketTypeIds().isEmpty()) {
            tSixTypeIds = sixJavascript.getSocketTypeIds();
        }
        // The sixJavascript list takes precedence: with default IDs ["1"] and six IDs ["2"], a
        // message of type 1 is dropped and type 2 is forwarded.
        if (tSixTypeIds != null && !tSixTypeIds.isEmpty()) {
            tDefaultTypeIds = tSixTypeIds;
        }
        if (tDefaultTypeIds != null && !tDefaultTypeIds.isEmpty()) {
            // Type IDs are stored as strings, so the int is turned into its decimal text before
            // the lookup.
            if (tDefaultTypeIds.contains(pSocketTypeId + "")) {
                sendSocketMessageToH5(pJonStr);
            }
        }
    }

    void registerWithHolder() {
        LogUtils.wToFile("SixRoomWebView---->registerRxEvent" + hashCode());
        // The RxBus channel is keyed by the current URL unless the host is a BaseFragmentActivity,
        // whose holder ID is used instead; setUrl must have run first or the key is null.
        String holderId = url;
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
                        if (baseEvent instanceof JavascriptEvent) {
                            JavascriptEvent javascriptEvent = (JavascriptEvent) baseEvent;
                            // Only the ticket-error refresh method causes a reaction; other
                            // JavascriptEvent methods are logged and ignored.
                            if (TextUtils.equals(javascriptEvent.getMethod(), JavascriptEvent.METHOD_REPORT_TICKET_ISSUE_REFRESH_TICKET_ERROR)) {
                                LogUtils.wToFile("SixRoomWebView---->registerRxEvent==javascriptEvent.getMethod()====" + javascriptEvent.getMethod());
                                refreshLoginStatusToH5();
                            }
                        } else if (baseEvent instanceof IM6ToIMSocketEvent) {
                            // IM events are formatted only if the page registered IM type IDs,
                            // avoiding JSON work for pages that do not listen.
                            if (sixJavascript != null && !sixJavascript.getImSocketTypeIds().isEmpty()) {
                                IM6ToIMSocketEvent im6ToIMSocketEvent = (IM6ToIMSocketEvent) baseEvent;
                                LogUtils.wToFile("SixRoomWebView---IM6ToIMSocketEvent===" + im6ToIMSocketEvent);
                                filterImSocketSendToWebView(im6ToIMSocketEvent.getTypeID(), getImSocketFormatMessage(im6ToIMSocketEvent));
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
     * 只用于H5的刷新接口登录状态
     */
    private void refreshLoginStatusToH5() {
        // Fills loginStatusChange with the login UID and the stored encrypted password, each
        // falling back to an empty string, so a logged-out user sends two empty arguments.
        String tJavascriptCode = String.format(
                "javascript:window.cn6web.loginStatusChange('%1$s','%2$s');",
                TextUtils.isEmpty(UserInfoUtils.getLoginUID()) ? "" : UserInfoUtils.getLoginUID(),
                !TextUtils.isEmpty(Provider.readEncpass()) ? Provider.readEncpass() : "");
        LogUtils.wToFile("SixRoomWebView---->refreshLoginStatusToH5");
        exeJavascript(tJavascriptCode);

    }

    @Override
    public void onDestroy() {
        // Lifecycle hook that reuses destroy, so the same cleanup runs whichever of the two is
        // called.
        destroy();
    }

    @Override
    public void setActivity(Activity activity) {
        hostActivity = activity;
    }

    @Deprecated
    public void setJavascriptInterface(DefaultWebViewJavascript defaultWebViewJavascript) {
        this.defaultJavascript = defaultWebViewJavascript;
        // Registered under "appAndroid", the same name setSixRoomJsCallback uses, so the page sees
        // one bridge object under that name.
        addJavascriptInterface(defaultJavascript, "appAndroid");
    }

    @Override
    public void setLoadFinishRequestFocus(boolean pRequest) {
        requestFocusOnLoad = pRequest;
    }

    @Override
    public void setOnSixRoomWebViewListener(OnSixRoomWebViewListener pOnSixRoomWebViewListener) {
        webViewListener = pOnSixRoomWebViewListener;
    }

    @Override
    public void setSixRoomJsCallback(ViewJsCallback pJsCallback) {
        // A null callback leaves the current bridge and activity untouched.
        if (pJsCallback == null) {
            return;
        }
        hostActivity = pJsCallback.getActivity();
        // The callback is given this view only when it has none, so a WebView already attached to
        // it is kept.
        if (pJsCallback.getWebView() == null) {
            pJsCallback.setWebView(this);
        }
        sixJavascript = new SixRoomWebViewJavascript(pJsCallback);
        addJavascriptInterface(sixJavascript, "appAndroid");
    }

    @Override
    public void setSixRoomWebTitleListener(OnSixRoomWebTitleListener pWebTitleListener) {
        webTitleListener = pWebTitleListener;
    }

    @Override
    public void setSonicSessionClient(SonicSessionClientImpl pClient) {
        sonicSessionClient = pClient;
    }

    /**
     * 同步H5拍照读取成功的url地址
     *
     * @param pUrl
     */
    @Override
    public void setUploadCompleteToH5(@NonNull String pUrl, @NonNull String pSide) {
        LogUtils.wToFile("SixRoomWebView---->setUploadCompleteToH5--pUrl==" + pUrl + "----pSide==" + pSide);
        // The URL and side are placed inside single quotes in the JavaScript call, reaching the
        // page as two string arguments.
        String tJavascriptCode = String.format("javascript:window.cn6web.IDCardShootComplete('%1$s','%2$s');", pUrl, pSide);
        exeJavascript(tJavascriptCode);
    }

    @Override
    public void setUrl(String pUrl) {
        LogUtils.wToFile("SixRoomWebView---->url===="+pUrl);
        if (!TextUtils.isEmpty(pUrl)) {
            // The stored URL is the dev-adjusted one, and the user agent and cache settings below
            // depend on it, so they must follow this assignment and precede the load.
            this.url = checkUrlForDev(pUrl);
            applyUserAgentForDomain(getSettings());
            applyWhiteUrlSettings(getSettings(), url);
            // With a Sonic client, the client is bound and told it is ready, and loading is left
            // to it; loadUrl is called here only without one. Empty URLs load nothing.
            if (sonicSessionClient != null){
                sonicSessionClient.bindWebView(this);
                sonicSessionClient.clientReady();
            } else {
                loadUrl(url);
            }
        }

    }

    private void getWebTitle() {
        if (webTitleListener == null) {
            return;
        }
        // The title is read from the back-forward list's current entry; when there is none or it
        // has no title, the listener is not called.
        WebHistoryItem historyItem = copyBackForwardList().getCurrentItem();
        if (historyItem != null && historyItem.getTitle() != null) {
            String title = historyItem.getTitle();
            webTitleListener.updateWebTitle(title);
            Log.d("WebTitle", "getWebTitle: " + title);
        }
    }

    /**
     * 调用 WebView 中 socketMessageFromApp 下发json字符串
     *
     * @param pMessage
     */
    private void sendSocketMessageToH5(final String pMessage) {
        // Socket messages can arrive off the main thread, while exeJavascript must run on it, so
        // the call is moved to the UI thread.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
            @Override
            public void doOnUIThread() {
                LogUtils.wToFile("SixRoomWebView---->" + SixX5WebView.this.hashCode() + "---sendSocketMessageToH5---pMessage==" + pMessage);
                // JSONObject.quote wraps the message in double quotes and escapes it, so the page
                // receives one JavaScript string argument even when the message contains quotes or
                // newlines.
                String tJavascriptCode = "javascript:window.cn6web.socketMessageFromApp(" + JSONObject.quote(pMessage) + ")";
                exeJavascript(tJavascriptCode);


            }
        });


    }

    /**
     * 显示H5 alert 弹框
     *
     * @param pStr
     */
    private void showDialog(String pStr) {
        // No dialog is shown without a host activity or while it is finishing, so the alert text
        // is dropped in those cases.
        if (hostActivity != null && !hostActivity.isFinishing()) {
            // The DialogUtils is created once and kept, so it stays bound to the first activity
            // seen here even if hostActivity changes later.
            if (dialogUtils == null) {
                dialogUtils = new DialogUtils(hostActivity);
            }
            dialogUtils.createDiaglog(pStr).show();
        }

    }


    /**
     * 调用 WebView 中 imSocketMessageFromApp 下发json字符串
     *
     * @param pMessage
     */
    private void sendImSocketMessageToH5(final String pMessage) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
            @Override
            public void doOnUIThread() {
                LogUtils.wToFile("SixRoomWebView---->" + SixX5WebView.this.hashCode() + "---sendImSocketMessageToH5---pMessage==" + pMessage);
                // Same quoting as sendSocketMessageToH5, but the message goes to
                // imSocketMessageFromApp.
                String tJavascriptCode = "javascript:window.cn6web.imSocketMessageFromApp(" + JSONObject.quote(pMessage) + ")";
                exeJavascript(tJavascriptCode);


            }
        });


    }

    /**
     * 如果是white url，则用系统自己的cache机制
     */
    private void applyWhiteUrlSettings(WebSettings settings, String currentLoadUrl) {
        // Matching is by substring, so any URL containing a whitelist entry, including one with
        // added query parameters, gets the default cache mode; the loop stops at the first match.
        if (settings == null) return;
        for (String whiteUrl : whiteUrls) {
            if (whiteUrl != null && currentLoadUrl != null && currentLoadUrl.contains(whiteUrl)) {
                LogUtils.wToFile("SixRoomWebView---->"+currentLoadUrl + " is white url !");
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                break;
            }
        }
    }

    /**
     * 自家域名在useragent中添加加密的app信息
     *
     * @param settings
     */
    private void applyUserAgentForDomain(WebSettings settings) {
        // Uses the url field rather than a parameter, so setUrl must assign it before calling
        // this.
        if (TextUtils.isEmpty(url)) return;
        Uri uri = Uri.parse(url);
        if (uri == null) return;
        if (uri.getHost() == null || TextUtils.isEmpty(uri.getHost())) return;
        // Host matching is by substring, so subdomains of the checked host also get the encrypted
        // user agent; other hosts keep whatever user agent is already set.
        if (uri.getHost().contains("video.example"))
            settings.setUserAgentString(SocketUtil.encryptContent(AppInfoUtils.getAppInfo()));
    }

    /**
     * 根据socket的typeId 过滤消息
     *
     * @param pSocketTypeId
     * @param pJonStr
     */
    private void filterImSocketSendToWebView(int pSocketTypeId, String pJonStr) {
        LogUtils.wToFile("SixRoomWebView--filterImSocketSendToWebView->pSocketTypeId===" + pSocketTypeId);
        LogUtils.wToFile("SixRoomWebView--filterImSocketSendToWebView->pJonStr===" + pJonStr);
        List<String> tTypeIds = null;
        // Unlike filterSocketSendToWebView, only the sixJavascript bridge supplies IM type IDs;
        // the legacy bridge is never consulted.
        if (sixJavascript != null && !sixJavascript.getImSocketTypeIds().isEmpty()) {
            tTypeIds = sixJavascript.getImSocketTypeIds();//获取网页注册需要接收的typeId
        }
        if (tTypeIds != null && !tTypeIds.isEmpty()) {
            if (tTypeIds.contains(pSocketTypeId + "")) {//回给网页
                sendImSocketMessageToH5(pJonStr);
            }
        }

    }

    private void registerEvent() {
        // The guard means the observers and the holder subscription are created at most once per
        // instance, even though load-finish fires on every page reaching 100 percent.
        if (loginEventObserver == null) {
            loginEventObserver = new EventObserver() {
                @Override
                public void onEventChange(final Object tag, String flag) {
                    // EventManager may call back on any thread, so the login refresh is moved to
                    // the UI thread before it touches the WebView.
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            if (tag instanceof LoginEvent || tag instanceof LogoutEvent) {//登录或登出
                                LogUtils.wToFile("SixRoomWebView---->registerEvent==Event====" + tag.getClass().getSimpleName());
                                refreshLoginStatusToH5();
                            }
                        }
                    });
                }
            };
            EventManager.getDefault().attach(loginEventObserver, LoginEvent.class);
            EventManager.getDefault().attach(loginEventObserver, LogoutEvent.class);
            // The holder subscription starts together with the login observers, so RxBus events
            // sent before the first completed load are not received.
            registerWithHolder();
        }
    }

    /**
     * 取消接收
     */
    private void unregisterEvent() {
        if (loginEventObserver == null) return;
        EventManager.getDefault().detach(loginEventObserver, LoginEvent.class);
        EventManager.getDefault().detach(loginEventObserver, LogoutEvent.class);
    }

    /**
     * 通用处理js方法,注意一定要在主线程使用
     *
     * @param tJavascriptCode js方法体
     */
    private void exeJavascript(String tJavascriptCode) {
        if (!TextUtils.isEmpty(tJavascriptCode)) {
            // Above API 18 evaluateJavascript runs the code without navigating; older versions
            // fall back to loadUrl with the javascript: URL.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                LogUtils.wToFile("SixRoomWebView---->exeJavascript-----evaluateJavascript");
                evaluateJavascript(tJavascriptCode, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String pS) {
                        LogUtils.wToFile("SixRoomWebView---->onReceiveValue===pS===" + pS);
                    }
                });
            } else {
                LogUtils.wToFile("SixRoomWebView---->exeJavascript-----loadUrl");
                loadUrl(tJavascriptCode);
            }
        }

    }
    /**
     * 保证socket下发到h5的socket格式为json
     *
     * @param pSocketMessage
     */
    private String getImSocketFormatMessage(IM6ToIMSocketEvent pSocketMessage) {
        // Builds {"typeID":…, "content":…}: content "[1,2]" is embedded as an array, "{"a":1}" as
        // an object, and any other text such as "hi" as a plain string.
        JSONObject tRootJsonObject = new JSONObject();
        String pS = null;
        try {
            tRootJsonObject
                    .put("typeID", pSocketMessage.getTypeID());
            if (JsonParseUtils.isJsonArray(pSocketMessage.getContent())){
                tRootJsonObject.put("content", new JSONArray(pSocketMessage.getContent()));
            }else if (JsonParseUtils.isJson(pSocketMessage.getContent())) {
                tRootJsonObject.put("content", new JSONObject(pSocketMessage.getContent()));
            } else {
                tRootJsonObject.put("content", pSocketMessage.getContent());
            }
            // When a JSONException is caught, pS stays null and null is returned to the caller.
            pS = tRootJsonObject.toString();
            LogUtils.wToFile("SixRoomWebView--try-imSocketMessage===" + pS);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.wToFile("SixRoomWebView---e==="+e);
        }
        LogUtils.wToFile("SixRoomWebView---getImSocketFormatMessage===" + pS);
        return pS;
    }

    /**
     * Routes resource requests through Sonic when available and turns load failures into
     * onLoadingError calls on the listener.
     */
    class SixWebViewClient2 extends WebViewClient {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (sonicSessionClient != null) {
                // Only an X5WebResourceResponse from Sonic is used; any other result, including
                // null, falls through to the default network load.
                Object tResponse = sonicSessionClient.requestResource(url);
                if (tResponse instanceof X5WebResourceResponse) {
                    return ((X5WebResourceResponse) tResponse).getResponse();
                }

            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (sonicSessionClient != null) {
                sonicSessionClient.pageFinish(url);
            }
            // The focus request is posted so it runs after the current callback finishes, and it
            // checks the flag at that time.
            post(new Runnable() {
                @Override
                public void run() {
                    if (requestFocusOnLoad) {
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
            // On API 23 and later this legacy callback reports nothing; the request-based overload
            // below handles errors instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (webViewListener == null) return;
                webViewListener.onLoadingError(SixX5WebView.this, url);
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log.d("WebResourceResponse", "shouldInterceptRequest>>>1");
                // On API 21 and later the request is reduced to its URL and sent through the
                // string overload, so the Sonic lookup lives in one place.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }
            return super.shouldInterceptRequest(view, request);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Failures of sub-resources such as images or scripts are ignored; only main-frame
            // errors, or those with no request, reach the listener.
            if (request != null && !request.isForMainFrame()) return;
            if (webViewListener == null) return;
            webViewListener.onLoadingError(SixX5WebView.this, url);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            LogUtils.wToFile("SixRoomWebView---->onReceivedHttpError===errorResponse===" + errorResponse.toString());
            // Same main-frame filter as onReceivedError, so an HTTP error on a single sub-resource
            // does not mark the page as failed.
            if (request != null && !request.isForMainFrame()) return;
            if (webViewListener == null) return;
            webViewListener.onLoadingError(SixX5WebView.this, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtils.wToFile("SixRoomWebView---->onReceivedSslError===" + error);
            // SSL errors are reported to the listener only below API 23; the handler receives no
            // proceed or cancel call here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (webViewListener == null) return;
                webViewListener.onLoadingError(SixX5WebView.this, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded in this same view, and returning true stops the engine
            // from handling it again.
            view.loadUrl(url);
            return true;
        }

    }

    private class SixWebChromeClient2 extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            LogUtils.wToFile("SixRoomWebView---->onJsAlert==="+message);
            showDialog(message);
            result.confirm();
            return true;
        }


        @Override
        public void onReceivedTitle(WebView webView, String pS) {
            LogUtils.wToFile("SixRoomWebView---->onReceivedTitle===pS=="+pS);
            // Below API 23 an error page is detected by keywords in its title, such as "404",
            // "500" or "Error"; the title is still passed to the title listener afterwards.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (pS.contains("404") || pS.contains("500") || pS.contains("Error") || pS.contains("找不到网页") || pS.contains("网页无法打开") || pS.contains("Charles Error Report") || pS.contains("Error Report")) {
                    if (webViewListener == null) return;
                    webViewListener.onLoadingError(SixX5WebView.this, url);
                }

            }
            getWebTitle();
        }



        private void handleLoadFinish(WebView webView) {
            // Wrapped in a UI task so event registration and the finish callback run on the main
            // thread.
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<WebView>() {

                @Override
                public void doOnUIThread() {
                    registerEvent();
                    if (webViewListener == null) return;
                    webViewListener.onLoadingFinishUrl(SixX5WebView.this, url);
                }
            });

        }


        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            // Only full progress (100) counts as finished, and that can happen more than once per
            // page, so the listener may be called again; registerEvent still runs its body only
            // once.
            if (100 == i) {
                handleLoadFinish(webView);
            }
        }
    }


}
