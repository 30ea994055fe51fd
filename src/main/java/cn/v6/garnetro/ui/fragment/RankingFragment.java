/*
 * Hosts a ViewPager of ranking pages under a MagicIndicator tab strip whose titles come from a
 * string array. The initial page index arrives in the arguments and is read in onCreateView, while
 * the views are wired later in onActivityCreated through getView(). updateTitle switches the title
 * bar between a light and a dark scheme by rebuilding the navigator in the new text color. Tapping
 * the last tab opens a separate activity instead of paging.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.RankingViewPagerAdapter;
import cn.v6.garnetro.ui.phone.HallRankingActivity;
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

/**
 * 排行榜
 */
public class RankingFragment extends BaseFragment {

    /**
     * Tab strip; it gets a new navigator each time initNavigator runs.
     */
    private MagicIndicator	indicator;
    private List<String>	titles;
    private View			titleBar;
    private ImageView		backButton;

    private ViewPager		viewPager;
    /**
     * Last scheme applied by updateTitle; starting at 0 matches the white navigator built in
     * initViews.
     */
    private int                     titleMode = 0;//0 白色，1 黑色

    public static final String INDEX = "index";
    private int initialIndex = 0;       //初始页

    /**
     * 跳转指定页面
     * @param index 初始选中的页
     */
    public static RankingFragment newInstance(int index) {
        RankingFragment fragment = new RankingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews(getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        Bundle bundle = getArguments();
        if(bundle!=null){
            // Missing arguments leave the index at 0.
            initialIndex = bundle.getInt(INDEX);
        }
        view = inflater.inflate(R.layout.phone_fragment_ranking, container, false);
        return view;

    }

    /**
     * Position 0 gives the pink bar with white text and back icon; any other value gives the white
     * bar with black text. A repeated call with the same value returns early, so updateTitle(0)
     * right after setup does nothing.
     */
    public void updateTitle(int position) {
        if(this.titleMode == position){
            return;
        }
        if (position == 0) {
            titleBar.setBackgroundColor(Color.parseColor("#FF57B2"));
            initNavigator(Color.parseColor("#ffffff"));
            backButton.setImageResource(R.drawable.white_rank_back_selector);
        } else {
            titleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
            initNavigator(Color.parseColor("#000000"));
            backButton.setImageResource(R.drawable.default_titlebar_back_selector);
        }
        // The rebuilt navigator starts with no selection, so the current page is pushed to it
        // again to restore the highlight and size.
        indicator.onPageSelected(viewPager.getCurrentItem());

        this.titleMode = position;
    }

    private void initViews(View rootView) {
        titles = Arrays.asList(ContextHolder.getContext().getResources().getStringArray(R.array.ranking));
        titleBar = rootView.findViewById(R.id.ll_title);
        backButton = rootView.findViewById(R.id.btn_back);
        indicator = rootView.findViewById(R.id.indicator);
        viewPager = rootView.findViewById(R.id.vp_ranking);

        rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null)
                    activity.finish();

            }
        });

        RankingViewPagerAdapter adapter = new RankingViewPagerAdapter(getChildFragmentManager(), titles);
        viewPager.setAdapter(adapter);
        // Keeps every other page alive, for example 4 titles give a limit of 3, so switching tabs
        // does not recreate pages.
        viewPager.setOffscreenPageLimit(titles.size() - 1);
        initNavigator(Color.parseColor("#ffffff"));

        // An index past the last title is ignored and the pager stays on page 0.
        if(initialIndex<titles.size()){
            viewPager.setCurrentItem(initialIndex);
        }
    }

    CommonNavigator navigator;

    /**
     * The same color is used for both the normal and the selected title. The selected tab is
     * scrolled toward the middle of the strip (pivot 0.5), and the strip only moves when a page is
     * selected, not while it is dragged.
     */
    private void initNavigator(final int color) {
        navigator = new CommonNavigator(getContext());
        navigator.setFollowTouch(false);
        navigator.setEnablePivotScroll(true);
        navigator.setScrollPivotX(0.5f);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return createIndicator(context);
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                return createTitleView(context, index, color);
            }
        });
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Selected and normal titles differ only in size, 15 against 14 sp; the 26 padding is in raw
     * pixels.
     */
    private RankingTitleView createTitleView(Context context, final int index, int color) {
        RankingTitleView titleView = new RankingTitleView(context);
        titleView.setNormalColor(color);
        titleView.setSelectedColor(color);
        titleView.setText(titles.get(index));
        titleView.setTextSize(14f);
        titleView.setSelectedSize(15);
        titleView.setNormalSize(14);
        titleView.setPadding(26, 0, 26, 0);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last tab never becomes the current page here: it starts HallRankingActivity,
                // while every other tab switches the pager.
                if (index == titles.size() - 1) {
                    Intent intent = new Intent(getActivity(), HallRankingActivity.class);
                    startActivity(intent);
                } else {
                    viewPager.setCurrentItem(index);
                }
            }
        });
        return titleView;
    }

    private LinePagerIndicator createIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(DensityUtil.dip2px(24f));
        indicator.setLineHeight(DensityUtil.dip2px(2.5f));
        indicator.setRoundRadius(DensityUtil.dip2px(2f));
        indicator.setColors(Color.parseColor("#fdda65"));
        indicator.setYOffset(DensityUtil.dip2px(10f));
        return indicator;
    }

    /**
     * Adds a text-size change to the selection callbacks; both sizes are in sp.
     */
    class RankingTitleView extends SimplePagerTitleView {
        protected int normalSize;
        protected int selectedSize;

        public RankingTitleView(Context context) {
            super(context);
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            super.onDeselected(index, totalCount);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSize);
        }

        @Override
        public void onSelected(int index, int totalCount) {
            super.onSelected(index, totalCount);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedSize);
        }

        public void setNormalSize(int normalSize) {
            this.normalSize = normalSize;
        }

        public void setSelectedSize(int selectedSize) {
            this.selectedSize = selectedSize;
        }
    }
}
