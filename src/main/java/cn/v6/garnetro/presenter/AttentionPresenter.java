/*
 * Builds one flat list of WrapAttentionBean rows for an attention screen, in a mode chosen by
 * listType. Mode 1 loads a live followed list through AllLiveEngine in a single request, and mode
 * 2 pages small videos through SmallVideoAttentionRequest. Both callbacks rewrite the shared
 * videoList, which the view reads through getVideoList after onSuccess or onError. Recommended
 * rows are kept separately in recommendVideoList and appended after followed rows. Hot tags are
 * captured from the first live response that carries them.
 */
package cn.v6.garnetro.presenter;

import cn.v6.garnetro.bean.SmallVideoAttentionWrapBean;
import cn.v6.garnetro.bean.WrapperBean;
import cn.v6.garnetro.engine.AllLiveEngine;
import cn.v6.garnetro.request.SmallVideoAttentionRequest;
import cn.v6.garnetro.ui.fragment.HallAttentionFragment;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.SmallVideoAttentionBean;
import cn.v6.garnetro.v6library.bean.WrapAttentionBean;
import cn.v6.garnetro.v6library.interfaces.IAttentionView;
import cn.v6.garnetro.v6library.presenter.RxBasePresent;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AttentionPresenter extends RxBasePresent<IAttentionView> {

	private List<WrapAttentionBean> videoList;
	/**
	 * These static rows are shared by every instance: type -1 marks the empty state and type 0 is
	 * the recommendation header.
	 */
	private static final WrapAttentionBean emptyBean = new WrapAttentionBean(-1);
	private static final WrapAttentionBean recommendHeaderBean = new WrapAttentionBean(0);
	private List<WrapAttentionBean> recommendVideoList = new ArrayList<>();
	private SmallVideoAttentionRequest smallVideoRequest;
	private int listType;
	/**
	 * Holds the 1-based small-video page; it is incremented before a next-page request and stepped
	 * back on failure.
	 */
	private int page = 1;
	private AllLiveEngine liveEngine;
	private AllLiveEngine.OnLiveInfoCallBack liveInfoCallBack;
	private List<HotTag> hotTagList = new ArrayList<>();



	public AttentionPresenter(int listType) {
		this.videoList = new ArrayList<>();
		this.listType = listType;
	}

	/**
	 * 直播添加推荐数据
	 */
	public void addLocalRecommendVideoList() {
		// Appends whatever recommendation rows the last successful response kept, including the
		// header row when that response added one.
		videoList.addAll(getRecommendVideoList());
	}

	/**
	 * 清空数据
	 */
	public void clearVideoList() {
		if (videoList != null)
			videoList.clear();
	}

	/**
	 * 首页跳转
	 */
	public void getFirstPageData() {
		if (mView != null)
			mView.showLoadingView();
		// Type 1 loads the live followed list, and type 2 loads the first small-video page.
		if (listType == 1) {
			requestFollowList();
		}else if (listType == 2) {
			loadSmallVideoPage(1);
		}
	}

	public List<HotTag> getHotTagList() {
		return hotTagList;
	}

	/**
	 * 上拉加载
	 */
	public void getNextPageData() {
		// Only small-video mode pages, because the live list is always requested as page "1".
		if (listType == 2) {
			loadSmallVideoPage(++page);
		}
	}

	/**
	 * 对外提供的获取List
	 *
	 * @return list
	 */
	public List<WrapAttentionBean> getVideoList() {
		return videoList;
	}

	/**
	 * 是否有关注的主播
	 *
	 * @return true 有，false 无
	 */
	public boolean hasFollow() {
		// Rows are scanned in order. Reaching the header (type 0) before any followed row means no
		// follows, and the first live or small-video row means there are follows. For example,
		// [0,2] gives false, [2,3,0,2] gives true, and [-1] gives false.
		for (WrapAttentionBean item : videoList) {
			if (item.getType() == 0) {
				return false;
			}
			if (2 == item.getType() || 1 == item.getType()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 是否有推荐数据
	 */
	public boolean hasRecommendVideoList() {
		return recommendVideoList.size() > 0;
	}

	private List<WrapAttentionBean> getRecommendVideoList(){
		return recommendVideoList;
	}

	/**
	 * 直播关注
	 */
	private void requestFollowList() {
		if (null == liveEngine) {
			liveEngine = AllLiveEngine.getInstance();
		}
		requestLiveInfo();
	}

	/**
	 * 直播列表
	 */
	private void requestLiveInfo() {
		// The callback is created once and reused by later refreshes.
		if (null == liveInfoCallBack) {
			liveInfoCallBack = new AllLiveEngine.OnLiveInfoCallBack() {
				@Override
				public void handlerResultInfo(String code, String msg) {
					if (mView != null) {
						mView.hideLoadingView();
						// Code "203" asks the view for login. The cast requires mView to be a
						// HallAttentionFragment for the generic error handler.
						if(code.equals("203") && mView != null){
							mView.showLoginView();
						}
						if (videoList.size() == 0) {
							videoList.add(emptyBean);
						}
						HandleErrorUtils.handleErrorResult(code, msg, ((HallAttentionFragment) mView).getActivity());
					}
				}

				@Override
				public void setViewAtLast(boolean b) {

				}

				@Override
				public void setViewAtLast() {

				}

				@Override
				public void failed(int error) {
					if (mView == null) {
						return;
					}
					mView.hideLoadingView();
					// Adding the placeholder keeps the list non-empty, so the empty state row can
					// be drawn.
					if (videoList.size() == 0) {
						videoList.add(emptyBean);
					}
					if (mView != null) {
						mView.onError(error);
					}
				}


				@Override
				public void success(List<WrapperBean> wrapps,List<WrapperBean> wrapperRecommendList, String page, String isAtLast) {
					if (mView == null) {
						return;
					}
					mView.hideLoadingView();
					boolean hasData = false;
					// Tags are read before the list is cleared, and only from the first wrapper.
					updateHotTags(wrapps);
					videoList.clear();
					if (wrapps != null && wrapps.size() > 0) {
						// A lone wrapper without a left live item counts as no data, while two or
						// more wrappers always count. For example, a single tag-only wrapper adds
						// no live rows, but a logged-in user still gets the discover row.
						hasData = wrapps.size() != 1 || wrapps.get(0).getLeftLiveItem() != null;
						if (hasData) {
							videoList.addAll(toLiveItems(wrapps));
						}


						if(UserInfoUtils.isLogin()){
							WrapAttentionBean discoverBean = new WrapAttentionBean(3);
							videoList.add(discoverBean);
						}
					}

					// recommendVideoList is rebuilt only when recommendations arrive; otherwise it
					// keeps the previous ones, but they are not appended here.
					if(wrapperRecommendList != null && wrapperRecommendList.size() > 0){
						recommendVideoList.clear();
						recommendVideoList.add(recommendHeaderBean);
						recommendVideoList.addAll(toLiveItems(wrapperRecommendList));
						videoList.addAll(recommendVideoList);
					}

					if (videoList.size() == 0) {
						videoList.add(emptyBean);
					}
					if (mView != null) {
						mView.onSuccess(true, true, hasData);
					}
				}
			};
		}
		// Uses the logged-in uid and stored encpass to ask for "followList" page "1".
		liveEngine.getLiveInfoByPage(UserInfoUtils.getLoginUID(), Provider.readEncpass(), true, "followList", "1", liveInfoCallBack);
	}

	/**
	 * 更新类型标签
	 *
	 * @param wrapps 需要更新的数据列表
	 */
	private void updateHotTags(List<WrapperBean> wrapps) {
		// While hotTagList holds any tag, later responses leave it unchanged.
		if (hotTagList.size() != 0) {
			return;
		}
		if (wrapps == null || wrapps.size() < 1) {
			return;
		}
		WrapperBean wrapperBean = wrapps.get(0);
		// Tags come only from a first wrapper of type 11.
		if (wrapperBean.getType() == 11) {
			List<HotTag> tagList = wrapperBean.getTagList();
			hotTagList.clear();
			hotTagList.addAll(tagList);
		}
	}



	/**
	 * 短视频 关注
	 */
	private void loadSmallVideoPage(int page) {
		// The page is stored before the call so the callbacks know which page the response belongs
		// to.
		this.page = page;
		if (smallVideoRequest == null) {
			smallVideoRequest = new SmallVideoAttentionRequest(new SmallVideoAttentionRequest.Callback() {
				@Override
				public void onSubscribe(Disposable d) {
					addSubscribe(d);
				}

				@Override
				public void onError(int error) {
					mView.hideLoadingView();
					// This undoes the increment so a retry asks for the same page. For example, if
					// page 3 fails, page drops to 2, and the next load asks for 3 again. A 203
					// error instead resets to page 1 with an empty list.
					AttentionPresenter.this.page--;
					if ("203".equals(String.valueOf(error))) {
						if (mView != null) {
							mView.showLoginView();
						}
						videoList.clear();
						AttentionPresenter.this.page = 1;
					}
					if (videoList.size() == 0) {
						videoList.add(emptyBean);
					}
					if (mView != null) {
						mView.onError(error);
					}
				}

				@Override
				public void onSuccess(SmallVideoAttentionWrapBean attentionWrapBean) {
					mView.hideLoadingView();
					// Page 1 replaces the list, and later pages append to it.
					if (AttentionPresenter.this.page == 1) {
						videoList.clear();
					}
					List<SmallVideoAttentionBean> recommendVideoList = attentionWrapBean.getRecommend();
					List<SmallVideoAttentionBean> attentionList = attentionWrapBean.getList();

					videoList.addAll(toSmallVideoItems(attentionList, false));

					if (recommendVideoList != null && recommendVideoList.size() > 0) {
						// Recommendations are replaced per response, and the header is added only
						// on page 1. For example, page 2 with 3 recommendations appends 3 rows
						// with no header.
						AttentionPresenter.this.recommendVideoList.clear();
						if (AttentionPresenter.this.page == 1) {
							AttentionPresenter.this.recommendVideoList.add(recommendHeaderBean);
						}
						AttentionPresenter.this.recommendVideoList.addAll(toSmallVideoItems(recommendVideoList, true));
						videoList.addAll(AttentionPresenter.this.recommendVideoList);
					}

					if (videoList.size() == 0) {
						videoList.add(emptyBean);
					}
					if (mView != null) {
						// noFollow reflects only this response's followed list and is passed along
						// with the first-page flag.
						boolean noFollow = attentionList == null || attentionList.isEmpty();
						mView.onSuccess(AttentionPresenter.this.page == 1, noFollow, !noFollow);
					}
				}
			});

		}
		smallVideoRequest.getSmallVideoAttention(this.page);
	}

	/**
	 * 解析小视频数据
	 *
	 * @param attentionList 需要解析的数据
	 * @return 解析后的list
	 */
	private List<WrapAttentionBean> toSmallVideoItems(List<SmallVideoAttentionBean> attentionList, boolean isRecommend) {
		List<WrapAttentionBean> beans = new ArrayList<>();
		if (attentionList == null) {
			return beans;
		}
		for (int i = 0; i < attentionList.size(); i++) {
			// One type 1 row is made per element, so a null element still yields a row that holds
			// null.
			WrapAttentionBean bean = new WrapAttentionBean(1);
			beans.add(bean);
			SmallVideoAttentionBean attentionBean = attentionList.get(i);
			if (attentionBean != null) {
				attentionBean.setRecommend(isRecommend);
			}
			bean.setSmallVideoAttentionBean(attentionBean);
		}
		return beans;
	}

	/**
	 * 解析直播数据
	 *
	 * @param wrapperBeanList WrapperBeans
	 * @return LiveItemBeans
	 */
	private List<WrapAttentionBean> toLiveItems(List<WrapperBean> wrapperBeanList) {
		List<WrapAttentionBean> beans = new ArrayList<>();
		if (wrapperBeanList == null) {
			return beans;
		}
		for (WrapperBean wrapperBean : wrapperBeanList) {
			// Only type 10 wrappers become rows, each holding a left and right live item; other
			// types, such as the tag wrapper, are dropped.
			WrapAttentionBean bean = new WrapAttentionBean(2);
			switch (wrapperBean.getType()) {
				case 10:
					bean.setLiveItemBean(wrapperBean.getLeftLiveItem());
					bean.setRightLiveItemBean(wrapperBean.getRightLiveItem());
					beans.add(bean);
					break;
			}
		}
		return beans;
	}
}
