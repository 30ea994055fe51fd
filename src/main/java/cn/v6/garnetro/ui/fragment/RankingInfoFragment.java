/*
 * Shows one ranking category as a top-three row plus one row per remaining entry, taking its data
 * from the host RankingListActivity. The activity's data is a two-level SparseArray keyed first by
 * tab and then by sub-tab, and tabPosition and subPosition pick the list that is shown. The
 * "position" argument chooses the tab. If the activity has no data yet, the loading view stays up
 * until a GetRankingDataEvent of type "rank" arrives, and then the list is rebuilt on the UI
 * thread. Sub-tab changes come back through onSelect, and item clicks open a live room or a
 * personal page.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.delegate.RankRestDelegate;
import cn.v6.garnetro.adapter.delegate.RankingTop3Delegate;
import cn.v6.garnetro.bean.RankingBean;
import cn.v6.garnetro.bean.WrapRankBean;
import cn.v6.garnetro.event.GetRankingDataEvent;
import cn.v6.garnetro.ui.phone.RankingListActivity;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 具体的某个分类的排行榜信息
 */

public class RankingInfoFragment extends BaseFragment implements RankRestDelegate.OnItemClickListener, RankingTop3Delegate.OnTop3ClickListener {

	private RelativeLayout loadingView;

	private RecyclerView recyclerView;

	private MultiItemTypeAdapter adapter;

	/**
	 * Passed to the adapter at creation and refilled in place on every rebuild.
	 */
	private List<WrapRankBean> items = new ArrayList<>();

	private int scrollOffset;

	private EventObserver observer;

	// 缓存所有 tab，sub tab 的 数据
	private SparseArray<SparseArray<ArrayList<RankingBean>>> dataMap;

	// 当前的 tab，sub tab 的数据
	private ArrayList<RankingBean> currentList;

	// 记录当前选中了哪一个 tab， 哪一个子tab，以及第几个 fragment
	private int tabPosition = 0, subPosition = 0, position = 0;

	private RankingListActivity activity;

	public static RankingInfoFragment newInstance() {
		return new RankingInfoFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle args = getArguments();
		// Without arguments, position stays 0, which is the first tab.
		if (args != null) position = args.getInt("position");

		activity = (RankingListActivity) getActivity();

		initViews(getView());

		// Runs before any data is read; while dataMap is still null, its refreshList does nothing.
		selectTab(position);

		showLoading();

		// Both branches below require the activity's map to hold an entry for tabPosition.
		if (activity.getData() == null) {
			registerDataEvent();
		} else {

			dataMap = activity.getData();
			currentList = dataMap.get(tabPosition).get(subPosition);

			items.clear();
			items.addAll(buildWrapList(currentList));
			adapter.notifyDataSetChanged();
			showContent();

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.phone_fragment_ranking_info, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The observer exists only if the data was missing at creation.
		unregisterDataEvent();
	}

	@Override
	public void onItemClick(RankingBean bean) {
		openRankItem(bean);
	}

	@Override
	public void onSelect(int subPosition) {
		// Sub-tab switch reported by a delegate; the tab stays the same.
		this.subPosition = subPosition;

		refreshList();
	}

	@Override
	public void onTop3Click(RankingBean bean) {
		openRankItem(bean);
	}

	private void openRankItem(RankingBean bean) {
		// A getIsLive() value of 1 opens the live room for cid and rid; any other value opens the
		// personal page for cid.
		if (bean.getIsLive() == 1) {
			IntentUtils.gotoRoomForOutsideRoom(getActivity(), IntentUtils.generateSimpleRoomBean(bean.getCid(), bean.getRid()));
		} else {
			IntentUtils.gotoPersonalActivity(getActivity(), -1, bean.getCid(),
					null, false, "dis_rank");
		}
	}

	private void registerDataEvent() {
		observer = new EventObserver() {
			@Override
			public void onEventChange(Object event, String type) {
				// Only the "rank" notification applies; other types, such as the heat list's
				// "today", are ignored.
				if (event instanceof GetRankingDataEvent && "rank".equals(type)) {
					if (activity != null && activity.getData() != null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Stores the whole map, so later sub-tab switches through
								// refreshList can read from it.
								dataMap = activity.getData();
								currentList = dataMap.get(tabPosition).get(subPosition);

								items.clear();
								items.addAll(buildWrapList(currentList));
								adapter.notifyDataSetChanged();

								showContent();
							}
						});
					}
				}
			}
		};
		EventManager.getDefault().attach(observer, GetRankingDataEvent.class);
	}

	private void unregisterDataEvent() {
		if (observer != null) {
			EventManager.getDefault().detach(observer, GetRankingDataEvent.class);
		}
	}

	private void refreshList() {
		// Skipped until dataMap is set, either by the first read in onActivityCreated or by the
		// event observer.
		if (dataMap != null) {
			currentList = dataMap.get(tabPosition).get(subPosition);

			items.clear();
			items.addAll(buildWrapList(currentList));
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 显示加载动画
	 */
	private void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.GONE);
	}

	private void showContent() {
		loadingView.setVisibility(View.GONE);
		recyclerView.setVisibility(View.VISIBLE);
	}

	private void initViews(View rootView) {
		recyclerView = rootView.findViewById(R.id.rv_ranking);

		if (adapter == null) {
			adapter = new MultiItemTypeAdapter<>(getContext(), items);
			// The same position value is also passed to both delegates as their second argument.
			adapter.addItemViewDelegate(new RankingTop3Delegate(this, position));
			adapter.addItemViewDelegate(new RankRestDelegate(this, position));

			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
			recyclerView.setAdapter(adapter);

		}

		//监听列表的滚动
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Same title logic as the heat list: an offset of 200 or more calls
				// updateTitle(1), an offset of exactly 0 calls updateTitle(0), and values in
				// between call nothing.
				scrollOffset += dy;

				float percent = (float) scrollOffset / 200.0F;

				if (percent > 1) percent = 1;

				if (percent == 0 || percent == 1) {
					activity.updateTitle((int) percent);
				}
			}
		});

		loadingView = rootView.findViewById(R.id.center_pb);

	}

	/**
	 * 将排行的JavaBean 转换为包含 RankingBean 的 WrapBean
	 */
	private List<WrapRankBean> buildWrapList(ArrayList<RankingBean> list) {

		List<WrapRankBean> wrapList = new ArrayList<>();

		WrapRankBean top3WrapBean = new WrapRankBean();

		// Indexes 0 to 2 fill the single top-three wrapper, and each later entry becomes its own
		// row. Seven entries therefore give five rows.
		for (int i = 0; i < list.size(); i++) {
			RankingBean rankingBean = list.get(i);
			if (i < 3) {
				top3WrapBean.addTop3List(rankingBean);
			} else {
				WrapRankBean wrapBean = new WrapRankBean();
				wrapBean.setOriginBean(rankingBean);
				wrapList.add(wrapBean);
			}
		}

		// 注意：如果是 少于 3 个元素，需要填充其他的 bean
		if (top3WrapBean.getTop3List().size() < 3) {
			// Padding keeps exactly three entries in the top row; an empty list still yields one
			// row of three blanks.
			for (int i = top3WrapBean.getTop3List().size(); i < 3; i++) {
				top3WrapBean.addTop3List(new RankingBean());
			}
		}

		wrapList.add(0, top3WrapBean);

		return wrapList;
	}

	private void selectTab(int position) {
		// A tab change always resets to the first sub-tab.
		tabPosition = position;
		subPosition = 0;

		refreshList();
	}

}
