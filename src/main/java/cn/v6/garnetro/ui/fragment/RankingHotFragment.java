/*
 * Shows the heat ranking for today or yesterday in a RecyclerView, reading the data from the
 * hosting RankingListActivity. On creation it builds the adapter, fills the list for today and
 * shows a loading view. If the activity has no data for today yet, the fragment waits for a
 * GetRankingDataEvent of type "today" and then rebuilds the list on the UI thread. Every refresh
 * runs the same chain: getData converts the activity's RankHotBean list into RankingBeans,
 * buildWrapList groups them into one top-three row followed by one row per remaining entry, and
 * then the adapter is notified. A click on any row opens either a live room or a personal page.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.delegate.RankRestDelegate;
import cn.v6.garnetro.adapter.delegate.RankingTop3Delegate;
import cn.v6.garnetro.bean.RankHotBean;
import cn.v6.garnetro.bean.RankingBean;
import cn.v6.garnetro.bean.WrapRankBean;
import cn.v6.garnetro.event.GetRankingDataEvent;
import cn.v6.garnetro.ui.phone.RankingListActivity;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.recyclerview.MultiItemTypeAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 热度排行榜
 */
public class RankingHotFragment extends BaseFragment implements RankRestDelegate.OnItemClickListener, RankingTop3Delegate.OnTop3ClickListener {

	private RelativeLayout loadingView;

	private RecyclerView recyclerView;

	private MultiItemTypeAdapter adapter;

	/**
	 * The list handed to the adapter at creation; it is always cleared and refilled in place,
	 * never reassigned.
	 */
	private List<WrapRankBean> items = new ArrayList<>();

	/**
	 * Set only when registerDataEvent runs and null otherwise, which unregisterDataEvent checks.
	 */
	private EventObserver observer;

	/**
	 * Running sum of the vertical scroll deltas, used to switch the activity title between two
	 * states.
	 */
	private int scrollOffset;

	/**
	 * 当前显示的是哪一天的数据：
	 * 0：今日，1：昨日
	 */
	private int dayIndex = 0;

	/**
	 * 当前fragment的类型
	 */
	private int listType = -1;

	/**
	 * The cast requires the host to be a RankingListActivity, since the data getters and
	 * updateTitle are read from it.
	 */
	private RankingListActivity activity;

	/**
	 * Result of the last getData call; it is never null afterwards, because convertHotList returns
	 * an empty list for missing data.
	 */
	private List<RankingBean> rankingList;

	public static RankingHotFragment newInstance() {
		return new RankingHotFragment();
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);

		activity = (RankingListActivity) getActivity();

		initViews(getView());

		// Fills the list at once; while today's data is still null it yields an empty list, so the
		// list holds only the padded top-three row until data arrives.
		resetToToday();

		showLoading();

		// Without data, the event observer fills the list later; otherwise the list is rebuilt now
		// and the loading view gives way to the content.
		if (activity.getTodayRankHot() == null) {
			registerDataEvent();
		} else {
			getData();
			items.clear();
			items.addAll(buildWrapList(rankingList));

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
		// Detaches the observer registered while data was pending, so later events no longer reach
		// this destroyed fragment.
		unregisterDataEvent();
	}

	private void getData() {

		// A dayIndex of 0 reads today's list; any other value reads yesterday's.
		if (dayIndex == 0) {
			rankingList = convertHotList(activity.getTodayRankHot());
		} else {
			rankingList = convertHotList(activity.getYesterdayRankHot());
		}
	}

	@Override
	public void onItemClick(RankingBean bean) {
		openRankItem(bean);
	}

	@Override
	public void onSelect(int dayIndex) {
		// Day switch reported by a list row: 0 is today and 1 is yesterday. The list is rebuilt,
		// but the loading or content state is left unchanged.
		this.dayIndex = dayIndex;

		refreshList();
	}

	@Override
	public void onTop3Click(RankingBean bean) {
		openRankItem(bean);
	}

	private void openRankItem(RankingBean bean) {
		// A getIsLive() value of 1 opens the live room for cid and rid; any other value opens the
		// personal page for cid, passing "dis_rank".
		if (bean.getIsLive() == 1) {
			IntentUtils.gotoRoomForOutsideRoom(getActivity(), IntentUtils.generateSimpleRoomBean(bean.getCid(), bean.getRid()));
		} else {
			IntentUtils.gotoPersonalActivity(getActivity(), -1, bean.getCid(),
					null, false, "dis_rank");
		}
	}

	/**
	 * The first three beans go into one top-three wrapper, and every later bean gets its own
	 * wrapper. For five beans b0..b4 the result is [top3(b0,b1,b2), b3, b4], which is three rows.
	 * For one bean the result is a single row, top3(b0, blank, blank).
	 */
	private List<WrapRankBean> buildWrapList(List<RankingBean> list) {

		List<WrapRankBean> wrapList = new ArrayList<>();

		WrapRankBean top3WrapBean = new WrapRankBean();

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
			// Pads with empty RankingBeans so the top-three row always holds exactly three
			// entries, even when the input list is empty.
			for (int i = top3WrapBean.getTop3List().size(); i < 3; i++) {
				top3WrapBean.addTop3List(new RankingBean());
			}
		}

		// Inserted at index 0 after the loop, so the top-three row is always the first item.
		wrapList.add(0, top3WrapBean);

		return wrapList;
	}

	private void registerDataEvent() {
		observer = new EventObserver() {
			@Override
			public void onEventChange(Object event, String type) {
				// Only the "today" notification is used, because the first display is always
				// today's list.
				if (event instanceof GetRankingDataEvent && "today".equals(type)) {
					if (activity != null && activity.getTodayRankHot() != null) {
						// The list and the view changes are made inside runOnUiThread, whatever
						// thread delivers the event.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								getData();
								items.clear();
								items.addAll(buildWrapList(rankingList));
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

	private void resetToToday() {
		dayIndex = 0;

		refreshList();
	}

	private void unregisterDataEvent() {
		if (observer != null) {
			EventManager.getDefault().detach(observer, GetRankingDataEvent.class);
		}
	}

	private void refreshList() {

		getData();

		items.clear();
		items.addAll(buildWrapList(rankingList));

		adapter.notifyDataSetChanged();
	}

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

		// The adapter and layout manager are created only while adapter is null; the view lookups
		// run on every call.
		if (adapter == null) {
			adapter = new MultiItemTypeAdapter<>(getContext(), items);
			adapter.addItemViewDelegate(new RankingTop3Delegate(this, listType));
			adapter.addItemViewDelegate(new RankRestDelegate(this, listType));

			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
			recyclerView.setAdapter(adapter);

		}

		//监听列表的滚动
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// dy is summed, divided by 200 and capped at 1, and updateTitle is called only at
				// the two ends. An offset of 100 gives 0.5, so there is no call. An offset of 250
				// gives 1.25, capped to 1, so updateTitle(1) is called. Scrolling back to 0 calls
				// updateTitle(0).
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
	 * 将热度排行的 RankHotBean 转换为 RankingBean
	 */
	private List<RankingBean> convertHotList(List<RankHotBean> list) {
		List<RankingBean> rankingList = new ArrayList<>();
		// The pattern "#.00" always prints two decimals, so 1234.5 becomes "1234.50".
		DecimalFormat myformat = new DecimalFormat("#.00");
		// A null or empty input gives an empty list rather than null.
		if (list != null && list.size() > 0) {
			for (RankHotBean hotBean : list) {

				RankingBean rankingBean = new RankingBean();

				// The hot entry's uid becomes the cid used for navigation.
				rankingBean.setCid(hotBean.getUid());

				RankHotBean.User user = hotBean.getUser();
				// User fields are copied only when a user is present; otherwise the bean keeps its
				// default values.
				if (user != null) {
					rankingBean.setUsername(user.getAlias());
					rankingBean.setPic(user.getPicuser());
					rankingBean.setWealthrank(user.getWealthrank());
					rankingBean.setRid(user.getRid());
				}

				RankHotBean.Memo memo = hotBean.getMemo();
				// Without a memo the bean's value text stays unset.
				if (memo != null) {
					rankingBean.setCvalue(myformat.format(memo.getAllWeight()));
				}

				rankingList.add(rankingBean);
			}
		}

		return rankingList;
	}
}
