package cn.v6.garnetro.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.SmallVideoPagerAdapter;
import cn.v6.garnetro.bean.WrapperBean;
import cn.v6.garnetro.event.SmallVideoUnreadEvent;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

/**
 * Hosts three small-video tabs in a ViewPager under a MagicIndicator title bar. Pull-down refresh
 * goes to the visible tab, and tab 1 can show an unread badge.
 */
public class HallSmallVideoPageFragment extends BaseHallPageFragment<WrapperBean> {

	private MagicIndicator magicIndicator;
	private ViewPager viewPager;
	private SmallVideoPagerAdapter pagerAdapter;
	/**
	 * The order must match the pages added in initData. getCount uses this length, so both lists
	 * must stay the same size.
	 */
	private String[] tabTitles = {"推荐", "关注", "最新"};
	private SparseArray<BadgePagerTitleView> badgeViews;
	private TextView badgeTV;
	private EventObserver observer;
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			StatiscProxy.setEventTrackOfSmallVideoTitle(position);
		}
		@Override
		public void onPageScrollStateChanged(int i) {
		}
		@Override
		public void onPageScrolled(int i, float v, int i1) {
		}
	};
	/**
	 * Runs from onCreate so pagerAdapter exists before onCreateView sets it on the ViewPager. The
	 * child fragment manager ties the pages to this fragment.
	 */
	private void initData() {
		List<Fragment> fs = new ArrayList<>();
		fs.add(SmallVideoFragment.newInstance(SmallVideoType.RECOMMEND));
		fs.add(SmallVideoFragment.newInstance(SmallVideoType.FOLLOW));
		fs.add(SmallVideoFragment.newInstance(SmallVideoType.NEW));
		pagerAdapter = new SmallVideoPagerAdapter(getChildFragmentManager(), fs);
		badgeViews = new SparseArray<>();
	}

	public static HallSmallVideoPageFragment newInstance(String type, String module) {
		// Only "small_video" is accepted. Null or any other type throws.
		if (type != null && "small_video".equals(type)) {
			Bundle bundle = new Bundle();
			bundle.putString("type", type);
			bundle.putString("module", module);
			LogUtils.e("HallSmallVideoPageFragment", "module : " + module);
			HallSmallVideoPageFragment smallVideoPageFragment = new HallSmallVideoPageFragment();
			smallVideoPageFragment.setArguments(bundle);
			return smallVideoPageFragment;
		} else {
			throw new IllegalArgumentException("传入附近页面的类型是非法类型" + type);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Depends on onCreateView having built the tab at position 1, which fills badgeViews and
		// badgeTV.
		setupDefaultHotTag();
		// Reuses one observer instance, so the object attached here is the same one detached in
		// onDestroy.
		if (observer == null) {
			observer = new EventObserver() {
				@Override
				public void onEventChange(Object o, String s) {
					// Only unread events redraw the badge. Other events sent to this observer are
					// ignored.
					if (o instanceof SmallVideoUnreadEvent) {
						setupDefaultHotTag();
					}
				}
			};
		}
		EventManager.getDefault().attach(observer, SmallVideoUnreadEvent.class);
	}

	@Override
	protected void onViewsLoaded() {

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_hall_small_video, container, false);
		magicIndicator = (MagicIndicator) view.findViewById(R.id.indicator);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		initNavigator();
		viewPager.setAdapter(pagerAdapter);
		// A limit of 2 around the current page keeps all three tabs alive.
		viewPager.setOffscreenPageLimit(2);
		viewPager.addOnPageChangeListener(pageChangeListener);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventManager.getDefault().detach(observer, SmallVideoUnreadEvent.class);
	}

	@Override
	protected void onInVisible() {
		super.onInVisible();
	}

	@Override
	protected MultiItemTypeAdapter<WrapperBean> initRecyclerViewAdapter() {
		return null;
	}

	@Override
	protected void setRecyclerViewParameter(RecyclerView view) {

	}

	@Override
	protected void onLoadMore() {

	}

	@Override
	protected void onPullDownToRefresh() {
		// Reloads only the visible tab's first page, then updates the refresh time.
		int currentItem = viewPager.getCurrentItem();
		Fragment child = pagerAdapter.getItem(currentItem);
		if (child != null && child instanceof SmallVideoFragment) {
			SmallVideoFragment smallVideoFragment = (SmallVideoFragment) child;
			smallVideoFragment.getFirstPageData();
		}
		refreshTime();
	}

	@Override
	protected void onVisible(boolean firstVisible) {
		super.onVisible(firstVisible);
	}

	private void initNavigator() {
		final CommonNavigator commonNavigator = new CommonNavigator(getContext());
		// Adjust mode gives the tabs equal shares of the bar width.
		commonNavigator.setAdjustMode(true);
		commonNavigator.setScrollPivotX(0.5f);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return tabTitles.length;
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int position) {
				BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
				ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
				colorTransitionPagerTitleView.setText(tabTitles[position]);
				colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
				colorTransitionPagerTitleView.setTextSize(13);
				colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#eb4b42"));
				colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						viewPager.setCurrentItem(position);
					}
				});
				badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);
				// Only the tab at index 1 gets the badge. setupDefaultHotTag looks it up by this
				// index.
				if (position == 1) {
					badgeTV = (TextView) LayoutInflater.from(context).inflate(R.layout.bg_small_video_fragment_update_tip, null);
					badgePagerTitleView.setBadgeView(badgeTV);
					// Places the badge 1dp right of the title text and 10dp above its top.
					badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(getContext(), 1.0)));
					badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -UIUtil.dip2px(getContext(), 10.0)));
				}
				// don't cancel badge when tab selected
				badgePagerTitleView.setAutoCancelBadge(false);
				// Kept by position so the badge can be swapped later without rebuilding the
				// titles.
				badgeViews.put(position, badgePagerTitleView);
				return badgePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				return null;
			}
		});
		magicIndicator.setNavigator(commonNavigator);
		// The title container exists only after setNavigator has built the navigator.
		LinearLayout titleContainer = commonNavigator.getTitleContainer();
		titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		titleContainer.setDividerPadding(UIUtil.dip2px(getContext(), 15.0));
		titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
		// Keeps the title bar's selection and scroll in step with the pager.
		ViewPagerHelper.bind(magicIndicator, viewPager);
	}

	/**
	 * Shows the stored unread count on tab 1 for a logged-in user. Counts over 99 show as "99+",
	 * so 150 shows "99+" and 99 shows "99". A zero or negative count, or no login, removes the
	 * badge.
	 */
	private void setupDefaultHotTag() {
		if (UserInfoUtils.isLogin()) {
			int unreadCount = SharedPreferencesUtils.getSmallVideoUnreadCount();
			if (unreadCount > 0) {
				badgeTV.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
				// Sets the badge view again because an earlier call may have cleared it with null.
				badgeViews.get(1).setBadgeView(badgeTV);
				return;
			}
		}
		badgeViews.get(1).setBadgeView(null);
	}
}
