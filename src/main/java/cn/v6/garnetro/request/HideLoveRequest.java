/*
 * Sets the hide-love state on the server and reports the outcome to a callback fixed at
 * construction. Success is reported only for flag 001. Server errors arrive either from
 * onServerError or from any other flag, and system errors arrive from onSystemError.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.request.api.HideLoveApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.BaseObserver;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;

public class HideLoveRequest {
	private RetrofitCallBack<String> callback;

	public HideLoveRequest(RetrofitCallBack<String> callback) {
		this.callback = callback;
	}

	public void sendState(boolean isSelect) {
		HideLoveApi msgApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(HideLoveApi.class);
		HashMap<String, String> params = new HashMap<>();
		// A selected state sends act pass and an unselected one sends act del; no other value is
		// possible.
		if (isSelect) {
			params.put("act", "pass");
		} else {
			params.put("act", "del");
		}
		params.put("logiuid", UserInfoUtils.getLoginUID());
		params.put("encpass", Provider.readEncpass());
		msgApi.setState("room-setHideLoveState.php", params).compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(new BaseObserver<HttpContentBean<String>>() {
			@Override
			public void onServerError(String errorCode, String errorMessage) {
				LogUtils.d("HideLoveRequest", errorCode + " flag | content " + errorMessage);
				callback.handleErrorInfo(errorCode, errorMessage);
			}

			@Override
			public void onSystemError(Throwable e) {
				LogUtils.d("HideLoveRequest", "onSystemError");
				callback.error(e);
			}

			@Override
			public void onNext(HttpContentBean<String> httpContentBean) {
				LogUtils.d("HideLoveRequest", "onSuccess" + httpContentBean.getContent());
				// A parsed response can still carry a failure: any flag other than 001, including
				// null, is passed on as an error code with the content as its message.
				if ("001".equals(httpContentBean.getFlag())) {
					callback.onSucceed(httpContentBean.getContent());
				} else {
					callback.handleErrorInfo(httpContentBean.getFlag(), httpContentBean.getContent());
				}
			}
		});
	}
}
