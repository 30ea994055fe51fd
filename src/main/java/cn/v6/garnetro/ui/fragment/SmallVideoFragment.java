/*
 * Shows a two-column grid of short videos with pull-to-refresh and automatic load-more. The data
 * comes from a presenter that owns the list the adapter displays. onCreate reads the video type
 * from the arguments (and, for personal pages, a user id and a selection mode) and builds the
 * presenter. onCreateView then wires the grid, the optional select-and-confirm bar and the account
 * and delete event observers. Requests go through the presenter, which calls back into onSuccess,
 * onError, hideLoadingView and showLoginView, and the fragment redraws over the shared list. In
 * selection mode, the video ids checked in the video delegate are joined and sent through a play
 * request, and the activity closes when that request succeeds.
 */
package cn.v6.garnetro.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.decoration.VideoGridDecoration;
import cn.v6.garnetro.adapter.delegate.SmallVideoBannerDelegate;
import cn.v6.garnetro.adapter.delegate.SmallVideoDelegate;
import cn.v6.garnetro.adapter.delegate.SmallVideoEventDelegate;
import cn.v6.garnetro.event.SmallVideoUnreadEvent;
import cn.v6.garnetro.interfaces.HallBannerCallback;
import cn.v6.garnetro.interfaces.HallItemCallback;
import cn.v6.garnetro.manager.VideoRemindManager;
import cn.v6.garnetro.request.PlayMiniVideoRequest;
import cn.v6.garnetro.smallvideo.event.DeleteSmallVideoEvent;
import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.ui.phone.EventActivity;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.bean.VideoEventBean;
import cn.v6.garnetro.v6library.bean.WrapSmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.FollowEvent;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.event.UnFollowEvent;
import cn.v6.garnetro.v6library.interfaces.ISmallVideoView;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.presenter.SmallVideoPresenter;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.qihoo360.replugin.RePlugin;
import com.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SmallVideoFragment extends BaseFragment implements ISmallVideoView {
	/**
	 * Argument key for the SmallVideoType; every factory method writes it and onCreate reads it
	 * back.
	 */
	public static final String TYPE = "type";

	private SmallVideoType videoType;	// 视频类型
	private String userId;				// 如果是个人主页，传过来用户的ID，用于获取当前用户的短视频

	/**
	 * Created in onCreate and attached to this view; its wrapped list is the same list object the
	 * adapter renders, so notifyDataSetChanged shows whatever the presenter has loaded.
	 */
	private SmallVideoPresenter presenter;
	private SixRoomPullToRefreshRecyclerView pullToRefreshView;

	private RelativeLayout loginLayout;
	private TextView recommendText;

	private SmallVideoDelegate videoDelegate;
	private SmallVideoBannerDelegate bannerDelegate;
	private MultiItemTypeAdapter<WrapSmallVideoBean> adapter;

	/**
	 * Each observer is created once, behind a null check in registerObservers, and detached in
	 * onDestroy.
	 */
	private EventObserver accountObserver, deleteObserver;

	/**
	 * For non-personal feeds: no uid is stored, so userId stays null and videoStartFrom stays 0.
	 */
	public static SmallVideoFragment newInstance(SmallVideoType type) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(TYPE, type);
		SmallVideoFragment smallVideoFragment = new SmallVideoFragment();
		smallVideoFragment.setArguments(bundle);
		return smallVideoFragment;
	}

	/**
	 *  某个用户的短视频列表
	 */
	public static SmallVideoFragment newPersonInstance(String uid) {
		// Personal feed without selection mode; videoStartFrom stays at its default of 0.
		Bundle bundle = new Bundle();
		bundle.putSerializable(TYPE, SmallVideoType.PERSONAL);
		bundle.putString("uid", uid);
		SmallVideoFragment smallVideoFragment = new SmallVideoFragment();
		smallVideoFragment.setArguments(bundle);
		return smallVideoFragment;
	}

	/**
	 *  某个用户的短视频列表，videoStartFrom 为 1 时可选择视频播放
	 */
	public static SmallVideoFragment newPersonInstance(String uid, int videoStartFrom) {
		// The mode is stored under "param_small_video"; only the value 1 turns on the bottom
		// select-and-confirm bar in setupPvButtons.
		Bundle bundle = new Bundle();
		bundle.putSerializable(TYPE, SmallVideoType.PERSONAL);
		bundle.putString("uid", uid);
		bundle.putInt("param_small_video", videoStartFrom);
		SmallVideoFragment smallVideoFragment = new SmallVideoFragment();
		smallVideoFragment.setArguments(bundle);
		return smallVideoFragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must have been set by one of the factory methods; a fragment built without
		// them gets null from getArguments and fails here.
		videoType = (SmallVideoType) getArguments().getSerializable(TYPE);
		// Only personal feeds read the uid and the start mode; every other type keeps userId null
		// and videoStartFrom 0, which disables selection mode.
		if (videoType == SmallVideoType.PERSONAL) {
			userId = getArguments().getString("uid");
			videoStartFrom = getArguments().getInt("param_small_video", 0);
		}
		// The presenter must exist before onCreateView, because setupRecyclerView builds the
		// adapter over the presenter's list.
		presenter = new SmallVideoPresenter(videoType, userId);
		presenter.attachView(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.fragment_small_video, container, false);
		pullToRefreshView = inflate.findViewById(R.id.refreshView);
		loginLayout = inflate.findViewById(R.id.rl_login);
		recommendText = inflate.findViewById(R.id.tv_video_recommend);
		TextView login = inflate.findViewById(R.id.tv_login);
		login.setOnClickListener(v -> IntentUtils.gotoLogin(getActivity()));
		// The checked listener set up here writes to sureButton, which setupPvButtons assigns
		// right after; the listener only runs on later user taps, so the field is set by then.
		setupRecyclerView(inflater, container); // 设置 RecyclerView
		setupPvButtons(inflate); // 设置 PV
		registerObservers();
		return inflate;
	}

	private void setupRecyclerView(LayoutInflater inflater, @Nullable ViewGroup container) {
		RecyclerView recyclerView = pullToRefreshView.getRefreshableView();
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Sends the list-shown tracking event only once scrolling settles, not on every
				// scrolled frame.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					StatiscProxy.sendEventTrackOfShowlistEvent(true);
				}
			}
		});

		// The adapter wraps the presenter's list instance directly rather than a copy made here.
		adapter = new MultiItemTypeAdapter<>(getActivity(), presenter.getWrapVideoList());
		HallBannerCallback hallBannerCallback = new HallBannerCallback<VideoEventBean>() {
			@Override
			public void onClickBannerItem(VideoEventBean itemValue, int pagerPosition) {
				openEventPage(itemValue);
			}
		};
		// The banner delegate is kept across view recreation, so onResume, onPause and onDestroy
		// always reach the same instance.
		if (bannerDelegate == null) {
			bannerDelegate = new SmallVideoBannerDelegate(hallBannerCallback);
		}
		HallItemCallback hallItemCallback = new HallItemCallback<SmallVideoBean>() {
			@Override
			public void onItemClick(SmallVideoBean bean) {

				// If the plugin is missing, this only starts loading it and shows a toast; the
				// user has to tap again once the plugin is installed.
				boolean pluginV6 = RePlugin.isPluginInstalled("small_video_plugin");
				if (!pluginV6) {
					ToastUtils.showToast("正在加载功能……");
					PluginManager.getInstance().loadPlugin("small_video_plugin");
					return;
				}

				// Unwraps the whole current list so the player screen receives every loaded video
				// and can start at the tapped vid.
				List<WrapSmallVideoBean> list = presenter.getWrapVideoList();

				ArrayList<SmallVideoBean> smallVideoBeans = new ArrayList<>();
				for (WrapSmallVideoBean wrapSmallVideoBean : list) {
					smallVideoBeans.add(wrapSmallVideoBean.getSmallVideoBean());
				}
				// 跳转插件
				V6Router.getInstance()
						.build("/smallvideo/video_list_activity")
						.withString("vid", bean.getVid())
						.withString("uid", bean.getUid())
						.withSerializable("type", videoType)
						.withSerializable("small_video_list", smallVideoBeans)
						.navigation();
				// Records the room-entry tracking event with the feed type and the tapped item's
				// recid, vid and uid, after navigation has started.
				StatiscProxy.setEventTrackOfVideoRoomInEvent(videoType.getType(),
						bean.getRecid(), bean.getVid(), bean.getUid());
			}
		};
		videoDelegate = new SmallVideoDelegate(hallItemCallback)
				.setOnVideoCheckedListener(new SmallVideoDelegate.OnVideoCheckedListener() {
					@Override
					public void onVideoCheckedListener(SparseArray<String> selectVideoIds) {
						// Keeps the latest selection for the cancel and confirm buttons.
						checkedVideoIds = selectVideoIds;
						// sureButton exists only in selection mode, hence this guard. With 3
						// videos checked, the label is pv_sure_select formatted with "3" in red;
						// with none, it returns to the grey pv_sure text.
						if (videoStartFrom == 1) {
							if (selectVideoIds.size() > 0) {
								String format = String.format(getString(R.string.pv_sure_select), "" + selectVideoIds.size());
								sureButton.setText(format);
								sureButton.setTextColor(Color.parseColor("#ff3333"));
							} else {
								String format = getString(R.string.pv_sure);
								sureButton.setText(format);
								sureButton.setTextColor(Color.parseColor("#aaaaaa"));
							}
						}
					}
				})
				.setVideoStartFrom(videoStartFrom);
		// Passes the feed type and user id so the delegate can tell which list it is rendering.
		videoDelegate.setType(videoType, userId);
		adapter.addItemViewDelegate(videoDelegate);
		adapter.addItemViewDelegate(bannerDelegate);
		adapter.addItemViewDelegate(new SmallVideoEventDelegate(hallBannerCallback));
		// The same 7dp value is used for the item spacing and for the refresh view offset, keeping
		// them aligned.
		VideoGridDecoration videoGridDecoration = new VideoGridDecoration(DensityUtil.dip2px(7));
		recyclerView.addItemDecoration(videoGridDecoration);
		pullToRefreshView.setOffset(DensityUtil.dip2px(7));
		// Two spans per row; the span lookup below widens some entries to the full row.
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		recyclerView.setHasFixedSize(true);
		pullToRefreshView.setImproveSpanSizeLookup(new SixRoomPullToRefreshRecyclerView.ImproveSpanSizeLookup() {
			@Override
			public int getSpanSizeAtPosition(int position) {
				// 类型为 1 的条目占满整行
				if (adapter.getDatas().get(position).getType() == 1) {
					// An entry whose type is 1 returns span 2 of 2 and takes the whole row; every
					// other entry takes one column, so two of them share a row.
					return 2;
				}
				return 1;
			}
		});
		// Personal pages cannot be refreshed by pulling down, but auto load-more below stays
		// enabled for every type.
		if (videoType == SmallVideoType.PERSONAL) {
			pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		pullToRefreshView.setAutoLoadMoreEnabled(true);
		pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
			@Override
			public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				// A pull-down reloads from the first page; the presenter replies through onSuccess
				// or onError, and then hideLoadingView.
				getFirstPageData();
			}
		});
		pullToRefreshView.setOnFooterFuncListener(new SixRoomPullToRefreshRecyclerView.OnFooterFuncListener() {
			@Override
			public void onAutoLoadMore() {
				// The footer asks for the next page when the end is reached; onSuccess then either
				// resets the footer for further loads or marks the end.
				presenter.getNextPageData(getActivity());
			}
		});
		View emptyView = inflater.inflate(R.layout.hall_root_empty, container, false);
		// Shown by the refresh view when the list has no items.
		pullToRefreshView.setEmptyViewAsLv(emptyView);
	}

	/**
	 * Used by pull-down refresh, the account and delete observers and onVisible, and callable from
	 * outside to force a reload.
	 */
	public void getFirstPageData() {
		presenter.getFirstPageData(getActivity());
	}

	/**
	 * Opens EventActivity with the banner's URL under "eventurl" and IS_NEED_SEND set to true.
	 */
	private void openEventPage(VideoEventBean itemValue) {
		Intent intent = new Intent(getActivity(), EventActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("eventurl", itemValue.getUrl());
		bundle.putBoolean("IS_NEED_SEND", true);
		intent.putExtras(bundle);
		getActivity().startActivity(intent);
	}

	private void registerObservers() {
		if (accountObserver == null) {
			accountObserver = new EventObserver() {
				@Override
				public void onEventChange(Object observerable, String data) {
					// Account changes only affect the follow feed; every other type ignores them.
					if (videoType != SmallVideoType.FOLLOW) {
						return;
					}
					// Login, follow and unfollow reload the first page; logout instead empties the
					// presenter's list, redraws the now-empty grid and shows the login prompt.
					if (observerable instanceof LoginEvent || observerable instanceof FollowEvent || observerable instanceof UnFollowEvent) {
						getFirstPageData();
					} else if (observerable instanceof LogoutEvent) {
						presenter.clearVideoList();
						adapter.notifyDataSetChanged();
						showLoginView();
					}
				}
			};
			Log.d("SmallVideoFragment", "initObserver" + accountObserver);
			EventManager.getDefault().attach(accountObserver, LoginEvent.class);
			EventManager.getDefault().attach(accountObserver, LogoutEvent.class);
			EventManager.getDefault().attach(accountObserver, FollowEvent.class);
			EventManager.getDefault().attach(accountObserver, UnFollowEvent.class);
		}
		if (deleteObserver == null) {
			deleteObserver = new EventObserver() {
				@Override
				public void onEventChange(Object observerable, String data) {
					// A deleted video only changes a personal list, which is reloaded from its
					// first page.
					if (videoType != SmallVideoType.PERSONAL) {
						return;
					}
					if (observerable instanceof DeleteSmallVideoEvent) {
						getFirstPageData();
					}
				}
			};
			EventManager.getDefault().attach(deleteObserver, DeleteSmallVideoEvent.class);
		}
	}

	@Override
	protected void onVisible(boolean isVisible) {
		super.onVisible(isVisible);
		// Each time the fragment becomes visible, the first page is reloaded and the remind
		// manager gets the chance to show its dialog.
		if (isVisible) {
			getFirstPageData();
			VideoRemindManager videoRemindManager = new VideoRemindManager(getActivity(), 1);
			videoRemindManager.shouRemindDialog();
		} else {
			// When hidden, only the follow feed reacts: signed out, it shows the login prompt;
			// signed in, it reloads only if the stored unread count is above zero.
			if (videoType == SmallVideoType.FOLLOW) {
				if (!UserInfoUtils.isLogin()) {
					showLoginView();
				} else {
					int smallVideoUnReadCount = SharedPreferencesUtils.getSmallVideoUnreadCount();
					if (smallVideoUnReadCount > 0) {
						getFirstPageData();
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Forwards the pause and resume lifecycle to the banner delegate, which only exists once
		// the view has been created.
		if (bannerDelegate != null) {
			bannerDelegate.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (bannerDelegate != null) {
			bannerDelegate.onPause();
		}
	}

	// 获取小视频列表成功
	@Override
	public void onSuccess(boolean isLastPage, List<SmallVideoBean> smallVideos, String videoNum) {
		// A successful follow-feed load counts as reading it: the unread count is reset to 0 and
		// observers of SmallVideoUnreadEvent are notified.
		if (videoType == SmallVideoType.FOLLOW) {
			SharedPreferencesUtils.setSmallVideoUnreadCount(0);
			EventManager.getDefault().nodifyObservers(new SmallVideoUnreadEvent(), null);
		}
		// On the last page, the footer is switched to its end state so auto load-more stops.
		if (isLastPage) {
			pullToRefreshView.onLoadEnd();
		} else {
            /*
             * 显示作品数量（个人主页）
             */
			if (CharacterUtils.convertToInt(videoNum) > 0
					&& SmallVideoType.PERSONAL == videoType
					&& UserInfoUtils.getLoginUID().equals(userId)) {
				// The count label appears only on the signed-in user's own personal page with a
				// positive count; for videoNum "12", the label is video_recommend_num formatted
				// with "12", and otherwise the label is hidden.
				recommendText.setVisibility(View.VISIBLE);
				String format = String.format(getResources().getString(R.string.video_recommend_num), videoNum);
				recommendText.setText(format);
			} else {
				recommendText.setVisibility(View.GONE);
			}
			// Resets the footer so auto load-more can fire again, then redraws from the
			// presenter's list.
			pullToRefreshView.onLoadReset();
			adapter.notifyDataSetChanged();
		}
	}

	// 获取小视频列表失败
	@Override
	public void onError(int code) {
		// Error code 203 resets the unread count and notifies observers, the same way a successful
		// follow-feed load does.
		if (code == 203) {
			SharedPreferencesUtils.setSmallVideoUnreadCount(0);
			EventManager.getDefault().nodifyObservers(new SmallVideoUnreadEvent(), null);
		}
		// Puts the footer into its error state for every error code.
		pullToRefreshView.onLoadError();
	}

	@Override
	public void onDestroy() {
		// Releases the banner, drops the adapter and detaches the presenter so its callbacks no
		// longer reach this fragment.
		super.onDestroy();
		if (bannerDelegate != null) {
			bannerDelegate.onDestroy();
		}
		if (adapter != null) {
			adapter = null;
		}
		if (presenter != null) {
			presenter.detachView();
		}
		if (accountObserver != null) {
			Log.d("SmallVideoFragment", "onDestroy" + accountObserver);
			// Detaches from the same four account event classes attached in registerObservers,
			// then removes the delete observer from DeleteSmallVideoEvent.
			EventManager.getDefault().detach(accountObserver, LoginEvent.class);
			EventManager.getDefault().detach(accountObserver, LogoutEvent.class);
			EventManager.getDefault().detach(accountObserver, FollowEvent.class);
			EventManager.getDefault().detach(accountObserver, UnFollowEvent.class);
			EventManager.getDefault().detach(deleteObserver, DeleteSmallVideoEvent.class);
			accountObserver = null;
		}

		// Cancels a play request that is still pending so its callback does not try to finish the
		// activity after destruction.
		if (playRequest != null) {
			playRequest.cancle();
			playRequest = null;
		}
	}

	@Override
	public void hideLoadingView() {
		// Called by the presenter when a load ends, to close the pull-down refresh header.
		pullToRefreshView.onRefreshComplete();
	}

	@Override
	public void showLoginView() {
		// Showing the login prompt also resets the footer so it leaves any end or error state.
		loginLayout.setVisibility(View.VISIBLE);
		pullToRefreshView.onLoadReset();
	}

	@Override
	public void hideLoginView() {
		loginLayout.setVisibility(View.GONE);
	}

	/**
	 * These fields only take effect when videoStartFrom is 1; the buttons stay null otherwise.
	 */
	private TextView cancelButton;
	private TextView sureButton;
	private int videoStartFrom;
	/**
	 * Filled by the delegate's checked listener; playCheckedVideos joins its values into the
	 * request.
	 */
	private SparseArray<String> checkedVideoIds;

	private void setupPvButtons(View tab) {
		// The bottom bar is made visible and wired only in selection mode.
		if (videoStartFrom == 1) {
			View ll_pv_buttom = tab.findViewById(R.id.ll_pv_buttom);
			ll_pv_buttom.setVisibility(View.VISIBLE);
			cancelButton = tab.findViewById(R.id.tv_pv_cancle);
			sureButton = tab.findViewById(R.id.tv_pv_sure);
			sureButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playCheckedVideos();
				}
			});
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With at least one video checked, cancel clears the selection through the
					// delegate; with none, it closes the hosting activity.
					if (videoDelegate != null && adapter != null && checkedVideoIds != null && checkedVideoIds.size() > 0) {
						videoDelegate.updateRecycleChecked(pullToRefreshView.getRefreshableView(), adapter);
					} else {
						if (getActivity() != null) {
							getActivity().finish();
						}
					}
				}
			});
		}
	}

	PlayMiniVideoRequest playRequest;

	private void playCheckedVideos() {
		// Nothing checked means nothing to send.
		if (checkedVideoIds == null || checkedVideoIds.size() <= 0) {
			return;
		}
		// For the ids v1 and v2, the builder holds "v1,v2," and the substring drops the trailing
		// comma to give "v1,v2".
		StringBuilder params = new StringBuilder();
		for (int i = 0; i < checkedVideoIds.size(); i++) {
			params.append(checkedVideoIds.valueAt(i))
					.append(",");
		}
		String videoIds = null;
		try {
			videoIds = params.substring(0, params.length() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stops if joining produced no ids.
		if (TextUtils.isEmpty(videoIds)) {
			return;
		}

		// The request and its callback are built once and reused on later confirm taps.
		if (playRequest == null) {
			playRequest = new PlayMiniVideoRequest();
			SimpleCancleableImpl<String> simpleCancleableImpl = new SimpleCancleableImpl<>(new RetrofitCallBack<String>() {
				@Override
				public void onSucceed(String data) {
					// On success the hosting activity is closed and the progress dialog dismissed;
					// both error paths only dismiss it and report the error.
					if (getActivity() != null) {
						getActivity().finish();
					}
					hideLoadingDialog();
				}

				@Override
				public void error(Throwable t) {
					hideLoadingDialog();
					HandleErrorUtils.showSystemErrorByRetrofit(t, getActivity());
				}

				@Override
				public void handleErrorInfo(String code, String msg) {
					hideLoadingDialog();
					HandleErrorUtils.handleErrorResult(code, msg, getActivity());
				}
			});
			playRequest.setSimpleCancleable(simpleCancleableImpl);
		}
		// The dialog goes up before the request is sent and is dismissed in whichever callback
		// arrives.
		showLoadingDialog();
		playRequest.livePlayVideo(videoIds);
		// Reports the checked ids to tracking once the request has been sent.
		StatiscProxy.setEventTrackOfShowVideoModule(checkedVideoIds);
	}

	ImprovedProgressDialog loadingDialog;

	private void showLoadingDialog() {
		createLoadingDialog();
		// The dialog is shown only while the activity exists and is not finishing.
		if (getActivity() != null && !getActivity().isFinishing()) {
			loadingDialog.show();
		}
	}

	/**
	 * Created lazily on first use and reused afterwards, with an empty message.
	 */
	private void createLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new ImprovedProgressDialog(getActivity(), "");
		}
	}

	private void hideLoadingDialog() {
		// Dismisses only a dialog that has been created and is currently showing.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
