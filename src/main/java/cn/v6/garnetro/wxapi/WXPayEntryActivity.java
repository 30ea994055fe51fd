/*
 * Receives WeChat payment callbacks, saves the result code in WeiXinPayUtils.resultType, and for
 * pay responses posts a WXPayResultEvent on V6RxBus that carries the code and the request's
 * extData. onCreate sets up a title-less window and then passes the launching intent to the API.
 * onNewIntent does the same for a reused instance, and each response closes the activity.
 */
package cn.v6.garnetro.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6recharge.R;
import cn.v6.garnetro.v6recharge.bean.WXPayResultEvent;

import com.common.bus.V6RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseFragmentActivity implements IWXAPIEventHandler{

	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	LogUtils.d("WXPayEntryActivity","create");
        super.onCreate(savedInstanceState);
		// Runs before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_weixin_test);
        
    	api = WXAPIFactory.createWXAPI(this, CommonStrs.WEI_XIN_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Set for every response type before the type check, so WeiXinPayUtils sees the last
		// errCode even when it comes from something other than a payment.
		WeiXinPayUtils.resultType = resp.errCode;
		if (resp.getType() == 5 /*ConstantsAPI.COMMAND_PAY_BY_WX*/) {
			WXPayResultEvent event = new WXPayResultEvent();
			event.resultCode = resp.errCode;
			// extData returns whatever the caller put into the PayReq, so subscribers can match
			// this result to their own request.
			event.requestId = ((PayResp) resp).extData;
			V6RxBus.INSTANCE.postEvent(event);
			Log.e("WeiXinPay", "收到微信回调 resultCode == " + event.resultCode);
		}
		finish();
	}
}
