/*
 * Runs a two-step login against the SSO endpoints. perLogin sends the username and, on success,
 * stores the returned pck and code into the shared params object, then reports vc and optional gt
 * parameters. login then builds an encrypted dc payload from params and sends it with pck and the
 * MD5 of the username, reporting either a ticket or an error. Callers must call setmParams and
 * setLoginCallback first, and call login only after perLogin has filled pck and code. Both
 * response handlers and onDestroy lock on the class object, so responses that arrive after
 * onDestroy are dropped.
 */
package cn.v6.garnetro.login.engines;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.encrypt.EncryptInterface;
import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.beans.GtParamsBean;
import cn.v6.garnetro.login.beans.PassportLoginAndRegisterParams;
import cn.v6.garnetro.login.interfaces.PassportLoginCallback;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.MD5Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PassportLoginEngine {
	private static final String logTag = "PassportLoginEngine";
	private PassportLoginCallback callback;
	private PassportLoginAndRegisterParams params;// 接口参数实体
	/**
	 * Obtained from the router when the engine is constructed; it supplies getSecret, encrypt and
	 * decrypt for both requests.
	 */
	EncryptInterface mEncryptKey = V6Router.getInstance().navigation(EncryptInterface.class).contructor();
	/**
	 * Marks that the current login sent an empty or null dc, so its error texts can append " dc
	 * empty".
	 */
	private boolean dcEmpty;

	public PassportLoginEngine() {

	}

	/**
	 * 登录
	 */
	public void login() {
		// Reset on every attempt so that an earlier empty dc does not mark this one.
		dcEmpty = false;
		List<NameValuePair> mParams = new ArrayList<NameValuePair>();
		// 从互踢接口获取的pck
		BasicNameValuePair pck = new BasicNameValuePair("pck", params.getPck());
		// 登录信息密文
		String encryptedData = buildEncryptedLoginData();
		if (TextUtils.isEmpty(encryptedData)) {
			dcEmpty = true;
		}
		BasicNameValuePair dc = new BasicNameValuePair("dc", encryptedData);
		mParams.add(pck);
		mParams.add(dc);

		String url;
		url = UrlStrs.DOMAIN_lOGIN + "/sso/aPadLogin_test1.php?";
		// Only the MD5 of the username appears in the URL; the plain username travels inside the
		// encrypted dc.
		url += "un=" + MD5Utils.getMD5Str(params.getUsername()) + "&domain=Android";
		sendLoginRequest(url, mParams);
		Log.e(logTag, "login----url:" + url);
	}

	/**
	 * 销毁 回调引用
	 */
	public void onDestroy() {
		// Sharing the handlers' class lock means a handler either finishes with the old callback
		// or sees null and returns.
		synchronized (PassportLoginEngine.class) {
			this.callback = null;
			this.params = null;
		}
	}

	/**
	 * 互踢接口获取pck、code、vc
	 *
	 * @param username 用户名
	 */
	public void perLogin(String username) {
		try {
			String url;
			url = UrlStrs.DOMAIN_lOGIN + "/sso/aPadPre_test1.php?";
			// URLEncoder may throw; this and any other exception is only printed, so no callback
			// fires for this attempt.
			url += "username=" + URLEncoder.encode(username, "UTF-8") + "&domain=Android&act=1&v=1";
			Log.e(logTag, "perLogin----url:" + url);
			sendPerLoginRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setLoginCallback(PassportLoginCallback callback) {
		this.callback = callback;
	}

	public void setmParams(PassportLoginAndRegisterParams params) {
		this.params = params;
	}

	/**
	 * 互踢接口错误解析
	 *
	 * @param result 互踢接口返回数据
	 * @return 要显示的错误信息
	 */
	private String getPerLoginErrorMessage(String result) {
		Context context = ContextHolder.getContext();
		// Codes are matched with contains, in this order, and the first hit wins; "[-208]" yields
		// the username-or-password string, and an unmatched result yields null so the caller
		// appends the raw text.
		if (result.contains("-200")) {// [-200]用户名不存在
			return context.getString(R.string.tip_login_username_not_exist_str);
		} else if (result.contains("-208")) {// [-208]用户名或密码错误
			return context.getString(R.string.tip_login_username_or_password_error);
		} else if (result.contains("-211")) {// [-211]非法操作
			return context.getString(R.string.username_illegal);
		} else if (result.contains("-212")) {// [-212]用户名敏感词
			return context.getString(R.string.username_forbidden_word_str);
		}
		return null;
	}

	/**
	 * 构建登录dc加密信息
	 *
	 * @return 登录信息密文
	 */
	private String buildEncryptedLoginData() {

		String code = params.getCode();
		Log.e(logTag, "Login---params.getCode()----" + (TextUtils.isEmpty(code) ? "empty" : "received"));
		// 密钥序号取自code前四位
		int start = Integer.parseInt(code.substring(0, 4));
		int encryptKey = start % 32;

		String username = params.getUsername();
		String password = params.getPassword(true);
		// The secret is derived from the same username, device UUID, password and code that go
		// into the payload.
		String secret = mEncryptKey.getSecret(params.getUsername(),
				AppInfoUtils.getUUID(), params.getPassword(true), params.getCode());

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("username", username);
			jsonObj.put("password", password);
			jsonObj.put("prod", "10007");
			jsonObj.put("secret", secret);
			jsonObj.put("v", "1");
			// When isShumei is true, rid and deviceId are sent and the geetest_ fields are never
			// added; otherwise all three geetest_ fields are added only when none of them is
			// empty.
			if (params.isShumei()) {
				jsonObj.put("rid", params.getRid());
				jsonObj.put("deviceId", params.getDeviceId());
			} else if (TextUtils.isEmpty(params.getChallenge()) || TextUtils.isEmpty(params.getValidate()) || TextUtils.isEmpty(params.getSeccode())) {
				// 极验参数不完整时不附加
			} else {
				jsonObj.put("geetest_challenge", params.getChallenge());
				jsonObj.put("geetest_validate", params.getValidate());
				jsonObj.put("geetest_seccode", params.getSeccode());
			}
			Log.e(logTag, "encryptData---jsonObj built");
			// The index computed above is used for encryption; any exception while building or
			// encrypting returns null, which login records in dcEmpty and still sends as dc.
			return mEncryptKey.encrypt(jsonObj.toString(), AppInfoUtils.getUUID(), encryptKey);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return null;
	}

	/**
	 * 发送互踢请求
	 */
	@SuppressLint("HandlerLeak")
	private void sendPerLoginRequest(String url) {
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				synchronized (PassportLoginEngine.class) {
					String result = msg.getData().getString("result");
					Log.e(logTag, "doPerLogin----result:" + result);
					// Responses that arrive after onDestroy find callback null and stop here,
					// before params is touched.
					if (callback == null) {
						return;
					}
					StringBuilder errorResult = new StringBuilder("帐号异常");
					if ("fail".equals(result)) {
						callback.error(1006);
					} else if (result.startsWith("[") && result.endsWith("]")) {
						// 请求互踢返回错误信息
						String resultMsg = getPerLoginErrorMessage(result);
						// For a bracketed error, a recognized code replaces the "帐号异常" prefix
						// entirely, while an unrecognized result is appended after it.
						if (TextUtils.isEmpty(resultMsg)) {
							errorResult.append(result);
						} else {
							errorResult.delete(0, errorResult.length());
							errorResult.append(resultMsg);
						}
						callback.perLoginError(errorResult.toString());
					} else {
						//互踢接口获取数据
						try {
							// Pre-login responses are always decrypted with key index 3, whereas
							// login responses use the index taken from code.
							String info = mEncryptKey.decrypt(result, AppInfoUtils.getUUID(), 3);
							Log.e(logTag, "doPerLogin---info----" + (TextUtils.isEmpty(info) ? "empty" : "received"));
							if (!TextUtils.isEmpty(info)) {
								JSONObject jsonObject = new JSONObject(info);
								params.setPck(jsonObject.getString("pck"));
								params.setCode(jsonObject.getString("code"));
								// getInt throws when vc is absent; the catch then reports the
								// prefix followed by ",获取数据失败".
								int vc = jsonObject.getInt("vc");
								// vc 1 gets gt parameters only when "gt" holds JSON that parses to
								// an object with non-empty gt and challenge; otherwise it is
								// perLoginSuccess(1, null). Any other vc is passed through with
								// null.
								if (vc == 1) {
									GtParamsBean gtParamsBean = null;
									if (jsonObject.has("gt") && JsonParseUtils.isJson(jsonObject.getString("gt"))) {
										GtParamsBean tempGt = JsonParseUtils.json2Obj(jsonObject.getString("gt"), GtParamsBean.class);
										if (tempGt == null) {
											gtParamsBean = null;
										} else {
											if (TextUtils.isEmpty(tempGt.getGt()) || TextUtils.isEmpty(tempGt.getChallenge())) {

											} else {
												gtParamsBean = tempGt;
											}
										}

									}
									callback.perLoginSuccess(1, gtParamsBean);
								} else {
									callback.perLoginSuccess(vc, null);
								}
							} else {
								// An empty decryption is reported as the prefix followed by the
								// raw response in brackets.
								errorResult.append(" [").append(result).append("]");
								callback.perLoginError(errorResult.toString());
							}

						} catch (Exception e) {
							e.printStackTrace();
							errorResult.append(",获取数据失败");
							callback.perLoginError(errorResult.toString());
						}
					}

				}
			}
		}, url, "");
	}

	/**
	 * 发送登录请求
	 */
	@SuppressLint("HandlerLeak")
	private void sendLoginRequest(String url, List<NameValuePair> params) {
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				synchronized (PassportLoginEngine.class) {
					String result = msg.getData().getString("result");
					Log.e(logTag, "doLogin---result----" + result);
					if (callback == null) {
						return;
					}
					StringBuilder errorResult = new StringBuilder("登录异常");
					if ("fail".equals(result)) {
						callback.error(1006);
					} else if (result.startsWith("[") || result.endsWith("]")) {
						// 请求登录返回错误信息
						String resultMsg = getLoginErrorMessage(result);
						// Here a result that starts with "[" or ends with "]" counts as an error;
						// an unrecognized one keeps the raw text and gains " dc empty" when the
						// sent dc was empty.
						if (TextUtils.isEmpty(resultMsg)) {
							errorResult.append(result);
							if (dcEmpty) {
								errorResult.append(" dc empty");
							}
						} else {
							errorResult.delete(0, errorResult.length());
							errorResult.append(resultMsg);
						}
						callback.getTicketError(errorResult.toString());
					} else {
						try {
							// Decrypts with the same index that encrypted dc, recomputed from
							// params.getCode(); code "0045…" gives 13 again.
							int start = Integer.parseInt(PassportLoginEngine.this.params.getCode().substring(0, 4));
							int anInt = start % 32;
							String info = mEncryptKey.decrypt(result, AppInfoUtils.getUUID(), anInt);
							Log.d(logTag, "doLogin---info----" + (TextUtils.isEmpty(info) ? "empty" : "received"));
							if (!TextUtils.isEmpty(info)) {
								JSONObject jsonObject = new JSONObject(info);
								// A missing ticket throws, and the catch reports "登录异常,获取数据失败".
								String ticket = jsonObject.getString("ticket");
								callback.getTicketSuccess(ticket);
							} else {
								errorResult.append("Empty[");
								if (dcEmpty) {
									errorResult.append(" dc empty");
								}
								errorResult.append(result).append("]");
								// The message carries the device UUID and the key index used for
								// decryption, for example "(uuid)13".
								errorResult.append("(" + AppInfoUtils.getUUID() + ")" + anInt);
								callback.getTicketError(errorResult.toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
							errorResult.append(",获取数据失败");
							callback.getTicketError(errorResult.toString());
						}
					}
				}

			}
		}, url, params);
	}

	/**
	 * 登录返回错误信息解析
	 *
	 * @param result 登录返回错误信息
	 * @return 要显示的错误信息
	 */
	private String getLoginErrorMessage(String result) {
		Context context = ContextHolder.getContext();
		String resultMsg = null;
		// Six codes share the username-or-password text, and -250 maps to it again below; because
		// checks run in order with contains, a result holding both -203 and -1009 gets the first
		// match.
		if (result.contains("-203") || result.contains("-204") || result.contains("-205") || result.contains("-208") || result.contains("-210") || result.contains("-103")) {
			// 用户名或密码错误
			resultMsg = context.getString(R.string.tip_login_username_or_password_error);
		} else if (result.contains("-211")) {
			// [-211]非法操作
			resultMsg = context.getString(R.string.username_illegal);
		} else if (result.contains("-212")) {
			// [-212]用户名敏感词
			resultMsg = context.getString(R.string.username_forbidden_word_str);
		} else if (result.contains("-201")) {
			// -201 maps to the connection-timeout text; any code not listed leaves resultMsg null.
			resultMsg = context.getString(R.string.connection_timeouts);
		} else if (result.contains("-222") || result.contains("-223")) {
			// 用户不存在
			resultMsg = context.getString(R.string.tip_login_username_not_exist_str);
		} else if (result.contains("-250")) {
			// [-250]用户名或密码错误
			resultMsg = context.getString(R.string.tip_login_username_or_password_error);
		} else if (result.contains("-1009")) {
			// [-1009]登录失败次数过多
			resultMsg = context.getString(R.string.tip_login_too_many_times_retrying);
		}
		return resultMsg;
	}
}
