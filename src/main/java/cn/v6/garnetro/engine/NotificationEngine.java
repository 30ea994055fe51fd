/*
 * Asks the server about live-stream push notifications and reports back through listener
 * interfaces. The three request methods follow the same path: they build a parameter list, send it
 * with NetworkServiceSingleton.sendAsyncRequest, and get the reply as the "result" string of a
 * Handler message. The reply JSON holds "flag" and "content", and "001" counts as success. A
 * "fail" reply gives error(1006), a parse failure gives error(1007), and any other flag goes to
 * handleErrorInfo. Each method reports only to its own callback field, and the handler reads that
 * field when the reply arrives, so the matching setter must have been called by then.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationEngine {

	/**
	 * Read inside the reply handler, not when the request is sent, so replacing it between the
	 * request and the reply redirects that reply.
	 */
	private StatusCallBack statusCallBack;
	private OpenOrCancel openOrCancelCallBack;
	private AcceptOrPause acceptOrPauseCallBack;

	/**
	 * 获取动态流直播推送状态
	 * 
	 * @param encPass
	 *            用户标识,为空时不传
	 * @param logiuid
	 *            登录用户Id
	 * @param tuid
	 *            主播uid
	 */
	public void getNotificationStatus(String encPass, String logiuid,
			String tuid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// An empty or null encPass leaves the "encpass" key out of the request entirely, rather
		// than sending it blank.
		if (!TextUtils.isEmpty(encPass)) {
			params.add(new BasicNameValuePair("encpass", encPass));
		}
		params.add(new BasicNameValuePair("logiuid", logiuid));
		// The device token comes from AppInfoUtils.getUUID on every call, so all three requests
		// identify the same device.
		params.add(new BasicNameValuePair("devicetoken", AppInfoUtils
				.getUUID()));
		params.add(new BasicNameValuePair("tuid", tuid));
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO,
				"coop-mobile-subscribe_is.php");
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						String result = msg.getData().getString("result");
						// "fail" is the network layer's failure marker; any other string,
						// including malformed text, is treated as JSON and left to the parser.
						if (!"fail".equals(result)) {
							try {
								JSONObject jsonObject = new JSONObject(result);
								String flag = jsonObject.getString("flag");
								String content = jsonObject
										.getString("content");
								if (flag.equals("001")) {
									// The regex also matches an empty string, which is why isEmpty
									// is checked as well. For example, "1" gives success(1), while
									// "", "-1" and "2a" give error(1007).
									if (!TextUtils.isEmpty(content)
											&& content.matches("[0-9]*")) {
										statusCallBack.success(Integer
												.parseInt(content));
									} else {
										statusCallBack
												.error(1007);
									}
								} else {
									statusCallBack
											.handleErrorInfo(flag, content);

								}
							} catch (Exception e) {
								e.printStackTrace();
								statusCallBack
										.error(1007);
							}

						} else {

							statusCallBack
									.error(1006);
						}
					}
				}, url, params);

	}

	/**
	 * 开启或取消动态流直播推送
	 * 
	 * @param encPass
	 *            用户标识,为空时不传
	 * @param logiuid
	 *            登录用户Id
	 * @param tuid
	 *            主播uid
	 * @param opt
	 *            操作类型
	 */
	public void openOrCancelNotification(String encPass, String logiuid,
			String tuid, int opt) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (!TextUtils.isEmpty(encPass)) {
			params.add(new BasicNameValuePair("encpass", encPass));
		}
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("devicetoken", AppInfoUtils
				.getUUID()));
		params.add(new BasicNameValuePair("tuid", tuid));
		// opt is sent as its decimal text, for example 1 becomes "1"; its meaning is left to the
		// server.
		params.add(new BasicNameValuePair("opt", String.valueOf(opt)));
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO,
				"coop-mobile-subscribe.php");

		String from_module = "";
		// The room module value "null-null" is treated as having no room source, and the home page
		// module is reported instead.
		if ("null-null".equals(StatisticValue.getInstance()
				.getRoomFromPageModule())) {
			from_module = StatisticValue.getInstance().getHomeFromPageModule();
		} else {
			from_module = StatisticValue.getInstance().getRoomFromPageModule();
		}
		String page = "";
		String module = "";;
		// 没有房间页面id时按房间页面统计
		if(TextUtils.isEmpty(StatisticValue.getInstance().getRoomPageId())){
			page = "room";
			// Without a room page id, the page is fixed to "room" and the module gets the "fpro_"
			// prefix; otherwise the current page is reported with "pro_livenotice".
			module = "fpro_livenotice";
		}else{
			page = StatisticValue.getInstance().getCurrentPage();
			module = "pro_livenotice";
		}

		params.add(new BasicNameValuePair("from_module", from_module));
		// Concatenating with "" turns whatever getWatchid returns into its string form.
		params.add(new BasicNameValuePair("watchid", "" + StatisticValue.getInstance()
				.getWatchid()));
		params.add(new BasicNameValuePair("page", page));
		params.add(new BasicNameValuePair("module", module));
		
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						String result = msg.getData().getString("result");
						if (!"fail".equals(result)) {
							try {
								JSONObject jsonObject = new JSONObject(result);
								String flag = jsonObject.getString("flag");
								String content = jsonObject
										.getString("content");
								if (flag.equals("001")) {
									openOrCancelCallBack.success();
								} else {
									openOrCancelCallBack
											.handleErrorInfo(flag, content);

								}
							} catch (JSONException e) {
								e.printStackTrace();
								openOrCancelCallBack
										.error(1007);
							}

						} else {

							openOrCancelCallBack
									.error(1006);

						}

					}
				}, url, params);

	}

	/**
	 * 关注动态流信息或暂停动态流信息
	 * 
	 * @param encPass
	 *            用户标识,为空时不传
	 * @param logiuid
	 *            登录用户Id
	 * @param opt
	 *            操作类型,1为关注
	 */
	public void acceptOrPauseNotification(String encPass, String logiuid,
			int opt) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (!TextUtils.isEmpty(encPass)) {
			params.add(new BasicNameValuePair("encpass", encPass));
		}
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("devicetoken", AppInfoUtils
				.getUUID()));
		params.add(new BasicNameValuePair("opt", String.valueOf(opt)));

		params.add(new BasicNameValuePair("from_module",
				StatisticValue.getInstance().getHomeFromPageModule()));
		params.add(new BasicNameValuePair("watchid", ""
				+ StatisticValue.getInstance().getWatchid()));
		// This request always reports its statistics as page "me" and module "pro_livenotice",
		// unlike openOrCancelNotification, which chooses them.
		params.add(new BasicNameValuePair("page", "me"));
		params.add(new BasicNameValuePair("module", "pro_livenotice"));

		// Writes opt, the device token and logiuid at error level before the request is sent.
		LogUtils.e("NotificationEngine", opt + "------"
				+ AppInfoUtils.getUUID() + "-------" + logiuid);

		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO,
				"coop-mobile-subscribe_status.php");
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						String result = msg.getData().getString("result");
						LogUtils.i("NotificationEngine",
								"acceptOrPauseNotification-result:" + result);
						if (!"fail".equals(result)) {
							try {
								JSONObject jsonObject = new JSONObject(result);
								String flag = jsonObject.getString("flag");
								String content = jsonObject
										.getString("content");
								LogUtils.i("NotificationEngine",
										"acceptOrPauseNotification-content:"
												+ content);
								if (flag.equals("001")) {
									// The boolean comes from the opt the caller sent, not from the
									// reply: opt 1 gives success(true), and any other value, such
									// as 0, gives success(false).
									acceptOrPauseCallBack.success(opt == 1);
								} else {
									acceptOrPauseCallBack.handleErrorInfo(flag,
											content);

								}
							} catch (JSONException e) {
								e.printStackTrace();
								acceptOrPauseCallBack
										.error(1007);
							}

						} else {

							acceptOrPauseCallBack
									.error(1006);
						}
					}
				}, url, params);

	}

	/**
	 * Each setter keeps only one listener per request type; a later call replaces the earlier one.
	 */
	public void setNotificationStatusCallBack(StatusCallBack statusCallBack) {
		this.statusCallBack = statusCallBack;
	}

	public void setNotificationOpenOrCancel(OpenOrCancel openOrCancel) {
		this.openOrCancelCallBack = openOrCancel;
	}

	public void setNotificationAcceptOrPause(AcceptOrPause acceptOrPause) {
		this.acceptOrPauseCallBack = acceptOrPause;
	}

	/**
	 * error receives 1006 when the network layer reports "fail" and 1007 when the reply cannot be
	 * parsed; handleErrorInfo receives the server's own non-"001" flag and content.
	 */
	public interface StatusCallBack {
		public void success(int result);

		public void handleErrorInfo(String code, String content);

		public void error(int flag);
	}

	public interface OpenOrCancel {
		public void success();

		public void handleErrorInfo(String code, String content);

		public void error(int flag);
	}

	public interface AcceptOrPause {
		public void success(boolean accept);

		public void handleErrorInfo(String code, String content);

		public void error(int flag);
	}

}
