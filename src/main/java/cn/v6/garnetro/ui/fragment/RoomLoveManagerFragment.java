/*
 * Shows a room's RoomLoveManager list as a read-only pull-to-refresh list with pull-up banned. It
 * loads on creation and on each header refresh, and tapping a row opens that user's personal page.
 * RoomLoveManagerPresenter delivers the list to receiveLoveManagerData, which rebuilds the adapter
 * or shows the empty hint. The error callbacks only hide the loading overlay.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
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
import cn.v6.garnetro.presenter.RoomLoveManagerPresenter;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.widgets.phone.ReplyWeiBoListView;

import java.util.List;

/**
 * 房间后台的情感管理员Fragment
 */
public class RoomLoveManagerFragment extends BaseFragment implements RoomLoveManagerPresenter.RoomDeputyViewable {

	public static final String TAG = RoomLoveManagerFragment.class.getSimpleName();
	
	private Activity activity;
	private View rootView;
	private TextView tipText;
	private ReplyWeiBoListView refreshList;
	private ListView loveManagerListView;
	private RoomLoveManagerPresenter presenter;
	private RelativeLayout progressLayout;
	private TextView loadingHintText;
	private RoomAdminAdapter loveManagerAdapter;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_room_love_manager, container, false);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		presenter = new RoomLoveManagerPresenter(this);
		// initView must run before initListener and loadData, because both use the views it looks
		// up.
		initView();
		initListener();
		loadData();
	}

	private void initListener() {
		refreshList.setOnHeaderRefreshListener(new ReplyWeiBoListView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(ReplyWeiBoListView view) {
				loadData();
			}
		});
		loveManagerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// There is no edit mode here, so every tap tries to open the profile. Any
				// exception from the lookup or cast is caught and shown as a toast.
				try {
					IntentUtils.gotoPersonalActivity(getActivity(), -1, (((RoomAdminBean.RoomAdminInfo) loveManagerAdapter.getItem(position)).getUid()), null,
							false, "pro_myadmin");
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showToast("信息错误");
				}
			}
		});
	}

	private void initView() {
		tipText = (TextView) rootView.findViewById(R.id.tip_tv);
		progressLayout = (RelativeLayout) rootView.findViewById(R.id.rl_progressBar);
		loadingHintText = (TextView) rootView.findViewById(R.id.tv_loadingHint);
		refreshList = (ReplyWeiBoListView) rootView.findViewById(R.id.pullToRefresh);
		// listLoveManager takes no page number, so the list arrives in one response and pull-up
		// paging is banned.
		refreshList.isBanPullUpRefresh(true);
		loveManagerListView = (ListView) rootView.findViewById(R.id.lv_follow);
		loadingHintText.setText("请稍后...");
	}

	private void loadData() {
		progressLayout.setVisibility(View.VISIBLE);
		presenter.listLoveManager();
	}

	@Override
	public void receiveLoveManagerData(List<RoomAdminBean.RoomAdminInfo> loveManagerInfo) {
		// A null list leaves the adapter and hint untouched. An empty list drops the adapter and
		// shows the hint. Otherwise a new adapter built from the list replaces the old one.
		hideLoading();
		refreshList.onHeaderRefreshComplete();
		if (loveManagerInfo == null) {
			return;
		}
		if (loveManagerInfo.size() == 0) {
			tipText.setVisibility(View.VISIBLE);
			loveManagerAdapter = null;
			loveManagerListView.setAdapter(null);
		} else {
			tipText.setVisibility(View.GONE);
			loveManagerAdapter = new RoomAdminAdapter(activity, loveManagerInfo, 1);
			loveManagerListView.setAdapter(loveManagerAdapter);
		}
	}

	@Override
	public void error(int del) {
		hideLoading();
	}

	@Override
	public void handleErrorInfo(String error, String msg) {
		hideLoading();
	}

	private void hideLoading() {
		progressLayout.setVisibility(View.GONE);
	}
}
