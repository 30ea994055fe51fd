/*
 * Hosts two publish pages in a ViewPager, each an RTantanPublishFragment built with argument "1"
 * or "2", below a MagicIndicator tab bar. The titles list gives the navigator both its count and
 * its labels. Its order must match the fragments list, because tapping title n selects page n.
 * ViewPagerHelper.bind keeps the tab highlight in step with swipes.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.MyOrderPagerAdapter;
import cn.v6.garnetro.ui.fragment.RTantanPublishFragment;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.widgets.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class RTantanPublishActivity extends BaseFragmentActivity {

    private RelativeLayout backLayout;
    private TextView titleText;
    private MagicIndicator indicator;
    private ViewPager viewPager;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs finish again after the default back handling.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tantan_publish);

        backLayout = findViewById(R.id.rl_common_trans_back);
        titleText = findViewById(R.id.tv_common_trans_title);
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.vp_container);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setText(getString(R.string.tantan_publish));
        titleText.getPaint().setFakeBoldText(true);

        // Final because the navigator adapter captures it; its size sets how many tabs exist.
        final List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.tantan_sing));
        titles.add(getString(R.string.tantan_speak));

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(position));
                simplePagerTitleView.setPadding(0, 0, 0, 0);
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                // The title view moves between the normal grey and the selected red as pages
                // change.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#fd685f"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn, so only the title color and scale show which tab is
                // selected.
                return null;
            }
        });

        indicator.setNavigator(navigator);
        LinearLayout titleContainer = navigator.getTitleContainer();
        // A transparent divider drawable between the titles spaces them apart without drawing a
        // line.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.divider_vertical_transparent_10dp));

        final List<BaseFragment> fragments = new ArrayList<>();
        // Argument "1" goes with the first title and "2" with the second, matching the titles
        // order above.
        RTantanPublishFragment singFragment = RTantanPublishFragment.newInstance("1");
        RTantanPublishFragment speakFragment = RTantanPublishFragment.newInstance("2");
        fragments.add(singFragment);
        fragments.add(speakFragment);

        MyOrderPagerAdapter pagerAdapter = new MyOrderPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Page 0 is the first title.
        viewPager.setCurrentItem(0);

        // Without this binding, swiping pages would not update the tab bar.
        ViewPagerHelper.bind(indicator, viewPager);

    }

}
