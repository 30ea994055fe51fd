/*
 * Hosts a two-page screen inside a left sliding menu: a ViewPager holds a blacklist fragment and a
 * kick-out list fragment, with a tab strip bound to it. onCreate sets the layout and title bar,
 * initUI builds the pages and tabs, configSlidingMenu installs the behind view and a listener that
 * finishes the activity once the menu opens, and startEnterAnimation slides the content in from
 * the right edge. Page changes switch the menu's touch mode, so a full-screen drag can open the
 * menu, and so dismiss the screen, only on the first page.
 */
package cn.v6.garnetro.ui.IM;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.IM.IMBlackListPagerAdapter;
import cn.v6.garnetro.ui.fragment.KickOutListFragment;

import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class IMBlackListActivity extends IMSlidingActivity {

    private MagicIndicator indicator;
    /**
     * Tab labels. Their length is the navigator's tab count, and a click on tab i selects page i,
     * so their order must match fragmentList in initUI.
     */
    private String[] titles = {"黑名单", "踢出玩家列表"};
    private ViewPager viewPager;
    /**
     * Root view moved by the enter animation. It is assigned in initUI, so startEnterAnimation
     * must run after that.
     */
    private RelativeLayout slidingLayout;

    /**
     * 配置初始化滑动
     */
    private void configSlidingMenu() {
        SlidingMenu slidingMenu = getSlidingMenu();
        // The menu acts as a swipe-to-dismiss gesture rather than a real menu: this layout is what
        // shows behind while it opens, and onOpened below then finishes the activity.
        setBehindContentView(R.layout.phone_room_behind);
        slidingMenu.setShadowWidth(20);// 阴影宽度
        slidingMenu.setMode(SlidingMenu.LEFT);//set the sliding mode is left.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        // Fires once the menu is fully open, whether by a drag or by the title bar listener's
        // showMenu call.
        slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                finish();
            }
        });
    }

    /**
     * Uses findViewById, so it must run after setContentView. Fragments are added blacklist first,
     * kick-out list second, matching titles.
     */
    private void initUI() {
        slidingLayout = (RelativeLayout) findViewById(R.id.slidingview);
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.vp_container);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(IMBlackListFragment.newInstance());
        fragmentList.add(KickOutListFragment.newInstance());

        IMBlackListPagerAdapter adapter = new IMBlackListPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On page 0, TOUCHMODE_FULLSCREEN lets a drag anywhere open the menu. On other
                // pages, TOUCHMODE_NONE leaves horizontal drags to the pager, so swiping back to
                // page 0 pages instead of closing the screen.
                if (position == 0) {
                    getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
                } else {
                    getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initIndicator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity_blacklist);
        // The click listener passed here only calls showMenu. Leaving the screen therefore goes
        // through the menu's open animation and the onOpened finish.
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                null, null, getResources().getString(R.string.im_blacklistactivity_title),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getSlidingMenu().showMenu();
                    }
                }, null);
        // initUI must come before startEnterAnimation, which animates the slidingLayout found
        // there.
        initUI();
        configSlidingMenu();
        startEnterAnimation();
    }

    /**
     * 启动进入动画
     */
    private void startEnterAnimation() {
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // Starts the content one display width to the right and moves it to x = 0. For example, on
        // a 1080 px wide display it goes from 1080 to 0 over 250 ms, accelerating.
        TranslateAnimation animation = new TranslateAnimation(width, 0, 0, 0);
        animation.setDuration(250);
        animation.setInterpolator(new AccelerateInterpolator());
        slidingLayout.startAnimation(animation);
    }

    private void initIndicator() {
        indicator.setBackgroundResource(R.drawable.rooms_third_ranking_tab);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two tabs evenly across the strip instead of letting it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Red line under the selected tab, with its height taken from a dimension resource
                // and a corner radius of 8.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(context.getResources().getDimension(R.dimen.phone_sc_54px));
                indicator.setRoundRadius(8);
                indicator.setColors(ContextCompat.getColor(IMBlackListActivity.this, R.color.red));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView titleView = new BadgePagerTitleView(context);
                // The clip title draws red text that turns white in the region covered as the tab
                // becomes selected. It is wrapped in a BadgePagerTitleView.
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(titles[index]);
                clipPagerTitleView.setTextColor(ContextCompat.getColor(IMBlackListActivity.this, R.color.red));
                clipPagerTitleView.setClipColor(ContextCompat.getColor(IMBlackListActivity.this, R.color.white));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each tab's listener keeps its own page number.
                        viewPager.setCurrentItem(index);
                    }
                });
                titleView.setInnerPagerTitleView(clipPagerTitleView);
                return titleView;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the tab highlight
        // follows swipes as well as clicks.
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
