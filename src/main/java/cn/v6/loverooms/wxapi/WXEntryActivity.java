/*
 * Receives the WeChat client's login and share results through the open SDK, turns them into app
 * events, then closes. onCreate and onNewIntent both hand the incoming intent to the IWXAPI, which
 * calls back onReq or onResp. onReq only logs. onResp branches on response type: type 1 posts a
 * WeiXinLoginEvent tagged for cancel or success, and type 2 shows a toast, posts ShareSuccessEvent
 * for logged-in users and posts LivingShareEvent. The activity finishes after every callback.
 */
package cn.v6.loverooms.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.v6.loverooms.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.basecoder.StringUtils;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.LivingShareEvent;
import cn.v6.garnetro.v6library.event.ShareSuccessEvent;
import cn.v6.garnetro.v6library.event.WeiXinLoginEvent;
import cn.v6.garnetro.v6library.utils.GlobleValue;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseFragmentActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent uses it without a check, since it only runs on an instance
     * that already exists.
     */
    private IWXAPI wxApi;

    // IWXAPI ，是第三方app和微信通信的openapi接口，用于进行一些操作，比如和微信用户交互以及各种登陆转让支持等
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通过WXAPIFactory工厂获取一个wxApi对象，用于进行微信注册以及处理后续的操作
        this.wxApi = WXAPIFactory.createWXAPI(this, CommonStrs.WEI_XIN_APP_ID, false);
        // 调用wxApi的handleIntent方法，然后再微信客户端回调onResp通知你处理结果
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest WeChat callback, not
        // the one that first launched the activity.
        setIntent(intent);
        // 微信发送请求到第三方之后，第三方也会向微信发送请求，最后微信将处理结果通知第三方。
        wxApi.handleIntent(intent, this);
    }

    // onReq是微信客户端向你第三方程序发起请求
    @Override
    public void onReq(BaseReq baseRep) {
        LogUtils.d("WXEntryActivity", "onReq----rep---" + baseRep.toString());
        // No request from WeChat is acted on here; the activity just closes.
        finish();
    }

    // 如果第三方程序向微信发送了sendReq的请求，那么onResp会被回调
    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.d("WXEntryActivity", "onResp----resp---" + baseResp.toString());
        int type = baseResp.getType();
        if (1 == type) {// 登录
            WeiXinLoginEvent loginEvent = new WeiXinLoginEvent();
            // Only cancel and OK post a login event; any other error code falls to default, and
            // login observers get nothing.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消
                    EventManager.getDefault().nodifyObservers(loginEvent, "weixin_cancel");
                    break;
                case BaseResp.ErrCode.ERR_OK:// 用户同意
                    // The cast relies on type 1 responses being SendAuth.Resp; observers read the
                    // returned auth code from weixinCode.
                    loginEvent.weixinCode = ((SendAuth.Resp) baseResp).code;
                    EventManager.getDefault().nodifyObservers(loginEvent, "weixin_success");
                    break;
                default:
                    break;
            }
        } else if (2 == type) {// 分享
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消
                    showToast(getString(R.string.share_canceled));
                    break;
                case BaseResp.ErrCode.ERR_OK:// 用户同意
                    // Guarded because a share response is not normally a SendAuth.Resp; only an
                    // auth response stores its code in GlobleValue.
                    if (baseResp instanceof SendAuth.Resp) {
                        SendAuth.Resp req = (SendAuth.Resp) baseResp;
                        GlobleValue.weixinCode = req.code;
                    }
                    // ShareSuccessEvent goes out only for a logged-in user, while the success
                    // toast below shows either way.
                    if (UserInfoUtils.isLogin()) {
                        ShareSuccessEvent sendEvent = new ShareSuccessEvent();
                        sendEvent.setStype("wx");
                        EventManager.getDefault().nodifyObservers(sendEvent, "ShareSuccess");
                    }
                    showToast(getString(R.string.share_susseed));
                    break;
                default:
                    break;
            }
            // 分享结束后通知直播
            LivingShareEvent livingsharEvent = new LivingShareEvent();
            EventManager.getDefault().nodifyObservers(livingsharEvent, "LivingShare");
        }
        this.finish();
    }

    @Override
    public void showToast(final String str) {
        // Null-safe guard is left to StringUtils; blank or whitespace-only text shows no toast.
        if (StringUtils.isEmptyStrAfterTrim(str)) {
            return;
        }
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }
}
