/*
 * Loads the hot live list and prepares it before delivery. A doOnNext step tags every room, the
 * result moves through rxSchedulerToMain, the caller's observer receives it, and a doAfterNext
 * step then records statistics. The request carries the login UID when logged in (empty
 * otherwise), the encpass, and a rate that drops from 100 to 20 while younger mode is open.
 */
package cn.v6.garnetro.request;

import android.text.TextUtils;

import cn.v6.garnetro.bean.HotListBean;
import cn.v6.garnetro.request.api.HotListApi;
import cn.v6.garnetro.utils.PosterTagUtil;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class HotListRequest {

	public HotListRequest() {

	}

	public void sendRequest(ObserverCancelableImpl<HotListBean> observer) {
		HotListApi hotApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(HotListApi.class);
		HashMap<String, String> params = new HashMap<>();
		params.put("logiuid", UserInfoUtils.isLogin() ? UserInfoUtils.getLoginUID() : "");
		params.put("encpass", Provider.readEncpass());
		params.put("rate", YoungerModeHelp.getInstance().isOpen() ? "20" : "100");
		params.put("av", "3.1");
		// Runs upstream of the scheduler switch, so the list is already tagged when the observer
		// sees it.
		hotApi.getList("coop-mobile-getlivelistnew.php", params).doOnNext(new Consumer<HttpContentBean<HotListBean>>() {
			@Override
			public void accept(HttpContentBean<HotListBean> hotListBeanHttpContentBean) throws Exception {
				HotListBean hotListBean = hotListBeanHttpContentBean.getContent();
				if (hotListBean != null) {
					//热门房间列表
					List<LiveItemBean> liveListBeen = hotListBean.getRoomList();
					//时间戳
					long stamp = System.currentTimeMillis();
					if (liveListBeen != null && liveListBeen.size() > 0) {
						for (LiveItemBean liveItemBean : liveListBeen) {
							liveItemBean.setModule("hot");
							liveItemBean.setRecid(hotListBean.getRecid());
							PosterTagUtil.adCountdownStamp(liveItemBean, stamp);
						}
					}
				}
			}
		}).compose(RxSchedulersUtil.rxSchedulerToMain()).doAfterNext(new Consumer<HttpContentBean<HotListBean>>() {
			@Override
			public void accept(HttpContentBean<HotListBean> hotListBeanHttpContentBean) throws Exception {
				cn.v6.garnetro.bean.HotListBean info = hotListBeanHttpContentBean.getContent();
				if (info == null) {
					return;
				}
				String recid = info.getRecid();
				String pagename = info.getPagename();
				if (!TextUtils.isEmpty(pagename)) {
					StatisticValue.getInstance().setPagecode(pagename);
				}
				// The load event is tracked only when the current page is index. The page code is
				// updated first whenever the server supplies a non-empty pagename.
				if ("index".equals(StatisticValue.getInstance().getCurrentPage())) {
					StatiscProxy.setEventTrackOfLivelistLoadEvent("hot", "0", recid);
				}
			}
		}).subscribe(observer);
	}
}
