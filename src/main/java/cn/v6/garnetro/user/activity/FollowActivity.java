/*
 * Hosts the follow screen, which has two pages: all follows and special follows. The pages sit in
 * a pager that is switched through radio-button tabs. onCreate wires the title bar, looks up the
 * views, builds the fragments and adapter, and then attaches the tab listener; initData needs the
 * viewPager that initUI finds. The tab listener maps the checked button id to page index 0 or 1,
 * matching the order in which initData adds the fragments.
 */
package cn.v6.garnetro.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.fragment.AllFollowFragment;
import cn.v6.garnetro.user.fragment.FollowListFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注显示界面
 *
 */
public class FollowActivity extends BaseFragmentActivity {

    /**
     * Argument key under which createFollowFragment stores the list type; the type constants below
     * are the values stored under it.
     */
    public static final String TYPE_FOLLOW = "type_follow";//界面跳转参数
    public static final String FOCUS_FOLLOW = "special";//特别关注
    public static final String ALL_FOLLOW = "ordinary";//全部关注
    public static final String GROUP_ID = "group_id";//群组id

    private RadioGroup tabGroup;
    private RadioButton allFollowButton;
    private RadioButton focusFollowButton;
    private NoScrollViewPager viewPager;

    /**
     * Typed as plain Fragment because the all-follows page is an AllFollowFragment, not a
     * FollowListFragment built with a type argument.
     */
    private Fragment allFollowFragment;
    private FollowListFragment focusFollowFragment;
    private List<Fragment> fragments;

    /**
     * 初始化数据
     */
    private void initData() {
        fragments = new ArrayList<Fragment>();
        allFollowFragment = new AllFollowFragment();
        focusFollowFragment = createFollowFragment(FOCUS_FOLLOW);
        // The add order fixes the page indexes: 0 is all follows and 1 is special follows, which
        // is what the tab listener relies on.
        fragments.add(allFollowFragment);
        fragments.add(focusFollowFragment);

        FollowPagerAdapter pagerAdapter = new FollowPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    private void initListener() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known button ids move the pager; any other checked id leaves the
                // current page as it is.
                if (checkedId == R.id.all_follow) {
                    viewPager.setCurrentItem(0);
                } else if (checkedId == R.id.focus_follow) {
                    viewPager.setCurrentItem(1);
                }
            }
        });

    }

    /**
     * 初始化布局
     */
    private void initUI() {
        tabGroup = (RadioGroup) findViewById(R.id.tab);
        allFollowButton = (RadioButton) findViewById(R.id.all_follow);
        focusFollowButton = (RadioButton) findViewById(R.id.focus_follow);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
    }

    /*
    * 生命周期
    * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLightFullScreen();
        setWhiteStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity_follow);

        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                null, null, "关注", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, null);

        // initUI must come before initData and initListener, since both dereference viewPager or
        // tabGroup found here.
        initUI();
        initData();
        initListener();

    }

    /**
     * 创建FollowListFragment
     */
    private FollowListFragment createFollowFragment(String type) {

        // The type travels in the argument Bundle under TYPE_FOLLOW, so the fragment can read it
        // once it is created.
        FollowListFragment fragment = FollowListFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_FOLLOW, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Serves pages straight from the fragments list, so it must only be attached after initData
     * has filled that list; getCount is the list size, which is 2 here.
     */
    private class FollowPagerAdapter extends FragmentPagerAdapter {
        public FollowPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
