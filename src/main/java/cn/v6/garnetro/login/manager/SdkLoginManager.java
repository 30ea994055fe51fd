/*
 * Runs third-party authorization for QQ, WeChat and Weibo, plus one-tap login through
 * JVerification. Each path ends by filling a LoginDatasBean with a coop name and a uid/token pair
 * or a code, then passing it to AuthorizeCallback. The class itself is the QQ IUiListener and the
 * Weibo WeiboAuthListener, so their results arrive in its onComplete, onError, onCancel and
 * onWeiboException overrides. WeChat and Weibo results must be routed back by the host through
 * onWeixinCallback and onWeiboCallback. The SDK clients are created in the constructor and
 * re-created only while null.
 */
package cn.v6.garnetro.login.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.activity.NewLoginActivity;
import cn.v6.garnetro.login.activity.VerCodeLoginActivity;
import cn.v6.garnetro.login.beans.LoginDatasBean;
import cn.v6.garnetro.login.interfaces.AuthorizeCallback;
import cn.v6.garnetro.login.jverify.JVerificationUtils;
import cn.v6.garnetro.login.jverify.JVerifyCustomUi;
import cn.v6.garnetro.login.jverify.LoginStrategy;
import cn.v6.garnetro.v6library.constants.CommonStrs;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class SdkLoginManager implements IUiListener,WeiboAuthListener {

	private AuthInfo weiboAuthInfo;
	private Tencent tencent;
	private IWXAPI wxApi;
	private AuthorizeCallback authorizeCallback;
	/**
	 * Public so the host can reach it; it is created together with weiboAuthInfo.
	 */
	public SsoHandler mWeiBoHandler;
	
	public SdkLoginManager(Activity activity,AuthorizeCallback authorizeCallback){
		this.authorizeCallback = authorizeCallback;
		initQQ(activity);
		initWeixin(activity);
		initWeibo(activity);
	}
	
	/**
	 * 初始化微博
	 * @param activity
	 */
	private void initWeibo(Activity activity) {
		// Guarded by weiboAuthInfo, so the handler stays bound to the activity passed on the first
		// call even when later calls pass another activity.
		if (weiboAuthInfo == null) {
			String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
			String SCOPE = "email,direct_messages_read,direct_messages_write,"
					+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
					+ "follow_app_official_microblog," + "invitation_write";
			weiboAuthInfo = new AuthInfo(activity.getApplicationContext(), "YOUR_WEIBO_APP_KEY", REDIRECT_URL, SCOPE);
			mWeiBoHandler = new SsoHandler(activity, weiboAuthInfo);
		}
	}
	
	/**
	 * 初始化微信
	 * @param activity
	 */
	private void initWeixin(Activity activity) {
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), CommonStrs.WEI_XIN_APP_ID, false);
			wxApi.registerApp(CommonStrs.WEI_XIN_APP_ID);
		}
	}
	
	/**
	 * wxApi is always set by the constructor, so this can be called straight after construction.
	 */
	public boolean isWXAppInstalled() {
		return wxApi.isWXAppInstalled();
	}
	/**
	 * 初始化qq
	 * @param activity
	 */
	private void initQQ(Activity activity) {
		if (tencent == null) {
			try {
				// A failure is printed and leaves tencent null, in which case loginQQ does
				// nothing.
				tencent = Tencent.createInstance(activity.getResources().getString(R.string.tencent_app_id), activity.getApplicationContext());
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public void loginQQ(Activity activity) {
		if (activity != null && !activity.isFinishing() && tencent != null) {
			initQQ(activity);
			tencent.login(activity, "all", this);
		}
	}
	
	public void loginWeibo(Activity activity) {
		if (activity != null && !activity.isFinishing()) {
			initWeibo(activity);
			// The result comes back through this object's onComplete(Bundle), onCancel or
			// onWeiboException.
			mWeiBoHandler.authorize(this);
		}
	}
	
	public void loginWeixin(Activity activity) {
		if (activity != null && !activity.isFinishing()) {
			initWeixin(activity);
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			// No result is returned here; the host must pass the returned code to
			// onWeixinCallback.
			wxApi.sendReq(req);
		}
	}

	/**
	 * 极光验证
	 * @param activity
	 */
	public void loginWithJVerification(final Activity activity){
		// The custom page config is stored on the JVerificationUtils singleton, so it applies to
		// later auth pages too.
		JVerifyCustomUi uiInterface = new JVerifyCustomUi(new LoginStrategy());
		JVerifyUIConfig uiConfig = uiInterface.getJVerifyUIConfig(activity);
		JVerificationUtils.getInstance().setCustomJVerifyUIConfig(uiConfig);
		LoginSettings settings = new LoginSettings();
		settings.setAutoFinish(true);
		settings.setTimeout(2500);
		// Page events are received but ignored.
		settings.setAuthPageEventListener(new AuthPageEventListener() {
			@Override
			public void onEvent(int i, String msg) {

			}
		});

		JVerificationInterface.loginAuth(activity, settings, new VerifyListener() {
			@Override
			public void onResult(int code, String content, String operator) {
				// For code 6000 the returned content is used as both uid and token. Any other code
				// opens the verification-code login screen with argument 1 and finishes the
				// calling activity, unless that activity is a NewLoginActivity.
				if (6000 == code) {
					LoginDatasBean bean = new LoginDatasBean();
					bean.setCoopName("mlogin");
					bean.setCoopUid(content);
					bean.setCoopToken(content);
					authorizeCallback.authorizeComplete(bean);
				} else {
					VerCodeLoginActivity.startVerCodeLoginActivity(activity, 1);
					if (null!=activity){
						if (activity instanceof NewLoginActivity)
							return;
						activity.finish();
					}
				}
			}
		});
	}
	
	
	@Override
	public void onCancel() {
		authorizeCallback.authorizeCancel();
	}

	@Override
	public void onComplete(Object response) {
		try {
			// A response that is not a JSONObject, or that lacks one of the keys, throws and is
			// reported as a JSONException error.
			JSONObject obj = (JSONObject) response;
			String access_token = obj.getString("access_token");
			String expires_in = obj.getString("expires_in");
			String openid = obj.getString("openid");
			// The token is only stored when all three values are non-empty; the bean is built
			// either way, and session validity decides the outcome.
			if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(openid)) {
				tencent.setAccessToken(access_token, expires_in);
				tencent.setOpenId(openid);
			}
			
			LoginDatasBean bean = new LoginDatasBean();
			bean.setCoopName("qqlogin");
			bean.setCoopUid(openid);
			bean.setCoopToken(access_token);
			
			if (tencent != null && tencent.isSessionValid()) {
				authorizeCallback.authorizeComplete(bean);
			} else {
				authorizeCallback.authorizeError("QQ授权:isNotSessionValid!!!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			authorizeCallback.authorizeError("QQ授权:JSONException!!!");
		}
	}

	@Override
	public void onError(UiError error) {
		// Any QQ error is reported through authorizeError with its text prefixed.
		authorizeCallback.authorizeError("QQ授权:" + error.toString());
	}
	
	/** 处理微博授权结果 */
	public void onWeiboCallback(Activity activity, int requestCode, int resultCode, Intent data) {
		// The re-init is a no-op once the handler exists, so it only matters if construction
		// failed to set it.
		initWeibo(activity);
		if (mWeiBoHandler != null) {
			mWeiBoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		authorizeCallback.authorizeError("微博授权:" + e.toString());
	}

	/**处理微信授权结果 */
	public void onWeixinCallback(String code) {
		// A null or empty code is reported as a cancel, not an error.
		if (!TextUtils.isEmpty(code)) {
			LoginDatasBean bean = new LoginDatasBean();
			bean.setCoopName("wx");
			bean.setCoopCode(code);
			authorizeCallback.authorizeComplete(bean);
		} else {
			authorizeCallback.authorizeCancel();
		}
	}

	@Override
	public void onComplete(Bundle values) {
		Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
		
		LoginDatasBean bean = new LoginDatasBean();
		bean.setCoopName("sinawb");
		
		// Without a valid session the "code" extra is sent instead, defaulting to an empty string,
		// and it is still reported as complete.
		if (accessToken.isSessionValid()) {
			String uid = accessToken.getUid();
			String token = accessToken.getToken();
			bean.setCoopUid(uid);
			bean.setCoopToken(token);
			authorizeCallback.authorizeComplete(bean);
		} else{
			String code = values.getString("code", "");
			bean.setCoopCode(code);
			authorizeCallback.authorizeComplete(bean);
		}
	}

}
