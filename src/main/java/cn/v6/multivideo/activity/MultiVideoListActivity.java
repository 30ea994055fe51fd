/*
 * Hosts a four-tab video list screen with a banner on top, a start-live entry and a title bar
 * whose right button leads to the date center route. onCreate first injects the "fromModule"
 * extra. It then builds the views, the pager and its tab indicator, and attaches two
 * lifecycle-observing managers. It records the source module in StatisticValue before wiring
 * clicks and view-model observers. The view model delivers banner data, error events and toast
 * events through LiveData observers bound to this activity's lifecycle. The titles and fragments
 * lists are matched by index, so tab i labels page i.
 */
package cn.v6.multivideo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cn.v6.multivideo.bean.ListBean;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.fragment.MultiVideoList1Fragment;
import cn.v6.multivideo.manager.MultiUserHeartManager;
import cn.v6.multivideo.manager.MultiWatcherDialogManger;
import cn.v6.multivideo.ui.adapter.MultiVideoListPagerAdapter;
import cn.v6.multivideo.viewmodel.MultiVideoListViewModel;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.LabelPageFragment;
import cn.v6.garnetro.utils.BannerUtil;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.LabelBean;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.HallCenterBannerLayout;

import com.common.base.util.ViewClickKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The router opens this screen by this path, and the generated injector fills fromModule when
 * onCreate calls inject.
 */
@Route(path = "/garnetro/list_activity")
public class MultiVideoListActivity extends BaseFragmentActivity {

    /**
     * Stays null unless the launching intent carries a "fromModule" extra; onCreate hands it to
     * StatisticValue.
     */
    @Autowired(name = "fromModule")
    protected String fromModule;
    private RelativeLayout startLiveView;
    private HallCenterBannerLayout bannerLayout;
    private MagicIndicator indicator;
    private ViewPager viewPager;
    /**
     * Pages in tab order, built once in initViews; the tab navigator also takes its count from
     * this list, so each page added here needs a matching entry in titles.
     */
    private List<Fragment> fragments;
    /**
     * getTitleView reads titles.get(index) for every index below fragments.size(), so this list
     * must be at least as long as fragments or building the tabs fails.
     */
    private List<String> titles = new ArrayList<>();
    private MultiUserHeartManager userHeartManager;
    private MultiVideoListViewModel viewModel;
    private MultiWatcherDialogManger watcherDialogManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //拿到目标类的引用（必须）
        V6Router.getInstance().inject(this);
        setLightFullScreen();
        setContentView(R.layout.multi_activity_list);
        // initViews must run before initClickListeners, which passes startLiveView to singleClick.
        initViews();
        // Both managers observe this activity's lifecycle from here until onDestroy removes them.
        userHeartManager = new MultiUserHeartManager("0");
        getLifecycle().addObserver(userHeartManager);
        watcherDialogManager = new MultiWatcherDialogManger(this);
        getLifecycle().addObserver(watcherDialogManager);
        // Records where the user came from for statistics; onDestroy resets it to an empty string.
        StatisticValue.getInstance().setVideoLoveFromModule(fromModule);
        initClickListeners();
        observeViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner is driven by explicit calls from onResume, onPause and onDestroy rather than
        // through getLifecycle().
        if (bannerLayout != null) {
            bannerLayout.onDestroy();
        }
        // These calls undo the addObserver calls made in onCreate.
        getLifecycle().removeObserver(userHeartManager);
        getLifecycle().removeObserver(watcherDialogManager);
        StatisticValue.getInstance().setVideoLoveFromModule("");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerLayout != null) {
            bannerLayout.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerLayout != null) {
            bannerLayout.onResume();
        }
        // Marks this list as the current page for statistics each time the screen returns to the
        // foreground.
        StatisticValue.getInstance().setCurrentPageOfMultiList();
    }

    /**
     * Appends the four labels on every call, so a second call would double them; it runs once from
     * initViews, after fragments is filled and the adapter is set, because getCount reads
     * fragments.size() and bind attaches to the pager.
     */
    private void initMagicIndicator() {
        titles.add("推荐");
        titles.add("派对");
        titles.add("交友");
        titles.add("专属");

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, tabs keep their natural widths and the strip can scroll; a pivot
        // of 0.5 scrolls the selected tab toward the centre.
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 20dp width rather than the title
                // width; dip2px turns each dp value into pixels for the current screen density.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dip2px(20));
                indicator.setLineHeight(DensityUtil.dip2px(3));
                indicator.setRoundRadius(DensityUtil.dip2px(2));
                indicator.setColors(Color.parseColor("#ff3333"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#999999"));
                titleView.setSelectedColor(Color.parseColor("#191919"));
                titleView.setText(titles.get(index));
                titleView.setTextSize(15);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // The captured index makes each tab jump the pager to its own page, while
                // ViewPagerHelper.bind below keeps the indicator following swipes.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    private void initTitleBar() {
        initDefaultTitleBar(null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                null,
                getResources().getDrawable(R.drawable.dating_center_entrance), "相亲交友",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When isLoginWithTips returns false, nothing navigates and this screen
                        // stays open; on success the date center is started and this list screen
                        // finishes.
                        if (UserInfoUtils.isLoginWithTips(mActivity)) {
                            V6Router.getInstance().build("/garnetro/date_center").navigation(mActivity);
                            finish();
                        }
                    }
                });
    }

    private void observeViewModel() {
        // The null check stops a repeat call from registering a second set of observers;
        // ViewModelProvider scoped to this activity returns the same view model across
        // configuration changes.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(MultiVideoListViewModel.class);
            viewModel.getIsNeedShowCompleteInfo().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isNeedShowCompleteInfo) {
                    isNeedShowCompleteInfo.booleanValue();
                }
            });
            viewModel.getCommonList().observe(this, new Observer<ListBean>() {
                @Override
                public void onChanged(ListBean listBean) {
                    // Each new ListBean rebuilds the banner and replaces its click listener, so
                    // clicks resolve against the banner list from the latest emission.
                    if (bannerLayout != null) {
                        bannerLayout.initBannerView(listBean.getBanner());
                        bannerLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // position indexes into the same banner list the view was just
                                // built from; a null entry is ignored.
                                EventBean eventBean = listBean.getBanner().get(position);
                                if (eventBean != null) {
                                    BannerUtil.onbannerClick(MultiVideoListActivity.this, eventBean);
                                }
                            }
                        });
                    }
                }
            });
            // The throwable, error and toast observers each skip null values, and the toast
            // observer also skips empty strings, so posting null or "" shows nothing.
            viewModel.getThrowableResult().observe(this, new Observer<Throwable>() {
                @Override
                public void onChanged(Throwable throwable) {
                    if (throwable != null) {
                        HandleErrorUtils.getSystemErrorMsgByRetrofit(throwable);
                    }
                }
            });
            viewModel.getErrorResult().observe(this, new Observer<WrapErrorBean>() {
                @Override
                public void onChanged(WrapErrorBean wrapErrorBean) {
                    if (wrapErrorBean != null) {
                        HandleErrorUtils.handleErrorResult(wrapErrorBean.getFlag(), wrapErrorBean.getMsg(), MultiVideoListActivity.this);
                    }
                }
            });
            viewModel.getToastResult().observe(this, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        ToastUtils.showToast(s);
                    }
                }
            });
        }
    }

    /**
     * Builds the pages in the order of titles: a list page with argument 1, a label page, then
     * list pages with arguments 2 and 3.
     */
    private void initViews() {
        initTitleBar();
        startLiveView = ((RelativeLayout) findViewById(R.id.iv_start_live));
        bannerLayout = findViewById(R.id.multi_banner);
        indicator = (MagicIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // An offscreen limit of 3 with four pages keeps every created page alive, so switching
        // tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(3);
        fragments = new ArrayList<>();
        fragments.add(MultiVideoList1Fragment.getInstance(1));
        // The second page is a label page configured by this LabelBean; its title matches titles
        // index 1.
        LabelBean labelBean = new LabelBean();
        labelBean.setKey("u8");
        labelBean.setTitle("派对");
        labelBean.setType(3);
        labelBean.setImgType(3);
        fragments.add(LabelPageFragment.newInstanse(labelBean, "fm"));
        fragments.add(MultiVideoList1Fragment.getInstance(2));
        fragments.add(MultiVideoList1Fragment.getInstance(3));
        viewPager.setAdapter(new MultiVideoListPagerAdapter(getSupportFragmentManager(), fragments));
        initMagicIndicator();
    }

    private void initClickListeners() {
        // Only a logged-in user reaches the preview screen; the lambda returns Unit.INSTANCE
        // because singleClick takes a Kotlin function type.
        ViewClickKt.singleClick(startLiveView, unit -> {
            if (UserInfoUtils.isLoginWithTips(MultiVideoListActivity.this)) {
                IntentUtils.gotoMutiVideoPreviewActivity(MultiVideoListActivity.this);
            }
            return Unit.INSTANCE;
        });
    }
}
