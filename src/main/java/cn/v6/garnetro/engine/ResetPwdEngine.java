/*
 * Resets a password with a phone verification code: resetPwd posts username, mobile, code, uid and
 * both password entries as a form, and the reply handler on the caller's Looper turns the JSON
 * reply into result, handleErrorInfo or error.
 */
package cn.v6.garnetro.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过手机验证码重置密码
 */
public class ResetPwdEngine {

	private String padapi = "user-resetPassword.php";
	private ResetPwdCallBack callBack;

	public ResetPwdEngine(ResetPwdCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * The two passwords are sent as given without being compared here; confirmPassword travels as
	 * "repassword".
	 */
	public void resetPwd(String username, String mobile, String code, String uid, String password, String confirmPassword) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", padapi));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("repassword", confirmPassword));
		// Handler() uses the Looper of the calling thread, so resetPwd must be called from a
		// thread that has one.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				String result = data.getString("result");
				// The transport signals failure with the literal string "fail" rather than a JSON
				// body.
				if ("fail".equals(result)) {
					callBack.error(1006);
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					String flag = jsonObject.getString("flag");
					// content is needed for both outcomes; a reply without it yields error(1007)
					// regardless of flag.
					String content = jsonObject.getString("content");
					if ("001".equals(flag)) {
						callBack.result(content);
					} else {
						callBack.handleErrorInfo(flag, content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.error(1007);
				}
			}
		}, UrlStrs.URL_INDEX_INFO, params);
	}

	public interface ResetPwdCallBack {

		void result(String msg);

		void error(int errorCode);

		void handleErrorInfo(String flag, String content);
	}
}
