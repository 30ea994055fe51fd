/*
 * Shows the discovery square as a pull-to-refresh list. Its adapter is first filled with a locally
 * initialised FindBean and then replaced by server data from FindDataRequest. onCreateView builds
 * the UI only once and reuses the root view. onActivityCreated then registers a login/logout
 * observer and starts the first load, so every change of login state reloads the list. A single
 * adapter click listener routes each section's items and "more" buttons to activities, router
 * paths or the video plugin, and onDestroy detaches the observer and releases the request.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.FindSquareAdapter;
import cn.v6.garnetro.bean.FindAttentionBean;
import cn.v6.garnetro.bean.FindBean;
import cn.v6.garnetro.bean.RankingBean;
import cn.v6.garnetro.bean.RoomMoreGameBean;
import cn.v6.garnetro.listener.OnFindItemClickListener;
import cn.v6.garnetro.request.FindDataRequest;
import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.ui.phone.EventActivity;
import cn.v6.garnetro.ui.phone.EventListActivity;
import cn.v6.garnetro.ui.phone.GameCenterActivity;
import cn.v6.garnetro.ui.phone.PersonMsgActivity;
import cn.v6.garnetro.ui.phone.RankingListActivity;
import cn.v6.garnetro.ui.phone.SmallVideoActivity;
import cn.v6.garnetro.utils.phone.GameClickListenerUtil;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.net.NetworkState;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.FindItemDecoration;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.qihoo360.replugin.RePlugin;

import java.io.Serializable;
import java.util.List;

public class FindSquareFragment extends BaseFragment {


	private Context context;
	private View rootView;
	private RecyclerView recyclerView;
	private SixRoomPullToRefreshRecyclerView pullToRefreshView;
	private FindSquareAdapter adapter;

	/**
	 * Read from the "show_video" argument in initUI; when false the mini-video section is marked
	 * hidden in the placeholder bean and again in every bean the server returns.
	 */
	boolean showVideo;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		// One observer instance is kept across repeated onActivityCreated calls, so the detach in
		// onDestroy removes the same object that was attached.
		if (null == eventObserver) {
			eventObserver = new EventObserver() {
				@Override
				public void onEventChange(Object arg0, String arg1) {
					// Login and logout are handled the same way: either one re-runs the shared
					// request.
					if (arg0 instanceof LoginEvent) {
						requestFindData();
					} else if (arg0 instanceof LogoutEvent) {
						requestFindData();
					}
				}
			};
		}
		EventManager.getDefault().attach(eventObserver, LoginEvent.class);
		EventManager.getDefault().attach(eventObserver, LogoutEvent.class);
		// Runs after onCreateView has created pullToRefreshView and adapter, which the request
		// callbacks use directly.
		requestFindData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity is captured here and used as the context for intents, dialogs, the
		// adapter and the layout manager.
		context = getActivity();
	}

	@Override

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		// The inflated view is cached in rootView; when the fragment's view is requested again,
		// the cached view is removed from its old parent first, because a view can have only one
		// parent.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.find_square, null);
			// initUI runs only on first inflation, so the adapter and listeners are built once per
			// fragment instance.
			initUI();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventManager.getDefault().detach(eventObserver, LoginEvent.class);
		EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
		if (null != findDataRequest) {
			findDataRequest.onDestory();
			findDataRequest = null;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	protected void onVisible(boolean isVisible) {
		super.onVisible(isVisible);
		// Runs on every visibility change, whether shown or hidden, because isVisible is not
		// checked.
		StatisticValue.getInstance().setCurrentPageOfFind("discover");
	}

	private void initUI() {
		Bundle bundle = getArguments();
		// Relies on the arguments Bundle set by newInstance; a missing key reads as false, which
		// hides the mini-video section.
		showVideo = bundle.getBoolean("show_video");


		// The placeholder bean fills the list before the first server response arrives.
		FindBean bean = new FindBean();
		bean.init();
		if (!showVideo) {
			if (bean.getMiniVideo() != null) bean.getMiniVideo().setIsHidden(true);
		}

		rootView.findViewById(R.id.empty_layout).setVisibility(View.GONE);

		// 1. init PullToRefreshLayout
		initPullToRefreshLayout(bean);
		// 2. init listeners
		initListener();
	}

	public static FindSquareFragment newInstance(boolean show) {
		FindSquareFragment fragment = new FindSquareFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("show_video", show);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void initListener() {
		// Only pulling down reloads the data; the pull-up callback is left empty.
		pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				requestFindData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
			}
		});
		adapter.setItemClickListener(new OnFindItemClickListener() {
			@Override
			public void onClickItemAttention(FindAttentionBean bean) {
				IntentUtils.gotoPersonalActivity(context, -1, bean.getUid(), null, true, "dis_message");
			}

			@Override
			public void onClickItemGame(RoomMoreGameBean bean) {
				clickGame(bean);
			}

			@Override
			public void onClickItemHotEvent(FindBean.FindSubHotBean bean) {
				// The double-click guard drops a second tap that arrives within the utility's time
				// window, so one tap opens one activity.
				if (FastDoubleClickUtil.isFastDoubleClick()) return;

				Intent intent = new Intent(context, EventActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("eventurl", bean.getUrl());
				bundle.putBoolean("IS_NEED_SEND", true);
				intent.putExtras(bundle);
				startActivity(intent);
			}

			@Override
			public void onClickItemHotMsg(FindBean.FindSubNewsBean bean) {
				if (FastDoubleClickUtil.isFastDoubleClick()) return;

				Bundle bundle = new Bundle();
				bundle.putString("eventurl", bean.getLink());
				bundle.putString("eventTitle", getResources().getString(R.string.find_six_dynamic));
				Routers.routeActivity(getActivity(), Routers.Action.ACTION_EVENT_ACTIVITY, bundle);
			}

			@Override
			public void onClickItemRich(RankingBean bean) {
				// An isLive value of 1 opens the live room built from cid and rid. Any other value
				// opens the profile for cid with the "dis_rank" source.
				if (bean.getIsLive() == 1) {
					IntentUtils.gotoRoomForOutsideRoom(getActivity(), IntentUtils.generateSimpleRoomBean(bean.getCid(), bean.getRid()));
				} else {
					IntentUtils.gotoPersonalActivity(context, -1, bean.getCid(), null, false, "dis_rank");
				}
			}

			@Override
			public void onClickItemStar(RankingBean bean) {
				if (bean.getIsLive() == 1) {
					IntentUtils.gotoRoomForOutsideRoom(getActivity(), IntentUtils.generateSimpleRoomBean(bean.getCid(), bean.getRid()));
				} else {
					IntentUtils.gotoPersonalActivity(context, -1, bean.getCid(), null, false, "dis_rank");
				}
			}

			@Override
			public void onClickItemVideo(int position, List<SmallVideoBean> videos) {
				// The whole list is passed on with the tapped index, so the player can page
				// through the other videos.
				playSmallVideo(getActivity(), position, videos);
			}

			@Override
			public void onClickMoreHotEvent() {
				// Unlike the other hot-event handlers, this path has no double-click guard;
				// openEventList checks the network instead.
				openEventList();
				StatiscProxy.setEventTrackOfDisEventHotModule();
			}

			@Override
			public void onClickMoreHotNews() {
				if (FastDoubleClickUtil.isFastDoubleClick()) return;

				Bundle bundle = new Bundle();
				bundle.putString("eventurl", UrlStrs.URL_SIX_DYNAMIC);
				bundle.putString("eventTitle", getResources().getString(R.string.find_six_dynamic));
				Routers.routeActivity(getActivity(), Routers.Action.ACTION_EVENT_ACTIVITY, bundle);

				StatiscProxy.setEventTrackOfDisSixRoomMessageModule();
			}

			@Override
			public void onClickMoreMsg() {
				openMessage();
				StatiscProxy.setEventTrackOfDisMessageMoudle();
			}

			@Override
			public void onClickMoreVideo() {
				openSmallVideo();
				StatiscProxy.setEventTrackOfDisSmallVideoModule();
			}

			@Override
			public void onClickRichRank() {
				// The rich and star rank entries log the same rank-module event and differ only in
				// the ranking they open.
				StatiscProxy.setEventTrackOfDisRankModule();
				openRichRank();
			}

			@Override
			public void onClickStarRank() {
				StatiscProxy.setEventTrackOfDisRankModule();
				openStarRank();
			}

			@Override
			public void onClicksMoreHotHappy() {
				openGameCenter();
				StatiscProxy.setEventTrackOfDisGameCenterModule();
			}
		});
	}


	private void openGameCenter() {
		Intent intent = new Intent(context, GameCenterActivity.class);
		startActivity(intent);
	}


	private void openEventList() {
		// Without a network, a dialog is shown and the event list is not opened.
		if (!checkNetwork()) {
			return;
		}

		Intent intent = new Intent(context, EventListActivity.class);
		startActivity(intent);
	}

	private void openStarRank() {
		RankingListActivity.startStar(context);
		// overridePendingTransition is called after the activity starts so the custom animations
		// apply to this transition.
		getActivity().overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
	}

	private void openRichRank() {
		RankingListActivity.startRich(context);
		getActivity().overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
	}


	/**
	 * 打开小视频列表
	 */
	private void openSmallVideo() {
		Intent intent = new Intent(context, SmallVideoActivity.class);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
	}

	private boolean checkNetwork() {
		// Returns false after showing the no-network dialog, and true when a connection is
		// available.
		if (!NetworkState.checkNet(context)) {
			DialogUtils dialogUtils = new DialogUtils(context);
			dialogUtils.createDiaglog(getResources().getString(R.string.tip_no_network)).show();
			return false;
		}

		return true;
	}

	private void initPullToRefreshLayout(FindBean bean) {
		pullToRefreshView = rootView.findViewById(R.id.rl_find_root);
		// The 10 dp offset is converted to pixels for the current screen density.
		pullToRefreshView.setOffset(DensityUtil.dip2px(10));
		//2.3 init RecyclerView
		recyclerView = pullToRefreshView.getRefreshableView();
		//2.4 init LayoutManager

		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.addItemDecoration(new FindItemDecoration());
		adapter = new FindSquareAdapter(context);
		adapter.setFindBean(bean);
		// Stable ids let the RecyclerView keep item identity when notifyDataSetChanged replaces
		// the data.
		adapter.setHasStableIds(true);
		recyclerView.setAdapter(adapter);

	}

	private void initData() {
	}

	private EventObserver eventObserver;

	private void clickGame(RoomMoreGameBean bean) {
		if (FastDoubleClickUtil.isFastDoubleClick()) {
			return;
		}
		// Clicks are filtered by the same double-click guard as the other items before the game
		// utility handles the item.
		GameClickListenerUtil.clickGameItem(getActivity(), bean);
	}


	private FindDataRequest findDataRequest;

	private void requestFindData() {
		// The request is created lazily and then reused, so each refresh calls getFindDataBean on
		// the same instance. After onDestroy clears it, a later call would build a fresh one.
		if (findDataRequest == null) {
			findDataRequest = new FindDataRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<FindBean>() {
				@Override
				public void onSucceed(FindBean data) {
					// The server bean replaces the placeholder, so the video section has to be
					// hidden again here.
					if (!showVideo) {
						if (data.getMiniVideo() != null) data.getMiniVideo().setIsHidden(true);
					}
					LogUtils.e("FindSquareFragment", "onSucceed  onRefreshComplete");
					// onRefreshComplete is called on the success path and on both error paths, so
					// the refresh indicator is dismissed whatever the outcome.
					pullToRefreshView.onRefreshComplete();
					adapter.setFindBean(data);
					adapter.notifyDataSetChanged();

				}

				@Override

				public void error(Throwable throwable) {
					throwable.printStackTrace();
					HandleErrorUtils.showSystemErrorByRetrofit(throwable, getActivity());
					pullToRefreshView.onRefreshComplete();
				}

				@Override
				public void handleErrorInfo(String retCode, String msg) {
					HandleErrorUtils.handleErrorResult(retCode, msg, getActivity());
					pullToRefreshView.onRefreshComplete();
				}
			}));
		}
		findDataRequest.getFindDataBean();
	}

	/**
	 * 播放小视频
	 */
	private void playSmallVideo(Activity activity, int position, List<SmallVideoBean> videos) {
		// If the video plugin is not installed, a toast is shown and loading starts, but nothing
		// plays. The user has to tap again once the plugin is loaded.
		if (!RePlugin.isPluginInstalled("small_video_plugin")) {
			ToastUtils.showToast("正在加载功能……");
			PluginManager.getInstance().loadPlugin("small_video_plugin");
			return;
		}
		// position must be a valid index into videos, otherwise get throws
		// IndexOutOfBoundsException.
		SmallVideoBean bean = videos.get(position);
		//进入小视频列表
		V6Router.getInstance().build("/smallvideo/video_list_activity")
				.withString("vid", bean.getVid())
				.withString("uid", bean.getUid())
				.withSerializable("type", bean.isRecommend() ? SmallVideoType.RECOMMEND : SmallVideoType.FOLLOW)
				.withSerializable("small_video_list", (Serializable) videos)
				.navigation();
		// The tapped video's recid, vid and uid are logged under the "follow_video_follow" event,
		// whether the video was recommended or followed.
		StatiscProxy.setEventTrackOfVideoRoomInEvent("follow_video_follow", bean.getRecid(), bean.getVid(), bean.getUid());
	}

	/**
	 * 打开私信
	 */
	private void openMessage() {
		// When the user is not logged in, a login dialog is shown instead of opening private
		// messages.
		if (!UserInfoUtils.isLogin()) {
			HandleErrorUtils.showLoginDialog(getActivity());
			return;
		}
		Intent intent = new Intent(context, PersonMsgActivity.class);
		startActivity(intent);
	}

}
