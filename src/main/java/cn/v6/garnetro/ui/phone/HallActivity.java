/*
 * Runs the main hall screen: a five-page PagerView switched only by a StatedButtonBar, plus the
 * app-wide services the hall starts and tears down. onCreate performs a long ordered setup: router
 * injection, network receiver, EventManager observers, user info and IM socket/service, push,
 * younger-mode state, views, update checks and RxBus subscriptions. onDestroy undoes these and
 * ends the process. Login, logout, unread, indicator and foreground/background events feed back
 * into the bar's badges and red dots, the IM socket and dialogs. Younger mode hides the bar,
 * pauses push and refuses the follow and message tabs.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import cn.v6.api.hall.HallInterface;
import cn.v6.api.hall.HotTaskHandlerProvider;
import cn.v6.api.third.ThirdCheckUpdateService;
import cn.v6.api.third.ThirdCooperationEndsService;
import cn.v6.api.third.ThirdOnBackPressedService;
import cn.v6.dynamic.bean.DynamicOnRefreshEvent;
import cn.v6.im6moudle.bean.GroupCallIMBean;
import cn.v6.im6moudle.event.BackGroundCallEvent;
import cn.v6.im6moudle.event.GroupCallEvent;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.im6moudle.utils.ShowNewMessageUtils;
import cn.v6.multivideo.manager.UserInfoSettingDataManager;
import cn.v6.push.utils.NotificationPushUtils;
import cn.v6.push.utils.PushCommonUtils;
import cn.v6.push.utils.PushOperateUtils;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.VivoDeepLinkBean;
import cn.v6.garnetro.bean.im.CoupleOrderStateBean;
import cn.v6.garnetro.bean.im.VideoChatOrderbean;
import cn.v6.garnetro.db.IM.IMUnreadDbTool;
import cn.v6.garnetro.dialog.NotificationOpenDialog;
import cn.v6.garnetro.dialog.hall.PrivacyPolicyDialog;
import cn.v6.garnetro.engine.MobileStarsStatusEngine;
import cn.v6.garnetro.engine.SmallVideoUnreadCountEngine;
import cn.v6.garnetro.event.CoupleEvent;
import cn.v6.garnetro.event.GoVoiceFragmentEvent;
import cn.v6.garnetro.event.HallFloatEvent;
import cn.v6.garnetro.event.HallLoadDefaultEvent;
import cn.v6.garnetro.event.SmallVideoUnreadEvent;
import cn.v6.garnetro.manager.CoupleManager;
import cn.v6.garnetro.manager.IndicateManager;
import cn.v6.garnetro.manager.ShareTraceManager;
import cn.v6.garnetro.popupwindow.CoupleOrderPopup;
import cn.v6.garnetro.presenter.GetInfoPresenter;
import cn.v6.garnetro.presenter.HallPresenter;
import cn.v6.garnetro.presenter.ScanPresenter;
import cn.v6.garnetro.presenter.VivoDeepLinkPresenter;
import cn.v6.garnetro.presenter.runnable.UpdateInfoable;
import cn.v6.garnetro.service.IMService;
import cn.v6.garnetro.socket.IM.IMListener;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.ui.fragment.hall.AttentionFragment;
import cn.v6.garnetro.ui.fragment.hall.FindFragment;
import cn.v6.garnetro.ui.fragment.hall.HallFragment;
import cn.v6.garnetro.ui.fragment.hall.HallFragment2;
import cn.v6.garnetro.ui.fragment.hall.HotBackTop;
import cn.v6.garnetro.usecase.AppUseCase;
import cn.v6.garnetro.user.activity.YoungerProtectionActivity;
import cn.v6.garnetro.user.activity.YoungerStintActivity;
import cn.v6.garnetro.user.event.MyCenterEvent;
import cn.v6.garnetro.user.fragment.MineFragment;
import cn.v6.garnetro.utils.AppInitializationUtils;
import cn.v6.garnetro.utils.ConfigUpdataDispatcher;
import cn.v6.garnetro.utils.PopEventMananger;
import cn.v6.garnetro.utils.ShowNewIMMessageDialog;
import cn.v6.garnetro.utils.ShowNewNoticeMessage;
import cn.v6.garnetro.utils.ShowSpecialNoticeMessage;
import cn.v6.garnetro.utils.phone.GameClickListenerUtil;
import cn.v6.garnetro.utils.phone.MessageAlertManager;
import cn.v6.garnetro.v6library.ActivityEventManager;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.Manage;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.base.PagerView;
import cn.v6.garnetro.v6library.base.StatedButtonBar;
import cn.v6.garnetro.v6library.base.StatedButtonBar.BarDelegate;
import cn.v6.garnetro.v6library.base.StatedButtonBar.BarItem;
import cn.v6.garnetro.v6library.base.StatedButtonBar.BarItem.BarItemDelegate;
import cn.v6.garnetro.v6library.base.StatedButtonBar.BarItem.ButtonState;
import cn.v6.garnetro.v6library.base.StatedButtonBar.NoteState;
import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;
import cn.v6.garnetro.v6library.bean.PrivacyDataBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.config.ApplicationConfig;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.effect.BeautyEffectResPresenter;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.event.DynamicRemindRefreshEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.ExitAppEvent;
import cn.v6.garnetro.v6library.event.IndicateEvent;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;
import cn.v6.garnetro.v6library.event.UnReadCountEvent;
import cn.v6.garnetro.v6library.net.NetworkState;
import cn.v6.garnetro.v6library.packageconfig.PackageConfigUtils;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.presenter.SettingManager;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.ActivityManagerUtils;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils.DialogListener;
import cn.v6.garnetro.v6library.utils.GlobleValue;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.Switcher;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UpdateManager;
import cn.v6.garnetro.v6library.utils.UpgradeServiceChecker;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp.YoungerModeChangedListener;
import cn.v6.garnetro.v6library.utils.bitmap.FileHelper;
import cn.v6.garnetro.v6library.utils.bitmap.FileStoragePathConfig;
import cn.v6.garnetro.v6streamer.StreamerConfiguration;
import cn.v6.garnetro.view.interfaces.VivoDeeplinkViewable;
import cn.v6.garnetro.widgets.HallHotTagHelp;

import com.common.base.autodispose.CommonObserver;
import com.common.bus.V6RxBus;
import com.dianping.logan.LogManager;
import com.selnoro.PhoneSmileyParser;
import com.garlavo.LottieUtlis;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@Route(path = "/garnetro/hall_activity")
public class HallActivity extends BaseFragmentActivity implements UpdateInfoable {
    private static final String simpleName = HallActivity.class.getSimpleName();
    /**
     * Bundle key under which onSaveInstanceState stores the current page; initViews reads it back
     * to check the same tab after recreation, defaulting to 0.
     */
    public static final String BOTTOM_INDEX = "BOTTOM_INDEX";
    /**
     * Request code for the scanner started by gotoScan; onActivityResult matches it to hand the
     * scanned text to ScanPresenter.
     */
    public static final int SCAN_REQUESTCODE = 1004;
    /**
     * Public so AppUpdateCallback can create and reuse it; it is also created in onCreate and, if
     * still null, by handleAlertPlayIntent and NetworkReceiver.
     */
    public DialogUtils dialogUtils;
    /**
     * Intent extra; any non-empty value makes handleGoToImIntent move to the message page at index
     * 2, both at creation and in onNewIntent.
     */
    public static final String GO_TO_IM_FRAGMENT = "go_to_im_fragment";

    // 是否已请求官方礼物权限
    private boolean giftRequested = false;
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * True from onCreate/onResume until onPause; NetworkReceiver ignores broadcasts while it is
     * false.
     */
    private boolean resumed = false;
    /**
     * Package-private so DownloadConfirmListener can set it, which stops a repeated confirm in the
     * optional update dialog from starting a second download; nothing in this class resets it.
     */
    boolean downloadStarted = false;
    private IMService imService;
    /**
     * Tracks the IMService binding so onDestroy calls unbindService only while a connection is
     * live.
     */
    private boolean serviceBound = false;
    /**
     * Set only when bindIMService starts a new IMService, so onDestroy stops the service only when
     * this activity launched it.
     */
    private Intent imServiceIntent;

    /**
     * 底部导航对应的页面容器（直播、关注、消息、发现、我的）
     */
    private PagerView pagerView;
    /**
     * Bar indexes match pager pages: 0 live, 1 follow, 2 message, 3 discover, 4 mine;
     * ButtonBarDelegate.onBarChanged moves the pager to the checked index.
     */
    private StatedButtonBar buttonBar;
    private ButtonBarDelegate buttonBarDelegate;

    /**
     * Recreated on every requestMobileStars call with statusCallBack, which reports its outcome to
     * PopEventMananger.
     */
    private MobileStarsStatusEngine mobileStarsStatusEngine;
    private EventObserver eventObserver;
    private EventObserver goVoiceEventObserver;
    private MessageAlertManager messageAlertManager;
    /**
     * Last stranger unread count received with the "Stranger" tag; updateImUnreadBadge subtracts
     * it from the total when the stranger setting is off.
     */
    private int strangerUnReadCount = 0;
    private IndicateManager indicateManager;
    private NotificationManager notificationManager;
    private PushOperateUtils pushOperateUtils;
    /**
     * On connect it takes the IMService from the binder, registers the service's IM listener and
     * attaches imListener to the socket; on disconnect it clears both fields, so onDestroy skips
     * unbindService.
     */
    private ServiceConnection imServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
            imService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceBound = true;
            IMService.IMServiceBinder serviceBinder = (IMService.IMServiceBinder) service;
            imService = serviceBinder.getService();
            imService.registIMListener();
            addIMListener();
        }
    };
    /**
     * Sampled once in onCreate. When true, onCreate skips the alert-play, ad and deep-link jumps,
     * and onResume skips the push detail jump; later mode changes go through applyYoungerMode and
     * do not update it.
     */
    private boolean youngerModeActive = false;


    /**
     * Only the string-content callback acts. typeId 306 passes nid to showVideoChatNotice as JSON,
     * other types and the other two callbacks only log.
     */
    private IMListener imListener = new IMListener() {

        @Override
        public void onContentReceive(int typeId, long time, String uid, String nid) {
            LogUtils.e(simpleName, "2 typeId:" + typeId + "_____" + nid);
            switch (typeId) {
                case 306:
                    showVideoChatNotice(nid);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onContentReceive(int typeId, long time, String uid, JSONObject responseObj) {
            LogUtils.e("im", "1 typeId:" + typeId);
        }

        @Override
        public void onActionReceive(int typeId, long time, String id) {
            LogUtils.e("im", "3 typeId:" + typeId);
        }
    };
    private ScanPresenter scanPresenter;
    /**
     * Attached for foreground and background events. On foreground, if CoupleManager's timer has
     * run out it resets it and notifies observers with an empty CoupleOrderStateBean under tag
     * "2123". On background it notifies CoupleManager, pauses younger mode, flushes LogManager and
     * runs ConfigUpdataDispatcher.update2.
     */
    private EventObserver mAppStateObserver = (eventObject, eventTag) -> {

        if (eventObject instanceof ToAppForegroundEvent) {
            LogUtils.e(simpleName, "ToAppForegroundEvent");
            if (CoupleManager.getInstance().isTiemOut()) {
                CoupleManager.getInstance().resetTime();
                CoupleOrderStateBean bean = new CoupleOrderStateBean();
                EventManager.getDefault().nodifyObservers(new CoupleEvent(bean), String.valueOf(2123));//倒计时超时后主动取消弹框。
            }
            //app切前台 抛该事件
            YoungerModeHelp.getInstance().onResume();
        } else if (eventObject instanceof ToAppBackgroundEvent) {
            CoupleManager.getInstance().enterAppBackground();//app切后台
            //app切后台 抛该事件
            YoungerModeHelp.getInstance().onPause();
            LogManager.flush();
            ConfigUpdataDispatcher.update2();
        }
    };
    /**
     * Last isHotButton value applied while the bar was visible; processScrollHotButton refreshes
     * the live tab only while it is true.
     */
    private boolean hotButtonEnabled = true;
    /**
     * User id sent with the last gift privilege request; reconnectIMSocket re-requests system
     * alerts and mobile stars only when the stored id differs from it.
     */
    private String lastUserId = "";
    private NotificationOpenDialog notificationOpenDialog;
    /**
     * Created with the activity, so it posts to the main looper; runs the delayed push init and
     * the back-press reset, and onDestroy removes all its pending work.
     */
    private Handler handler = new Handler();
    /**
     * Filled by V6Router.getInstance().inject(this) in onCreate; onActivityResult, onBackPressed,
     * checkThirdUpdate and onCreate check the third-party services for null before use.
     */
    @Autowired
    ThirdCooperationEndsService thirdCooperationEndsService;
    @Autowired
    ThirdOnBackPressedService thirdOnBackPressedService;
    @Autowired
    ThirdCheckUpdateService thirdCheckUpdateService;
    @Autowired
    HotTaskHandlerProvider hotTaskHandlerProvider;
    /**
     * Double-back-to-exit state: false during the 2500 ms after the first press, when a second
     * press finishes the activity.
     */
    boolean backPressReady = true;
    /**
     * Holds the pending timer of showVideoChatNotice; it is cleared before each new notice, so
     * only the latest one fires, and again in onDestroy.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Both outcomes mark the star request done in PopEventMananger and then show its floating
     * layer; an error is recorded as having no mobile star.
     */
    private MobileStarsStatusEngine.StatusCallBack statusCallBack = new MobileStarsStatusEngine.StatusCallBack() {
        @Override
        public void result(final boolean flag, final String url) {
            PopEventMananger.getInstance().setRequestStarDone();
            PopEventMananger.getInstance().setHasMobileStar(flag);
            PopEventMananger.getInstance().showFloatingLayer(null);

        }

        @Override
        public void error(int errorCode) {
            PopEventMananger.getInstance().setRequestStarDone();
            PopEventMananger.getInstance().setHasMobileStar(false);
            PopEventMananger.getInstance().showFloatingLayer(null);
        }
    };
    CoupleOrderPopup coupleOrderPopup;
    /**
     * Created in onCreate; receives MyCenterEvent actions and the configuration delivered to
     * updateInfoSuccess.
     */
    private HallPresenter hallPresenter;

    /**
     * Nulls the field after unregistering, so a second call does nothing instead of reaching
     * unregisterReceiver with a receiver that is no longer registered.
     */
    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * Mirrors the attach calls in initEventObservers one for one; each new attach there needs a
     * matching detach here so onDestroy undoes every registration made in onCreate.
     */
    private void detachEventObservers() {
        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
        EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
        EventManager.getDefault().detach(eventObserver, SmallVideoUnreadEvent.class);
        EventManager.getDefault().detach(eventObserver, ExitAppEvent.class);
        EventManager.getDefault().detach(eventObserver, UnReadCountEvent.class);
        EventManager.getDefault().detach(goVoiceEventObserver, GoVoiceFragmentEvent.class);
        EventManager.getDefault().detach(mAppStateObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().detach(mAppStateObserver, ToAppBackgroundEvent.class);
        EventManager.getDefault().detach(eventObserver, IndicateEvent.class);
        EventManager.getDefault().detach(eventObserver, DynamicRemindRefreshEvent.class);
    }

    /**
     * Attaches imListener to the socket from IMMsgSocket.createInstance for the logged-in user;
     * skipped when no user is stored, and an IllegalArgumentException is only printed. Runs on
     * service connect, in onRestart and at the end of reconnectIMSocket.
     */
    private void addIMListener() {
        if (UserInfoUtils.getUserBean() != null) {
            try {
                IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(), Provider.readEncpass()).setImListener(imListener);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches user info only when the network is up and an encrypted pass is stored. A non-null
     * result replaces the stored UserBean and reconnects the IM socket, a server error code logs
     * the user out, and a transport error is ignored. Settings data and hot task state are
     * initialised regardless; hotTaskHandlerProvider is called without a null check, so injection
     * must already have run.
     */
    private void initData() {
        UserInfoEngine userInfoEngine = new UserInfoEngine(new UserInfoEngine.CallBack() {
            @Override
            public void handleInfo(UserBean userBean) {
                if (userBean != null) {
                    UserInfoUtils.setUserBean(userBean);
                    reconnectIMSocket();
                }
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                HandleErrorUtils.logout();
            }

            @Override
            public void error(int type) {
            }
        });

        String encryValue = Provider.readEncpass();
        String rid = "";
        if (NetworkState.checkNet(this) && !TextUtils.isEmpty(encryValue)) {

            userInfoEngine.getUserInfo(encryValue, rid);

        }
        UserInfoSettingDataManager.getInstance().init();
        hotTaskHandlerProvider.refreshHotTaskState(this, null);
    }

    /**
     * Starts HallActivity from any context; applyYoungerMode calls it with the hall itself.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, HallActivity.class);
        context.startActivity(intent);
    }

    /**
     * Stops the current IM socket and, when a user and encrypted pass are present, creates one for
     * that user; a creation failure is swallowed. If the stored user id differs from lastUserId it
     * refreshes system alerts and mobile stars, which also updates lastUserId. Finally it
     * re-attaches imListener.
     */
    private void reconnectIMSocket() {
        IMMsgSocket.stopIMSocket();
        String encryValue = Provider.readEncpass();
        if (UserInfoUtils.getUserBean() != null && !TextUtils.isEmpty(encryValue)) {
            try {
                IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(), encryValue);
            } catch (IllegalArgumentException e) {
            }
        }
        // Provider.readId(this) must not be null here, since equals is called on it.
        if (!Provider.readId(this).equals(lastUserId)) {
            showSystemMessageAlert();
            requestMobileStars();
        }
        addIMListener();
    }

    /**
     * 刷新底部导航红点
     */
    private void refreshRedRounds() {
        // Each dot follows IndicateManager: index 1 from the home_follow identifier, 4 from the
        // mine indicator, 3 from the dynamic indicator. Index 2 shows counts through setButtonMsg
        // instead. Does nothing before initViews sets buttonBar; called from onResume and on
        // indicator events.
        if (buttonBar != null) {
            if (IndicateManager.isHideIndicate(IndicateManager.getIdenti("home_follow"))) {
                buttonBar.cancelRedRound(1);
            } else {
                buttonBar.setRedRound(1);
            }

            if (IndicateManager.isHideMyIndicate()) {
                buttonBar.cancelRedRound(4);
            } else {
                buttonBar.setRedRound(4);
            }
            if (IndicateManager.isHideDynamicIndicate()) {
                buttonBar.cancelRedRound(3);
            } else {
                buttonBar.setRedRound(3);
            }
        }
    }

    ShowNewIMMessageDialog showNewIMMessageDialog;
    ShowSpecialNoticeMessage showSpecialNoticeMessage;
    ShowNewNoticeMessage showNewNoticeMessage;

    /**
     * Shows the background IM notice on the main thread for each BackGroundCallEvent carrying a
     * bean, until ON_DESTROY. It is subscribed right after showSpecialNoticeMessage is created,
     * because onNext uses that field without a null check.
     */
    private void subscribeBackGroundCall() {
        V6RxBus.INSTANCE.toObservable(getHolderId(), BackGroundCallEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new CommonObserver<BackGroundCallEvent>() {

                    @Override
                    public void onNext(BackGroundCallEvent event) {
                        GroupCallIMBean bean = event.getBean();
                        if (null != bean) {
                            LogUtils.e(simpleName, "后台收到IM--------328");
                            showSpecialNoticeMessage.showSpecialNoticeOfImBackGround(HallActivity.this,
                                    ShowNewMessageUtils.getNewMessageDisplayBean(bean));
                        }
                    }
                });
    }

    /*注册网路监听广播*/
    private NetworkReceiver networkReceiver;

    /**
     * Passes a broadcaster permission, so only senders holding CommonStrs.SIXRROOMS_PERMISSION
     * reach the receiver; the null scheduler runs onReceive on the main thread.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkReceiver();
        registerReceiver(networkReceiver, filter, CommonStrs.SIXRROOMS_PERMISSION, null);
    }

    /**
     * Builds the two observers and attaches them, with mAppStateObserver, to EventManager; called
     * once from onCreate and undone by detachEventObservers.
     */
    private void initEventObservers() {
        // 创建各事件观察者
        eventObserver = new EventObserver() {
            @Override
            public void onEventChange(Object eventObject, String eventTag) {
                // Login reconnects the IM socket with the new credentials, then refreshes config
                // info, the small-video unread count, push registration and indicators.
                if (eventObject instanceof LoginEvent) {
                    LogUtils.e(simpleName, "InnerReceiver -----------注册或成功广播");
                    // 登录成功后更新socket连接信息
                    reconnectIMSocket();
                    GetInfoPresenter.getInstance().getInfo();
                    // 更新小视频未读数量
                    SmallVideoUnreadCountEngine.getInstance().getSmallVideoUnreadCount();
                    getPushOperateUtils().changePush();
                    if (null != indicateManager) {
                        indicateManager.getIndicateMessage();
                    }
                } else if (eventObject instanceof LogoutEvent) {
                    // Logout clears IM unread data and the keep-screen-on flag, resets the
                    // small-video count to 0 and broadcasts it, switches push off for the
                    // logged-out uid, and closes the couple order popup.
                    LogUtils.e(simpleName, "InnerReceiver -----------注销广播");
                    onUserLogout();
                    GetInfoPresenter.getInstance().getInfo();
                    // 清除小视频未读数量存储记录，设置为0
                    SharedPreferencesUtils.setSmallVideoUnreadCount(0);
                    EventManager.getDefault().nodifyObservers(new SmallVideoUnreadEvent(), null);
                    getPushOperateUtils().changePushLogOut(((LogoutEvent) eventObject).uid);
                    dismissCoupleOrderPopup();
                    if (null != indicateManager) {
                        indicateManager.getIndicateMessage();
                    }
                    // The message page needs login (see ButtonBarDelegate.check), so a user left
                    // on page 2 is moved back to the live tab.
                    if (pagerView.getCurrentItem() == 2) {
                        buttonBar.setChecked(0);
                    }
                } else if (eventObject instanceof SmallVideoUnreadEvent) {
                } else if (eventObject instanceof ExitAppEvent) {
                    finish();
                } else if (eventObject instanceof UnReadCountEvent) {
                    // Tag "Total" carries the total count; tag "Stranger" stores the stranger
                    // count and recomputes the badge from UnreadCountManager's total. Other tags
                    // are ignored.
                    UnReadCountEvent event = (UnReadCountEvent) eventObject;
                    if ("Total".equals(eventTag))
                        updateImUnreadBadge(event.getUnReadCount());
                    else if ("Stranger".equals(eventTag)) {
                        strangerUnReadCount = event.getUnReadCount();
                        updateImUnreadBadge(UnreadCountManager.getInstance().getTotalUnReadCount());
                    }
                } else if (eventObject instanceof IndicateEvent
                        || eventObject instanceof DynamicRemindRefreshEvent) {
                    refreshRedRounds();
                }
            }
        };
        // 切换到关注页
        goVoiceEventObserver = new EventObserver() {

            // runOnUiThread keeps the bar change on the main thread whichever thread notifies the
            // event; checking index 1 shows the follow page.
            @Override
            public void onEventChange(Object eventObject, String eventTag) {
                if (eventObject instanceof GoVoiceFragmentEvent) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            buttonBar.setChecked(1);
                        }
                    });
                }
            }
        };
        // 注册数据改变事件观察者
        EventManager.getDefault().attach(eventObserver, LoginEvent.class);
        EventManager.getDefault().attach(eventObserver, LogoutEvent.class);
        EventManager.getDefault().attach(eventObserver, SmallVideoUnreadEvent.class);
        EventManager.getDefault().attach(eventObserver, ExitAppEvent.class);
        EventManager.getDefault().attach(eventObserver, UnReadCountEvent.class);
        EventManager.getDefault().attach(goVoiceEventObserver, GoVoiceFragmentEvent.class);
        EventManager.getDefault().attach(mAppStateObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().attach(mAppStateObserver, ToAppBackgroundEvent.class);
        EventManager.getDefault().attach(eventObserver, IndicateEvent.class);
        EventManager.getDefault().attach(eventObserver, DynamicRemindRefreshEvent.class);
    }

    /**
     * Called from every onStart and bound to ON_STOP, so each start/stop cycle has its own
     * subscription. A foreground notice is shown only if ActivityManagerUtils reports the app in
     * the foreground when the event arrives.
     */
    private void subscribeGroupCallEvent() {
        V6RxBus.INSTANCE.toObservable(getHolderId(), GroupCallEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_STOP))
                .subscribe(new CommonObserver<GroupCallEvent>() {

                    @Override
                    public void onNext(@NonNull GroupCallEvent event) {
                        GroupCallIMBean bean = event.getBean();
                        if (null != bean && ActivityManagerUtils.isAppForeground()) {
                            LogUtils.e(simpleName, "前台收到IM--------328" + bean.toString());
                            showSpecialNoticeMessage.showSpecialNoticeOfImForGround(HallActivity.this,
                                    ShowNewMessageUtils.getNewMessageDisplayBean(bean), null);
                        }
                    }
                });
    }

    /**
     * Maps MyCenterEvent flags to scanning or HallPresenter actions; unknown flags are ignored,
     * and a null flag throws NullPointerException in the string switch.
     */
    private void subscribeMyCenterEvent() {
        V6RxBus.INSTANCE.toObservable(getHolderId(), MyCenterEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new CommonObserver<MyCenterEvent>() {


                    @Override
                    public void onNext(MyCenterEvent event) {
                        String content = event.getFlag();
                        switch (content) {
                            case "gotoScan": {
                                gotoScan();
                                break;
                            }
                            case "contract_status": {
                                hallPresenter.getUserContractStatus();
                                break;
                            }
                            case "processLive": {
                                hallPresenter.processLive();
                                break;
                            }
                            case "checkCameraAndRecordPermission": {
                                hallPresenter.checkCameraAndRecordPermission();
                                break;
                            }
                            case "checkExternalStoragePermission": {
                                hallPresenter.checkExternalStoragePermission();
                                break;
                            }
                            case "edit": {
                                hallPresenter.editUserInfo();
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * Undoes acquireWakeLock; called on logout and in onDestroy.
     */
    private void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Initialises push 500 ms later on the handler; if the activity is destroyed first,
     * removeCallbacksAndMessages in onDestroy cancels it.
     */
    private void delayInitPushOperate() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getPushOperateUtils().init();
            }
        }, 500);
    }

    /**
     * Runs the injected third-party update check when that service exists; otherwise nothing
     * happens.
     */
    private void checkThirdUpdate() {
        LogUtils.i("thirdCheckUpdate", "mThirdCheckUpdateService====" + thirdCheckUpdateService);
        if (thirdCheckUpdateService != null) {
            LogUtils.i("thirdCheckUpdate", "走了这里");
            thirdCheckUpdateService.checkUpdate(this);
        }
    }

    /**
     * FLAG_KEEP_SCREEN_ON keeps the screen on while this window is visible, until
     * clearKeepScreenOn removes it.
     */
    public void acquireWakeLock() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Opens the scanner only after camera permission is granted; denial does nothing. The result
     * returns to onActivityResult under SCAN_REQUESTCODE.
     */
    public void gotoScan() {
        PermissionManager.checkCameraPermission(this, new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                IntentUtils.gotoScanActivity(mActivity, SCAN_REQUESTCODE);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * Request 1001 with extra issucceed=true calls cooperationEnds whatever the result code. The
     * rest needs RESULT_OK: 1110 posts a dynamic refresh, 1003 (the YoungerProtectionActivity
     * request from applyYoungerMode) finishes the hall, and the scan code URI-encodes the scanned
     * text for ScanPresenter. Example: "a b" becomes "a%20b".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && thirdCooperationEndsService != null && data != null &&
                data.getBooleanExtra("issucceed", false)) {
            thirdCooperationEndsService.cooperationEnds(this);
        }
        LogUtils.e(YoungerModeHelp.TAG, "onActivityResult()--- requestCode : " + requestCode + "  resultCode : " + resultCode);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1110:
                    //刷新dynamic
                    DynamicOnRefreshEvent event = new DynamicOnRefreshEvent();
                    V6RxBus.INSTANCE.postEvent(event);
                    break;
                case 1003:
                    finish();
                    break;
                case SCAN_REQUESTCODE://扫一扫回调处理
                    if (data != null) {
                        String codeContent = data.getStringExtra("codedContent");
                        String encode = Uri.encode(codeContent);
                        Log.d(simpleName, "onActivityResult: codeContent======" + encode);
                        scanPresenter.setScanResult(encode);
                    }
                    break;
            }
        }
    }

    /**
     * An injected third-party back handler takes over entirely. Otherwise the first press shows a
     * toast and clears backPressReady, a handler post restores it after 2500 ms, and a second
     * press inside that window finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (thirdOnBackPressedService != null) {
            thirdOnBackPressedService.onBackPressed(this);
        } else if (backPressReady) {
            backPressReady = false;
            ToastUtils.showToast("再按一次退出应用!");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressReady = true;
                }
            }, 2500);
        } else {
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YoungerModeHelp younger = YoungerModeHelp.getInstance();
        // The younger-mode check covers both a pending tip dialog and an open mode, and its result
        // gates the intent-driven jumps below.
        youngerModeActive = younger.needShowDialogTip() || younger.isOpen();
        // Injection must come before initData, which uses hotTaskHandlerProvider without a null
        // check, and before the null-checked service calls further down.
        V6Router.getInstance().inject(this);
        // Registers this instance by hash code in the global class map; onDestroy clears the whole
        // map.
        GlobleValue.mClazzMap.put(this.hashCode(), HallActivity.class.getSimpleName());
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // requestWindowFeature must run before setContentView, otherwise Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogUtils = new DialogUtils(this);
        GlobleValue.status = true;
        GlobleValue.density = getResources().getDisplayMetrics().density;
        LogUtils.i(simpleName, "scale:" + GlobleValue.density);
        setContentView(R.layout.phone_activity_hall);
        // The receiver and the EventManager observers registered here are removed in onDestroy by
        // unregisterNetworkReceiver and detachEventObservers.
        registerNetworkReceiver();
        initEventObservers();
        // Set before the first onResume so network broadcasts are handled during creation.
        resumed = true;

        ShareTraceManager.INSTANCE.navigateToPage();
        ShareTraceManager.INSTANCE.addAppWakeupListener(getIntent());
        clearStartupApkCache();
        initData();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        bindIMService();
        // System alerts and the gift privilege request run here and again from reconnectIMSocket
        // when the user id changes; the request records lastUserId.
        showSystemMessageAlert();
        requestMobileStars();
        if (!youngerModeActive) {
            handleAlertPlayIntent();
        }
        ConfigUpdataDispatcher.update2();
        // Registers this activity as UpdateInfoable; updateInfoSuccess hands the configuration to
        // hallPresenter and may show the privacy dialog.
        GetInfoPresenter.getInstance().register(this);
        GetInfoPresenter.getInstance().getInfo();
        hallPresenter = new HallPresenter(this);
        scanPresenter = new ScanPresenter(this);
        scanPresenter.initScanViewModel();
        // initViews must come before initYoungerMode, which hides the bar, and before
        // handleGoToImIntent, which uses pagerView without a null check.
        initViews(savedInstanceState);
        initYoungerMode();
        checkThirdUpdate();// 检测第三方更新
        //初始化推流
        StreamerConfiguration.init();
        GameClickListenerUtil.init();
        // 创建小视频目录
        createVideoDirectory();
        // 延迟初始化推送操作类
        delayInitPushOperate();
        BeautyEffectResPresenter.getInstance().init();
        PhoneSmileyParser.getInstance().init();
        if (!youngerModeActive) {
            handleAdJump();//处理adjump
        }
        // Both notice helpers must exist before onStart, which registers their events without null
        // checks.
        showNewIMMessageDialog = new ShowNewIMMessageDialog();
        showNewNoticeMessage = new ShowNewNoticeMessage();
        //合作结束
        if (thirdCooperationEndsService != null) {
            thirdCooperationEndsService.cooperationEnds(this);
        }
        // vivo渠道：解析deeplink协议地址，查询协议内容
        if (ChannelUtil.isVivoChannel() && !youngerModeActive) {
            // The deep link's target query picks the jump: "event" opens extraParam0 as an event
            // URL titled extraParam1, and "room" opens the room whose id is extraParam0. Other or
            // missing targets do nothing.
            VivoDeepLinkPresenter vivoDeepLinkPresenter = new VivoDeepLinkPresenter(new VivoDeeplinkViewable() {
                @Override
                public void getVivoDeeplink(VivoDeepLinkBean mDeepLink) {
                    //根据deeplink 查询获取的协议信息做跳转处理
                    if (mDeepLink != null && mDeepLink.getData() != null) {
                        VivoDeepLinkBean.VivoDataBean vivoDataBean = mDeepLink.getData();
                        if (!TextUtils.isEmpty(vivoDataBean.getDeeplink())) {
                            Uri parse = Uri.parse(vivoDataBean.getDeeplink());
                            String target = parse.getQueryParameter("target");
                            if (!TextUtils.isEmpty(target)) {
                                switch (target) {
                                    case "event"://目标为活动页
                                        String eventTitle = parse.getQueryParameter("extraParam1");
                                        String eventUrl = parse.getQueryParameter("extraParam0");
                                        IntentUtils.gotoEventWithTitle(HallActivity.this, eventUrl, eventTitle);
                                        break;
                                    case "room"://目标为直播间
                                        String rid = parse.getQueryParameter("extraParam0");
                                        SimpleRoomBean simpleRoomBean = IntentUtils.generateSimpleRoomBean(rid, "");
                                        IntentUtils.gotoRoomForOutsideRoom(HallActivity.this, simpleRoomBean);
                                        break;
                                }
                            }
                        }
                    }

                }
            });
            vivoDeepLinkPresenter.getVivoDeepLink(this.getPackageName());//查询deeplink协议
        }
        // IndicateManager is created here; login and logout events that arrive earlier skip its
        // refresh through their null checks.
        indicateManager = new IndicateManager(this);
        indicateManager.getIndicateMessage();
        //处理直接跳转到消息
        if (getIntent() != null) {
            handleGoToImIntent(getIntent());
        }

        LottieUtlis.reSetLottieCompositionCahe(3);
        checkAppUpdate();
        // Must be set before subscribeBackGroundCall, whose handler calls it without a null check.
        showSpecialNoticeMessage = new ShowSpecialNoticeMessage();
        //启动后台接听电话监听
        subscribeBackGroundCall();
        subscribeMyCenterEvent();

    }

    /**
     * Undoes onCreate's registrations: global map and stored values, presenters, network receiver,
     * observers, IM service and socket, pending handler work, push, alerts, effect and smiley
     * resources, disposables and indicators. It then ends the whole process with System.exit(0).
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        /**
         * 清空引用全局变量的地方
         * */
        GlobleValue.mClazzMap.clear();
        // Stored soundSwitch is reset to "0" at exit, and rtmp_address is blanked further down.
        SharedPreferencesUtils.put(0, "soundSwitch", "0");
        GetInfoPresenter.getInstance().onDestroy();
        unregisterNetworkReceiver();
        detachEventObservers();
        // Unbinds only while bound, and stopService runs only when bindIMService created the
        // intent.
        if (serviceBound) {
            unbindService(imServiceConnection);
            serviceBound = false;
        }
        if (imServiceIntent != null) {
            stopService(imServiceIntent);
        }

        // Detaching the listener before stopIMSocket stops the socket from delivering to a
        // destroyed activity.
        if (this.imListener != null) {
            IMMsgSocket.removeImListener(this.imListener);
        }

        IMMsgSocket.stopIMSocket();
        handler.removeCallbacksAndMessages(null);
        if (null != showNewNoticeMessage) {
            showNewNoticeMessage.unregisterNoticeEventOfIM();
        }
        Manage.getInstance().exit();
        if (null != pushOperateUtils) {
            pushOperateUtils.destory();
        }
        if (null != messageAlertManager) {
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
        IndicateManager.clear();

        ShareTraceManager.INSTANCE.removeAppWakeupListener();
        StatisticValue.release();
        // Terminates the process, so other activities and any later lifecycle work in it end too.
        System.exit(0);
    }

    /**
     * A reused hall applies the IM jump and wake-up data of the new intent, and upGradeTag -1
     * makes Manage exit. setIntent is not called, so onResume and getIntent() still see the launch
     * intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleGoToImIntent(intent);
        ShareTraceManager.INSTANCE.addAppWakeupListener(intent);
        int upGradeTag = intent.getIntExtra("upGradeTag", 0);
        if (upGradeTag == -1) {
            Manage.getInstance().exit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;

    }

    /**
     * Re-attaches imListener when the activity returns from the stopped state.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        addIMListener();
    }

    /**
     * Resets the stored room id to "0" and drops a pending personal-page result. Unless younger
     * mode was active at creation, it passes the launch intent to push detail handling. It then
     * announces this activity and refreshes the red dots.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e(simpleName, "onResume");
        resumed = true;
        Provider.writeRoomId("0");
        if (!TextUtils.isEmpty(GlobleValue.RESULT_BACK_FROM_PERSONAL))
            GlobleValue.RESULT_BACK_FROM_PERSONAL = null;
        if (youngerModeActive) {
        } else {
            PushCommonUtils.hallToPushDetial(this, getIntent());
        }

        ActivityEventManager.getInstance().sendCurrentActivityEvent(this);
        refreshRedRounds();

    }

    /**
     * Saved only when the pager exists; initViews restores the tab from this key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pagerView != null) {
            outState.putInt(BOTTOM_INDEX, pagerView.getCurrentItem());
        }
    }

    /**
     * Registers the IM notice and dialog events on each start; onStop unregisters the dialog
     * events, and the notice events are unregistered in onDestroy.
     */
    @Override
    protected void onStart() {
        super.onStart();

        showNewNoticeMessage.registerNoticeEventOfIM(this);
        showNewIMMessageDialog.registerDialogEvent(this);
        subscribeGroupCallEvent();
    }

    /**
     * AppInitializationUtils is released only when the activity is finishing; PopEventMananger and
     * HallHotTagHelp are released on every stop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (this.isFinishing()) {
            AppInitializationUtils.getInstance().release();
        }
        PopEventMananger.getInstance().release();
        HallHotTagHelp.release();
        showNewIMMessageDialog.unRegisterDialogEvent();
    }

    /**
     * Config replies feed the presenter first, then the privacy check, which reads its data from
     * preferences.
     */
    @Override
    public void updateInfoSuccess(ConfigureInfoBean configureInfoBean) {
        hallPresenter.setConfigureInfoBean(configureInfoBean);
        showPrivacyPolicyIfNeeded();
    }

    @Override
    public void updateInfoFailed(int flag) {

    }

    /**
     * Deletes all stored IM unread rows and cancels the notification with id 0.
     */
    private void clearImUnread() {
        IMUnreadDbTool.deleteAll(this);
        notificationManager.cancel(0);
    }

    /**
     * 清理启动的apk缓存问题
     */
    private void clearStartupApkCache() {
        // isFirst defaults to true, so the first launch deletes any leftover show.apk under the
        // package root, then stores false; later launches skip this until app data is cleared.
        boolean isFirst = (Boolean) SharedPreferencesUtils.get(this, "startApp", 0, "isFirst", true);
        if (isFirst) {
            String url = FileStoragePathConfig.getPackageRootFilePath() + "show/down/show.apk";
            File file = new File(url);
            if (file.exists()) {
                file.delete();
            }
            SharedPreferencesUtils.put(this, "startApp", 0, "isFirst", false);
        }
    }

    /**
     * Clears giftRequested so requestMobileGift sends again, using a fresh engine bound to
     * statusCallBack.
     */
    private void requestMobileStars() {
        giftRequested = false;
        mobileStarsStatusEngine = new MobileStarsStatusEngine(statusCallBack);
        requestGiftPrivilege();
    }

    /**
     * The alert manager is created once and reused; onDestroy calls its onDestory.
     */
    private void showSystemMessageAlert() {
        if (messageAlertManager == null) {
            messageAlertManager = new MessageAlertManager(this);
        }
        messageAlertManager.getSystemMessageAlertForHall();
    }

    private void requestGiftPrivilege() {
        requestMobileGift(null, null);
    }

    /**
     * Built lazily with the application context, so the instance is shared by login, logout,
     * younger mode and the delayed init, and destroyed in onDestroy.
     */
    private PushOperateUtils getPushOperateUtils() {
        if (pushOperateUtils == null) {
            pushOperateUtils = new PushOperateUtils(ContextHolder.getContext());
        }
        return pushOperateUtils;
    }

    private void handleAlertPlayIntent() {
        // Reads the "data" bundle of the launch intent. Only tag "alert_play" shows a confirm
        // dialog with the "tip" text, and confirm opens the room built from uid and rid unless a
        // room is already being opened.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {

            String alert = bundle.getString("tag");
            String roomId = bundle.getString("rid");
            String uid = bundle.getString("uid");
            if ("alert_play".equals(alert)) {
                String appName = bundle.getString("uid");
                String message = bundle.getString("tip");
                LogUtils.i(simpleName, "从服务跳转过来 " + "tag:" + alert + "   rid:" + roomId + "  uid:" + appName);
                if (dialogUtils == null) {
                    dialogUtils = new DialogUtils(this);
                }
                dialogUtils.createConfirmDialog(0,
                        getString(R.string.notification_dialog_title), message,
                        getString(R.string.notification_dialog_cancel),
                        getString(R.string.notification_dialog_enter), new DialogListener() {
                            @Override
                            public void positive(int type) {
                                // Confirm does nothing while PhoneApplication.isOpeningRoom is set.
                                if (PhoneApplication.isOpeningRoom) {
                                    return;
                                }
                                StatiscProxy.setEventTrackOfNotificationModule();
                                SimpleRoomBean simpleRoomBean = new SimpleRoomBean(uid, roomId);
                                IntentUtils.gotoRoomForOutsideRoom(HallActivity.this, simpleRoomBean);
                            }

                            @Override
                            public void negative(int type) {

                            }
                        }).show();
            }
        }
    }

    private void dismissCoupleOrderPopup() {
        if (coupleOrderPopup != null) {
            coupleOrderPopup.dismiss();
        }
    }

    private void bindIMService() {
        // Binds with BIND_AUTO_CREATE only when IMService is not already running; otherwise
        // imService stays null and serviceBound false.
        if (!ActivityManagerUtils.isServiceWorked(IMService.class.getName())) {
            LogUtils.i(simpleName, "后台无IMService,新启动service");
            imServiceIntent = new Intent(this, IMService.class);
            bindService(imServiceIntent, imServiceConnection, BIND_AUTO_CREATE);
        }
    }

    private void createVideoDirectory() {
        // Builds the small-video directory path from the package root and the configured
        // small-video path plus "video"; the create result is only logged.
        String path = FileStoragePathConfig.getPackageRootFilePath() + PackageConfigUtils.getSmallVideoPath() +
                "video";
        boolean directory = FileHelper.createDirectory(path);
        LogUtils.e(simpleName, "directory : " + directory);
    }

    private void initYoungerMode() {
        LogUtils.e(YoungerModeHelp.TAG, "HallActivity ---  initYoungerMode()  ----getYoungerModeState() -- : " + YoungerModeHelp.getInstance().getYoungerModeState());
        // Applies the current state once, then reapplies it on each change and tells the live
        // fragment through youngerChanged.
        applyYoungerMode(YoungerModeHelp.getInstance().getYoungerModeState());
        YoungerModeHelp.getInstance().setModeChangedListener(new YoungerModeChangedListener() {
            @Override
            public void onModeChanged(int youngerModeState) {
                LogUtils.e(YoungerModeHelp.TAG, "HallActivity --- onModeChanged() --- status:" + youngerModeState);
                applyYoungerMode(youngerModeState);
                if (liveFragment != null) {
                    liveFragment.youngerChanged();
                }
            }
        });
    }

    private void checkAppUpdate() {
        // Loads update info through AppUseCase bound to this lifecycle, with AppUpdateCallback
        // showing any dialog; UpgradeServiceChecker runs its own check alongside.
        final UpdateManager updateManager = UpdateManager.getUpdateManager();
        AppUseCase appUseCase = obtainUseCase(AppUseCase.class);
        appUseCase.loaderAppUpdateInfo(getLifecycle(), new AppUpdateCallback(this, updateManager));
        UpgradeServiceChecker.comonCheckeUpGrade(this);
    }

    private void onUserLogout() {
        LogUtils.i(simpleName, "用户注销");
        clearImUnread();
        clearKeepScreenOn();
    }

    /**
     * With the stranger setting on, stranger messages count toward the badge; otherwise they are
     * subtracted. Example: total 12, stranger 5 gives 12 with the setting on and 7 with it off.
     */
    private void updateImUnreadBadge(int totalUnReadCount) {
        if (SettingManager.getInstance().isStrangerSettingOn())
            setButtonMsg(2, totalUnReadCount);
        else
            setButtonMsg(2, totalUnReadCount - strangerUnReadCount);
    }

    /**
     * 处理跳转
     */
    private void handleAdJump() {
        // The ad_jump bundle routes by toUid: empty or "0" opens toUrl as an event page with
        // title, and any other value opens that user's room with template type "1". Without a
        // bundle nothing happens.
        Bundle adBundle = getIntent().getBundleExtra("ad_jump");
        if (null != adBundle) {
            String toUid = adBundle.getString("toUid");
            String title = adBundle.getString("title");
            String toUrl = adBundle.getString("toUrl");

            if (!TextUtils.isEmpty(toUid)) {
                if (toUid.equals("0")) {
                    toEventWithCheck(title, toUrl);
                } else {
                    SimpleRoomBean simpleRoomBean = new SimpleRoomBean();
                    simpleRoomBean.setTplType("1");
                    simpleRoomBean.setUid(toUid);
                    IntentUtils.gotoRoomForOutsideRoom(this, simpleRoomBean);
                }
            } else {
                toEventWithCheck(title, toUrl);
            }
        }
    }


    public void toEventWithCheck(String title, String url) {
        // An empty or null url means no jump.
        if (!TextUtils.isEmpty(url)) {
            IntentUtils.gotoEventWithTitle(this, url, title);
        }
    }


    /**
     * 隐私政策版本变化时弹出隐私政策对话框
     */
    private void showPrivacyPolicyIfNeeded() {
        // Shown only when config allows it, a cached PrivacyDataBean exists, and its version is
        // positive and differs from the accepted version in preferences (0 if absent or not an
        // Integer). Example: stored 2 and bean version 3 show the dialog; agreeing stores 3,
        // disagreeing finishes the hall. A read error leaves the bean null and skips the dialog.
        if (!ApplicationConfig.Companion.getCanShowPrivacyPolicyDialog()) {
            return;
        }
        PrivacyDataBean privacyDataBean = null;
        try {
            privacyDataBean = (PrivacyDataBean) SharedPreferencesUtils.getObject("privacy_policy_info");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        LogUtils.d("PrivacyPolicyUpdate", "privacyDataBean===" + privacyDataBean);
        if (privacyDataBean == null) {
            return;
        }
        Object privacyVersionObj = SharedPreferencesUtils.get("Privacy_Policy_Version", 0);
        int privacyVersion = 0;
        if (privacyVersionObj instanceof Integer) {
            privacyVersion = (int) privacyVersionObj;
        }
        LogUtils.d("PrivacyPolicyUpdate", "privacyVersion===" + privacyVersion);
        LogUtils.d("PrivacyPolicyUpdate", "privacyDataBean.getVer()===" + privacyDataBean.getVer());

        // 线上配置 int ver
        final int version = CharacterUtils.convertToIntAll(privacyDataBean.getVer());
        if (version > 0 && version != privacyVersion) {
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(mActivity, new PrivacyPolicyDialog.OnOperateListener() {
                @Override
                public void onAgree() {
                    SharedPreferencesUtils.put("Privacy_Policy_Version", version);
                }

                @Override
                public void onDisagree() {
                    finish();
                }
            }, privacyDataBean);
            dialog.show();
        }
    }

    /**
     * Page 0 of the pager, chosen in initViews; younger-mode changes, same-tab taps and the
     * back-to-top logic call into it.
     */
    public HallInterface liveFragment;

    /**
     * States 2 and 3 also start YoungerProtectionActivity with request 1003, whose RESULT_OK
     * finishes the hall. When younger mode is open, push is paused, floating layers end through a
     * BOTTOM HallFloatEvent, the pager returns to page 0, and a visible bar is checked at 0 and
     * hidden. Otherwise push resumes and the bar is shown. The view part is skipped until
     * initViews sets pagerView.
     */
    private void applyYoungerMode(int type) {
        LogUtils.e(YoungerModeHelp.TAG, "HallActivity ---  checkYoungerStatus()  : " + type);
        switch (type) {
            case 0:
                open(this);
                break;
            case 1:
                open(this);
                break;
            case 2:
            case 3: {
                open(this);
                Intent intent = new Intent(this, YoungerProtectionActivity.class);
                startActivityForResult(intent, 1003);
                break;
            }
            case 4: {
                open(this);
            }
        }
        if (YoungerModeHelp.getInstance().isOpen()) {
            getPushOperateUtils().pausePush();
            // 结束浮层事件
            EventManager.getDefault().nodifyObservers(new HallFloatEvent(), HallFloatEvent.BOTTOM);

            if (pagerView != null) {
                pagerView.setCurrentItem(0);
                if (buttonBar.getVisibility() == View.VISIBLE) {
                    buttonBar.setChecked(0);
                    buttonBar.setVisibility(View.GONE);
                }

            }
        } else {
            getPushOperateUtils().resumePush();
            if (pagerView != null) {

                buttonBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void handleGoToImIntent(Intent intent) {
        // Moves the pager to page 2 without animation and checks tab 2 so the bar and page stay in
        // step.
        String isGoToIm = intent.getStringExtra(GO_TO_IM_FRAGMENT);
        if (!TextUtils.isEmpty(isGoToIm)) {
            pagerView.gotoPage(2, false);
            buttonBar.setChecked(2);
        }
    }

    private void initViews(Bundle savedInstanceState) {
        // Keeps all five pages alive (offscreen limit 5) and disables swiping, so only the bar
        // changes pages. The Switcher.isLianYunUI check runs last and decides whether page 0 is
        // HallFragment2 or HallFragment. The checked tab comes from the saved bundle, or 0.
        buttonBar = findViewById(R.id.buttonBar);
        pagerView = findViewById(R.id.pagerView);
        pagerView.setOffscreenPageLimit(5);
        int selectIndex = 0;
        if (null != savedInstanceState) {
            selectIndex = savedInstanceState.getInt(BOTTOM_INDEX, 0);
        }
        String gameKey = "com.tencent.tmgp.garnetro";
        // 判断是游戏渠道
        if (gameKey.equals(this.getPackageName())) {
            liveFragment = HallFragment2.newInstance();
        } else {
            // 其他渠道
            liveFragment = HallFragment.newInstance();
        }
        if (Switcher.isLianYunUI(getApplicationContext())) {
            liveFragment = HallFragment2.newInstance();
        } else {
            liveFragment = HallFragment.newInstance();
        }

        MineFragment mineFragment = MineFragment.newInstance();
        // Order must match the bar items added in onBarCreated, since tab index and page index are
        // used interchangeably.
        BaseFragment[] fragmetList = new BaseFragment[]{
                (BaseFragment) liveFragment,
                AttentionFragment.newInstance(true),
                (BaseFragment) V6Router.getInstance().build("/im6/home").navigation(),
                FindFragment.newInstance(),
                mineFragment};

        pagerView.setFragmentPages(getSupportFragmentManager(), fragmetList);
        // Unless the ChannelUtil check is true, entering page 0 notifies HallLoadDefaultEvent with
        // tag "out" and turns the back-to-top check on; any other page restores the live tab's
        // normal look.
        if (!ChannelUtil.isVivo()) {
            pagerView.setPageChangeListener(index -> {
                if (index == 0) {
                    EventManager.getDefault().nodifyObservers(new HallLoadDefaultEvent(), "out");
                    processHotButton(true);
                } else {
                    processHotButton(false);
                }
            });
        }
        pagerView.setScrollable(false);
        buttonBarDelegate = new ButtonBarDelegate(this);
        buttonBar.setStatedButtonBarDelegate(buttonBarDelegate);
        buttonBar.setChecked(selectIndex);
        // In younger mode the bar starts hidden and the live fragment is told about the mode 500
        // ms later through the bar's own post.
        if (YoungerModeHelp.getInstance().isOpen()) {
            buttonBar.setVisibility(View.GONE);
            buttonBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (liveFragment != null) {
                        liveFragment.youngerChanged();
                    }
                }
            }, 500);
        }
    }

    /**
     * Does nothing before initViews sets buttonBar.
     */
    private void setButtonMsg(int count, int number) {
        if (buttonBar != null)
            buttonBar.setMsg(count, number);
    }

    // 上传经纬度并请求官方礼物权限状态
    private void requestMobileGift(final String lng, final String lat) {
        LogUtils.d(simpleName, "getMobileGiftPrivilege----lng-" + lng);
        if (!giftRequested) {
            LogUtils.i(simpleName, "发送：lng/lat = " + lng + "," + lat);
            lastUserId = Provider.readId(this);
            mobileStarsStatusEngine.getMobileGiftPrivilege(lastUserId, Provider.readEncpass(), lng, lat);
            giftRequested = true;
        }
    }

    /**
     * Supplies the five tab items, decides whether a tab may be checked, and turns tab changes
     * into pager moves. Icons switch to the second set when Switcher.isLianYunUIModify is true.
     */
    private class ButtonBarDelegate implements BarDelegate {
        private Context context;
        private BarItem barItem;
        private TabItemDelegate itemDelegate;
        private boolean backTopShown = false;
        private int normalIcon = R.drawable.rooms_third_hall_normal,
                pressedIcon = R.drawable.rooms_third_hall_down,
                attentionNormalIcon = R.drawable.rooms_third_hall_attention_normal,
                attentionPressedIcon = R.drawable.rooms_third_hall_attention_down,
                messageNormalIcon = R.drawable.rooms_hall_msg_normal,
                messagePressedIcon = R.drawable.rooms_hall_msg_pressed,
                discoverNormalIcon = R.drawable.rooms_third_hall_discover_normal,
                discoverPressedIcon = R.drawable.rooms_third_hall_discover_down,
                mineNormalIcon = R.drawable.rooms_third_hall_me_normal,
                minePressedIcon = R.drawable.rooms_third_hall_me_down;

        ButtonBarDelegate(Context context) {
            this.context = context;

            if (Switcher.isLianYunUIModify()) {
                normalIcon = R.drawable.rooms_third_hall_normal2;
                pressedIcon = R.drawable.rooms_third_hall_down2;
                attentionNormalIcon = R.drawable.rooms_third_hall_attention_normal2;
                attentionPressedIcon = R.drawable.rooms_third_hall_attention_down2;
                messageNormalIcon = R.drawable.rooms_hall_msg_normal2;
                messagePressedIcon = R.drawable.rooms_hall_msg_pressed2;
                discoverNormalIcon = R.drawable.rooms_third_hall_discover_normal2;
                discoverPressedIcon = R.drawable.rooms_third_hall_discover_down2;
                mineNormalIcon = R.drawable.rooms_third_hall_me_normal2;
                minePressedIcon = R.drawable.rooms_third_hall_me_down2;
            }
            itemDelegate = new TabItemDelegate(getResources().getString(R.string.live),
                    normalIcon, pressedIcon);

        }

        /**
         * Swaps the live tab between the back-to-top look and its normal label and icons; the same
         * value twice returns early. setContent only stores fields, so the caller redraws with
         * buttonBar.updateDelegate(0), as processHotButton does.
         */
        void setBackTopMode(boolean showBack) {
            if (backTopShown == showBack) {
                //过滤重复
                LogUtils.e("showBack", "过滤 showBack :" + showBack);
                return;
            }
            LogUtils.d("showBack", "showBack :" + showBack + " ｜之前：" + backTopShown);
            if (showBack) {
                itemDelegate.setContent("回顶部", R.drawable.hall_back_bottom, R.drawable.hall_back_bottom);
            } else {
                itemDelegate.setContent(getResources().getString(R.string.live),
                        normalIcon, pressedIcon);
            }
            backTopShown = showBack;
        }

        @Override
        public boolean check(int index) {
            if (YoungerModeHelp.getInstance().isOpen()) {
                switch (index) {
                    case 1:
                    case 2:
                        return false;
                    default:

                        break;
                }
            } else {
                if (2 == index) {
                    boolean loggedIn = UserInfoUtils.isLoginWithTips(HallActivity.this);
                    StatiscProxy.setEventTrackOfLobbyImModule();
                    return loggedIn;
                }
            }
            return true;
        }

        @Override
        public void clickWithoutCheck() {
            if (YoungerModeHelp.getInstance().isOpen()) {
                YoungerStintActivity.open(HallActivity.this);
            }
        }

        @Override
        public void onBarChanged(StatedButtonBar bar, int index) {
            StatiscProxy.setEventTrackOfButtomNavigationBar(index);
            pagerView.gotoPage(index, false);
        }

        @Override
        public void onBarCreated(StatedButtonBar bar) {
            barItem = new BarItem(context);
            barItem.setStatedButtonDelegate(itemDelegate);
            bar.addStatedButton(barItem);

            BarItem barItem2 = new BarItem(context);
            TabItemDelegate itemDelegate2 = new TabItemDelegate(getResources().getString(R.string.follow),
                    attentionNormalIcon, attentionPressedIcon);
            barItem2.setStatedButtonDelegate(itemDelegate2);
            bar.addStatedButton(barItem2);

            BarItem barItem3 = new BarItem(context);
            TabItemDelegate itemDelegate3 = new TabItemDelegate(getResources().getString(R.string.message),
                    messageNormalIcon, messagePressedIcon);
            barItem3.setStatedButtonDelegate(itemDelegate3);
            bar.addStatedButton(barItem3);

            BarItem barItem4 = new BarItem(context);
            TabItemDelegate itemDelegate4 = new TabItemDelegate(getResources().getString(R.string.discovery),
                    discoverNormalIcon, discoverPressedIcon);
            barItem4.setStatedButtonDelegate(itemDelegate4);
            bar.addStatedButton(barItem4);

            BarItem barItem5 = new BarItem(context);
            TabItemDelegate itemDelegate5 = new TabItemDelegate(getResources().getString(R.string.mine),
                    mineNormalIcon, minePressedIcon);
            barItem5.setStatedButtonDelegate(itemDelegate5);
            bar.addStatedButton(barItem5);
        }

        @Override
        public void onDoubleClick(StatedButtonBar bar, int index) {

        }

        @Override
        public void onSameButtonClick(StatedButtonBar bar, int index) {
            // 连续点击直播事件
            if (index == 0) {
                LogUtils.d("hallFragment", " onSameButtonClick 2");
                Fragment currentFragment = liveFragment.getCurrentFragment();
                if (currentFragment instanceof HotBackTop) {
                    ((HotBackTop) currentFragment).backTop();
                }
            }
        }

        /**
         * Holds one tab's label and icon resources; onItemCreated binds the views and must run
         * before onItemChanged uses them.
         */
        private class TabItemDelegate implements BarItemDelegate {
            private TextView labelView;
            private ImageView iconView;
            private View redDotView;
            private TextView msgCountView;
            private String label;
            private int uncheckedIconRes;
            private int checkedIconRes;

            TabItemDelegate(String label, int uncheckedIconRes, int checkedIconRes) {
                this.label = label;
                this.uncheckedIconRes = uncheckedIconRes;
                this.checkedIconRes = checkedIconRes;
            }

            public void setContent(String label, int uncheckedIconRes, int checkedIconRes) {
                this.label = label;
                this.uncheckedIconRes = uncheckedIconRes;
                this.checkedIconRes = checkedIconRes;
            }

            @Override
            public void onItemChanged(BarItem item, ButtonState btnState, NoteState noteState) {
                if (btnState == ButtonState.StateChecked) {
                    iconView.setImageResource(checkedIconRes);
                    labelView.setTextColor(getResources().getColor(R.color.live_hall_bottom_checked));
                } else {
                    iconView.setImageResource(uncheckedIconRes);
                    labelView.setTextColor(getResources()
                            .getColor(R.color.common_black_textcolor));
                }
                labelView.setText(label);
                if (noteState.getState() == 1) {
                    redDotView.setVisibility(View.VISIBLE);
                } else if (noteState.getState() == 2) {
                    redDotView.setVisibility(View.INVISIBLE);
                }
                if (noteState.getMsgNum() == 0) {
                    msgCountView.setVisibility(View.GONE);
                } else {
                    msgCountView.setText(noteState.getMsgNum() > 99 ? "99+" : String.valueOf(noteState.getMsgNum()));
                    msgCountView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onItemCreated(BarItem item, LayoutInflater inflater) {
                View view = inflater.inflate(R.layout.phone_main_bottom_bar_button, item);
                iconView = view.findViewById(R.id.mainBottomBarButtonImage);
                labelView = view.findViewById(R.id.mainBottomBarButtonText);
                msgCountView = view.findViewById(R.id.hall_red_point_im);
                redDotView = view.findViewById(R.id.red);
                labelView.setTextSize(10);
                labelView.setText(label);
            }
        }
    }

    /**
     * Does nothing while the bar is gone, as in younger mode. Otherwise it records isHotButton and
     * shows the back-to-top look only on the live page when its current sub-page reports showBack,
     * then redraws tab 0.
     */
    public void processHotButton(boolean isHotButton) {
        if (buttonBar != null && buttonBar.getVisibility() != View.GONE) {
            hotButtonEnabled = isHotButton;
            //正常首页default
            boolean showBack = false;
            if (liveFragment != null && isHotButton) {
                LogUtils.d("hallFragment", " processHotButton");
                //回顶部
                Fragment currentFragment = liveFragment.getCurrentFragment();


                if (currentFragment instanceof HotBackTop) {
                    showBack = ((HotBackTop) currentFragment).showBack();
                }
            }

            if (null != buttonBarDelegate) {
                buttonBarDelegate.setBackTopMode(showBack);
            }
            if (null != buttonBar) {
                buttonBar.updateDelegate(0);
            }

        }

    }

    public void processScrollHotButton() {
        // Meant for scroll updates: it refreshes the live tab only while the last processHotButton
        // call left the live page active.
        if (hotButtonEnabled) {
            processHotButton(true);
        }
    }

    /**
     * Cancels any pending notice, waits 1 second, then on the main thread runs the notification
     * check on KITKAT and later. In onNext the message is parsed as a VideoChatOrderbean, which
     * opens VideoChatAcceptActivity if video publishing is supported and a dialog otherwise. In
     * onSetting one shared dialog asks to open notifications, shown only if not already showing.
     */
    private void showVideoChatNotice(final String message) {
        disposables.clear();
        Observable.timer(1, TimeUnit.SECONDS).take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // 开启
                            NotificationPushUtils.OpenNotificationSetting(HallActivity.this, new NotificationPushUtils.OnNextLitener() {
                                @Override
                                public void onNext() {
                                    VideoChatOrderbean videochatorderbean = JsonParseUtils.json2Obj(message, VideoChatOrderbean.class);
                                    if (StreamerConfiguration.isVideoPublish()) {
                                        Intent videoOrder = new Intent(HallActivity.this, VideoChatAcceptActivity.class);
                                        videoOrder.putExtra("videorder", videochatorderbean);
                                        HallActivity.this.startActivity(videoOrder);
                                    } else {
                                        new DialogUtils(HallActivity.this)
                                                .createDiaglog("有人正在寻找视频聊天的小姐姐，但系统版本过低，暂不支持。").show();
                                    }
                                }

                                @Override
                                public void onSetting() {
                                    if (notificationOpenDialog == null) {
                                        notificationOpenDialog = new NotificationOpenDialog(HallActivity.this,
                                                HallActivity.this.getResources().getString(R.string.notic_video_chat_tips));
                                    }
                                    if (!notificationOpenDialog.isShowing()) {
                                        notificationOpenDialog.show();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Ignores broadcasts unless the hall is resumed; otherwise it only makes sure dialogUtils
     * exists, using the receiver's context.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!resumed) {
                return;
            }
            if (dialogUtils == null) {
                dialogUtils = new DialogUtils(context);
            }
        }
    }
}
