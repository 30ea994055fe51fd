/*
 * Loads one page of a label listing and stamps statistics data onto every returned item before the
 * caller's observer sees it. The response first passes a step that sets a module and
 * recommendation id on room, recommended-follow and voice-room entries. It then switches to the
 * main thread. After the observer has handled each item, a final step records the page code and a
 * list-load tracking event. The chain is bound to the given lifecycle owner, so the subscription
 * ends with that owner.
 */
package cn.v6.garnetro.request;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import cn.v6.garnetro.bean.LabelPageRequestBean;
import cn.v6.garnetro.request.api.MobileLabelApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.RadioBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.util.RxLifecycleUtilsKt;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class MobileLabelRequest {

	public void sendRequest(String labelId, final int tagType, int size, int pageNum, ObserverCancelableImpl<LabelPageRequestBean> observableImpl,
                            LifecycleOwner owner){
		MobileLabelApi indexListApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(MobileLabelApi.class);
		HashMap<String,String> map = new HashMap<String, String>();
		// Login credential and uid identify the user, and key, type, size and p select the label,
		// page size and page number.
		map.put("encpass", Provider.readEncpass());
		map.put("logiuid", UserInfoUtils.getLoginUID());
		map.put("key", labelId);
		map.put("type", String.valueOf(tagType));
		map.put("size", String.valueOf(size));
		map.put("p", String.valueOf(pageNum));
		// Captured as final for the tracking step below, which reports which page was loaded, e.g.
		// page 2 is sent as "2".
		final String pageString = String.valueOf(pageNum);


		// The cast relies on bindLifecycle returning an AutoDispose proxy, whose subscribe ties
		// the observer to the owner's lifecycle.
		ObservableSubscribeProxy observable = (ObservableSubscribeProxy) indexListApi.getMobileLabelIndex("coop-mobile-getMobileLabelIndex.php", map)
				.doOnNext(new Consumer<HttpContentBean<LabelPageRequestBean>>() {
					@Override
					public void accept(HttpContentBean<LabelPageRequestBean> responseBean) throws Exception {
						// This step runs before the switch to the main thread, and when content is
						// null the response passes on with no items tagged.
						LabelPageRequestBean labelPageRequestBean = responseBean.getContent();
						if (labelPageRequestBean != null) {

							List<LiveItemBean> roomList = labelPageRequestBean.getRoomList();
							List<LiveItemBean> recFollow = labelPageRequestBean.getRecFollow();
							List<RadioBean> roomVoiceList = labelPageRequestBean.getRoomVoiceList();

							// The module is derived from the tag type and the label key the server
							// echoes, and the tracking step derives it again the same way, so both
							// agree.
							String module = StatisticValue.getInstance().parseSecondTagModule(tagType,labelPageRequestBean.getLabelKey());
							String recid = labelPageRequestBean.getRecid();

							if (roomList != null && roomList.size() > 0){
								for (LiveItemBean videoSameCityBean : roomList){
									videoSameCityBean.setModule(module);
									videoSameCityBean.setRecid(recid);
								}
							}

							if (recFollow != null && recFollow.size() > 0){
								for (LiveItemBean liveItemBean : recFollow){
									// Recommended follows get a fixed module string instead of the
									// label-derived one, but share the same recid.
									liveItemBean.setModule("wonderful_anchor_rec");
									liveItemBean.setRecid(recid);
								}
							}

							if (roomVoiceList != null && roomVoiceList.size() > 0){
								for (RadioBean radioBean : roomVoiceList){
									radioBean.setModule(module);
									radioBean.setRecid(recid);
								}
							}
						}
					}
				}).compose(RxSchedulersUtil.<HttpContentBean<LabelPageRequestBean>>rxSchedulerToMain())
				.doAfterNext(new Consumer<HttpContentBean<LabelPageRequestBean>>() {
					@Override
					public void accept(HttpContentBean<LabelPageRequestBean> labelrRequestBeanHttpContentBean) throws Exception {


						// doAfterNext runs on the main thread after the observer's onNext, so
						// statistics are updated only after the page has been delivered.
						LabelPageRequestBean labelPageRequestBean = labelrRequestBeanHttpContentBean.getContent();

						String pageCode = labelPageRequestBean.getPagename();
						// An empty page name keeps whatever page code was set before.
						if (!TextUtils.isEmpty(pageCode)){
							//设置pagecode
							StatisticValue.getInstance().setPagecode(pageCode);
						}

						//统计直播列表加载事件及页码
						StatiscProxy.setEventTrackOfLivelistLoadEvent( StatisticValue.getInstance().parseSecondTagModule(tagType,labelPageRequestBean.getLabelKey()), pageString , labelPageRequestBean.getRecid());
					}
				}).as(RxLifecycleUtilsKt.bindLifecycle(owner));

		observable.subscribe(observableImpl);
	}
}
