/*
 * Runs the voice-room screen: it builds the room's views, managers and animation layers, then
 * keeps them in step with a chat socket and the app's event buses. Room data arrives through
 * onGetWrapRoomInfo or resetData; bindRoomInfo then applies the room template, rebuilds the chat
 * handles and opens a fresh RadioMsgSocket. Socket callbacks often arrive off the main thread, so
 * most of them hop to the UI thread before touching views. The on-mic and applying lists, the
 * template flags (blind date, person radio, new radio) and the current socket are shared by many
 * handlers and steer their choices. Teardown is split across onPause, onStop (only when the
 * activity is finishing) and onDestroyView.
 */
package cn.v6.multivideo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.giftanim.bean.LottieGiftInfo;
import cn.v6.giftanim.utils.MultiGiftWhiteListManager;
import cn.v6.giftanim.view.AnimSurfaceView;
import cn.v6.giftanim.view.GiftStaticView;
import cn.v6.giftbox.bean.BoxParams;
import cn.v6.giftbox.bean.RadioUser;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.multivideo.bean.RoomDynamicUpdateBgBean;
import cn.v6.multivideo.bean.RoomIdBean;
import cn.v6.multivideo.consumeanim.MultiConsumeAnimHandle;
import cn.v6.multivideo.consumeanim.MultiConsumeAnimHandleProvider;
import cn.v6.multivideo.dialog.MultiWeekGiftRankDialog;
import cn.v6.multivideo.dialog.MutiInfoDialog;
import cn.v6.multivideo.event.ClickGoRoomEvent;
import cn.v6.multivideo.event.ClickLoverEvent;
import cn.v6.multivideo.event.ClickPrivateChatEvent;
import cn.v6.multivideo.event.ClickPublickChatEvent;
import cn.v6.multivideo.event.ClickWeekRankEvent;
import cn.v6.multivideo.utils.FloatRoomViewManager;
import cn.v6.multivideo.view.TouchRelativeLayout;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.ads.manager.AdSystem;
import cn.v6.garnetro.animation.entrance.SpecialEnterManager;
import cn.v6.garnetro.bean.AdvancedBean;
import cn.v6.garnetro.bean.AnchorPrompt;
import cn.v6.garnetro.bean.BecomeGodBean;
import cn.v6.garnetro.bean.BlindDateLoveChoice;
import cn.v6.garnetro.bean.BlindDatePrivateBean;
import cn.v6.garnetro.bean.BlindDateStep;
import cn.v6.garnetro.bean.BlindListPrivateBean;
import cn.v6.garnetro.bean.CenturyWeddingBean;
import cn.v6.garnetro.bean.CharmRankBean;
import cn.v6.garnetro.bean.GiftHelper;
import cn.v6.garnetro.bean.GiftListBean;
import cn.v6.garnetro.bean.GrabGiftEventBean;
import cn.v6.garnetro.bean.GuardStausBean;
import cn.v6.garnetro.bean.LiveMessage;
import cn.v6.garnetro.bean.LiveStateBean;
import cn.v6.garnetro.bean.MIClistExtendBean;
import cn.v6.garnetro.bean.MicRoomNameBean;
import cn.v6.garnetro.bean.PermissionBean;
import cn.v6.garnetro.bean.PublicNoticeBean;
import cn.v6.garnetro.bean.QueryParamBean;
import cn.v6.garnetro.bean.RadioChannelKey;
import cn.v6.garnetro.bean.RadioDazzleListBean;
import cn.v6.garnetro.bean.RadioGameResultBean;
import cn.v6.garnetro.bean.RadioGiftListBean;
import cn.v6.garnetro.bean.RadioHeadExpressionBean;
import cn.v6.garnetro.bean.RadioHeartbeatBean;
import cn.v6.garnetro.bean.RadioLightBean;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.bean.RadioRankChangedBean;
import cn.v6.garnetro.bean.RadioSecondBean;
import cn.v6.garnetro.bean.RadioTemplateBean;
import cn.v6.garnetro.bean.RadioVolumeBean;
import cn.v6.garnetro.bean.RoomBubbleBean;
import cn.v6.garnetro.bean.RoomMoreGameBean;
import cn.v6.garnetro.bean.RoomUpgradeMsg;
import cn.v6.garnetro.bean.SuperFireworksBean;
import cn.v6.garnetro.bean.UpdateCoinWealthBean;
import cn.v6.garnetro.bean.WealthRankChangedBean;
import cn.v6.garnetro.bean.WholeNewsBean;
import cn.v6.garnetro.bean.im.ImGuideBean;
import cn.v6.garnetro.dialog.SendRoomNameGiftDialog;
import cn.v6.garnetro.dialog.baseroom.RadioGiftBoxDialog;
import cn.v6.garnetro.dialog.liveroom.RadioPkDialog;
import cn.v6.garnetro.dialog.radioroom.RadioInteractionDialog;
import cn.v6.garnetro.event.GiftBoxEvent;
import cn.v6.garnetro.event.RadioIntroChangedEvent;
import cn.v6.garnetro.event.RadioRankChangedEvent;
import cn.v6.garnetro.gift.HoldHandAnimHelp;
import cn.v6.garnetro.gift.SingleGiftSceneFactory;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.listener.OnChatMsgSocketCallBackImp;
import cn.v6.garnetro.listener.RoomStockGiftListener;
import cn.v6.garnetro.manager.GrabGiftManager;
import cn.v6.garnetro.manager.RadioPkManager;
import cn.v6.garnetro.manager.RoomBannerManager;
import cn.v6.garnetro.manager.RoomBubbleManager;
import cn.v6.garnetro.presenter.CharmRankPresenter;
import cn.v6.garnetro.presenter.FansPresenter;
import cn.v6.garnetro.presenter.InroomPresenter;
import cn.v6.garnetro.presenter.SpectatorsPresenter;
import cn.v6.garnetro.remotecommander.RemoteCommanderParser;
import cn.v6.garnetro.request.VoiceRoomSoundFansRequest;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.GiftListFormatUtils;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.socket.chat.GrabGiftInitListener;
import cn.v6.garnetro.socket.chat.RadioMsgListener;
import cn.v6.garnetro.socket.chat.RadioMsgSocket;
import cn.v6.garnetro.socket.chat.RoomRemoteCommanderCallback;
import cn.v6.garnetro.surfaceanim.AnimControlCallback;
import cn.v6.garnetro.surfaceanim.AnimViewControl;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceViewTouch;
import cn.v6.garnetro.ui.controller.CenturyWeddingController;
import cn.v6.garnetro.ui.phone.call.CallSequenceManager;
import cn.v6.garnetro.ui.phone.call.RadioCallSequence;
import cn.v6.garnetro.ui.view.RadioBottomView;
import cn.v6.garnetro.ui.view.RoomTitleView;
import cn.v6.garnetro.utils.RadioAgoraHandlerImpl;
import cn.v6.garnetro.utils.RadioMICListUtils;
import cn.v6.garnetro.utils.phone.GameClickListenerUtil;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.BroadcastBean;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.RemoteCommanderBean;
import cn.v6.garnetro.v6library.bean.RepertoryBean;
import cn.v6.garnetro.v6library.bean.RoomNameInfoSocketBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.StaticGift;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.event.DialogDismissEvent;
import cn.v6.garnetro.v6library.event.EnterEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.FollowEvent;
import cn.v6.garnetro.v6library.event.JavascriptEvent;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.RemoteCommanderEvent;
import cn.v6.garnetro.v6library.event.RoomChatEvent;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;
import cn.v6.garnetro.v6library.event.UnReadCountEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.statistic.RxDurationStatistic;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.PropManager;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.V6VideoView;
import cn.v6.garnetro.view.runnable.IChooseGiftsListener;
import cn.v6.garnetro.widgets.MultiUserInfoDialogBridging;
import cn.v6.garnetro.widgets.RadioPkView;
import cn.v6.garnetro.widgets.phone.UserInfoDialog;
import cn.v6.garnetro.widgets.radioroom.RadioRoomTitleView;
import cn.v6.garnetro.widgets.radioroom.RadioSiteView;
import cn.v6.garnetro.widgets.radioroom.RankingRoseView;
import cn.v6.garnetro.widgets.viewpager.V6RoomAdsBanner;

import com.common.base.autodispose.CommonObserver;
import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.common.bus.BaseEvent;
import com.common.bus.V6RxBus;
import com.opensource.svgaplayer.SVGAImageView;
import com.v6.room.api.FlyTextViewHandle;
import com.v6.room.api.FlyTextViewHandleProvider;
import com.v6.room.api.FollowWindHandle;
import com.v6.room.api.FollowWindHandleProvider;
import com.v6.room.api.GiftDynamicHandle;
import com.v6.room.api.GiftDynamicHandleProvider;
import com.v6.room.api.GiftLayerHandle;
import com.v6.room.api.GiftLayerHandleProvider;
import com.v6.room.api.HotTaskFinishProvider;
import com.v6.room.api.PrivateChatDialogHandle;
import com.v6.room.api.PublicChatDialogHandle;
import com.v6.room.api.PublicChatHandle;
import com.v6.room.api.RoomActivityBusinessableHandle;
import com.v6.room.api.RoomActivityBusinessableHandleProvider;
import com.v6.room.api.RoomChatHandleProvider;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.FlyTextBean;
import com.v6.room.bean.FollowFlyBean;
import com.v6.room.bean.H5VisibileEvent;
import com.v6.room.bean.RadioRoomInfoBean;
import com.v6.room.bean.RoomNameInfoBean;
import com.v6.room.bean.SmallFlyTextBean;
import com.v6.room.bean.UpdateGiftNumBean;
import com.v6.room.bean.VoiceBackgroundBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.bean.WrapUserInfo;
import com.v6.room.callback.KeyboardState;
import com.v6.room.callback.OnKeyBoardLister;
import com.v6.room.callback.PrivateChatrable;
import com.v6.room.callback.PublicChatListener;
import com.v6.room.callback.RoomInputDialogListener;
import com.v6.room.callback.RoomInputListener;
import com.v6.room.util.RoomTypeUitl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * The fragment implements the bottom bar, title view, presenter and business interfaces itself, so
 * those components call straight back into it. The annotation subscribes this room page, with
 * roomType 2, to popup and chartlet activity elements. Fields are filled in three stages: router
 * injection in onCreate, view lookups and managers in onViewCreated, and per-room state in
 * bindRoomInfo.
 */
@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 2,
        subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class RadioFragment extends MultiBaseRoomFragment implements View.OnClickListener,
        RadioBottomView.OnRadioBottomViewListener,
        RoomTitleView.OnClickTitleViewListener, InroomPresenter.Playerabel,
        RoomFragmentBusinessable, RadioActivityBusiness {

    private static final String TAG = RadioFragment.class.getSimpleName();
    // Stock gifts handed to the gift box through getStockList. updateGiftNum replaces the whole
    // list rather than merging into it, so the box always sees the latest server snapshot.
    protected ArrayList<RepertoryBean> repertoryBeans = new ArrayList<>();
    // The @Autowired providers are null until V6Router injects them in onCreate, so no init method
    // that uses them may run before onCreate.
    @Autowired
    protected MultiConsumeAnimHandleProvider consumeAnimHandleProvider;
    @Autowired
    protected FlyTextViewHandleProvider flyTextViewHandleProvider;
    @Autowired
    protected FollowWindHandleProvider followWindHandleProvider;
    @Autowired
    protected GiftDynamicHandleProvider giftDynamicHandleProvider;
    @Autowired
    protected GiftLayerHandleProvider giftLayerHandleProvider;
    @Autowired
    protected RoomActivityBusinessableHandleProvider mRoomActivityBusinessableHandleProvider;
    @Autowired
    protected RoomChatHandleProvider mRoomChatHandleProvider;
    protected FlyTextViewHandle mFlyTextHandle;
    protected RoomActivityBusinessableHandle mRoomActivityBusinessableHandle;
    // Always 0 in the shown code, set in onViewCreated. It is handed to RoomTypeUitl, to the gift
    // box parameters and to the title view.
    private int roomTemplate;
    // The call-sequence pair is created in initBannerManager and destroyed in releaseManagers.
    // receiveMIClist feeds the sequence every mic update so that call state and the queue stay
    // current.
    private CallSequenceManager mCallSequenceManager;
    private RadioCallSequence mRadioCallSequence;
    // Built once in dismissCoupleOrderPopup and added to each new socket. onDestroyView removes it
    // from whichever socket is current at that moment.
    private RoomRemoteCommanderCallback mRemoteCommanderCallback;
    private RoomBannerManager mRoomBannerManager;
    private RadioRoomTitleView mRoomTitleView;
    private SVGAImageView mSvgaView;
    private ImageView mCloseImage;
    // The template flags are written by applyRoomTemplate and applyVoiceTemplate. mBlindDateType
    // chooses which seat arrays split the PK teams and how tall the PK layout is. mNewRadio
    // chooses between the old and new socket calls for room names.
    private boolean mBlindDateType = false;
    private boolean mPersonRadio = false;
    private boolean mNewRadio = false;
    private boolean mAutoStartVoice = false;
    // Read from the fragment arguments and passed to the site view's initData on every bind.
    private boolean mFromSmallView;
    // Set only when closing hands the room over to the floating window. onDestroyView then leaves
    // the audio engine alive for that window.
    private boolean mFloatingShown;
    // Set once per fragment instance and never cleared by resetData, so the mic tip pops up at
    // most once even across room switches.
    private boolean mHasShownMicTips = false;
    // The stream title comes from live info on bind, or from a live-state message with content
    // "10". setRtmpURL joins it with the host returned by the presenter.
    private String mFlvTitle;
    private InroomPresenter mInroomPresenter;
    private RadioSiteView mSiteView;
    private ViewStub mTipStub;
    private TextView mTipText;
    private RadioBottomView mBottomView;
    private RelativeLayout mRadioLayout;
    private MutiInfoDialog mMutiInfoDialog;
    private FrameLayout mChatLayout;
    private FrameLayout mPublishLayout;
    private FrameLayout mEnterLayout;
    private RankingRoseView mRankingRoseView;
    private RecyclerView mPrivateMicRecycler;
    private UserInfoDialog mUserInfoDialog;
    private AnimSurfaceViewTouch mTouchSurface;
    private RoomNameInfoBean mRoomNameInfo;
    // Team seat lists for PK. In the normal layout the left team is seats 1, 2, 5, 6 and the right
    // team is 3, 4, 7, 8. In blind-date rooms the split is 1–4 and 5–8. showPkBigAnim and the PK
    // gift buttons both read these arrays.
    private String[] mLeftGiftSeats = {"1", "2", "5", "6"};
    private String[] mRightGiftSeats = {"3", "4", "7", "8"};
    private String[] mLeftGiftSeatsBlind = {"1", "2", "3", "4"};
    private String[] mRightGiftSeatsBlind = {"5", "6", "7", "8"};
    // Created lazily by showGiftBoxAtPosition. clearGiftDialogSet sets it back to null, so the
    // next open builds a new dialog with the current mNewRadio and template.
    private RadioGiftBoxDialog<List<RadioMICListBean.RadioMICContentBean>> mGiftBoxDialog;
    // Both lists are replaced on every receiveMIClist. They back isLoginUserOnMic and
    // isApplyingOnMic, the gift box receivers, the user info dialog and the room-name gift dialog.
    // Until the first mic list arrives they are null.
    private List<RadioMICListBean.RadioMICContentBean> mOnlineMicList;
    private List<RadioMICListBean.RadioMICContentBean> mApplyingMicList;
    private GiftLayerHandle mGiftLayerHandle;
    private FollowWindHandle mFollowWindHandle;
    private GiftDynamicHandle mDynamicGiftHandle;
    private GiftDynamicHandle mDynamicSpecialHandle;
    private GiftDynamicHandle mConcurrentGiftHandle;
    private MultiConsumeAnimHandle mConsumeAnimHandle;
    private HotTaskFinishProvider mHotTaskFinishProvider;
    private PublicChatHandle mPublicChatHandle;
    private PrivateChatDialogHandle mPrivateChatHandle;
    private PublicChatDialogHandle mPublicChatDialogHandle;
    // One keyboard listener instance, built on first use. It moves the chat layout and hides the
    // follow-wind layer while the keyboard is up.
    private OnKeyBoardLister mGlobalLayoutListener;
    // Each observer is built once in registerEventObservers. mLoginObserver also handles rank,
    // intro and unread-count events, so detaching it has to cover all four classes.
    private EventObserver mLoginObserver;
    private EventObserver mForegroundObserver;
    private EventObserver mGiftBoxObserver;
    private EventObserver mEnterObserver;
    private EventObserver mFollowObserver;
    private EventObserver mChatObserver;
    private CharmRankPresenter mCharmRankPresenter;
    private CenturyWeddingController mCenturyWeddingController;
    private RxDurationStatistic mDurationStatistic;
    private HoldHandAnimHelp mHoldHandAnimHelp;
    private RadioInteractionDialog mInteractionDialog;
    private RadioPkView mRadioPkView;
    private V6ImageView mRadioPkBg;
    private RadioPkManager mRadioPkManager;
    private RadioPkDialog mRadioPkDialog;
    // Holds the running background countdown. showVoiceBackground disposes it before starting
    // another, so two timers never write the time text at once.
    Disposable mBgTimerDisposable;

    /**
     * 背景视频资源
     */
    private V6VideoView mDynamicBgVideo;
    // Name and countdown labels drawn over the dynamic background. Their colour comes from the
    // background's font colour and opacity.
    private TextView mDynamicAliasText;
    private TextView mDynamicTimeText;

    // Passed to each RadioMsgSocket that startCreateSocket builds. Because a fresh socket is
    // created after every stop, this one instance serves every connection of the fragment.
    private ChatSocketCallBackImpl mChatSocketCallback = new ChatSocketCallBackImpl() {
        @Override
        public void onRececiveSuperFireworks(final SuperFireworksBean msg) {
            processSuperFireworks(msg);
        }

        @Override
        public void receiveError(ErrorBean error) {
            // The superclass handles the error before the UI work is queued.
            super.receiveError(error);
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    String flag = error.getFlag();
                    // Flag "415" gets a confirm dialog with request code 1002, whose positive
                    // button opens MutiInfoDialog. Every other flag goes to the generic socket
                    // message display.
                    if ("415".equals(flag)) {
                        mRoomDialogUtils.createConfirmDialog(1002, "提示", error.getContent(),
                                "取消", "去设置", new DialogUtils.DialogListener() {
                                    @Override
                                    public void positive(int requestCode) {
                                        // The request code is checked because the listener only
                                        // ever answers the 1002 dialog built just above.
                                        if (requestCode == 1002) {
                                            mMutiInfoDialog = new MutiInfoDialog(getActivity());
                                            mMutiInfoDialog.show();
                                        }
                                    }

                                    @Override
                                    public void negative(int requestCode) {
                                    }
                                }).show();
                    } else {
                        showSocketMsg(error);
                    }
                }
            });
        }

        @Override
        public void receiveAdvanced(AdvancedBean msg) {
            processAdvanced(msg);
        }

        @Override
        public void receiveCenturyWedding(final CenturyWeddingBean wedding) {
            /** 世纪婚礼 */
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<CenturyWeddingBean>() {
                @Override
                public void doOnUIThread() {
                    // The controller is created on the first wedding message and then reused.
                    // Every step goes through it, and steps "1" and "3" also get the propose or
                    // result views.
                    if (mCenturyWeddingController == null) {
                        mCenturyWeddingController = new CenturyWeddingController(RadioFragment.this);
                    }
                    mCenturyWeddingController.processCenturyWedding(getActivity(), wedding);
                    if ("1".equals(wedding.getStep())) {
                        //求婚
                        showPropose();
                    } else if ("3".equals(wedding.getStep())) {
                        //求婚结果
                        showProposeResult(wedding);
                    }
                }
            });
        }

        @Override
        public void onRececiveBecomeGod(BecomeGodBean msg) {
            processBecomeGod(msg);
        }

        @Override
        public void onRececiveGuardShow(GuardStausBean msg) {
            /** 守护入场动画 */
            showOpenGuardianAnimation(msg);
        }

        @Override
        public void onRececiveBroadcast(BroadcastBean msg) {
        }

        @Override
        public void onRececiveWelcome(WelcomeBean msg) {
            /** 显示特殊入场效果 */
            WelcomeBean welcomeBean = msg;
            // The top-3 map is keyed by uid and holds a zero-based rank. For example, a uid mapped
            // to 1 gets marked as list god, while one mapped to 3, or absent, does not.
            Map<String, Integer> top3ContributeMap = FansPresenter.getInstance().getTop3ContributeMap();
            if (top3ContributeMap != null) {
                Integer integer = top3ContributeMap.get(welcomeBean.getUid());
                if (integer != null && (integer == 0 || integer == 1 || integer == 2)) {
                    welcomeBean.setListGod(true);
                }
            }
            // A welcome with a prop plays the car SVGA through PropManager. Without one it uses
            // the special-enter animation. Each welcome takes exactly one of the two paths.
            if (!TextUtils.isEmpty(welcomeBean.getProp())) {
                PropManager.getInstance().findCarSvgaAndPlay(welcomeBean);
            } else {
                showSpecialEnter(welcomeBean);
            }
        }

        @Override
        public void handlerAnchorPrompt(AnchorPrompt msg) {
            processAnchorPrompt(msg);
        }

        @Override
        public void handlerLiveWarning(LiveMessage message) {
            showLiveWarningMessage(message);
        }

        @Override
        public void handlerUpgradeMessage(RoomUpgradeMsg msg) {
            // While animations are paused, upgrade messages are dropped rather than queued, so
            // they do not replay later.
            if (mPauseAnimation) {
                return;
            }
            processUpgradeMessage(msg);
        }

        @Override
        public void receiveRoomNotice(String notice) {
            // The notice is rendered with the new-radio flag, so it depends on the template
            // applied before it arrives.
            getRoomNotice(notice, mNewRadio);
        }

        @Override
        public void onRececivePublicNotice(PublicNoticeBean msg) {
            processPublicNotice(msg);
        }

        @Override
        public void updateWholeNews(WholeNewsBean msg) {
            processWholeNews(msg);
        }

        @Override
        public void onWealthRankChanged(final WealthRankChangedBean rankChanged) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    // The cached wealth rank is updated in place, and only when the change
                    // concerns the room owner's own id. An open private chat then redraws with the
                    // new rank.
                    if (rankChanged != null
                            && mWrapRoomInfo != null
                            && mWrapRoomInfo.getRoominfoBean() != null) {
                        if (mWrapRoomInfo.getRoominfoBean().getId().equals(rankChanged.getUid())) {
                            mWrapRoomInfo.getRoominfoBean().setWealthrank(rankChanged.getWealthrank());
                            //如果私聊框正在展示通知刷新
                            if (mPrivateChatHandle != null) {
                                mPrivateChatHandle.notifyDataSetChanged(null);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onReceiveAllChatList(WrapUserInfo allChatList) {
            // Replaces the whole user list. Before room info exists, the update is discarded.
            if (mWrapRoomInfo != null) {
                mWrapRoomInfo.setWrapUserInfo(allChatList);
            }
        }

        @Override
        public void onReceiveChatPermission(final PermissionBean bean) {
            // The permission is applied first and the input dialog refreshed after it on the UI
            // thread, so the dialog reads the new state.
            performChatPermission(bean);
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    updateInputDialogSpeakState();
                }
            });
        }

        @Override
        public void onReceiveSmallFlyText(SmallFlyTextBean smallFlyText) {
            processSocketSmallFlyText(smallFlyText);
        }

        @Override
        public void onReceiveFlyText(FlyTextBean flyText) {
            processSocketFlyText(flyText);
        }

        @Override
        public void onLiveStateReceive(LiveStateBean liveState) {
            processliveState(liveState);
        }

        @Override
        public void initGiftList(final GiftListBean giftList) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<GiftListBean>() {
                @Override
                public void doOnUIThread() {
                    FansPresenter.getInstance().initGiftList(GiftListFormatUtils.formatGiftList(giftList));
                }
            });
        }

        @Override
        public void onReceiveGift(final Gift gift) {
            // Any gift that GiftHelper can turn into a static gift is posted on the bus. The PK
            // big-animation check runs for every gift regardless.
            StaticGift staticGift = GiftHelper.filter2Static(gift);
            if (staticGift != null) {
                V6RxBus.INSTANCE.postEvent(staticGift);
            }
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    showPkBigAnim(gift);
                }
            });
        }

        @Override
        public void onSocketInit(final AuthKeyBean authKeyBean) {

            // The initial auth key also carries the speak state, so it takes the same path as a
            // later speak-state message.
            onReceiveSpeakState(authKeyBean);
            LogUtils.d(TAG, "onSocketInit: userType = " + authKeyBean.getUtype());
            // A user type equal to the parsed "9" or "5" selects ad type 2, and anything else
            // selects ad type 1. For example, utype 5 gives targetType 1 and then adType 2, while
            // utype 0 gives adType 1.
            int targetType = 0;
            if (SafeNumberSwitchUtils.switchIntValue("9") == authKeyBean.getUtype() || (SafeNumberSwitchUtils.switchIntValue("5") == authKeyBean.getUtype())) {
                targetType = 1;
            }
            // Socket callbacks arrive off the main thread; the lifecycle observer is added on it.
            final int adType = targetType != 0 ? 2 : 1;
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> AdSystem.subscribe(adType, RadioFragment.this));

            // The PK manager needs the business reference before PK commands can reach the server
            // through this socket.
            if (mRadioPkManager != null) {
                mRadioPkManager.setRoomActivityBusinessable(RadioFragment.this);
            }

            // Auto-start comes from the launch arguments or from the bean passed to resetData. The
            // site view prepares it only once the socket is ready.
            if (mAutoStartVoice) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Integer>() {
                    @Override
                    public void doOnUIThread() {
                        mSiteView.prepareAutoStartVoice();
                    }
                });
            }
            // Requests the room's event popup list for the room owner as soon as the socket is
            // authorised.
            mChatMsgSocket.sendRoomEventPopupListRequest(RadioFragment.this.getUid(), "0", "1");
        }

        @Override
        public void onReceiveSpeakState(AuthKeyBean msg) {
            /** 更新用户公聊、私聊权限 */
            performSpeakState(msg);
            handleFollowFly(msg);
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    updateInputDialogSpeakState();
                }
            });
        }

        @Override
        public void onUpdateCoinWealth(final UpdateCoinWealthBean bean) {
            // An open gift box reloads its coin balance. With no dialog the update is ignored, and
            // the next dialog loads the balance fresh.
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<CenturyWeddingBean>() {
                @Override
                public void doOnUIThread() {
                    if (mGiftBoxDialog != null) {
                        mGiftBoxDialog.loadCoin();
                    }
                }
            });
        }

        @Override
        public void onUpdateGiftNum(UpdateGiftNumBean bean) {
            updateGiftNum(bean);
        }

        @Override
        public void onReceiveFansTm(final String fansTm) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    if (mWrapRoomInfo != null) {
                        // The room owner id and the new-radio flag decide how the fan time is
                        // shown.
                        FansPresenter.getInstance().updateRadioNowFans(mWrapRoomInfo.getRoominfoBean().getId(), fansTm, mNewRadio);
                    }
                }
            });
        }

        @Override
        public void onReciveRoomDynamicUpdateBgMsg(final RoomDynamicUpdateBgBean bean) {
            // The new values are copied into the existing background bean. If the room has no
            // background bean the message is dropped, but loadVoiceBackground still re-applies
            // whatever background data is already held.
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                /** 收到房间动态背景更新消息 */
                if (bean != null) {
                    if (mWrapRoomInfo != null && mWrapRoomInfo.getVoiceBackground() != null) {
                        mWrapRoomInfo.getVoiceBackground().setAppimg(bean.getAppimg());
                        mWrapRoomInfo.getVoiceBackground().setAlias(bean.getAlias());
                        mWrapRoomInfo.getVoiceBackground().setTime(bean.getTime());
                        mWrapRoomInfo.getVoiceBackground().setFontColor(bean.getFontColor());
                        mWrapRoomInfo.getVoiceBackground().setMp4url(bean.getMp4url());
                        mWrapRoomInfo.getVoiceBackground().setOpaque(bean.getOpaque());
                    }
                }

                loadVoiceBackground();
            });
        }

        @Override
        public void onGrabGiftStart(GrabGiftEventBean bean) {
            // Both grab-gift messages go straight to the manager built in initBannerManager.
            mGrabGiftManager.showGrabGiftDialog(bean);
        }

        @Override
        public void onGrabGiftEnd(GrabGiftEventBean bean) {
            mGrabGiftManager.showResult(bean);
        }

        @Override
        public void onReconnectChatSocket() {
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    // startCreateSocket reuses a socket that still exists, so this stop has to
                    // come first to force a real reconnect with a new socket.
                    stopChatSocket();
                    startCreateSocket(mWrapRoomInfo);
                }
            });
        }


    };

    // Turns an opacity string from 0 to 1 into two hex digits for the alpha byte. For example,
    // "0.5" gives 127.5, cast to 127, which is "7f". "1" gives 255, which is "ff".
    private static String toHexAlpha(String alphaStr) {
        float alpha = SafeNumberSwitchUtils.switchFloatValue(alphaStr);
        int hexAlpha = (int) (alpha * 255);
        return String.format("%02x", hexAlpha);
    }

    // Tells the site view the template flags changed, so it redraws seats for the new template.
    private void initIMListener() {
        if (mSiteView != null) {
            mSiteView.notifyTempChange();
        }
    }

    private void adjustPkLayout(boolean showBottom) {

        // The blind-date layout, chosen when showBottom is true, uses taller boxes (248/288 dp)
        // with an 85 dp top margin. The normal layout uses 228/268 dp with a 100 dp margin. In
        // both, the PK view is 40 dp taller than its background and is not inset by the 5 dp side
        // margins.
        if (showBottom) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(248));
            layoutParams.addRule(RelativeLayout.BELOW, R.id.room_title_view);
            layoutParams.leftMargin = DensityUtil.dip2px(5);
            layoutParams.rightMargin = DensityUtil.dip2px(5);
            layoutParams.topMargin = DensityUtil.dip2px(85);
            mRadioPkBg.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(288));
            layoutParams2.addRule(RelativeLayout.BELOW, R.id.room_title_view);
            layoutParams2.topMargin = DensityUtil.dip2px(85);
            mRadioPkView.setLayoutParams(layoutParams2);

        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(228));
            layoutParams.addRule(RelativeLayout.BELOW, R.id.room_title_view);
            layoutParams.leftMargin = DensityUtil.dip2px(5);
            layoutParams.rightMargin = DensityUtil.dip2px(5);
            layoutParams.topMargin = DensityUtil.dip2px(100);
            mRadioPkBg.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(268));
            layoutParams2.addRule(RelativeLayout.BELOW, R.id.room_title_view);
            layoutParams2.topMargin = DensityUtil.dip2px(100);
            mRadioPkView.setLayoutParams(layoutParams2);
        }

    }

    // Ids "10", "11" and "12" set all three flags: new radio always, plus blind date for "11" and
    // person radio for "12". Any other id leaves mNewRadio and mPersonRadio untouched and sets
    // blind date only when the room is not a person radio. For example, a person radio given "1"
    // keeps blind date false.
    private void applyVoiceTemplate(String tplId) {

        if ("10".equals(tplId)) {
            mBlindDateType = false;
            mNewRadio = true;
            mPersonRadio = false;
        } else if ("11".equals(tplId)) {
            mBlindDateType = true;
            mNewRadio = true;
            mPersonRadio = false;
        } else if ("12".equals(tplId)) {
            mBlindDateType = false;
            mNewRadio = true;
            mPersonRadio = true;
        } else {
            if (!mPersonRadio) {
                mBlindDateType = "1".equals(tplId);
            }
        }

    }

    // Despite its name, this only checks audio recording permission. The call flow starts only on
    // grant, and a denial does nothing.
    private void initActivityViewModel() {
        PermissionManager.PermissionListener listener = new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                mCallSequenceManager.clickCall();
            }

            @Override
            public void onDenied() {

            }
        };
        PermissionManager.checkRecordPermission(getActivity(), listener);
    }

    private void initHotTaskFinish() {
        // The provider is fetched and committed once per fragment. Later room switches keep it,
        // because the null check skips re-creation.
        if (mHotTaskFinishProvider == null) {
            mHotTaskFinishProvider = V6Router.getInstance().navigation(HotTaskFinishProvider.class);
            mHotTaskFinishProvider.commit((FrameLayout) mRootView.findViewById(R.id.fl_hot_task_finish_fly_screen), this, this);
        }
    }

    private void initFollowWind() {
        // Built once. bindRoomInfo refreshes its room info on each bind, because ruid and the
        // owner test change when the room switches.
        if (mFollowWindHandle == null) {
            mFollowWindHandle = followWindHandleProvider.createFollowWindHandle();
            final FrameLayout flyScreenLayout = (FrameLayout) mRootView.findViewById(R.id.fl_fly_screen);
            final boolean isRoomMaster = UserInfoUtils.getLoginUID().equals(ruid);
            mFollowWindHandle
                    .setContentView(flyScreenLayout)
                    .setLifeCycleOwner(this)
                    .setViewModelStoreOwner(this)
                    .setRoomInfo(isRoomMaster, ruid)
                    .commit();
        }
    }

    private void initInteractionDialog() {
        mInteractionDialog = new RadioInteractionDialog(getActivity(), this);
    }

    private void handleFollowFly(AuthKeyBean bean) {
        FollowFlyBean followFlyBean = bean.getFollowFlyBean();
        if (followFlyBean != null) {
            showFollowWindFly(followFlyBean);
        }
    }

    private void initPublicChatDialog() {
        // The dialog handle is created once until resetData or teardown destroys it. Showing the
        // input scrolls public chat and closes private chat, so both input surfaces are never open
        // together.
        if (mPublicChatDialogHandle == null) {
            mPublicChatDialogHandle = mRoomChatHandleProvider.createPublicChatDialogHandle();
            mPublicChatDialogHandle
                    .setRoomActivityBusinessableHandle(mRoomActivityBusinessableHandle)
                    .setRoomInputDialogListener(new RoomInputDialogListener() {
                        @Override
                        public void refreshChat() {
                            if (null != mPublicChatHandle) {
                                mPublicChatHandle.setSelection();
                            }
                        }

                        @Override
                        public boolean isMultiVideo() {
                            return false;
                        }
                    })
                    .setInputListener(new RoomInputListener() {
                        @Override
                        public void show() {
                            if (null != mPublicChatHandle) {
                                mPublicChatHandle.setSelection();
                            }
                            if (null != mPrivateChatHandle) {
                                mPrivateChatHandle.dismiss();
                            }
                        }

                        @Override
                        public void dismiss() {
                            if (null != mPublicChatHandle) {
                                mPublicChatHandle.setSelection();
                            }
                        }

                        @Override
                        public void changeState(KeyboardState keyboardState) {

                        }
                    })
                    .create(getActivity());
        }

        // One listener is reused, but it is added on every call. Keyboard changes move the chat
        // layout and hide the follow-wind layer while the keyboard is visible.
        if (mGlobalLayoutListener == null) {
            mGlobalLayoutListener = (isShow, keyBoardHeight) -> {
                adjustChatLayout(isShow, keyBoardHeight);
                setFollowWindVisible(!isShow);
            };
        }
        mPublicChatDialogHandle.addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    private void initPrivateChatDialog() {

        // Without an active activity, no handle is made and mPrivateChatHandle may stay null.
        if (!checkActivityEnable()) {
            return;
        }

        if (mPrivateChatHandle == null) {
            mPrivateChatHandle = mRoomChatHandleProvider.createPrivateChatDialogHandle();
            mPrivateChatHandle
                    .setLifeCycleOwner(this)
                    .setPrivateChatrable(new PrivateChatrable() {
                        @Override
                        public RoomActivityBusinessableHandle getRoomActivityBusinessableHandle() {
                            return mRoomActivityBusinessableHandle;
                        }

                        @Override
                        public int getRootViewHeight() {
                            int height = mRootView.getHeight();
                            return height;
                        }

                        @Override
                        public void showUserInfoDialog(String uid) {
                            getUserInfoDialog().show(uid);
                        }

                        @Override
                        public void onNewMsgReceived() {
                            if (mBottomView != null && mPrivateChatHandle != null) {
                                // The badge counts private-chat unread messages plus the IM
                                // manager's total. It is recomputed on every new message and again
                                // when the dialog closes.
                                mBottomView.updatePrivateMsgUnreadCount(mPrivateChatHandle.getAllUnreadCount() + UnreadCountManager.getInstance().getTotalUnReadCount());
                            }
                        }
                    })
                    .setOnDismissListener(dialog -> {
                        if (mBottomView != null && mPrivateChatHandle != null) {
                            mBottomView.updatePrivateMsgUnreadCount(mPrivateChatHandle.getAllUnreadCount() +
                                    UnreadCountManager.getInstance().getTotalUnReadCount());
                        }
                    })
                    .create(getActivity(), ruid);
        }
    }

    @Override
    public void onChangeDialogStatus(int keyboardStatus, boolean show) {
    }

    private void sendRefuseMicCommand() {
        // Releases the seat or withdraws the request only when the logged-in user holds or is
        // applying for a mic. This runs before a room switch and on view destruction.
        if (isLoginUserOnMic() || isApplyingOnMic()) {
            if (getRadioMsgSocket() != null) {
                getRadioMsgSocket().sendVoiceRefuseCommand(UserInfoUtils.getLoginUID());
            }
        }
    }

    private void hideTipText() {
        if (mTipText != null) {
            mTipText.setVisibility(View.GONE);
        }
    }

    private void addImGuideListener() {
        // IM guide pushes ask the bottom bar to refresh its unread count for the pushed message
        // type, tagged "pop".
        addChatMsgSocketListener(new OnChatMsgSocketCallBackImp() {
            @Override
            public void receiveImGuide(final ImGuideBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean != null) {
                        if (mBottomView != null) {
                            mBottomView.getMoreUnreadNum(bean.getMes_type(), "pop");
                        }
                    }
                });
            }
        });
    }

    private void initData() {
        // Arguments give the room ids and the launch flags. Without arguments the ids keep
        // whatever value they had, and both flags stay false.
        if (getArguments() != null) {
            rid = getArguments().getString("rid");
            ruid = getArguments().getString("ruid");
            mFromSmallView = getArguments().getBoolean("isFromSmallView", false);
            mAutoStartVoice = getArguments().getBoolean("isAutoStartVoice", false);
        }
        MultiGiftWhiteListManager.getInstance().initRadioGiftData();

    }


    private void showPermissionTips() {
        DialogUtils dialogUtils = new DialogUtils(getActivity());
        // The positive button opens the overlay-permission settings with request code 41.
        // onActivityResult resets the tip counter if permission was granted. The negative button
        // closes the room.
        dialogUtils.createConfirmDialog(1002, "提示", getResources().getString(R.string.multi_radio_small_permission_tips), "关闭", "去设置", new DialogUtils.DialogListener() {
            @Override
            public void positive(int requestCode) {
                if (requestCode == 1002) {
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    startActivityForResult(intent, 41);
                }
            }

            @Override
            public void negative(int requestCode) {
                getActivity().finish();
            }
        }).show();
    }


    // The tip popup hangs under the bottom bar's mic button, shifted 50 dp left. A 3-second timer
    // bound to ON_DESTROY dismisses it, but only if the activity is still usable and the popup is
    // still showing.
    private void showMicOperationTip() {
        final PopupWindow tipPop = new PopupWindow();
        tipPop.setOutsideTouchable(true);
        TextView tipView = new TextView(getActivity());
        tipView.setBackgroundResource(R.drawable.icon_bg_radio_mic_tips);
        tipView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tipView.setTextColor(getResources().getColor(R.color.color_222222));
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tipView.setGravity(Gravity.CENTER_HORIZONTAL);
        tipView.setPadding(0, DensityUtil.dip2px(12), 0, 0);
        tipView.setText("连麦操作在这里哦~");
        tipPop.setContentView(tipView);
        tipPop.setWidth(DensityUtil.dip2px(140));
        tipPop.setHeight(DensityUtil.dip2px(47));
        tipPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tipPop.showAsDropDown(mBottomView.getMicView(), -DensityUtil.dip2px(50), 0);
        Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(aLong -> {
                    if (checkActivityEnable() && tipPop != null && tipPop.isShowing()) {
                        tipPop.dismiss();
                    }
                });
    }

    private void showGiftBox(UserInfoBean userInfoBean) {
        showGiftBoxAtPosition(userInfoBean, null);
    }

    private RadioUser toRadioUser (RadioMICListBean.RadioMICContentBean micBean) {

        // Entries without a uid give null. Seat 99 gets the fixed host label, and any other seat
        // is its number plus the seat suffix. For example, seat "3" becomes "3" followed by the
        // suffix.
        if (micBean != null && !TextUtils.isEmpty(micBean.getUid())) {
            RadioUser micUser = new RadioUser();
            micUser.setUname(micBean.getAlias());
            micUser.setUid(micBean.getUid());
            micUser.setUserpic(micBean.getPicuser());
            LogUtils.e("TAGTAG", micBean.getAlias() + " seat: " + micBean.getSeat());
            if (99 == CharacterUtils.convertToInt(micBean.getSeat())) {
                micUser.setMicSeat("主持");
            } else {
                micUser.setMicSeat(micBean.getSeat() + "麦");
            }

            return micUser;
        }
        return null;
    }

    private void showGiftBoxAtPosition(UserInfoBean userInfoBean, String guidePosition) {
        // Built lazily with the template and new-radio flag current at the time. If onDismiss
        // reports an empty dialog, it is dropped so the next open rebuilds it.
        if (mGiftBoxDialog == null) {
            BoxParams boxParams = new BoxParams(roomTemplate, 0);
            mGiftBoxDialog = new RadioGiftBoxDialog<>(getActivity(), boxParams, new IChooseGiftsListener() {
                @Override
                public void onShow(int page) {
                }

                @Override
                public void onDismiss(boolean emptyDialog) {
                    if (emptyDialog) {
                        clearGiftDialogSet();
                    }
                }

                @Override
                public ArrayList<RepertoryBean> getStockList() {
                    return repertoryBeans;
                }
            }, this, mNewRadio);
        }

        // Every open pushes the current online mic list and receiver, even into a reused dialog.
        // The guide position is applied only when one is given.
        mGiftBoxDialog.show();
        mGiftBoxDialog.updateOnlineAnchor(mOnlineMicList);
        mGiftBoxDialog.setGiftReceiver(userInfoBean);
        if (!TextUtils.isEmpty(guidePosition)) {
            mGiftBoxDialog.setGuideGiftPosition(guidePosition);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        mRoomTitleView.setOnClickTitleViewListener(this);
        mBottomView.setOnRadioBottomViewListener(this);
        // The bottom bar gets the call sequence from initBannerManager, so initListener must run
        // after it.
        mBottomView.setICallSequence(mRadioCallSequence);
        mCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCloseRoom();
            }
        });
        mRoomBubbleView.setOnClickListener(this);
        setTouchListener();
    }

    // Built on the first special entrance and reused. onDestroyView releases it.
    private SpecialEnterManager mSpecialEnterManager;

    private void showSpecialEnter(final WelcomeBean bean) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RoomUpgradeMsg>() {
            @Override
            public void doOnUIThread() {
                // Entrance animations are skipped when the activity is unusable or the layout has
                // not been found yet.
                if (checkActivityEnable() && (mEnterLayout != null)) {
                    if (mSpecialEnterManager == null) {
                        mSpecialEnterManager = new SpecialEnterManager(mEnterLayout);
                    }
                    mSpecialEnterManager.showAnimation(bean);
                }
            }
        });

    }


    @Override
    public void processAnchorPrompt(AnchorPrompt msg) {

    }

    @Override
    public void processliveState(final LiveStateBean msg) {
        super.processliveState(msg);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<LiveStateBean>() {
            @Override
            public void doOnUIThread() {
                // Content "10" stores the stream title and asks the presenter for an RTMP host,
                // which comes back through setRtmpURL. Any other content clears the site view's
                // stream.
                if ("10".equals(msg.getContent())) {
                    mFlvTitle = msg.getFlvtitle();
                    if (mInroomPresenter != null) {
                        mInroomPresenter.getRtmp(ruid);
                    }
                } else {
                    mSiteView.setRtmp("");
                }

            }
        });
    }

    @Override
    public void resetData(String rid, String uid, @Nullable SimpleRoomBean bean) {
        super.resetData(rid, uid, bean);

        // After the superclass resets, the in-place room switch stops here if the activity is no
        // longer usable.
        if (!checkActivityEnable()) {
            return;
        }

        // The static mic cache would otherwise carry the old room's seats into showPkBigAnim.
        RadioMICListUtils.clear();
        mAutoStartVoice = false;
        if (bean != null) {
            mAutoStartVoice = bean.isAutoStartVoice();
        }
        // The auth key and person-radio flag are cleared until the new room's socket and template
        // set them again.
        mAuthKeyBean = null;
        mPersonRadio = false;

        this.rid = rid;
        this.ruid = uid;
        // Destroyed and nulled so that the init methods build fresh handles bound to the new room
        // ids.
        if (null != mPublicChatHandle) {
            mPublicChatHandle.onDestroy();
            mPublicChatHandle = null;
        }

        if (null != mPublicChatDialogHandle) {
            mPublicChatDialogHandle.onDestroy();
            mPublicChatDialogHandle = null;
        }

        if (null != mPrivateChatHandle) {
            mPrivateChatHandle.onDestroy();
            mPrivateChatHandle = null;
        }

        mBlindDateType = false;
        //重置房间数据
        hideTipText();
        //关闭socket
        stopChatMsgSocket();
        //结束所有麦上用户声音
        mSiteView.destory();
        //关闭所有动画
        clearViews();
        if (mTouchSurface != null) {
            mTouchSurface.cleanData();
        }
        //关闭清空礼物列表
        clearGiftDialogSet();
        if (mRoomTitleView != null) {
            mRoomTitleView.resetData();
        }
        if (mBottomView != null) {
            mBottomView.resetData();
        }

        // The duration timer for the old room is destroyed first. showEventH5Dialog restarts it
        // only when room info is already present.
        destroyDurationTimer();
        showEventH5Dialog(ruid);
        // Publishes the new id pair through the activity view model, which is how other components
        // learn of the switch.
        mActivityViewModel.mRoomIdBean.setValue(new RoomIdBean(rid, uid));
    }

    private void initRoomActivityBusiness(){
        // Must run before any chat handle is created, since those handles take this business
        // handle.
        mRoomActivityBusinessableHandle = mRoomActivityBusinessableHandleProvider.createRoomActivityBusinessableHandle();
        mRoomActivityBusinessableHandle.initBusinessable(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mRoomBannerManager != null) {
            mRoomBannerManager.onActivityResult(requestCode, resultCode, data);
        }
        // Code 1002 reopens the user info dialog for the room owner. Code 41 is the
        // overlay-permission screen from showPermissionTips. Once permission is granted, the tip
        // counter goes back to 0.
        if (requestCode == 1002) {
            //用户资料
            getUserInfoDialog().show(getUid());
        }
        // Only a visible info dialog gets the result, because it started that request.
        if (null != mMutiInfoDialog) {
            if (mMutiInfoDialog.isShowing()) {
                mMutiInfoDialog.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (requestCode == 41) {
            if (PermissionManager.checkPermissionForAlertWindow(getActivity())) {
                SharedPreferencesUtils.put("key_radio_small_tips_num", 0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPrivateChatHandle != null) {
            mPrivateChatHandle.notifyDataSetChanged(null);
        }
        if (null != mHoldHandAnimHelp) {
            mHoldHandAnimHelp.onResume();
        }
        // Page statistics record whether this is the tplType "4" voice template, and then the
        // duration timer resumes.
        StatisticValue.getInstance().setCurrentPageOfVoiceRoom(isVoiceTemplate());
        showEventH5Dialog(ruid);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing closes the gift box and the hold-hand animation, and stops the duration timer
        // without destroying it.
        if (mGiftBoxDialog != null && mGiftBoxDialog.isShowing()) {
            mGiftBoxDialog.dismiss();
        }
        if (null != mHoldHandAnimHelp) {
            mHoldHandAnimHelp.onPause();
        }
        stopTiming();
    }

    private boolean isVoiceTemplate() {
        if (getWrapRoomInfo() != null && ("4".equals(getWrapRoomInfo().getTplType()))) {
            return true;
        }
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Early release happens only when the activity is finishing. Afterwards mSiteView is null,
        // so later null-checked callbacks skip the site view.
        if (getActivity().isFinishing()) {
            stopChatSocket();
            mSiteView.destory();
            mSiteView = null;
            clearGiftDialogSet();
        }
    }

    private void stopChatSocket() {
        // Nulling the field is what makes the next startCreateSocket build a new socket.
        if (mChatMsgSocket != null) {
            mChatMsgSocket.stopChatService();
            mChatMsgSocket = null;
        }
    }

    public void clearViews() {
        // Broadcasts a dismiss event so open dialogs close, then empties all animation queues.
        EventManager.getDefault().nodifyObservers(new DialogDismissEvent(), "");
        clearAllAnimations();
    }

    protected void clearGiftDialogSet() {
        // The dialog clears its data and is dropped. The next open rebuilds it.
        if (mGiftBoxDialog != null) {
            mGiftBoxDialog.cleanDada();
            mGiftBoxDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The seat is released first, while the mic lists and the socket still exist.
        sendRefuseMicCommand();
        super.onDestroyView();
        // When the floating window took over, the audio engine stays alive for it.
        if (!mFloatingShown) {
            RadioAgoraHandlerImpl.getInstance().destroy();
        }


        if (mDynamicBgVideo != null) {
            mDynamicBgVideo.destory();
            mDynamicBgVideo = null;
        }

        releaseManagers();
        releaseViews();

        if (mInroomPresenter != null) {
            mInroomPresenter.onDestroy();
            mInroomPresenter = null;
        }

        // Touch listeners are removed from the layout before the reference to it is dropped.
        if (getTouchRelativeLayout() != null) {
            getTouchRelativeLayout().removeListener();
            mRadioLayout = null;
        }
        unregisterEventObservers();

        if (mSiteView != null) {
            mSiteView.destory();
        }
        destroyDurationTimer();


        if (mSpecialEnterManager != null) {
            mSpecialEnterManager.onDestroy();
        }


        if (null != mRankingRoseView) {
            mRankingRoseView.onDestroy();
        }

        if (mUserInfoDialog != null) {
            mUserInfoDialog.onDestroy();
        }

        if (mPrivateChatHandle != null) {
            mPrivateChatHandle.onDestroy();
        }

        if (mPublicChatDialogHandle != null) {
            mPublicChatDialogHandle.onDestroy();
        }
        StatiscProxy.clearEventTrackDataByRadioRoom();
        StatisticValue.getInstance().resumeCurrentPageOfRadio();

        if (mGiftBoxDialog != null) {
            mGiftBoxDialog.onDestroy();
        }
        // Removed last, from the socket that is still current at teardown.
        removeRemoteCommanderCallback();
    }


    private void removeRemoteCommanderCallback() {
        if (getRadioMsgSocket() != null) {
            getRadioMsgSocket().removeRoomRemoteCommanderCallbacks(mRemoteCommanderCallback);
        }
    }

    private void releaseViews() {
        // Lifecycle registration is removed before the reference is dropped. In onDestroyView the
        // video was already nulled, so this branch usually does nothing there.
        if (mDynamicBgVideo != null) {
            mDynamicBgVideo.unRegisterLifecycle();
            mDynamicBgVideo = null;
        }

        if (mDrawerLayout != null) {
            mDrawerLayout = null;
        }
        if (mRoomTitleView != null) {
            mRoomTitleView.onDestroyView();
        }
        if (mBottomView != null) {
            mBottomView.onDestoryView();
        }
    }



    private void releaseManagers() {
        // Managers holding callbacks or timers are released and nulled. The grab-gift manager only
        // cancels its pending request.
        if (mRadioCallSequence != null) {
            mRadioCallSequence.destory();
            mRadioCallSequence = null;
        }
        if (mCallSequenceManager != null) {
            mCallSequenceManager.onDestroy();
            mCallSequenceManager = null;
        }
        if (mRoomBannerManager != null) {
            mRoomBannerManager.onDestroy();
        }
        if (mRoomBubbleManager != null) {
            mRoomBubbleManager.release();
            mRoomBubbleManager = null;
        }
        if (null != mRadioPkManager) {
            mRadioPkManager.onDestory();
            mRadioPkManager = null;
        }

        if (mGrabGiftManager != null) {
            mGrabGiftManager.cancelRequest();
        }
    }

    private void initRoomNameInfo() {
        // Person radios do not use room naming, so the site view keeps its previous name bean.
        if (mPersonRadio) {
            return;
        }
        RoomNameInfoBean roomName = mWrapRoomInfo.getNaming();
        // A missing naming is replaced by an empty bean, so the site view always gets an object.
        if (roomName == null) {
            roomName = new RoomNameInfoBean();
        }
        if (mSiteView != null && mWrapRoomInfo != null) {
            mSiteView.setRoomNameBean(roomName);
            mRoomNameInfo = roomName;
        }
    }

    private void initAnimControl() {
        AnimSurfaceView surfaceView = mRootView.findViewById(R.id.has_clear_surface);
        mTouchSurface = mRootView.findViewById(R.id.has_touch_surface);
        // goRoom acts only for rtype "u8" or "u9" and ignores the room already open. goWeb opens
        // only "u8" links that have a non-empty URL.
        mTouchSurface.setOnAnimCallback(new AnimSurfaceViewTouch.AnimCallback() {
            @Override
            public void goRoom(String rid, String uid, String rtype) {
                LogUtils.e("lqsir", "rid= " + rid + " uid= " + uid + " rtype= " + rtype);
                if ("u8".equals(rtype) || "u9".equals(rtype)) {
                    if (mWrapRoomInfo != null && ruid.equals(uid)) {
                        return;
                    }
                    showEnterRoomDialog(rid, uid);
                }
            }

            @Override
            public void goWeb(String url, String rtype) {
                LogUtils.e("lqsir", "url= " + url + " rtype= " + rtype);
                if ("u8".equals(rtype)) {
                    if (!TextUtils.isEmpty(url)) {
                        IntentUtils.gotoEvent(getActivity(), url, "eventUrlFrom");
                    }
                }
            }
        });
        // Portrait heights come from the chat area. Landscape values are 0, since this room is
        // only laid out in portrait.
        mAnimControl = new AnimViewControl(mTouchSurface, new SingleGiftSceneFactory(), new IRoomParameter() {
            @Override
            public int getChatHeightP() {
                //竖屏下，聊天区域高度
                return getChatBottomHeight() + DensityUtil.getResourcesDimension(R.dimen.radio_gift_margin_height);
            }

            @Override
            public int getGiftBottomHeightP() {
                return getChatBottomHeight();
            }

            @Override
            public int getChatHeightL() {
                return 0;
            }

            @Override
            public int getGiftBottomHeightL() {
                return 0;
            }
        });
        mAnimControl.setAnimControlCallback(new AnimControlCallback() {
            @Override
            public boolean isShowAnim() {
                // Gift animations are suppressed while mPauseAnimation is set.
                return !mPauseAnimation;
            }
        });
    }

    private int getChatBottomHeight() {
        // Without the chat layout, a fixed dimension is used. Otherwise the value is the chat's
        // measured height plus the bottom bar dimension, and that measured height is 0 until the
        // first layout pass.
        return mChatLayout == null ? DensityUtil.getResourcesDimension(R.dimen.radio_public_chat_height) :
                (mChatLayout.getMeasuredHeight() + DensityUtil.getResourcesDimension(R.dimen.radio_bottom_height));
    }

    private void initView() {

        mFlyFrameLayout = mRootView.findViewById(R.id.fl_fly);
        mDrawerGuideArrowView = mRootView.findViewById(R.id.iv_guide_arrow);
        mDrawerLayout = mRootView.findViewById(R.id.drawer_layout);
        mDrawerLayout.setScrimColor(Color.TRANSPARENT);
        mEventListView = mRootView.findViewById(R.id.rv_drawer_list);
        /** 动态背景视频资源 */
        mDynamicBgVideo = mRootView.findViewById(R.id.iv_multi_video_dynamic_bg);
        /** 动态背景昵称资源 */
        mDynamicAliasText = mRootView.findViewById(R.id.tv_multi_video_dynamic_alias);
        /** 动态背景倒计时资源 */
        mDynamicTimeText = mRootView.findViewById(R.id.tv_multi_video_dynamic_time);
        mDynamicBgVideo.registerLifecycle(this);



        mSvgaView = mRootView.findViewById(R.id.sv_radio_view);
        mRadioLayout = mRootView.findViewById(R.id.rl_radio_layout);
        mCloseImage = mRootView.findViewById(R.id.iv_close_room);
        mRoomTitleView = mRootView.findViewById(R.id.room_title_view);
        mRoomTitleView.setFansGroupInfoViewVisibility(View.GONE);
        mBottomView = mRootView.findViewById(R.id.radio_bottom_view);
        mSiteView = mRootView.findViewById(R.id.radio_site);
        mChatLayout = mRootView.findViewById(R.id.fl_chat);
        mPublishLayout = mRootView.findViewById(R.id.fragment_publish);

        initAnimControl();
        mTipStub = mRootView.findViewById(R.id.radio_tip);
        mEnterLayout = mRootView.findViewById(R.id.fl_enter);
        mRankingRoseView = mRootView.findViewById(R.id.rankingRoseView);
        mPrivateMicRecycler = mRootView.findViewById(R.id.rl_private_list);
        mRoomBubbleView = mRootView.findViewById(R.id.tv_room_bubble);
        // With a transparent status bar, both top containers are pushed down by its height.
        if (StatusUtils.isStatusBarEnabled()) {
            ((ViewGroup.MarginLayoutParams) mPublishLayout.getLayoutParams()).topMargin += DensityUtil.getStatusBarHeight();
            ((ViewGroup.MarginLayoutParams) mRadioLayout.getLayoutParams()).topMargin += DensityUtil.getStatusBarHeight();
        }
        // initBannerManager runs before initView, so the bottom banners can be connected here. The
        // centre banner shows only when the reported visibility is positive.
        if (mRoomBannerManager != null) {
            mRoomBannerManager.setFifthBanner(mBottomView.getBottomCenterBanner());
            mRoomBannerManager.setSixthBanner(mBottomView.getAdsBanner());
            mRoomBannerManager.setBottomCenterBannerListener(visibility ->
                    mBottomView.getBottomCenterBanner().setVisibility(visibility > 0 ? View.VISIBLE : View.GONE));
        }
        // Banners must receive their own touches instead of having the touch layout intercept
        // them.
        addNoInterceptView();
        initEventListAdapter();
    }

    @Override
    protected TouchRelativeLayout getTouchRelativeLayout() {
        return (TouchRelativeLayout) mRadioLayout;
    }

    @Override
    protected void addNoInterceptView() {
        getTouchRelativeLayout().addNoInterceptView(mRootView.findViewById(R.id.first_banner));
        getTouchRelativeLayout().addNoInterceptView(mRootView.findViewById(R.id.second_banner));
    }

    protected boolean isKeyboardDisallowChatPageRefresh() {
        // Keyboard status 2 means the chat page must not refresh. Public chat reads this through
        // isKeyboardDisallow.
        return null != mPublicChatDialogHandle && mPublicChatDialogHandle.getKeyboardStatus() == 2;
    }

    @Override
    public void onGetWrapRoomInfo(WrapRoomInfo wrapRoomInfo) {
        // When a room is already bound, it is torn down in the same order as resetData. Its voices
        // and gift voice broadcasts are also stopped before the new room replaces it.
        if (this.mWrapRoomInfo != null) {
            sendRefuseMicCommand();
            AdSystem.cancelSubscribeFromOut(this);
            if (mSiteView != null) {
                mSiteView.stopLastRoomVoice();
            }

            //重置房间数据
            hideTipText();
            //关闭socket
            stopChatMsgSocket();
            //结束所有麦上用户声音
            mSiteView.destory();
            //关闭所有动画
            clearViews();
            if (mTouchSurface != null) {
                mTouchSurface.cleanData();
            }
            //关闭清空礼物列表
            clearGiftDialogSet();
            if (mRoomTitleView != null) {
                mRoomTitleView.resetData();
            }
            if (mBottomView != null) {
                mBottomView.resetData();
            }
            //关闭语音广播
            cleanGiftVoice();
        }
        this.mWrapRoomInfo = wrapRoomInfo;
        // Binding happens for both first and later rooms.
        bindRoomInfo();
    }

    public void addRankingRunway(int type, String nickname, int ranking, String uid) {
        // Runway items sit 10 dp above the chat area. Entries without a nickname are ignored.
        if (mRankingRoseView != null && !TextUtils.isEmpty(nickname)) {
            mRankingRoseView.addItem(type, nickname, ranking, uid, getChatBottomHeight() + DensityUtil.dip2px(10));
        }
    }


    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills the @Autowired providers. Every init step in onViewCreated relies on
        // them.
        V6Router.getInstance().inject(this);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_radio, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The order matters. The business handle comes before any chat handle, banners before
        // initView, and initView before the PK, listener and gift-layer steps that look up its
        // views. initData fills ruid before initConsumeAnim. bindRoomInfo does nothing until room
        // info exists.
        super.onViewCreated(view, savedInstanceState);
        roomTemplate = 0;
        RoomTypeUitl.init(roomTemplate);
        initRoomActivityBusiness();
        initBannerManager();
        initView();
        initRadioPk();
        initListener();
        initData();
        initInteractionDialog();
        initInroomPresenter();
        initEventListViewModel();
        initGiftLayer();
        initSoundFansRequest();
        registerEventObservers();
        addImGuideListener();
        bindRoomInfo();
        initDynamicGiftHandles();
        initConsumeAnim();

        subscribeLottieGiftInfo();

    }

    private void initRadioPk() {
        // The PK view drives site-view seat animations, so it needs mSiteView from initView.
        mRadioPkView = mRootView.findViewById(R.id.radio_pk);
        mRadioPkView.setIRadioPKAnim(mSiteView);
        mRadioPkBg = mRootView.findViewById(R.id.radio_pk_bg);
        mRadioPkView.setPKbg(mRadioPkBg);
        mRadioPkView.setOnClickListener(new RadioPkView.OnClickListener() {
            @Override
            public void onClickAgain() {
                onClickRadioPK();
            }

            @Override
            public void onClickClose() {
                // A user who is not host only hides the PK views locally. The host sends a close
                // request, and with no socket nothing happens.
                if (!RadioMICListUtils.isMySelfCompere(UserInfoUtils.getLoginUID())) {
                    mRadioPkView.setVisibility(View.GONE);
                    mRadioPkBg.setVisibility(View.GONE);
                    return;
                }
                if (getRadioMsgSocket() == null) {
                    return;
                }
                getRadioMsgSocket().sendVoicePkCloseRequest();
            }

            @Override
            public void onClickGiftLeft() {
                showGiftBox(null);
                if (mGiftBoxDialog == null) {
                    return;
                }
                // The left and right gift buttons restrict the gift box to that team's seats,
                // using the blind-date split when the room is blind date.
                mGiftBoxDialog.updateMicRadio(mBlindDateType ? mLeftGiftSeatsBlind : mLeftGiftSeats);
            }

            @Override
            public void onClickGiftRight() {
                showGiftBox(null);
                if (mGiftBoxDialog == null) {
                    return;
                }
                mGiftBoxDialog.updateMicRadio(mBlindDateType ? mRightGiftSeatsBlind : mRightGiftSeats);
            }
        });
        mRadioPkManager = new RadioPkManager(mRadioPkView);
    }

    private void initInroomPresenter() {
        mInroomPresenter = new InroomPresenter();
        // The presenter answers getRtmp through setRtmpURL, since this fragment is its registered
        // player.
        mInroomPresenter.registerPlayer(this);
    }

    private void initSoundFansRequest() {
        // The request is used once: receiveMIClist calls getHatList on the first mic list and then
        // nulls it.
        mSoundFansRequest = new VoiceRoomSoundFansRequest(new VoiceRoomSoundFansRequest.Callback() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(RadioGiftListBean bean) {
                // After the hat list loads, the top-rank skip flag is cleared, so the next
                // top-rank change is shown on the runway.
                resetTopRankSkip();
                if (mCharmRankPresenter != null) {
                    mCharmRankPresenter.generateCharmRank(bean.getContent());
                }
                if (mSiteView != null) {
                    mSiteView.notifyCharmListChanged(true, getCurrentCharmRankList());
                }
                if (mSiteView != null) {
                    mSiteView.notifyHatChange(bean.getContent());
                }
            }

            @Override
            public void onError(int code) {

            }
        });
    }

    private void initGiftLayer() {
        // Needs the bottom bar, whose gift button is the layer's anchor.
        if (mGiftLayerHandle == null && mBottomView != null) {
            LogUtils.e(TAG, "intGiftLayerVIew 初始化礼物浮层");
            mGiftLayerHandle = giftLayerHandleProvider.createGiftLayerHandle();

            GiftStaticView giftStaticView = mRootView.findViewById(R.id.gift_static_view);
            if (giftStaticView != null) {
                // Configuration is posted until after layout, so the chat height passed as draw
                // height has been measured.
                giftStaticView.post(new Runnable() {
                    @Override
                    public void run() {
                        mGiftLayerHandle
                                .setContentView(giftStaticView)
                                .setLifeCycleOwner(RadioFragment.this)
                                .setViewModelStoreOwner(RadioFragment.this)
                                .setRuid("")
                                .setGiftBoxView(mBottomView.getIvGift())
                                .setLayerCount(1)
                                .setDrawHeight(getChatBottomHeight())
                                .commit();
                    }
                });
            }
        }
    }

    private void initConsumeAnim() {
        // Skipped when the provider was not injected or no room owner id is known yet.
        if (consumeAnimHandleProvider != null && !TextUtils.isEmpty(ruid)) {
            mConsumeAnimHandle = consumeAnimHandleProvider.createConsumeAnimManager().setContentView(mRadioLayout, R.id.radio_site).
                    setFragment(RadioFragment.this).setRoomUid(ruid).commit();
        }
    }

    private void initDynamicGiftHandles() {
        // Three separate layers: normal dynamic gifts, special gifts and concurrent gifts. The
        // null check creates them only once per fragment.
        if (mDynamicGiftHandle == null && mBottomView != null) {
            mDynamicGiftHandle = giftDynamicHandleProvider.createGiftDynamicHandle();
            mDynamicGiftHandle
                    .setViewModelStoreOwner(this)
                    .setLifeCycleOwner(this)
                    .setRootDynamicView((RelativeLayout) mRootView.findViewById(R.id.root_dynamic_view))
                    .commit();
            mDynamicSpecialHandle = giftDynamicHandleProvider.createGiftDynamicSpecialHandle();
            mDynamicSpecialHandle.setViewModelStoreOwner(this)
                    .setLifeCycleOwner(this)
                    .setRootDynamicView((RelativeLayout) mRootView.findViewById(R.id.root_dynamic_special_view))
                    .commit();

            mConcurrentGiftHandle = giftDynamicHandleProvider.createGiftConcurrentHandle();
            mConcurrentGiftHandle.setViewModelStoreOwner(this)
                    .setLifeCycleOwner(this)
                    .setRootDynamicView((RelativeLayout) mRootView.findViewById(R.id.root_concurrent_view))
                    .commit();
        }
    }

    @Override
    protected void initBigFlyScreen() {
        // A new fly-text handle is created and committed on each call. bindRoomInfo makes this
        // call for every bound room, and no reference is kept.
        if (flyTextViewHandleProvider != null) {
            flyTextViewHandleProvider.createFlyTextViewHandle().setContentView(mFlyFrameLayout)
                    .setLifeCycleOwner(this)
                    .setViewModelStoreOnwner(this)
                    .commit();
        }
    }

    private void initBannerManager() {
        //语音房呼叫排队管理器
        mRadioCallSequence = new RadioCallSequence(this);
        mCallSequenceManager = new CallSequenceManager(getActivity(), mRadioCallSequence, this);
        //麦上主播排序
        mCharmRankPresenter = new CharmRankPresenter();
        /**
         * 初始化抢礼物管理器
         */
        mGrabGiftManager = new GrabGiftManager(getActivity(), this);

        // The banner pair is set up only once per fragment and registers for activity events.
        if (mRoomBannerManager == null) {
            V6RoomAdsBanner firstBanner = mRootView.findViewById(R.id.first_banner);
            V6RoomAdsBanner second_banner = mRootView.findViewById(R.id.second_banner);
            firstBanner.setLifecycleOwner(this);
            second_banner.setLifecycleOwner(this);
            mRoomBannerManager = new RoomBannerManager(firstBanner, second_banner);
            mRoomBannerManager.setRoomBannerLocalVisibility(View.VISIBLE);
            mRoomBannerManager.registerEvent((BaseFragmentActivity) getActivity(), this);
        }
    }

    /**
     * 点击关闭礼物、文字动画，和所有特效
     */
    private void clearAllAnimations() {
        // Clears queued animations first, then the animations currently playing on the surface.
        cleanAnimationQueue();
        if (mAnimControl != null) {
            mAnimControl.cleanAllAnim();
        }
    }


    private void registerEventObservers() {

        if (this.mForegroundObserver == null) {
            this.mForegroundObserver = new EventObserver() {
                @Override
                public void onEventChange(Object eventArgs, String action) {
                    // Going to the foreground reconnects the socket for the current room, and
                    // going to the background closes it.
                    if (eventArgs instanceof ToAppForegroundEvent) {
                        LogUtils.e(TAG, "切换到前台");
                        startCreateSocket(mWrapRoomInfo);
                    } else if (eventArgs instanceof ToAppBackgroundEvent) {
                        LogUtils.e(TAG, "切换到后台");
                        stopChatSocket();

                    }

                }
            };
        }


        if (this.mLoginObserver == null) {
            this.mLoginObserver = new EventObserver() {
                @Override
                public void onEventChange(Object eventArgs, String action) {
                    if (eventArgs instanceof LoginEvent) {
                        // After login the socket is restarted so it authenticates as the new user.
                        // Speaking in public chat is enabled only after a delay that depends on
                        // the coin balance.
                        scheduleSpeakEnable();
                        stopChatSocket();
                        startCreateSocket(mWrapRoomInfo);
                        mRoomTitleView.getFollowStatus();
                        if (mPublicChatHandle != null) {
                            mPublicChatHandle.setFastSpeakView();
                        }

                    } else if (eventArgs instanceof RadioRankChangedEvent) {
                        if (null == mSiteView) {
                            return;
                        }
                        RadioRankChangedEvent rankChangedEvent = (RadioRankChangedEvent) eventArgs;
                        int type = rankChangedEvent.getType();
                        List<RadioRankChangedBean> changedList = rankChangedEvent.getChangedList();
                        // Type 1 uses the top-rank skip flag and other types the normal one.
                        // bindRoomInfo sets both, so the first batch of each kind after a bind is
                        // swallowed. For example, the first type-2 event only clears its flag, and
                        // the second adds one runway item per entry.
                        if (type != 1) {
                            if (!consumeNormalRankSkip()) {
                                for (RadioRankChangedBean bean : changedList) {
                                    addRankingRunway(type, bean.getNickName(),
                                            bean.getRank(), bean.getUid());
                                }
                            }
                        } else {
                            if (!consumeTopRankSkip()) {
                                for (RadioRankChangedBean bean : changedList) {
                                    addRankingRunway(type, bean.getNickName(),
                                            bean.getRank(), bean.getUid());
                                }
                            }
                        }
                    } else if (eventArgs instanceof RadioIntroChangedEvent) {
                        RadioIntroChangedEvent introChangedEvent = (RadioIntroChangedEvent) eventArgs;
                        int currentStatus = introChangedEvent.getCurrentStatus();
                        // Status 0 is a request to save the title and intro. Without a socket it
                        // posts status 1 at once, the same event receivePlayIntro posts when the
                        // server confirms.
                        if (currentStatus == 0) {
                            String title = introChangedEvent.getTitle();
                            String intro = introChangedEvent.getIntro();
                            RadioMsgSocket socket = getRadioMsgSocket();
                            if (socket == null) {
                                EventManager.getDefault().nodifyObservers(new RadioIntroChangedEvent(1), null);
                            } else {
                                getRadioMsgSocket().sendVoicePlaySettingMsg(title, intro);
                            }
                        }
                    } else if (eventArgs instanceof UnReadCountEvent) {
                        if (mBottomView != null && mPrivateChatHandle != null) {
                            mBottomView.updatePrivateMsgUnreadCount(mPrivateChatHandle.getAllUnreadCount() +
                                    UnreadCountManager.getInstance().getTotalUnReadCount());
                        }
                    }
                }
            };
        }
        if (this.mGiftBoxObserver == null) {
            this.mGiftBoxObserver = new EventObserver() {
                @Override
                public void onEventChange(Object eventArgs, String action) {
                    if (eventArgs instanceof GiftBoxEvent) {
                        GiftBoxEvent event = (GiftBoxEvent) eventArgs;
                        // Only action "0" opens the gift box for the event's user.
                        if ("0".equals(action)) {
                            showGiftBox(event.getUserInfoBean());
                        }
                    }
                }
            };
        }
        if (this.mEnterObserver == null) {
            this.mEnterObserver = new EventObserver() {
                @Override
                public void onEventChange(Object eventArgs, String action) {
                    if (eventArgs instanceof EnterEvent) {
                        EnterEvent enterEvent = (EnterEvent) eventArgs;
                        WelcomeBean welcome = enterEvent.welcome;
                        showSpecialEnter(welcome);
                    }
                }
            };
        }
        if (this.mFollowObserver == null) {
            this.mFollowObserver = new EventObserver() {
                @Override
                public void onEventChange(Object eventArgs, String action) {
                    if (eventArgs instanceof FollowEvent) {
                        if (null != mRoomBubbleManager) {
                            //关注后刷新房间气泡状态
                            mRoomBubbleManager.refreshAttentionState();
                        }
                    }
                }
            };
        }
        if (this.mChatObserver == null) {
            this.mChatObserver = new EventObserver() {
                @Override
                public void onEventChange(Object eventArgs, String action) {
                    if (eventArgs instanceof RoomChatEvent) {
                        RoomChatEvent chatEvent = (RoomChatEvent) eventArgs;
                        if (chatEvent.isQuickSpeak()) {
                            mRoomBubbleManager.refreshQuickSpeckState();
                        } else {
                            mRoomBubbleManager.refreshChatState();
                        }
                    }
                }
            };
        }

        EventManager.getDefault().attach(this.mEnterObserver, EnterEvent.class);
        EventManager.getDefault().attach(this.mGiftBoxObserver, GiftBoxEvent.class);
        EventManager.getDefault().attach(this.mLoginObserver, LoginEvent.class);
        EventManager.getDefault().attach(this.mLoginObserver, RadioRankChangedEvent.class);
        EventManager.getDefault().attach(this.mLoginObserver, RadioIntroChangedEvent.class);
        EventManager.getDefault().attach(this.mLoginObserver, UnReadCountEvent.class);
        EventManager.getDefault().attach(this.mFollowObserver, FollowEvent.class);
        EventManager.getDefault().attach(this.mChatObserver, RoomChatEvent.class);
        EventManager.getDefault().attach(this.mForegroundObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().attach(this.mForegroundObserver, ToAppBackgroundEvent.class);
        registerRemoteCommanderRx();
        if (null != mRoomBannerManager) {
            mRoomBannerManager.setRoomActivityBusiness(this);
        }

        V6RxBus.INSTANCE.toObservable(getHolderId(), RoommsgBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(roommsgBean -> {
                    // Incoming public messages reach the site view only while no input dialog is
                    // open or its keyboard status is 0.
                    if (null == mPublicChatDialogHandle || mPublicChatDialogHandle.getKeyboardStatus() == 0) {
                        if (null != mSiteView) {
                            mSiteView.notifyChatDataSetChanged(roommsgBean);
                        }
                    }
                });

        V6RxBus.INSTANCE.toObservable(getHolderId(), BaseEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new CommonObserver<BaseEvent>() {
                    @Override
                    public void onNext(BaseEvent event) {
                        super.onNext(event);
                        if (event instanceof ClickWeekRankEvent) {
                            String uid = ((ClickWeekRankEvent) event).getUid();
                            if (!TextUtils.isEmpty(uid)) {
                                MultiWeekGiftRankDialog weekGiftRankDialog = MultiWeekGiftRankDialog.getInstance(getActivity(), uid, ruid);
                                weekGiftRankDialog.setClickListener(userId ->
                                        IntentUtils.gotoMultiUserCenterActivity(getActivity(), userId, 21));
                                weekGiftRankDialog.show(getChildFragmentManager(), "MultiWeekGiftRankDialog");
                            }
                        } else if (event instanceof ClickLoverEvent) {
                            ClickLoverEvent clicker = (ClickLoverEvent) event;
                            if (getRadioMsgSocket() != null) {
                                SendGiftBean sendGiftBean = new SendGiftBean();
                                sendGiftBean.setTid(clicker.getUid());
                                sendGiftBean.setRid(ruid);
                                sendGiftBean.setGiftId(clicker.getGiftId());
                                sendGiftBean.setNum(clicker.getNum());
                                sendGiftBean.setText("");
                                sendGiftBean.setStockTag(0);
                                sendGiftBean.setRenewal(clicker.getRenewal());
                                getRadioMsgSocket().sendGiftInVideoLove(sendGiftBean);
                            }
                        } else if (event instanceof ClickPrivateChatEvent) {
                            ClickPrivateChatEvent messageEvent = (ClickPrivateChatEvent) event;
                            if (messageEvent != null) {
                                if (messageEvent.getBean() != null) {
                                    showPrivateChatLayout(messageEvent.getBean());
                                }
                            }
                        } else if (event instanceof ClickPublickChatEvent) {
                            ClickPublickChatEvent messageEvent = (ClickPublickChatEvent) event;
                            if (messageEvent != null) {
                                if (messageEvent.getBean() != null) {
                                    showPublicInputDialog(messageEvent.getBean());
                                }
                            }
                        } else if (event instanceof ClickGoRoomEvent) {
                            ClickGoRoomEvent clickGoRoomEvent = (ClickGoRoomEvent) event;
                            // Clicks on the room already open are ignored, and users on a mic may
                            // not leave.
                            if (ruid.equals(clickGoRoomEvent.uid)) {
                                return;
                            }

                            if (isLoginUserOnMic()) {
                                ToastUtils.showToast("您在麦上不可跳转房间~");
                                return;
                            }

                            final String type = clickGoRoomEvent.type;
                            // Types "10", "11" and "12" are opened as tplType "3" rooms through
                            // the outside-room route. Every other type opens the video love
                            // activity.
                            if ("10".equals(type) || "11".equals(type) || "12".equals(type)) {
                                SimpleRoomBean roomBean = new SimpleRoomBean();
                                roomBean.setTplType("3");
                                roomBean.setUid(clickGoRoomEvent.uid);
                                IntentUtils.gotoRoomForOutsideRoom(getActivity(), roomBean);
                            } else {
                                IntentUtils.startVideoLoveActivity(clickGoRoomEvent.rid, clickGoRoomEvent.uid, false, false);
                            }
                        }
                    }
                });
    }

    private void subscribeLottieGiftInfo() {
        V6RxBus.INSTANCE.toObservable(getHolderId(), LottieGiftInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(info -> {
                    // Link type "1" offers to enter the linked room and "2" opens the link as an
                    // event page. Other types are ignored.
                    if ("1".equals(info.getLinktype())) {
                        showEnterRoomDialog("", info.getLinktuid());
                    } else if ("2".equals(info.getLinktype())) {
                        IntentUtils.gotoEvent(getActivity(), info.getLink());
                    }
                });
    }

    private void registerRemoteCommanderRx() {
        // This is a second subscription to BaseEvent on the same holder, so every event also
        // reaches the click handlers in registerEventObservers.
        V6RxBus.INSTANCE.toObservable(getHolderId(), BaseEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new CommonObserver<BaseEvent>() {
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

                    @Override
                    public void onNext(BaseEvent baseEvent) {
                        super.onNext(baseEvent);
                        LogUtils.d("BaseRoomFragment", "registerRxEvent-baseEvent--accept---" + baseEvent.toString());
                        if (baseEvent instanceof RemoteCommanderEvent) {
                            RemoteCommanderEvent engineEvent = (RemoteCommanderEvent) baseEvent;
                            String remoteAND = engineEvent.getRouter();
                            hideRoomDressUpByServer(remoteAND);
                        } else if (baseEvent instanceof JavascriptEvent) {
                            JavascriptEvent event = (JavascriptEvent) baseEvent;
                            // The game bean is given the current chat-plus-bottom height before it
                            // is opened.
                            if (TextUtils.equals(event.getMethod(), JavascriptEvent.METHOD_APP_OPEN_ROOM_GAME)) {
                                String parameters = event.getParameters();
                                RoomMoreGameBean bean = JsonParseUtils.json2Obj(parameters, RoomMoreGameBean.class);
                                if (bean != null) {
                                    bean.setH5Height(getBottomHeight());
                                    GameClickListenerUtil.clickGameItem(getActivity(), bean);
                                }
                            } else if (TextUtils.equals(event.getMethod(), JavascriptEvent.METHOD_APP_ENTER_ROOM_GO_TO_ROOM_FOR_INSIDE_ROOM)) {
                                String parameters = event.getParameters();
                                SimpleRoomBean bean = JsonParseUtils.json2Obj(parameters, SimpleRoomBean.class);
                                if (bean == null) {
                                    return;
                                }
                                String rid = bean.getRid();
                                String uid = bean.getUid();
                                // Room jumps from web pages switch in place through resetData,
                                // with no confirm dialog.
                                resetData(rid, uid, null);
                            }
                        }
                    }
                });
    }


    private void unregisterEventObservers() {
        // Detaching mirrors the attach calls in registerEventObservers, including all four classes
        // of the login observer.
        if (this.mLoginObserver != null) {
            EventManager.getDefault().detach(this.mLoginObserver, LoginEvent.class);
            EventManager.getDefault().detach(this.mLoginObserver, RadioRankChangedEvent.class);
            EventManager.getDefault().detach(this.mLoginObserver, RadioIntroChangedEvent.class);
            EventManager.getDefault().detach(this.mLoginObserver, UnReadCountEvent.class);
        }

        if (this.mGiftBoxObserver != null) {
            EventManager.getDefault().detach(this.mGiftBoxObserver, GiftBoxEvent.class);
        }
        if (this.mEnterObserver != null) {
            EventManager.getDefault().detach(this.mEnterObserver, EnterEvent.class);
        }
        EventManager.getDefault().detach(this.mFollowObserver, FollowEvent.class);
        EventManager.getDefault().detach(this.mChatObserver, RoomChatEvent.class);
        EventManager.getDefault().detach(this.mForegroundObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().detach(this.mForegroundObserver, ToAppBackgroundEvent.class);
    }

    /**
     * 点击呼叫按钮,加号按钮
     */
    @Override
    public void onClickCall() {
        // Guests see the login prompt, and the permission check is skipped.
        if (!UserInfoUtils.isLoginWithTips()) {
            return;
        }
        initActivityViewModel();
    }

    /**
     * 点击公聊
     */
    @Override
    public void onClickPublicChat() {

        // A null argument opens the input with no @-target.
        showPublicInputDialog(null);
        //点击了公聊
        StatiscProxy.setEventTrackOfChatModule();
    }

    @Override
    public void onClickPrivateChat() {
        // Null opens the conversation list rather than a single conversation.
        showPrivateChatLayout(null);
        StatiscProxy.setEventTrackOfPchatModule();
    }

    @Override
    public void onClickInteraction() {
        if (mInteractionDialog != null && !mInteractionDialog.isShowing()) {
            mInteractionDialog.show();
        }
    }

    @Override
    public void onClickRadioPK() {
        // Requires at least one PK time option. The dialog is built on the first click with the
        // list current then, and reused afterwards.
        if (mWrapRoomInfo == null) {
            return;
        }
        if (mWrapRoomInfo.getVoiceTeamGiftPkTm() == null || mWrapRoomInfo.getVoiceTeamGiftPkTm().size() == 0) {
            return;
        }
        if (mRadioPkDialog == null) {
            mRadioPkDialog = new RadioPkDialog(getActivity(), mWrapRoomInfo.getVoiceTeamGiftPkTm(), this);
        }
        mRadioPkDialog.show();

    }

    /**
     * 展示公聊输入框
     */
    public void showPublicInputDialog(UserInfoBean at) {
        // Guests are prompted to log in, and the chat module is tracked as the registration
        // source.
        if (!UserInfoUtils.isLoginWithTips(getActivity())) {
            StatiscProxy.setEventTrackOfRegisterCurrentModule("chat");
            return;
        }
        // The handle is created on first use and reused until a room switch destroys it.
        initPublicChatDialog();
        if (null != mPublicChatDialogHandle) {
            mPublicChatDialogHandle.setCurrentUserInfoBean(at);
            mPublicChatDialogHandle.show();
        }
    }

    /**
     * 展示私聊界面
     *
     * @param userInfo
     */
    public void showPrivateChatLayout(UserInfoBean userInfo) {

        // Guests are prompted to log in, and the private chat module is tracked as the
        // registration source.
        if (!UserInfoUtils.isLoginWithTips(getActivity())) {
            StatiscProxy.setEventTrackOfRegisterCurrentModule("pchat");
            return;
        }
        initPrivateChatDialog();
        if (userInfo == null) {
            mPrivateChatHandle.show();
        } else {
            mPrivateChatHandle.showConversationAndInputDialog(userInfo);
        }


    }

    public void setGiftOffset(int offset) {
        if (mAnimControl != null) {
            mAnimControl.setOffset(0, offset);
        }
    }

    @Override
    public void onClose() {
        // Called when the bottom bar's call panel closes, so the call manager can re-check its
        // state.
        if (mCallSequenceManager != null) {
            mCallSequenceManager.checkCallStatus();
        }
    }

    public void setChatClickable(final UserInfoBean userInfoBean) {
        getUserInfoDialog().show(userInfoBean.getUid());
    }

    @Override
    public void setRtmpURL(String rtmpURI) {
        String getRTMPURL = "rtmp://" + rtmpURI + "/liverepeater/" + mFlvTitle;

        if (!TextUtils.isEmpty(rtmpURI) && !TextUtils.isEmpty(mFlvTitle)) {
            mSiteView.setRtmp(getRTMPURL);
        } else {
            mSiteView.setRtmp("");
        }
    }

    @Override
    public boolean onTopLayoutInterceptTouchEvent(MotionEvent ev) {
        return false;
    }


    @Override
    public boolean onBackPressed() {
        // Always consumes back so the close flow can choose between floating window, permission
        // tip or finishing.
        handleCloseRoom();
        return true;
    }

    /**
     * 有悬浮窗权限时以小窗继续收听，否则最多提示三次去开启权限
     */
    private void handleCloseRoom() {
        // With no room bound, the activity simply closes. With overlay permission, the room moves
        // to the floating window and the tip counter resets. Otherwise the tip is shown until it
        // has been shown three times. For example, a count of 2 shows the tip and stores 3, and
        // the next back press just finishes.
        if (mWrapRoomInfo == null) {
            getActivity().finish();
            return;
        }
        if (PermissionManager.checkPermissionForAlertWindow(getActivity())) {
            SharedPreferencesUtils.put("key_radio_small_tips_num", 0);
            FloatRoomViewManager.getInstance().showFloatView(ruid,
                    mWrapRoomInfo.getRoominfoBean().getUoption().getPicuser(),
                    mWrapRoomInfo.getRoominfoBean().getAlias());
            mFloatingShown = true;
            getActivity().finish();
        } else {
            int tipsNum = (Integer) SharedPreferencesUtils.get("key_radio_small_tips_num", 0);
            if (tipsNum >= 3) {
                getActivity().finish();
            } else {
                showPermissionTips();
                SharedPreferencesUtils.put("key_radio_small_tips_num", tipsNum + 1);
            }
        }
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    @Override
    public RadioMsgSocket getRadioMsgSocket() {
        // Cast of the shared socket field. It is null between stopChatSocket and the next
        // startCreateSocket.
        return (RadioMsgSocket) mChatMsgSocket;
    }

    @Override
    public ChatMsgSocket getChatSocket() {
        return getRadioMsgSocket();
    }

    @Override
    public void startCreateSocket(WrapRoomInfo wrapRoomInfo) {
        // No socket is created when the activity is unusable or no room info has been given.
        if (!checkActivityEnable()) {
            return;
        }
        if (wrapRoomInfo == null) {
            return;
        }
        if (mChatMsgSocket == null) {
            // The room type and the current ruid are fixed into the socket when it is built, which
            // is why a room change must stop the old socket first.
            mChatMsgSocket = new RadioMsgSocket(mChatSocketCallback, wrapRoomInfo.getRoominfoBean().getRtype(), ruid);
        }
        mRoomTitleView.setSocketListener();
        ((RadioMsgSocket) mChatMsgSocket).setRadioMsgListener(new RadioMsgListener() {
            @Override
            public void receiveVolume(final List<RadioVolumeBean.RadioVolumeContentBean> volumeBeanList) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RadioVolumeBean.RadioVolumeContentBean>() {
                    @Override
                    public void doOnUIThread() {
                        if (mSiteView != null) {
                            mSiteView.notifyVolumeChange(volumeBeanList);
                        }
                    }
                });
            }

            @Override
            public void receiveSecondBean(final List<RadioSecondBean> secondBeans) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        if (mSiteView != null) {
                            mSiteView.notifySecondMIc(secondBeans);
                        }
                    }
                });
            }

            @Override
            public void receiveListPrivateMic(final List<BlindListPrivateBean> privateMicBeans) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        if (mSiteView != null) {
                            mSiteView.notifyListPrivateMIc(privateMicBeans);
                        }
                    }
                });
            }

            @Override
            public void receiveLightBean(final RadioLightBean radioLightBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        if (mSiteView != null) {
                            mSiteView.notifyLightMIc(radioLightBean);
                        }
                    }
                });
            }

            @Override
            public void receiveHeadExpression(final RadioHeadExpressionBean headExpressionBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RadioGameResultBean>() {
                    @Override
                    public void doOnUIThread() {
                        if (mSiteView != null) {
                            mSiteView.notifyHeadExpression(headExpressionBean);
                        }
                    }
                });
            }

            @Override
            public void receiveRadioTemplate(final RadioTemplateBean radioTemplateBean) {
                // A null template is dropped before the UI hop. A valid one updates the flags and
                // redraws the seats.
                if (null == radioTemplateBean) {
                    return;
                }
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        applyVoiceTemplate(radioTemplateBean.getTemplate());
                        initIMListener();
                    }
                });
            }

            @Override
            public void receivePrivateMic(final BlindDatePrivateBean privateAgree) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        if (null != mSiteView) {
                            mSiteView.receivePrivateMic(privateAgree);
                        }
                    }
                });
            }

            @Override
            public void receiveRoomNameInfoBean(final RoomNameInfoBean roomNameInfoBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        if (mSiteView != null) {
                            mSiteView.setRoomNameBean(roomNameInfoBean);
                        }
                        // The name info is kept even when the site view is gone, for room-name
                        // gifts and getRoomNameUid.
                        mRoomNameInfo = roomNameInfoBean;
                    }
                });
            }

            @Override
            public void receiveRoomNameNumInfo(final RoomNameInfoSocketBean roomNameInfoSocketBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        // Gift counts arrive here, and the dialog needs the mic list and the
                        // stored name info too. Seats without a uid are filtered out so the dialog
                        // lists only occupied mics. The new-radio flag picks which send call the
                        // dialog uses.
                        if (roomNameInfoSocketBean == null || mOnlineMicList == null || mRoomNameInfo == null) {
                            return;
                        }
                        List<RadioMICListBean.RadioMICContentBean> onLineMicList = new ArrayList<>();
                        for (Object o : mOnlineMicList) {
                            RadioMICListBean.RadioMICContentBean bean = (RadioMICListBean.RadioMICContentBean) o;
                            if (bean == null) {
                                continue;
                            }
                            if (TextUtils.isEmpty(bean.getUid())) {
                                continue;
                            }
                            onLineMicList.add(bean);
                        }
                        SendRoomNameGiftDialog sendRoomNameGiftDialog = new SendRoomNameGiftDialog(getActivity(), mRoomNameInfo, roomNameInfoSocketBean.getAll(), roomNameInfoSocketBean.getGive(), onLineMicList, mNewRadio);
                        sendRoomNameGiftDialog.setClickListener(new SendRoomNameGiftDialog.ClickListener() {
                            @Override
                            public void onCliclItem(String num, String uid) {
                                if (getRadioMsgSocket() != null) {
                                    if (mNewRadio) {
                                        getRadioMsgSocket().sendRoomNameGiftNew(num, uid);
                                    } else {
                                        getRadioMsgSocket().sendRoomNameGift(num, uid);
                                    }
                                }
                            }
                        });
                        sendRoomNameGiftDialog.show();
                    }
                });
            }

            @Override
            public void receiveRadioChannelKey(final RadioChannelKey radioChannelKey) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RadioVolumeBean.RadioVolumeContentBean>() {
                    @Override
                    public void doOnUIThread() {
                        if (null != mSiteView) {
                            mSiteView.notifyChannelKeyChange(radioChannelKey);
                        }
                    }
                });
            }

            @Override
            public void receiveRadioHeartbeatList(final List<RadioHeartbeatBean> heartbeatBeans) {

                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        if (null == mSiteView) {
                            return;
                        }
                        //心型连线
                        if (heartbeatBeans != null && heartbeatBeans.size() == 2
                                && "1".equals(heartbeatBeans.get(0).getIs_light()) && "1".equals(heartbeatBeans.get(1).getIs_light())) {
                            showHoldHandAnim(heartbeatBeans);
                            mSiteView.notifyPrivateMic(heartbeatBeans);
                        } else {
                            mSiteView.notifyLoveAnnounce(heartbeatBeans);
                        }
                    }
                });
            }

            @Override
            public void receivePlayIntro(final RadioRoomInfoBean roomInfoBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        // Stores the new intro, then posts status 1 so views waiting on the save
                        // refresh.
                        if (mWrapRoomInfo.getRoomParamInfoBean() != null) {
                            mWrapRoomInfo.getRoomParamInfoBean().setRadioRoomInfoBean(roomInfoBean);
                        }
                        EventManager.getDefault().nodifyObservers(new RadioIntroChangedEvent(1), null);
                    }
                });
            }

            @Override
            public void receiveMIClist(final RadioMICListBean bean) {
                // Parsing runs on the socket thread, and only the results touch the UI.
                MIClistExtendBean micListBeans = RadioMICListUtils.parseMIClist(bean);
                LogUtils.d(TAG, "MIClistExtendBean---" + micListBeans.getOnlineMIClist());
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<MIClistExtendBean>() {
                    @Override
                    public void doOnUIThread() {
                        if (null == mSiteView) {
                            return;
                        }

                        mSiteView.notifyMICChange(micListBeans.getOnlineMIClist(), micListBeans.getMyselfMICBean());
                        if (null != mRadioCallSequence) {
                            mRadioCallSequence.updateCallStatus(micListBeans.getAllMIClist());
                            mRadioCallSequence.updateLoginUserOnline(micListBeans.getMyselfMICBean());
                            List<RadioMICListBean.RadioMICContentBean> applyingList = micListBeans.getApplyingMIClist();
                            mRadioCallSequence.updateRadioCallSequence(applyingList);
                            mRadioCallSequence.updateRadioOnLineMicList(micListBeans.getOnlineMIClist());
                        }
                        // The lists are replaced after the call sequence is updated. Every on-mic
                        // check afterwards sees the new seats.
                        mOnlineMicList = micListBeans.getOnlineMIClist();
                        mApplyingMicList = micListBeans.getApplyingMIClist();
                        mBottomView.updateCallCount(micListBeans.getApplyingMIClist().size());
                        // The hat list is fetched once, on the first mic list after the request is
                        // built.
                        if (mSoundFansRequest != null) {
                            mSoundFansRequest.getHatList(mWrapRoomInfo.getRoominfoBean().getId(), mNewRadio);
                            mSoundFansRequest = null;
                        }

                        //房间标题动态显示在线用户
                        if (mRoomTitleView != null) {
                            mRoomTitleView.setOnlineMIClist(mOnlineMicList);
                        }

                        // The on-mic result goes both to the consume animation and to the activity
                        // view model.
                        boolean onMic = isLoginUserOnMic();
                        if (mConsumeAnimHandle != null) {
                            mConsumeAnimHandle.setIsMySelfMic(onMic);
                        }

                        mActivityViewModel.isGetMic.setValue(onMic);

                        mCharmRankPresenter.notifyOnlineCall(micListBeans.getOnlineMIClist());

                        //首次出现自己标记为"2"的麦位时，提示连麦操作入口
                        if (!mHasShownMicTips) {
                            RadioMICListBean.RadioMICContentBean myself = micListBeans.getMyselfMICBean();
                            if (myself != null && "2".equals(myself.getFlag())) {
                                mHasShownMicTips = true;
                                showMicOperationTip();
                            }
                        }
                    }


                });
            }

            @Override
            public void receiveRadioRefuse(String message) {
                ToastUtils.showToast(message);
            }

            @Override
            public void receiveRadioGiftRankList(final List<RadioGiftListBean.RadioGiftListContentBean> bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        // Charm rank is rebuilt first, so the site view reads the new list through
                        // getCurrentCharmRankList.
                        if (mCharmRankPresenter != null) {
                            mCharmRankPresenter.generateCharmRank(bean);
                        }
                        if (null != mSiteView) {
                            mSiteView.notifyCharmListChanged(false, getCurrentCharmRankList());
                        }
                        if (null != mSiteView) {
                            mSiteView.notifyHatChange(bean);
                        }

                        LogUtils.e("test", "receiveRadioGiftRankList() --- currentCharmRankList -- " + getCurrentCharmRankList().toString());
                    }
                });

            }

            @Override
            public void receiveRadioDazzleList(final RadioDazzleListBean bean) {
                // Null dazzle lists are dropped, and the interaction dialog redraws only when it
                // exists.
                if (bean == null) {
                    return;
                }
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RadioGameResultBean>() {
                    @Override
                    public void doOnUIThread() {
                        if (mInteractionDialog != null) {
                            mInteractionDialog.notifyDataSetChanged(bean);
                        }

                    }
                });
            }

            @Override
            public void receiveRadioGame(final RadioGameResultBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RadioGameResultBean>() {
                    @Override
                    public void doOnUIThread() {
                        if (mSiteView != null) {
                            mSiteView.notifyRadioGame(bean);
                        }
                    }
                });
            }

            @Override
            public void receiveRadioBlindDateStep(final BlindDateStep bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        if (mSiteView != null) {
                            mSiteView.notifyStepChange(bean);
                        }

                    }
                });
            }

            @Override
            public void receiveRadioLoveChoice(final List<BlindDateLoveChoice> bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        if (mSiteView != null) {
                            mSiteView.notifyLoveHeartChoice(bean);
                        }
                    }
                });
            }
        });
        getRadioMsgSocket().setRoomStockGiftListener(new RoomStockGiftListener() {
            @Override
            public void initStockGifts(UpdateGiftNumBean bean) {
                updateGiftNum(bean);
            }
        });
        getRadioMsgSocket().setGrabGiftInitListener(new GrabGiftInitListener() {
            @Override
            public void onInit(Boolean ready) {
                // Running grab-gift events are fetched only when the socket reports it is ready.
                if (ready) {
                    mGrabGiftManager.getRunningEvent();
                }
            }
        });

        // Despite its name, this registers the remote-commander callback on the socket just set
        // up.
        dismissCoupleOrderPopup();
    }

    private void showHoldHandAnim(List<RadioHeartbeatBean> heartbeatBeans) {
        // The helper is built on first use, bound to the SVGA view.
        if (null == mHoldHandAnimHelp) {
            mHoldHandAnimHelp = new HoldHandAnimHelp(mSvgaView);
        }
        mHoldHandAnimHelp.showHoldHandAnim(heartbeatBeans);
    }


    /**
     * 键盘弹出或收起时调整聊天布局
     *
     * @param showKeyboard boolean
     * @param bottomHeight
     */
    private void adjustChatLayout(boolean showKeyboard, final int bottomHeight) {
        final boolean show = showKeyboard;
        // Posted so the layout change runs after the current layout pass. With the keyboard up,
        // chat stretches from 45 dp below the top down to the keyboard height and the bottom bar
        // is hidden. Otherwise chat sits between the site view and the bottom bar.
        mRadioLayout.post(new Runnable() {
            @Override
            public void run() {
                final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (show) {
                    mBottomView.setVisibility(View.INVISIBLE);
                    layoutParams.bottomMargin = bottomHeight;
                    layoutParams.addRule(RelativeLayout.BELOW, 0);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    layoutParams.topMargin = DensityUtil.dip2px(45);
                    layoutParams.leftMargin = DensityUtil.dip2px(5);
                    mChatLayout.setLayoutParams(layoutParams);
                } else {
                    mBottomView.setVisibility(View.VISIBLE);
                    layoutParams.topMargin = DensityUtil.getResourcesDimension(R.dimen.room_chat_default_top_margin);
                    layoutParams.bottomMargin = 0;
                    layoutParams.leftMargin = DensityUtil.dip2px(5);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.radio_site);
                    layoutParams.addRule(RelativeLayout.ABOVE, R.id.radio_bottom_view);
                    mChatLayout.setLayoutParams(layoutParams);
                }
            }
        });
    }


    @Override
    public void showEnterRoomDialog(final String rid, final String uid) {

        // The owner's own room cannot jump, and a user on a mic is silently ignored. Otherwise a
        // confirm dialog switches rooms in place through resetData.
        if (this.isEnterRoomInvalid(rid, uid)) {
            return;
        }

        if (isLoginUserInOwnRoom()) {
            ToastUtils.showToast("当前不支持跳转房间");
            return;
        }

        if (isLoginUserOnMic()) {
            return;
        }
        mRoomDialogUtils.createConfirmDialog(0, "要进入该房间吗?", new DialogUtils.DialogListener() {
            @Override
            public void negative(int requestCode) {
            }

            @Override
            public void positive(int requestCode) {
                resetData(rid, uid, null);
            }
        }).show();
    }

    @Override
    public void onClickGiftBox(String guideGiftPosition) {
        showGiftBoxAtPosition(null, guideGiftPosition);
        StatiscProxy.setEventTrackOfFgiftModule();
    }

    @Override
    public void showGiftBoxById(String giftId) {
        // The gift id is passed as the guide position, so the box opens at that gift.
        showGiftBoxAtPosition(null, giftId);
    }

    @Override
    public boolean isBlindDateType() {
        return mBlindDateType;
    }

    private void updateGiftNum(final UpdateGiftNumBean bean) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                // A null bean is ignored. Otherwise the stock list is replaced and an open box
                // refreshes its stock.
                if (bean == null) {
                    return;
                }
                repertoryBeans = bean.getGiftNumBeans();
                if (null != mGiftBoxDialog) {
                    mGiftBoxDialog.updateStockGift();
                }
            }
        });

    }

    void dismissCoupleOrderPopup() {
        // Built once. It is added again to each new socket, since every socket has its own
        // callback list.
        if (mRemoteCommanderCallback == null) {
            mRemoteCommanderCallback = new RoomRemoteCommanderCallback() {
                @Override
                public void onReceiveRemoteCommanderData(RemoteCommanderBean commander) {
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RemoteCommanderBean>() {
                        @Override
                        public void doOnUIThread() {
                            // Commands without a remote function are ignored. The AND route is
                            // handled like a remote-commander bus event.
                            if (commander != null && commander.getRemoteFunction() != null) {
                                hideRoomDressUpByServer(commander.getRemoteFunction().getAND());
                            }
                        }
                    });
                }
            };
        }

        if (getRadioMsgSocket() != null) {
            getRadioMsgSocket().addRoomRemoteCommanderCallbacks(mRemoteCommanderCallback);
        }
    }

    private void hideRoomDressUpByServer(String remoteUrl) {
        RemoteCommanderParser
                .OpenRoomRouterCallback callback = new RemoteCommanderParser.OpenRoomRouterCallback() {
            @Override
            public void openRoomRouter(String router, List<QueryParamBean> queryParams) {
                String pid = null;
                String guardId = "";
                // A pid that is empty or "0" is ignored and stays null. The last guardId wins if
                // repeated.
                for (QueryParamBean queryParam : queryParams) {
                    if (TextUtils.equals("pid", queryParam.getQueryKey())) {
                        if (!TextUtils.isEmpty(queryParam.getParamValue()) && !TextUtils.equals("0", queryParam.getParamValue())) {
                            pid = queryParam.getParamValue();
                        }
                    }
                    if (TextUtils.equals("guardId", queryParam.getQueryKey())) {
                        //守护ID
                        guardId = queryParam.getParamValue();
                    }
                }
                final int TYPE_GIFT = 0;
                final int TYPE_SOFA = 1;  //沙发
                final int TYPE_ANGLE = 2;
                final int TYPE_GUARD = 3; //守护
                final int TYPE_OTHERS = -1;
                int formatRouter = TYPE_OTHERS;
                // Routes are mapped to a small type code. Unknown routes, and the sofa route, do
                // nothing.
                switch (router) {
                    case "/garnetro/fgift":
                        formatRouter = TYPE_GIFT;
                        break;
                    case "/garnetro/fvangle":
                        formatRouter = TYPE_ANGLE;
                        break;
                    case "/garnetro/sofa":
                        formatRouter = TYPE_SOFA;
                        break;
                    case "/garnetro/buy_guard":
                        formatRouter = TYPE_GUARD;
                        break;
                }
                switch (formatRouter) {
                    case TYPE_GIFT://礼物
                        // The gift route opens the box and jumps to the gift with that pid.
                        showGiftBox(null);
                        if (null != mGiftBoxDialog) {
                            mGiftBoxDialog.setGiftPosition(pid);
                        }
                        break;
                    case TYPE_GUARD:
                        SpectatorsPresenter.getInstance().openGuard(guardId);
                        break;
                    case TYPE_SOFA://沙发
                        break;
                    case TYPE_ANGLE:
                        if (mRoomTitleView != null) {
                            mRoomTitleView.showGuardDialog();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // An empty URL is not parsed.
        if (!TextUtils.isEmpty(remoteUrl)) {
            RemoteCommanderParser mRemoteParse = new RemoteCommanderParser(callback);
            mRemoteParse.parserRemoteCommander(remoteUrl);
        }
    }

    @Override
    public boolean isPersonRadio() {
        return mPersonRadio;
    }

    @Override
    public void showLottieMarry(Gift gift) {
        // Skipped while animations are paused. Otherwise concurrent animations are cleared so this
        // gift plays alone.
        if (lottieAndSvgaQueeue != null && !mPauseAnimation) {
            if (mConcurrentGiftHandle != null) {
                mConcurrentGiftHandle.cleanAllDynamicAnim();
                mConcurrentGiftHandle.addOtherMsgGift(gift);

            }
        }
    }


    private RoomBubbleManager mRoomBubbleManager;
    //抢礼物浮层
    private GrabGiftManager mGrabGiftManager;
    //多人房气泡
    private TextView mRoomBubbleView;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_gift_clean) {
            cleanAnimationQueue();
        } else if (id == R.id.tv_room_bubble) {
            // Tapping the bubble stops its countdown. Only a bubble tagged "charge_chat_pop" opens
            // private chat, and only once room info exists.
            if (null == mRoomBubbleManager) return;
            mRoomBubbleManager.stopCountDown();
            Object obj = mRoomBubbleView.getTag();
            if (null == obj) return;
            RoomBubbleBean bean = (RoomBubbleBean) obj;
            if ("charge_chat_pop".equals(bean.getStatisicName())) {
                if (null == mWrapRoomInfo) return;
                showPrivateChatLayout(null);
            }
        }
    }

    private void showPkBigAnim(Gift gift) {

        if (null == mRadioPkView) {
            return;
        }
        // Only during an active PK, and only for gifts worth at least 5000 (price times count).
        // For example, price "1000" times 5 passes, while times 4 is skipped.
        if (!mRadioPkView.isShowRadioPkView()) {
            //未处于PK阶段
            return;
        }
        if (null == gift) {
            return;
        }
        if (Long.parseLong(gift.getPrice()) * gift.getNum() < 5000) {
            return;
        }

        List<RadioMICListBean.RadioMICContentBean> onlineList = RadioMICListUtils.getOnlineList();
        if (null == onlineList || onlineList.size() == 0) {
            return;
        }

        // Finds the receiver's seat and plays the big animation on that team's side. A seat
        // outside both arrays plays nothing.
        for (RadioMICListBean.RadioMICContentBean bean : onlineList) {
            String target = String.valueOf(gift.getTid());
            if (!bean.getUid().equals(target)) {
                continue;
            }

            List<String> leftList = Arrays.asList(mBlindDateType ? mLeftGiftSeatsBlind : mLeftGiftSeats);

            if (leftList.contains(bean.getSeat())) {
                if (null != mSiteView) {
                    mSiteView.showLeftBigAnim();
                }
            }

            List<String> rightList = Arrays.asList(mBlindDateType ? mRightGiftSeatsBlind : mRightGiftSeats);
            if (rightList.contains(bean.getSeat())) {
                if (null != mSiteView) {
                    mSiteView.showRightBigAnim();
                }
            }
        }
    }

    /**
     * 点击房间标题
     */
    @Override
    public void onClickRoomName(MicRoomNameBean micRoomNameBean) {
        // Guests are prompted to log in. The request form depends on the new-radio flag, and the
        // answer comes back through receiveRoomNameNumInfo.
        if (UserInfoUtils.isLoginWithTips(getActivity())) {
            if (mNewRadio) {
                getRadioMsgSocket().getRoomNameInfoNew();
            } else {
                getRadioMsgSocket().getRoomNameInfo();
            }
        }
    }


    @Override
    public void onChangeRoom() {
        // Called on room change, so the consume animation stops observing the old room.
        if (mConsumeAnimHandle != null) {
            mConsumeAnimHandle.removeObsever();
        }
    }

    @Override
    public String getRoomNameUid() {
        // Null until naming info has been bound or received.
        if (null != mRoomNameInfo) {
            return String.valueOf(mRoomNameInfo.getUid());
        }
        return null;
    }

    private void showVoiceBackground(VoiceBackgroundBean dynamicBgv) {
        if (dynamicBgv == null) {
            return;
        }
        // With no new URL, the video is hidden and any playing one is stopped and cleared. A new
        // URL starts playback when nothing is playing, or switches when it differs. The same URL
        // leaves playback untouched.
        if (TextUtils.isEmpty(dynamicBgv.getMp4url()) && TextUtils.isEmpty(mDynamicBgVideo.getMUrl())) {
            mDynamicBgVideo.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(dynamicBgv.getMp4url()) && !TextUtils.isEmpty(mDynamicBgVideo.getMUrl())) {
            mDynamicBgVideo.pause();
            mDynamicBgVideo.setMUrl("");
            mDynamicBgVideo.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(mDynamicBgVideo.getMUrl())) {
                mDynamicBgVideo.setVisibility(View.VISIBLE);
                mDynamicBgVideo.pause();
                mDynamicBgVideo.setUrl(dynamicBgv.getMp4url(), null);
            } else {
                if (!dynamicBgv.getMp4url().equals(mDynamicBgVideo.getMUrl())) {
                    mDynamicBgVideo.setVisibility(View.VISIBLE);
                    mDynamicBgVideo.pause();
                    mDynamicBgVideo.setUrl(dynamicBgv.getMp4url(), null);
                }
            }
        }

        mDynamicAliasText.setText(dynamicBgv.getAlias());

        //头像昵称字体颜色，透明度取自 Opaque
        if (!TextUtils.isEmpty(dynamicBgv.getFontColor())) {
            String hexColor = "#" + toHexAlpha(dynamicBgv.getOpaque()) + dynamicBgv.getFontColor();
            LogUtils.e("lqsir", "动态背景字体颜色： " + hexColor);
            mDynamicAliasText.setTextColor(Color.parseColor(hexColor));
            mDynamicTimeText.setTextColor(Color.parseColor(hexColor));
        }

        //有效时长（秒）
        long useTimeSecond = SafeNumberSwitchUtils.switchLongValue(dynamicBgv.getTime());

        if (mBgTimerDisposable != null) {
            mBgTimerDisposable.dispose();
            mBgTimerDisposable = null;
        }

        // The interval emits 0 to n because of take(n + 1), and each tick shows n minus the
        // elapsed seconds. For example, 3 seconds shows 3, 2, 1, 0 and then hides the video. Zero
        // or a negative time clears the label.
        if (useTimeSecond > 0) {
            //释放旧的倒计时，开始新的倒计时
            mBgTimerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(useTimeSecond + 1)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(elapseSecond -> {
                        LogUtils.e("lqsir", "动态背景倒计时： " + String.valueOf(elapseSecond) + " 总时长：" + useTimeSecond);
                        mDynamicTimeText.setText(TimeUtils.getHmsBySecond(useTimeSecond - elapseSecond));
                        if ((elapseSecond == useTimeSecond)) {
                            mDynamicBgVideo.pause();
                            mDynamicBgVideo.setMUrl("");
                            mDynamicBgVideo.setVisibility(View.GONE);
                            mDynamicTimeText.setText("");
                        }
                    });
        } else {
            mDynamicTimeText.setText("");
        }
        LogUtils.e("lqsir", "动态背景倒计时： " + useTimeSecond);
    }

    private void loadVoiceBackground() {
        // The image is only requested when there is a URL and a root view. The video and countdown
        // are applied without waiting for it.
        if (mWrapRoomInfo == null) {
            return;
        }
        VoiceBackgroundBean dynamicBgv = mWrapRoomInfo.getVoiceBackground();
        if (dynamicBgv != null) {
            final String appimg = dynamicBgv.getAppimg();
            if (!TextUtils.isEmpty(appimg) && mRootView != null) {
                V6ImageLoader.getInstance().requestImageLocalPath(Uri.parse(appimg), getHolderId())
                        .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                        .subscribe(new DisposableObserver<V6ImageInfo>() {
                            @Override
                            public void onNext(V6ImageInfo v6ImageInfo) {
                                // Decoded in onNext, then scaled to the root view's size on the UI
                                // thread before it becomes the background.
                                final Bitmap smallBitmap = BitmapUtils.getSmallBitmapFromLocalPath(v6ImageInfo.getPath(), Bitmap.Config.ARGB_8888);
                                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Bitmap>() {
                                    @Override
                                    public void doOnUIThread() {
                                        Bitmap bitmap = BitmapUtils.resizeBitmap(smallBitmap, mRootView.getWidth(), mRootView.getHeight());
                                        mRootView.setBackground(new BitmapDrawable(getActivity().getResources(), bitmap));
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
            showVoiceBackground(dynamicBgv);
        }

    }

    private void applyRoomTemplate() {
        // The assignment inside the test sets mPersonRadio from tplType "4". Non-person rooms hide
        // the tip text, and then the voice template may set further flags.
        if (!(mPersonRadio = "4".equals(mWrapRoomInfo.getTplType()))) {
            hideTipText();
        }
        applyVoiceTemplate(mWrapRoomInfo.getRoomParamInfoBean().getVoiceTemplate());
        loadVoiceBackground();
    }

    private void bindRoomInfo() {
        // Returns until both room info and views exist. The onViewCreated call returns here when
        // room info comes later, and onGetWrapRoomInfo binds then.
        if (mWrapRoomInfo == null || mSiteView == null) {
            return;
        }
        setIds();
        // The template comes first so the person-radio flag is correct for the site view height
        // and initData.
        applyRoomTemplate();
        if (isPersonRadio()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSiteView.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(200);
            mSiteView.setLayoutParams(layoutParams);
        }
        // The site view is initialised with this fragment and the current flags, and its voice
        // request reuses the call flow.
        mSiteView.initData(this, this, mPersonRadio, mFromSmallView);
        mSiteView.setOnVoiceRequestListener(new RadioSiteView.OnVoiceRequestListener() {
            @Override
            public void onVoiceRequest() {
                onClickCall();
            }
        });
        mFlvTitle = mWrapRoomInfo.getLiveinfoBean().getFlvtitle();
        if (mConsumeAnimHandle != null && !TextUtils.isEmpty(ruid)) {
            mConsumeAnimHandle.setRoomUid(ruid);
        }

        if (mFollowWindHandle != null) {
            final boolean isCurrentRoomMaster = UserInfoUtils.getLoginUID().equals(ruid);
            mFollowWindHandle.setRoomInfo(isCurrentRoomMaster, ruid);
        }

        mRoomTitleView.init(roomTemplate, mSiteView.getPersonFollowView(), RadioFragment.this, this);
        mRoomTitleView.getFollowStatus();
        mBottomView.setRadioActivityBusiness(this, mNewRadio);
        //请求未读消息
        mBottomView.getMoreUnreadNum("gasStation", "init");

        // Private chat is rebuilt per room, since it is created with ruid. It gets a default
        // conversation.
        if (mPrivateChatHandle != null) {
            mPrivateChatHandle.onDestroy();
            mPrivateChatHandle = null;
        }
        initPrivateChatDialog();
        if (mPrivateChatHandle != null) {
            mPrivateChatHandle.createDefaultConversation();
        }
        // Gift layers are cleared for the new room so old animations do not carry over.
        if (mGiftLayerHandle != null) {
            mGiftLayerHandle.clearAnim(ruid);
        }

        if (mDynamicGiftHandle != null) {
            mDynamicGiftHandle.cleanAllDynamicAnim();
        }
        if (mDynamicSpecialHandle != null) {
            mDynamicSpecialHandle.cleanAllDynamicAnim();
        }
        if (mConcurrentGiftHandle != null) {
            mConcurrentGiftHandle.cleanAllDynamicAnim();
        }
        refreshPublicChat(mWrapRoomInfo);
        initRoomNameInfo();
        // Both runway skip flags are set, so the first rank batch after binding is not shown.
        mSkipNormalRankRunway = true;
        mSkipTopRankRunway = true;
        "4".equals(mWrapRoomInfo.getRoomParamInfoBean().getVoiceTemplate());
        initRoomBubble();
        // The PK layout follows the blind-date flag set by the template above.
        adjustPkLayout(mBlindDateType);
        initFollowWind();
        initBigFlyScreen();
        initHotTaskFinish();
        if (mConcurrentGiftHandle != null) {
            mConcurrentGiftHandle.setRuid(getUid());
        }

        // The socket is restarted last, once the listeners it calls are ready for the new room.
        stopChatSocket();
        startCreateSocket(mWrapRoomInfo);
        checkSendGiftGuide();
        StatisticValue.getInstance().setCurrentPageOfVoiceRoom(isVoiceTemplate());
        StatiscProxy.setEventTrackOfLiveRadioModule(ruid);
        showEventH5Dialog(ruid);
    }

    /**
     * 房间气泡
     */
    private void initRoomBubble() {
        // Built once. The bubble's bean is stored as its tag, for onClick to read.
        if (mRoomBubbleManager == null) {
            mRoomBubbleManager = new RoomBubbleManager(new RoomBubbleManager.OnBubbleShowListener() {
                @Override
                public void onBubbleDismiss() {
                    mRoomBubbleView.setVisibility(View.GONE);
                }

                @Override
                public void onBubbleShow(RoomBubbleBean bean) {
                    mRoomBubbleView.setVisibility(View.VISIBLE);
                    mRoomBubbleView.setText(bean.getMsg());
                    mRoomBubbleView.setTag(bean);
                }
            });
        }
    }

    private void setFollowWindVisible(boolean isFollow) {
        // Hidden while the keyboard is visible, through the keyboard listener.
        if (mFollowWindHandle != null) {
            mFollowWindHandle.setVisibility(isFollow);
        }
    }


    // The height is the chat's margins plus its current height plus the bottom bar. It is used as
    // the H5 game panel height.
    @Override
    public int getBottomHeight() {
        ViewGroup.MarginLayoutParams chatLayoutParams = (ViewGroup.MarginLayoutParams) mChatLayout.getLayoutParams();
        return chatLayoutParams.topMargin + mChatLayout.getHeight() + chatLayoutParams.bottomMargin + mBottomView.getHeight();
    }

    @Override
    public void finishRoom() {
        // The back-by-room statistic is set even if finishing is then skipped.
        StatisticValue.getInstance().setIsClickBackByRoom(true);
        if (!checkActivityEnable()) {
            return;
        }
        getActivity().finish();
    }

    @Override
    public void onActivityFinish() {
    }

    @Override
    public void onClickFansGroup() {
    }

    @Override
    protected void onImNotifyDataSetChanged() {
        super.onImNotifyDataSetChanged();
        // IM changes refresh the badge and the open private chat on the UI thread.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                if (mBottomView != null && mPrivateChatHandle != null) {
                    mBottomView.updatePrivateMsgUnreadCount(mPrivateChatHandle.getAllUnreadCount() +
                            UnreadCountManager.getInstance().getTotalUnReadCount());
                }
                if (mPrivateChatHandle != null) {
                    mPrivateChatHandle.notifyDataSetChanged(null);
                }
            }
        });
    }

    private void refreshPublicChat(WrapRoomInfo wrapRoomInfo) {
        // The old handle is destroyed, and a new one is built with the room's initial public
        // messages.
        if (mPublicChatHandle != null) {
            mPublicChatHandle.onDestroy();
            mPublicChatHandle = null;
        }
        createPublicChatHandle(getActivity(), wrapRoomInfo.getPublicRoommsgBeans(), ruid, rid);
    }

    private void createPublicChatHandle(Activity activity, List<RoommsgBean> roommsgBeans, String uid, String rid) {
        // Needs the chat layout. When a handle exists, nothing is rebuilt.
        if (mPublicChatHandle == null && mChatLayout != null) {
            mPublicChatHandle = mRoomChatHandleProvider.createPublicChatHandle();
            mPublicChatHandle.setLifeCycleOwner(this).setViewModelStoreOwner(this)
                    .setActivity(activity)
                    .setUid(uid)
                    .setRid(rid)
                    .setRoommsgBeanList(roommsgBeans)
                    .setRoomActivityBusinessableHandle(mRoomActivityBusinessableHandle)
                    .setPublicChatListener(new PublicChatListener() {
                        @Override
                        public void onSetClickableSpan(UserInfoBean userInfoBean, String extra) {
                            // Fast double clicks are ignored before the user info dialog opens.
                            if (FastDoubleClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            setChatClickable(userInfoBean);
                            StatiscProxy.setEventTrackOfFupRofileModule();
                        }

                        @Override
                        public void onShowEnterRoomDialog(String rid, String uid) {
                            showEnterRoomDialog(rid, uid);
                        }

                        @Override
                        public void onClickableShareItem() {
                            if (FastDoubleClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            if (mBottomView != null) {
                                mBottomView.showShareDialog();
                            }

                        }

                        @Override
                        public boolean isRadio() {
                            return true;
                        }

                        @Override
                        public boolean isMultivideo() {
                            return false;
                        }

                        @Override
                        public void showPrivateDialog(UserInfoBean userInfoBean) {

                        }

                        @Override
                        public boolean isNewRadio() {
                            return mNewRadio;
                        }

                        @Override
                        public H5VisibileEvent getH5VisibileEvent() {
                            if (null != mRoomBannerManager) {
                                return mRoomBannerManager.getH5VisibilityEvent();
                            }
                            return null;
                        }

                        @Override
                        public boolean isKeyboardDisallow() {
                            return isKeyboardDisallowChatPageRefresh();
                        }
                    })
                    .create(mChatLayout);

        }
    }

    private boolean isApplyingOnMic() {
        // Matches the logged-in uid against the applying list. Guests and an empty list give
        // false.
        if (null != mApplyingMicList && mApplyingMicList.size() > 0 && UserInfoUtils.isLogin()) {
            for (RadioMICListBean.RadioMICContentBean radioMICApply : mApplyingMicList) {
                if (UserInfoUtils.getLoginUID().equals(radioMICApply.getUid())) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isLoginUserOnMic() {
        // Same match against the online list. Before the first mic list arrives it is always
        // false.
        if (null != mOnlineMicList && mOnlineMicList.size() > 0 && UserInfoUtils.isLogin()) {
            for (RadioMICListBean.RadioMICContentBean radioMICApply : mOnlineMicList) {
                if (UserInfoUtils.getLoginUID().equals(radioMICApply.getUid())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void updateInputDialogSpeakState() {
        if (mPublicChatDialogHandle != null) {
            mPublicChatDialogHandle.updateState();
        }
    }

    @Override
    public RecyclerView getPrivateMicRecyclerView() {
        return mPrivateMicRecycler;
    }

    @Override
    public String getUid() {
        return ruid;
    }

    @Override
    @NonNull
    public List<CharmRankBean> getCurrentCharmRankList() {
        if (mCharmRankPresenter == null) {
            return new ArrayList<>();
        }
        return mCharmRankPresenter.getCharmRankList();
    }

    @Override
    public UserInfoDialog getUserInfoDialog() {
        // Created once. Each call re-applies the business reference and the online seats, and the
        // seats are set only when there are any, so an empty list keeps the previous seats.
        if (mUserInfoDialog == null) {
            mUserInfoDialog = new MultiUserInfoDialogBridging(getChildFragmentManager());

        }
        mUserInfoDialog.setRoomActivityBusinessable(this);
        if (null != mOnlineMicList && mOnlineMicList.size() > 0) {
            List<RadioUser> radioUsers = new ArrayList<>();
            for (RadioMICListBean.RadioMICContentBean radio : mOnlineMicList) {
                radioUsers.add(toRadioUser(radio));
            }
            if (radioUsers.size() > 0) {
                mUserInfoDialog.setOnlineMIClist(radioUsers);
            }
        }

        return mUserInfoDialog;
    }

    @Override
    public boolean isLoginUserInOwnRoom() {
        // Utype 9 marks the owner in their own room.
        return 9 == getAuthKeyBean().getUtype();
    }

    // One-shot request, nulled after the first hat list fetch.
    private VoiceRoomSoundFansRequest mSoundFansRequest;

    private synchronized void showFollowWindFly(final FollowFlyBean bean) {
        // After one second, the countdown is decremented and the fly shown. For example, a
        // countdown of 5 shows with 4, while 0 or less is dropped.
        if (mFollowWindHandle != null) {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bean.getCountDownTm() <= 0) {
                        return;
                    }
                    bean.setCountDownTm(bean.getCountDownTm() - 1);
                    mFollowWindHandle.showFollowFly(bean);
                }
            }, 1000);

        }
    }

    // Set on each bind and consumed by the first rank event of each kind.
    private boolean mSkipTopRankRunway;
    private boolean mSkipNormalRankRunway;

    private boolean consumeNormalRankSkip() {
        // Returns true once and clears the flag, so only one event is swallowed.
        if (mSkipNormalRankRunway) {
            mSkipNormalRankRunway = false;
            return true;
        }
        return false;
    }

    private boolean consumeTopRankSkip() {
        if (mSkipTopRankRunway) {
            mSkipTopRankRunway = false;
            return true;
        }
        return false;
    }

    private void resetTopRankSkip() {
        // Lets the next top-rank event show, even if the bind had asked to skip it.
        mSkipTopRankRunway = false;
    }

    /**
     * 登录后按用户六币余额延迟开放发言
     */
    private void scheduleSpeakEnable() {
        // Guests are skipped. A balance of 10 or more enables speaking after 1.5 s, otherwise
        // after 6 s. For example, "25" gives 1500 ms.
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        Observable.timer(Long.parseLong(UserInfoUtils.getUserBean().getCoin6all()) >= 10L ? 1500 : 6000, TimeUnit.MILLISECONDS)
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(aLong -> {
                    if (mPublicChatDialogHandle != null) {
                        mPublicChatDialogHandle.setCanSpeak(true);
                    }
                });
    }

    private void showEventH5Dialog(String uid) {
        // Despite the name, this starts the room-duration statistics timer, which is created once
        // per fragment. It needs a uid and room info.
        if (!TextUtils.isEmpty(uid) && getWrapRoomInfo() != null) {
            if (mDurationStatistic == null) {
                mDurationStatistic = new RxDurationStatistic(this, StatisticValue.getInstance().getCurrentPage(), "live", "1");
            }
            mDurationStatistic.startTimer(uid, StatisticValue.getInstance().getFromPageId(),
                    StatisticValue.getInstance().getRoomFromPageModule());
        }
    }

    private void stopTiming() {
        // Stops the timer but keeps it, so onResume can restart it.
        if (mDurationStatistic != null) {
            mDurationStatistic.stopTimer();
        }
    }

    private void destroyDurationTimer() {
        // Ends the timer for good, on room switches and view teardown.
        if (mDurationStatistic != null) {
            mDurationStatistic.destrotyTimer();
        }
    }
}
