/*
 * Tracks the voice-room user profile in a static cache backed by a file through FileUtil, together
 * with a login error state. Voice login holds only while a profile is present and the error is
 * NONE, and storing a new profile resets the error.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.bean.VoiceUseravatarBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.VoiceRechargeEvent;

public class VoiceUserInfoUtils {

	private static VoiceUseravatarBean voiceUserBean ;

	/**
	 * Set through setVoiceLoginError. It is reset to NONE by setVoiceUseravatarBean, and by
	 * isLoginWithTips after it reports the error.
	 */
	private static VoiceLoginError loginError = VoiceLoginError.NONE;

	public static void clearUserBean()
	{
		voiceUserBean=null;
		FileUtil.cleanBeanFromFile(VoiceUseravatarBean.class);
	}

	public enum VoiceLoginError{
		NONE, RONG_ERROR, TOKEN_INTERRUPT, RONG_TOKEN_EMPTY, USERINFO_ERROR;
	}

	public static String getLoginSid(){
		if(isLogin()){
			return getVoiceUserBean().getSid();
		}
		return "";
	}

	public static VoiceUseravatarBean getVoiceUserBean(){
		return voiceUserBean!=null? voiceUserBean : (voiceUserBean=FileUtil.getBeanFromFile(VoiceUseravatarBean.class));
	}

	public static boolean isActor(){
		if(isLogin()){
			// A utype of "2" marks an actor, the same value setActor writes.
			return "2".equals(getVoiceUserBean().getUtype());
		}
		return false;
	}

	public static boolean isLogin(){
		return getVoiceUserBean() != null && loginError.equals(VoiceLoginError.NONE);
	}

	public static boolean isLoginWithTips(Activity activity){
		// Checks run in order. First the main account login, then any pending voice error, which
		// shows a matching toast, logs out and clears the error. Last, a missing profile is
		// reported as still logging in. RONG_TOKEN_EMPTY falls into the final else toast.
		if(!UserInfoUtils.isLogin()){
			HandleErrorUtils.showLoginDialog(activity);
			return false;
		}
		if(!loginError.equals(VoiceLoginError.NONE)){
			if(VoiceLoginError.RONG_ERROR.equals(loginError)){
				ToastUtils.showToast(ContextHolder.getContext().getString(R.string.voice_userinfo_rong_error));
			}else if(VoiceLoginError.TOKEN_INTERRUPT.equals(loginError)){
				ToastUtils.showToast(ContextHolder.getContext().getString(R.string.voice_userinfo_token_interrupt));
			}else if(VoiceLoginError.USERINFO_ERROR.equals(loginError)){
				ToastUtils.showToast(ContextHolder.getContext().getString(R.string.voice_userinfo_userinfo_error));
			}else
				ToastUtils.showToast(ContextHolder.getContext().getString(R.string.voice_userinfo_token_empty));
			HandleErrorUtils.logout();
			loginError = VoiceLoginError.NONE;
			return false;
		}
		if(getVoiceUserBean() == null){
			ToastUtils.showToast(ContextHolder.getContext().getString(R.string.voice_userinfo_logining));
			return false;
		}
		return true ;
	}

	public static boolean isPerfectInfo(){
		if(isLogin()){
			return !TextUtils.isEmpty(getVoiceUserBean().getSid());
		}
		return false ;
	}

	public static boolean setActor(){
		if(isLogin()){
			// Changes only the cached bean; the file copy is not rewritten.
			getVoiceUserBean().setUtype("2");
			return true;
		}
		return false;
	}

	public static void setVoiceLoginError(VoiceLoginError loginError) {
		VoiceUserInfoUtils.loginError = loginError;
	}

	public static void setVoiceUseravatarBean(VoiceUseravatarBean voiceUserBean){
		loginError = VoiceLoginError.NONE;
		VoiceUserInfoUtils.voiceUserBean = voiceUserBean;
		FileUtil.saveBeanToFile(voiceUserBean);
	}

	public static void updataVoiceCoin(String shengCoin){
		// The file is updated only when the bean is already in memory, but the VoiceRechargeEvent
		// is sent either way.
		if(voiceUserBean!=null){
			voiceUserBean.setShengcoin(shengCoin);
			FileUtil.saveBeanToFile(voiceUserBean);
		}
		// 通知用户资钻币发生变化
		EventManager.getDefault().nodifyObservers(new VoiceRechargeEvent(), "0");
	}
}
