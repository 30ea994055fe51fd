/*
 * Hosts two feed pages obtained from the router, with a tab indicator over a ViewPager, a button
 * that opens post creation, and a publish icon whose width animates in and out. onActivityCreated
 * builds everything once the view exists, filling the pages and titles lists in the same order, so
 * index 0 is the newest feed and index 1 is the followed feed that needs login.
 * DynamicPublishEvent messages on V6RxBus drive animateFabuButton until the fragment is destroyed,
 * and a successful result for request code 1110 is passed on as a DynamicOnRefreshEvent.
 * Back-to-top handling is delegated to whichever page is showing.
 */
package cn.v6.dynamic.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import cn.v6.dynamic.R;
import cn.v6.dynamic.adapter.DynamicPagerAdapter;
import cn.v6.dynamic.bean.DynamicOnRefreshEvent;
import cn.v6.dynamic.bean.DynamicPublishEvent;
import cn.v6.dynamic.widgets.DynamicTitleView;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.interfaces.BackTop;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.StatusUtils;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * 多人v6 动态 入口
 */
@Route(path = "/dynamic/multi")
public class MultiDynamicFragment extends BaseFragment implements View.OnClickListener, BackTop {

    public static final String TAG = "MultiDynamicFragment";

    /**
     * Click target for starting a new post; onDestroyView clears its animation.
     */
    private RelativeLayout goto_live_container;

    private ViewPager viewPager;
    //动态页面列表
    private List<Fragment> fragments;

    /**
     * Full width measured after the first layout; animateFabuButton scales it, and it stays 0
     * until the posted measurement runs.
     */
    private int fabuIconWidth;//发布按钮原始宽度
    private ImageView fabuIcon;
    /**
     * Kept in a field so a new publish event can cancel an animation that is still running before
     * starting the next one.
     */
    private ValueAnimator widthAnimator;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() == null) {
            return;
        }

        // Only when the status bar is enabled does the placeholder view get the status bar height;
        // its layout params are changed in place.
        if (StatusUtils.isStatusBarEnabled()) {
            View statusBarView = getView().findViewById(R.id.im6_main_status_bar);
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = DensityUtil.getStatusBarHeight();
        }

        fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        // Router results are cast straight to Fragment and added with their titles in matching
        // order.
        Fragment latest = (Fragment) V6Router.getInstance().build("/garnetro/newest").navigation();
        fragments.add(latest);
        titles.add("最新动态");
        Fragment attention = (Fragment) V6Router.getInstance().build("/garnetro/multi/attention").navigation();
        fragments.add(attention);
        titles.add("我的关注");

        DynamicPagerAdapter pagerAdapter = new DynamicPagerAdapter(getChildFragmentManager(), fragments);
        viewPager = getView().findViewById(R.id.viewPager);
        // A limit equal to the page count (2) keeps both pages alive instead of recreating them on
        // swipe.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the followed page prompts for login if needed. The result is not used
                // here; onResume moves back to page 0 if the user is still logged out.
                if (position == 1) {
                    //跳转到【我的关注】
                    UserInfoUtils.isLoginWithTips();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        MagicIndicator magicIndicator = getView().findViewById(R.id.indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 18 dp line under each title rather than one matching
                // the title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(DensityUtil.dip2px(18));
                linePagerIndicator.setLineHeight(DensityUtil.dip2px(1.5f));
                linePagerIndicator.setRoundRadius(DensityUtil.dip2px(2));
                linePagerIndicator.setColors(Color.parseColor("#fa3e3e"));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                DynamicTitleView simplePagerTitleView = new DynamicTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                // Tapping a title switches the pager; ViewPagerHelper.bind below keeps the
                // indicator following swipes.
                simplePagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                simplePagerTitleView.setSelectedSize(20);
                simplePagerTitleView.setNormalSize(15);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                badgePagerTitleView.setAutoCancelBadge(false);
                return badgePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

        goto_live_container = getView().findViewById(R.id.goto_live_container);
        goto_live_container.setOnClickListener(this);
        fabuIcon = getView().findViewById(R.id.iv_fabu);
        // Posted so the width is read after layout, when getWidth returns the real size instead of
        // 0.
        fabuIcon.post(new Runnable() {
            @Override
            public void run() {
                fabuIconWidth = fabuIcon.getWidth();
            }
        });
        // Events are observed on the main thread and the subscription ends on ON_DESTROY. Because
        // the flag is inverted before the call, showPublish true expands the icon and false
        // collapses it.
        V6RxBus.INSTANCE.toObservable(getHolderId(), DynamicPublishEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(newEvent -> animateFabuButton(!newEvent.showPublish));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 1110 triggers the refresh event; other
        // results pass through unused.
        if (1110 == requestCode && resultCode == Activity.RESULT_OK) {
            DynamicOnRefreshEvent dynamicOnRefreshEvent = new DynamicOnRefreshEvent();
            V6RxBus.INSTANCE.postEvent(dynamicOnRefreshEvent);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.goto_live_container) {
            // Logged-out users stop here after the login prompt; logged-in users who must complete
            // their profile get the routed dialog instead of the post screen.
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            if (UserInfoUtils.isNeedShowCompleteInfoDialog()) {
                completeInfoDialog = (DialogFragment) V6Router.getInstance().build("/multi/complete_info_dialog").navigation();
                // The router can return null, in which case nothing is shown.
                if (completeInfoDialog != null) {
                    completeInfoDialog.show(getChildFragmentManager(), "MultiCompleteUserInfoDialog");
                }
            } else {
                SendDynamicActivity.startSelfForResult(this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.multi_fragment_dynamic, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (goto_live_container != null) {
            goto_live_container.clearAnimation();
        }
    }

    private DialogFragment completeInfoDialog;

    @Override
    public void onResume() {
        super.onResume();
        // Undoes a stay on the followed page while logged out, such as a swipe to page 1 whose
        // login prompt was not completed.
        if (!UserInfoUtils.isLogin()) {
            if (viewPager != null && viewPager.getCurrentItem() == 1) {
                viewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    public BackTop getCurrentBackTop() {
        // Returns the visible page when it implements BackTop, otherwise null, including before
        // onActivityCreated has built the pages.
        if (viewPager != null && fragments != null && fragments.size() > 0) {
            Fragment fragment = fragments.get(viewPager.getCurrentItem());
            if (fragment instanceof BackTop) {
                return (BackTop) fragment;
            }
        }
        return null;
    }

    /**
     * This host reports that it is not at top and has no scroll view, and its backTop does
     * nothing; scrolling is left to the page returned by getCurrentBackTop.
     */
    @Override
    public boolean isTop() {
        return false;
    }

    @Override
    public boolean hasScrollView() {
        return false;
    }

    @Override
    public void backTop() {
    }

    /**
     * With show true the icon shrinks from full width to 1% and is set GONE at the end; with show
     * false it is made VISIBLE at the start and grows from 1% back to full width, each over 200
     * ms. For a 120 px icon, a fraction of 0.5 gives 60 px and 0.01 gives 1 px.
     */
    private void animateFabuButton(final boolean show) {
        if (widthAnimator != null && widthAnimator.isRunning()) {
            // Cancelling first stops two animators from writing the width at once. A cancelled
            // animator still delivers onAnimationEnd, so a collapse that is cut off hides the icon
            // just before the new expand shows it again.
            widthAnimator.cancel();
        }
        if (show) {
            widthAnimator = ValueAnimator.ofFloat(1, 0.01f);
        } else {
            widthAnimator = ValueAnimator.ofFloat(0.01f, 1);
        }

        widthAnimator.setDuration(200);
        widthAnimator.setInterpolator(new LinearInterpolator());
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float fraction = (Float) animation.getAnimatedValue();

                // The cast to int truncates, e.g. 120 × 0.01 gives 1 px; requestLayout applies the
                // changed params.
                fabuIcon.getLayoutParams().width = (int) (fabuIconWidth * fraction);
                fabuIcon.requestLayout();
            }
        });
        widthAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (!show) {
                    fabuIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (show) {
                    fabuIcon.setVisibility(View.GONE);
                }
            }
        });

        widthAnimator.start();
    }
}
