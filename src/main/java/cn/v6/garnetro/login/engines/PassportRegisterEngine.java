/*
 * Registers a passport account in two requests that share one params object and one
 * EncryptInterface obtained from the router. perRegister sends the URL-encoded username, decrypts
 * the reply with the device UUID and key 3, stores pck and code into params, and reports
 * perRegisterSuccess with the caller's flag. register must follow it: a key in 0..31 comes from
 * code, and it encrypts a JSON body of credentials, product id and secret. It posts that body with
 * pck and decrypts the reply with the same key to get the ticket.
 */
package cn.v6.garnetro.login.engines;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.encrypt.EncryptInterface;
import cn.v6.garnetro.login.beans.PassportLoginAndRegisterParams;
import cn.v6.garnetro.login.interfaces.PassportRegisterCallback;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 通行证注册，与登录同样分两步：perRegister校验用户名并取得pck、code，register发送加密的注册信息换取ticket。
 * 错误返回形如"[-xxx]"的文本。
 */
public class PassportRegisterEngine {
	private PassportRegisterCallback callback;
	/**
	 * Must be set before perRegister, which writes pck and code into it for register to read back.
	 */
	private PassportLoginAndRegisterParams params;
	/**
	 * Resolved once at construction; this one instance encrypts and decrypts in both steps.
	 */
	private EncryptInterface mEncryptKey = V6Router.getInstance().navigation(EncryptInterface.class).contructor();

	public void setPassportRegisterCallback(PassportRegisterCallback callback) {
		this.callback = callback;
	}

	public void setParams(PassportLoginAndRegisterParams params) {
		this.params = params;
	}

	/**
	 * @param isAllRegister false 只校验用户名是否可用
	 */
	public void perRegister(String username, final boolean isAllRegister) {
		String url;
		try {
			// If encoding throws, including for a null username, nothing is sent and the callback
			// is never called.
			url = UrlStrs.DOMAIN_lOGIN + "/sso/aPadPreReg.php?username=" + URLEncoder.encode(username, "UTF-8") + "&domain=Android";
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = msg.getData().getString("result");
				if (callback == null) {
					return;
				}
				if ("fail".equals(result)) {
					callback.error(1006);
				} else if (result.startsWith("[")) {
					callback.perRegisterError("注册异常" + result);
				} else {
					try {
						// Uses the fixed key 3, unlike register, whose key is derived from code.
						JSONObject jsonObject = new JSONObject(mEncryptKey.decrypt(result, AppInfoUtils.getUUID(), 3));
						// Overwrites pck and code from any earlier attempt, so register always
						// uses the latest pair.
						params.setPck(jsonObject.getString("pck"));
						params.setCode(jsonObject.getString("code"));
						callback.perRegisterSuccess(isAllRegister);
					} catch (Exception e) {
						e.printStackTrace();
						callback.perRegisterError("注册异常,获取数据失败");
					}
				}
			}
		}, url, "");
	}

	/**
	 * 注册，须在perRegister成功之后
	 */
	@SuppressLint("HandlerLeak")
	public void register() {
		// Parses the first four characters of code and takes mod 32, giving 0..31; code "1234…"
		// yields 1234 % 32 = 18. A shorter or non-numeric code throws here before any request is
		// made.
		final int encryptKey = Integer.parseInt(params.getCode().substring(0, 4)) % 32;
		// If building or encrypting the body throws, dc stays null and the request is still sent
		// with that value.
		String dc = null;
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("username", params.getUsername());
			// The plain password goes both into the body and into the secret computation.
			jsonObj.put("password", params.getPassword(true));
			jsonObj.put("mobile", params.getPhoneNumber());
			jsonObj.put("mcode", params.getIdentifyingCode());
			jsonObj.put("prod", "10007");
			jsonObj.put("secret", mEncryptKey.getSecret(params.getUsername(), AppInfoUtils.getUUID(), params.getPassword(true), params.getCode()));
			dc = mEncryptKey.encrypt(jsonObj.toString(), AppInfoUtils.getUUID(), encryptKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<NameValuePair> mParams = new ArrayList<NameValuePair>();
		mParams.add(new BasicNameValuePair("pck", params.getPck()));
		mParams.add(new BasicNameValuePair("dc", dc));
		String url = UrlStrs.DOMAIN_lOGIN + "/sso/aPadReg.php?domain=Android";
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = msg.getData().getString("result");
				if (callback == null) {
					return;
				}
				if ("fail".equals(result)) {
					callback.error(1006);
				} else if (result.startsWith("[")) {
					callback.getTicketError("注册异常" + result);
				} else {
					// Decrypts with the same key as the request; an empty result counts as failure
					// and echoes the raw reply in brackets.
					String info = mEncryptKey.decrypt(result, AppInfoUtils.getUUID(), encryptKey);
					try {
						if (TextUtils.isEmpty(info)) {
							callback.getTicketError("注册异常[" + result + "]");
						} else {
							// A decrypted JSON without ticket throws into the catch below and is
							// reported as a generic data failure.
							callback.getTicketSuccess(new JSONObject(info).getString("ticket"));
						}
					} catch (Exception e) {
						callback.getTicketError("注册异常,获取数据失败");
					}
				}
			}
		}, url, mParams);
	}
}
