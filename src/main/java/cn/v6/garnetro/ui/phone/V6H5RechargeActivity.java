/*
 * Shows a recharge web page whose address comes from the "recharge_url" intent extra. onCreate
 * opens a sonic session for that URL and builds a CommonWebView as the whole content view. It
 * attaches the session's client to the view when that client is a SonicSessionClientImpl, then
 * loads the URL. Activity results are passed on to the web view, and onDestroy ends the session
 * and tears the view down.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Intent;
import android.os.Bundle;

import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.widgets.phone.CommonWebView;

import com.common.sonic.SonicSessionClientImpl;
import com.common.sonic.WebResourceLoader;
import com.tencent.sonic.sdk.SonicSession;

@Route(path = "/garnetro/v6_h5_recharge_activity")
public class V6H5RechargeActivity extends BaseFragmentActivity {

	private String rechargeUrl;
	private CommonWebView webView;
	private SonicSession sonicSession;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(webView != null) {
			webView.onActivityResult(requestCode, resultCode, data);
		}
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		V6Router.getInstance().inject(this);

		/********sonic******/
		rechargeUrl = getIntent().getStringExtra("recharge_url");
		// The session is opened before the web view exists; a null result is handled by the check
		// below, and the page is still loaded without it.
		sonicSession = WebResourceLoader.startSession(rechargeUrl);

		webView = new CommonWebView(this);
		webView.setSixRoomJsCallback(new SixRoomJsCallbackImpl(this));
		webView.setLoadFinishRequestFocus(true);

		setContentView(webView);

		/*********sonic**********/
		if (sonicSession != null && sonicSession.getSessionClient() instanceof SonicSessionClientImpl) {
			webView.setSonicSessionClient((SonicSessionClientImpl) sonicSession.getSessionClient());
		}

		loadRechargeUrl();
	}

	private void loadRechargeUrl() {
		webView.showUrl(rechargeUrl);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The session is destroyed even when webView is null.
		WebResourceLoader.destroySession(sonicSession);
		if(webView != null){
			webView.onDestroy();
			LogUtils.e("V6H5RechargeActivity","===onDestroy");
		}
	}



}
