/*
 * Top-level dynamics page of the discover screen. In onActivityCreated it builds four pages, three
 * through the router and one directly, and puts them in a ViewPager. A MagicIndicator with custom
 * title views and a red underline follows the pager. The publish button and the bus subscription
 * are also wired there. A SwitchDynamicTab event on this fragment's holder id moves the pager;
 * this subscription lives until ON_DESTROY.
 */
package cn.v6.dynamic.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import cn.v6.dynamic.R;
import cn.v6.dynamic.adapter.DynamicPagerAdapter;
import cn.v6.dynamic.bean.SwitchDynamicTab;
import cn.v6.dynamic.widgets.DynamicTitleView;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.bus.V6RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 发现页的动态: the recommend, attention, hot-rank and interactive-message pages, with the publish button.
 * A SwitchDynamicTab message moves to the hot-rank or the interactive page.
 */
@Route(path = "/dynamic/list")
public class DynamicFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Pager indexes that must match the order in which fragments are added below; recommend is
     * index 0.
     */
    private static final int PAGE_ATTENTION = 1;
    private static final int PAGE_HOT_RANK = 2;
    private static final int PAGE_INTERACTIVE = 3;

    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.multi_fragment_dynamic, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() == null) {
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        fragments.add((Fragment) V6Router.getInstance().build("/dynamic/recommend").navigation());
        titles.add("推荐");
        // Only the attention page gets arguments: dynamic_type "2", which DynamicAttentionFragment
        // reads in onCreate.
        fragments.add((Fragment) V6Router.getInstance().build("/dynamic/attention").withString("dynamic_type", "2").navigation());
        titles.add("关注");
        fragments.add((Fragment) V6Router.getInstance().build("/dynamic/hotrank").navigation());
        titles.add("最热");
        fragments.add(DynamicInteractiveMsgFragment.newInstance());
        titles.add("互动");

        viewPager = getView().findViewById(R.id.viewPager);
        // The offscreen limit equals the page count (4), so each page stays alive once created and
        // keeps its list and scroll position.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new DynamicPagerAdapter(getChildFragmentManager(), fragments));
        // Selecting a page does not block the swipe; the login check only runs after the attention
        // page is already showing.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The attention page only prompts for login.
                if (position == PAGE_ATTENTION) {
                    UserInfoUtils.isLoginWithTips();
                }
            }
        });

        MagicIndicator magicIndicator = getView().findViewById(R.id.indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 18dp width rather than stretching to
                // the title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(DensityUtil.dip2px(18));
                linePagerIndicator.setLineHeight(DensityUtil.dip2px(1.5f));
                linePagerIndicator.setColors(Color.parseColor("#fa3e3e"));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                DynamicTitleView titleView = new DynamicTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setNormalColor(Color.parseColor("#666666"));
                titleView.setSelectedColor(Color.parseColor("#333333"));
                // Titles switch between 15 and 20 as the pager moves, driven by the indicator
                // bound below.
                titleView.setSelectedSize(20);
                titleView.setNormalSize(15);
                // index is the title's position, which matches the pager page because fragments
                // and titles are added in step.
                titleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection to the indicator so the line and title sizes follow
        // swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // The publish button is handled by onClick on this fragment.
        getView().findViewById(R.id.goto_live_container).setOnClickListener(this);

        // Events are observed on the main thread because they move the pager. TYPE_INTERACTIVE
        // selects page 3, and any other type, null included, selects page 2.
        V6RxBus.INSTANCE.toObservable(getHolderId(), SwitchDynamicTab.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(switchTab -> viewPager.setCurrentItem(SwitchDynamicTab.TYPE_INTERACTIVE.equals(switchTab.getType())
                        ? PAGE_INTERACTIVE : PAGE_HOT_RANK));
    }

    @Override
    public void onClick(View v) {
        // The send page opens for results only when the login check passes; otherwise the click
        // does nothing further here.
        if (v.getId() == R.id.goto_live_container && UserInfoUtils.isLoginWithTips()) {
            SendDynamicActivity.startSelfForResult(this);
        }
    }
}
