/*
 * Shows the safe box transaction log as a paged list with pull-to-refresh and automatic loading of
 * more pages. Pages come from the same getAccount request used elsewhere, with the page index as a
 * string. Each reply appends its logArr to recordList, stores the server's page index in
 * pageIndex, and compares it with the total page count to decide the footer's state. A refresh
 * resets to page 1 and clears the list, while load-more asks for pageIndex + 1.
 */
package cn.v6.garnetro.user.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.bean.SafeBoxAccountBean;
import cn.v6.garnetro.user.bean.SafeBoxAccountLogBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:保险柜交易记录
 */

public class SafeBoxRecordActivity extends BaseSafeBoxActivity {
	private SixRoomPullToRefreshRecyclerView refreshView;
	/**
	 * Starts at 1. After each reply it holds the page number the server reported, not the one that
	 * was requested.
	 */
	private int pageIndex = 1;
	private SimpleItemTypeAdapter<SafeBoxAccountLogBean> recordAdapter;
	private List<SafeBoxAccountLogBean> recordList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLightFullScreen();
		setWhiteStatusBar();
		setContentView(R.layout.activity_safe_box_record);
		recordList = new ArrayList<>();
		initView();
		mRequest.getAccount(mToken,String.valueOf(pageIndex));
	}

	private void initView() {
		FrameLayout leftImageView = findViewById(R.id.titlebar_left_frame);
		TextView titleText = findViewById(R.id.titlebar_title);
		refreshView = findViewById(R.id.refreshView);
		rlLoading = findViewById(R.id.rl_loading);

		titleText.setText(getString(R.string.safe_box_record));
		leftImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		RecyclerView recyclerView = refreshView.getRefreshableView();
		// The adapter holds recordList itself, and the list is only ever changed in place.
		recordAdapter = new SimpleItemTypeAdapter<SafeBoxAccountLogBean>(mActivity, R.layout.item_safe_box_record, recordList) {
			@Override
			protected void convert(ViewHolder helper, SafeBoxAccountLogBean item, int position) {
				helper.setText(R.id.tv_time, item.getTm());
				helper.setText(R.id.tv_content, item.getContent());
			}
		};
		recyclerView.setAdapter(recordAdapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
		refreshView.setAutoLoadMoreEnabled(true);
		refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
			@Override
			public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				// The list is cleared before page 1 is requested, because onGetAccountSuccess
				// always appends; without the clear, the old rows would stay above the new ones.
				pageIndex = 1;
				recordList.clear();
				recordAdapter.notifyDataSetChanged();
				mRequest.getAccount(mToken,String.valueOf(pageIndex));
			}
		});
		refreshView.setOnFooterFuncListener(new SixRoomPullToRefreshRecyclerView.OnFooterFuncListener() {
			@Override
			public void onAutoLoadMore() {
				// Requests the next page; pageIndex changes only when onGetAccountSuccess stores
				// the server's value.
				mRequest.getAccount(mToken,String.valueOf(pageIndex + 1));
			}
		});

		View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.root_empty, null);
		// The empty view is registered with the refresh view rather than added to the layout.
		refreshView.setEmptyViewAsLv(emptyView);
	}

	@Override
	protected void onGetAccountSuccess(SafeBoxAccountBean safeBoxAccountBean) {
		super.onGetAccountSuccess(safeBoxAccountBean);
		pageIndex = CharacterUtils.convertToInt(safeBoxAccountBean.getPageIndex());
		int totalPage = CharacterUtils.convertToInt(safeBoxAccountBean.getTotal_page_number());
		// Rows are appended in the order the pages arrive, so page 2 follows page 1.
		recordList.addAll(safeBoxAccountBean.getLogArr());
		recordAdapter.notifyDataSetChanged();
		// While pages remain (for example page 2 of 3), onLoadReset is called. On the last page (3
		// of 3), onLoadEnd is called instead.
		if (pageIndex < totalPage) {
			refreshView.onLoadReset();
		} else {
			refreshView.onLoadEnd();
		}
	}

	@Override
	protected boolean shouldGotoVerifyPageIfNoToken() {
		return true;
	}
}
