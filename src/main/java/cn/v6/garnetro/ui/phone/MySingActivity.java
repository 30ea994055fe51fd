/*
 * Hosts two MySingFragment pages in a ViewPager under a custom tab bar, and keeps the selected tab
 * and the current page in sync in both directions. It fills BaseActivity's hook methods:
 * setContentView inflates the layout and binds the view fields, which initData, initListener and
 * initUI then configure, so binding has to happen before those hooks touch the views. Tab titles
 * come from a string array resource and match pages by position.
 */
package cn.v6.garnetro.ui.phone;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.MyOrderPagerAdapter;
import cn.v6.garnetro.ui.fragment.MySingFragment;
import cn.v6.garnetro.v6library.base.BaseActivity;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.widget.CustomTablayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MySingActivity extends BaseActivity implements View.OnClickListener{
    ViewPager viewPager;
    ImageView backIcon;
    TextView titleView;
    RelativeLayout backLayout;
    CustomTablayout tabLayout;
    private MyOrderPagerAdapter pagerAdapter;
    /**
     * Page order for the adapter; an index in this list equals both the pager position and the tab
     * position.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private MySingFragment firstFragment;
    private MySingFragment secondFragment;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_sing);
        bindViews();
    }

    private void bindViews() {
        backIcon = (ImageView) findViewById(R.id.iv_common_trans_back);
        titleView = (TextView) findViewById(R.id.tv_common_trans_title);
        backLayout = (RelativeLayout) findViewById(R.id.rl_common_trans_back);
        tabLayout = (CustomTablayout) findViewById(R.id.my_sing_tablayout);
        viewPager = (ViewPager) findViewById(R.id.vp_my_sing);
    }

    @Override
    protected void initData() {
        firstFragment = new MySingFragment();
        secondFragment = new MySingFragment();

        secondFragment.setType("2");
        firstFragment.setType("1");

        // The type "2" fragment is added first, so it sits at position 0 and the type "1" fragment
        // at position 1; the titles from my_sing_arrays line up with that order.
        fragments.add(secondFragment);

        fragments.add(firstFragment);
        pagerAdapter = new MyOrderPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Tab and pager both start at position 0, so they agree before any listener fires.
        tabLayout.setSelectedPos(0);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initListener() {
        backLayout.setOnClickListener(this);
        tabLayout.setClickListener(new CustomTablayout.ItemClickListener() {
            @Override
            public void onClickItem(int position) {
                // A tab tap moves the pager, and the resulting onPageSelected then sets the same
                // tab position again.
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping updates the highlighted tab to match the page.
                tabLayout.setSelectedPos(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initUI() {
        tabLayout.setmInterval(80);
        titleView.setText("我的接唱");
        titleView.setTextColor(getResources().getColor(R.color.c_333333));
        backIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        // Arrays.asList returns a fixed-size list backed by the resource array, replacing the
        // empty list the field started with.
        tabTitles = Arrays.asList(getResources().getStringArray(R.array.my_sing_arrays));
        tabLayout.setTabTextList(tabTitles);
    }
    @Override
    public void onClick(View v) {
        // The activity is registered as click listener only on backLayout, so any other view does
        // nothing here.
        if (v == backLayout){
            finish();
        }
    }
}
