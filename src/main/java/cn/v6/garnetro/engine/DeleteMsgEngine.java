/*
 * Deletes one message by id with a GET request and reports the outcome to the CallBack given at
 * construction. delMsg puts the encoded pass, the id and the stored user's id into the query
 * string. A Handler maps the reply: "fail" becomes error 1006, unparsable JSON becomes 1007, flag
 * "001" calls resultSuccess and any other flag calls handlerResultInfo.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class DeleteMsgEngine {

	protected static final String TAG = DeleteMsgEngine.class.getSimpleName();
	/**
	 * Must be non-null, because every branch of the handler calls it directly.
	 */
	private CallBack callBack;
	
	public DeleteMsgEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void delMsg(String msgId, String encpass){
		// The single-argument URLEncoder.encode uses the platform's default charset.
		String encPass = URLEncoder.encode(encpass);
		encPass = encPass.replace("|", "&7C");
		StringBuilder sb = new StringBuilder(UrlStrs.URL_INDEX_INFO)
			.append("?padapi=message-message_del.php")
			.append("&encpass=" + encPass)
			.append("&id=" + msgId)
			.append("&logiuid=" + UserInfoUtils.getUserBean().getId());
			
		// Bound to the calling thread's Looper, so delMsg must be called on a thread with a
		// Looper, and the callbacks run on that thread.
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				LogUtils.i(TAG, "result_DeleteMsgEngine==" + result);
				if(!"fail".equals(result)){
					try {
						JSONObject jsObj = new JSONObject(result);
						String flag = jsObj.getString("flag");
						String content = jsObj.getString("content");
						if("001".equals(flag)){
							callBack.resultSuccess();
						} else {
							callBack.handlerResultInfo(flag, content);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						callBack.error(1007);
					}
				} else {
					callBack.error(1006);
				}
			}

			
		};
		NetworkServiceSingleton.createInstance().sendAsyncRequest(handler, sb.toString(), "");
	}
	
	public interface CallBack {
		
		public void handlerResultInfo(String flag,String msg);
		
		public void resultSuccess();
		
		public void error(int errorCode);
	}
}
