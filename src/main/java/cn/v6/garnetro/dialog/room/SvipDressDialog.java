/*
 * Shows the dress choices as a horizontally paged grid, two rows by two columns, loaded through
 * SvipRequest when the dialog is created. onCreate sizes the list from the base dialog's width and
 * wires the adapter, snap helper and listeners. initData then sends the request, and its callback
 * turns the returned map into a padded, reordered list and sets the page count. The uid of the
 * checked item is kept in selectedUid and handed to svipInterface by the bottom button.
 */
package cn.v6.garnetro.dialog.room;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.SvipDressAdapter;
import cn.v6.garnetro.bean.SvipDressBean;
import cn.v6.garnetro.request.SvipRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.widgets.BannerPointIndicator;
import cn.v6.garnetro.widgets.PagerSnapHelper;
import cn.v6.garnetro.widgets.SnapHelper;
import cn.v6.garnetro.widgets.SvipDressDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SvipDressDialog extends SvipBaseDialog {

	private RecyclerView dressRecycler;
	private ProgressBar progressBar;
	private LinearLayout dressLayout;
	private TextView emptyView;
	private SvipDressAdapter adapter;
	/**
	 * Uid of the last checked item; it stays empty until onChecked runs, and until then the bottom
	 * button does nothing.
	 */
	private String selectedUid = "";
	private SvipRequest request;

	private Activity activity;

	private BannerPointIndicator pointIndicator;

	public SvipDressDialog(@NonNull Context context) {
		super(context);
		activity = (Activity) context;
	}

	private void initData() {
		if (request == null) {
			request = new SvipRequest();
		}
		request.setRoomDressCallback(new ObserverCancelableImpl<>(new RetrofitCallBack<TreeMap<String, SvipDressBean>>() {

			@Override
			public void onSucceed(TreeMap<String, SvipDressBean> treeMap) {
				progressBar.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
				dressLayout.setVisibility(View.VISIBLE);
				// TreeMap iterates in ascending key order, and each key is written into its bean
				// as the type before the bean is listed.
				Iterator<Map.Entry<String, SvipDressBean>> iterator = treeMap.entrySet().iterator();
				List<SvipDressBean> testBeans = new ArrayList<>();
				while (iterator.hasNext()) {
					Map.Entry<String, SvipDressBean> svipDressBeanEntrys = iterator.next();
					String type = svipDressBeanEntrys.getKey();
					SvipDressBean svipDressBean = svipDressBeanEntrys.getValue();
					svipDressBean.setType(type);
					testBeans.add(svipDressBean);
				}

				// pad the list with placeholder beans up to a multiple of 4
				int size = testBeans.size();
				// Rounds size up to a multiple of 4: size 5 gives (5/4)*4+4 = 8, so three beans
				// built with true are appended; size 0 or 8 adds none.
				int a = size % 4 == 0 ? size : (size / 4) * 4 + 4;
				if (size < a) {
					for (int i = 0; i < a - size; ++i) {
						testBeans.add(new SvipDressBean(true));
					}
				}

				LogUtils.e("SvipDressDialog", "testBeans.size" + testBeans.size());

				int num = testBeans.size();
				// A horizontal two-row GridLayoutManager fills positions column by column, so the
				// second and third bean of each group of four are swapped: A,B,C,D becomes A,C,B,D
				// and shows A B on top and C D below. Because of the padding, i+1 stays in range.
				for (int i = 1; i < num; i += 4) {
					SvipDressBean temp = testBeans.get(i);
					testBeans.set(i, testBeans.get(i + 1));
					testBeans.set(i + 1, temp);
				}

				adapter.setDatas(testBeans);
				// Rounds the item count up to whole pages of four, so 8 items give 2 dots and 9
				// give 3.
				int pageSize = adapter.getItemCount() % 4 == 0 ? adapter.getItemCount() / 4 : adapter.getItemCount() / 4 + 1;
				pointIndicator.setIndicatorSize(pageSize);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void error(Throwable e) {
				// INVISIBLE keeps the list's space while the empty text shows; handleErrorInfo
				// below does the same for coded errors.
				progressBar.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				dressLayout.setVisibility(View.INVISIBLE);
				HandleErrorUtils.showSystemErrorByRetrofit(e, activity);
			}

			@Override
			public void handleErrorInfo(String code, String info) {
				progressBar.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				dressLayout.setVisibility(View.INVISIBLE);
				HandleErrorUtils.handleErrorResult(code, info, activity);
			}
		}));

		request.getRoomDress();
	}

	private void initListener() {

		bottomButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (svipInterface != null && !TextUtils.isEmpty(selectedUid)) {
					dismiss();
					svipInterface.onSvipDress(selectedUid);
				}
			}
		});

		dressRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}

			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				LogUtils.e("SvipDressDialog","newState=" + newState);
				// State 0 is SCROLL_STATE_IDLE, so the dot moves only once scrolling settles, at
				// the first visible position divided by 4; position 4 marks page 1.
				if (newState == 0) {
					GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
					int position = layoutManager.findFirstVisibleItemPosition();
					pointIndicator.changePointView(position/4);
				}
			}
		});
	}

	/**
	 * Ends the request through onDestory after closing, including when the bottom button dismisses
	 * the dialog.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if (request != null) {
			request.onDestory();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置item的宽度
		int margin = DensityUtil.dip2px(34);
		// Two items and three margins fill the width. If width were 1080 and dip2px(34) gave 102,
		// itemWidth is 387 and the list is 876 wide (two items plus one margin).
		int itemWidth = (width - 3 * margin) / 2;
		int recyclerWidth = itemWidth * 2;
		int recyclerHeight = recyclerWidth + DensityUtil.dip2px(20);
		dressRecycler = findViewById(R.id.recycle_dress);
		progressBar = findViewById(R.id.live_fans_card_progress);
		dressLayout = findViewById(R.id.ll_dress);
		pointIndicator = findViewById(R.id.bp_svip_dress);
		SnapHelper helper = new PagerSnapHelper(margin);

		ViewGroup.LayoutParams layoutParams = dressRecycler.getLayoutParams();
		if (null != layoutParams) {
			layoutParams.width = recyclerWidth + margin;
			layoutParams.height = recyclerHeight;
			dressRecycler.setLayoutParams(layoutParams);
		}
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false);

		SvipDressDecoration dressDecoration = new SvipDressDecoration(margin);
		dressRecycler.addItemDecoration(dressDecoration);

		dressRecycler.setLayoutManager(layoutManager);
		adapter = new SvipDressAdapter(getContext(),itemWidth);
		adapter.setOnItemCheckeListenr(new SvipDressAdapter.OnItemCheckeListenr() {
			@Override
			public void onChecked(int position, String uid) {
				adapter.checkedDress(position, dressRecycler);
				selectedUid = uid;
			}
		});
		// This must come before setAdapter, because RecyclerView rejects the change once the
		// adapter has observers.
		adapter.setHasStableIds(true);
		dressRecycler.setAdapter(adapter);
		emptyView = findViewById(R.id.tv_live_fans_card_empty);

		helper.attachToRecyclerView(dressRecycler);
		initListener();

		// initData runs after every view, including emptyView, and the adapter are assigned,
		// because its callback uses them.
		initData();

		setDataForCommonView();
	}

	@Override
	public void setDataForCommonView() {
		ivTop.setImageResource(R.drawable.svip_function_dress);
		bottomButton.setText("提交");
		// Fills the template with bean.getPrivNumLimit() and bean.getShowTmLimit(), in that order.
		bottomDes.setText(String.format(getContext().getString(R.string.svip_dress_des), bean.getPrivNumLimit(), bean.getShowTmLimit()
		));
	}

	@Override
	public void setSubContentView() {
		setContentView(R.layout.dialog_svip_dress);
	}
}
