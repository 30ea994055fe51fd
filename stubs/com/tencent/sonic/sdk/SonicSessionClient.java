// Stand-in for VasSonic (com.tencent.sonic:sdk, not served): sessions keep no cache; the web view loads each page itself.
package com.tencent.sonic.sdk;

import android.os.Bundle;

import java.util.HashMap;

public abstract class SonicSessionClient {
    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    public abstract void loadUrl(String url, Bundle extraData);

    public abstract void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    public abstract void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding, String historyUrl,
                                                      HashMap<String, String> headers);

    public boolean clientReady() {
        if (session == null) {
            return false;
        }
        session.onClientReady();
        return true;
    }

    public boolean pageFinish(String url) {
        return session != null;
    }

    /** No resource is cached, so the web view fetches every resource itself. */
    public Object requestResource(String url) {
        return null;
    }
}
