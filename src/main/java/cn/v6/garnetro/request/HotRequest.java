/*
 * Loads the hot index page and prepares its two room lists before delivery. A doOnNext step tags
 * the rooms, the result passes through rxSchedulerToMain to the caller's observer, and a
 * doAfterNext step tracks a load event with the response's recid. The query asks for page 1 with
 * size 1, and a rate of 20 in younger mode, otherwise 1.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.request.api.HotApi;
import cn.v6.garnetro.utils.PosterTagUtil;
import cn.v6.garnetro.v6library.bean.HotBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class HotRequest {

	public HotRequest() {

	}

	public void sendRequest(ObserverCancelableImpl<HotBean> observer) {
		HotApi hotApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(HotApi.class);
		HashMap<String, String> params = new HashMap<>();
		params.put("logiuid", UserInfoUtils.isLogin() ? UserInfoUtils.getLoginUID() : "");
		params.put("encpass", Provider.readEncpass());
		params.put("rate", YoungerModeHelp.getInstance().isOpen() ? "20" : "1");
		params.put("size", "1");
		params.put("p", "1");
		params.put("av", "1.1");
		hotApi.getList("coop-mobile-getMobileIndex.php", params).doOnNext(new Consumer<HttpContentBean<HotBean>>() {
			@Override
			public void accept(HttpContentBean<HotBean> hotBeanHttpContentBean) throws Exception {
				HotBean hotBean = hotBeanHttpContentBean.getContent();
				if (hotBean != null) {
					//热门房间列表
					List<LiveItemBean> liveListBeen = hotBean.getRoomList();
					//热门头条房间列表
					List<LiveItemBean> headLine = hotBean.getHeadLine();
					//时间戳
					long stamp = System.currentTimeMillis();
					if (liveListBeen != null && liveListBeen.size() > 0) {
						for (LiveItemBean liveItemBean : liveListBeen) {
							liveItemBean.setModule("hot");
							liveItemBean.setRecid(hotBean.getRecid());
							PosterTagUtil.adCountdownStamp(liveItemBean, stamp);
						}
					}
					// Headline rooms get the same module and recid as the main list, so both lists
					// report under hot.
					if (headLine != null && headLine.size() > 0) {
						for (LiveItemBean liveItemBean : headLine) {
							liveItemBean.setModule("hot");
							liveItemBean.setRecid(hotBean.getRecid());
						}
					}
				}
			}
		}).compose(RxSchedulersUtil.rxSchedulerToMain()).doAfterNext(new Consumer<HttpContentBean<HotBean>>() {
			@Override
			public void accept(HttpContentBean<HotBean> hotBeanHttpContentBean) throws Exception {
				// Unlike the hot list request, the event is tracked for any non-null content
				// regardless of the current page.
				if (hotBeanHttpContentBean.getContent() != null) {
					StatiscProxy.setEventTrackOfLivelistLoadEvent("hot", "0", hotBeanHttpContentBean.getContent().getRecid());
				}
			}
		}).subscribe(observer);
	}
}
