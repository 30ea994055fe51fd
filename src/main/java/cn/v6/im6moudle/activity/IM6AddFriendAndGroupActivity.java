/*
 * Opens an "add friend or group" screen with two tabs, each backed by a page in a non-swipeable
 * pager and a MagicIndicator tab strip. onCreate first reads the intent extras, then builds the
 * pager, then builds the tab strip. The order matters: the pager adapter is built with type and
 * gid, and the starting page depends on isGroup. The tab strip comes last because it binds to
 * viewPager and its tab clicks call viewPager. Title clicks and page changes stay in sync through
 * ViewPagerHelper.bind.
 */
package cn.v6.im6moudle.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import cn.v6.im6moudle.adapter.AddFriendAndGroupPagerAdapter;
import cn.v6.im6moudle.view.CustomBadgePagerTitleView;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.NoScrollViewPager;

import com.example.im6moudle.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

@Route(path = "/im6/im_add_friend_and_group_activity")
public class IM6AddFriendAndGroupActivity extends IMNewMessageDialogBaseActivity {

    private MagicIndicator magicIndicator;
    private NoScrollViewPager viewPager;
    /**
     * The order of this array sets the page indexes, and index 1 is the page opened when the group
     * extra is true. Its length drives both the pager adapter and the tab strip count.
     */
    private String[] tabTitles = {"好友", "群聊"};
    private AddFriendAndGroupPagerAdapter pagerAdapter;
    /**
     * Filled by initArguments and defaults to false when the "group" extra is absent.
     */
    private boolean isGroup;
    /**
     * Null when the "type" extra is missing, because getStringExtra returns null for an absent
     * key; the value is handed straight to the adapter.
     */
    private String type;
    private String gid;

    private void initView() {
        magicIndicator = findViewById(R.id.friends_indicator);
        viewPager = findViewById(R.id.friends_viewpager);
        pagerAdapter = new AddFriendAndGroupPagerAdapter(getSupportFragmentManager(),tabTitles, type, gid);
        // With only two pages, a limit of 2 keeps the page that is off screen alive instead of
        // destroying it when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }
            @Override
            public void onPageScrollStateChanged(int i) { }
            @Override
            public void onPageSelected(int i) {
                if (pagerAdapter == null) {
                    return;
                }
                pagerAdapter.getItem(i);
            }
        });

        // Selects page 1 when the group extra is true and page 0 otherwise. This runs after
        // setAdapter because the pager cannot move to a page before it has an adapter.
        viewPager.setCurrentItem(isGroup ? 1 : 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imfriends);

        initArguments();
        initTitleBar();
        initView();
        initNavigator();

    }

    private void initArguments() {
        isGroup = getIntent().getBooleanExtra("group",false);
        type = getIntent().getStringExtra("type");
        gid = getIntent().getStringExtra("gid");
    }

    private void initNavigator() {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the indicator width. The pivot settings keep
        // the selected tab centred when the strip scrolls.
        commonNavigator.setFollowTouch(false);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed lineWidth below rather than at the
                // width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dip2px(22));
                indicator.setLineHeight(DensityUtil.dip2px(4));
                indicator.setRoundRadius(DensityUtil.dip2px(2));
                indicator.setColors(Color.parseColor("#ff4828"));
                indicator.setYOffset(DensityUtil.dip2px(1));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                // Each coloured title is wrapped in a badge-capable view so that a badge can be
                // anchored to the title text.
                CustomBadgePagerTitleView badgePagerTitleView = new CustomBadgePagerTitleView(context);
                ColorTransitionPagerTitleView normalTitleView = new ColorTransitionPagerTitleView(context);
                normalTitleView.setNormalColor(Color.parseColor("#666666"));
                normalTitleView.setSelectedColor(Color.parseColor("#222222"));
                normalTitleView.setText(tabTitles[i]);
                normalTitleView.setTextSize(15);
                normalTitleView.setPadding(DensityUtil.dip2px(15), 0, DensityUtil.dip2px(15), 0);
                // The lambda captures this tab's index i, so tapping tab 1 moves the pager to page
                // 1.
                normalTitleView.setOnClickListener(view -> viewPager.setCurrentItem(i));
                badgePagerTitleView.setInnerPagerTitleView(normalTitleView);
                // The badge's x position is the right edge of the title content plus 2dp.
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(ContextHolder.getContext(), 2f)));
                //设置绘制在上白条的上面
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -UIUtil.dip2px(ContextHolder.getContext(), 8f)));
                // With auto-cancel off, a badge stays visible when its tab is selected and must be
                // removed explicitly.
                badgePagerTitleView.setAutoCancelBadge(false);
                return badgePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so a programmatic
        // page change moves the underline and the title colours.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initTitleBar() {
        // Builds the title bar with a back drawable and the title text; tapping back finishes the
        // activity.
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, "添加", view -> finish(),null);
        getTitleView().getPaint().setFakeBoldText(true);
        getTitleBarRight().setTextColor(getResources().getColor(R.color.color_ff4c3f));
    }
}
