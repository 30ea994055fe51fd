/*
 * Fetches one page of replies from message-comment_get.php with a GET-style URL and reports the
 * outcome through the CallBack passed to the constructor. getReplyMsg builds the full query string
 * itself and sends it with no separate parameters. The Handler parses the "result" string into
 * pageCount and a list of MsgReplyBean. When flag is not "001", the flag and content go to
 * handleErrorInfo, while "fail" and unreadable JSON map to error codes 1006 and 1007.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.dynamic.bean.WeiBoForwardPicBean;
import cn.v6.garnetro.bean.MsgReplyBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MsgReplyEngine {

	protected static final String TAG = MsgReplyEngine.class.getSimpleName();
	/**
	 * Must be non-null; each response branch calls it without a check.
	 */
	private CallBack callBack;

	/**
	 * A successful parse calls resultsumPage and then result. An empty or non-object content calls
	 * only resultNull.
	 */
	public interface CallBack {
		void result(ArrayList<MsgReplyBean> msgItem);

		void error(int method);

		void handleErrorInfo(String code,String content);

		void resultsumPage(String sumPage);

		void resultNull();
	}


	public MsgReplyEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	
	/**
	 * encpass must be non-null, since replace is called on it. The id and page values are appended
	 * without any escaping.
	 */
	public void getReplyMsg (String id, String page,String encpass) {
		String url;
		// escape '|' for the query string
		encpass = encpass.replace("|", "%7C");
		// For example, id=5 and page=2 with no login give
		// …?padapi=message-comment_get.php&id=5&p=2&encpass=…&logiuid= (an empty logiuid).
		url = new StringBuilder(UrlStrs.URL_INDEX_INFO).append("?padapi=message-comment_get.php").append("&id=").append(id).append("&p=").append(page).append("&encpass=").append(encpass).append("&logiuid=").append(UserInfoUtils.isLogin()?"" + UserInfoUtils.getLoginUID():"").toString();
		// The request carries an empty parameter string because every value is already in the URL.
		// A no-argument Handler delivers results on the calling thread's Looper.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message message) {
				super.handleMessage(message);
				String result = message.getData().getString("result");
				LogUtils.i(TAG, "result_MsgReplyEngine==" + result);
				if (!"fail".equals(result)) {
					try {
						JSONObject json = new JSONObject(result);
						String flag = json.getString("flag");
						if ("001".equals(flag)) {
							ArrayList<MsgReplyBean> msgReplyItem = new ArrayList<MsgReplyBean>();
							// optJSONObject returns null both when content is absent and when it
							// is not an object, and in either case only resultNull is called.
							JSONObject jobj = json.optJSONObject("content");
                            if(jobj == null){
                            	callBack.resultNull();
                            	return;
                            }
							// The page count is delivered before the items are parsed. If an item
							// fails afterwards, the caller has already received resultsumPage and
							// then gets error(1007).
							String sumPage = jobj.getString("pageCount");
							callBack.resultsumPage(sumPage);
							JSONArray jarray = jobj.getJSONArray("content");
							// Every item must carry all twelve string fields; a single missing
							// field aborts the whole page and no partial list is delivered.
							for (int i = 0; i < jarray.length(); i++) {
								MsgReplyBean msgReplyBean = new MsgReplyBean();
								String uid = jarray.getJSONObject(i).getString("uid");
								String tm = jarray.getJSONObject(i).getString("tm");
								String msg = jarray.getJSONObject(i).getString("msg");
								String stm = jarray.getJSONObject(i).getString("stm");
								String sit = jarray.getJSONObject(i).getString("sit");
								String tuid = jarray.getJSONObject(i).getString("tuid");
								String talias = jarray.getJSONObject(i).getString("talias");
								String rid = jarray.getJSONObject(i).getString("rid");
								String alias = jarray.getJSONObject(i).getString("alias");
								String userpic = jarray.getJSONObject(i).getString("userpic");
								String wealthrank = jarray.getJSONObject(i).getString("wealthrank");
								String coin6rank = jarray.getJSONObject(i).getString("coin6rank");
								JSONObject pic = jarray.getJSONObject(i).optJSONObject("pic");
								if(pic !=null){
									WeiBoForwardPicBean picBean = new WeiBoForwardPicBean();
									String pic_url = pic.optString("url");
									String smpicw = pic.optString("smpicw");
									String smpich = pic.optString("smpich");
									picBean.setUrl(pic_url);
									picBean.setSmpich(smpich);
									picBean.setSmpicw(smpicw);
									msgReplyBean.setPic(picBean);
								}
								msgReplyBean.setUid(uid);
								msgReplyBean.setTm(tm);
								msgReplyBean.setMsg(msg);
								msgReplyBean.setStm(stm);
								msgReplyBean.setSit(sit);
								msgReplyBean.setTuid(tuid);
								msgReplyBean.setTalias(talias);
								msgReplyBean.setRid(rid);
								msgReplyBean.setAlias(alias);
								msgReplyBean.setUserpic(userpic);
								msgReplyBean.setWealthrank(wealthrank);
								msgReplyBean.setCoin6rank(coin6rank);
								msgReplyItem.add(msgReplyBean);
							}
							// An empty content array still reaches result, with an empty list.
							callBack.result(msgReplyItem);
						}else{
							String content = json.getString("content");
							callBack.handleErrorInfo(flag, content);
						}
					} catch (JSONException e) {
						callBack.error(1007);
						e.printStackTrace();
					}
				} else {
					callBack.error(1006);
				}
			}
		}, url, "");
	}
}
