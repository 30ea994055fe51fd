/*
 * Drives the multi-seat voice room screen: it builds the views, asks InroomPresenter for room data
 * with the rid and ruid from the launching intent, then configures template flags, seats, chat and
 * gift layers once a WrapRoomInfo arrives through setWrapRoomInfo. A RadioMsgSocket made in
 * createSocket feeds two callback objects, chatSocketCallback and an inline RadioMsgListener; most
 * handlers run their view work as UI-thread tasks that update siteView, the call sequence, the
 * charm ranking or the gift box. Shared state (mWrapRoomInfo, onlineMicList, roomNameInfo, the
 * isBlindDate, isNewTemplate and isPersonRadioMode flags, and the stock list) is written by those
 * handlers and read by the click paths. EventManager observers and V6RxBus subscriptions carry
 * login, rank, intro, gift box and navigation events. resetData switches rooms in place without
 * recreating the activity, and onStop (when finishing) and onDestroy tear down the socket,
 * managers and observers.
 */
package cn.v6.garnetro.ui.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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
import cn.v6.garnetro.v6library.event.ActivityEvent;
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
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.RxDurationStatistic;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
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
import com.v6.room.bean.RoomEventFloatBean;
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
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * Activity for the radio room. It serves as its own presenter callback (Inroomable, Socketable,
 * Playerabel), its own click listener for the title and bottom bars, and the business object that
 * dialogs, the site view and managers call back into. The annotation subscribes it to popup and
 * chartlet activity elements on the room page with roomType 2.
 */
@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 2, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class RadioActivity extends BaseRoomActivity implements InroomPresenter.Inroomable, InroomPresenter.Socketable, View.OnClickListener,
        RadioBottomView.OnRadioBottomViewListener, RoomTitleView.OnClickTitleViewListener, InroomPresenter.Playerabel, RoomFragmentBusinessable, RadioActivityBusiness {

    private static final String logTag = RadioActivity.class.getSimpleName();

    /**
     * 头部view
     */
    private RadioRoomTitleView titleView;

    /**
     * 底部view
     */
    private RadioBottomView bottomView;

    /**
     * 聊天显示列表
     */
    private FrameLayout chatLayout;

    // Gift box dialog, created lazily by showGiftBoxDialog with the isNewTemplate value current at
    // that moment. clearGiftDialogSet empties and nulls it on a room switch, in onStop when
    // finishing, or when the dialog's own dismiss callback asks, so the next open builds a fresh
    // dialog for the current template.
    private RadioGiftBoxDialog<List<RadioMICListBean.RadioMICContentBean>> giftBoxDialog;

    // Observer fields are created once in registerEvents, attached to EventManager per event
    // class, and detached in detachEventObservers from onDestroy.
    private EventObserver giftBoxEventObserver;

    // Despite its name, this observer is attached for four event classes (LoginEvent,
    // RadioRankChangedEvent, RadioIntroChangedEvent and UnReadCountEvent) and branches on the
    // event type inside onEventChange.
    private EventObserver loginEventObserver;

    // enterEventObserver plays the enter animation for EnterEvent, and foregroundEventObserver
    // stops the socket when the app goes to the background and rebuilds it when the app returns to
    // the foreground.
    private EventObserver enterEventObserver;
    private EventObserver foregroundEventObserver;

    // followEventObserver refreshes the room bubble's follow state on FollowEvent, and
    // chatEventObserver refreshes its quick-speak or chat state on RoomChatEvent.
    private EventObserver followEventObserver;
    private EventObserver chatEventObserver;

    // Created in initPresenter with this activity registered as its Inroomable, Player and Socket
    // callbacks. It is used again by resetData to fetch the next room and by processliveState to
    // request the stream host, and it is destroyed and nulled in onDestroy.
    private InroomPresenter inroomPresenter;//进入房间部分

    protected FlyTextViewHandle mFlyTextHandle;
    // @Autowired providers are filled by V6Router.inject in onCreate, so every init step that
    // creates a handle from a provider must run after that call.
    @Autowired
    protected FlyTextViewHandleProvider flyTextViewHandleProvider;

    // Built in initBusinessableHandle, which is the first init step in onCreate, and handed to the
    // private chat, public chat and public input dialog handles so they can call back into this
    // activity.
    protected RoomActivityBusinessableHandle mRoomActivityBusinessableHandle;
    @Autowired
    protected RoomActivityBusinessableHandleProvider mRoomActivityBusinessableHandleProvider;

    // Both are built in initManagers. radioCallSequence is fed each MIC list update (call status,
    // own state, applying list, online list). callSequenceManager runs clickCall once record
    // permission is granted and checkCallStatus when the call panel closes, and releaseManagers
    // destroys it and sets it to null.
    private CallSequenceManager callSequenceManager;
    private RadioCallSequence radioCallSequence;

    // Holds the charm ranking rebuilt from every gift rank list, whether it comes from the socket
    // or from the one-time sound-fans request. getCurrentCharmRankList reads it and falls back to
    // an empty list when this field is null.
    private CharmRankPresenter charmRankPresenter;

    private RadioSiteView siteView;

    private RankingRoseView rankingRoseView;

    // Read from the "isFromSmallView" intent extra and passed unchanged to siteView.initData.
    private boolean isFromSmallView;

    // Set only by exitOrFloat once the floating view is shown. When it is true, onDestroy leaves
    // the shared RadioAgoraHandlerImpl instance alive for the floating view instead of destroying
    // it.
    private boolean isFloating;

    private TextView tipTextView;

    private ViewStub radioTipStub;

    private FrameLayout fragmentPublishLayout;

    private RelativeLayout radioLayout;

    private SVGAImageView svgaView;

    // Drives the first and second ad banners plus the two banners in the bottom bar. It is created
    // in initManagers before initView so that initView can attach the bottom banners to it.
    private RoomBannerManager roomBannerManager;// 加载广告条

    // Template flags written by applyRoomTemplate and initRoomTemplate and cleared to false by
    // resetData. isBlindDate chooses the seat halves for PK and the PK layout heights.
    private boolean isBlindDate = false;

    // True when the room's tplType is "4" or its voice template is "12". It shrinks the site view,
    // skips the room-name setup and stops applyRoomTemplate's fallback branch from changing
    // isBlindDate.
    private boolean isPersonRadioMode = false;

    // Stock gift list, replaced as a whole by updateStockGift. The gift box reads it through its
    // getStockList callback, so it always sees the most recently assigned list.
    protected ArrayList<RepertoryBean> repertoryBeans = new ArrayList<>();

    // Latest online seat list from receiveMIClist; it stays null until the first list arrives. It
    // backs isMySelfOnMic, the gift box's anchor list, the user info dialog's mic list and the
    // room-name gift dialog.
    private List<RadioMICListBean.RadioMICContentBean> onlineMicList;

    // Naming info for the room, set from the room data in initRoomName or from socket pushes.
    // getRoomNameUid and the room-name gift dialog read it.
    private RoomNameInfoBean roomNameInfo;

    // Stream title taken from the room's live info or from a live-state push. setRtmpURL joins it
    // with the host returned by the presenter.
    private String flvTitle;// rtmp对应关系

    // Seat numbers that form the left half in the normal layout. With normalRightSeats it splits
    // seats 1 to 8 into 1, 2, 5, 6 on the left and 3, 4, 7, 8 on the right.
    private String[] normalLeftSeats = new String[]{"1", "2", "5", "6"};

    private String[] normalRightSeats = new String[]{"3", "4", "7", "8"};

    // Blind-date layout halves: seats 1 to 4 on the left and 5 to 8 on the right. showPkGiftAnim
    // and the PK gift buttons pick these arrays or the normal ones by isBlindDate.
    private String[] blindLeftSeats = new String[]{"1", "2", "3", "4"};

    private String[] blindRightSeats = new String[]{"5", "6", "7", "8"};

    // Touchable gift animation surface. Its goRoom and goWeb callbacks are set in initAnimSurface,
    // and resetData clears its data.
    private AnimSurfaceViewTouch touchAnimSurface;

    // One-shot request created in onCreate. The first MIC list that arrives starts getHatList and
    // then sets this to null, so later MIC lists do not fetch again.
    private VoiceRoomSoundFansRequest soundFansRequest;

    private boolean isNewTemplate = false;

    // Set to 0 in onCreate and passed on to BoxParams and titleView.init.
    private int roomMode;

    // Both flags are set true in setWrapRoomInfo so that the first runway change of each kind
    // after room data loads is not shown. The shouldSkip methods consume them, and
    // resetGiftRankSkip also clears the gift flag when the sound-fans request succeeds.
    private boolean skipNextRankChange;
    private boolean skipNextGiftRankChange;

    // Makes the mic tip pop up at most once per activity instance; resetData does not clear it.
    private boolean micTipShown = false;

    // Read from the "isAutoStartVoice" intent extra, or from SimpleRoomBean on resetData. When it
    // is true, onSocketInit asks the site view to prepare automatic voice start.
    private boolean autoStartVoice = false;

    /**
     * 动态背景相关
     */
    private V6VideoView dynamicBgVideo;
    private TextView dynamicBgAliasText;
    private TextView dynamicBgTimeText;
    // Countdown subscription for the dynamic background. updateDynamicBackground disposes any
    // earlier one before starting another, so only one countdown writes to the time text.
    Disposable dynamicBgTimerDisposable;

    // Created lazily by startDurationTimer. It is started on resume, on room data and on a room
    // switch, stopped on pause, and destroyed on a room switch or on destroy.
    private RxDurationStatistic durationStatistic;

    private RecyclerView privateMicRecyclerView;
    // enterLayout hosts the SpecialEnterManager, which is created on the first enter animation.
    // grabGiftManager is built in initManagers, before any socket callback can reach it.
    private FrameLayout enterLayout;
    private SpecialEnterManager specialEnterManager;
    private GrabGiftManager grabGiftManager;

    // PK widgets wired in initRadioPk. radioPkManager is also handed this activity once the socket
    // is initialised, and releaseManagers destroys it.
    private V6ImageView radioPkBgView;
    private RadioPkView radioPkView;
    private RadioPkDialog radioPkDialog;
    private RadioPkManager radioPkManager;

    // Created on the first heartbeat list in which both entries are lit, and paused and resumed
    // together with the activity.
    private HoldHandAnimHelp holdHandAnimHelper;

    private RadioInteractionDialog interactionDialog;

    // Opened from the confirm dialog for error flag "415". onActivityResult forwards results to it
    // while it is showing.
    private MutiInfoDialog mutiInfoDialog;

    private TextView roomBubbleText;
    // roomBubbleManager is created in setWrapRoomInfo through initRoomBubble. It shows its message
    // in roomBubbleText and stores the bean in the view's tag for the click handler.
    private RoomBubbleManager roomBubbleManager;

    @Autowired
    protected RoomChatHandleProvider mRoomChatHandleProvider;

    // The three chat handles are created from mRoomChatHandleProvider. resetData destroys and
    // nulls all three, and the private and public chat handles are created again in
    // setWrapRoomInfo. keyboardListener is built once and reused.
    private PublicChatHandle publicChatHandle;
    private PublicChatDialogHandle publicChatDialogHandle;// 公屏输入弹框
    private PrivateChatDialogHandle privateChatHandle;
    private OnKeyBoardLister keyboardListener;

    // 使用V6Router生成的礼物动画
    private GiftLayerHandle giftLayerHandle;
    // Gift overlay and dynamic gift handles come from injected providers. The concurrent handle
    // also plays wedding lottie gifts and gets the room uid in setWrapRoomInfo.
    @Autowired
    protected GiftLayerHandleProvider giftLayerHandleProvider;
    private GiftDynamicHandle giftDynamicHandle;
    private GiftDynamicHandle specialGiftDynamicHandle;
    private GiftDynamicHandle concurrentGiftDynamicHandle;
    @Autowired
    protected GiftDynamicHandleProvider giftDynamicHandleProvider;

    // Obtained through V6Router navigation in initHotTaskFinish rather than by injection, and
    // committed once into its own fly screen layout.
    private HotTaskFinishProvider hotTaskFinishProvider;
    private FollowWindHandle followWindHandle;
    @Autowired
    protected FollowWindHandleProvider followWindHandleProvider;

    // Created on the first century wedding push and reused for later steps.
    private CenturyWeddingController centuryWeddingController;// 一生一世信息处理类
    // Built in initConsumeAnim with the room uid. finish removes its observer, and each MIC list
    // update tells it whether the logged-in user is on a mic.
    private MultiConsumeAnimHandle consumeAnimHandle;// 消耗礼物总榜单动画
    @Autowired
    protected MultiConsumeAnimHandleProvider consumeAnimHandleProvider;

    private ImageView closeImage;

    // Created once in addRemoteCommanderCallback. It is added to the socket every time
    // createSocket runs and removed in onDestroy.
    private RoomRemoteCommanderCallback remoteCommanderCallback;

    // Created lazily by getUserInfoDialog and destroyed in onDestroy.
    private UserInfoDialog userInfoDialog;

    // Receives the general chat socket messages. Handlers that touch views or shared fields run as
    // UI-thread tasks; handlers that call process* or show* helpers pass the bean straight on.
    private ChatSocketCallBackImpl chatSocketCallback = new ChatSocketCallBackImpl() {
        @Override
        public void handlerAnchorPrompt(AnchorPrompt anchorPrompt) {
            processAnchorPrompt(anchorPrompt);
        }

        @Override
        public void handlerLiveWarning(LiveMessage liveMessage) {
            showLiveWarningMessage(liveMessage);
        }

        @Override
        public void handlerUpgradeMessage(RoomUpgradeMsg roomUpgradeMsg) {
            // While animations are paused, upgrade messages are dropped, not queued.
            if (mPauseAnimation) {
                return;
            }
            processUpgradeMessage(roomUpgradeMsg);
        }

        @Override
        public void initGiftList(final GiftListBean giftListBean) {
            // The socket gift list is formatted first, then handed to the FansPresenter singleton
            // inside a UI-thread task.
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<GiftListBean>() {
                @Override
                public void doOnUIThread() {
                    FansPresenter.getInstance().initGiftList(GiftListFormatUtils.formatGiftList(giftListBean));
                }
            });
        }

        @Override
        public void onGrabGiftEnd(GrabGiftEventBean grabGiftEventBean) {
            grabGiftManager.showResult(grabGiftEventBean);
        }

        @Override
        public void onGrabGiftStart(GrabGiftEventBean grabGiftEventBean) {
            grabGiftManager.showGrabGiftDialog(grabGiftEventBean);
        }

        @Override
        public void onLiveStateReceive(LiveStateBean liveStateBean) {
            processliveState(liveStateBean);
        }

        @Override
        public void onRececiveBecomeGod(BecomeGodBean becomeGodBean) {
            processBecomeGod(becomeGodBean);
        }

        @Override
        public void onRececiveGuardShow(GuardStausBean guardStausBean) {
            showOpenGuardianAnimation(guardStausBean);
        }

        @Override
        public void onRececivePublicNotice(PublicNoticeBean publicNoticeBean) {
            processPublicNotice(publicNoticeBean);
        }

        @Override
        public void onRececiveSuperFireworks(SuperFireworksBean superFireworksBean) {
            processSuperFireworks(superFireworksBean);
        }

        @Override
        public void onRececiveWelcome(WelcomeBean welcomeBean) {
            // 榜单前三名标记
            Map<String, Integer> top3ContributeMap = FansPresenter.getInstance().getTop3ContributeMap();
            if (top3ContributeMap != null) {
                Integer rank = top3ContributeMap.get(welcomeBean.getUid());
                if (rank != null && (rank.intValue() == 0 || rank.intValue() == 1 || rank.intValue() == 2)) {
                    welcomeBean.setListGod(true);
                }
            }
            // A visitor with a non-empty prop goes through PropManager's car SVGA path, and the
            // ordinary enter animation is skipped for them.
            if (!TextUtils.isEmpty(welcomeBean.getProp())) {
                PropManager.getInstance().findCarSvgaAndPlay(welcomeBean);
                return;
            }
            showEnterAnimation(welcomeBean);
        }

        @Override
        public void onReceiveAllChatList(WrapUserInfo wrapUserInfo) {
            if (mWrapRoomInfo != null) {
                mWrapRoomInfo.setWrapUserInfo(wrapUserInfo);
            }
        }

        @Override
        public void onReceiveChatPermission(PermissionBean permissionBean) {
            // Applies the permission bean first, then refreshes the public input dialog's speak
            // state in a UI-thread task.
            performChatPermission(permissionBean);
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    updateInputDialogSpeakState();
                }
            });
        }

        @Override
        public void onReceiveFansTm(final String fansTm) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    if (mWrapRoomInfo != null) {
                        // Passes the fans time string with the room id and template flag to
                        // FansPresenter. Nothing happens before room data has loaded.
                        FansPresenter.getInstance().updateRadioNowFans(mWrapRoomInfo.getRoominfoBean().getId(), fansTm, isNewTemplate);
                    }
                }
            });
        }

        @Override
        public void onReceiveFlyText(FlyTextBean flyTextBean) {
            processSocketFlyText(flyTextBean);
        }

        @Override
        public void onReceiveGift(final Gift gift) {
            // Gifts that filter2Static turns into a StaticGift are posted on V6RxBus. Every gift
            // then goes to the PK big-gift check in a UI-thread task.
            StaticGift staticGift = GiftHelper.filter2Static(gift);
            if (staticGift != null) {
                V6RxBus.INSTANCE.postEvent(staticGift);
            }
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    showPkGiftAnim(gift);
                }
            });
        }

        @Override
        public void onReceiveSmallFlyText(SmallFlyTextBean smallFlyTextBean) {
            processSocketSmallFlyText(smallFlyTextBean);
        }

        @Override
        public void onReceiveSpeakState(AuthKeyBean authKeyBean) {
            // Applies the speak state, schedules any follow-fly prompt carried in the bean, then
            // refreshes the input dialog. onSocketInit reuses this whole path for the first auth
            // key.
            performSpeakState(authKeyBean);
            handleFollowFly(authKeyBean);
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    updateInputDialogSpeakState();
                }
            });
        }

        @Override
        public void onReciveRoomDynamicUpdateBgMsg(RoomDynamicUpdateBgBean bgBean) {
            // Copies the six background fields into the room's existing VoiceBackgroundBean, then
            // redraws. When the room has no background bean, the copy is skipped and
            // updateVoiceBackground finds nothing to draw.
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                if (bgBean != null) {
                    if (mWrapRoomInfo != null && mWrapRoomInfo.getVoiceBackground() != null) {
                        mWrapRoomInfo.getVoiceBackground().setAppimg(bgBean.getAppimg());
                        mWrapRoomInfo.getVoiceBackground().setAlias(bgBean.getAlias());
                        mWrapRoomInfo.getVoiceBackground().setTime(bgBean.getTime());
                        mWrapRoomInfo.getVoiceBackground().setFontColor(bgBean.getFontColor());
                        mWrapRoomInfo.getVoiceBackground().setMp4url(bgBean.getMp4url());
                        mWrapRoomInfo.getVoiceBackground().setOpaque(bgBean.getOpaque());
                    }
                }
                updateVoiceBackground();
            });
        }

        @Override
        public void onReconnectChatSocket() {
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    // stopChatSocket sets mChatMsgSocket to null, so the createSocket that follows
                    // builds a new RadioMsgSocket instead of reusing the old one.
                    stopChatSocket();
                    createSocket(mWrapRoomInfo);
                }
            });
        }

        @Override
        public void onSocketInit(AuthKeyBean authKeyBean) {
            onReceiveSpeakState(authKeyBean);
            LogUtils.d(logTag, "onSocketInit: userType = " + authKeyBean.getUtype());
            // Maps the user type for AdSystem.subscribe: utype equal to 9 or 5 gives 2, and any
            // other value gives 1. For example, utype 9 gives 2 and utype 3 gives 1.
            int userType = (SafeNumberSwitchUtils.switchIntValue("9") == authKeyBean.getUtype()
                    || SafeNumberSwitchUtils.switchIntValue("5") == authKeyBean.getUtype()) ? 2 : 1;
            AdSystem.subscribe(RadioActivity.this, userType);
            // The PK manager gets this activity only after socket init, when it has a socket to
            // send through.
            if (radioPkManager != null) {
                radioPkManager.setRoomActivityBusinessable(RadioActivity.this);
            }
            // The auto-start request from the intent or from resetData is acted on here, after the
            // socket is ready, not in onCreate.
            if (autoStartVoice) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Integer>() {
                    @Override
                    public void doOnUIThread() {
                        siteView.prepareAutoStartVoice();
                    }
                });
            }
            // Each socket init asks for the room event popup list for this room uid with the
            // arguments "0" and "1".
            mChatMsgSocket.sendRoomEventPopupListRequest(getUid(), "0", "1");
        }

        @Override
        public void onUpdateCoinWealth(UpdateCoinWealthBean updateCoinWealthBean) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<CenturyWeddingBean>() {
                @Override
                public void doOnUIThread() {
                    // A coin or wealth push refreshes the gift box balance only if a gift box
                    // dialog currently exists.
                    if (giftBoxDialog != null) {
                        giftBoxDialog.loadCoin();
                    }
                }
            });
        }

        @Override
        public void onUpdateGiftNum(UpdateGiftNumBean updateGiftNumBean) {
            updateStockGift(updateGiftNumBean);
        }

        @Override
        public void onWealthRankChanged(final WealthRankChangedBean wealthRankChangedBean) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    // Only a push whose uid equals the room's id updates the stored wealth rank;
                    // any other uid is ignored. The private chat list is then refreshed so it
                    // picks up the new rank.
                    if (wealthRankChangedBean != null) {
                        if (mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null) {
                            if (!mWrapRoomInfo.getRoominfoBean().getId().equals(wealthRankChangedBean.getUid())) {
                                return;
                            }
                            mWrapRoomInfo.getRoominfoBean().setWealthrank(wealthRankChangedBean.getWealthrank());
                            if (privateChatHandle != null) {
                                privateChatHandle.notifyDataSetChanged(null);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void receiveAdvanced(AdvancedBean advancedBean) {
            processAdvanced(advancedBean);
        }

        @Override
        public void receiveCenturyWedding(final CenturyWeddingBean centuryWeddingBean) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<CenturyWeddingBean>() {
                @Override
                public void doOnUIThread() {
                    // The controller handles every step. Step "1" also shows the proposal and step
                    // "3" shows its result; other steps trigger nothing extra here.
                    if (centuryWeddingController == null) {
                        centuryWeddingController = new CenturyWeddingController(RadioActivity.this);
                    }
                    centuryWeddingController.processCenturyWedding(RadioActivity.this, centuryWeddingBean);
                    if ("1".equals(centuryWeddingBean.getStep())) {
                        showPropose();
                    } else if ("3".equals(centuryWeddingBean.getStep())) {
                        showProposeResult(centuryWeddingBean);
                    }
                }
            });
        }

        @Override
        public void receiveError(final ErrorBean errorBean) {
            // The base class handles the error first. Flag "415" then gets a confirm dialog with
            // id 1002 whose positive button opens MutiInfoDialog, and any other flag is shown as a
            // socket message.
            super.receiveError(errorBean);
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    if ("415".equals(errorBean.getFlag())) {
                        mRoomDialogUtils.createConfirmDialog(1002, "提示", errorBean.getContent(),
                                "取消", "去设置", new DialogUtils.DialogListener() {
                                    @Override
                                    public void positive(int id) {
                                        if (id == 1002) {
                                            mutiInfoDialog = new MutiInfoDialog(RadioActivity.this);
                                            mutiInfoDialog.show();
                                        }
                                    }

                                    @Override
                                    public void negative(int id) {
                                    }
                                }).show();
                    } else {
                        showSocketMsg(errorBean);
                    }
                }
            });
        }

        @Override
        public void receiveRoomNotice(String notice) {
            // Passes the notice on with the template flag so the notice is formatted for the
            // current template.
            getRoomNotice(notice, isNewTemplate);
        }

        @Override
        public void updateWholeNews(WholeNewsBean wholeNewsBean) {
            processWholeNews(wholeNewsBean);
        }

        @Override
        public void onRececiveBroadcast(BroadcastBean broadcastBean) {
        }
    };

    // Runs in onCreate after views, PK and listeners are set up, and before initPresenter and the
    // room-info request, which needs rid and ruid. It also preloads the radio gift white list.
    private void initData() {
        Intent intent = getIntent();
        rid = intent.getStringExtra("rid");
        ruid = intent.getStringExtra("ruid");
        isFromSmallView = intent.getBooleanExtra("isFromSmallView", false);
        autoStartVoice = getIntent().getBooleanExtra("isAutoStartVoice", false);
        MultiGiftWhiteListManager.getInstance().initRadioGiftData();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // radioCallSequence already exists because initManagers runs before initListener. Closing
        // the room goes through exitOrFloat, the same path as the back button.
        titleView.setOnClickTitleViewListener(this);
        bottomView.setOnRadioBottomViewListener(this);
        bottomView.setICallSequence(radioCallSequence);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitOrFloat();
            }
        });
        roomBubbleText.setOnClickListener(this);
    }

    private void initView() {
        // Looks up the views used by the rest of the activity. initAnimSurface must run here,
        // before any socket callback, because it creates mAnimControl.
        mFlyFrameLayout = findViewById(R.id.fl_fly);
        activityRootView = findViewById(R.id.fl_radio_root);
        dynamicBgVideo = findViewById(R.id.iv_multi_video_dynamic_bg);
        dynamicBgAliasText = findViewById(R.id.tv_multi_video_dynamic_alias);
        dynamicBgTimeText = findViewById(R.id.tv_multi_video_dynamic_time);
        dynamicBgVideo.registerLifecycle(this);
        svgaView = findViewById(R.id.sv_radio_view);
        radioLayout = findViewById(R.id.rl_radio_layout);
        closeImage = findViewById(R.id.iv_close_room);
        titleView = findViewById(R.id.room_title_view);
        titleView.setFansGroupInfoViewVisibility(View.GONE);
        bottomView = findViewById(R.id.radio_bottom_view);
        siteView = findViewById(R.id.radio_site);
        chatLayout = findViewById(R.id.fl_chat);
        fragmentPublishLayout = findViewById(R.id.fragment_publish);

        initAnimSurface();
        //大喇叭流程提示
        radioTipStub = findViewById(R.id.radio_tip);
        enterLayout = findViewById(R.id.fl_enter);
        rankingRoseView = findViewById(R.id.rankingRoseView);
        privateMicRecyclerView = findViewById(R.id.rl_private_list);
        roomBubbleText = findViewById(R.id.tv_room_bubble);
        // With a status bar enabled, the publish area and the radio layout are pushed down by its
        // height so content starts below it.
        if (StatusUtils.isStatusBarEnabled()) {
            ((ViewGroup.MarginLayoutParams) fragmentPublishLayout.getLayoutParams()).topMargin += DensityUtil.getStatusBarHeight();
            ((ViewGroup.MarginLayoutParams) radioLayout.getLayoutParams()).topMargin += DensityUtil.getStatusBarHeight();
        }

        if (roomBannerManager != null) {
            roomBannerManager.setFifthBanner(bottomView.getBottomCenterBanner());
            roomBannerManager.setSixthBanner(bottomView.getAdsBanner());
            // The bottom center banner is shown only while its count is above 0; a count of 0
            // hides it.
            roomBannerManager.setBottomCenterBannerListener(count -> bottomView.getBottomCenterBanner().setVisibility(count > 0 ? View.VISIBLE : View.GONE));
        }
    }

    public void addRankingRunway(int rankingType, String text, int rank, String uid) {
        // Empty names are skipped. Each runway item is placed at the chat bottom height plus 10dp.
        if (rankingRoseView != null && !TextUtils.isEmpty(text)) {
            rankingRoseView.addItem(rankingType, text, rank, uid, getChatBottomHeight() + DensityUtil.dip2px(10));
        }
    }

    protected void clearGiftDialogSet() {
        // Clears the dialog's data before dropping it, so the next showGiftBoxDialog builds a new
        // instance.
        if (giftBoxDialog != null) {
            giftBoxDialog.cleanDada();
            giftBoxDialog = null;
        }
    }

    public void clearViews() {
        // Broadcasts a DialogDismissEvent with an empty tag so open dialogs close, then empties
        // the animation queues.
        EventManager.getDefault().nodifyObservers(new DialogDismissEvent(), "");
        clearAnimations();
    }

    @Override
    public void createSocket(WrapRoomInfo wrapRoomInfo) {
        // Called again on foreground, on login and on reconnect. It returns without doing anything
        // when there is no room data or the activity is finishing.
        if (wrapRoomInfo == null) {
            return;
        }

        if (isFinishing()) {
            return;
        }
        // An existing socket is reused; only a null socket is replaced. The listeners below are
        // set again on every call.
        if (mChatMsgSocket == null) {
            mChatMsgSocket = new RadioMsgSocket(chatSocketCallback, wrapRoomInfo.getRoominfoBean().getRtype(), ruid);
        }
        titleView.setSocketListener();
        ((RadioMsgSocket) mChatMsgSocket).setRadioMsgListener(new RadioMsgListener() {
            @Override
            public void receiveHeadExpression(RadioHeadExpressionBean headExpressionBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RadioGameResultBean>() {
                    @Override
                    public void doOnUIThread() {
                        if (siteView != null) {
                            siteView.notifyHeadExpression(headExpressionBean);
                        }
                    }
                });
            }

            @Override
            public void receiveLightBean(RadioLightBean lightBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        if (siteView != null) {
                            siteView.notifyLightMIc(lightBean);
                        }
                    }
                });
            }

            @Override
            public void receiveMIClist(RadioMICListBean radioMICListBean) {
                // The MIC list is parsed on the calling thread, and only applying the results runs
                // in the UI-thread task.
                MIClistExtendBean miClistExtendBean = RadioMICListUtils.parseMIClist(radioMICListBean);
                LogUtils.d(logTag, "MIClistExtendBean---" + miClistExtendBean.getOnlineMIClist());
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<MIClistExtendBean>() {
                    @Override
                    public void doOnUIThread() {
                        if (siteView == null) {
                            return;
                        }
                        // Site view first, then the call sequence gets the full, own, applying and
                        // online lists, then the shared online list and the call counter are
                        // updated.
                        siteView.notifyMICChange(miClistExtendBean.getOnlineMIClist(), miClistExtendBean.getMyselfMICBean());
                        radioCallSequence.updateCallStatus(miClistExtendBean.getAllMIClist());
                        radioCallSequence.updateLoginUserOnline(miClistExtendBean.getMyselfMICBean());
                        radioCallSequence.updateRadioCallSequence(miClistExtendBean.getApplyingMIClist());
                        radioCallSequence.updateRadioOnLineMicList(miClistExtendBean.getOnlineMIClist());
                        onlineMicList = miClistExtendBean.getOnlineMIClist();
                        bottomView.updateCallCount(miClistExtendBean.getApplyingMIClist().size());
                        // Starts the one-time hat list request on the first MIC list and then
                        // drops it.
                        if (soundFansRequest != null) {
                            soundFansRequest.getHatList(mWrapRoomInfo.getRoominfoBean().getId(), isNewTemplate);
                            soundFansRequest = null;
                        }
                        // 刷新上麦列表
                        if (titleView != null) {
                            titleView.setOnlineMIClist(onlineMicList);
                        }
                        if (consumeAnimHandle != null) {
                            consumeAnimHandle.setIsMySelfMic(isMySelfOnMic());
                        }
                        charmRankPresenter.notifyOnlineCall(miClistExtendBean.getOnlineMIClist());
                        // Shows the mic tip the first time the user's own MIC bean has flag "2";
                        // afterwards micTipShown blocks it.
                        if (!micTipShown) {
                            RadioMICListBean.RadioMICContentBean myselfMICBean = miClistExtendBean.getMyselfMICBean();
                            if (myselfMICBean != null && "2".equals(myselfMICBean.getFlag())) {// 自己上麦后提示一次
                                micTipShown = true;
                                showMicTips();
                            }
                        }
                    }
                });
            }

            @Override
            public void receiveListPrivateMic(List<BlindListPrivateBean> list) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        if (siteView != null) {
                            siteView.notifyListPrivateMIc(list);
                        }
                    }
                });
            }

            @Override
            public void receiveSecondBean(List<RadioSecondBean> list) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        if (siteView != null) {
                            siteView.notifySecondMIc(list);
                        }
                    }
                });
            }

            @Override
            public void receiveVolume(List<RadioVolumeBean.RadioVolumeContentBean> list) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RadioVolumeBean.RadioVolumeContentBean>() {
                    @Override
                    public void doOnUIThread() {
                        if (siteView != null) {
                            siteView.notifyVolumeChange(list);
                        }
                    }
                });
            }

            @Override
            public void receiveRadioDazzleList(RadioDazzleListBean list) {
                // A null dazzle list is dropped before the UI-thread task. A list is applied only
                // while the interaction dialog exists.
                if (list == null)
                    return;
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RadioGameResultBean>() {
                    @Override
                    public void doOnUIThread() {
                        if (interactionDialog != null)
                            interactionDialog.notifyDataSetChanged(list);
                    }
                });
            }

            @Override
            public void receiveRadioGame(RadioGameResultBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RadioGameResultBean>() {
                    @Override
                    public void doOnUIThread() {
                        if (siteView != null) {
                            siteView.notifyRadioGame(bean);
                        }
                    }
                });
            }

            @Override
            public void receivePlayIntro(RadioRoomInfoBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        // Stores the new intro and notifies observers with status 1. The intro
                        // observer only sends for status 0, so this notice does not loop back into
                        // another send.
                        if (mWrapRoomInfo.getRoomParamInfoBean() != null) {
                            mWrapRoomInfo.getRoomParamInfoBean().setRadioRoomInfoBean(bean);
                        }
                        EventManager.getDefault().nodifyObservers(new RadioIntroChangedEvent(1), null);
                    }
                });
            }

            @Override
            public void receiveRadioRefuse(String msg) {
                // The refusal text is toasted straight away, without a UI-thread task.
                ToastUtils.showToast(msg);
            }

            @Override
            public void receiveRoomNameInfoBean(RoomNameInfoBean roomNameInfoBean) {//猜名字title
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        if (siteView != null) {
                            siteView.setRoomNameBean(roomNameInfoBean);
                        }
                        roomNameInfo = roomNameInfoBean;
                    }
                });
            }

            @Override
            public void receiveRoomNameNumInfo(RoomNameInfoSocketBean roomNameInfoSocketBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        // The dialog needs the socket bean, an online list and naming info; if any
                        // is missing nothing opens. Seats with an empty uid are left out of the
                        // choices.
                        if (roomNameInfoSocketBean != null
                                && onlineMicList != null
                                && roomNameInfo != null) {
                            List<RadioMICListBean.RadioMICContentBean> list = new ArrayList<>();
                            // 过滤掉空主播
                            for (RadioMICListBean.RadioMICContentBean bean : onlineMicList) {
                                if (bean != null && !TextUtils.isEmpty(bean.getUid())) {
                                    list.add(bean);
                                }
                            }
                            SendRoomNameGiftDialog sendRoomNameGiftDialog = new SendRoomNameGiftDialog(RadioActivity.this,
                                    roomNameInfo, roomNameInfoSocketBean.getAll(), roomNameInfoSocketBean.getGive(), list, isNewTemplate);
                            // Each choice is sent through the new or the old room-name request,
                            // depending on isNewTemplate.
                            sendRoomNameGiftDialog.setClickListener((uid, give) -> {
                                if (getChatSocket() != null) {
                                    if (isNewTemplate) {
                                        getChatSocket().sendRoomNameGiftNew(uid, give);
                                    } else {
                                        getChatSocket().sendRoomNameGift(uid, give);
                                    }
                                }
                            });
                            sendRoomNameGiftDialog.show();
                        }
                    }
                });
            }

            @Override
            public void receiveRadioHeartbeatList(List<RadioHeartbeatBean> list) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        if (siteView == null) {
                            return;
                        }
                        // Exactly two entries that are both lit play the hold-hand animation and
                        // update the private mic. Any other list, such as two entries where the
                        // second is "0", goes to the love announcement.
                        if (list != null
                                && list.size() == 2
                                && "1".equals(list.get(0).getIs_light())
                                && "1".equals(list.get(1).getIs_light())) {
                            showHoldHandAnim(list);
                            siteView.notifyPrivateMic(list);
                        } else {
                            siteView.notifyLoveAnnounce(list);
                        }
                    }
                });
            }

            @Override
            public void receiveRadioLoveChoice(List<BlindDateLoveChoice> list) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        if (siteView != null) {
                            siteView.notifyLoveHeartChoice(list);
                        }
                    }
                });
            }

            @Override
            public void receiveRadioBlindDateStep(BlindDateStep step) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        if (siteView != null) {
                            siteView.notifyStepChange(step);
                        }
                    }
                });

            }

            @Override
            public void receiveRadioChannelKey(RadioChannelKey key) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RadioVolumeBean.RadioVolumeContentBean>() {
                    @Override
                    public void doOnUIThread() {
                        if (siteView != null) {
                            siteView.notifyChannelKeyChange(key);
                        }
                    }
                });

            }

            @Override
            public void receiveRadioGiftRankList(List<RadioGiftListBean.RadioGiftListContentBean> list) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        // The charm ranking is rebuilt first because notifyCharmListChanged reads
                        // it back through getCurrentCharmRankList. The socket path passes false;
                        // the sound-fans path passes true.
                        if (charmRankPresenter != null) {
                            charmRankPresenter.generateCharmRank(list);
                        }
                        if (siteView != null) {
                            siteView.notifyCharmListChanged(false, getCurrentCharmRankList());
                        }
                        if (siteView != null) {
                            siteView.notifyHatChange(list);
                        }
                        LogUtils.e("test", "receiveRadioGiftRankList() --- currentCharmRankList -- " + getCurrentCharmRankList().toString());
                    }
                });
            }

            @Override
            public void receivePrivateMic(BlindDatePrivateBean blindDatePrivateBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        if (siteView != null) {
                            siteView.receivePrivateMic(blindDatePrivateBean);
                        }
                    }
                });
            }

            @Override
            public void receiveRadioTemplate(RadioTemplateBean radioTemplateBean) {
                // A null template push is ignored. Otherwise the flags are updated before siteView
                // is told that the template changed.
                if (radioTemplateBean == null) {
                    return;
                }
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        applyRoomTemplate(radioTemplateBean.getTemplate());
                        notifyTemplateChange();
                    }
                });
            }
        });
        // The initial stock list from the socket goes through the same path as later stock
        // updates.
        getChatSocket().setRoomStockGiftListener(new RoomStockGiftListener() {
            @Override
            public void initStockGifts(UpdateGiftNumBean updateGiftNumBean) {
                updateStockGift(updateGiftNumBean);
            }
        });
        getChatSocket().setGrabGiftInitListener(new GrabGiftInitListener() {
            @Override
            public void onInit(Boolean isInit) {
                // Once grab-gift state is initialised, the manager fetches any event that is
                // already running.
                if (isInit) {//获取扭蛋的状态
                    grabGiftManager.getRunningEvent();
                }
            }
        });
        addRemoteCommanderCallback();
    }

    @Override
    public void error(int code) {
        ToastUtils.showToast(HandleErrorUtils.getErrorMsg(code));
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The consume-animation observer is removed on every finish call, including finishes that
        // happen before onDestroy.
        if (consumeAnimHandle != null) {
            consumeAnimHandle.removeObsever();
        }
    }

    @Override
    public void finishRoom() {
        // Marks that the exit came from the room before finishing the activity.
        StatisticValue.getInstance().setIsClickBackByRoom(true);
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    @Override
    public int getBottomHeight() {
        // Chat area top margin plus height plus bottom margin plus the bottom bar height. For
        // example, 10 + 300 + 0 + 50 gives 360. The JavaScript game path uses it as the H5 height.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) chatLayout.getLayoutParams();
        return layoutParams.topMargin + layoutParams.height + layoutParams.bottomMargin + bottomView.getHeight();
    }

    @NonNull
    @Override
    public List<CharmRankBean> getCurrentCharmRankList() {
        // Never returns null: when no presenter exists it returns a new empty list.
        return charmRankPresenter == null ? new ArrayList<>() : charmRankPresenter.getCharmRankList();
    }

    public boolean getIsNewTemplate() {
        return isNewTemplate;
    }

    @Override
    public RecyclerView getPrivateMicRecyclerView() {
        return privateMicRecyclerView;
    }

    @Override
    public String getRoomNameUid() {
        // Returns the naming uid as a string, or null before any naming info is set.
        if (roomNameInfo != null) {
            return String.valueOf(roomNameInfo.getUid());
        }
        return null;
    }

    @Override
    public RadioMsgSocket getChatSocket() {
        return (RadioMsgSocket) mChatMsgSocket;
    }

    @Override
    public RadioMsgSocket getRadioMsgSocket() {
        return getChatSocket();
    }

    @Override
    public String getUid() {
        return ruid;
    }

    @Override
    public UserInfoDialog getUserInfoDialog() {
        if (userInfoDialog == null) {
            userInfoDialog = new MultiUserInfoDialogBridging(getSupportFragmentManager());
        }

        userInfoDialog.setRoomActivityBusinessable(this);

        if (onlineMicList != null && onlineMicList.size() > 0) {
            List<RadioUser> radioUserList = new ArrayList<>();
            RadioUser radioUser;
            for (RadioMICListBean.RadioMICContentBean radioMICContentBean : onlineMicList) {
                radioUser = toRadioUser(radioMICContentBean);
                radioUserList.add(radioUser);
            }

            if (radioUserList.size() > 0) {
                userInfoDialog.setOnlineMIClist(radioUserList);
            }
        }

        return userInfoDialog;
    }

    @Override
    public void handlerError(String text, String content) {
        ToastUtils.showToast(content);
        finish();
    }

    @Override
    protected void initBigFlyScreen() {
        // Called from setWrapRoomInfo, after the layout exists, so the fly text view can use
        // mFlyFrameLayout.
        if (flyTextViewHandleProvider != null) {
            flyTextViewHandleProvider.createFlyTextViewHandle()
                    .setContentView(mFlyFrameLayout)
                    .setLifeCycleOwner(this)
                    .setViewModelStoreOnwner(this)
                    .commit();
        }
    }

    @Override
    public boolean isAdded() {
        return isFinishing();
    }

    @Override
    public boolean isBlindDateType() {
        return isBlindDate;
    }

    protected boolean isKeyboardDisallowChatPageRefresh() {
        // True only when the input dialog exists and reports keyboard status 2. For example,
        // status 0 or a missing dialog gives false.
        return !(publicChatDialogHandle == null || publicChatDialogHandle.getKeyboardStatus() != 2);
    }

    @Override
    public boolean isLoginUserInOwnRoom() {
        // True when the auth key's utype is 9.
        return 9 == getAuthKeyBean().getUtype();
    }

    @Override
    public boolean isPersonRadio() {
        return isPersonRadioMode;
    }

    @Override
    protected void onActivityEvent(ActivityEvent activityEvent, String tag) {
        super.onActivityEvent(activityEvent, tag);
        // For the "activity_room" tag, null data closes this room. A SimpleRoomBean closes it
        // unless its uid matches ruid or its rid matches rid.
        if ("activity_room".equals(tag)) {//通知开启语音页面
            if (activityEvent.getData() == null) {// data为空退出房间
                finish();
                return;
            }
            if (activityEvent.getData() instanceof SimpleRoomBean) {
                SimpleRoomBean radioListBean = (SimpleRoomBean) activityEvent.getData();
                if ((TextUtils.isEmpty(ruid) || !ruid.equals(radioListBean.getUid()))
                        && (TextUtils.isEmpty(rid) || !rid.equals(radioListBean.getRid()))) {
                    finish();
                    return;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (roomBannerManager != null) {
            roomBannerManager.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 1002) {
            getUserInfoDialog().show(getUid());
        }
        if (mutiInfoDialog != null && mutiInfoDialog.isShowing()) {
            mutiInfoDialog.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 41
                && PermissionManager.checkPermissionForAlertWindow(this)) {
            SharedPreferencesUtils.put("key_radio_small_tips_num", 0);

        }

    }

    @Override
    public void onBackPressed() {
        exitOrFloat();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_gift_clean) {
            cleanAnimationQueue();
        } else if (id == R.id.tv_room_bubble) {
            if (roomBubbleManager == null) {
                return;
            }
            roomBubbleManager.stopCountDown();
            RoomBubbleBean roomBubbleBean = (RoomBubbleBean) roomBubbleText.getTag();
            if (roomBubbleBean == null) {
                return;
            }
            if ("charge_chat_pop".equals(roomBubbleBean.getStatisicName())) {
                if (mWrapRoomInfo == null) {
                    return;
                }
                showPrivateChatLayout(null);
            }
        }
    }

    @Override
    public void onClickCall() {
        if (!UserInfoUtils.isLoginWithTips()) {
            return;
        }

        requestRecordAndCall();
    }

    @Override
    public void onClickGiftBox(String giftPosition) {
        showGiftBoxDialog(null, giftPosition);
        StatiscProxy.setEventTrackOfFgiftModule();
    }

    @Override
    public void onClickInteraction() {
        // Shows the interaction dialog only when it exists and is not already showing.
        if (interactionDialog != null && !interactionDialog.isShowing())
            interactionDialog.show();

    }

    @Override
    public void onClickPrivateChat() {
        showPrivateChatLayout(null);
        StatiscProxy.setEventTrackOfPchatModule();
    }

    @Override
    public void onClickPublicChat() {
        showPublicInputDialog(null);
        StatiscProxy.setEventTrackOfChatModule();
    }

    @Override
    public void onClickRadioPK() {
        if (mWrapRoomInfo == null) {
            return;
        }
        if (mWrapRoomInfo.getVoiceTeamGiftPkTm() == null || mWrapRoomInfo.getVoiceTeamGiftPkTm().size() == 0) {
            return;
        }
        if (radioPkDialog == null) {
            radioPkDialog = new RadioPkDialog(this, mWrapRoomInfo.getVoiceTeamGiftPkTm(), this);
        }
        radioPkDialog.show();
    }

    @Override
    public void onClickRoomName(MicRoomNameBean bean) {
        // For a logged-in user, asks the socket for naming info with the new or the old request,
        // depending on the template.
        if (UserInfoUtils.isLoginWithTips(this)) {
            if (isNewTemplate) {
                getChatSocket().getRoomNameInfoNew();
            } else {
                getChatSocket().getRoomNameInfo();
            }
        }
    }

    @Override
    public void onClose() {
        // Closing the call panel makes the manager recheck the user's call status.
        if (callSequenceManager != null) {
            callSequenceManager.checkCallStatus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full screen is set before super. Injection runs before initBusinessableHandle and the
        // gift handles read providers. initManagers runs before initView because initView wires
        // banners into roomBannerManager. initView runs before initRadioPk and initListener, which
        // use its views. initData runs before the room request that needs rid and ruid.
        setLightFullScreen();
        super.onCreate(savedInstanceState);
        V6Router.getInstance().inject(this);
        setContentView(R.layout.fragment_radio);
        roomMode = 0;
        RoomTypeUitl.init(0);
        initBusinessableHandle();
        initManagers();
        initView();
        initRadioPk();
        initListener();
        initData();
        initDialogs();
        initPresenter();
        initSoundFansRequest();
        registerEvents();
        addImGuideListener();
        // Requests room data for the intent's rid and ruid with the stored encpass and the login
        // uid. The reply comes back through the callbacks registered in initPresenter.
        inroomPresenter.getNetRoomInfo("common", rid, Provider.readEncpass(), UserInfoUtils.getLoginUID(), ruid);
        setWindow(WindowColor.TRANSPARENT);//设置为透明状态栏以及导航栏
        initGiftDynamic();
        initConsumeAnim();
        registerLottieGiftEvent();
        MultiGiftWhiteListManager.getInstance().initMultiGiftData();//多人连麦麦礼物的白名单初始化
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A floating room keeps the shared voice handler; a normal exit destroys it.
        if (!isFloating) {
            RadioAgoraHandlerImpl.getInstance().destroy();
        }
        releaseManagers();
        destroyViews();
        if (inroomPresenter != null) {
            inroomPresenter.onDestroy();
            inroomPresenter = null;
        }
        detachEventObservers();

        if (siteView != null) {
            siteView.destory();
        }
        destroyDurationTimer();

        if (specialEnterManager != null) {
            specialEnterManager.onDestroy();
        }

        if (rankingRoseView != null) {
            rankingRoseView.onDestroy();
        }

        if (userInfoDialog != null) {
            userInfoDialog.onDestroy();
        }
        if (privateChatHandle != null) {
            privateChatHandle.onDestroy();
        }
        StatiscProxy.clearEventTrackDataByRadioRoom();
        StatisticValue.getInstance().resumeCurrentPageOfRadio();
        if (giftBoxDialog != null) {
            giftBoxDialog.onDestroy();
        }
        removeRemoteCommanderCallback();
    }

    @Override
    protected void onImNotifyDataSetChanged() {
        super.onImNotifyDataSetChanged();
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                if (bottomView != null && privateChatHandle != null) {
                    bottomView.updatePrivateMsgUnreadCount(privateChatHandle.getAllUnreadCount() + UnreadCountManager.getInstance().getTotalUnReadCount());
                }
                if (privateChatHandle != null) {
                    privateChatHandle.notifyDataSetChanged(null);
                }
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
        if (giftBoxDialog != null && giftBoxDialog.isShowing()) {
            giftBoxDialog.dismiss();
        }
        if (holdHandAnimHelper != null) {
            holdHandAnimHelper.onPause();
        }
        stopDurationTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (privateChatHandle != null) {
            privateChatHandle.notifyDataSetChanged(null);
        }
        if (holdHandAnimHelper != null) {
            holdHandAnimHelper.onResume();
        }
        // The page is set again on resume because isTemplateFourPage depends on the current room
        // data.
        StatisticValue.getInstance().setCurrentPageOfVoiceRoom(isTemplateFourPage());
        startDurationTimer(ruid);
    }

    @Override
    protected void onStop() {
        // When finishing, the socket and site view are torn down before onDestroy. siteView is set
        // to null so later socket tasks skip it.
        super.onStop();
        if (isFinishing()) {
            stopChatSocket();
            siteView.destory();
            siteView = null;
            clearGiftDialogSet();
        }
    }

    @Override
    public void processAnchorPrompt(AnchorPrompt anchorPrompt) {

    }

    @Override
    public void processliveState(final LiveStateBean liveStateBean) {
        super.processliveState(liveStateBean);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<LiveStateBean>() {
            @Override
            public void doOnUIThread() {
                // Live-state content "10" records the stream title and asks the presenter for the
                // host, which comes back through setRtmpURL. Any other content clears the site
                // view's stream.
                if ("10".equals(liveStateBean.getContent())) {
                    flvTitle = liveStateBean.getFlvtitle();
                    if (inroomPresenter != null) {
                        inroomPresenter.getRtmp(RadioActivity.this.ruid);
                    }
                } else {
                    siteView.setRtmp("");
                }
            }
        });
    }

    @Override
    public void resetData(String rid, String targetUid, @Nullable SimpleRoomBean simpleRoomBean) {
        super.resetData(rid, targetUid, simpleRoomBean);
        if (isFinishing()) {
            return;
        }

        RadioMICListUtils.clear();
        autoStartVoice = false;
        if (simpleRoomBean != null) {

            autoStartVoice = simpleRoomBean.isAutoStartVoice();
        }

        // The old room's auth key is dropped so that nothing reads it while the new room loads.
        mAuthKeyBean = null;// 切换房间
        isPersonRadioMode = false;
        isNewTemplate = false;
        this.rid = rid;
        this.ruid = targetUid;
        if (publicChatHandle != null) {
            publicChatHandle.onDestroy();
            publicChatHandle = null;
        }
        if (publicChatDialogHandle != null) {
            publicChatDialogHandle.onDestroy();
            publicChatDialogHandle = null;
        }
        if (privateChatHandle != null) {
            privateChatHandle.onDestroy();
            privateChatHandle = null;
        }

        isBlindDate = false;
        hideTipView();
        stopChatMsgSocket();
        siteView.destory();
        // The request goes out with the new ruid already stored; the views are cleared afterwards.
        inroomPresenter.getNetRoomInfo("common", rid, Provider.readEncpass(), UserInfoUtils.getLoginUID(), this.ruid);
        clearViews();
        if (touchAnimSurface != null) {
            touchAnimSurface.cleanData();
        }
        clearGiftDialogSet();
        if (titleView != null) {
            titleView.resetData();
        }
        if (bottomView != null) {
            bottomView.resetData();
        }
        destroyDurationTimer();
        startDurationTimer(ruid);
    }

    public void setChatClickable(UserInfoBean userInfoBean) {
        getUserInfoDialog().show(userInfoBean.getUid());
    }

    public void setGiftOffset(int offset) {
        if (mAnimControl != null) {
            mAnimControl.setOffset(0, offset);
        }
    }


    @Override
    public void setPriv(String priv) {

    }

    @Override
    public void setRtmpURL(String rtmp) {
        // Builds the stream address from the host, the fixed repeater path and flvTitle. If either
        // the host or flvTitle is empty, the site view gets an empty string.
        String rtmpFormat = "rtmp://" + rtmp + "/liverepeater/" + flvTitle;
        if (TextUtils.isEmpty(rtmp) || TextUtils.isEmpty(flvTitle))
            rtmpFormat = "";
        siteView.setRtmp(rtmpFormat);
    }

    @Override
    public void setWrapRoomInfo(WrapRoomInfo wrapRoomInfo) {
        if (wrapRoomInfo == null) {
            return;
        }

        if (isFinishing()) {
            return;
        }


        // If any event float has an H5 url, the whole event float list is removed from the room
        // data, not only that entry.
        if (wrapRoomInfo.getEventFloats() != null) {
            for (RoomEventFloatBean roomEventFloatBean : wrapRoomInfo.getEventFloats()) {
                if (!TextUtils.isEmpty(roomEventFloatBean.getH5url())) {
                    wrapRoomInfo.setEventFloats(null);
                }
            }
        }

        //不满足条件 禁止进入当前直播间
        if (IntentUtils.checkTplType(this, IntentUtils.generateSimpleRoomBean(wrapRoomInfo.getRoominfoBean().getId(), wrapRoomInfo.getRoominfoBean().getRid(), wrapRoomInfo.getTplType()))) {
            // When checkTplType rejects this room's template, the activity finishes before storing
            // anything.
            finish();
            return;
        }
        // 保存当前房间信息
        IntentUtils.saveCurrentRoom(IntentUtils.generateSimpleRoomBean(wrapRoomInfo.getRoominfoBean().getId(), wrapRoomInfo.getRoominfoBean().getRid(), wrapRoomInfo.getTplType()));
        // Stored before the setup steps below, which all read mWrapRoomInfo.
        mWrapRoomInfo = wrapRoomInfo;
        setIds();
        getUserPermission();
        // Must run before siteView.initData, which receives isPersonRadioMode computed here.
        initRoomTemplate();
        if (isPersonRadio()) {
            // Person radio rooms shrink the seat area to 200dp.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) siteView.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(200);
            siteView.setLayoutParams(layoutParams);
        }
        siteView.initData(this, this, isPersonRadioMode, isFromSmallView);
        siteView.setOnVoiceRequestListener(RadioActivity.this::onClickCall);
        flvTitle = mWrapRoomInfo.getLiveinfoBean().getFlvtitle();
        titleView.init(roomMode, siteView.getPersonFollowView(), this, this);
        titleView.getFollowStatus();
        bottomView.setRadioActivityBusiness(this, isNewTemplate);
        bottomView.getMoreUnreadNum("gasStation", "init");

        // Created here if not yet present, because resetData destroys the private chat handle.
        initPrivateChat();
        if (privateChatHandle != null) {
            privateChatHandle.createDefaultConversation();
        }

        initPublicChat(mWrapRoomInfo);
        initRoomName();
        StatisticValue.getInstance().setCurrentPageOfVoiceRoom(isTemplateFourPage());// 当前页面赋值，因随时变化
        StatiscProxy.setEventTrackOfLiveRadioModule(ruid);// 获取统计需要的参数
        startDurationTimer(ruid);
        // Arms the one-time skips so the first rank and gift-rank changes after loading show no
        // runway.
        skipNextRankChange = true;
        skipNextGiftRankChange = true;
        "4".equals(mWrapRoomInfo.getRoomParamInfoBean().getVoiceTemplate());

        initRoomBubble();
        // The PK layout heights depend on isBlindDate, which initRoomTemplate just set.
        updatePkLayout(isBlindDate);
        initGiftLayerView();
        initFollowWind();
        //UI布局创建完成之后创建
        initBigFlyScreen();
        initHotTaskFinish();
        // The concurrent gift handle learns the room uid only after room data exists.
        if (concurrentGiftDynamicHandle != null) {
            concurrentGiftDynamicHandle.setRuid(getUid());
        }
    }

    @Override
    public void showEnterRoomDialog(String rid, String ruid) {

        //invalid of rid or ruid to return
        if (isEnterRoomInvalid(rid, ruid)) {
            return;
        }

        //if login is compere of current anchor == ruid then return
        if (isLoginUserInOwnRoom()) {
            ToastUtils.showToast("当前不支持跳转房间");
            return;
        }

        //if login user is in Mic then return
        if (isMySelfOnMic()) {
            return;
        }
        mRoomDialogUtils.createConfirmDialog(0, "要进入该房间吗?", new DialogUtils.DialogListener() {
            @Override
            public void negative(int type) {

            }

            @Override
            public void positive(int type) {
                resetData(rid, ruid, null);
            }
        }).show();
    }

    @Override
    public void showLottieMarry(Gift gift) {
        // Skipped while animations are paused or the lottie queue is missing. Otherwise any
        // running concurrent animations are cleared before the wedding gift is queued.
        if (lottieAndSvgaQueeue != null && !mPauseAnimation) {
            if (concurrentGiftDynamicHandle != null) {
                concurrentGiftDynamicHandle.cleanAllDynamicAnim();
                concurrentGiftDynamicHandle.addOtherMsgGift(gift);
            }
        }
    }

    public void showPrivateChatLayout(UserInfoBean userInfoBean) {
        // Without login, only the register-module statistic is recorded. With login, the handle is
        // ensured and either the conversation list or a conversation with the given user is shown.
        if (!UserInfoUtils.isLoginWithTips(this)) {
            StatiscProxy.setEventTrackOfRegisterCurrentModule("pchat");
            return;
        }

        initPrivateChat();
        if (userInfoBean == null) {
            privateChatHandle.show();
        } else {
            privateChatHandle.showConversationAndInputDialog(userInfoBean);
        }
    }

    public void showPublicInputDialog(UserInfoBean userInfoBean) {
        // Same login gate with the "chat" module. The given user, which may be null, becomes the
        // reply target of the input dialog.
        if (!UserInfoUtils.isLoginWithTips(this)) {
            StatiscProxy.setEventTrackOfRegisterCurrentModule("chat");
            return;
        }
        initPublicChatDialog();
        if (publicChatDialogHandle != null) {
            publicChatDialogHandle.setCurrentUserInfoBean(userInfoBean);
            publicChatDialogHandle.show();
        }
    }

    @Override
    public boolean onTopLayoutInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    public void updateInputDialogSpeakState() {
        if (publicChatDialogHandle != null) {
            publicChatDialogHandle.updateState();
        }
    }

    /**
     * 初始化礼物浮层
     */
    private void initGiftLayerView() {
        // Built once, drawing above the chat bottom, with the bottom gift icon as the gift box
        // view.
        if (giftLayerHandle == null) {
            LogUtils.e(logTag, "intGiftLayerVIew 初始化礼物浮层");
            giftLayerHandle = giftLayerHandleProvider.createGiftLayerHandle();
            GiftStaticView giftStaticView = findViewById(R.id.gift_static_view);
            giftLayerHandle.setContentView(giftStaticView)
                    .setLifeCycleOwner(this)
                    .setViewModelStoreOwner(this)
                    .setRuid("")
                    .setGiftBoxView(bottomView.getIvGift())
                    .setLayerCount(1)
                    .setDrawHeight(getChatBottomHeight())
                    .commit();
        }
    }

    /**
     * 礼物榜单变化是否跳过本次跑道展示（只跳过一次）
     *
     * @return
     */
    private boolean shouldSkipGiftRankChange() {
        // Consumes the flag: the first call after it was armed returns true and clears it, and
        // every later call returns false.
        if (skipNextGiftRankChange) {
            skipNextGiftRankChange = false;
            return true;
        }
        return false;
    }

    private boolean shouldSkipRankChange() {
        if (skipNextRankChange) {
            skipNextRankChange = false;
            return true;
        }
        return false;
    }

    /**
     * 判断登陆者是否在麦上
     *
     * @return
     */
    private boolean isMySelfOnMic() {
        // False when logged out or before any MIC list arrives. Otherwise it is true if any online
        // seat's uid equals the login uid.
        if (onlineMicList != null && onlineMicList.size() > 0 && UserInfoUtils.isLogin()) {
            for (RadioMICListBean.RadioMICContentBean contentBean : onlineMicList) {
                if (UserInfoUtils.getLoginUID().equals(contentBean.getUid())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 4号模板
     *
     * @return
     */
    private boolean isTemplateFourPage() {
        // True when the room data's tplType is "4"; false before room data exists.
        return getWrapRoomInfo() != null && "4".equals(getWrapRoomInfo().getTplType());
    }

    /**
     * 退出或切换为悬浮窗
     */
    private void exitOrFloat() {
        // Without room data it just finishes. With overlay permission it resets the tip counter,
        // shows the floating view with the room avatar and alias, sets isFloating and finishes.
        if (mWrapRoomInfo == null) {
            finish();
            return;
        }

        if (PermissionManager.checkPermissionForAlertWindow(this)) {
            SharedPreferencesUtils.put("key_radio_small_tips_num", 0);
            FloatRoomViewManager.getInstance().showFloatView(ruid,
                    mWrapRoomInfo.getRoominfoBean().getUoption().getPicuser(),
                    mWrapRoomInfo.getRoominfoBean().getAlias());
            isFloating = true;
            finish();
        } else {
            // The permission dialog is shown while the stored count is below 3. For example,
            // counts 0, 1 and 2 each show it and increment; at 3 the room simply finishes.
            int key = (int) SharedPreferencesUtils.get("key_radio_small_tips_num", 0);
            //权限提示弹框最多弹三次
            if (key < 3) {
                showFloatPermissionDialog();
                SharedPreferencesUtils.put("key_radio_small_tips_num", key + 1);
            } else {
                finish();
            }
        }
    }


    private void destroyViews() {
        // Unregisters the background video from the lifecycle and lets the title and bottom bars
        // release their views.
        if (dynamicBgVideo != null) {
            dynamicBgVideo.unRegisterLifecycle();
        }
        if (titleView != null) {
            titleView.onDestroyView();
        }
        if (bottomView != null) {
            bottomView.onDestoryView();
        }
    }

    private void releaseManagers() {
        // Releases the managers created in initManagers and initRoomBubble. The grab-gift manager
        // only has its pending request cancelled.
        callSequenceManager.onDestroy();
        callSequenceManager = null;
        if (roomBannerManager != null) {
            roomBannerManager.onDestroy();
        }
        if (roomBubbleManager != null) {
            roomBubbleManager.release();
            roomBubbleManager = null;
        }
        if (radioPkManager != null) {
            radioPkManager.onDestory();
            radioPkManager = null;
        }
        if (grabGiftManager != null) {
            grabGiftManager.cancelRequest();
        }
    }

    // Each observer is created only while its field is null, so a second call reuses the same
    // objects before attaching them.
    private void registerEvents() {
        if (foregroundEventObserver == null) {
            foregroundEventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object event, String tag) {
                    if (event instanceof ToAppForegroundEvent) {
                        LogUtils.e(logTag, "切换到前台");
                        RadioActivity.this.createSocket(mWrapRoomInfo);
                    } else if (event instanceof ToAppBackgroundEvent) {
                        LogUtils.e(logTag, "切换到后台");
                        RadioActivity.this.stopChatSocket();
                    }
                }
            };
        }

        if (loginEventObserver == null) {
            loginEventObserver = new EventObserver() {

                @Override
                public void onEventChange(Object event, String tag) {
                    if (event instanceof LoginEvent) {
                        // On login, speaking is re-enabled after a delay, the socket is rebuilt
                        // with the new identity, and the follow state and fast-speak view are
                        // refreshed.
                        delayEnableSpeak();
                        RadioActivity.this.stopChatSocket();
                        RadioActivity.this.createSocket(mWrapRoomInfo);
                        //关注状态的获取
                        RadioActivity.this.titleView.getFollowStatus();
                        if (publicChatHandle != null) {
                            RadioActivity.this.publicChatHandle.setFastSpeakView();
                        }
                    } else if (event instanceof RadioRankChangedEvent) {//跑道
                        if (siteView == null) return;
                        RadioRankChangedEvent radioRankChangedEvent = (RadioRankChangedEvent) event;
                        int type = radioRankChangedEvent.getType();
                        List<RadioRankChangedBean> list = radioRankChangedEvent.getChangedList();
                        // Type 1 uses the gift-rank skip flag and every other type uses the
                        // general one. Each changed entry then gets a runway item.
                        if (type != 1) {
                            if (shouldSkipRankChange())
                                return;
                            for (RadioRankChangedBean bean : list) {
                                addRankingRunway(type, bean.getNickName(), bean.getRank(), bean.getUid());
                            }
                        } else {
                            if (shouldSkipGiftRankChange())
                                return;
                            for (RadioRankChangedBean bean : list) {
                                addRankingRunway(type, bean.getNickName(), bean.getRank(), bean.getUid());
                            }
                        }
                    } else if (event instanceof RadioIntroChangedEvent) {
                        final RadioIntroChangedEvent introChangedEvent = (RadioIntroChangedEvent) event;
                        // Only status 0 sends the title and intro. Without a socket it answers
                        // straight away with status 1, so waiting listeners do not hang.
                        if (introChangedEvent.getCurrentStatus() == 0) {
                            final String title = introChangedEvent.getTitle();
                            final String radioNotice = introChangedEvent.getIntro();
                            if (getChatSocket() == null) {
                                EventManager.getDefault().nodifyObservers(new RadioIntroChangedEvent(1), null);
                            } else {
                                getChatSocket().sendVoicePlaySettingMsg(title, radioNotice);
                            }
                        }
                    } else if (event instanceof UnReadCountEvent) {
                        if (bottomView == null || privateChatHandle == null) {
                            return;
                        }
                        bottomView.updatePrivateMsgUnreadCount(privateChatHandle.getAllUnreadCount() + UnreadCountManager.getInstance().getTotalUnReadCount());
                    }
                }
            };
        }

        if (giftBoxEventObserver == null) {
            giftBoxEventObserver = new EventObserver() {

                @Override
                public void onEventChange(Object data, String sequence) {
                    if (data instanceof GiftBoxEvent) {
                        final GiftBoxEvent giftBoxEvent = (GiftBoxEvent) data;
                        // Only sequence "0" opens the gift box, with the event's user preselected
                        // as receiver.
                        if ("0".equals(sequence)) {
                            showGiftBox(giftBoxEvent.getUserInfoBean());//向此人赠送礼物
                        }
                    }
                }
            };
        }
        if (enterEventObserver == null) {
            enterEventObserver = new EventObserver() {

                @Override
                public void onEventChange(Object data, String sequence) {
                    if (data instanceof EnterEvent) {
                        final WelcomeBean welcomeBean = ((EnterEvent) data).welcome;

                        showEnterAnimation(welcomeBean);

                    }
                }
            };
        }
        if (followEventObserver == null) {
            followEventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object data, String sequence) {
                    if (data instanceof FollowEvent) {
                        if(roomBubbleManager != null){
                            roomBubbleManager.refreshAttentionState();
                        }
                    }
                }
            };
        }
        if (chatEventObserver == null) {
            chatEventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object event, String tag) {
                    if (event instanceof RoomChatEvent) {
                        if (((RoomChatEvent) event).isQuickSpeak()) {
                            roomBubbleManager.refreshQuickSpeckState();
                        } else {
                            roomBubbleManager.refreshChatState();
                        }
                    }
                }
            };
        }

        // The login observer is attached to four event classes and the foreground observer to two.
        // detachEventObservers mirrors this list.
        EventManager.getDefault().attach(enterEventObserver, EnterEvent.class);
        EventManager.getDefault().attach(giftBoxEventObserver, GiftBoxEvent.class);
        EventManager.getDefault().attach(loginEventObserver, LoginEvent.class);
        EventManager.getDefault().attach(loginEventObserver, RadioRankChangedEvent.class);
        EventManager.getDefault().attach(loginEventObserver, RadioIntroChangedEvent.class);
        EventManager.getDefault().attach(loginEventObserver, UnReadCountEvent.class);
        EventManager.getDefault().attach(followEventObserver, FollowEvent.class);
        EventManager.getDefault().attach(chatEventObserver, RoomChatEvent.class);
        EventManager.getDefault().attach(foregroundEventObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().attach(foregroundEventObserver, ToAppBackgroundEvent.class);
        registerRxEvent();

        if (roomBannerManager != null) {
            roomBannerManager.setRoomActivityBusiness(this);
        }


        // Room messages reach the site view only while there is no input dialog or its keyboard
        // status is 0.
        V6RxBus.INSTANCE.toObservable(getHolderId(), RoommsgBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new Consumer<RoommsgBean>() {
                    @Override
                    public void accept(RoommsgBean roommsgBean) {
                        if (publicChatDialogHandle == null || publicChatDialogHandle.getKeyboardStatus() == 0) {
                            if (siteView != null) {
                                siteView.notifyChatDataSetChanged(roommsgBean);
                            }
                        }
                    }
                });

        // Screen-level click events. This subscription and the one in registerRxEvent both receive
        // every BaseEvent, and each acts only on its own event types.
        V6RxBus.INSTANCE.toObservable(getHolderId(), BaseEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new CommonObserver<BaseEvent>() {
                    @Override
                    public void onNext(BaseEvent baseEvent) {
                        super.onNext(baseEvent);
                        if (baseEvent instanceof ClickWeekRankEvent) {

                            String uid = ((ClickWeekRankEvent) baseEvent).getUid();
                            if (TextUtils.isEmpty(uid)) {
                                return;
                            }
                            MultiWeekGiftRankDialog instance = MultiWeekGiftRankDialog.getInstance(RadioActivity.this, uid, ruid);
                            //点击头像跳转用户主页
                            instance.setClickListener(clickUid -> IntentUtils.gotoMultiUserCenterActivity(RadioActivity.this, clickUid, 21));
                            instance.show(getSupportFragmentManager(), "MultiWeekGiftRankDialog");
                        } else if (baseEvent instanceof ClickLoverEvent) {
                            ClickLoverEvent clickLoverEvent = (ClickLoverEvent) baseEvent;
                            if (getChatSocket() != null) {
                                // Builds a gift to the clicked uid in this room, with empty text,
                                // stock tag 0 and the event's renewal value, and sends it only
                                // while a socket exists.
                                SendGiftBean sendGiftBean = new SendGiftBean();
                                sendGiftBean.setTid(clickLoverEvent.getUid());
                                sendGiftBean.setRid(ruid);
                                sendGiftBean.setGiftId(clickLoverEvent.getGiftId());
                                sendGiftBean.setNum(clickLoverEvent.getNum());
                                sendGiftBean.setText("");
                                sendGiftBean.setStockTag(0);
                                sendGiftBean.setRenewal(clickLoverEvent.getRenewal());
                                getChatSocket().sendGiftInVideoLove(sendGiftBean);
                            }
                        } else if (baseEvent instanceof ClickPrivateChatEvent) {
                            ClickPrivateChatEvent privateChatEvent = (ClickPrivateChatEvent) baseEvent;
                            if (privateChatEvent == null || privateChatEvent.getBean() == null) {
                                return;
                            }
                            showPrivateChatLayout(privateChatEvent.getBean());
                        } else if (baseEvent instanceof ClickPublickChatEvent) {
                            ClickPublickChatEvent publickChatEvent = (ClickPublickChatEvent) baseEvent;
                            if (publickChatEvent == null || publickChatEvent.getBean() == null) {
                                return;
                            }
                            showPublicInputDialog(publickChatEvent.getBean());
                        } else if (baseEvent instanceof ClickGoRoomEvent) {
                            ClickGoRoomEvent clickGoRoomEvent = (ClickGoRoomEvent) baseEvent;
                            // A click on the current room is ignored, and a user on a mic is
                            // blocked with a toast. Room types "10", "11" and "12" open as
                            // template "3" outside-room navigation; others open the video love
                            // activity.
                            if (ruid.equals(clickGoRoomEvent.uid)) {
                                return;
                            }
                            if (isMySelfOnMic()) {
                                ToastUtils.showToast("您在麦上不可跳转房间~");
                                return;
                            }
                            String tplType = clickGoRoomEvent.type;
                            if ("10".equals(tplType) || "11".equals(tplType) || "12".equals(tplType)) {
                                SimpleRoomBean data = new SimpleRoomBean();
                                data.setTplType("3");
                                data.setUid(clickGoRoomEvent.uid);
                                IntentUtils.gotoRoomForOutsideRoom(RadioActivity.this, data);
                            } else {
                                IntentUtils.startVideoLoveActivity(clickGoRoomEvent.rid, clickGoRoomEvent.uid, false, false);
                            }
                        }
                    }
                });
    }

    private void registerLottieGiftEvent() {
        V6RxBus.INSTANCE.toObservable(getHolderId(), LottieGiftInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new Consumer<LottieGiftInfo>() {
                    @Override
                    public void accept(LottieGiftInfo info) {

                        // Link type "1" offers entering the linked uid's room with an empty rid;
                        // type "2" opens the link as an event page.
                        if ("1".equals(info.getLinktype())) {//uid
                            showEnterRoomDialog("", info.getLinktuid());
                        } else if ("2".equals(info.getLinktype())) {//h5
                            IntentUtils.gotoEvent(mActivity, info.getLink());
                        }
                    }
                });
    }

    private void registerRxEvent() {
        // Remote commander routes and two JavaScript methods. The completion and error callbacks
        // only log.
        V6RxBus.INSTANCE.toObservable(getHolderId(), BaseEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new CommonObserver<BaseEvent>() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        LogUtils.d("BaseRoomFragment", "registerRxEvent--onComplete---");
                    }

                    @Override
                    public void onError(@NotNull Throwable e1) {
                        super.onError(e1);
                        LogUtils.d("BaseRoomFragment", "registerRxEvent--onError---" + e1.getMessage());
                    }

                    @Override
                    public void onNext(BaseEvent baseEvent) {
                        super.onNext(baseEvent);
                        LogUtils.d("BaseRoomFragment", "registerRxEvent-baseEvent--accept---" + baseEvent.toString());
                        if (baseEvent instanceof RemoteCommanderEvent) {
                            RemoteCommanderEvent remoteCommanderEvent = (RemoteCommanderEvent) baseEvent;
                            parseRemoteCommander(remoteCommanderEvent.getRouter());
                        } else if (baseEvent instanceof JavascriptEvent) {
                            JavascriptEvent javascriptEvent = (JavascriptEvent) baseEvent;
                            if (TextUtils.equals(javascriptEvent.getMethod(), JavascriptEvent.METHOD_APP_OPEN_ROOM_GAME)) {
                                RoomMoreGameBean roomMoreGameBean = JsonParseUtils.json2Obj(javascriptEvent.getParameters(), RoomMoreGameBean.class);
                                if (roomMoreGameBean != null) {
                                    // The game H5 height is taken from getBottomHeight before the
                                    // click is dispatched.
                                    roomMoreGameBean.setH5Height(getBottomHeight());
                                    GameClickListenerUtil.clickGameItem(RadioActivity.this, roomMoreGameBean);
                                }
                            } else if (TextUtils.equals(javascriptEvent.getMethod(), JavascriptEvent.METHOD_APP_ENTER_ROOM_GO_TO_ROOM_FOR_INSIDE_ROOM)) {
                                // Unparsable parameters are ignored; otherwise the room switches
                                // in place through resetData.
                                SimpleRoomBean simpleRoomBean = JsonParseUtils.json2Obj(javascriptEvent.getParameters(), SimpleRoomBean.class);
                                if (simpleRoomBean == null) {
                                    return;
                                }
                                String rid = simpleRoomBean.getRid();
                                String uid = simpleRoomBean.getUid();
                                RadioActivity.this.resetData(rid, uid, null);
                            }
                        }
                    }
                });
    }

    private void removeRemoteCommanderCallback() {
        // Only possible while a socket exists; the callback object itself is kept for the next
        // createSocket.
        if (getChatSocket() != null) {
            getChatSocket().removeRoomRemoteCommanderCallbacks(remoteCommanderCallback);
        }
    }

    private void initRoomName() {
        // Person radio rooms skip naming. A room without naming gets an empty bean, so the site
        // view and roomNameInfo are never left null here.
        if (!isPersonRadioMode) {
            RoomNameInfoBean bean = mWrapRoomInfo.getNaming();
            if (bean == null) {
                bean = new RoomNameInfoBean();
            }

            if (siteView != null && mWrapRoomInfo != null) {
                siteView.setRoomNameBean(bean);
                roomNameInfo = bean;
            }
        }
    }

    private void updateVoiceBackground() {
        // The static image is fetched to a local path, decoded small, resized to the root view's
        // size and set as its background. The dynamic video part runs whether or not an image url
        // exists.
        VoiceBackgroundBean background = mWrapRoomInfo.getVoiceBackground();
        if (background != null) {
            String url = background.getAppimg();
            if (!TextUtils.isEmpty(url) && activityRootView != null) {
                V6ImageLoader.getInstance().requestImageLocalPath(Uri.parse(url), getHolderId())
                        .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                        .subscribe(new DisposableObserver<V6ImageInfo>() {
                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(V6ImageInfo v6ImageInfo) {

                                final Bitmap smallBitmap = BitmapUtils.getSmallBitmapFromLocalPath(v6ImageInfo.getPath(), Bitmap.Config.ARGB_8888);
                                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Bitmap>() {
                                    @Override
                                    public void doOnUIThread() {
                                        Bitmap bitmap = BitmapUtils.resizeBitmap(smallBitmap, activityRootView.getWidth(), activityRootView.getHeight());
                                        activityRootView.setBackground(new BitmapDrawable(getResources(), bitmap));
                                    }
                                });

                            }
                        });
            }
            updateDynamicBackground(background);
        }
    }

    private void showFloatPermissionDialog() {
        // Closing the dialog finishes the room. "Go to settings" opens the overlay permission
        // screen with request 41, which onActivityResult checks.
        new DialogUtils(this)
                .createConfirmDialog(1002,
                        "提示", getResources().getString(R.string.multi_radio_small_permission_tips), "关闭", "去设置",
                        new DialogUtils.DialogListener() {
                            @Override
                            public void negative(int code) {
                                finish();
                            }

                            @Override
                            public void positive(int code) {
                                if (code == 1002) {
                                    Intent intent = new Intent(
                                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(intent, 41);
                                }
                            }

                        }).show();

    }

    private void showMicTips() {
        // A 140 by 47dp popup anchored under the mic button and shifted 50dp left. It dismisses
        // itself after 3000ms if it is still showing and the activity is not finishing.
        final PopupWindow tipWindow = new PopupWindow();
        tipWindow.setOutsideTouchable(true);

        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.icon_bg_radio_mic_tips);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(getResources().getColor(R.color.color_222222));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setPadding(0, DensityUtil.dip2px(12), 0, 0);
        textView.setText("连麦操作在这里哦~");


        tipWindow.setContentView(textView);
        tipWindow.setWidth(DensityUtil.dip2px(140));
        tipWindow.setHeight(DensityUtil.dip2px(47));

        tipWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tipWindow.showAsDropDown(bottomView.getMicView(), -DensityUtil.dip2px(50), 0);

        // 3秒后自动关闭提示
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && tipWindow != null && tipWindow.isShowing()) {
                            tipWindow.dismiss();
                        }
                    }
                });
            }
        }, 3000);
    }


    private void stopChatSocket() {
        // Stops the chat service and sets the field to null, so getChatSocket returns null until
        // createSocket runs again.
        if (mChatMsgSocket != null) {
            mChatMsgSocket.stopChatService();
            mChatMsgSocket = null;
        }
    }

    private void stopDurationTimer() {
        if (durationStatistic != null) {
            durationStatistic.stopTimer();
        }
    }

    /**
     * 关闭监听动作
     */
    private void detachEventObservers() {
        // The first three detaches are guarded by null checks; the last four observers are
        // detached directly.
        if (loginEventObserver != null) {
            EventManager.getDefault().detach(loginEventObserver, LoginEvent.class);
            EventManager.getDefault().detach(loginEventObserver, RadioRankChangedEvent.class);
            EventManager.getDefault().detach(loginEventObserver, RadioIntroChangedEvent.class);
            EventManager.getDefault().detach(loginEventObserver, UnReadCountEvent.class);
        }

        if (giftBoxEventObserver != null) {
            EventManager.getDefault().detach(giftBoxEventObserver, GiftBoxEvent.class);
        }
        if (enterEventObserver != null) {
            EventManager.getDefault().detach(enterEventObserver, EnterEvent.class);
        }
        EventManager.getDefault().detach(followEventObserver, FollowEvent.class);
        EventManager.getDefault().detach(chatEventObserver, RoomChatEvent.class);
        EventManager.getDefault().detach(foregroundEventObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().detach(foregroundEventObserver, ToAppBackgroundEvent.class);
    }


    private void resetGiftRankSkip() {
        // Clears only the gift-rank skip, so the next socket gift rank list produces runway items.
        skipNextGiftRankChange = false;
    }

    /**
     * 根据模板类型设置房间模式
     *
     * @param tplType
     */
    private void applyRoomTemplate(String tplType) {

        // Voice templates "10", "11" and "12" fully define the three flags. Any other value only
        // updates isBlindDate (true when it is "1"), and only outside person radio mode. For
        // example, tplType "4" with voice template "1" leaves isBlindDate false.
        if ("10".equals(tplType)) {
            isBlindDate = false;
            isNewTemplate = true;
            isPersonRadioMode = false;
        } else if ("11".equals(tplType)) {
            isBlindDate = true;
            isNewTemplate = true;
            isPersonRadioMode = false;
        } else if ("12".equals(tplType)) {
            isBlindDate = false;
            isNewTemplate = true;
            isPersonRadioMode = true;
        } else if (!isPersonRadioMode) {
            isBlindDate = "1".equals(tplType);
        }

    }

    private void requestRecordAndCall() {
        // A denied permission does nothing; a granted one starts the call through the manager.
        PermissionManager.checkRecordPermission(this, new PermissionManager.PermissionListener() {

            @Override
            public void onGranted() {
                callSequenceManager.clickCall();
            }

            @Override
            public void onDenied() {
            }
        });
    }

    private void clearAnimations() {
        // Empties the queued animations and then any running surface animation.
        cleanAnimationQueue();
        if (mAnimControl != null) {
            mAnimControl.cleanAllAnim();
        }
    }

    private void delayEnableSpeak() {
        // Logged-out users are skipped. At least 10 coins waits 1500ms and fewer waits 6000ms; for
        // example 10 gives 1500ms and 9 gives 6000ms. The timer ends with the activity's destroy
        // event.
        if (!UserInfoUtils.isLogin()) return;
        long userCoin = Long.parseLong(UserInfoUtils.getUserBean().getCoin6all());
        long millseconds = userCoin >= 10 ? 1500 : 6000;
        io.reactivex.Observable.timer(millseconds, TimeUnit.MILLISECONDS)
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (publicChatDialogHandle != null) {
                            publicChatDialogHandle.setCanSpeak(true);
                        }
                    }
                });
    }


    private void destroyDurationTimer() {
        if (durationStatistic != null) {
            durationStatistic.destrotyTimer();
        }
    }

    // The measured chat height plus the bottom bar dimension, or the chat dimension alone when no
    // chat layout exists.
    private int getChatBottomHeight() {
        return chatLayout == null ? DensityUtil.getResourcesDimension(R.dimen.radio_public_chat_height) : chatLayout.getMeasuredHeight() + DensityUtil.getResourcesDimension(R.dimen.radio_bottom_height);
    }

    private void hideTipView() {
        if (tipTextView != null) {
            tipTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getRootView() {
        return null;
    }

    @Override
    public void onChangeDialogStatus(int type, boolean status) {
    }

    @Override
    public void onClickFansGroup() {
    }

    /**
     * 礼物动画
     */
    private void initAnimSurface() {
        // Sets up the touch surface callbacks and the controller that places gift animations above
        // the chat area.
        AnimSurfaceView clearSurface = findViewById(R.id.has_clear_surface);
        touchAnimSurface = findViewById(R.id.has_touch_surface);
        touchAnimSurface.setOnAnimCallback(new AnimSurfaceViewTouch.AnimCallback() {
            @Override
            public void goRoom(String rid, String uid, String type) {
                LogUtils.e("lqsir", "rid= " + rid + " uid= " + uid + " rtype= " + type);
                // Only types "u8" and "u9" navigate. The enter dialog opens when there is no room
                // data yet or the uid differs from the current room.
                if (!"u8".equals(type) && !"u9".equals(type))
                    return;
                if (mWrapRoomInfo == null || !ruid.equals(uid)) {
                    showEnterRoomDialog(rid, uid);
                }
            }

            @Override
            public void goWeb(String url, String type) {
                LogUtils.e("lqsir", "url= " + url + " rtype= " + type);
                // Only type "u8" with a non-empty url opens the web page.
                if (!"u8".equals(type))
                    return;
                if (!TextUtils.isEmpty(url)) {
                    startEventActivity(url, "");
                }
            }
        });
        // Portrait heights come from the chat bottom height, and gifts sit higher by the gift
        // margin. Landscape heights are 0.
        mAnimControl = new AnimViewControl(touchAnimSurface,
                new SingleGiftSceneFactory(),
                new IRoomParameter() {
                    @Override
                    public int getChatHeightP() {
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
            // Animations play only while they are not paused.
            @Override
            public boolean isShowAnim() {
                return !mPauseAnimation;
            }
        });
    }

    private void initBusinessableHandle() {
        // Must run first in onCreate's init steps because the chat handles receive this handle.
        mRoomActivityBusinessableHandle = mRoomActivityBusinessableHandleProvider.createRoomActivityBusinessableHandle();
        mRoomActivityBusinessableHandle.initBusinessable(this);
    }

    private void initConsumeAnim() {
        if (consumeAnimHandleProvider != null) {
            // Attached to the radio layout at the site view's id and bound to the room uid from
            // the intent.
            consumeAnimHandle = consumeAnimHandleProvider.createConsumeAnimManager()
                    .setContentView(radioLayout, R.id.radio_site)
                    .setRoomUid(ruid)
                    .commit();
        }
    }

    private void initDialogs() {
        // Creates the private chat early, so the unread counter works before it is opened, and
        // builds the interaction dialog.
        initPrivateChat();
        interactionDialog = new RadioInteractionDialog(mActivity, this);
    }

    private void initRoomBubble() {

        if (roomBubbleManager == null) {
            // Created once. A shown bubble stores its bean in the text view's tag, which onClick
            // reads back.
            roomBubbleManager = new RoomBubbleManager(new RoomBubbleManager.OnBubbleShowListener() {
                @Override
                public void onBubbleShow(RoomBubbleBean roomBubbleBean) {

                    roomBubbleText.setVisibility(View.VISIBLE);
                    roomBubbleText.setText(roomBubbleBean.getMsg());
                    roomBubbleText.setTag(roomBubbleBean);
                }

                @Override
                public void onBubbleDismiss() {
                    roomBubbleText.setVisibility(View.GONE);
                }
            });
        }
    }

    private void initFollowWind() {
        // The owner check compares the login uid with the room uid.
        if (followWindHandle == null) {
            followWindHandle = followWindHandleProvider.createFollowWindHandle();
            FrameLayout flyScreenLayout = findViewById(R.id.fl_fly_screen);
            boolean isOwnerRoom = UserInfoUtils.getLoginUID().equals(ruid);

            followWindHandle.setContentView(flyScreenLayout)
                    .setLifeCycleOwner(this)
                    .setViewModelStoreOwner(this)
                    .setRoomInfo(isOwnerRoom, ruid)
                    .commit();

        }
    }

    private void initGiftDynamic() {

        // Normal, special and concurrent gift handles are each bound to their own root layout,
        // created together and only once.
        if (giftDynamicHandle == null) {
            giftDynamicHandle = giftDynamicHandleProvider.createGiftDynamicHandle();
            giftDynamicHandle.setViewModelStoreOwner(this)
                    .setLifeCycleOwner(this)
                    .setRootDynamicView((RelativeLayout) findViewById(R.id.root_dynamic_view))
                    .commit();

            specialGiftDynamicHandle = giftDynamicHandleProvider.createGiftDynamicSpecialHandle();
            specialGiftDynamicHandle.setViewModelStoreOwner(this)
                    .setLifeCycleOwner(this)
                    .setRootDynamicView((RelativeLayout) findViewById(R.id.root_dynamic_special_view))
                    .commit();

            concurrentGiftDynamicHandle = giftDynamicHandleProvider.createGiftConcurrentHandle();

            concurrentGiftDynamicHandle.setViewModelStoreOwner(this)
                    .setLifeCycleOwner(this)
                    .setRootDynamicView((RelativeLayout) findViewById(R.id.root_concurrent_view))
                    .commit();


        }
    }

    private void initHotTaskFinish() {
        // Obtained and committed only once, into its own fly screen layout.
        if (hotTaskFinishProvider == null) {
            hotTaskFinishProvider = V6Router.getInstance().navigation(HotTaskFinishProvider.class);
            FrameLayout flyScreenLayout = findViewById(R.id.fl_hot_task_finish_fly_screen);
            hotTaskFinishProvider.commit(flyScreenLayout, this, this);
        }
    }


    private void addImGuideListener() {
        // An IM guide push refreshes the "more" unread count for that message type with the "pop"
        // source.
        addChatMsgSocketListener(new OnChatMsgSocketCallBackImp() {
            @Override
            public void receiveImGuide(ImGuideBean imGuideBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (imGuideBean != null && bottomView != null) {
                        bottomView.getMoreUnreadNum(imGuideBean.getMes_type(), "pop");
                    }
                });
            }
        });
    }

    private void initManagers() {
        // The call sequence must exist before the manager that wraps it. The banner manager is
        // created once and shown immediately.
        radioCallSequence = new RadioCallSequence(this);
        callSequenceManager = new CallSequenceManager(this, radioCallSequence, this);
        charmRankPresenter = new CharmRankPresenter();
        grabGiftManager = new GrabGiftManager(this, this);

        if (roomBannerManager == null) {
            V6RoomAdsBanner firstRoomAdsBanner = findViewById(R.id.first_banner);
            V6RoomAdsBanner secondRoomAdsBanner = findViewById(R.id.second_banner);
            firstRoomAdsBanner.setLifecycleOwner(this);
            secondRoomAdsBanner.setLifecycleOwner(this);
            roomBannerManager = new RoomBannerManager(firstRoomAdsBanner, secondRoomAdsBanner);
            roomBannerManager.setRoomBannerLocalVisibility(View.VISIBLE);
            roomBannerManager.registerEvent(this, this);
        }
    }

    private void initSoundFansRequest() {
        soundFansRequest = new VoiceRoomSoundFansRequest(new VoiceRoomSoundFansRequest.Callback() {
            @Override
            public void onSuccess(RadioGiftListBean radioGiftListBean) {

                // A successful sound-fans reply rebuilds the ranking, tells the site view with
                // true, and updates the hats. Errors are ignored.
                resetGiftRankSkip();
                if (charmRankPresenter != null) {
                    charmRankPresenter.generateCharmRank(radioGiftListBean.getContent());
                }

                if (siteView != null) {
                    siteView.notifyCharmListChanged(true, getCurrentCharmRankList());
                }
                if (siteView != null) {
                    siteView.notifyHatChange(radioGiftListBean.getContent());
                }

            }

            @Override
            public void onError(int code) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * 初始化进房Presenter并注册回调
     */
    private void initPresenter() {
        // All three registrations happen before getNetRoomInfo is called in onCreate.
        inroomPresenter = new InroomPresenter();
        inroomPresenter.registerInroom(this);
        inroomPresenter.registerPlayer(this);
        inroomPresenter.registerSocket(this);
    }


    /**
     * 私聊创建
     */
    private void initPrivateChat() {
        // Created at most once per room, and never once the activity is finishing.
        if (mActivity != null && !mActivity.isFinishing() && privateChatHandle == null) {
            privateChatHandle = mRoomChatHandleProvider.createPrivateChatDialogHandle();

            privateChatHandle.setLifeCycleOwner(this)
                    .setPrivateChatrable(new PrivateChatrable() {
                        @Override
                        public void onNewMsgReceived() {

                            if (bottomView != null && privateChatHandle != null) {
                                // New messages and dialog dismissal both recompute the badge from
                                // the handle's unread count plus the IM total.
                                bottomView.updatePrivateMsgUnreadCount(privateChatHandle.getAllUnreadCount() + UnreadCountManager.getInstance().getTotalUnReadCount());
                            }
                        }

                        @Override
                        public void showUserInfoDialog(String uid) {
                            getUserInfoDialog().show(uid);
                        }

                        @Override
                        public int getRootViewHeight() {

                            return activityRootView.getHeight();
                        }

                        @Override
                        public RoomActivityBusinessableHandle getRoomActivityBusinessableHandle() {
                            return mRoomActivityBusinessableHandle;
                        }
                    })
                    .setOnDismissListener(dialog -> {
                        if (bottomView != null && privateChatHandle != null) {
                            bottomView.updatePrivateMsgUnreadCount(privateChatHandle.getAllUnreadCount() + UnreadCountManager.getInstance().getTotalUnReadCount());
                        }
                    })
                    .create(this, ruid);
        }

    }

    /**
     * 公屏输入框窗口
     */
    private void initPublicChatDialog() {
        // The dialog is created once. Showing it refreshes chat selection and dismisses the
        // private chat; dismissing it only refreshes selection.
        if (publicChatDialogHandle == null) {
            publicChatDialogHandle = mRoomChatHandleProvider.createPublicChatDialogHandle();

            publicChatDialogHandle.setRoomActivityBusinessableHandle(mRoomActivityBusinessableHandle)
                    .setRoomInputDialogListener(new RoomInputDialogListener() {
                        @Override
                        public void refreshChat() {
                            if (publicChatHandle != null) {
                                publicChatHandle.setSelection();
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
                            if (publicChatHandle != null) {
                                publicChatHandle.setSelection();
                            }
                            if (privateChatHandle != null) {
                                privateChatHandle.dismiss();
                            }
                        }

                        @Override
                        public void changeState(KeyboardState event) {

                        }

                        @Override
                        public void dismiss() {
                            if (publicChatHandle != null) {
                                publicChatHandle.setSelection();
                            }
                        }
                    })
                    .create(mActivity);
        }

        if (keyboardListener == null) {
            // The flag goes to the layout adjustment unchanged, while the follow-wind prompt
            // receives its negation.
            keyboardListener = (keyBoardIsHidding, keyboardHeight) -> {
                onKeyboardChanged(keyBoardIsHidding, keyboardHeight);
                //设置悬浮吐司的是否隐藏
                setFollowWindVisibility(!keyBoardIsHidding);
            };
        }
        // The same listener object is added on every call to this method.
        publicChatDialogHandle.addOnGlobalLayoutListener(keyboardListener);
    }

    private void initRadioPk() {
        // Needs siteView from initView, because the site view plays the PK animations.
        radioPkView = findViewById(R.id.radio_pk);
        radioPkView.setIRadioPKAnim(siteView);
        radioPkBgView = findViewById(R.id.radio_pk_bg);
        radioPkView.setPKbg(radioPkBgView);
        radioPkView.setOnClickListener(new RadioPkView.OnClickListener() {
            @Override
            public void onClickAgain() {
                onClickRadioPK();
            }

            @Override
            public void onClickClose() {
                // A user who is not the compere only hides the PK view locally. The compere asks
                // the socket to close the PK, and nothing is sent without a socket.
                if (!RadioMICListUtils.isMySelfCompere(UserInfoUtils.getLoginUID())) {//当前用户不是主持，直接隐藏
                    radioPkView.setVisibility(View.GONE);
                    radioPkBgView.setVisibility(View.GONE);
                    return;
                }
                if (getChatSocket() == null)
                    return;
                getChatSocket().sendVoicePkCloseRequest();
            }

            @Override
            public void onClickGiftLeft() {
                // Opens the gift box with no receiver and limits its seats to the left half,
                // normal or blind-date.
                showGiftBox((UserInfoBean) null);
                if (giftBoxDialog == null) {
                    return;
                }
                giftBoxDialog.updateMicRadio(isBlindDate ? blindLeftSeats : normalLeftSeats);
            }

            @Override
            public void onClickGiftRight() {
                showGiftBox((UserInfoBean) null);
                if (giftBoxDialog == null) {
                    return;
                }
                giftBoxDialog.updateMicRadio(isBlindDate ? blindRightSeats : normalRightSeats);
            }
        });
        radioPkManager = new RadioPkManager(radioPkView);
    }

    /**
     * 根据房间信息设置模板
     */
    private void initRoomTemplate() {
        // tplType "4" makes the room person radio before the voice template is applied, so
        // applyRoomTemplate's fallback branch leaves isBlindDate untouched for those rooms.
        isPersonRadioMode = "4".equals(mWrapRoomInfo.getTplType());
        if (!isPersonRadioMode) {
            hideTipView();
        }
        applyRoomTemplate(mWrapRoomInfo.getRoomParamInfoBean().getVoiceTemplate());
        updateVoiceBackground();
    }

    /**
     * 调整PK视图及其背景的位置和高度
     *
     * @param blindDate
     */
    private void updatePkLayout(boolean blindDate) {
        // The blind-date layout uses a 248dp background and a 288dp PK view with an 85dp top
        // margin; otherwise 228dp and 268dp with 100dp. The background keeps 5dp side margins.
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(blindDate ? 248 : 228));
        bgParams.addRule(RelativeLayout.BELOW, R.id.room_title_view);
        bgParams.leftMargin = DensityUtil.dip2px(5);
        bgParams.rightMargin = DensityUtil.dip2px(5);
        bgParams.topMargin = DensityUtil.dip2px(blindDate ? 85 : 100);
        radioPkBgView.setLayoutParams(bgParams);
        RelativeLayout.LayoutParams pkParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(blindDate ? 288 : 268));
        pkParams.addRule(RelativeLayout.BELOW, R.id.room_title_view);
        pkParams.topMargin = DensityUtil.dip2px(!blindDate ? 100 : 85);
        radioPkView.setLayoutParams(pkParams);
    }

    /**
     * 键盘状态变化时调整布局
     *
     * @param state
     */
    private void onKeyboardChanged(boolean state, int keyHeight) {
        // Runs after the next layout pass. An open keyboard of 800px with a 150px bottom bar hides
        // the bar and sets topMargin to -650, plus the status bar height when enabled.
        radioLayout.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                if (state) {
                    bottomView.setVisibility(View.INVISIBLE);
                    layoutParams.height = radioLayout.getMeasuredHeight();
                    layoutParams.topMargin = -keyHeight + bottomView.getHeight();
                    setGiftOffset(-keyHeight);

                } else {
                    bottomView.setVisibility(View.VISIBLE);
                    layoutParams.bottomMargin = 0;
                    setGiftOffset(keyHeight);
                }
                if (StatusUtils.isStatusBarEnabled()) {
                    layoutParams.topMargin += DensityUtil.getStatusBarHeight();
                }
                radioLayout.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 透明度转换为十六进制
     *
     * @param alpha
     * @return
     */
    private static String alphaToHex(String alpha) {
        // Scales a 0 to 1 opacity string to two hex digits. For example, "0.5" gives 127.5,
        // truncated to 127, which is "7f".
        float floatAlpha = SafeNumberSwitchUtils.switchFloatValue(alpha);
        int apiAlpha = (int) (floatAlpha * 255);
        return String.format("%02x", apiAlpha);
    }

    /**
     * 电台房间初始化用户统计的时间对象
     *
     * @param ruid
     */
    private void startDurationTimer(String ruid) {
        // An empty ruid does nothing. The statistic object is created once and restarted with the
        // current source page ids.
        if (TextUtils.isEmpty(ruid)) {
            return;
        }

        if (durationStatistic == null) {
            durationStatistic = new RxDurationStatistic(this, StatisticValue.getInstance().getCurrentPage(), "live", "1");
        }
        durationStatistic.startTimer(ruid, StatisticValue.getInstance().getFromPageId(), StatisticValue.getInstance().getRoomFromPageModule());
    }

    private void showHoldHandAnim(List<RadioHeartbeatBean> list) {
        // Created lazily on the SVGA view, then reused for later heartbeat animations.
        if (holdHandAnimHelper == null) {
            holdHandAnimHelper = new HoldHandAnimHelp(svgaView);
        }
        holdHandAnimHelper.showHoldHandAnim(list);
    }

    private void notifyTemplateChange() {
        if (siteView != null) {
            siteView.notifyTempChange();
        }
    }

    private void updateDynamicBackground(VoiceBackgroundBean bean) {
        // No new or current url hides the video. No new url with a current one pauses, clears and
        // hides it. A new url replaces an empty or different current url; the same url keeps
        // playing.
        if (bean == null)
            return;

        //初始化动态背景
        String mp4Url = bean.getMp4url();
        if (TextUtils.isEmpty(mp4Url) && TextUtils.isEmpty(dynamicBgVideo.getMUrl())) {
            dynamicBgVideo.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(mp4Url) && !TextUtils.isEmpty(dynamicBgVideo.getMUrl())) {
            dynamicBgVideo.pause();
            dynamicBgVideo.setMUrl("");
            dynamicBgVideo.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(dynamicBgVideo.getMUrl())) {
            dynamicBgVideo.setVisibility(View.VISIBLE);
            dynamicBgVideo.pause();
            dynamicBgVideo.setUrl(mp4Url, null);
        } else if (!mp4Url.equals(dynamicBgVideo.getMUrl())) {
            dynamicBgVideo.setVisibility(View.VISIBLE);
            dynamicBgVideo.pause();
            dynamicBgVideo.setUrl(mp4Url, null);
        }
        dynamicBgAliasText.setText(bean.getAlias());
        String fontColor = bean.getFontColor();
        if (!TextUtils.isEmpty(fontColor)) {
            // The opacity becomes the alpha byte in front of the color. For example, opacity "1"
            // and "ffffff" give "#ffffffff".
            String colorStr = "#" + alphaToHex(bean.getOpaque()) + fontColor;
            LogUtils.e("lqsir", "动态背景字体颜色： " + colorStr);
            dynamicBgAliasText.setTextColor(Color.parseColor(colorStr));
            dynamicBgTimeText.setTextColor(Color.parseColor(colorStr));
        }

        // A previous countdown is always disposed before a new one starts.
        long totalTime = SafeNumberSwitchUtils.switchLongValue(bean.getTime());
        if (dynamicBgTimerDisposable != null) {
            dynamicBgTimerDisposable.dispose();
            dynamicBgTimerDisposable = null;
        }
        if (totalTime > 0) {
            // Emits once per second from 0 through totalTime inclusive. For a time of 3 the text
            // shows 3, 2, 1 and 0 seconds left, and at 0 the video is cleared and hidden.
            dynamicBgTimerDisposable = io.reactivex.Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(totalTime + 1)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            long currentSecond = aLong.longValue();
                            LogUtils.e("lqsir", "动态背景倒计时： " + String.valueOf(currentSecond) + " 总时长：" + totalTime);
                            dynamicBgTimeText.setText(TimeUtils.getHmsBySecond(totalTime - currentSecond));
                            if (currentSecond == totalTime) {
                                dynamicBgVideo.pause();
                                dynamicBgVideo.setMUrl("");
                                dynamicBgVideo.setVisibility(View.GONE);
                                dynamicBgTimeText.setText("");
                            }
                        }
                    });
        } else {
            dynamicBgTimeText.setText("");
        }
        LogUtils.e("lqsir", "动态背景倒计时： " + totalTime);
    }

    /**
     * 远程控制
     */
    void addRemoteCommanderCallback() {
        // The callback is created once and added to whichever socket exists now. Remote functions
        // run through parseRemoteCommander in a UI-thread task.
        if (remoteCommanderCallback == null) {
            remoteCommanderCallback = new RoomRemoteCommanderCallback() {
                @Override
                public void onReceiveRemoteCommanderData(final RemoteCommanderBean remoteCommanderBean) {
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RemoteCommanderBean>() {
                        @Override
                        public void doOnUIThread() {
                            if (remoteCommanderBean != null && remoteCommanderBean.getRemoteFunction() != null) {
                                parseRemoteCommander(remoteCommanderBean.getRemoteFunction().getAND());
                            }
                        }
                    });

                }
            };
        }

        if (getChatSocket() != null) {
            getChatSocket().addRoomRemoteCommanderCallbacks(remoteCommanderCallback);
        }
    }

    private RadioUser toRadioUser(RadioMICListBean.RadioMICContentBean bean) {
        // Returns null for a missing bean or empty uid. Seat 99 becomes the host label and any
        // other seat gets the mic suffix; for example, "3" becomes "3麦".
        if (bean == null || TextUtils.isEmpty(bean.getUid())) {
            return null;
        }

        RadioUser radioUser = new RadioUser();
        radioUser.setUname(bean.getAlias());
        radioUser.setUid(bean.getUid());
        radioUser.setUserpic(bean.getPicuser());

        LogUtils.e("TAGTAG", bean.getAlias() + " seat: " + bean.getSeat());

        if (99 == CharacterUtils.convertToInt(bean.getSeat())) {
            radioUser.setMicSeat("主持");
        } else {
            radioUser.setMicSeat(bean.getSeat() + "麦");
        }
        return radioUser;
    }

    private void updateStockGift(final UpdateGiftNumBean updateGiftNumBean) {
        // A null bean is ignored. The list is replaced first, then the gift box refreshes, so it
        // reads the new list through getStockList.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {

                if (updateGiftNumBean == null)
                    return;

                repertoryBeans = updateGiftNumBean.getGiftNumBeans();

                if (giftBoxDialog != null) {
                    giftBoxDialog.updateStockGift();
                }
            }
        });
    }

    /**
     * 打开礼物盒并设置收礼人
     *
     * @param userInfo
     */
    private void showGiftBox(final UserInfoBean userInfo) {
        // Opens the gift box with the given user as receiver and no tab.
        showGiftBoxDialog(userInfo, null);
    }

    private void showGiftBoxDialog(UserInfoBean userInfo, String tabId) {
        // The box is shown first, then given the current online anchors and the receiver. The tab
        // is set only when non-empty.
        if (giftBoxDialog == null) {
            BoxParams params = new BoxParams(roomMode,0);
            giftBoxDialog = new RadioGiftBoxDialog<>(this, params, new IChooseGiftsListener() {
                @Override
                public void onDismiss(boolean clearGiftDialogSet) {
                    if (clearGiftDialogSet) {
                        clearGiftDialogSet();
                    }
                }

                @Override
                public void onShow(int showGiftListIndex) {

                }

                @Override
                public ArrayList<RepertoryBean> getStockList() {
                    return repertoryBeans;
                }

            }, this, isNewTemplate);
        }
        giftBoxDialog.show();
        giftBoxDialog.updateOnlineAnchor(onlineMicList);
        giftBoxDialog.setGiftReceiver(userInfo);
        if (!TextUtils.isEmpty(tabId)) {
            giftBoxDialog.setGuideGiftPosition(tabId);
        }

    }

    private void handleFollowFly(AuthKeyBean authKeyBean) {
        // Only auth keys that carry a follow-fly bean schedule the prompt.
        if (authKeyBean.getFollowFlyBean() != null) {
            showFollowFly(authKeyBean.getFollowFlyBean());
        }

    }

    // Posts one step after 1 second. It returns if the countdown is already 0 or below; otherwise
    // it decrements it once and shows the prompt.
    private synchronized void showFollowFly(final FollowFlyBean flyBean) {
        if (followWindHandle != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (flyBean.getCountDownTm() <= 0) {
                        return;
                    }
                    flyBean.setCountDownTm(flyBean.getCountDownTm() - 1);
                    followWindHandle.showFollowFly(flyBean);
                }
            }, 1000L);
        }
    }

    private void showEnterAnimation(final WelcomeBean welcomeBean) {
        // Skipped once the activity is finishing or before the enter layout exists. The manager is
        // created on first use.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RoomUpgradeMsg>() {
            @Override
            public void doOnUIThread() {
                if (isFinishing() || enterLayout == null) {
                    return;
                }
                if (specialEnterManager == null) {
                    specialEnterManager = new SpecialEnterManager(enterLayout);
                }
                specialEnterManager.showAnimation(welcomeBean);
            }
        });
    }

    private void initPublicChat(WrapRoomInfo wrapRoomInfo) {
        // Seeds the public chat with the room's initial messages.
        createPublicChat(this, wrapRoomInfo.getPublicRoommsgBeans(), ruid, rid);
    }

    private void createPublicChat(Activity activity, List<RoommsgBean> list, String ruid, String rid) {

        // Created only when no handle exists and the chat layout is present.
        if (publicChatHandle == null && chatLayout != null) {
            publicChatHandle = mRoomChatHandleProvider.createPublicChatHandle();
            publicChatHandle.setLifeCycleOwner(this)
                    .setViewModelStoreOwner(this)
                    .setActivity(activity)
                    .setUid(ruid)
                    .setRid(rid)
                    .setRoommsgBeanList(list)
                    .setRoomActivityBusinessableHandle(mRoomActivityBusinessableHandle)
                    .setPublicChatListener(new PublicChatListener() {

                        @Override
                        public void showPrivateDialog(UserInfoBean userBean) {
                        }

                        @Override
                        public void onSetClickableSpan(final UserInfoBean bean, String uid) {
                            // Rapid repeated taps on a name are ignored before the user info
                            // dialog opens.
                            if (FastDoubleClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            setChatClickable(bean);
                            StatiscProxy.setEventTrackOfFupRofileModule();
                        }

                        @Override
                        public void onShowEnterRoomDialog(String roomId, String uid) {
                            showEnterRoomDialog(roomId, uid);
                        }

                        @Override
                        public boolean isMultivideo() {
                            return false;
                        }

                        @Override
                        public boolean isRadio() {
                            return true;
                        }

                        @Override
                        public void onClickableShareItem() {
                            if (FastDoubleClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            if (bottomView != null) {
                                bottomView.showShareDialog();
                            }
                        }

                        @Override
                        public H5VisibileEvent getH5VisibileEvent() {
                            if (roomBannerManager != null) {
                                return roomBannerManager.getH5VisibilityEvent();
                            }
                            return null;
                        }

                        @Override
                        public boolean isNewRadio() {
                            return RadioActivity.this.isNewTemplate;
                        }

                        @Override
                        public boolean isKeyboardDisallow() {
                            return RadioActivity.this.isKeyboardDisallowChatPageRefresh();
                        }
                    })
                    .create(chatLayout);
        }
    }

    private void setFollowWindVisibility(boolean visile) {
        if (followWindHandle != null) {
            followWindHandle.setVisibility(visile);
        }
    }

    private void showPkGiftAnim(Gift gift) {
        // Runs only while the PK view is shown. For example, a gift priced 1000 sent 5 times
        // totals 5000 and animates, while 4999 does not.
        if (radioPkView == null) {
            return;
        }

        if (!radioPkView.isShowRadioPkView()) {
            return;
        }

        //判断礼物，如果不低于5000，就展示动画
        if (gift == null) {
            return;
        }

        long totalCoin = Long.parseLong(gift.getPrice()) * gift.getNum();
        if (totalCoin < 5000) {
            return;
        }

        List<RadioMICListBean.RadioMICContentBean> onlineMicList = RadioMICListUtils.getOnlineList();
        if (onlineMicList == null || onlineMicList.size() == 0) {
            return;
        }
        for (RadioMICListBean.RadioMICContentBean bean : onlineMicList) {
            //判断是不是PK主播
            if (!bean.getUid().equals(String.valueOf(gift.getTid()))) {
                continue;
            }
            //判断主播是在左侧还是在右侧，进行动画展示
            if (Arrays.asList(isBlindDate ? blindLeftSeats : normalLeftSeats).contains(bean.getSeat())) {
                if (siteView != null) {
                    siteView.showLeftBigAnim();
                }
            }
            if (Arrays.asList(isBlindDate ? blindRightSeats : normalRightSeats).contains(bean.getSeat())) {
                if (siteView != null) {
                    siteView.showRightBigAnim();
                }
            }
        }
    }

    private void parseRemoteCommander(String router) {

        RemoteCommanderParser remoteCommanderParser = new RemoteCommanderParser(new RemoteCommanderParser.OpenRoomRouterCallback() {
            @Override
            public void openRoomRouter(String router, List<QueryParamBean> queryParamBeanList) {
                String pid = null;
                String guardId = "";

                for (QueryParamBean queryParamBean : queryParamBeanList) {

                    if (TextUtils.equals("pid", queryParamBean.getQueryKey()) && !TextUtils.isEmpty(queryParamBean.getParamValue()) && !TextUtils.equals("0", queryParamBean.getParamValue())) {
                        pid = queryParamBean.getParamValue();
                    } else if (TextUtils.equals("guardId", queryParamBean.getQueryKey())) {
                        guardId = queryParamBean.getParamValue();
                    }

                }

                switch (router) {
                    case "/garnetro/fgift":
                        showGiftBox((UserInfoBean) null);
                        if (giftBoxDialog != null) {
                            giftBoxDialog.setGiftPosition(pid);
                        }
                        break;

                    case "/garnetro/sofa":

                        break;
                    case "/garnetro/fvangle":
                        if (titleView != null) {
                            titleView.showGuardDialog();
                        }
                        break;
                    case "/garnetro/buy_guard":
                        SpectatorsPresenter.getInstance().openGuard(guardId);
                        break;
                    default:
                        break;
                }
            }
        });
        if (!TextUtils.isEmpty(router))
            remoteCommanderParser.parserRemoteCommander(router);
    }
}
