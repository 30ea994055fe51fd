/*
 * Requests the props of the user given as tuid, sending the caller's encpass, and delivers the
 * outcome to one Cancelable from a main-looper Handler. The reply string comes from the message's
 * "result" entry, and "fail" becomes an IOException for onSystemError before any parsing. On flag
 * "001" the content array is turned into PropBean objects, other flags reach onServerError, and
 * JSON failures go to onSystemError with the exception.
 */
package cn.v6.garnetro.v6library.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.bean.PropBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.network.Cancelable;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The props a user owns (padapi coop-mobile-getPropList.php); the answer's content is the list.
 * Results go to the cancelable: onNext, onServerError(flag, content) or onSystemError.
 */
public class PropListEngine {

	private static final String PADAPI = "coop-mobile-getPropList.php";

	private final Cancelable<List<PropBean>> cancelable;

	public PropListEngine(Cancelable<List<PropBean>> cancelable) {
		this.cancelable = cancelable;
	}

	public void getPropList(String uid, String encpass) {
		List<NameValuePair> params = new ArrayList<>();
		// The uid argument is sent under the key tuid.
		params.add(new BasicNameValuePair("tuid", uid));
		params.add(new BasicNameValuePair("encpass", encpass));
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				String result = msg.getData().getString("result");
				if ("fail".equals(result)) {
					cancelable.onSystemError(new java.io.IOException("request failed"));
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					String flag = json.getString("flag");
					if ("001".equals(flag)) {
						// The anonymous TypeToken subclass keeps the List<PropBean> element type,
						// which erasure would otherwise drop.
						List<PropBean> list = JsonParseUtils.json2List(json.getJSONArray("content").toString(),
								new TypeToken<List<PropBean>>() {
								}.getType());
						// A null parse result becomes an empty list, so onNext always gets a
						// non-null list.
						cancelable.onNext(list == null ? new ArrayList<PropBean>() : list);
					} else {
						cancelable.onServerError(flag, json.optString("content"));
					}
				} catch (JSONException e) {
					// Also reached when flag is missing or content is not an array, for example a
					// string content on a "001" reply.
					cancelable.onSystemError(e);
				}
			}
		}, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI), params);
	}
}
