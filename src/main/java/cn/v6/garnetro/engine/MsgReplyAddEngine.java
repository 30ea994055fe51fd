/*
 * Sends a reply to message-comment_add.php and reports the server's JSON answer through the
 * CallBack given at construction. addReplyMsg builds the form parameters and sends them
 * asynchronously. The anonymous Handler then reads the "result" string from the delivered Message.
 * When flag equals "001", the object under content becomes one MsgReplyBean that is passed to
 * result. Any other flag goes to handleErrorInfo; error receives 1006 for a "fail" result and 1007
 * when the JSON cannot be read.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.dynamic.bean.WeiBoForwardPicBean;
import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.MsgReplyBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request creates an anonymous Handler that holds an implicit reference to this engine, and
 * this annotation silences lint's warning about that for the whole class.
 */
@SuppressLint("HandlerLeak")
public class MsgReplyAddEngine {

	protected static final String TAG = MsgReplyAddEngine.class.getSimpleName();
	/**
	 * Must be non-null, because every response path calls it directly without checking.
	 */
	private CallBack callBack;

	/**
	 * For any one request the handler calls exactly one of these methods: result, error or
	 * handleErrorInfo.
	 */
	public interface CallBack {
		void result(ArrayList<MsgReplyBean> msgItem);

		void error(int method);

		void handleErrorInfo(String code,String content);
	}


	public MsgReplyAddEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	
	/**
	 * The two optional values, quote and src, are sent only when non-empty, and they go ahead of
	 * the eight fixed parameters. The other arguments are added as given, even when null or empty.
	 */
	public void addReplyMsg (String id, String msg,String tuid,String isforward,String isroot,String quote,String src,String encpass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair p0 = new BasicNameValuePair("id", id);
		NameValuePair p1 = new BasicNameValuePair("msg", msg);
		NameValuePair p2 = new BasicNameValuePair("tuid", tuid);
		NameValuePair p3 = new BasicNameValuePair("isforward", isforward);
		NameValuePair p4 = new BasicNameValuePair("isroot", isroot);
		NameValuePair p5 = new BasicNameValuePair("encpass", encpass);
		NameValuePair p6 = new BasicNameValuePair("av",
				"1.3");
		NameValuePair p7 = new BasicNameValuePair("logiuid", UserInfoUtils.getUserBean().getId());
		if(!TextUtils.isEmpty(quote)){
			NameValuePair p8 = new BasicNameValuePair("quote", quote);
			params.add(p8);
		}
		if(!TextUtils.isEmpty(src)){
			NameValuePair p9 = new BasicNameValuePair("src", src);
			params.add(p9);
		}
		params.add(p0);
		params.add(p1);
		params.add(p2);
		params.add(p3);
		params.add(p4);
		params.add(p5);
		params.add(p6);
		params.add(p7);
		
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO,
				"message-comment_add.php");
		// The no-argument Handler binds to the calling thread's Looper, so this method must be
		// called on a thread that has one, and the callbacks run on that same thread.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message message) {
				super.handleMessage(message);
				String result = message.getData().getString("result");
				LogUtils.i(TAG, "result_MsgReplyAddEngine==" + result);
				// The string "fail" is the network layer's signal that the request failed, and it
				// is reported as error(1006) instead of being parsed.
				if (!"fail".equals(result)) {
					try {
						JSONObject json = new JSONObject(result);
						String flag = json.getString("flag");
						if ("001".equals(flag)) {
							ArrayList<MsgReplyBean> msgReplyItem = new ArrayList<MsgReplyBean>();
							JSONObject jobj = json.getJSONObject("content");
							MsgReplyBean msgReplyBean = new MsgReplyBean();
							// Each of these nine fields is read with getString, so if any one is
							// missing the whole reply throws and becomes error(1007).
							String uid = jobj.getString("uid");
							String tm = jobj.getString("tm");
							String msg = jobj.getString("msg");
							String stm = jobj.getString("stm");
							String tuid = jobj.getString("tuid");
							String talias = jobj.getString("talias");
							String rid = jobj.getString("rid");
							String alias = jobj.getString("alias");
							String userpic = jobj.getString("userpic");
							// The pic object is optional; optString fills any missing url, smpicw
							// or smpich with an empty string.
							JSONObject pic = jobj.optJSONObject("pic");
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
							msgReplyBean.setTuid(tuid);
							msgReplyBean.setTalias(talias);
							msgReplyBean.setRid(rid);
							msgReplyBean.setAlias(alias);
							msgReplyBean.setUserpic(userpic);
							msgReplyItem.add(msgReplyBean);
							// The list passed to result always holds exactly one bean.
							callBack.result(msgReplyItem);
							
						}else{
							// Any flag other than "001" takes this branch; if content is missing
							// here too, the JSONException path reports 1007 instead.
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
		}, url, params);
	}
}
