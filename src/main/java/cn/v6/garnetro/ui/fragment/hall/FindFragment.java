/*
 * Shows a discovery screen whose tab strip and ViewPager are built lazily. onCreateView only
 * inflates the layout; initData and initView run from onVisible when it receives true, creating
 * the HallTitle list, the FindPagerAdapter, the navigator and the pager listener. An EventObserver
 * attached in onActivityCreated and detached in onDestroy refreshes the red dot on tab 0 whenever
 * an IndicateEvent or DynamicRemindRefreshEvent arrives. The publish button opens the send screen
 * through V6Router with request code 1110, and a RESULT_OK reply posts a DynamicOnRefreshEvent on
 * V6RxBus. The adapter is told the selected index through fixSelectedIndex: the page index when
 * the pager or fragment is shown, -1 when hidden.
 */
package cn.v6.garnetro.ui.fragment.hall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.v6.dynamic.bean.DynamicOnRefreshEvent;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.hall.FindPagerAdapter;
import cn.v6.garnetro.bean.HallTitle;
import cn.v6.garnetro.manager.IndicateManager;
import cn.v6.garnetro.ui.phone.RankingListActivity;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.event.DynamicRemindRefreshEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.IndicateEvent;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.title.V6PagerTitleView;
import cn.v6.garnetro.widgets.GradientIndicator;

import com.common.bus.V6RxBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class FindFragment extends BaseFragment {
    /**
     * Set in onCreateView and read by initView, which runs later, to find the pager, the indicator
     * and the publish button.
     */
    private View rootView;
    private ViewPager viewPager;
    private MagicIndicator indicator;
    private EventObserver eventObserver;

    /**
     * 发现分类list
     */
    public List<HallTitle> mFragmentList = new ArrayList<>();
    /**
     * Kept from onAttach and used to build the CommonNavigator.
     */
    private Context context;
    private FindPagerAdapter pagerAdapter;

    public FindFragment() {}

    /**
     * Appends the four tabs without clearing the list first; their order fixes the indexes the
     * rest of the class relies on.
     */
    private void initData() {
        mFragmentList.add(new HallTitle("动态", 0));
        mFragmentList.add(new HallTitle("找她", 1));
        mFragmentList.add(new HallTitle("资讯", 2));
        mFragmentList.add(new HallTitle("排行榜", 3));
    }

    private void initView() {
        indicator = rootView.findViewById(R.id.indicator_find);
        viewPager = rootView.findViewById(R.id.viewPager_find);
        LinearLayout indicatorLl = rootView.findViewById(R.id.indicatorLl);
        TextView publishView = rootView.findViewById(R.id.tv_publish);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.add_publish);

        // setCompoundDrawables draws nothing unless bounds are set, so the icon is fixed at 14dp
        // square with its top moved down by 2px.
        drawable.setBounds(0, 2, DensityUtil.dip2px(14), DensityUtil.dip2px(14));
        publishView.setCompoundDrawables(drawable, null, null, null);

        publishView.setOnClickListener(v -> {
            if (UserInfoUtils.isLoginWithTips()) {
                // Request code 1110 is the one onActivityResult checks before posting the refresh
                // event.
                V6Router.getInstance().build("/dynamic/send_dynamic_activity").navigation(requireActivity(), 1110);
            }
        });
        pagerAdapter = new FindPagerAdapter(getChildFragmentManager(), mFragmentList);
        viewPager.setAdapter(pagerAdapter);
        initNavigator();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires on every drag frame with the leftmost visible page, so the
                // publish button and the strip's grey background switch as soon as page 0 leaves
                // the left edge, not when a page settles.
                publishView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                indicatorLl.setBackgroundColor(Color.parseColor(position == 0 ? "#F8F8F8" : "#ffffff"));

            }

            @Override
            public void onPageSelected(int position) {
                // Lets the adapter know which child is now the current one.
                pagerAdapter.fixSelectedIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static FindFragment newInstance() {
        FindFragment findFragment = new FindFragment();
        return findFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both event types lead to the same red-dot refresh; other types are ignored.
        eventObserver = (observable, data) -> {
            if (observable instanceof IndicateEvent) {
                updateDynamicRedDot();
            } else if (observable instanceof DynamicRemindRefreshEvent) {
                updateDynamicRedDot();
            }
        };
        EventManager.getDefault().attach(eventObserver, IndicateEvent.class);
        EventManager.getDefault().attach(eventObserver, DynamicRemindRefreshEvent.class);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the request made by the publish button triggers the
        // refresh broadcast.
        if (1110 == requestCode && Activity.RESULT_OK == resultCode) {
            DynamicOnRefreshEvent event = new DynamicOnRefreshEvent();
            V6RxBus.INSTANCE.postEvent(event);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the layout and status-bar spacer are set up here; the pager and tabs come later
        // from initView.
        rootView = inflater.inflate(R.layout.fragment_find, container, false);
        if (StatusUtils.isStatusBarEnabled()) {
            View statusBar = rootView.findViewById(R.id.find_status_bar);
            statusBar.getLayoutParams().height = DensityUtil.getStatusBarHeight();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消事件订阅
        if (eventObserver != null) {
            EventManager.getDefault().detach(eventObserver, IndicateEvent.class);
            EventManager.getDefault().detach(eventObserver, DynamicRemindRefreshEvent.class);
            eventObserver = null;
        }
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        // Tells the adapter that no page is selected while hidden; the null check covers the case
        // where initView has not yet run.
        if (pagerAdapter != null) {
            pagerAdapter.fixSelectedIndex(-1);
        }
        updateDynamicRedDot();
    }

    @Override
    protected void onVisible(boolean hidden) {
        super.onVisible(hidden);
        // The tabs and pager are built only when true is passed; viewPager must exist by the
        // getCurrentItem call below, so the first call has to pass true.
        if (hidden) {
            initData();
            initView();
        }
        StatusUtils.setTransparentBar(getActivity());
        StatusUtils.setStatusBarLightMode(getActivity());
        int currentItem = viewPager.getCurrentItem();
        if (pagerAdapter != null) {
            pagerAdapter.fixSelectedIndex(currentItem);
        }
        // Brings the dot up to date for changes that arrived while the screen was hidden.
        updateDynamicRedDot();
        StatisticValue.getInstance().setCurrentPageOfFind();
    }

    private void updateDynamicRedDot() {
        V6PagerTitleView titleView;
        // Any exception, such as the indicator not being built yet, is swallowed, so the refresh
        // silently does nothing.
        try {
            titleView = getTitleViewAt(0);
            if (titleView != null) {
                // The dot on tab 0 is shown unless isHideDynamicIndicate returns true.
                if (IndicateManager.isHideDynamicIndicate()) {
                    titleView.showRedDot(false);
                } else {
                    titleView.showRedDot(true);
                }
            }
        } catch (Exception ignore) {

        }
    }

    private void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // The indicator line does not follow the finger during a drag; pivot scroll keeps the
        // selected title centred at 0.5 of the strip width.
        commonNavigator.setFollowTouch(false);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                GradientIndicator indicator = new GradientIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dip2px(16));
                indicator.setLineHeight(DensityUtil.dip2px(4));
                indicator.setRoundRadius(DensityUtil.dip2px(2));
                indicator.setColors(Color.parseColor("#fa3e3e"));
                indicator.setYOffset(DensityUtil.dip2px(5));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                V6PagerTitleView v6PagerTitleView = new V6PagerTitleView(context);
                v6PagerTitleView.setNormalColor(Color.parseColor("#A2A2A2"));
                v6PagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                v6PagerTitleView.setText(mFragmentList.get(index).getTitle());
                v6PagerTitleView.getPaint().setFakeBoldText(true);
                // The selected title grows to 16 and others stay at 14; setTextSize starts every
                // title at the normal size.
                v6PagerTitleView.setSelectedSize(16);
                v6PagerTitleView.setNormalSize(14);
                v6PagerTitleView.setTextSize(14);
                // Starting dot state comes from the HallTitle; for tab 0 it is later overwritten
                // by updateDynamicRedDot.
                v6PagerTitleView.updateRedDot(mFragmentList.get(index).isShowDot());

                if (index == 0) {
                    v6PagerTitleView.setRedDot(DensityUtil.dip2px(3.5f),
                            0, 0);
                }

                v6PagerTitleView.setPadding(DensityUtil.dip2px(12), 0,
                        DensityUtil.dip2px(10), 0);
                //tab 点击事件
                v6PagerTitleView.setOnClickListener(view -> {
                    StatiscProxy.setEventTrackOfFindModuleTag(index);
                    // Tapping tab 3 opens RankingListActivity instead of switching pages, so that
                    // tab is never selected by a tap; swiping can still reach it.
                    if (index == 3) {
                        RankingListActivity.startStar(context);
                    } else {
                        viewPager.setCurrentItem(index);
                    }
                });

                return v6PagerTitleView;
            }
        });

        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Returns null when the navigator is not a CommonNavigator or when the title at that index is
     * not a V6PagerTitleView; callers must check for null.
     */
    private V6PagerTitleView getTitleViewAt(int index) {
        IPagerNavigator navigator = indicator.getNavigator();
        if (navigator instanceof CommonNavigator) {
            IPagerTitleView titleView = ((CommonNavigator) navigator).getPagerTitleView(index);
            if (titleView instanceof V6PagerTitleView) {
                return ((V6PagerTitleView) titleView);
            }
        }
        return null;
    }

}
