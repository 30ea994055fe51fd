/*
 * Shows a room's admin list in two tabs, each a pull-to-refresh list inflated from the same layout
 * and told apart only by a Boolean view tag. switchTab puts one page in the container and loads it
 * on its first visit. Each tab keeps a page number and a pending flag: a pull-up advances the page
 * and requests it, a response clears the flag, and an error rolls the page back. Presenter
 * callbacks rebuild the tab's adapter, close its refresh indicators and set the shared empty hint.
 * Edit mode, set by refreshEditState, enables bulk add-deputy and delete, and EventManager tags
 * trigger a reload or are posted after success.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.RoomAdminAdapter;
import cn.v6.garnetro.bean.RoomAdminBean;
import cn.v6.garnetro.event.RoomManagerEvent;
import cn.v6.garnetro.presenter.RoomAdminPresenter;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.widgets.phone.ReplyWeiBoListView;

import java.util.List;

/**
 * 房间后台的管理员管理Fragment
 */
public class RoomAdminFragment extends BaseFragment implements RoomAdminPresenter.RoomAdminViewable {

	public static final String TAG = RoomAdminFragment.class.getSimpleName();

	private Activity activity;
	private View rootView;
	// 是否是编辑状态
	private boolean editState;
	private TextView loginTabText;
	private TextView unloginTabText;
	private LayoutInflater inflater;
	private RelativeLayout bottomLayout;
	private ListView loginListView;
	private ListView unloginListView;
	private TextView tipText;
	private LinearLayout containerLayout;
	private View loginPageView;
	private View unloginPageView;
	private ReplyWeiBoListView loginRefreshList;
	private ReplyWeiBoListView unloginRefreshList;
	private ReplyWeiBoListView.OnHeaderRefreshListener headerRefreshListener;
	private ReplyWeiBoListView.OnFooterRefreshListener footerRefreshListener;
	/**
	 * Page last requested for each tab, starting at 1. A refresh resets it to 1, and a pull-up
	 * increments it before the request is sent.
	 */
	private int loginPage = 1;
	private int unloginPage = 1;
	/**
	 * Set when a pull-up has already advanced the page, so rollBackPullUp can undo exactly that
	 * one increment on failure. A successful response clears it.
	 */
	private boolean loginPullUpPending;
	private boolean unloginPullUpPending;

	/**
	 * Read from the page view's tag in switchTab. The shared listeners use it to choose which
	 * list, adapter and page counter to act on.
	 */
	private boolean loginTabSelected = true;
	private RoomAdminPresenter presenter;
	private RoomAdminAdapter loginAdapter;
	private RoomAdminAdapter unloginAdapter;
	private RelativeLayout progressLayout;
	private TextView loadingHintText;
	private EventObserver eventObserver;
	// 编辑状态时显示的遮罩
	private View shadowMaskView;
	//标识：是否删除房管
	private boolean pendingReload;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_room_admin, container, false);
		return rootView;
	}

	/**
	 * Order matters here. The presenter and inflater must exist before initView, which inflates
	 * both pages and sets their tags. initListener needs those views, and switchTab needs the
	 * tags. The final call opens the login tab and loads it, since loginAdapter is still null.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		presenter = new RoomAdminPresenter(this);
		inflater = LayoutInflater.from(getActivity());
		registerEventObserver();
		initView();
		initListener();
		switchTab(loginPageView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the same observer instance that registerEventObserver attached.
		EventManager.getDefault().detach(eventObserver, RoomManagerEvent.class);
	}

	private void registerEventObserver() {
		eventObserver = new EventObserver() {
			@Override
			public void onEventChange(Object busEvent, String tag) {
				if (busEvent instanceof RoomManagerEvent) {
					// Only the FLAG_DEL_DEPUTY tag is acted on, and only by setting a flag. The
					// reload of both tabs waits until onHiddenChanged reports the fragment as
					// shown.
					if (!TextUtils.isEmpty(tag) && tag.equals("FLAG_DEL_DEPUTY")) {
						pendingReload = true;
					}
				}
			}
		};
		EventManager.getDefault().attach(eventObserver, RoomManagerEvent.class);
	}

	private void initListener() {
		// 切换登录Tab
		loginTabText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the tab already shown does nothing, so switchTab does not re-query it.
				if (!loginTabSelected) {
					switchTab(loginPageView);
				}
			}
		});
		// 切换未登录Tab
		unloginTabText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loginTabSelected) {
					switchTab(unloginPageView);
				}
			}
		});
		// 初始化headerRefresh监听器
		headerRefreshListener = new ReplyWeiBoListView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(ReplyWeiBoListView view) {
				// One listener instance serves both refresh lists, so it branches on the selected
				// tab rather than on the view it receives.
				if (loginTabSelected) {
					refreshLoginList();
				} else {
					refreshUnloginList();
				}
			}
		};
		// 初始化footerRefresh监听器
		footerRefreshListener = new ReplyWeiBoListView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(ReplyWeiBoListView view) {
				if (loginTabSelected) {
					// The page is advanced before the request and marked pending. For example, a
					// pull-up on page 2 asks for page 3, and if the request fails rollBackPullUp
					// returns the counter to 2.
					loginPage++;
					loginPullUpPending = true;
					requestLoginPage();
				} else {
					unloginPage++;
					unloginPullUpPending = true;
					requestUnloginPage();
				}
			}
		};
		loginRefreshList.setOnHeaderRefreshListener(headerRefreshListener);
		loginRefreshList.setOnFooterRefreshListener(footerRefreshListener);
		unloginRefreshList.setOnHeaderRefreshListener(headerRefreshListener);
		unloginRefreshList.setOnFooterRefreshListener(footerRefreshListener);

		// 为登录pageView的ListView设置监听器
		loginListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In edit mode a tap toggles the row's selection in the adapter. Otherwise the
				// row's uid opens the personal page, and any exception, such as a failed cast,
				// becomes a toast instead of a crash.
				if (loginAdapter.isEditState()) {
					loginAdapter.selectPosition(position, parent, view);
				} else {
					try {
						IntentUtils.gotoPersonalActivity(activity, -1, (((RoomAdminBean.RoomAdminInfo) loginAdapter.getItem(position)).getUid()), null,
								false, "pro_myadmin");
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtils.showToast("信息错误");
					}
				}
			}
		});
		// 为未登录pageView的ListView设置监听器
		unloginListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (unloginAdapter.isEditState()) {
					unloginAdapter.selectPosition(position, parent, view);
				} else {
					try {
						IntentUtils.gotoPersonalActivity(activity, -1, (((RoomAdminBean.RoomAdminInfo) unloginAdapter.getItem(position)).getUid()), null,
								false, "pro_myadmin");
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtils.showToast("信息错误");
					}
				}
			}
		});

		// 设置底部布局子View监听
		rootView.findViewById(R.id.tv_add_deputy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only when the shown tab has an adapter. The selected rows go to the
				// presenter with the tab they came from. The loading overlay stays up until
				// addDeputySuccess or an error callback hides it.
				if (loginTabSelected ? loginAdapter != null : unloginAdapter != null) {
					List<RoomAdminBean.RoomAdminInfo> selectList;
					if (loginTabSelected) {
						selectList = loginAdapter.getSelectList();
					} else {
						selectList = unloginAdapter.getSelectList();
					}
					presenter.addRoomDeputy(loginTabSelected, selectList);
					showLoading();
				}
			}
		});
		rootView.findViewById(R.id.tv_delete_admin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loginTabSelected ? loginAdapter == null : unloginAdapter == null) {
					return;
				}
				List<RoomAdminBean.RoomAdminInfo> selectList;
				if (loginTabSelected) {
					selectList = loginAdapter.getSelectList();
				} else {
					selectList = unloginAdapter.getSelectList();
				}
				// The result arrives in delAdminSuccess, or in error or handleErrorInfo on
				// failure.
				presenter.delRoomAdmin(loginTabSelected, selectList);
				showLoading();
			}
		});
	}

	private void initView() {
		shadowMaskView = rootView.findViewById(R.id.view_shadow_mask);
		progressLayout = (RelativeLayout) rootView.findViewById(R.id.rl_progressBar);
		loadingHintText = (TextView) rootView.findViewById(R.id.tv_loadingHint);
		containerLayout = (LinearLayout) rootView.findViewById(R.id.ll_pull_to_refresh_layout);
		bottomLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bottom_layout);
		tipText = (TextView) rootView.findViewById(R.id.tip_tv);
		loginTabText = (TextView) rootView.findViewById(R.id.tv_login_admin);
		unloginTabText = (TextView) rootView.findViewById(R.id.tv_unlogin_admin);
		// Both pages are inflated without attaching to the container, because switchTab adds them
		// itself. The tag, true for login and false for unlogin, is what switchTab reads to tell
		// them apart.
		loginPageView = inflater.inflate(R.layout.view_pull_to_refresh, containerLayout, false);
		loginPageView.setTag(true);
		unloginPageView = inflater.inflate(R.layout.view_pull_to_refresh, containerLayout, false);
		unloginPageView.setTag(false);
		loginRefreshList = (ReplyWeiBoListView) loginPageView.findViewById(R.id.pullToRefresh);
		loginListView = (ListView) loginPageView.findViewById(R.id.lv_follow);
		unloginRefreshList = (ReplyWeiBoListView) unloginPageView.findViewById(R.id.pullToRefresh);
		unloginListView = (ListView) unloginPageView.findViewById(R.id.lv_follow);
		loadingHintText.setText("请稍候");
		shadowMaskView.setVisibility(View.GONE);
	}

	/**
	 * 切换登录、未登录用户Tab
	 */
	private void switchTab(View view) {
		// 更换了当前显示的View
		loginTabSelected = (boolean) view.getTag();

		// Only one page sits in the container at a time, so the other is removed before the chosen
		// one is added.
		containerLayout.removeAllViews();
		containerLayout.addView(view);

		if (loginTabSelected) {
			unloginTabText.setSelected(false);
			loginTabText.setSelected(true);
			// The first visit to a tab requests its current page. Later visits, when the adapter
			// exists, call updateLocalData for that tab instead.
			if (loginAdapter == null) {
				requestLoginPage();
			} else {
				presenter.updateLocalData(loginTabSelected);
			}
		} else {
			unloginTabText.setSelected(true);
			loginTabText.setSelected(false);
			if (unloginAdapter == null) {
				requestUnloginPage();
			} else {
				presenter.updateLocalData(loginTabSelected);
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs only when the fragment becomes visible after a deputy deletion was seen. Both tabs
		// restart from page 1, and clearing the flag stops later show events from reloading again.
		if (!hidden && pendingReload) {
			refreshUnloginList();
			refreshLoginList();
			pendingReload = false;
		}
	}

	/**
	 * Each response builds a new adapter from the returned list, carrying the current edit state,
	 * and clears the pending pull-up so a later error does not roll this page back. The empty hint
	 * is shared by both tabs, so it is updated only while this tab is shown.
	 */
	@Override
	public void receiveLoginAdminData(List<RoomAdminBean.RoomAdminInfo> roomAdminInfo) {
		hideLoading();
		loginPullUpPending = false;
		loginRefreshList.onHeaderRefreshComplete();
		loginRefreshList.onFooterRefreshComplete();
		loginAdapter = new RoomAdminAdapter(activity, roomAdminInfo, 2);
		loginListView.setAdapter(loginAdapter);
		loginAdapter.setEditState(editState);
		if (!loginTabSelected) {
			return;
		}
		updateEmptyHint(roomAdminInfo.size());
	}

	@Override
	public void receiveUnLoginAdminData(List<RoomAdminBean.RoomAdminInfo> roomAdminInfo) {
		hideLoading();
		unloginPullUpPending = false;
		unloginRefreshList.onHeaderRefreshComplete();
		unloginRefreshList.onFooterRefreshComplete();
		unloginAdapter = new RoomAdminAdapter(activity, roomAdminInfo, 2);
		unloginListView.setAdapter(unloginAdapter);
		unloginAdapter.setEditState(editState);
		if (loginTabSelected) {
			return;
		}
		updateEmptyHint(roomAdminInfo.size());
	}

	/**
	 * Not tied to a tab. It closes the refresh indicators on both lists, clears both pending flags
	 * and shows the empty hint whichever tab is shown.
	 */
	@Override
	public void receiveNullData() {
		hideLoading();
		loginPullUpPending = false;
		unloginPullUpPending = false;
		loginRefreshList.onHeaderRefreshComplete();
		loginRefreshList.onFooterRefreshComplete();
		unloginRefreshList.onHeaderRefreshComplete();
		unloginRefreshList.onFooterRefreshComplete();
		updateEmptyHint(0);
	}

	/**
	 * Besides the toast and hint update, it posts FLAG_ADD_DEPUTY, which the deputy fragment's
	 * observer turns into a reload the next time it is shown.
	 */
	@Override
	public void addDeputySuccess(String content) {
		hideLoading();
		refreshAfterOperation(content);
		EventManager.getDefault().nodifyObservers(new RoomManagerEvent(), "FLAG_ADD_DEPUTY");
	}

	@Override
	public void delAdminSuccess(String content) {
		hideLoading();
		refreshAfterOperation(content);
	}

	/**
	 * Bans pull-up on the shown tab's list only. refreshLoginList and refreshUnloginList lift the
	 * ban again.
	 */
	@Override
	public void closeUpToRefresh(boolean isAdmin) {
		if (loginTabSelected) {
			loginRefreshList.isBanPullUpRefresh(true);
		} else {
			unloginRefreshList.isBanPullUpRefresh(true);
		}
	}

	/**
	 * Undoes any pending page increment first. The failed request's tab is not known here, so it
	 * ends the refresh indicators on both lists; handleErrorInfo does the same.
	 */
	@Override
	public void error(int del) {
		hideLoading();
		rollBackPullUp();
		if (loginRefreshList != null) {
			loginRefreshList.onHeaderRefreshComplete();
			loginRefreshList.onFooterRefreshComplete();
		}

		if (unloginRefreshList != null) {
			unloginRefreshList.onHeaderRefreshComplete();
			unloginRefreshList.onFooterRefreshComplete();
		}
	}

	@Override
	public void handleErrorInfo(String code, String msg) {
		hideLoading();
		rollBackPullUp();
		if (loginRefreshList != null) {
			loginRefreshList.onHeaderRefreshComplete();
			loginRefreshList.onFooterRefreshComplete();
		}

		if (unloginRefreshList != null) {
			unloginRefreshList.onHeaderRefreshComplete();
			unloginRefreshList.onFooterRefreshComplete();
		}
	}

	/**
	 * 刷新登录管理员列表
	 */
	private void refreshLoginList() {
		// Lifts a pull-up ban left by closeUpToRefresh. It also clears a pending pull-up, so a
		// later error cannot step the page from 1 down to 0.
		loginRefreshList.isBanPullUpRefresh(false);
		loginPage = 1;
		loginPullUpPending = false;
		requestLoginPage();
	}

	/**
	 * 刷新未登录管理员列表
	 */
	private void refreshUnloginList() {
		unloginRefreshList.isBanPullUpRefresh(false);
		unloginPage = 1;
		unloginPullUpPending = false;
		requestUnloginPage();
	}

	/**
	 * 请求登录管理员数据
	 */
	private void requestLoginPage() {
		// Each request raises the shared loading overlay; every receive and error callback hides
		// it again.
		showLoading();
		presenter.listRoomAdmin(true, loginPage);
	}

	/**
	 * 请求未登录管理员数据
	 */
	private void requestUnloginPage() {
		showLoading();
		presenter.listRoomAdmin(false, unloginPage);
	}

	/**
	 * Each flag undoes one increment and is then cleared, so a second call cannot step a page back
	 * twice.
	 */
	private void rollBackPullUp() {
		if (loginPullUpPending) {
			loginPage--;
			loginPullUpPending = false;
		}
		if (unloginPullUpPending) {
			unloginPage--;
			unloginPullUpPending = false;
		}
	}

	private void showLoading() {
		progressLayout.setVisibility(View.VISIBLE);
	}

	private void hideLoading() {
		progressLayout.setVisibility(View.GONE);
	}

	/**
	 * 刷新列表
	 *
	 * @param successInfo 操作信息
	 */
	private void refreshAfterOperation(String successInfo) {
		// Notifies the shown tab's adapter and sets the empty hint from its count, so zero
		// remaining rows shows tipText.
		ToastUtils.showToast(successInfo);
		if (loginTabSelected) {
			loginAdapter.notifyDataSetChanged();
			updateEmptyHint(loginAdapter.getCount());
		} else {
			unloginAdapter.notifyDataSetChanged();
			updateEmptyHint(unloginAdapter.getCount());
		}
		// 通知取消编辑状态
		EventManager.getDefault().nodifyObservers(new RoomManagerEvent(), "FLAG_CANCLE_EDIT_STATE");
	}

	/**
	 * tipText is shared by both tabs, so callers pass the count for the shown tab only.
	 */
	private void updateEmptyHint(int size) {
		if (size == 0) {
			tipText.setVisibility(View.VISIBLE);
		} else {
			tipText.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新编辑状态
	 *
	 * @param isEdit 是否是编辑状态
	 */
	public void refreshEditState(boolean isEdit) {
		// Entering edit mode disables both tab labels so the tab cannot change mid-selection, and
		// shows the action bar and mask. Leaving it clears the selections in both adapters. Only
		// the shown tab's adapter gets the new flag here; the stored editState is applied to any
		// adapter built later by receiveLoginAdminData or receiveUnLoginAdminData.
		editState = isEdit;
		if (isEdit) {
			loginTabText.setEnabled(false);
			unloginTabText.setEnabled(false);
			bottomLayout.setVisibility(View.VISIBLE);
			shadowMaskView.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.GONE);
			shadowMaskView.setVisibility(View.GONE);
			loginTabText.setEnabled(true);
			unloginTabText.setEnabled(true);
			if (null != loginAdapter) {
				loginAdapter.setSelectOfFalse(loginAdapter.getCount());
			}
			if (null != unloginAdapter) {
				unloginAdapter.setSelectOfFalse(unloginAdapter.getCount());
			}
		}

		if (loginTabSelected) {
			if (null != loginAdapter) {
				loginAdapter.setEditState(isEdit);
			}
		} else {
			if (null != unloginAdapter) {
				unloginAdapter.setEditState(isEdit);
			}
		}
	}
}
