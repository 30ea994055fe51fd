/*
 * Requests a verification code for binding a phone number and reports the outcome to an
 * IVerifyPhoneRunnable view. The GetAuthCodeEngine is built once in the constructor with a
 * callback. getBundleVerifyCode sends the view's phone number and password with
 * Provider.readEncpass() and the type "bundle". Every engine callback hides the loading indicator
 * before passing on an error event, an error code and message, or success.
 */
package cn.v6.garnetro.presenter;

import cn.v6.garnetro.R;
import cn.v6.garnetro.user.engines.GetAuthCodeEngine;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.IVerifyPhoneRunnable;

public class VerifyPhonePresenter {
    private IVerifyPhoneRunnable view;
    private GetAuthCodeEngine engine;

    public VerifyPhonePresenter(IVerifyPhoneRunnable iVerifyPhoneRunnable) {
        view = iVerifyPhoneRunnable;
        // initEngine must run here, because getBundleVerifyCode uses engine without a null check.
        initEngine();
    }

    /**
     * 绑定验证码获取
     */
    public void getBundleVerifyCode() {
        // The loading indicator is shown before the login check. An engine callback hides it, or,
        // with no user logged in, the need-login report below.
        view.showLoading();
        if (UserInfoUtils.isLogin()) {
            engine.getBundleVerifyCode(view.getPhoneNumber(), view.getPassword(), Provider.readEncpass(), "bundle");
        } else {
            // With no user logged in the request is not sent, and the view gets FLAG_LOGIN_EXPIRED
            // with the need-login tip text instead.
            view.hideLoading();
            view.handleErrorResult(HandleErrorUtils.FLAG_LOGIN_EXPIRED, ContextHolder.getContext().getString(R.string.tip_this_function_need_login));
        }
    }

    private void initEngine() {
        engine = new GetAuthCodeEngine(new GetAuthCodeEngine.CallBack() {
            @Override
            public void error(int eventType) {
                view.hideLoading();
                view.error(eventType);
            }

            /**
             * 处理结果回调
             * @param code 响应返回的码
             * @param msg 回调的消息
             */
            @Override
            public void handleErrorInfo(String code, String msg) {
                view.hideLoading();
                view.handleErrorResult(code, msg);
            }

            /**
             *  获取验证码成功，
             * @param flag 要提示的消息
             */
            @Override
            public void verifyCodeSucceed(String flag) {
                // On success the flag text is shown as a toast before the view is told.
                ToastUtils.showToast(flag);
                view.hideLoading();
                view.verifyPhoneSucceed();
            }
        });
    }
}
