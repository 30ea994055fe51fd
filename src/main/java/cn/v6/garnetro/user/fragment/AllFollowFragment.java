/*
 * Shows a user's follows as swipeable pages, with one page per follow group and a tab strip above
 * them. onCreateView inflates the layout and finds the indicator and pager. onActivityCreated
 * seeds the group list with one local "全部" entry and requests the server's groups. Every engine
 * callback, including the error callbacks, rebuilds the pager adapter over the shared groups list.
 * The tab navigator is built only when there is more than one group. setUserVisibleHint passes
 * visibility on to the page that is currently shown.
 */
package cn.v6.garnetro.user.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.adapter.FollowViewPagerAdapter;
import cn.v6.garnetro.user.bean.FollowGroupBean;
import cn.v6.garnetro.user.bean.FollowUsersBean;
import cn.v6.garnetro.user.engines.FollowListEngine;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class AllFollowFragment extends BaseFragment {

    private View rootView;
    private MagicIndicator indicator;
    private ViewPager viewPager;
    private CommonNavigator navigator;
    private FollowViewPagerAdapter adapter;
    private FollowListEngine engine;
    /**
     * Shared by the pager adapter, the navigator's count and the tab titles. After
     * onActivityCreated, index 0 holds the local entry and any server groups follow it.
     */
    private List<FollowGroupBean> groups = new ArrayList<>();

    private void initView() {
        indicator = rootView.findViewById(R.id.indicator);
        viewPager = rootView.findViewById(R.id.vp_attention);
    }

    /**
     * 获取分组信息
     */
    public void getData() {
        // 获取分组信息
        if (engine == null) {
            // The engine and its callback are built once, and later calls to getData reuse them.
            engine = new FollowListEngine(new FollowListEngine.CallBack() {
                @Override
                public void error(int errorType) {
                    // Failures still rebuild the pager, so the local group gets a page even when
                    // no server groups arrive.
                    refreshAdapter();
                }

                @Override
                public void result(FollowUsersBean bean) {
                    // Server groups replace any earlier ones after the local first entry.
                    if (null != bean && null != bean.getGroupList()) {
                        // For example, groups [全部, A, B] with a server reply of [C] becomes [全部,
                        // C]. With only the local entry present, there is nothing to clear.
                        if (groups.size() > 1)
                            groups.subList(1, groups.size()).clear();
                        groups.addAll(bean.getGroupList());
                    }
                    refreshAdapter();
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    refreshAdapter();
                }
            });
        }
        // Asks for page "1" of type "ordinary". The callback here uses the reply only for its
        // group list.
        engine.getFollowUsers(Provider.readEncpass(), UserInfoUtils.getLoginUID(), "1", "ordinary", "t");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 只需要添加一个全部分组
        FollowGroupBean bean = new FollowGroupBean();
        // The local group has an empty id and the name shown on the first tab.
        bean.setId("");
        bean.setName("全部");
        // Clearing first keeps a repeated onActivityCreated from adding a second local entry.
        groups.clear();
        groups.add(bean);
        // The callbacks touch viewPager and indicator, so this call relies on onCreateView having
        // already run initView.
        getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.phone_fragment_follow_all, null);
        initView();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // No adapter exists until the first engine callback, so there is no page to notify yet.
        if (adapter == null)
            return;
        if (isVisibleToUser) {
            if (viewPager != null) {
                int index = viewPager.getCurrentItem();
                // The visible hint is passed to the page at the current pager position.
                Fragment fragment = adapter.getItem(index);
                if (null != fragment) {
                    fragment.setUserVisibleHint(true);
                }
            }
        }
    }

    private void initNavigator() {
        navigator = new CommonNavigator(getContext());
        navigator.setFollowTouch(false);
        navigator.setEnablePivotScroll(true);
        navigator.setScrollPivotX(0.5f);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read from groups each time, so it follows the latest server reply.
                return groups.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return createIndicator(context);
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                return createTitleView(context, index);
            }
        });
        indicator.setNavigator(navigator);
        // Binding keeps the tab strip's selection and scroll in step with the pager.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    private void refreshAdapter() {
        // A new adapter is built on every callback, always over the same groups list.
        adapter = new FollowViewPagerAdapter(getChildFragmentManager(), groups);
        viewPager.setAdapter(adapter);
        // The limit equals the group count, so neighbouring pages stay alive. For example, four
        // groups give a limit of 4.
        viewPager.setOffscreenPageLimit(groups.size());
        // With only the local "全部" group, the tab strip is hidden and no navigator is built.
        if (groups.size() <= 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
            // The navigator is rebuilt on each refresh so its tabs match the current groups.
            initNavigator();
        }
    }

    /**
     * 创建导航按钮
     */
    private SimplePagerTitleView createTitleView(Context context, final int position) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#ff3333"));
        // position indexes straight into groups, which lines up with the navigator's getCount.
        simplePagerTitleView.setText(groups.get(position).getName());
        simplePagerTitleView.setTextSize(14);
        // Padding is in raw pixels, while the indicator sizes below are converted from dp with
        // DensityUtil.
        simplePagerTitleView.setPadding(26, 0, 26, 0);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(position);
            }
        });
        return simplePagerTitleView;
    }

    /**
     * Indicator，相当于Navigator的标尺
     */
    private LinePagerIndicator createIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(DensityUtil.dip2px(24));
        indicator.setLineHeight(DensityUtil.dip2px(2.5f));
        indicator.setRoundRadius(DensityUtil.dip2px(2));
        indicator.setColors(Color.parseColor("#ff3333"));
        return indicator;
    }

}
