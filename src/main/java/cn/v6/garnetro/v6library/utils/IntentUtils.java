/*
 * Static helpers that open the app's pages, either by building Intents with Routers action strings
 * or by building router postcards with path strings and extras; most return early when the given
 * activity is null or finishing. Room entry picks its target from the room's tplType string ("3"
 * or "4" count as radio, "5" as video chat, anything else, including empty, as normal) and from
 * whether the room uid equals the logged-in uid. The static currentRoom is set by saveCurrentRoom
 * and cleared by initRoom or clearRoom, and closeOrOpenRoom reads it to spot re-entry into the
 * same room. Camera flows first require the beauty model files, then ask for camera and record
 * permission and navigate only in onGranted.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.v6.router.facade.Postcard;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.v6library.ActivityEventManager;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.bean.VideoChatRouterBean;
import cn.v6.garnetro.v6library.bean.VideoLoveIntentBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.effect.BeautyEffectResPresenter;
import cn.v6.garnetro.v6library.event.LoadingDismissEvent;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;

import com.common.bus.V6RxBus;
import com.qihoo360.replugin.RePlugin;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.ArrayList;

public class IntentUtils {
	/**
	 * Extra key under which startRoomActivityWithBean stores the whole SimpleRoomBean; the
	 * receiving room page must read it by this same name.
	 */
	public static final String SIMPLE_ROOM_BEAN = "SimpleRoomBean";
	/**
	 * Room last passed to saveCurrentRoom; isSameRoom compares against it and clearRoom decides
	 * whether to drop it. A plain static field, so it outlives any single activity.
	 */
	private static SimpleRoomBean currentRoom;

	/**
	 * Opens the page by implicit action only; a null or finishing activity makes this a no-op.
	 */
	public static void goToMyPropActivity(Activity context) {
		if(null == context || context.isFinishing()) {
			return;
		}
		Intent intent = new Intent(Routers.Action.ACTION_MYPROP_ACTIVITY);
		context.startActivity(intent);
	}

	/**
	 * 去v6-H5购物界面
	 *
	 * @param activity
	 */
	public static void goToShopActivity(Activity activity, String cate) {
		if(null == activity || activity.isFinishing()) {
			return;
		}
		// cate is passed through unchanged under the key "cate" and may be null.
		V6Router.getInstance().build("/garnetro/v6_h5_shop_activity").withString("cate", cate).navigation(activity);
	}

	/**
	 * 去客服界面
	 *
	 * @param activity
	 * @param anchorUid 从哪个主播界面去往客服，传递主播的uid
	 */
	public static void goToCustomerServiceActivity(@NonNull Activity activity, @Nullable String anchorUid) {
		// The activity is dereferenced with no null check, so callers must pass a non-null one.
		if(activity.isFinishing())
			return;
		Intent intent = new Intent();
		intent.setAction(Routers.Action.ACTION_CUSTOMERSERVICE_ACTIVITY);
		// anchorUid may be null; the extra is then present with a null value.
		intent.putExtra("anchor_uid", anchorUid);
		Routers.routeActivity(activity, intent);
	}

	/**
	 * 不再支持个人空间
	 *
	 * @param activity
	 * @param type
	 * @param uid
	 * @param rid
	 * @param needSearch 是否需要搜索
	 * @param fromModule
	 */
	public static void gotoPersonalActivity(@NonNull Context activity, @NonNull int type, @NonNull String uid,
											@Nullable String rid, @NonNull boolean needSearch, @Nullable String fromModule) {
	}

	/**
	 * Has an empty body; calling it changes no state.
	 */
	public static void setLoginUserInOwnerRoom(boolean ownerRoom) {
	}

	/**
	 * Runs in order: login check (which shows tips when not logged in), camera and record
	 * permission, beauty model file check, then starting the video chat page. A denial ends the
	 * flow silently because onDenied is empty.
	 */
	public static void requestViedoChat(Activity activity, VideoChatRouterBean videoChatBean) {
		if(activity == null || activity.isFinishing()) {
			return;
		}
		if(!UserInfoUtils.isLoginWithTips(activity)) {
			return;
		}
		PermissionManager.checkCameraAndRecordPermission(activity, new PermissionManager.PermissionListener() {
			@Override
			public void onGranted() {
				// The model files are checked only after permission is granted, so a user can
				// grant permission and still see nothing open.
				if (!BeautyEffectResPresenter.getInstance().isExistModelFiles())
					return;
				Intent intent = new Intent();
				intent.setAction(Routers.Action.ACITON_VIDEO_CHAT);
				intent.putExtra("videochat", videoChatBean);
				// The grant can arrive after a permission dialog, so the activity is checked again
				// before starting anything.
				if(!activity.isFinishing()) {
					activity.startActivity(intent);
				}
				// The logged-in user's own room is closed even when the activity had finished and
				// nothing was started; getUserBean is called twice and must be non-null here.
				ActivityEventManager.getInstance().closeRoom(
						new SimpleRoomBean(UserInfoUtils.getUserBean().getId(),
								UserInfoUtils.getUserBean().getRid()));
			}

			@Override
			public void onDenied() {

			}
		});
	}

	/**
	 * 请求视频连麦
	 *
	 * @param activity
	 * @param videoChatBean
	 */
	public static void requestViedoChat(Activity activity, VideoChatRouterBean videoChatBean,
										RequestViedoChatCallBack callBack) {
		// Same flow as the two-argument overload, but each exit shown here calls callBack.onFinish
		// once, letting the caller end a waiting state. callBack is invoked without a null check
		// and must be non-null.
		if(activity == null || activity.isFinishing()) {
			callBack.onFinish();
			return;
		}
		if(!UserInfoUtils.isLoginWithTips(activity)) {
			callBack.onFinish();
			return;
		}
		PermissionManager.checkCameraAndRecordPermission(activity, new PermissionManager.PermissionListener() {
			@Override
			public void onGranted() {
				if (!BeautyEffectResPresenter.getInstance().isExistModelFiles()) {
					callBack.onFinish();
					return;
				}
				Intent intent = new Intent();
				intent.setAction(Routers.Action.ACITON_VIDEO_CHAT);
				intent.putExtra("videochat", videoChatBean);
				if(!activity.isFinishing()) {
					activity.startActivity(intent);
				}
				ActivityEventManager.getInstance().closeRoom(
						new SimpleRoomBean(UserInfoUtils.getUserBean().getId(),
								UserInfoUtils.getUserBean().getRid()));
				callBack.onFinish();
			}

			@Override
			public void onDenied() {
				callBack.onFinish();
			}
		});
	}

	/**
	 * roomName carries a different identifier per type: a ruid for "1", "2" and "3", a video id
	 * for "4", an event URL for "6", and it is ignored for "7". Type "0" and any unlisted value,
	 * such as "5", do nothing.
	 */
	public static void goToPageByOpenInstall(String type, String roomName) {
		if(TextUtils.isEmpty(type)) {
			return;
		}
		switch (type) {
			case "0": // 外部打开

				break;
			case "1":// 打开房间

				if(!TextUtils.isEmpty(roomName)) {
					// roomName is sent as the "ruid" extra of the room page.
					startRoomActivity(roomName);
				}

				break;
			case "2":// "连麦房间

				if(!TextUtils.isEmpty(roomName)) {
					// Opens the video love page with roomName as ruid and the mic flags false.
					startVideoLoveActivity(roomName);
				}

				break;
			case "3":// "音乐房

				if(!TextUtils.isEmpty(roomName)) {
					// Uses an empty rid and roomName as ruid; this overload also closes a room
					// built from those two values before navigating.
					startVideoLoveActivity("", roomName, false, false);
				}

				break;
			case "4":// "小视频


				if(!TextUtils.isEmpty(roomName)) {
					// 开启Service传递数据
					Intent intent1 = new Intent("cn.v6.garnetro.service.SmallVideoTransferService");
					intent1.setPackage(ContextHolder.getContext().getPackageName()); // 安卓5.0之后，service不能隐式启动
					// The service receives roomName under the key "vid".
					intent1.putExtra("vid", roomName);
					ContextHolder.getContext().startService(intent1);

				}
				break;
			case "6":// "专题

				if(!TextUtils.isEmpty(roomName)) {
					startEventActivity(roomName);
				}

				break;
			case "7": // 大家庭列表页.
				// The only case that runs with an empty roomName; it records "open_install" as
				// fromModule.
				gotoMultiVideoListActivity("open_install");
				break;
			default:
				break;
		}

	}

	/**
	 * jumpUrl is sent under the key "rid" and from under "alias"; the receiving page reads these
	 * keys. No finishing check is made here.
	 */
	public static void gotoPhotoActivity(Activity activity, String jumpUrl, String from) {
		V6Router.getInstance().build("/garnetro/personal_photo_activity")
				.withString("rid", jumpUrl)
				.withString("alias", from)
				.navigation(activity);
	}

	public static void gotoPretendActivity() {
		V6Router.getInstance().build("/garnetro/pretend_activity").navigation();
	}

	/**
	 * Compares only the simple class name, so it returns false for any class named
	 * IM6GroupWelfareActivity and true for every other activity; activity must be non-null.
	 */
	public static boolean isJupeCoinActivity(@NonNull Activity activity) {
		boolean isJupeCoinActivity = true;
		String activityName = activity.getClass().getSimpleName();
		if("IM6GroupWelfareActivity".equals(activityName)) {
			isJupeCoinActivity = false;
		} else {
			isJupeCoinActivity = true;
		}
		return isJupeCoinActivity;
	}

	/**
	 * True only for an activity whose simple class name is exactly "VideoLoveActivity"; the
	 * package is not checked.
	 */
	public static boolean isMultiVideo(@NonNull Activity activity) {
		boolean isMultiVideo = false;
		String activityName = activity.getClass().getSimpleName();
		if("VideoLoveActivity".equals(activityName)) {
			isMultiVideo = true;
		} else {
			isMultiVideo = false;
		}
		return isMultiVideo;
	}

	public static boolean isRoomForRoute(@NonNull Activity activity) {
		boolean isRoom = false;
		isRoom = isRoom(activity);
		return isRoom;
	}

	/**
	 * True when the activity's simple class name equals the name Routers returns for the room,
	 * live room or video love action; a null or finishing activity gives false. Each call writes
	 * four error-level log lines.
	 */
	public static boolean isRoom(Activity activity) {
		boolean isRoom = false;
		if(activity != null && !activity.isFinishing()){
			String name = activity.getClass().getSimpleName();
			LogUtils.e("IntentUtils", "isRoom---name===" + name);
			LogUtils.e("IntentUtils", "isRoom---name1===" + Routers.getActionName(Routers.Action.ACTION_ROOM_ACTIVITY));
			LogUtils.e("IntentUtils", "isRoom---name2===" + Routers.getActionName(Routers.Action.ACTION_LIVE_ROOM_ACTIVITY));
			LogUtils.e("IntentUtils", "isRoom---name3===" + Routers.getActionName(Routers.Action.ACTION_VIDEO_LOVE_ACTIVITY));
			if(name.equals(Routers.getActionName(Routers.Action.ACTION_ROOM_ACTIVITY)) ||
					name.equals(Routers.getActionName(Routers.Action.ACTION_LIVE_ROOM_ACTIVITY)) ||
					name.equals(Routers.getActionName(Routers.Action.ACTION_VIDEO_LOVE_ACTIVITY))) {
				isRoom = true;
			}
		}
		return isRoom;
	}

	/**
	 * 路由房间 根据tplType判断，然后路由到不同界面，tplType为空时抛出异常
	 *
	 * @param context
	 */
	public static void openRoomByTplType(@NonNull final Activity context, @NonNull final SimpleRoomBean bean) {
		// Unlike openRoomByCallback, an empty tplType here throws IllegalStateException instead of
		// falling back to ownership, so callers must supply a tplType.
		if(context.isFinishing()) {
			return;
		}
		String tplType = bean.getTplType();
		if(TextUtils.isEmpty(tplType)) {
			throw new IllegalStateException("tTplType 为空");
		}

		// Radio and video-chat types open the video love page by uid alone; every other type is
		// routed by ownership through openRoomByOwnership.
		if(isRadioTplType(tplType) || isVideoChatTplType(tplType)) {
			startVideoLoveActivity(bean.getUid());
		} else if(isRadioTplType(tplType)) {
		} else {
			// 根据是否是自己房间进入不同界面(开播还是直播间)
			openRoomByOwnership(context, bean);
		}
	}

	/**
	 * 检查该房间的类型
	 *
	 * @param context
	 * @param roomuid
	 * @param roomId
	 */
	@Deprecated
	public static void checkTplType(Activity context, String roomuid, String roomId) {
		// Passes an empty tplType, so this always opens the check room page with both ids.
		checkRoomOrOpenByTpl(context, roomuid, roomId, "");
	}

	/**
	 * 检查该房间的类型
	 *
	 * @param context
	 * @param roomuid
	 */
	public static void checkTplType(Activity context, String roomuid) {
		// Same as the overload above but with an empty roomId, so only ruid reaches the check room
		// page.
		checkRoomOrOpenByTpl(context, roomuid, "", "");
	}

	/**
	 * @param context
	 * @param bean
	 * @return 是否已按tplType路由到其他界面
	 * @Description:路由到哪里
	 */
	public static boolean checkTplType(Activity context, @NonNull SimpleRoomBean bean) {
		// Returns true when the current room activity does not suit the bean's tplType and the
		// call has already redirected; false means the caller should keep showing this room.
		// Throws if the context is not a room activity or tplType is empty.
		if(context == null || context.isFinishing()) {
			return false;
		}
		if(!isRoom(context)) {
			throw new IllegalStateException("Activity不是BaseRoomActivity子类");
		}
		String tplType = bean.getTplType();
		if(TextUtils.isEmpty(tplType)) {
			throw new IllegalStateException("tTplType 为空");
		}
		String name = context.getClass().getSimpleName();
		// Example: tplType "5" inside the room activity is not normal and the name matches, so the
		// video love page opens by uid and true is returned.
		if(!isNormalTplType(tplType) && name.equals(Routers.getActionName(Routers.Action.ACTION_ROOM_ACTIVITY))) {
			if(isRadioTplType(tplType) || isVideoChatTplType(tplType)) {
				startVideoLoveActivity(bean.getUid());
			}
			return true;
		}
		// Inside the video love activity, a normal type reopens the room activity with the bean
		// and "5" reopens the video love page by uid; both return true.
		if(!isRadioTplType(tplType) &&
				name.equals(Routers.getActionName(Routers.Action.ACTION_VIDEO_LOVE_ACTIVITY))) {
			if(isNormalTplType(tplType)) {
				startRoomActivityWithBean(context, bean);
			} else if(isVideoChatTplType(tplType)) {
				startVideoLoveActivity(bean.getUid());
			}
			return true;
		}
		// Uses the literal-name check from isMultiVideo instead of the Routers mapping; a radio
		// type opens the radio page and a normal type opens the room activity.
		if(!isVideoChatTplType(tplType) && isMultiVideo(context)) {
			if(isRadioTplType(tplType)) {
				openRadioActivity(context, bean);
			} else if(isNormalTplType(tplType)) {
				startRoomActivityWithBean(context, bean);
			}
			return true;
		}
		return false;
	}

	/**
	 * 离开房间界面时清除保存的当前房间，连麦或音乐房间在直播间界面中时保留
	 *
	 * @param activity
	 */
	public static void clearRoom(Activity activity) {
		// Keeps the saved room when the activity being left is the room or live room page and the
		// saved room is radio or video chat; any other case clears it. Example: saved tplType "3"
		// while leaving the room activity, so currentRoom stays.
		if(activity == null) {
			return;
		}
		if(currentRoom == null) {
			return;
		}
		String name = activity.getClass().getSimpleName();
		boolean inRoom = name.equals(Routers.getActionName(Routers.Action.ACTION_ROOM_ACTIVITY)) ||
				name.equals(Routers.getActionName(Routers.Action.ACTION_LIVE_ROOM_ACTIVITY));
		if(inRoom && (isRadioTplType(currentRoom.getTplType()) || isVideoChatTplType(currentRoom.getTplType()))) {
			return;
		}
		currentRoom = null;
	}

	/**
	 * 根据tplType打开房间，tplType为空时根据是否是自己的房间进入不同界面
	 *
	 * @param activity
	 * @param bean
	 */
	private static void openRoomByCallback(final Activity activity, SimpleRoomBean bean, final OpenRoomCallBack back) {
		// Resolves the target from tplType; for the user's own room with no tplType, the logged-in
		// user's tplType is used instead. Example: own uid, tplType "", user tplType "5", so
		// openVideoLoveOrPreActivity sends the user to the pre page.
		if(activity == null || activity.isFinishing()) {
			return;
		}
		String roomuid = bean.getUid();
		String tplType = bean.getTplType();
		if(TextUtils.isEmpty(tplType) && isOwnRoom(bean) && UserInfoUtils.getUserBean() != null) {
			tplType = UserInfoUtils.getUserBean().getTplType();
		}
		if(TextUtils.isEmpty(tplType)) {
			// A tplType that is still empty takes the same ownership route as a normal type.
			routeByOwnership(activity, bean, back);
		} else if(isRadioTplType(tplType)) {
			// The radio and video-chat branches never call the callback, so neither openNewRoom
			// nor resetRoomData fires for these room kinds.
			startVideoLoveActivity(roomuid);
		} else if(isVideoChatTplType(tplType)) {
			openVideoLoveOrPreActivity(activity, bean);
		} else {
			routeByOwnership(activity, bean, back);
		}
	}

	/**
	 * Entry point for callers already inside a room; back lets the current room page either reload
	 * its data or know that a new page was opened.
	 */
	public static void gotoRoomForInsideRoom(Activity activity, @NonNull SimpleRoomBean bean, @NonNull OpenRoomCallBack back) {
		closeOrOpenRoom(activity, bean, back);
	}

	public static void gotoRoomForOutsideRoom(Activity activity, @NonNull SimpleRoomBean bean) {
		// Passes a null callback, so the open and reset notifications are skipped.
		closeOrOpenRoom(activity, bean, null);
	}

	/**
	 * An empty vid means a live room: the live item is turned into a room bean and a tracking
	 * event is sent before navigating. Otherwise the small video plugin page opens with the cover
	 * and vid.
	 */
	public static void anchorJump(LiveItemBean liveBean, Activity activity) {
		if(null == liveBean)
			return;
		if(null == activity || activity.isFinishing())
			return;

		String vid = liveBean.getVid();
		if(TextUtils.isEmpty(vid)) { // 直播间

			// Serializing to JSON and parsing back copies every field whose name matches between
			// the two bean types, including tplType.
			SimpleRoomBean simpleRoomBean = JsonParseUtils.json2Obj(JsonParseUtils.obj2Json(liveBean), SimpleRoomBean.class);
			StatiscProxy.setEventTrackOfLiveRoomInEvent(liveBean.getModule(), liveBean.getRecid(), liveBean.getUid(), liveBean.getRecSrc(), simpleRoomBean.getTplType());
			IntentUtils.gotoRoomForOutsideRoom(activity, simpleRoomBean);

		} else { // 小视频
			// If the plugin is not installed, this call shows a toast, starts loading the plugin
			// and returns without navigating.
			if(!RePlugin.isPluginInstalled("small_video_plugin")) { // 小视频插件未安装
				ToastUtils.showToast("正在加载功能……");
				PluginManager.getInstance().loadPlugin("small_video_plugin");
				return;
			}
			V6Router.getInstance().build("/smallvideo/younger_video_activity").withString("cover", liveBean.getPospic())
					.withString("vid", vid)
					.navigation();
		}

	}

	public static void gotoMultiDailyTaskActivity() {
		V6Router.getInstance().build("/garnetro/daily_task").navigation();
	}

	public static void gotoMyPotential(Activity activity) {
		V6Router.getInstance().build("/garnetro/my_potential_activity").navigation();
	}

	/**
	 * request is the request code for a result; the page slides in from the left.
	 */
	public static void gotoUserCenterActivity(Activity activity, String uid, int request) {
		V6Router.getInstance().build("/garnetro/user_center_activity")
				.withString("uid", uid)
				.withTransition(R.anim.slide_in_left, R.anim.slide_out_left).
				navigation(activity, request);
	}

	/**
	 * 多人页的跳转，比如关注，我的资料页
	 */
	public static void gotoMultiUserCenterActivity(Activity activity, String uid, int request) {
		V6Router.getInstance().build("/garnetro/user_center_activity").withString("uid", uid)
				.withTransition(R.anim.slide_in_left, R.anim.slide_out_left).
				navigation(activity, request);
	}

	/**
	 * 多人页的跳转，比如动态消息的点击
	 */
	public static void gotoMultiEditUserInfoActivity() {
		// The login uid is put as a Serializable extra, not via withString.
		V6Router.getInstance().build("/garnetro/multi_edit_user_info").withSerializable("uid", UserInfoUtils.getLoginUID()).navigation();
	}

	public static void gotoMultiEditUserInfoActivity(Activity activity, int request, String name) {
		// The name argument is sent under the key "uid", and the page is started for a result with
		// request.
		V6Router.getInstance().build("/garnetro/multi_edit_user_info").withString("uid", name).navigation(activity, request);
	}

	/**
	 * 去充值界面
	 *
	 * @param activity
	 */
	public static void gotoVideoLoveRecharge(Activity activity) {
		// Uses the login check that takes no activity argument, unlike requestViedoChat.
		if(null == activity || activity.isFinishing()) {
			return;
		}
		if(!UserInfoUtils.isLoginWithTips()) {
			return;
		}
		V6Router.getInstance().build("/garnetro/multi_recharge").navigation(activity);
	}

	/**
	 * 进入多人视频播放页面
	 */
	public static void gotoMultiVideoListActivity(String fromModule) {
		V6Router.getInstance().build("/garnetro/list_activity").withString("fromModule", fromModule).navigation();
	}

	public static void gotoMultiPerfectInformationActivity(MultiUserBean userBean) {
		V6Router.getInstance().build("/garnetro/perfect_information").withSerializable("userBean", userBean).navigation();
	}

	public static void gotoMultiSearchActivity() {
		V6Router.getInstance().build("/garnetro/multi_search").navigation();
	}

	public static void gotoMultiEditUserInfoActivity(Activity context, int requestCode, MultiUserBean userBean) {
		V6Router.getInstance().build("/garnetro/multi_edit_user_info").withSerializable("userBean", userBean).navigation(context, requestCode);
	}

	public static void gotoMultiEditUserNameActivity(Activity activity, String nickname, String jsonObject, int requestCode) {
		// requestCode is sent both as the "request" extra and as the request code of the result.
		V6Router.getInstance().build("/garnetro/multi_edit_user_name").withString("title", nickname).withString("info", jsonObject).withInt("request", requestCode).navigation(activity, requestCode);
	}

	/**
	 * 打开音乐房(连麦界面)
	 *
	 * @param context
	 * @param bean
	 */
	public static void openRadioActivity(Activity context, SimpleRoomBean bean) {
		// Below API 18 it shows a toast and returns before closeRoom, so the current room stays
		// open.
		if(Build.VERSION.SDK_INT < 18) {
			ToastUtils.showToast("系统版本过低，暂不支持。");
			return;
		}
		// Copies uid, rid, fromSmallView and autoStartVoice from the room bean; autoMic and
		// requestMic keep the intent bean's defaults.
		VideoLoveIntentBean intentBean = new VideoLoveIntentBean();
		intentBean.setRuid(bean.getUid());
		intentBean.setRid(bean.getRid());
		intentBean.setFromSmallView(bean.isFromSmallView());
		intentBean.setAutoStartVoice(bean.isAutoStartVoice());
		if(!(context == null || context.isFinishing())) {
			if(canOpenRoom(context)) {
				startVideoLoveActivity(context, intentBean);
			}
		}
		// closeRoom runs even when the context was null or finishing and nothing was opened.
		ActivityEventManager.getInstance().closeRoom(bean);
	}

	/**
	 * 打开房内举报
	 *
	 * @param activity
	 * @param uid
	 */
	public static void openReportActivity(Activity activity, String uid) {
		if(null == activity || activity.isFinishing()) {
			return;
		}
		if(!UserInfoUtils.isLoginWithTips()) {
			return;
		}
		// The report URL has the uid appended directly; the page title comes from a string
		// resource.
		startEventActivity(UrlStrs.REPORT_URL + uid, activity.getResources().getString(R.string.report));
	}

	public static void openYoungerStint(Activity context) {
		if(null == context || context.isFinishing()) {
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Routers.Action.ACTION_YOUNGER_STINT_ACTIVITY);
		Routers.routeActivity(context, intent);
	}

	public static void gotoScanActivity(Activity activity, int requestCode) {
		V6Router.getInstance().build("/zxinglibrary/scan_activity").navigation(activity, requestCode);
	}

	/**
	 * @param context
	 * @Description:进入登录界面
	 */
	public static void gotoLogin(Activity context) {
		// The manager's flag picks the new or old login page; the new page opens without going to
		// the hall and with no extras.
		if(context == null || context.isFinishing()) {
			return;
		}
		if(IsNeedLoginManager.getInstance().isNewLoginPage()) {
			gotoLoginNew(false, null);
		} else {
			V6Router.getInstance().build("/login/login_old_activity").navigation();
		}
	}


	/**
	 * Same choice as the overload above, with no activity to check.
	 */
	public static void gotoLogin() {
		if(IsNeedLoginManager.getInstance().isNewLoginPage()) {
			gotoLoginNew(false, null);
		} else {
			V6Router.getInstance().build("/login/login_old_activity").navigation();
		}
	}

	/**
	 * extras may be null; it is sent as the "data" bundle.
	 */
	public static void gotoLoginNew(boolean isNeedGotoHall, Bundle extras) {
		V6Router.getInstance().build("/login/login_new_activity")
				.withBoolean("needGotoHall", isNeedGotoHall)
				.withBundle("data", extras)
				.navigation();
	}

	/**
	 * @param context
	 * @param eventUrl
	 * @param moreUrl
	 * @Description:跳到专题、更多
	 */
	public static void gotoEventMore(Context context, String eventUrl, String title, String moreUrl) {
		gotoEvent(context, eventUrl, "", title, false, false, moreUrl);
	}

	public static void gotoEvent(Context context, String eventUrl) {
		gotoEvent(context, eventUrl, "", "", false, false);
	}

	public static void gotoEvent(Context context, String eventUrl, String eventUrlFrom) {
		gotoEvent(context, eventUrl, eventUrlFrom, "", false, false);
	}

	public static void gotoEventWithTitle(Context context, String eventUrl, String title) {
		gotoEvent(context, eventUrl, "", title, false, false);
	}

	public static void gotoEventWithTitle(Context context, String eventUrl, String title, String gid) {
		gotoEvent(context, eventUrl, "", title, false, false, "", gid);
	}

	public static void gotoEventWithTitle(Activity context, String eventUrl, String title, int requestCode) {
		gotoEvent(context, eventUrl, "", title, false, false, requestCode);
	}

	/**
	 * Result variant: adds no moreUrl and no NEW_TASK flag, and always starts for a result with
	 * requestCode; isStartActivityForResult only sets the "IS_NEED_SEND" extra.
	 */
	public static void gotoEvent(Activity context, String eventUrl, String eventUrlFrom, String eventTtitle,
								 boolean webViewKeepScreenOn, boolean isStartActivityForResult, int requestCode) {
		Intent intent = new Intent();
		intent.setAction(Routers.Action.ACTION_EVENT_ACTIVITY);
		Bundle bundle = new Bundle();
		bundle.putString("eventurl", eventUrl);
		bundle.putString("eventUrlFrom", eventUrlFrom);
		bundle.putString("eventTitle", eventTtitle);
		bundle.putBoolean("WebViewKeepScreenOn", webViewKeepScreenOn);
		bundle.putBoolean("IS_NEED_SEND", isStartActivityForResult);
		intent.putExtras(bundle);
		Routers.routeActivityForResult(context, intent, requestCode);
	}

	public static void gotoEvent(Context context, String eventUrl, String eventUrlFrom, String eventTtitle,
								 boolean webViewKeepScreenOn, boolean isStartActivityForResult, String moreUrl) {
		Intent intent = new Intent();
		intent.setAction(Routers.Action.ACTION_EVENT_ACTIVITY);
		Bundle bundle = new Bundle();
		bundle.putString("moreUrl", moreUrl);
		bundle.putString("eventurl", eventUrl);
		bundle.putString("eventUrlFrom", eventUrlFrom);
		bundle.putString("eventTitle", eventTtitle);
		bundle.putBoolean("WebViewKeepScreenOn", webViewKeepScreenOn);
		bundle.putBoolean("IS_NEED_SEND", isStartActivityForResult);
		intent.putExtras(bundle);
		// FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start the page.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Routers.routeActivity(context, intent);
	}

	public static void gotoEvent(Context context, String eventUrl, String eventUrlFrom, String eventTtitle,
								 boolean webViewKeepScreenOn, boolean isStartActivityForResult) {
		// Forwards with an empty moreUrl to the NEW_TASK variant.
		gotoEvent(context, eventUrl, eventUrlFrom, eventTtitle, webViewKeepScreenOn, isStartActivityForResult, "");
	}

	/**
	 * Unlike the moreUrl variant, this adds no FLAG_ACTIVITY_NEW_TASK and also sends "gid".
	 */
	public static void gotoEvent(Context context, String eventUrl, String eventUrlFrom, String eventTtitle,
								 boolean webViewKeepScreenOn, boolean isStartActivityForResult, String moreUrl, String gid) {
		Intent intent = new Intent();
		intent.setAction(Routers.Action.ACTION_EVENT_ACTIVITY);
		Bundle bundle = new Bundle();
		bundle.putString("moreUrl", moreUrl);
		bundle.putString("eventurl", eventUrl);
		bundle.putString("eventUrlFrom", eventUrlFrom);
		bundle.putString("eventTitle", eventTtitle);
		bundle.putBoolean("WebViewKeepScreenOn", webViewKeepScreenOn);
		bundle.putString("gid", gid);
		bundle.putBoolean("IS_NEED_SEND", isStartActivityForResult);
		intent.putExtras(bundle);
		Routers.routeActivity(context, intent);
	}

	public static void startEventActivity(String eventUrl) {
		startEventActivity(eventUrl, null);
	}

	/**
	 * Uses the router path instead of the event action; a null title is passed through as is.
	 */
	public static void startEventActivity(String eventUrl, String eventTitle) {
		V6Router.getInstance().build("/garnetro/event_activity")
				.withString("eventurl", eventUrl)
				.withString("eventTitle", eventTitle)
				.navigation();
	}

	public static void gotoIM6Main(String fromModule) {
		V6Router.getInstance().build("/im6/im_6_main_activity")
				.withString("module", fromModule).navigation();
	}

	/**
	 * 进入我的好友申请列表
	 */
	public static void gotoIMFriendsApply() {
		V6Router.getInstance().build("/im6/im_6_new_friends_activity").navigation();
	}

	public static void gotoHall(Activity activity, Bundle bundle) {
		V6Router.getInstance().build("/garnetro/love_hall_activity")
				.withBundle("data", bundle).navigation();
	}

	/**
	 * 进入活动声明界面
	 */
	public static void gotoEventListActivity(Activity activity) {
		V6Router.getInstance().build("/garnetro/event_list_activity").navigation(activity);
	}

	/**
	 * 绑定手机
	 */
	public static void gotoBindingPhone(Activity context) {
		// Sends fixed extras for binding a phone; context must be non-null and is not checked for
		// finishing.
		Intent intent;
		intent = new Intent();
		intent.setAction(Routers.Action.ACTION_MSGVERIFY_ACTIVITY);
		Bundle bundle = new Bundle();
		bundle.putString("from", "bundle");
		bundle.putString("phoneNumber", "");
		bundle.putString("isneedpaawd", "1");
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 绑定手机
	 */
	public static void gotoBindingPhone(Activity context, String uid) {
		Intent intent;
		intent = new Intent();
		intent.setAction(Routers.Action.ACTION_MSGVERIFY_ACTIVITY);
		Bundle bundle = new Bundle();
		bundle.putString("from", "bundle");
		bundle.putString("phoneNumber", "");
		bundle.putString("isneedpaawd", "1");
		// "ruid" is added only for a non-empty uid, so receivers see the key as missing rather
		// than empty.
		if(!TextUtils.isEmpty(uid)) {
			bundle.putString("ruid", uid);
		}
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void gotoInviteFriendActivity(String rid) {
		V6Router.getInstance().build("/im6/invite_friends_activity")
				.withString("rid", rid).navigation();
	}

	/**
	 * 生成一个简单的房间bean类
	 *
	 * @param roomUid
	 * @param roomId
	 * @return
	 */
	public static SimpleRoomBean generateSimpleRoomBean(String roomUid, String roomId) {
		SimpleRoomBean simpleRoomBean = new SimpleRoomBean(roomUid, roomId);
		return simpleRoomBean;
	}

	/**
	 * 生成一个SimpleRoomBean，设置了TplType
	 *
	 * @param roomUid
	 * @param roomId
	 * @param tplType
	 * @return
	 */
	@NonNull
	public static SimpleRoomBean generateSimpleRoomBean(String roomUid, String roomId, String tplType) {
		// Builds with the two-argument factory, then sets tplType; a null or empty tplType is
		// stored as given.
		SimpleRoomBean simpleRoomBean = generateSimpleRoomBean(roomUid, roomId);
		simpleRoomBean.setTplType(tplType);
		return simpleRoomBean;
	}

	/**
	 * 进入小视频播放页面
	 *
	 * @param context
	 */
	public static void gotoSmallPlayerRoom(Activity context, SmallVideoBean bean) {
		gotoSmallPlayerRoomOpenComment(context, bean, false);
	}

	/**
	 * bean must be non-null; its vid and uid are read without a check.
	 */
	public static void gotoSmallPlayerRoomOpenComment(Activity context, SmallVideoBean bean, boolean openComment) {
		if(null == context || context.isFinishing())
			return;

		if(!RePlugin.isPluginInstalled("small_video_plugin")) { // 小视频插件未安装
			ToastUtils.showToast("正在加载功能……");
			PluginManager.getInstance().loadPlugin("small_video_plugin");
			return;
		}

		// The player gets a one-item list, so it starts with only this video.
		ArrayList<SmallVideoBean> list = new ArrayList<SmallVideoBean>();
		list.add(bean);
		V6Router.getInstance().build("/smallvideo/video_list_activity")
				.withString("vid", bean.getVid())
				.withSerializable("type", SmallVideoType.NEW)
				.withString("uid", bean.getUid())
				.withSerializable("openComment", openComment)
				.withSerializable("small_video_list", list)
				.navigation();

	}

	public static void gotoMutiVideoPreviewActivity(Activity activity) {
		// Shows login tips and stops when not logged in; otherwise runs the permission flow for
		// the pre page.
		if(!UserInfoUtils.isLoginWithTips(activity)) {
			return;
		}
		startPreActivityAfterPermission(activity);
	}

	public static void gotoLiveRoom(Activity context) {
		// When navigation cannot start, a LoadingDismissEvent is posted so that listeners can drop
		// a loading state; the other path posts nothing here.
		LoadingDismissEvent loadEvent = new LoadingDismissEvent();
		if(null == context || context.isFinishing()) {
			V6RxBus.INSTANCE.postEvent(loadEvent);
			return;
		}
		startPreActivityAfterPermission(context);

	}

	/**
	 * 申请权限成功后 执行跳转 Activity
	 *
	 * @param activity
	 */
	private static void startPreActivityAfterPermission(Activity activity) {
		// Missing model files end the flow before permission is even asked for.
		if(!BeautyEffectResPresenter.getInstance().isExistModelFiles())
			return;
		PermissionManager.checkCameraAndRecordPermission(activity, new PermissionManager.PermissionListener() {
			@Override
			public void onGranted() {
				// closeRoom is called with null before the pre page opens.
				ActivityEventManager.getInstance().closeRoom(null);
				if(canOpenRoom(activity)) {
					V6Router.getInstance().build("/garnetro/pre_activity").navigation();
				}
			}

			@Override
			public void onDenied() {

			}
		});
	}

	/**
	 * 申请权限成功后 执行跳转 Activity
	 *
	 * @param activity
	 */
	private static void startPreActivityWithPermission(Activity activity) {
		// Same steps as startPreActivityAfterPermission; openVideoLoveOrPreActivity uses this one.
		if(!BeautyEffectResPresenter.getInstance().isExistModelFiles())
			return;
		PermissionManager.checkCameraAndRecordPermission(activity, new PermissionManager.PermissionListener() {
			@Override
			public void onGranted() {
				ActivityEventManager.getInstance().closeRoom(null);
				if(canOpenRoom(activity)) {
					V6Router.getInstance().build("/garnetro/pre_activity").navigation();
				}
			}

			@Override
			public void onDenied() {

			}
		});
	}

	/**
	 * 条件进入房间 根据tplType判断，然后路由到不同界面
	 *
	 * @param context
	 * @param bean
	 * @param back    判断是否可以进入房间，resetRoomData 、openNewRoom
	 */
	private static void closeOrOpenRoom(Activity context, @NonNull SimpleRoomBean bean,
										OpenRoomCallBack back) {
		// If the target is the saved room and the caller is the personal, event or banner-expand
		// page, the caller is only finished and nothing opens; any other caller goes on to
		// openRoomByCallback even for the same room.
		if(null == context || context.isFinishing())
			return;
		// 是不是相同房间
		if(isSameRoom(bean)) {
			String activityName = context.getClass().getSimpleName();
			if(activityName.equals(Routers.getActionName(Routers.Action.ACTION_PERSONAL_ACTIVITY))) { // 从个人空间打开直播间
				context.finish();
				return;
			} else if(activityName.equals(Routers.getActionName(Routers.Action.ACTION_EVENT_ACTIVITY))) {
				context.finish();
				return;
			} else if(activityName.equals(Routers.getActionName(Routers.Action.ACTION_ROOM_BANNER_EXPAND_H5_ACTIVITY))) {
				context.finish();
				return;
			}
		}
		openRoomByCallback(context, bean, back);
	}

	/**
	 * Inside the live room page only resetRoomData fires; elsewhere the pre flow starts and
	 * openNewRoom fires at once, before the permission result is known.
	 */
	private static void openLiveRoomOrReset(Activity context, OpenRoomCallBack back) {
		if(context.getClass().getSimpleName().equals(Routers.getActionName(Routers.Action.ACTION_LIVE_ROOM_ACTIVITY))) {
			notifyResetRoomData(back);
		} else {
			gotoLiveRoom(context);
			notifyOpenNewRoom(back);
		}
	}

	/**
	 * 是自己的房间就去开播，否则进入直播间
	 *
	 * @param context
	 * @param bean
	 */
	private static void openRoomByOwnership(Activity context, @NonNull SimpleRoomBean bean) {
		// For the user's own room the pre page flow is started instead of the room activity.
		if(isOwnRoom(bean)) {
			gotoLiveRoom(context);
		} else {
			startRoomActivityWithBean(context, bean);
		}
	}

	/**
	 * 检查该房间的类型，没有tplType时进入检查房间界面
	 *
	 * @param context
	 * @param roomId
	 */
	private static void checkRoomOrOpenByTpl(@NonNull Activity context, @NonNull String roomuid,
											 String roomId, String tplType) {
		// With no tplType the check room page is opened to decide; otherwise the bean is routed
		// directly.
		if(TextUtils.isEmpty(tplType)) {
			V6Router.getInstance().build("/garnetro/check_room_activity")
					.withString("rid", roomId)
					.withString("ruid", roomuid)
					.navigation();
		} else {
			SimpleRoomBean bean = generateSimpleRoomBean(roomuid, roomId, tplType);
			openRoomByTplType(context, bean);
		}
	}

	private static boolean isRadioTplType(String tplType) {
		boolean isRadioTpl = false;
		// Only "3" and "4" count as radio; null gives false.
		if("3".equals(tplType) || "4".equals(tplType)) {
			isRadioTpl = true;
		} else {
			isRadioTpl = false;
		}
		return isRadioTpl;
	}

	private static boolean isNormalTplType(String tplType) {
		// Anything neither radio nor video chat counts as normal, including null and empty: "" is
		// not "3", "4" or "5", so it is normal.
		return !isRadioTplType(tplType) && !isVideoChatTplType(tplType);
	}

	private static boolean isVideoChatTplType(String tplType) {
		// Only the exact string "5" counts as video chat.
		if(TextUtils.isEmpty(tplType)) {
			return false;
		} else if("5".equals(tplType)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sends the whole bean plus separate rid and ruid extras; closeRoom runs whether or not the
	 * page was started.
	 */
	private static void startRoomActivityWithBean(Activity context, SimpleRoomBean simpleRoomBean) {
		Intent intent = new Intent();
		intent.setAction(Routers.Action.ACTION_ROOM_ACTIVITY);
		intent.putExtra(SIMPLE_ROOM_BEAN, simpleRoomBean);
		intent.putExtra("rid", simpleRoomBean.getRid());
		intent.putExtra("ruid", simpleRoomBean.getUid());
		if(!(context == null || context.isFinishing())) {
			if(canOpenRoom(context)) {
				context.startActivity(intent);
			}
		}
		ActivityEventManager.getInstance().closeRoom(simpleRoomBean);
	}

	public static void startRoomActivity(String ruid) {
		V6Router.getInstance().build("/garnetro/room_activity").withString("ruid", ruid).navigation();
	}

	public static void startVideoLoveActivity(Activity context, VideoLoveIntentBean intentBean) {
		Postcard postcard = V6Router.getInstance().build("/garnetro/video_love_activity");

		// Only non-empty ids are added, so the page sees missing keys rather than empty strings.
		if(!TextUtils.isEmpty(intentBean.getRid())) {
			postcard = postcard.withString("key_rid", intentBean.getRid());
		}
		if(!TextUtils.isEmpty(intentBean.getRuid())) {
			postcard = postcard.withString("key_ruid", intentBean.getRuid());
		}
		postcard.withBoolean("isAutoMic", intentBean.isAutoMic())
				.withBoolean("isRequestMic", intentBean.isRequestMic())
				.withBoolean("isFromSmallView", intentBean.isFromSmallView())
				.withBoolean("isAutoStartVoice", intentBean.isAutoStartVoice())
				.navigation(context);
	}

	/**
	 * Opens by ruid only, with no context, and leaves isFromSmallView and isAutoStartVoice unset.
	 */
	public static void startVideoLoveActivity(String ruid) {
		V6Router.getInstance().build("/garnetro/video_love_activity")
				.withString("key_ruid", ruid)
				.withBoolean("isAutoMic", false)
				.withBoolean("isRequestMic", false)
				.navigation();
	}

	public static void startVideoLoveActivity(Activity context, String rid, String ruid) {
		V6Router.getInstance().build("/garnetro/video_love_activity")
				.withString("key_rid", rid)
				.withString("key_ruid", ruid)
				.withBoolean("isAutoMic", false)
				.withBoolean("isRequestMic", false)
				.navigation(context);
	}

	public static void startVideoLoveActivity(String rid, String ruid, boolean isAutoMic, boolean isRequestMic) {
		// The constructor takes uid first, so ruid and rid are swapped relative to this method's
		// parameter order; the matching room is closed before navigating.
		SimpleRoomBean bean = new SimpleRoomBean(ruid, rid);
		ActivityEventManager.getInstance().closeRoom(bean);
		V6Router.getInstance().build("/garnetro/video_love_activity")
				.withString("key_rid", rid)
				.withString("key_ruid", ruid)
				.withBoolean("isAutoMic", isAutoMic)
				.withBoolean("isRequestMic", isRequestMic)
				.navigation();
	}

	/**
	 * 视频连麦房间：是自己的房间就进入pre界面，否则进入连麦房间
	 *
	 * @param activity
	 * @param bean
	 */
	private static void openVideoLoveOrPreActivity(Activity activity, SimpleRoomBean bean) {
		// The user's own video-chat room goes to the pre page after permission; getLoginUID must
		// be non-null here.
		if(isVideoChatTplType(bean.getTplType()) &&
				UserInfoUtils.getLoginUID().equals(bean.getUid())) {
			// 自己的房间进入pre界面
			startPreActivityWithPermission(activity);
		} else {
			// Any other room opens the video love page with both ids and the mic flags false.
			startVideoLoveActivity(bean.getRid(), bean.getUid(), false, false);
			ActivityEventManager.getInstance().closeRoom(bean);
		}
	}

	/**
	 * 进入房间
	 *
	 * @param activity
	 * @param bean
	 * @param back
	 * @Description:判断是自己的房间还是别人的房间，然后：是自己的房间，就开启直播；
	 * 别人的房间，进入直播间
	 */
	private static void routeByOwnership(Activity activity, SimpleRoomBean bean,
										 OpenRoomCallBack back) {
		// The user's own room goes to the pre flow or a live room reset; other rooms go to the
		// room activity.
		if(isOwnRoom(bean)) { // 跳转到自己的房间
			openLiveRoomOrReset(activity, back);
		} else { // 跳转到别人的房间
			enterRoomActivity(activity, bean, back);
		}
	}

	/**
	 * 进入房间
	 *
	 * @param activity
	 * @param bean
	 * @param back
	 * @Description:不在直播间界面时开启新的直播间，否则重置直播间的数据
	 */
	private static void enterRoomActivity(Activity activity, SimpleRoomBean bean,
										  OpenRoomCallBack back) {
		if(null == activity || activity.isFinishing())
			return;

		// Outside the room activity a new room page starts and openNewRoom fires; inside it only
		// the caller's resetRoomData is invoked, with no new activity.
		if(!activity.getClass().getSimpleName().equals(Routers.getActionName(Routers.Action.ACTION_ROOM_ACTIVITY))) {
			startRoomActivityWithBean(activity, bean);
			notifyOpenNewRoom(back);
			// 需要开启新的直播间界面
		} else {
			notifyResetRoomData(back);
		}

	}

	/**
	 * 开启新的直播间
	 *
	 * @param back
	 */
	private static void notifyOpenNewRoom(OpenRoomCallBack back) {
		if(back == null)
			return;
		back.openNewRoom();
	}

	/**
	 * 重置直播间的数据
	 *
	 * @param back
	 */
	private static void notifyResetRoomData(OpenRoomCallBack back) {
		if(back == null)
			return;
		back.resetRoomData();
	}

	/**
	 * @param bean
	 * @return boolean
	 * @Description:与当前保存的房间比较，是否是相同的房间(先比较uid，再比较rid)
	 */
	private static boolean isSameRoom(SimpleRoomBean bean) {
		// Uids are compared when both are non-empty; otherwise rids when both are non-empty;
		// otherwise false. Example: saved uid "" and rid "r1", bean uid "u2" and rid "r1", so the
		// rids match and the result is true.
		boolean isSameRoom = false;
		if(currentRoom == null) {
			isSameRoom = false;
		} else {
			if(bean == null) {
				isSameRoom = false;
			} else {
				if(TextUtils.isEmpty(currentRoom.getUid()) || TextUtils.isEmpty(bean.getUid())) {
					if(TextUtils.isEmpty(currentRoom.getRid()) || TextUtils.isEmpty(bean.getRid())) {
						isSameRoom = false;
					} else {
						isSameRoom = currentRoom.getRid().equals(bean.getRid());
					}
				} else {
					isSameRoom = currentRoom.getUid().equals(bean.getUid());
				}
			}
		}
		return isSameRoom;
	}

	public static void saveCurrentRoom(final SimpleRoomBean bean) {
		// Keeps the bean reference itself, so later changes to that bean show up in isSameRoom and
		// clearRoom.
		currentRoom = bean;
	}

	/**
	 * An empty uid is never the user's own room; otherwise getLoginUID must be non-null for the
	 * comparison.
	 */
	private static boolean isOwnRoom(SimpleRoomBean bean) {
		// 是不是自己的房间
		if(TextUtils.isEmpty(bean.getUid())) {
			return false;
		} else {
			return UserInfoUtils.getLoginUID().equals(bean.getUid());
		}
	}

	public static void initRoom() {
		// Clears the saved room with no conditions, unlike clearRoom.
		currentRoom = null;
	}

	/**
	 * 判断是否可跳转房间
	 *
	 * @return
	 */
	private static boolean canOpenRoom(Activity activity) {
		// Returns true for every activity, so each canOpenRoom check in this class passes.
		return true;
	}

	/**
	 * Lets an in-room caller learn the outcome: resetRoomData when the current room page should
	 * reload, openNewRoom when a new page was started.
	 */
	public interface OpenRoomCallBack {
		void resetRoomData();

		void openNewRoom();
	}

	/**
	 * Called once requestViedoChat's three-argument overload finishes by any path shown there,
	 * whether or not the chat page opened.
	 */
	public interface RequestViedoChatCallBack {
		void onFinish();
	}
}
