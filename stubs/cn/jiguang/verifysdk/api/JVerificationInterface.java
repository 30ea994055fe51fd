// Stand-in for JVerification (cn.jiguang.verifysdk, not served): no carrier can be asked, so one-key sign-in is never available and answers "cancelled".
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    // Result codes the callers test: 8000 init done, 7000 number fetched, 6000 signed in, 6002 cancelled.
    private static final int CODE_INIT_FAILED = 8004;
    private static final int CODE_PRELOGIN_FAILED = 7001;
    private static final int CODE_CANCELLED = 6002;

    private static JVerifyUIConfig uiConfig;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, int timeout, RequestCallback<String> callback) {
        callback.onResult(CODE_INIT_FAILED, "no carrier service");
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        listener.onResult(CODE_PRELOGIN_FAILED, "no carrier service");
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        listener.onResult(CODE_CANCELLED, "cancelled", null);
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        callback.onResult(0, "dismissed");
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void clearPreLoginCache() {
    }
}
