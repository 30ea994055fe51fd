/*
 * Runs the home hall screen. A ViewPager of tab pages and a MagicIndicator tab strip are both
 * filled from the menu list of the activity-scoped HallViewModel. onCreateView builds the views,
 * fetches the video-chat index, asks PopEventMananger for pop events, and watches
 * viewModel.viewStatus so the tabs are rebuilt when the menu changes. Tapping a title switches the
 * pager, opens a room or opens an event page. Younger-mode changes swap the header buttons and
 * make the view model reload its data. A video-chat banner is shown depending on the fetched index
 * flags and on whether a type 5 tab is current.
 */
package cn.v6.garnetro.ui.fragment.hall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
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
import cn.v6.garnetro.popupwindow.HallTitlePopup;
import cn.v6.garnetro.presenter.HallViewModel;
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
import cn.v6.garnetro.v6library.widget.title.V6PagerTitleView;
import cn.v6.garnetro.widgets.GradientIndicator;
import cn.v6.garnetro.widgets.HallCampaignView;
import cn.v6.garnetro.widgets.phone.OnLineViewPager;

import io.reactivex.annotations.NonNull;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@ActivitiesShowPage(page = ActivitiesPageType.INDEX, subscribeType = ActivitiesElementType.POPUP)
public class HallFragment extends BaseFragment implements View.OnClickListener,
        PopEventMananger.PopEventCallback, HallInterface {

    // 默认选中的页面下标
    private static int defaultPageIndex = 1;
    /**
     * Set to the hosting activity in onCreate; requestVideoChatIndex casts it to HallActivity to
     * wake the screen.
     */
    private Context context;
    private OnLineViewPager viewPager;
    private ViewStub campaignStub;
    private HallCampaignView campaignView;
    /**
     * Snapshot of the view model's menu, refreshed by initView and updateMenu; the navigator's
     * count and titles, page-change handling, the more popup and the red-dot search all read this
     * field.
     */
    public List<HallTitle> fragmentTypeList;
    private HallPagerAdapter pagerAdapter;
    private View searchButton;
    private View moreButton;
    private View youngerCloseButton;
    private View rootView;
    /**
     * Toggled by onVisible and onInVisible so each logs only on an actual change of state.
     */
    private boolean isVisibleSubscribed = false;
    HallYoungerDialog youngerDialog;
    private MagicIndicator magicIndicator;
    private CommonNavigatorAdapter navigatorAdapter;
    private View videoChatLayout;
    private ImageView videoChatIcon;
    private View skipView;
    private TextView videoChatDesc;
    /**
     * Activity-scoped view model; getMenuTitles dereferences it, so it must be assigned before
     * initView runs.
     */
    HallViewModel viewModel;

    EventObserver eventObserver;

    /**
     * Cleared by showVideoChatEntry once it runs while a type 5 tab is current, so later
     * selections of that tab stop refetching the video-chat index.
     */
    private boolean shouldRequestVideoChat = true;

    /**
     * Builds the tab strip over viewPager; getCount and getTitleView read fragmentTypeList when
     * the strip lays out, so updateMenu only has to reassign the list and call
     * notifyDataSetChanged.
     */
    private void setupNavigator() {

        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setFollowTouch(false);
        navigator.setEnablePivotScroll(true);
        // With pivot scrolling at 0.5, the strip scrolls to keep the selected title near its
        // horizontal center.
        navigator.setScrollPivotX(0.5f);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragmentTypeList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                GradientIndicator indicator = new GradientIndicator(context);
                indicator.setMode(2);
                // Indicator sizes are given in dp and converted to pixels: 16dp long, 4dp thick,
                // corners rounded by 2dp, offset 5dp from the bottom.
                indicator.setLineWidth(DensityUtil.dip2px(16));
                indicator.setLineHeight(DensityUtil.dip2px(4));
                indicator.setRoundRadius(DensityUtil.dip2px(2));
                indicator.setColors(Color.parseColor("#fa3e3e"));
                indicator.setYOffset(DensityUtil.dip2px(5));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                V6PagerTitleView titleView = new V6PagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#A2A2A2"));
                titleView.setSelectedColor(Color.parseColor("#000000"));
                titleView.setText(fragmentTypeList.get(position).getTitle());
                titleView.getPaint().setFakeBoldText(true);
                // 首页字体放大
                titleView.setSelectedSize(16);
                titleView.setNormalSize(14);
                titleView.setTextSize(14);

                // The dot flag comes from the HallTitle at this position; updateMsgRedDot flips it
                // and notifies the adapter so this method runs again.
                titleView.updateRedDot(getMenuTitles().get(position).isShowDot());
                titleView.setPadding(DensityUtil.dip2px(10),0,DensityUtil.dip2px(10),0);
                titleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Records the page the user was on as the home effect page before any
                        // navigation happens.
                        StatisticValue.getInstance().setHomeEffectPage(StatisticValue.getInstance().getCurrentPage());
                        Activity activity = getActivity();
                        HallTitle title = getMenuTitles().get(position);
                        // Native pages only switch the pager. Other titles act only while the
                        // activity is alive: a room title opens that room, a title that is neither
                        // room nor chat opens an event page, and a non-native chat title does
                        // nothing here.
                        if (title.isNativePage()){
                            viewPager.setCurrentItem(position);
                        }else if (activity != null && !activity.isFinishing()){
                            if (title.isRoom()){
                                StatiscProxy.setEventTrackOfTagRoomModule(title.getUrl());
                                // 房间
                                SimpleRoomBean roomBean = new SimpleRoomBean();
                                // For room titles the url field carries the room uid.
                                roomBean.setUid(title.getUrl());
                                IntentUtils.gotoRoomForOutsideRoom(activity,roomBean);
                            }else if (!title.isChat()){
                                StatiscProxy.setEventTrackOfTagActivityModule(title.getUrl());
                                IntentUtils.gotoEventWithTitle(activity, title.getUrl(), title.getTitle());
                            }
                        }
                    }
                });
                return titleView;
            }

        };

        navigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private boolean isDefaultPageSelected() {
        // Reports true before the pager exists, so a visibility hint that arrives before the view
        // is created treats the default tab as selected.
        return viewPager == null || viewPager.getCurrentItem() == defaultPageIndex;
    }

    private void showYoungerTipIfNeeded() {
        YoungerModeHelp youngerHelp = YoungerModeHelp.getInstance();
        if (youngerHelp.needShowDialogTip()) {
            // The date is recorded before the dialog is shown, so the helper can suppress the tip
            // on the next visit.
            youngerHelp.recordDialogTipDate();
            showYoungerDialog();
        }
    }

    private void requestVideoChatIndex() {
        VideoChatRequest videoChatRequest = new VideoChatRequest();
        // On success the index is stored in UserInfoUtils. While the user is waiting for a video
        // chat the screen is kept awake, and then showVideoChatEntry decides the banner. Errors
        // are ignored, which leaves the banner as it was.
        videoChatRequest.setVideoChatIndexCallBack(new ObserverCancelableImpl<>(new RetrofitCallBack<VideoChatIndexBean>() {
            @Override
            public void onSucceed(VideoChatIndexBean data) {
                if (data != null) {
                    UserInfoUtils.setVideoChatIndexBean(data);
                    if (UserInfoUtils.isVideoChatWaiter()) {//视频聊天等待状态
                        //点亮屏幕
                        ((HallActivity)context).acquireWakeLock();
                    }
                    showVideoChatEntry(data);
                }

            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String errorCode, String result) {

            }
        }));
        // The callback is registered first because this call starts the request that reports to
        // it.
        videoChatRequest.getVideoChatIndex();
    }

    private void initData() {
        requestVideoChatIndex();
    }

    private void initListener() {
        searchButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        youngerCloseButton.setOnClickListener(this);
        videoChatLayout.setOnClickListener(this);
        skipView.setOnClickListener(this);
    }

    private void initView() {
        // Reads the menu through viewModel, so onCreateView fetches the view model before calling
        // this.
        fragmentTypeList = getMenuTitles();
        campaignStub = rootView.findViewById(R.id.campaign);
        magicIndicator = rootView.findViewById(R.id.indicator);
        videoChatLayout = rootView.findViewById(R.id.rl_video_chat);
        videoChatIcon = rootView.findViewById(R.id.iv_video_chat);
        skipView = rootView.findViewById(R.id.view_skip);
        videoChatDesc = rootView.findViewById(R.id.text_chat_desc);
        viewPager = rootView.findViewById(R.id.viewPager);

        pagerAdapter = new HallPagerAdapter(context, getChildFragmentManager(), fragmentTypeList);
        // Starts at one offscreen page; updateMenu later raises it to the smaller of the page
        // count and 3.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // Called after the adapter is set, because ViewPagerHelper.bind ties the strip to this
        // pager.
        setupNavigator();

        // The default index 1 is used only when at least 2 pages exist; with 1 page the pager
        // stays on page 0.
        if (pagerAdapter.getCount() > defaultPageIndex) {
            viewPager.setCurrentItem(defaultPageIndex);
        }

        // The header buttons are looked up here, so initListener must run after initView.
        searchButton = rootView.findViewById(R.id.btn_search);
        moreButton = rootView.findViewById(R.id.btn_more);
        youngerCloseButton = rootView.findViewById(R.id.btn_young_close);
    }

    private void addPageChangeListener() {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Position is checked against the list before use. updateHotButton tells the
                    // activity whether the default tab is now current, and the selection is
                    // recorded as a module statistic.
                    if (null != fragmentTypeList && fragmentTypeList.size() > position){
                        HallTitle hallTitle = fragmentTypeList.get(position);
                        updateHotButton(position);
                        StatiscProxy.setEventTrackOfHomeModuleTag(true,
                                StatisticValue.getInstance().parseNewHomeModule(hallTitle.getType(),hallTitle.getPartType(),hallTitle.getKey()));
                    }

                    // Selecting a type 5 tab refetches the video-chat index until
                    // shouldRequestVideoChat has been cleared.
                    if (fragmentTypeList != null && fragmentTypeList.get(position).getType() == 5
                            && shouldRequestVideoChat) {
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

    private void toNormalMode() {
        // Refreshes the menu and then reloads hot-page data; the viewModel.viewStatus observer
        // rebuilds the tabs when the menu is marked as changed.
        LogUtils.d("HallPresenter", " toNormal ");
        if (viewModel != null) {
            viewModel.updateMenuData();
            viewModel.getHotPageData(false);
        }
    }

    private void toYoungerMode() {
        // Same sequence as toNormalMode, except it loads younger-mode data.
        LogUtils.d("HallPresenter", " toYounger ");
        if (viewModel != null) {
            viewModel.updateMenuData();
            viewModel.getYoungerData(true);
        }
    }

    public static HallFragment newInstance() {
        return new HallFragment();
    }

    @Override
    public Fragment getCurrentFragment() {
        // Returns null until onCreateView has built the adapter and pager.
        if (pagerAdapter != null && viewPager != null) {
            return pagerAdapter.getCurrentFragment();
        } else {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_search) {
            // Repeated fast taps are ignored. In younger mode the search button leads to the
            // restriction page instead of search.
            if (!FastDoubleClickUtil.isFastDoubleClick()) {
                if (YoungerModeHelp.getInstance().isOpen()) {
                    YoungerStintActivity.open(HallFragment.this.getActivity());
                } else {
                    startActivity(new Intent(HallFragment.this.getActivity(), IMSearchActivity.class));
                    StatiscProxy.setEventTrackOfHomeSearchMoudle();/*@Reason 搜索框的点击*/
                }
            }
        } else if (id == R.id.btn_more) {
            // The popup lists the same titles as the strip. Choosing one sets the click-more
            // statistic, dismisses the popup and switches the pager directly to that position.
            HallTitlePopup popup = new HallTitlePopup(getContext(),fragmentTypeList);
            popup.showAtLocation(rootView,Gravity.NO_GRAVITY,0,0);
            popup.setOnItemClickListener(new HallTitlePopup.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    StatisticValue.getInstance().setClickMore(true);
                    StatisticValue.getInstance().setHomeEffectPage(StatisticValue.getInstance().getCurrentPage());
                    popup.dismiss();
                    if (viewPager != null){

                        viewPager.setCurrentItem(position);
                    }
                }
            });
        } else if (id == R.id.btn_young_close) {
            // Leaving younger mode also hides the video-chat banner.
            startActivity(new Intent(getActivity(), YoungerAddictionActivity.class));
            videoChatLayout.setVisibility(View.GONE);
        } else if (id == R.id.rl_video_chat) {
            videoChatLayout.setVisibility(View.GONE);
        } else if (id == R.id.view_skip) {
            // Hides the banner and opens video chat, passing from=1 when a type 5 tab is current
            // and from=2 otherwise.
            videoChatLayout.setVisibility(View.GONE);
            //跳转到视频聊天界面
            VideoChatRouterBean bean = new VideoChatRouterBean(2,null);
            int position = viewPager.getCurrentItem();
            if (fragmentTypeList != null && fragmentTypeList.get(position).getType() == 5) {
                bean.setFrom(1);
            }else {
                bean.setFrom(2);

            }
            IntentUtils.requestViedoChat(getActivity(),  bean);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here so that it is available before onCreateView calls requestVideoChatIndex.
        this.context = getActivity();
        // Registers with AdSystem; visibility changes are forwarded later from setUserVisibleHint.
        AdSystem.subscribe(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the activity, so every fragment in the same activity shares this instance and
        // its menu.
        viewModel = ViewModelProviders.of(requireActivity()).get(HallViewModel.class);
        rootView = inflater.inflate(R.layout.fragment_hall, container, false);
        // When a status bar is in use, the spacer view is sized to the status bar height.
        if (StatusUtils.isStatusBarEnabled()) {
            int statusBarHeight = DensityUtil.getStatusBarHeight();
            ViewGroup.LayoutParams lp = rootView.findViewById(R.id.hall_status_bar).getLayoutParams();
            lp.height = statusBarHeight;
        }
        initView();
        initData();
        PopEventMananger.getInstance().getPopEvent(this);
        initListener();
        // Tied to the view lifecycle. isMenuChanged is cleared after a rebuild, so redelivering
        // the same bean to a new view does not rebuild the tabs again.
        viewModel.viewStatus.observe(getViewLifecycleOwner(), new Observer<HallViewModel.HallViewBean>() {
            @Override
            public void onChanged(HallViewModel.HallViewBean bean) {
                if (bean == null){
                    return;
                }

                LogUtils.i("hallFragment"," hallViewModel.viewStatus onChanged: "+bean.isMenuChanged);
                if (bean.isMenuChanged){
                    updateMenu();
                    bean.isMenuChanged = false;
                }
            }
        });
        // Added after initView has already selected the default page, so that first selection does
        // not trigger onPageSelected; selections made later by updateMenu do.
        addPageChangeListener();
        showYoungerTipIfNeeded();
        registerEventObserver();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the same observer that registerEventObserver attached. campaignView belonged to
        // the destroyed hierarchy, so showCampaign will inflate it again from the new stub.
        unregisterEventObserver();
        campaignView = null;
        LogUtils.e("HallFragment--", "onDestroyView");
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        if (isVisibleSubscribed){
            isVisibleSubscribed = false;
            LogUtils.e("HallFragment--", "onInVisible===cancel==");
        }
        LogUtils.e("HallFragment--", "onInVisible=====");
    }

    @Override
    protected void onVisible(boolean isFirstVisible) {
        super.onVisible(isFirstVisible);

        // Reapplied on every visible event: a transparent status bar with dark icons.
        StatusUtils.setTransparentBar(getActivity());
        StatusUtils.setStatusBarLightMode(getActivity());
        if (!isVisibleSubscribed){
            isVisibleSubscribed = true;
            LogUtils.e("HallFragment--", "onVisible===subscribe==");
        }

        StatisticValue.getInstance().setCurrentPageOfHome(StatisticValue.getInstance().getHomeLaseModule());
        LogUtils.e("HallFragment--", "onVisible==isFirst==" + isFirstVisible);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        HotPageVisible event = new HotPageVisible();
        // The hot page counts as visible only when this fragment is visible and the default tab is
        // selected.
        event.visible = isDefaultPageSelected() && isVisibleToUser;
        EventManager.getDefault().nodifyObservers(event, "");
        LogUtils.i("HotFragment", "HallFragment 监测到热门" + isVisibleToUser);

        // Stores the hint in the inherited isVisibleToUser field.
        this.isVisibleToUser = isVisibleToUser;

        LogUtils.e("HallFragment--", "setUserVisibleHint==isVisibleToUser===" + isVisibleToUser);
        AdSystem.onVisible(isVisibleToUser, this);
    }

    @Override
    public void showCampaign(FloatInfoBean floatInfoBean, String plugUrl) {
        // Does nothing once the activity is finishing or the bean is null; the stub is inflated at
        // most once per view, and later calls only update the values.
        if (isActivityFinish()) {
            return;
        }
        if (floatInfoBean != null) {
            if (campaignView == null) {
                campaignView = (HallCampaignView) campaignStub.inflate();
            }
            campaignView.setValue(floatInfoBean, plugUrl);
        }
    }

    /**
     * Rebuilds the tabs from the current menu. The offscreen limit becomes min(count, 3), for
     * example 2 pages give 2 and 5 pages give 3. Selection resets to the default page, or to page
     * 0 when there are fewer than 2 pages.
     */
    public void updateMenu() {
        fragmentTypeList = getMenuTitles();
        pagerAdapter.notifyDataSetChanged();
        navigatorAdapter.notifyDataSetChanged();
        if (viewPager != null) {
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount() < 3 ? pagerAdapter.getCount() : 3);
            if (pagerAdapter.getCount() > defaultPageIndex) {
                viewPager.setCurrentItem(defaultPageIndex);
            } else {
                viewPager.setCurrentItem(0);
            }
        }
    }

    public void updateMsgRedDot(boolean hasDot) {

        // An index of -1 means no chat title changed, so the strip is redrawn only when a dot
        // actually flips.
        int index = setChatDotShown(hasDot);
        if (index >= 0){
            navigatorAdapter.notifyDataSetChanged();
        }
    }
    public void youngerChange() {
        // View changes run only once the views exist, which searchButton stands in for; the mode's
        // data is requested either way. Opening younger mode dismisses the tip, hides search,
        // more, the banner and the campaign, and shows the close button. Closing it restores
        // search and more.
        if (YoungerModeHelp.getInstance().isOpen()) {
            dismissYoungerDialog();
            if (searchButton != null) {
                searchButton.setVisibility(View.INVISIBLE);
                moreButton.setVisibility(View.GONE);
                youngerCloseButton.setVisibility(View.VISIBLE);
                // 开启青少年模式时，需隐藏视频聊天按钮
                videoChatLayout.setVisibility(View.GONE);
                FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) magicIndicator.getLayoutParams();
                // In younger mode the indicator keeps only its 44dp right margin; normal mode also
                // restores the 34dp left margin.
                indicatorParams.setMargins(0,0,DensityUtil.dip2px(44),0);
            }
            if (campaignView != null) {
                campaignView.setVisibility(View.GONE);
            }
            toYoungerMode();
        } else {
            if (searchButton != null) {
                searchButton.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) magicIndicator.getLayoutParams();
                indicatorParams.setMargins(DensityUtil.dip2px(34),0,DensityUtil.dip2px(44),0);
                youngerCloseButton.setVisibility(View.INVISIBLE);
            }
            toNormalMode();
        }

    }

    @Override
    public void youngerChanged() {
        youngerChange();
    }

    private void registerEventObserver() {
        // Any login or logout refetches the video-chat index and the pop events, because both
        // depend on the current user.
        eventObserver = new EventObserver() {
            @Override
            public void onEventChange(Object eventObject, String action) {
                if (eventObject instanceof LoginEvent || eventObject instanceof LogoutEvent) {
                    requestVideoChatIndex();
                    PopEventMananger.getInstance().getPopEvent(HallFragment.this);
                }
            }
        };
        EventManager.getDefault().attach(eventObserver, LoginEvent.class);
        EventManager.getDefault().attach(eventObserver, LogoutEvent.class);
    }

    private void unregisterEventObserver() {
        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
        EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
    }

    private void dismissYoungerDialog(){
        if (youngerDialog != null && youngerDialog.isShowing()){
            youngerDialog.dismiss();
        }
    }

    private List<HallTitle> getMenuTitles(){
        // Needs viewModel to be set; it is assigned at the start of onCreateView.
        return viewModel.getMenu();
    }

    private void updateHotButton(int index){
        Activity activity = getActivity();
        // Passes true only when the selected index equals the default page index.
        if (activity != null && !activity.isFinishing() && activity instanceof HallActivity){
            ((HallActivity)activity).processHotButton(index == defaultPageIndex);
        }

    }

    /**
     * Updates only the first chat title whose dot state differs and returns its index, or -1 if
     * none differ. Example: showDot true with a chat title at 3 whose dot is off sets it on and
     * returns 3; a second identical call returns -1.
     */
    private int setChatDotShown(boolean showDot){
        int index = -1;
        if (fragmentTypeList != null){
            for (int i =0;i< fragmentTypeList.size();i++){
                HallTitle hallTitle = fragmentTypeList.get(i);
                if (hallTitle.isChat() && showDot != hallTitle.isShowDot()){
                    hallTitle.setShowDot(showDot);
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Never hides the banner; it only shows it or leaves it unchanged.
     */
    private void showVideoChatEntry(@NonNull VideoChatIndexBean data) {

        // 如果是等待体验视频聊天中的视频聊天提示队列不显示视频聊天引导文字
        // 青少年模式不显示视频聊天引导文字
        if (UserInfoUtils.isVideoChatWaiter() || YoungerModeHelp.getInstance().isOpen()) {
            // Returns early while the user is waiting for a video chat or younger mode is on.
            return;
        }

        //判断当前显示在附近界面，首页引导文字默认提示长期关注的找同城主播聊天，否则显示立即体验等待体验的视频聊天引导文字。
        int position = viewPager.getCurrentItem();
        if (fragmentTypeList != null && fragmentTypeList.get(position).getType() == 5) {
            //附近
            shouldRequestVideoChat = false;

            // The banner shows only when nearShow is "1", and its text is replaced only when
            // nearMsg is non-empty, otherwise the layout's current text stays.
            if ("1".equals(data.getNearShow())) {
                videoChatLayout.setVisibility(View.VISIBLE);
                videoChatIcon.setImageResource(R.drawable.video_chat_home_find);
                String nearMsg = data.getNearMsg();
                if (!TextUtils.isEmpty(nearMsg)) {
                    videoChatDesc.setText(nearMsg);
                }
            }

        } else if ("1".equals(data.getIsNewUser())) {
            // On other tabs the banner appears only for new users, with the chat icon and msg when
            // that is non-empty.
            videoChatLayout.setVisibility(View.VISIBLE);
            videoChatIcon.setImageResource(R.drawable.video_chat_home_chat);
            String msg = data.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                videoChatDesc.setText(msg);
            }
        }
    }
}
