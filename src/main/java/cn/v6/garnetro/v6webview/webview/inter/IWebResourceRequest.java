package cn.v6.garnetro.v6webview.webview.inter;

import android.net.Uri;

import java.util.Map;

/**
 * Engine-neutral resource request.
 */
public interface IWebResourceRequest {
    String getMethod();

    Map<String, String> getRequestHeaders();

    Uri getUrl();

    boolean hasGesture();

    boolean isForMainFrame();

    boolean isRedirect();
}
