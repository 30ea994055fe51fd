/*
 * Builds the "mine" page: a RecyclerView with a user header above account, manager, game and
 * banner rows, each drawn by its own delegate. onCreate injects indicateManagerService, fills the
 * account sub-items and creates the event observer. onActivityCreated binds the views and lays out
 * the default rows. onStart attaches the observer and the loading-dismiss subscription. onVisible
 * refreshes the header, user info, banners and the settings red dot. Login, logout, user-info and
 * banner callbacks all edit the shared itemList and then call notifyDataSetChanged, and the game
 * row is kept ahead of the banner row.
 */
package cn.v6.garnetro.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.activity.SettingActivity;
import cn.v6.garnetro.user.bean.BannerBean;
import cn.v6.garnetro.user.bean.MineItemBean;
import cn.v6.garnetro.user.bean.MineItemSubBean;
import cn.v6.garnetro.user.delegate.MineAccountDelegate;
import cn.v6.garnetro.user.delegate.MineBannerDelegate;
import cn.v6.garnetro.user.delegate.MineGameDelegate;
import cn.v6.garnetro.user.delegate.MineHeadView;
import cn.v6.garnetro.user.delegate.MineManagerDelegate;
import cn.v6.garnetro.user.engines.BannerEngine;
import cn.v6.garnetro.user.event.MyCenterEvent;
import cn.v6.garnetro.user.listener.IndicateListener;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.IndicateBean;
import cn.v6.garnetro.v6library.bean.MineGameBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.IndicateEvent;
import cn.v6.garnetro.v6library.event.LoadingDismissEvent;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.v6router.service.IndicateManagerService;

import com.common.base.autodispose.CommonObserver;
import com.common.bus.V6RxBus;
import com.common.sonic.WebResourceLoader;
import com.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 我的页面
 *
 */

public class MineFragment extends BaseFragment implements IndicateListener {
    public static final String TAG = MineFragment.class.getSimpleName();

    /**
     * Codes stored on each sub-item through setPosition; they run 0 to 7 and then 9 to 13, and
     * profit (1) comes before signing (0) in the arrays below.
     */
    public static final int POSITION_SIGNING = 0;
    public static final int POSITION_PROFIT = 1;
    public static final int POSITION_MY_BILL = 2;
    public static final int POSITION_MY_PROP = 3;
    public static final int POSITION_SAFE_BOX = 4;
    public static final int POSITION_GIFT = 5;
    public static final int POSITION_MALL = 6;
    public static final int POSITION_SVIP = 7;
    public static final int POSITION_SERVICE = 9;
    public static final int POSITION_ROOM_MANAGER = 10;
    public static final int POSITION_SPECIFIC_GUARD = 11;
    public static final int POSITION_FANS_CARD = 12;
    public static final int POSITION_FANS_RANK = 13;
    private EventObserver eventObserver;// 注册事件
    private UserInfoEngine userInfoEngine;// 获取用户信息的网络引擎
    private BannerEngine bannerEngine;
    private RecyclerView recyclerView;
    private ImageView scanPic;
    private ImageView setPic;
    private ImageView toolbarBg;
    private MineHeadView headView;
    private List<MineItemBean> itemList;
    /**
     * The row objects are kept as fields so contains/remove can find them in itemList later;
     * accountItem is built in initData, while gameItem and bannerItem are created lazily and
     * reused.
     */
    private MineItemBean bannerItem, gameItem, accountItem;
    /**
     * The same list object is handed to accountItem; entry 0 is rewritten by refreshUserItems to
     * show either profit or signing.
     */
    private List<MineItemSubBean> accountList;
    private MultiItemTypeAdapter<MineItemBean> adapter;
    private MineBannerDelegate bannerDelegate;
    /**
     * Cancellable wrapper around the banner callback, created once in loadBanners and cancelled in
     * onDestroy.
     */
    private SimpleCancleableImpl bannerRequest;
    /**
     * Set by V6Router.inject in onCreate; onVisible calls it directly, so injection must run
     * before the page becomes visible.
     */
    @Autowired
    protected IndicateManagerService indicateManagerService;

    /**
     * iconIds, itemNames and itemPositions are parallel arrays read by the same index: 0 is profit
     * and 1 is signing, indices 1 to 8 feed the account section, and the last four (9 to 12) feed
     * the manager section.
     */
    private int[] iconIds = new int[]{R.drawable.mine_icon_profit, R.drawable.mine_icon_signing
            , R.drawable.mine_icon_bill, R.drawable.mine_icon_prop, R.drawable.mine_icon_safe_box
            , R.drawable.mine_icon_gift, R.drawable.mine_icon_mall, R.drawable.mine_icon_svip
            , R.drawable.mine_icon_customer_service, R.drawable.mine_icon_admin
            , R.drawable.mine_icon_guard, R.drawable.mine_icon_fans, R.drawable.mine_icon_fans_rank};

    private String[] itemNames = new String[]{"收益", "签约", "我的账单", "我的道具", "保险箱", "领取礼物"
            , "商城", "SVIP", "客服", "房管", "守护", "粉丝团", "粉丝榜"};

    private int[] itemPositions = new int[]{POSITION_PROFIT, POSITION_SIGNING, POSITION_MY_BILL
            , POSITION_MY_PROP, POSITION_SAFE_BOX, POSITION_GIFT, POSITION_MALL, POSITION_SVIP
            , POSITION_SERVICE, POSITION_ROOM_MANAGER, POSITION_SPECIFIC_GUARD, POSITION_FANS_CARD, POSITION_FANS_RANK};

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Runs after onCreateView, so the inflated layout exists for initView; resetDefaultData then
     * needs the headView that initView creates.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        resetDefaultData();
    }

    /**
     * Injection comes first so indicateManagerService is set; initData builds the account list
     * before any view exists, and the observer is only created here and attached later in onStart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        V6Router.getInstance().inject(this);
        initData();
        registerEventObserver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_layout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending banner request is cancelled and the banner delegate released before the
        // observer is detached; a null observer skips the detach step.
        if (bannerRequest != null) {
            bannerRequest.cancel();
        }
        if (bannerDelegate != null) {
            bannerDelegate.onDestroy();
        }
        if (eventObserver == null) {
            return;
        }
        // 停止接收事件
        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
        EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
        EventManager.getDefault().detach(eventObserver, IndicateEvent.class);
        // Clearing the field lets registerEventObserver build a fresh observer, because it only
        // creates one while the field is null.
        eventObserver = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerDelegate != null) {
            bannerDelegate.onPause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes the observer from onCreate to the three event types its lambda handles; the
        // loading-dismiss subscription below is bound to ON_DESTROY.
        EventManager.getDefault().attach(eventObserver, LoginEvent.class);
        EventManager.getDefault().attach(eventObserver, LogoutEvent.class);
        EventManager.getDefault().attach(eventObserver, IndicateEvent.class);
        observeLoadingDismiss();// 订阅LoadingDismissEvent事件
    }

    @Override
    protected void onVisible(boolean isVisible) {
        // The user refresh, user-info fetch and banner delegate resume run on every call, whatever
        // the flag; banner loading only runs when isVisible is true.
        super.onVisible(isVisible);
        refreshUserItems();
        if (UserInfoUtils.isLogin()) {
            fetchUserInfo();
            // The 500 ms delay defers preloading the recharge page; isAdded guards against the
            // fragment having been detached by then, since requireContext would throw.
            requireView().postDelayed(() -> {
                if (isAdded()) {
                    WebResourceLoader.preLoaderResource(H5UrlUtil.getRechargeSixCoinUrl(), requireContext(), SocketUtil.encryptContent(AppInfoUtils.getAppInfo()));
                }
            }, 500);
        }
        if (bannerDelegate != null) {
            bannerDelegate.onResume();
        }
        if (isVisible) {
            // loadBanners creates the engine and callback only on the first call, so getBanner
            // reuses them on every later visible call.
            loadBanners();
            bannerEngine.getBanner(2);
        }
        final boolean hasCliced;
        final int icon;
        // The plain settings icon is shown only when the service knows the "my_mysetting" entry
        // and reports it hidden; a null entry also yields the red-dot icon.
        IndicateBean identy = indicateManagerService.getIdenty("my_mysetting");
        hasCliced = identy != null && indicateManagerService.isHideIndicate(identy);
        icon = hasCliced ? R.drawable.mine_set_icon : R.drawable.mine_set_red_rot;
        if (setPic != null) {
            setPic.setImageResource(icon);
        }
        if (null != headView) {
            headView.showRechargeIv();
        }
        // The transparent, dark-mode status bar is reapplied each time the page is shown.
        StatusUtils.setTransparentBar(getActivity());
        StatusUtils.setStatusBarDrakMode(getActivity());
        //统计
        StatisticValue.getInstance().setCurrentPageOfMe();
    }

    private void initData() {
        itemList = new ArrayList<>();
        accountList = new ArrayList<>();
        if (accountItem == null) {
            accountItem = new MineItemBean(100);
        }
        // Takes indices 1 to 8 of the parallel arrays, giving eight account entries: signing,
        // bill, prop, safe box, gift, mall, SVIP and customer service; for anchors and proxies,
        // refreshUserItems later swaps profit (index 0) into the first slot.
        for (int index = 1; index < 9; index++) {
            MineItemSubBean item = new MineItemSubBean();
            item.setIconId(iconIds[index]);
            item.setItemName(itemNames[index]);
            item.setNeedLogin(true);
            item.setPosition(itemPositions[index]);
            accountList.add(item);
        }
        accountItem.setAccountList(accountList);
    }

    private void initListener() {
        scanPic.setOnClickListener(v -> {
            // Rapid repeated taps are ignored before the scan request is posted on the RxBus.
            if (FastDoubleClickUtil.isFastDoubleClick(v)) {
                return;
            }
            V6RxBus.INSTANCE.postEvent(new MyCenterEvent("gotoScan"));
        });
        setPic.setOnClickListener(v -> {
            requireActivity().startActivity(new Intent(requireActivity(), SettingActivity.class));
            StatiscProxy.setEventTrackOfProSettingModule();
            // Marks the "my_mysetting" indicate as clicked, the same key onVisible reads to choose
            // the settings icon.
            refreshIndicate("my_mysetting");
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                // The toolbar background fades in over the first 400 units of scroll: an offset of
                // 200 gives alpha 0.5; past 400 the alpha exceeds 1 and the method returns without
                // changing it.
                float scrollOffset = recyclerView.computeVerticalScrollOffset();
                final float offsetMax = 400;
                final float alpha = scrollOffset / offsetMax;
                if (alpha > 1) return;
                toolbarBg.setAlpha(alpha);
                LogUtils.d("Scroll", "scrollOffset" + scrollOffset);
            }
        });
    }

    private void initView() {
        // Returns early when there is no view; otherwise binds the toolbar views, moves the
        // settings icon down by 16 dp when the status bar is enabled, and wires the adapter.
        if (getView() == null) {
            return;
        }
        scanPic = requireView().findViewById(R.id.scan_pic);
        setPic = requireView().findViewById(R.id.set_pic);
        toolbarBg = requireView().findViewById(R.id.mine_toolbar_bg);
        if (StatusUtils.isStatusBarEnabled()) {
            ((ViewGroup.MarginLayoutParams) setPic.getLayoutParams()).topMargin += DensityUtil.dip2px(16);
        }
        recyclerView = requireView().findViewById(R.id.mine_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given itemList, which resetDefaultData and the callbacks later edit in
        // place before notifying.
        adapter = new MultiItemTypeAdapter<MineItemBean>(requireActivity(), itemList);
        headView = new MineHeadView(requireActivity());
        adapter.addHeaderView(headView);
        bannerDelegate = new MineBannerDelegate(requireActivity());
        MineAccountDelegate accountDelegate = new MineAccountDelegate(requireActivity(), "账户");
        // The account and manager delegates report red-dot clicks back through refreshIndicate.
        accountDelegate.setIndicateListener(this);
        MineManagerDelegate managerDelegate = new MineManagerDelegate(requireActivity(), "管理");
        managerDelegate.setIndicateListener(this);
        MineGameDelegate gameDelegate = new MineGameDelegate(requireActivity(), "游戏");
        adapter.addItemViewDelegate(accountDelegate);
        adapter.addItemViewDelegate(managerDelegate);
        adapter.addItemViewDelegate(gameDelegate);
        adapter.addItemViewDelegate(bannerDelegate);
        recyclerView.setAdapter(adapter);
        // Listeners are set last because they use scanPic, setPic, recyclerView and toolbarBg,
        // which are bound above.
        initListener();
    }

    @Override
    public void refreshIndicate(String tag) {
        // Records the click on the tag through the indicate service when it was injected, then
        // redraws every row so the delegates can drop their red dots.
        if (indicateManagerService != null) {
            indicateManagerService.clickIndicate(tag);
        }
        adapter.notifyDataSetChanged();
    }

    public void resetDefaultData() {
        // Rebuilds itemList from scratch in the order account, manager, game (when allowed),
        // banner; this runs at first layout and on logout.
        itemList.clear();
        itemList.add(accountItem);
        MineItemBean managerItem = new MineItemBean(200);
        List<MineItemSubBean> managerList = new ArrayList<>();
        // With 13 names the loop covers indices 9 to 12, giving room manager, guard, fan club and
        // fan rank.
        for (int index = itemNames.length - 4; index < itemNames.length; index++) {
            MineItemSubBean item = new MineItemSubBean();
            item.setIconId(iconIds[index]);
            item.setItemName(itemNames[index]);
            item.setNeedLogin(true);
            item.setPosition(itemPositions[index]);
            managerList.add(item);
        }
        managerItem.setManagerList(managerList);
        itemList.add(managerItem);

        // A game row is created and added on the first call or while logged in; otherwise, as on a
        // logged-out reset, the old row's games are cleared and it stays out of the list that
        // clear() already emptied.
        if (gameItem == null || UserInfoUtils.isLogin()) {
            gameItem = new MineItemBean(300);
            itemList.add(gameItem);
        } else {
            gameItem.setGameList(null);
            itemList.remove(gameItem);
        }
        // The banner row object is reused, so banners already fetched stay attached to it.
        if (bannerItem == null) {
            bannerItem = new MineItemBean(400);
        }
        itemList.add(bannerItem);
        // Relies on initView having created headView.
        headView.resetHeadView();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadBanners() {
        // Creates the engine and its callback only once; the request itself is issued by the
        // caller through bannerEngine.getBanner.
        if (bannerEngine == null) {
            bannerEngine = new BannerEngine();
            bannerRequest = new SimpleCancleableImpl<>(new RetrofitCallBack<List<BannerBean>>() {
                @Override
                public void onSucceed(List<BannerBean> data) {
                    // Results that arrive after the activity finishes are dropped.
                    if (isActivityFinish()) {
                        return;
                    }
                    // A non-empty list is converted and shown, and the banner row is added if
                    // absent; a null or empty list removes the row instead.
                    if (data != null && data.size() != 0) {
                        if (bannerItem == null) {
                            bannerItem = new MineItemBean(400);
                        }
                        List<EventBean> beans = toEventBeans(data);
                        ArrayList<EventBean> bannerList = new ArrayList<>(beans);
                        bannerItem.setBannerList(bannerList);
                        if (adapter != null) {
                            if (!itemList.contains(bannerItem)) {
                                itemList.add(bannerItem);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        LogUtils.d(TAG, "initBannerEngine");
                    } else {
                        if (adapter != null && bannerItem != null && itemList.contains(bannerItem)) {
                            itemList.remove(bannerItem);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                // Copies title, url, uid, image and url type from each BannerBean into a new
                // EventBean, keeping the order; an empty input gives an empty list.
                private List<EventBean> toEventBeans(List<BannerBean> data) {
                    List<EventBean> eventBeans = new ArrayList<>();
                    for (BannerBean bean : data) {
                        final EventBean eventBean = new EventBean();
                        eventBean.setTitle(bean.getTitle());
                        eventBean.setUrl(bean.getUrl());
                        eventBean.setUid(bean.getUid());
                        eventBean.setBannerimg(bean.getBannerimg());
                        eventBean.setUrlType(bean.getUrlType());
                        eventBeans.add(eventBean);
                    }
                    return eventBeans;
                }

                // Errors are ignored here, and the current banner row stays as it is.
                @Override
                public void error(Throwable e) {

                }

                @Override
                public void handleErrorInfo(String code, String msg) {

                }
            });
            bannerEngine.setCallBack(bannerRequest);
        }
    }

    /**
     * 创建事件观察者
     */
    private void registerEventObserver() {
        if (eventObserver == null) {
            // A single lambda handles all three event types, dispatching on the event's class.
            eventObserver = (event, tag) -> {
                if (event instanceof LoginEvent) {
                    // 登录事件
                    if ("login".equals(tag)) {
                        // A LoginEvent acts only when its tag is "login": it preloads the recharge
                        // page and then refreshes the header and sections.
                        WebResourceLoader.preLoaderResource(H5UrlUtil.getRechargeSixCoinUrl(), requireContext(), SocketUtil.encryptContent(AppInfoUtils.getAppInfo()));
                        refreshUserItems();
                    }
                } else if (event instanceof LogoutEvent) {
                    // 登出事件
                    resetDefaultData();
                } else if (event instanceof IndicateEvent) {
                    // 红点事件
                    if (adapter != null) {
                        // Indicate events only redraw the rows so the delegates re-read their
                        // red-dot state.
                        adapter.notifyDataSetChanged();
                    }
                }
            };
        }
    }

    /**
     * 刷新登录状态用户信息
     */
    private void refreshUserItems() {
        // Does nothing before initView creates headView, or when a user is logged in but no user
        // bean is stored.
        if (headView == null) {
            return;
        }
        if (UserInfoUtils.isLogin()) {
            UserBean userBean = UserInfoUtils.getLoginUserBean();
            if (userBean == null) {
                return;
            }
            headView.updateHeadView(userBean);
            headView.setHeadBackground(true);
            // Anchors or proxies (either flag equal to 1) see profit in the first account slot,
            // and others see signing; for example isAnchor 0 and isProxy 1 gives profit.
            boolean isSign = userBean.getIsAnchor() == 1 || userBean.getIsProxy() == 1;
            final MineItemSubBean mineItemSubBean = accountList.get(0);
            mineItemSubBean.setIconId(isSign ? iconIds[0] : iconIds[1]);
            mineItemSubBean.setItemName(isSign ? itemNames[0] : itemNames[1]);
            mineItemSubBean.setPosition(isSign ? itemPositions[0] : itemPositions[1]);
            if (accountItem == null) {
                accountItem = new MineItemBean(100);
            }
            accountItem.setAccountList(accountList);
            if (!itemList.contains(accountItem)) {
                itemList.add(accountItem);
            }

            List<MineGameBean> gameList = userBean.getGameList();
            // No games removes the game row; otherwise the banner row is taken out and re-added
            // after the game row, so [account, manager, banner] becomes [account, manager, game,
            // banner].
            if (gameList == null || gameList.size() == 0) {
                if (gameItem != null) {
                    itemList.remove(gameItem);
                }
            } else {
                if (gameItem == null) {
                    gameItem = new MineItemBean(300);
                }
                gameItem.setGameList(gameList);
                itemList.remove(bannerItem);
                if (!itemList.contains(gameItem)) {
                    itemList.add(gameItem);
                }
                itemList.add(bannerItem);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            // When logged out, only the header background changes.
            headView.setHeadBackground(false);
        }
    }

    /**
     * 订阅加载框关闭事件
     */
    private void observeLoadingDismiss() {
        // Events come for this fragment's holder id, are delivered on the main thread and are
        // disposed at ON_DESTROY; each one closes the header's loading dialog.
        V6RxBus.INSTANCE.toObservable(getHolderId(), LoadingDismissEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new CommonObserver<LoadingDismissEvent>() {
                    @Override
                    public void onNext(LoadingDismissEvent event) {
                        if (headView != null) {
                            headView.hideLoadingDialog();
                        }
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void fetchUserInfo() {
        // The engine and its callback are created once and reused for every fetch.
        if (userInfoEngine == null) {
            userInfoEngine = new UserInfoEngine(new UserInfoEngine.CallBack() {

                @Override
                public void handleErrorInfo(String errCode, String errMessage) {
                    // Callbacks that arrive after the fragment detaches are ignored, since
                    // requireActivity would throw.
                    if (getActivity() == null || !isAdded()) {
                        return;
                    }
                    HandleErrorUtils.handleErrorResult(errCode, errMessage, requireActivity());
                }

                @Override
                public void handleInfo(UserBean userBean) {
                    if (getActivity() == null || !isAdded()) {
                        return;
                    }
                    LogUtils.d("MineHeadView", "getUserInfo==>" + userBean.toString());
                    // The user is stored first because refreshUserItems reads it back through
                    // UserInfoUtils.
                    UserInfoUtils.setUserBean(userBean);
                    refreshUserItems(); // 刷新登录状态
                }

                @Override
                public void error(int resId) {
                }
            });
        }
        // The request sends the stored encpass and the login UID.
        userInfoEngine.getUserInfo(Provider.readEncpass(), UserInfoUtils.getLoginUID());
    }
}
