/*
 * Drives the forgot-username and forgot-password flows by owning three network engines and
 * funnelling all their results into one ForgetCallback. The two verification-code engines share a
 * single forwarding callback, and the username lookup engine gets its own. Each public request
 * method lazily ensures its engine exists, fires the request and, for code requests, starts the
 * caller's countdown right away. The engines are built eagerly in the constructor, so the lazy
 * checks only reuse them.
 */
package cn.v6.garnetro.login.manager;

import cn.v6.garnetro.login.beans.VerifyInfo;
import cn.v6.garnetro.login.engines.FindUsernameEngine;
import cn.v6.garnetro.login.engines.GetPasswordVerificationEngine;
import cn.v6.garnetro.login.engines.GetUsernameVerificationEngine;
import cn.v6.garnetro.login.interfaces.FindUsernameCallback;
import cn.v6.garnetro.login.interfaces.ForgetCallback;
import cn.v6.garnetro.login.interfaces.GetVerifyCodeCallback;
import cn.v6.garnetro.v6library.widget.GetVerificationCodeView;

public class ForgetManager {

    private ForgetCallback forgetCallback;
    private GetPasswordVerificationEngine passwordVerificationEngine;
    private GetUsernameVerificationEngine usernameVerificationEngine;
    /**
     * Holds the countdown callback of the most recent code request; each new request replaces it.
     */
    private GetVerificationCodeView.RunCountdownCallback runCountdownCallback;
    private FindUsernameEngine findUsernameEngine;

    /**
     * Shared by both verification engines, so success and error results from either request reach
     * forgetCallback identically and cannot be told apart by source.
     */
    private GetVerifyCodeCallback verifyCodeCallback = new GetVerifyCodeCallback() {

        @Override
        public void error(int what) {
            forgetCallback.error(what);
        }

        @Override
        public void getVerifyCodeSuccess(VerifyInfo info) {
            forgetCallback.getVerifyCodeSuccess(info);
        }

        @Override
        public void handleErrorInfo(String code, String msg) {
            forgetCallback.handleErrorInfo(code, msg);
        }

        @Override
        public void getVerifyCodeSuccess(String verifyInfo) {
            forgetCallback.getVerifyCodeSuccess(verifyInfo);
        }
    };

    /**
     * forgetCallback must be non-null, because every engine result is forwarded to it without a
     * check.
     */
    public ForgetManager(ForgetCallback forgetCallback) {
        this.forgetCallback = forgetCallback;
        initUsernameEngine();
        initPasswordEngine();
        initFindUsernameEngine();
    }

    private void initPasswordEngine() {
        if (passwordVerificationEngine == null) {
            passwordVerificationEngine = new GetPasswordVerificationEngine(verifyCodeCallback);
        }

    }

    private void initUsernameEngine() {
        if (usernameVerificationEngine == null) {
            usernameVerificationEngine = new GetUsernameVerificationEngine(verifyCodeCallback);
        }
    }

    /**
     * The engine takes the code first and the mobile number second, the reverse of this method's
     * parameter order.
     */
    public void findUsername(String mobile, String vCode) {
        initFindUsernameEngine();
        findUsernameEngine.findUsername(vCode, mobile);
    }

    /**
     * The countdown starts as soon as the request is sent, not when it succeeds, so a failed
     * request still locks the resend button until the countdown ends.
     */
    public void getPasswordVerificationCode(String mobile, String nickname, GetVerificationCodeView.RunCountdownCallback runCountdownCallback) {
        this.runCountdownCallback = runCountdownCallback;
        initPasswordEngine();
        passwordVerificationEngine.getFindPswVerifyCode(mobile, nickname);
        if (this.runCountdownCallback != null) {
            this.runCountdownCallback.startRunCountdown();
        }
    }

    /**
     * Same pattern as the password request: store the countdown, send the request, start the
     * countdown at once if one was given.
     */
    public void getUsernameVerificationCode(String mobile, GetVerificationCodeView.RunCountdownCallback runCountdownCallback) {
        this.runCountdownCallback = runCountdownCallback;
        initUsernameEngine();
        usernameVerificationEngine.getFinduNameVerifyCode(mobile);
        if (this.runCountdownCallback != null) {
            this.runCountdownCallback.startRunCountdown();
        }
    }

    /**
     * Created only once; later calls reuse the same engine and callback.
     */
    private void initFindUsernameEngine() {
        if (findUsernameEngine == null) {
            findUsernameEngine = new FindUsernameEngine(new FindUsernameCallback() {
                @Override
                public void error(int what) {
                    forgetCallback.error(what);
                }

                @Override
                public void findUsernameSucceed(String message) {
                    forgetCallback.findUsernameSucceed(message);
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    forgetCallback.handleErrorInfo(code, msg);
                }
            });
        }
    }
}
