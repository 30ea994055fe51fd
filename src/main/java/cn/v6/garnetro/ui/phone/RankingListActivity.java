/*
 * Hosts one RankingFragment and loads three data sets for it: ranking lists through RankingEngine,
 * plus today's and yesterday's hot lists through RankHotRequest. Results are cached in fields and
 * exposed through the getters. A GetRankingDataEvent named "rank" or "today" is posted after the
 * ranking lists or today's hot list arrive, so observers know to pull the new data. Yesterday's
 * list is stored without any event, and the "index" intent extra chooses which ranking the
 * fragment starts on.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RankHotBean;
import cn.v6.garnetro.bean.RankingBean;
import cn.v6.garnetro.engine.RankingEngine;
import cn.v6.garnetro.event.GetRankingDataEvent;
import cn.v6.garnetro.request.RankHotRequest;
import cn.v6.garnetro.ui.fragment.RankingFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class RankingListActivity extends BaseFragmentActivity {
	private RankingFragment rankingFragment;
	private RankingEngine rankingEngine = null;
	/**
	 * The keys of both sparse-array levels come from RankingEngine's result. The field stays null
	 * until a non-empty result arrives, so getData can return null.
	 */
	private SparseArray<SparseArray<ArrayList<RankingBean>>> rankingData;
	private List<RankHotBean> todayRankHot;
	private List<RankHotBean> yesterdayRankHot;

	private int index = 0;// 复位标记,默认星光,0:星光, 1:豪气

	/**
	 * startRich passes index 1. startStar passes no extra, so onCreate falls back to 0.
	 */
	public static void startRich(Context context) {
		Intent intent = new Intent(context, RankingListActivity.class);
		intent.putExtra("index", 1);
		context.startActivity(intent);
	}

	public static void startStar(Context context) {
		context.startActivity(new Intent(context, RankingListActivity.class));
	}

	public SparseArray<SparseArray<ArrayList<RankingBean>>> getData() {
		return rankingData;
	}

	public List<RankHotBean> getTodayRankHot() {
		return todayRankHot;
	}

	public List<RankHotBean> getYesterdayRankHot() {
		return yesterdayRankHot;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLightFullScreen();
		index = getIntent().getIntExtra("index", 0);

		setContentView(R.layout.fragment_wrap_of_framelayout);

		// The fragment is committed before any request starts, so data reaches it only through the
		// events posted later.
		rankingFragment = (RankingFragment) RankingFragment.newInstance(index);
		FragmentManager fragmentMgr = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentMgr.beginTransaction();
		transaction.replace(R.id.id_fragme_content, rankingFragment);
		transaction.commit();

		rankingEngine = new RankingEngine(new RankingEngine.CallBack() {

			@Override
			public void error(int error) {
				HandleErrorUtils.showErrorToast(error);
			}

			@Override
			public void handleErrorInfo(String code, String msg) {
				HandleErrorUtils.handleErrorResult(code, msg, RankingListActivity.this);
			}

			@Override
			public void rankingLiveList(SparseArray<SparseArray<ArrayList<RankingBean>>> result) {

				// A null or empty result shows a toast and keeps the previous data, and no event
				// is posted.
				if (result == null || result.size() <= 0) {
					ToastUtils.showToast("暂无数据");
					return;
				}
				rankingData = result;

				EventManager.getDefault().nodifyObservers(new GetRankingDataEvent(), "rank");
			}
		});
		// The stored encpass from Provider is sent with the ranking request.
		String encpass = Provider.readEncpass();
		rankingEngine.getRankingListView(encpass);

		loadRankHot();

	}

	/**
	 * Forwards the title index straight to the hosted fragment.
	 */
	public void updateTitle(int i) {
		rankingFragment.updateTitle(i);
	}

	/**
	 * 加载热门排行榜
	 */
	private void loadRankHot() {
		// The two hot-list requests run independently, so their completion order is not fixed.
		// Both onError handlers are empty, so a failed request leaves its field at its earlier
		// value, null at first.
		RankHotRequest.getToday(new Observer<HttpContentBean<List<RankHotBean>>>() {

			@Override
			public void onSubscribe(Disposable disposable) {

			}

			@Override
			public void onNext(HttpContentBean<List<RankHotBean>> content) {
				// A null content object is skipped, and only today's update posts an event.
				if (content != null) {
					todayRankHot = content.getContent();
					EventManager.getDefault().nodifyObservers(new GetRankingDataEvent(), "today");
				}

			}

			@Override
			public void onError(Throwable throwable) {

			}

			@Override
			public void onComplete() {

			}
		});

		RankHotRequest.getYesterday(new Observer<HttpContentBean<List<RankHotBean>>>() {

			@Override
			public void onSubscribe(Disposable disposable) {

			}

			@Override
			public void onNext(HttpContentBean<List<RankHotBean>> content) {
				// Yesterday's list is cached here without any event, so observers only see it the
				// next time they call the getter.
				if (content != null) {
					yesterdayRankHot = content.getContent();
				}
			}

			@Override
			public void onError(Throwable throwable) {

			}

			@Override
			public void onComplete() {

			}
		});
	}

}
