/*
 * User-side video chat screen. It has two tabs (chat history, likes) in a ViewPager with a
 * MagicIndicator strip, plus a find button that starts a video chat request. onCreate sets the
 * layout and title bar, then initUI builds the pager and binds the find button, initIndicator
 * links the tab strip to the pager, and initData runs. An activity event tagged
 * "activity_vchat_user_finish" closes the screen.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.VChatInfoPagerAdapter;
import cn.v6.garnetro.ui.fragment.VChatBaseInfoFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.VideoChatRouterBean;
import cn.v6.garnetro.v6library.event.ActivityEvent;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.widgets.GradientIndicator;

import java.util.regex.Pattern;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class VChatInfoUserActivity extends BaseFragmentActivity {

    /**
     * Starts this screen with a plain intent and no extras.
     */
    public static void goToVChatInfoUserActivity(Context context) {
        Intent intent = new Intent(context, VChatInfoUserActivity.class);
        context.startActivity(intent);
    }

    /**
     * The tab strip takes its count and titles from this array, and the same array is passed to
     * the pager adapter.
     */
    private String[] tabTitles = {"聊天记录", "喜欢"};
    private ImageView findButton;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    VChatInfoPagerAdapter pagerAdapter;
    private CommonNavigatorAdapter navigatorAdapter;

    private void initUI() {
        findButton = (ImageView) findViewById(R.id.iv_vchat_find);
        viewPager = (ViewPager) findViewById(R.id.v_vchat_pager);
        magicIndicator = (MagicIndicator) findViewById(R.id.indicator);

        // This screen passes true as the adapter's flag, while the live screen passes false with
        // its three tabs.
        pagerAdapter = new VChatInfoPagerAdapter(getSupportFragmentManager(), true, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pagerAdapter == null) {
                    return;
                }
                ((VChatBaseInfoFragment) pagerAdapter.getItem(position)).onRefreshData();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Needs findButton, which was looked up at the top of initUI.
        bindFindButton();
    }

    /**
     * Matches strings made only of digits: "42" gives true and "4x" gives false. An empty string
     * gives true because the pattern allows zero digits, and a null argument throws.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    @Override
    protected void onActivityEvent(ActivityEvent event, String tag) {
        // The superclass sees every event before the tag check, so its handling also runs for the
        // finish tag.
        super.onActivityEvent(event, tag);
        if ("activity_vchat_user_finish" == tag) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightFullScreen();
        setWhiteStatusBar();
        setContentView(R.layout.activity_room_chat_user_info);
        // Title bar with a back drawable and the title "视频聊天" (video chat); pressing back finishes
        // the activity.
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, "视频聊天", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        // initUI must come before initIndicator, which binds to the viewPager that initUI looks
        // up.
        initUI();
        initIndicator();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setFollowTouch(false);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setScrollPivotX(0.5f);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Sizes are given in dp and converted to pixels: a 22 by 4 dp bar with 2 dp corner
                // radius and a 1 dp vertical offset, drawn between two colours.
                GradientIndicator indicator = new GradientIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DensityUtil.dip2px(22));
                indicator.setLineHeight(DensityUtil.dip2px(4));
                indicator.setRoundRadius(DensityUtil.dip2px(2));
                indicator.setColors(Color.parseColor("#ff4828"), Color.parseColor("#ff57b2"));
                indicator.setYOffset(DensityUtil.dip2px(1));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#222222"));
                // The index is the tab position, so titles line up with pages through the shared
                // tabTitles array.
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setPadding(DensityUtil.dip2px(15), 0, DensityUtil.dip2px(15), 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title selects the matching page, and ViewPagerHelper keeps the
                        // indicator in step with the pager.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void bindFindButton() {
        findButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens video chat with a VideoChatRouterBean of 1 and a null string, whereas the
                // live screen's beauty prompt uses 0 and an empty string.
                VideoChatRouterBean videoChatRouterBean = new VideoChatRouterBean(1, null);
                IntentUtils.requestViedoChat(mActivity, videoChatRouterBean);
            }
        });
    }

    private void initData() {
    }

}
