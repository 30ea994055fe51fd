/*
 * Gets room data for entering a room and, separately, the stream server address for a host, both
 * reported through one CallBack. getRoomInfo posts to the shared URL_INDEX_INFO address via
 * NetworkServiceSingleton, while getRTMPAddress goes through RioLiveRequest with a
 * RetrofitCallBack; the two share the error and handleErrorInfo callbacks, so a caller sees the
 * same codes from either request.
 */
package cn.v6.garnetro.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.v6.room.bean.WrapRoomInfo;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.request.RioLiveRequest;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 房间信息与拉流地址
 */
public class RoomInfoEngine {

	private String padapi = "coop-mobile-inroom.php";
	private CallBack callBack;

	public RoomInfoEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * content 为房间信息；其中的 priv 在房间信息之后单独回调
	 */
	public void getRoomInfo(String type, String rid, String encpass, String logiuid, String ruid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", padapi));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("rid", rid));
		params.add(new BasicNameValuePair("ruid", ruid));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("encpass", encpass));
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				String result = data.getString("result");
				if ("fail".equals(result)) {
					callBack.error(1006);
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					String flag = jsonObject.getString("flag");
					if ("001".equals(flag)) {
						JSONObject content = jsonObject.getJSONObject("content");
						WrapRoomInfo wrapRoomInfo = JsonParseUtils.json2Obj(content.toString(), WrapRoomInfo.class);
						// resultInfo always comes before getPriv, and getPriv is skipped when
						// content has no priv key.
						callBack.resultInfo(wrapRoomInfo);
						if (content.has("priv")) {
							callBack.getPriv(content.getString("priv"));
						}
					} else {
						callBack.handleErrorInfo(flag, jsonObject.getString("content"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					callBack.error(1007);
				}
			}
		}, UrlStrs.URL_INDEX_INFO, params);
	}

	/**
	 * 查询主播的拉流服务器地址(host:port)
	 */
	public void getRTMPAddress(String uid) {
		new RioLiveRequest(new RetrofitCallBack<String>() {
			@Override
			public void onSucceed(String content) {
				callBack.rtmpURL(content);
			}

			@Override
			public void error(Throwable throwable) {
				// Every failure of the stream lookup maps to 1006, the same code getRoomInfo uses
				// for transport failure.
				callBack.error(1006);
			}

			@Override
			public void handleErrorInfo(String flag, String content) {
				// Server error flags are passed on unchanged, so handleErrorInfo may come from
				// either request.
				callBack.handleErrorInfo(flag, content);
			}
		}).getWatchRtmp(uid);
	}

	public interface CallBack {

		void resultInfo(WrapRoomInfo roomInfo);

		void rtmpURL(String rtmp);

		void error(int errorCode);

		void getPriv(String priv);

		void handleErrorInfo(String type, String errorInfo);
	}
}
