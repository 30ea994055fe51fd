/*
 * Builds a follow screen with a ViewPager holding one RelatedFragment page titled "直播", and a
 * MagicIndicator tab strip bound to that pager. onCreateView inflates the layout, sizes the
 * status-bar spacer and wires the click targets. It then fills titles, builds the navigator, sets
 * the adapter, attaches the page listener and draws the red-dot badge. The titles list is shared
 * with the navigator adapter, which reads its size and text when it builds tabs. The right icon
 * and red dot belong to page 0: on that page the icon opens LiveNoticeActivity for a logged-in
 * user and clears the "home_follow" indicator, and the badge is recomputed afterwards.
 */
package cn.v6.garnetro.ui.fragment.hall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.SmallVideoPagerAdapter;
import cn.v6.garnetro.manager.IndicateManager;
import cn.v6.garnetro.ui.IM.IMSearchActivity;
import cn.v6.garnetro.ui.fragment.RelatedFragment;
import cn.v6.garnetro.ui.phone.LiveNoticeActivity;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.IndicateBean;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * 关注Fragment
 */
public class AttentionFragment extends BaseFragment implements View.OnClickListener {
    private MagicIndicator indicator;
    private ViewPager viewPager;
    private ImageView rightIcon;
    private TextView redDot;
    /**
     * Backs the navigator adapter's count and tab text; onCreateView clears it before adding, so a
     * recreated view does not add the same title twice.
     */
    private List<String> titles = new ArrayList<>();

    /**
     * Needs viewPager to be already found, so it is called only after onCreateView's findViewById
     * calls.
     */
    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            /**
             * 当viewpager发生了切换时
             * @param position 选中的下标
             */
            @Override
            public void onPageSelected(int position) {
                StatiscProxy.setEventTrackOfFollowTag(position);
                // The right icon only makes sense on page 0, so other pages hide it with GONE to
                // free its space.
                rightIcon.setVisibility(0 == position ? View.VISIBLE : View.GONE);
                updateRedDot(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Puts the flag under "show_titlebar" in the arguments; nothing in this class reads it back.
     */
    public static AttentionFragment newInstance(boolean showTitle) {
        AttentionFragment tabMineFragment = new AttentionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_titlebar", showTitle);
        tabMineFragment.setArguments(bundle);
        return tabMineFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * One listener serves both the search button and the right icon, told apart by view id.
     */
    @Override
    public void onClick(View view) {
        Activity activity = getActivity();
        switch (view.getId()) {
            case R.id.btn_search:
                // FastDoubleClickUtil drops a second tap that comes too soon, so repeated taps do
                // not stack several search screens.
                if (!FastDoubleClickUtil.isFastDoubleClick()) {
                    startActivity(new Intent(getActivity(), IMSearchActivity.class));
                    StatiscProxy.setEventTrackOfAttentionSearchModule();
                }
                break;
            case R.id.iv_right_icon:
                // The icon is only visible on page 0, and this check makes a tap from any other
                // page do nothing.
                if (viewPager.getCurrentItem() == 0) {
                    if (!FastDoubleClickUtil.isFastDoubleClick()) {
                        // Opening the notice screen and clearing the indicator both depend on
                        // isLoginWithTips() returning true.
                        if (UserInfoUtils.isLoginWithTips()) {
                            SharedPreferencesUtils.put("attention_live_first_time", false);
                            startActivity(new Intent(getActivity(), LiveNoticeActivity.class));
                            IndicateManager.clickIndicate("home_follow");

                            if (activity != null) {
                                // Plays the activity_in enter animation with no exit animation for
                                // this screen; skipped if the fragment is already detached.
                                activity.overridePendingTransition(R.anim.activity_in, 0);
                            }
                        }
                        // Tracked whenever a tap passes the double-click guard, even if the login
                        // check failed.
                        StatiscProxy.setEventTrackOfVideoStartLiveRemindModule();
                    }

                    //刷新小红点
                    updateRedDot(viewPager.getCurrentItem());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_myattention, container, false);
        // The spacer gets the real status-bar height only when status-bar handling is on, so the
        // tabs sit below the transparent bar set in onVisible.
        if (StatusUtils.isStatusBarEnabled()) {
            View stateBar = view.findViewById(R.id.attention_status_bar);
            stateBar.getLayoutParams().height = DensityUtil.getStatusBarHeight();
        }
        indicator = view.findViewById(R.id.indicator_follow);
        viewPager = view.findViewById(R.id.view_pager_follow);
        redDot = view.findViewById(R.id.iv_red_dot);
        rightIcon = view.findViewById(R.id.iv_right_icon);
        rightIcon.setOnClickListener(this);
        view.findViewById(R.id.btn_search).setOnClickListener(this);

        List<Fragment> fragments = new ArrayList<>();

        fragments.add(RelatedFragment.newInstance());
        titles.clear();
        titles.add("直播");
        SmallVideoPagerAdapter adapter = new SmallVideoPagerAdapter(
                getChildFragmentManager(), fragments);

        // The navigator reads titles, so it must be built after titles is filled;
        // ViewPagerHelper.bind inside it links the tab strip to the pager's scroll.
        initNavigator();

        viewPager.setAdapter(adapter);
        initListener();
        //读取是否需要更新当前红点
        updateRedDot(viewPager.getCurrentItem());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onVisible(boolean hidden) {
        super.onVisible(hidden);
        Activity activity = getActivity();
        // Runs each time the fragment becomes visible, so the transparent, light status bar comes
        // back after other tabs change it.
        StatusUtils.setTransparentBar(getActivity());
        StatusUtils.setStatusBarLightMode(activity);
        StatisticValue.getInstance().setCurrentPageOfFollow();
    }

    private void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles across the full strip width, and the pivot of 0.5 keeps
        // the selected title centred.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // With one title an underline adds nothing, so null is returned and no indicator
                // is drawn; with two or more a 24dp by 2.5dp red line is used.
                if (titles.size() > 1) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineWidth(DensityUtil.dip2px(24));
                    indicator.setLineHeight(DensityUtil.dip2px(2.5f));
                    indicator.setRoundRadius(DensityUtil.dip2px(2));
                    indicator.setColors(Color.parseColor("#fa3e3e"));
                    indicator.setYOffset(DensityUtil.dip2px(10));
                    return indicator;
                } else {
                    return null;
                }
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#eb4b42"));
                // Tapping a title selects its page; index is final so the lambda can capture it.
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));

                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                // Keeps any badge visible after its tab is selected instead of removing it.
                badgePagerTitleView.setAutoCancelBadge(false);
                return badgePagerTitleView;
            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * 刷新小红点
     */
    @SuppressLint("SetTextI18n")
    private void updateRedDot(int position) {

        switch (position) {
            case 0://直播
                IndicateBean indicateBean = IndicateManager.getIdenti("home_follow");
                // The badge shows when isHideIndicate returns false for the "home_follow" bean.
                boolean hide = IndicateManager.isHideIndicate(indicateBean);
                if (hide) {
                    redDot.setVisibility(View.GONE);
                } else {
                    redDot.setVisibility(View.VISIBLE);
                    // The count is capped for display: "150" converts to 150, which is more than
                    // 99, so "99+" is shown, while "7" is shown as the raw string.
                    int num = CharacterUtils.convertToInt(indicateBean.getNum());
                    //最高显示99
                    if (num > 99) {
                        redDot.setText("99+");
                    } else {
                        redDot.setText(indicateBean.getNum());
                    }
                }

                break;
            default:
                break;
        }

    }


}
