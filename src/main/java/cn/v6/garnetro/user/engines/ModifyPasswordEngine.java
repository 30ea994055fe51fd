/*
 * Changes the user's password and, as a separate call, sends a follow-up notify request, reporting
 * the outcome of each to its own callback supplied by the caller. modifyPwd checks connectivity,
 * posts the old password, new password, confirmation and ticket through the shared network
 * service, then reads the redirect location from the response, extracts its retcode value and
 * turns it into a success text or an error message. notifyPHP posts the uid, encpass and success
 * page name and passes the raw response back. Either callback may be null, and every call site
 * checks before using it.
 */
package cn.v6.garnetro.user.engines;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

public class ModifyPasswordEngine {
	protected static final String TAG = "ModifyPasswordEngine";

	/**
	 * Built once per instance from UrlStrs constants, with the callback URL and login domain
	 * appended as query parameters.
	 */
	private String modifyPwdUrl = UrlStrs.URL_MODIFY_PASSWORD+"?url="+
			UrlStrs.CALLBACK_URL+"&domain="+UrlStrs.DOMAIN_lOGIN;
	// 修改密码成功URL
	private String modifyPwdSuccessPage = "auth-modifyPwdSuccess.php";
	private ModifyPwdCallBack modifyPwdCallBack;
	private NotifyPHPCallBack notifyPHPCallBack;

	public ModifyPasswordEngine(ModifyPwdCallBack modifyPwdCallBack,
								NotifyPHPCallBack notifyPHPCallBack) {
		this.modifyPwdCallBack = modifyPwdCallBack;
		this.notifyPHPCallBack = notifyPHPCallBack;
	}

	/**
	 * @description 修改密码
	 */
	public void modifyPwd(String oldPassword, String password,
			String passwordOK, String ticket) {
		// When offline, nothing is sent and no handler is created; the caller gets 1006, the same
		// code as a failed request.
		if (!NetWorkUtil.isNetworkConnected()) {
			if (modifyPwdCallBack != null) {
				modifyPwdCallBack.error(1006);
			}
			return;
		}

		// A Handler built without a Looper binds to the calling thread's looper, so modifyPwd must
		// run on a thread that has one, and the callbacks run on that thread.
		Handler hn = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle bundle = msg.getData();
				String result = bundle.getString("result");
				if (result.equals("fail")) {
					if (modifyPwdCallBack != null) {
						modifyPwdCallBack.error(1006);
					}
				} else {
					try {
						// 从重定向地址中取出 retcode 的值
						String location = bundle.getString("Location");
						// The header may arrive under either capitalization; the lowercase key is
						// read only when "Location" is missing or empty.
						if (TextUtils.isEmpty(location)) {
							location = bundle.getString("location");
						}
						// Example: "...?a=1&retcode=-213&x=2" gives "retcode=-213&x=2", then
						// "retcode=-213" after cutting at '&', then "-213" after the split. A
						// missing location or retcode throws here and is reported as 1016.
						String retcode = location.substring(
								location.indexOf("retcode"), location.length());
						if (retcode.contains("&")) {
							retcode = retcode.substring(0,
									retcode.indexOf("&"));
						}
						LogUtils.d(TAG, "debug_retcode: " + retcode);
						String[] retcodes = retcode.split("=");
						retcode = retcodes[1];
						// Known codes map to fixed messages, and any unrecognized code is reported
						// as server busy.
						if (retcode.equals("0")) {
							if (modifyPwdCallBack != null) {
								modifyPwdCallBack.result("密码修改成功!");
							}
						} else if (retcode.equals("-101")) {
							if (modifyPwdCallBack != null) {
								modifyPwdCallBack.handleErrorInfo(retcode, "密码不合法");
							}
						} else if (retcode.equals("-209")) {
							if (modifyPwdCallBack != null) {
								modifyPwdCallBack.handleErrorInfo(retcode, "密码长度小于4或大于12");
							}
						} else if (retcode.equals("-210")) {
							if (modifyPwdCallBack != null) {
								modifyPwdCallBack.handleErrorInfo(retcode, "密码与确认密码不一致");
							}
						} else if (retcode.equals("-213")) {
							if (modifyPwdCallBack != null) {
								modifyPwdCallBack.handleErrorInfo(retcode, "旧密码错误");
							}
						} else if (retcode.equals("-1010")) {
							if (modifyPwdCallBack != null) {
								// This message comes from a string resource, so ContextHolder must
								// already hold a context.
								modifyPwdCallBack.handleErrorInfo(retcode, ContextHolder.getContext().getString(R.string.tip_password_too_simple));
							}
						} else {
							if (modifyPwdCallBack != null) {
								modifyPwdCallBack.handleErrorInfo(retcode, "服务器忙");
							}
						}
					} catch (Exception e) {
						if (modifyPwdCallBack != null) {
							modifyPwdCallBack.error(1016);
						}
						e.printStackTrace();
					}
				}
				super.handleMessage(msg);
			}
		};
		List<NameValuePair> list = buildModifyPwdParams(oldPassword,password, passwordOK, ticket);
		// The header-returning variant is needed because the outcome is read from the redirect
		// location, not from the body.
		NetworkServiceSingleton.createInstance().sendAsyncRequestNeedHeaders(hn,modifyPwdUrl,list);
	}

	/**
	 * @description 修改密码成功后，通知 PHP
	 */
	public void notifyPHP(String apiDomain, String logiuid, String encpass) {
		// Same looper rule as modifyPwd. This method does no connectivity check, so offline
		// failures arrive as a "fail" result.
		Handler hn = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle bundle = msg.getData();
				String result = bundle.getString("result");
				// Comparing from the constant means a null result reaches result() instead of
				// throwing.
				if ("fail".equals(result)) {
					if (notifyPHPCallBack != null) {
						notifyPHPCallBack.error(1006);
					}
				} else {
					try {
						if (notifyPHPCallBack != null) {
							notifyPHPCallBack.result(result);
						}
					} catch (Exception e) {
						if (notifyPHPCallBack != null) {
							notifyPHPCallBack.error(1007);
						}
						e.printStackTrace();
					}
				}
				super.handleMessage(msg);
			}
		};
		List<NameValuePair> extraProperty = buildNotifyParams(logiuid, encpass);
		// apiDomain goes in the uid query parameter, and the other values are sent as form fields.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(hn,UrlStrs.URL_INDEX_INFO+"?uid="+apiDomain,extraProperty);
	}

	private List<NameValuePair> buildModifyPwdParams(String oldPassword,String password,String passwordOK,String ticket) {
		List<NameValuePair> extraProperty = new ArrayList<NameValuePair>();
		BasicNameValuePair password0 = new BasicNameValuePair("oldpasswd",oldPassword);
		BasicNameValuePair password1 = new BasicNameValuePair("passwd",password);
		// passwd2 is the confirmation of passwd; a -210 reply maps to the mismatch message for
		// these two fields.
		BasicNameValuePair password2 = new BasicNameValuePair("passwd2",passwordOK);
		BasicNameValuePair pTicket = new BasicNameValuePair("ticket", ticket);
		extraProperty.add(password0);
		extraProperty.add(password1);
		extraProperty.add(password2);
		extraProperty.add(pTicket);
		return extraProperty;
	}

	private List<NameValuePair> buildNotifyParams(String logiuid, String encpass) {
		List<NameValuePair> extraProperty = new ArrayList<NameValuePair>();
		BasicNameValuePair padapi = new BasicNameValuePair("padapi",modifyPwdSuccessPage);
		BasicNameValuePair logiuid1 = new BasicNameValuePair("logiuid", logiuid);
		BasicNameValuePair encpass1 = new BasicNameValuePair("encpass", encpass);
		extraProperty.add(padapi);
		extraProperty.add(logiuid1);
		extraProperty.add(encpass1);
		return extraProperty;
	}

	/**
	 * result gets the success text, error gets 1006 or 1016, and handleErrorInfo gets the server
	 * retcode with its message.
	 */
	public interface ModifyPwdCallBack {
		void result(String result);

		void error(int code);

		void handleErrorInfo(String retcode, String retinfo);
	}


	/**
	 * result receives the raw response string, and error receives 1006 or 1007.
	 */
	public interface NotifyPHPCallBack {
		void result(String result);

		void error(int code);

		void handleErrorInfo(String retcode, String retinfo);
	}
}
