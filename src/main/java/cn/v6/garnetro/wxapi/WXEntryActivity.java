/*
 * Receives WeChat SDK callbacks for login and share requests, turns them into app events, and then
 * closes itself. onCreate creates an IWXAPI with the app id and hands it the launching intent;
 * handleIntent routes that intent to onReq or onResp. onNewIntent does the same when the activity
 * is reused. A login response (type 1) posts a WeiXinLoginEvent that carries the auth code on
 * success and no code on cancel. A share response (type 2) shows a toast, posts ShareSuccessEvent
 * only when a user is logged in, and always posts LivingShareEvent.
 */
package cn.v6.garnetro.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.v6.garnetro.R;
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
     * Created in onCreate; onNewIntent depends on it already being set.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, CommonStrs.WEI_XIN_APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the newest callback
        // intent, not the launching one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.d("WXEntryActivity", "onReq----rep---" + baseReq.toString());
        // Requests coming from WeChat are only logged, and the activity closes without sending a
        // reply.
        finish();

    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d("WXEntryActivity", "onResp----resp---" + resp.toString());
        // A response whose type matches neither case posts no event and goes straight to finish.
        switch (resp.getType()) {
            case 1://登录
                WeiXinLoginEvent weiXinLoginEvent = new WeiXinLoginEvent();
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK: //用户同意
                        // The cast holds because login responses are SendAuth.Resp, and code is
                        // the one-time value that observers of "weixin_success" receive.
                        weiXinLoginEvent.weixinCode = ((SendAuth.Resp) resp).code;
                        EventManager.getDefault().nodifyObservers(weiXinLoginEvent, "weixin_success");
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL: //用户取消
                        // The cancel event is posted with weixinCode left unset.
                        EventManager.getDefault().nodifyObservers(weiXinLoginEvent, "weixin_cancel");
                        break;
                    // A denied authorization, like every other error code, posts no event, so
                    // login observers are not told about it.
                    case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
                        break;
                    default:
                        break;
                }
                break;
            case 2: //分享
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK: //用户同意
                        // The code is stored only when this response is a SendAuth.Resp; any other
                        // share response leaves GlobleValue.weixinCode as it was.
                        if (resp instanceof SendAuth.Resp) {
                            GlobleValue.weixinCode = ((SendAuth.Resp) resp).code;
                        }

                        // The ShareSuccessEvent is sent only for a logged-in user, but the success
                        // toast below is shown either way.
                        if(UserInfoUtils.isLogin()){
                            ShareSuccessEvent shareSuccessEvent = new ShareSuccessEvent();
                            shareSuccessEvent.setStype("wx");
                            EventManager.getDefault().nodifyObservers(shareSuccessEvent, "ShareSuccess");
                        }
                        showToast(getString(R.string.share_susseed));
                        break;
                    // Error codes other than OK and cancel show no toast.
                    case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                        showToast(getString(R.string.share_canceled));
                        break;
                }
                // Posted for every share response, whatever its errCode.
                EventManager.getDefault().nodifyObservers(new LivingShareEvent(), "LivingShare");
                break;

        }
        // Each response ends with the activity closing, so it never remains on screen.
        finish();
    }

    @Override
    public void showToast(String msg) {
        // Null, empty or whitespace-only messages are skipped, so they never produce an empty
        // toast.
        if (StringUtils.isEmptyStrAfterTrim(msg)) return;
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

}
