/*
 * Routes a banner click, described by an EventBean, to a room, the multi-video list, a native app
 * or download link, or an in-app web page. Type "1" opens the room whose id is the bean's uid.
 * Type "2" with urlType "6" opens the multi-video list. Every other case uses getUrl() as the
 * target. A URL containing ".apk" is read as "download?query#package": an installed package is
 * launched, and for type=1 games its parameters are first fetched asynchronously; otherwise the
 * download part opens in a viewer. Any other URL opens in EventActivity.
 */
package cn.v6.garnetro.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.v6.garnetro.bean.GameCenterBean;
import cn.v6.garnetro.engine.GameParamsEngine;
import cn.v6.garnetro.ui.phone.EventActivity;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.PackageInfoUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

public class BannerUtil {
	private BannerUtil() {
	}

	/**
	 * 跳转到某个页面
	 * @param activity
	 * @param eventBean
	 */
	public static void onbannerClick(Activity activity, final EventBean eventBean) {
		if (eventBean == null) {
			return;
		}
		// The clickable flag is cleared while a game parameter request is pending, so taps in that
		// window only show a toast.
		if (!eventBean.isClickable()) {
			ToastUtils.showToast("\u6b63\u5728\u6253\u5f00...");
			return;
		}
		// Tracking runs before dispatch, so it is recorded even when the room id or URL turns out
		// to be empty.
		StatiscProxy.setEventTrackOfBannerModule(eventBean.getUrl());
		// 进入房间
		if ("1".equals(eventBean.getType())) {
			String rid = eventBean.getUid();
			if (!TextUtils.isEmpty(rid)) { // rid不为空
				StatiscProxy.setIntoRoomFromModule(StatisticValue.getInstance().getCurrentPage(), "banner", "", "");
				IntentUtils.gotoRoomForOutsideRoom(activity, new SimpleRoomBean(rid, ""));
			}
		} else if ("2".equals(eventBean.getType()) && !TextUtils.isEmpty(eventBean.getUrlType()) && "6".equals(eventBean.getUrlType())) {//多人视频列表
			IntentUtils.gotoMultiVideoListActivity("banner");
		} else { // 打开一个H5页面
			final String url = eventBean.getUrl();
			if (TextUtils.isEmpty(url)) {
				return;
			}
			if (url.contains(".apk")) {
				// Example: "a.apk?type=1&gid=7#pkg" gives package "pkg", params "a.apk" (the URL
				// without its query) and the query pieces "type=1" and "gid=7".
				String[] urlAndPackage = url.split("#");
				String[] urlAndParams = urlAndPackage[0].split("\\?");
				String params = urlAndParams[0];
				String[] splits_downUrl = new String[]{};
				if (urlAndParams.length > 1) {
					splits_downUrl = urlAndParams[1].split("\\&");
				}
				String type = null;
				String classname = null;
				String gid = null;
				for (int i = 0; i < splits_downUrl.length; i++) {
					// Keys not present in the query leave type, classname and gid null.
					if (splits_downUrl[i].startsWith("type=")) {
						type = splits_downUrl[i].replace("type=", "").trim();
					} else if (splits_downUrl[i].startsWith("classname=")) {
						classname = splits_downUrl[i].replace("classname=", "").trim();
					} else if (splits_downUrl[i].startsWith("gid=")) {
						gid = splits_downUrl[i].replace("gid=", "").trim();
					}
				}
				if (urlAndPackage.length > 1 && PackageInfoUtils.isAppInstalled(activity, urlAndPackage[1])) { // 已安装
					// Any type other than "1", including none, simply launches the package's
					// launcher intent.
					if (!"1".equals(type)) {
						Intent intent = activity.getPackageManager().getLaunchIntentForPackage(urlAndPackage[1]);
						if (intent != null) {
							intent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
							activity.startActivity(intent);
						}
					} else { // 游戏
						// Both a stored encpass and a user bean are needed; otherwise the login
						// dialog is shown and nothing starts.
						String login = Provider.readEncpass();
						UserBean mUserBean = UserInfoUtils.getUserBean();
						String[] params1 = new String[3];
						if (mUserBean != null && login != null) {
							params1[0] = login;
						} else {
							HandleErrorUtils.showLoginDialog(activity);
							return;
						}
						if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getId())) {
							params1[1] = mUserBean.getId();
						} else {
							params1[1] = "";
						}
						if (params1[1] == null) {
							HandleErrorUtils.showLoginDialog(activity);
							return;
						}
						params1[2] = gid;
						GameCenterBean bean = new GameCenterBean();
						bean.setPackagename(urlAndPackage[1]);
						bean.setClassname(classname);
						// The callback starts the game by action name when one is returned, or
						// else by explicit package and class, and adds the uid as an extra keyed
						// by the returned encpass value.
						GameParamsEngine engine = new GameParamsEngine(new GameParamsEngine.CallBack() {

							@Override
							public void onGetParams(GameCenterBean bean,
													String encpass, String uid) {
								eventBean.setClickable(true);
								String actionname = bean.getAction();
								Intent intent = new Intent();
								if (!TextUtils.isEmpty(actionname)) {
									intent.setAction(actionname);
								} else {
									intent.setComponent(new ComponentName(
											bean.getPackagename(),
											bean.getClassname()));
								}
								if (!TextUtils.isEmpty(uid)) {
									intent.putExtra(encpass, uid);
								}
								activity.startActivity(intent);
							}

							@Override
							public void onGetFail(String message) {
								eventBean.setClickable(true);
								if (!activity.isFinishing()) {
									ToastUtils.showToast(message);
								}
							}
						});
						engine.getGameParams(bean, params1);
						// Cleared after the request starts; both callbacks set it back to true.
						eventBean.setClickable(false);
					}
				} else { // 未安装或者无包名
					// The package is not installed or the URL has no "#package" part: the download
					// URL without its query is opened with ACTION_VIEW.
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(params));
					activity.startActivity(intent);
				}
			} else {
				// The full URL, query included, goes to EventActivity with IS_NEED_SEND set to
				// true.
				Intent intent = new Intent(activity, EventActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("eventurl", url);
				bundle.putBoolean("IS_NEED_SEND", true);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		}
	}

}
