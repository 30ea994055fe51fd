/*
 * Top-level list screen that hosts child list fragments in a pager with a tab strip. Two tabs are
 * fixed. Two more are added or removed by updateTabs, based on counts in the activity-scoped
 * ViewModel's first data. onCreateView builds views and pages, then wires click and scroll
 * listeners, then ViewModel observers, then the login observer; onDestroy undoes these. Visibility
 * and resume changes are passed to every child list fragment. Tab switches and the scroll-driven
 * collapse and expand of the live entry icon also feed page statistics.
 */
package cn.v6.multivideo.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cn.v6.giftanim.giftutils.NumUtils;
import cn.v6.multivideo.bean.ListBean;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.dialog.MutiInfoDialog;
import cn.v6.multivideo.event.ListScrollEvent;
import cn.v6.multivideo.ui.adapter.MultiVideoListPagerAdapter;
import cn.v6.multivideo.viewmodel.MultiVideoListViewModel;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.interfaces.BackTop;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticCodeTable;
import cn.v6.garnetro.v6library.statistic.StatisticManager;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.NoScrollViewPager;
import cn.v6.garnetro.widgets.GradientIndicator;
import cn.v6.garnetro.widgets.PagerTitleView;

import com.common.base.util.ViewClickKt;
import com.common.bus.V6RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MultiVideoListFragment extends BaseFragment implements BackTop {

    /**
     * Copied into StatisticValue when the view is created and reset to an empty string in
     * onDestroy.
     */
    @Autowired(name = "fromModule")
    protected String fromModule;
    private List<Fragment> fragments;
    private MagicIndicator indicator;
    /**
     * Last selected tab that needs no login; handlePageSelected never stores 2 or 3 here, and
     * onResume returns a logged-out user to it.
     */
    private int currentPosition;
    private CommonNavigator navigator;
    private NoScrollViewPager viewPager;
    private PageChangeListener pageChangeListener;
    private EventObserver loginObserver;
    private ImageView liveIcon, searchIcon;
    private RelativeLayout liveContainer;
    private ValueAnimator widthAnimator;
    /**
     * Full width of the live icon, read after layout; it stays 0 until the posted read runs, so an
     * earlier animation would set width 0.
     */
    private int liveIconWidth;
    private MultiVideoListPagerAdapter pagerAdapter;
    /**
     * True until the first true value of the complete-info flag arrives, which clears it without
     * showing the dialog.
     */
    private boolean firstLoad = true;
    private MutiInfoDialog infoDialog;
    /**
     * Kept index-for-index with fragments: both start with two entries and updateTabs appends or
     * removes in both together, so the tab title at i names page i.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Kept so updateTabs can remove this exact instance from fragments when the follow count drops
     * to zero.
     */
    private MultiVideoList1Fragment familiarFragment;
    /**
     * Same role as familiarFragment, for the tab controlled by the about count.
     */
    private MultiVideoList1Fragment privateFragment;
    private MultiVideoListViewModel viewModel;

    /**
     * Only the first call creates the ViewModel; every call registers the observers. The ViewModel is
     * scoped to the activity, so other fragments of that activity share its data. Observers stop
     * with this fragment's view lifecycle.
     */
    private void observeViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(requireActivity()).get(MultiVideoListViewModel.class);
        }
        {
            // Example: the first true value only sets firstLoad to false; a later true shows the
            // dialog, unless the activity is gone or finishing or a dialog is already showing.
            // False values change nothing.
            viewModel.getIsNeedShowCompleteInfo().observe(getViewLifecycleOwner(), needShow -> {
                if (needShow) {
                    if (!firstLoad) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        if (infoDialog != null && infoDialog.isShowing()) return;
                        infoDialog = new MutiInfoDialog(getActivity());
                        infoDialog.show();
                    }
                    firstLoad = false;
                }
            });
            viewModel.getThrowableResult().observe(getViewLifecycleOwner(), new Observer<Throwable>() {
                @Override
                public void onChanged(Throwable throwable) {
                    if (throwable != null) {
                        // Any non-null throwable from the ViewModel goes to the shared Retrofit
                        // error helper.
                        HandleErrorUtils.getSystemErrorMsgByRetrofit(throwable);
                    }
                }
            });
            viewModel.getErrorResult().observe(getViewLifecycleOwner(), new Observer<WrapErrorBean>() {
                @Override
                public void onChanged(WrapErrorBean errorBean) {

                }
            });
            // Empty or null messages are skipped, so setting an empty string never shows a toast.
            viewModel.getToastResult().observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(String toastResult) {
                    if (!TextUtils.isEmpty(toastResult)) {
                        ToastUtils.showToast(toastResult);
                    }
                }
            });
            // Each new ListBean, including null, reaches updateTabs, which ignores null and
            // otherwise adds or drops the optional tabs.
            viewModel.getFirstData().observe(getViewLifecycleOwner(), new Observer<ListBean>() {
                @Override
                public void onChanged(ListBean listBean) {
                    updateTabs(listBean);
                }
            });
        }
    }

    private boolean checkLoginWithTips() {
        return UserInfoUtils.isLoginWithTips();
    }

    private void requestMultiUserInfo() {
        // Fetches extra info for the logged-in UID; only a successful reply is stored in
        // UserInfoUtils, and both failure callbacks leave it untouched.
        new MultiUserInfoRequest().getMutilInfo(UserInfoUtils.getLoginUID(), new ObserverCancelableImpl<MultiUserBean>(new RetrofitCallBack<MultiUserBean>() {
            @Override
            public void onSucceed(MultiUserBean multiUserBean) {
                UserInfoUtils.setMultiUserBean(multiUserBean);
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMsg) {

            }
        }));
    }

    public static MultiVideoListFragment newInstance() {
        return new MultiVideoListFragment();
    }

    /**
     * Needs initViews to have run first, since it uses searchIcon and liveContainer.
     */
    private void setListener() {
        //搜索
        ViewClickKt.singleClick(searchIcon, v -> { IntentUtils.gotoMultiSearchActivity(); });
        //去开播
        ViewClickKt.singleClick(liveContainer, v -> {
            // The live room opens only when the login check passes.
            if (UserInfoUtils.isLoginWithTips()) {
                IntentUtils.gotoLiveRoom(requireActivity());
            }
        });
        //列表滚动时收起/展开开播入口
        V6RxBus.INSTANCE.toObservable(getHolderId(), ListScrollEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(listScrollEvent -> {
                    // Events come from the bus channel for this fragment's holder id on the main
                    // thread until ON_DESTROY; isScroll true collapses the live entry and false
                    // expands it.
                    animateLiveIcon(listScrollEvent.isScroll);
                });

    }

    @Override
    public BackTop getCurrentBackTop() {
        // Returns the child at the pager's current page if it implements BackTop, else null; it is
        // also null before the views exist or when there are no pages.
        BackTop currentBackTop = null;
        if (viewPager != null && fragments != null && fragments.size() > 0) {
            int currentItem = viewPager.getCurrentItem();
            Fragment fragment = fragments.get(currentItem);
            if (fragment instanceof BackTop) {
                currentBackTop = (BackTop) fragments.get(viewPager.getCurrentItem());
            }
        }
        return currentBackTop;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the dialog if one was ever created, whether or not it is still
        // showing.
        if (infoDialog != null) {
            infoDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.multi_fragment_home_list, container, false);
        // The placeholder view takes the status bar height only when the status bar is enabled;
        // otherwise it keeps its layout height.
        if (StatusUtils.isStatusBarEnabled()) {
            ViewGroup.LayoutParams layoutParams = rootView.findViewById(R.id.im6_main_status_bar).getLayoutParams();
            layoutParams.height = DensityUtil.getStatusBarHeight();
        }
        // Order matters: initViews creates titles, fragments, the adapter and the navigator, which
        // the listeners and updateTabs use.
        initViews(rootView);
        StatisticValue.getInstance().setVideoLoveFromModule(fromModule);
        setListener();
        // Runs after initViews so that updateTabs, triggered by any value the ViewModel already
        // holds, finds the pager and navigator built.
        observeViewModel();
        registerLoginEvent();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (infoDialog != null) {
            infoDialog.dismiss();
        }
        // Reset so a later view of this instance again skips the dialog on the first true value.
        firstLoad = true;
        // Pairs with the attach in registerLoginEvent, so login events no longer trigger requests.
        EventManager.getDefault().detach(loginObserver, LoginEvent.class);
        StatisticValue.getInstance().setVideoLoveFromModule("");
        if (pageChangeListener != null && viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (fragments != null) {
            // Clearing the list also empties the adapter's data if the adapter holds this same
            // list.
            fragments.clear();
        }
        if (familiarFragment != null) {
            familiarFragment = null;
        }
        if (privateFragment != null) {
            privateFragment = null;
        }
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        // Before the children are told, the anchor uid list kept by the statistics proxy is
        // cleared.
        StatiscProxy.clearCopyAnchaorUidList();
        // Each child list fragment is told its parent is hidden; onVisible sends true again.
        for (Fragment fragment : fragments) {
            if (fragment instanceof MultiVideoList1Fragment) {
                ((MultiVideoList1Fragment) fragment).setParentFragmentVisible(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each child list fragment is told the activity is paused; onResume reverses this.
        for (Fragment fragment : fragments) {
            if (fragment instanceof MultiVideoList1Fragment) {
                ((MultiVideoList1Fragment) fragment).setActivityResume(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (Fragment fragment : fragments) {
            if (fragment instanceof MultiVideoList1Fragment) {
                ((MultiVideoList1Fragment) fragment).setActivityResume(true);
            }
        }
        // Example: a user on tab 2 who logs out elsewhere is sent back to tab 0 or 1 (whichever
        // currentPosition holds) on return, since tabs 2 and 3 need login.
        if (!UserInfoUtils.isLogin() && viewPager != null) {
            if (viewPager.getCurrentItem() == 2 || viewPager.getCurrentItem() == 3) {
                viewPager.setCurrentItem(currentPosition);
            }
        }
    }

    @Override
    protected void onVisible(boolean isFirst) {
        super.onVisible(isFirst);
        StatusUtils.setTransparentBar(getActivity());
        StatusUtils.setStatusBarLightMode(getActivity());
        // Tab 1 is recorded as the private-list page for statistics; every other tab as the
        // general list page.
        if (viewPager.getCurrentItem() == 1) {
            StatisticValue.getInstance().setCurrentPageOfMultiPrivateList();
        } else {
            StatisticValue.getInstance().setCurrentPageOfMultiList();
        }
        // Only the first visibility logs the recommend load event and marks the recommend list
        // visible in the shared ViewModel.
        if (isFirst) {
            StatiscProxy.setEventTrackOfLivelistLoadEvent(StatisticCodeTable.U9_RECOMMEND, "1", "");
            viewModel.getRecommendListIsVisible().setValue(true);
        }
        // Runs on every visibility, so the stored extra user info is refreshed each time a
        // logged-in user returns.
        if (UserInfoUtils.isLogin()) {
            requestMultiUserInfo();
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof MultiVideoList1Fragment) {
                ((MultiVideoList1Fragment) fragment).setParentFragmentVisible(true);
            }
        }
    }

    private void initNavigator() {
        // Cleared first so only the two fixed titles remain; updateTabs appends optional ones
        // later.
        titles.clear();
        titles.add("推荐");
        titles.add("交友");

        navigator = new CommonNavigator(requireContext());
        navigator.setScrollPivotX(0.5f);
        navigator.setAdjustMode(false);
        navigator.setFollowTouch(false);
        navigator.setEnablePivotScroll(true);
        // Count and titles are read from the titles list when asked, so
        // navigator.notifyDataSetChanged in updateTabs picks up added or removed tabs.
        CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                GradientIndicator indicator = new GradientIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DensityUtil.dip2px(16));
                indicator.setLineHeight(DensityUtil.dip2px(4));
                indicator.setRoundRadius(DensityUtil.dip2px(2));
                indicator.setColors(Color.parseColor("#fa3e3e"));
                indicator.setYOffset(DensityUtil.dip2px(5));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                PagerTitleView commonPagerTitleView = new PagerTitleView(context);
                commonPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                commonPagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                commonPagerTitleView.setText(titles.get(index));
                commonPagerTitleView.getPaint().setFakeBoldText(true);
                // Title text is 15 when not selected and grows to 18 when selected.
                commonPagerTitleView.setSelectedSize(18);
                commonPagerTitleView.setNormalSize(15);
                commonPagerTitleView.setTextSize(15);
                commonPagerTitleView.setPadding(DensityUtil.dip2px(10), 0, DensityUtil.dip2px(10), 0);
                // Tapping a title moves the pager; handlePageSelected then runs from the page
                // change listener.
                commonPagerTitleView.setOnClickListener(v -> selectPage(index));
                return commonPagerTitleView;
            }
        };
        navigator.setAdapter(navigatorAdapter);
        indicator.setNavigator(navigator);
        // Keeps the indicator in step with pager scrolling and selection.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    private void registerLoginEvent() {
        // The observer is built once and reused; every onCreateView attaches it and onDestroy
        // detaches it.
        if (loginObserver == null) {
            loginObserver = (observable, data) -> {
                if (observable instanceof LoginEvent) {
                    requestMultiUserInfo();
                }
            };
        }
        // Every login event then fetches the extra user info again.
        EventManager.getDefault().attach(loginObserver, LoginEvent.class);
    }

    private void initViews(View rootView) {
        // Without an activity every view field stays null.
        if (getActivity() == null) return;
        indicator = rootView.findViewById(R.id.list_indicator);
        liveContainer = rootView.findViewById(R.id.goto_live_container);
        liveIcon = rootView.findViewById(R.id.iv_kaibo);
        searchIcon = rootView.findViewById(R.id.iv_search);
        // getWidth is 0 before layout, so the width is read in a posted task after the first
        // layout pass.
        liveIcon.post(() -> {
            if (liveIcon != null) {
                liveIconWidth = liveIcon.getWidth();
            }
        });
        pageChangeListener = new PageChangeListener();
        viewPager = rootView.findViewById(R.id.viewpager);
        // One page on each side stays alive, so next to the two fixed tabs both are kept.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setNoScroll(false);
        fragments = new ArrayList<>();
        // The fixed tabs use type codes 1 and 2; updateTabs uses 3 and 4 for the optional tabs.
        fragments.add(MultiVideoList1Fragment.getInstance(1));
        fragments.add(MultiVideoList1Fragment.getInstance(2));
        pagerAdapter = new MultiVideoListPagerAdapter(getActivity().getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        initNavigator();
        // The listener is added after the adapter and navigator are set; handlePageSelected(0) is
        // then called directly because setting an adapter does not report page 0 as selected.
        viewPager.addOnPageChangeListener(pageChangeListener);
        handlePageSelected(0);
    }

    /**
     * Maps the index to a statistics code. Indexes 2 and 3 are logged only if the login check
     * passes, and never update currentPosition. Other indexes always update it and are logged; an
     * index above 3 is logged with an empty code. Codes follow the index, not which tab sits
     * there. If only the follow tab is added, it sits at index 2 and is logged as U9_PRIVATE.
     */
    private void handlePageSelected(int position) {
        String pos = "";
        if (position == 0) {
            pos = StatisticCodeTable.U9_RECOMMEND;
        } else if (1 == position) {
            pos = StatisticCodeTable.U9_FRIEND;
        } else if (2 == position) {
            pos = StatisticCodeTable.U9_PRIVATE;
        } else if (3 == position) {
            pos = StatisticCodeTable.U9_FAVORITE;
        }
        if (2 == position
                || 3 == position) {
            if (checkLoginWithTips()) {
                sendPageStatistic(pos);
            }
        } else {
            currentPosition = position;
            sendPageStatistic(pos);
        }
    }

    private void updateTabs(ListBean bean) {
        if (bean == null) return;
        // When logged out both counts are forced to 0, so both optional tabs are removed.
        int aboutNum = NumUtils.parseInt(bean.getAboutNum());
        int followNum = NumUtils.parseInt(bean.getFollowNum());
        if (!UserInfoUtils.isLogin()) {
            followNum = 0;
            aboutNum = 0;
        }
        // Example: about count 3 and follow count 0 gives titles [推荐, 交友, 专属]. A later bean with
        // both counts 0 returns to the two fixed tabs. The contains checks stop a tab from being
        // added twice.
        if (aboutNum > 0) {
            if (!titles.contains("专属")) {
                titles.add("专属");
                privateFragment = MultiVideoList1Fragment.getInstance(3);
                fragments.add(privateFragment);
            }
        } else {
            if (titles.contains("专属")) {
                titles.remove("专属");
                fragments.remove(privateFragment);
            }
        }
        // Tabs are appended in arrival order, so if this tab already exists and the about tab is
        // added later, this one sits at index 2 and the other at 3.
        if (followNum > 0) {
            if (!titles.contains("熟人")) {
                titles.add("熟人");
                familiarFragment = MultiVideoList1Fragment.getInstance(4);
                fragments.add(familiarFragment);
            }
        } else {
            if (titles.contains("熟人")) {
                titles.remove("熟人");
                fragments.remove(familiarFragment);
            }
        }
        // Both the pager and the tab strip are refreshed so they match the edited lists.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        if (navigator != null) {
            navigator.notifyDataSetChanged();
        }
    }

    private void animateLiveIcon(boolean isScroll) {
        // A running animation is cancelled so two animators don't both set the width. The new one
        // starts from its full endpoint, not the current width.
        if (widthAnimator != null && widthAnimator.isRunning()) {
            widthAnimator.cancel();
        }

        if (isScroll) {
            // Example: with liveIconWidth 120, collapsing runs from 120 to (int) 1.2 = 1 pixel
            // over 200ms, linearly; at halfway the width is about 60.
            widthAnimator = ValueAnimator.ofFloat(1, 0.01f);
        } else {
            widthAnimator = ValueAnimator.ofFloat(0.01f, 1);
        }
        widthAnimator.setDuration(200);
        widthAnimator.setInterpolator(new LinearInterpolator());
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                liveIcon.getLayoutParams().width = (int) (liveIconWidth * (float) animation.getAnimatedValue());
                liveIcon.requestLayout();
            }
        });
        widthAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The icon is shown as expansion starts and hidden only when collapse finishes, so
                // the shrink stays visible.
                if (!isScroll) {
                    liveIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isScroll) {
                    liveIcon.setVisibility(View.GONE);
                }
            }
        });
        widthAnimator.start();
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {

            // Only selection matters here; scroll callbacks are ignored.
            handlePageSelected(position);
        }
    }

    private void selectPage(int index) {
        // Tapping the tab that is already selected does nothing.
        if (viewPager.getCurrentItem() == index) {
            return;
        }
        viewPager.setCurrentItem(index);
    }

    /**
     * This fragment reports no scroll view and never at top; back-to-top work is reached through
     * getCurrentBackTop.
     */
    @Override
    public boolean hasScrollView() {
        return false;
    }

    @Override
    public boolean isTop() {
        return false;
    }

    @Override
    public void backTop() {

    }

    /**
     * 页面切换统计
     */
    private void sendPageStatistic(String toPageColumn) {
        // Logs a click from the module and page recorded in StatisticValue to the given column.
        // The page is then reset to the general list, so the next switch is logged from there.
        StatisticManager.getInstance()
                .sendEventTrackOfClickEvent(StatisticValue.getInstance().getHomeFromPageModule(),
                        StatisticValue.getInstance().getCurrentPage(),
                        toPageColumn,
                        "");
        StatisticValue.getInstance().setCurrentPageOfMultiList();
    }
}
