/*
 * Lists a room's deputies in one pull-to-refresh list with pull-up banned. It loads on creation,
 * on each header refresh, and when shown again after FLAG_ADD_DEPUTY was observed.
 * RoomDeputyPresenter hands the list to receiveDeputyData, which rebuilds the adapter or shows the
 * empty hint. In edit mode, set by refreshEditState, taps select rows and the delete button sends
 * the selection to the presenter. A successful delete posts FLAG_CANCLE_EDIT_STATE and
 * FLAG_DEL_DEPUTY; the admin fragment reloads its lists on the second.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.RoomAdminAdapter;
import cn.v6.garnetro.bean.RoomAdminBean;
import cn.v6.garnetro.event.RoomManagerEvent;
import cn.v6.garnetro.presenter.RoomDeputyPresenter;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.widgets.phone.ReplyWeiBoListView;

import java.util.List;

/**
 * 房间后台的副管理Fragment
 */
public class RoomDeputyFragment extends BaseFragment implements RoomDeputyPresenter.RoomDeputyViewable {

	public static final String TAG = RoomDeputyFragment.class.getSimpleName();

	private View rootView;
	private Activity activity;
	private RelativeLayout bottomLayout;
	private TextView tipText;
	private ReplyWeiBoListView refreshList;
	private ListView deputyListView;
	private RelativeLayout progressLayout;
	private TextView loadingHintText;
	private RoomDeputyPresenter presenter;
	private RoomAdminAdapter deputyAdapter;
	private EventObserver eventObserver;
	//标识：是否刷新数据
	private boolean pendingReload;
	//是否处于编辑状态
	private boolean editState;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_room_deputy, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// initView must run before initListener and loadData, since both use the views it looks
		// up.
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		presenter = new RoomDeputyPresenter(this);
		registerEventObserver();
		initView();
		initListener();
		loadData();
	}

	private void initListener() {
		deputyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// deputyAdapter is null only before data arrives or after an empty list, and in
				// both cases the list has no rows to click. In edit mode a tap toggles selection;
				// otherwise it opens the user's personal page, with exceptions shown as a toast.
				if (deputyAdapter.isEditState()) {
					deputyAdapter.selectPosition(position, parent, view);
				} else {
					try {
						IntentUtils.gotoPersonalActivity(activity, -1, (((RoomAdminBean.RoomAdminInfo) deputyAdapter.getItem(position)).getUid()), null,
								false, "pro_myadmin");
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtils.showToast("信息错误");
					}
				}
			}
		});

		// 删除
		rootView.findViewById(R.id.tv_delete_deputy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without an adapter there is nothing to select, so no delete request is sent.
				if (deputyAdapter == null) {
					return;
				}
				List<RoomAdminBean.RoomAdminInfo> selectList = deputyAdapter.getSelectList();
				presenter.delRoomAdmin(selectList);
			}
		});

		// 刷新
		refreshList.setOnHeaderRefreshListener(new ReplyWeiBoListView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(ReplyWeiBoListView view) {
				loadData();
			}
		});

	}

	private void initView() {
		bottomLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bottom_layout);
		tipText = (TextView) rootView.findViewById(R.id.tip_tv);
		progressLayout = (RelativeLayout) rootView.findViewById(R.id.rl_progressBar);
		loadingHintText = (TextView) rootView.findViewById(R.id.tv_loadingHint);
		refreshList = (ReplyWeiBoListView) rootView.findViewById(R.id.pullToRefresh);
		// listRoomDeputy takes no page number, so only header refresh is used and pull-up paging
		// is banned.
		refreshList.isBanPullUpRefresh(true);
		deputyListView = (ListView) rootView.findViewById(R.id.lv_follow);
		loadingHintText.setText("请稍后...");
	}

	private void loadData() {
		presenter.listRoomDeputy();
		progressLayout.setVisibility(View.VISIBLE);
	}

	private void registerEventObserver() {
		eventObserver = new EventObserver() {
			@Override
			public void onEventChange(Object busEvent, String tag) {
				if (busEvent instanceof RoomManagerEvent) {
					if (!TextUtils.isEmpty(tag)
							&& tag.equals("FLAG_ADD_DEPUTY")) {
						pendingReload = true;
					}
				}
			}
		};

		EventManager.getDefault().attach(eventObserver, RoomManagerEvent.class);
	}

	/**
	 * Detaches and nulls the observer, so events stop once the views are gone and a repeated call
	 * does nothing.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (eventObserver != null) {
			EventManager.getDefault().detach(eventObserver, RoomManagerEvent.class);
			eventObserver = null;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The reload waits until the fragment is visible, and the flag is cleared so it happens
		// once per add-deputy event.
		if (!hidden && pendingReload) {
			loadData();
			pendingReload = false;
		}
	}

	@Override
	public void receiveDeputyData(List<RoomAdminBean.RoomAdminInfo> roomDeputyInfo) {
		progressLayout.setVisibility(View.GONE);
		refreshList.onHeaderRefreshComplete();
		// A null response leaves the list and hint untouched. An empty list clears any old adapter,
		// shows the hint and returns before a new adapter is built.
		if (roomDeputyInfo == null) {
			return;
		}
		if (roomDeputyInfo.size() == 0) {
			deputyAdapter = null;
			deputyListView.setAdapter(null);
			tipText.setVisibility(View.VISIBLE);
			return;
		}
		tipText.setVisibility(View.GONE);
		// Each response builds a new adapter with the stored edit state, so a reload during edit
		// mode keeps rows selectable.
		deputyAdapter = new RoomAdminAdapter(activity, roomDeputyInfo, 3);
		deputyAdapter.setEditState(editState);
		deputyListView.setAdapter(deputyAdapter);
	}

	@Override
	public void delDeputySuccess(String content) {
		// Notifies the existing adapter instead of rebuilding it, and sets the hint from its
		// count. The two events then ask observers to leave edit mode and tell the admin fragment
		// to reload.
		progressLayout.setVisibility(View.GONE);
		ToastUtils.showToast(content);
		if (deputyAdapter != null) {
			deputyAdapter.notifyDataSetChanged();
			if (deputyAdapter.getCount() == 0) {
				tipText.setVisibility(View.VISIBLE);
			} else {
				tipText.setVisibility(View.GONE);
			}
		}
		EventManager.getDefault().nodifyObservers(new RoomManagerEvent(), "FLAG_CANCLE_EDIT_STATE");
		EventManager.getDefault().nodifyObservers(new RoomManagerEvent(), "FLAG_DEL_DEPUTY");
	}

	@Override
	public void error(int del) {
		// Both error callbacks only end the loading UI, so the list and hint keep what they
		// showed.
		progressLayout.setVisibility(View.GONE);
		refreshList.onHeaderRefreshComplete();
	}

	@Override
	public void handleErrorInfo(String error, String msg) {
		refreshList.onHeaderRefreshComplete();
		progressLayout.setVisibility(View.GONE);
	}

	/**
	 * 刷新编辑状态
	 *
	 * @param isEdit 是否是编辑状态
	 */
	public void refreshEditState(boolean isEdit) {
		// editState is stored so an adapter built later by receiveDeputyData starts in the same
		// mode. Leaving edit mode clears every selection before the adapter's edit flag is turned
		// off.
		editState = isEdit;
		if (isEdit) {
			bottomLayout.setVisibility(View.VISIBLE);
			if (null != deputyAdapter) {
				deputyAdapter.setEditState(isEdit);
			}
		} else {
			bottomLayout.setVisibility(View.GONE);
			if (null != deputyAdapter) {
				deputyAdapter.setSelectOfFalse(deputyAdapter.getCount());
				deputyAdapter.setEditState(isEdit);
			}
		}
	}

}
