/*
 * Runs the main hall screen: a non-swipeable PagerView of fragments driven by a bottom
 * StatedButtonBar. There are three tabs (nearby, messages, me) when the "is_hide_love_list"
 * preference is true and five (nearby, video list, dynamic, messages, me) otherwise, so most tab
 * indexes are chosen with isHideLoveList ? a : b. onCreate reads that flag in initData before
 * initViews builds the pages, then registers receivers, EventManager observers and RxBus
 * subscriptions, binds IMService and starts app-wide helpers; onDestroy undoes them. Login and
 * logout events rebuild the IM socket and push state, and onResume routes the user to login,
 * profile completion or a default tab.
 */
package cn.v6.garnetro.ui.phone;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.api.hall.HallInterface;
import cn.v6.api.third.ThirdCheckUpdateService;
import cn.v6.api.third.ThirdCooperationEndsService;
import cn.v6.api.third.ThirdOnBackPressedService;
import cn.v6.im6moudle.event.IMUnReadCountEvent;
import cn.v6.garnetro.v6library.event.UnReadCountEvent;
import cn.v6.im6moudle.fragment.IM6MainFragment;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.multivideo.dialog.MultiIMPopupWindow;
import cn.v6.multivideo.fragment.MultiMeFragment;
import cn.v6.multivideo.fragment.MultiNearbyFragment;
import cn.v6.multivideo.fragment.MultiVideoListFragment;
import cn.v6.multivideo.manager.MultiUserHeartManager;
import cn.v6.multivideo.manager.MultiWatcherDialogManger;
import cn.v6.multivideo.utils.FloatRoomViewManager;
import cn.v6.multivideo.utils.UserInfoSettingDataManager;
import cn.v6.multivideo.viewmodel.MultiLoveHallViewModel;
import cn.v6.push.utils.PushCommonUtils;
import cn.v6.push.utils.PushOperateUtils;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.ads.manager.AdSystem;
import cn.v6.garnetro.bean.CoupleListBean;
import cn.v6.garnetro.bean.im.CoupleOrderStateBean;
import cn.v6.garnetro.bean.im.ImServeNotice;
import cn.v6.garnetro.bean.im.ImServeUser;
import cn.v6.garnetro.db.IM.IMUnreadDbTool;
import cn.v6.garnetro.dialog.VideoDialog;
import cn.v6.garnetro.engine.SmallVideoUnreadCountEngine;
import cn.v6.garnetro.event.CoupleEvent;
import cn.v6.garnetro.event.MultiDayTaskEvent;
import cn.v6.garnetro.event.SmallVideoUnreadEvent;
import cn.v6.garnetro.listener.OrderListener;
import cn.v6.garnetro.listener.PopupListener;
import cn.v6.garnetro.manager.CoupleManager;
import cn.v6.garnetro.manager.IM.IMGreetManager;
import cn.v6.garnetro.manager.IM.IMServeManager;
import cn.v6.garnetro.manager.IndicateManager;
import cn.v6.garnetro.manager.ShareTraceManager;
import cn.v6.garnetro.popupwindow.ServeAnchorPopup;
import cn.v6.garnetro.popupwindow.ServeGreetPopup;
import cn.v6.garnetro.presenter.GetInfoPresenter;
import cn.v6.garnetro.presenter.runnable.UpdateInfoable;
import cn.v6.garnetro.service.IMService;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.ui.fragment.hall.HallFragment;
import cn.v6.garnetro.ui.fragment.hall.HotBackTop;
import cn.v6.garnetro.user.activity.YoungerStintActivity;
import cn.v6.garnetro.utils.AppInitializationUtils;
import cn.v6.garnetro.utils.ConfigUpdataDispatcher;
import cn.v6.garnetro.utils.PopEventMananger;
import cn.v6.garnetro.utils.RadioAgoraHandlerImpl;
import cn.v6.garnetro.utils.ShowNewIMMessageDialog;
import cn.v6.garnetro.utils.ShowNewNoticeMessage;
import cn.v6.garnetro.utils.phone.GameClickListenerUtil;
import cn.v6.garnetro.utils.phone.MessageAlertManager;
import cn.v6.garnetro.v6library.ActivityEventManager;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.Manage;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.base.PagerView;
import cn.v6.garnetro.v6library.base.StatedButtonBar;
import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.constants.MultiVideoConstant;
import cn.v6.garnetro.v6library.effect.BeautyEffectResPresenter;
import cn.v6.garnetro.v6library.engine.AppUpdateEngine;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.ExitAppEvent;
import cn.v6.garnetro.v6library.event.IndicateEvent;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.event.PerfectInformationEvent;
import cn.v6.garnetro.v6library.event.ScrollSocketEvent;
import cn.v6.garnetro.v6library.event.ScrollTopEvent;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;
import cn.v6.garnetro.v6library.interfaces.BackTop;
import cn.v6.garnetro.v6library.net.NetworkState;
import cn.v6.garnetro.v6library.packageconfig.PackageConfigUtils;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.ActivityManagerUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.GlobleValue;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.IsNeedLoginManager;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UpdateManager;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;
import cn.v6.garnetro.v6library.utils.bitmap.FileHelper;
import cn.v6.garnetro.v6library.utils.bitmap.FileStoragePathConfig;
import cn.v6.garnetro.v6streamer.StreamerConfiguration;
import cn.v6.garnetro.widgets.HallHotTagHelp;

import com.common.base.autodispose.CommonObserver;
import com.common.bus.BaseEvent;
import com.common.bus.V6RxBus;
import com.dianping.logan.LogManager;
import com.selnoro.PhoneSmileyParser;
import com.qihoo360.replugin.RePlugin;
import com.garlavo.LottieUtlis;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 恋爱界面 聊天入口
 *
 */
@Route(path = "/garnetro/love_hall_activity")
@ActivitiesShowPage(page = ActivitiesPageType.INDEX, subscribeType = ActivitiesElementType.POPUP)
public class LoveHallActivity extends BaseFragmentActivity implements UpdateInfoable, VideoDialog.Listener, OrderListener, PopupListener {
    /**
     * Intent extra keys read by gotoTabFromIntent; any non-empty string value under them selects
     * the dynamic or messages tab.
     */
    public static final String GO_TO_DYNAMIC_FRAGMENT = "go_to_dynamic_fragment";
    public static final String GO_TO_IM_FRAGMENT = "go_to_im_fragment";
    /**
     * Bundle key under which onSaveInstanceState stores the current page, so initViews can check
     * the same tab again after recreation.
     */
    public static final String BOTTOM_INDEX = "BOTTOM_INDEX";

    private static final String TAG = LoveHallActivity.class.getSimpleName();

    /**
     * Both popups are created lazily on first use in showGreetPopup and showAnchorPopup, then
     * reused, and each is anchored to pagerView.
     */
    ServeGreetPopup greetPopup;
    ServeAnchorPopup anchorPopup;
    /**
     * Last config delivered to updateInfoSuccess; while it is null, procesLive falls back to the
     * "gps_configer" preference.
     */
    private ConfigureInfoBean configureInfo;
    private PushOperateUtils pushOperateUtils;
    /**
     * Kept so that the second back press can cancel the "press again" toast before finishing.
     */
    private Toast backToast;
    /**
     * Auto-dismiss timer for imPopupWindow, disposed and nulled by disposePopupTimer when the
     * popup closes.
     */
    Disposable popupTimerDisposable;
    MultiIMPopupWindow imPopupWindow;
    private NotificationManager notificationManager;
    private Intent imServiceIntent;
    private NetworkReceiver mReceiver;
    public DialogUtils dialogUtils;
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected of imServiceConnection.
     */
    private IMService imService;
    private EventObserver eventObserver;
    /**
     * Pages in bar order; onDoubleClick indexes this array with the bar position, so its order
     * must match the items added in onBarCreated.
     */
    private BaseFragment[] fragments;

    //插件服务回调化
    @Autowired
    ThirdCooperationEndsService cooperationEndsService;
    /**
     * Filled by LoveHallActivity$$V6Router$$Autowired during inject in onCreate; each may be null,
     * and a non-null onBackPressedService takes over back handling completely.
     */
    @Autowired
    ThirdCheckUpdateService checkUpdateService;
    @Autowired
    ThirdOnBackPressedService onBackPressedService;

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so callers should pass an Activity context; Android
     * refuses to start an activity from other contexts without that flag.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, LoveHallActivity.class);
        context.startActivity(intent);

    }

    public boolean latestVersion;

    /**
     * Created in initViews but not placed in the pager; processHotButton asks it for its current
     * child fragment.
     */
    public HallInterface liveFragment;
    private MultiLoveHallViewModel viewModel;
    /**
     * Set by onNewIntent from the "isToRecommendList" extra and consumed by onResume, which jumps
     * to page 0 only when the love list is shown; in the three-tab layout it stays set and is
     * ignored.
     */
    private boolean toRecommendList;
    /**
     * Both managers are lifecycle observers added in registerEventObservers and removed in
     * unregisterListeners; heartManager's timer is also started and stopped by onResume and the
     * view model's visibility observer.
     */
    private MultiWatcherDialogManger watcherDialogManager;
    private MultiUserHeartManager heartManager;
    private PagerView pagerView;
    private StatedButtonBar buttonBar;
    private HallBarDelegate barDelegate;
    /**
     * 是否隐藏恋爱列表等tab
     */
    private boolean isHideLoveList;
    /**
     * Created on demand by showSystemMessageAlert and released in onDestroy.
     */
    private MessageAlertManager messageAlertManager;
    private IndicateManager indicateManager;
    ShowNewIMMessageDialog newIMMessageDialog;
    ShowNewNoticeMessage newNoticeMessage;
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //路由自动注入
        V6Router.getInstance().inject(this);

        // Registers this instance under its hashCode; onDestroy clears the whole map, not just
        // this entry.
        GlobleValue.mClazzMap.put(hashCode(), LoveHallActivity.class.getSimpleName());
        GlobleValue.status = true;

        GlobleValue.density = getResources().getDisplayMetrics().density;
        LogUtils.i(TAG, "scale:" + GlobleValue.density);
        StatisticValue.getInstance().init();
        //获取手机屏幕分辨率

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // requestWindowFeature must come before setContentView, otherwise Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogUtils = new DialogUtils(this);
        setContentView(R.layout.phone_activity_hall);
        getWindow().setBackgroundDrawable(null);
        //注册网络监听广播
        registerNetworkReceiver();
        registerEventObservers();
        // Lets NetworkReceiver act; onPause clears it and onResume sets it again.
        isActive = true;
        ShareTraceManager.INSTANCE.navigateToPage();
        ShareTraceManager.INSTANCE.addAppWakeupListener(getIntent());
        //APP版本更新
        checkAppUpdate();
        //删除旧的apk
        deleteOldApk();
        // initData sets up the view model and loads isHideLoveList; initViews, refreshMeRedPoint
        // and gotoTabFromIntent below all depend on that flag, so this call must stay ahead of
        // them.
        initData();
        // Needed by clearImUnreadData, which runs on every LogoutEvent.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //绑定IM服务
        bindImService();

        //获取系统消息警告
        showSystemMessageAlert();

        //处理来自服务跳转的需求
        handleAlertPlayIntent();

        ConfigUpdataDispatcher.update2();

        //监听所有userInfo的数据更新
        GetInfoPresenter.getInstance().register(this);
        // The presenter is registered before getInfo so that the result can reach
        // updateInfoSuccess and refresh configureInfo.
        GetInfoPresenter.getInstance().getInfo();

        // buttonBar, pagerView, fragments and barDelegate exist only after this call; the red dot,
        // the intent tab switch and the bar-related event handlers rely on them.
        initViews(savedInstanceState);
        refreshMeRedPoint();

        // 初始化直播推流
        StreamerConfiguration.init();
        GameClickListenerUtil.init();
        // 视频目录创建
        createVideoDirectory();
        // 延时执行推送
        initPushDelayed();

        //初始化美颜特效
        BeautyEffectResPresenter.getInstance().init();
        //初始化表情
        PhoneSmileyParser.getInstance().init();
        //处理开屏广告页面的跳转
        handleAdJump();
        // Both helpers must exist before onStart, which registers them; onStart always follows
        // onCreate.
        newIMMessageDialog = new ShowNewIMMessageDialog();
        newNoticeMessage = new ShowNewNoticeMessage();

        if (cooperationEndsService != null) {
            cooperationEndsService.cooperationEnds(this);
        }
        indicateManager = new IndicateManager(this);
        indicateManager.getIndicateMessage();
        //在onCreate的时候按intent跳转一次指定tab
        if (getIntent() != null) {
            // gotoTabFromIntent dereferences pagerView and buttonBar, so it has to run after
            // initViews.
            gotoTabFromIntent(getIntent());
        }

        //版本更新提示
        if (checkUpdateService != null) {
            checkUpdateService.checkUpdate(this);
        }

        //初始化动画资源恢复缓存
        LottieUtlis.reSetLottieCompositionCahe(3);
        //初始化用户设置信息
        UserInfoSettingDataManager.getInstance().init();

        //广告板块
        AdSystem.subscribe(this, 0);
        initFloatRoomView();

    }


    /**
     * Must detach exactly the observers and event classes attached in registerEventObservers; any
     * pair left attached keeps this activity referenced by EventManager after it is destroyed.
     */
    private void unregisterListeners() {
        getLifecycle().removeObserver(heartManager);
        getLifecycle().removeObserver(watcherDialogManager);
        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
        EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
        EventManager.getDefault().detach(eventObserver, SmallVideoUnreadEvent.class);
        EventManager.getDefault().detach(eventObserver, ExitAppEvent.class);
        EventManager.getDefault().detach(eventObserver, UnReadCountEvent.class);
        EventManager.getDefault().detach(appStateObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().detach(appStateObserver, ToAppBackgroundEvent.class);
        EventManager.getDefault().detach(eventObserver, IndicateEvent.class);
        EventManager.getDefault().detach(eventObserver, PerfectInformationEvent.class);
    }

    /**
     * Tracks the binding in isServiceBound so that onDestroy unbinds only when a connection was
     * made; on connect, the service's IM listener is registered and the socket is rebuilt for the
     * current user.
     */
    private ServiceConnection imServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            isServiceBound = false;
            imService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isServiceBound = true;
            // The cast assumes the binder is IMService's own IMServiceBinder, which is only true
            // for a service running in the same process.
            LoveHallActivity.this.imService = ((IMService.IMServiceBinder) service).getService();
            LoveHallActivity.this.imService.registIMListener();
            addIMListener();
        }
    };

    /**
     * Rebuilds the IM socket for the stored user id and encrypted password; with no user bean it
     * does nothing, and an IllegalArgumentException from createInstance is printed and dropped.
     */
    private void addIMListener() {
        if (UserInfoUtils.getUserBean() != null) {
            try {
                IMMsgSocket.createInstance(
                        UserInfoUtils.getUserBean().getId(), Provider.readEncpass());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a user-info refresh only when the network is up and a stored encpass exists; on
     * success, the fresh bean is stored and the login path runs, and on an error response the user
     * is logged out.
     */
    private void initData() {
        initViewModel();
        UserInfoEngine engine = new UserInfoEngine(new UserInfoEngine.CallBack() {

            @Override
            public void handleInfo(UserBean userBean) {
                if (userBean != null) {
                    UserInfoUtils.setUserBean(userBean);
                    onUserLogin();
                }
            }

            @Override
            public void handleErrorInfo(String rid, String fn) {
                HandleErrorUtils.logout();
            }

            @Override
            public void error(int code) {

            }
        });
        if (NetworkState.checkNet(this)) {
            String encpass = Provider.readEncpass();
            if (!TextUtils.isEmpty(encpass)) {
                engine.getUserInfo(encpass, "");
            }
        }
        // Missing preference means true, which gives the three-tab layout.
        isHideLoveList = (boolean) SharedPreferencesUtils.get("is_hide_love_list", true);
    }

    /**
     * OptionalUpdateListener sets this before starting a download, so a later confirm while it is
     * still true does nothing.
     */
    boolean isDownloading = false;

	/**
	 * 网络链接改变
	 */
	public class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored while the activity is paused; while active, the receiver only
            // makes sure dialogUtils exists.
            if (!isActive) {
                return;
            }
            if (dialogUtils == null) {
                dialogUtils = new DialogUtils(context);
            }
        }

    }

    /**
     * Manages the red dot on the "me" tab (index 2 in the three-tab bar, 4 in the five-tab bar).
     * For example, in the five-tab bar on a day already marked and with me_day_task_flag true, the
     * dot on index 4 is cleared. On the first call of a new day, index 4 gets the dot,
     * "red_point_me" is marked and the flag is reset to false.
     */
    private void refreshMeRedPoint() {
        boolean checkedDayTask = (boolean) SharedPreferencesUtils.get("me_day_task_flag", false);
        if (buttonBar != null) {
            if (TimeUtils.checkIsSameDay("red_point_me")) {
                if (checkedDayTask) {
                    buttonBar.cancelRedRound(isHideLoveList ? 2 : 4);
                } else {
                    buttonBar.setRedRound(isHideLoveList ? 2 : 4);
                }
            } else {
                buttonBar.setRedRound(isHideLoveList ? 2 : 4);
                TimeUtils.setDataMark("red_point_me");
                SharedPreferencesUtils.put("me_day_task_flag", false);
            }
        }
    }

    /**
     * 注册网络监听广播
     */

    private void registerNetworkReceiver() {
        //注册网络监听广播
        IntentFilter intent = new IntentFilter();
        intent.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mReceiver = new NetworkReceiver();
        // Registered with CommonStrs.SIXRROOMS_PERMISSION as broadcast permission, so only senders
        // holding it reach the receiver; with a null handler, onReceive runs on the main thread.
        registerReceiver(mReceiver, intent, CommonStrs.SIXRROOMS_PERMISSION, null);
    }

    /**
     * Builds one observer for account and message events and attaches it together with
     * appStateObserver, adds the two lifecycle managers and then subscribes to the RxBus;
     * everything except the RxBus subscription is undone in unregisterListeners.
     */
    private void registerEventObservers() {
        eventObserver = new EventObserver() {

            @Override
            public void onEventChange(Object eventObject, String fromWhat) {
                if (eventObject instanceof LoginEvent) {
                    LogUtils.e(TAG, "InnerReceiver -----------注册或成功广播");
                    // Login rebuilds the IM socket and listeners, then refreshes config,
                    // small-video unread count, push registration and indicator messages.
                    onUserLogin();
                    GetInfoPresenter.getInstance().getInfo();
                    SmallVideoUnreadCountEngine.getInstance().getSmallVideoUnreadCount();
                    getPushOperateUtils().changePush();
                    if (indicateManager != null){
                        indicateManager.getIndicateMessage();
                    }
                } else if (eventObject instanceof LogoutEvent) {
                    LogUtils.e(TAG, "InnerReceiver -----------注销广播");
                    onUserLogout();
                    GetInfoPresenter.getInstance().getInfo();
                    // Logout zeroes the stored small-video count and broadcasts
                    // SmallVideoUnreadEvent, which this observer also receives and ignores, then
                    // switches push to the logged-out uid.
                    SharedPreferencesUtils.setSmallVideoUnreadCount(0);
                    EventManager.getDefault().nodifyObservers(new SmallVideoUnreadEvent(),null);
                    getPushOperateUtils().changePushLogOut(((LogoutEvent) eventObject).uid);
                    if (indicateManager != null){
                        indicateManager.getIndicateMessage();
                    }
                } else if (eventObject instanceof SmallVideoUnreadEvent) {
                } else if (eventObject instanceof ExitAppEvent) {
                    finish();
                } else if (eventObject instanceof UnReadCountEvent) {
                    UnReadCountEvent unReadCountEvent = (UnReadCountEvent) eventObject;
                    // Only totals announced with fromWhat "Total" update the messages badge;
                    // per-source counts are ignored here.
                    if (TextUtils.equals("Total", fromWhat)) {
                        setMessageUnreadCount(unReadCountEvent.getUnReadCount());
                    }
                } else if (eventObject instanceof IndicateEvent) {
                    onIndicateUpdate();
                } else if (eventObject instanceof PerfectInformationEvent) {
                    PerfectInformationEvent event = (PerfectInformationEvent)eventObject;
                    if (event != null){
                        IntentUtils.gotoMultiPerfectInformationActivity(event.getUserBean());
                    }else {
                        ToastUtils.showToast("登录失败，请稍后再试");
                    }
                }
            }

        };
        heartManager = new MultiUserHeartManager("0");
        getLifecycle().addObserver(heartManager);

        watcherDialogManager = new MultiWatcherDialogManger(this);
        getLifecycle().addObserver(watcherDialogManager);

        // Each attach here has a matching detach in unregisterListeners; add or remove both
        // together.
        EventManager.getDefault().attach(eventObserver, LoginEvent.class);
        EventManager.getDefault().attach(eventObserver, LogoutEvent.class);
        EventManager.getDefault().attach(eventObserver, SmallVideoUnreadEvent.class);
        EventManager.getDefault().attach(eventObserver, ExitAppEvent.class);
        EventManager.getDefault().attach(eventObserver, UnReadCountEvent.class);
        EventManager.getDefault().attach(appStateObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().attach(appStateObserver, ToAppBackgroundEvent.class);
        EventManager.getDefault().attach(eventObserver, IndicateEvent.class);
        EventManager.getDefault().attach(eventObserver, PerfectInformationEvent.class);
        subscribeRxEvents();
    }

    private void subscribeRxEvents() {
        // Events keyed to this activity's holder id are delivered on the main thread and disposed
        // automatically at ON_DESTROY, so no manual unsubscribe exists for them.
        V6RxBus.INSTANCE.toObservable(getHolderId(), BaseEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<BaseEvent>bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new CommonObserver<BaseEvent>() {
                    @Override
                    public void onNext(BaseEvent event) {
                        super.onNext(event);
                        if (event instanceof MultiDayTaskEvent) {
                            refreshMeRedPoint();
                        } else if (event instanceof ScrollTopEvent) {
                            onScrollTopEvent((ScrollTopEvent) event);
                        }else if (event instanceof ScrollSocketEvent){
                            int type = ((ScrollSocketEvent) event).type;
                            // The event type is used directly as the bar position whose checked
                            // icon becomes the back-to-top icon.
                            barDelegate.setBarItemBackTop(type);
                        }else if (event instanceof IMUnReadCountEvent){
                            IMUnReadCountEvent countEvent = (IMUnReadCountEvent)event;
                            // Both this RxBus event and the EventManager UnReadCountEvent feed the
                            // same messages-tab badge.
                            setMessageUnreadCount(countEvent.getUnReadCount());
                        }
                    }


                });
    }

    private EventObserver appStateObserver = new EventObserver() {

        @Override
        public void onEventChange(Object eventObject, String fromWhat) {
            if (eventObject instanceof ToAppForegroundEvent) {
                LogUtils.e(TAG, "ToAppForegroundEvent");
                //倒计时时间到，则重置时间并通知默认状态
                if (CoupleManager.getInstance().isTiemOut()) {
                    // When the couple countdown has expired on return to the foreground, the time
                    // is reset and a CoupleEvent with an empty state bean is broadcast with
                    // fromWhat "2123".
                    CoupleManager.getInstance().resetTime();
                    EventManager.getDefault().nodifyObservers(new CoupleEvent(new CoupleOrderStateBean()), String.valueOf(2123));
                }
                YoungerModeHelp.getInstance().onResume();
            } else if (eventObject instanceof ToAppBackgroundEvent) {
                CoupleManager.getInstance().enterAppBackground();
                YoungerModeHelp.getInstance().onPause();
                // Going to the background flushes buffered logs and re-runs the config update,
                // alongside the couple and younger-mode pause hooks.
                LogManager.flush();
                ConfigUpdataDispatcher.update2();
            }
        }
    };

    private void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Push init runs 500 ms after onCreate on the activity's handler; onDestroy's
     * removeCallbacksAndMessages cancels it if the activity dies first.
     */
    private void initPushDelayed() {
        // 延时500ms初始化推送
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                getPushOperateUtils().init();
            }
        }, 500);
    }


    private void unregisterNetworkReceiver() {
        //销毁网络广播
        if (mReceiver != null) {
            // The field is nulled so that a second call cannot unregister twice, which would throw
            // IllegalArgumentException.
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }


    /**
     * The flag stays until clearKeepScreenOn, which runs on logout and in onDestroy.
     */
    public void acquireWakeLock() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    public void checkCameraAndRecordPermission() {
        // On grant, the small-video recorder opens; a denial is silently ignored.
        PermissionManager.checkCameraAndRecordPermission(this, new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                SmallVideoRecordActivity.startActivity(LoveHallActivity.this);
            }

            @Override
            public void onDenied() {

            }

        });
    }

    public void checkExternalStoragePermission() {
        PermissionManager.checkExternalStoragePermission(this, new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                // Opens the local-video screen inside the "small_video_plugin" plugin through
                // RePlugin rather than a normal intent.
                Intent intent = RePlugin.createIntent("small_video_plugin", "cn.v6.smallvideo.activity.LocalVideoActivity");
                RePlugin.startActivity(LoveHallActivity.this, intent);
            }

            @Override
            public void onDenied() {

            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fm = getSupportFragmentManager();
        // Every fragment of the activity and, through dispatchActivityResult, every nested child
        // fragment receives the result, whatever fragment started the request.
        for (int i = 0; i < fm.getFragments().size(); i++) {
            Fragment fragment = fm.getFragments().get(i);
            if (fragment != null) {
                dispatchActivityResult(fragment, requestCode, resultCode, data);
            }
        }
        // After request 1001 returns with "issucceed" true, cooperationEnds runs again; a null
        // data intent skips it.
        if (requestCode == 1001) {
            if (cooperationEndsService != null && data != null) {
                boolean isSucceed = data.getBooleanExtra("issucceed", false);
                if (isSucceed) {
                    cooperationEndsService.cooperationEnds(this);
                }
            }
        }

        LogUtils.e(YoungerModeHelp.TAG, "onActivityResult()--- requestCode : " + requestCode + "  resultCode : " + resultCode);

        // Only request 1003 finishing with RESULT_OK closes the hall; for example, 1003 with
        // RESULT_CANCELED keeps it open.
        if (RESULT_OK == resultCode && 1003 == requestCode) {
            finish();
        }
    }

    /**
     * 递归向所有层级的子Fragment分发onActivityResult
     */
    private void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Depth-first: the fragment itself is handled first, then each non-null child, recursively
        // through all levels.
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
        if (childFragments != null) {
            for (Fragment f : childFragments) {
                if (f != null) {
                    dispatchActivityResult(f, requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Main-thread handler for the back-press re-arm, the push-init delay and the daily popup tip;
     * onDestroy removes everything still queued on it.
     */
    private Handler handler = new Handler();
    /**
     * True means the next back press only warns; false means a press within the window exits.
     */
    boolean backPressReady = true;

    @Override
    public void onBackPressed() {
        // An injected back-press service replaces this method's own logic entirely, including the
        // double-press exit.
        if (onBackPressedService != null) {
            onBackPressedService.onBackPressed(this);
            return;
        }
        if (backPressReady) {
            // The first press also clears unread system-info messages, before the "press again"
            // toast is shown.
            RongYunManager.getInstance().clearSysInfoMsgUnread();
            backPressReady = false;
            backToast = Toast.makeText(this, "再按一次退出应用!", Toast.LENGTH_SHORT);
            backToast.show();
            // Re-arms after 2500 ms, so two presses within 2.5 s finish the activity and a slower
            // second press just warns again.
            handler.postDelayed(() -> backPressReady = true,2500);
        } else {
            backToast.cancel();
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (MultiVideoConstant.isRadioSmallViewShow) {
            RadioAgoraHandlerImpl.getInstance().destroy();
        }
        perfectInfoShown = false;
        // Clears the global class map and the profile-completion guard so that a new hall instance
        // starts fresh.
        GlobleValue.mClazzMap.clear();

        // Resets the shared "soundSwitch" and "rtmp_address" preferences on every hall destroy.
        SharedPreferencesUtils.put(0, "soundSwitch", "0");
        GetInfoPresenter.getInstance().onDestroy();
        unregisterNetworkReceiver();
        unregisterListeners();
        if (newNoticeMessage != null) {
            newNoticeMessage.unregisterNoticeEventOfIM();
        }
        // Unbinds only if onServiceConnected ran; unbinding a connection that was never bound
        // throws IllegalArgumentException.
        if (isServiceBound) {
            unbindService(imServiceConnection);
            isServiceBound = false;
        }
        // imServiceIntent is set only when bindImService started the service itself, so a service
        // that was already running is not stopped here.
        if (imServiceIntent != null) {
            stopService(imServiceIntent);
        }
        // Drops the listeners added in onUserLogin; removing them when no login happened is
        // expected to be harmless.
        IMServeManager.getInstance().removeListener(this);
        IMGreetManager.getInstance().removeListener(this);

        IMMsgSocket.stopIMSocket();
        // Cancels pending delayed work (back-press re-arm, push init, popup tip) so that it cannot
        // run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);

        Manage.getInstance().exit();
        if (pushOperateUtils != null) {
            pushOperateUtils.destory();
        }
        if (messageAlertManager != null) {
            messageAlertManager.onDestory();
        }
        BeautyEffectResPresenter.destroy();
        YoungerModeHelp.getInstance().destroy();
        SharedPreferencesUtils.put("rtmp_address", "");
        PhoneSmileyParser.getInstance().destroy();
        clearKeepScreenOn();
        disposables.clear();
        if (indicateManager != null) {
            indicateManager.onDestory();
            indicateManager = null;
        }
        if (pagerView != null) {
            pagerView = null;
        }
        IndicateManager.clear();
        ShareTraceManager.INSTANCE.removeAppWakeupListener();
        StatisticValue.release();
    }


    @Override
    public void onItemClick(int position) {
        // Every action needs a logged-in user; without one, a login dialog is shown and no
        // statistic is sent.
        if (UserInfoUtils.getUserBean() == null) {
            tipLogin();
            return;
        }
        // 0 starts a live broadcast, 1 records a new short video and 2 picks a local video; an
        // unsupported device gets a dialog and returns before the statistic. For example, position
        // 1 when isVideoRecorder() is false shows the dialog and tracks nothing.
        switch (position) {
            case 0:
                if (!StreamerConfiguration.isVideoPublish()) {
                    new DialogUtils(this).createDiaglog("系统版本过低，暂不支持视频直播。").show();
                    return;
                }
                procesLive();
                break;
            case 1:
                if (!StreamerConfiguration.isVideoRecorder()) {
                    new DialogUtils(this).createDiaglog("系统版本过低，暂不支持视频录制。").show();
                    return;
                }
                checkCameraAndRecordPermission();
                break;
            case 2:
                if (!StreamerConfiguration.isVideoRecorder()) {
                    new DialogUtils(this).createDiaglog("系统版本过低，暂不支持视频录制。").show();
                    return;
                }
                checkExternalStoragePermission();
                break;
            default:
                break;
        }

        // Reached for supported choices and for unknown positions alike.
        StatiscProxy.setEventTrackOfLiveOrVideo(position);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Only the optional "data" bundle carries the recommend-list flag; tab extras and
            // wake-up tracking are handled for every non-null intent.
            Bundle extras = intent.getBundleExtra("data");
            if (extras != null) {
                toRecommendList = extras.getBoolean("isToRecommendList");
            }
            gotoTabFromIntent(intent);

            ShareTraceManager.INSTANCE.addAppWakeupListener(intent);
        }
    }

    @Override
    public void onOperateOrder(boolean isSucceed, boolean isOrder, String error) {
        // Shows the error string as a toast; the two flags are not consulted.
        ToastUtils.showToast(error);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With resumed false, showPopup drops incoming popups, and with isActive false,
        // NetworkReceiver does nothing.
        resumed = false;
        isActive = false;
    }



    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the stopped state rebuilds the IM socket in case it was closed meanwhile.
        addIMListener();
    }

    /**
     * Guards showPopup so that popups appear only while the hall is in the foreground.
     */
    private boolean resumed = false;
    /**
     * Reused buffer for getLocationOnScreen in showPopupTip.
     */
    int[] location = new int[2];

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG,"onResume needlogin==="+IsNeedLoginManager.getInstance().isNeedLogin());
        resumed = true;
        isActive = true;
        // Marks that no room is open while the hall is in front.
        Provider.writeRoomId("0");
        if (!TextUtils.isEmpty(GlobleValue.RESULT_BACK_FROM_PERSONAL)) {
            GlobleValue.RESULT_BACK_FROM_PERSONAL = null;
        }

        // s is the day string saved when the profile-completion screen was last opened; cur is
        // today's string in the same format, so a mismatch means it has not been offered today.
        String s = (String) SharedPreferencesUtils.get("show_complete_info", "");
        String cur = TimeUtils.getCurentTime2YMDD();

        // Logged-out users either go straight to login when login is enforced, or are moved off
        // login-only tabs by selectDefaultTab.
        if (!UserInfoUtils.isLogin()) {//未登录状态
            if (IsNeedLoginManager.getInstance().isNeedLogin()) {//强制登录
                IntentUtils.gotoLogin(this);
            } else {//非强制登录
                selectDefaultTab();
            }
        } else {
            // Opens profile completion when name or sex is missing, or once per day when the
            // completion dialog is wanted; otherwise it hands the launch intent to push handling.
            if (UserInfoUtils.isNeedCompleteNameSex()
                    || (!TextUtils.isEmpty(cur) && !cur.equals(s)
                    && UserInfoUtils.isNeedShowCompleteInfoDialog())) {
                if (perfectInfoShown) {
                    // When the screen has already been opened by this instance, onResume returns
                    // here and skips everything below, including the heart timer and the daily
                    // tip.
                    return;
                }
                IntentUtils.gotoMultiPerfectInformationActivity(UserInfoUtils.getMultiUserBean());
                perfectInfoShown = true;
                SharedPreferencesUtils.put("show_complete_info", cur);
            } else {
                PushCommonUtils.hallToPushDetial(this,getIntent());
            }
        }

        ActivityEventManager.getInstance().sendCurrentActivityEvent(this);

        // Consumes the recommend-list request by jumping to page 0 in the five-tab layout.
        if (toRecommendList && !isHideLoveList) {
            toRecommendList = false;
            pagerView.gotoPage(0, false);
            buttonBar.setChecked(0);
        }


        if (heartManager != null) {
            // The heart timer runs unless page 3 is showing; with no pagerView, it is stopped.
            if (pagerView != null && pagerView.getCurrentItem() != 3) {
                heartManager.startTimer();
            } else {
                heartManager.stopTimer();
            }
        }

        if (UserInfoUtils.getMultiUserBean() != null) {
            String closes = UserInfoUtils.getMultiUserBean().getPopupText();
            // The popup text is shown at most once per day ("im_day_tip" mark), 3 s after resume,
            // and only for a logged-in user with non-empty text.
            if (UserInfoUtils.isLogin() && !TextUtils.isEmpty(closes) && !TimeUtils.checkIsSameDay("im_day_tip")) {
                handler.postDelayed(() -> showPopupTip(closes), 3000);
                TimeUtils.setDataMark("im_day_tip");
            }
        }

    }

    /**
     * Prevents opening the profile-completion screen more than once per activity lifetime; reset
     * on logout and in onDestroy.
     */
    boolean perfectInfoShown = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(pagerView!=null) {
            // Read back in initViews as the tab to check after recreation.
            outState.putInt(BOTTOM_INDEX, pagerView.getCurrentItem());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The notice listener stays registered until onDestroy, while the IM dialog listener is
        // paired with onStop.
        newNoticeMessage.registerNoticeEventOfIM(this);
        newIMMessageDialog.registerDialogEvent(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // App-wide initialization state is released only when the hall is really closing, not on
        // every stop.
        if (isFinishing()) {
            AppInitializationUtils.getInstance().release();
        }
        PopEventMananger.getInstance().release();
        HallHotTagHelp.release();
        newIMMessageDialog.unRegisterDialogEvent();
    }

    /**
     * 进行直播了，去调去视频...
     */
    public void procesLive() {
        // "0" from config or preference means no location prompt and goes directly to the live
        // room; any other value first shows the location dialog.
        if (UserInfoUtils.getUserBean() == null) {
            tipLogin();
            return;
        }
        // The preference default "1" applies while no server config has arrived.
        String gps = configureInfo == null ? (String) SharedPreferencesUtils.getOnDefault(ContextHolder.getContext(), 0, "gps_configer", "1") : configureInfo.getGps();
        if ("0".equals(gps)) {// 关闭
            // 直接跳去直播间...
            startLiveRoom();
        } else {// 打开，弹出警告...
            showLocationDialog(gps);
        }
    }

    /**
     * Remembers the last processHotButton argument so that scroll updates can be ignored while the
     * hot button is disabled.
     */
    private boolean hotButtonEnabled = true;

    public void processHotButton(boolean enabled) {
        hotButtonEnabled = enabled;
        boolean showBack = false;
        // showBack becomes true only when enabled, liveFragment exists, its current child
        // implements HotBackTop and that child asks for the back arrow.
        if (liveFragment != null && enabled) {
            Fragment currentFragment = liveFragment.getCurrentFragment();
            if (currentFragment instanceof HotBackTop) {
                HotBackTop hb = (HotBackTop) currentFragment;
                showBack = hb.showBack();
            }
        }
        if (barDelegate != null) {
            barDelegate.setShowBack(showBack);
        }
        if (buttonBar != null) {
            // Redraws bar item 0 so that its delegate reflects the new state.
            buttonBar.updateDelegate(0);
        }
    }

    public void processScrollHotButton() {
        // 更新ui
        if (hotButtonEnabled) {
            processHotButton(true);
        }
    }

    @Override
    public void showPopup(Object data) {
        // Popups arriving while paused are dropped, not queued; the work is posted to the UI
        // thread, so showPopup may be called from any thread.
        if (resumed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (data instanceof ImServeUser) {
                        showGreetPopup((ImServeUser) data);
                    } else if (data instanceof ImServeNotice) {
                        showAnchorPopup((ImServeNotice) data);
                    }
                }
            });

        }
    }

    public void tipLogin() {
        HandleErrorUtils.showLoginDialog(this);
    }


    public void toEventWithCheck(String title, String url) {
        // An empty URL is silently ignored; the title may be empty.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        IntentUtils.gotoEventWithTitle(this, url, title);
    }


    @Override
    public void updateInfoSuccess(ConfigureInfoBean configureInfoBean) {
        this.configureInfo = configureInfoBean;
    }

    @Override
    public void updateInfoFailed(int errorCode) {
    }

    /**
     * Handles the "ad_jump" bundle from the splash ad: a missing, empty or "0" toUid opens the
     * event page at toUrl, and any other uid opens that user's room. For example, toUid "123"
     * opens room 123 with template type "1", and toUid "0" loads toUrl.
     */
    private void handleAdJump() {
        Intent intent = getIntent();
        Bundle data = intent.getBundleExtra("ad_jump");
        if (data != null) {
            String toUid = data.getString("toUid");
            String title = data.getString("title");
            String toUrl = data.getString("toUrl");
            if (!TextUtils.isEmpty(toUid)) {//uid为空或为"0"进入活动，否则进入特定房间
                if (toUid.equals("0")) {
                    toEventWithCheck(title, toUrl);
                } else {
                    SimpleRoomBean sb = new SimpleRoomBean();
                    sb.setTplType("1");
                    sb.setUid(toUid);
                    IntentUtils.gotoRoomForOutsideRoom(this, sb);
                }

            } else {
                toEventWithCheck(title, toUrl);
            }
        }
    }


    /**
     * 重置imtip信息展示时间
     */
    private void disposePopupTimer(){
        // Safe to call repeatedly; after the first call, the field is null and later calls do
        // nothing.
        if (popupTimerDisposable != null && !popupTimerDisposable.isDisposed()){
            popupTimerDisposable.dispose();
            popupTimerDisposable = null;
        }
    }

    /**
     * 清空IM未读消息数据库并取消通知
     */
    private void clearImUnreadData() {
        IMUnreadDbTool.deleteAll(this);
        // Notification id 0 is cancelled together with the unread IM table.
        notificationManager.cancel(0);
    }

    /**
     * 删除SD卡的show.apk
     */
    private void deleteOldApk() {
        Boolean isFirst = (boolean) SharedPreferencesUtils.get(this,
                "startApp", 0,
                "isFirst", true);
        // Runs only on the first launch recorded in the "startApp" preferences; the flag is then
        // stored as false, so the old package file is checked just once.
        if (isFirst) {
            String updateFilePath = FileStoragePathConfig.getPackageRootFilePath() + "show/down/show.apk";
            File file = new File(updateFilePath);
            if (file.exists()) {
                file.delete();
            }
            SharedPreferencesUtils.put(this, "startApp",
                    0, "isFirst",
                    false);
        }
    }

    /**
     * 显示系统消息警告
     */
    private void showSystemMessageAlert() {
        if (messageAlertManager == null) {
            messageAlertManager = new MessageAlertManager(this);
        }
        // Each call asks for the hall's system message alert again; onUserLogin calls it when the
        // stored id differs from lastUserId.
        messageAlertManager.getSystemMessageAlertForHall();
    }

    /**
     * 获取pushOperation
     */
    private PushOperateUtils getPushOperateUtils() {
        // Lazily created from the application context holder and reused; onDestroy destroys it
        // only if it was ever created.
        if (pushOperateUtils != null) {
            return pushOperateUtils;
        }
        pushOperateUtils = new PushOperateUtils(ContextHolder.getContext());
        return pushOperateUtils;
    }

    /**
     * 处理从服务过来的提醒
     */
    private void handleAlertPlayIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("data");
        if (bundle != null) {
            // Only a "data" bundle whose tag is "alert_play" shows the confirm dialog; rid and uid
            // are captured for the room jump.
            final String tag = bundle.getString("tag");
            final String rid = bundle.getString("rid");
            String uid = bundle.getString("uid");
            if ("alert_play".equals(tag)) {
                String jumpUid = bundle.getString("uid");
                String tip = bundle.getString("tip");
                LogUtils.i(TAG, "从服务跳转过来 tag:" + tag + "   rid:" + rid + "  uid:" + jumpUid);
                if (dialogUtils == null) {
                    dialogUtils = new DialogUtils(this);
                }
                dialogUtils
                        .createConfirmDialog(0,
                                getString(R.string.notification_dialog_title),
                                tip, getString(R.string.notification_dialog_cancel),
                                getString(R.string.notification_dialog_enter),
                                new DialogUtils.DialogListener() {

                                    @Override
                                    public void positive(int id) {
                                        // While PhoneApplication.isOpeningRoom is set, confirming does
                                        // nothing.
                                        if (PhoneApplication.isOpeningRoom) {
                                            return;
                                        }
                                        StatiscProxy.setEventTrackOfNotificationModule();
                                        // The room is built from the bundle's uid and rid, read
                                        // once before the dialog was shown.
                                        SimpleRoomBean sb = new SimpleRoomBean(uid, rid);
                                        IntentUtils.gotoRoomForOutsideRoom(LoveHallActivity.this, sb);
                                    }

                                    @Override
                                    public void negative(int id) {

                                    }
                                }).show();
            }
        }
    }

    /**
     * 跳转至直播室
     */
    private void startLiveRoom() {
        // Ignores a second tap arriving too quickly after the previous one, so that two live rooms
        // cannot be started.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        IntentUtils.gotoLiveRoom(this);
    }

    //初始化漂浮窗
    private void initFloatRoomView() {
        // Closing the floating room window tears down the radio audio handler.
        FloatRoomViewManager.getInstance().init(this, new FloatRoomViewManager.ClickListener() {
            @Override
            public void onClickClose(String type) {
                RadioAgoraHandlerImpl.getInstance().destroy();
            }
        });
    }

    private boolean isServiceBound = false;

    private void bindImService() {
        // Binds only if IMService is not already running; when it is, no binding is made,
        // imService stays null and isServiceBound stays false.
        boolean serviceWorked = ActivityManagerUtils.isServiceWorked(IMService.class.getName());
        if (!serviceWorked) {
            LogUtils.i(TAG, "后台无IMService,新启动service");
            imServiceIntent = new Intent(this, IMService.class);

            // BIND_AUTO_CREATE creates the service if needed; onServiceConnected then fills
            // imService asynchronously.
            bindService(imServiceIntent, imServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void createVideoDirectory() {
        final String videoDir = FileStoragePathConfig.getPackageRootFilePath() + PackageConfigUtils.getSmallVideoPath() + "video";
        // The result is only logged; a failed directory creation does not stop onCreate.
        boolean directory = FileHelper.createDirectory(videoDir);
        LogUtils.e(TAG, "directory : " + directory);
    }

    private void initViewModel() {
        // Guarded so that the observer is added once even if initViewModel runs again.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(MultiLoveHallViewModel.class);
            viewModel.getMeFragmentIsVisible().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isVisible) {
                    // true stops the heart timer and tells the watcher dialog manager the fragment
                    // is invisible; false does the reverse.
                    if (isVisible) {
                        if (watcherDialogManager != null) {
                            watcherDialogManager.onFragmentInVisible();
                        }
                        if (heartManager != null) {
                            heartManager.stopTimer();
                        }
                    } else {
                        if (watcherDialogManager != null) {
                            watcherDialogManager.onFragmentVisible();
                        }
                        if (heartManager != null) {
                            heartManager.startTimer();
                        }
                    }
                }
            });
        }
    }

    private DisplayMetrics displayMetrics = new DisplayMetrics();

    private boolean isActive = false;


    private void checkAppUpdate() {
        UpdateManager updateManager = UpdateManager.getUpdateManager();
        // The update result is handled by AppUpdateCallback, which holds this activity and the
        // shared UpdateManager.
        AppUpdateEngine appUpdateEngine = new AppUpdateEngine(new AppUpdateCallback(this, updateManager));
        appUpdateEngine.updateRadio();
    }


    /**
     * Used only for logged-out users without enforced login: in the three-tab bar, tabs 1 and 2
     * fall back to 0, and in the five-tab bar, tabs 3 and 4 fall back to 1; any other tab stays.
     */
    private void selectDefaultTab() {
        if (pagerView == null || buttonBar == null) {
            return;
        }
        if (isHideLoveList) {
            if (pagerView.getCurrentItem() == 1 || pagerView.getCurrentItem() == 2) {
                pagerView.gotoPage(0, false);
                buttonBar.setChecked(0);
            }
        } else if (pagerView.getCurrentItem() == 3 || pagerView.getCurrentItem() == 4) {
            //设置首页选中
            pagerView.gotoPage(1, false);
            buttonBar.setChecked(1);
        }
    }

    private void onUserLogout() {
        LogUtils.i(TAG, "用户注销");
        // Resets the completion guard so that the next user can be sent to profile completion,
        // then clears IM unread data and keep-screen-on.
        perfectInfoShown = false;
        // 清除IM未读
        clearImUnreadData();
        clearKeepScreenOn();
    }

    private void onUserLogin() {
        // The old socket is always stopped first; a new one is created only when a user bean and a
        // non-empty encpass exist.
        IMMsgSocket.stopIMSocket();
        String Encpass = Provider.readEncpass();
        if (UserInfoUtils.getUserBean() != null && !TextUtils.isEmpty(Encpass)) {
            try {
                IMMsgSocket.createInstance(
                        UserInfoUtils.getUserBean().getId(), Encpass);
            } catch (IllegalArgumentException ignored) {

            }
        }
        // lastUserId is compared with the stored id; any difference triggers another system
        // message alert request.
        if (!Provider.readId(this).equals(lastUserId)) {//当前登录账号和上次缓存的IM账号不一致
            showSystemMessageAlert();
        }
        // Adds this activity as greet and serve listener so that showPopup receives their data;
        // onDestroy removes both.
        IMServeManager.getInstance().addListener(this);
        IMGreetManager.getInstance().addListener(this);
        addIMListener();
    }


    /**
     * Compared with Provider.readId in onUserLogin.
     */
    private String lastUserId = "";

    /**
     * Bridges the bottom bar to the pager: builds the bar items in fragment order, gates tab
     * switches on login or younger mode, moves the pager on change and scrolls a page to the top
     * on double click.
     */
    private class HallBarDelegate implements StatedButtonBar.BarDelegate {
        private Context context;
        /**
         * Standalone item delegate whose text and icons setShowBack swaps between the home look
         * and the back-to-top look.
         */
        private HallBarItemDelegate homeDelegate = new HallBarItemDelegate(getResources().getString(R.string.home), R.drawable.rooms_third_hall_home_normal, R.drawable.rooms_third_hall_home_down);
        /**
         * The messages item, kept as the anchor for showPopupTip's popup.
         */
        private StatedButtonBar.BarItem messageItem;
        private boolean showBack = false;

        HallBarDelegate(Context context) {
            this.context = context;
        }

        @Override
        public void onSameButtonClick(StatedButtonBar bar, int position) {
        }

        @Override
        public void onDoubleClick(StatedButtonBar bar, int position) {
            // Works on the fragment at the tapped position: if it scrolls itself it goes to the
            // top, otherwise its current inner BackTop does; nothing happens if already at the top
            // or the page lacks BackTop.
            if (fragments != null && fragments.length > 0 && fragments[position] != null && fragments[position] instanceof BackTop) {
                BackTop backTop = (BackTop) fragments[position];
                if (backTop.hasScrollView()) {
                    if (!backTop.isTop()) {
                        backTop.backTop();
                    }
                } else {
                    BackTop currentback = backTop.getCurrentBackTop();
                    if (currentback != null && currentback.hasScrollView()) {
                        if (!currentback.isTop()) {
                            currentback.backTop();
                        }
                    }
                }
            }
        }

        @Override
        public boolean check(int index) {
            // In younger mode, indexes 1 and 2 are refused whatever the layout; otherwise, indexes
            // 1 and 2 (three-tab) or 3 and 4 (five-tab) need a login, which isLoginWithTips
            // prompts for.
            boolean checkResult = true;
            if (YoungerModeHelp.getInstance().isOpen()){
                if (index == 1 || index == 2) {
                    checkResult = false;
                }
            }else {
                int myIndex = isHideLoveList ? 1 : 3;
                int imIndex = isHideLoveList ? 2 : 4;
                if (myIndex == index || imIndex == index) {
                    checkResult = UserInfoUtils.isLoginWithTips(LoveHallActivity.this);
                    StatiscProxy.setEventTrackOfLobbyImModule();
                }
            }
            return checkResult;
        }

        @Override
        public void clickWithoutCheck() {
            // 青少年模式开启时打开限制界面
            if (YoungerModeHelp.getInstance().isOpen()) {
                // In younger mode, opens the younger-mode restriction screen.
                YoungerStintActivity.open(LoveHallActivity.this);
            }
        }

        @Override
        public void onBarChanged(StatedButtonBar bar, int position) {
            StatiscProxy.setEventTrackOfButtomNavigationBar(position);

            // Bar positions map one-to-one to pager pages, without animation.
            pagerView.gotoPage(position, false);

        }

        @Override
        public void onBarCreated(StatedButtonBar bar) {
            // Items are added in the same order as the fragments array in initViews: nearby, then
            // love and dynamic when shown, then messages and me.
            StatedButtonBar.BarItem homeItem = new StatedButtonBar.BarItem(context);
            homeItem.setStatedButtonDelegate(new HallBarItemDelegate(getResources().getString(R.string.nearbypage), R.drawable.rooms_hall_nearby_normal, R.drawable.rooms_hall_nearby_pressed));
            bar.addStatedButton(homeItem);
            if (!isHideLoveList) {
                StatedButtonBar.BarItem liveItem = new StatedButtonBar.BarItem(context);
                liveItem.setStatedButtonDelegate(new HallBarItemDelegate(getResources().getString(R.string.lovepage), R.drawable.rooms_hall_love_normal, R.drawable.rooms_hall_love_pressed));
                bar.addStatedButton(liveItem);

                StatedButtonBar.BarItem dynamicItem = new StatedButtonBar.BarItem(context);
                dynamicItem.setStatedButtonDelegate(new HallBarItemDelegate("动态", R.drawable.icon_hall_dynamic_unselect, R.drawable.icon_hall_dynamic_select));
                bar.addStatedButton(dynamicItem);


            }

            StatedButtonBar.BarItem msgItem = new StatedButtonBar.BarItem(context);
            msgItem.setStatedButtonDelegate(new HallBarItemDelegate(getResources().getString(R.string.message), R.drawable.rooms_hall_msg_normal, R.drawable.rooms_hall_msg_pressed));
            bar.addStatedButton(msgItem);
            // Kept as the anchor view for showPopupTip.
            messageItem = msgItem;


            StatedButtonBar.BarItem meItem = new StatedButtonBar.BarItem(context);
            meItem.setStatedButtonDelegate(new HallBarItemDelegate(getResources().getString(R.string.mine), R.drawable.rooms_third_hall_me_normal, R.drawable.rooms_third_hall_me_down));
            bar.addStatedButton(meItem);

        }

        void setShowBack(boolean showBack) {
            // Repeated calls with the same value are filtered out, so the delegate contents change
            // only on a real switch.
            if (this.showBack == showBack) {
                LogUtils.e("showBack", "过滤 showBack :" + showBack);
                return;
            }
            LogUtils.d("showBack", "showBack :" + showBack + " ｜之前：" + this.showBack);

            this.showBack = showBack;
            if (showBack) {
                homeDelegate.setButtonContent("回顶部", R.drawable.hall_back_bottom, R.drawable.hall_back_bottom);
            } else {
                homeDelegate.setButtonContent(getResources().getString(R.string.home), R.drawable.rooms_third_hall_home_normal, R.drawable.rooms_third_hall_home_down);
            }
        }

        public void setBarItemBackTop(int type) {
            int index = type;
            // Replaces the checked icon of the item at that position with the back-to-top icon;
            // resetBarItemState later restores the default.
            StatedButtonBar.BarItem barItem = buttonBar.getBarItemByPosition(index);
            if (barItem != null && barItem.getDelegate() instanceof HallBarItemDelegate) {
                HallBarItemDelegate delegate = (HallBarItemDelegate) barItem.getDelegate();
                delegate.setCheckedIcon(R.drawable.hall_back_top);
                barItem.notifyStateChanged();
            }
        }

        /**
         * Draws one bar item: the icon and label colour follow the checked state, a red dot
         * follows the note state and a count badge follows the message number. The views it uses
         * exist only after onItemCreated.
         */
        private class HallBarItemDelegate implements StatedButtonBar.BarItem.BarItemDelegate {
            private ImageView icon;
            private TextView label;
            private int normalIcon;
            private int checkedIcon;
            private TextView msgBadge;
            private String text;
            private int defaultCheckedIcon;//创建时传入的默认选中图标
            private View redDot;

            HallBarItemDelegate(String text, int normalIcon, int checkedIcon) {
                this.text = text;
                this.normalIcon = normalIcon;
                this.checkedIcon = checkedIcon;
                defaultCheckedIcon = checkedIcon;
            }

            public void setCheckedIcon(int check) {
                checkedIcon = check;
            }

            public int getCheckedIcon() {
                return checkedIcon;
            }

            public int getDefaultCheckedIcon() {
                return defaultCheckedIcon;
            }

            public void setButtonContent(String text, int normalIcon, int checkedIcon) {
                this.text = text;
                this.normalIcon = normalIcon;
                this.checkedIcon = checkedIcon;
            }

            @Override
            public void onItemChanged(StatedButtonBar.BarItem barItem, StatedButtonBar.BarItem.ButtonState buttonState, StatedButtonBar.NoteState noteState) {
                // The icon fields are read at redraw time, so changes from setCheckedIcon or
                // setButtonContent appear only after the next onItemChanged.
                if (buttonState == StatedButtonBar.BarItem.ButtonState.StateChecked) {
                    icon.setImageResource(checkedIcon);
                    label.setTextColor(getResources().getColor(R.color.live_hall_bottom_checked));

                } else {
                    icon.setImageResource(normalIcon);
                    label.setTextColor(getResources().getColor(R.color.common_black_textcolor));
                }

                label.setText(text);

                // State 1 shows the dot, 2 hides it, and any other value leaves it as it was.
                if (noteState.getState() == 1) {
                    redDot.setVisibility(View.VISIBLE);
                } else if (noteState.getState() == 2) {
                    redDot.setVisibility(View.INVISIBLE);
                }
                if (noteState.getMsgNum() == 0) {
                    msgBadge.setVisibility(View.GONE);
                } else {
                    // Counts above 99 are capped; for example, 150 shows "99+", 7 shows "7" and 0
                    // hides the badge.
                    msgBadge.setText(noteState.getMsgNum() > 99 ? "99+" : String.valueOf(noteState.getMsgNum()));
                    msgBadge.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onItemCreated(StatedButtonBar.BarItem barItem, LayoutInflater layoutInflater) {
                //找到相应的控件，做初始化的工作
                View buttonView = layoutInflater.inflate(R.layout.phone_main_bottom_bar_button, barItem);
                // These views must be found here before any onItemChanged call, which dereferences
                // them without null checks.
                icon = (ImageView) buttonView.findViewById(R.id.mainBottomBarButtonImage);
                label = (TextView) buttonView.findViewById(R.id.mainBottomBarButtonText);
                msgBadge = (TextView) buttonView.findViewById(R.id.hall_red_point_im);
                redDot = buttonView.findViewById(R.id.red);

                label.setTextSize(10f);
                label.setText(text);
                // An item with empty text shows its icon only.
                label.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            }


        }

    }

    /**
     * Maps event tab numbers to the three-tab bar: with the love list hidden, 3 becomes 1, and
     * every other value passes through unchanged.
     */
    private int mapTabIndex(int index) {
        if(isHideLoveList && index == 3){
            return 1;
        }
        return index;
    }

    /**
     * Restores the item's original checked icon after a back-to-top swap; for example,
     * ScrollTopEvent type 3 in the three-tab bar resets item 1.
     */
    private void resetBarItemState(int type) {
        if (buttonBar == null) {
            return;
        }
        int index = mapTabIndex(type);
        StatedButtonBar.BarItem barItem = buttonBar.getBarItemByPosition(index);
        if (barItem != null && barItem.getDelegate() instanceof HallBarDelegate.HallBarItemDelegate) {
            HallBarDelegate.HallBarItemDelegate delegate = (HallBarDelegate.HallBarItemDelegate) barItem.getDelegate();
            if (delegate.getCheckedIcon() != delegate.getDefaultCheckedIcon()) {//控制只有当当前图标使用的是改变图标的时候再进行修改图标，否则不刷新
                delegate.setCheckedIcon(delegate.getDefaultCheckedIcon());
                barItem.notifyStateChanged();
            }
        }
    }

    /**
     * The messages extra wins over the dynamic extra; for example, with both set in the five-tab
     * bar, page 3 is selected. In the three-tab bar, both map to index 1.
     */
    private void gotoTabFromIntent(Intent intent) {
        String im = intent.getStringExtra(GO_TO_IM_FRAGMENT);
        if (!TextUtils.isEmpty(im)) {
            pagerView.gotoPage(isHideLoveList? 1:3, false);
            buttonBar.setChecked(isHideLoveList ?1:3);
            return;
        }
        String dynamic = intent.getStringExtra(GO_TO_DYNAMIC_FRAGMENT);
        if (!TextUtils.isEmpty(dynamic)) {
            pagerView.gotoPage(isHideLoveList? 1:2, false);
            buttonBar.setChecked(isHideLoveList ?1:2);
        }
    }


    @SuppressLint("AutoDispose")
    private void showPopupTip(String tip) {
        // No text or no bar means no popup.
        if (TextUtils.isEmpty(tip) || barDelegate == null) {
            return;
        }
        // The popup is placed 142 dp left of and 57 dp above the messages item's screen position.
        int offset = DensityUtil.dip2px(142);
        barDelegate.messageItem.getLocationOnScreen(location);
        if (imPopupWindow != null && imPopupWindow.isShowing()){
            imPopupWindow.dismiss();
        }
        // Any popup still showing is dismissed first, so only one exists at a time.
        imPopupWindow = new MultiIMPopupWindow(mActivity, tip);
        imPopupWindow.showAtLocation(barDelegate.messageItem, Gravity.TOP
                , location[0] - offset, location[1] - DensityUtil.dip2px(57));
        imPopupWindow.setOnDismissListener(()->{
            disposePopupTimer();
        });
        // Dismisses after 3 s; a dismissal by any route disposes the timer through the listener.
        popupTimerDisposable = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    imPopupWindow.dismiss();
                });
    }


    private void initViews(Bundle savedInstanceState) {
        buttonBar = (StatedButtonBar) findViewById(R.id.buttonBar);
        pagerView = (PagerView) findViewById(R.id.pagerView);
        // Asks the pager to keep up to 4 pages off screen besides the current one.
        pagerView.setOffscreenPageLimit(4);

        // The default tab is nearby (0) in the three-tab layout and the love page (1) in the
        // five-tab layout; a saved BOTTOM_INDEX overrides it.
        int bottomIndex = isHideLoveList ?0:1;
        //有保存的状态时恢复选中的tab
        if (savedInstanceState != null) {
            bottomIndex = savedInstanceState.getInt(BOTTOM_INDEX, 0);
        }
        liveFragment = HallFragment.newInstance();
        BaseFragment lovePage = MultiMeFragment.newInstance();
        if (isHideLoveList){
            // Three-tab order is nearby, messages, me; it matches onBarCreated when the love list
            // is hidden.
            fragments = new BaseFragment[]{
              MultiNearbyFragment.newInstance(), IM6MainFragment.newInstance(), lovePage
            };
        }else {
            BaseFragment nearbyFragment = MultiNearbyFragment.newInstance();
            BaseFragment multiVideoFragment = MultiVideoListFragment.newInstance();
            // The dynamic page comes from the "/dynamic/multi" route and is cast to BaseFragment;
            // a result of any other type throws here.
            BaseFragment dynamicFragment = (BaseFragment)V6Router.getInstance().build("/dynamic/multi").navigation();
            BaseFragment imMsgFragment = IM6MainFragment.newInstance();
            fragments = new BaseFragment[] {
                    nearbyFragment, multiVideoFragment, dynamicFragment, imMsgFragment, lovePage
            };
        }
        pagerView.setFragmentPages(getSupportFragmentManager(), fragments);
        // Swiping is off, so only the bottom bar changes pages.
        pagerView.setScrollable(false);
        barDelegate = new HallBarDelegate(this);
        buttonBar.setStatedButtonBarDelegate(barDelegate);
        buttonBar.setChecked(bottomIndex);//在StatedButtonBar对象的onBarCreateed方法之后才可以生效
    }

    private void setMessageUnreadCount(int number) {
        // The messages tab is index 1 in the three-tab bar and 3 in the five-tab bar.
        setBarMsg(isHideLoveList ? 1 : 3, number);
    }

    private void showLocationDialog(final String gpsConf) {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(this);
        }
        // If the user cancels, the live room still opens unless the GPS setting is "2", which
        // makes the location requirement blocking.
        Dialog dialog = dialogUtils.createConfirmDialog(
                1,
                getResources().getString(R.string.InfoAbout),
                getResources().getString(R.string.live_location_info),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.confirm),
                new DialogUtils.DialogListener() {

                    @Override
                    public void positive(int id) {
                        try {
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Opening location settings can fail on devices without that screen;
                            // the exception is printed and the dialog simply closes.
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void negative(int id) {
                        if (!"2".equals(gpsConf)) {// 提示
                            startLiveRoom();
                        }
                    }
                });
        // Shown only if not already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    @Override
    public void onOrderListError() {

    }

    @Override
    public void onReceiveOrderList(CoupleListBean coupleListBean) {

    }

    private void onIndicateUpdate(){

    }

    private void showGreetPopup(ImServeUser bean) {
        if (greetPopup == null) {
            greetPopup = new ServeGreetPopup(this, pagerView);
        }
        // The same popup instance is reused, and each call shows it with new data anchored to
        // pagerView.
        greetPopup.show(bean, pagerView);
    }

    private void showAnchorPopup(ImServeNotice bean) {
        if (anchorPopup == null) {
            anchorPopup = new ServeAnchorPopup(this, pagerView);
        }
        anchorPopup.show(bean, pagerView);
    }

    /**
     * 设置外部消息提醒
     *
     * @param index
     * @param msgNum
     */
    private void setBarMsg(int index, int msgNum) {
        if (buttonBar != null) {
            // Counts that arrive before initViews are dropped.
            buttonBar.setMsg(index, msgNum);
        }
    }

    /**
     * item滑到最上面
     *
     * @param event
     */
    private void onScrollTopEvent(ScrollTopEvent event) {
        // Only the type is used; mapTabIndex converts it for the three-tab layout.
        resetBarItemState(event.type);
    }

}
