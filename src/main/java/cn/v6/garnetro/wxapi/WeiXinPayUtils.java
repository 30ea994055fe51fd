/*
 * Wraps an IWXAPI that sends WeChat payment requests and reports whether WeChat is installed. The
 * static resultType is shared with WXPayEntryActivity, which overwrites it with each response's
 * errCode.
 */
package cn.v6.garnetro.wxapi;

import android.content.Context;

import cn.v6.garnetro.v6library.constants.CommonStrs;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeiXinPayUtils {

	public static final int RESULT_TYPE_SUCCEED 	= 0;	//支付成功
	public static final int RESULT_TYPE_FAILED	 	= -1;	//支付失败
	public static final int RESULT_TYPE_CANCEL		= -2;	//支付取消
	
	private final IWXAPI api;

	/**
	 * 支付结果，默认未支付
	 */
	public static int resultType = 1;

	public WeiXinPayUtils(Context context) {
		api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp(CommonStrs.WEI_XIN_APP_ID);
	}
	
	private void sendPayRequest(PayReq payReq) {
		api.sendReq(payReq);
	}

	public IWXAPI getApi() {
		return api;
	}

	public void pay(PayReq payReq) {	
		// Registers the app id carried by the request, replacing the one registered in the
		// constructor, before the request is sent.
		api.registerApp(payReq.appId);
		sendPayRequest(payReq);
	}

	/**
	 * 微信是否已经安装
	 * @return true: 已安装 
	 * 		   false: 未安装
	 */
	 public boolean wxisInstalled() {
		return api.isWXAppInstalled();
	}
}
