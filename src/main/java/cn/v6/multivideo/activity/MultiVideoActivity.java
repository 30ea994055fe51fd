package cn.v6.multivideo.activity;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import cn.v6.chat.view.FastSpeakView;
import cn.v6.im6moudle.dialog.PrivateRoomDialogFragment;
import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiOperatorBean;
import cn.v6.multivideo.bean.SweepUserScoreBean;
import cn.v6.multivideo.consumeanim.MultiConsumeAnimHandle;
import cn.v6.multivideo.consumeanim.MultiConsumeAnimHandleProvider;
import cn.v6.multivideo.dialog.MultiCompleteUserInfoDialog;
import cn.v6.multivideo.dialog.MultiPkPopupWindow;
import cn.v6.multivideo.dialog.popwindow.MultiEnterGroupPopupWindow;
import cn.v6.multivideo.fragment.BaseVideoLoveFragment;
import cn.v6.multivideo.manager.MultiBottomManager;
import cn.v6.multivideo.manager.MultiUserHeartManager;
import cn.v6.multivideo.manager.MultiWatcherDialogManger;
import cn.v6.multivideo.presenter.MultiCallPresenter;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.multivideo.view.MultLoveGameLightTipsPopupWindow;
import cn.v6.multivideo.view.MultiInfoWatchRoomView;
import cn.v6.multivideo.view.MultiPkGameProgress;
import cn.v6.multivideo.view.MultiVideoBottomView;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.animation.entrance.SpecialEnterManager;
import cn.v6.garnetro.bean.FanslistBean;
import cn.v6.garnetro.gift.HoldHandAnimHelp;
import cn.v6.garnetro.manager.FansDialogManager;
import cn.v6.garnetro.manager.RoomBannerManager;
import cn.v6.garnetro.presenter.InroomPresenter;
import cn.v6.garnetro.socket.chat.RoomRemoteCommanderCallback;
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceViewTouch;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.statistic.RxDurationStatistic;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.widget.V6VideoView;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;
import cn.v6.garnetro.widgets.MultiShareDialog;
import cn.v6.garnetro.widgets.MultiUserInfoDialogBridging;
import cn.v6.garnetro.widgets.phone.SpectatorsDialog;
import com.common.base.image.V6ImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.v6.room.api.FlyTextViewHandleProvider;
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
import com.v6.room.api.SmallFlyScreenHandleProvider;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;

import android.text.TextUtils;
import androidx.lifecycle.Lifecycle;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.multivideo.bean.RoomDynamicUpdateBgBean;
import cn.v6.multivideo.converter.MultiStartGameConverter;
import cn.v6.multivideo.event.InviteWatchEvent;
import cn.v6.multivideo.event.MultiPkGameEvent;
import cn.v6.multivideo.event.MultiPkGameEventFlag;
import cn.v6.multivideo.event.UserInfoEvent;
import cn.v6.garnetro.ads.manager.AdSystem;
import cn.v6.garnetro.bean.GiftHelper;
import cn.v6.garnetro.bean.GuardStausBean;
import cn.v6.garnetro.bean.LiveMessage;
import cn.v6.garnetro.bean.LiveStateBean;
import cn.v6.garnetro.bean.UpdateCoinWealthBean;
import cn.v6.garnetro.bean.WholeNewsBean;
import cn.v6.garnetro.event.FanslistEvent;
import cn.v6.garnetro.presenter.SpectatorsPresenter;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.MultVideoControlGameSuccessBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.StaticGift;
import cn.v6.garnetro.v6library.bean.SuccessBean;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.event.EnterEvent;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.FollowEvent;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.UnReadCountEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.CollectionUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.PropManager;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import com.common.bus.V6RxBus;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.FlyTextBean;
import com.v6.room.bean.SmallFlyTextBean;
import com.v6.room.bean.UpdateGiftNumBean;
import com.v6.room.bean.WrapUserInfo;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.concurrent.TimeUnit;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import cn.v6.giftanim.utils.MultiGiftWhiteListManager;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;
import cn.v6.garnetro.v6library.event.UnFollowEvent;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.viewpager.V6RoomAdsBanner;
import com.common.base.image.V6ImageLoader;
import com.common.base.ui.BaseDialogBindingFragment;
import androidx.annotation.NonNull;
import cn.v6.multivideo.bean.LoverApplyBean;
import cn.v6.multivideo.bean.LoverApplyResultBean;
import cn.v6.multivideo.bean.MultVideoGameCountDownBean;
import cn.v6.multivideo.bean.MultVideoGameModeClearBean;
import cn.v6.multivideo.bean.MultVideoGameStartBean;
import cn.v6.multivideo.bean.MultiAuthVideoLoveWomenBean;
import cn.v6.multivideo.bean.MultiBalanceLackBean;
import cn.v6.multivideo.bean.MultiCallConfigBean;
import cn.v6.multivideo.bean.MultiChangePrivateSuccessBean;
import cn.v6.multivideo.bean.MultiChargeOrFreeBean;
import cn.v6.multivideo.bean.MultiKickRoomBean;
import cn.v6.multivideo.bean.MultiMatchUserBean;
import cn.v6.multivideo.bean.MultiPKGameCloseBean;
import cn.v6.multivideo.bean.MultiPKGameIngBean;
import cn.v6.multivideo.bean.MultiPKGameMicListBean;
import cn.v6.multivideo.bean.MultiPKGameResultBean;
import cn.v6.multivideo.bean.MultiPKGameStartBean;
import cn.v6.multivideo.bean.MultiPKGramInviteBean;
import cn.v6.multivideo.bean.MultiPKInviteMessageBean;
import cn.v6.multivideo.bean.MultiPkGameOverBean;
import cn.v6.multivideo.bean.MultiVideoLoveFundTipsBean;
import cn.v6.multivideo.dialog.LoverApplyDialog;
import cn.v6.multivideo.dialog.LoverApplyResultDialog;
import cn.v6.multivideo.dialog.MultiPKInviteDialog;
import cn.v6.multivideo.fragment.BaseRoomPkFragment;
import cn.v6.multivideo.fragment.MultiSweepFragment;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.multivideo.socket.listener.MultiCallMsgListenerImpl;
import cn.v6.multivideo.sweep.SweepManager;
import cn.v6.multivideo.utils.MultiDataUtils;
import cn.v6.garnetro.listener.RoomStockGiftListener;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import com.v6.room.bean.WrapRoomInfo;
import android.app.Application;
import android.content.Intent;
import android.view.Window;
import cn.v6.api.recharge.RechargeService;
import cn.v6.multivideo.adapter.MultiBeanAdapter;
import cn.v6.garnetro.bugly.CrashReportProxy;
import cn.v6.garnetro.v6library.event.ActivityEvent;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6streamer.StreamerConfiguration;
import com.garnetro.v6live.manager.V6MVideoManager;
import com.v6.room.bean.CallUserListBean;
import com.v6.room.bean.LoveRoomGroupBean;
import com.v6.room.util.RoomTypeUitl;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import cn.v6.chat.bean.FastSpeakConf;
import cn.v6.chat.fragment.FastSpeakSettingFragment;
import cn.v6.giftanim.view.GiftStaticView;
import cn.v6.im6moudle.bean.QuitPrivateRoomBean;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.dialog.MultiAdoreRankDialog;
import cn.v6.garnetro.presenter.FansPresenter;
import cn.v6.garnetro.v6library.event.EventManager;
import com.v6.room.bean.QuickSpeakBean;
import com.v6.room.callback.KeyboardState;
import com.v6.room.callback.PrivateChatrable;
import com.v6.room.callback.RoomInputDialogListener;
import com.v6.room.callback.RoomInputListener;
import cn.v6.im6moudle.event.LoveRoomGroupNoticeEvent;
import cn.v6.im6moudle.event.ReceiveChangePrivateMsgEvent;
import cn.v6.multivideo.bean.MultiStickGiftMessageBean;
import cn.v6.multivideo.bean.MultiSweepCloseBean;
import cn.v6.multivideo.bean.MultiSweepProgressBean;
import cn.v6.multivideo.bean.MultiSweepResultBean;
import cn.v6.multivideo.bean.MultiSweepRoundResultBean;
import cn.v6.multivideo.bean.MultiSweepScoreBean;
import cn.v6.multivideo.bean.MultiSweepSelecteBean;
import cn.v6.multivideo.bean.MultiSweepStartBean;
import cn.v6.multivideo.dialog.MultiWeekGiftRankDialog;
import cn.v6.multivideo.event.ClickApplyMicEvent;
import cn.v6.multivideo.event.ClickCloseCompleteInfoEvent;
import cn.v6.multivideo.event.ClickGoRoomEvent;
import cn.v6.multivideo.event.ClickInviteMicChatEvent;
import cn.v6.multivideo.event.ClickLoverEvent;
import cn.v6.multivideo.event.ClickPKInfoEvent;
import cn.v6.multivideo.event.ClickPrivateChatEvent;
import cn.v6.multivideo.event.ClickPublickChatEvent;
import cn.v6.multivideo.event.ClickWeekRankEvent;
import cn.v6.multivideo.event.CompleteInfoSuccessEvent;
import cn.v6.multivideo.event.ShowUserDialogEvent;
import cn.v6.multivideo.event.SweepCloseEvent;
import cn.v6.multivideo.event.SweepSelectEvent;
import cn.v6.multivideo.utils.ViewDataUtils;
import cn.v6.garnetro.bean.RoomMoreGameBean;
import cn.v6.garnetro.utils.phone.GameClickListenerUtil;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.event.JavascriptEvent;
import cn.v6.garnetro.v6library.event.RemoteCommanderEvent;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import com.common.base.autodispose.CommonObserver;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.BaseEvent;
import com.v6.room.bean.RoominfoBean;
import io.reactivex.schedulers.Schedulers;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;
import android.net.Uri;
import android.view.Gravity;
import cn.v6.api.weight.V6CommonH5DialogService;
import cn.v6.multivideo.converter.ChangePrivateConverter;
import cn.v6.multivideo.dialog.MultiRoomBottomMoreDialog;
import cn.v6.garnetro.bean.AnchorFlowBean;
import cn.v6.garnetro.dialog.AnchorDialog;
import cn.v6.garnetro.dialog.fans.BaseFansDialog;
import cn.v6.garnetro.presenter.AnchorFlowPresenter;
import cn.v6.garnetro.surfaceanim.AnimViewControl;
import cn.v6.garnetro.surfaceanim.GiftSceneFactory;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import com.v6.room.bean.VoiceBackgroundBean;
import java.util.Iterator;
import cn.v6.chat.adapter.QuickSpeakAdapter;
import cn.v6.chat.converter.SendPublicChatConverter;
import cn.v6.multivideo.util.MultiTemplateFactory;
import cn.v6.garnetro.bean.QueryParamBean;
import cn.v6.garnetro.remotecommander.RemoteCommanderParser;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import androidx.fragment.app.FragmentTransaction;
import cn.v6.im6moudle.bean.MultiChangePrivateBean;
import cn.v6.multivideo.converter.ChangePrivateOperationConverter;
import cn.v6.multivideo.dialog.MultiChangePrivateDialog;
import cn.v6.garnetro.v6library.bean.RemoteCommanderBean;
import com.v6.room.bean.LiveinfoBean;
import io.reactivex.functions.Consumer;
import android.animation.Animator;
import cn.v6.giftbox.bean.RadioUser;
import cn.v6.multivideo.dialog.MultiApplyEnterGroupDialog;
import cn.v6.garnetro.bean.AnchorPrompt;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import com.v6.room.bean.H5VisibileEvent;
import com.v6.room.callback.PublicChatListener;
import java.lang.ref.WeakReference;
/**
 * 视频直播间
 */
@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 3, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class MultiVideoActivity extends BaseRoomActivity implements InroomPresenter.Inroomable, InroomPresenter.Socketable, View.OnClickListener, UpdateSpectatorsNumable {

    // Intent extra keys for the room id and the room owner uid; readIntentExtras reads the same
    // literal strings "rid" and "ruid" rather than these constants, so the values must stay equal
    // to those literals.
    public static final String RID = "rid";
    public static final String RUID = "ruid";
    public static final String TAG = MultiVideoActivity.class.getSimpleName();

    // Handler codes for closing the light-tips popup and the message popup. showLoveLightTips,
    // dismissLightTips and dismissMessagePopup use the literals 104 and 105 directly, so these
    // values cannot change on their own.
    private static final int MESSAGE_DISMISS_LIGHT_TIPS = 104;
    private static final int MESSAGE_DISMISS_POPUP = 105;

    // Added as a lifecycle observer in initView and removed in onDestroy; onReciveInviteMsg hands
    // it invite messages from the socket.
    private MultiWatcherDialogManger watcherDialogManager;
    private TextView guardNumText;
    private ImageView wordGuessButton;
    private ImageView friendTipsImage;
    private GiftDynamicHandle giftDynamicHandle;
    private V6ImageView videoBgImage;
    private FrameLayout pkResultContainer;
    private GiftDynamicHandle giftDynamicSpecialHandle;
    private V6VideoView mVideoView;
    private TextView wordText;
    private HotTaskFinishProvider hotTaskFinishProvider;
    private TextView aliasTextView;
    private FrameLayout enterLayout;
    private MultiConsumeAnimHandle consumeAnimHandle;
    private TextView idTextView;
    private V6ImageView fansCrownSmallIcon;
    private PublicChatHandle mPublicChatHandle;
    private MultiInfoWatchRoomView infoWatchRoomView;
    private FrameLayout pkResultUser3Layout;
    private FrameLayout chatContainer;
    private V6ImageView headBorderImage;
    private V6ImageView pkResultUser3Icon;
    private PublicChatDialogHandle publicChatDialogHandle;
    private V6ImageView pkResultUser2Icon;
    private FrameLayout pkResultUser2Layout;
    private PrivateChatDialogHandle privateChatDialogHandle;
    private V6ImageView fansCrownSmall2ndIcon;
    private V6ImageView fansCrownSmall4thIcon;
    private V6ImageView fansCrownSmall3rdIcon;
    private ImageView loveGameProgressImage;
    private RxDurationStatistic durationStatistic;
    private ImageView closeRoomIcon;
    private ImageView fans1stBgImage;
    private RoomRemoteCommanderCallback remoteCommanderCallback;
    private ConstraintLayout guardLayout;
    private ProgressBar loadingProgress;
    View topView;
    private ImageView topLeftImage;
    private SpectatorsDialog spectatorsDialog;
    // Measured width of friendTipsImage, written by the global layout listener in initView, which
    // removes itself once a non-zero width is seen.
    private int friendTipsWidth;
    private FansDialogManager fansDialogManager;
    // Offline-list size from the previous onReceiveMultiUsers; when the new size is larger,
    // bottomManager.setLastType(1) is called. It starts at 0, so the first non-empty offline list
    // also counts as a rise.
    private int lastOfflineCount;
    private PrivateRoomDialogFragment privateRoomDialog;
    private MultiCallPresenter callPresenter;
    private MultiUserHeartManager userHeartManager;
    private MultiUserInfoDialogBridging userInfoDialogBridging;
    private SpecialEnterManager specialEnterManager;
    // Subscription of the dynamic background countdown started in showVoiceBackground; it is
    // disposed and set to null before any new countdown starts.
    Disposable countdownDisposable;
    private MultiShareDialog shareDialog;
    // Created by the positive button of the flag 415 prompt; while it is visible no second prompt
    // opens, and onActivityResult forwards results to it.
    MultiCompleteUserInfoDialog completeUserInfoDialog;
    private FrameLayout videoContainer;
    private Dialog authDialog;
    private LinearLayout loveGameLayout;
    private RelativeLayout loveGameLightLayout;
    private Dialog confirmDialog;
    private ImageView pkLeftNumImage;
    private TextView pkResultTipsText;
    Dialog exitDialog;
    private ImageView pkRightNumImage;
    private V6ImageView headImage;
    private ImageView pkResultRightIcon;
    private V6ImageView pkResultUser1Icon;
    private TextView pkLeftNumText;
    private TextView loveGameNextText;

    // Whether the login user sits in a seat that updatePkState checks (index 0, or index 1 of six
    // or index 2 of eight entries). PK invite, start and over events are posted to the bus only
    // while it is true.
    private boolean isCurrentMicOn=false;
    private TextView dynamicTimeText;
    private ImageView rechargeImage;
    // Written only by the success callback of callPresenter.loadMultiUserLoveInfo, together with
    // loveUserSex.
    private boolean isLoveInfoLoaded;
    private RelativeLayout pkGameContainer;
    private FastSpeakView fastSpeakView;
    private ImageView arcadeImage;
    private SVGAImageView svgaImageView;
    // PK round id from the PK start or PK mic-list message; showExitDialog sends it with
    // closeMultiTeamPk when the owner leaves a PK, and onPkGameOver resets it to an empty string.
    private String roundId;
    @Autowired
    protected MultiConsumeAnimHandleProvider consumeAnimHandleProvider;
    private ConstraintLayout infoLeftLayout;
    // False when the room info carries quick-speak phrases and true when it carries none, as set
    // by setQuickSpeakData; setSupportCustomFastSpeak shows the setting button only while it is
    // false.
    private boolean customFastSpeakSupported;
    private TextView pkRightNumText;
    // True when the room info has isAbout "1" or after a change-private success message; it
    // decides leave-room handling, room-jump refusal, the recharge text on balance lack and the
    // exit path.
    private boolean isPrivateRoom;
    private int gameTotal;
    @Autowired
    protected FlyTextViewHandleProvider flyTextViewHandleProvider;
    @Autowired
    protected GiftDynamicHandleProvider giftDynamicHandleProvider;
    @Autowired
    protected GiftLayerHandleProvider giftLayerHandleProvider;
    // The list last handed to setCallBeans, carrying attached rank beans. Sweep score and
    // stick-gift handlers change these beans in place and republish this same list.
    private List<MultiCallBean> callBeans;
    // Last fans list accepted by updateFansList2; delayShowFansDialog replays it after a template
    // switch.
    private FanslistBean fansListBean;
    // Time of the last accepted click in isFastClick; blocked clicks leave it unchanged, so they
    // do not extend the blocking window.
    private long lastClickTime;
    private AnimSurfaceViewTouch animSurfaceView;
    private RoomBannerManager roomBannerManager;
    private MultLoveGameLightTipsPopupWindow lightTipsPopup;
    MultiRoomDataViewModel roomDataViewModel;
    protected RoomActivityBusinessableHandle mRoomActivityBusinessableHandle;
    @Autowired
    protected RoomActivityBusinessableHandleProvider mRoomActivityBusinessableHandleProvider;
    @Autowired
    protected RoomChatHandleProvider mRoomChatHandleProvider;
    private PopupWindow popupWindow;
    private HoldHandAnimHelp holdHandAnimHelp;
    private BaseVideoLoveFragment videoLoveFragment;
    private RelativeLayout infoLayout;
    private LinearLayout topContainer;
    private MultiEnterGroupPopupWindow enterGroupPopupWindow;
    private ImageView loveGameLightImage;
    boolean isAnchor;
    private ImageView loveGameHeartImage;
    // True while the room info provides quick-speak phrases; setQuickSpeakVisiblity shows
    // fastSpeakView only then, and setSupportCustomFastSpeak needs it true to show the setting
    // button.
    private boolean isVideoPaused;
    @Autowired
    protected SmallFlyScreenHandleProvider smallFlyScreenHandleProvider;
    private TextView pkResultUser1Text;
    private TextView wordGuessTimeText;
    private String rid;
    private ImageView pkStartButton;
    private String loveUserSex;
    private InroomPresenter inroomPresenter;
    private RelativeLayout pkResultLayout;
    private MultiVideoBottomView bottomView;
    private TextView pkCountdownText;
    private GiftLayerHandle giftLayerHandle;
    private MultiBottomManager bottomManager;
    private MultiPkGameProgress pkGameProgress;
    private MultiPkPopupWindow pkPopupWindow;
    private MultiOperatorBean operatorBean;
    private TextView loveLightTimeText;
    // Seconds left in the couple-game countdown; set from the countdown message and decremented by
    // handler code 102 until it reaches 0.
    private long countDownSeconds = 0L;
    //判断游戏状态
    private String gameProgress = "0";
    // When true, updateStageTextVisibility hides loveLightTimeText. The couple game-start message
    // and handleLoveStage stages "0" and "1" set it to false.
    private boolean isCoupleTimerStopped = false;
    // Set once the love-light tips popup has been shown for an on-mic user, so updateOnMicLayout
    // shows those tips only once; the couple game-start message and stages "0" and "1" clear it.
    private boolean isCoupleSelectionDone = false;
    // Recomputed by isLoginUserInCall as whether the login uid is in the online or offline list,
    // and also set by refreshOnlineUsers after starting the banner animation so that animation
    // does not repeat until the next recomputation.
    private boolean hasInvitedOwnRoom = false;
    // Set when updateAvatar finds the room owner in the online list; after that the header avatar
    // is not updated from mic data again.
    private boolean hasAvatarSet = false;
    @Autowired(name = "isAutoMic")
    public boolean isAutoMic = false;
    @Autowired(name = "isRequestMic")
    public boolean isRequestMic = false;
    // Set at socket init; the next onReceiveMultiUsers clears it, asks for the love state when the
    // login user is online and refreshes fans, so that follow-up runs once per socket init.
    private boolean isTimerPaused = false;
    // Set when a kick message arrives without isTrunAbout "1"; every later call to onUserLeaveRoom
    // passes it along.
    private boolean isHeartShowing = false;
    // Two slots for addFansToCallBeans: index 0 holds the top entry of getFansList and index 1 the
    // top entry of getRedFansList, with empty FansBean placeholders when either list is empty.
    private List<FansBean> fansBeanList = new ArrayList<>(2);
    // Copy of the video-love gift rank list; replaced only when a fans event carries a non-empty
    // rank list, so an empty one keeps the previous ranks. setCallBeans matches each entry's tid
    // against mic users.
    private List<FanslistBean.VideoLoveGiftRankBean> videoLoveRankList = new ArrayList<>();
    // Current template type; starts as blind-data normal and is replaced by
    // hideRoomDressUpByServer and switchRoomType, which also replace videoLoveFragment.
    private MultiRoomType roomType = new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE);
    // User type from the last auth key; showBottomMoreDialog treats a value equal to 9 as its
    // manager case.
    private int inGroupState = 0;
    // Makes releaseMultiCall run its body once, whether reached from finish or from the
    // private-room summary dialog.
    private boolean isReleased = false;
    // Set when the user confirms exit and again in onDestroy; mic-list and start-call socket
    // messages are dropped once it is true.
    private boolean exitConfirmed = false;
    // Latest per-player sweep scores; updateCallBeanScores copies each integral onto the matching
    // mic user. Cleared on sweep start and sweep end.
    private final List<SweepUserScoreBean> sweepScoreList = new ArrayList<>();
    // Screen position of the bottom call icon, filled once when pkPopupWindow is first created and
    // reused for every later show of that popup.
    private int[] locationOnScreen = new int[2];
    private boolean isStartLove = false;

    /**
     * Socket callbacks that hand this activity to the dialog listeners of the package.
     */
    class RoomEventCallback extends ChatSocketCallBackImpl {
        /**
         * Exposes the enclosing activity to any code that is handed this callback object.
         */
        final MultiVideoActivity activity = MultiVideoActivity.this;
    }

    // The anonymous subclass built in createSocket passes itself to LoverApplyClickListener,
    // ExitDialogListener, PkInviteClickListener and PkInviteListener, which can reach the activity
    // through this field.
    class SocketEventCallback extends MultiCallMsgListenerImpl {
        final MultiVideoActivity activity = MultiVideoActivity.this;
    }

    // 101: 递增计时, 102: 倒计时, 103: PK 倒计时, 104/105: 关闭提示弹窗
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that constructs this activity.
        // Each timer branch re-posts itself one second later, so callers remove pending messages
        // of the same code before restarting to keep a single chain running.
        @Override
        public void handleMessage(Message msg) {
            // Word-guess count-up: elapsed seconds travel in msg.obj as a Long. With obj 5 the
            // text shows getHmsBySecond(5) and a message carrying 6 is queued; the chain stops by
            // itself once gameProgress is no longer "1".
            if (msg.what == 101 && "1".equals(gameProgress)) {
                long elapsedSeconds = (Long) msg.obj;
                wordGuessTimeText.setText(TimeUtils.getHmsBySecond(elapsedSeconds));
                Message nextMessage = Message.obtain();
                nextMessage.what = 101;
                nextMessage.obj = elapsedSeconds + 1L;
                handler.sendMessageDelayed(nextMessage, 1000L);
            } else if (msg.what == 102 && "3".equals(gameProgress)) {
                if (countDownSeconds > 0L) {
                    countDownSeconds--;
                    loveLightTimeText.setText(TimeUtils.getHmsBySecond(countDownSeconds));
                    handler.sendEmptyMessageDelayed(102, 1000L);
                }
            } else if (msg.what == 103 && "1".equals(gameProgress)) {
                long remainingSeconds = (Long) msg.obj;
                pkCountdownText.setText(TimeUtils.getHmsBySecond(remainingSeconds));
                if (remainingSeconds > 0L) {
                    Message nextMessage = Message.obtain();
                    nextMessage.what = 103;
                    nextMessage.obj = remainingSeconds - 1L;
                    handler.sendMessageDelayed(nextMessage, 1000L);
                }
            } else {
                // Reached by the dismiss codes and also by any timer code whose gameProgress test
                // failed; such a timer code matches neither dismiss code and is dropped.
                int what = msg.what;
                if (what == MESSAGE_DISMISS_LIGHT_TIPS) {
                    dismissLightTips();
                } else if (what == MESSAGE_DISMISS_POPUP) {
                    dismissMessagePopup();
                }
            }
        }
    };
    private PublicChatHandle publicChatHandle;
    private RelativeLayout wordGuessContainer;
    private boolean isKickedOut;

    // Attached to six event classes in registerEventObservers and detached in unregisterEvents;
    // each branch tests its own event type, so one event runs one branch.
    private EventObserver roomEventObserver = new EventObserver() {
        @Override
        public void onEventChange(Object eventObj, String eventKey) {

            if (eventObj instanceof LoginEvent) {
                // After login the speak delay is scheduled and the socket rebuilt: stopChatSocket
                // sets mChatMsgSocket to null, so createSocket builds a fresh MultiVideoSocket
                // instead of keeping the old one.
                scheduleSpeakEnable();
                stopChatSocket();
                createSocket(mWrapRoomInfo);
                if (publicChatHandle != null) {
                    publicChatHandle.setFastSpeakView();
                }
            }

            if (eventObj instanceof UserInfoEvent) {
                String uid = ((UserInfoEvent) eventObj).getUid();
                if (!TextUtils.isEmpty(uid)) {
                    showUserInfoDialog(uid, false);
                }
            }

            if (eventObj instanceof FanslistEvent) {
                FanslistBean fanslistBean = ((FanslistEvent) eventObj).getFanslistBean();

                // updateFansList fills fansBeanList before updateCallBeans, so the fan slots
                // inserted by addFansToCallBeans already carry the new top fans.
                updateFansList(fanslistBean);

                if (fanslistBean != null && !CollectionUtils.isEmpty(fanslistBean.getVideoLoveRankList())) {
                    videoLoveRankList.clear();
                    videoLoveRankList.addAll(fanslistBean.getVideoLoveRankList());
                }

                updateCallBeans();
                updateFansList2(fanslistBean);
            }

            if (eventObj instanceof UnReadCountEvent) {
                if (bottomView != null) {
                    // The badge count is the private chat handle's unread count plus the IM
                    // manager's total; nothing is updated while bottomView or the handle is
                    // missing.
                    if (privateChatDialogHandle != null)
                        bottomView.updatePrivateMsgUnreadCount(privateChatDialogHandle.getAllUnreadCount() + UnreadCountManager.getInstance().getTotalUnReadCount());
                }
            }
            if (eventObj instanceof EnterEvent) {
                WelcomeBean welcome = ((EnterEvent) eventObj).welcome;
                showSpecialEnter(welcome);
            }
            if (eventObj instanceof InviteWatchEvent) {
                InviteWatchEvent watchEvent = (InviteWatchEvent) eventObj;
                LogUtils.e(TAG, "房间收到邀请 inviteObserve : 309 ---- watchEvent " + watchEvent.getMultiInviteMsgBean().toString());
                // The invite view is shown only for messages whose position is "room" and only if
                // the activity is not finishing when the UI thread runs the task.
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (!isFinishing() && "room".equals(watchEvent.getMultiInviteMsgBean().getPosition())) {
                        infoWatchRoomView.setMsgBean(watchEvent.getMultiInviteMsgBean());
                        infoWatchRoomView.show();
                    }
                });
            }
        }
    };

    private ChatSocketCallBackImpl chatSocketCallback = new RoomEventCallback() {
        // Called when the chat socket is ready. It applies the speak state, sets isTimerPaused so
        // the next mic list triggers one follow-up, asks for the love list, refreshes fans after
        // one second, requests the popup list and resumes a running PK or sweep game.
        @Override
        public void onSocketInit(AuthKeyBean authKeyBean) {
            super.onSocketInit(authKeyBean);
            onReceiveSpeakState(authKeyBean);// 根据type更改聊天室角色权限
            isTimerPaused = true;
            if (getChatSocket() != null) {
                getChatSocket().getMultiVideoLoveList();
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    Observable.timer(1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                            .subscribe(time -> updateFansInfo());
                });
            }

            // Uses mChatMsgSocket without a null check; getUid() returns ruid, the room owner, not
            // the login user.
            mChatMsgSocket.sendRoomEventPopupListRequest(getUid(), "0", "1");


            // 恢复进行中的PK或游戏进度
            if (mWrapRoomInfo.getLiveinfoBean() != null) {
                // A PK flag of "1" resumes the team PK; otherwise a game value of "104" sends a
                // winMineGame progress request. hideRoomDressUpByServer uses the same two checks
                // to pick the template.
                if ("1".equals(mWrapRoomInfo.getLiveinfoBean().getVideoLoveRoomPk())) {
                    getChatSocket().getMultiTeamPkProgress();
                } else if ("104".equals(mWrapRoomInfo.getLiveinfoBean().getVideoLoveRoomGame())) {
                    TcpPipeBus.getInstance().sendTcpCmd(new MultiStartGameConverter("winMineGame", "progress", ""))
                            .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                            .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                            .subscribe(response -> LogUtils.d(TAG, "response" + response));
                }

            }


        }

        @Override
        public void updateWholeNews(WholeNewsBean globleNewsBean) {
            LogUtils.e("lqsir", globleNewsBean.toString());
            processWholeNews(globleNewsBean);
        }

        @Override
        public void onRececiveGuardShow(GuardStausBean bean) {
            showOpenGuardianAnimation(bean);
        }

        @Override
        public void onRececiveWelcome(WelcomeBean bean) {
            if (!TextUtils.isEmpty(bean.getProp())) {   // 如果是特效 则执行该动画方法
                PropManager.getInstance().findCarSvgaAndPlay(bean);
            } else {
                showSpecialEnter(bean);
            }
        }

        // Handles socket errors on the UI thread: flag 415 opens the confirm prompt, flag 101 in a
        // private room makes a guest leave, and every other case goes to showSocketMsg.
        @Override
        public void receiveError(ErrorBean bean) {
            super.receiveError(bean);
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                LogUtils.e(TAG, "socket receiveError  flag:" + bean.getFlag() + "|content:" + bean.getContent());
                if ("415".equals(bean.getFlag())) {   // 基本资料未完善弹窗
                    if ((confirmDialog != null && confirmDialog.isShowing()) ||
                            (completeUserInfoDialog != null && completeUserInfoDialog.isVisible())
                    ) return;   // 已有弹窗在展示


                    confirmDialog = mRoomDialogUtils.createConfirmDialog(1002, "提示", bean.getContent(), "取消", "去设置", new DialogUtils.DialogListener() {
                        @Override
                        public void positive(int id) {
                            completeUserInfoDialog = new MultiCompleteUserInfoDialog();
                            completeUserInfoDialog.show(getSupportFragmentManager(), TAG);
                        }

                        @Override
                        public void negative(int id) {
                        }
                    });
                    confirmDialog.show();
                } else if (isPrivateRoom && "101".equals(bean.getFlag()) && !isLoginUserInOwnRoom() && roomDataViewModel != null) {
                    if (!isKickedOut) {
                        roomDataViewModel.onUserLeaveRoom(ruid, isHeartShowing);
                    }
                } else { // 其他不方便弹窗处理的，轻提示
                    showSocketMsg(bean);
                }
            });
        }

        @Override
        public void receiveSuccess(SuccessBean bean) {
            super.receiveSuccess(bean);
            // A toast only for a success of type "videoLove_invitation"; other success types get
            // only the base class handling.
            if ("videoLove_invitation".equals(bean.getT())) {
                ToastUtils.showToast("上麦邀请发送成功");
            }
        }

        @Override
        public void receiverMultVideoControlGameSucess(MultVideoControlGameSuccessBean gameSuccessBean) {
            super.receiverMultVideoControlGameSucess(gameSuccessBean);
            if (gameSuccessBean != null) {
                LogUtils.e(TAG, "游戏 701返回信息  game:" + gameSuccessBean.getGame() + "|method:" + gameSuccessBean.getMethod() + "|content" + gameSuccessBean.getContent());
                // Only roomGiftPKGame successes are handled, and only while the login user is in a
                // PK seat, by posting the invite event.
                if ("roomGiftPKGame".equals(gameSuccessBean.getGame())) {    //   pk游戏
                    if (isCurrentMicOn) {
                        LogUtils.e("lqsir", "V6RxBus.INSTANCE.postEvent(new MultiPkGameEvent(MultiPkGameEventFlag.GAME_PK_FLAG_1))");
                        V6RxBus.INSTANCE.postEvent(new MultiPkGameEvent(MultiPkGameEventFlag.GAME_PK_FLAG_INVITE));
                    }
                }
            }
        }

        // Runs on the UI thread. A utype of 9 or 5 sets the manager-or-owner flag and any other
        // value clears it, overwriting the first value written in initViewModel;
        // isLoginUserInOwnRoom and every later owner check follow this value.
        @Override
        public void onReceiveSpeakState(AuthKeyBean authKeyBean) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                performSpeakState(authKeyBean);

                boolean isRoomManager = false;


                if (SafeNumberSwitchUtils.switchIntValue("9") == authKeyBean.getUtype() || SafeNumberSwitchUtils.switchIntValue("5") == authKeyBean.getUtype()) {
                    isRoomManager = true;
                }

                roomDataViewModel.getIsRoomMangerOrOwner().setValue(isRoomManager);
                // Stored for showBottomMoreDialog, which compares it to 9.
                inGroupState = authKeyBean.getUtype();
                LogUtils.d(TAG, "onSocketInit: userType = " + authKeyBean.getUtype());
                // Subscribes this room to activity elements with 2 for managers and owners and 1
                // for everyone else.
                AdSystem.subscribe(MultiVideoActivity.this, isRoomManager ? 2 : 1);

                updateInputDialogSpeakState();
                updateOnMicLayout(false);
                updateOwnRoomTipVisibility(false);
                bottomView.setModeType(isLoginUserInOwnRoom());

                bottomView.updateRequestCallText(roomType, mWrapRoomInfo.getLianMaiPric());
            });

        }

        //房间内用户进进出出的时候显示人数变化
        @Override
        public void onReceiveChatList(String listTime) {
            // listTime goes to the spectators dialog first; the full user list is then fetched
            // only when the presenter does not already hold all of it.
            if (spectatorsDialog != null) {
                spectatorsDialog.setListTime(listTime);
            }

            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                if (mWrapRoomInfo == null)
                    return;
                if (!SpectatorsPresenter.getInstance().getAllRoomList() && mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null) {
                    SpectatorsPresenter.getInstance().getWrapUserInfo(mWrapRoomInfo.getRoominfoBean().getId(), listTime, false);
                }
            });
        }

        // Updates the presenter and sets guardNumText to the size of the safe list from this
        // reply.
        @Override
        public void onReceiveAllChatList(WrapUserInfo wrapUserInfo) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                SpectatorsPresenter.getInstance().updateSpectator(wrapUserInfo);
                if (guardNumText != null) {
                    guardNumText.setText("" + wrapUserInfo.getSafeList().size());
                }
            });
        }

        @Override
        public void onNotifyPublicDataSetChanged(final RoommsgBean roommsgBean, boolean isNeedNotify) {

            // Type "102" messages marked as filtered are skipped, and type "1333" messages are
            // never passed on.
            if ("102".equals(roommsgBean.getTypeID())) {
                if (roommsgBean.isFilter()) {
                    return;
                }
            }
            if ("1333".equals(roommsgBean.getTypeID())) {
                return;
            }

            notifyPublicDataChanged(roommsgBean);
        }

        @Override
        public void onReceiveSmallFlyText(SmallFlyTextBean smallFlyTextBean) {
            processSocketSmallFlyText(smallFlyTextBean);
        }

        @Override
        public void onReceiveFlyText(FlyTextBean bean) {
            processSocketFlyText(bean);
        }

        // Copies the new background fields into the existing VoiceBackgroundBean. When the room
        // info or its background is missing nothing is copied, yet applyVoiceBackground still runs
        // and re-applies the current background.
        @Override
        public void onReciveRoomDynamicUpdateBgMsg(RoomDynamicUpdateBgBean roomDynamicUpdateBgBean) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                if (roomDynamicUpdateBgBean != null) {
                    if (mWrapRoomInfo != null && mWrapRoomInfo.getVoiceBackground() != null) {
                        mWrapRoomInfo.getVoiceBackground().setAppimg(roomDynamicUpdateBgBean.getAppimg());
                        mWrapRoomInfo.getVoiceBackground().setAlias(roomDynamicUpdateBgBean.getAlias());
                        mWrapRoomInfo.getVoiceBackground().setTime(roomDynamicUpdateBgBean.getTime());
                        mWrapRoomInfo.getVoiceBackground().setFontColor(roomDynamicUpdateBgBean.getFontColor());
                        mWrapRoomInfo.getVoiceBackground().setMp4url(roomDynamicUpdateBgBean.getMp4url());
                        mWrapRoomInfo.getVoiceBackground().setOpaque(roomDynamicUpdateBgBean.getOpaque());

                    }
                }
                applyVoiceBackground();
            });
        }

        @Override
        public void handlerLiveWarning(LiveMessage liveMessage) {
            showLiveWarningMessage(liveMessage);
        }

        @Override
        public void onReceiveFansTm(String time) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> updateFansInfo());
        }

        // Rebuilds the socket on the UI thread; stopChatSocket must run first because createSocket
        // only builds a socket while mChatMsgSocket is null.
        @Override
        public void onReconnectChatSocket() {
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    stopChatSocket();
                    createSocket(mWrapRoomInfo);
                }
            });
        }

        @Override
        public void onReceiveGift(Gift gift) {
            super.onReceiveGift(gift);
            // Gifts that filter2Static turns into a StaticGift are posted on the bus; other gifts
            // get only the base handling.
            StaticGift staticGift = GiftHelper.filter2Static(gift);
            if (staticGift != null) {
                V6RxBus.INSTANCE.postEvent(staticGift);
            }
        }

        @Override
        public void onUpdateCoinWealth(UpdateCoinWealthBean bean) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                if (bean == null) {
                    return;
                }
                if (bottomManager != null) {
                    bottomManager.updateCoin(bean);
                }
            });
        }

        // 更新礼物背包数量
        @Override
        public void onUpdateGiftNum(UpdateGiftNumBean updateGiftNumBean) {
            updateGiftStock(updateGiftNumBean);
        }

        // In a private room, a live state of "0" makes a guest leave through the ViewModel unless
        // already kicked out.
        @Override
        public void onLiveStateReceive(LiveStateBean bean) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                if (isPrivateRoom && bean != null) {
                    if ("0".equals(bean.getContent()) && !isLoginUserInOwnRoom() && roomDataViewModel != null) {
                        if (!isKickedOut) {
                            roomDataViewModel.onUserLeaveRoom(ruid, isHeartShowing);
                        }

                    }
                }
            });
        }
    };

    // 关注了当前连麦的首位用户后，更新其关注状态
    private EventObserver followEventObserver = new EventObserver() {
        @Override
        public void onEventChange(Object eventObj, String eventKey) {
            // Marks the first mic user as followed when eventKey equals that user's uid, only in a
            // blind-data normal room. Setting the same list again makes LiveData notify observers
            // of the changed flag.
            if (eventObj instanceof FollowEvent && roomType != null
                    && roomType instanceof MultiRoomType.TypeBlindData
                    && roomType.getF() instanceof MultiTypeFunction.TypeNormal
                    && !TextUtils.isEmpty(eventKey) && roomDataViewModel != null) {
                List<MultiCallBean> value = roomDataViewModel.getCallBeanList().getValue();
                if (value != null && value.size() > 0) {
                    MultiCallBean bean = value.get(0);
                    if (bean != null && eventKey.equals(bean.getUid())) {
                        bean.getMultiUserBean().setIsFav("1");
                        roomDataViewModel.getCallBeanList().setValue(value);
                    }
                }
            }
        }
    };

    private ImageView hostRecommendImage;
    private V6VideoView dynamicBgVideoView;
    private TextView dynamicAliasText;
    private RelativeLayout loveRuleLayout;
    private ImageView topRightImage;
    private FrameLayout pkResultUser1Layout;
    private ImageView pkResultLeftIcon;
    private FrameLayout enterContainer;
    private V6ImageView multiHeadImage;
    private V6ImageView multiHeadBorderImage;
    private int lastLayoutBottomEdge;

    private List<MultiUserBean> multiUserList = new ArrayList<>();

    // Mirror of followEventObserver: sets the follow flag of the first mic user to "0" when the
    // unfollowed uid matches.
    private EventObserver unFollowObserver = new EventObserver() {
        @Override
        public void onEventChange(Object arg, String extra) {
            if (arg instanceof UnFollowEvent
                    && roomType!=null
                    && roomType instanceof MultiRoomType.TypeBlindData
                    && roomType.getF() instanceof MultiTypeFunction.TypeNormal
                    && !TextUtils.isEmpty(extra)
                    && roomDataViewModel!=null) {
                List<MultiCallBean> tempList=roomDataViewModel.getCallBeanList().getValue();
                if(tempList!=null && tempList.size()>0){
                    MultiCallBean attentionBean=tempList.get(0);
                    if(attentionBean!=null && extra.equals(attentionBean.getUid())){
                        attentionBean.getMultiUserBean().setIsFav("0");
                        roomDataViewModel.getCallBeanList().setValue(tempList);
                    }
                }
            }
        }
    };

    // Going to the background stops the socket and returning rebuilds it; createSocket builds a
    // new one only because stopChatSocket set the old one to null.
    private EventObserver appStateObserver=new EventObserver() {
        @Override
        public void onEventChange(Object object, String extra) {
            if(object instanceof ToAppForegroundEvent){
                LogUtils.e(TAG,"切换到前台");
                createSocket(mWrapRoomInfo);
            }else if(object instanceof ToAppBackgroundEvent){
                LogUtils.e(TAG,"切换到后台");
                stopChatSocket();
            }
        }
    };

    // Handed to bottomManager in createSocket; routes bottom bar actions to dialogs in this
    // activity or to the ViewModel.
    private MultiBottomManager.OnBottomClickListener bottomClickListener = new MultiBottomManager.OnBottomClickListener() {
        @Override
        public void onCallQueenDialogDismiss() {
            if (bottomView != null) {
                bottomView.checkPKTipStatu();
            }
        }

        @Override
        public void onClickAgreeAppointment(String appointment) {
            if (roomDataViewModel != null) {
                roomDataViewModel.onClickAgreeAppointment(appointment);
            }
        }

        @Override
        public void onClickMore() {
            showBottomMoreDialog();
        }

        @Override
        public void onClickPrivateChat() {
            showPrivateChatLayout(null);
        }

        @Override
        public void onClickPublicChat() {
            showPublicInputDialog(null);
        }

        @Override
        public void onClickRequestCall() {
            // Goes through the camera and microphone permission check before any mic request is
            // sent.
            requestCameraPermission();
        }

        @Override
        public void onClickShare() {
            showShareDialog();
        }

        @Override
        public void showVideoLoveToChargeDialog() {
            HandleErrorUtils.show6ZuanNotEnoughDialog(ContextHolder.getContext().getResources()
                    .getString(R.string.multi_love_to_recharge_tips), MultiVideoActivity.this);
        }

        @Override
        public void onClickSecret(boolean secret) {}
    };

    // Online list seen at the last mic update; refreshOnlineUsers compares sizes against it to
    // notice that the list grew.
    private List<MultiUserBean> onlineUserSnapshot= new ArrayList<>();
    // refreshOnlineUsers compares it to "coupleGame"; the mode-clear message resets it to an empty
    // string.
    private String anchorUid;
    // Set once any mic list or start-call message has been applied.
    private boolean hasReceivedCallData;
    private TextView roomIdText;
    private int recyclerHeight;
    private ImageView exitHelpIcon;
    private ImageView ivVisibilityToggle;
    private TextView stageTipText;
    private boolean statusFlag;
    private ImageView iconImage;
    private boolean isRoomReady;
    private boolean isLoveRoomOpened;
    private boolean isPkTipShown = false;
    private boolean isGuideShown = false;


    // Requires login and records the "pchat" module when the user is not logged in. A null
    // infoBean opens the conversation list; a non-null one opens that user's conversation with the
    // input box.
    private void showPrivateChatLayout(@Nullable UserInfoBean infoBean) {
        if (!UserInfoUtils.isLoginWithTips(this)) {
            StatiscProxy.setEventTrackOfRegisterCurrentModule("pchat");
            return;
        }
        if (null == privateChatDialogHandle) return;
        if (null == infoBean) {
            privateChatDialogHandle.show();
        } else {
            privateChatDialogHandle.showConversationAndInputDialog(infoBean);
        }
    }

    private void showImUserInfoDialog(String uid) {
        // The route returns a DialogFragment; the uid and group arguments are only filled when it
        // is a BaseDialogBindingFragment, otherwise an empty bundle is set. It is dismissed if
        // already added and shown otherwise.
        DialogFragment userinfo_dialog_fragment = (DialogFragment) V6Router.getInstance()
                .build("/garnetro/im6_userinfo_dialog_fragment").navigation();
        Bundle bundle = new Bundle();
        if (userinfo_dialog_fragment instanceof BaseDialogBindingFragment) {
            bundle.putString("uid", uid);
            bundle.putBoolean("isGroup", false);
            bundle.putString("groupType", "");
            bundle.putString("gid", "");
        }
        userinfo_dialog_fragment.setArguments(bundle);
        if (userinfo_dialog_fragment.isAdded()) {
            userinfo_dialog_fragment.dismiss();
        } else {
            userinfo_dialog_fragment.show(getSupportFragmentManager(), "");
        }
    }

    // Presenters come first because the room info request at the end uses inroomPresenter.
    // fansBeanList gets two empty placeholders so addFansToCallBeans has both fan slots before any
    // fans event arrives.
    private void initData() {
        initPresenters();
        fansBeanList.clear();
        fansBeanList.add(new FansBean());
        fansBeanList.add(new FansBean());
        operatorBean=new MultiOperatorBean();
        // The heart manager follows the activity lifecycle until onDestroy removes it; onResume
        // starts its timer.
        userHeartManager=new MultiUserHeartManager(ruid);
        getLifecycle().addObserver(userHeartManager);
        mClientRoomType = 8;

        // 同步多人白名单
        MultiGiftWhiteListManager.getInstance().initMultiGiftData();
        // The banner manager is created once; both banners get this activity as lifecycle owner
        // before the manager registers its events.
        if (null == roomBannerManager) {
            V6RoomAdsBanner firstBanner = findViewById(R.id.first_banner);
            V6RoomAdsBanner secondBanner = findViewById(R.id.second_banner);
            firstBanner.setLifecycleOwner(this);
            secondBanner.setLifecycleOwner(this);
            roomBannerManager = new RoomBannerManager(firstBanner, secondBanner);
            roomBannerManager.setRoomBannerLocalVisibility(View.VISIBLE);
            roomBannerManager.registerEvent(this, this);
            roomBannerManager.setRoomActivityBusiness(this);
        }
        // Starts the room info fetch with the login uid and Provider.readEncpass(); the socket's
        // refresh-room message repeats this same call.
        inroomPresenter.getNetRoomInfo("common", rid, Provider.readEncpass(), UserInfoUtils.getLoginUID(), ruid);
    }

    // Every target must already be bound by initView, since none is null checked; each click ends
    // in onClick.
    private void initListener() {
        hostRecommendImage.setOnClickListener(this);
        fansCrownSmall4thIcon.setOnClickListener(this);
        fansCrownSmall3rdIcon.setOnClickListener(this);
        fansCrownSmall2ndIcon.setOnClickListener(this);
        loveGameNextText.setOnClickListener(this);
        loveGameLightLayout.setOnClickListener(this);
        loveRuleLayout.setOnClickListener(this);
        fansCrownSmallIcon.setOnClickListener(this);
        closeRoomIcon.setOnClickListener(this);
        findViewById(R.id.multi_rl_info_left).setOnClickListener(this);
        wordGuessButton.setOnClickListener(this);
        findViewById(R.id.iv_word_guess_intro).setOnClickListener(this);
        findViewById(R.id.pk_iv_intro).setOnClickListener(this);
        findViewById(R.id.pk_iv_left_btn).setOnClickListener(this);
        findViewById(R.id.pk_iv_right_btn).setOnClickListener(this);
        pkStartButton.setOnClickListener(this);
        rechargeImage.setOnClickListener(this);
        guardLayout.setOnClickListener(this);
    }
    // Binds views and builds the bottom manager, watcher dialog manager, animation views, private
    // chat dialog and gift layer. It runs before initData and initListener, which use these fields
    // without null checks.
    private void initView() {
        activityRootView = (ViewGroup) findViewById(R.id.rl_root);
        topView = findViewById(R.id.rl_top_view);
        bottomView = findViewById(R.id.multi_bottom_view);
        // bottomView.init runs before any listener or template text is set on it.
        bottomView.init(this);
        loveGameLayout = findViewById(R.id.rl_radio_love_game);
        loveGameLightLayout = findViewById(R.id.rl_love_game_light);
        loveGameHeartImage = findViewById(R.id.iv_love_game_heart);
        loveGameLightImage = findViewById(R.id.iv_love_game_light);
        loveGameNextText = findViewById(R.id.tv_love_game_next);
        loveLightTimeText = findViewById(R.id.tv_love_light_time);
        loveGameProgressImage=findViewById(R.id.iv_love_game_progress);
        loveRuleLayout = findViewById(R.id.rl_love_rule);
        friendTipsImage = findViewById(R.id.iv_love_game_friend_tips);
        svgaImageView = findViewById(R.id.sv_radio_view);
        infoLeftLayout = findViewById(R.id.multi_rl_info_left);
        rechargeImage = findViewById(R.id.iv_room_recharge);
        guardLayout = findViewById(R.id.iv_guard_layout);
        guardNumText = findViewById(R.id.guard_num);

        wordGuessContainer = findViewById(R.id.game_word_guess_container);
        topContainer= findViewById(R.id.top_container);
        topLeftImage= findViewById(R.id.iv_top_left);
        topRightImage= findViewById(R.id.iv_top_right);
        wordText= findViewById(R.id.tv_word);
        wordGuessTimeText = findViewById(R.id.tv_time_count);
        wordGuessButton = findViewById(R.id.iv_word_guess_btn);

        pkGameContainer= findViewById(R.id.game_pk_container);
        pkCountdownText= findViewById(R.id.pk_tv_time_count);
        pkGameProgress=findViewById(R.id.pk_view_progress);
        pkLeftNumText= findViewById(R.id.pk_tv_left_num);
        pkRightNumText= findViewById(R.id.pk_tv_right_num);
        pkStartButton= findViewById(R.id.pk_iv_start_btn);
        pkResultContainer= findViewById(R.id.game_pk_result);
        pkResultTipsText= findViewById(R.id.tv_pk_result_tips);
        pkResultUser1Layout= findViewById(R.id.pk_result_user1);
        pkResultUser1Icon= findViewById(R.id.iv_user_icon1);
        pkResultUser2Layout= findViewById(R.id.pk_result_user2);
        pkResultUser2Icon= findViewById(R.id.iv_user_icon2);
        pkResultUser3Layout= findViewById(R.id.pk_result_user3);
        pkResultUser3Icon= findViewById(R.id.iv_user_icon3);
        pkResultLeftIcon= findViewById(R.id.iv_pk_result_left);
        pkResultRightIcon= findViewById(R.id.iv_pk_result_right);

        bottomManager=new MultiBottomManager(this);
        hostRecommendImage= findViewById(R.id.iv_host_recommend);
        bottomView.setOnMultiBottomViewListener(bottomManager);
        watcherDialogManager=new MultiWatcherDialogManger(this,true);
        fansCrownSmall4thIcon= findViewById(R.id.fans_crown_small_4th);
        fansCrownSmall3rdIcon= findViewById(R.id.fans_crown_small_3rd);
        fansCrownSmall2ndIcon= findViewById(R.id.fans_crown_small_2nd);
        fansCrownSmallIcon= findViewById(R.id.fans_crown_small);
        fans1stBgImage= findViewById(R.id.fans_1st_bg);
        closeRoomIcon= findViewById(R.id.iv_close_room);
        chatContainer= findViewById(R.id.fl_public_chat_layout);
        aliasTextView= findViewById(R.id.tv_multi_alias);
        videoBgImage= findViewById(R.id.iv_multi_video_bg);
        dynamicBgVideoView= findViewById(R.id.iv_multi_video_dynamic_bg);
        dynamicAliasText=findViewById(R.id.tv_multi_video_dynamic_alias);
        dynamicTimeText=findViewById(R.id.tv_multi_video_dynamic_time);
        infoWatchRoomView = findViewById(R.id.multi_room_invite_view);
        idTextView = findViewById(R.id.tv_room_id);
        loadingProgress = findViewById(R.id.progressbar);
        fastSpeakView = findViewById(R.id.fast_speak_view);
        findViewById(R.id.fast_speak_setting).setOnClickListener(this);
        // initViews builds animSurfaceView and mAnimControl, which initSmallFlyScreen and the
        // animation callbacks need later.
        initViews();

        getLifecycle().addObserver(bottomManager);
        getLifecycle().addObserver(watcherDialogManager);
        initPrivateChatDialog();

        enterLayout = findViewById(R.id.fl_enter);
        headImage = findViewById(R.id.multi_iv_head);
        headBorderImage = findViewById(R.id.multi_iv_head_border);
        // Starts a fade of the friend tips image to alpha 0 so it begins transparent.
        animateBanner(false);
        V6ImageLoader.getInstance().displayFromRes(videoBgImage, R.drawable.multi_video_love_bg);


        // The first layout pass may report a width of 0, so the listener stays attached until a
        // non-zero width is measured.
        friendTipsImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                friendTipsWidth = friendTipsImage.getMeasuredWidth();
                if (friendTipsWidth > 0) {
                    friendTipsImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // Runs once per creation; a second call would add the status bar height again.
        adjustTopMarginForStatusBar();
        //判断底部增加监听
        chatContainer.addOnLayoutChangeListener((v, left, top, right, bottom,
                                                 oldLeft, oldTop, oldRight, oldBottom) -> {
            // When the chat area's top edge moves, the gift layer height is recomputed. Nothing is
            // recorded before giftLayerHandle exists, so the first move after it is created still
            // resets it.
            if (null != giftLayerHandle && lastLayoutBottomEdge != top) {
                lastLayoutBottomEdge = top;
                giftLayerHandle.reset(getBottomHeight());
            }
        });
        initGiftLayer();
        initHotTaskFinish();
        dynamicBgVideoView.registerLifecycle(this);
    }



    // Height reserved under animations. Example: a chat container measured at 300 px and
    // radio_bottom_height of 50 px give 350; before chatContainer is bound only the public chat
    // height dimension is returned.
    private int getBottomHeight() {
        return chatContainer == null ? DensityUtil.getResourcesDimension(R.dimen.radio_public_chat_height) : chatContainer.getMeasuredHeight() + DensityUtil.getResourcesDimension(R.dimen.radio_bottom_height);
    }


    // Builds the MultiVideoSocket only when none exists and wires bottomManager and the ViewModel
    // at that point. The mic-call and stock listeners, plus the remote-commander callback, are
    // attached on every call, so a rebuilt socket gets them too.
    @Override
    public void createSocket(WrapRoomInfo wrapRoomInfo) {
        if (wrapRoomInfo == null) {
            return;
        }
        if (mChatMsgSocket == null) {
            // getRoominfoBean() is read without a null check, so the room info must be complete
            // when a socket is built.
            mChatMsgSocket = new MultiVideoSocket(chatSocketCallback, wrapRoomInfo.getRoominfoBean().getRtype(), ruid);
            bottomManager.setSocketContext(this, bottomView, mRoomDialogUtils);
            bottomManager.setOnBottomClickListener(bottomClickListener);
            // Publishing the socket lets fragments observing the ViewModel send commands through
            // it.
            roomDataViewModel.getChatSocket()
                    .setValue((MultiVideoSocket) mChatMsgSocket);
            // The bottom manager learns the template once, when the socket is first built.
            bottomManager.updateVideoTemplate(roomType);
        }
        ((MultiVideoSocket) mChatMsgSocket).setMultiCallMsgListener(new SocketEventCallback() {
            // Ignored after exit is confirmed and skipped entirely during a PK, where seats come
            // from the PK messages instead. Otherwise it rebuilds operatorBean, updates the bottom
            // bar and publishes the decorated call list.
            @Override
            public void onReceiveMultiUsers(final List<MultiUserBean> users) {
                if (exitConfirmed) {
                    return;
                }
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (roomType.getF() instanceof MultiTypeFunction.TypePk) {
                        return;
                    }
                    hasReceivedCallData = true;
                    operatorBean.notifyMultiUserBean(users, UserInfoUtils.getLoginUID(), ruid, getRoomTitle(),roomType,wrapRoomInfo.getBitRate(),"");
                    bottomView.setCallStatus(MultiDataUtils.getCallStatus(users, UserInfoUtils.getLoginUID(),""));
                    // A growing offline list calls setLastType(1). Example: sizes 2 then 3 trigger
                    // it, 3 then 2 do not; lastOfflineCount takes the new size either way.
                    int currentOffline = operatorBean.getOfflineList().size();
                    if (currentOffline > lastOfflineCount) {
                        if (bottomManager != null) {
                            bottomManager.setLastType(1);
                        }
                    }
                    lastOfflineCount = currentOffline;
                    bottomView.updateCallCount(currentOffline);
                    final List<MultiCallBean> callBeanList = operatorBean.getCallBeans();
                    LogUtils.e(TAG, "onReceiveMultiUsers -- callBeans : " + callBeanList.toString());
                    // Order matters: setCallBeans attaches rank data and stores callBeans,
                    // updatePkState reads seat order, sweep scores are copied in, and only then is
                    // the list published with the fan slots.
                    setCallBeans(callBeanList);
                    updatePkState(callBeanList);
                    if(roomType.getF() instanceof MultiTypeFunction.TypeSweep){
                        updateCallBeanScores();
                    }
                    roomDataViewModel.getCallBeanList()
                            .setValue(addFansToCallBeans(callBeanList));
                    SweepManager.Companion.getInstance().setMicOnLineUser(isLoginUserInCallList());
                    // One-shot follow-up after onSocketInit set the flag.
                    if (isTimerPaused) {
                        isTimerPaused = false;
                        List<MultiUserBean> onLineList = operatorBean.getOnLineList();
                        // Asks the server for the love state when the login user is among the
                        // online users.
                        for (MultiUserBean anOnLineList : onLineList) {
                            if (anOnLineList.getUid()
                                    .equals(UserInfoUtils.getLoginUID()))
                                getChatSocket().getMultiVideoLoveState();
                        }
                        updateFansInfo();
                    }
                    if (bottomManager != null && operatorBean != null) {
                        LogUtils.e(TAG, operatorBean.getOnLineList()
                                .toString());
                        bottomManager.updateOnlineAnchor(MultiBottomManager.convert2GiftBoxList(operatorBean.getOnLineList()));
                        // The first online user becomes the gift box's first-mic target only when
                        // its seat is "1"; otherwise the target is cleared. An empty online list
                        // leaves the previous target in place.
                        if (operatorBean.getOnLineList().size() > 0) {
                            MultiUserBean bean = operatorBean.getOnLineList().get(0);
                            if ("1".equals(bean.getSeat())) {
                                UserInfoBean userInfoBean = new UserInfoBean();
                                userInfoBean.setUname(bean.getAlias());
                                userInfoBean.setUid(bean.getUid());
                                bottomManager.updateFirstMicUserBean(userInfoBean);
                            } else {
                                bottomManager.updateFirstMicUserBean(null);
                            }
                        }
                    }
                    // Called for its side effect of recomputing hasInvitedOwnRoom.
                    isLoginUserInCall();
                    updateAvatar();
                    onlineUserSnapshot.clear();
                    onlineUserSnapshot.addAll(operatorBean.getOnLineList());
                    // Tells the consume animation whether the login user is on the mic.
                    if (consumeAnimHandle != null) {
                        consumeAnimHandle.setIsMySelfMic(isLoginUserInCallList());
                    }
                });
            }

            // Same path as onReceiveMultiUsers but from a config bean; it also runs
            // refreshOnlineUsers before the avatar update, so the snapshot comparison still sees
            // the previous list.
            @Override
            public void onReceiveStartCall(@NonNull final MultiCallConfigBean bean) {
                if (exitConfirmed) return;
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (roomType.getF() instanceof MultiTypeFunction.TypePk) {
                        return;
                    }
                    hasReceivedCallData=true;
                    operatorBean.notifyConfigBean(bean, UserInfoUtils.getLoginUID(), ruid, getRoomTitle(),roomType);
                    List<MultiCallBean> callBeanList = operatorBean.getCallBeans();
                    LogUtils.e(TAG, "onReceiveStartCall -- doOnUiThreadBySubscriber -- callBeans : " + callBeanList.toString());
                    setCallBeans(callBeanList);
                    updatePkState(callBeanList);
                    if(roomType.getF() instanceof MultiTypeFunction.TypeSweep){
                        updateCallBeanScores();
                    }
                    // callBeans here is the field that setCallBeans just assigned, so it is the
                    // same list as callBeanList.
                    roomDataViewModel.getCallBeanList()
                            .setValue(addFansToCallBeans(callBeans));
                    SweepManager.Companion.getInstance().setMicOnLineUser(isLoginUserInCallList());
                    refreshOnlineUsers();
                    updateAvatar();
                });
            }

            // Shows an apply dialog for a non-null bean; the click listener receives this socket
            // callback object.
            @Override
            public void onReceiveLoverApply(final LoverApplyBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (bean != null) {
                        LoverApplyDialog loverApplyDialog = new LoverApplyDialog(MultiVideoActivity.this, bean);
                        loverApplyDialog.setClickListener(new LoverApplyClickListener(this));
                        loverApplyDialog.show();
                    }
                });
            }

            // Status "1" opens the result dialog and "2" an alert with the message; other statuses
            // are ignored.
            @Override
            public void onReceiveLoverApplyResult(final LoverApplyResultBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (bean != null) {
                        if ("1".equals(bean.getStatus())) {
                            LoverApplyResultDialog loverApplyResultDialog = new LoverApplyResultDialog(MultiVideoActivity.this, bean);
                            loverApplyResultDialog.show();
                        } else if ("2".equals(bean.getStatus())) {
                            showAlertDialog(bean.getMsg());
                        }
                    }
                });
            }

            @Override
            public void onReceiveRoomType(String roomType) {

            }

            // Stores the new progress and hides the love, word-guess and PK panels; topContainer
            // goes INVISIBLE so it keeps its layout space.
            @Override
            public void onReciveMultVideoModeClearMsg(final MultVideoGameModeClearBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (bean != null && bean.getContent() != null) {
                        gameProgress = bean.getContent().getProgress();
                        LogUtils.e(TAG,
                                "3334 清除模式 game:" + bean.getGame() + "| progress:" +
                                        gameProgress);
                        resetLoveState();
                        pkGameContainer.setVisibility(View.GONE);
                        wordGuessContainer.setVisibility(View.GONE);
                        pkResultLeftIcon.setVisibility(View.GONE);
                        pkResultRightIcon.setVisibility(View.GONE);
                        topContainer.setVisibility(View.INVISIBLE);
                        anchorUid = "";
                    }
                });
            }

            // Only handled in a private room when the logged-in user is the target. isTrunAbout
            // "1" marks the user kicked out, releases the call and shows an exit dialog; any other
            // value sets isHeartShowing and a guest leaves through the ViewModel.
            @Override
            public void onReciveKickRoomMsg(final MultiKickRoomBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (bean == null) {
                        return;
                    }
                    if (isPrivateRoom && UserInfoUtils.isLogin() && UserInfoUtils.getLoginUID().equals(bean.getTuid())) {
                        //离开房间
                        if ("1".equals(bean.getIsTrunAbout())) {
                            // isKickedOut stops the flag 101 and live-state paths from asking the
                            // ViewModel to leave again.
                            isKickedOut = true;
                            releaseMultiCall();
                            new DialogUtils(MultiVideoActivity.this).createDiaglog(
                                    bean.getMsg(), new ExitDialogListener(this)).show();
                        } else {
                            isHeartShowing = true;
                            if (isPrivateRoom && !isLoginUserInOwnRoom()) {
                                if (roomDataViewModel != null) {
                                    roomDataViewModel.onUserLeaveRoom(ruid,isHeartShowing);
                                }
                            }
                        }
                    }
                });
            }

            // Dispatches countdowns by game name: coupleGame with type "1" restarts code 102, word
            // guessing restarts 101, giftPKGame restarts 103, and roomGiftPKGame and winMineGame
            // go to the current fragment when it has the matching type.
            @Override
            public void onReciveMultVideoGameCountDownMsg(final MultVideoGameCountDownBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    LogUtils.e(TAG, "3333:  心动选择倒计时");
                    if (bean != null && bean.getContent() != null) {
                        if ("coupleGame".equals(bean.getGame())) {
                            if ("1".equals(bean.getContent().getType())) {
                                LogUtils.i(TAG, "3333:  sec:" + bean.getContent().getSec());
                                // switchIntValue turns the seconds string into an int;
                                // sendRefreshMessage drops any pending 102 and ticks at once.
                                countDownSeconds = SafeNumberSwitchUtils.switchIntValue(bean.getContent().getSec());
                                sendRefreshMessage();
                            }
                        } else if ("wordGuessingGame".equals(bean.getGame())) {//文字PK模式
                            wordGuessTimeText.setVisibility(View.VISIBLE);
                            handler.removeMessages(101);
                            Message pkMessage = Message.obtain();
                            pkMessage.what = 101;
                            // Long.valueOf throws NumberFormatException on text that is not a
                            // number, unlike the SafeNumberSwitchUtils conversion used for
                            // coupleGame.
                            pkMessage.obj = Long.valueOf(bean.getContent().getSec());
                            handler.sendMessage(pkMessage);
                        } else if ("giftPKGame".equals(bean.getGame())) {
                            handler.removeMessages(103);
                            Message timerMessage = Message.obtain();
                            timerMessage.what = 103;
                            timerMessage.obj = Long.valueOf(bean.getContent().getSec());
                            handler.sendMessage(timerMessage);
                        } else if("roomGiftPKGame".equals(bean.getGame())){
                            //PK模式
                            if(videoLoveFragment instanceof BaseRoomPkFragment){
                                ((BaseRoomPkFragment)videoLoveFragment).updatePKGameTime(bean.getContent().getType(),bean.getContent().getSec());
                            }
                        } else if ("winMineGame".equals(bean.getGame())){
                            if (videoLoveFragment instanceof MultiSweepFragment ) {
                                ((MultiSweepFragment)videoLoveFragment).updateTime(bean.getContent());
                            }
                        }
                    }
                });
            }

            // For coupleGame, clears both couple flags before updateStageTextVisibility so the
            // countdown text is shown, then resets the light, the on-mic layout, the stage labels
            // and the selected lights.
            @Override
            public void onReciveMultVideoGameStartMsg(final MultVideoGameStartBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (bean != null && !TextUtils.isEmpty(bean.getGame()) && bean.getContent() != null) {
                        gameProgress = bean.getContent().getProgress();
                        LogUtils.e(TAG,
                                "3329 游戏开始 game:" + bean.getGame() + "| progress:" + gameProgress);
                        if ("coupleGame".equals(bean.getGame())) {
                            isCoupleTimerStopped = false;
                            isCoupleSelectionDone = false;
                            updateLoveGameLight(false);
                            updateStageTextVisibility();
                            updateOnMicLayout(false);
                            handleLoveStage();
                            updateSelectLoveLight("");
                        }
                    }
                });
            }


            // setLastType(3) runs first. A popup flag of "1" shows the invite dialog and stops;
            // otherwise a user in a PK seat stores the invite flag, posts the invite event and
            // sees the call popup, and the owner also gets a PK tip.
            @Override
            public void onReciveMultiPKGameInviteMsg(final MultiPKGramInviteBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (bottomManager != null) {
                        bottomManager.setLastType(3);
                    }
                    if (bean != null && bean.getContent() != null && "1".equals(bean.getContent().getShowPopup())) {
                        final MultiPKInviteMessageBean.UserEntity user = bean.getContent().getUser();
                        if(user!=null){
                            user.setInviteId(bean.getContent().getInviteId());
                            MultiPKInviteDialog.getInstance(user,true)
                                    .show(getSupportFragmentManager(), "MultiPKInviteDialog",
                                            new PkInviteClickListener(this));
                        }
                        return;
                    }
                    if (isCurrentMicOn) {
                        SharedPreferencesUtils.put("multi_pk_game_invite", true);
                        V6RxBus.INSTANCE.postEvent(new MultiPkGameEvent(MultiPkGameEventFlag.GAME_PK_FLAG_INVITE));
                        showCallPopup();
                        if (null != bottomView && isLoginUserInOwnRoom()) {
                            bottomView.showPKTip();
                        }
                    }
                });
            }

            @Override
            public void onReciveMultiPKGameMicListMsg(final MultiPKGameMicListBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    // Progress "0" is ignored; other values are applied after a 400 ms delay in
                    // updatePKGameMicList.
                    if (null != bean && null!=bean.getContent() && !"0".equals(bean.getContent().getProgress())) {
                        updatePKGameMicList(bean);
                    }
                });
            }

            @Override
            public void onReciveMultiPKGameIngMsg(final MultiPKGameIngBean ingBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()-> {
                    if (ingBean != null && ingBean.getContent() != null) {
                        dispatchPkGameIng(ingBean);
                    }
                });
            }

            @Override
            public void onReciveMultiPKGameCloseMsg(final MultiPKGameCloseBean closeBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()-> {
                    if (closeBean != null && closeBean.getContent() != null) {
                        showPKGameCloseMessage(closeBean);
                    }
                });
            }

            @Override
            public void onReciveMultiPKInviteMsg(final MultiPKInviteMessageBean pkInviteMessageBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (pkInviteMessageBean != null && pkInviteMessageBean.getUser() != null) {
                        MultiPKInviteDialog.getInstance(pkInviteMessageBean.getUser(), false)
                                .show(getSupportFragmentManager(), "MultiPKInviteDialog",
                                        new PkInviteListener(this));
                    }
                });
            }

            @Override
            public void onReciveMultiPKGameResultMsg(final MultiPKGameResultBean resultBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (resultBean != null && resultBean.getContent() != null) {
                        showPKGameResult(resultBean);
                    }
                });
            }

            @Override
            public void onReciveMultiPKGameOverMsg(final MultiPkGameOverBean overBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (overBean != null && overBean.getContent() != null) {
                        onPkGameOver(overBean);
                    }
                });
            }

            @Override
            public void onReciveMultiPKGameStartMsg(final MultiPKGameStartBean startBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (startBean != null && startBean.getContent() != null) {
                        onPkGameStart(startBean);
                    }
                });
            }

            // The server asks for fresh room info, which repeats the request made in initData.
            @Override
            public void onReciveRefreshRoomMsg(String code) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (inroomPresenter != null) {
                        inroomPresenter.getNetRoomInfo("common", rid, Provider.readEncpass(),
                                UserInfoUtils.getLoginUID(), ruid);
                    }
                });
            }

            @Override
            public void onReciveRefusedInviteMsg(String msg) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{mRoomDialogUtils.createDiaglog(msg).show();});
            }

            // A private room shows the recharge dialog with the private-room text; otherwise the
            // owner or manager gets a toast and everyone else the recharge dialog.
            @Override
            public void onReciveBalanceLackMsg(MultiBalanceLackBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (isPrivateRoom) {
                        HandleErrorUtils.show6ZuanNotEnoughDialog(ContextHolder.getContext().getResources().getString(R.string.multi_private_room_recharge_tips), MultiVideoActivity.this);
                    } else {
                        if (isLoginUserInOwnRoom()) {
                            ToastUtils.showToast(ContextHolder.getContext().getResources().getString(R.string.multi_balance_lack));
                        } else {
                            HandleErrorUtils.show6ZuanNotEnoughDialog(ContextHolder.getContext().getResources().getString(R.string.multi_love_to_recharge_tips), MultiVideoActivity.this);
                        }
                    }
                });
            }

            // Stores the new mic price in the room info and refreshes the request button text for
            // the current template.
            @Override
            public void onReciveChangeOrFreeMsg(MultiChargeOrFreeBean changeOrFreeBean) {
                super.onReciveChangeOrFreeMsg(changeOrFreeBean);
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (mWrapRoomInfo != null) {
                        //改变房间信息里面的数据
                        mWrapRoomInfo.setLianMaiPric(changeOrFreeBean.getLianMaiPric());
                        //改变按钮状态
                        bottomView.updateRequestCallText(roomType,mWrapRoomInfo.getLianMaiPric());
                    }
                });
            }

            // Turns the room private: isPrivateRoom, the room info's isAbout, the consume
            // animation, the ViewModel and the bottom bar are updated together.
            @Override
            public void onReciveMultiChangePrivateSuccessMsg(MultiChangePrivateSuccessBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
                    @Override
                    public void doOnUIThread() {
                        isPrivateRoom = true;
                        if (consumeAnimHandle != null) {
                            consumeAnimHandle.setIsPrivateRoom(true);
                        }
                        if (mWrapRoomInfo != null) {
                            mWrapRoomInfo.setIsAbout("1");
                        }
                        if (roomDataViewModel != null) {
                            roomDataViewModel.getIsPrivateRoom().setValue(isPrivateRoom);
                        }
                        if(bottomView != null){
                            bottomView.setIsAbout(isPrivateRoom);
                            bottomView.setModeType(isLoginUserInOwnRoom());
                        }
                    }
                });
            }

            @Override
            public void onReciveInviteMsg(MultiMatchUserBean matchUserBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    watcherDialogManager.onReceiveInviteMsg(matchUserBean, MultiVideoActivity.this);
                });
            }

            @Override
            public void onReciveMultiVideoAuthLoveWomen(MultiAuthVideoLoveWomenBean multiAuthVideoLoveWomen) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    showAuthLoveWomenDialog(multiAuthVideoLoveWomen);
                });
            }

            @Override
            public void onReciveMultiVideoLoveFundTipsMsg(MultiVideoLoveFundTipsBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                        showDialog2(bean.getMsg());
                    }
                });
            }
        });
        // Stock gift counts from the socket take the same UI-thread path as onUpdateGiftNum.
        mChatMsgSocket.setRoomStockGiftListener(new RoomStockGiftListener() {
            @Override
            public void initStockGifts(UpdateGiftNumBean updateGiftNumBean) {
                updateGiftStock(updateGiftNumBean);
            }
        });
        // Registers the remote-commander callback on the socket that was just built or kept.
        dismissCoupleOrderPopup();
    }

    // Shows the mapped error text and closes the room.
    @Override
    public void error(int whichOne) {
        ToastUtils.showToast(HandleErrorUtils.getErrorMsg(whichOne));
        finish();
    }

    // After the base finish, the consume animation stops observing and the mic call is released;
    // releaseMultiCall's own flag keeps repeated finish calls from releasing twice.
    @Override
    public void finish() {
        super.finish();
        LogUtils.e(TAG, "finish()---");
        if (consumeAnimHandle != null) {
            consumeAnimHandle.removeObsever();
        }
        releaseMultiCall();
    }

    // Converts the online list from operatorBean; before operatorBean exists an empty list is
    // returned.
    @Override
    public List<CallUserListBean> getCallUserListForAll() {
        return operatorBean == null ? new ArrayList<>() : MultiBeanAdapter.getCallUserListBean(operatorBean.getOnLineList());
    }

    // Returns the room owner's uid, not the login user's.
    @Override
    public String getUid() {
        return ruid;
    }

    @Override
    public void handlerError(String eventType, String errorMsg) {
        ToastUtils.showToast(errorMsg);
        finish();
    }

    @Override
    protected void initBigFlyScreen() {
        if (flyTextViewHandleProvider != null) {
            flyTextViewHandleProvider.createFlyTextViewHandle().setContentView(mFlyFrameLayout).setLifeCycleOwner(this)
                    .setViewModelStoreOnwner(this).commit();
        }
    }

    // True when the public chat dialog reports keyboard status 2; the public chat asks this
    // through isKeyboardDisallow.
    protected boolean isKeyboardDisallowChatPageRefresh() {
        return publicChatDialogHandle != null && publicChatDialogHandle.getKeyboardStatus() == 2;
    }

    // Reads the manager-or-owner flag from the ViewModel: first ruid equal to the login uid, later
    // the socket's utype. Before initViewModel, or with no value yet, it returns false.
    @Override
    public boolean isLoginUserInOwnRoom() {
        if (roomDataViewModel != null && roomDataViewModel.getIsRoomMangerOrOwner() != null
                && roomDataViewModel.getIsRoomMangerOrOwner().getValue() != null) {
            return (Boolean) roomDataViewModel.getIsRoomMangerOrOwner().getValue();
        }
        return false;
    }

    // Any activity event with pState "activity_room" closes this room.
    @Override
    protected void onActivityEvent(ActivityEvent event, String pState) {
        super.onActivityEvent(event, pState);
        if ("activity_room".equals(pState)) {
            LogUtils.e(TAG, "onActivityEvent()---pState --- " + pState);
            finish();
        }
    }

    // Forwards results to the banner manager and to the info-completion dialog when they exist.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (roomBannerManager != null) {
            roomBannerManager.onActivityResult(requestCode, resultCode, data);
        }

        if (completeUserInfoDialog != null) {
            completeUserInfoDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    // A fast double press is ignored; otherwise handleExit decides between a confirm dialog and
    // finishing.
    @Override
    public void onBackPressed() {
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        handleExit();
    }

    /**
     * 点击的view
     */
    @Override
    public void onClick(View view) {
        // Clicks within 800 ms of the last accepted one are dropped before the view id is read.
        if (isFastClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.iv_close_room) {
            handleExit();
        } else if (i == R.id.fans_crown_small
                || i == R.id.fans_crown_small_2nd
                || i == R.id.fans_crown_small_3rd
                || i == R.id.fans_crown_small_4th) {
            // Any of the four love-group icons opens the apply dialog; mWrapRoomInfo is read
            // without a null check, so room info must have arrived first.
            LoveRoomGroupBean groupBean = mWrapRoomInfo.getGroupRow();
            if (groupBean != null) {
                final String gid = groupBean.getGid();
                final String gName = groupBean.getGAlias();
                // Passes gid, the group alias and the inGroup state, in that order.
                showApplyEnterGroupDialog(gid, gName, groupBean.isInGroup());
            }

        } else if (i == R.id.iv_host_recommend) {
            showFansDialog();
            StatiscProxy.setEventTrackOfFrankModule();
        } else if (i == R.id.multi_rl_info_left) {
            showUserInfoDialog(ruid, false);
            StatiscProxy.setEventTrackOfFprofileModule();
        } else if (i == R.id.closeIv) {
            finish();
        } else if (i == R.id.iv_room_recharge) {
            // Recharge opens only for a logged-in user; isLoginWithTips handles the other case.
            if (UserInfoUtils.isLoginWithTips()) {
                V6Router.getInstance().navigation(RechargeService.class).openRecharge(this, "1");
            }
        } else if (i == R.id.fast_speak_setting) {   // 快速聊设置按钮
            showFastSpeakSetting();

        } else if (i == R.id.iv_guard_layout) {
            showGuardDialog();

        }
    }

    /*--------------------------------------系统生命周期方法 开始--------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features are set before super.onCreate and setContentView, which is where the
        // window requires them.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusUtils.setTransparentBar(this);
        StatusUtils.setStatusBarDrakMode(this);
        super.onCreate(savedInstanceState);
        // Without video publish support, setup stops here and only the dialog shows; its positive
        // button finishes the activity.
        if (!StreamerConfiguration.isVideoPublish()) {
            showVersionTooLowDialog();
            return;
        }
        RoomTypeUitl.init(0);
        V6MVideoManager.initSDK((Application) ContextHolder.getContext());

        // Injection must come before initRoomActivityBusinessable and the later handle setups,
        // which read the @Autowired providers.
        V6Router.getInstance().inject(this);
        setContentView(R.layout.multi_fragment_mutivideo);

        // 初始化Room活动中的业务
        initRoomActivityBusinessable();

        // Reads rid and ruid before initView and initData use them; an empty ruid finishes the
        // activity but the rest of onCreate still runs.
        readIntentExtras();

        // 初始化View
        initView();

        // 初始化Data
        initData();

        // Created after initData, whose room info request is already sent by then; setWrapRoomInfo
        // checks roomDataViewModel for null before its first writes.
        initViewModel();

        // 初始化监听器
        initListener();

        initBigFlyScreen();

        // 小窗飘屏通知
        initSmallFlyScreen();

        // Attaches the event observers and the bus subscriptions, which unregisterEvents and the
        // ON_DESTROY bindings undo.
        registerEventObservers();

        initGiftDynamicHandles();
        initConsumeAnimHandle();

        // Subscribes the sweep streams last; onDestroy clears the same type ids on TcpPipeBus.
        subscribeSweepEvents();
    }

    // cancelMultiVideoLove runs before super.onDestroy while the socket is still usable. Then
    // pending handler messages, lifecycle observers, sweep streams, dialogs, presenters, timers
    // and remote-commander callbacks are released.
    @Override
    protected void onDestroy() {
        cancelMultiVideoLove();
        super.onDestroy();
        // Mic-list and start-call socket messages that still arrive are dropped from here on.
        exitConfirmed = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (bottomView != null) {
            bottomView.release();
        }
        getLifecycle().removeObserver(bottomManager);
        getLifecycle().removeObserver(watcherDialogManager);
        getLifecycle().removeObserver(userHeartManager);
        // These ids are the eight streams opened in subscribeSweepEvents.
        TcpPipeBus.getInstance().clearObservableByTypeId(3352);
        TcpPipeBus.getInstance().clearObservableByTypeId(3353);
        TcpPipeBus.getInstance().clearObservableByTypeId(3354);
        TcpPipeBus.getInstance().clearObservableByTypeId(3355);
        TcpPipeBus.getInstance().clearObservableByTypeId(3356);
        TcpPipeBus.getInstance().clearObservableByTypeId(3357);
        TcpPipeBus.getInstance().clearObservableByTypeId(3358);
        TcpPipeBus.getInstance().clearObservableByTypeId(3359);
        if (dynamicBgVideoView != null) {
            dynamicBgVideoView.unRegisterLifecycle();
        }
        if (infoWatchRoomView != null) {
            infoWatchRoomView.destroy();
        }
        if (shareDialog != null)
            shareDialog.onDestroy();
        if (userInfoDialogBridging != null)
            userInfoDialogBridging.onDestroy();
        if (roomBannerManager != null) {
            roomBannerManager.onDestroy();
        }
        // 关闭订阅
        unregisterEvents();

        if (fansDialogManager != null) {
            fansDialogManager.onDestroy();
        }

        if (specialEnterManager != null) {
            specialEnterManager.onDestroy();
        }

        if (privateChatDialogHandle != null) {
            privateChatDialogHandle.onDestroy();
        }

        // Records the exit time on the call presenter.
        if (callPresenter != null) {
            callPresenter.setExitTime();
        }
        // The presenter was only registered when the spectators dialog was built, so it is
        // unregistered under the same condition.
        if (spectatorsDialog != null) {
            SpectatorsPresenter.getInstance().unregister(this);
            SpectatorsPresenter.getInstance().onDestroy();
        }

        // 取消timer实例
        destroyDurationTimer();

        StatiscProxy.clearEventTrackDataByDatingRoom();

        // 恢复回公共页
        StatisticValue.getInstance().resumeCurrentPage("room_dating");

        // 清除遥控器回调
        removeRemoteCommanderCallbacks();
    }

    // 刷新未读消息数
    @Override
    protected void onImNotifyDataSetChanged() {
        // Updates the unread badge and the private chat list on the UI thread.
        RxSchedulersUtil.doOnUiThreadBySubscriber( () -> {
            if (null != bottomView && privateChatDialogHandle != null) {
                bottomView.updatePrivateMsgUnreadCount(privateChatDialogHandle.getAllUnreadCount() + UnreadCountManager.getInstance().getTotalUnReadCount());
            }

            if (privateChatDialogHandle != null) {
                privateChatDialogHandle.notifyDataSetChanged(null);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != holdHandAnimHelp) {
            holdHandAnimHelp.onPause();
        }
        if (null != bottomView) {
            bottomView.onPause();
        }

        stopDurationStatistic();

        // The enter-group popup is dismissed and dropped on pause, so the 3 s dismiss timer later
        // finds nothing showing.
        if (null != enterGroupPopupWindow && enterGroupPopupWindow.isShowing()) {
            enterGroupPopupWindow.dismiss();
            enterGroupPopupWindow = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != holdHandAnimHelp) {
            holdHandAnimHelp.onResume();
        }
        if (null != bottomView) {
            bottomView.onResume();
        }
        // The heart manager's timer restarts on every resume.
        if (null != userHeartManager) {
            userHeartManager.startTimer();
        }
        StatisticValue.getInstance().setCurrentPageOfDatingRoom();
        // Restarts the duration statistic stopped in onPause.
        startDurationTimer(ruid);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // Opens the user card for a clicked chat name; a null bean or empty uid does nothing.
    public void setChatClickable(UserInfoBean userInfoBean) {
        if (null == userInfoBean ) {
            return;
        }
        if (TextUtils.isEmpty(userInfoBean.getUid())) {
            return;
        }
        showUserInfoDialog(userInfoBean.getUid(),false);
    }

    /**
     * 开关快速聊view显示
     */
    public void setQuickSpeakVisiblity() {
        // Shows fastSpeakView only while the room provides quick-speak phrases.
        fastSpeakView.setVisibility(isVideoPaused ? View.VISIBLE : View.GONE);
    }

    // Example: with phrases present isVideoPaused is true and customFastSpeakSupported false, so
    // supported true shows the button; setQuickSpeakData passes false, which hides it.
    public void setSupportCustomFastSpeak(boolean supported) {
        if (isVideoPaused && !customFastSpeakSupported && supported) {  //暂停状态才显示
            fastSpeakView.showSettingBtn();
        } else {
            fastSpeakView.hideSettingBtn();
        }
    }

    // 设置房间数据，更新麦序和底部栏
    @Override
    public void setWrapRoomInfo(WrapRoomInfo wrapRoomInfo) {
        // Applies fresh room info: stores it, updates the private flag, chooses the template,
        // seeds the mic list unless a PK runs, and fills header, background, chat, fans and group
        // icons. A null bean or a finishing activity is ignored.
        if (wrapRoomInfo == null || isFinishing()) {
            return;
        }
        mWrapRoomInfo = wrapRoomInfo;
        isPrivateRoom = "1".equals(wrapRoomInfo.getIsAbout());
        if (null != consumeAnimHandle) {
            consumeAnimHandle.setIsPrivateRoom(isPrivateRoom);
        }
        if (roomDataViewModel != null) {
            roomDataViewModel.getWrapRoomInfo().setValue(mWrapRoomInfo);
            roomDataViewModel.getIsPrivateRoom().setValue(isPrivateRoom);
        }

        setIds();
        CrashReportProxy.setUserId(rid);
        // Quick-speak phrases from the server decide whether fastSpeakView shows.
        setQuickSpeakData(mWrapRoomInfo.getQuickSpeakBeans());

        if (null != bottomView) {
            bottomView.setIsAbout(isPrivateRoom);
        }

        // 动态启动观众列表
        initSpectatorsDialog();
        updateSpectatorsCount();
        // The template is chosen before the mic list is applied, so notifyMultiUserBean below gets
        // the server's roomType.
        hideRoomDressUpByServer(mWrapRoomInfo.getVideo_template());
        // In a PK room the room info's mic list is skipped; the PK messages bring the seats
        // instead.
        if(mWrapRoomInfo.getLiveinfoBean() != null && "1".equals(mWrapRoomInfo.getLiveinfoBean().getVideoLoveRoomPk())){
            //视频专栏pk中 麦序信息展示
        }else{
            // 初始化麦序数据
            List<MultiUserBean> ongMicList = wrapRoomInfo.getMicList();
            // The mic list goes through the same steps as onReceiveMultiUsers, without the sweep
            // scores and one-shot follow-ups.
            if(ongMicList != null && ongMicList.size()>0){
                // 通知管理类管理
                operatorBean.notifyMultiUserBean(ongMicList, UserInfoUtils.getLoginUID(), ruid, getRoomTitle(), roomType, wrapRoomInfo.getBitRate(), "");

                // 更新视频底部UI
                bottomView.setCallStatus(MultiDataUtils.getCallStatus(ongMicList, UserInfoUtils.getLoginUID(), ""));
                bottomView.updateCallCount(operatorBean.getOfflineList().size());

                List<MultiCallBean> multiCallBeans = operatorBean.getCallBeans();
                setCallBeans(multiCallBeans);
                updatePkState(multiCallBeans);
                roomDataViewModel.getCallBeanList().setValue(addFansToCallBeans(multiCallBeans));
            }
        }

        // Remembers this room as the current one.
        IntentUtils.saveCurrentRoom(IntentUtils.generateSimpleRoomBean(ruid, rid, wrapRoomInfo.getTplType()));

        // The owner of a normal-template room asks for anchor flow prompts.
        if (UserInfoUtils.getLoginUID().equals(ruid)) {
            //如果是自己就请求一次直播状态
            if (roomType != null
                    && roomType.getF() instanceof MultiTypeFunction.TypeNormal) {
                requestAnchorFlow();
            }
        }
        // 界面更新
        updateRoomInfoViews();

        // 设置名片
        updateAliasView();

        // 更新语音背景
        applyVoiceBackground();

        setupPublicChat(mWrapRoomInfo);

        getUserPermission();

        updateFansInfo();

        if (null != privateChatDialogHandle) {
            privateChatDialogHandle.createDefaultConversation();
        }

        // An empty live title means no enter-group popup, and blind-data rooms call
        // releaseResources.
        boolean shouldEnterGroupPopup = true;
        if(wrapRoomInfo.getLiveinfoBean() != null && TextUtils.isEmpty(wrapRoomInfo.getLiveinfoBean().getFlvtitle())){
            shouldEnterGroupPopup = false;
            if(roomType instanceof MultiRoomType.TypeBlindData){
                releaseResources();
            }
        }

        LoveRoomGroupBean groupBean = mWrapRoomInfo.getGroupRow();
        if (groupBean != null && !TextUtils.isEmpty(groupBean.getGid())) {
            updateLovePics(groupBean);
            // getPicArr() is read without a null check; the popup is scheduled only when pictures
            // exist and the title was not empty.
            if (groupBean.getPicArr().size() > 0 && shouldEnterGroupPopup) {
                scheduleEnterGroupPopup();
            }
        }
        // Starts the duration statistic for this room; onResume also starts it.
        startDurationTimer(ruid);

        StatiscProxy.setEventTrackOfDatingRoomLoadEvent(ruid);
    }

    // Asks before jumping to another room. Private rooms, owners and managers, targets rejected by
    // isEnterRoomInvalid and users on the call stop earlier; owners and managers get a toast.
    @Override
    public void showEnterRoomDialog(final String rid, final String uid) {
        if (isPrivateRoom) {
            return;
        }
        if (isLoginUserInOwnRoom()) {
            ToastUtils.showToast("当前不支持跳转房间");
            return;
        }
        if (isEnterRoomInvalid(rid, uid)) {
            return;
        }

        if (isLoginUserInCallList()) {
            return;
        }

        DialogUtils.DialogListener dialogListener = new DialogUtils.DialogListener() {
            @Override
            public void positive(int type) {
                IntentUtils.gotoRoomForOutsideRoom(MultiVideoActivity.this, IntentUtils.generateSimpleRoomBean(uid, rid));
            }

            @Override
            public void negative(int type) {

            }
        };
        mRoomDialogUtils.createConfirmDialog(0, "要进入该房间吗?", dialogListener).show();
    }

    /**
     * 显示在线观众列表
     */
    public void showGuardDialog() {
        // The dialog is built on first use; the online mic list is refreshed on every call.
        initSpectatorsDialog();
        spectatorsDialog.show();
    }

    /**
     * 弹出公聊输入框
     */
    public void showPublicChatView(UserInfoBean userInfoBean) {
        // Same as showPublicInputDialog.
        showPublicInputDialog(userInfoBean);
    }

    /**
     * 显示公聊窗口
     */
    public void showPublicInputDialog(@Nullable UserInfoBean userInfoBean) {
        // Requires login; the dialog is built lazily and shown with the target user, or with none
        // when the bean is null.
        if (!UserInfoUtils.isLoginWithTips(mActivity)) {
            return;
        }
        initPublicChatDialog();
        if (publicChatDialogHandle != null) {
            publicChatDialogHandle.setCurrentUserInfoBean(userInfoBean);
            publicChatDialogHandle.show();
        }
    }

    @Override
    public void updataGuardSize(String size) {
        if(guardNumText != null){
            guardNumText.setText(size);
        }
    }

    @Override
    public void updateError(int whichOne) {
        ToastUtils.showToast(HandleErrorUtils.getErrorMsg(whichOne));
    }

    // Refreshes the input dialog's speak permission when it exists.
    public void updateInputDialogSpeakState() {
        if (publicChatDialogHandle != null) {
            publicChatDialogHandle.updateState();
        }
    }

    // The dialog and the presenter registration happen once; onDestroy unregisters only if this
    // ran.
    private void initSpectatorsDialog() {
        if (spectatorsDialog == null) {
            spectatorsDialog = new SpectatorsDialog(mActivity, this);
            spectatorsDialog.setOnItemClickListener(new SpectatorsDialog.OnItemClickListener() {
                @Override
                public void onItemClick(String uid) {
                    MultiVideoActivity.this.showUserInfoDialog(uid, false);
                }
            });
            SpectatorsPresenter.getInstance().register(this);
        }

        if (operatorBean != null) {
            spectatorsDialog.setMultiOnlineMicList(operatorBean.getOnLineList());
        }
    }

    // The provider is fetched and committed once into the hot-task fly screen container.
    private void initHotTaskFinish() {
        if (hotTaskFinishProvider == null) {
            hotTaskFinishProvider = V6Router.getInstance().navigation(HotTaskFinishProvider.class);
            FrameLayout frameLayout = findViewById(R.id.fl_hot_task_finish_fly_screen);
            hotTaskFinishProvider.commit(frameLayout, this, this);
        }
    }

    // inroomPresenter is registered for both room and socket callbacks; callPresenter starts
    // loading the user's love info right away.
    private void initPresenters() {
        inroomPresenter = new InroomPresenter();
        inroomPresenter.registerInroom(this);
        inroomPresenter.registerSocket(this);
        callPresenter = new MultiCallPresenter();
        // 请求多人用户信息
        callPresenter.loadMultiUserLoveInfo(new MultiCallPresenter.MultiUserInfoCallback() {
            @Override
            public void onLoadMultiUserInfoSuccess(MultiUserBean multiUserBean) {
                // Only success is handled. On failure, isLoveInfoLoaded and loveUserSex keep their
                // previous values.
                isLoveInfoLoaded = true;
                loveUserSex = multiUserBean.getSex();
            }
        });
    }

    // Not built while finishing. Unread badge updates on new messages and on dismiss use the same
    // sum as the other badge updates.
    private void initPrivateChatDialog() {
        if (null == mActivity || mActivity.isFinishing()) {
            return;
        }
        if (null == privateChatDialogHandle) {
            privateChatDialogHandle = mRoomChatHandleProvider.createPrivateChatDialogHandle();
            privateChatDialogHandle.setLifeCycleOwner(this)
                    .setPrivateChatrable(new PrivateChatrable() {
                        @Override
                        public RoomActivityBusinessableHandle getRoomActivityBusinessableHandle() {
                            return mRoomActivityBusinessableHandle;
                        }

                        @Override
                        public int getRootViewHeight() {
                            return activityRootView.getHeight();
                        }

                        @Override
                        public void onNewMsgReceived() {
                            if (null != bottomView && null != privateChatDialogHandle) {
                                bottomView.updatePrivateMsgUnreadCount(privateChatDialogHandle.getAllUnreadCount() + UnreadCountManager.getInstance().getTotalUnReadCount());
                            }
                        }

                        @Override
                        public void showUserInfoDialog(String uid) {
                            MultiVideoActivity.this.showUserInfoDialog(uid, false);
                        }
                    })
                    .setOnDismissListener(dialog -> {
                        if (null != bottomView && null != privateChatDialogHandle) {
                            bottomView.updatePrivateMsgUnreadCount(privateChatDialogHandle.getAllUnreadCount() + UnreadCountManager.getInstance().getTotalUnReadCount());
                        }
                    })
                    .create(this, ruid);
        }


    }

    // Built on first use. Showing the input refreshes the chat selection and dismisses the private
    // chat dialog, so both are not open together.
    private void initPublicChatDialog() {
        if (null == publicChatDialogHandle) {
            publicChatDialogHandle = mRoomChatHandleProvider.createPublicChatDialogHandle();
            publicChatDialogHandle
                    .setRoomActivityBusinessableHandle(mRoomActivityBusinessableHandle)
                    .setRoomInputDialogListener(new RoomInputDialogListener() {
                        @Override
                        public void refreshChat() {
                            if (null != publicChatHandle) {
                                publicChatHandle.setSelection();
                            }
                        }

                        @Override
                        public boolean isMultiVideo() {
                            return true;
                        }
                    })
                    .setInputListener(new RoomInputListener() {
                        @Override
                        public void show() {
                            if (null != publicChatHandle) {
                                publicChatHandle.setSelection();
                            }

                            if (null != privateChatDialogHandle) {
                                privateChatDialogHandle.dismiss();
                            }
                        }

                        @Override
                        public void dismiss() {
                            if (null != publicChatHandle) {
                                publicChatHandle.setSelection();
                            }
                        }

                        @Override
                        public void changeState(KeyboardState state) {
                        }
                    })
                    .create(mActivity);
        }
    }


    //初始化飞屏
    private void initSmallFlyScreen() {
        // Needs animSurfaceView from initViews and uses the bottom height measured at this moment.
        if (smallFlyScreenHandleProvider != null) {
            smallFlyScreenHandleProvider.createSmallFlyScreenHandle()
                    .setContentView(animSurfaceView, getBottomHeight())
                    .setLifeCycleOwner(this)
                    .setViewModelStoreOnwner(this)
                    .commit();
        }
    }

    /**
     * 初始化房间数据ViewModel并注册观察
     */
    private void initViewModel() {
        // Scoped to this activity. The observers show rank dialogs, toasts and errors; the owner
        // flag is first set to whether ruid equals the login uid, until onReceiveSpeakState
        // replaces it.
        roomDataViewModel = new ViewModelProvider(this).get(MultiRoomDataViewModel.class);

        /* 查看排行榜 */
        roomDataViewModel.getClickAdoreRankUid().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String uid) {
                if (!TextUtils.isEmpty(uid)) {
                    MultiAdoreRankDialog dialog = new MultiAdoreRankDialog(MultiVideoActivity.this, uid, ruid);
                    dialog.show();
                }
            }
        });

        /* Toast 提示 */
        roomDataViewModel.getToastResult().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(msg);
                }
            }
        });

        /* 网络异常/错误 */
        roomDataViewModel.getThrowableResult().observe(this, new Observer<Throwable>() {
            @Override
            public void onChanged(Throwable e) {
                if (e != null) {
                    HandleErrorUtils.getSystemErrorMsgByRetrofit(e);
                }
            }
        });

        /* 通用的ErrorFlag */
        roomDataViewModel.getErrorResult().observe(this, new Observer<WrapErrorBean>() {
            @Override
            public void onChanged(WrapErrorBean wrapErrorBean) {
                if (wrapErrorBean != null) {
                    HandleErrorUtils.handleErrorResult(wrapErrorBean.getFlag(), wrapErrorBean.getMsg(), MultiVideoActivity.this);
                }
            }
        });

        // 当前登录用户是否是房主
        roomDataViewModel.getIsRoomMangerOrOwner().setValue(!TextUtils.isEmpty(ruid) && ruid.equals(UserInfoUtils.getLoginUID()));

        roomDataViewModel.getLeaveRoomData().observe(this, new Observer<QuitPrivateRoomBean>() {
            @Override
            public void onChanged(QuitPrivateRoomBean quitPrivateRoomBean) {
                // With no bean, an empty duration or "0" the room closes at once; otherwise the
                // private-room summary dialog shows first.
                if (quitPrivateRoomBean == null || TextUtils.isEmpty(quitPrivateRoomBean.getDuration()) || "0".equals(quitPrivateRoomBean.getDuration())) {
                    finish();
                } else {
                    showPrivateRoomDialog(quitPrivateRoomBean);
                }
            }
        });

    }


    // The handle is created once; its setup is posted to giftStaticView so it runs after the view
    // is attached, with the bottom height at that moment.
    private void initGiftLayer() {
        if (giftLayerHandle == null) {
            LogUtils.e(TAG, "intGiftLayerVIew \u521d\u59cb\u5316\u793c\u7269\u6d6e\u5c42");
            giftLayerHandle = giftLayerHandleProvider.createGiftLayerHandle();
            GiftStaticView giftStaticView = findViewById(R.id.gift_static_view);
            giftStaticView.post(new Runnable() {
                @Override
                public void run() {
                    giftLayerHandle.setContentView(giftStaticView)
                            .setLifeCycleOwner(MultiVideoActivity.this)
                            .setViewModelStoreOwner(MultiVideoActivity.this)
                            .setRuid("")
                            .setGiftBoxView(bottomView.getIvGift())
                            .setLayerCount(2)
                            .setDrawHeight(getBottomHeight())
                            .commit();
                }
            });
        }
    }

    /**
     * 800毫秒内的重复点击视为快速点击
     */
    private boolean isFastClick() {
        // Example: after an accepted click at t=1000 ms, a click at 1500 is fast (500 < 800) and
        // does not move lastClickTime, so one at 1850 (850 later) passes.
        long currentTimeMillis = System.currentTimeMillis();
        boolean isFastClick = (currentTimeMillis - lastClickTime) < 800;
        if (!isFastClick) {
            lastClickTime = System.currentTimeMillis();
        }
        return isFastClick;
    }

    // True when the login user's video-love sex value is 2.
    private boolean isLoveSexFemale() {
        return 2 == UserInfoUtils.getUserBean().getVideoLoveSex();
    }

    // True for a blind-data room whose roomType.getF() is TypeNormal.
    private boolean isBlindDataNormal() {
        return null != roomType && roomType instanceof MultiRoomType.TypeBlindData && roomType.getF() instanceof MultiTypeFunction.TypeNormal;
    }

    /**
     * 判断当前用户是否在邀请的列表中
     */
    private boolean isLoginUserInCallList() {
        // Scans the published list, which may contain fan-slot beans without a user; those are
        // skipped. An empty login uid returns false.
        if (null != roomDataViewModel && null != roomDataViewModel.getCallBeanList()
                && null != roomDataViewModel.getCallBeanList().getValue()) {
            List<MultiCallBean> callBeans = roomDataViewModel.getCallBeanList().getValue();
            String myUid = UserInfoUtils.getLoginUID();
            if (TextUtils.isEmpty(myUid)) {
                return false;
            }
            if (null != callBeans && callBeans.size() > 0) {
                for (MultiCallBean multiCallBean : callBeans) {
                    if (null != multiCallBean && null != multiCallBean.getMultiUserBean() && myUid.equals(multiCallBean.getMultiUserBean().getUid())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 更新粉丝榜
     */
    void updateFansInfo() {
        // Requests the fans list with the current Unix time in seconds and the week list for ruid;
        // nothing happens before room info exists.
        if (null != mWrapRoomInfo) {
            // 请求粉丝榜
            FansPresenter.getInstance().updateNowFans(mWrapRoomInfo.getRoominfoBean().getId(), String.valueOf(System.currentTimeMillis() / 1000));
            // 请求周星榜
            FansPresenter.getInstance().getVideoLoveWeekList(ruid);
        }
    }

    // Each call adds a new observer on the fragment's saved list. A non-empty result is turned
    // into QuickSpeakBeans, stored in the room info and shown.
    private void showFastSpeakSetting() {

        if (isFinishing()) {
            return;
        }
        FastSpeakSettingFragment fastSpeakSettingFragment = new FastSpeakSettingFragment();
        fastSpeakSettingFragment.show(mActivity.getSupportFragmentManager(), "speak_setting");
        fastSpeakSettingFragment.getSavedCustomFastSpeak().observe(mActivity, savedFastSpeakBean -> {
            if (savedFastSpeakBean == null || savedFastSpeakBean.size() == 0) {
                return;
            }
            List<QuickSpeakBean> quickSpeakBeans = new ArrayList<>();
            for (FastSpeakConf conf : savedFastSpeakBean) {
                QuickSpeakBean bean = new QuickSpeakBean(conf.getWords(), conf.getSwords());
                quickSpeakBeans.add(bean);
            }
            mWrapRoomInfo.setQuickSpeakBeans(quickSpeakBeans);
            setQuickSpeakData(quickSpeakBeans);
        });
    }

    /**
     * 争霸赛结束房间数据初始化
     */
    private void endSweepGame() {
        // Acts only while a sweep runs: ends it in SweepManager, switches to the normal template
        // of the same room family, clears scores and replays fans after one second.
        if (this.roomType.getF() instanceof MultiTypeFunction.TypeSweep) {
            SweepManager.Companion.getInstance().overSweepGame();

            if (this.roomType instanceof MultiRoomType.TypeBlindData) {
                switchRoomType(new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE));
            } else if (roomType instanceof MultiRoomType.TypeMakeFriend) {
                switchRoomType(new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypeNormal.INSTANCE));
            } else if (roomType instanceof MultiRoomType.TypeMakeFriend7) {
                switchRoomType(new MultiRoomType.TypeMakeFriend7(MultiTypeFunction.TypeNormal.INSTANCE));
            }

            if (null != sweepScoreList) {
                sweepScoreList.clear();
            }
            delayShowFansDialog();
        }
    }

    // A blind-data normal room sends the request for the female case or when no mic price is set,
    // and shows the paid confirm dialog when a price exists; other templates send directly.
    private void checkLianMaiAndEnter() {
        if (isBlindDataNormal()) {
            if (isLoveSexFemale()) {
                //如果是女方，直接请求约爱
                requestLoveUser();
            } else {
                //如果是男方，
                if (mWrapRoomInfo != null) {
                    if (TextUtils.isEmpty(mWrapRoomInfo.getLianMaiPric())
                            || "0".equals(mWrapRoomInfo.getLianMaiPric())) {
                        //没有连麦价格，直接请求约爱
                        requestLoveUser();
                    } else {
                        //有连麦价格，弹出约爱弹窗
                        showLoveInviteDialog(false);
                    }

                }

            }
        } else {
            requestLoveUser();
        }
    }

    /**
     * 沉浸式状态栏下增加顶部间距
     */
    private void adjustTopMarginForStatusBar() {
        // Mutates the existing params in place; this takes effect because initView runs during
        // onCreate, before the first layout pass.
        if (StatusUtils.isStatusBarEnabled() && topView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topView.getLayoutParams();
            layoutParams.topMargin += DensityUtil.getStatusBarHeight();
        }
    }

    /**
     * 注册EventObserver
     */
    private void registerEventObservers() {
        // The event classes here match the ones detached in unregisterEvents.
        EventManager.getDefault().attach(roomEventObserver, EnterEvent.class);
        EventManager.getDefault().attach(roomEventObserver, LoginEvent.class);
        EventManager.getDefault().attach(roomEventObserver, UserInfoEvent.class);
        EventManager.getDefault().attach(roomEventObserver, FanslistEvent.class);
        EventManager.getDefault().attach(roomEventObserver, UnReadCountEvent.class);
        EventManager.getDefault().attach(roomEventObserver, InviteWatchEvent.class);

        EventManager.getDefault().attach(appStateObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().attach(appStateObserver, ToAppBackgroundEvent.class);
        EventManager.getDefault().attach(followEventObserver, FollowEvent.class);
        EventManager.getDefault().attach(unFollowObserver, UnFollowEvent.class);

        registerRoomEvents();
    }

    private void registerRoomEvents(){
        // Two subscriptions on the same holder id split the event types between them; both end at
        // ON_DESTROY.
        V6RxBus.INSTANCE.toObservable(getHolderId(), BaseEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
                       .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                       .subscribe(new CommonObserver<BaseEvent>(){
                           @Override
                           public void onNext(BaseEvent baseEvent) {
                               super.onNext(baseEvent);
                               if(baseEvent instanceof LoveRoomGroupNoticeEvent){
                                   LoveRoomGroupNoticeEvent groupNoticeEvent = (LoveRoomGroupNoticeEvent) baseEvent;
                                   if ("agree".equals(groupNoticeEvent.getType())){
                                       // Group states: agree sets 1, refuse 0, applying 2;
                                       // getGroupRow() is read without a null check.
                                       mWrapRoomInfo.getGroupRow().setInGroup(1);
                                       ToastUtils.showToast("已通过申请、快进群聊聊");
                                   }else if("refuse".equals(groupNoticeEvent.getType())){
                                       mWrapRoomInfo.getGroupRow().setInGroup(0);
                                       ToastUtils.showToast("群主拒绝您的申请，再申请一下");
                                   } else if ("applying".equals(groupNoticeEvent.getType())){
                                       mWrapRoomInfo.getGroupRow().setInGroup(2);
                                   }
                               }else if(baseEvent instanceof RemoteCommanderEvent){
                                   RemoteCommanderEvent event = (RemoteCommanderEvent) baseEvent;
                                   LogUtils.d("BaseRoomFragment", "addRoomRemoteCommanderCallbacks--accept---" + event.toString());
                                   parseRemoteCommand(event.getRouter());
                               }else if(baseEvent instanceof JavascriptEvent){
                                   JavascriptEvent event = (JavascriptEvent) baseEvent;
                                   if (TextUtils.equals(event.getMethod(),JavascriptEvent.METHOD_APP_OPEN_ROOM_GAME)) {
                                       RoomMoreGameBean roomMoreGameBean = JsonParseUtils.json2Obj(event.getParameters(), RoomMoreGameBean.class);
                                       if (roomMoreGameBean != null) {
                                           roomMoreGameBean.setH5Height(getBottomHeight());
                                           GameClickListenerUtil.clickGameItem(mActivity, roomMoreGameBean);
                                       }
                                   }else if (TextUtils.equals(event.getMethod(),JavascriptEvent.METHOD_APP_ENTER_ROOM_GO_TO_ROOM_FOR_INSIDE_ROOM)) {
                                       //内链点击跳转直播间
                                       SimpleRoomBean json2Obj = JsonParseUtils.json2Obj(event.getParameters(), SimpleRoomBean.class);
                                       if (json2Obj == null) {
                                           return;
                                       }
                                       IntentUtils.gotoRoomForOutsideRoom(MultiVideoActivity.this, json2Obj);
                                   }else if(TextUtils.equals(event.getMethod(), JavascriptEvent.METHOD_OPEN_PROFILE_CARD)){
                                       // A profile card with a type other than "room" opens the IM
                                       // card; no type or "room" opens the room card. Invalid JSON
                                       // only prints a stack trace.
                                       String type = null;
                                       String uid = null;
                                       try {
                                           JSONObject jsonObject = new JSONObject(event.getParameters());
                                           uid = JsonParseUtils.getString(new JSONObject(event.getParameters()), "uid");
                                           if(jsonObject.has("type")){
                                               type = JsonParseUtils.getString(new JSONObject(event.getParameters()), "type");
                                           }

                                           if(!TextUtils.isEmpty(type) && !TextUtils.equals(type, "room")){
                                               showImUserInfoDialog(uid);
                                           }else {
                                               showUserInfoDialog(uid, false);
                                           }
                                       } catch (JSONException e) {
                                           e.printStackTrace();
                                       }
                                   }
                               }else if(baseEvent instanceof MultiPkGameEvent){
                                   MultiPkGameEvent event = (MultiPkGameEvent) baseEvent;
                                   if(MultiPkGameEventFlag.GAME_PK_FLAG_POP_CLOSE == event.getFlag()){
                                        dismissCallPopup();
                                   }
                               }else if(baseEvent instanceof ClickPKInfoEvent){
                                   ClickPKInfoEvent event = (ClickPKInfoEvent)baseEvent;
                                   // The room owner's card opens normally; a user on the call sees
                                   // the other room's card; everyone else jumps to that room.
                                   if(ruid.equals(event.getUid())){
                                       showUserInfoDialog(event.getUid(), false);
                                   }else {
                                       if(isLoginUserInCallList()){
                                           showUserInfoDialog(event.getUid(), true);
                                       }else {
                                           IntentUtils.startVideoLoveActivity(event.getRid(), event.getUid(), false, false);
                                       }
                                   }

                               }else if(baseEvent instanceof ShowUserDialogEvent){
                                   ShowUserDialogEvent event = (ShowUserDialogEvent)baseEvent;
                                   showUserInfoDialog(event.getUid(), event.isOtherRoom());
                               }else if(baseEvent instanceof ReceiveChangePrivateMsgEvent){
                                    ReceiveChangePrivateMsgEvent event = (ReceiveChangePrivateMsgEvent)baseEvent;
                                    if(event.getBean() != null){
                                        showChangePrivateDialog(event.getBean());
                                    }
                               }else if(baseEvent instanceof ClickGoRoomEvent){
                                   // Jumps are refused for the own room, in private rooms and
                                   // while on the call. Types "10", "11" and "12" go through a
                                   // SimpleRoomBean with tplType "3", the rest through
                                   // startVideoLoveActivity.
                                   ClickGoRoomEvent event = (ClickGoRoomEvent) baseEvent;
                                   if(ruid.equals(event.uid)){
                                       return;
                                   }
                                    if(isPrivateRoom){
                                        ToastUtils.showToast("专属房不可跳转房间~");
                                        return;
                                    }else {
                                        if(isLoginUserInCallList()){
                                            ToastUtils.showToast("您在麦上不可跳转房间~");
                                            return;
                                        }else{
                                            String type = event.type;
                                            if("10".equals(type) || "11".equals(type) || "12".equals(type)){
                                                SimpleRoomBean roomBean = new SimpleRoomBean();
                                                roomBean.setTplType("3");
                                                roomBean.setUid(event.uid);
                                                IntentUtils.gotoRoomForOutsideRoom(MultiVideoActivity.this, roomBean);
                                            }else {
                                                IntentUtils.startVideoLoveActivity(event.rid, event.uid, false, false);
                                            }
                                        }
                                    }
                               }else if(baseEvent instanceof ClickCloseCompleteInfoEvent){
                                    // Closing the info-completion dialog in a private room makes
                                    // the user leave.
                                    if(isPrivateRoom && roomDataViewModel != null){
                                        roomDataViewModel.onUserLeaveRoom(ruid, false);
                                    }
                               }else if(baseEvent instanceof CompleteInfoSuccessEvent){
                                   // Completing info in a private room sends the love-start
                                   // request again.
                                   if(isPrivateRoom){
                                       if(getChatSocket() != null){
                                           getChatSocket().requestMultiLoveStart();
                                       }
                                   }
                               }else if(baseEvent instanceof SweepSelectEvent){
                                   SweepSelectEvent selectEvent = (SweepSelectEvent)baseEvent;
                                   // Sends the picked sweep position and flag as a winMineGame
                                   // play command.
                                   TcpPipeBus.getInstance().sendTcpCmd(new MultiStartGameConverter("winMineGame", "play", selectEvent.getPosition(), selectEvent.getFlag()))
                                       .doOnDispose(() -> LogUtils.d(TAG,"doOnDispose"))
                                       .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                                       .subscribe(response -> LogUtils.d(TAG,"response" + response));
                               }else if(baseEvent instanceof SweepCloseEvent){
                                   endSweepGame();
                               }
                           }

                           @Override
                           public void onComplete() {
                               super.onComplete();
                               LogUtils.d("BaseRoomFragment", "addRoomRemoteCommanderCallbacks--onComplete---");
                           }

                           @Override
                           public void onError(@NotNull Throwable e) {
                               super.onError(e);
                               LogUtils.d("BaseRoomFragment", "addRoomRemoteCommanderCallbacks--onError---" + e.getMessage());
                           }
                       });

        V6RxBus.INSTANCE.toObservable(getHolderId(), BaseEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                        .subscribe(new CommonObserver<BaseEvent>(){
                            @Override
                            public void onNext(BaseEvent baseEvent) {
                                super.onNext(baseEvent);
                                if(baseEvent instanceof ClickWeekRankEvent){
                                    String uid = ((ClickWeekRankEvent) baseEvent).getUid();
                                    if(!TextUtils.isEmpty(uid)){
                                        MultiWeekGiftRankDialog rankDialog = MultiWeekGiftRankDialog.getInstance(MultiVideoActivity.this, uid, ruid);
                                        rankDialog.setClickListener(uid1 -> IntentUtils.gotoMultiUserCenterActivity(MultiVideoActivity.this, uid1, 21));
                                        rankDialog.show(getSupportFragmentManager(), "MultiWeekGiftRankDialog");
                                    }
                                }else if(baseEvent instanceof ClickLoverEvent){
                                    // Sends a video-love gift to the clicked user in this room,
                                    // with empty text and stock tag 0.
                                    ClickLoverEvent event = (ClickLoverEvent)baseEvent;
                                    if(getChatSocket() != null){
                                        SendGiftBean sendGiftBean = new SendGiftBean();
                                        sendGiftBean.setTid(event.getUid());
                                        sendGiftBean.setRid(ruid);
                                        sendGiftBean.setGiftId(event.getGiftId());
                                        sendGiftBean.setNum(event.getNum());
                                        sendGiftBean.setText("");
                                        sendGiftBean.setStockTag( 0);
                                        sendGiftBean.setRenewal(event.getRenewal());
                                        getChatSocket().sendGiftInVideoLove(sendGiftBean);
                                    }
                                }else if(baseEvent instanceof ClickPrivateChatEvent){
                                    ClickPrivateChatEvent event = (ClickPrivateChatEvent) baseEvent;
                                    if(event != null && event.getBean() != null){
                                        showPrivateChatLayout(event.getBean());
                                    }
                                }else if(baseEvent instanceof ClickPublickChatEvent){
                                    ClickPublickChatEvent event = (ClickPublickChatEvent)baseEvent;
                                    if(event != null && event.getBean() != null){
                                        showPublicInputDialog(event.getBean());
                                    }
                                }else if(baseEvent instanceof ClickInviteMicChatEvent){
                                    ClickInviteMicChatEvent event = (ClickInviteMicChatEvent)baseEvent;
                                    if(event != null && event.getBean() != null){
                                        inviteUserToLove(event.getBean());
                                    }
                                }else if(baseEvent instanceof ClickApplyMicEvent){
                                    // Mic requests clicked inside fragments take the same path as
                                    // the bottom bar.
                                    checkLianMaiAndEnter();
                                }
                            }
                        });
    }


    // Each stream is subscribed on the computation scheduler, delivered on the main thread and
    // bound to this lifecycle; onDestroy also clears these type ids.
    private void subscribeSweepEvents(){
        TcpPipeBus.getInstance().toObservable(3352, MultiSweepStartBean.class)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .as(RxLifecycleUtilsKt.bindLifecycle(this))
            .subscribe(this::startSweep);

        TcpPipeBus.getInstance().toObservable(3353, MultiSweepProgressBean.class)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .as(RxLifecycleUtilsKt.bindLifecycle(this))
            .subscribe(this::updateSweepProgress);

        TcpPipeBus.getInstance().toObservable(3354, MultiSweepSelecteBean.class)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .as(RxLifecycleUtilsKt.bindLifecycle(this))
            .subscribe(this::onSweepSelect);

        TcpPipeBus.getInstance().toObservable(3355, MultiSweepResultBean.class)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .as(RxLifecycleUtilsKt.bindLifecycle(this))
            .subscribe(this::endSweep);

        // A close message ends the sweep and shows its text as a toast when not empty.
        TcpPipeBus.getInstance().toObservable(3356, MultiSweepCloseBean.class)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .as(RxLifecycleUtilsKt.bindLifecycle(this))
            .subscribe(bean -> {
                endSweepGame();
                if(bean != null && bean.getContent()!= null && !TextUtils.isEmpty(bean.getContent().getContent().getMsg())){
                    ToastUtils.showToast(bean.getContent().getContent().getMsg());
                }
            });

        TcpPipeBus.getInstance().toObservable(3357, MultiSweepRoundResultBean.class)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .as(RxLifecycleUtilsKt.bindLifecycle(this))
            .subscribe(this::updateSweepRoundResult);

        TcpPipeBus.getInstance().toObservable(3358, MultiSweepScoreBean.class)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .as(RxLifecycleUtilsKt.bindLifecycle(this))
            .subscribe(this::updateSweepScore);

        TcpPipeBus.getInstance().toObservable(3359,MultiStickGiftMessageBean.class)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .as(RxLifecycleUtilsKt.bindLifecycle(this))
            .subscribe(this::handleStickGiftMessage);

    }

    // Runs its body once. The ViewModel is told to release, and an owner or manager of a
    // blind-data room also takes the call offline, both on the UI thread.
    private void releaseMultiCall(){
        if(!isReleased){       // 未释放
            isReleased = true;
            RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                if(roomDataViewModel != null){
                    roomDataViewModel.getIsNeedRelease().setValue(true);
                }
            });

            if(isLoginUserInOwnRoom() && callPresenter != null && roomType instanceof MultiRoomType.TypeBlindData){
                LogUtils.e(TAG, "release()----offlineMultiCall()--- ");
                RxSchedulersUtil.doOnUiThreadBySubscriber(()-> callPresenter.offlineMultiCall());
            }
        }
    }

    // An owner or manager of a blind-data room, or a user on the call, gets a confirm dialog with
    // the matching question; anyone else leaves at once.
    private void handleExit(){
        String msg = "";
        if(isLoginUserInOwnRoom() && roomType instanceof MultiRoomType.TypeBlindData){
            msg = "您是否要结束直播 ? ";
        }else if(isLoginUserInCallList()){
            msg = "您是否要下麦,并退出房间 ? ";
        }

        if(!TextUtils.isEmpty(msg)){
            showExitDialog(msg);
        }else {
            finish();
        }
    }

    private void removeRemoteCommanderCallbacks() {
        if (getChatSocket() != null) {
            getChatSocket().removeRoomRemoteCommanderCallbacks(remoteCommanderCallback);
        }
    }

    private void delayShowFansDialog(){
        if(activityRootView == null){
            return;
        }

        // Replays the cached fans list after one second. Both callers switch the template just
        // before, so the new fragment is in place when it receives the top-fan uids.
        activityRootView.postDelayed(()-> updateFansList2(fansListBean), 1000);
    }

   // Drops any pending countdown tick and runs one at once.
   private void sendRefreshMessage() {
        handler.removeMessages(102);
        handler.sendEmptyMessage(102);
    }

    // Shows the room id, then the header avatar and border; it stops early when the room info or
    // its uoption is missing.
    private void updateRoomInfoViews(){
        RoominfoBean roominfoBean = mWrapRoomInfo.getRoominfoBean();
        if(roominfoBean == null){
            return;
        }

        ViewDataUtils.setDataTextView(idTextView, "ID: " + roominfoBean.getRid());
        if(roominfoBean.getUoption() == null){
            return;
        }

        ViewDataUtils.setDataSimpleDrawView(headImage, roominfoBean.getUoption().getPicuser());
        ViewDataUtils.setImageViewOrGone(headBorderImage, roominfoBean.getHeadPicUrl());
    }

    // getWrapUserInfo() is read without a null check; a null safe list shows "0".
    private void updateSpectatorsCount(){
        if(guardNumText == null){
            return;
        }
        List safeList = mWrapRoomInfo.getWrapUserInfo().getSafeList();
        if(safeList != null){
            guardNumText.setText(String.valueOf(safeList.size()));
        }else{
            guardNumText.setText("0");
        }
    }

    // The alias and the info layout appear only when the alias is not empty.
    private void updateAliasView(){
        RoominfoBean roominfoBean = mWrapRoomInfo.getRoominfoBean();
        if(roominfoBean == null){
            return;
        }
        if(aliasTextView != null && !TextUtils.isEmpty(roominfoBean.getAlias())){
            aliasTextView.setText(roominfoBean.getAlias());
            if(infoLeftLayout != null){
                infoLeftLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void applyVoiceBackground() {
        VoiceBackgroundBean background = this.mWrapRoomInfo.getVoiceBackground();
        if (background != null) {
            String appimg = background.getAppimg();
            if (!TextUtils.isEmpty(appimg) && this.videoBgImage != null) {
                // The view's tag caches the last image URL, so an unchanged image is not reloaded.
                String imgTag = (String) this.videoBgImage.getTag();
                if (TextUtils.isEmpty(imgTag) || !imgTag.equals(appimg)) {
                    this.videoBgImage.setImageURI(Uri.parse(appimg));
                    this.videoBgImage.setTag(appimg);
                }
            }
            this.showVoiceBackground(background);
        }
    }

    private void showBottomMoreDialog() {
        // Passes whether inGroupState equals 9 and the group state. Positions: 1 opens the manner
        // page, 2 share, 3 the official page, 4 sends the change-to-private request.
        MultiRoomBottomMoreDialog bottomMoreDialog = new MultiRoomBottomMoreDialog(this, this.roomType, SafeNumberSwitchUtils.switchIntValue("9") == this.inGroupState, this.getGroupState());
        bottomMoreDialog.setClickListener(new MultiRoomBottomMoreDialog.ItemClickListener() {
            @Override
            public void onClickItem(int position) {
                if (1 == position) {
                    MultiVideoActivity.this.showMannerDialog();
                } else if (2 == position) {
                    MultiVideoActivity.this.showShareDialog();
                } else if (3 == position) {
                    MultiVideoActivity.this.showOfficialDialog();
                }  else if (4 == position) {
                    TcpPipeBus.getInstance().sendTcpCmd(new ChangePrivateConverter())
                            .doOnDispose(() -> LogUtils.d(MultiVideoActivity.TAG, "doOnDispose"))
                            .as(MultiVideoActivity.this.bindLifecycle(Lifecycle.Event.ON_DESTROY))
                            .subscribe(response -> {
                                LogUtils.d(MultiVideoActivity.TAG, "response" + response);
                            });
                }
            }
        });
        bottomMoreDialog.show(isPrivateRoom);
    }

    private void scheduleEnterGroupPopup() {
        // Shows the popup at 1 s and dismisses it at 3 s, so it is visible for about 2 s; onPause
        // also dismisses it.
        Observable.timer(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).as(this.bindLifecycle(Lifecycle.Event.ON_DESTROY)).subscribe((aLong) -> {
            if (this.mActivity != null && !this.mActivity.isFinishing()) {
                this.enterGroupPopupWindow = new MultiEnterGroupPopupWindow(this.mActivity);
                this.enterGroupPopupWindow.showAsDropDown(this.fansCrownSmallIcon);
            }

        });
        Observable.timer(3000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).as(this.bindLifecycle(Lifecycle.Event.ON_DESTROY)).subscribe((aLong) -> {
            if (this.mActivity != null && !this.mActivity.isFinishing()) {
                if (this.enterGroupPopupWindow != null && this.enterGroupPopupWindow.isShowing()) {
                    this.enterGroupPopupWindow.dismiss();
                }

            }
        });
    }

    // The manager and dialog are created once, and item clicks open the user card.
    private void showFansDialog() {
        if (fansDialogManager == null) {
            fansDialogManager = new FansDialogManager();
            fansDialogManager.createDialog(mActivity, this, null);
            fansDialogManager.setOnItemClickListener(new BaseFansDialog.OnItemClickListener() {
                @Override
                public void onItemClick(String uid) {
                    showUserInfoDialog(uid, false);
                }
            });
        }
        fansDialogManager.showFansDialog();
    }

    private void refreshOnlineUsers() {
        // In couple mode, a login user who is not owner or manager and appears in an online list
        // longer than the snapshot starts the banner; the flag blocks a repeat until
        // isLoginUserInCall resets it.
        if ("coupleGame".equals(anchorUid)) {
            List<MultiUserBean> onlineUsers = operatorBean.getOnLineList();
            for (MultiUserBean user : onlineUsers) {
                if (!isLoginUserInOwnRoom()&&UserInfoUtils.getLoginUID().equals(user.getUid()) && onlineUsers.size() > onlineUserSnapshot.size() && !hasInvitedOwnRoom) {
                    animateBanner(true);
                    hasInvitedOwnRoom = true;
                }
            }
        }
        onlineUserSnapshot.clear();
        onlineUserSnapshot.addAll(operatorBean.getOnLineList());
    }

    private void showLoveLightTips() {
        lightTipsPopup = new MultLoveGameLightTipsPopupWindow(this);
        // Placed 135 dp left of and 65 dp above the light layout's anchor point, and closed after
        // 3 s by message 104.
        lightTipsPopup.showAsDropDown(loveGameLightLayout, -DensityUtil.dip2px(135.0F), -DensityUtil.dip2px(65.0F));
        handler.removeMessages(104);
        handler.sendEmptyMessageDelayed(104, 3000L);
    }

    // Hides the word-guess and PK panels, shows the love game layout and shows the next-stage
    // button only for an owner or manager.
    private void resetPanels() {
        if (wordGuessContainer != null) {
            wordGuessContainer.setVisibility(View.GONE);
        }
        if (pkGameContainer != null) {
            pkGameContainer.setVisibility(View.GONE);
        }
        // topContainer is used without a null check, so the views must be bound before this runs.
        topContainer.setVisibility(View.INVISIBLE);
        if (loveGameLayout != null) {
            loveGameLayout.setVisibility(View.VISIBLE);
        }
        updateOwnRoomTipVisibility(true);
    }

    private void showOfficialDialog() {
        V6CommonH5DialogService service = V6Router.getInstance().navigation(V6CommonH5DialogService.class);
        if (service != null) {
            service.showDialog(this, UrlStrs.DIALOG_OFFICIAL + ruid, "bottom", 0L);
        }
    }

    // The icon position is captured once when the popup is created. Each show also starts a 3 s
    // timer that dismisses the popup.
    private void showCallPopup() {
        if (pkPopupWindow == null) {
            bottomView.getIvCall().getLocationOnScreen(locationOnScreen);
            pkPopupWindow = new MultiPkPopupWindow(this, view -> bottomView.showCallSequence());
        }
        if (!pkPopupWindow.isShowing()) {
            // Placed 120 dp left of the icon and one icon height above it.
            pkPopupWindow.showAtLocation(bottomView, Gravity.TOP, locationOnScreen[0] - DensityUtil.dip2px(120.0F), locationOnScreen[1] - bottomView.getIvCall().getHeight());
            Observable.timer(3L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .as(this.bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(aLong -> dismissCallPopup());
        }

    }

    // Opens the manner page for the login user.
    private void showMannerDialog() {
        V6CommonH5DialogService service = V6Router.getInstance().navigation(V6CommonH5DialogService.class);
        if (service != null) {
            service.showDialog(this, UrlStrs.MULTI_ROOM_MANNER + UserInfoUtils.getLoginUID(), "bottom", 0L);
        }
    }


    private void dismissCallPopup() {
        if (pkPopupWindow != null && pkPopupWindow.isShowing()) {
            pkPopupWindow.dismiss();
        }
    }

    // Created once with the room info present at that time. The online-user option sends a matcher
    // request when a socket exists and shows the toast either way.
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new MultiShareDialog(mActivity, mWrapRoomInfo, false, "3");
            shareDialog.setCallback(new MultiShareDialog.MultiShareCallback() {
                @Override
                public void onClickMyFriend() {
                    IntentUtils.gotoInviteFriendActivity(ruid);
                }

                @Override
                public void onClickOnlineUser() {
                    if (getChatSocket() != null) {
                        getChatSocket().requestMultiMatcherUser();
                    }
                    ToastUtils.showToast("已发送邀请链接");
                }
            });
        }
        shareDialog.show();
    }

    // Sends a cancel for the login user when that user is in either mic list and a socket exists.
    private void cancelMultiVideoLove() {
        if (isLoginUserInCall() && getChatSocket() != null) {
            getChatSocket().cancelMultiVideoLoveUser(UserInfoUtils.getLoginUID());
        }

    }

    // The positive button finishes the activity.
    private void showVersionTooLowDialog() {
        DialogUtils dialogUtils = new DialogUtils(this);
        dialogUtils.createDiaglog("系统版本过低，暂不支持视频直播。", new DialogUtils.DialogListener() {
            @Override
            public void positive(int which) {
                finish();
            }

            @Override
            public void negative(int which) {

            }
        }).show();
    }

    // Creates a presenter per call. In the anchor dialog, step 1 with a realname_state other than
    // 3 closes the room from both buttons, after 500 ms on the web path.
    private void requestAnchorFlow() {
        AnchorFlowPresenter anchorFlowPresenter = new AnchorFlowPresenter();
        anchorFlowPresenter.setViewable(new AnchorFlowPresenter.AnchorFlowViewable() {
            @Override
            public void showAlert(String msg, String code) {
                showSocketError(msg, code, MultiVideoActivity.this);
            }

            @Override
            public void showAlertDialog(AnchorFlowBean bean) {
                showDialogWithAction(bean.getUrl_msg(), bean.getUrl());
            }

            @Override
            public void showAnchorDialog(AnchorFlowBean bean) {
                if (!isFinishing()) {
                    AnchorDialog dialog = new AnchorDialog(MultiVideoActivity.this, bean);
                    dialog.setListener(new AnchorDialog.AnchorListener() {

                        @Override
                        public void toWebView() {
                            if (!TextUtils.isEmpty(bean.getUrl()))
                                gotoContract(bean.getUrl());
                            if (bean.getStep() == 1 && bean.getRealname_state() != 3)
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MultiVideoActivity.this.finish();
                                    }
                                }, 500L);
                            dialog.dismiss();
                        }

                        @Override
                        public void cancel() {
                            dialog.dismiss();
                            if (bean.getStep() == 1 && bean.getRealname_state() != 3)
                                finish();
                        }
                    });
                    dialog.show();
                }
            }
        });
        anchorFlowPresenter.sendRequest();
    }

    // Stops and drops the socket so the next createSocket builds a new one.
    private void stopChatSocket() {
        if (mChatMsgSocket != null) {
            mChatMsgSocket.stopChatService();
            mChatMsgSocket = null;
        }
    }

    // Returns the group row's inGroup value, or 0 without room info or group row.
    private int getGroupState() {
        return this.mWrapRoomInfo != null && this.mWrapRoomInfo.getGroupRow() != null ? this.mWrapRoomInfo.getGroupRow().isInGroup() : 0;
    }

    private void stopDurationStatistic() {
        if (durationStatistic != null) {
            durationStatistic.stopTimer();
        }
    }

    // Reads rid and ruid from the intent; an empty ruid shows a toast and finishes, though
    // onCreate keeps running.
    private void readIntentExtras() {
        Intent intent = this.getIntent();
        this.rid = intent.getStringExtra("rid");
        this.ruid = intent.getStringExtra("ruid");
        if (TextUtils.isEmpty(this.ruid)) {
            ToastUtils.showToast("找不到该房间~");
            this.finish();
        }

    }

    // getChatSocket() is used without a null check.
    private void requestLoveUser() {
        this.getChatSocket().requestMultiVideoLove("");
    }

    // The live title, or an empty string when any part is missing.
    private String getRoomTitle() {
        return this.mWrapRoomInfo != null && this.mWrapRoomInfo.getLiveinfoBean() != null && !TextUtils.isEmpty(this.mWrapRoomInfo.getLiveinfoBean().getTitle()) ? this.mWrapRoomInfo.getLiveinfoBean().getTitle() : "";
    }

    private void unregisterEvents() {
        if (roomEventObserver != null) {
            EventManager.getDefault().detach(roomEventObserver, EnterEvent.class);
            EventManager.getDefault().detach(roomEventObserver, LoginEvent.class);
            EventManager.getDefault().detach(roomEventObserver, UserInfoEvent.class);
            EventManager.getDefault().detach(roomEventObserver, FanslistEvent.class);
            EventManager.getDefault().detach(roomEventObserver, UnReadCountEvent.class);
            EventManager.getDefault().detach(roomEventObserver, InviteWatchEvent.class);
        }
        EventManager.getDefault().detach(appStateObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().detach(appStateObserver, ToAppBackgroundEvent.class);
        EventManager.getDefault().detach(followEventObserver, FollowEvent.class);
        EventManager.getDefault().detach(unFollowObserver, UnFollowEvent.class);
    }

    // Clears a pending dismiss message and closes the popup if one exists.
    private void dismissMessagePopup() {
        handler.removeMessages(105);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    // Sets stage labels and icons. Stages "0" and "1" also clear the on-mic UI and selected
    // lights, "2" to "4" change only the label and icon, and other values leave just the panel
    // reset.
    private void handleLoveStage() {
        resetPanels();
        // Stages 0 and 1 clear both couple flags before updateStageTextVisibility, so the
        // countdown text is shown. These stages dereference wordGuessContainer and pkGameContainer
        // without a null check.
        if ("0".equals(gameProgress)) {
            isCoupleTimerStopped = false;
            isCoupleSelectionDone = false;
            wordGuessContainer.setVisibility(View.GONE);
            pkGameContainer.setVisibility(View.GONE);
            topContainer.setVisibility(View.INVISIBLE);
            setTipText("下个阶段");
            setPkIconResource(R.drawable.icon_radio_game_love_introduction);
            updateLoveGameLight(false);
            updateStageTextVisibility();
            updateOnMicLayout(false);
            updateSelectLoveLight("");
        } else if ("1".equals(gameProgress)) {
            isCoupleTimerStopped = false;
            isCoupleSelectionDone = false;
            wordGuessContainer.setVisibility(View.GONE);
            pkGameContainer.setVisibility(View.GONE);
            topContainer.setVisibility(View.INVISIBLE);
            updateLoveGameLight(false);
            updateOnMicLayout(false);
            updateStageTextVisibility();
            updateSelectLoveLight("");
            setTipText("下个阶段");
            setPkIconResource(R.drawable.icon_radio_game_love_introduction);
        } else if ("2".equals(gameProgress)) {
            // Stages "2" to "4" keep the current couple flags and lights.
            setTipText("下个阶段");
            setPkIconResource(R.drawable.icon_radio_game_love_interact);
        } else if ("3".equals(gameProgress)) {
            setTipText("新的一轮");
            setPkIconResource(R.drawable.icon_radio_game_love_choose);
        } else if ("4".equals(gameProgress)) {
            setTipText("新的一轮");
            setPkIconResource(R.drawable.icon_radio_game_love_introduction);
        }
    }

    // Clears a pending 104 and closes the tips popup if one exists.
    private void dismissLightTips() {
        handler.removeMessages(104);
        if (lightTipsPopup != null) {
            lightTipsPopup.dismiss();
        }
    }

    // Shows or hides the couple countdown text from isCoupleTimerStopped.
    private void updateStageTextVisibility() {
        if (isCoupleTimerStopped) {
            loveLightTimeText.setVisibility(View.GONE);
        } else {
            loveLightTimeText.setVisibility(View.VISIBLE);
        }
    }


    // Hides the next-stage button, the on-mic light, the selected lights and the love game layout.
    private void resetLoveState() {
        updateOwnRoomTipVisibility(false);
        updateOnMicLayout(false);
        updateLoveGameLight(false);
        updateSelectLoveLight("");
        if (loveGameLayout != null) {
            loveGameLayout.setVisibility(View.GONE);
        }
    }

    // Sets the header avatar once, from the room owner's entry in the online list; lists without
    // the owner leave it unchanged.
    private void updateAvatar() {
        if (hasAvatarSet || operatorBean == null || operatorBean.getOnLineList().size() <= 0) {
            return;
        } else {
            Iterator<MultiUserBean> it = operatorBean.getOnLineList().iterator();
            while (it.hasNext()) {
                MultiUserBean next = it.next();
                if (next != null && !TextUtils.isEmpty(ruid) && ruid.equals(next.getUid())) {
                    hasAvatarSet = true;
                    ViewDataUtils.setDataSimpleDrawView(headImage, next.getPicuser());
                    break;
                }
            }
            return;
        }
    }

    private void initViews() {
        mFlyFrameLayout = (FrameLayout) findViewById(R.id.fl_fly);
        animSurfaceView = (AnimSurfaceViewTouch) findViewById(R.id.multi_surface_view);

        // Clicks on animations act only for rType "u9"; a jump to the current room's owner is
        // ignored, and a web link opens only when not empty.
        animSurfaceView.setOnAnimCallback(new AnimSurfaceViewTouch.AnimCallback() {
            @Override
            public void goRoom(String rid, String uid, String rType) {
                LogUtils.e("animtag","rid= " + rid + " uid= " + uid + " rtype= " + rType);

                if(!"u9".equals(rType)) {
                    return;
                }

                if (mWrapRoomInfo != null && ruid.equals(uid)) {
                    return;
                }
                showEnterRoomDialog(rid, uid);
            }

            @Override
            public void goWeb(String url, String rType) {
                LogUtils.e("animtag","url= "+url+" rtype= "+rType);
                if(!"u9".equals(rType)) {
                    return;
                }
                if(!TextUtils.isEmpty(url))
                    startEventActivity(url,"");
            }
        });
        mAnimControl = new AnimViewControl(animSurfaceView, new GiftSceneFactory(), new IRoomParameter() {

            @Override
            public int getChatHeightP() {
                // Chat height above portrait animations: bottom height plus the gift margin
                // dimension; the landscape values are 0.
                int chatAreaY = getBottomHeight() + DensityUtil.getResourcesDimension(R.dimen.radio_gift_margin_height);
                return chatAreaY;

            }
            @Override
            public int getChatHeightL() {
                return 0;
            }

            @Override
            public int getGiftBottomHeightP() {
                return getBottomHeight();
            }

            @Override
            public int getGiftBottomHeightL() {
                return 0;
            }
        }
        );
        // Animations play only while mPauseAnimation is false.
        mAnimControl.setAnimControlCallback(() -> !mPauseAnimation);
    }


    /**
     * call次序列表
     */
    private void updateCallBeans() {
        // Recomputes the call list from operatorBean with fresh rank data and publishes it only
        // when it is not empty.
        setCallBeans(operatorBean.getCallBeans());
        if (callBeans != null && callBeans.size() > 0) {
            roomDataViewModel.getCallBeanList().setValue(addFansToCallBeans(callBeans));
        }
    }

    // Creates the activity business handle and binds it to this activity.
    private void initRoomActivityBusinessable() {
        mRoomActivityBusinessableHandle = mRoomActivityBusinessableHandleProvider.createRoomActivityBusinessableHandle();
        mRoomActivityBusinessableHandle.initBusinessable(this);
    }

    // Requires activityRootView to be a RelativeLayout; nothing is built when the provider was not
    // injected.
    private void initConsumeAnimHandle() {
        if (consumeAnimHandleProvider != null) {
            consumeAnimHandle = consumeAnimHandleProvider.createConsumeAnimManager()
                    .setContentView((RelativeLayout) activityRootView, R.id.multi_video_container)
                    .setRoomUid(ruid)
                    .commit();
        }
    }

    private void initGiftDynamicHandles() {
        if (giftDynamicHandle == null) {
            giftDynamicHandle = giftDynamicHandleProvider.createGiftDynamicHandle();
            giftDynamicHandle.setViewModelStoreOwner(this)
                    .setLifeCycleOwner(this)
                    .setRootDynamicView((RelativeLayout) findViewById(R.id.root_dynamic_view))
                    .commit();

            // The special handle uses its own root view.
            giftDynamicSpecialHandle = giftDynamicHandleProvider.createGiftDynamicSpecialHandle();
            giftDynamicSpecialHandle.setViewModelStoreOwner(this)
                    .setLifeCycleOwner(this)
                    .setRootDynamicView((RelativeLayout) findViewById(R.id.root_dynamic_special_view))
                    .commit();
        }
    }

    // Null after stopChatSocket until createSocket builds a new socket.
    @Override
    public MultiVideoSocket getChatSocket() {
        return (MultiVideoSocket) mChatMsgSocket;
    }

    /**
     * 把扫雷积分同步到麦上用户
     */
    private void updateCallBeanScores() {
        // Copies each player's integral to the mic user with the same uid. Example: scores a=5 and
        // b=8 with mic users a and c give a 5 and leave c unchanged.
        if (callBeans != null && callBeans.size() > 0) {
            if (sweepScoreList != null && sweepScoreList.size() > 0) {
                for (MultiCallBean bean : callBeans) {
                    for (SweepUserScoreBean scoreBean : sweepScoreList) {
                        if (bean.getMultiUserBean() != null && !TextUtils.isEmpty(bean.getMultiUserBean().getUid())
                                && bean.getMultiUserBean().getUid().equals(scoreBean.getUid())) {
                            bean.getMultiUserBean().setIntegral(scoreBean.getIntegral());
                            break;
                        }
                    }
                }
            }
        }
    }

    // Clears each bean's rank data and re-attaches a rank entry whose tid equals the user's uid,
    // only for users with a picture. If several entries match, the last one wins.
    private void setCallBeans(List<MultiCallBean> callBeans) {
        if (callBeans != null && callBeans.size() > 0) {
            for (MultiCallBean bean : callBeans) {
                bean.setVideoLoveRankBean(null);
                if (bean.getMultiUserBean() != null && !TextUtils.isEmpty(bean.getMultiUserBean().getPicuser())) {
                    if (videoLoveRankList != null && videoLoveRankList.size() > 0) {
                        for (FanslistBean.VideoLoveGiftRankBean rankbean : videoLoveRankList) {
                            if (rankbean != null) {
                                String picuser = rankbean.getPicuser();
                                String tid = rankbean.getTid();
                                String uid = rankbean.getUid();
                                String rid = rankbean.getRid();
                                if (bean.getMultiUserBean().getUid().equals(tid)) {
                                    MultiCallBean.VideoLoveRankBean videoLoveRankBean = new MultiCallBean.VideoLoveRankBean();
                                    videoLoveRankBean.setRid(rid);
                                    videoLoveRankBean.setUid(uid);
                                    videoLoveRankBean.setTid(tid);
                                    videoLoveRankBean.setPicuser(picuser);
                                    bean.setVideoLoveRankBean(videoLoveRankBean);
                                }
                            }
                        }
                    }
                }
            }
        }
        this.callBeans = callBeans;
    }

    // Sets hasInvitedOwnRoom to whether the login uid is in the online or offline list, and
    // returns it.
    private boolean isLoginUserInCall() {
        hasInvitedOwnRoom = false;
        if (operatorBean != null) {
            List<MultiUserBean> onMicList = operatorBean.getOnLineList();
            if (onMicList != null && onMicList.size() > 0) {
                for (MultiUserBean bean : onMicList) {
                    if (bean != null && UserInfoUtils.getLoginUID().equals(bean.getUid())) {
                        hasInvitedOwnRoom = true;
                    }
                }
            }
            List<MultiUserBean> offMicList = operatorBean.getOfflineList();
            if (offMicList != null && offMicList.size() > 0) {
                for (MultiUserBean bean : offMicList) {
                    if (bean != null && UserInfoUtils.getLoginUID().equals(bean.getUid())) {
                        hasInvitedOwnRoom = true;
                    }
                }
            }
        }
        return hasInvitedOwnRoom;
    }


    // Creates the statistic once; each call starts it with the tag and current page data, and an
    // empty tag does nothing.
    private void startDurationTimer(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (durationStatistic == null) {
            durationStatistic = new RxDurationStatistic(this, StatisticValue.getInstance().getCurrentPage(), "live", "1");
        }
        durationStatistic.startTimer(tag, StatisticValue.getInstance().getFromPageId(), StatisticValue.getInstance().getRoomFromPageModule());
    }

    // Destroys the statistic timer when it exists.
    private void destroyDurationTimer() {
        if (durationStatistic != null) {
            durationStatistic.destrotyTimer();
        }
    }


    // Shows the text in a plain dialog, building mDialogUtils on first use.
    private void showDialog2(final String url) {
        if (mDialogUtils == null) {
            mDialogUtils = new DialogUtils(this);
        }
        Dialog dialog = mDialogUtils.createDiaglog(url);
        dialog.show();
    }

    private void showAlertDialog(final String message) {
        if (mDialogUtils == null) {
            mDialogUtils = new DialogUtils(this);
        }

        Dialog dialog = mDialogUtils.createDiaglog(message);
        dialog.show();
    }

    /**
     * 邀请上麦时选择免费或付费上麦
     */
    private void showInviteUpMicDialog(String uid) {
        // The negative button sends invite type "1" and the positive one "2"; nothing is sent
        // without a socket.
        if (mRoomDialogUtils == null) {
            mRoomDialogUtils = new DialogUtils(this);
        }
        mRoomDialogUtils.createConfirmDialog(0, "\u63d0\u793a",
                ContextHolder.getContext().getResources().getString(R.string.multi_invite_upmic_expense_tips),
                "\u514d\u8d39\u4e0a\u9ea6", "\u4ed8\u8d39\u4e0a\u9ea6", new DialogUtils.DialogListener() {
                    @Override
                    public void negative(int position) {
                        if (getChatSocket() != null) {
                            getChatSocket().requestMultiLoveInvite(uid, "1");
                        }
                    }

                    @Override
                    public void positive(int position) {
                        if (getChatSocket() != null) {
                            getChatSocket().requestMultiLoveInvite(uid, "2");
                        }
                    }
                }).show();
    }

    // 把0~1的透明度转成两位十六进制
    private static String toHexAlpha(String ratio) {
        // Turns an opacity string into hex digits. Examples: "1" gives 255, "ff"; "0.5" gives 127,
        // "7f"; "0.02" gives 5, padded to "05". A ratio above 1 yields more than two digits.
        ratio = Integer.toHexString((int) (SafeNumberSwitchUtils.switchFloatValue(ratio) * 0xFF));
        if (TextUtils.isEmpty(ratio)) {
            ratio = "00";
        } else if (ratio.length() == 1) {
            ratio = "0" + ratio;
        }
        return ratio;
    }


    private void scheduleSpeakEnable() {
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        // Logged-in users whose coin6all is at least 10 may speak after 1.5 s, others after 6 s;
        // Long.parseLong throws on text that is not a number.
        long delay = Long.parseLong(UserInfoUtils.getUserBean().getCoin6all()) >= 10 ? 1500 : 6000;

        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(along -> {
                    if (publicChatDialogHandle != null) {
                        publicChatDialogHandle.setCanSpeak(true);
                    }
                });
    }

    // With phrases, tapping one sends it as public chat and the setting button is hidden; an empty
    // or null list marks custom phrases as supported. Visibility is applied at the end either way.
    private void setQuickSpeakData(List<QuickSpeakBean> list) {
        if (list != null && list.size() > 0) {
            customFastSpeakSupported = false;
            isVideoPaused = true;
            fastSpeakView.setData(list, true, new QuickSpeakAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(QuickSpeakBean bean) {
                    TcpPipeBus.getInstance().sendTcpCmd(new SendPublicChatConverter(bean.getM(), ruid))
                            .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                            .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                            .subscribe(response -> LogUtils.d(TAG, "response" + response));
                }
            });
            setSupportCustomFastSpeak(false);
        } else {
            customFastSpeakSupported = true;
            isVideoPaused = false;
        }
        setQuickSpeakVisiblity();
    }


    /**
     * 房间文字
     */
    private void setTipText(String tipText) {
        // Sets the next-stage button text when the view is bound.
        if (loveGameNextText != null) {
            loveGameNextText.setText(tipText);
        }
    }


    /**
     * 更新用户送礼榜、房间送礼榜 第一名
     */
    private void updateFansList2(FanslistBean fansListBean) {

        // Accepts only tag 1, and only when the current template shows crowns; the top red fan
        // becomes the first receiver and the top fan the first fan, or empty strings when a list
        // is empty.
        if (fansListBean == null || fansListBean.getTag() != 1) {
            return;
        }
        if (MultiTemplateFactory.isShowKing(videoLoveFragment)) {

            this.fansListBean = fansListBean;
            //用户送礼榜最高值
            if (fansListBean != null && fansListBean.getRedFansList() != null && fansListBean.getRedFansList().size() > 0) {
                videoLoveFragment.setFirstReceiveGiftUid(fansListBean.getRedFansList().get(0).getUid());
            } else {
                videoLoveFragment.setFirstReceiveGiftUid("");
            }
            //房间送礼榜最高值
            if (fansListBean != null && fansListBean.getFansList() != null && fansListBean.getFansList().size() > 0) {
                videoLoveFragment.setFirstFansUid(fansListBean.getFansList().get(0).getUid());
            } else {
                videoLoveFragment.setFirstFansUid("");
            }
            LogUtils.i("FansListTag", "更新送礼第一名和收礼第一名榜单");
            videoLoveFragment.notifyChanged();
        }
    }

    private void parseRemoteCommand(String command) {
        RemoteCommanderParser remoteCommanderParser = new RemoteCommanderParser(new RemoteCommanderParser.OpenRoomRouterCallback() {
            @Override
            public void openRoomRouter(String uri, List<QueryParamBean> queryParamBeanList) {
                String pid = null;
                // Takes the last pid that is neither empty nor "0".
                for (QueryParamBean queryParamBean : queryParamBeanList) {
                    if (TextUtils.equals("pid", queryParamBean.getQueryKey())) {
                        if (!TextUtils.isEmpty(queryParamBean.getParamValue()) && !TextUtils.equals("0", queryParamBean.getParamValue())) {
                            pid = queryParamBean.getParamValue();
                        }
                    }
                }
                // Only "/garnetro/fgift" is acted on, and any other uri is ignored. The gift box
                // is shown before setGiftPostion is called.
                switch (uri) {
                    case "/garnetro/fgift":
                        if (bottomManager != null) {
                            bottomManager.showGiftBox(null);
                            bottomManager.setGiftPostion(pid);
                        }
                        break;
                }
            }
        });
        if (!TextUtils.isEmpty(command)) {

            remoteCommanderParser.parserRemoteCommander(command);
        }
    }

    // On confirm: an owner or manager of a blind-data room takes the call offline, in a PK also
    // closes the round, and a private-room guest leaves through the ViewModel while everyone else
    // finishes.
    private void showExitDialog(final String tips) {
        if (mDialogUtils == null) {
            mDialogUtils = new DialogUtils(this);
        }
        exitDialog = mDialogUtils.createConfirmDialog(1300, tips, new DialogUtils.DialogListener() {
            @Override
            public void positive(int position) {
                exitConfirmed = true;
                if (exitDialog != null && exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
                if (isLoginUserInOwnRoom()) {
                    if (callPresenter != null) {
                        if (roomType instanceof MultiRoomType.TypeBlindData) {
                            LogUtils.e(TAG, "showExitDialog()----offlineMultiCall()--- ");
                            callPresenter.offlineMultiCall();
                        }
                    }
                }
                // 退出活动组队pk
                if (isLoginUserInOwnRoom() && roomType instanceof MultiRoomType.TypeBlindData && roomType.getF() instanceof MultiTypeFunction.TypePk) {
                    if (getChatSocket() != null && !TextUtils.isEmpty(roundId)) {
                        getChatSocket().closeMultiTeamPk(roundId);
                    }
                }
                if (isPrivateRoom && !isLoginUserInOwnRoom() && roomDataViewModel != null) {
                    roomDataViewModel.onUserLeaveRoom(ruid, isHeartShowing);
                } else {
                    finish();
                }
            }

            @Override
            public void negative(int position) {

            }
        });
        exitDialog.show();
    }

    // Builds the enter manager on first use and plays the welcome animation on the UI thread.
    private void showSpecialEnter(WelcomeBean welcomeBean) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
            if (!isFinishing() && enterLayout != null) {
                if (specialEnterManager == null) {
                    specialEnterManager = new SpecialEnterManager(enterLayout);
                }
                specialEnterManager.showAnimation(welcomeBean);
            }
        });
    }

    // Maps isAutoMic to isStartLove, isRequestMic to isVideoLove, isBlindDataNormal() to
    // isPaidMode and isLoveSexFemale() to isPrepaid, and captures the room info and socket as they
    // are now.
    final void requestCameraPermission() {
        PermissionManager.checkCameraAndRecordPermission(this, new LoveStartPermissionListener(this, isAutoMic, isRequestMic, isBlindDataNormal(), isLoveSexFemale(), mWrapRoomInfo, getChatSocket()));
    }

    private void gotoContract(final String url) {
        IntentUtils.gotoEvent(this, url, "contract");
    }


    // An empty uid clears the light on every mic user; otherwise only the matching user is lit and
    // the others keep their state. The list is republished without fan slots.
    private void updateSelectLoveLight(String uid) {
        if (operatorBean != null) {
            List<MultiCallBean> callBeans = operatorBean.getCallBeans();
            if (callBeans != null && callBeans.size() > 0) {
                //更新实体
                for (MultiCallBean bean : callBeans) {
                    if (TextUtils.isEmpty(uid)) {
                        bean.getMultiUserBean().setSelectLoveLight(false);
                    } else if (uid.equals(bean.getMultiUserBean().getUid())) {
                        bean.getMultiUserBean().setSelectLoveLight(true);
                    }
                }
                roomDataViewModel.getCallBeanList().setValue(callBeans);
            }
        }
    }

    // true shows the light layout for a login user on the online list who is not owner or manager,
    // with the tips once; false hides the layout and the tips.
    private void updateOnMicLayout(boolean isOnMic) {
        if (isOnMic) {
            List<MultiUserBean> onLineList = operatorBean.getOnLineList();
            if (onLineList != null) {
                for (MultiUserBean bean : onLineList) {
                    if (!isLoginUserInOwnRoom() && UserInfoUtils.getLoginUID().equals(bean.getUid())) {
                        loveGameLightLayout.setVisibility(View.VISIBLE);
                        if (!isCoupleSelectionDone) {
                            showLoveLightTips();
                        }
                        //已经显示过上麦tips就置为true，不需要再提示了
                        isCoupleSelectionDone = true;
                    }
                }
            }

        } else {
            loveGameLightLayout.setVisibility(View.GONE);
            dismissLightTips();
        }
    }

    /**
     * 更新爱心灯
     *
     * @param flag
     */
    private void updateLoveGameLight(boolean flag) {
        // true shows the down image, false the up image.
        if (flag) {
            loveGameLightImage.setImageResource(R.drawable.icon_love_game_light_down);
        } else {
            loveGameLightImage.setImageResource(R.drawable.icon_love_game_light_up);
        }
    }

    // Updates the stick value on the matching user, then republishes the stored list with fan
    // slots.
    private void handleStickGiftMessage(MultiStickGiftMessageBean bean) {
        //1.更新实体 2.更新uid 回调上麦数据
        updateStickExtension(bean);
        roomDataViewModel.getCallBeanList().setValue(addFansToCallBeans(callBeans));

    }

    // Updates the gift box stock on the UI thread; a null bean is ignored.
    private void updateGiftStock(final UpdateGiftNumBean updateGiftNumBean) {
        // 在UI线程中回调
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
            if (updateGiftNumBean == null) {
                return;
            }
            if (bottomManager != null) {
                bottomManager.updateStock(updateGiftNumBean);
            }
        });
    }

    // Only the first user whose uid matches is changed. Without an extension one is created with
    // the new stick; an empty stick takes the new value; a set stick is replaced, or cleared to ""
    // when the new one is empty.
    private void updateStickExtension(MultiStickGiftMessageBean bean) {
        if (callBeans == null || bean == null || bean.getContent() == null || TextUtils.isEmpty(bean.getContent().getUid())) {
            return;
        }
        for (MultiCallBean callBean : callBeans) {
            if (callBean != null) {
                if (bean.getContent().getUid().equals(callBean.getMultiUserBean().getUid())) {
                    if (callBean.getMultiUserBean().getExtension() != null) {
                        //Extension 内部不为空
                        if (TextUtils.isEmpty(callBean.getMultiUserBean().getExtension().getStick())) {
                            callBean.getMultiUserBean().getExtension().setStick(bean.getContent().getStick());
                        } else {
                            //内部有值
                            if (TextUtils.isEmpty(bean.getContent().getStick())) {
                                callBean.getMultiUserBean().getExtension().setStick("");
                            } else {
                                callBean.getMultiUserBean().getExtension().setStick(bean.getContent().getStick());
                            }
                        }
                    } else {
                        MultiUserBean.ExtensionBean extensionBean = new MultiUserBean.ExtensionBean();
                        extensionBean.setStick(bean.getContent().getStick());
                        callBean.getMultiUserBean().setExtension(extensionBean);
                    }
                    break;
                }
            }
        }
    }

    // true shows the next-stage button only for an owner or manager; false hides it for everyone.
    private void updateOwnRoomTipVisibility(boolean isShow) {
        if (loveGameNextText != null) {
            if (isShow) {
                if (isLoginUserInOwnRoom()) {
                    loveGameNextText.setVisibility(View.VISIBLE);
                } else {
                    loveGameNextText.setVisibility(View.GONE);
                }
            } else {
                loveGameNextText.setVisibility(View.GONE);
            }
        }
    }

    // Confirming with a balance of at least 200 sends the love-start or the video-love request; a
    // lower balance opens the recharge dialog.
    private void showLoveInviteDialog(boolean isStartLove) {
        if (mDialogUtils == null) {
            mDialogUtils = new DialogUtils(this);
        }
        mDialogUtils.createConfirmDialog(
                0, "提示", ContextHolder.getContext().getResources().getString(R.string.multi_expense_call_tips),
                "取消", "参与", new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int i) {
                        if (UserInfoUtils.getLoginUserZuan6() >= 200L) {
                            if (isStartLove){
                                getChatSocket().requestMultiLoveStart();
                            }else {
                                getChatSocket().requestMultiVideoLove("");
                            }
                        } else {
                            HandleErrorUtils.show6ZuanNotEnoughDialog
                                    (ContextHolder.getContext().getResources().getString(R.string.multi_love_to_recharge_tips), MultiVideoActivity.this);
                        }
                    }

                    @Override
                    public void negative(int i) {
                    }
                }).show();

    }

    // Builds the remote-commander callback once and adds it to the current socket; onDestroy
    // removes it only from the socket present then.
    void dismissCoupleOrderPopup() {
        if (remoteCommanderCallback == null) {
            remoteCommanderCallback = new RoomRemoteCommanderCallback() {

                @Override
                public void onReceiveRemoteCommanderData(final RemoteCommanderBean data) {
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RemoteCommanderBean>() {
                        @Override
                        public void doOnUIThread() {
                            if (data != null && data.getRemoteFunction() != null) {
                                parseRemoteCommand(data.getRemoteFunction().getAND());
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


    // Only MakeFriend7 rooms get fan slots, added to a copy of the list. Example: normal mode [A,
    // B, C] becomes [A, F1, F2, B, C]; other modes give [F1, F2, A, B, C]. Normal mode needs at
    // least one entry for index 1.
    private List<MultiCallBean> addFansToCallBeans(List<MultiCallBean> callBeans) {
        if (!(roomType instanceof MultiRoomType.TypeMakeFriend7)) {
            return callBeans;
        }
        List<MultiCallBean> dataList = new ArrayList<>();
        dataList.addAll(callBeans);
        MultiCallBean multiCallBean1 = new MultiCallBean();
        MultiCallBean multiCallBean2 = new MultiCallBean();
        if (fansBeanList.size() > 0) {
            multiCallBean1.setFansBean(fansBeanList.get(0));
            if (fansBeanList.size() > 1) {
                multiCallBean2.setFansBean(fansBeanList.get(1));
            } else {
                multiCallBean2.setFansBean(null);
            }
        } else {
            multiCallBean1.setFansBean(null);
            multiCallBean2.setFansBean(null);
        }
        if (roomType.getF() instanceof MultiTypeFunction.TypeNormal) {
            dataList.add(1, multiCallBean1);
            dataList.add(2, multiCallBean2);
        } else {
            dataList.add(0, multiCallBean1);
            dataList.add(1, multiCallBean2);
        }
        return dataList;
    }

    // Replaces the scores only when the message carries players, then copies them onto the mic
    // users and republishes.
    private void updateSweepScore(MultiSweepScoreBean sweepScoreBean) {
        if (
                sweepScoreBean == null ||
                        sweepScoreBean.getContent() == null ||
                        sweepScoreBean.getContent().getContent() == null ||
                        sweepScoreBean.getContent().getContent().getPlayers() == null ||
                        sweepScoreBean.getContent().getContent().getPlayers().size() <= 0
        ) {
            return;
        }
        // 刷新用户列表
        sweepScoreList.clear();
        sweepScoreList.addAll(sweepScoreBean.getContent().getContent().getPlayers());
        // 刷新排名数据
        updateCallBeanScores();
        // 刷新麦位列表
        roomDataViewModel.getCallBeanList().setValue(addFansToCallBeans(callBeans));
    }

    // The score animation state resets first; scores are applied only while the sweep fragment is
    // shown.
    private void updateSweepRoundResult(MultiSweepRoundResultBean sweepRoundResultBean) {
        // 重置分数动画状态
        SweepManager.Companion.getInstance().resetScoreAnimInternal();

        // 再处理回合数据
        if (videoLoveFragment instanceof MultiSweepFragment) {
            ((MultiSweepFragment) videoLoveFragment).onSweepRoundResult(sweepRoundResultBean);
            if (
                    sweepRoundResultBean == null ||
                            sweepRoundResultBean.getContent() == null ||
                            sweepRoundResultBean.getContent().getContent() == null ||
                            sweepRoundResultBean.getContent().getContent().getPlayers() == null ||
                            sweepRoundResultBean.getContent().getContent().getPlayers().size() <= 0
            ) {
                return;
            }
            // 刷新用户列表
            sweepScoreList.clear();
            sweepScoreList.addAll(sweepRoundResultBean.getContent().getContent().getPlayers());
            // 刷新排名数据
            updateCallBeanScores();
            // 刷新麦位列表
            roomDataViewModel.getCallBeanList().setValue(addFansToCallBeans(callBeans));

        }
    }

    // Switches the current room family to its sweep template, then forwards the start after 300
    // ms, since commitAllowingStateLoss does not attach the fragment at once. Old scores are
    // cleared.
    private void startSweep(MultiSweepStartBean startBean) {
        Log.e(TAG, "registerSocketMessage: " + startBean.toString());
        //开始扫呀扫
        if (roomType instanceof MultiRoomType.TypeBlindData) {
            switchRoomType(new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeSweep.INSTANCE));
        } else if (roomType instanceof MultiRoomType.TypeMakeFriend) {
            switchRoomType(new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypeSweep.INSTANCE));

        } else if (roomType instanceof MultiRoomType.TypeMakeFriend7) {
            switchRoomType(new MultiRoomType.TypeMakeFriend7(MultiTypeFunction.TypeSweep.INSTANCE));
        }
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(aLong -> {
                    if (videoLoveFragment instanceof MultiSweepFragment) {
                        ((MultiSweepFragment) videoLoveFragment).onSweepStart(startBean);
                    }
                });
        if (sweepScoreList != null) {
            sweepScoreList.clear();
        }
    }

    private void updateSweepProgress(MultiSweepProgressBean multiSweepProgressBean) {
        if (videoLoveFragment instanceof MultiSweepFragment) {
            ((MultiSweepFragment) videoLoveFragment).onSweepProgress(multiSweepProgressBean);

            // getContent() is read without a null check here; missing players stop before the
            // score update.
            if (
                    multiSweepProgressBean.getContent().getContent() == null ||
                            multiSweepProgressBean.getContent().getContent().getPlayers() == null ||
                            multiSweepProgressBean.getContent().getContent().getPlayers().size() <= 0
            ) {
                return;
            }
            // 刷新用户列表
            sweepScoreList.clear();
            sweepScoreList.addAll(multiSweepProgressBean.getContent().getContent().getPlayers());
            // 刷新排名数据
            updateCallBeanScores();
            // 刷新麦位列表
            roomDataViewModel.getCallBeanList().setValue(addFansToCallBeans(callBeans));
        }
    }

    // Forwarded only to a sweep fragment.
    private void onSweepSelect(MultiSweepSelecteBean multiSweepSelecteBean) {
        if (videoLoveFragment instanceof MultiSweepFragment) {
            ((MultiSweepFragment) videoLoveFragment).onSweepSelect(multiSweepSelecteBean);
        }
    }

    // Forwards rank and duration when the message and its content exist.
    private void endSweep(MultiSweepResultBean multiSweepResultBean) {
        if (videoLoveFragment instanceof MultiSweepFragment) {
            if (multiSweepResultBean != null && multiSweepResultBean.getContent() != null
                    && multiSweepResultBean.getContent().getContent() != null) {
                ((MultiSweepFragment) videoLoveFragment).onSweepEnd(multiSweepResultBean.getContent().getContent()
                        .getRank(), multiSweepResultBean.getContent().getContent().getDuration());
            }
        }
    }

    // Shows one dialog at a time; its close button finishes the room, and the call is released as
    // soon as it shows.
    private void showPrivateRoomDialog(QuitPrivateRoomBean quitPrivateRoomBean) {
        if (privateRoomDialog != null && privateRoomDialog.isVisible()) {
            return;
        }
        privateRoomDialog = PrivateRoomDialogFragment.getInstance(quitPrivateRoomBean);
        privateRoomDialog.setClickCloseListener(() -> {
            privateRoomDialog.dismiss();
            privateRoomDialog = null;
            finish();
        });
        privateRoomDialog.show(getSupportFragmentManager(), "PrivateRoomDialogFragment");
        // 释放连麦
        releaseMultiCall();
    }


    private void showVoiceBackground(VoiceBackgroundBean voiceBackgroundBean) {
        if (voiceBackgroundBean == null) {
            return;
        }

        // Four cases: no new URL and none playing hides the view; no new URL while one plays stops
        // and clears it; a new URL with none playing, or a different one, starts it. The same URL
        // keeps playing.
        if (TextUtils.isEmpty(voiceBackgroundBean.getMp4url()) && TextUtils.isEmpty(dynamicBgVideoView.getMUrl())) {
            dynamicBgVideoView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(voiceBackgroundBean.getMp4url()) && !TextUtils.isEmpty(dynamicBgVideoView.getMUrl())) {
            dynamicBgVideoView.pause();
            dynamicBgVideoView.setMUrl("");
            dynamicBgVideoView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(dynamicBgVideoView.getMUrl())) {
            dynamicBgVideoView.setVisibility(View.VISIBLE);
            dynamicBgVideoView.pause();
            dynamicBgVideoView.setUrl(voiceBackgroundBean.getMp4url(), null);
        } else if (!voiceBackgroundBean.getMp4url().equals(dynamicBgVideoView.getMUrl())) {
            dynamicBgVideoView.setVisibility(View.VISIBLE);
            dynamicBgVideoView.pause();
            dynamicBgVideoView.setUrl(voiceBackgroundBean.getMp4url(), null);
        }

        dynamicAliasText.setText(voiceBackgroundBean.getAlias());

        if (!TextUtils.isEmpty(voiceBackgroundBean.getFontColor())) {
            // Example: opacity "0.5" and font color "FFFFFF" give "#7fFFFFFF" for both texts.
            String c = toHexAlpha(voiceBackgroundBean.getOpaque());
            String color = "#" + c + voiceBackgroundBean.getFontColor();
            LogUtils.e("lqsir", "动态背景字体颜色： " + color);
            //设置字体颜色
            dynamicAliasText.setTextColor(Color.parseColor(color));
            dynamicTimeText.setTextColor(Color.parseColor(color));
        }
        long countDownTime = SafeNumberSwitchUtils.switchLongValue(voiceBackgroundBean.getTime());
        // Any running countdown is stopped first so two timers never both write dynamicTimeText or
        // hide a background that has just been loaded.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        // Example: time 3 emits 0 to 3, showing 3, 2, 1 and 0, and at 3 hides the background and
        // clears the text.
        if (countDownTime > 0) {
            // 多取一个值，倒计时到 0 时隐藏背景
            countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(countDownTime + 1)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(this.bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(aLong -> {
                        LogUtils.e("lqsir", "动态背景倒计时： " + aLong + " 总时长：" + countDownTime);
                        dynamicTimeText.setText(TimeUtils.getHmsBySecond(countDownTime - aLong));
                        if (aLong == countDownTime) {
                            dynamicBgVideoView.pause();
                            dynamicBgVideoView.setMUrl("");
                            dynamicBgVideoView.setVisibility(View.GONE);
                            dynamicTimeText.setText("");
                        }
                    });
        } else {
            dynamicTimeText.setText("");
        }


        LogUtils.e("lqsir", "动态背景倒计时： " + countDownTime);
    }

    /**
     * 邀请用户连麦
     */
    private void inviteUserToLove(UserInfoBean userInfoBean) {
        // A blind-data normal room invites users of sex "2" with type "1" and asks for the type
        // for others; other templates invite with type "1".
        if (isBlindDataNormal()) {
            if ("2".equals(userInfoBean.getSex())) {
                if (getChatSocket() != null) {
                    getChatSocket().requestMultiLoveInvite(userInfoBean.getUid(), "1");
                }
            } else {
                showInviteUpMicDialog(userInfoBean.getUid());
            }
        } else {
            if (getChatSocket() != null) {
                getChatSocket().requestMultiLoveInvite(userInfoBean.getUid(), "1");
            }
        }
    }

    // The confirm button opens the action URL through gotoContract when it is not empty.
    private void showDialogWithAction(String msg, String action) {

        mRoomDialogUtils.createLeftMessageWithTwoButtons(1000, getString(R.string.InfoAbout), msg, getString(R.string.shop_dialog_cancel), getString(R.string.shop_dialog_ok), new DialogUtils.DialogListener() {
            @Override
            public void positive(int which) {
                if (which == 1000 && !TextUtils.isEmpty(action)) {
                    gotoContract(action);
                }
            }

            @Override
            public void negative(int which) {

            }
        })
                .show();

    }

    private void switchRoomType(MultiRoomType type) {
        // A null type or one equal to the current type keeps the fragment. Otherwise the old
        // template value goes to the ViewModel and the fragment is replaced.
        if (type == null || type.equals(roomType)) {
            return;
        }
        if (videoLoveFragment != null) {
            roomDataViewModel.getLastRoomType().setValue(videoLoveFragment.getTemplateValue());
        }
        roomType = type;
        BaseVideoLoveFragment fragment = MultiTemplateFactory.getFragmentForTemplate(type, ruid);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.multi_video_container, fragment);
        transaction.commitAllowingStateLoss();
        videoLoveFragment = fragment;

    }


    // Hides the progress bar and picks the template from the server value plus the PK and "104"
    // game flags, replacing the fragment and updating the request button text. Missing room info
    // or template does nothing.
    private void hideRoomDressUpByServer(String template) {
        if (mWrapRoomInfo == null || TextUtils.isEmpty(template)) {
            return;
        }
        loadingProgress.setVisibility(View.GONE);

        boolean isPkRoom = false;
        boolean isGameRoom = false;
        LiveinfoBean liveinfoBean = mWrapRoomInfo.getLiveinfoBean();
        if (liveinfoBean != null){
            if ("1".equals(mWrapRoomInfo.getLiveinfoBean().getVideoLoveRoomPk())){
                isPkRoom = true;
            }else{
                if ("104".equals(mWrapRoomInfo.getLiveinfoBean().getVideoLoveRoomGame())){
                    isGameRoom = true;
                }
            }
        }

        MultiRoomType type = MultiTemplateFactory.getRealTemplate(template,isPkRoom,isGameRoom);
        // A refetch that resolves to the shown type keeps its fragment.
        if (videoLoveFragment != null && type.equals(roomType)) {
            return;
        }
        roomType = type;
        BaseVideoLoveFragment fragment = MultiTemplateFactory.getFragmentForTemplate(roomType, ruid);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.multi_video_container, fragment);
        transaction.commitAllowingStateLoss();
        videoLoveFragment = fragment;
        bottomView.updateRequestCallText(roomType, mWrapRoomInfo.getLianMaiPric());
    }

    private void showSocketError(String resultCode, String message, Activity activity) {
        HandleErrorUtils.handleErrorResult(resultCode, message, activity);
    }

    // Confirm sends "1" and refuse sends "2".
    private void showChangePrivateDialog(MultiChangePrivateBean bean) {
        MultiChangePrivateDialog dialog = MultiChangePrivateDialog.getInstance(bean);
        dialog.setClickListener(new MultiChangePrivateDialog.ClickListener() {
            @Override
            public void onConfirm() {
                TcpPipeBus.getInstance().sendTcpCmd(new ChangePrivateOperationConverter("1"))
                        .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                        .as(MultiVideoActivity.this.bindLifecycle(Lifecycle.Event.ON_DESTROY))
                        .subscribe(response -> LogUtils.d(TAG, "response" + response));
            }

            @Override
            public void onRefuse() {
                TcpPipeBus.getInstance().sendTcpCmd(new ChangePrivateOperationConverter("2"))
                        .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                        .as(MultiVideoActivity.this.bindLifecycle(Lifecycle.Event.ON_DESTROY))
                        .subscribe(response -> LogUtils.d(TAG, "response" + response));
            }
        });
        dialog.show(getSupportFragmentManager(), "MultiChangePrivateDialog");
    }

    // Shows the close text in a dialog whose buttons do nothing, when not empty.
    private void showPKGameCloseMessage(MultiPKGameCloseBean bean) {
        if (!TextUtils.isEmpty(bean.getContent().getMsg())) {
            DialogUtils dialogUtils = new DialogUtils(this);
            dialogUtils.createDiaglog(bean.getContent().getMsg(), new DialogUtils.DialogListener() {
                @Override
                public void negative(int i) {

                }

                @Override
                public void positive(int i) {

                }
            }).show();
        }
    }

    private void updatePKGameMicList(MultiPKGameMicListBean multiPKGameMicListBean) {

        // Waits 400 ms, then passes the message to a PK fragment, stamps the channel on each user,
        // rebuilds the mic state and stores the round id.
        Observable.timer(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (videoLoveFragment instanceof BaseRoomPkFragment) {
                            ((BaseRoomPkFragment) videoLoveFragment).onReceivePKGameProgressBean(multiPKGameMicListBean);
                        }

                        List<MultiUserBean> videoList = multiPKGameMicListBean.getContent().getVideoList();
                        String channel = multiPKGameMicListBean.getContent().getChannel();
                        String bitRate = multiPKGameMicListBean.getContent().getBitRate();
                        if (videoList != null && videoList.size() > 0) {
                            for (MultiUserBean u : videoList) {
                                u.setChannel(channel);
                            }
                            operatorBean.notifyMultiUserBean(videoList, UserInfoUtils.getLoginUID(), ruid, getRoomTitle(), roomType, bitRate, "");
                            updatePkState(operatorBean.getCallBeans());
                            roomDataViewModel.getCallBeanList().setValue(addFansToCallBeans(operatorBean.getCallBeans()));
                            if (consumeAnimHandle != null) {
                                consumeAnimHandle.setIsMySelfMic(isLoginUserInCallList());
                            }
                        }
                        if (multiPKGameMicListBean.getContent() != null) {
                            roundId = multiPKGameMicListBean.getContent().getRoundId();
                        }
                    }
                });
    }

    private void showPKGameResult(MultiPKGameResultBean multiPKGameResultBean) {
        if (videoLoveFragment instanceof BaseRoomPkFragment) {
            ((BaseRoomPkFragment) videoLoveFragment).onPKGameResult(multiPKGameResultBean);
        }
    }

    // Switches blind-data and make-friend rooms back to normal; other families keep their
    // template. Clears roundId, applies the final mic list, posts the over event for PK-seat users
    // and replays fans.
    private void onPkGameOver(MultiPkGameOverBean bean) {
        if (roomType instanceof MultiRoomType.TypeBlindData) {
            switchRoomType(new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE));
        } else if (roomType instanceof MultiRoomType.TypeMakeFriend) {
            switchRoomType(new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypeNormal.INSTANCE));
        }
        roundId = "";

        List<MultiUserBean> videoList = bean.getContent().getVideoList();
        String nChannel = bean.getContent().getChannel();
        String defaultV = bean.getContent().getBitRate();
        if (videoList != null && videoList.size() > 0) {
            for (MultiUserBean item : videoList) {
                item.setChannel(nChannel);
            }
            operatorBean.notifyMultiUserBean(videoList, UserInfoUtils.getLoginUID(), ruid, getRoomTitle(), roomType, defaultV, "");
            updatePkState(operatorBean.getCallBeans());
            roomDataViewModel.getCallBeanList().setValue(addFansToCallBeans(operatorBean.getCallBeans()));
            if (consumeAnimHandle != null) {
                consumeAnimHandle.setIsMySelfMic(isLoginUserInCallList());
            }
        }
        if (isCurrentMicOn){
            V6RxBus.INSTANCE.postEvent(new MultiPkGameEvent(MultiPkGameEventFlag.GAME_PK_FLAG_OVER));
        }
        delayShowFansDialog();
    }

    private void dispatchPkGameIng(MultiPKGameIngBean bean) {
        if (videoLoveFragment instanceof BaseRoomPkFragment) {
            BaseRoomPkFragment roomPkFragment = (BaseRoomPkFragment) videoLoveFragment;
            roomPkFragment.onPKGameIng(bean);
        }
    }

    // Switches to the PK template and stores the round id, then after 300 ms forwards the start
    // and applies the mic list; PK-seat users post the agree event.
    private void onPkGameStart(MultiPKGameStartBean bean) {
        if (roomType instanceof MultiRoomType.TypeBlindData) {
            switchRoomType(new MultiRoomType.TypeBlindData(MultiTypeFunction.TypePk.INSTANCE));
        } else if (roomType instanceof MultiRoomType.TypeMakeFriend) {
            switchRoomType(new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypePk.INSTANCE));
        }
        roundId = bean.getContent().getRoundId();
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(item -> {
                    if (videoLoveFragment instanceof BaseRoomPkFragment) {
                        BaseRoomPkFragment roomPkFragment = (BaseRoomPkFragment) videoLoveFragment;
                        roomPkFragment.onPKGameStart(bean);
                    }
                    List<MultiUserBean> videoList = bean.getContent().getVideoList();
                    String nChannel = bean.getContent().getChannel();
                    String defaultV = bean.getContent().getBitRate();
                    if (videoList != null && videoList.size() > 0) {
                        for (MultiUserBean videoUser : videoList) {
                            videoUser.setChannel(nChannel);
                        }
                        operatorBean.notifyMultiUserBean(videoList, UserInfoUtils.getLoginUID(), ruid, getRoomTitle(), roomType, defaultV, "");
                        updatePkState(operatorBean.getCallBeans());
                        roomDataViewModel.getCallBeanList().setValue(addFansToCallBeans(operatorBean.getCallBeans()));
                        if (consumeAnimHandle != null) {
                            consumeAnimHandle.setIsMySelfMic(isLoginUserInCallList());
                        }
                    }
                    if (isCurrentMicOn){
                        V6RxBus.INSTANCE.postEvent(new MultiPkGameEvent(MultiPkGameEventFlag.GAME_PK_FLAG_AGREE));
                    }
                });
    }

    // Confirm opens the auth page; both buttons dismiss the dialog.
    private void showAuthLoveWomenDialog(MultiAuthVideoLoveWomenBean bean) {
        if (bean != null) {
            if (mDialogUtils == null) {
                mDialogUtils = new DialogUtils(MultiVideoActivity.this);
            }
            authDialog = mDialogUtils.createConfirmDialog(1,
                    "恭喜您达到红娘认证标准",
                    "是否立即认证",
                    "暂时放弃",
                    "去认证",
                    new DialogUtils.DialogListener() {
                        @Override
                        public void positive(int which) {
                            IntentUtils.gotoEventWithTitle(MultiVideoActivity.this, UrlStrs.MULTI_AUTH_LOVE_WOMEN, getResources().getString(R.string.auth_love_women));
                            authDialog.dismiss();
                        }

                        @Override
                        public void negative(int which) {
                            authDialog.dismiss();
                        }
                    });
            authDialog.show();
        }
    }

    // true fades the tips in over 400 ms, holds 3 s on handler and then fades out; false fades to
    // alpha 0 and leaves the view VISIBLE.
    private void animateBanner(boolean show) {
        if (show) {
            if (null != friendTipsImage) {
                friendTipsImage.setVisibility(View.VISIBLE);
            }
            friendTipsImage.animate().alpha(1).setDuration(400).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The hold is posted on handler and then hopped to the UI thread before the
                    // fade-out starts.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    animateBanner(false);
                                }
                            });
                        }
                    }, 3000);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
        } else {
            friendTipsImage.animate().alpha(0).setDuration(400).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (null != friendTipsImage) {
                        friendTipsImage.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
        }
    }

    // Builds the public chat once, when the container and room info exist.
    private void setupPublicChat(WrapRoomInfo roomInfo) {
        if (null == publicChatHandle
                && null != chatContainer
                && null != roomInfo) {
            createPublicChat(this, roomInfo.getPublicRoommsgBeans(), ruid, rid);
        }
    }

    private void createPublicChat(Activity activity, List<RoommsgBean> publicRoommsgBeans, String ruid, String rid) {
        // The listener reports this room as multi-video; enter-room and private-dialog callbacks
        // do nothing, while name clicks and share are guarded against double clicks.
        publicChatHandle = mRoomChatHandleProvider.createPublicChatHandle();
        publicChatHandle.setLifeCycleOwner(this).setViewModelStoreOwner(this)
                .setActivity(activity)
                .setUid(ruid).setRid(rid)
                .setRoommsgBeanList(publicRoommsgBeans)
                .setRoomActivityBusinessableHandle(mRoomActivityBusinessableHandle)
                .setPublicChatListener(new PublicChatListener() {

                    @Override
                    public H5VisibileEvent getH5VisibileEvent() {
                        if (null != roomBannerManager) {
                            return roomBannerManager.getH5VisibilityEvent();
                        }
                        return null;
                    }

                    @Override
                    public boolean isKeyboardDisallow() {
                        return isKeyboardDisallowChatPageRefresh();
                    }

                    @Override
                    public boolean isMultivideo() {
                        return true;
                    }

                    @Override
                    public boolean isRadio() {
                        return false;
                    }

                    @Override
                    public boolean isNewRadio() {
                        return false;
                    }

                    @Override
                    public void onSetClickableSpan(UserInfoBean userInfo, String type) {
                        if (FastDoubleClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        setChatClickable(userInfo);
                        StatiscProxy.setEventTrackOfFupRofileModule();
                    }

                    @Override
                    public void onShowEnterRoomDialog(String roomId, String uid) {
                    }

                    @Override
                    public void showPrivateDialog(UserInfoBean userInfo) {
                    }

                    @Override
                    public void onClickableShareItem() {
                        if (FastDoubleClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        showShareDialog();
                    }
                })
                .create(chatContainer);
    }
    // An empty uid does nothing. The bridge is created once and given the current online mic list
    // as RadioUsers when that list is not empty.
    private void showUserInfoDialog(String clickUid, boolean isOtherRoom) {
        if (TextUtils.isEmpty(clickUid)) {
            return;
        }
        if (userInfoDialogBridging == null) {
            userInfoDialogBridging = new MultiUserInfoDialogBridging(getSupportFragmentManager());
        }
        userInfoDialogBridging.setRoomActivityBusinessable(this);

        if (operatorBean != null && operatorBean.getOnLineList() != null) {
            List<RadioUser> radioUserList = new ArrayList<>();
            for (MultiUserBean item : operatorBean.getOnLineList()) {
                radioUserList.add(toRadioUser(item));
            }
            if (radioUserList.size() > 0) {
                userInfoDialogBridging.setOnlineMIClist(radioUserList);
            }
        }

        userInfoDialogBridging.setIsOtherRoom(isOtherRoom);
        userInfoDialogBridging.show(clickUid);
    }

    private RadioUser toRadioUser(MultiUserBean item) {
        if (item != null && !TextUtils.isEmpty(item.getUid())) {
            RadioUser radioUser = new RadioUser();
            radioUser.setUname(item.getAlias());
            radioUser.setUid(item.getUid());
            radioUser.setUserpic(item.getPicuser());
            LogUtils.e("TAGTAG", item.getAlias() + " seat: " + item.getSeat());
            // Seat "0", or text that converts to 0, gets the host label; seat "3" becomes "3麦".
            if (CharacterUtils.convertToInt(item.getSeat()) == 0) {
                radioUser.setMicSeat("主持");
            } else {
                radioUser.setMicSeat(item.getSeat() + "麦");
            }
            return radioUser;
        }
        // Users without a uid become null, and those nulls are added to radioUserList as they are.
        return null;
    }

    // Rebuilds the two fan slots when either list exists. Example: fans [X, Y] and no red fans
    // give [X, empty] and show the recommend icon; no fans gives an empty first slot and hides it.
    private void updateFansList(FanslistBean bean) {
        if (null != bean && (null != bean.getFansList() || null != bean.getRedFansList())) {
            List realFansBeanList = bean.getFansList();
            fansBeanList.clear();
            if (realFansBeanList != null && realFansBeanList.size() > 0) {
                hostRecommendImage.setVisibility(View.VISIBLE);
                ((List) fansBeanList).add(realFansBeanList.get(0));
            } else {
                hostRecommendImage.setVisibility(View.GONE);
                fansBeanList.add(new FansBean());
            }
            if (null != bean.getRedFansList() && bean.getRedFansList().size() > 0) {

                fansBeanList.add(bean.getRedFansList().get(0));
            } else {

                fansBeanList.add(new FansBean());
            }
        }
    }

    // bean and getPicArr() must be non-null. At most three icons are shown, and extra pictures are
    // ignored. fans1stBgImage is only hidden when there are no pictures at all.
    private void updateLovePics(LoveRoomGroupBean bean) {
        if (bean.getPicArr().size() > 0) {//设置恋爱团icon
            fansCrownSmallIcon.setImageURI(bean.getPicArr().get(0));
            fans1stBgImage.setVisibility(View.VISIBLE);
            fansCrownSmallIcon.setVisibility(View.VISIBLE);

            if (bean.getPicArr().size() > 1) {//设置恋爱团第二个icon
                fansCrownSmall2ndIcon.setImageURI(bean.getPicArr().get(1));
                fansCrownSmall2ndIcon.setVisibility(View.VISIBLE);
                if (bean.getPicArr().size() > 2) {//设置恋爱团第三个icon
                    fansCrownSmall3rdIcon.setImageURI(bean.getPicArr().get(2));
                    fansCrownSmall3rdIcon.setVisibility(View.VISIBLE);
                } else {
                    fansCrownSmall3rdIcon.setVisibility(View.GONE);
                }
            } else {
                fansCrownSmall2ndIcon.setVisibility(View.GONE);
                fansCrownSmall3rdIcon.setVisibility(View.GONE);
            }
        } else {
            fansCrownSmall2ndIcon.setVisibility(View.GONE);
            fansCrownSmall3rdIcon.setVisibility(View.GONE);
            fans1stBgImage.setVisibility(View.GONE);
            fansCrownSmallIcon.setVisibility(View.GONE);
        }
    }


    // Opens a new apply dialog on every call.
    private void showApplyEnterGroupDialog(String title, String inviteString, int groupId) {
        MultiApplyEnterGroupDialog dialog = new MultiApplyEnterGroupDialog(mActivity);
        dialog.showDialog(title, inviteString, groupId);
    }

    // Sets the stage icon without a null check, so views must be bound.
    private void setPkIconResource(int drawableRes) {
        loveGameProgressImage.setImageResource(drawableRes);
    }

    // Skipped for MakeFriend7 and empty lists. The login user counts as on mic at index 0, index 1
    // of six entries or index 2 of eight. A change updates bottomManager; losing it also clears
    // the invite flag and rechecks the tip.
    private void updatePkState(List<MultiCallBean> callBeans) {
        if (callBeans != null && callBeans.size() > 0 && !(roomType instanceof MultiRoomType.TypeMakeFriend7)) {
            boolean nowIsMicOn = false;
            if (callBeans.get(0).getMultiUserBean() != null) {
                nowIsMicOn = UserInfoUtils.isLogin() == true && UserInfoUtils.getLoginUID().equals(callBeans.get(0).getMultiUserBean().getUid());
                if (!nowIsMicOn) {
                    MultiUserBean needBean = null;
                    if (callBeans.size() == 6) {
                        needBean = callBeans.get(1).getMultiUserBean();
                    } else if (callBeans.size() == 8) {
                        needBean = callBeans.get(2).getMultiUserBean();
                    }
                    if (needBean != null) {
                        // 判断是否在上麦人列表中
                        nowIsMicOn = UserInfoUtils.isLogin() == true && UserInfoUtils.getLoginUID().equals(needBean.getUid());
                    }

                }
            }

            if (this.isCurrentMicOn != nowIsMicOn) {
                this.isCurrentMicOn = nowIsMicOn;
                if (null != bottomManager) {
                    bottomManager.setIsNeedShowPK(this.isCurrentMicOn);
                }
                if (!this.isCurrentMicOn){
                    SharedPreferencesUtils.put("multi_pk_game_invite",false);
                    bottomView.checkPKTipStatu();
                }

            }
        }

    }

    private void releaseResources() {

    }

    @Override
    public String getRoomNameUid() {
        return null;
    }

    @Override
    public void processAnchorPrompt(AnchorPrompt anchorPrompt) {

    }

    @Override
    public void setPriv(String priv) {

    }

    /**
     * 权限通过后申请上麦，付费上麦时先弹出消费确认框
     */
    static class LoveStartPermissionListener implements PermissionManager.PermissionListener {
        /**
         * Decides after permission whether to send a mic request at once or confirm the cost
         * first. isStartLove sends love-start, else isVideoLove sends video-love; paid mode
         * without prepaid and with a mic price other than empty or "0" shows the cost dialog.
         */
        private final boolean isStartLove;
        private final boolean isVideoLove;
        private final boolean isPaidMode;
        private final boolean isPrepaid;
        private final WrapRoomInfo roomInfo;
        private final MultiVideoSocket socket;

        /**
         * Weak reference, so the cost dialog is built only while the activity still exists and is
         * not finishing.
         */
        private final WeakReference<Activity> activityRef;

        public LoveStartPermissionListener(Activity context, boolean isStartLove, boolean isVideoLove, boolean isPaidMode, boolean isPrepaid, WrapRoomInfo roomInfo, final MultiVideoSocket socket) {
            this.isStartLove = isStartLove;
            this.isVideoLove = isVideoLove;
            this.isPaidMode = isPaidMode;
            this.isPrepaid = isPrepaid;
            this.roomInfo = roomInfo;
            this.socket = socket;
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void onGranted() {
            if (null == this.socket || null == this.roomInfo) {
                return;
            }
            if (this.isStartLove) {
                if (isPaidMode) {
                    if (isPrepaid || "1".equals(roomInfo.getIsAbout())) { // 前置付费
                        this.socket.requestMultiLoveStart();
                    } else { // 后置付费

                        if (!TextUtils.isEmpty(roomInfo.getLianMaiPric()) && !"0".equals(roomInfo.getLianMaiPric())) {
                            showExpenseDialog(true);
                        } else {
                            this.socket.requestMultiLoveStart();
                        }
                    }
                } else {
                    this.socket.requestMultiLoveStart();
                }
            } else {
                if (isVideoLove) {
                    if (isPaidMode) {
                        if (isPrepaid) { // 前置付费
                            this.socket.requestMultiVideoLove("");
                        } else {   // 后置付费
                            if (!TextUtils.isEmpty(roomInfo.getLianMaiPric()) && !"0".equals(roomInfo.getLianMaiPric())) {
                                showExpenseDialog(false);
                            } else {
                                this.socket.requestMultiVideoLove("");
                            }
                        }
                    } else {
                        this.socket.requestMultiVideoLove("");
                    }
                }
            }
        }

        private void showExpenseDialog(boolean isStartLive) {
            // Stops when the activity is gone or finishing; confirming with a balance of at least
            // 200 sends the chosen request, otherwise the recharge dialog opens.
            if (null == activityRef.get() || activityRef.get().isFinishing() || null == this.socket) {
                return;
            }
            DialogUtils dialogUtils = new DialogUtils(activityRef.get());
            dialogUtils.createConfirmDialog(0, "提示",
                    ContextHolder.getContext().getResources().getString(R.string.multi_expense_call_tips),
                    "取消", "参与", new DialogUtils.DialogListener() {
                        @Override
                        public void positive(int which) {
                            if (UserInfoUtils.getLoginUserZuan6() >= 200) {
                                // 上麦
                                if (isStartLive) {
                                    LoveStartPermissionListener.this.socket.requestMultiLoveStart();
                                } else {
                                    LoveStartPermissionListener.this.socket.requestMultiVideoLove("");
                                }
                            } else {
                                //钻石不足200,提示充值
                                HandleErrorUtils.show6ZuanNotEnoughDialog(ContextHolder.getContext().getResources().getString(R.string.multi_love_to_recharge_tips), activityRef.get());
                            }
                        }

                        @Override
                        public void negative(int which) {

                        }
                    }).show();
        }

        @Override
        public void onDenied() {

        }
    }


    @Override
    public void updataSpectatorSize(String audienceNum) {

    }
}
