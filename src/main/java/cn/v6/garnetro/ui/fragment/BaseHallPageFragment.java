/*
 * Drives a hall-page list: a pull-to-refresh RecyclerView whose pull-down and footer auto-load
 * callbacks share one loadInProgress flag and hand the actual loading to subclass hooks. The flag
 * is cleared only by resetLoadState, which onInVisible also calls. Visibility callbacks record the
 * page type in HallPageRecorder and may post an auto refresh when returning from another page
 * type. Tag data from a server wrapper is filtered into mLabelInfo, with a default tag of id "-1"
 * put at the front when real tags exist.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.WrapperBean;
import cn.v6.garnetro.engine.SmallVideoUnreadCountEngine;
import cn.v6.garnetro.interfaces.HallAnchorCallback;
import cn.v6.garnetro.utils.HallPageRecorder;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.PicMulti;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.widgets.HallHotTagHelp;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseHallPageFragment<T> extends BaseFragment implements HallAnchorCallback<LiveItemBean> {
	public static final String TYPE = "type";
	protected View mRootView;
	protected RecyclerView mRecyclerView;
	protected LinearLayoutManager mLayoutManager;
	protected Activity mActivity;
	protected MultiItemTypeAdapter<T> mAdapter;
	protected SixRoomPullToRefreshRecyclerView mRefreshView;
	protected String mCurrentType;
	protected Handler mHandler = new Handler();
	/**
	 * Fires only when no load is pending and at least 300000 ms have passed since mStartTimeStamp.
	 * After resetTime sets that to 0, the time check always passes. It calls the subclass refresh
	 * directly without setting loadInProgress.
	 */
	private Runnable autoRefreshRunnable = new Runnable() {
		@Override
		public void run() {
			if (!loadInProgress && System.currentTimeMillis() - mStartTimeStamp >= 5 * 60 * 1000) {
				onPullDownToRefresh();
				SmallVideoUnreadCountEngine.getInstance().getSmallVideoUnreadCount();
			}
		}
	};
	private View backToTopButton;
	/**
	 * 标志位，是否正在刷新或加载
	 */
	private volatile boolean loadInProgress = false;
	/**
	 * 开始时间戳
	 */
	public volatile long mStartTimeStamp = 0;
	/**
	 * Rebuilt with clones by processTagWrapper; setTagInfo swaps in another list, which later
	 * processing then clears and refills.
	 */
	protected List<HotTag> mLabelInfo = new ArrayList<>();
	private List<HotTag> cachedTagInfo;
	protected HotTag mDefalutHotTag;

	protected abstract MultiItemTypeAdapter<T> initRecyclerViewAdapter();

	protected abstract void onPullDownToRefresh();

	protected abstract void onLoadMore();

	protected abstract void onViewsLoaded();

	protected abstract void setRecyclerViewParameter(RecyclerView recyclerView);


	@Override
	public List<HotTag> getTagInfo() {
		return mLabelInfo;
	}

	@Override
	public List<HotTag> getTagInfoWithSp() {
		try {
			// The file is reread while the cache is null or empty, so an empty parse retries on
			// every call. A parse exception leaves the previous value, possibly null, to be
			// returned.
			if (cachedTagInfo == null || cachedTagInfo.size() == 0) {
				cachedTagInfo = JsonParseUtils.json2List(FileUtil.readStringFromFile("tags.txt"), new
						TypeToken<List<HotTag>>() {
				}.getType());
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return cachedTagInfo;
	}


	protected void goTop() {
		if (mRecyclerView != null) {
			mRecyclerView.smoothScrollToPosition(0);
		}
	}


	protected void initViews() {
		LinearLayout headerLinearLayout = (LinearLayout) mRootView.findViewById(R.id.header_linearLayout);
		mRefreshView = (SixRoomPullToRefreshRecyclerView) mRootView.findViewById(R.id.pullToRefreshRecyclerView);
		// Only the pull-down gesture is enabled; loading more arrives through the footer's
		// onAutoLoadMore.
		mRefreshView.setMode(Mode.PULL_FROM_START);
		mRefreshView.setOnRefreshListener(new OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				// The flag is set before delegating, so repeated gestures during a load are
				// ignored until resetLoadState runs.
				if (!loadInProgress) {
					loadInProgress = true;
					StatiscProxy.clearCopyAnchaorUidList();
					BaseHallPageFragment.this.onPullDownToRefresh();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				if (!loadInProgress) {
					loadInProgress = true;
					BaseHallPageFragment.this.onLoadMore();
				}
			}
		});
		mRefreshView.setOnFooterFuncListener(new SixRoomPullToRefreshRecyclerView.OnFooterFuncListener() {
			@Override
			public void onAutoLoadMore() {
				if (!loadInProgress) {
					loadInProgress = true;
					BaseHallPageFragment.this.onLoadMore();
				}
			}
		});

		mRecyclerView = mRefreshView.getRefreshableView();
		// Runs before the adapter is created; setDefaultRecyclerViewParameter depends on
		// mRecyclerView being assigned just above and on mActivity from onAttach.
		setRecyclerViewParameter(mRecyclerView);
		mAdapter = initRecyclerViewAdapter();

		backToTopButton = mRootView.findViewById(R.id.backToTop);
		backToTopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//返回列表顶部
				goTop();
			}
		});

		// The base hook adds nothing; subclasses fill the header layout.
		addHeaderView(LayoutInflater.from(mActivity), headerLinearLayout);

		if (mRecyclerView != null)
			mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					super.onScrollStateChanged(recyclerView, newState);
					// State 0 is RecyclerView.SCROLL_STATE_IDLE, so the show-list tracking event
					// is sent each time scrolling stops.
					if (newState == 0) {
						StatiscProxy.sendEventTrackOfShowlistEvent(true);
					}
				}
			});
	}

	protected void addHeaderView(LayoutInflater inflater, LinearLayout headerLinearLayout) {

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host context must be an Activity, or this cast throws.
		mActivity = (Activity) context;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An arguments bundle is required; if TYPE is absent mCurrentType is null, which disables
		// the auto refresh in onVisible.
		mCurrentType = getArguments().getString(TYPE);
	}

	protected void setDefaultRecyclerViewParameter() {
		mLayoutManager = new LinearLayoutManager(mActivity);
		mRecyclerView.setLayoutManager(mLayoutManager);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A kept root view is detached from its old parent so it can be returned again; initViews
		// and setupDefaultHotTag run only once per fragment instance.
		if (mRootView != null) {
			ViewGroup group = (ViewGroup) mRootView.getParent();
			if (group != null) {
				group.removeView(mRootView);
			}
		} else {
			mRootView = inflater.inflate(R.layout.hall_page_base, container, false);
			initViews();
			setupDefaultHotTag();
		}
		return mRootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops a pending autoRefreshRunnable along with anything else posted to mHandler.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onInVisible() {
		super.onInVisible();
		// Clears the flag so a load interrupted by leaving the page cannot block the next one.
		resetLoadState();
		mHandler.removeCallbacks(autoRefreshRunnable);

	}

	@Override
	protected void onVisible(boolean isFirstInit) {
		super.onVisible(isFirstInit);

		if (isFirstInit) {
			onViewsLoaded();
		} else {
			String fragmentType = HallPageRecorder.getInstance().getFragmentType();
			// For example, leaving page "a" for page "b" and coming back leaves "b" recorded,
			// which differs from "a", so the refresh check is posted one second later.
			if (mCurrentType != null && !mCurrentType.equals(fragmentType)) {
				mHandler.postDelayed(autoRefreshRunnable, 1000);
			}

			if (mRefreshView != null && mRefreshView.isRefreshing()) {//列表正在刷新的时候退出页面，需要重置下列表状态
				mRefreshView.onRefreshComplete();
			}

		}

		// Records this page's type for the comparison made by the next visible page.
		HallPageRecorder.getInstance().saveFragmentType(mCurrentType);
	}


	/**
	 * 刷新时间戳
	 */
	protected void refreshTime() {
		// The five-minute auto refresh interval is measured from this value.
		mStartTimeStamp = System.currentTimeMillis();
	}

	protected void resetLoadState() {
		loadInProgress = false;

	}

	/**
	 * 重置时间戳
	 */
	protected void resetTime() {
		mStartTimeStamp = 0;
	}


	/**
	 * Only the first two wrappers are examined; the second is tried only when the first is not a
	 * tag wrapper or its processing failed.
	 */
	protected void saveLabelTagList(List<WrapperBean> wrapperBeans) {
		if (wrapperBeans != null && wrapperBeans.size() > 0) {
			WrapperBean wrapperBean = wrapperBeans.get(0);
			if (!processTagWrapper(wrapperBeans, wrapperBean)) {
				if (wrapperBeans.size() > 1)
					processTagWrapper(wrapperBeans, wrapperBeans.get(1));
			}
		}
	}

	public void setTagInfo(List<HotTag> tag) {
		mLabelInfo = tag;
	}

	@Override
	public void openAnchorRoom(LiveItemBean liveItemBean) {
		if (isAdded()) {
			// The JSON round trip carries over fields whose JSON names match between LiveItemBean
			// and SimpleRoomBean.
			String jsonString = JsonParseUtils.obj2Json(liveItemBean);
			SimpleRoomBean simpleRoomBean = JsonParseUtils.json2Obj(jsonString, SimpleRoomBean.class);
			if (liveItemBean != null) {
				StatiscProxy.setEventTrackOfLiveRoomInEvent(liveItemBean.getModule(), liveItemBean.getRecid(), liveItemBean.getUid(), liveItemBean.getRecSrc(), liveItemBean.getTplType());
			}
			IntentUtils.gotoRoomForOutsideRoom(mActivity, simpleRoomBean);
		}
	}

	private void setupDefaultHotTag() {
		mDefalutHotTag = new HotTag();
		// A count of "1" lets the default tag survive the zero-count filter, and id "-1" is what
		// startsWithDefaultTag looks for.
		mDefalutHotTag.setCount("1");
		mDefalutHotTag.setName("推荐");
		mDefalutHotTag.setId("-1");
		PicMulti viewPicNormal = new PicMulti();
		viewPicNormal.setImg2x("asset:///recommend.png");
		mDefalutHotTag.setViewPicNormal(viewPicNormal);
	}

	private boolean processTagWrapper(List<WrapperBean> wrapperBeans, WrapperBean wrapperBean) {
		if (wrapperBean.getType() == 11) {
			if (ChannelUtil.isVivo()) {
				// On the vivo channel the wrapper leaves the list, and its tags go to
				// HallHotTagHelp further down.
				wrapperBeans.remove(wrapperBean);
			}
			List<HotTag> labelInfo = wrapperBean.getTagList();
			// Example: counts [3, 0] become [default, 3, 0]; the zero tag is then removed and
			// mLabelInfo holds clones of the default and the count-3 tag.
			if (labelInfo != null && !startsWithDefaultTag(labelInfo) && hasNonZeroTag(labelInfo)) {//添加推荐"-1"这个tab
				labelInfo.add(0, mDefalutHotTag);
			}
			mLabelInfo.clear();
			try {
				Iterator<HotTag> iterator = labelInfo.iterator();
				while (iterator.hasNext()) {
					HotTag hotTag = iterator.next();
					// A non-numeric count, or a null tag list, throws into the catch, where
					// mLabelInfo becomes the raw, partly filtered list and false lets
					// saveLabelTagList try the next wrapper.
					if (Integer.parseInt(hotTag.getCount()) == 0) {
						iterator.remove();
					} else
						mLabelInfo.add((HotTag) hotTag.clone());
				}
				// A default tag left alone is dropped, and an emptied list then removes the whole
				// wrapper, as happens with counts [0, 0].
				if (labelInfo.size() == 1 && startsWithDefaultTag(labelInfo)) {
					labelInfo.remove(mDefalutHotTag);
				}
				if (labelInfo.size() == 0) {
					wrapperBeans.remove(wrapperBean);
				}

				if(ChannelUtil.isVivo()){
					HallHotTagHelp.getInstance().setLabelInfo(labelInfo);
				}
				return true;
			} catch (Exception e1) {
				e1.printStackTrace();
				mLabelInfo.clear();
				if (labelInfo != null) {
					mLabelInfo = labelInfo;
				}
				return false;
			}
		}
		return false;
	}

	private boolean startsWithDefaultTag(List<HotTag> labelInfo) {
		// True when the first tag's id is "-1".
		return labelInfo != null && labelInfo.size()>0 && labelInfo.get(0).getId().equals("-1");
	}

	private  boolean  hasNonZeroTag(List<HotTag> tags){
		for (HotTag tag : tags) {
			// Unlike the loop in processTagWrapper, this check skips non-numeric counts instead of
			// throwing.
			if(tag != null && CharacterUtils.isNumeric(tag.getCount()) && Integer.parseInt(tag.getCount()) != 0){
				return true;
			}
		}
		return false;
	}
}
