/*
 * Asks the server for a random room, given login credentials and ruid, and returns it as a
 * SimpleRoomBean through the library CallBack. Replies arrive on a RandRoomHandler field, which
 * forwards each message to handleResult on this engine.
 */
package cn.v6.garnetro.engine;

import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.base.WeakHandler;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.CallBack;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRandRoomEngine {
	private static final String TAG = "GetRandRoomEngine";
	private CallBack<SimpleRoomBean> callBack;
	/**
	 * Created once per engine and reused for every getRandRoom call, so overlapping calls all
	 * report to the same callBack.
	 */
	private RandRoomHandler handler = new RandRoomHandler(this);

	public GetRandRoomEngine(CallBack<SimpleRoomBean> callBack) {
		this.callBack = callBack;
	}

	public void getRandRoom(String uid, String encpass, String ruid) {
		List<NameValuePair> params = new ArrayList<>();
		BasicNameValuePair encpassPair = new BasicNameValuePair("encpass", encpass);
		BasicNameValuePair logiuidPair = new BasicNameValuePair("logiuid", uid);
		BasicNameValuePair ruidPair = new BasicNameValuePair("ruid", ruid);
		params.add(encpassPair);
		params.add(logiuidPair);
		params.add(ruidPair);
		String url = UrlStrs.URL_INDEX_INFO + "?padapi=coop-mobile-getrandroom.php";
		NetworkServiceSingleton.createInstance().sendAsyncRequest(handler, url, params);
	}

	/**
	 * "fail" gives error(1006); a parse error, a missing key or non-JSON content gives
	 * error(1007); flag "001" maps content to a SimpleRoomBean for onSucceed; any other flag goes
	 * to handleErrorInfo.
	 */
	private void handleResult(Message msg) {
		String result = msg.getData().getString("result");
		LogUtils.i(TAG, "getRandRoom-result:" + result);
		if (!"fail".equals(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String flag = jsonObject.getString("flag");
				String content = jsonObject.getString("content");
				// Runs before the flag is examined, so non-JSON content reports 1007 even with a
				// failure flag, and handleErrorInfo only ever receives JSON content.
				if (!JsonParseUtils.isJson(content)) {
					callBack.error(1007);
					return;
				}
				if ("001".equals(flag)) {
					SimpleRoomBean bean = JsonParseUtils.json2Obj(content, SimpleRoomBean.class);
					callBack.onSucceed(bean);
				} else {
					callBack.handleErrorInfo(flag, content);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				callBack.error(1007);
			}
		} else {
			callBack.error(1006);
		}
	}

	/**
	 * Being static, it reaches the engine only through the reference handed to WeakHandler, which
	 * passes it back into onHandleMessage.
	 */
	private static class RandRoomHandler extends WeakHandler<GetRandRoomEngine> {
		public RandRoomHandler(GetRandRoomEngine ref) {
			super(ref);
		}

		@Override
		public void onHandleMessage(GetRandRoomEngine ref, Message msg) {
			ref.handleResult(msg);
		}
	}
}
