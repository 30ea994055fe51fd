/*
 * Routes a phone-binding request to one of three flows: a web page for changing the number,
 * one-tap carrier authentication through the JVerification SDK, or an SMS-code page. openBindPhone
 * picks the flow. The one-tap path falls back to the SMS page on most failures. On success it
 * hands the returned token to bindPhoneByToken, which calls the server and updates the locally
 * stored bind flag. The class keeps no state, so each call stands alone.
 */
package cn.v6.garnetro.user.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.v6.api.bindphone.BindPhoneService;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.login.beans.BundlePhoneBean;
import cn.v6.garnetro.login.jverify.BindStrategy;
import cn.v6.garnetro.login.jverify.JVerificationUtils;
import cn.v6.garnetro.login.jverify.JVerifyCustomUi;
import cn.v6.garnetro.user.request.BindPhoneRequest;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

@Route(path = "/user6/bind_phone")
public class BindPhoneServiceImpl implements BindPhoneService {
    @Override
    public void openBindPhone(FragmentActivity activity, String rid, String type, String isneedpaawd, String userType) {
        // The userType check runs first, so a user of type "0" gets only the toast, whatever the
        // type is.
        if ("0".equals(userType)) {//当前以本机登录的，不展示快捷绑定手机号
            ToastUtils.showToast("使用本机号码登录时此功能不可用");
            return;
        }
        // Type "1" opens the change-number web page with the stored encrypted pass appended as the
        // ticket parameter; any other type, including null, goes to binding.
        if ("1".equals(type)) {
            IntentUtils.gotoEventWithTitle(activity, UrlStrs.URL_CHANGE_PHONE_NUMBER + "&ticket=" + Provider.readEncpass(), "更换手机号");
        } else {
            // One-tap is tried only when the SDK has initialised and reports verification
            // available for this activity; otherwise the SMS page opens directly.
            if (JVerificationInterface.isInitSuccess() && JVerificationInterface.checkVerifyEnable(activity)) {
                startJVerifyLogin(activity, rid, isneedpaawd);
            } else {
                //预登录失败，则进入短信验证码获取页进行绑定
                startMsgVerifyBind(activity, rid, isneedpaawd);
            }
        }
    }


    @Override
    public void init(Context context) {

    }

    /**
     * 极光一键认证绑定手机号，认证失败时进入短信验证码页面绑定
     */
    private void startJVerifyLogin(final Activity activity, final String rid, final String isneedpaawd) {
        // The bind-specific UI config must be set before loginAuth so the authorisation page opens
        // with it.
        JVerificationUtils.getInstance().setCustomJVerifyUIConfig(new JVerifyCustomUi(new BindStrategy()).getJVerifyUIConfig(activity));
        LoginSettings settings = new LoginSettings();
        settings.setAutoFinish(true);
        settings.setTimeout(2500);
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
            }
        });
        JVerificationInterface.loginAuth(activity, settings, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                // Codes 6002 and 6004 end the flow with no fallback. 6000 carries the token in
                // content. Every other code opens the SMS page with the same rid and password
                // flag.
                if (6002 == code
                        || 6004 == code
                        ) {
                    // 这两种结果不做处理
                } else if (6000 == code) {//认证成功，使用token绑定
                    bindPhoneByToken(content);
                } else {
                    // 不使用极光一键认证，进入短信验证码页面进行绑定
                    startMsgVerifyBind(activity, rid, isneedpaawd);
                }
            }
        });
    }

    /**
     * 跳转短信验证码进行绑定手机号
     */
    private void startMsgVerifyBind(Activity activity, String rid, String isNeedPwd) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "bundle");
        bundle.putString("phoneNumber", "");
        bundle.putString("isneedpaawd", isNeedPwd);
        // The room id is added only when non-empty, so a null or empty rid leaves the "ruid" key
        // absent rather than empty.
        if (!TextUtils.isEmpty(rid)) {
            bundle.putString("ruid", rid);
        }
        // Request code 1001 identifies this launch in the calling activity's onActivityResult.
        Routers.routeActivityForResult(activity, Routers.Action.ACTION_MSGVERIFY_ACTIVITY, 1001, bundle);
    }

    /**
     * 根据token快速绑定手机号
     */
    private void bindPhoneByToken(String token) {
        // Each outcome ends in a toast; only success also sets the stored bind flag to "1".
        BindPhoneRequest request = new BindPhoneRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<BundlePhoneBean>() {
            @Override
            public void onSucceed(BundlePhoneBean result) {
                ToastUtils.showToast("手机绑定成功");
                // 更新用户手机绑定数据
                UserInfoUtils.updateUserBindMobile("1");
            }

            @Override
            public void error(Throwable e) {
                ToastUtils.showToast("手机绑定失败");
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                // A server error shows the server's message, or the generic failure text when that
                // message is null or empty.
                ToastUtils.showToast(TextUtils.isEmpty(msg) ? "手机绑定失败" : msg);
            }
        }));
        request.fastBind(token);
    }

}
