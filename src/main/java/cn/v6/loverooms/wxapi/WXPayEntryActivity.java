/*
 * Receives WeChat payment results and forwards them on the app's Rx bus. Intents from onCreate and
 * onNewIntent go through the IWXAPI to onResp. onResp copies each error code into
 * WeiXinPayUtils.resultType, and for type 5 responses also posts a WXPayResultEvent carrying the
 * code and the payment's extData as requestId. The activity finishes after every response.
 */
package cn.v6.loverooms.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6recharge.R;
import cn.v6.garnetro.v6recharge.bean.WXPayResultEvent;
import cn.v6.garnetro.wxapi.WeiXinPayUtils;

import com.common.bus.V6RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页面
 */
public class WXPayEntryActivity extends BaseFragmentActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        LogUtils.d("WXPayEntryActivity", "create");
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_weixin_test);
        wxApi = WXAPIFactory.createWXAPI(this, CommonStrs.WEI_XIN_APP_ID);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the newest callback intent before it is dispatched.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    // 微信发送请求到第三方之后，第三方也会向微信发送请求，最后微信将处理结果通知第三方。
    @Override
    public void onReq(BaseReq baseRep) {
    }

    // 如果第三方程序向微信发送了sendReq的请求，那么onResp会被回调
    @Override
    public void onResp(BaseResp baseResp) {
        // Written before the type check, so a non-payment response also overwrites the shared
        // resultType.
        WeiXinPayUtils.resultType = baseResp.errCode;
        if (baseResp.getType() == 5) {
            WXPayResultEvent wxPayResultEvent = new WXPayResultEvent();
            wxPayResultEvent.resultCode = baseResp.errCode;
            // The cast is only reached after the type 5 check; extData is whatever extra data the
            // payment request carried, passed on so listeners can match the result to their
            // request.
            PayResp payResp = (PayResp) baseResp;
            wxPayResultEvent.requestId = payResp.extData;
            V6RxBus.INSTANCE.postEvent(wxPayResultEvent);
            Log.e("WeiXinPay", "收到微信回调 resultCode == " + wxPayResultEvent.resultCode);
        }
        this.finish();
    }
}
