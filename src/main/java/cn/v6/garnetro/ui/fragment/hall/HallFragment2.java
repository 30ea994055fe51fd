/*
 * Builds the home hall screen: a tab strip and ViewPager filled from the menu list of the
 * HallPresenter2 singleton, opening on the hot tab, with a campaign float, popups and a video-chat
 * entry banner on top. onCreateView reads the hot index and menu, finds and wires the views,
 * requests the video-chat index and popup events, registers this fragment as the presenter's
 * callback and subscribes to login and logout events. onDestroyView and onDestroy undo the event
 * subscription and the callback. Later changes arrive through the overridden callbacks updateMenu,
 * showCampaign and youngerChanged. menuList and hotIndex are shared state that every tab callback
 * reads by position.
 */
package cn.v6.garnetro.ui.fragment.hall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.v6.api.hall.HallInterface;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.hall.HallPagerAdapter;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.ads.manager.AdSystem;
import cn.v6.garnetro.bean.FloatInfoBean;
import cn.v6.garnetro.bean.HallTitle;
import cn.v6.garnetro.dialog.hall.HallYoungerDialog;
import cn.v6.garnetro.event.HotPageVisible;
import cn.v6.garnetro.presenter.HallPresenter2;
import cn.v6.garnetro.request.VideoChatRequest;
import cn.v6.garnetro.ui.IM.IMSearchActivity;
import cn.v6.garnetro.ui.phone.HallActivity;
import cn.v6.garnetro.user.activity.YoungerAddictionActivity;
import cn.v6.garnetro.user.activity.YoungerStintActivity;
import cn.v6.garnetro.utils.PopEventMananger;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.VideoChatIndexBean;
import cn.v6.garnetro.v6library.bean.VideoChatRouterBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;
import cn.v6.garnetro.widgets.GradientIndicator;
import cn.v6.garnetro.widgets.HallCampaignView;
import cn.v6.garnetro.widgets.PicPagerTitleView;
import cn.v6.garnetro.widgets.phone.OnLineViewPager;

import io.reactivex.annotations.NonNull;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tabbed home hall fragment; the annotation marks it as the index page for popup elements, and the
 * instance itself is handed to AdSystem in onCreate and on every visibility change.
 */
@ActivitiesShowPage(page = ActivitiesPageType.INDEX, subscribeType = ActivitiesElementType.POPUP)
public class HallFragment2 extends BaseFragment implements View.OnClickListener, HallPresenter2.CallBack, PopEventMananger.PopEventCallback, HallInterface {

    /**
     * Static, so shared by all instances; overwritten from the presenter in onCreateView and in
     * updateMenu, then compared with the pager's current item to decide whether the hot tab is
     * selected.
     */
    private static int hotIndex = 1;
    private Context context;
    private HallPagerAdapter pagerAdapter;
    private View rootView;
    private OnLineViewPager viewPager;
    private ViewStub campaignStub;
    private HallCampaignView campaignView;
    private MagicIndicator indicator;
    private View searchButton;
    private View youngerCloseButton;
    /**
     * Indexed by tab position in the navigator adapter, the page listener and the click handler,
     * so list index and pager position must line up; updateMenu replaces it.
     */
    public List<HallTitle> menuList;
    HallYoungerDialog youngerDialog;
    private CommonNavigatorAdapter navigatorAdapter;
    EventObserver loginEventObserver;
    /**
     * Toggled by onVisible and onInVisible; in this class it only drives log output.
     */
    private boolean subscribed = false;
    /***是否允许自动刷新视频聊天入口图标, 是/否***/
    private boolean allowVideoChatRefresh = true;
    /**
     * Video-chat entry banner; shown only by showVideoChatEntry and hidden by any click that
     * touches it or by entering younger mode.
     */
    private View videoChatLayout;
    private ImageView videoChatIcon;
    private TextView videoChatDesc;
    private View skipView;
    /**
     * Needs menuList, viewPager and indicator already set, which is why initView calls it after
     * finding those views.
     */
    private void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setFollowTouch(false);
        commonNavigator.setEnablePivotScroll(true);
        // With pivot scrolling on and pivot at 0.5, the strip scrolls so the selected title sits
        // in the horizontal centre.
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads menuList live, so after updateMenu swaps the list a notifyDataSetChanged
                // rebuilds the titles from the new one.
                return menuList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                GradientIndicator indicator = new GradientIndicator(context);
                indicator.setMode(2);
                // A 4dp-high line with 2dp corner radius has fully rounded ends; it is 16dp wide
                // and lifted 5dp.
                indicator.setLineWidth(DensityUtil.dip2px(16));
                indicator.setLineHeight(DensityUtil.dip2px(4));
                indicator.setRoundRadius(DensityUtil.dip2px(2));
                indicator.setColors(Color.parseColor("#fa3e3e"));
                indicator.setYOffset(DensityUtil.dip2px(5));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                PicPagerTitleView simplePagerTitleView = new PicPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#A2A2A2"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setText(menuList.get(position).getTitle());
                if (menuList.get(position).getType() == 10) {
                    simplePagerTitleView.showIcon();
                }
                simplePagerTitleView.setSelectedSize(16);
                simplePagerTitleView.setNormalSize(14);
                simplePagerTitleView.setTextSize(14.0f);
                // The dot state lives on the HallTitle; updateChatDot flips it and the following
                // notifyDataSetChanged rebuilds this view so the dot is redrawn.
                simplePagerTitleView.updateRedDot(menuList.get(position).isShowDot());

                // Padding is in raw pixels, not converted from dp like the indicator sizes.
                simplePagerTitleView.setPadding(25, 0, 25, 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the current page as the home effect page before any navigation,
                        // so statistics of the next screen point back to home.
                        StatisticValue.getInstance().setHomeEffectPage(StatisticValue.getInstance().getCurrentPage());
                        final Activity activity = getActivity();
                        HallTitle title = menuList.get(position);
                        // Only native pages live in the pager; the other kinds open something else
                        // and leave the current pager item unchanged.
                        if (title.isNativePage()) {
                            viewPager.setCurrentItem(position);
                        } else {
                            // Skips navigation when the fragment is detached or the activity is
                            // closing, since there is nothing to start the new screen from.
                            if (activity != null && !activity.isFinishing()) {
                                if (title.isRoom()) {
                                    StatiscProxy.setEventTrackOfTagRoomModule(title.getUrl());//统计 点击导航-直播间 模块
                                    SimpleRoomBean bean = new SimpleRoomBean();
                                    // For room tabs the url field carries the room uid.
                                    bean.setUid(title.getUrl());
                                    IntentUtils.gotoRoomForOutsideRoom(activity, bean);
                                } else if (title.isChat()) {
                                    // 聊吧Tab 不需要跳转
                                } else {
                                    StatiscProxy.setEventTrackOfTagActivityModule(title.getUrl());//统计 点击导航-活动 模块
                                    IntentUtils.gotoEventWithTitle(activity, title.getUrl(), title.getTitle());
                                }
                            }
                        }
                    }
                });
                return simplePagerTitleView;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Binding forwards pager scroll and selection to the indicator; title clicks move the
        // pager themselves above.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    private boolean isHotPageSelected() {
        // A null pager counts as the hot tab, so a visibility change before the view exists
        // reports the hot page as visible.
        return viewPager == null || viewPager.getCurrentItem() == hotIndex;
    }

    private void checkYoungerTip() {
        YoungerModeHelp youngerModeHelp = YoungerModeHelp.getInstance();
        if (youngerModeHelp.needShowDialogTip()) {
            // The date is recorded before the dialog opens, so needShowDialogTip can suppress the
            // tip on later checks.
            youngerModeHelp.recordDialogTipDate();
            showYoungerDialog();
        }
    }

    /**
     * Builds a new request each call. On success the bean is stored globally, a waiter gets a wake
     * lock on the host activity, which is cast to HallActivity, and the banner is updated. Errors
     * are ignored, leaving the banner as it was. Called at start, on selecting a type-5 tab and on
     * login or logout.
     */
    private void requestVideoChatIndex() {
        VideoChatRequest request = new VideoChatRequest();
        request.setVideoChatIndexCallBack(new ObserverCancelableImpl<VideoChatIndexBean>(new RetrofitCallBack<VideoChatIndexBean>() {
            @Override
            public void onSucceed(VideoChatIndexBean data) {
                if (data != null) {
                    UserInfoUtils.setVideoChatIndexBean(data);
                    if (UserInfoUtils.isVideoChatWaiter()) {
                        ((HallActivity) context).acquireWakeLock();
                    }
                    showVideoChatEntry(data);
                }
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {

            }
        }));
        request.getVideoChatIndex();
    }

    private void initData() {
        requestVideoChatIndex();
    }

    /**
     * Uses views found in initView, so it must run after it.
     */
    private void initListener() {
        searchButton.setOnClickListener(this);
        youngerCloseButton.setOnClickListener(this);
        videoChatLayout.setOnClickListener(this);
        skipView.setOnClickListener(this);
    }

    private void initView() {
        // Loaded first because both the pager adapter and the navigator read this list.
        menuList = loadMenu();
        campaignStub = rootView.findViewById(R.id.campaign);
        indicator = rootView.findViewById(R.id.indicator);
        videoChatLayout = rootView.findViewById(R.id.rl_video_chat);
        videoChatIcon = rootView.findViewById(R.id.iv_video_chat);
        skipView = rootView.findViewById(R.id.view_skip);
        videoChatDesc = rootView.findViewById(R.id.text_chat_desc);
        viewPager = rootView.findViewById(R.id.viewPager);
        pagerAdapter = new HallPagerAdapter(context, getChildFragmentManager(), menuList);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        initNavigator();
        // Jumps to the hot tab only if it exists: hotIndex 1 with 3 pages selects page 1, with a
        // single page the pager stays on 0.
        if (pagerAdapter.getCount() > hotIndex) {
            viewPager.setCurrentItem(hotIndex);
        }
        searchButton = rootView.findViewById(R.id.btn_search);
        youngerCloseButton = rootView.findViewById(R.id.btn_young_close);
    }

    /**
     * Tab changes update the host's hot button, track the tab type for statistics and, on a type-5
     * tab, refresh the video-chat index until showVideoChatEntry clears allowVideoChatRefresh;
     * after that, selecting the tab again makes no request.
     */
    private void initPageListener() {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (menuList != null && menuList.size() > position) {
                        updateHotButton(position);
                        StatiscProxy.setEventTrackOfHomeModuleTag(true, StatisticValue.getInstance().parseHomeTagModule(menuList.get(position).getType()));
                    }
                    // 视频聊天 是否自动刷新入口图标
                    if (menuList != null && menuList.get(position).getType() == 5 && allowVideoChatRefresh) {
                        requestVideoChatIndex();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private void showYoungerDialog() {
        youngerDialog = new HallYoungerDialog(getActivity());
        youngerDialog.showDialog();
    }

    /**
     * Asks the presenter for fresh hot page data and the normal menu.
     */
    private void toNormalMode() {
        LogUtils.d("HallPresenter2", " toNormal ");
        HallPresenter2.getInstance().getHotPageData(false);
        HallPresenter2.getInstance().updateMenuData();
    }


    private void toYoungerMode() {
        if (viewPager != null) {
            // Moves to the first page before the younger menu and data are requested.
            viewPager.setCurrentItem(0);
        }
        LogUtils.d("HallPresenter2", " toYounger ");
        HallPresenter2.getInstance().updateYoungerMenu();
        HallPresenter2.getInstance().getYoungerData(true);
    }

    public static HallFragment2 newInstance() {
        HallFragment2 fragment = new HallFragment2();
        return fragment;
    }

    // 获取当前的 ViewPage 子Fragment
    @Override
    public Fragment getCurrentFragment() {
        // Both are null until onCreateView runs, so callers get null before the view exists.
        if (pagerAdapter != null && viewPager != null) {
            return pagerAdapter.getCurrentFragment();
        } else {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // Search is debounced against double taps and, in younger mode, opens the restriction
        // screen instead. The close button opens the addiction settings. Every branch except
        // search hides the banner; tapping the banner body only hides it.
        int id = v.getId();
        if (id == R.id.btn_search) {
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            if (YoungerModeHelp.getInstance().isOpen()) {
                YoungerStintActivity.open(getActivity());
            } else {
                startActivity(new Intent(getActivity(), IMSearchActivity.class));
                StatiscProxy.setEventTrackOfHomeSearchMoudle();//统计 首页搜索 模块
            }
        } else if (id == R.id.btn_young_close) {
            startActivity(new Intent(getActivity(), YoungerAddictionActivity.class));
            videoChatLayout.setVisibility(View.GONE);
        } else if (id == R.id.rl_video_chat) {
            videoChatLayout.setVisibility(View.GONE);
        } else if (id == R.id.view_skip) {
            videoChatLayout.setVisibility(View.GONE);
            // The source is 1 when the current tab has type 5 and 2 for any other tab.
            VideoChatRouterBean routerBean = new VideoChatRouterBean(2, null);
            int position = viewPager.getCurrentItem();
            if (menuList != null && menuList.get(position).getType() == 5) {
                routerBean.setFrom(1);
            } else {
                routerBean.setFrom(2);
            }
            IntentUtils.requestViedoChat(getActivity(), routerBean);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept as the context; requestVideoChatIndex later casts it to
        // HallActivity.
        context = getActivity();
        AdSystem.subscribe(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: hotIndex is read before initView so the first selection uses the
        // presenter's index, and the callback is set after the views exist so presenter calls can
        // reach them.
        rootView = inflater.inflate(R.layout.fragment_hall2, container, false);
        if (StatusUtils.isStatusBarEnabled()) {
            View view = rootView.findViewById(R.id.hall_status_bar);
            // With a transparent status bar enabled, the spacer view is sized to the bar so
            // content starts below it.
            view.getLayoutParams().height = DensityUtil.getStatusBarHeight();
        }
        hotIndex = HallPresenter2.getInstance().getHotIndex();
        initView();
        initData();
        PopEventMananger.getInstance().getPopEvent(this);
        initListener();
        HallPresenter2.getInstance().setCallBack(this);
        initPageListener();
        checkYoungerTip();
        registerEvents();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is a singleton, so the callback is cleared to stop it reaching this
        // destroyed fragment.
        HallPresenter2.getInstance().setCallBack(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new observer is created in registerEvents on the next onCreateView, so the current one
        // is detached here.
        unregisterEvents();
        // The old view is gone; the next showCampaign inflates from the stub that initView finds
        // in the new layout.
        campaignView = null;
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        if (subscribed) {
            subscribed = false;
            LogUtils.e("HallFragment2--", "onInVisible===cancel==");
        }
        LogUtils.e("HallFragment2--", "onInVisible=====");

    }

    @Override
    protected void onVisible(boolean isFirst) {
        super.onVisible(isFirst);
        // Makes the status bar transparent with dark icons whenever the hall becomes visible.
        StatusUtils.setTransparentBar(getActivity());
        StatusUtils.setStatusBarLightMode(getActivity());
        LogUtils.e("HallFragment2--", "onVisible==isFirst==" + isFirst);
        if (!subscribed) {
            subscribed = true;
            LogUtils.e("HallFragment2--", "onVisible===subscribe==");
        }
        String homeLaseModule = StatisticValue.getInstance().getHomeLaseModule();//获取首页最后一个统计位置点
        LogUtils.e("test_CurrentPage", "HallFragment2---setCurrentPage()----homeLaseModule : " + homeLaseModule);
        // Restores the current statistics page to the last home module that was tracked.
        StatisticValue.getInstance().setCurrentPageOfHome(homeLaseModule);//设置当前的currentPage为首页最后一个模块的位置点

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        HotPageVisible visible = new HotPageVisible();
        // True only when this fragment is shown and the pager is on the hot tab, or has no pager
        // yet.
        visible.visible = isHotPageSelected() && isVisibleToUser;
        EventManager.getDefault().nodifyObservers(visible, "");
        LogUtils.i("HotFragment2", "HallFragment 监测到热门" + isVisibleToUser);
        // Stored in the inherited field before AdSystem reads the visibility for this page.
        this.isVisibleToUser = isVisibleToUser;
        LogUtils.e("HallFragment2--", "setUserVisibleHint==isVisibleToUser===" + isVisibleToUser);
        AdSystem.onVisible(this.isVisibleToUser, this);
    }

    @Override
    public void showCampaign(FloatInfoBean bean, String isAnchor) {
        if (isActivityFinish()) {
            return;
        }
        if (bean != null) {
            // A ViewStub inflates only once, so the campaign view is created on the first bean and
            // reused.
            if (campaignView == null) {
                campaignView = (HallCampaignView) campaignStub.inflate();
            }
            campaignView.setValue(bean, isAnchor);
        }
    }

    @Override
    public void updateMenu(int index) {
        LogUtils.i("HallPresenter2", "updateMenu index: " + index);
        // hotIndex and menuList change now, while selecting the page waits 100 ms, after the
        // adapters below have refreshed the page count. With index 3 and only 2 pages it falls
        // back to page 0.
        hotIndex = index;
        menuList = loadMenu();
        if (viewPager != null) {
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("HallPresenter2", "setCurrentItem  count:" + pagerAdapter.getCount() + "||||||||||||||||||||||||");
                    if (pagerAdapter.getCount() > hotIndex) {
                        viewPager.setCurrentItem(hotIndex);
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                }
            }, 100);
        }
        navigatorAdapter.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();
    }

    public void updateMsgRedDot(boolean show) {
        // The navigator is rebuilt only when a chat tab's dot actually changed.
        int index = updateChatDot(show);
        if (index >= 0) {
            navigatorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Entering younger mode closes the tip dialog, swaps search for the close button, hides the
     * banner and campaign, then loads younger content. Leaving it restores the buttons and reloads
     * normal content; the banner stays hidden until showVideoChatEntry shows it again.
     */
    public void youngerChange() {
        if (YoungerModeHelp.getInstance().isOpen()) {
            dismissYoungerDialog();
            if (searchButton != null) {
                searchButton.setVisibility(View.INVISIBLE);
                youngerCloseButton.setVisibility(View.VISIBLE);
                videoChatLayout.setVisibility(View.GONE);
            }
            if (campaignView != null) {
                campaignView.setVisibility(View.GONE);
            }
            toYoungerMode();
        } else {
            if (searchButton != null) {
                searchButton.setVisibility(View.VISIBLE);
                youngerCloseButton.setVisibility(View.INVISIBLE);
            }
            toNormalMode();
        }
    }

    @Override
    public void youngerChanged() {
        youngerChange();
    }

    private void registerEvents() {
        // On login or logout the video-chat index, popup events and hot page data are all fetched
        // again for the new user state.
        loginEventObserver = new EventObserver() {
            @Override
            public void onEventChange(Object event, String tag) {
                if (event instanceof LoginEvent || event instanceof LogoutEvent) {
                    LogUtils.e("NewComer", "refresh popevent");
                    requestVideoChatIndex();
                    PopEventMananger.getInstance().getPopEvent(HallFragment2.this);
                    HallPresenter2.getInstance().getHotPageData(false);
                }
            }
        };
        EventManager.getDefault().attach(loginEventObserver, LoginEvent.class);
        EventManager.getDefault().attach(loginEventObserver, LogoutEvent.class);
    }

    private void unregisterEvents() {
        EventManager.getDefault().detach(loginEventObserver, LoginEvent.class);
        EventManager.getDefault().detach(loginEventObserver, LogoutEvent.class);
    }

    private void dismissYoungerDialog() {
        if (youngerDialog != null && youngerDialog.isShowing()) {
            youngerDialog.dismiss();
        }
    }

    private List<HallTitle> loadMenu() {
        return HallPresenter2.getInstance().getMenu();
    }

    /**
     * Tells the host HallActivity whether the newly selected page is the hot tab.
     */
    private void updateHotButton(int position) {
        final Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof HallActivity) {
                ((HallActivity) activity).processHotButton(position == hotIndex);
            }
        }
    }

    /**
     * @param dotShow : true 显示未读消息小红点，false 去除未读消息小红点
     * @return >=0, 对应的 menu index; < 0, 未处理.
     */
    private int updateChatDot(boolean dotShow) {
        // Updates the first chat tab whose dot differs from dotShow and returns its index; returns
        // -1 when the list is null or nothing changes. Example: dot already shown and dotShow true
        // gives -1, so no redraw.
        if (menuList != null) {
            for (int index = 0; index < menuList.size(); ++ index) {
                HallTitle hallTitle = menuList.get(index);
                if (hallTitle.isChat() && dotShow != hallTitle.isShowDot()) {
                    hallTitle.setShowDot(dotShow);
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * 展示 报聊接单入口
     */
    private void showVideoChatEntry(@NonNull VideoChatIndexBean bean) {
        // Waiters and younger mode never get the banner. On a type-5 tab the nearby variant shows
        // when nearShow is "1" and auto refresh is turned off; other tabs show the chat variant
        // when isNewUser is "1". Empty messages keep the previous text, and this method never
        // hides the banner.
        if (UserInfoUtils.isVideoChatWaiter()) {
            // 待命
            return;
        }
        if (YoungerModeHelp.getInstance().isOpen()) {
            // 青少年模式不显示
            return;
        }
        int position = viewPager.getCurrentItem();
        if (menuList != null && menuList.get(position).getType() == 5) {
            allowVideoChatRefresh = false;
            if ("1".equals(bean.getNearShow())) {
                videoChatLayout.setVisibility(View.VISIBLE);
                videoChatIcon.setImageResource(R.drawable.video_chat_home_find);
                String nearMsg = bean.getNearMsg();
                if (!TextUtils.isEmpty(nearMsg)) {
                    videoChatDesc.setText(nearMsg);
                }
            }
        } else {
            // 默认显示 报聊入口
            if ("1".equals(bean.getIsNewUser())) {
                videoChatLayout.setVisibility(View.VISIBLE);
                videoChatIcon.setImageResource(R.drawable.video_chat_home_chat);
                String msg = bean.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    videoChatDesc.setText(msg);
                }
            }
        }
    }
}
