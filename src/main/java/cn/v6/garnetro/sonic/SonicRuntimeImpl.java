/*
 * Supplies the Sonic web-cache runtime with the app's services: background threads, network and
 * login state, logging, cookies, the user agent and resource responses. Cookie writes, cookie
 * reads and response creation each choose between the X5 and the system WebView classes using the
 * same WebViewConfig.isSupportX5WebView check. Because of that shared check, cookies are read back
 * from the same manager they were stored in. Sonic only handles URLs whose host contains a fixed
 * substring.
 */
package cn.v6.garnetro.sonic;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.NetWorkUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6webview.webview.config.WebViewConfig;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.sonic.sdk.SonicRuntime;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class SonicRuntimeImpl extends SonicRuntime {
    /**
     * A cached pool creates threads on demand, reuses idle ones, and names them through
     * SonicThreadFactory.
     */
    private ExecutorService executor = Executors.newCachedThreadPool(new SonicThreadFactory());

    public SonicRuntimeImpl(Context context) {
        super(context);
    }

    @Override
    public void showToast(CharSequence text, int duration) {

    }

    @Override
    public void postTaskToThread(Runnable task, long delayMillis) {
        LogUtils.d("SonicRuntimeImpl", "postTaskToThread");
        // Skipping submission after shutdown avoids the RejectedExecutionException that submit
        // would throw on a shut-down pool.
        if (!executor.isShutdown()) {
            executor.submit(task);
        }
    }

    @Override
    public boolean isNetworkValid() {
        return NetWorkUtil.isNetworkConnected();
    }

    @Override
    public String getCurrentUserAccount() {
        return UserInfoUtils.getLoginUID();
    }

    @Override
    public void log(String tag, int level, String message) {
        // Maps android.util.Log levels onto LogUtils. Any other level, such as ASSERT, matches no
        // case and is not logged.
        switch (level) {
            case android.util.Log.ERROR:
                LogUtils.e(tag, message);
                break;
            case android.util.Log.WARN:
                LogUtils.w(tag, message);
                break;
            case android.util.Log.INFO:
                LogUtils.i(tag, message);
                break;
            case android.util.Log.DEBUG:
                LogUtils.d(tag, message);
                break;
            case android.util.Log.VERBOSE:
                LogUtils.v(tag, message);
                break;
        }
    }

    @Override
    public void notifyError(SonicSessionClient client, String url, int errorCode) {

    }

    /**
     * Attention:
     * <p>
     * It is necessary to implement this method.
     * In the method, you should store the Cookies in the response to local disk.
     *
     * @param url       Url
     * @param cookieList Cookies from server.
     * @return True if the operation is successful.
     */
    @Override
    public boolean setCookie(String url, List<String> cookieList) {

        // An empty URL or a null or empty list returns false without storing anything.
        if (TextUtils.isEmpty(url) || cookieList == null || cookieList.size() <= 0) {
            return false;
        } else {
            // This must stay the same check as in getCookie, or cookies would be written to one
            // manager and read from the other.
            if(WebViewConfig.isSupportX5WebView(getContext())){
                CookieManager cookieManager = CookieManager.getInstance();
                // Each list entry is passed as its own cookie string, one setCookie call per
                // cookie.
                for(String cookie : cookieList) {
                    cookieManager.setCookie(url, cookie);
                }
            }else{
                android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
                for(String cookie : cookieList) {
                    cookieManager.setCookie(url, cookie);
                }
            }
            return true;
        }
    }

    /**
     * Attention:
     * <p>
     * It is necessary to implement this method.
     *
     * @param url Url
     * @return Cookies if success, else null.(must be "key1=value1; key2=value2" format)
     */
    @Override
    public String getCookie(String url) {
        // The chosen manager's result is returned as-is, so it can be null when no cookie is
        // stored for the URL.
        if(WebViewConfig.isSupportX5WebView(getContext())) {
            return CookieManager.getInstance().getCookie(url);
        }else{
            return android.webkit.CookieManager.getInstance().getCookie(url);
        }
    }

    /**
     * Attention:
     * <p>
     * Whether Sonic supports this url.
     * If this method return false, Sonic will not handle all things of this request.
     *
     * @param url Url
     */

    @Override
    public boolean isSonicUrl(String url) {
        return isSupportedHostUrl(url);
    }

    private boolean isSupportedHostUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }
        if (uri.getHost() == null || TextUtils.isEmpty(uri.getHost())) {
            return false;
        }
        // This is a substring test on the host, so any host containing the text passes, subdomains
        // included.
        if (uri.getHost().contains("live-host.example")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Attention:
     * <p>
     * It is necessary to implement this method.
     * <p>
     * Returns an X5 or system WebResourceResponse, depending on the WebView in use.
     */
    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        if(WebViewConfig.isSupportX5WebView(getContext())) {
            WebResourceResponse resourceResponse = new WebResourceResponse(mimeType, encoding, data);
            // setResponseHeaders is guarded by API 21 (Lollipop). On older devices the headers are
            // dropped and only the MIME type, encoding and body are used. The system branch below
            // uses the same guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                resourceResponse.setResponseHeaders(headers);
            }
            return resourceResponse;
        }else{
            android.webkit.WebResourceResponse resourceResponse = new android.webkit.WebResourceResponse(mimeType, encoding, data);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                resourceResponse.setResponseHeaders(headers);
            }
            return resourceResponse;
        }
    }

    /**
     * Every pool thread gets the same name and normal priority, so Sonic work can be told apart
     * from other threads in thread dumps.
     */
    private static class SonicThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            Thread tr = new Thread(r);
            tr.setName("sonic thread");
            tr.setPriority(Thread.NORM_PRIORITY);
            return tr;
        }
    }

    @Override
    public String getUserAgent() {
        // The user agent is the app info string passed through SocketUtil.encryptContent, not a
        // browser-style agent string.
        return SocketUtil.encryptContent(AppInfoUtils.getAppInfo());
    }
}
