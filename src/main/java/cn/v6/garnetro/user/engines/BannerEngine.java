/*
 * Fetches a banner list with a GET request and hands it to a cancelable callback. getBanner builds
 * a query map with the type, av=1 and, when younger mode is open, rate "20". onSucceed delivers a
 * list only when flag is "001" and content exists. Other flags and parse exceptions are only
 * printed, so the callback hears nothing. Request errors go to onSystemError.
 */
package cn.v6.garnetro.user.engines;

import cn.v6.garnetro.user.bean.BannerBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BannerEngine {

	/**
	 * May be null; each use is guarded, so with no callback set the results and errors are
	 * dropped.
	 */
	private SimpleCancleableImpl<List<BannerBean>> callBack;

	@SuppressWarnings("deprecation")
	public void getBanner(int type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("padapi", "coop-mobile-getBoxBannerList.php");
		map.put("type", String.valueOf(type));
		map.put("av", String.valueOf(1));
		if(YoungerModeHelp.getInstance().isOpen()){
			map.put("rate", "20");
		}
		RequestHelper.getInstance().sendGetRequestOnMain(new RequestCallBack() {
			@Override
			public void onSucceed(String string) {
				try {
					JSONObject jsonObject = new JSONObject(string);
					String flag = jsonObject.getString("flag");
					if ("001".equals(flag) && jsonObject.has("content")) {
						// The anonymous TypeToken subclass keeps the generic List<BannerBean> type
						// at runtime, so json2List can build typed elements.
						TypeToken<List<BannerBean>> type = new TypeToken<List<BannerBean>>() {
						};
						List<BannerBean> bannerBeans = JsonParseUtils.json2List(jsonObject.getString("content"), type.getType());
						if (callBack != null) {
							callBack.onNext(bannerBeans);
						}
					}
				} catch (Exception e) {
					// Any exception thrown while parsing or in onNext ends here and reaches
					// neither onNext nor onSystemError.
					e.printStackTrace();
				}
			}

			@Override
			public void error(Throwable throwable) {
				if (callBack != null) {
					callBack.onSystemError(throwable);
				}
			}
		}, UrlStrs.URL_INDEX_INFO, map);
	}

	public void setCallBack(SimpleCancleableImpl<List<BannerBean>> callBack) {
		this.callBack = callBack;
	}

}
