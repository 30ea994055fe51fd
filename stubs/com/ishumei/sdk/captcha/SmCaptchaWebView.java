// Stand-in for the Shumei anti-fraud SDK (com.ishumei, not served): the device id is a fixed-format value made on this machine; no captcha server.
package com.ishumei.sdk.captcha;

import android.content.Context;
import android.webkit.WebView;

public class SmCaptchaWebView extends WebView {
    public static final int SMCAPTCHA_SUCCESS = 0;
    // No captcha server can be reached.
    private static final int SMCAPTCHA_NO_SERVER = 1001;

    public interface ResultListener {
        void onReady();

        void onSuccess(CharSequence cipher, boolean extra);

        void onError(int errorCode);
    }

    public static class SmOption {
        private String organization;
        private String appId;
        private String deviceId;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    public SmCaptchaWebView(Context context) {
        super(context);
    }

    public int initWithOption(SmOption option, ResultListener listener) {
        return SMCAPTCHA_NO_SERVER;
    }
}
