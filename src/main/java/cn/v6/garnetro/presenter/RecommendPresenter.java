/*
 * Fetches recommended live rooms with the "index" argument and hands the result to RecommendView.
 * Each getRecommend call builds a new request bound to the presenter's lifecycle owner; failures
 * are ignored and the view is not told.
 */
package cn.v6.garnetro.presenter;

import cn.v6.garnetro.bean.ChoiceRecomLiveBean;
import cn.v6.garnetro.request.ChoiceRecomLiveRequest;
import cn.v6.garnetro.v6library.autodispose.BasePresenter;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.view.interfaces.RecommendView;

/**
 * 推荐 Presenter
 */

public class RecommendPresenter extends BasePresenter {

	private RecommendView view;

	public RecommendPresenter(RecommendView view) {
		this.view = view;
	}

	public void getRecommend(){
		ChoiceRecomLiveRequest request = new ChoiceRecomLiveRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<ChoiceRecomLiveBean>() {
			@Override
			public void onSucceed(ChoiceRecomLiveBean recomLiveBean) {
				// When the view has been cleared, the result is dropped.
				if (view != null){
					view.showRecommend(recomLiveBean);
				}
			}

			@Override
			public void error(Throwable e) {

			}

			@Override
			public void handleErrorInfo(String errCode, String errMsg) {

			}
		}));
		// Binds the request to the lifecycle owner held by BasePresenter.
		request.setLifecycleOwner(mLifecycleOwner);
		request.getChoiceRecomLive("index");
	}
}
