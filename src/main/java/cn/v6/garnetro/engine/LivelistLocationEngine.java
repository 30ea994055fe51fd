/*
 * Requests a page of nearby live rooms and turns the reply into rows of up to two rooms each.
 * getlivelistlocation builds the request, records the page in lastP and sends it with the base
 * engine's handler. processMessage, the override of the base hook, reads the reply, fills the
 * bean's wrapper list and reports to the CallBack. A result of "fail" gives error(1006). Content
 * that is not JSON, or any exception while handling, gives error(1007). A flag other than "001" is
 * passed to handleErrorInfo with the raw content.
 */
package cn.v6.garnetro.engine;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.LivelistLocationBean;
import cn.v6.garnetro.bean.WrapperBean;
import cn.v6.garnetro.v6library.base.BaseEngine;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LivelistLocationEngine extends BaseEngine {
	private CallBack callBack;
	private static final String TAG = LivelistLocationEngine.class
			.getSimpleName();
	/**
	 * Page of the latest request, read back when any reply arrives. If a second request is sent
	 * before the first reply, that reply is reported with the newer page.
	 */
	private String lastP;

	public LivelistLocationEngine(LivelistLocationEngine.CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 获取同城直播列表的接口
	 */
	public void getlivelistlocation(String p, String pid, String logiuid,
			String encpass, String tag, boolean isFresh) {
		// logiuid and encpass go in the request body. The script name, page, fixed size of 40,
		// pid, flag and av go in the URL query. isFresh true sends flag "1", and false sends "0".
		List<NameValuePair> innerParams = new ArrayList<>();
		BasicNameValuePair logiuidParam = new BasicNameValuePair("logiuid",
				logiuid);
		BasicNameValuePair encpassParam = new BasicNameValuePair("encpass",
				encpass);
		innerParams.add(logiuidParam);
		innerParams.add(encpassParam);

		List<NameValuePair> outerParams = new ArrayList<>();
		BasicNameValuePair padapiParam = new BasicNameValuePair("padapi",
				"coop-mobile-getlivelistlocation.php");
		BasicNameValuePair pageParam = new BasicNameValuePair("p", p);
		BasicNameValuePair sizeParam = new BasicNameValuePair("size", "40");
		BasicNameValuePair pidParam = new BasicNameValuePair("pid", pid);
		outerParams.add(padapiParam);
		outerParams.add(sizeParam);
		outerParams.add(pageParam);
		outerParams.add(pidParam);
		outerParams.add(new BasicNameValuePair("flag", isFresh ? "1" : "0"));
		outerParams.add(new BasicNameValuePair("av","3.1"));
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, outerParams);

		lastP = p;
		NetworkServiceSingleton
				.createInstance()
				.sendAsyncRequest(getEngineHandler(), url, innerParams, tag);
	}

	@Override
	public void processMessage(Message msg) {
		Bundle reBundle = msg.getData();
		String result = reBundle.getString("result");
		// Only the exact string "fail" takes the 1006 path; anything else is parsed as JSON.
		if (!"fail".equals(result)) {
			JSONObject jo;
			try {
				jo = new JSONObject(result);
				String flag = jo.getString("flag");
				String content = jo.getString("content");
				LogUtils.d(TAG, "content---" + content);
				String tag = reBundle.getString("tag");
				if ("001".equals(flag)) {
					if (JsonParseUtils.isJson(content)) {
						LivelistLocationBean bean = (LivelistLocationBean) JsonParseUtils
								.json2Obj(content, LivelistLocationBean.class);
						// Stays "" unless the bean has a non-empty recid, so the callback never
						// gets null here. The items themselves get bean.getRecid() as it is.
						String recid = "";
						// A null bean skips row building and is still passed to onLivelistSuccess.
						if (bean != null) {
							List<LiveItemBean> roomList = bean.getRoomList();
							List<LiveItemBean> recRoomList = bean.getRecRoomList();
							List<WrapperBean> wrapperBeanList = new ArrayList<WrapperBean>();
							// The first row is always a type-96 header with no rooms, so room rows
							// start at index 1.
							WrapperBean headerWrapperBean = new WrapperBean();
							headerWrapperBean
									.setType(96);
							wrapperBeanList.add(headerWrapperBean);
							boolean isOdd = false;
							if (roomList != null && roomList.size() > 0) {
								// An odd count leaves the last room row with an empty right slot,
								// which the first recommended room fills below.
								isOdd = roomList.size() % 2 == 1 ? true : false;
								for (int i = 0; i < roomList.size(); i = i + 2) {
									WrapperBean wrapperBean = new WrapperBean();
									wrapperBean
											.setType(10);
									LiveItemBean leftBean = roomList.get(i);
									leftBean.setRecid(bean.getRecid());
									leftBean.setModule("location");
									wrapperBean.setLeftLiveItem(leftBean);

									if (i + 1 < roomList.size()) {
										LiveItemBean rightBean = roomList
												.get(i + 1);
										rightBean.setRecid(bean.getRecid());
										rightBean.setModule("location");
										wrapperBean.setRightLiveItem(rightBean);
									}
									wrapperBeanList.add(wrapperBean);
								}
							}
							if (recRoomList != null && recRoomList.size() > 0) {
								int start = 0;
								// Example: 3 rooms and 4 recommended rooms give header, [room0,
								// room1], [room2, rec0], [rec1, rec2], [rec3], which is five rows
								// in all.
								if (isOdd) {
									start = 1;
									// isOdd can only be true when roomList was non-empty, so this
									// last row is the lone-room row built above.
									WrapperBean wrapperBean = wrapperBeanList
											.get(wrapperBeanList.size() - 1);
									LiveItemBean rightBean = recRoomList.get(0);
									rightBean.setRecid(bean.getRecid());
									rightBean.setModule("location");
									wrapperBean.setRightLiveItem(rightBean);
								}
								// Starts at 1 when rec0 has already filled the odd row.
								for (int i = start; i < recRoomList.size(); i = i + 2) {
									WrapperBean wrapperBean = new WrapperBean();
									wrapperBean
											.setType(10);
									LiveItemBean leftBean = recRoomList.get(i);
									leftBean.setRecid(bean.getRecid());
									leftBean.setModule("location");
									wrapperBean.setLeftLiveItem(leftBean);
									if (i + 1 < recRoomList.size()) {
										LiveItemBean rightBean = recRoomList
												.get(i + 1);
										rightBean.setRecid(bean.getRecid());
										rightBean.setModule("location");
										wrapperBean.setRightLiveItem(rightBean);
									}
									wrapperBeanList.add(wrapperBean);
								}
							}
							bean.setWrapperBeanList(wrapperBeanList);
							// Only a non-empty page name overwrites the statistic page code;
							// otherwise the earlier code stays.
							if (!TextUtils.isEmpty(bean.getPagename())) {
								StatisticValue.getInstance().setPagecode(
										bean.getPagename());
							}
							if (!TextUtils.isEmpty(bean.getRecid())) {
								recid = bean.getRecid();
							}
							LogUtils.e(TAG, "type -> location" + "  p -> "
									+ lastP + "  pagename -> "
									+ bean.getPagename() + "  recid -> "
									+ bean.getRecid());
						}
						// Called for every "001" reply with JSON content, even when the bean is
						// null. An exception thrown by the callback itself is caught below and
						// reported as error(1007).
						callBack.onLivelistSuccess(bean, tag, "location",
								lastP, recid);
					} else {
						callBack.error(1007);
					}
				} else {
					callBack.handleErrorInfo(flag, content);
				}
			} catch (Exception e) {
				callBack.error(1007);
				e.printStackTrace();
			}
		} else {
			callBack.error(1006);
		}

	}

	/**
	 * In onLivelistSuccess, type is always "location" and p is the page of the latest request.
	 */
	public interface CallBack {
		void onLivelistSuccess(LivelistLocationBean livelistLocationBean,
				String tag, String type, String p, String recid);

		public void error(int errorType);

		public void handleErrorInfo(String errorCode, String msg);

	}
}
