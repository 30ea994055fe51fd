/*
 * Drives an SMS-verification phone-binding screen: getBindVerifyCode asks for a code and bindPhone
 * submits the number and code, each through an engine created once in the constructor. Engine
 * callbacks hide the loading indicator and pass the outcome to the view. Failures while requesting
 * a code also clear the code prompt, while bind failures leave it.
 */
package cn.v6.garnetro.user.presenter;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.engines.BundlePhoneEngine;
import cn.v6.garnetro.user.engines.GetAuthCodeEngine;
import cn.v6.garnetro.user.interfaces.IVerifyMessageRunnable;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

public class VerifyMessagePresenter {
    // 获取验证码引擎
    private GetAuthCodeEngine authCodeEngine;
    // 手机绑定引擎
    private BundlePhoneEngine bundlePhoneEngine;
    // 页面操作接口
    private IVerifyMessageRunnable view;

    public VerifyMessagePresenter(IVerifyMessageRunnable view) {
        this.view = view;
        initEngines();
    }

    public void bindPhone() {
        // Binding shows loading with true and the code request with false; what the flag means is
        // left to the view.
        view.showLoading(true);
        String rid;
        // A logged-in user's uid goes as rid; otherwise rid is null. Unlike the code request,
        // binding is still sent when the user is not logged in.
        if (UserInfoUtils.isLogin()) {
            rid = UserInfoUtils.getLoginUID();
        } else {
            rid = null;
        }

        // The phone number and code are read from the view at call time and sent with the stored
        // encrypted pass.
        bundlePhoneEngine.bundlePhone(view.getPhoneNumber(), view.getCode(), Provider.readEncpass(), rid);
    }

    public void getBindVerifyCode() {
        view.showLoading(false);
        // The code is requested only for a logged-in user. Otherwise nothing is sent, and the
        // loading indicator is hidden with a need-login report, as a code-request failure is.
        if (UserInfoUtils.isLogin()) { // 绑定手机
            // The "bundle" argument is the same value that the SMS-page launch puts under "from".
            authCodeEngine.getBundleVerifyCode(view.getPhoneNumber(), view.getPassword(), Provider.readEncpass(), "bundle");
        } else {
            view.hideLoading();
            view.cleanPromat();
            view.handleErrorInfo(HandleErrorUtils.FLAG_LOGIN_EXPIRED, ContextHolder.getContext().getString(R.string.tip_this_function_need_login));
        }
    }


    private void initEngines() {
        authCodeEngine = new GetAuthCodeEngine(new GetAuthCodeEngine.CallBack() {

            @Override
            public void verifyCodeSucceed(String result) {
                view.hideLoading();
                view.handleVerifySucceed(result);
            }

            @Override
            public void error(int e) {
                view.hideLoading();
                view.cleanPromat();
                view.error(e);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                view.hideLoading();
                view.cleanPromat();
                view.handleErrorInfo(code, msg);
            }
        });
        bundlePhoneEngine = new BundlePhoneEngine(new BundlePhoneEngine.CallBack() {
            @Override
            public void bundleSucceed(String content, String user_mobile) {
                view.hideLoading();
                view.bindSucceed();//绑定成功
            }

            @Override
            public void error(int e) {
                view.hideLoading();
                view.error(e);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                view.hideLoading();
                view.handleErrorInfo(code, msg);
            }
        });
    }


}
