/*
 * Fetches received red packet info and retries failed attempts through RedRetryHandler and
 * RedRetryTimer before the observer sees an error.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.RedInfoBean;
import cn.v6.garnetro.request.api.GetRedApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 收到的红包
 */
public class RedRequst {

	/**
	 * Shared with RedRetryTimer as the tag for its retry log lines.
	 */
	static final String logTag = "RedRequst";
    private final ObserverCancelableImpl<RedInfoBean> observer;

    public RedRequst(ObserverCancelableImpl<RedInfoBean> observer) {
        this.observer = observer;
    }

    public void getRed(String recuid, String rimid) {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", recuid);
        params.put("encpass", rimid);
        // recuid is sent as logiuid and rimid as encpass. A new RedRetryHandler per call gives
        // each call its own retry count, starting at zero.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(GetRedApi.class).getRed("im-getRedInfo.php", params)
				.compose(RxSchedulersUtil.rxSchedulerToMain())
				.retryWhen(new RedRetryHandler(this))
				.subscribe(observer);
    }
}
