/*
 * Adapts an SDK WebResourceRequest to IWebResourceRequest, so SixWebViewClient can read the
 * method, headers, URL and the gesture, main-frame and redirect flags. Each getter reads through
 * to the wrapped request at call time, and no values are cached. X5WebViewClient creates one
 * wrapper per callback.
 */
package cn.v6.garnetro.v6webview.webview.x5;

import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;

import cn.v6.garnetro.v6webview.webview.inter.IWebResourceRequest;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

import java.util.Map;

public class X5WebResourceRequest implements IWebResourceRequest {
    private WebResourceRequest webResourceRequest;


    public X5WebResourceRequest(WebResourceRequest webResourceRequest) {
        this.webResourceRequest = webResourceRequest;
    }

    /**
     * Most getters are annotated for LOLLIPOP, so lint makes callers below that level guard each
     * call.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public String getMethod() {
        return webResourceRequest.getMethod();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Map<String, String> getRequestHeaders() {
        return webResourceRequest.getRequestHeaders();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Uri getUrl() {
        return webResourceRequest.getUrl();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean hasGesture() {

        return webResourceRequest.hasGesture();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean isForMainFrame() {
        return webResourceRequest.isForMainFrame();
    }

    /**
     * isRedirect alone needs API level N, which is higher than the other getters, so a LOLLIPOP
     * guard is not enough before calling it.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean isRedirect() {
        return webResourceRequest.isRedirect();
    }
}
