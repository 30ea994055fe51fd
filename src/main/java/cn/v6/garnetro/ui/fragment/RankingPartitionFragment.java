/*
 * Hosts a ViewPager with one page per live-section name from the R.array.part resource, with a
 * MagicIndicator title strip bound to it. After the views are found, initData starts
 * PartRankingEngine. On success, the pager adapter is built from the names and the returned
 * SparseArray of PartBean, the indicator is attached and the page from the "position" argument is
 * selected. On either error callback, only the loading view is hidden. The back button finishes
 * the host activity.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.RankingPartitionAdapter;
import cn.v6.garnetro.bean.PartBean;
import cn.v6.garnetro.engine.PartRankingEngine;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class RankingPartitionFragment extends BaseFragment {

	/**
	 * Kept from onCreateView because initViews runs later, in onActivityCreated.
	 */
	private View rootView;

	private MagicIndicator indicator;

	private ViewPager viewPager;

	private int initialPosition = 0; //直播分区位置
	private List<String> partNames;

	private View loadingView;

	private RankingPartitionAdapter pagerAdapter;

	public static RankingPartitionFragment newInstance() {
		return new RankingPartitionFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getArguments() must not be null; a missing "position" key falls back to the first
		// section.
		initialPosition = getArguments().getInt("position", 0);

		initViews(rootView);

		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.phone_fragment_ranking_partition, container, false);
		return rootView;
	}

	private void initViews(View rootView) {

		// The size of this array sets both the indicator's title count and the upper bound for
		// initialPosition.
		partNames = Arrays.asList(ContextHolder.getContext().getResources().getStringArray(R.array.part));

		rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity activity = getActivity();
				if (activity != null) activity.finish();
			}
		});

		indicator = rootView.findViewById(R.id.indicator);

		viewPager = rootView.findViewById(R.id.vp_ranking);

		loadingView = rootView.findViewById(R.id.center_pb);
		// The loading view stays visible until one of the engine callbacks hides it.
		loadingView.setVisibility(View.VISIBLE);

	}

	private void initData() {

		new PartRankingEngine(new PartRankingEngine.CallBack() {
			@Override
			public void error(int flag) {
				// On failure the pager never gets an adapter and the indicator is never built.
				loadingView.setVisibility(View.GONE);
			}

			@Override
			public void handleErrorInfo(String result, String jsonString) {
				loadingView.setVisibility(View.GONE);
			}

			@Override
			public void rankingLiveList(SparseArray<PartBean> parts) {
				pagerAdapter = new RankingPartitionAdapter(getChildFragmentManager(), partNames, parts);
				viewPager.setAdapter(pagerAdapter);
				// Keeps one page on each side of the current page alive.
				viewPager.setOffscreenPageLimit(1);

				initIndicator();

				loadingView.setVisibility(View.GONE);
				// Out-of-range positions are ignored: with five names, an initialPosition of 7
				// leaves the pager on page 0.
				if (initialPosition < partNames.size()) {
					viewPager.setCurrentItem(initialPosition);
				}
			}

		}).getPartRanking();

	}

	private void initIndicator() {
		Context context = getContext();
		// Returns early when the fragment has no context, which leaves the indicator without a
		// navigator.
		if (context == null) return;

		CommonNavigator commonNavigator = new CommonNavigator(context);
		commonNavigator.setFollowTouch(false);
		// Pivot scrolling at 0.5 moves the selected title toward the middle of the strip.
		commonNavigator.setEnablePivotScroll(true);
		commonNavigator.setScrollPivotX(0.5f);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {

				return partNames.size();
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				// MODE_EXACTLY draws the line at the fixed 24dp width instead of the width of the
				// title.
				indicator.setMode(LinePagerIndicator.MODE_EXACTLY);

				indicator.setLineWidth(DensityUtil.dip2px(24));
				indicator.setLineHeight(DensityUtil.dip2px(2.5f));
				//指示器的圆角
				indicator.setRoundRadius(DensityUtil.dip2px(2));
				//颜色
				indicator.setColors(Color.parseColor("#fa3e3e"));
				//距离底部 10
				indicator.setYOffset(DensityUtil.dip2px(10));

				return indicator;
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				SimplePagerTitleView titleView = new SimplePagerTitleView(context);
				titleView.setNormalColor(Color.parseColor("#333333"));
				titleView.setSelectedColor(Color.parseColor("#fa3e3e"));
				titleView.setText(partNames.get(index));
				titleView.setTextSize(14);
				// The padding is given in raw pixels, unlike the dp-converted indicator sizes.
				titleView.setPadding(26, 0, 26, 0);
				titleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping a title switches the page; ViewPagerHelper.bind below keeps the
						// strip in step when the user swipes.
						viewPager.setCurrentItem(index);
					}
				});
				return titleView;
			}
		});

		indicator.setNavigator(commonNavigator);

		ViewPagerHelper.bind(indicator, viewPager);
	}

}
