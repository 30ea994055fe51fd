/*
 * Fetches feed ("dynamic") messages from the server over the shared async network service and
 * turns the JSON replies into feed beans for a single CallBack. Each public method builds a
 * form-parameter list and sends it with an anonymous Handler. On reply it checks the raw string
 * against "fail" and the "flag" field against "001" before parsing "content". Parsing descends
 * from parseMsgList to parseMsgBean to parseDetailsBean, which switches on the string "type" code
 * to choose which content fields to copy. The Handlers take no Looper argument, so callbacks run
 * on the thread that called the public method, and that thread must have a Looper.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.dynamic.bean.WeiBoDetailsBean;
import cn.v6.dynamic.bean.WeiBoForwardPicBean;
import cn.v6.dynamic.bean.WeiBoListMsgBean;
import cn.v6.dynamic.bean.WeiBoMp3Bean;
import cn.v6.dynamic.bean.WeiBoPicBean;
import cn.v6.dynamic.bean.WeiBoRootMsgBean;
import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态接口
 */
@SuppressLint("HandlerLeak")
public class WeiBoEngine {

	/**
	 * Log tag for the raw server replies printed by each response handler.
	 */
	protected static final String TAG = "WeiBoEngine";
	
	/**
	 * Shared by every in-flight request; results carry no request identifier, so only the callback
	 * method invoked tells them apart.
	 */
	private CallBack callBack;

	/**
	 * The callback is stored as given and is not reassigned anywhere, so it must be ready before
	 * any request method is called.
	 */
	public WeiBoEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 获取服务器动态总页数
	 * 
	 */
	public void getDynamicCount(String uid, String encpass, int type,
			final String reason) {
		String url = "";
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// Type 0 targets the official-message endpoint and 1 the personal home feed; both share
		// the reply handling below.
		if (type == 0) {
			// 官方消息
			url = UrlStrs.URL_INDEX_INFO + "?padapi=message-message_get.php";
			list.clear();
			// buildParams fills keys by position, first argument under "encpass" and second under
			// "p", so here reason is sent as "encpass" and uid as "p".
			list.addAll(buildParams(reason, uid));
		} else if (1 == type) {
			// 自己的或别人的动态
			url = UrlStrs.URL_INDEX_INFO
					+ "?padapi=message-message_home_get.php";
			list.clear();
			// buildDynamicParams fills "encpass", "p" and "uid" by position, so reason goes out as
			// "encpass", uid as "p" and encpass as "uid"; the "encpass" pair is only included when
			// a user bean exists.
			list.addAll(buildDynamicParams(reason, uid, encpass));
		}
		// The request is asynchronous: this method returns at once and the outcome arrives later
		// through handleMessage on the calling thread's Looper.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						// The network layer delivers the body in the Bundle under "result", with
						// the literal "fail" marking a failed request.
						String result = msg.getData().getString("result");
						LogUtils.i(TAG, "result_WeiBoEngine==" + result);
						if (!"fail".equals(result)) {
							try {
								JSONObject object = new JSONObject(result);
								String flag = object.getString("flag");
								// "001" is the success flag; any other flag passes the flag and
								// the raw "content" string to handleErrorInfo.
								if ("001".equals(flag)) {
									WeiBoRootMsgBean msgBean = new WeiBoRootMsgBean();
									JSONObject contentJson = object
											.getJSONObject("content");
									String newid = contentJson.optString("p");
									String pageCount = contentJson
											.optString("pageCount");
									// Only pageCount reaches the callback here; this method never
									// calls result.
									callBack.resultSumPage(pageCount);
								} else {
									callBack.handleErrorInfo(flag, object.getString("content"));
								}
							} catch (JSONException e) {
								// A malformed body or a missing "flag" or "content" field lands
								// here and is reported as 1007.
								callBack.error(1007);
								e.printStackTrace();
							} catch (Exception e) {
								// Other exceptions, including runtime exceptions thrown from
								// inside the callback, are only printed and produce no callback at
								// all.
								e.printStackTrace();
							}
						} else {
							// 1006 is reported when the network layer returns "fail" instead of a
							// body.
							callBack.error(1006);
						}
					}
				}, url, list);
	}

	/**
	 * 获取动态消息列表
	 * 
	 * @param type
	 *            0:官方消息 1:自己或别人的动态
	 */
	public void getDynamicMsg(String p, int type, String uid, String encpass) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		String url = "";
		if (type == 0) {
			url = UrlStrs.URL_INDEX_INFO + "?padapi=message-message_get.php";
			list.clear();
			// Here encpass is sent as "encpass" and p as the page number "p".
			list.addAll(buildParams(encpass, p));
			// Requesting the first page of official messages sets the "read" flag in
			// "dynamic_cache" before the request is sent, whatever the reply turns out to be.
			if ("1".equals(p)) {
				// 更新动态小红点提示
				SharedPreferencesUtils.put("dynamic_cache", 0, "read", true);
			}
		} else {
			url = UrlStrs.URL_INDEX_INFO
					+ "?padapi=message-message_home_get.php";
			list.clear();
			// encpass is sent as "encpass" (only when a user bean exists), p as "p" and uid as
			// "uid".
			list.addAll(buildDynamicParams(encpass, p, uid));
		}
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						String result = msg.getData().getString("result");
						LogUtils.i(TAG, "result_WeiBoEngine==" + result);
						if (!"fail".equals(result)) {
							try {
								JSONObject object = new JSONObject(result);
								String flag = object.getString("flag");
								if ("001".equals(flag)) {
									// An empty result arrives as the JSON array "[]" rather than
									// an object, so it is checked as text first; getJSONObject on
									// it would throw and be reported as 1007 instead of 1111.
									if (object.getString("content").equals("[]")) {
										// 没有动态消息列表
										callBack.error(1111);
									} else {
										WeiBoRootMsgBean msgBean = new WeiBoRootMsgBean();
										JSONObject contentJson = object.getJSONObject("content");
										// 解析基本参数
										String p = contentJson.optString("p");// 请求的页
										String pageCount = contentJson.optString("pageCount");// 动态总页数
										// The page count is reported before the list is parsed, so
										// if parsing fails the caller receives resultSumPage
										// followed by error(1007) instead of result.
										callBack.resultSumPage(pageCount);
										// 取出最新newid给用户未看新动态显示的newid
										String newid = contentJson.optString("newid");
										// newid is saved only when non-empty and not "0", so a
										// reply with newid "0" leaves a previously stored value
										// such as "532" untouched.
										if (!TextUtils.isEmpty(newid) && !"0".equals(newid)) {
											SharedPreferencesUtils.put("dynamic_cache", 0, "newid", newid);
										}
										// 解析消息列表
										msgBean.setP(p);
										msgBean.setPageCount(pageCount);
										msgBean.setNewid(newid);
										// The list sits one level deeper, under content.content,
										// and must be an array or a JSONException results.
										JSONArray contentArray = contentJson.getJSONArray("content");
										// 此方法是为了解析数据的
										msgBean.setContent(parseMsgList(contentArray));
										callBack.result(msgBean);
									}
								} else {
									callBack.handleErrorInfo(flag,
											object.getString("content"));
								}
							} catch (JSONException e) {
								callBack.error(1007);
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// 网络异常
							callBack.error(1006);
						}
					}
				}, url, list);
	}

	/**
	 * 获取单条动态
	 * 
	 * @param type
	 *            0添加1更新该条信息
	 * */
	public void getSingleWeiboInfo(String tid, String encpass, final int type) {
		String url = UrlStrs.URL_INDEX_INFO
				+ "?padapi=message-message_home_get_one.php";
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		BasicNameValuePair param1 = new BasicNameValuePair("tid", tid);
		BasicNameValuePair param2 = new BasicNameValuePair("encpass", encpass);
		// The uid comes from the logged-in user bean, not from a parameter.
		BasicNameValuePair param3 = new BasicNameValuePair("uid",
				UserInfoUtils.getUserBean().getId());
		// This endpoint is sent version "1.3", while both list endpoints send "2.5".
		BasicNameValuePair param4 = new BasicNameValuePair("av", "1.3");
		list.add(param1);
		list.add(param2);
		list.add(param3);
		list.add(param4);
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						String result = msg.getData().getString("result");
						LogUtils.i(TAG, "result_WeiBoEngine_single==" + result);
						if (!"fail".equals(result)) {
							try {
								JSONObject object = new JSONObject(result);
								String flag = object.getString("flag");
								if ("001".equals(flag)) {
									// Type 0 routes to addSingleItem and any other value to
									// updateSingleItem, both for this empty case and for a parsed
									// item.
									if (object.getString("content").equals("[]")) {
										// 没有单条动态信息
										if (type == 0) {
											// null tells the caller that the server returned no
											// such entry.
											callBack.addSingleItem(null);
										} else {
											callBack.updateSingleItem(null);
										}
									} else {
										JSONObject contentJson = object.getJSONObject("content");
										JSONArray contentArray = contentJson.getJSONArray("content");
										// Only the first element of content.content is used; an
										// empty array there throws JSONException and yields 1007.
										JSONObject msgJson = contentArray.getJSONObject(0);
										// parseMsgBean returns null for filtered fan-club types,
										// so the callback can also receive null for an entry the
										// server did return.
										WeiBoListMsgBean msgBean = parseMsgBean(msgJson);
										// 添加或更新单条动态
										if (type == 0) {
											callBack.addSingleItem(msgBean);
										} else {
											callBack.updateSingleItem(msgBean);
										}
									}
								} else {
									callBack.handleErrorInfo(flag,
											object.getString("content"));
								}
							} catch (JSONException e) {
								callBack.error(1007);
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// 网络异常
							callBack.error(1006);
						}
					}
				}, url, list);
	}

	/**
	 * Fan-club type codes. A top-level entry of type "100" is dropped, while "100" or "101" as the
	 * forwarded item of a share drops the whole sharing entry; a top-level "101" is kept.
	 */
	public static final String FANSBARMSG = "100", FANSPICMSG = "101";// 粉丝团动态，粉丝图片动态类型

	/**
	 * The key each argument fills is fixed by position: first under "encpass", second under "p",
	 * then the login uid under "logiuid" and version "2.5".
	 */
	private List<NameValuePair> buildParams(String uid, String encpass) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		BasicNameValuePair param1 = new BasicNameValuePair("encpass", uid);
		BasicNameValuePair param2 = new BasicNameValuePair("p", encpass);
		BasicNameValuePair param3 = new BasicNameValuePair("logiuid",
				UserInfoUtils.getLoginUID());
		BasicNameValuePair param4 = new BasicNameValuePair("av", "2.5");
		list.add(param1);
		list.add(param2);
		list.add(param3);
		list.add(param4);
		return list;
	}

	/**
	 * Second argument goes under "p" and third under "uid", and "av" is always added last.
	 */
	private List<NameValuePair> buildDynamicParams(String uid, String encpass,
			String logiuid) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		BasicNameValuePair param1 = new BasicNameValuePair("p", encpass);
		BasicNameValuePair param2 = new BasicNameValuePair("uid", logiuid);

		BasicNameValuePair param3 = new BasicNameValuePair("encpass", uid);
		BasicNameValuePair param4 = new BasicNameValuePair("av", "2.5");
		list.add(param1);
		list.add(param2);
		// The first argument (as "encpass") and "logiuid" are sent only when a user bean exists,
		// so without one the request carries just "p", "uid" and "av".
		if (UserInfoUtils.getUserBean() != null) {
			BasicNameValuePair param5 = new BasicNameValuePair("logiuid",
					UserInfoUtils.getUserBean().getId());
			list.add(param3);
			list.add(param5);
		}
		list.add(param4);
		return list;
	}

	/**
	 * 得到动态的消息列表
	 * 
	 * @param array
	 */
	private ArrayList<WeiBoListMsgBean> parseMsgList(JSONArray array)
			throws Exception {
		ArrayList<WeiBoListMsgBean> beanList = new ArrayList<WeiBoListMsgBean>();
		WeiBoListMsgBean bean = null;
		// An exception from any entry propagates out of the loop, so one bad entry discards the
		// whole page.
		for (int i = 0; i < array.length(); i++) {
			JSONObject msgObj = array.getJSONObject(i);
			bean = parseMsgBean(msgObj);

			// 过滤掉用不到的信息 (粉丝动态/粉丝图片动态)
			if (bean != null) {
				// Null means parseMsgBean rejected the entry; a three-entry array whose middle
				// item has type "100" yields a two-element list.
				beanList.add(bean);
			}
		}
		return beanList;
	}

	/**
	 * 解析单条动态信息
	 * 
	 * @param msgObj
	 * 
	 * */
	private WeiBoListMsgBean parseMsgBean(JSONObject msgObj)
			throws JSONException, UnsupportedEncodingException {
		WeiBoListMsgBean listBean = new WeiBoListMsgBean();
		// "type" is required; a missing field throws JSONException before anything else is read.
		String type = msgObj.getString("type");
		// Checked before "id" and "content" are read, so a fan-club entry lacking them is skipped
		// rather than failing the page.
		if (FANSBARMSG.equals(type)) {
			return null;
		}
		// "id" and the "content" object are required; the other top-level fields default to the
		// empty string through optString.
		String id = msgObj.getString("id");
		String commnum = msgObj.optString("commnum");
		String forwardnum = msgObj.optString("forwardnum");
		String tm = msgObj.optString("tm");
		String uid = msgObj.optString("uid");
		String rid = msgObj.optString("rid");
		String alias = msgObj.optString("alias");
		String userpic = msgObj.optString("userpic");
		JSONObject contentJson = msgObj.getJSONObject("content");
		WeiBoDetailsBean msgBean = null;
		/** 分享动态 */
		if ("18".equals(type)) {
			// 转发动态
			JSONObject forward = msgObj.optJSONObject("forward");
			// A share without a "forward" object is still returned, just with no forwarded bean
			// set.
			if (forward != null) {
				WeiBoListMsgBean forwardBean = new WeiBoListMsgBean();
				String fType = forward.optString("type");
				// A share of a fan-club message is dropped entirely, not only its forwarded part.
				if (FANSBARMSG.equals(fType) || FANSPICMSG.equals(fType)) {
					return null;
				}
				String fId = forward.optString("id");
				String fCommnum = forward.optString("commnum");
				String fForwardnum = forward.optString("forwardnum");
				String fTm = forward.optString("tm");
				String fUid = forward.optString("uid");
				String fRid = forward.optString("rid");
				String fAlias = forward.optString("alias");
				String fUserpic = forward.optString("userpic");
				// The forwarded item must carry a "content" object, or the whole entry fails with
				// JSONException.
				JSONObject contentJO = forward.getJSONObject("content");
				// 解析转发动态内容
				WeiBoDetailsBean forwardMsgBean = parseDetailsBean(contentJO,
						fType);
				forwardBean.setType(fType);
				forwardBean.setId(fId);
				forwardBean.setCommnum(fCommnum);
				forwardBean.setForwardnum(fForwardnum);
				forwardBean.setTm(fTm);
				forwardBean.setUid(fUid);
				forwardBean.setRid(fRid);
				forwardBean.setAlias(fAlias);
				forwardBean.setUserpic(fUserpic);
				forwardBean.setMsgBean(forwardMsgBean);
				listBean.setForWardBean(forwardBean);
			}
		}
		// The share's own content is parsed with type "18", separately from the forwarded content
		// above.
		msgBean = parseDetailsBean(contentJson, type);
		listBean.setType(type);
		listBean.setId(id);
		listBean.setCommnum(commnum);
		listBean.setForwardnum(forwardnum);
		listBean.setTm(tm);
		listBean.setUid(uid);
		listBean.setRid(rid);
		listBean.setAlias(alias);
		listBean.setUserpic(userpic);
		listBean.setMsgBean(msgBean);
		return listBean;
	}

	/**
	 * 解析动态信息详细信息
	 * 
	 * @param contentJson
	 * */
	private WeiBoDetailsBean parseDetailsBean(JSONObject contentJson,
			String type) throws JSONException, UnsupportedEncodingException {
		// Any type code without a branch, such as "" or one not listed below, returns this bean
		// with nothing set, never null.
		WeiBoDetailsBean msgBean = new WeiBoDetailsBean();
		// 文字、图片、音乐
		if ("1".equals(type)) {
			String msg = contentJson.optString("msg");
			// 解析pic对象
			WeiBoPicBean picBean = new WeiBoPicBean();
			JSONObject picJA = contentJson.optJSONObject("pic");
			if (picJA != null) {
				String pUrl = picJA.optString("url");
				String pPid = picJA.optString("pid");
				String pLink = picJA.optString("link");
				picBean.setUrl(pUrl);
				picBean.setPid(pPid);
				picBean.setLink(pLink);
			}
			// 解析mp3对象
			WeiBoMp3Bean mp3Bean = null;
			JSONObject mp3 = contentJson.optJSONObject("mp3");
			if (mp3 != null) {
				String mp3audname = mp3.optString("audname");
				String mp3Aid = mp3.optString("aid");
				String mp3Link = mp3.optString("link");
				mp3Bean = new WeiBoMp3Bean();
				mp3Bean.setAid(mp3Aid);
				mp3Bean.setAudname(mp3audname);
				mp3Bean.setLink(mp3Link);
			}
			msgBean.setMsg(msg);
			msgBean.setPic(picBean);
			msgBean.setMp3(mp3Bean);
		} else if ("2".equals(type)) {
			// 房间
			String uid = contentJson.optString("uid");
			String ualias = contentJson.optString("ualias");
			String url = contentJson.optString("url");
			String pid = contentJson.optString("pid");
			String link = contentJson.optString("link");
			msgBean.setUid(uid);
			msgBean.setUalias(ualias);
			msgBean.setUrl(url);
			msgBean.setPid(pid);
			msgBean.setLink(link);
		} else if ("3".equals(type)) {
			// 音乐
			String uid = contentJson.optString("uid");
			String ualias = contentJson.optString("ualias");
			String audname = contentJson.optString("audname");
			String aid = contentJson.optString("aid");
			String link = contentJson.optString("link");
			msgBean.setUid(uid);
			msgBean.setUalias(ualias);
			msgBean.setAudname(audname);
			msgBean.setAid(aid);
			msgBean.setLink(link);
		} else if ("4".equals(type) || "20".equals(type)) {
			// 视频
			String uid = contentJson.optString("uid");
			String ualias = contentJson.optString("ualias");
			String url = contentJson.optString("url");
			String link = contentJson.optString("link");
			String vid = contentJson.optString("vid");
			String playurl = contentJson.optString("playurl");
			msgBean.setUid(uid);
			msgBean.setUalias(ualias);
			msgBean.setUrl(url);
			msgBean.setLink(link);
			msgBean.setVid(vid);
			msgBean.setPlayurl(playurl);
			msgBean.setTitle(contentJson.optString("title"));
		} else if ("5".equals(type)) {
			// 注册
			String uid = contentJson.optString("uid");
			String ualias = contentJson.optString("ualias");
			msgBean.setUid(uid);
			msgBean.setUalias(ualias);
		} else if ("6".equals(type)) {
			// 赠送礼物
			String uid = contentJson.optString("uid");
			String ualias = contentJson.optString("ualias");
			String tuid = contentJson.optString("tuid");
			String talias = contentJson.optString("talias");
			String gift = contentJson.optString("gift");
			String num = contentJson.optString("num");
			msgBean.setUid(uid);
			msgBean.setUalias(ualias);
			msgBean.setTuid(tuid);
			msgBean.setTalias(talias);
			msgBean.setGift(gift);
			msgBean.setNum(num);
		} else if ("7".equals(type)) {
			// 认购
			String uid = contentJson.optString("uid");
			String ualias = contentJson.optString("ualias");
			String fuid = contentJson.optString("fuid");
			String falias = contentJson.optString("falias");
			String gift = contentJson.optString("gift");
			String num = contentJson.optString("num");
			msgBean.setUid(uid);
			msgBean.setUalias(ualias);
			msgBean.setFuid(fuid);
			msgBean.setFalias(falias);
			msgBean.setGift(gift);
			msgBean.setNum(num);
		} else if ("8".equals(type)) {
			// 上麦
			String uid = contentJson.optString("uid");
			String ualias = contentJson.optString("ualias");
			String fuid = contentJson.optString("fuid");
			String falias = contentJson.optString("falias");
			msgBean.setUid(uid);
			msgBean.setUalias(ualias);
			msgBean.setFuid(fuid);
			msgBean.setFalias(falias);
		} else if ("9".equals(type)) {
			// 抢麦
			String uid = contentJson.optString("uid");
			String ualias = contentJson.optString("ualias");
			String num = contentJson.optString("num");
			msgBean.setUid(uid);
			msgBean.setUalias(ualias);
			msgBean.setNum(num);
		} else if ("10".equals(type)) {
			// 搭讪
			String uid = contentJson.optString("uid");
			String ualias = contentJson.optString("ualias");
			String num = contentJson.optString("num");
			msgBean.setUid(uid);
			msgBean.setUalias(ualias);
			msgBean.setNum(num);
		} else if ("11".equals(type)) {
			// 新入粉丝团
			String uid = contentJson.optString("uid");
			String ualias = contentJson.optString("ualias");
			String num = contentJson.optString("num");
			msgBean.setUid(uid);
			msgBean.setUalias(ualias);
			msgBean.setNum(num);
		} else if ("12".equals(type)) {
			// 粉丝团升级
			String uid = contentJson.optString("uid");
			String ualias = contentJson.optString("ualias");
			String num = contentJson.optString("num");
			msgBean.setUid(uid);
			msgBean.setUalias(ualias);
			msgBean.setNum(num);
		} else if ("13".equals(type)) {
			// 赠送粉丝团徽章
			String uid = contentJson.optString("uid");
			String ualias = contentJson.optString("ualias");
			String fname = contentJson.optString("fname");
			String fuid = contentJson.optString("fuid");
			msgBean.setUid(uid);
			msgBean.setUalias(ualias);
			msgBean.setFname(fname);
			msgBean.setFuid(fuid);
		} else if ("14".equals(type)) {
			// 赠送粉丝徽章
			String uid = contentJson.optString("uid");
			String ualias = contentJson.optString("ualias");
			String fname = contentJson.optString("fname");
			String fuid = contentJson.optString("fuid");
			msgBean.setUid(uid);
			msgBean.setUalias(ualias);
			msgBean.setFname(fname);
			msgBean.setFuid(fuid);
		} else if ("15".equals(type)) {
			// 管理员任命
			String uid = contentJson.optString("uid");
			String ualias = contentJson.optString("ualias");
			String tuid = contentJson.optString("tuid");
			String talias = contentJson.optString("talias");
			msgBean.setUid(uid);
			msgBean.setUalias(ualias);
			msgBean.setTuid(tuid);
			msgBean.setTalias(talias);
		} else if ("16".equals(type)) {
			// 管理员罢免
			String uid = contentJson.optString("uid");
			String ualias = contentJson.optString("ualias");
			String tuid = contentJson.optString("tuid");
			String talias = contentJson.optString("talias");
			msgBean.setUid(uid);
			msgBean.setUalias(ualias);
			msgBean.setTuid(tuid);
			msgBean.setTalias(talias);
		} else if ("17".equals(type)) {
			// 大奖中奖
			String uid = contentJson.optString("uid");
			String ualias = contentJson.optString("ualias");
			String game = contentJson.optString("game");
			String num = contentJson.optString("num");
			String gift = contentJson.optString("gift");
			msgBean.setUid(uid);
			msgBean.setUalias(ualias);
			msgBean.setGame(game);
			msgBean.setNum(num);
			msgBean.setGift(gift);
		} else if ("18".equals(type)) {
			// 分享
			String msg = contentJson.optString("msg");
			String mid = contentJson.optString("mid");
			String rootid = contentJson.optString("rootid");
			JSONObject picObject = contentJson.optJSONObject("pic");
			// As with type "1", this picture bean is attached even when "pic" is missing; its
			// width and height are kept as strings.
			WeiBoForwardPicBean forwardPicBean = new WeiBoForwardPicBean();
			if (picObject != null) {
				String url = picObject.optString("url");
				String smpicw = picObject.optString("smpicw");
				String smpich = picObject.optString("smpich");
				forwardPicBean.setUrl(url);
				forwardPicBean.setSmpich(smpich);
				forwardPicBean.setSmpicw(smpicw);
			}

			msgBean.setMsg(msg);
			msgBean.setMid(mid);
			msgBean.setRootid(rootid);
			msgBean.setForwardPic(forwardPicBean);
		}
		return msgBean;
	}

	/**
	 * A successful list request calls resultSumPage then result, a count request only
	 * resultSumPage, and a single-item request addSingleItem or updateSingleItem. Failures go to
	 * error or, for non-"001" flags, to handleErrorInfo. Exceptions other than JSONException
	 * produce no call.
	 */
	public interface CallBack {
		public void result(WeiBoRootMsgBean bean);

		/**
		 * Codes used here are 1006 when the body is "fail", 1007 on JSON errors and 1111 when the
		 * list content is "[]".
		 */
		public void error(int errorCode);

		public void resultSumPage(String result);

		public void handleErrorInfo(String flag, String content);

		/**
		 * bean may be null, either when the content is "[]" or when the entry was a filtered
		 * fan-club type; updateSingleItem follows the same rule.
		 */
		public void addSingleItem(WeiBoListMsgBean bean);

		public void updateSingleItem(WeiBoListMsgBean bean);
	}

}
