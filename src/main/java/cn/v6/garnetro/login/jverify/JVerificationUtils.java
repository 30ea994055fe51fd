/*
 * Wraps the JVerification SDK in a lazily created singleton for one-tap login and local-number
 * checks. init starts the SDK with debug logging and, when it reports code 8000, immediately runs
 * preLogin so the authorization page can show the number quickly. The other methods pass straight
 * through to the SDK: dismissing the auth page, checking network support, applying a custom UI
 * config and clearing the pre-login cache. They only log the results. No state is kept besides the
 * instance itself.
 */
package cn.v6.garnetro.login.jverify;

import android.content.Context;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * <p>
 * 文件名：JVerificationUtils.java<br>
 * 功能说明：一键登录以及本机号码校验的工具类<br>
 */
public class JVerificationUtils {

    private static final String logTag = "JVerificationUtils";
    private static JVerificationUtils instance;

    private JVerificationUtils() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static JVerificationUtils getInstance() {
        if (instance == null) {
            instance = new JVerificationUtils();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {

        // Debug mode is switched on unconditionally before every init.
        JVerificationInterface.setDebugMode(true);
        // The 5000 is the timeout handed to the SDK, and the result arrives asynchronously in
        // onResult.
        JVerificationInterface.init(context, 5000, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String msg) {
                LogUtils.e(logTag, "极光认证初始化结果, code(8000表示成功) = " + code
                        + ",  msg = " + msg);
                // Only code 8000 counts as success, so any other code leaves pre-login untriggered
                // and is merely logged.
                if (8000 == code) {//如果初始化成功，立即预取号（预取号可确保授权获取手机号快速显示授权页面）
                    preLogin(context);
                }
            }
        });
    }

    /**
     * 发现预取号比较耗时,根据开始使用认证情况选择使用
     */
    public void preLogin(Context context) {
        // Pre-login results are only logged and never returned, so callers cannot tell from here
        // whether the number was prefetched.
        JVerificationInterface.preLogin(context, 5000, new PreLoginListener() {
            @Override
            public void onResult(int code, String msg) {
                LogUtils.e(logTag, "一键登录预取号结果, code(7000表示成功) = " + code
                        + ",  msg = " + msg);
            }

        });
    }

    /**
     * 关闭登录认证页
     */
    public void dissmissLoginAuthActivity(){
        // The SDK reports code 0 on success; the outcome is only logged.
        JVerificationInterface.dismissLoginAuthActivity(false, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String content) {
                LogUtils.e(logTag, "关闭登录授权页结果" + ", code(0表示成功) = " + code
                        + ",  desc = " + content);
            }
        });
    }
    /**
     * 本机认证SDK是否认证此次验证
     */
    public boolean checkVerifyEnable(Context context) {
        // Result is logged and passed back unchanged so callers can decide whether to offer
        // one-tap login at all.
        boolean result = JVerificationInterface.checkVerifyEnable(context);
        LogUtils.e(logTag, "当前网络是否支持认证" + result);
        return result;
    }

    public void setCustomJVerifyUIConfig(JVerifyUIConfig customJVerifyUIConfig){
        JVerificationInterface.setCustomUIWithConfig(customJVerifyUIConfig);
    }

    /**
     * 清除预取号缓存
     */
    public void clearPreLoginCache(){
        JVerificationInterface.clearPreLoginCache();
    }

    public enum OPERATOR {
        CM,
        CU,
        CT
    }

}
