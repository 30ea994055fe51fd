/*
 * Holds startup helpers. initOldRouter registers six activity classes with Routers by simple class
 * name and then runs IntentUtils.initRoom. initRongYun starts the RongYun IM manager with the
 * application.
 */
package cn.v6.garnetro.utils;

import android.app.Application;

import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.multivideo.activity.VideoLoveActivity;
import cn.v6.garnetro.ui.phone.EventActivity;
import cn.v6.garnetro.ui.phone.LiveRoomActivity;
import cn.v6.garnetro.ui.phone.PersonalActivity;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.ui.phone.RoomBannerExpandH5Activity;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 反射初始化Manager
 * 
 *
 */
public class ReflectInitManager {

	/**
	 * 顺序加载router
	 */
	public static void initOldRouter(){
		LogUtils.e("init", "initOldRouter");
		// Actions are bound to simple class names, not to classes, so renaming one of these
		// activities changes the name that is registered.
		Routers.registerActionName(Routers.Action.ACTION_PERSONAL_ACTIVITY, PersonalActivity.class.getSimpleName());
		Routers.registerActionName(Routers.Action.ACTION_VIDEO_LOVE_ACTIVITY, VideoLoveActivity.class.getSimpleName());
		Routers.registerActionName(Routers.Action.ACTION_ROOM_ACTIVITY, RoomActivity.class.getSimpleName());
		Routers.registerActionName(Routers.Action.ACTION_LIVE_ROOM_ACTIVITY, LiveRoomActivity.class.getSimpleName());
		Routers.registerActionName(Routers.Action.ACTION_EVENT_ACTIVITY, EventActivity.class.getSimpleName());
		Routers.registerActionName(Routers.Action.ACTION_ROOM_BANNER_EXPAND_H5_ACTIVITY, RoomBannerExpandH5Activity.class.getSimpleName());
		// Runs after every activity name above is registered.
		IntentUtils.initRoom();
	}

	/**
	 *
	 * 顺序加载融云
	 */
	public static void initRongYun(Application application){
		LogUtils.e("init", "initRongYun");
		// The RongYun manager is initialised with the Application rather than an activity context.
		RongYunManager.getInstance().init(application);
	}

}
