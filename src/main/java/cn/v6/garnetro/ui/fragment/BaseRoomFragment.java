/*
 * Shared base for the room screens: it owns the managers, dialogs, banners and socket listeners
 * that the full-screen room and the live room both use, and subclasses supply chat views, the gift
 * box, PK visibility and follow/hold-fists display. Setup happens in two stages: onCreate resolves
 * router providers, the number format, the call flag and the presenters, and onActivityCreated
 * builds the call sequence, private chat, event observers, PK, grab-gift and wealth-notice
 * managers and the Rx bus subscription. Subclasses call the other init methods once rootView
 * exists. Most socket callbacks run their work through UI-thread tasks and feed shared counters
 * such as mTaskCount, mCallSequenceCount and mGasStationCount, which setMoreUnReadCountVisibility
 * folds into one red dot. release tears down the managers and subscriptions, and it runs from both
 * onDestroyView and onDestroy.
 */
package cn.v6.garnetro.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.ActivitiesDisplayUtil;
import cn.v6.garnetro.animation.entrance.SpecialEnterManager;
import cn.v6.garnetro.bean.CallUserInfoExtendBean;
import cn.v6.garnetro.bean.CelebrationChestBean;
import cn.v6.garnetro.bean.CenturyWeddingBean;
import cn.v6.garnetro.bean.ChatMicBean;
import cn.v6.garnetro.bean.GiftListBean;
import cn.v6.garnetro.bean.GuideBean;
import cn.v6.garnetro.bean.QueryParamBean;
import cn.v6.garnetro.bean.RoomMoreGameBean;
import cn.v6.garnetro.bean.RunwayBean;
import cn.v6.garnetro.bean.SuperSofaSuccessBean;
import cn.v6.garnetro.bean.TasksAllBean;
import cn.v6.garnetro.dialog.FansCardUserDialog;
import cn.v6.garnetro.dialog.SuperSofaSuccessDialog;
import cn.v6.garnetro.dialog.TalentDialog;
import cn.v6.garnetro.dialog.baseroom.DailyTaskDialog;
import cn.v6.garnetro.dialog.baseroom.GoodsDialog;
import cn.v6.garnetro.dialog.baseroom.RoomGiftBoxDialog;
import cn.v6.garnetro.dialog.liveroom.LiveFansCardDialog;
import cn.v6.garnetro.event.SmallStickEvent;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.interfaces.SmashEggStatusInterface;
import cn.v6.garnetro.listener.InteractionCallback;
import cn.v6.garnetro.listener.OnChatMsgSocketCallBack;
import cn.v6.garnetro.listener.RoomGoodsListener;
import cn.v6.garnetro.manager.AnchorWishManager;
import cn.v6.garnetro.manager.BullyingScreenManager;
import cn.v6.garnetro.manager.GrabGiftManager;
import cn.v6.garnetro.manager.HeatMissionManager;
import cn.v6.garnetro.manager.LiveTitleManager;
import cn.v6.garnetro.manager.LotteryManager;
import cn.v6.garnetro.manager.RoomBannerManager;
import cn.v6.garnetro.manager.RoomMiddleEventFloatManager;
import cn.v6.garnetro.manager.SmashEggHelper;
import cn.v6.garnetro.manager.WealthLevelNoticeManager;
import cn.v6.garnetro.pk.manager.PkModeManager;
import cn.v6.garnetro.pk.view.GiftPkView;
import cn.v6.garnetro.pk.view.MultiUserPkView;
import cn.v6.garnetro.pk.view.PigPkDuckView;
import cn.v6.garnetro.pk.view.TeamPkView;
import cn.v6.garnetro.popupwindow.SuperSofaMsgPopupWindow;
import cn.v6.garnetro.presenter.FansPresenter;
import cn.v6.garnetro.presenter.GuidePresenter;
import cn.v6.garnetro.presenter.SofaPresenter;
import cn.v6.garnetro.presenter.SpectatorsPresenter;
import cn.v6.garnetro.remotecommander.RemoteCommanderParser;
import cn.v6.garnetro.request.GetSmallStickRequest;
import cn.v6.garnetro.socket.GiftListFormatUtils;
import cn.v6.garnetro.socket.RoomSuperSofaCallBack;
import cn.v6.garnetro.socket.chat.CelebrationChestCallback;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.socket.chat.FollowWindFlyListener;
import cn.v6.garnetro.socket.chat.RoomRemoteCommanderCallback;
import cn.v6.garnetro.ui.controller.CenturyWeddingController;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.ui.phone.LiveRoomActivity;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.ui.phone.call.CallSequenceManager;
import cn.v6.garnetro.ui.phone.call.VideoCallsequence;
import cn.v6.garnetro.utils.RoomVisibilityUtil;
import cn.v6.garnetro.utils.phone.GameClickListenerUtil;
import cn.v6.garnetro.utils.phone.PopularRankManager;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.RemoteCommanderBean;
import cn.v6.garnetro.v6library.bean.RepertoryBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.event.AdsTestEvent;
import cn.v6.garnetro.v6library.event.EnterEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.JavascriptEvent;
import cn.v6.garnetro.v6library.event.LoveTipEvent;
import cn.v6.garnetro.v6library.event.RemoteCommanderEvent;
import cn.v6.garnetro.v6library.event.UnReadCountEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.CallbacksManager;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.presenter.PropListPresenter;
import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.AppDeveloperUtils;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SDKVersionChecker;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.IOnBackPressedListener;
import cn.v6.garnetro.view.interfaces.IOnKeyDownListener;
import cn.v6.garnetro.view.interfaces.OnRoomIMListener;
import cn.v6.garnetro.widgets.CelebrationChestView;
import cn.v6.garnetro.widgets.LoveGiftView;
import cn.v6.garnetro.widgets.PkLayoutControl;
import cn.v6.garnetro.widgets.SmallSmashEggInfoView;
import cn.v6.garnetro.widgets.UserInfoDialogBridging;
import cn.v6.garnetro.widgets.phone.AnchorWishInfoView;
import cn.v6.garnetro.widgets.phone.CustomSofaView;
import cn.v6.garnetro.widgets.phone.HeatMissionView;
import cn.v6.garnetro.widgets.phone.RoomMiddleWebView;
import cn.v6.garnetro.widgets.phone.SpecialThanksView;
import cn.v6.garnetro.widgets.phone.UserInfoDialog;
import cn.v6.garnetro.widgets.viewpager.V6RoomAdsBanner;

import com.common.base.autodispose.CommonObserver;
import com.common.base.image.V6ImageLoader;
import com.common.base.ui.BaseDialogBindingFragment;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.BaseEvent;
import com.common.bus.V6RxBus;
import com.common.sonic.WebResourceLoader;
import com.v6.room.api.PrivateChatDialogHandle;
import com.v6.room.api.PublicChatDialogHandle;
import com.v6.room.api.RoomActivityBusinessableHandle;
import com.v6.room.api.RoomActivityBusinessableHandleProvider;
import com.v6.room.api.RoomChatHandleProvider;
import com.v6.room.api.RoomLayoutMapProvider;
import com.v6.room.bean.CallUserListBean;
import com.v6.room.bean.FollowFlyBean;
import com.v6.room.bean.HoldFistsBean;
import com.v6.room.bean.RoomGoodsInitBean;
import com.v6.room.bean.RoomSuperSofaBean;
import com.v6.room.bean.RoominfoBean;
import com.v6.room.bean.UpdateGiftNumBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.callback.PrivateChatrable;
import com.v6.room.util.RoomTypeUitl;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the back, key-down, room IM, chat-socket and lottery red-dot callbacks. Chat view
 * display, gift clearing, gift box opening, PK layout visibility and follow/hold-fists display are
 * left abstract for subclasses.
 */
public abstract class BaseRoomFragment extends BaseFragment implements
        IOnBackPressedListener, IOnKeyDownListener, OnRoomIMListener,
        OnChatMsgSocketCallBack, RoomFragmentBusinessable, LotteryManager.ILotteryingRedDotVisibility {


    /**
     * Key names for fragment arguments; this class does not read them itself.
     */
    public static final String RID_KEY = "rid";
    public static final String RUID_KEY = "ruid";
    public static final String FRAGMENT_TYPE_KEY = "fragmentType";
    /**
     * Public numeric codes exposed to subclasses and callers; none of them is read in this class.
     */
    public static final int SING_WAR = 1306;//唱战
    public static final int HEAD_LINE = 4081;
    public static final int CHANGZHAN_BEGIN = 113;
    public static final int CHANGZHAN_FINISH = 117;
    public static final int CHANGZHAN_TIME = 119;
    public static final int CHANGZHAN_VOTE = 7014;
    public static final int CHANGZHAN_FINAL = 129;


    /**
     * release resets it to false; nothing else in this class sets it.
     */
    protected boolean isCreaetSocket = false;

    /**
     * 派别数量
     */
    protected int mTalentCount = 0;

    /**
     * 任务数量
     */
    protected int mTaskCount = 0;

    /**
     * 是否显示过抽奖
     */
    protected boolean mIsShowFirstLottery = false;
    /**
     * 抽奖开启中
     */
    protected boolean mIsRedDotLottery = false;

    /**
     * 任务小红点开关
     */
    protected boolean mTaskRedDotShow = false;

    /**
     * Handler message codes kept for subclasses; the mHandler here only has its callbacks cleared
     * in release.
     */
    protected static final int HANDLER_CAN_SPEAK = 6;
    protected static final int HANDLER_CHAT_RULE_CHANGED = 15;// 管理员关闭聊天室
    protected static final int HANDLER_REFRESH_CHAT = 17;//去刷新聊天界面


    /**
     * updateGiftNum replaces the whole list with the latest stock, which LoveGiftView.parseGiftNum
     * then reads.
     */
    protected ArrayList<RepertoryBean> repertoryBeans = new ArrayList<RepertoryBean>();//储存一下库存里礼物


    /**
     * Created by subclasses; release and clearGiftDialogSet destroy it, updateGiftNum refreshes
     * its stock, and the heat-mission offset checks whether it is showing.
     */
    protected RoomGiftBoxDialog<ChatMicBean> mGiftBoxDialog;


    /**
     * Built lazily in initPrivateChatDialog so that closing the private chat refreshes the unread
     * badge; release drops it.
     */
    private DialogInterface.OnDismissListener mDismissListener;

    /**
     * Holds subscriptions passed to addSubscribe; created on the first add, then cleared and
     * dropped by unSubscribe.
     */
    private CompositeDisposable mDisposables;
    /**
     * The single pending task red-dot countdown; scheduleTaskRedDot disposes the previous one
     * before starting a new one.
     */
    private Disposable mTimerDisposable;

    /**
     * 根视图
     */
    protected View rootView;

    /**
     * updateLayoutVisibilityByInput hides its layout and the middle float while this is true.
     */
    protected boolean isInputShow; // 点击聊天高度键盘
    /**
     * Reported to the private chat handle through PrivateChatrable.getRootViewHeight; no code in
     * this class assigns it.
     */
    int mRootViewHeight;
    protected boolean isGiftBoxShow; // 打开或已打开礼物列表
    /**
     * Returned as the heat-mission offset while the gift box is showing.
     */
    protected int mGiftHeight;

    public int mRoomType;

    /**
     * Created once by requestSmallStick and reused for every later check.
     */
    private GetSmallStickRequest mSmallStickRequest;
    protected SmashEggHelper mSmashEggManager;


    protected WealthLevelNoticeManager wealthLevelNoticeManager;


    protected PopularRankManager mPopularRankManager;
    /**
     * release removes its callbacks and messages and then drops the reference.
     */
    private Handler mHandler = new Handler();
    /**
     * Set together with ruid from the room info in initRoomInfo.
     */
    protected String rid;
    //ruid(房间uid)
    protected String ruid;


    /**
     * Handed to LiveTitleManager when initLiveTitleManager first runs, so it must be bound before
     * that call.
     */
    protected TextView tv_live_title;//直播间标题


    /**
     * Found in initBanners; while either is on screen, isBannerAreaShown blocks the smash egg and
     * lowers the goods controls.
     */
    private V6RoomAdsBanner mFirstBanner, mSecondBanner;

    protected LiveTitleManager mLiveTitleManager;


    protected AnchorWishInfoView mAnchorWishInfoView;

    protected AnchorWishManager mAnchorWishManager;

    /**
     * Set in onCreate from whether this is a LiveRoomOfFullScreenFragment; it chooses the call
     * preference key and which counters count toward the red dot.
     */
    protected boolean mIsLiveRoom = false; // 是否是直播间 默认是6间

    /**
     * Read from the AnchorLianmaiShow or UserLianmaiShow preference, where a missing value counts
     * as enabled.
     */
    protected boolean mIsShowCall = false; // 连麦是否开启

    protected PkLayoutControl pkLayout;

    protected boolean mIsCallUser = false;// 正在连麦
    protected SmallSmashEggInfoView mSmallSmashEggInfoView;

    /**
     * Collects network callbacks so that release can cancel them all at once; created in onCreate.
     */
    CallbacksManager mCallbacksManager;

    protected LotteryManager mLotteryManager;

    protected BaseRoomActivity mBaseRoomActivity;

    protected HeatMissionManager mHeatMissionManager;
    /**
     * Unread count from updateGasStationCount; setMoreUnReadCountVisibility zeroes it in the live
     * room.
     */
    protected int mGasStationCount;
    /**
     * Queue size from refreshUserCallCount; setMoreUnReadCountVisibility zeroes it outside the
     * live room.
     */
    protected int mCallSequenceCount;
    protected InteractionCallback mInteractionCallback;
    protected PrivateChatDialogHandle mPrivateChatDialogHandle;
    protected RoomChatHandleProvider mRoomChatHandleProvider;
    protected BullyingScreenManager mBullyingScreenManager;
    protected GoodsDialog mGoodsDialog;
    /**
     * Set from the room-goods init message; while true, onShowSmashEgg returns at once.
     */
    protected boolean isShowGoods = false;
    protected TextView goods_num;//刷新抽奖中/铺张中的礼物数
    protected ImageView iv_more_unread_dot;//更多面板上的未读数,小红点(任务铺张或者抽奖中)
    protected ImageView iv_lottery;//抽奖
    protected View iv_goods;
    TextView mUnreadCountText;
    ImageView mIconView;
    protected FrameLayout mSpecialEnterLayout;
    protected TalentDialog mTalentDialog;


    /**
     * Returns whatever view the subclass assigned to rootView.
     */
    @Override
    public View getRootView() {
        return rootView;
    }


    // 初始化进入和布局广播接收器
    private EventObserver mEventObserver;

    protected GuidePresenter mGuidePresenter;
    protected List<CallUserListBean> mCallUserListBeans;
    protected int gameOffsetY = 0, giftToChatOffset = 0;
    protected TeamPkView mTeamPkView;// 团体PK
    protected GiftPkView mGiftPkView;// 礼物PK
    protected PigPkDuckView pigPkDuckView;// 男神vs壕
    protected MultiUserPkView multiPkView;
    protected PkModeManager mPkModeManager;
    protected UserInfoDialog mUserInfoDialog;
    protected WrapRoomInfo mWrapRoomInfo;

    /**
     * Creates the dialog on first use, then reattaches mRoomBusinessable on every call, so a
     * business object swapped in later by setRoomBusiness also reaches an existing dialog.
     */
    @Override
    public UserInfoDialog getUserInfoDialog() {
        if (mUserInfoDialog == null) {
            mUserInfoDialog = new UserInfoDialogBridging(getChildFragmentManager());
        }
        mUserInfoDialog.setRoomActivityBusinessable(mRoomBusinessable);
        return mUserInfoDialog;
    }

    @Override
    public WrapRoomInfo getWrapRoomInfo() {
        return mWrapRoomInfo;
    }

    /**
     * Builds the formatter once. Zero minimum fraction digits lets whole numbers print without
     * decimals, and the 64-digit integer cap keeps large values from losing their high-order
     * digits.
     */
    protected void creatNumberFormat() {
        if (nFormat == null) {
            nFormat = NumberFormat.getInstance();
            nFormat.setMinimumFractionDigits(0);
            nFormat.setMaximumIntegerDigits(64);
        }
    }

    protected NumberFormat nFormat;

    /**
     * Tears down in a fixed order: PK views, dialogs, the remote commander, the handler, managers,
     * timers, network callbacks, event observers and banners. Most steps null the reference after
     * destroying it, so the second call from onDestroy after onDestroyView skips them; the
     * special-enter manager, grab-gift request and special-thanks view keep their references and
     * are called again.
     */
    private void release() {

        PropListPresenter.getInstance().onDestroy();
        LogUtils.d("BaseRoomFragment", "==========release============");

        // PK views are destroyed only while the layout still has children; otherwise their
        // references are left untouched.
        if (pkLayout != null && pkLayout.getChildCount() > 0) {
            pkLayout.removeAllViews();
            if (mTeamPkView != null) {
                mTeamPkView.onDestroy();
                mTeamPkView = null;
            }
            if (mGiftPkView != null) {
                mGiftPkView.onDestroy();
                mGiftPkView = null;
            }
            if (pigPkDuckView != null) {
                pigPkDuckView.onDestroy();
                pigPkDuckView = null;
            }
            if (multiPkView != null) {
                multiPkView.onDestroy();
                multiPkView = null;
            }
        }
        if (mGiftBoxDialog != null) {
            mGiftBoxDialog.onDestroy();
            mGiftBoxDialog = null;
        }
        // A user info dialog that is open is dismissed here; one that is closed is destroyed
        // further down.
        if (mUserInfoDialog != null && mUserInfoDialog.isShowing()) {
            mUserInfoDialog.dismiss();
            mUserInfoDialog = null;
        }

        // Removal goes through the chat socket, so it needs mRoomBusinessable and its socket to
        // still be reachable.
        unregisterRemoteCommander();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mPopularRankManager != null) {
            mPopularRankManager.onDestroy();
            mPopularRankManager = null;
        }

        if (mLotteryManager != null) {
            mLotteryManager.onDestroy();
            mLotteryManager = null;
        }

        // The socket listener is removed first, then the dialog is closed, then the manager itself
        // is destroyed.
        if (mCallSequenceManager != null) {
            mCallSequenceManager.removeSocketListener();
            mCallSequenceManager.dismissCallSequenceDialog();
            mCallSequenceManager.onDestroy();
            mCallSequenceManager = null;
        }
        isCreaetSocket = false;

        if (mSpecialEnterManager != null) {
            mSpecialEnterManager.onDestroy();
        }

        if (mPrivateChatDialogHandle != null) {
            mPrivateChatDialogHandle.onDestroy();
            mPrivateChatDialogHandle = null;
        }

        mDismissListener = null;

        if (mGuidePresenter != null) {
            mGuidePresenter.onDestory();
            mGuidePresenter = null;
        }

        if (sofaPresenter != null) {
            sofaPresenter.onDestroy();
            sofaPresenter = null;
        }

        if (mSuperSofaMsgPopup != null) {
            mSuperSofaMsgPopup.onDestroy();
            mSuperSofaMsgPopup = null;
        }

        if (mMiddleEventFloatManager != null) {
            mMiddleEventFloatManager.onDestroy();
            mMiddleEventFloatManager = null;
        }

        if (mSmashEggManager != null) {
            mSmashEggManager.destroy();
            mSmashEggManager = null;
        }

        if (mUserInfoDialog != null) {
            mUserInfoDialog.onDestroy();
            mUserInfoDialog = null;
        }

        if (mBullyingScreenManager != null) {
            mBullyingScreenManager.onDestroy();
            mBullyingScreenManager = null;
        }

        if (mHeatMissionManager != null) {
            mHeatMissionManager.onDestroy();
            mHeatMissionManager = null;
        }

        if (mAnchorWishManager != null) {
            mAnchorWishManager.onDestroy();
            mAnchorWishManager = null;
        }

        if (mLiveTitleManager != null) {
            mLiveTitleManager.onDestroy();
            mLiveTitleManager = null;
        }

        if (mCelebrationChestView != null) {
            mCelebrationChestView.stopTimer();
            mCelebrationChestView = null;
        }

        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
            mTimerDisposable = null;
        }

        if (null != mCallbacksManager) {
            mCallbacksManager.cancelAll();
            mCallbacksManager = null;
        }

        if (mGiftBoxDialog != null) {
            mGiftBoxDialog.onDestroy();
            mGiftBoxDialog = null;
        }

        if (mPublicChatDialogHandle != null) {
            mPublicChatDialogHandle.onDestroy();
            mPublicChatDialogHandle = null;
        }

        if (mMiddleEventFloatManager != null) {
            mMiddleEventFloatManager.onDestroy();
            mMiddleEventFloatManager = null;
        }
        if (mFansCardDialog != null) {
            mFansCardDialog.onDestroy();
            mFansCardDialog = null;
        }
        // Clears the image memory cache every time; it may be cleared again below when memory is
        // low.
        V6ImageLoader.getInstance().clearMemoryCache();
        if (wealthLevelNoticeManager != null) {
            wealthLevelNoticeManager.onDestroy();
            wealthLevelNoticeManager = null;
        }
        // Drops the Rx subscriptions and detaches the three EventManager observers that
        // registerEvent attached.
        unSubscribe();
        unRegisterEvent();
        if (mGrabGiftManager != null) {
            mGrabGiftManager.cancelRequest();
        }
        if (mRoomBannerManager != null) {
            mRoomBannerManager.onDestroy();
            mRoomBannerManager = null;
        }
        if (null != mSpecialThanksView) {
            mSpecialThanksView.onDestroy();
        }

        // 可用内存不足一半时主动回收
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager)getActivity().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // Ratio of free to total memory: for example, 1.5 GB free of 4 GB gives 0.375, which is
        // below 0.5, so the cache is cleared again and a garbage collection is requested.
        // getActivity() is used here, so the fragment must still be attached.
        if(memoryInfo.availMem * 1f / (memoryInfo.totalMem * 1f) < 0.5){
            V6ImageLoader.getInstance().clearMemoryCache();
            Runtime.getRuntime().gc();
        }
    }

    protected void dismissPrivateChatDialog() {
        if(mPrivateChatDialogHandle != null) {
            mPrivateChatDialogHandle.dismiss();
        }
    }
    /**
     * 关闭公共聊天对话框
     */
    protected void dismissPublicChatDialog() {
        // Does nothing when the public chat handle was never set or has been released.
        if(mPublicChatDialogHandle != null) {
            mPublicChatDialogHandle.dismiss();
        }
    }

    /**
     * Injected through setRoomBusiness; managers, dialogs and socket setups in this class read it
     * when they are built.
     */
    protected RoomActivityBusinessable mRoomBusinessable;


    /**
     * 初始化礼物列表
     */
    public void onGiftListInit(GiftListBean giftListBean) {
        // Formats the raw gift list and hands it to the shared FansPresenter inside a UI-thread
        // task.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<GiftListBean> () {
            @Override
            public void doOnUIThread() {
                FansPresenter.getInstance().initGiftList(GiftListFormatUtils.formatGiftList(giftListBean));
            }
        });
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void addRunway(RunwayBean runwayBean) {

    }

    /**
     * 清除公屏上礼物
     */
    public abstract void clearGiftList();

    /**
     * 显示公聊view
     */
    public abstract void showPublicChatView(final UserInfoBean userInfoBean);

    /**
     * 显示私聊view
     */
    public abstract void showPrivateChatView(UserInfoBean userInfoBean);


    /**
     * 打开沙发
     */
    void openSofa(String site) {
    }

    /**
     * 打开粉丝灯牌
     */
    void openFvAngle() {
    }

    /**
     *打开抽奖
     */
    void openLotteryEntry() {

    }


    /**
     * 发送连麦序列初始化请求
     */
    protected void getCallSequence() {
        // Sends the call-sequence init command only when both the business object and its chat
        // socket exist; otherwise nothing is sent.
        if(mRoomBusinessable == null) {
            return;
        }
        ChatMsgSocket baseChatMsgSocket = mRoomBusinessable.getChatSocket();
        if(baseChatMsgSocket == null) {
            return;
        }
        baseChatMsgSocket.sendCallSequenceInitCommand();
    }

    /*** 开始通话 */
    void startCall() {
        // Reached from checkCameraAndRecordPermission after permission is granted;
        // mCallSequenceManager must still exist. Records whether the entrance came from the live
        // room.
        mCallSequenceManager.clickCall();
        StatiscProxy.setEventTrackOfCallEntrance(this instanceof  LiveRoomOfFullScreenFragment);
    }

    /** 显示每日任务对话框 */
    void showDailyTaskDialog() {
        // Returns when the user is not logged in. Opening the dialog while the dot is shown stores
        // true under daily_task_red_dot, which makes isDailyTaskRedDotNeeded false from then on,
        // and the pending task count is reset.
        if (!UserInfoUtils.isLoginWithTips()) {
            return;
        }
        new DailyTaskDialog(getActivity(),ruid).showDialog();
        if(mTaskRedDotShow) {
            mTaskRedDotShow = false;
            SharedPreferencesUtils.put("daily_task_red_dot", true);
        }
        mTaskCount = 0;
    }

    /** 每日任务小红点是否还未被点击过 */
    boolean isDailyTaskRedDotNeeded() {
        // True until showDailyTaskDialog has stored true under daily_task_red_dot; a missing entry
        // reads as false, so the dot is needed until the dialog has been opened.
        return !(Boolean) SharedPreferencesUtils.get("daily_task_red_dot", Boolean.valueOf(false));
    }

    /**
     * Filled by registerCelebrationChest and stopped in release; isCelebrationChestShown reads it
     * without a null check.
     */
    CelebrationChestView mCelebrationChestView;
    /*** 刷新连麦排队人数 */
    protected void refreshUserCallCount(final List<CallUserInfoExtendBean> list) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object> () {
            @Override
            public void doOnUIThread() {
                // Recounts from zero on every update and skips entries flagged "2": flags "1", "2"
                // and "0" give a count of 2. A null list leaves the count at 0.
                mCallSequenceCount = 0;
                if (list != null) {
                    for (CallUserInfoExtendBean bean : list) {
                        if (!"2".equals(bean.getFlag())) {
                            mCallSequenceCount++;
                        }
                    }
                }
                // Only the live room pushes the count to the interaction callback and recomputes
                // the red dot.
                if (mInteractionCallback != null && mIsLiveRoom) {
                    mInteractionCallback.updateCallSequenceCount(mCallSequenceCount);
                }
                if( mIsLiveRoom) {
                    //刷新更多面板的未读数,小红点(任务铺张或者抽奖中)
                    setMoreUnReadCountVisibility();
                }
            }
        });
    }

    /**
     * Returns false in this class; subclasses can override it to report a fans-team red dot.
     */
    protected boolean getFansTeamRedShow(){
        return false;
    }

    /**
     * Shows the more-panel dot while any source is pending, and hides it in landscape full screen
     * or when every source is clear.
     */
    protected void setMoreUnReadCountVisibility() {
        // Each room drops the counter it does not show: the live room ignores gas-station
        // messages, and the other room ignores the call queue and talent count.
        if(mIsLiveRoom) {
            //加油小助手新消息,6间不显示
            mGasStationCount = 0;
        } else {
            mCallSequenceCount = 0;
        }
        // This local shadows the field of the same name and holds the fans-team flag from
        // getFansTeamRedShow; the check just below still reads the field.
        boolean mIsLiveRoom = getFansTeamRedShow();
        if(!this.mIsLiveRoom) {
            mTalentCount = 0;
        }
        // Example: a live room with two queued callers has mCallSequenceCount 2, so the dot shows.
        // With every counter at 0, both the lottery and task flags false and no fans-team dot, it
        // is hidden.
        if(RoomTypeUitl.isLandScapeFullScreen() ||
                (mGasStationCount == 0 && mCallSequenceCount == 0 && mTalentCount==0 && mTaskCount==0 && !mIsRedDotLottery && !mTaskRedDotShow && !mIsLiveRoom)) {
            if(iv_more_unread_dot != null) {
                iv_more_unread_dot.setVisibility(View.INVISIBLE);
            }
        } else {
            if(iv_more_unread_dot != null) {
                iv_more_unread_dot.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Detaches the callback that registerRemoteCommander added, when the callback and the socket
     * both exist.
     */
    private void unregisterRemoteCommander() {
        if(mRoomBusinessable != null && mRoomBusinessable.getChatSocket() != null
                && mRemoteCommanderCallback != null) {
            mRoomBusinessable.getChatSocket().removeRoomRemoteCommanderCallbacks(mRemoteCommanderCallback);
        }
    }

    void setFifthBannerVisible(boolean visible) {
        // Has no effect until initFifthBanner has found the bottom-center banner.
        if(mBottomCenterBanner != null) {
            mBottomCenterBanner.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 标题显示活动图片和标题显示常态图片的共同管理
     */
    void initLiveTitleManager() {
        // Created once; the flag tells the manager whether this is the live room.
        if(mLiveTitleManager == null) {
            mLiveTitleManager = new LiveTitleManager(getActivity(),tv_live_title, this instanceof LiveRoomOfFullScreenFragment);
        }
    }
    //私聊框(公屏)
    void initPrivateChatDialog() {
        // Built once per fragment. It needs mRoomChatHandleProvider from onCreate and
        // mBaseRoomActivity, which onActivityCreated sets just before this call. The
        // PrivateChatrable reads mRoomActivityBusinessableHandle and mRootViewHeight each time it
        // is asked, so later changes are seen; both new messages and dismissal refresh the unread
        // badge.
        if(mPrivateChatDialogHandle == null) {
            mPrivateChatDialogHandle = mRoomChatHandleProvider.createPrivateChatDialogHandle();
            if(mDismissListener == null) {
                mDismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        updateUnreadCount();
                    }
                };
            }
            mPrivateChatDialogHandle.setLifeCycleOwner(this).setPrivateChatrable(new PrivateChatrable() {
                @Override
                public RoomActivityBusinessableHandle getRoomActivityBusinessableHandle() {
                    return mRoomActivityBusinessableHandle;
                }

                @Override
                public int getRootViewHeight() {
                    return mRootViewHeight;
                }

                @Override
                public void onNewMsgReceived() {
                    updateUnreadCount();
                }

                @Override
                public void showUserInfoDialog(String uid) {
                    // 显示个人信息
                    getUserInfoDialog().show(uid);
                }
            }).setOnDismissListener(mDismissListener).create(mBaseRoomActivity, ruid);
        }
    }


    /**
     * Adds private chat unread messages to the IM unread manager total. Without a private chat
     * handle the count stays 0 and the badge hides. Counts above 99 show as 99+: 150 becomes 99+,
     * while 42 stays 42.
     */
    void updateUnreadCount() {
        if(mUnreadCountText == null) {
            return;
        }

        int count = 0;

        if (mPrivateChatDialogHandle != null) {
            count = mPrivateChatDialogHandle.getAllUnreadCount() + UnreadCountManager.getInstance().getTotalUnReadCount();
        }

        if(count > 0) {
            mUnreadCountText.setVisibility(View.VISIBLE);
            String countText = count > 99 ? "99+" : String.valueOf(count);
            mUnreadCountText.setText(countText);
        } else {
            mUnreadCountText.setVisibility(View.GONE);
        }
    }
    protected CenturyWeddingController mCenturyWeddingController;
    /**
     * Creates the wedding controller on the first message with the current business object, then
     * passes every message to it on the UI thread.
     */
    public void onReceiveCenturyWedding(final CenturyWeddingBean centuryWeddingBean) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<CenturyWeddingBean> () {
            @Override
            public void doOnUIThread() {
                if(mCenturyWeddingController == null) {
                    mCenturyWeddingController = new CenturyWeddingController(mRoomBusinessable);
                }
                mCenturyWeddingController.processCenturyWedding(getActivity() ,centuryWeddingBean);
            }
        });
    }

    /*** 进场特效 */
    protected SpecialEnterManager mSpecialEnterManager;

    /**
     * Order matters here: providers are resolved before anything uses the chat handle provider,
     * and the live-room flag is set before it picks the call preference key. mRoomBusinessable may
     * still be null at this point; setRoomBusiness re-initialises the business handle later.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment as owner with the router's layout-map provider.
        V6Router.getInstance().navigation(RoomLayoutMapProvider.class).bindingRoomOwner(this);
        initRoomProviders();
        creatNumberFormat();
        mIsLiveRoom = this instanceof LiveRoomOfFullScreenFragment;
        if (mIsLiveRoom) {
            mIsShowCall = "1".equals(SharedPreferencesUtils.get(0, "AnchorLianmaiShow", "1"));
        } else {
            mIsShowCall = "1".equals(SharedPreferencesUtils.get(0, "UserLianmaiShow", "1"));
        }
        mGuidePresenter = new GuidePresenter();
        mCallbacksManager = new CallbacksManager();
        mPopularRankManager = new PopularRankManager(this);
    }

    /**
     * mRoomBusinessable must already be injected, because the call sequence, grab-gift and
     * wealth-notice managers capture it here. The Rx bus subscription stays active until
     * ON_DESTROY.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBaseRoomActivity = (BaseRoomActivity) getActivity();
        initCallSequence();
        initPrivateChatDialog();
        registerEvent();
        mPkModeManager = new PkModeManager(getActivity(), this, getViewLifecycleOwner());
        mGrabGiftManager = new GrabGiftManager(getActivity(), mRoomBusinessable);
        wealthLevelNoticeManager = new WealthLevelNoticeManager(mBaseRoomActivity, mRoomBusinessable);
        registerRxEvents();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mRoomBannerManager != null) {
            mRoomBannerManager.onActivityResult(requestCode, resultCode, data);
        }
        // Request 1002 reopens the user info dialog for the uid it last showed.
        // getUserInfoDialog() is evaluated before mUserInfoDialog.getUid(), so the field is
        // already set when it is read.
        if (requestCode == 1002) {
            LogUtils.e("BaseroomFragment", "" + requestCode);
            getUserInfoDialog().show(mUserInfoDialog.getUid());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the private chat data each time the fragment returns to the foreground.
        if (mPrivateChatDialogHandle != null) {
            mPrivateChatDialogHandle.notifyDataSetChanged(null);
        }
    }

    /**
     * release runs here and again in onDestroy; its null checks turn most steps of the second pass
     * into no-ops.
     */
    @Override
    public void onDestroyView() {
        release();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Runs release again, then destroys the banner manager if a reference is still held.
        release();
        super.onDestroy();
        LogUtils.e("BaseRoomFragment", "onDestory-------------");
        if (mRoomBannerManager != null) {
            mRoomBannerManager.onDestroy();
            mRoomBannerManager = null;
        }
    }

    /**
     * Parses a router string and sends its path to an in-room action. Query parameters are scanned
     * in order and a later key wins. pid is kept only when it is non-empty and not "0", so pid=0
     * opens the gift box with null. Unknown paths are ignored, and an empty router skips parsing
     * entirely.
     */
    private void handleRemoteCommander(String router) {
        RemoteCommanderParser remoteCommanderParser = new RemoteCommanderParser(new RemoteCommanderParser.OpenRoomRouterCallback() {
            @Override
            public void openRoomRouter(final String path, final List<QueryParamBean> queryParams) {
                String pid = null;
                String site = "";
                String guardId = "";
                for (QueryParamBean queryParam : queryParams) {
                    if (TextUtils.equals("pid", queryParam.getQueryKey()) && !TextUtils.isEmpty(queryParam.getParamValue()) && !TextUtils.equals("0", queryParam.getParamValue())) {
                        pid = queryParam.getParamValue();
                    }

                    if(TextUtils.equals("site", queryParam.getQueryKey())) {
                        site = queryParam.getParamValue();
                    }
                    if(TextUtils.equals("guardId",queryParam.getQueryKey())){
                        guardId= queryParam.getParamValue();
                    }
                }
                // Each path maps to one hook; openSofa, openFvAngle and openLotteryEntry are empty
                // here unless a subclass overrides them.
                switch (path) {
                    case "/garnetro/fgift": //打开礼物盒子
                        openGiftBox(pid);
                        break;
                    case "/garnetro/fvangle": //粉丝灯牌
                        openFvAngle();
                        break;
                    case "/garnetro/sofa": //沙发
                        openSofa(site);
                        break;
                    case "/garnetro/rmore_choujiang": //主播抽奖
                        openLotteryEntry();
                        break;
                    case "/garnetro/rmore_fansbrand": //粉丝团
                        showFansCardDialog();
                        break;
                    case "/garnetro/buy_guard": //购买贵族/守护

                        openGuard(guardId);
                        break;
                    default:
                        break;
                }
            }
        });

        if(!TextUtils.isEmpty(router)) {
            remoteCommanderParser.parserRemoteCommander(router);
        }
    }

    /**
     * 打开房内商城礼物盒子
     * @param pid
     */
    public abstract void openGiftBox(String pid);

    /**
     * 打开购买贵族/守护(房内开通)
     */
    void openGuard(String guardId){
        // Delegates to the shared spectators presenter with the guardId from the router, which is
        // empty when the key is absent.
        SpectatorsPresenter.getInstance().openGuard(guardId);
    }

    /*获取库存成功时*/
    @Override
    public void updateGiftNum(final UpdateGiftNumBean giftNumBean) {

        // Replaces the stock list and posts a LoveTipEvent when parseGiftNum finds a positive
        // count under the key "1419". It then refreshes the gift box stock if the box exists. A
        // null bean leaves the old list in place.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object> () {
            @Override
            public void doOnUIThread() {

                if (giftNumBean == null){
                    return;
                }
                repertoryBeans = giftNumBean.getGiftNumBeans();

                int num =  LoveGiftView.parseGiftNum("1419", repertoryBeans);
                //礼物界面有送情圣的消息

                if (num>0){
                    V6RxBus.INSTANCE.postEvent(new LoveTipEvent());
                }
                if (mGiftBoxDialog != null) {
                    mGiftBoxDialog.updateStockGift();
                }
            }
        });

    }

    /*** 始化进入和布局广播接收器。 */
    protected void registerEvent() {
        // The observer is created once and attached for three event types, and unRegisterEvent
        // detaches the same instance. Welcome events trigger entrance effects, small-stick events
        // request the task timer, and unread events refresh the badge.
        if (mEventObserver == null) {
            mEventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object t, String tag) {
                    if (t instanceof EnterEvent) {
                        WelcomeBean mWelcome = ((EnterEvent) t).welcome;
                        performWelcome(mWelcome);
                    } else if (t instanceof SmallStickEvent) {
                        requestSmallStick();
                    } else if (t instanceof UnReadCountEvent) {
                        updateUnreadCount();
                    }
                }
            };
        }
        EventManager.getDefault().attach(mEventObserver, EnterEvent.class);
        EventManager.getDefault().attach(mEventObserver, SmallStickEvent.class);
        EventManager.getDefault().attach(mEventObserver, UnReadCountEvent.class);
    }

    /**
     * 显示进场特效
     */
    protected void performWelcome(final WelcomeBean welcomeBean) {
        // Drops the welcome while mSpecialEnterLayout is not bound. Otherwise it creates the
        // entrance manager on first use and plays the animation.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object> () {
            @Override
            public void doOnUIThread() {
                LogUtils.i("enterTest", "\u8d70\u5230\u4e86performWelcome\u7684doOnUIThread");
                if (mSpecialEnterLayout == null) {
                    LogUtils.i("enterTest", "mSpecialEnterLayout == null\u88ab\u62e6\u622a\u4e86");
                    return;
                }
                if (mSpecialEnterManager == null) {
                    LogUtils.i("enterTest", "\u521b\u5efa\u4e86mSpecialEnterManager");
                    mSpecialEnterManager = new SpecialEnterManager(mSpecialEnterLayout);
                }
                mSpecialEnterManager.showAnimation(welcomeBean);
            }
        });
    }

    /**
     * 测试环境传值，控制活动进行大小位置范围
     */
    protected void registerTestEvent() {
        // Development builds only. Type 1 shows an activity popup, type 2 shows and sizes the test
        // banner, and type 3 hides it; other types are ignored.
        if (!AppDeveloperUtils.isAppDev()) {
            return;
        }

        V6RxBus.INSTANCE.toObservable(getHolderId(), AdsTestEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new CommonObserver<AdsTestEvent>() {
                    @Override
                    public void onNext(AdsTestEvent event) {
                        super.onNext(event);
                        LogUtils.e("BaseRoomFragment", "registerTestEvent onNext");
                        if (event != null) {
                            if(event.type == 1) {
                                ActivitiesDisplayUtil.showPopup(event.url, event.eventName, "align", 0L,  null, "test");
                            } else if (event.type == 2) {
                                final V6RoomAdsBanner middleBanner = rootView.findViewById(R.id.ads_test_banner);
                                if (middleBanner == null)
                                    return;
                                middleBanner.setVisibility(View.VISIBLE);
                                ViewGroup.LayoutParams params = middleBanner.getLayoutParams();
                                // Half screen spans from the sofa bottom to the top of the bottom
                                // wrapper, e.g. 1500 - 300 = 1200 px. Full screen runs to the
                                // wrapper bottom minus the menu height, e.g. 1800 - 300 - 150 =
                                // 1350 px. Width is the display width in both cases; any other
                                // screen value keeps the current size.
                                if (TextUtils.equals(event.screen, "half")) {
                                    View topCustomSofa = rootView.findViewById(R.id.room_custom_sofa);
                                    View llBottomWrapper = rootView.findViewById(R.id.ll_bottom_wrapper);
                                    params.height = llBottomWrapper.getTop() - topCustomSofa.getBottom();
                                    params.width = DisPlayUtil.getWidth();
                                } else if (TextUtils.equals(event.screen, "full")) {
                                    View topCustomSofa = rootView.findViewById(R.id.room_custom_sofa);
                                    View llBottomWrapper = rootView.findViewById(R.id.ll_bottom_wrapper);
                                    View rlMenuDown = rootView.findViewById(R.id.rl_menu_down);
                                    params.height = llBottomWrapper.getBottom() - topCustomSofa.getBottom() - rlMenuDown.getHeight();
                                    params.width = DisPlayUtil.getWidth();
                                }
                                if (mRoomBannerManager != null) {
                                    mRoomBannerManager.setTestBanner(middleBanner);
                                }
                            } else if (event.type == 3) {
                                V6RoomAdsBanner middleBanner = rootView.findViewById(R.id.ads_test_banner);
                                if (middleBanner != null) {
                                    middleBanner.setVisibility(View.GONE);
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        LogUtils.e("BaseRoomFragment", "registerTestEvent onError");
                        super.onError(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("BaseRoomFragment", "registerTestEvent onComplete");
                        super.onComplete();
                    }
                });
    }

    protected void unRegisterEvent() {
        // Detaches the same observer instance from the three event types that registerEvent
        // attached; release calls this.
        EventManager.getDefault().detach(mEventObserver, EnterEvent.class);
        EventManager.getDefault().detach(mEventObserver, SmallStickEvent.class);
        EventManager.getDefault().detach(mEventObserver, UnReadCountEvent.class);
    }

    /**
     * Replaces the socket's super-sofa callback. Text messages pop up anchored to customSofaView,
     * with empty text ignored. Status updates go to both the sofa view and the presenter. A
     * success message shows one dialog that is created lazily and reused afterwards.
     */
    protected void setSuperSofaSocketListener(ChatMsgSocket chatSocket) {
        if (chatSocket == null) return;

        chatSocket.setRoomSuperSofaCallBack(new RoomSuperSofaCallBack() {
            @Override
            public void onRoomSuperSofaMessage(final String message) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RoomSuperSofaBean> () {
                    @Override
                    public void doOnUIThread() {
                        if (TextUtils.isEmpty(message)) {
                            return;
                        }

                        if (mSuperSofaMsgPopup == null) {
                            mSuperSofaMsgPopup = new SuperSofaMsgPopupWindow(getActivity());
                        }
                        mSuperSofaMsgPopup.showMessage(customSofaView, message);
                    }
                });
            }

            @Override
            public void onRoomSuperSofaStatusUpdate(final RoomSuperSofaBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RoomSuperSofaBean> () {
                    @Override
                    public void doOnUIThread() {
                        LogUtils.e("\"typeID\":1109", "setRoomSuperSofaCallBack---->" + bean.toString());
                        updateSuperSofaStatus(bean);
                    }
                });
            }

            @Override
            public void onSuperSofaSuccess(final SuperSofaSuccessBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RoomSuperSofaBean> () {
                    @Override
                    public void doOnUIThread() {
                        if (bean == null) {
                            return;
                        }

                        if (mSuperSofaSuccessDialog == null) {
                            mSuperSofaSuccessDialog = new SuperSofaSuccessDialog(getActivity(), mRoomBusinessable);
                        }

                        mSuperSofaSuccessDialog.show();
                    }
                });

            }
        });
    }

    /**
     * Either target may be absent; each one is updated only when it is present.
     */
    protected void updateSuperSofaStatus(RoomSuperSofaBean bean) {
        if (customSofaView != null) {
            customSofaView.updateSuperSofaStatus(bean);
        }
        if (sofaPresenter != null) {
            sofaPresenter.updateSuperSofaStatus(bean);
        }
    }

    /**
     * Both are created on first need by the super-sofa socket callbacks.
     */
    private SuperSofaMsgPopupWindow mSuperSofaMsgPopup;
    private SuperSofaSuccessDialog mSuperSofaSuccessDialog;

    /**
     * 更新当前房间粉丝团数据
     */
    @Override
    public void receiveFansTm(final String fansTm) {
        // Ignored until mWrapRoomInfo is set; after that the fans presenter is updated under the
        // room info id.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object> () {
            @Override
            public void doOnUIThread() {
                if(mWrapRoomInfo != null) {
                    FansPresenter.getInstance().updateNowFans(mWrapRoomInfo.getRoominfoBean().getId(), fansTm);
                }
            }
        });
    }


    /**
     * Recreates the composite lazily, so an add after unSubscribe still works until the next
     * unSubscribe.
     */
    @Deprecated
    protected void addSubscribe(Disposable disposable) {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(disposable);
    }

    protected void unSubscribe() {
        if (mDisposables != null) {
            // clear disposes the current subscriptions; nulling the field lets addSubscribe start
            // a fresh composite.
            mDisposables.clear();//取消所有订阅
            mDisposables =null;
        }
    }


    /**
     * 中间活动浮窗管理
     */
    RoomMiddleEventFloatManager mMiddleEventFloatManager;
    /**
     * Assigned in initMiddleEventFloat; while it is on screen, goods controls are lowered and the
     * smash egg is blocked.
     */
    private RoomMiddleWebView mMiddleWebView;

    /**
     * Sends the page-view event once per fragment, and only after ruid is known; a call with an
     * empty ruid does nothing and leaves the flag unset.
     */
    protected void setEventTrackOfLiveRoomPvEvent() {
        if(!TextUtils.isEmpty(ruid) && !mPvEventTracked) {
            mPvEventTracked = true;
            StatiscProxy.setEventTrackOfLiveRoomPvEvent(ruid);
        }
    }
    /**
     * 初始化中间活动面板
     */
    void initMiddleEventFloat() {
        // Looks up the web view on every call but builds the manager only once, around the first
        // view found; the layout must contain this view.
        mMiddleWebView = rootView.findViewById(R.id.middle_event_float_layout);
        mMiddleWebView.setLifecycleOwner(this);
        if(mMiddleEventFloatManager == null) {
            mMiddleEventFloatManager = new RoomMiddleEventFloatManager(getActivity(), mMiddleWebView);
        }
    }

    /**
     * 根据输入框状态设置布局和中间活动浮窗的显示
     */
    void updateLayoutVisibilityByInput(RelativeLayout layout) {
        // Hides the layout while the keyboard is up. A visible PK layout then forces the middle
        // float to GONE, overriding the input-based setting.
        RoomVisibilityUtil.setLocalVisibility(layout, isInputShow ? View.GONE : View.VISIBLE);
        if (mMiddleEventFloatManager != null) {
            mMiddleEventFloatManager.setMiddleEventFloatVisibility(isInputShow ? View.GONE : View.VISIBLE);
            if (isPkLayoutShow()) {
                mMiddleEventFloatManager.setMiddleEventFloatVisibility(View.GONE);
            }
        }
    }

    /**
     * 判断是否需要把抢礼物按钮或红包按钮，答题活动控件降低
     */
    protected boolean isGoodsNumDisable() {
        // True when the middle web view, either top banner or the PK layout is on screen.
        if (isMiddleWebShown()) {
            return true;
        }

        if (isBannerAreaShown()) {
            return true;
        }

        return isPkLayoutShow();


    }

    /**
     * Subclasses report whether a PK layout is visible; offsets, float visibility and egg/goods
     * checks depend on it.
     */
    protected abstract boolean isPkLayoutShow();

    /**
     * 触发控件显示事件
     */
    @Override
    public void onLotteryingRedDotVisibility(boolean visibility) {
        // Only the first visible report lights the dot. With mIsShowFirstLottery false, visibility
        // true sets mIsRedDotLottery and marks the first report; a later true is skipped; a false
        // at any time clears the dot. Each accepted report recomputes the red dot.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Boolean>() {
            @Override
            public void doOnUIThread() {
                if(!visibility || !mIsShowFirstLottery) {
                    mIsRedDotLottery = !mIsShowFirstLottery && visibility;
                    setMoreUnReadCountVisibility();
                    mIsShowFirstLottery = true;
                }
            }
        });
    }

    /**
     * Guards the page-view event so that it fires only once.
     */
    private boolean mPvEventTracked;
    /**
     * Applies the same checks as isGoodsNumDisable, and also blocks the egg on devices where
     * Lottie is disabled.
     */
    protected boolean isSmashEggDisable(){
        if (isMiddleWebShown()) {
            return true;
        }

        if (isBannerAreaShown()) {
            return true;
        }
        if (isPkLayoutShow() || SDKVersionChecker.isLottieDisabled()) {
            return true;
        }
        return false;
    }

    /**
     * 显示砸蛋
     */
    protected void onShowSmashEgg() {
        // Returns before scheduling while goods are shown; the disable check runs later, inside
        // the UI-thread task.
        if (isShowGoods) {
            return;
        }
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object> () {
            @Override
            public void doOnUIThread() {
                if (isSmashEggDisable()) {
                    return;
                }
                if (mSmashEggManager == null) {
                    // The helper is created once. Its callbacks swap the small egg icon with the
                    // second banner: showing the icon hides the banner, and hiding the icon shows
                    // it again.
                    mSmashEggManager = new SmashEggHelper(getActivity(), mRoomBusinessable, new SmashEggStatusInterface() {
                        @Override
                        public void hideSmallIcon() {
                            if (mSmallSmashEggInfoView == null) {
                                return;
                            }
                            mSmallSmashEggInfoView.setVisibleByServer(View.GONE, 0L);
                            if (mRoomBannerManager != null) {
                                mRoomBannerManager.setRoomSecondBannerServerVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void init() {
                            if (mSmallSmashEggInfoView == null) {
                                return;
                            }
                            mSmallSmashEggInfoView.initView();
                        }

                        @Override
                        public void showSmallIcon(long time) {
                            if (mSmallSmashEggInfoView == null) {
                                return;
                            }
                            mSmallSmashEggInfoView.setVisibleByServer(View.VISIBLE, time);
                            if (mRoomBannerManager != null) {
                                mRoomBannerManager.setRoomSecondBannerServerVisibility(View.GONE);
                            }
                        }
                    });
                }
                mSmashEggManager.show();
            }
        });
    }


    boolean isMiddleWebShown() {
        return mMiddleWebView != null && mMiddleWebView.isShown();
    }

    boolean isFirstBannerShown() {
        return mFirstBanner != null && mFirstBanner.isShown();
    }

    /**
     * Unlike the banner checks, this reads mCelebrationChestView directly, so the view must be
     * assigned before anything asks.
     */
    boolean isCelebrationChestShown() {
        return mCelebrationChestView.isShown();
    }

    boolean isSecondBannerShown() {
        return mSecondBanner != null && mSecondBanner.isShown();
    }

    boolean isBannerAreaShown() {
        return isFirstBannerShown() || isSecondBannerShown();
    }

    /**
     * Created in initBanners; the other banner init methods return early while it is null.
     */
    protected RoomBannerManager mRoomBannerManager;


    private V6RoomAdsBanner mBottomCenterBanner;

    /**
     * Needs initBanners first, since without a manager there is no sixth banner. The banner is
     * optional in the layout and does not scroll.
     */
    void initSixthBanner() {
        if(mRoomBannerManager == null) {
            return;
        }
        V6RoomAdsBanner sixthBanner = rootView.findViewById(R.id.bottom_center_2_banner);
        if(sixthBanner != null) {
            sixthBanner.setLifecycleOwner(this);
            sixthBanner.setCanScroll(false);
            mRoomBannerManager.setSixthBanner(sixthBanner);
        }
    }

    V6RoomAdsBanner mLeftTopBanner;
    /**
     * 初始化上方的运营位
     */
    void initTopBanners() {
        // Needs the manager from initBanners, and both top banners must exist in the layout. The
        // right banner's callback asks whether the celebration chest is shown.
        if(mRoomBannerManager == null) {
            return;
        }
        mLeftTopBanner = rootView.findViewById(R.id.left_top_banner);
        mLeftTopBanner.setLifecycleOwner(this);

        V6RoomAdsBanner rightTopBanner = rootView.findViewById(R.id.right_top_banner);
        rightTopBanner.setLifecycleOwner(this);

        mRoomBannerManager.setTopBanner(mLeftTopBanner, rightTopBanner, new RoomBannerManager.RightTopBannerVisibilityCallback() {
            @Override
            public boolean isHasViewShown() {
                return isCelebrationChestShown();
            }
        });
    }

    protected SofaPresenter sofaPresenter;
    protected SpecialThanksView mSpecialThanksView;
    /**
     * 初始化第一个Banner位和第二个Banner位
     */
    void initBanners() {
        // Both banners must exist in the layout. The manager is created once around the first
        // pair, then registers for this activity's events and takes the current business object.
        mFirstBanner = rootView.findViewById(R.id.first_banner);
        mSecondBanner = rootView.findViewById(R.id.second_banner);

        mFirstBanner.setLifecycleOwner(this);
        mSecondBanner.setLifecycleOwner(this);

        if(mRoomBannerManager == null) {
            mRoomBannerManager = new RoomBannerManager(mFirstBanner, mSecondBanner);
            mRoomBannerManager.registerEvent((BaseFragmentActivity) getActivity(),this);
            mRoomBannerManager.setRoomActivityBusiness(mRoomBusinessable);
        }
    }


    /**
     * Builds the request and its callback once, registering the callback with mCallbacksManager so
     * release can cancel it. A negative next_time schedules nothing; otherwise the value gives the
     * seconds until the task dot. next_time must be a decimal string, because Long.parseLong
     * throws on anything else. Errors are ignored.
     */
    void requestSmallStick() {
        if(mSmallStickRequest == null) {
            mSmallStickRequest = new GetSmallStickRequest();
            ObserverCancelableImpl observerCancelable = new ObserverCancelableImpl<>(new RetrofitCallBack<TasksAllBean.Smallstick>() {

                @Override
                public void onSucceed(TasksAllBean.Smallstick result) {
                    if (null == result) {
                        return;
                    }
                    if (Long.parseLong(result.getNext_time()) < 0) {
                        return;
                    }
                    scheduleTaskRedDot(Long.parseLong(result.getNext_time()));
                }

                @Override
                public void handleErrorInfo(String errCode, String errMsg) {

                }

                @Override
                public void error(Throwable throwable) {
                }
            });
            mSmallStickRequest.setGetSmallStickCallBack(observerCancelable);
            addNetCallback(observerCancelable);
        }
        mSmallStickRequest.checkSmallStick(ruid);
    }

    @SuppressLint("CheckResult")
    private void scheduleTaskRedDot(long second) {
        if(mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }
        mTimerDisposable = Flowable.timer(second, TimeUnit.SECONDS).onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        // 倒计时结束后更新任务数和小红点
                        if(isDailyTaskEnabled()) {
                            mTaskCount++;
                        }
                        setMoreUnReadCountVisibility();
                    }
                })
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe();
    }

    /**
     * Registers the rank socket listener with the current business object; after release the
     * manager is null and nothing happens.
     */
    protected void addPopularRankSocketListener() {
        if(mPopularRankManager != null) {
            mPopularRankManager.registerSocketListener(mRoomBusinessable);
        }
    }

    /**
     * Anchor for super-sofa popups and the first target of super-sofa status updates.
     */
    protected CustomSofaView customSofaView;
    private FansCardUserDialog mFansCardDialog;

    /**
     * Two paths. FullScreenRoomFragment requires login and a non-empty fb parameter in the room
     * info, then builds a new dialog each time and keeps it so release can destroy it. Other rooms
     * reject when isAnchor is "0" and show a live dialog that is not kept. Both paths need
     * mWrapRoomInfo set.
     */
    public void showFansCardDialog() {
        if(this instanceof FullScreenRoomFragment) {
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            if (TextUtils.isEmpty(mWrapRoomInfo.getRoomParamInfoBean().getFb())) {
                ToastUtils.showToast("主播暂未开通粉丝团");
                return;
            }
            mFansCardDialog = new FansCardUserDialog(mBaseRoomActivity, mRoomBusinessable, this);
            mFansCardDialog.setLifecycleOwner(this);
            mFansCardDialog.show();
        } else {
            if(TextUtils.equals("0",mWrapRoomInfo.getIsAnchor())){
                ToastUtils.showToast("您还不是签约主播");
                return;
            }
            LiveFansCardDialog mFansTeamDialog = new LiveFansCardDialog(mBaseRoomActivity, mRoomBusinessable, BaseRoomFragment.this);
            mFansTeamDialog.show();
        }

    }

    /**
     * 显示房间商品对话框
     */
    protected void showGoodsDialog() {
        // Created once with the business uid, and its number callback writes into goods_num. The
        // dialog is shown only while the activity is alive and the dialog is not already open, so
        // repeated taps do not stack.
        if (mGoodsDialog == null) {
            mGoodsDialog = new GoodsDialog(mBaseRoomActivity, mRoomBusinessable.getUid());
            mGoodsDialog.setIRoomGoodsNum(new GoodsDialog.IRoomGoodsNum() {
                @Override
                public void updateGoodsNum(String num) {
                    goods_num.setText(num);
                }
            });
        }
        if (mBaseRoomActivity != null && !mBaseRoomActivity.isFinishing() && !mGoodsDialog.isShowing()) {
            mGoodsDialog.showDialog();
        }
    }



    /**
     * Requires mWrapRoomInfo. ruid takes the room info id and rid takes its rid. The page-view
     * event fires once ruid is known, and then the in-room recharge page is preloaded with
     * encrypted app info.
     */
    void initRoomInfo() {
        RoominfoBean roominfoBean = mWrapRoomInfo.getRoominfoBean();
        ruid = roominfoBean.getId();
        rid = roominfoBean.getRid();
        setEventTrackOfLiveRoomPvEvent();
        WebResourceLoader.preLoaderResource(H5UrlUtil.getRechargeSixCoinInRoomUrl(),requireActivity(),SocketUtil.encryptContent(AppInfoUtils.getAppInfo()));
    }

    /**
     * Skipped without a chat socket. The init message sets isShowGoods when isshow is "1" and
     * stores the number in goods_num, while goods_num and the goods icon are both hidden
     * regardless.
     */
    void initRoomGoodsListener() {
        if(mRoomBusinessable.getChatSocket() == null) {
            return;
        }
        mRoomBusinessable.getChatSocket().setRoomGoodsListener(new RoomGoodsListener() {
            @Override
            public void onRoomGoodsInit(final RoomGoodsInitBean initBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RoomGoodsInitBean> () {
                    @Override
                    public void doOnUIThread() {
                        if(initBean == null) {
                            return;
                        }
                        isShowGoods = "1".equals(initBean.getIsshow());
                        goods_num.setVisibility(View.GONE);
                        goods_num.setText(initBean.getNum());
                        iv_goods.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    protected abstract void showHoldFists(List<HoldFistsBean> holdFistsBeanList);
    protected abstract void showFollowWindFly(FollowFlyBean followFlyBean);

    /**
     * A missing preference counts as enabled; only the exact string "1" enables daily tasks.
     */
    boolean isDailyTaskEnabled() {
        return "1".equals((String)SharedPreferencesUtils.get("daily_task_switch", "1"));
    }

    /**
     * Skipped without a chat socket. Null fly messages and null or empty hold-fists lists are
     * dropped before reaching the subclass; these callbacks call the subclass directly, without a
     * UI-thread task.
     */
    void initFollowWindFlyListener() {
        if(mRoomBusinessable.getChatSocket() == null) {
            return;
        }
        mRoomBusinessable.getChatSocket().setFollowWindFlyListener(new FollowWindFlyListener() {

            @Override
            public void onReceive(FollowFlyBean followFlyBean) {
                if(followFlyBean == null) {
                    return;
                }
                showFollowWindFly(followFlyBean);
            }

            @Override
            public void onReceive(List<HoldFistsBean> holdFistsBeanList) {
                if(holdFistsBeanList == null || holdFistsBeanList.size() == 0) {
                    return;
                }
                showHoldFists(holdFistsBeanList);
            }
        });
    }

    void initBullyingScreen(View rootView) {
        if(mBullyingScreenManager == null) {
            // Created once, with the given root view and the live-room flag.
            mBullyingScreenManager = new BullyingScreenManager(getActivity(), rootView, mIsLiveRoom);
        }
    }

    void initHeatMission(final View rootView) {
        if(mHeatMissionManager == null) {
            HeatMissionView hv = rootView.findViewById(R.id.view_heat_mission);
            // The view starts hidden and the manager is created only once.
            hv.setVisibility(View.GONE);
            mHeatMissionManager = new HeatMissionManager(getActivity(), hv, new HeatMissionView.HeatMissionOffsetCallback() {
                @Override
                public int getHeatMissionOffset() {

                    // 默认HeatMissionView距离底部的空间的高度
                    int defaultHeight = DensityUtil.dip2px(35);
                    // While the gift box shows, the offset is the gift height. Otherwise it is the
                    // root height minus a 35dp gap and the mission view height, e.g. 1920 - 105
                    // (35dp at 3x) - 200 = 1615 px.
                    if (mGiftBoxDialog != null && mGiftBoxDialog.isShowing()) {
                        return mGiftHeight;
                    }

                    return rootView.getHeight() - defaultHeight - mHeatMissionManager.getHeatMissionHeight();
                }
            });
        }
    }

    void initAnchorWish(Activity activity) {
        // Created once and added as a lifecycle observer so that it follows this fragment;
        // mAnchorWishInfoView must be bound first.
        if(mAnchorWishManager == null) {
            mAnchorWishManager = new  AnchorWishManager(activity, mAnchorWishInfoView);
            getLifecycle().addObserver(mAnchorWishManager);
        }
    }

    void initLotteryManager() {
        // Created once around iv_lottery, with a flag for the full-screen room; it reports red-dot
        // changes back through onLotteryingRedDotVisibility.
        if(mLotteryManager == null) {
            mLotteryManager = new LotteryManager(getActivity(), iv_lottery, this instanceof FullScreenRoomFragment, this, this);
            mLotteryManager.setILotteryingRedDotVisibility(this);
        }
    }

    /**
     * 发送获取抽奖信息请求，如果有奖池，则立即显示抽奖图标
     */
    protected void sendGetLotteryGame() {
        // No-op until initLotteryManager has run, and again after release.
        if(mLotteryManager == null) {
            return;
        }
        mLotteryManager.sendGetLotteryGame(true);
    }

    protected void showLotteryBeginDialog(int cid) {

        if(mLotteryManager == null) {
            return;
        }
        mLotteryManager.showLotteryBeginDialog(cid);
    }

    /**
     * Stores the business object and re-initialises the business handle, which first received
     * mRoomBusinessable in onCreate while it may still have been null. Call this before
     * onActivityCreated so that the managers built there capture it.
     */
    public void setRoomBusiness(RoomActivityBusinessable roomActivityBusinessable) {
        mRoomBusinessable = roomActivityBusinessable;

        if(mRoomActivityBusinessableHandle != null) {
            mRoomActivityBusinessableHandle.initBusinessable(roomActivityBusinessable);
        }
    }

    public RoomActivityBusinessable getRoomBusinessable() {
        return mRoomBusinessable;
    }

    /**
     * Needs initBanners first. The bottom-center banner is optional in the layout and does not
     * scroll.
     */
    void initFifthBanner() {
        if(mRoomBannerManager == null) {
            return;
        }
        mBottomCenterBanner = rootView.findViewById(R.id.bottom_center_banner);//中央运营位-提示通知
        if(mBottomCenterBanner != null) {
            mBottomCenterBanner.setLifecycleOwner(this);
            mBottomCenterBanner.setCanScroll(false);
            mRoomBannerManager.setFifthBanner(mBottomCenterBanner);
        }
    }

    protected GrabGiftManager mGrabGiftManager;
    protected PublicChatDialogHandle mPublicChatDialogHandle;

    /**
     * Replaces the socket's chest callback; data that arrives before mCelebrationChestView is set
     * is dropped.
     */
    void registerCelebrationChest(ChatMsgSocket chatMsgSocket) {
        chatMsgSocket.setCelebrationChestCallback(new CelebrationChestCallback() {
            @Override
            public void onReceive(final CelebrationChestBean chestBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<CelebrationChestBean> () {
                    @Override
                    public void doOnUIThread() {
                        if (mCelebrationChestView != null) {
                            mCelebrationChestView.setCelebrationChestData(chestBean);
                        }
                    }
                });
            }
        });
    }

    /**
     * After release mCallbacksManager is null, so the callback is no longer tracked.
     */
    private void addNetCallback(ObserverCancelableImpl<?> observerCancelable) {
        if(mCallbacksManager != null) {
            mCallbacksManager.addCallback(observerCancelable);
        }
    }

    protected RoomActivityBusinessableHandle mRoomActivityBusinessableHandle;

    /**
     * Both objects are built with mRoomBusinessable as it stands when onActivityCreated calls
     * this.
     */
    private void initCallSequence(){
        mVideoCallsequence= new VideoCallsequence(mRoomBusinessable);
        mCallSequenceManager = new CallSequenceManager(getActivity(),mVideoCallsequence,this);
    }
    protected CallSequenceManager mCallSequenceManager;
    protected VideoCallsequence mVideoCallsequence;
    /**
     * Resolves both providers through the router and creates the business handle;
     * mRoomChatHandleProvider must be set before initPrivateChatDialog runs.
     */
    private void initRoomProviders() {
        mRoomChatHandleProvider = V6Router.getInstance().navigation(RoomChatHandleProvider.class);
        RoomActivityBusinessableHandleProvider roomActivityBusinessableHandleProvider = V6Router.getInstance().navigation(RoomActivityBusinessableHandleProvider.class);
        mRoomActivityBusinessableHandle = roomActivityBusinessableHandleProvider.createRoomActivityBusinessableHandle();
        mRoomActivityBusinessableHandle.initBusinessable(mRoomBusinessable);
    }

    void registerRxEvents() {
        // Listens for BaseEvent on this holder's bus channel, on the main thread, until
        // ON_DESTROY. Remote commander events go to handleRemoteCommander. JavaScript events open
        // a room game sized by the bottom height, switch rooms through the activity's resetData,
        // or open a profile card.
        V6RxBus.INSTANCE.toObservable(getHolderId(), BaseEvent.class).observeOn(AndroidSchedulers.mainThread())
                .as(this.bindLifecycle(Lifecycle.Event.ON_DESTROY)).subscribe(new CommonObserver<BaseEvent>() {

            @Override
            public void onNext(BaseEvent baseEvent) {
                super.onNext(baseEvent);
                LogUtils.d("BaseRoomFragment", "registerRxEvent-baseEvent--accept---" + baseEvent.toString());

                if (baseEvent instanceof RemoteCommanderEvent) {
                    RemoteCommanderEvent openRoomRouter = (RemoteCommanderEvent) baseEvent;
                    handleRemoteCommander(openRoomRouter.getRouter());
                } else if (baseEvent instanceof JavascriptEvent) {
                    JavascriptEvent event = (JavascriptEvent) baseEvent;
                    if (TextUtils.equals(event.getMethod(), JavascriptEvent.METHOD_APP_OPEN_ROOM_GAME)) {
                        RoomMoreGameBean message = JsonParseUtils.json2Obj(event.getParameters(), RoomMoreGameBean.class);
                        if (null != message) {
                            // getBottomHeight returns 0 here unless a subclass overrides it.
                            message.setH5Height(getBottomHeight());
                            GameClickListenerUtil.clickGameItem(mBaseRoomActivity, message);
                        }
                    } else if (TextUtils.equals(event.getMethod(), JavascriptEvent.METHOD_APP_ENTER_ROOM_GO_TO_ROOM_FOR_INSIDE_ROOM)) {//直播间在房内跳转
                        SimpleRoomBean bean = JsonParseUtils.json2Obj(event.getParameters(), SimpleRoomBean.class);
                        if (null == bean) {
                            return;
                        }
                        String rid = bean.getRid();
                        String uid = bean.getUid();
                        // Only RoomActivity and LiveRoomActivity can switch rooms; any other
                        // activity type ignores the jump.
                        if(mBaseRoomActivity instanceof RoomActivity) {
                            ((RoomActivity) mBaseRoomActivity).resetData(rid, uid, null);
                        } else if(mBaseRoomActivity instanceof  LiveRoomActivity) {
                            ((LiveRoomActivity) mBaseRoomActivity).resetData(rid, uid, null);
                        }
                    }else if(TextUtils.equals(event.getMethod(), JavascriptEvent.METHOD_OPEN_PROFILE_CARD)) {
                        try {
                            // The same parameters are parsed into two objects: one is checked for
                            // the type key, and values are read from the other. A missing, empty
                            // or "room" type opens the room user dialog; any other type opens the
                            // IM profile fragment. Malformed JSON is only printed.
                            JSONObject jsonObject = new JSONObject(event.getParameters());
                            JSONObject jsonObject1 = new JSONObject(event.getParameters());
                            String uid = JsonParseUtils.getString(jsonObject1, "uid");
                            String type = null;
                            if (jsonObject.has("type")) {
                                type = JsonParseUtils.getString(jsonObject1, "type");
                            }
                            if (TextUtils.isEmpty(type) || TextUtils.equals(type, "room")) {
                                getUserInfoDialog().show(uid);
                            } else {
                                showUserInfoDialogFragment(uid);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                    }
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                LogUtils.d("BaseRoomFragment", "registerRxEvent--onError---" + e.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                LogUtils.d("BaseRoomFragment", "registerRxEvent--onComplete---");
            }
        });
    }

    /**
     * Keyboard status 2 on the public chat handle blocks chat refreshes; with no handle,
     * refreshing is allowed.
     */
    protected boolean isKeyboardDisallowChatPageRefresh() {
        return mPublicChatDialogHandle != null && (mPublicChatDialogHandle.getKeyboardStatus() == 2);
    }


    /**
     * Obtained from the router by path. Arguments are filled only when it is a
     * BaseDialogBindingFragment, with the uid and non-group defaults. If it is already added it is
     * dismissed; otherwise it is shown on the activity's fragment manager.
     */
    private void showUserInfoDialogFragment(final String uid) {
        DialogFragment mInfoDialogFragment = (DialogFragment) V6Router.getInstance().build("/garnetro/im6_userinfo_dialog_fragment").navigation();
        Bundle bundle = new Bundle();
        if( mInfoDialogFragment instanceof BaseDialogBindingFragment) {
            bundle.putString("uid", uid);//传递要操作的uid
            bundle.putBoolean("isGroup", false);
            bundle.putString("groupType", "");
            bundle.putString("gid","");
        }

        mInfoDialogFragment.setArguments(bundle);
        if (mInfoDialogFragment.isAdded()) {
            mInfoDialogFragment.dismiss();
        } else {
            mInfoDialogFragment.show(getActivity().getSupportFragmentManager(), "");
        }
    }

    /**
     * Builds the callback once and adds it to the chat socket, so unregisterRemoteCommander can
     * remove the same instance; each call adds it again. Commands without a remote function are
     * dropped; otherwise the getAND() router string goes to handleRemoteCommander on the UI
     * thread.
     */
    void registerRemoteCommander() {
        if(mRoomBusinessable != null && mRoomBusinessable.getChatSocket() != null) {
            if(mRemoteCommanderCallback == null) {
                mRemoteCommanderCallback = new RoomRemoteCommanderCallback() {
                    @Override
                    public void onReceiveRemoteCommanderData(final RemoteCommanderBean commander) {
                        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RemoteCommanderBean> () {
                            @Override
                            public void doOnUIThread() {
                                if(commander != null && commander.getRemoteFunction() != null) {
                                    handleRemoteCommander(commander.getRemoteFunction().getAND());
                                }
                            }
                        });
                    }
                };
            }
            mRoomBusinessable.getChatSocket().addRoomRemoteCommanderCallbacks(mRemoteCommanderCallback);
        }
    }
    private RoomRemoteCommanderCallback mRemoteCommanderCallback;


    protected void initPopularRankManager(View rootView) {
        FragmentActivity activity = getActivity();
        // Initialises only while the fragment is attached and its activity is not finishing.
        if (isFragmentActive(activity)) {
            if (mPopularRankManager != null) {
                mPopularRankManager.init(activity, rootView);
            }
        }
    }

    protected void showPopularRank(String cid) {
        FragmentActivity activity = getActivity();
        // Uses the same active check, but it also needs mPopularRankManager, which release sets to
        // null.
        if (!isFragmentActive(activity)) {
            return;
        }
        mPopularRankManager.showPopularRank(cid);
    }

    /**
     * Fragment是否处于激活状态：此时是否已与Activity关联且Activiy不处于销毁中
     *
     * @param activity
     * @return
     */
    protected boolean isFragmentActive(Activity activity) {
        return activity != null && !activity.isFinishing() && isAdded();
    }

    /**
     * Base height passed to room games; subclasses may override it.
     */
    int getBottomHeight() {
        return 0;
    }

    /**
     * 检查相机和录音权限，授权后发起连麦
     */
    protected void checkCameraAndRecordPermission() {
        // Without an activity nothing happens. A denial does nothing, and a grant starts the call.
        if (getActivity() == null) {
            return;
        }
        PermissionManager.checkCameraAndRecordPermission(getActivity(), new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                startCall();
            }

            @Override
            public void onDenied() {
            }
        });
    }

    protected void clearGiftDialogSet() {
        // Dismisses only when the box is showing and the fragment is attached, then clears its
        // data and drops the reference so the next open builds a new box.
        if (mGiftBoxDialog != null) {
            if (mGiftBoxDialog.isShowing() && isAdded()) {
                mGiftBoxDialog.dismiss();
            }
            mGiftBoxDialog.cleanDada();
            mGiftBoxDialog = null;
        }
    }

    /**
     * 根据PK布局显示情况更新公屏和礼物的偏移量
     */
    protected void updateChatAndGiftOffset() {
        // Both offsets reset to 0 and take dimension values only while the PK layout shows, using
        // the call-room values when RoomTypeUitl reports a call room.
        gameOffsetY = 0;
        giftToChatOffset = 0;
        if (isPkLayoutShow()) {
            if (RoomTypeUitl.isCallRoom()) {
                gameOffsetY = DensityUtil.getResourcesDimension(R.dimen.room_public_chat_mc_show_game_top);
                giftToChatOffset = DensityUtil.getResourcesDimension(R.dimen.room_public_chat_mc_show_duck_game_git_chat_offset);
            } else {
                gameOffsetY = DensityUtil.getResourcesDimension(R.dimen.room_public_chat_show_game_top);
                giftToChatOffset = DensityUtil.getResourcesDimension(R.dimen.room_public_chat_show_duck_game_git_chat_offset);
            }
        }
        LogUtils.e("updateChatAndGiftOffset",
                "BaseRoomFragment  --- gameOffsetY : " + gameOffsetY + "   giftToChatOffset : " + giftToChatOffset);
    }

    protected void updateGasStationCount(GuideBean dataBean) {
        // Reset first, so a null bean or an empty or non-numeric count leaves 0: "5" gives 5,
        // while "abc" gives 0.
        mGasStationCount = 0;
        if (dataBean == null) {
            return;
        }
        String  new_msg_num= dataBean.getNew_msg_num();
        if (TextUtils.isEmpty(new_msg_num) || !CharacterUtils.isNumeric(new_msg_num)) {
            return;
        }
        //未读消息数
        mGasStationCount = CharacterUtils.convertToInt(new_msg_num);
    }
}
