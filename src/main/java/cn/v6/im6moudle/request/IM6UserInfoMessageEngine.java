/*
 * Requests user details from message-userinfo.php with a target room id, group id and user id plus
 * login credentials, then parses the JSON reply inside a Handler into a UserInfoBean. Each outcome
 * goes to the CallBack given at construction: handleInfo when flag is "001", handleErrorInfo with
 * the flag and content text for any other flag, error(1006) when the network layer reports "fail",
 * and error(1007) when the JSON cannot be read. The Handler is created inside getUserInfoMessage,
 * so that method must run on a thread with a Looper, and the callbacks arrive on that thread.
 */
package cn.v6.im6moudle.request;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.bean.BubPicUrlBean;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.bean.UserInfoOutDoorBean;
import cn.v6.garnetro.v6library.bean.UserPictureBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class IM6UserInfoMessageEngine {
	protected static final String TAG = "UserInfoMessageEngine";

	private String apiPath;

	/**
	 * Receives every outcome of getUserInfoMessage; each branch of the handler calls exactly one
	 * of its methods.
	 */
	private CallBack callBack;
	
	public IM6UserInfoMessageEngine(CallBack callBack) {
		super();
		apiPath = "message-userinfo.php";
		this.callBack = callBack;
	}

	/**
	 * 是否显示用户信息
	 * @param rid 用户房间号
	 * @param uid 主播uid
	 * @param gid 房间gid
	 */
	public void getUserInfoMessage(String rid, String uid, String gid) {
		// Raw list of BasicNameValuePair entries sent as the request parameters, in the order they
		// are added below.
		List list = new ArrayList<>();
		// 登录id,游客为空
		String logiuid = UserInfoUtils.getUserBean() != null && !TextUtils.isEmpty(UserInfoUtils.getUserBean().getId()) ? UserInfoUtils.getUserBean().getId() : "";
		// The rid argument is sent under the key "tuid", not "rid"; the uid argument goes under
		// "uid".
		BasicNameValuePair everyoneHallChatListBackAction = new BasicNameValuePair("tuid", rid);
		BasicNameValuePair everyoneHallChatListBackActionID = new BasicNameValuePair("gid", gid);
		BasicNameValuePair mue = new BasicNameValuePair("uid", uid);
		BasicNameValuePair av = new BasicNameValuePair("av", "3.0");
		BasicNameValuePair loguid = new BasicNameValuePair("logiuid", logiuid);
		BasicNameValuePair encpass = new BasicNameValuePair("encpass", Provider.readEncpass());

		list.add(everyoneHallChatListBackAction);
		list.add(everyoneHallChatListBackActionID);
		list.add(mue);
		list.add(av);
		list.add(loguid);
		list.add(encpass);

		// handleMessage runs once the async request finishes and reads the raw response text from
		// the "result" key of the message bundle; the URL is URL_INDEX_INFO with
		// "?padapi=message-userinfo.php" appended.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				LogUtils.i(TAG, "result_userinfo==" + result);
				// The literal "fail" marks a network failure and is checked before parsing, so it
				// maps to 1006 instead of falling into the JSONException path and 1007.
				if ("fail".equals(result)) {
					callBack.error(1006);
					return;
				}
				try {
					JSONObject jsb = new JSONObject(result);
					// getString throws when "flag" is missing, which ends in error(1007) rather
					// than handleErrorInfo.
					String flag = jsb.getString("flag");
					if ("001".equals(flag)) {
						// 解析 接口请求成功
						JSONObject content = jsb.getJSONObject("content");
						UserInfoBean userInfoBean = new UserInfoBean();
						// optString, optInt and optLong return "", 0 and 0 for absent keys, so a
						// missing scalar field never throws and just leaves a default in the bean.
						userInfoBean.setUid(content.optString("uid"));
						userInfoBean.setAnchorLevel(content.optInt("wrank"));
						userInfoBean.setWealthLevel(content.optInt("crank"));
                        userInfoBean.setUname(content.optString("alias"));
                        userInfoBean.setIsfollow(content.optString("isFav"));
                        userInfoBean.setSpeakState(content.optInt("msgflag"));
                        userInfoBean.setUserpic(content.optString("userpic"));
                        userInfoBean.setIsGodPic(content.optInt("istop1"));
                        userInfoBean.setUrid(content.optString("rid"));
						// Any nonzero isFriend counts as a friend; for example 2 gives true and an
						// absent key gives 0 and false.
						userInfoBean.setFriend(content.optInt("isFriend") != 0);
						userInfoBean.setWealtlate(content.optLong("wealtlate"));
						userInfoBean.setCoin6late(content.optLong("coin6late"));
						userInfoBean.setWealthstep(content.optLong("wealthstep"));
						userInfoBean.setCoinstep(content.optLong("coinstep"));
						userInfoBean.setUserIdentity(content.optInt("userType"));
						userInfoBean.setRtype(content.optString("rtype"));
						userInfoBean.setSafeNum(content.optString("safeNum"));
						userInfoBean.setProvince(content.optString("province"));
						userInfoBean.setIsGoldAnchor(content.optString("isGoldAnchor"));       //是否是金牌主播
						userInfoBean.setIsVrpUser(content.optString("isVrpUser"));             //是否可换皮肤
						userInfoBean.setRemark(content.optString("remark"));                   //备注
						userInfoBean.setPropLightDazzling(content.optInt("propLightDazzling"));   //是否有道具灯光璀璨
						userInfoBean.setPropShineStar(content.optInt("propShineStar"));  //是否装备道具闪亮之星
						userInfoBean.setIsEdit(content.optString("isEdit"));// 个人主页是否可以编辑

						// getString is only reached after has() confirms the key, so these
						// optional fields cannot throw for being absent.
						if(content.has("backPicUrl")) {
							userInfoBean.setBackPicUrl(content.getString("backPicUrl"));
						}

						if(content.has("headPicUrl")) {
							userInfoBean.setHeadPicUrl(content.getString("headPicUrl"));
						}

						if(content.has("bubPicUrl")) {
							userInfoBean.setBubPicUrl(JsonParseUtils.json2Obj(content.getString("bubPicUrl"), BubPicUrlBean.class));
						}

						// fid, vip and redProp arrive as JSON array text and only the first
						// element is kept; an empty array is skipped because isNull(0) is true for
						// an index past the end.
						if (content.has("fid")) {
							String fid = content.optString("fid");
							if (JsonParseUtils.isJsonArray(fid)) {
								JSONArray jsonArray = new JSONArray(fid);
								if (!jsonArray.isNull(0)) {
									userInfoBean.setFid(jsonArray.getString(0));
								}
							}
						}
						if (content.has("vip")) {
							String vip = content.optString("vip");
							if (JsonParseUtils.isJsonArray(vip)) {
								JSONArray jsonArray = new JSONArray(vip);
                                if (!jsonArray.isNull(0)) {
                                    userInfoBean.setVipLevel(jsonArray.getString(0));
                                }
							}
						}
						if (content.has("redProp")) {
							String redProps = content.optString("redProp");
							if (JsonParseUtils.isJsonArray(redProps)) {
								JSONArray jsonArray = new JSONArray(redProps);
                                if (!jsonArray.isNull(0)) {
                                    userInfoBean.setCardLevel(jsonArray.getString(0));
                                }
							}
						}
						// All prop elements are joined with commas and no trailing comma; for
						// example ["a","b","c"] becomes "a,b,c" and an empty array gives "".
						if (content.has("prop")) {
							String prop = content.optString("prop");
							if (JsonParseUtils.isJsonArray(prop)) {
								JSONArray jsonArray = new JSONArray(prop);
								StringBuilder proString = new StringBuilder();
								for (int i = 0; i < jsonArray.length(); i++) {
									proString.append(jsonArray.getString(i)).append(i != jsonArray.length() - 1 ? "," : "");
								}
								userInfoBean.setProp(proString.toString());
							}
						}
						if (content.has("userMood")) {
							userInfoBean.setUserMood(content.optString("userMood"));
						}
						if (content.has("anchorIntegral")) {
							userInfoBean.setAnchorIntegral(content.optString("anchorIntegral"));
						}
						if (content.has("isAnchor")) {
							userInfoBean.setIsAnchor(content.optString("isAnchor"));
						}
						// approveTag, videoAry and photoAry are decoded by Gson into typed lists
						// through a TypeToken and cast to a raw List for the setters; values that
						// are not JSON arrays are ignored.
						if (content.has("approveTag")) {
							String approveTag = content.optString("approveTag");
							if (JsonParseUtils.isJsonArray(approveTag)) {
								userInfoBean.setApproveTag((List) JsonParseUtils.json2List(approveTag, new TypeToken<List<HotTag>>(){}.getType()));
							}
						}
						if (content.has("videoAry")) {
							String videoAry = content.optString("videoAry");
							if (JsonParseUtils.isJsonArray(videoAry)) {
								userInfoBean.setVideos((List) JsonParseUtils.json2List(videoAry, new TypeToken<List<SmallVideoBean>>(){}.getType()));
							}
						}
						if (content.has("photoAry")) {
							String photoAry = content.optString("photoAry");
							if (JsonParseUtils.isJsonArray(photoAry)) {
								userInfoBean.setPhotos((List) JsonParseUtils.json2List(photoAry, new TypeToken<List<UserPictureBean>>(){}.getType()));
							}
						}

						// outdoor is decoded only when its text is valid JSON, so a plain-string
						// value leaves the outdoor bean unset.
						if (content.has("outdoor") && JsonParseUtils.isJson(content.getString("outdoor"))) {
							userInfoBean.setUserInfoOutDoorBean(JsonParseUtils.json2Obj(content.getString("outdoor"), UserInfoOutDoorBean.class));
						}

						if(content.has("fb")){
							userInfoBean.setFb(content.getString("fb"));
						}

						if(content.has("userForbiddenState")){
							userInfoBean.setUserForbiddenState(content.getString("userForbiddenState"));
						}

						if(content.has("utype")){
							userInfoBean.setUtype(content.getString("utype"));
						}

						// Called only after every optional field has been applied, so the bean is
						// complete when the caller receives it.
						callBack.handleInfo(userInfoBean);

					} else {
						// For a non-"001" flag, content is read as a plain message string; if it
						// is missing, the JSONException routes to error(1007) instead.
						String content = jsb.getString("content");
						callBack.handleErrorInfo(flag, content);
					}
				} catch (JSONException e) {
					callBack.error(1007);
					e.printStackTrace();
				}
			}
		}, UrlStrs.URL_INDEX_INFO + "?padapi=" + apiPath, list);
	}

	/**
	 * Receiver for the three outcomes; exactly one method is called per completed request.
	 */
	public interface CallBack {
		void handleInfo(UserInfoBean content);

		void handleErrorInfo(String flag, String context);

		/**
		 * In this class, aid is 1006 for a network failure and 1007 for a response that could not
		 * be parsed.
		 */
		void error(int aid);
	}
}
