/*
 * Shows a tabbed pager of related lists whose layout follows the login state. Four titles are
 * built from string resources in onCreate and shown by a MagicIndicator bound to the ViewPager.
 * When logged out, the indicator is hidden, the pager goes back to page 0 and the adapter is
 * updated with 1. When logged in, the indicator shows and the adapter is updated with 4. An
 * EventObserver registered for LoginEvent and LogoutEvent switches between the two at runtime and
 * is detached in onDestroy.
 */
package cn.v6.garnetro.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.RelatedPagerAdapter;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class RelatedFragment extends BaseFragment {
    private EventObserver eventObserver;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private RelatedPagerAdapter pagerAdapter;

    private List<String> titles;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The observer is created and attached only once per fragment instance, so a repeated
        // onActivityCreated does not register it twice.
        if (eventObserver != null) {
            return;
        }
        eventObserver = (observable, data) -> {
            if(observable instanceof LoginEvent){
                hideLoginView();
            }else if(observable instanceof LogoutEvent){
                showLoginView();
            }
        };

        EventManager.getDefault().attach(eventObserver, LoginEvent.class);
        EventManager.getDefault().attach(eventObserver, LogoutEvent.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title order fixes the tab order: followed, guard, manage, seen. The count of 4 matches
        // the value passed to the adapter.
        titles = new ArrayList<>();
        titles.add(ContextHolder.getContext().getString(R.string.hall_my_followed));
        titles.add(ContextHolder.getContext().getString(R.string.hall_my_guard));
        titles.add(ContextHolder.getContext().getString(R.string.hall_my_manage));
        titles.add(ContextHolder.getContext().getString(R.string.hall_my_seen));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_related, container, false);
        magicIndicator = view.findViewById(R.id.indicator);
        viewPager = view.findViewById(R.id.view_pager);
        // The indicator is configured before the pager gets its adapter, and both need the views
        // found above.
        initIndicator();
        initPager();
        // The first layout follows the current login state; later changes arrive through the event
        // observer.
        if(!UserInfoUtils.isLogin()){
            showLoginView();
        }else{
            hideLoginView();
        }
        magicIndicator.setVisibility(UserInfoUtils.isLogin() ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
        EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
    }

    /**
     * 显示登录界面
     */
    public void showLoginView() {
        magicIndicator.setVisibility(View.GONE);
        viewPager.setCurrentItem(0);
        pagerAdapter.update(1);
    }

    private void hideLoginView() {
        magicIndicator.setVisibility(View.VISIBLE);
        pagerAdapter.update(4);
    }

    /**
     * 初始化ViewPager
     */
    private void initPager() {
        pagerAdapter = new RelatedPagerAdapter(getChildFragmentManager(), 4);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 初始化MagicIndicator
     */
    private void initIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the four titles across the available width, and pivot 0.5 keeps the
        // selected title centred when scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 if the titles were never built, so the navigator draws no tabs.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                // Each title is a colour-changing text view wrapped in a badge view; tapping it
                // selects the matching pager page.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                colorTransitionPagerTitleView.setTextSize(13);
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#eb4b42"));
                colorTransitionPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));

                badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);
                badgePagerTitleView.setAutoCancelBadge(false);

                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is supplied, so only the title colours mark the selected tab.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager's scroll and selection callbacks so the title colours
        // follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public static RelatedFragment newInstance() {
        return new RelatedFragment();
    }
}
