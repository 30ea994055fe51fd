/*
 * Abstract base fragment for a multi-user video room. It owns the room chat socket and an IM
 * socket listener, and turns their events into UI work: animation scenes, trumpet text, popups,
 * dialogs and runway notices. Screen-specific work is left to subclasses through abstract and
 * empty hook methods. mWrapRoomInfo is the shared room state most handlers read; setIds derives
 * rid and ruid from it, and createChatMsgSocket needs it before a socket can be built. Events
 * reach mChatSocketCallBack and mIMListener, are usually moved to the UI thread, and are passed to
 * registered OnChatMsgSocketCallBack listeners and to overridable process/show hooks.
 * onViewCreated registers managers and the gift voice handle, and onDestroy releases them and
 * stops the socket.
 */
package cn.v6.multivideo.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.api.weight.V6CommonH5DialogService;
import cn.v6.chat.util.LiveRoomChatStyleUtils;
import cn.v6.multivideo.activity.VideoLoveActivity;
import cn.v6.multivideo.adapter.MultiSlideEventAdapter;
import cn.v6.multivideo.bean.SendGiftGuideBean;
import cn.v6.multivideo.bean.SlideEventBean;
import cn.v6.multivideo.dialog.MultiSendGiftGuideDialog;
import cn.v6.multivideo.view.TouchRelativeLayout;
import cn.v6.multivideo.viewmodel.MultiSlideEventViewModel;
import cn.v6.multivideo.viewmodel.VideoLoveViewModel;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.animation.TrumpetTextManager;
import cn.v6.garnetro.bean.AdvancedBean;
import cn.v6.garnetro.bean.AnchorPrompt;
import cn.v6.garnetro.bean.AvatarAdvancedBean;
import cn.v6.garnetro.bean.BecomeGodBean;
import cn.v6.garnetro.bean.CallStateBean;
import cn.v6.garnetro.bean.CenturyWeddingBean;
import cn.v6.garnetro.bean.ChatMicBean;
import cn.v6.garnetro.bean.CoupleListBean;
import cn.v6.garnetro.bean.CustomExceptionBean;
import cn.v6.garnetro.bean.GiftConfigUpdateBean;
import cn.v6.garnetro.bean.GiftHelper;
import cn.v6.garnetro.bean.GuardStausBean;
import cn.v6.garnetro.bean.HiddenLoveBean;
import cn.v6.garnetro.bean.ImDailyTaskBean;
import cn.v6.garnetro.bean.LiveMessage;
import cn.v6.garnetro.bean.LiveStateBean;
import cn.v6.garnetro.bean.PermissionBean;
import cn.v6.garnetro.bean.PublicFansBean;
import cn.v6.garnetro.bean.PublicNoticeBean;
import cn.v6.garnetro.bean.PublicPlayStartBean;
import cn.v6.garnetro.bean.RoomNoticeBean;
import cn.v6.garnetro.bean.RoomUpgradeMsg;
import cn.v6.garnetro.bean.RunwayBean;
import cn.v6.garnetro.bean.SuperFireworksBean;
import cn.v6.garnetro.bean.TrumpetMessageBean;
import cn.v6.garnetro.bean.WholeNewsBean;
import cn.v6.garnetro.bean.im.CoupleSuccessBean;
import cn.v6.garnetro.bean.im.ImGuideBean;
import cn.v6.garnetro.bean.im.ImServeNotice;
import cn.v6.garnetro.bean.im.ImServeUser;
import cn.v6.garnetro.dialog.room.WarningDialog;
import cn.v6.garnetro.gift.AdvancedSceneFactory;
import cn.v6.garnetro.gift.BecomeGodSceneFactory;
import cn.v6.garnetro.gift.ConfessionSceneFactory;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.listener.OnChatMsgSocketCallBack;
import cn.v6.garnetro.listener.OrderListener;
import cn.v6.garnetro.listener.PopupListener;
import cn.v6.garnetro.manager.CoupleOrderManager;
import cn.v6.garnetro.manager.IM.IMGreetManager;
import cn.v6.garnetro.manager.IM.IMMessageLastManager;
import cn.v6.garnetro.manager.IM.IMServeManager;
import cn.v6.garnetro.popupwindow.CoupleOrderPopup;
import cn.v6.garnetro.popupwindow.ServeAnchorPopup;
import cn.v6.garnetro.popupwindow.ServeGreetPopup;
import cn.v6.garnetro.request.CoupleOrderOperateRequest;
import cn.v6.garnetro.request.GetRoomNoticeRequest;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.IM.IMListener;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.socket.RoommsgBeanFormatUtils;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.socket.chat.CommonEventVoteMsgCallBack;
import cn.v6.garnetro.surfaceanim.AnimViewControl;
import cn.v6.garnetro.ui.controller.RoomUpgradeWindowManager;
import cn.v6.garnetro.utils.ConfigUpdataDispatcher;
import cn.v6.garnetro.utils.LottieAndSvgaQueeue;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.activity.DialogActivity;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.BroadcastBean;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.StaticGift;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.engine.CrashErrorInfoEngine;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.CallbacksManager;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.presenter.PropListPresenter;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.GiftResHelp;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.RoomTypeUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.DraweeSpan;
import cn.v6.garnetro.view.interfaces.OnRoomTypeChangeListener;
import cn.v6.garnetro.widgets.MultilayerLottieView;
import cn.v6.garnetro.widgets.RoomDressUpView;
import cn.v6.garnetro.widgets.phone.DragPopupWindowManager;
import cn.v6.garnetro.widgets.phone.ShowGuardPopWindow;

import com.common.base.image.V6ImageLoader;
import com.common.base.ui.BaseBindingFragment;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.common.sonic.WebResourceLoader;
import com.uber.autodispose.AutoDisposeConverter;
import com.v6.room.api.GiftPopVoiceHandle;
import com.v6.room.api.GiftPopVoiceProvider;
import com.v6.room.api.RoomLayoutMapProvider;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.BlackScreenBean;
import com.v6.room.bean.CallUserListBean;
import com.v6.room.bean.FlyTextBean;
import com.v6.room.bean.RocketBean;
import com.v6.room.bean.RoomDressUpBean;
import com.v6.room.bean.SmallFlyTextBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.bean.WrapUserInfo;
import com.v6.room.util.BitmapLruCache;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the room business interface (socket, room info and auth accessors), the couple-order
 * callbacks (onOperateOrder, onReceiveOrderList, onOrderListError) and the IM popup callback
 * (showPopup), so the managers registered in onViewCreated call straight into this fragment.
 */
public abstract class MultiBaseRoomFragment extends BaseBindingFragment implements RoomActivityBusinessable, OrderListener, PopupListener {

    /**
     * 房间类型未知
     */
    public static final int ROOM_TYPE_UNKNOWN = -1;
    /**
     * 普通房间
     */
    public static final int CLIENT_ROOM_TYPE_COMMON = 0;
    /**
     * 家族房间
     */
    public static final int CLIENT_ROOM_TYPE_FAMILY = 1;
    /**
     * PC全屏房间
     */
    public static final int CLIENT_ROOM_TYPE_PC_FULL_SCREEN_LANDSCAPE = 2;

    /**
     * 移动全屏房间
     */
    public static final int CLIENT_ROOM_TYPE_MOBILE_FULL_SCREEN_LANDSCAPE = 3;
    /**
     * 全屏竖屏房间
     */
    public static final int CLIENT_ROOM_TYPE_FULL_SCREEN_PORTRAIT = 4;
    /**
     * 秀场房间
     */
    public static final int CLIENT_SHOW_ROOM = 5;

    /**
     * 全屏横屏显示房间
     */
    public static final int CLIENT_FULLSCREEN_LANDSCAPE_SHOW_ROOM = 6;

    /**
     * 通话房间
     */
    public static final int CLIENT_CALL_ROOM = 7;

    /**
     * 多人房间
     */
    public static final int CLIENT_MULTI_ROOM = 8;

    public static final String KEY_ANIM_CLEAN = "key_anim_clean";

    public static final String GIFT_ANIM = "gift_anim";

    /**
     * Anchor view for the guardian popup. It is not assigned in this class; while it is null,
     * showOpenGuardianAnimation does nothing.
     */
    protected ViewGroup mRootView;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the fragment. It runs the guardian popup and the friend-request IM handling.
     */
    public Handler handler = new Handler();
    /**
     * Not assigned in this class. When set, it is restarted and attached to each new chat socket
     * as the red-package listener, and its popups are destroyed on socket stop and in onDestroy.
     */
    private DragPopupWindowManager mDragPopupWindowManager = null;
    /**
     * Starts as ROOM_TYPE_UNKNOWN (-1); the CLIENT_* constants above are the other values it is
     * meant to hold.
     */
    public int mClientRoomType = ROOM_TYPE_UNKNOWN;
    /**
     * 直播类型
     */
    public String mLiveType = "";
    /**
     * Used only to deliver socket error messages to showSocketMsg. onDestroy clears its queue and
     * sets it to null, so an error arriving after destroy is dropped instead of touching a dead
     * activity.
     */
    private Handler mUiHandler = new Handler();
    /**
     * Fetched from the activity's ViewModelProvider in onCreate, so this instance is shared with
     * the host activity and any other fragment in it that asks for the same class.
     */
    public VideoLoveViewModel mActivityViewModel;

    /**
     * The drawer views below are supplied by subclasses. setTouchListener dereferences
     * mDrawerLayout and mDrawerGuideArrowView without a null check, so both must be set before it
     * runs.
     */
    protected ImageView mDrawerGuideArrowView;
    protected DrawerLayout mDrawerLayout;
    /**
     * Drawer list of slide events; initEventListAdapter gives it a vertical LinearLayoutManager
     * and the slide event adapter.
     */
    protected RecyclerView mEventListView;


    /**
     * 房型模式改变监听器
     */
    protected List<OnRoomTypeChangeListener> mTypeChangeListeners = new ArrayList<>();
    /**
     * Container for trumpet text. processSocketTrumpetText drops messages while it is null.
     */
    protected FrameLayout mFlTrumpetLayout;
    protected FrameLayout mFlyFrameLayout;
    /**
     * Holds cancellable request observers, such as the room notice observer, so that onDestroy can
     * cancel them all in one call.
     */
    private CallbacksManager mCallbacksManager = new CallbacksManager();
    /**
     * Seconds given to the last startBlackScreenTimer call. It keeps that value while the timer
     * runs and is reset to 0 when the timer completes or fails.
     */
    protected long mBlaceScreenRemainTm = 0;
    /**
     * Hidden by startBlackScreenTimer when the countdown finishes or errors.
     */
    protected TextView mBlackScreenTv;

    //滑动事件
    private MultiSlideEventAdapter mSlideEventAdapter;
    /**
     * Activity-scoped; created once in initEventListViewModel. getSlideEventList is a no-op until
     * then.
     */
    private MultiSlideEventViewModel mSlideEventViewModel;
    /**
     * The one list instance handed to the adapter. It is cleared and refilled rather than
     * replaced, so the adapter and this field keep pointing at the same object.
     */
    private List<SlideEventBean> mSlideEventList = new ArrayList<>();
    /**
     * pause动画状态
     */
    public boolean mPauseAnimation = false;
    /**
     * Room background decoration. The server shows and hides it through the dress-up socket
     * events, and it is destroyed in onDestroy.
     */
    protected RoomDressUpView mRoomDressUpView;
    /**
     * Used to confirm a prop gift's lottie resources are available before it is queued on
     * multilayerLottieView.
     */
    protected GiftResHelp mGiftResHelp = new GiftResHelp();
    /**
     * Created lazily on the UI thread the first time an upgrade message arrives.
     */
    protected RoomUpgradeWindowManager mUpgradeDialogManager;

    /**
     * Created lazily by showSocketMsg for the certification dialog (flag "410").
     */
    protected DialogUtils mDialogUtils;

    /**
     * The one generic socket error dialog. Each new error dismisses and drops the previous one
     * before possibly creating another.
     */
    private Dialog mSocketErrorDialog;

    /**
     * Built once on the first "410" error and re-shown for later ones, so its message stays the
     * one from the first error.
     */
    private Dialog mCertificationDialog;

    /**
     * Created once with its observer and reused for every later notice request.
     */
    private GetRoomNoticeRequest mRoomNoticeRequest;

    /**
     * Reused warning dialog. A new warning dismisses the visible one and shows again with the new
     * message.
     */
    private WarningDialog mWarningDialog;

    /**
     * Current room data shared by most handlers. It is not assigned in this class, which is why
     * many methods check it for null first.
     */
    protected WrapRoomInfo mWrapRoomInfo;
    /**
     * Created in onViewCreated and again lazily in showSocketError if it is still null.
     */
    protected DialogUtils mRoomDialogUtils;

    /**
     * The popups below are created lazily on first use and anchored to mDecorView, so they need
     * onViewCreated to have run.
     */
    ServeGreetPopup mServeGreetPopup;
    ServeAnchorPopup mServeAnchorPopup;
    CoupleOrderManager mCoupleOrderManager;
    CoupleOrderPopup mCoupleOrderPopup;
    /**
     * Set by casting the attaching context in onAttach, so the host must be a BaseFragmentActivity
     * or attaching throws ClassCastException.
     */
    protected BaseFragmentActivity mBaseActivity;

    /**
     * The activity's window decor view, captured in onViewCreated. It is the parent for the IM and
     * couple-order popups and for the gift voice handle.
     */
    private ViewGroup mDecorView;

    private GiftPopVoiceProvider mGiftPopVoiceProvider;
    /**
     * Created from the routed provider in onViewCreated and committed to the decor view.
     * cleanAnimationQueue and cleanGiftVoice act on it and do nothing while it is null.
     */
    private GiftPopVoiceHandle mGiftPopVoiceHandle;

    /**
     * Pending 30-second timer for the send-gift guide. checkSendGiftGuide disposes it before
     * scheduling another, so at most one guide timer is alive.
     */
    private Disposable mSendGiftGuideDisposable;
    /**
     * Created lazily on the UI thread by processSocketTrumpetText, bound to mFlTrumpetLayout.
     */
    protected TrumpetTextManager mTrumpetTextManager;
    /**
     * Not created in this class. Every addAnimScene call is skipped while it is null, and
     * onDestroy releases it.
     */
    protected AnimViewControl mAnimControl;

    /**
     * rid and ruid are filled by setIds from mWrapRoomInfo. isEnterRoomInvalid compares against
     * them; ruid also drives socket reconnection and the trumpet anchor uid.
     */
    protected String rid;
    protected String ruid;
    /**
     * When true, onSocketInit also asks the new socket for its call init.
     */
    protected boolean mGetCallInit;

    /**
     * Plays prop gifts whose lottie resources are ready; destroyed in onDestroy.
     */
    protected MultilayerLottieView multilayerLottieView;

    /**
     * Last auth key stored by performSpeakState; getAuthKeyBean substitutes an empty bean while
     * this is null.
     */
    protected AuthKeyBean mAuthKeyBean;

    protected String mBlaceScreenMsg;

    /**
     * Created in onViewCreated; showPropose and showProposeResult pull marriage gifts from it.
     */
    protected LottieAndSvgaQueeue lottieAndSvgaQueeue;

    /**
     * Ignores a listener already present. The list is a CopyOnWriteArrayList, so socket callbacks
     * iterate a snapshot and adding or removing during a dispatch does not throw
     * ConcurrentModificationException.
     */
    public void addChatMsgSocketListener(OnChatMsgSocketCallBack onChatMsgSocketCallBack) {
        if (!mOnChatMsgSocketCallBacks.contains(onChatMsgSocketCallBack)) {
            mOnChatMsgSocketCallBacks.add(onChatMsgSocketCallBack);
        }
    }


    /**
     * Only attaches when a user is logged in. The IM socket instance is built from the user id and
     * the stored encpass, and any exception is printed, leaving the listener unattached.
     */
    protected void addIMListener() {
        if (UserInfoUtils.getUserBean() != null) {
            try {
                IMMsgSocket imMsgSocket = IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(), Provider.readEncpass());
                imMsgSocket.setImListener(mIMListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns an AutoDispose converter that disposes the subscription when this fragment's
     * lifecycle reaches the given event; this class uses ON_DESTROY.
     */
    protected <T> AutoDisposeConverter<T> bindLifecycle(Lifecycle.Event event) {
        return RxLifecycleUtilsKt.bindLifecycle(this, event);
    }

    /**
     * False when the fragment is detached or the activity is finishing; UI-touching callbacks
     * check it first.
     */
    public boolean checkActivityEnable() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * Schedules the send-gift guide 30 seconds later, limited per day. It disposes any pending
     * guide timer, then returns when there is no user, no guide info, a videoReg7day that is empty
     * or "0", or no room info.
     */
    public void checkSendGiftGuide() {
        if (mSendGiftGuideDisposable != null && !mSendGiftGuideDisposable.isDisposed()) {
            mSendGiftGuideDisposable.dispose();
        }
        MultiUserBean multiUserBean = UserInfoUtils.getMultiUserBean();
        if (null == multiUserBean || multiUserBean.getNewRegGuideInfo() == null || TextUtils.isEmpty(multiUserBean.getVideoReg7day()) || "0".equals(multiUserBean.getVideoReg7day())) {
            return;
        }
        if (null == mWrapRoomInfo || mWrapRoomInfo.getRoominfoBean() == null) {
            return;
        }
        final MultiUserBean.NewRegGuideInfoBean newRegGuideInfo = UserInfoUtils.getMultiUserBean().getNewRegGuideInfo();
        if (null != newRegGuideInfo && !TextUtils.isEmpty(newRegGuideInfo.getPropId())) {
            // Daily cap kept in shared preferences. With num "2": the first call on a new day
            // takes the else branch and stores count 1; the next call sees 1 < 2 and stores 2; a
            // third sees 2 >= 2 and returns. A slot is used when the timer is scheduled, even if
            // it is disposed before firing.
            if (TimeUtils.checkIsSameDay("key_sendgift_guide_day")) {
                int count = (int) SharedPreferencesUtils.get("key_sendgift_guide_count", 0);
                // getNum must be a decimal integer string, or Integer.valueOf throws
                // NumberFormatException here.
                if (count >= Integer.valueOf(newRegGuideInfo.getNum()).intValue()) {
                    return;
                }
                SharedPreferencesUtils.put("key_sendgift_guide_count", count + 1);
            } else {
                TimeUtils.setDataMark("key_sendgift_guide_day");
                SharedPreferencesUtils.put("key_sendgift_guide_count", 1);
            }
            // The timer result is observed on the main thread so showSendGiftGuide can add a
            // fragment, and it is disposed on ON_DESTROY so it cannot fire after the fragment is
            // gone.
            mSendGiftGuideDisposable = Observable.timer(30, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(aLong -> {
                        showSendGiftGuide(newRegGuideInfo);
                    });
        }
    }

    public void cleanAnimationQueue() {
        // Logs the calling thread's name before clearing the running gift pop animations through
        // the voice handle.
        LogUtils.e("MultiBaseRoomFragment", "---cleanAnimationQueue()---" + Thread.currentThread().getName());
        if (mGiftPopVoiceHandle != null) {
            mGiftPopVoiceHandle.cleanAnim();
        }
    }

    protected void cleanGiftVoice() {
        // Clears queued gift voice items, as opposed to cleanAnimationQueue, which clears the
        // running animation.
        if (mGiftPopVoiceHandle != null)
            mGiftPopVoiceHandle.cleanQueue();
    }

    protected void clearTrumpetAnimtion() {
        if (mTrumpetTextManager != null) {
            mTrumpetTextManager.clearAnimation();
        }
    }

    public void closeDrawerLayout() {
        // Only acts when the end-side drawer is open; closeDrawers then closes every open drawer.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawers();
        }
    }

    /**
     * 建立聊天tcp链接
     *
     * @param ruid
     */
    public void createChatMsgSocket(String ruid) {
        // Does nothing without room info or when a socket already exists. To rebuild it,
        // stopChatMsgSocket must run first, as processChatSocketReconnect does.
        LogUtils.d("MultiBaseRoomFragment", "tcpFactory--createChatMsgSocket---mChatMsgSocket" + mChatMsgSocket);
        if (mWrapRoomInfo == null)
            return;
        if (mChatMsgSocket == null) {
            // The socket takes mChatSocketCallBack, so every room event from it goes through the
            // anonymous handler at the end of this class. It also takes the room's rtype and the
            // given ruid.
            mChatMsgSocket = new ChatMsgSocket(mChatSocketCallBack, mWrapRoomInfo.getRoominfoBean().getRtype(), ruid);

            if (mDragPopupWindowManager != null) {
                // The red-package manager is restarted before it is attached to the fresh socket.
                // Listeners then get onCreateSocket, and processSocketListenerSet lets subclasses
                // wire themselves to the new socket.
                mDragPopupWindowManager.restart();
                mChatMsgSocket.setRedPackgeLisener(mDragPopupWindowManager);
            }

            for (OnChatMsgSocketCallBack onChatMsgSocketCallBack : mOnChatMsgSocketCallBacks) {
                onChatMsgSocketCallBack.onCreateSocket();
            }
            processSocketListenerSet();
        }
    }

    protected void dismissAllRedPackage() {
        // Destroys the red-package popups; also run on every socket stop and at the start of
        // onDestroy.
        if (mDragPopupWindowManager != null) {
            mDragPopupWindowManager.destoryPopupWindow();
        }
    }

    protected void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @NotNull
    @Override
    public AuthKeyBean getAuthKeyBean() {
        // Does not return null. With no stored key it returns a fresh empty AuthKeyBean on each
        // call, so changes to that object are not kept.
        return mAuthKeyBean == null ? new AuthKeyBean() : mAuthKeyBean;
    }

    @Override
    public ChatMsgSocket getChatSocket() {
        return mChatMsgSocket;
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    protected void getRoomNotice(String roomId, boolean place) {
        // Skipped while animations are paused or when a subclass hides the runway. The observer
        // and request are built once and the observer is registered with mCallbacksManager so
        // onDestroy can cancel it.
        if (mPauseAnimation) {
            return;
        }
        if (isHideRunway()) return;
        if (mRoomNoticeRequest == null) {
            ObserverCancelableImpl<RoomNoticeBean> observer = new ObserverCancelableImpl<>(new RetrofitCallBack<RoomNoticeBean>() {

                @Override
                public void onSucceed(RoomNoticeBean roomNoticeBean) {
                    if (!checkActivityEnable()) return;
                    // isDestroyed exists only from API 17; a destroyed activity that is not yet
                    // marked finishing would otherwise receive runway items. Errors are ignored,
                    // so a failed request shows nothing.
                    if (Build.VERSION.SDK_INT >= 17 && getActivity().isDestroyed()) {
                        return;
                    }
                    processRoomNotice(roomNoticeBean);
                }

                @Override
                public void error(Throwable e) {
                }

                @Override
                public void handleErrorInfo(String errType, String errorInfo) {

                }
            });
            mCallbacksManager.addCallback(observer);
            mRoomNoticeRequest = new GetRoomNoticeRequest(observer);
        }
        mRoomNoticeRequest.getRoomNotice(roomId, place);
    }

    /**
     * 获取房间滑动事件通知
     */
    public void getSlideEventList(String roomId) {
        // The result is not returned; it arrives through the LiveData observer set in
        // initEventListViewModel.
        if (mSlideEventViewModel != null) {
            mSlideEventViewModel.getSlideEventList(roomId);
        }
    }

    protected void getUserPermission() {
        // Asks the shared PropListPresenter to fetch the user's props and permissions for this
        // room. It needs a logged-in user and room info, otherwise nothing is requested.
        UserBean ub = UserInfoUtils.getUserBean();
        if (ub != null && mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null) {
            PropListPresenter.getInstance().getNetData(ub.getId(), Provider.readEncpass(), mWrapRoomInfo.getRoominfoBean().getId());
        }
    }

    @Override
    public WrapRoomInfo getWrapRoomInfo() {
        return mWrapRoomInfo;
    }

    @Override
    public List<CallUserListBean> getCallUserListForAll() {
        // Returns null here, so callers of this accessor must handle a null list.
        return null;
    }

    protected void hideRoomDressUpView() {
        if (mRoomDressUpView != null) {
            mRoomDressUpView.hideBackground();
        }
    }

    protected void initEventListAdapter() {
        // mEventListView must already be set. A tapped event closes the drawer first, then opens
        // the event page in an H5 dialog for logged-in users or shows the login dialog otherwise.
        mSlideEventAdapter = new MultiSlideEventAdapter(requireActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        mEventListView.setLayoutManager(layoutManager);
        mEventListView.setAdapter(mSlideEventAdapter);
        mSlideEventAdapter.setClickItemListener(url -> {
            if (mDrawerLayout != null) {
                mDrawerLayout.closeDrawers();
            }
            if (UserInfoUtils.isLogin()) {
                showEventH5Dialog(url);
            } else {
                HandleErrorUtils.showLoginDialog();
            }

        });
    }

    protected void initEventListViewModel() {
        // The null check keeps a second LiveData observer from being registered. The fragment is
        // the lifecycle owner, so updates stop when it is destroyed.
        if (mSlideEventViewModel == null) {
            mSlideEventViewModel = new ViewModelProvider(requireActivity()).get(MultiSlideEventViewModel.class);
            mSlideEventViewModel.getMSlideEventListData()
                    .observe(this, slideEventBeanModel -> {
                        // Only a normal view status replaces the list. Other statuses, or a null
                        // model, leave the current entries on screen.
                        if (slideEventBeanModel != null && slideEventBeanModel.getViewStatus() == mSlideEventViewModel.getVIEW_STATUS_NOMAL()) {
                            if (!mSlideEventList.isEmpty()) {
                                mSlideEventList.clear();
                            }
                            mSlideEventList.addAll(slideEventBeanModel.getMultiSlideEventList());
                            if (mSlideEventAdapter != null) {
                                mSlideEventAdapter.setDataList(mSlideEventList);
                            }
                        }
                    });
        }
    }

    /**
     * Returns true when the room switch should be rejected: the activity is unusable, both ids are
     * empty, or either id equals the current room's. With current rid "100", a request for rid
     * "100" toasts "already in room" and returns true; rid "" with ruid "7" while the current ruid
     * is "7" does the same.
     */
    protected boolean isEnterRoomInvalid(String rid, String ruid) {
        if (!checkActivityEnable()) return true;
        if (TextUtils.isEmpty(rid) && TextUtils.isEmpty(ruid)) {
            return true;
        }
        if (!TextUtils.isEmpty(this.rid) && this.rid.equals(rid)) {
            ToastUtils.showToast(getString(R.string.in_the_current_room));
            return true;
        }
        if (!TextUtils.isEmpty(this.ruid) && this.ruid.equals(ruid)) {
            ToastUtils.showToast(getString(R.string.in_the_current_room));
            return true;
        }
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mBaseActivity = (BaseFragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment as the room owner with the routed layout provider and binds the
        // activity-scoped view model. Both use the activity, which is available once onCreate
        // runs.
        V6Router.getInstance().navigation(RoomLayoutMapProvider.class).bindingRoomOwner(this);
        initActivityViewModel();
    }

    @Override
    public void onDestroy() {
        // Teardown order matters. mUiHandler is nulled so late socket errors are dropped. The chat
        // socket is stopped before the couple, IM serve and IM greet managers are unregistered.
        // Pending notice requests are cancelled, the bitmap and image memory caches are emptied
        // and a GC is requested before super.onDestroy.
        dismissAllRedPackage();
        if (mUiHandler != null) {
            mUiHandler.removeCallbacksAndMessages(null);
            mUiHandler = null;
        }
        if (mAnimControl != null) {
            mAnimControl.release();
        }
        if (mIMListener != null) {
            IMMsgSocket.removeImListener(mIMListener);
        }

        if (null != multilayerLottieView) {
            multilayerLottieView.onDestroy();
        }

        stopChatMsgSocket();
        if (mCoupleOrderManager != null) {
            mCoupleOrderManager.removeListener(this);
        }
        mCallbacksManager.cancelAll();
        BitmapLruCache.getInstance().evictAll();
        if (mRoomDressUpView != null) {
            mRoomDressUpView.destroy();
        }

        IMServeManager.getInstance().removeListener(this);
        IMGreetManager.getInstance().removeListener(this);

        if (mWarningDialog != null && mWarningDialog.isShowing()) {
            mWarningDialog.dismiss();
        }
        V6ImageLoader.getInstance().clearMemoryCache();
        Runtime.getRuntime().gc();

        super.onDestroy();
    }

    public abstract void onActivityFinish();

    public boolean onBackPressed() {
        return false;
    }

    public abstract void onChangeRoom();

    /**
     * Subclasses receive each new room info here.
     */
    public abstract void onGetWrapRoomInfo(WrapRoomInfo curWrapRoomInfo);

    protected void onImNotifyDataSetChanged() {

    }

    @Override
    public void onOperateOrder(boolean isSuccess, boolean isAccept, String actionMsg) {
        if (isAccept && isSuccess) {
            dismissCoupleOrderPopup();
        }
    }

    @Override
    public void onOrderListError() {

    }

    @Override
    public void onReceiveOrderList(CoupleListBean coupleListBean) {
        if (coupleListBean.getTotal() > 0) {
            showCoupleOrderPopup(coupleListBean);
        } else {
            dismissCoupleOrderPopup();
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // The IM listener and dialog utils are set up first. The decor view must be captured
        // before the gift voice handle is committed to it and before any popup is created. The
        // couple-order, greet and serve managers registered here are removed again in onDestroy.
        super.onViewCreated(view, savedInstanceState);
        initIMListener();
        initRoomDialogUtils();
        mDecorView = (ViewGroup) getActivity().getWindow().getDecorView();
        mCoupleOrderManager = CoupleOrderManager.getInstance();
        mCoupleOrderManager.addListener(this);
        mGiftPopVoiceProvider = V6Router.getInstance().navigation(GiftPopVoiceProvider.class);
        mGiftPopVoiceHandle = mGiftPopVoiceProvider.createGiftHandle();
        mGiftPopVoiceHandle.commit(mDecorView, getActivity());
        lottieAndSvgaQueeue = new LottieAndSvgaQueeue();
        IMGreetManager.getInstance().addListener(this);
        IMServeManager.getInstance().addListener(this);
    }

    protected abstract View getRootView();

    protected abstract TouchRelativeLayout getTouchRelativeLayout();

    protected abstract void initBigFlyScreen();

    public abstract void processAnchorPrompt(AnchorPrompt prompt);

    public abstract void startCreateSocket(WrapRoomInfo wrapRoomInfo);

    public void performChatPermission(PermissionBean permission) {
        // Stores the permission value as a string in the room params, e.g. value 1 becomes "1".
        // mWrapRoomInfo and its param bean must be present.
        mWrapRoomInfo.getRoomParamInfoBean().setPubchat("" + permission.getValue());
    }

    /**
     * When flag is true, adds one to the live info's allgetnum count and passes the message to
     * processSocketRed. A stored "41" becomes "42" and an empty value becomes "1"; allgetnum must
     * otherwise parse as an int. When flag is false nothing changes.
     */
    public void performPublicData(RoommsgBean roommsgBean, boolean flag) {
        if (roommsgBean == null) {
            return;
        }
        if (flag) {
            String allgetnum = mWrapRoomInfo != null ? mWrapRoomInfo.getLiveinfoBean().getAllgetnum() : "";
            int newCount = Integer.parseInt(TextUtils.isEmpty(allgetnum) ? "0" : allgetnum) + 1;
            if (mWrapRoomInfo != null) {
                mWrapRoomInfo.getLiveinfoBean().setAllgetnum("" + newCount);
            }
            processSocketRed(roommsgBean, true);
        }

    }

    protected void notifyPublicDataChanged(RoommsgBean roommsgBean) {
    }

    /**
     * Lets the bean parse itself via analyze, then treats utype 7, 9 or 10 as a room manager. For
     * example, utype 9 gives true and utype 5 gives false. The result is saved on the room info
     * when present, and the bean becomes mAuthKeyBean.
     */
    public boolean performSpeakState(AuthKeyBean authBean) {
        LogUtils.d("MultiBaseRoomFragment", "performSpeakState: uType = " + authBean.getUtype());
        boolean roomManager;
        authBean.analyze();
        if (authBean.getUtype() == 7 || authBean.getUtype() == 10 || authBean.getUtype() == 9) {
            roomManager = true;
        } else {
            roomManager = false;
        }
        if (mWrapRoomInfo != null) {
            mWrapRoomInfo.setRoomManager(roomManager);
        }

        mAuthKeyBean = authBean;

        return roomManager;
    }

    protected void processAdvanced(AdvancedBean advanced) {
        // Runs on the calling thread; receiveAdvanced and processWholeNews both call it directly.
        // The factory is created once and reused, and the scene is dropped when there is no
        // animation control.
        if (mAdvancedSceneFactory == null) {
            mAdvancedSceneFactory = new AdvancedSceneFactory();
        }
        if (mAnimControl != null) {
            mAnimControl.addAnimScene(advanced, mAdvancedSceneFactory);
        }

    }

    protected void processAvatarAdvancedBean(final AvatarAdvancedBean bean) {
        showConfessionScene(bean);
    }

    /**
     * Scene factories, each created on first use and then reused. mAdvancedSceneFactory serves
     * both advanced and super fireworks scenes.
     */
    private AdvancedSceneFactory mAdvancedSceneFactory;
    private BecomeGodSceneFactory mBecomeGodSceneFactory;
    private ConfessionSceneFactory mConfessionSceneFactory;

    protected void processBecomeGod(BecomeGodBean bean) {
        // Creates the factory and queues the scene on the UI thread, unlike processAdvanced, which
        // runs where it is called.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RoomUpgradeMsg>() {
            @Override
            public void doOnUIThread() {
                if (mBecomeGodSceneFactory == null) {
                    mBecomeGodSceneFactory = new BecomeGodSceneFactory();
                }
                if (mAnimControl != null) {
                    mAnimControl.addAnimScene(bean, mBecomeGodSceneFactory);
                }
            }
        });

    }

    /**
     * socket成功重连回调
     */
    public void processChatSocketReconnect() {
        // Reached on the UI thread through onReconnectChatSocket. The socket is torn down and
        // rebuilt only when ruid is known, the activity is not finishing and room info exists;
        // permissions are refetched in every case.
        LogUtils.d("MultiBaseRoomFragment", "processChatSocketReconnect---" + ruid);
        if (!TextUtils.isEmpty(ruid) && !getActivity().isFinishing()) {
            if (mWrapRoomInfo != null) {
                stopChatMsgSocket();
                createChatMsgSocket(ruid);
            }
        }
        getUserPermission();
    }

    protected void processPublicNotice(PublicNoticeBean publicNoticeBean) {
        // Public notices and avatar advanced beans both go through the confession scene factory.
        showConfessionScene(publicNoticeBean);
    }

    /**
     * 处理socket礼物接收返回道具
     *
     * @param gift
     */
    public void processSocketPropGift(Gift gift) {
        // A prop gift is animated only when the lottie view exists and its lottie resources are
        // ready; otherwise it is dropped without feedback.
        if (multilayerLottieView != null && mGiftResHelp != null && mGiftResHelp.checkLottieRes(gift)) {
            multilayerLottieView.addGift(gift);
        }
    }

    protected void processSocketTrumpetText(final TrumpetMessageBean tbean) {
        // On the UI thread the manager is created on first use. Messages are dropped while there
        // is no trumpet layout. Each message is tagged with the current ruid as its anchor uid
        // before it is queued.
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
            if (mFlTrumpetLayout == null) {
                return;
            } else if (mTrumpetTextManager == null) {
                mTrumpetTextManager = new TrumpetTextManager(MultiBaseRoomFragment.this, mFlTrumpetLayout);
            }
            tbean.setAnchorUid(ruid);
            mTrumpetTextManager.add(tbean);
        });
    }

    protected void processSuperFireworks(SuperFireworksBean bean) {
        // Super fireworks reuse the advanced scene factory, but unlike processAdvanced the scene
        // is queued on the UI thread.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RoomUpgradeMsg>() {
            @Override
            public void doOnUIThread() {
                if (mAdvancedSceneFactory == null) {
                    mAdvancedSceneFactory = new AdvancedSceneFactory();
                }
                if (mAnimControl != null) {
                    mAnimControl.addAnimScene(bean, mAdvancedSceneFactory);
                }
            }
        });

    }

    protected void processUpgradeMessage(final RoomUpgradeMsg msg) {
        // The upgrade window manager is created on first use with the current activity and queues
        // each message for display.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RoomUpgradeMsg>() {
            @Override
            public void doOnUIThread() {
                if (mUpgradeDialogManager == null) {
                    mUpgradeDialogManager = new RoomUpgradeWindowManager(getActivity());
                }
                mUpgradeDialogManager.addShowMsg(msg);
            }
        });
    }

    protected void processWholeNews(WholeNewsBean bean) {
        // Only notices without an H5 url are shown here, converted to an advanced scene. Linktype
        // "1" sends the link uid as the target user; any other linktype uses the plain link url.
        if (bean == null) {
            return;
        }
        if (TextUtils.isEmpty(bean.getH5url())) {
            AdvancedBean advancedBean = new AdvancedBean();
            advancedBean.setBgurl(bean.getBgurl());
            if ("1".equals(bean.getLinktype())) {
                advancedBean.setTuid(bean.getLinktuid());
            } else {
                advancedBean.setLinkurl(bean.getLink());
            }
            advancedBean.setMsg(bean.getMsg());
            advancedBean.setRtype(bean.getRtype());
            processAdvanced(advancedBean);
        }


    }

    public void removeChatMsgSocketListener(OnChatMsgSocketCallBack onChatMsgSocketCallBack) {
        // Removing a listener that is not registered has no effect.
        mOnChatMsgSocketCallBacks.remove(onChatMsgSocketCallBack);
    }

    public void resetData(String rid, String ruid, @androidx.annotation.Nullable SimpleRoomBean bean) {
        // Both overloads record the ruid held when they are called, not the rid or ruid passed in,
        // as the statistics from-page id.
        StatisticValue.getInstance().setFromPageId(this.ruid);
    }

    public void resetData(WrapRoomInfo curWrapRoomInfo) {
        StatisticValue.getInstance().setFromPageId(this.ruid);
    }

    protected void sendSocketException(CustomExceptionBean bean) {
        // The engine's callbacks are empty, so the outcome of the report is not observed. The send
        // runs on the UI thread and needs a non-null exception inside the bean.
        CrashErrorInfoEngine engine = new CrashErrorInfoEngine(new CrashErrorInfoEngine.CallBack() {

            @Override
            public void result(boolean isnull) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {

            }

            @Override
            public void error(int event) {

            }
        });
        if (bean != null) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() ->
                    engine.sendCrashErroInfo(bean.getE().toString(), bean.getTag(), bean.getData())
            );

        }

    }

    /**
     * 设置事件监听器
     *
     * @param commonEventListener
     */
    public void setCommonEventListener(CommonEventVoteMsgCallBack commonEventListener) {
        // Applies only to the current socket. The listener is not kept, so it has to be set again
        // after the socket is recreated.
        if (null != mChatMsgSocket) {
            mChatMsgSocket.setCommonEventListener(commonEventListener);
        }
    }

    public void setIds() {
        // Needs mWrapRoomInfo with its room info bean. It fills rid and ruid, then picks the
        // diamond or coin recharge page from the template type and preloads that page's web
        // resources, passing the encrypted app info.
        rid = mWrapRoomInfo.getRoominfoBean().getRid();
        ruid = mWrapRoomInfo.getRoominfoBean().getId();
        String httpUrl = "";
        if (RoomTypeUtils.isSixDiamondType(mWrapRoomInfo.getTplType())) {
            httpUrl = H5UrlUtil.getRechargeSixDiamondInRoomUrl();
        } else {
            httpUrl = H5UrlUtil.getRechargeSixCoinInRoomUrl();
        }
        WebResourceLoader.preLoaderResource(httpUrl, getActivity(), SocketUtil.encryptContent(AppInfoUtils.getAppInfo()));
    }

    public void setWindow(WindowColor type) {
        if (!checkActivityEnable()) {
            return;
        }
        // WHITE resets window alpha to 1.0 and sets a white background. TRANSPARENT loads the
        // transparent drawable once into mTransparentDrawable and reuses it.
        switch (type) {
            case WHITE:
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
                getActivity().getWindow().setBackgroundDrawableResource(R.drawable.window_bg_white);
                break;
            case TRANSPARENT:
                if (null == mTransparentDrawable)
                    mTransparentDrawable = getResources().getDrawable(R.drawable.transparent);
                getActivity().getWindow().setBackgroundDrawable(mTransparentDrawable);
                break;
            default:
                break;
        }
    }

    private Drawable mTransparentDrawable;


    public void showLiveWarningMessage(LiveMessage liveMessage) {
        // Moves the warning to the UI thread before any dialog work.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                showWarningDialog(liveMessage);
            }
        });
    }

    protected ShowGuardPopWindow guardPopWindow;

    public void showOpenGuardianAnimation(final GuardStausBean bean) {
        // Skipped while animations are paused or the root view is missing. The popup is created on
        // first use and then reused for later guardians.
        if (!mPauseAnimation && mRootView != null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (guardPopWindow == null) {
                        guardPopWindow = new ShowGuardPopWindow(getActivity());
                    }
                    guardPopWindow.onShow(bean, mRootView);
                }
            });
        }
    }

    @Override
    public void showPopup(final Object data) {
        // Shown only when the host is a VideoLoveActivity that is in front. Greeting users and
        // anchor serve notices get their own popups; any other data type is ignored.
        if (!(getActivity() instanceof VideoLoveActivity)) return;
        if (!((VideoLoveActivity) getActivity()).isFront()) return;
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                if (data instanceof ImServeUser) {
                    showGreetPopup((ImServeUser) data);
                } else if (data instanceof ImServeNotice) {
                    showAnchorServePopup((ImServeNotice) data);
                }
            }
        });

    }

    public void showPropose() {
        LogUtils.d("MultiBaseRoomFragment", "showPropose--");
        // Plays the first marriage gift only once the marriage resources are confirmed.
        // Integer.MAX_VALUE is the highest int priority; the gift is then handed to the
        // showLottieMarry hook, which is empty here.
        if (lottieAndSvgaQueeue != null && lottieAndSvgaQueeue.checkMarryGiftRes()) {
            Gift gift = lottieAndSvgaQueeue.getMarryFirstGift();
            if (gift == null) return;

            gift.setDynamicPriority(Integer.MAX_VALUE);

            showLottieMarry(gift);
        }
    }

    public void showProposeResult(CenturyWeddingBean bean) {
        LogUtils.d("MultiBaseRoomFragment", "showProposeResult--");
        if (lottieAndSvgaQueeue == null) return;
        // An isAccept of "1" asks for the accepted variant of the marriage gift; any other value
        // asks for the other one.
        Gift gift = lottieAndSvgaQueeue.getMarryGift("1".equals(bean.getIsAccept()));
        if (gift == null) return;
        gift.setDynamicPriority(Integer.MAX_VALUE);
        showLottieMarry(gift);
    }

    public void showSocketMsg(ErrorBean errorBean) {
        if (!checkActivityEnable()) return;
        String msg = errorBean.getContent();
        String flag = errorBean.getFlag();
        // The two vote types are only forwarded to listeners through preReceiveError. A
        // forbid-in-room flag opens a DialogActivity with the message and finishes the host. Flag
        // "410" shows the certification confirm dialog, and everything else goes to
        // showSocketError.
        if ("msg_changzhanvote".equals(errorBean.getT()) || "prop_czfinalvote".equals(errorBean.getT())) {
            for (OnChatMsgSocketCallBack onChatMsgSocketCallBack : mOnChatMsgSocketCallBacks) {
                onChatMsgSocketCallBack.preReceiveError(errorBean);
            }
        } else if (SocketUtil.isForbidInRoom(flag)) {
            Intent in = new Intent(getActivity(), DialogActivity.class);
            in.putExtra("msg", msg);
            startActivity(in);
            getActivity().finish();
        } else {
            if ("410".equals(flag)) {
                if (mDialogUtils == null) {
                    mDialogUtils = new DialogUtils(getActivity());
                }
                if (mCertificationDialog == null) {

                    mCertificationDialog = mDialogUtils.createConfirmDialog(1002, "提示", msg, "取消", "去认证", new DialogUtils.DialogListener() {

                        @Override
                        public void positive(int dialogId) {
                            // The dialog is created with id 1002, so only that id opens the
                            // certification page.
                            if (dialogId == 1002) {
                                IntentUtils.gotoEvent(getActivity(), UrlStrs.CERTIFICATION_URL, "");
                            }
                        }

                        @Override
                        public void negative(int dialogId) {
                        }
                    });
                }
                mCertificationDialog.show();
            } else {
                showSocketError(flag, msg, getActivity());
            }
        }
    }

    protected void startBlackScreenTimer(long remainTime) {
        // interval(0, 1) ticks at once and then every second, and take(remainTime) ends after
        // remainTime ticks. For remainTime 5, ticks come at 0 to 4 s and onComplete runs at about
        // 4 s. A value of 0 completes at once and a negative value makes take throw
        // IllegalArgumentException. Disposal at ON_DESTROY calls neither onComplete nor onError.
        mBlaceScreenRemainTm = remainTime;
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(remainTime)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
                        LogUtils.d("MultiBaseRoomFragment", "performBlackScreen---" + aLong);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        mBlaceScreenRemainTm = 0;
                        mBlackScreenTv.setVisibility(View.GONE);

                    }

                    @Override
                    public void onComplete() {
                        mBlackScreenTv.setVisibility(View.GONE);
                        mBlaceScreenRemainTm = 0;
                    }
                });
    }

    public void stopChatMsgSocket() {
        // Nulling the socket lets createChatMsgSocket build a new one. Red-package popups go with
        // the socket.
        if (mChatMsgSocket != null) {
            mChatMsgSocket.stopChatService();
            mChatMsgSocket = null;
        }
        if (mDragPopupWindowManager != null) {
            mDragPopupWindowManager.destoryPopupWindow();
        }
    }

    private void initRoomDialogUtils() {
        if (mRoomDialogUtils == null) mRoomDialogUtils = new DialogUtils(getActivity());
    }

    protected abstract void addNoInterceptView();

    private void showEventH5Dialog(String url) {
        // The routed H5 dialog service may be absent, in which case the event page is not opened.
        V6CommonH5DialogService service = V6Router.getInstance().navigation(V6CommonH5DialogService.class);
        if (service != null) {
            service.showDialog(requireActivity(), url);
        }
    }

    private void initActivityViewModel() {
        mActivityViewModel = new ViewModelProvider(requireActivity()).get(VideoLoveViewModel.class);
    }

    protected void setTouchListener() {
        // A left swipe on the touch layout opens the end drawer. An ACTION_DOWN on the drawer
        // layout closes the drawers and returns false so the touch is still handled normally.
        // Opening the drawer fetches events for rid and closing it empties the list. The guide
        // arrow closes the drawer.
        if (getTouchRelativeLayout() != null) {
            getTouchRelativeLayout().setLoveTouchListener(new TouchRelativeLayout.SlideListener() {//左滑打开侧边栏
                @Override
                public void rightSlide() {

                }

                @Override
                public void leftSlide() {
                    if (mDrawerLayout != null && !mDrawerLayout.isDrawerOpen(Gravity.END)) {
                        mDrawerLayout.openDrawer(Gravity.END);
                    }
                }
            });
        }
        //按下时关闭侧边栏
        mDrawerLayout.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mDrawerLayout.closeDrawers();
            }
            return false;
        });

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                getSlideEventList(rid);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                mSlideEventList.clear();
                if (mSlideEventAdapter != null) {
                    mSlideEventAdapter.setDataList(mSlideEventList);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        mDrawerGuideArrowView.setOnClickListener(view -> {
            if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END)) {
                mDrawerLayout.closeDrawers();
            }
        });
    }

    private void initIMListener() {
        addIMListener();
    }

    private void showWarningDialog(final LiveMessage liveMessage) {
        // Any visible warning is dismissed first, then the one dialog instance is shown again with
        // the new message; 87dp is converted to pixels for the dialog's constructor.
        if (!checkActivityEnable()) return;
        if (mWarningDialog != null && mWarningDialog.isShowing()) {
            mWarningDialog.dismiss();
        }
        if (mWarningDialog == null) {
            mWarningDialog = new WarningDialog(getActivity(), DensityUtil.dip2px(87));
        }
        mWarningDialog.show(liveMessage);
    }

    private void showGreetPopup(ImServeUser user) {
        // Greeting popup created on first use with the decor view and reused for later users.
        if (mServeGreetPopup == null) {
            mServeGreetPopup = new ServeGreetPopup(getActivity(), mDecorView);
        }
        mServeGreetPopup.show(user, mDecorView);
    }

    private void showAnchorServePopup(ImServeNotice notice) {
        if (mServeAnchorPopup == null) {
            mServeAnchorPopup = new ServeAnchorPopup(getActivity(), mDecorView);
        }
        mServeAnchorPopup.show(notice, mDecorView);
    }

    private void showCoupleOrderPopup(CoupleListBean coupleListBean) {
        // Couple-order popup created on first use; later lists update the same popup.
        if (mCoupleOrderPopup == null) {
            mCoupleOrderPopup = new CoupleOrderPopup(getActivity(), mDecorView);
        }
        mCoupleOrderPopup.show(coupleListBean, mDecorView);
    }

    private void dismissCoupleOrderPopup() {
        if (mCoupleOrderPopup != null) {
            mCoupleOrderPopup.dismiss();
        }
    }

    private void hideRoomDressUpByServer(@NonNull String type) {
        // The server decides which dress-up type to hide or show; both methods do nothing until
        // the dress-up view exists.
        if (mRoomDressUpView != null) {
            mRoomDressUpView.setHideByServer(type);
        }
    }

    private void showRoomDressUpByServer(@NonNull RoomDressUpBean bean) {
        if (mRoomDressUpView != null) {
            mRoomDressUpView.setVisibilityByServer(bean);
        }
    }

    private void showConfessionScene(Object scene) {
        // Queues a confession scene on the UI thread with a factory created on first use. The
        // scene is dropped when there is no animation control.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RoomUpgradeMsg>() {
            @Override
            public void doOnUIThread() {
                if (mConfessionSceneFactory == null) {
                    mConfessionSceneFactory = new ConfessionSceneFactory();
                }
                if (mAnimControl != null) {
                    mAnimControl.addAnimScene(scene, mConfessionSceneFactory);
                }
            }
        });
    }

    private void processRoomNotice(RoomNoticeBean bean) {
        // Each outer item whose show flag is "1" may become one runway entry. Type "1" uses the
        // message with HTML stripped. Type "0" builds a gift line and needs the gift to be known
        // locally. Any other type, or an unknown gift, leaves string null and the item is skipped.
        List<RoomNoticeBean.RoomNoticeOutBean> contentX = bean.getContentX();
        for (int i = 0; i < contentX.size(); i++) {
            RoomNoticeBean.RoomNoticeOutBean outBean = contentX.get(i);
            RoomNoticeBean.RoomNoticeOutBean.RoomNoticeInnerBean contentY = outBean.getContentY();
            String show = contentY.getShow();
            if ("1".equals(show)) {
                String agt = contentY.getType();
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
                String string = null;

                if ("1".equals(agt)) {
                    string = Html2Text.convertHtmlToText(contentY.getMsg());
                    spanBuilder.append(string);
                } else if ("0".equals(agt)) {
                    Gift tempGift = GiftJsonParser.getInstance().getGiftBeanById(String.valueOf(contentY.getItem()));
                    if (tempGift != null) {
                        if ("0".equals(contentY.getFrid())) {
                            // With frid "0" the text is to + from + num + "个" + title. Only the
                            // first to.length() characters are coloured, and a trailing space
                            // carries the 17dp gift icon at [string.length, string.length + 1).
                            string = contentY.getTo() + contentY.getFrom() + (contentY.getNum()) + "个" + tempGift.getTitle();
                            spanBuilder.append(string).setSpan(new ForegroundColorSpan(Color.parseColor("#FFEC1A")), 0, contentY.getTo().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            spanBuilder.append(" ").setSpan(new DraweeSpan.Builder(tempGift.getSpic().getImg()).setLayout(DensityUtil.dip2px(17), DensityUtil.dip2px(17)).build(), string.length(), string.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {

                            if ("1".equals(contentY.getIsShape()))
                                string = contentY.getFrom() + " 送给 " + contentY.getTo() + " " + contentY.getNum() + "个单价" + contentY.getGiftCoin() + " 六币的个性礼包";
                            else
                                string = contentY.getFrom() + " 送给 " + contentY.getTo() + " " + contentY.getNum() + "个" + tempGift.getTitle();
                            // " 送给 " is 4 characters long. With from "A" and to "B", "A 送给 B
                            // 3个Rose" colours [0, 1) for A and [5, 6) for B. Shape gifts use the
                            // unit price wording and get no icon span.
                            spanBuilder.append(string).setSpan(new ForegroundColorSpan(Color.parseColor("#FFEC1A")), 0, contentY.getFrom().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEC1A")), contentY.getFrom().length() + " 送给 ".length(), contentY.getFrom().length() + " 送给 ".length() + contentY.getTo().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            if (!"1".equals(contentY.getIsShape())) {
                                spanBuilder.append(" ").setSpan(new DraweeSpan.Builder(tempGift.getSpic().getImg()).setLayout(DensityUtil.dip2px(17), DensityUtil.dip2px(17)).setPlaceHolderImage(ContextHolder.getContext().getResources().getDrawable(R.drawable.style_img_default)).build(), string.length(), string.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
                if (string != null) {
                    // The runway bean takes the link, frid, uid and styled text, plus style and
                    // seconds when a super road is present. It is then handed to the
                    // addFragmentRunway hook, which is empty here.
                    RoomNoticeBean.SuperRoad road = contentY.getSuperRoad();
                    RunwayBean runwayBean = new RunwayBean();
                    runwayBean.setH5url(contentY.getH5url());
                    runwayBean.setFrid(contentY.getFrid());
                    runwayBean.setUid(outBean.getUid());
                    runwayBean.setSpanBuilder(spanBuilder);
                    if (road != null) {
                        runwayBean.setStyle(road.getStyle());
                        runwayBean.setSec(road.getSec());
                    }
                    addFragmentRunway(runwayBean);
                }
            }
        }
    }

    /**
     * Subclasses return true to skip room notice requests.
     */
    protected boolean isHideRunway() {
        return false;
    }

    protected void addFragmentRunway(RunwayBean runwayBean) {
    }

    private void showSocketError(String flag, String msg, Activity activity) {
        // Any visible generic error dialog is closed first. "406" opens the mobile-binding dialog
        // with ruid, and "105" and "505" open the same insufficient-balance dialog. Other
        // non-empty messages get a generic dialog; an empty message falls back to a toast.
        if (mRoomDialogUtils == null) {
            mRoomDialogUtils = new DialogUtils(getActivity());
        }

        if (mSocketErrorDialog != null && mSocketErrorDialog.isShowing()) {
            mSocketErrorDialog.dismiss();
            mSocketErrorDialog = null;
        }

        if ("406".equals(flag)) {
            HandleErrorUtils.showNotBoundMobileDialog(msg, ruid, activity);
        } else if ("105".equals(flag)) {
            HandleErrorUtils.show6ZuanNotEnoughDialog(msg, activity);
        } else if ("505".equals(flag)) {
            HandleErrorUtils.show6ZuanNotEnoughDialog(msg, activity);
        } else if (!TextUtils.isEmpty(msg)) {
            mSocketErrorDialog = mRoomDialogUtils.createDiaglog(msg);
            mSocketErrorDialog.show();
        } else {
            ToastUtils.showToast(getResources().getString(R.string.tip_socket_unknown_error));
        }
    }

    private void showSendGiftGuide(MultiUserBean.NewRegGuideInfoBean guideInfoBean) {
        // The dialog shows the guide's message and prop id with the room alias and, when present,
        // the user picture. Clicking its button dismisses it and opens the gift box on that id;
        // commitAllowingStateLoss avoids an exception if state is already saved when the timer
        // fires.
        SendGiftGuideBean sendGiftGuideBean = new SendGiftGuideBean();
        sendGiftGuideBean.setContent(guideInfoBean.getMsg());
        sendGiftGuideBean.setGiftId(guideInfoBean.getPropId());
        sendGiftGuideBean.setUserName(mWrapRoomInfo.getRoominfoBean().getAlias());
        if (mWrapRoomInfo.getRoominfoBean().getUoption() != null) {
            sendGiftGuideBean.setUserPic(mWrapRoomInfo.getRoominfoBean().getUoption().getPicuser());
        }
        MultiSendGiftGuideDialog sendGiftGuideDialog = MultiSendGiftGuideDialog.Companion.getInstance(sendGiftGuideBean);
        sendGiftGuideDialog.setListener(new MultiSendGiftGuideDialog.ClickListener() {
            @Override
            public void onClickBtn(@NotNull String giftId) {
                sendGiftGuideDialog.dismiss();
                showGiftBoxById(giftId);
            }
        });
        getChildFragmentManager().beginTransaction().add(sendGiftGuideDialog, "MultiSendGiftGuideDialog").commitAllowingStateLoss();
    }

    /**
     * Empty here. The send-gift guide dialog calls it with the chosen gift id.
     */
    public void showGiftBoxById(String giftId) {
    }

    protected void showHideLove(HiddenLoveBean bean) {

    }

    public void showLottieMarry(Gift gift) {

    }

    protected void showRocket(RocketBean rocketBean) {
    }

    /**
     * Window background modes handled by setWindow.
     */
    public enum WindowColor {
        WHITE, TRANSPARENT
    }

    public void processBlackScreen(BlackScreenBean bieBean) {
    }

    public void processLiveTypeChange(CallStateBean callStateBean) {
    }

    public void processMainMic(ChatMicBean bean) {
    }

    protected void processSocketFlyText(FlyTextBean bean) {

    }

    /**
     * Runs after each new chat socket is created and its listeners are notified.
     */
    public void processSocketListenerSet() {

    }

    /**
     * performPublicData calls this with isSocket true after bumping the count.
     */
    public void processSocketRed(RoommsgBean roommsgBean, boolean isSocket) {

    }

    protected void processSocketSmallFlyText(SmallFlyTextBean flyTextBean) {

    }

    public void processSpeakStateChange(AuthKeyBean keyBean, boolean isRoomManager) {

    }

    public void processliveState(LiveStateBean liveStatebean) {

    }

    /**
     * 房间相关socket
     */
    protected ChatMsgSocket mChatMsgSocket;

    /**
     * Registered chat socket listeners. Copy-on-write lets the socket callbacks iterate it while
     * listeners are added or removed.
     */
    protected List<OnChatMsgSocketCallBack> mOnChatMsgSocketCallBacks = new CopyOnWriteArrayList<>();

    /**
     * IM socket events, attached in addIMListener and removed in onDestroy.
     */
    private IMListener mIMListener = new IMListener() {

        @Override
        public void onActionReceive(int sid, long when, String content) {
            // Sids 102, 205 and 701 each push the current unread IM count to every listener and
            // then run the onImNotifyDataSetChanged hook; other sids are ignored.
            switch (sid) {
                case 102:
                case 205:
                case 701:
                    for (OnChatMsgSocketCallBack onChatMsgSocketCallBack : mOnChatMsgSocketCallBacks) {
                        onChatMsgSocketCallBack.onIMMsgNumChange(IMMessageLastManager.getInstance().getNewMsgCount());
                    }
                    onImNotifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onContentReceive(int sid, long when, String id, JSONObject contentJson) {
            // Only friend-request replies are handled. They are posted through handler, and their
            // typeID and content fields are passed to the IM error handler; a missing field throws
            // JSONException, which is printed.
            if (id.equals("im_requestfriend")) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!checkActivityEnable()) {
                                return;
                            }
                            String code = contentJson.getString("typeID");
                            String msg = contentJson.getString("content");
                            HandleErrorUtils.handleIMSocketErrorResult(sid, id, code, msg, getActivity());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        }


        @Override
        public void onContentReceive(int sid, final long when, String id, String contentText) {
            LogUtils.e("MultiBaseRoomFragment", "typeId -> " + sid + "content -> " + contentText);
            RoommsgBean roommsgBean = null;
            // Sids 116 and 1724 are parsed into a room message, styled and added to the TcpPipeBus
            // buffer. A parse failure leaves roommsgBean null and the message is dropped.
            if (sid == 116) {
                try {
                    PublicFansBean publicFansBean = (PublicFansBean) JsonFormatUtils.formatMessageBean(contentText, sid, PublicFansBean.class);
                    roommsgBean = RoommsgBeanFormatUtils.formatFromPublicFansBean(publicFansBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (roommsgBean == null) {
                    return;
                }
                LogUtils.e("MultiBaseRoomFragment", "typeId -> " + sid + "roommsgBean -> " + roommsgBean.toString());
                TcpPipeBus.getInstance().addBffMsg(LiveRoomChatStyleUtils.chatStyleHandle(roommsgBean));
            } else if (sid == 1724) {
                try {
                    PublicPlayStartBean bean = (PublicPlayStartBean) JsonFormatUtils.formatMessageBean(contentText, sid, PublicPlayStartBean.class);
                    roommsgBean = RoommsgBeanFormatUtils.fromatFromPlayStartBean(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (roommsgBean == null) {
                    return;
                }
                LogUtils.e("MultiBaseRoomFragment", "typeId -> " + sid + "roommsgBean -> " + roommsgBean.toString());
                TcpPipeBus.getInstance().addBffMsg(LiveRoomChatStyleUtils.chatStyleHandle(roommsgBean));
            } else if (sid == 506) {
                for (OnChatMsgSocketCallBack onChatMsgSocketCallBack : mOnChatMsgSocketCallBacks) {
                    onChatMsgSocketCallBack.receiveImGuide(JsonParseUtils.json2Obj(contentText, ImGuideBean.class));
                }
            } else if (sid == 2124) {//匹配派单成功
                StatiscProxy.setIntoRoomFromModule(StatisticValue.getInstance().getCurrentPage(), "speeddating_pass", "", "");
                CoupleSuccessBean bean = JsonParseUtils.json2Obj(contentText, CoupleSuccessBean.class);
                new CoupleOrderOperateRequest().uploadLog(bean.getOrderid());
                if (bean.getGet_uid().equals(ruid)) {
                    return;
                }
            } else if (sid == 801) {//每日任务
                for (OnChatMsgSocketCallBack onChatMsgSocketCallBack : mOnChatMsgSocketCallBacks) {
                    onChatMsgSocketCallBack.updateImDailyTask(JsonParseUtils.json2Obj(contentText, ImDailyTaskBean.class));
                }
            }
        }
    };

    /**
     * Room chat socket events. Most are forwarded to process/show hooks, and many are moved to the
     * UI thread first.
     */
    private ChatSocketCallBackImpl mChatSocketCallBack = new ChatSocketCallBackImpl() {

        @Override
        public void onRececiveGuardShow(GuardStausBean bean) {
            showOpenGuardianAnimation(bean);
        }

        @Override
        public void onRececiveBecomeGod(BecomeGodBean tbean) {
            processBecomeGod(tbean);
        }

        @Override
        public void onRececiveSuperFireworks(SuperFireworksBean tbean) {
            processSuperFireworks(tbean);
        }

        @Override
        public void onRececiveBroadcast(BroadcastBean broadcastBean) {

        }

        @Override
        public void onRececivePublicNotice(PublicNoticeBean publicNoticeBean) {
            processPublicNotice(publicNoticeBean);
        }

        @Override
        public void onReceiveAllChatList(WrapUserInfo wrapUserInfo) {
            if (mWrapRoomInfo != null) {
                mWrapRoomInfo.setWrapUserInfo(wrapUserInfo);
            }
        }

        @Override
        public void onReceiveChatPermission(PermissionBean permission) {
            LogUtils.d("MultiBaseRoomFragment", "ChatPermissionBean---" + permission.getValue());
            performChatPermission(permission);
        }

        @Override
        public void onReceiveFlyText(FlyTextBean flay) {
            processSocketFlyText(flay);
        }

        @Override
        public void onReceiveGift(Gift gift) {
            // Only gifts that convert to a static gift are posted on the RxBus; the rest are
            // dropped here.
            StaticGift staticGift = GiftHelper.filter2Static(gift);
            if (staticGift != null) {
                V6RxBus.INSTANCE.postEvent(staticGift);
            }
        }

        @Override
        public void onReceiveMainMic(final ChatMicBean bean2) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    processMainMic(bean2);
                }
            });
        }

        @Override
        public void onReceivePropGift(Gift gift) {
            // Prop gifts go to the lottie path; other gifts are posted on the RxBus as they are.
            if (gift.isProp()) {
                processSocketPropGift(gift);
            } else {
                V6RxBus.INSTANCE.postEvent(gift);
            }
        }

        @Override
        public void onReceiveSmallFlyText(SmallFlyTextBean flyTextBean) {
            processSocketSmallFlyText(flyTextBean);
        }

        @Override
        public void onReceiveSpeakState(AuthKeyBean key) {
            // performSpeakState runs before the listeners so mAuthKeyBean and the room-manager
            // flag are already updated when they are notified.
            boolean roomManager = performSpeakState(key);
            for (OnChatMsgSocketCallBack onChatMsgSocketCallBack : mOnChatMsgSocketCallBacks) {
                onChatMsgSocketCallBack.receiveSpeakState(key, roomManager);
            }
            processSpeakStateChange(key, roomManager);
        }

        @Override
        public void onReceiveTrumpetText(TrumpetMessageBean tbean) {
            processSocketTrumpetText(tbean);
        }

        @Override
        public void onReconnectChatSocket() {
            LogUtils.d("BaseRoomActivity", "createChatMsgSocket---onReconnectChatSocket");
            // Reconnection is moved to the UI thread because it rebuilds the socket and its
            // popups.
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> processChatSocketReconnect());
        }

        @Override
        public void receiveAdvanced(AdvancedBean advanced) {
            processAdvanced(advanced);
        }

        @Override
        public void receiveAvatarAdvanced(final AvatarAdvancedBean bean) {
            showConfessionScene(bean);
        }

        @Override
        public void getLove(final HiddenLoveBean bean) {
            super.getLove(bean);
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    showHideLove(bean);
                }
            });
        }

        @Override
        public void receiveError(ErrorBean errorBean) {
            super.receiveError(errorBean);
            // Copies the handler to a local so a concurrent onDestroy that nulls the field cannot
            // cause a null dereference between the check and the post.
            Handler uiHandler = mUiHandler;
            if (uiHandler != null) uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    showSocketMsg(errorBean);
                }
            });
        }

        @Override
        public void receiveRoomNotice(String rid) {
            // Refreshes the runway with place false; getRoomNotice applies its pause and hide
            // checks.
            getRoomNotice(rid, false);
        }

        @Override
        public void receiveCenturyWedding(CenturyWeddingBean bean) {
            super.receiveCenturyWedding(bean);
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    // Step "1" plays the proposal and step "3" the result; other steps are
                    // ignored.
                    if ("1".equals(bean.getStep())) {
                        showPropose();
                    } else if ("3".equals(bean.getStep())) {
                        showProposeResult(bean);
                    }
                }
            });
        }

        @Override
        public void onReceiveRocket(RocketBean bean) {
            super.onReceiveRocket(bean);
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    showRocket(bean);
                }
            });
        }

        @Override
        public void onSocketInit(AuthKeyBean key) {
            super.onSocketInit(key);
            // Requests call init when flagged, asks for the room event popup list, and applies the
            // initial auth key through the same path as later speak-state updates. It also records
            // whether the logged-in user is in their own room.
            if (mGetCallInit) {
                mChatMsgSocket.getCallInit();
            }

            mChatMsgSocket.sendRoomEventPopupListRequest(getUid(), "0", "1");
            onReceiveSpeakState(key);

            IntentUtils.setLoginUserInOwnerRoom(isLoginUserInOwnRoom());

        }

        @Override
        public void handlerUpgradeMessage(RoomUpgradeMsg upgradeInfo) {
            // Upgrade messages are dropped while animations are paused or the activity is
            // unusable.
            if (!mPauseAnimation && checkActivityEnable()) {
                processUpgradeMessage(upgradeInfo);
            }
        }

        @Override
        public void handlerAnchorPrompt(AnchorPrompt prompt) {
            processAnchorPrompt(prompt);
        }

        @Override
        public void handlerLiveWarning(LiveMessage liveMessage) {
            showLiveWarningMessage(liveMessage);
        }

        @Override
        public void handlerSocketException(CustomExceptionBean exceptionBean) {
            sendSocketException(exceptionBean);
        }


        @Override
        public void onShowRoomDressUp(RoomDressUpBean bean) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    showRoomDressUpByServer(bean);
                }
            });
        }

        @Override
        public void onGiftUpdateMessage(GiftConfigUpdateBean giftUpdate) {
            LogUtils.d("MultiBaseRoomFragment", "onGiftUpdateMessage ---->" + giftUpdate.android);
            // Only the android part of the update is used; without it no gift config update
            // starts.
            GiftConfigUpdateBean.GiftConfigBean configBean = giftUpdate.android;
            if (configBean != null) {
                ConfigUpdataDispatcher.singleUpdateGift(configBean.down, configBean.md5, configBean.type);
            }
        }

        @Override
        public void onHideRoomDressUp(RoomDressUpBean bean) {
            // A hide event without a type is ignored.
            if (bean != null && !TextUtils.isEmpty(bean.getType())) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        hideRoomDressUpByServer(bean.getType());
                    }
                });
            }
        }

        @Override
        public void onNotifyPublicDataSetChanged(RoommsgBean bean, boolean b) {
            // Updates the local count first, then passes the same message and flag to every
            // listener.
            performPublicData(bean, b);
            for (OnChatMsgSocketCallBack callBack : mOnChatMsgSocketCallBacks) {
                callBack.notifyPublicDataSetChanged(bean, b);
            }
        }

        @Override
        public void onLiveTypeChangeReceive(CallStateBean bean) {
            processLiveTypeChange(bean);
        }

        @Override
        public void receiveBlackScreen(final BlackScreenBean bean) {
            // Uses doOnUiThread, unlike the other handlers here, which use
            // doOnUiThreadBySubscriber.
            RxSchedulersUtil.doOnUiThread(new RxSchedulersUtil.UITask<BlackScreenBean>() {
                @Override
                public void doOnUIThread() {
                    processBlackScreen(bean);
                }
            });
        }

        @Override
        public void onLiveStateReceive(LiveStateBean bean) {
            processliveState(bean);
        }

        @Override
        public void updateWholeNews(WholeNewsBean bean) {
            // processWholeNews ignores null beans and beans that carry an H5 url.
            processWholeNews(bean);
        }
    };
}
