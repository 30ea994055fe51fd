/*
 * Drives phone-number registration as a chain of steps. SlideTypeManager first decides on a slider
 * check, and its result triggers an SMS code request. perRegister then runs a pre-registration
 * that may chain into full registration, and the ticket from registration is used for a client
 * login. One PassportLoginAndRegisterParams object is created with the register engine and shared
 * with it, carrying the phone number and code between steps. Engines are built lazily and reused,
 * and every outcome is forwarded to the single RegisterCallback.
 */
package cn.v6.garnetro.login.manager;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.garnetro.login.beans.PassportLoginAndRegisterParams;
import cn.v6.garnetro.login.beans.VerifyInfo;
import cn.v6.garnetro.login.engines.GetRegisterVerificationEngine;
import cn.v6.garnetro.login.engines.LoginClientEngine;
import cn.v6.garnetro.login.engines.PassportRegisterEngine;
import cn.v6.garnetro.login.interfaces.GetVerifyCodeCallback;
import cn.v6.garnetro.login.interfaces.LoginClientCallback;
import cn.v6.garnetro.login.interfaces.PassportRegisterCallback;
import cn.v6.garnetro.login.interfaces.RegisterCallback;
import cn.v6.garnetro.v6library.utils.SlideTypeManager;
import cn.v6.garnetro.v6library.widget.GetVerificationCodeView;

/**
 * 注册逻辑统一管理类</br>
 * 包括获取验证码，注册等操作</br>
 * {@link RegisterCallback}是将所有注册信息进行统一回调
 */
public class RegisterManager implements SlideTypeManager.SlideTypeCallback {
	private Activity activity;
	
	private GetRegisterVerificationEngine registerVerificationEngine;
	
	private RegisterCallback registerCallback;
	
	private PassportRegisterEngine passportRegisterEngine;
	private LoginClientEngine loginClientEngine;
	
	/**
	 * Set by getSlideType and started only after a code request has been issued; stays null if
	 * getSlideType was never called, so nothing starts.
	 */
	private GetVerificationCodeView.RunCountdownCallback countdownCallback;
	
	/**通行证登录注册参数*/
	private PassportLoginAndRegisterParams loginParams;
	private SlideTypeManager slideTypeManager;

	/**
	 * initPassportRegister must run here because it creates loginParams, which getSlideType writes
	 * to before any request is made.
	 */
	public RegisterManager(Activity activity, RegisterCallback registerCallback) {
		this.activity = activity;
		this.registerCallback = registerCallback;
		initPassportRegister();
		initLoginClientEngine();
		slideTypeManager = new SlideTypeManager(activity, this);
	}
	
	/**
	 * Stores the phone number in the shared params first, because requestVerifyCode reads it back
	 * when the slide manager answers through next() or smResult().
	 */
	public void getSlideType(String phoneNumber, GetVerificationCodeView.RunCountdownCallback countdownCallback){
		this.countdownCallback = countdownCallback;
		loginParams.setPhoneNumber(phoneNumber);
		if (slideTypeManager != null) {
			slideTypeManager.getType(this.activity);
		}
		
	}
	
	@Override
	public void next() {
		requestVerifyCode(null, null);
		if (countdownCallback != null) {
			countdownCallback.startRunCountdown();
		}
	}
	
	/**
	 * Only the slide manager is released; engines and callbacks stay referenced by this object.
	 */
	public void onDestroy(){
		if (slideTypeManager != null) {
			slideTypeManager.onDestroy();
		}
	}
	
	@Override
	public void smResult(boolean isSuccess, String token, String sign) {
		if (isSuccess) {
			requestVerifyCode(token, sign);
			//请求下发验证码开始计时
			if (countdownCallback != null) {
				countdownCallback.startRunCountdown();
			}
		}
	}
	
	/**
	 * The engine and its callback are built once; the VerifyInfo overload is ignored, so only the
	 * string form of a code reaches RegisterCallback.
	 */
	private void requestVerifyCode(String token, String sign){
		if (registerVerificationEngine == null) {
			registerVerificationEngine = new GetRegisterVerificationEngine(new GetVerifyCodeCallback() {
				@Override
				public void getVerifyCodeSuccess(String authcode) {
					registerCallback.getAuthCodeSuccess(authcode);
					
				}
				
				@Override
				public void getVerifyCodeSuccess(VerifyInfo info) {
				}
				
				@Override
				public void error(int flag) {
					registerCallback.error(flag);
				}
				
				@Override
				public void handleErrorInfo(String error, String result) {
					registerCallback.handleErrorInfo(error, result);
				}
			});
		}
		// If either value is non-empty both are passed as they are; otherwise empty strings are
		// turned into nulls, e.g. token "" and sign "" send null, null.
		if (!TextUtils.isEmpty(token) || !TextUtils.isEmpty(sign)) {
			registerVerificationEngine.getAuthCode(loginParams.getPhoneNumber(),
					token, sign);
		} else {
			registerVerificationEngine.getAuthCode(loginParams.getPhoneNumber(), null, null);
		}
	}
	
	/**
	 * 完善资料注册
	 * @param isAllRegister 是否完全注册
	 */
	public void perRegister(boolean isAllRegister, String name, String psw,
			String phoneNumber, String identifyingCode) {
		// Only a full registration overwrites the shared params; a partial one passes just the
		// name and keeps the previously stored phone number and code.
		initPassportRegister();
		if (isAllRegister) {
			loginParams.setUsername(name);
			loginParams.setPassword(psw);
			loginParams.setPhoneNumber(phoneNumber);
			loginParams.setIdentifyingCode(identifyingCode);
		}
		passportRegisterEngine.perRegister(name, isAllRegister);
	}
	
	/**
	 * The guard is on the engine, so loginParams is created exactly once and stays the same object
	 * the engine was given.
	 */
	private void initPassportRegister(){
		if (passportRegisterEngine == null) {
			loginParams = new PassportLoginAndRegisterParams();
			passportRegisterEngine = new PassportRegisterEngine();
			passportRegisterEngine.setParams(loginParams);
			passportRegisterEngine.setPassportRegisterCallback(new PassportRegisterCallback() {
				@Override
				public void perRegisterSuccess(boolean isAllRegister) {
					// 完善资料注册
					if (isAllRegister) {
						// A full registration starts register() before the caller is told
						// pre-registration succeeded; the ticket then arrives in getTicketSuccess.
						passportRegisterEngine.register();
					}
					registerCallback.perRegisterSuccess(isAllRegister);
				}
				
				@Override
				public void perRegisterError(String st) {
					registerCallback.perRegisterError(st);
					
				}
				
				@Override
				public void getTicketSuccess(String ticket) {
					initLoginClientEngine();
					// Uses the code that the last full perRegister stored in the shared params;
					// the login result comes back through the login engine's callback.
					loginClientEngine.loginClientOfRegister(ticket, loginParams.getIdentifyingCode());
					registerCallback.getTicketSuccess(ticket);
				}
				
				@Override
				public void getTicketError(String s) {
					registerCallback.getTicketError(s);
					
				}
				
				@Override
				public void error(int flag) {
					registerCallback.error(flag);
				}
			});
		}
	}
	
	/**
	 * loginOtherPlace is left empty, so that outcome is not forwarded to RegisterCallback.
	 */
	private void initLoginClientEngine(){
		if (loginClientEngine == null) {
			loginClientEngine = new LoginClientEngine();
			loginClientEngine.setLoginClientCallback(new LoginClientCallback() {
				@Override
				public void loginClientSuccess(String loginType, String path) {
					registerCallback.loginClientSuccess(loginType, path);
				}
				
				@Override
				public void loginOtherPlace(String error) {
				}
				
				@Override
				public void handleErrorInfo(String error, String result) {
					registerCallback.handleErrorInfo(error, result);
				}
				
				@Override
				public void error(int flag) {
					registerCallback.error(flag);
				}
			});
		}
	}
}
