/*
 * Exposes a platform WebResourceRequest through IWebResourceRequest so the shared client can
 * inspect intercepted or failed requests. Each getter forwards directly to the wrapped request.
 */
package cn.v6.garnetro.v6webview.webview.system;

import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;

import androidx.annotation.RequiresApi;

import cn.v6.garnetro.v6webview.webview.inter.IWebResourceRequest;

import java.util.Map;

public class SystemWebResourceRequest implements IWebResourceRequest {
    private WebResourceRequest webResourceRequest;

    public SystemWebResourceRequest(WebResourceRequest request) {
        this.webResourceRequest = request;
    }

    /**
     * These getters need API 21, as their RequiresApi annotations state, so callers on older
     * devices must guard their calls.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public String getMethod() {
        return webResourceRequest.getMethod();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Map<String, String> getRequestHeaders() {
        return webResourceRequest.getRequestHeaders();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Uri getUrl() {
        return webResourceRequest.getUrl();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean hasGesture() {
        return webResourceRequest.hasGesture();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean isForMainFrame() {
        return webResourceRequest.isForMainFrame();
    }

    /**
     * isRedirect needs API 24 (Build.VERSION_CODES.N), a higher level than the other getters, so
     * it needs its own SDK check.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public boolean isRedirect() {
        return webResourceRequest.isRedirect();
    }
}
