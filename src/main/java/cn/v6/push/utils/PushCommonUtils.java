/*
 * Routes a tapped push notification to the matching screen. A push arrives either as a PushBean or
 * as JSON, and the JSON can come from a launch intent's data bundle through hallToPushDetial. Both
 * paths go through handlePushBean, which reports the click and switches on type, and then record a
 * notification event with StatiscProxy. The static isFirst flag lets hallToPushDetial act on a
 * pushJson bundle only while it is still true.
 */
package cn.v6.push.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.v6.push.bean.PushBean;
import cn.v6.push.request.PushClickRequest;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 推送跳转的工具类
 */
public class PushCommonUtils {
	public static boolean isFirst = true;//判断是不是app未开启，并且第一次点击通知栏进入
	public static final String GO_TO_IM_FRAGMENT = "go_to_im_fragment";

	/**
	 * 根据页面传过来的Bean来跳转 type = 1 跳转直播间 type = 2 跳活动页 type= 3 跳转视频通话
	 */

	private static void handlePushBean(Activity activity, PushBean bean) {
		// The click is reported only when cid is present. The JPush open receipt also needs msgid
		// and a platform that converts to a nonzero byte.
		if (bean == null) {
			return;
		}
		LogUtils.e("push", bean.toString());
		if (!TextUtils.isEmpty(bean.cid)) {
			new PushClickRequest().pushClickCid(bean.cid);
			if (!TextUtils.isEmpty(bean.msgid) && !TextUtils.isEmpty(bean.platform)) {
				// The int is narrowed to a byte, so only values with nonzero low 8 bits are
				// reported; for example, 256 narrows to 0 and is skipped.
				byte platform = (byte) CharacterUtils.convertToInt(bean.platform);
				if (platform != 0) {
					LogUtils.e("push", "极光回执 msgId = " + bean.msgid + " platform=" + platform);
					JPushInterface.reportNotificationOpened(activity, bean.msgid, platform);
				}
			}
		}
		// Type 7 and any unlisted type open no screen; only the click report above is sent.
		switch (bean.type) {
			case "1":

				if (!TextUtils.isEmpty(bean.rid)) {
					String roomId = Provider.readRoomId(activity);
					//当房间未退出的情况下，跳转直播间不做处理
					if (!bean.rid.equals(roomId)) {
						IntentUtils.gotoRoomForOutsideRoom(activity, IntentUtils.generateSimpleRoomBean(bean.uid, bean.rid));
					}
				}
				break;
			case "2":
				//跳转活动页
				if (!TextUtils.isEmpty(bean.eventUrl)) {
					IntentUtils.gotoEventWithTitle(activity, bean.eventUrl, bean.eventTitle);
				}
				break;
			case "3":
				goToVideoChat(activity);
				break;
			case "7":
				break;
			case "8":
				// The new-friends screen opens only for a logged-in user; otherwise the tap does
				// nothing.
				if (UserInfoUtils.isLogin()){
					V6Router.getInstance().build("/im6/im_6_new_friends_activity").navigation(activity);
				}
				break;
			case "9":
			case "10":
				// Types 9 and 10 both open the love hall and request the im fragment through the
				// GO_TO_IM_FRAGMENT extra.
				V6Router.getInstance().build("/garnetro/love_hall_activity").withString(GO_TO_IM_FRAGMENT,"im").navigation(activity);
				break;
		}
	}

	/**
	 * 直接滚回首页
	 */
	public static void goToSplash(Activity activity, Bundle bundle) {
		// The splash class is looked up by name, and a missing class only prints a stack trace.
		// NEW_TASK together with CLEAR_TASK clears the existing task. The bundle travels under the
		// data key that hallToPushDetial reads.
		try {
			Intent intent = new Intent(activity, Class.forName("cn.v6.garnetro.ui.phone.SplashActivity"));
			if (bundle != null) {
				intent.putExtra("data", bundle);
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.setAction("android.intent.action.MAIN");
			intent.addCategory("android.intent.category.LAUNCHER");
			activity.startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}


	/**
	 * 跳转视频通话
	 */
	public static void goToVideoChat(Activity activity) {

		try {
			LogUtils.e("Push", "goToVideoChat");
			// Looked up by name, so a missing class only prints a stack trace and nothing starts.
			Class<?> cls = Class.forName("cn.v6.garnetro.ui.phone.VChatInfoLiveActivity");
			Intent intent = new Intent(activity, cls);
			activity.startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转到各页面
	 *
	 * @param pushBean
	 */

	public static void gotoActivity(Activity activity, PushBean pushBean) {

		handlePushBean(activity, pushBean);
		StatiscProxy.setEventTrackOfNotification(pushBean.tag, pushBean.uid, pushBean.eventUrl);
	}

	public static boolean hallToPushDetial(Activity activity, Intent intent) {
		LogUtils.e("Push", "hallToPushDetial");
		if (null != intent) {
			Bundle bundle = intent.getBundleExtra("data");
			LogUtils.e("Push",
					"intent !=nullbundle=null" + (bundle == null) + "  isfisrst=" + isFirst);
			// All three conditions must hold: a data bundle, a pushJson key, and isFirst still
			// true. isFirst is cleared before navigating, so later intents carrying the same
			// bundle return false.
			if (null != bundle && bundle.containsKey("pushJson") && isFirst) {
				isFirst = false;
				LogUtils.e("Push", "no applaction to hall");
				gotoActivity(activity, bundle.getString("pushJson"));

				return true;
			}
		}
		return false;
	}

	/**
	 * 跳转到各页面
	 *
	 * @param pushJson
	 */
	public static void gotoActivity(Activity activity, String pushJson) {
		LogUtils.e("Push", "gotoActivity--" + pushJson);
		PushBean bean = null;
		// An empty or non-JSON string, or a parse that yields null, ends the method without
		// routing or tracking.
		if (!TextUtils.isEmpty(pushJson)) {
			if (JsonParseUtils.isJson(pushJson)) {
				bean = JsonParseUtils.json2Obj(pushJson, PushBean.class);
			}
		}
		if (bean == null) {
			return;
		}
		handlePushBean(activity, bean);
		StatiscProxy.setEventTrackOfNotification(bean.tag, bean.uid, bean.eventUrl);

	}

}
