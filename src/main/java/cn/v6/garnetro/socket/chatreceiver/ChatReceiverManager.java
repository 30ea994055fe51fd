/*
 * Receives raw socket frames for one room, queues them, and routes each by its "typeID" to handler
 * objects that parse the payload and call the registered listeners. receiverMessage parses the
 * envelope and answers error flags at once. It splits batch frames and sends typeID 416 payloads
 * to a loader that fetches messages and feeds them back in; every other "001" content goes onto a
 * synchronized queue. A 10 ms timer on the computation scheduler drains that queue in order
 * through dispatchMessage, which filters by room type and then tries a fixed chain of typeID
 * tables, most of them filled lazily by the add/set methods that also store the listener.
 */
package cn.v6.garnetro.socket.chatreceiver;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import cn.v6.giftbox.utils.MultiGiftSecnCheckUtils;
import cn.v6.multivideo.bean.GetSecretUidBean;
import cn.v6.multivideo.bean.MultiCallConfigBean;
import cn.v6.multivideo.socket.chatreceive.MultVideoAuthLoveWomenManager;
import cn.v6.multivideo.socket.chatreceive.MultVideoGameCountDownManager;
import cn.v6.multivideo.socket.chatreceive.MultVideoGameStartManager;
import cn.v6.multivideo.socket.chatreceive.MultVideoLoveFundTipsManager;
import cn.v6.multivideo.socket.chatreceive.MultiBalanceLackManager;
import cn.v6.multivideo.socket.chatreceive.MultiCallConfigManager;
import cn.v6.multivideo.socket.chatreceive.MultiChangePrivateSucessManager;
import cn.v6.multivideo.socket.chatreceive.MultiInviteManager;
import cn.v6.multivideo.socket.chatreceive.MultiKickRoomManager;
import cn.v6.multivideo.socket.chatreceive.MultiLoverApplyManager;
import cn.v6.multivideo.socket.chatreceive.MultiLoverApplyResultManager;
import cn.v6.multivideo.socket.chatreceive.MultiPKGameCloseManager;
import cn.v6.multivideo.socket.chatreceive.MultiPKGameIngManager;
import cn.v6.multivideo.socket.chatreceive.MultiPKGameInviteManager;
import cn.v6.multivideo.socket.chatreceive.MultiPKGameMicListManager;
import cn.v6.multivideo.socket.chatreceive.MultiPKGameOverManager;
import cn.v6.multivideo.socket.chatreceive.MultiPKGameResultManager;
import cn.v6.multivideo.socket.chatreceive.MultiPKGameStartManager;
import cn.v6.multivideo.socket.chatreceive.MultiPKInviteManager;
import cn.v6.multivideo.socket.chatreceive.MultiReceiveRoomTypeManager;
import cn.v6.multivideo.socket.chatreceive.MultiRefreshRoomManager;
import cn.v6.multivideo.socket.chatreceive.MultiRefusdInvitedManager;
import cn.v6.multivideo.socket.chatreceive.MultiSequenceUsersManager;
import cn.v6.multivideo.socket.chatreceive.MultiVideoVolumeManager;
import cn.v6.multivideo.socket.chatreceive.MultlChargeOrFreeManager;
import cn.v6.multivideo.socket.chatreceive.RoomDynamicUpdateBgManager;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.bean.CallInitBean;
import cn.v6.garnetro.bean.FansWindowBean;
import cn.v6.garnetro.bean.FireworkFailBean;
import cn.v6.garnetro.bean.FireworkSuccessBean;
import cn.v6.garnetro.bean.FlagBean;
import cn.v6.garnetro.bean.GiftListBean;
import cn.v6.garnetro.bean.LotteryGameIDBean;
import cn.v6.garnetro.bean.MessageResponseBean;
import cn.v6.garnetro.bean.RadioChannelKey;
import cn.v6.garnetro.bean.SongLiveListBean;
import cn.v6.garnetro.bean.SuperSofaSuccessBean;
import cn.v6.garnetro.bean.TalentPriceListBean;
import cn.v6.garnetro.bean.TransferResponseBean;
import cn.v6.garnetro.bean.WealthLevelNoticeBean;
import cn.v6.garnetro.bean.WelcomeNewComerResponseBean;
import cn.v6.garnetro.engine.GetRoomMsgSysEngine;
import cn.v6.garnetro.listener.AddBlackListener;
import cn.v6.garnetro.listener.FansWindowListener;
import cn.v6.garnetro.listener.FreeVoteNumListener;
import cn.v6.garnetro.listener.HeadLineListener;
import cn.v6.garnetro.listener.IndexrectopListener;
import cn.v6.garnetro.listener.RedPackgeLisener;
import cn.v6.garnetro.listener.RoomGoodsListener;
import cn.v6.garnetro.listener.RoomStockGiftListener;
import cn.v6.garnetro.listener.RoomTransferListener;
import cn.v6.garnetro.socket.LiveTitleCallBack;
import cn.v6.garnetro.socket.RoomSuperSofaCallBack;
import cn.v6.garnetro.socket.chat.AlertListener;
import cn.v6.garnetro.socket.chat.BullyingScreenCallBack;
import cn.v6.garnetro.socket.chat.CallSocketListener;
import cn.v6.garnetro.socket.chat.CelebrationChestCallback;
import cn.v6.garnetro.socket.chat.ChangzhanSocketCallBack;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.socket.chat.CheckpointListener;
import cn.v6.garnetro.socket.chat.CommonEventVoteMsgCallBack;
import cn.v6.garnetro.socket.chat.FollowWindFlyListener;
import cn.v6.garnetro.socket.chat.GeneralEventFloatCallBack;
import cn.v6.garnetro.socket.chat.GrabGiftInitListener;
import cn.v6.garnetro.socket.chat.HeatMissionCallback;
import cn.v6.garnetro.socket.chat.LotteryGameSocketCallBack;
import cn.v6.garnetro.socket.chat.MiddleEventFloatCallback;
import cn.v6.garnetro.socket.chat.NewComerRegistCallBack;
import cn.v6.garnetro.socket.chat.RadioMsgListener;
import cn.v6.garnetro.socket.chat.RankSettingPermissionListener;
import cn.v6.garnetro.socket.chat.RoomRemoteCommanderCallback;
import cn.v6.garnetro.socket.chat.VideoChatMsgListener;
import cn.v6.garnetro.socket.chat.VoicePkSocketCallBack;
import cn.v6.garnetro.socket.chat.WealthLevelNoticeCallback;
import cn.v6.garnetro.socket.chat.WelcomeNewComerRegistListener;
import cn.v6.garnetro.socket.chatreceiver.acepartner.AnchorCardUpdateManager;
import cn.v6.garnetro.socket.chatreceiver.acepartner.UserCardUpdateManager;
import cn.v6.garnetro.socket.chatreceiver.call.CallConnectManager;
import cn.v6.garnetro.socket.chatreceiver.call.CallDisconnectManager;
import cn.v6.garnetro.socket.chatreceiver.call.CallInvitationManager;
import cn.v6.garnetro.socket.chatreceiver.call.CallRefuseManager;
import cn.v6.garnetro.socket.chatreceiver.call.CallUserInfoExtendManager;
import cn.v6.garnetro.socket.chatreceiver.call.OldCallEndManager;
import cn.v6.garnetro.socket.chatreceiver.call.OldCallUserlistManager;
import cn.v6.garnetro.socket.chatreceiver.changzhan.ChangzhanBeginBeanManager;
import cn.v6.garnetro.socket.chatreceiver.changzhan.ChangzhanFinalManager;
import cn.v6.garnetro.socket.chatreceiver.changzhan.ChangzhanFinishManager;
import cn.v6.garnetro.socket.chatreceiver.changzhan.ChangzhanMessageManager;
import cn.v6.garnetro.socket.chatreceiver.changzhan.ChangzhanStatusManager;
import cn.v6.garnetro.socket.chatreceiver.changzhan.ChangzhanTimeBeanManager;
import cn.v6.garnetro.socket.chatreceiver.checkpoint.CheckpointQuestionManager;
import cn.v6.garnetro.socket.chatreceiver.checkpoint.CheckpointResultManager;
import cn.v6.garnetro.socket.chatreceiver.checkpoint.CheckpointTimeManager;
import cn.v6.garnetro.socket.chatreceiver.checkpoint.CheckpointWaitManager;
import cn.v6.garnetro.socket.chatreceiver.common.ActivityBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.AdvancedManager;
import cn.v6.garnetro.socket.chatreceiver.common.AlertManager;
import cn.v6.garnetro.socket.chatreceiver.common.AnchorPotentialManager;
import cn.v6.garnetro.socket.chatreceiver.common.AnchorPromptManager;
import cn.v6.garnetro.socket.chatreceiver.common.AnchorWishCloseManager;
import cn.v6.garnetro.socket.chatreceiver.common.AnchorWishStatusManager;
import cn.v6.garnetro.socket.chatreceiver.common.AvatarAdvancedManager;
import cn.v6.garnetro.socket.chatreceiver.common.BecomeGodManager;
import cn.v6.garnetro.socket.chatreceiver.common.BlackScreenManager;
import cn.v6.garnetro.socket.chatreceiver.common.BroadcastManager;
import cn.v6.garnetro.socket.chatreceiver.common.BullyingScreenManager;
import cn.v6.garnetro.socket.chatreceiver.common.CelebrationChestManager;
import cn.v6.garnetro.socket.chatreceiver.common.CenturyWeddingManager;
import cn.v6.garnetro.socket.chatreceiver.common.ChatMicListManager;
import cn.v6.garnetro.socket.chatreceiver.common.ChatPermissionBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.Double11Manager;
import cn.v6.garnetro.socket.chatreceiver.common.EggBeginManager;
import cn.v6.garnetro.socket.chatreceiver.common.FansBadgeNoticeManager;
import cn.v6.garnetro.socket.chatreceiver.common.FansCardChatBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.FansCardCrowdFundingManager;
import cn.v6.garnetro.socket.chatreceiver.common.FansListTmBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.FreeVoteMsgBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.GeneralEventFloatManager;
import cn.v6.garnetro.socket.chatreceiver.common.GiftBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.GiftUpdateManager;
import cn.v6.garnetro.socket.chatreceiver.common.GrabGiftStateManager;
import cn.v6.garnetro.socket.chatreceiver.common.GuardStausBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.HeadLineMsgManager;
import cn.v6.garnetro.socket.chatreceiver.common.HeadlineBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.HeatMessageManager;
import cn.v6.garnetro.socket.chatreceiver.common.HiddenLoveManager;
import cn.v6.garnetro.socket.chatreceiver.common.IndexrectopManager;
import cn.v6.garnetro.socket.chatreceiver.common.LiveMessageManager;
import cn.v6.garnetro.socket.chatreceiver.common.LiveStateBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.LiveTypeChangeManager;
import cn.v6.garnetro.socket.chatreceiver.common.LotteryingManager;
import cn.v6.garnetro.socket.chatreceiver.common.LuckyBoxTypeManager;
import cn.v6.garnetro.socket.chatreceiver.common.MessageBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.MiddleEventFloatManager;
import cn.v6.garnetro.socket.chatreceiver.common.PartitionFireworksManager;
import cn.v6.garnetro.socket.chatreceiver.common.PlaySmallVideoInRoomManager;
import cn.v6.garnetro.socket.chatreceiver.common.PopularHeatRankBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.PopularHeatRankShowManager;
import cn.v6.garnetro.socket.chatreceiver.common.PopularRankBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.PrivateChatBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.PropGiftBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.PublicChatBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.PublicNoticeManager;
import cn.v6.garnetro.socket.chatreceiver.common.RocketManager;
import cn.v6.garnetro.socket.chatreceiver.common.RoomNoticeManager;
import cn.v6.garnetro.socket.chatreceiver.common.RoomRemoteCommanderManager;
import cn.v6.garnetro.socket.chatreceiver.common.RoomUpgradeMsgManager;
import cn.v6.garnetro.socket.chatreceiver.common.SofaBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.SongLiveListBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.SongUpdataManager;
import cn.v6.garnetro.socket.chatreceiver.common.SpeakManager;
import cn.v6.garnetro.socket.chatreceiver.common.SpecialAnimManager;
import cn.v6.garnetro.socket.chatreceiver.common.SpecialThanksManager;
import cn.v6.garnetro.socket.chatreceiver.common.SubRedBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.SuperFireworksManager;
import cn.v6.garnetro.socket.chatreceiver.common.SwitchVideoTypeManager;
import cn.v6.garnetro.socket.chatreceiver.common.SysNotificationBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.TransferRoomManager;
import cn.v6.garnetro.socket.chatreceiver.common.TrumpetTextBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.UpdateCoinWealthBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.UpdateGiftNumBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.UserListTmBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.WealthRankChangedManager;
import cn.v6.garnetro.socket.chatreceiver.common.WelcomeBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.WholeNewsManager;
import cn.v6.garnetro.socket.chatreceiver.common.WholePulbicChatManager;
import cn.v6.garnetro.socket.chatreceiver.common.WrapUserInfoManager;
import cn.v6.garnetro.socket.chatreceiver.commonevent.CommonEventStatusBeanManager;
import cn.v6.garnetro.socket.chatreceiver.livetitle.LiveTitleManager;
import cn.v6.garnetro.socket.chatreceiver.lotterygame.LotteryGameBeginManager;
import cn.v6.garnetro.socket.chatreceiver.lotterygame.LotteryGameGetManager;
import cn.v6.garnetro.socket.chatreceiver.newregist.NewComerRegistManager;
import cn.v6.garnetro.socket.chatreceiver.radio.BlindDateStepManager;
import cn.v6.garnetro.socket.chatreceiver.radio.BlindPrivateListManager;
import cn.v6.garnetro.socket.chatreceiver.radio.BlindPrivateManager;
import cn.v6.garnetro.socket.chatreceiver.radio.RadioDazzleListManager;
import cn.v6.garnetro.socket.chatreceiver.radio.RadioGameManager;
import cn.v6.garnetro.socket.chatreceiver.radio.RadioGiftListManager;
import cn.v6.garnetro.socket.chatreceiver.radio.RadioHeadExpressionManager;
import cn.v6.garnetro.socket.chatreceiver.radio.RadioHeartbeatManager;
import cn.v6.garnetro.socket.chatreceiver.radio.RadioLightManager;
import cn.v6.garnetro.socket.chatreceiver.radio.RadioLoveChoiceManager;
import cn.v6.garnetro.socket.chatreceiver.radio.RadioMIClistManager;
import cn.v6.garnetro.socket.chatreceiver.radio.RadioPlayIntroManager;
import cn.v6.garnetro.socket.chatreceiver.radio.RadioRefuseManager;
import cn.v6.garnetro.socket.chatreceiver.radio.RadioRoomNameInfoManager;
import cn.v6.garnetro.socket.chatreceiver.radio.RadioSecondManager;
import cn.v6.garnetro.socket.chatreceiver.radio.RadioTemplateManager;
import cn.v6.garnetro.socket.chatreceiver.radio.RadioVolumeManager;
import cn.v6.garnetro.socket.chatreceiver.radio.VoicePkManager;
import cn.v6.garnetro.socket.chatreceiver.recharge.FirstRechargeSuccessManager;
import cn.v6.garnetro.socket.chatreceiver.redpackage.BigFireworksReceiveManager;
import cn.v6.garnetro.socket.chatreceiver.redpackage.FireworksTimeEndManager;
import cn.v6.garnetro.socket.chatreceiver.redpackage.RedPackageNoneManager;
import cn.v6.garnetro.socket.chatreceiver.redpackage.SuperFireworksReceiveManager;
import cn.v6.garnetro.socket.chatreceiver.roomdressup.RoomDressUpChangeManager;
import cn.v6.garnetro.socket.chatreceiver.roomdressup.RoomDressUpHideManager;
import cn.v6.garnetro.socket.chatreceiver.supersofa.RoomSuperSofaManager;
import cn.v6.garnetro.socket.chatreceiver.supersofa.RoomSuperSofaMessageManager;
import cn.v6.garnetro.socket.chatreceiver.utils.AuthKeyBeanParseUtils;
import cn.v6.garnetro.socket.chatreceiver.utils.ResponseBeanParseUtils;
import cn.v6.garnetro.socket.chatreceiver.videochat.AlterManager;
import cn.v6.garnetro.socket.chatreceiver.videochat.ChannelManager;
import cn.v6.garnetro.socket.chatreceiver.videochat.NullResponseOrderManager;
import cn.v6.garnetro.socket.chatreceiver.videochat.TurnPlateConfigManager;
import cn.v6.garnetro.socket.chatreceiver.videochat.TurnPlateResultManager;
import cn.v6.garnetro.socket.chatreceiver.videochat.VoiceChatCloseManager;
import cn.v6.garnetro.socket.chatreceiver.videochat.VoiceChatPayManager;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.FreeVoteNumBean;
import cn.v6.garnetro.v6library.bean.MessageBean;
import cn.v6.garnetro.v6library.bean.MultVideoControlGameSuccessBean;
import cn.v6.garnetro.v6library.bean.RoomNameInfoSocketBean;
import cn.v6.garnetro.v6library.bean.SuccessBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.SocketDataEvent;
import cn.v6.garnetro.v6library.socketcore.AllMessageListener;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.bus.V6RxBus;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.FollowFlyBean;
import com.v6.room.bean.FreeGiftBean;
import com.v6.room.bean.HoldFistsBean;
import com.v6.room.bean.IndexrectopInitBean;
import com.v6.room.bean.InitTopGiftBean;
import com.v6.room.bean.RocketBean;
import com.v6.room.bean.RoomGoodsInitBean;
import com.v6.room.bean.UpdateGiftNumBean;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatReceiverManager {
    public static final String TAG = "ChatReceiverManager";
    /**
     * Compared in dispatchMessage with each message's "rtype" and "nonRtype" to drop messages
     * aimed at another room type; set once by the constructor.
     */
    private String roomType;
    /**
     * Main listener list. The constructor stores the first entry, and these callbacks receive
     * every typeID in mainManagerNames, the official table and the call-name table, plus most
     * beans from 701 responses and every non-"001" error frame.
     */
    private List<ChatMsgSocketCallBack> chatMsgCallBacks = new ArrayList<ChatMsgSocketCallBack>();
    private List<CallSocketListener> callListeners = new ArrayList<CallSocketListener>();
    private ChangzhanSocketCallBack changzhanCallBack;
    private LotteryGameSocketCallBack lotteryGameCallBack;
    private HeadLineListener headLineListener;
    private IndexrectopListener indexrectopListener;
    private FreeVoteNumListener freeVoteNumListener;
    private AddBlackListener addBlackListener;
    private RoomStockGiftListener roomStockGiftListener;
    private RedPackgeLisener redPackageListener;
    /**
     * Gate for handleAuthKeyBean: while this is null, none of the initial room data carried by the
     * 408 frame reaches any listener.
     */
    private SocketBusinessListener businessListener;
    private CheckpointListener checkpointListener;
    private RankSettingPermissionListener rankSettingListener;
    private FansWindowListener fansWindowListener;
    private RoomTransferListener roomTransferListener;
    private GrabGiftInitListener grabGiftInitListener;
    private RoomSuperSofaCallBack roomSuperSofaCallBack;
    private List<RadioMsgListener> radioListeners = new ArrayList<RadioMsgListener>();
    private List<MultiCallMsgListener> multiCallListeners = new ArrayList<MultiCallMsgListener>();
    private List<NewComerRegistCallBack> newComerRegistCallBacks = new ArrayList<>();
    private LiveTitleCallBack liveTitleCallBack;
    private List<AlertListener> alertListeners = new ArrayList<AlertListener>();
    private List<MiddleEventFloatCallback> middleEventCallbacks = new ArrayList<MiddleEventFloatCallback>();
    private CelebrationChestCallback celebrationChestCallback;
    private BullyingScreenCallBack bullyingScreenCallBack;
    private WelcomeNewComerRegistListener welcomeNewComerListener;
    private HeatMissionCallback heatMissionCallback;
    private RoomGoodsListener roomGoodsListener;
    private FollowWindFlyListener followWindFlyListener;
    private CommonEventVoteMsgCallBack commonEventVoteCallBack;
    private List<WealthLevelNoticeCallback> wealthLevelCallbacks = new ArrayList<>();
    private List<RoomRemoteCommanderCallback> roomRemoteCallbacks = new ArrayList<>();
    private List<VideoChatMsgListener> videoChatListeners = new ArrayList<>();

    //分发消息 将消息用集合包裹
    private List<QueuedMessage> messageQueue = Collections.synchronizedList(new ArrayList<QueuedMessage>());

    /**
     * Holds the dispatch timer and the message loader subscription. receiverMessage treats an
     * empty container as the sign that the timer has to be started again.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Maps typeID to a handler class name; dispatchMessage builds a fresh instance by reflection
     * for every matching message, so these handlers carry no state from one message to the next.
     * Filled only by the constructor and not touched by clear(); typeIDs 109 and 1111 share the
     * same handler class.
     */
    private final SparseArray<String> mainManagerNames = new SparseArray<>();

    /**
     * Filled by setChangzhanListener and left in place by clear(); dispatch still needs
     * changzhanCallBack to be non-null before any of these names is used.
     */
    private final SparseArray<String> changzhanManagerNames = new SparseArray<>();

    /**
     * Unlike the name tables, this holds one shared handler instance per typeID that is reused for
     * every message; it stays empty until setOfficialRoomCallBack runs, and clear() empties it
     * again.
     */
    private final SparseArray<CommonMessageBeanManager<?, ChatMsgSocketCallBack>> officialManagers = new SparseArray<>();

    /**
     * Holds only typeID 816, put by initCallManagers. It is consulted after callManagers and
     * delivers to the chat callbacks, not to the call listeners.
     */
    private final SparseArray<String> callManagerNames = new SparseArray<>();

    /**
     * Filled on the first setCheckpointListener call; the size check there keeps later calls from
     * re-putting the four entries.
     */
    private final SparseArray<String> checkpointManagerNames = new SparseArray<>();

    /**
     * Filled on the first setRoomSuperSofaCallBack call with typeIDs 1109 and 1110.
     */
    private final SparseArray<String> superSofaManagerNames = new SparseArray<>();

    /**
     * Filled on the first setLiveTitleCallBack call with typeID 104 only.
     */
    private final SparseArray<String> liveTitleManagerNames = new SparseArray<>();
    // 电台的消息管理类
    private final SparseArray<CommonMessageBeanManager<?, RadioMsgListener>> radioManagers = new SparseArray<>();

    /**
     * Shared handler instances for typeIDs 831 to 838; emptied by clear() and refilled by the next
     * setVideoChatMsgListener call.
     */
    private final SparseArray<CommonMessageBeanManager<?, VideoChatMsgListener>> videoChatManagers = new SparseArray<>();

    /**
     * Filled with fresh handler instances each time addCallListener accepts a new listener;
     * clear() empties it.
     */
    private final SparseArray<CommonMessageBeanManager<?, CallSocketListener>> callManagers = new SparseArray<>();

    /**
     * Holds only typeID 1548 once setVoicePkSocketCallBack has run; dispatch wraps the single
     * voicePkCallBack in a one-element list for it.
     */
    private final SparseArray<CommonMessageBeanManager<?, VoicePkSocketCallBack>> voicePkManagers = new SparseArray<>();

    /**
     * The maps from here to celebrationChestManagers are filled on the first matching add/set call
     * and are not emptied by clear(), so their handler instances last as long as this object.
     */
    private final SparseArray<CommonMessageBeanManager<?, AlertListener>> alertManagers = new SparseArray<>();

    private final SparseArray<CommonMessageBeanManager<?, MiddleEventFloatCallback>> middleEventManagers = new SparseArray<>();

    private final SparseArray<CommonMessageBeanManager<?, GeneralEventFloatCallBack>> generalEventManagers = new SparseArray<>();

    private final SparseArray<CommonMessageBeanManager<?, BullyingScreenCallBack>> bullyingScreenManagers = new SparseArray<>();

    private final SparseArray<CommonMessageBeanManager<?, HeatMissionCallback>> heatMissionManagers = new SparseArray<>();

    private final SparseArray<CommonMessageBeanManager<?, CelebrationChestCallback>> celebrationChestManagers = new SparseArray<>();

    /**
     * Single voice PK listener; replacing it through the setter drops the previous one.
     */
    private VoicePkSocketCallBack voicePkCallBack;

    /**
     * TypeID 906 is registered both here and in radioManagers; dispatchMessage gives this table
     * priority for 906 whenever at least one multi-call listener exists.
     */
    private final SparseArray<CommonMessageBeanManager<?, MultiCallMsgListener>> multiCallManagers = new SparseArray<>();

    private SparseArray<CommonMessageBeanManager<?, NewComerRegistCallBack>> newComerRegistManagers = new SparseArray<>();

    private SparseArray<CommonMessageBeanManager<?, RoomRemoteCommanderCallback>> roomRemoteManagers = new SparseArray<>();

    /**
     * Carries the inner content string of each typeID 416 frame to the loader started by
     * startMessageLoader. clear() completes it, after which values pushed here reach no
     * subscriber.
     */
    FlowableProcessor<String> messageProcessor = PublishProcessor.create();

    /**
     * Lottery typeIDs 1522, 1526 and 1544, put by setLotteryGameSocketListener; used only while
     * lotteryGameCallBack is non-null.
     */
    private SparseArray<String> lotteryManagerNames = new SparseArray<>();

    /**
     * Red-package typeIDs 1605 to 1608, put by setRedPackgeLisener; used only while
     * redPackageListener is non-null.
     */
    private SparseArray<String> redPackageManagerNames = new SparseArray<>();

    /**
     * Holds typeID 1350 once setCommonEventListener has run; used only while
     * commonEventVoteCallBack is non-null.
     */
    private SparseArray<String> commonEventManagerNames = new SparseArray<>();

    /**
     * Listeners that see every frame's typeID and raw text, before queueing and on the thread that
     * calls receiverMessage.
     */
    private List<AllMessageListener> allMessageListeners = new ArrayList<>();

    private GeneralEventFloatCallBack generalEventFloatCallBack;

    /**
     * The typeID tables are built before the timer and loader start, and the queue is drained from
     * that moment on. A message whose table is still empty when it is dispatched, because its
     * listener is registered later, is posted to TcpPipeBus and then reaches no table handler.
     */
    public ChatReceiverManager(String roomType, ChatMsgSocketCallBack chatMsgSocketCallBack, SocketBusinessListener businessListener) {
        super();
        this.roomType = roomType;
        this.chatMsgCallBacks.add(chatMsgSocketCallBack);
        this.businessListener = businessListener;

        //主要的socket消息监听的管理者 pTypeId
        mainManagerNames.put(101, PublicChatBeanManager.class.getName());
        // Keys here are checked before every other table in dispatchMessage, so any typeID added
        // to this map stops being posted to TcpPipeBus and is never looked up in the later tables.
        mainManagerNames.put(102, SysNotificationBeanManager.class.getName());
        mainManagerNames.put(105, LiveStateBeanManager.class.getName());
        mainManagerNames.put(106, TransferRoomManager.class.getName());
        mainManagerNames.put(107, PrivateChatBeanManager.class.getName());
        mainManagerNames.put(109, SofaBeanManager.class.getName());
        mainManagerNames.put(114, ChatPermissionBeanManager.class.getName());
        mainManagerNames.put(123, WelcomeBeanManager.class.getName());
        mainManagerNames.put(124, RoomUpgradeMsgManager.class.getName());
        mainManagerNames.put(134, HeadLineMsgManager.class.getName());
        mainManagerNames.put(135, HeadlineBeanManager.class.getName());
        mainManagerNames.put(137, FansCardChatBeanManager.class.getName());
        mainManagerNames.put(138, BroadcastManager.class.getName());
        mainManagerNames.put(150, SongUpdataManager.class.getName());
        mainManagerNames.put(151, SongLiveListBeanManager.class.getName());
        mainManagerNames.put(161, LiveMessageManager.class.getName());
        mainManagerNames.put(163, AnchorPromptManager.class.getName());
        mainManagerNames.put(201, GiftBeanManager.class.getName());
        mainManagerNames.put(301, ChatMicListManager.class.getName());
        mainManagerNames.put(325, TrumpetTextBeanManager.class.getName());
        mainManagerNames.put(404, SpeakManager.class.getName());
        mainManagerNames.put(407, WrapUserInfoManager.class.getName());
        mainManagerNames.put(413, UserListTmBeanManager.class.getName());
        mainManagerNames.put(414, FansListTmBeanManager.class.getName());
        mainManagerNames.put(415, RoomNoticeManager.class.getName());
        mainManagerNames.put(430, BecomeGodManager.class.getName());
        mainManagerNames.put(431, SuperFireworksManager.class.getName());
        mainManagerNames.put(432, PartitionFireworksManager.class.getName());
        mainManagerNames.put(502, EggBeginManager.class.getName());
        mainManagerNames.put(518, GuardStausBeanManager.class.getName());
        mainManagerNames.put(540, AnchorPotentialManager.class.getName());
        mainManagerNames.put(542, FansBadgeNoticeManager.class.getName());
        mainManagerNames.put(815, LiveTypeChangeManager.class.getName());
        mainManagerNames.put(1054, SwitchVideoTypeManager.class.getName());
        mainManagerNames.put(1111, SofaBeanManager.class.getName());
        mainManagerNames.put(1204, UpdateGiftNumBeanManager.class.getName());
        mainManagerNames.put(1304, SubRedBeanManager.class.getName());
        mainManagerNames.put(1305, FreeVoteMsgBeanManager.class.getName());
        mainManagerNames.put(1309, ActivityBeanManager.class.getName());
        mainManagerNames.put(1317, WealthRankChangedManager.class.getName());
        mainManagerNames.put(1340, AnchorWishStatusManager.class.getName());
        mainManagerNames.put(1341, AnchorWishCloseManager.class.getName());
        mainManagerNames.put(1205, GiftUpdateManager.class.getName());
        mainManagerNames.put(1534, PopularRankBeanManager.class.getName());
        mainManagerNames.put(543, PopularHeatRankShowManager.class.getName());
        mainManagerNames.put(544, PopularHeatRankBeanManager.class.getName());
        mainManagerNames.put(1604, CenturyWeddingManager.class.getName());
        mainManagerNames.put(1624, HiddenLoveManager.class.getName());
        mainManagerNames.put(1705, PublicNoticeManager.class.getName());
        mainManagerNames.put(1707, AvatarAdvancedManager.class.getName());
        mainManagerNames.put(1725, BlackScreenManager.class.getName());
        mainManagerNames.put(1726, AdvancedManager.class.getName());
        mainManagerNames.put(1755, RoomDressUpHideManager.class.getName());
        mainManagerNames.put(1771, PropGiftBeanManager.class.getName());
        mainManagerNames.put(1780, RoomDressUpChangeManager.class.getName());
        mainManagerNames.put(1818, WholeNewsManager.class.getName());
        mainManagerNames.put(1823, PlaySmallVideoInRoomManager.class.getName());
        mainManagerNames.put(1825, SpecialThanksManager.class.getName());
        mainManagerNames.put(1827, GrabGiftStateManager.class.getName());
        mainManagerNames.put(201001, UpdateCoinWealthBeanManager.class.getName());
        mainManagerNames.put(1333, WholePulbicChatManager.class.getName());
        mainManagerNames.put(538, FansCardCrowdFundingManager.class.getName());
        mainManagerNames.put(1336, LuckyBoxTypeManager.class.getName());
        mainManagerNames.put(3328, FirstRechargeSuccessManager.class.getName());
        mainManagerNames.put(4007, Double11Manager.class.getName());
        mainManagerNames.put(4020, SpecialAnimManager.class.getName());
        mainManagerNames.put(4026, RocketManager.class.getName());
        mainManagerNames.put(3351, RoomDynamicUpdateBgManager.class.getName());

        // Must run before startDispatchTimer so that typeID 816 is routable from the first drained
        // message.
        initCallManagers();
        startDispatchTimer();
        // Starts the subscriber on messageProcessor; without it, typeID 416 frames would go
        // nowhere.
        startMessageLoader();
    }

    /**
     * 消息分发，responsebean 单独处理
     */
    private void dispatchMessage(JSONObject messageBeanJson, String flag) {

        // An empty or "0" rtype passes the filter below for every room. Otherwise the message is
        // dropped unless its rtype equals roomType: with roomType "u8", rtype "u8" passes and
        // rtype "u9" returns here.
        String mRType = messageBeanJson.optString("rtype");
        int pTypeId = messageBeanJson.optInt("typeID");

        if (!TextUtils.isEmpty(mRType) && !"0".equals(mRType)) {
            // Exception to the room filter: a typeID 1818 message passes between the "u8" and "u9"
            // room types, so roomType "u8" with rtype "u9" is only logged and then dispatched.
            if (pTypeId == 1818 && ("u8".equals(roomType)
                    || "u9".equals(roomType)) && ("u8".equals(mRType)
                    || "u9".equals(mRType))) {
                LogUtils.e(TAG, String.format("typeID:%s , mRtype: %s , rtype: %s", pTypeId, roomType, mRType));
            } else {
                if (!mRType.equals(roomType)) {
                    return;
                }
            }
        }

        // Every failure below, including a reflection error, a JSON error or an exception from a
        // handler, is caught at the end and logged. The message is dropped, and drainQueue still
        // removes it from the queue.
        try {
            LogUtils.e(TAG, "socket下发信息:  " + messageBeanJson);

            // Runs before any routing, so typeIDs 320, 321 and 322 are broadcast even when a later
            // handler also takes them.
            postAdsEvent(pTypeId, messageBeanJson);

            switch (pTypeId) {
                case 408:// socket的大验证key
                    // After handleAuthKeyBean the switch breaks instead of returning. Since 408 is
                    // not in mainManagerNames, the frame is also posted to TcpPipeBus and checked
                    // against every remaining table.
                    AuthKeyBean authKeyBean = AuthKeyBeanParseUtils.parseMessageBean(messageBeanJson, pTypeId);
                    handleAuthKeyBean(authKeyBean);
                    break;
                case 701://统一处理
                    LogUtils.e(TAG, "701= : " + messageBeanJson.toString());
                    // Parsed into one MessageBean subclass, whose runtime type alone decides the
                    // listener in dispatchMessageBean.
                    MessageBean responseMessage = ResponseBeanParseUtils.parseMessageBean(messageBeanJson, pTypeId);
                    dispatchMessageBean(responseMessage);
                    //带askId的响应交给tcp管道处理
                    String askId = messageBeanJson.optString("askId");
                    // Requests sent over the tcp pipe are matched by askId, so only an
                    // askId-bearing 701 frame is forwarded as a TcpResponse, with the raw
                    // "content" string.
                    if (!TextUtils.isEmpty(askId)) {
                        TcpResponse tcpResponse = new TcpResponse();
                        tcpResponse.setAskId(askId);
                        tcpResponse.setContent(messageBeanJson.optString("content"));
                        TcpPipeBus.getInstance().receiverResponse(tcpResponse);
                    }
                    // A 701 frame always stops here, so it never reaches TcpPipeBus.postMsg or the
                    // handler tables below.
                    return;
                case 906:
                    // When multi-call listeners exist, 906 goes to them only. With none, the
                    // switch breaks, the later multi-call check fails for the same reason, and
                    // radioManagers, which also holds 906, delivers it to the radio listeners.
                    CommonMessageBeanManager multiVolumeupdate = multiCallManagers.get(pTypeId);
                    if (multiVolumeupdate != null) {
                        if (multiCallListeners != null && !multiCallListeners.isEmpty()) {
                            multiVolumeupdate.processMessageBean(messageBeanJson, pTypeId, multiCallListeners);
                            return;
                        }
                    }
                    break;
                case 1818:
                case 4020:
                case 1705:
                    // No break before default, so after this check the case falls through to
                    // normal routing. A frame is dropped only when rtype is "0" and nonRtype
                    // equals roomType: roomType "u8" with nonRtype "u8" returns, while nonRtype
                    // "u9" goes on.
                    String nonRtype = messageBeanJson.optString("nonRtype");
                    if (!TextUtils.isEmpty(nonRtype) && "0".equals(mRType) && nonRtype.equals(roomType)) {
                        return;
                    }
                default:
            }
            // The chatMsgCallBacks field is initialised and never set to null, so in practice the
            // only condition here is whether the typeID is in the table.
            String mainBeanName = mainManagerNames.get(pTypeId);
            if (!TextUtils.isEmpty(mainBeanName) && chatMsgCallBacks != null) {
                // Class.forName(...).newInstance() needs an accessible no-argument constructor;
                // any reflection failure ends in the outer catch and drops the message.
                MessageBeanManager beanManager = (MessageBeanManager) Class.forName(mainBeanName).newInstance();
                if (beanManager instanceof WholeNewsManager && messageBeanJson.has("content")) {
                    // Copies the outer rtype into the inner content object so the handler can see
                    // which room type the news came from. getJSONObject throws when "content" is
                    // not an object, which ends this message in the catch.
                    messageBeanJson.getJSONObject("content").putOpt("rtype", mRType);
                }
                beanManager.processMessageBean(messageBeanJson, pTypeId, chatMsgCallBacks);
                return;
            }
            // tcp层实现
            TcpPipeBus.getInstance().postMsg(pTypeId, messageBeanJson.toString());
            // Active only after setOfficialRoomCallBack; the card-update typeIDs it holds are
            // delivered to the chat callbacks.
            CommonMessageBeanManager roomOfficialManager = officialManagers.get(pTypeId);
            if (roomOfficialManager != null && chatMsgCallBacks != null) {
                roomOfficialManager.processMessageBean(messageBeanJson, pTypeId, chatMsgCallBacks);
                return;
            }

            String commonEventBeanName = commonEventManagerNames.get(pTypeId);
            if (!TextUtils.isEmpty(commonEventBeanName) && commonEventVoteCallBack != null) {
                // These handlers take a single listener object rather than a list, which is why
                // the SocketReceiverable form is used here.
                SocketReceiverable manager = (SocketReceiverable) Class.forName(commonEventBeanName).newInstance();
                manager.processMessageBean(messageBeanJson, pTypeId, commonEventVoteCallBack);
                return;
            }

            String changzhanBeanName = changzhanManagerNames.get(pTypeId);
            if (!TextUtils.isEmpty(changzhanBeanName) && changzhanCallBack != null) {
                ChangzhanMessageManager changzhanBeanManager = (ChangzhanMessageManager) Class.forName(changzhanBeanName).newInstance();
                changzhanBeanManager.processMessageBean(messageBeanJson, pTypeId, changzhanCallBack);
                return;
            }

            String redPackageBeanName = redPackageManagerNames.get(pTypeId);
            if (!TextUtils.isEmpty(redPackageBeanName) && redPackageListener != null) {
                SocketReceiverable redpackage = (SocketReceiverable) Class.forName(redPackageBeanName).newInstance();
                redpackage.processMessageBean(messageBeanJson, pTypeId, redPackageListener);
                return;
            }

            String lotteryGameName = lotteryManagerNames.get(pTypeId);
            if (!TextUtils.isEmpty(lotteryGameName) && lotteryGameCallBack != null) {
                SocketReceiverable lotteryGame = (SocketReceiverable) Class.forName(lotteryGameName).newInstance();
                lotteryGame.processMessageBean(messageBeanJson, pTypeId, lotteryGameCallBack);
                return;
            }

            CommonMessageBeanManager voicePkBeanManager = voicePkManagers.get(pTypeId);
            if (voicePkBeanManager != null && voicePkCallBack != null) {
                // processMessageBean takes a listener list, so the single voice PK callback is
                // wrapped in a new one-element list for each message; the same pattern repeats
                // below for checkpoint, super sofa, live title and the single-callback event
                // tables.
                List<VoicePkSocketCallBack> list = new ArrayList<>();
                list.add(voicePkCallBack);
                voicePkBeanManager.processMessageBean(messageBeanJson, pTypeId, list);
                return;
            }

            //首页推荐置顶
            if (pTypeId == 1723 && indexrectopListener != null) {
                // TypeID 1723 is hard-coded here instead of living in a table, so it is routed
                // only while indexrectopListener is set.
                SocketReceiverable socketReceiverable = (SocketReceiverable) Class.forName(IndexrectopManager.class.getName()).newInstance();
                socketReceiverable.processMessageBean(messageBeanJson, pTypeId, indexrectopListener);
                return;
            }

            CommonMessageBeanManager callBeanManager = callManagers.get(pTypeId);
            // With no call listener registered, typeIDs 803 to 814 fall through to the later
            // tables instead of returning.
            if (callBeanManager != null) {
                if (callListeners != null && callListeners.size() != 0) {
                    callBeanManager.processMessageBean(messageBeanJson, pTypeId, callListeners);
                    return;
                }
            }

            String callBeanName = callManagerNames.get(pTypeId);
            if (!TextUtils.isEmpty(callBeanName) && chatMsgCallBacks != null) {
                // Only typeID 816 can match here; its handler reports to the chat callbacks.
                CommonMessageBeanManager callBeanManager2 = (CommonMessageBeanManager) Class.forName(callBeanName).newInstance();
                callBeanManager2.processMessageBean(messageBeanJson, pTypeId, chatMsgCallBacks);
                return;
            }

            // Reached for 906 only when no multi-call listener is present, because the switch
            // already returned in that case.
            CommonMessageBeanManager radioBeanManager = radioManagers.get(pTypeId);
            if (radioBeanManager != null) {
                if (radioListeners != null && !radioListeners.isEmpty()) {
                    radioBeanManager.processMessageBean(messageBeanJson, pTypeId, radioListeners);
                    return;
                }
            }

            // Covers every multi-call typeID except 906, which the switch handles first; if the
            // listener list is empty, the message falls through.
            CommonMessageBeanManager multiCallManager = multiCallManagers.get(pTypeId);
            if (multiCallManager != null) {
                if (multiCallListeners != null && !multiCallListeners.isEmpty()) {
                    multiCallManager.processMessageBean(messageBeanJson, pTypeId, multiCallListeners);
                    return;
                }
            }

            String checkpointBeanName = checkpointManagerNames.get(pTypeId);
            if (!TextUtils.isEmpty(checkpointBeanName) && checkpointListener != null) {
                CommonMessageBeanManager checkPointBeanManager = (CommonMessageBeanManager) Class.forName(checkpointBeanName).newInstance();
                List<CheckpointListener> list = new ArrayList<>();
                list.add(checkpointListener);
                checkPointBeanManager.processMessageBean(messageBeanJson, pTypeId, list);
                return;
            }

            String superSofaManagerName = superSofaManagerNames.get(pTypeId);
            if (!TextUtils.isEmpty(superSofaManagerName) && roomSuperSofaCallBack != null) {
                CommonMessageBeanManager superSofaBeanManager = (CommonMessageBeanManager) Class.forName(superSofaManagerName).newInstance();
                List<RoomSuperSofaCallBack> list = new ArrayList<>();
                list.add(roomSuperSofaCallBack);
                superSofaBeanManager.processMessageBean(messageBeanJson, pTypeId, list);
                return;
            }

            String liveTitleBeanName = liveTitleManagerNames.get(pTypeId);
            if (!TextUtils.isEmpty(liveTitleBeanName) && liveTitleCallBack != null) {
                CommonMessageBeanManager liveTitleBeanManager = (CommonMessageBeanManager) Class.forName(liveTitleBeanName).newInstance();
                List<LiveTitleCallBack> list = new ArrayList<>();
                list.add(liveTitleCallBack);
                liveTitleBeanManager.processMessageBean(messageBeanJson, pTypeId, list);
                return;
            }

            // The alert, middle-event, general-event and video-chat blocks below do not return, so
            // a matching message still goes on to the later tables; their typeIDs (2300, 2301,
            // 2306, 831–838) do not appear in those tables.
            CommonMessageBeanManager alertBeanManager = alertManagers.get(pTypeId);
            if (alertBeanManager != null && alertListeners != null && alertListeners.size() != 0) {
                alertBeanManager.processMessageBean(messageBeanJson, pTypeId, alertListeners);
            }

            CommonMessageBeanManager middleEventBeanManager = middleEventManagers.get(pTypeId);
            if (middleEventBeanManager != null && middleEventCallbacks != null && middleEventCallbacks.size() != 0) {
                middleEventBeanManager.processMessageBean(messageBeanJson, pTypeId, middleEventCallbacks);
            }
            CommonMessageBeanManager generalEventBeanManager = generalEventManagers.get(pTypeId);
            if (generalEventBeanManager != null && generalEventFloatCallBack != null) {
                List<GeneralEventFloatCallBack> list = new ArrayList<>();
                list.add(generalEventFloatCallBack);
                generalEventBeanManager.processMessageBean(messageBeanJson, pTypeId, list);
            }
            CommonMessageBeanManager videoChatBeanManager = videoChatManagers.get(pTypeId);
            if (videoChatBeanManager != null) {
                if (videoChatListeners != null && videoChatListeners.size() != 0) {
                    videoChatBeanManager.processMessageBean(messageBeanJson, pTypeId, videoChatListeners);
                }
            }
            // The bullying-screen, heat-mission and celebration-chest blocks each return after
            // delivery, and each needs its single callback to be set.
            CommonMessageBeanManager bullyingBeanManager = bullyingScreenManagers.get(pTypeId);
            if (bullyingBeanManager != null && bullyingScreenCallBack != null) {
                List<BullyingScreenCallBack> list = new ArrayList<>();
                list.add(bullyingScreenCallBack);
                bullyingBeanManager.processMessageBean(messageBeanJson, pTypeId, list);
                return;
            }
            CommonMessageBeanManager heatMissionBeanManager = heatMissionManagers.get(pTypeId);
            if (heatMissionBeanManager != null && heatMissionCallback != null) {
                List<HeatMissionCallback> list = new ArrayList<>();
                list.add(heatMissionCallback);
                heatMissionBeanManager.processMessageBean(messageBeanJson, pTypeId, list);
                return;
            }
            CommonMessageBeanManager celebrationChestBeanManager = celebrationChestManagers.get(pTypeId);
            if (celebrationChestBeanManager != null && celebrationChestCallback != null) {
                List<CelebrationChestCallback> list = new ArrayList<>();
                list.add(celebrationChestCallback);
                celebrationChestBeanManager.processMessageBean(messageBeanJson, pTypeId, list);
                return;
            }

            CommonMessageBeanManager newComerRegistBeanManager = newComerRegistManagers.get(pTypeId);
            // Called even when the callback list is empty: the manager stays registered after
            // removerNewComerRegistCallBack and clear() empty the list.
            if (newComerRegistBeanManager != null) {
                newComerRegistBeanManager.processMessageBean(messageBeanJson, pTypeId, newComerRegistCallBacks);
                return;
            }
            CommonMessageBeanManager roomRemoteCommanderManager = roomRemoteManagers.get(pTypeId);
            if (roomRemoteCommanderManager != null) {
                // Like the new-comer block, this runs whenever the manager exists, with whatever
                // is left in roomRemoteCallbacks, which may be an empty list.
                roomRemoteCommanderManager.processMessageBean(messageBeanJson, pTypeId, roomRemoteCallbacks);
                return;
            }

        } catch (Exception e) {
            // The exception is only logged and printed; the caller never hears of it and goes on
            // to the next queued message.
            LogUtils.e(TAG, "socket下发信息: " + "dispatchSuccessMsg--Exception--" + e);
            e.printStackTrace();
        }
    }

    /**
     * Call managers that need no dedicated listener; this is the only entry, and the chat
     * callbacks receive its messages.
     */
    private void initCallManagers() {
        callManagerNames.put(816, CallUserInfoExtendManager.class.getName());
    }

    /**
     * 初始化一个分发消息定时器
     * 开启一个计算调度程序一个定时的任务,不断循环消息队列
     */
    private void startDispatchTimer() {
        // Every 10 ms the queue is drained on a computation scheduler thread, so every listener
        // reached through dispatchMessage is called from that background thread, not from the
        // Android main thread.
        Disposable disposable = Observable.interval(10L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.computation())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        drainQueue();
                    }
                });
        // Adding to disposables lets clear() stop the timer, and lets receiverMessage see an empty
        // container and restart it.
        disposables.add(disposable);
    }

    public void addAlertListener(AlertListener l) {
        // The size check registers the 2300 handler on the first call only; because clear() does
        // not empty alertManagers, it stays registered for the life of this object.
        if (alertManagers.size() == 0) {
            CommonMessageBeanManager manager = new AlertManager();
            alertManagers.put(2300, manager);
        }
        if (!alertListeners.contains(l)) {
            alertListeners.add(l);
        }
    }

    /**
     * The field is initialised and only emptied by clear(), so the null check does not fire in
     * practice; the contains check keeps a listener from receiving each frame twice.
     */
    public void addAllMessageListener(AllMessageListener l) {
        if (allMessageListeners == null) {
            return;
        }
        if (allMessageListeners.contains(l)) {
            return;
        }
        allMessageListeners.add(l);
    }

    public void addCallListener(CallSocketListener l) {
        // A duplicate listener returns before the managers are touched. Each new listener puts
        // fresh manager instances under the six call typeIDs, replacing the earlier ones, which
        // also refills the table after clear().
        if (callListeners.contains(l)) {
            return;
        }
        callListeners.add(l);
        callManagers.put(811, new CallInvitationManager());
        callManagers.put(812, new CallConnectManager());
        callManagers.put(813, new CallDisconnectManager());
        callManagers.put(814, new CallRefuseManager());
        callManagers.put(803, new OldCallEndManager());
        callManagers.put(805, new OldCallUserlistManager());
    }


    /**
     * A callback already in the list is ignored, so each chat callback is called at most once per
     * message.
     */
    public void addChatMsgSocketCallBack(ChatMsgSocketCallBack chatMsgSocketCallBack) {
        if (!chatMsgCallBacks.contains(chatMsgSocketCallBack)) {
            this.chatMsgCallBacks.add(chatMsgSocketCallBack);
        }
    }

    public void addMiddleEventFloatCallback(MiddleEventFloatCallback back) {
        if (middleEventManagers.size() == 0) {
            CommonMessageBeanManager manager = new MiddleEventFloatManager();
            middleEventManagers.put(2301, manager);
        }
        if (!middleEventCallbacks.contains(back)) {
            this.middleEventCallbacks.add(back);
        }
    }

    public void addNewComerRegistCallBack(NewComerRegistCallBack back) {
        // Registers the 3335 handler once; it is not removed by clear() or by removing callbacks.
        if (newComerRegistManagers.size() == 0) {
            CommonMessageBeanManager manager = new NewComerRegistManager();
            newComerRegistManagers.put(3335, manager);
        }
        if (newComerRegistCallBacks.contains(back)) {
            return;
        }
        this.newComerRegistCallBacks.add(back);
    }

    public void addRoomRemoteCommanderCallbacks(RoomRemoteCommanderCallback callback) {
        // Registers the 323 handler on the first call; later calls only add the callback.
        if (roomRemoteManagers.size() == 0) {
            roomRemoteManagers.put(323, new RoomRemoteCommanderManager());
        }
        if (roomRemoteCallbacks.contains(callback)) {
            return;
        }
        roomRemoteCallbacks.add(callback);
    }

    /**
     * No handler table is involved: these callbacks are called only from dispatchMessageBean, when
     * a 701 response parses into a WealthLevelNoticeBean.
     */
    public void addWealthLevelNoticeCallback(WealthLevelNoticeCallback back) {
        if (wealthLevelCallbacks.contains(back)) {
            return;
        }

        wealthLevelCallbacks.add(back);
    }


    /**
     * Empties the listener lists and the instance tables that the set methods refill, and stops
     * both subscriptions. It leaves in place mainManagerNames, every name table, the alert,
     * middle, general, bullying, heat, celebration, new-comer and room-remote managers,
     * messageQueue, liveTitleCallBack, roomTransferListener and roomType.
     */
    public void clear() {
        chatMsgCallBacks.clear();
        callListeners.clear();
        changzhanCallBack = null;
        commonEventVoteCallBack = null;
        lotteryGameCallBack = null;
        headLineListener = null;
        indexrectopListener = null;
        freeVoteNumListener = null;
        addBlackListener = null;
        roomStockGiftListener = null;
        redPackageListener = null;
        businessListener = null;
        checkpointListener = null;
        grabGiftInitListener = null;
        radioListeners.clear();
        multiCallListeners.clear();
        newComerRegistCallBacks.clear();
        middleEventCallbacks.clear();
        bullyingScreenCallBack = null;
        heatMissionCallback = null;
        celebrationChestCallback = null;
        welcomeNewComerListener = null;
        roomGoodsListener = null;
        followWindFlyListener = null;
        wealthLevelCallbacks.clear();
        roomRemoteCallbacks.clear();
        generalEventFloatCallBack = null;
        alertListeners.clear();
        allMessageListeners.clear();
        rankSettingListener = null;
        fansWindowListener = null;
        voicePkManagers.clear();
        voicePkCallBack = null;
        multiCallManagers.clear();
        callManagers.clear();
        videoChatListeners.clear();
        videoChatManagers.clear();
        radioManagers.clear();
        officialManagers.clear();
        roomSuperSofaCallBack = null;
        // Disposing and emptying the container makes its size 0, so the next receiverMessage call
        // restarts the dispatch timer, and messages still in messageQueue are then dispatched to
        // whatever listeners remain.
        disposables.clear();
        // Once completed, the processor drops later 416 payloads; only the dispatch timer, not the
        // loader, is restarted by receiverMessage.
        messageProcessor.onComplete();
    }

    /**
     * 接收socket下发的消息
     */
    public void receiverMessage(String message) {
        // Restarts draining after clear(); startMessageLoader is not called here, so the loader
        // stays stopped.
        if (disposables.size() == 0) {
            startDispatchTimer();
        }
        try {
            // getString throws when "flag" is missing; the catch below logs the frame and drops it
            // without telling any listener.
            JSONObject messageJson = new JSONObject(message);
            String flag = messageJson.getString("flag");
            String content = messageJson.optString("content");
            // Runs before the flag check, so all-message listeners also see error frames whose
            // content is JSON carrying a typeID.
            notifyAllMessageListeners(content, message);
            if ("001".equals(flag)) {
                JSONObject contentJson = messageJson.getJSONObject("content");
                if (contentJson != null) {
                    // getInt throws when "typeID" is missing or is not a number, and the frame is
                    // then dropped in the catch.
                    int typeID = contentJson.getInt("typeID");
                    if (typeID == 1413) {
                        // A 1413 frame is a batch: its "content" array is split and each element
                        // is queued on its own, in array order. A two-element array gives two
                        // queue entries, both with flag "001", and the batch frame itself is never
                        // dispatched.
                        JSONArray contentArray = contentJson.getJSONArray("content");
                        LogUtils.d("receiverMessage", "TYPEID_1413" + contentArray);
                        if (contentArray != null) {
                            for (int i = 0; i < contentArray.length(); i++) {
                                JSONObject jsonObject = contentArray.getJSONObject(i);
                                QueuedMessage queuedMessage = new QueuedMessage();
                                queuedMessage.content = jsonObject;
                                queuedMessage.flag = flag;
                                enqueue(queuedMessage);
                                LogUtils.d("receiverMessage", "进入队列" + jsonObject);
                            }
                        }
                        return;
                    } else if (typeID == 416) {
                        // A 416 frame is not queued; its inner content string goes to the loader,
                        // which fetches the real messages and feeds them back through
                        // receiverMessage.
                        messageProcessor.onNext(contentJson.getString("content"));
                        return;
                    } else {
                        QueuedMessage queuedMessage = new QueuedMessage();
                        queuedMessage.content = contentJson;
                        queuedMessage.flag = flag;
                        // Each plain "001" frame is queued whole, and is dispatched on the timer
                        // thread in arrival order.
                        enqueue(queuedMessage);
                        LogUtils.d("receiverMessage", "进入队列" + contentJson);
                    }
                }
            } else {
                // Error flags are handled at once on the caller's thread, bypassing the queue, so
                // an error can reach the chat callbacks before messages queued earlier have been
                // dispatched.
                handleErrorFlag(messageJson, flag);
            }
        } catch (Exception e) {
            LogUtils.i(TAG, message + "==>>" + e.getMessage());
            e.printStackTrace();
        }
    }


    public void removeAlertListener(AlertListener l) {
        // Returns early on an empty list; removing an absent listener has no effect.
        if (alertListeners == null || alertListeners.isEmpty()) {
            return;
        }
        if (alertListeners.contains(l)) {
            alertListeners.remove(l);
        }
    }

    public void removeAllMessageListener(AllMessageListener l) {
        if (allMessageListeners == null) {
            return;
        }
        // Returns when the listener is absent, so removing twice is harmless.
        if (!allMessageListeners.contains(l)) {
            return;
        }
        allMessageListeners.remove(l);
    }

    public void removeCallListener(CallSocketListener l) {
        // The call managers stay registered after the last listener is removed; with an empty
        // list, call typeIDs fall through in dispatchMessage.
        if (callListeners.isEmpty()) {
            return;
        }
        callListeners.remove(l);
    }


    public void removeChatMsgSocketCallBack(ChatMsgSocketCallBack chatMsgSocketCallBack) {
        // Removing a callback that is not in the list leaves it unchanged.
        if (chatMsgCallBacks.isEmpty()) {
            return;
        }
        this.chatMsgCallBacks.remove(chatMsgSocketCallBack);
    }

    public void removeMiddleEventFloatCallback(MiddleEventFloatCallback back) {
        if (middleEventCallbacks == null || middleEventCallbacks.isEmpty()) {
            return;
        }
        if (middleEventCallbacks.contains(back)) {
            this.middleEventCallbacks.remove(back);
        }
    }


    public void removerNewComerRegistCallBack(NewComerRegistCallBack back) {
        // Removes the first occurrence only; the 3335 handler stays registered and is then called
        // with whatever list remains.
        this.newComerRegistCallBacks.remove(back);
    }

    public void removeRoomRemoteCommanderCallbacks(RoomRemoteCommanderCallback callback) {
        // Removing an absent callback leaves the list unchanged.
        roomRemoteCallbacks.remove(callback);
    }

    public void removeWealthLevelNoticeCallback(WealthLevelNoticeCallback back) {
        // Returns when the callback is absent, so removing twice leaves the list unchanged.
        if (!wealthLevelCallbacks.contains(back)) {
            return;
        }
        wealthLevelCallbacks.remove(back);
    }

    public void setAddBlackListener(AddBlackListener addBlackListener) {
        // Called from dispatchMessageBean only for error beans whose t is "room_addbaduser".
        this.addBlackListener = addBlackListener;
    }

    public void setBullyingScreenCallbacks(BullyingScreenCallBack back) {
        // The 1338 handler is put once; passing null later keeps the handler but stops delivery,
        // because dispatch and handleAuthKeyBean both check bullyingScreenCallBack.
        if (bullyingScreenManagers.size() == 0) {
            CommonMessageBeanManager manager = new BullyingScreenManager();
            bullyingScreenManagers.put(1338, manager);
        }
        this.bullyingScreenCallBack = back;
    }

    public void setCelebrationChestCallback(CelebrationChestCallback back) {
        // The 4005 handler is put once; the single callback can be replaced or set to null
        // afterwards.
        if (celebrationChestManagers.size() == 0) {
            CommonMessageBeanManager celebrationChest = new CelebrationChestManager();
            celebrationChestManagers.put(4005, celebrationChest);
        }
        this.celebrationChestCallback = back;
    }

    public void setChangzhanListener(ChangzhanSocketCallBack changzhanCallBack) {
        // Puts all five entries on every call, which is idempotent since the class names do not
        // change; clear() drops the callback but keeps these entries.
        this.changzhanCallBack = changzhanCallBack;
        changzhanManagerNames.put(113, ChangzhanBeginBeanManager.class.getName());
        changzhanManagerNames.put(117, ChangzhanFinishManager.class.getName());
        changzhanManagerNames.put(119, ChangzhanTimeBeanManager.class.getName());
        changzhanManagerNames.put(129, ChangzhanFinalManager.class.getName());
        changzhanManagerNames.put(1306, ChangzhanStatusManager.class.getName());
    }

    public void setCheckpointListener(CheckpointListener checkpointListener) {
        // The four entries are put only when the table is empty; the listener is replaced on every
        // call.
        if (checkpointManagerNames.size() == 0) {
            checkpointManagerNames.put(1810, CheckpointWaitManager.class.getName());
            checkpointManagerNames.put(1805, CheckpointQuestionManager.class.getName());
            checkpointManagerNames.put(1807, CheckpointResultManager.class.getName());
            checkpointManagerNames.put(1802, CheckpointTimeManager.class.getName());
        }

        this.checkpointListener = checkpointListener;
    }

    public void setCommonEventListener(CommonEventVoteMsgCallBack commonEventListener) {
        // Re-puts the single entry on each call; the stored listener is the only thing that
        // changes.
        commonEventManagerNames.put(1350, CommonEventStatusBeanManager.class.getName());
        this.commonEventVoteCallBack = commonEventListener;
    }

    public void setFansWindowListener(FansWindowListener fansWindowListener) {
        // Called from dispatchMessageBean when a 701 response parses into a FansWindowBean.
        this.fansWindowListener = fansWindowListener;
    }

    public void setFollowWindFlyListener(FollowWindFlyListener followWindFlyListener) {
        // Used only by handleAuthKeyBean, which passes it the follow-fly bean and the hold-fists
        // list from the 408 frame.
        this.followWindFlyListener = followWindFlyListener;
    }

    public void setFreeVoteNumListener(FreeVoteNumListener freeVoteNumListener) {
        // Called from dispatchMessageBean when a 701 response parses into a FreeVoteNumBean.
        this.freeVoteNumListener = freeVoteNumListener;
    }

    public void setGeneralEventFloatCallBack(GeneralEventFloatCallBack backs) {
        // The 2306 handler is put once; dispatch wraps the single callback in a one-element list
        // for every message.
        if (generalEventManagers.size() == 0) {
            CommonMessageBeanManager manager = new GeneralEventFloatManager();
            generalEventManagers.put(2306, manager);
        }
        this.generalEventFloatCallBack = backs;
    }

    public void setGrabGiftInitListener(GrabGiftInitListener grabGiftInitListener) {
        // handleAuthKeyBean passes it whether the 408 frame's grab event flag equals 1.
        this.grabGiftInitListener = grabGiftInitListener;
    }

    public void setHeadLineListener(HeadLineListener headLineListener) {
        // Used only by handleAuthKeyBean, when the 408 frame carries an initial top gift.
        this.headLineListener = headLineListener;
    }

    public void setHeatMissionCallback(HeatMissionCallback back) {
        // The 4004 handler is put once; the single callback can be replaced or set to null
        // afterwards.
        if (heatMissionManagers.size() == 0) {
            CommonMessageBeanManager manager = new HeatMessageManager();
            heatMissionManagers.put(4004, manager);
        }
        this.heatMissionCallback = back;
    }

    public void setIndexrectopListener(IndexrectopListener indexrectopListener) {
        // Receives typeID 1723 messages and the initial bean from the 408 frame.
        this.indexrectopListener = indexrectopListener;
    }

    public void setLiveTitleCallBack(LiveTitleCallBack back) {
        // The live title table holds only typeID 104.
        if (liveTitleManagerNames.size() == 0) {
            liveTitleManagerNames.put(104, LiveTitleManager.class.getName());
        }
        liveTitleCallBack = back;
    }

    public void setLotteryGameSocketListener(LotteryGameSocketCallBack lotteryGameCallBack) {
        // Puts the three lottery entries on every call; handleAuthKeyBean and dispatchMessageBean
        // also call this listener directly.
        this.lotteryGameCallBack = lotteryGameCallBack;
        lotteryManagerNames.put(1526, LotteryGameGetManager.class.getName());
        lotteryManagerNames.put(1522, LotteryGameBeginManager.class.getName());
        lotteryManagerNames.put(1544, LotteryingManager.class.getName());
    }

    public void setMultiCallMsgListener(@NonNull MultiCallMsgListener listener) {

        // The whole table is built on the first listener only; clear() empties it, so the next
        // listener after clear() builds it again with fresh instances.
        if (multiCallManagers.size() == 0) {
            multiCallManagers.put(842, new MultiCallConfigManager());
            multiCallManagers.put(845, new MultiSequenceUsersManager());
            multiCallManagers.put(846, new MultiReceiveRoomTypeManager());
            multiCallManagers.put(844, new MultiRefusdInvitedManager());
            multiCallManagers.put(841, new MultiInviteManager());
            //游戏开始
            multiCallManagers.put(3329, new MultVideoGameStartManager());
            //游戏开始倒计时
            multiCallManagers.put(3333, new MultVideoGameCountDownManager());
            //情感币不足
            multiCallManagers.put(3336, new MultVideoAuthLoveWomenManager());
            //用户提醒情感币不足
            multiCallManagers.put(3339, new MultVideoLoveFundTipsManager());
            //收到连麦申请
            multiCallManagers.put(3337, new MultiLoverApplyManager());
            //收到连麦申请结果
            multiCallManagers.put(3338, new MultiLoverApplyResultManager());
            //余额不足
            multiCallManagers.put(3342, new MultiBalanceLackManager());
            //收费模式
            multiCallManagers.put(851, new MultlChargeOrFreeManager());
            //被踢出房间
            multiCallManagers.put(131, new MultiKickRoomManager());
            //被迫刷新房间列表
            multiCallManagers.put(116, new MultiRefreshRoomManager());
            //收到PK游戏邀请
            multiCallManagers.put(3343, new MultiPKGameInviteManager());
            //PK游戏开始
            multiCallManagers.put(3344, new MultiPKGameStartManager());
            //PK游戏进行
            multiCallManagers.put(3347, new MultiPKGameIngManager());
            //PK游戏结束
            multiCallManagers.put(3346, new MultiPKGameOverManager());
            //PK游戏结果
            multiCallManagers.put(3345, new MultiPKGameResultManager());
            //PK游戏取消
            multiCallManagers.put(3348, new MultiPKGameCloseManager());
            //PK游戏麦位列表
            multiCallManagers.put(3349, new MultiPKGameMicListManager());
            //PK游戏邀请
            multiCallManagers.put(3350, new MultiPKInviteManager());
            //房间私密变更
            multiCallManagers.put(339, new MultiChangePrivateSucessManager());
            //推流音量上报
            multiCallManagers.put(906, new MultiVideoVolumeManager());


        }

        // Only the listener list is deduplicated, so several multi-call listeners share one set of
        // managers.
        if (!multiCallListeners.contains(listener)) {
            multiCallListeners.add(listener);
        }
    }

    public void setOfficialRoomCallBack() {
        // Takes no listener: it only turns on the official card typeIDs, whose messages go to the
        // chat callbacks. 1720 and 1739 share a handler class, as do 1722 and 1740, each key with
        // its own instance.
        if (officialManagers.size() == 0) {
            officialManagers.put(1720, new UserCardUpdateManager());
            officialManagers.put(1722, new AnchorCardUpdateManager());
            officialManagers.put(1739, new UserCardUpdateManager());
            officialManagers.put(1740, new AnchorCardUpdateManager());
        }
    }



    /**
     * The table is built once. 908 and 4908, and 1538 and 1543, get separate instances of the same
     * class, and 906 here yields to the multi-call table whenever a multi-call listener exists.
     */
    public void setRadioMsgListener(RadioMsgListener listener) {
        if (radioManagers.size() == 0) {
            radioManagers.put(524, new BlindDateStepManager());//下一步按钮

            radioManagers.put(904, new RadioRefuseManager());//通知发送方，对方已拒绝

            radioManagers.put(905, new RadioMIClistManager());//发送电台麦序列表

            radioManagers.put(906, new RadioVolumeManager());//说话音量情况

            radioManagers.put(907, new RadioPlayIntroManager());//播放声音简介

            radioManagers.put(908, new RadioGiftListManager());//榜单 展示(锁⼼用在踩游戏门票)
            radioManagers.put(4908, new RadioGiftListManager());//锁心榜单 展示锁心时使用
            radioManagers.put(909, new RadioHeartbeatManager());//心跳-在线⼈数-展示

            radioManagers.put(910, new RadioTemplateManager());//模版展示-展示配置

            radioManagers.put(911, new RadioLoveChoiceManager());//接受用户推送的5条喜欢

            radioManagers.put(912, new BlindPrivateManager());//通知开播者，当前私密状态即时更新结果

            radioManagers.put(913, new BlindPrivateListManager());//推送申请列表

            radioManagers.put(914, new RadioLightManager());//修改灯的属性

            radioManagers.put(915, new RadioSecondManager());//推送秒杀结果

            radioManagers.put(1538, new RadioGameManager());//推送游戏门票

            radioManagers.put(1539, new RadioDazzleListManager());//推送锁心弹窗数据

            radioManagers.put(1540, new RadioHeadExpressionManager());//推送主播更新头像表情

            radioManagers.put(1543, new RadioGameManager());//推送游戏开始

            radioManagers.put(1845, new RadioRoomNameInfoManager());//电台标签相关信息
        }
        // No duplicate check, unlike addAlertListener, so a listener passed twice is held twice in
        // radioListeners.
        radioListeners.add(listener);
    }


    public void setRankSettingPermissionListener(RankSettingPermissionListener rankSettingListener) {
        // Called from dispatchMessageBean for error beans whose t is "room_set_contribution" or
        // "room_setranking".
        this.rankSettingListener = rankSettingListener;
    }

    public void setRedPackgeLisener(RedPackgeLisener redPackageListener) {
        // Puts the four red-package entries on every call; firework success and fail beans from
        // 701 responses also go to this listener.
        this.redPackageListener = redPackageListener;
        redPackageManagerNames.put(1605, BigFireworksReceiveManager.class.getName());
        redPackageManagerNames.put(1606, RedPackageNoneManager.class.getName());
        redPackageManagerNames.put(1607, SuperFireworksReceiveManager.class.getName());
        redPackageManagerNames.put(1608, FireworksTimeEndManager.class.getName());
    }

    public void setRoomGoodsListener(RoomGoodsListener roomGoodsListener) {
        // Used only by handleAuthKeyBean for the initial room goods bean.
        this.roomGoodsListener = roomGoodsListener;
    }

    public void setRoomStockGiftListener(RoomStockGiftListener roomStockGiftListener) {
        // Used only by handleAuthKeyBean when the 408 frame carries a gift-number bean.
        this.roomStockGiftListener = roomStockGiftListener;
    }

    public void setRoomSuperSofaCallBack(RoomSuperSofaCallBack roomSuperSofaCallBack) {
        // The two super sofa entries are put once; the single callback can be replaced.
        if (superSofaManagerNames.size() == 0) {
            superSofaManagerNames.put(1109, RoomSuperSofaManager.class.getName());
            superSofaManagerNames.put(1110, RoomSuperSofaMessageManager.class.getName());
        }
        this.roomSuperSofaCallBack = roomSuperSofaCallBack;
    }

    /**
     * 房间transfer消息监听
     *
     * @param listener
     */
    public void setRoomTransferListener(RoomTransferListener listener) {
        // Called from dispatchMessageBean when a 701 response parses into a TransferResponseBean;
        // clear() does not reset it.
        this.roomTransferListener = listener;
    }

    public void setVideoChatMsgListener(VideoChatMsgListener listener) {
        // The seven video chat handlers are put only when the table is empty, which includes the
        // first call after clear().
        if (videoChatManagers.size() == 0) {
            videoChatManagers.put(831, new ChannelManager());
            videoChatManagers.put(833, new VoiceChatCloseManager());
            videoChatManagers.put(834, new TurnPlateConfigManager());
            videoChatManagers.put(835, new TurnPlateResultManager());
            videoChatManagers.put(836, new VoiceChatPayManager());
            videoChatManagers.put(837, new AlterManager());
            videoChatManagers.put(838, new NullResponseOrderManager());
        }
        // Added without a duplicate check, so the same listener passed twice is held twice.
        videoChatListeners.add(listener);
    }

    public void setVoicePkSocketCallBack(VoicePkSocketCallBack voicePkCallBack) {
        this.voicePkCallBack = voicePkCallBack;
        // The 1548 handler is created only when the table is empty, so it is rebuilt after clear()
        // empties voicePkManagers.
        if (voicePkManagers.size() == 0) {
            voicePkManagers.put(1548, new VoicePkManager());
        }
    }

    public void setWelcomeNewComerRegistListener(WelcomeNewComerRegistListener welcomeNewComerListener) {
        // Called from dispatchMessageBean when a 701 response parses into a
        // WelcomeNewComerResponseBean.
        this.welcomeNewComerListener = welcomeNewComerListener;
    }

    private void notifyAllMessageListeners(String content, String message) throws JSONException {
        // Receives the envelope's "content" as text; optString turns an object content into its
        // JSON string, which is then parsed again here.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (allMessageListeners == null) {
            return;
        }
        if (JsonParseUtils.isJson(content)) {
            JSONObject contentJson = new JSONObject(content);
            // getInt throws when the JSON content has no numeric "typeID"; the exception leaves
            // through receiverMessage's catch, so that frame is neither handled nor queued.
            int typeID = contentJson.getInt("typeID");
            for (AllMessageListener all : allMessageListeners) {
                all.onReceiveMessage(typeID, message);
            }
        }
    }

    /**
     * 依次分发队列中的消息
     */
    private synchronized void drainQueue() {
        // Runs on the timer thread. drainQueue and enqueue are both synchronized on this object,
        // so a receiverMessage call that reaches enqueue waits until the current drain loop has
        // emptied the queue. Items go out first in, first out, and each is removed only after
        // dispatchMessage returns.
        while (messageQueue.size() > 0) {
            QueuedMessage item = messageQueue.get(0);
            dispatchMessage(item.content, item.flag);
            Log.i("dispatchEvent", "item.content==" + item.content);
            messageQueue.remove(0);
        }
    }

    /**
     * 将接收到的消息保存到队列里面
     */
    private synchronized void enqueue(QueuedMessage item) {
        // Overflow drops everything queued, not just the oldest entries: with 10001 items waiting,
        // the next enqueue clears the list and the queue holds only the new item.
        if (messageQueue.size() > 10000) {
            // 队列溢出,全部丢弃
            messageQueue.clear();
        }
        messageQueue.add(item);
    }

    // 广播给闪屏广告模块
    private void postAdsEvent(int pTypeId, JSONObject messageBeanJson) {
        // Only typeIDs 320, 321 and 322 are broadcast on V6RxBus as a SocketDataEvent holding the
        // JSON text; each one is also written to the log file.
        final List<Integer> longCons = Arrays.asList(new Integer[]{320, 321, 322});
        if (longCons.contains(pTypeId)) {
            // socket hand to eventbus
            LogUtils.wToFile("socketToAds" + " : pTypeID = " + pTypeId + "; content = " + messageBeanJson);
            V6RxBus.INSTANCE.postEvent(new SocketDataEvent(pTypeId, messageBeanJson.toString()));
        }
    }

    private void handleAuthKeyBean(AuthKeyBean authKeyBean) {

        // 大验证key tcp管道保存一份
        TcpPipeBus.getInstance().getPublicCache().putString("auth_key", authKeyBean.getAuthKey());

        if (authKeyBean == null) {
            return;
        }

        // Returning here skips every initial callback below, including those whose own listeners
        // are set, so a business listener must be registered for the 408 data to be delivered at
        // all.
        if (businessListener == null) {
            return;
        }
        businessListener.onAuthChange(authKeyBean.getAuthKey());

        String massPriv = authKeyBean.getPriv();

        int eventDefend = authKeyBean.getEventDefend();

        int roomChouJiang = authKeyBean.getRoomChouJiang();

        InitTopGiftBean initTopGiftBean = authKeyBean.getInitTopGift();

        RoomGoodsInitBean roomGoodsInitBean = authKeyBean.getRoomGoodsInitBean();

        FollowFlyBean followFlyBean = authKeyBean.getFollowFlyBean();

        IndexrectopInitBean indexrectopInitBean = authKeyBean.getIndexrectopInit();

        UpdateGiftNumBean giftNumBean = authKeyBean.getGiftNumBean();

        // Chat callbacks get onSocketInit only when the frame carries a non-empty "priv" value.
        if (!TextUtils.isEmpty(massPriv)) {
            for (ChatMsgSocketCallBack chatMsgSocketCallBack : chatMsgCallBacks) {
                chatMsgSocketCallBack.onSocketInit(authKeyBean);
            }
        }

        if (initTopGiftBean != null && headLineListener != null) {
            headLineListener.onHeadLine(initTopGiftBean);
        }

        if (roomGoodsInitBean != null && roomGoodsListener != null) {
            roomGoodsListener.onRoomGoodsInit(roomGoodsInitBean);
        }

        // Follow-fly data and hold-fists data are delivered separately, and only when the
        // follow-fly listener is set; an empty hold-fists list is skipped.
        if (followWindFlyListener != null) {
            if (followFlyBean != null) {
                followWindFlyListener.onReceive(followFlyBean);
            }
            List<HoldFistsBean> holdFists = authKeyBean.getHoldFists();
            if (holdFists != null && holdFists.size() > 0) {
                followWindFlyListener.onReceive(holdFists);
            }
        }

        if (indexrectopInitBean != null && indexrectopListener != null) {
            indexrectopListener.onIndexrectop(indexrectopInitBean);
            //发送给全频道
            V6RxBus.INSTANCE.postEvent(indexrectopInitBean);
        }

        // The flags below count as set only when exactly 1; any other value, including 0, leaves
        // the listener uncalled.
        if (eventDefend == 1) {
            if (businessListener != null) {
                businessListener.onPigPkDuckInit();
            }
        }

        if (roomChouJiang == 1) {
            if (lotteryGameCallBack != null) {
                lotteryGameCallBack.onLotteryGameInit();
            }
        }

        if (giftNumBean != null && roomStockGiftListener != null) {
            roomStockGiftListener.initStockGifts(giftNumBean);
        }

        FreeGiftBean freeGiftBean = authKeyBean.getFreeGiftBean();
        // The free-gift bean goes to EventManager observers rather than to a listener held by this
        // class.
        if (freeGiftBean != null) {
            //更新免费豆
            EventManager.getDefault().nodifyObservers(freeGiftBean, "");
        }

        if (grabGiftInitListener != null) {
            // Any grab event value other than 1 is passed on as false.
            grabGiftInitListener.onInit(authKeyBean.getGrabEvent() == 1);
        }
        if (authKeyBean.getSongBubbleBean() != null) {
            if (chatMsgCallBacks != null) {
                for (ChatMsgSocketCallBack chatMsgSocketCallBack : chatMsgCallBacks) {
                    chatMsgSocketCallBack.onUpdateSongBubble(authKeyBean.getSongBubbleBean());
                }
            }
        }
        if (authKeyBean.getRoomDressUpBean()!=null){
            if (chatMsgCallBacks != null) {
                for (ChatMsgSocketCallBack chatMsgSocketCallBack : chatMsgCallBacks) {
                    chatMsgSocketCallBack.onShowRoomDressUp(authKeyBean.getRoomDressUpBean());
                }
            }
        }

        // Sent to every chat callback even when the lucky-box bean is null, unlike the song-bubble
        // and dress-up beans above.
        if (chatMsgCallBacks != null) {
            for (ChatMsgSocketCallBack chatMsgSocketCallBack : chatMsgCallBacks) {
                chatMsgSocketCallBack.onReceiveLuckyBoxType(authKeyBean.getmLuckyBoxTypeBean());
            }
        }

        if (bullyingScreenCallBack != null) {
            // The bullying-screen bean is passed as is, which may be null.
            bullyingScreenCallBack.onReceive(authKeyBean.getBullyingScreenBean());
        }
        if (chatMsgCallBacks != null && authKeyBean.getRocketBean() != null) {
            RocketBean rocketBean = authKeyBean.getRocketBean();
            int duration = 0;
            try {
                // If conversion throws NumberFormatException, duration stays 0. The rocket is
                // shown only when its show time is at least 15: "20" is delivered, while "10" is
                // not.
                duration = CharacterUtils.convertToInt(rocketBean.getShowtm());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (duration >= 15) {
                for (ChatMsgSocketCallBack chatMsgCallBack : chatMsgCallBacks) {
                    chatMsgCallBack.onReceiveRocket(authKeyBean.getRocketBean());
                }
            }
        }


    }

    private void receiveLocalMessage(JSONObject contentJson) {
        try {
            // Wraps a loaded content object as a "001" envelope and re-enters receiverMessage, so
            // loaded messages go through the same listener notification, batch/416 checks and
            // queue as live frames, and never through handleErrorFlag.
            JSONObject messageJson = new JSONObject();
            messageJson.put("flag", "001");
            messageJson.put("content", contentJson);
            receiverMessage(messageJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分发{@link MessageBean}
     *
     * @param messageBean
     */
    private void dispatchMessageBean(MessageBean messageBean) {

        // Order of the instanceof checks matters. The groups up to WelcomeNewComerResponseBean
        // return. GetSecretUidBean does not return and goes on to the later checks. The chain from
        // ErrorBean to TransferResponseBean picks one branch, and the last four bean checks are
        // each tested on their own.
        if (messageBean instanceof MessageResponseBean) {
            MessageResponseBean messageResponseBean = (MessageResponseBean) messageBean;
            for (ChatMsgSocketCallBack chatMsgCallBack : chatMsgCallBacks) {
                chatMsgCallBack.receiveResponse(messageResponseBean);
            }
            return;
        }
        if (messageBean instanceof FreeVoteNumBean) {
            FreeVoteNumBean freeVoteNumBean = (FreeVoteNumBean) messageBean;
            if (freeVoteNumListener != null) {
                freeVoteNumListener.onFreeVoteNum(freeVoteNumBean);
            }
            return;
        }

        if (messageBean instanceof MultiCallConfigBean) {
            // An empty listener list still returns, so a MultiCallConfigBean never reaches the
            // later branches.
            if (multiCallListeners != null && !multiCallListeners.isEmpty()) {
                for (MultiCallMsgListener multiCallMsgListener : multiCallListeners) {
                    multiCallMsgListener.onReceiveStartCall((MultiCallConfigBean) messageBean);
                }

            }
            return;
        }
        if (messageBean instanceof MultVideoControlGameSuccessBean) {
            MultVideoControlGameSuccessBean multVideoGameStartBean = (MultVideoControlGameSuccessBean) messageBean;
            for (ChatMsgSocketCallBack chatMsgCallBack : chatMsgCallBacks) {
                chatMsgCallBack.receiverMultVideoControlGameSucess(multVideoGameStartBean);
            }
            return;
        }

        if (messageBean instanceof WelcomeNewComerResponseBean) {
            if (welcomeNewComerListener != null) {
                welcomeNewComerListener.onReceiveResponse((WelcomeNewComerResponseBean) messageBean);
            }
            return;
        }

        //接受获取uid
        if (messageBean instanceof GetSecretUidBean) {
            if (multiCallListeners != null && !multiCallListeners.isEmpty()) {
                for (MultiCallMsgListener multiCallMsgListener : multiCallListeners) {
                    multiCallMsgListener.onReciveSecretUidMsg((GetSecretUidBean) messageBean);
                }

            }
        }
        if (messageBean instanceof SuccessBean) {
            SuccessBean successBean = (SuccessBean) messageBean;
            // A "prop_prop" reply, success or error, resets MultiGiftSecnCheckUtils.isRequesting
            // before the bean is delivered.
            if ("prop_prop".equals(successBean.getT())) {
                LogUtils.d("GIFT", messageBean.toString());
                MultiGiftSecnCheckUtils.isRequesting = false;
            }
            for (ChatMsgSocketCallBack chatMsgCallBack : chatMsgCallBacks) {
                chatMsgCallBack.receiveSuccess(successBean);
            }
            return;
        }

        if (messageBean instanceof ErrorBean) {
            ErrorBean errorBean = (ErrorBean) messageBean;
            if ("prop_prop".equals(errorBean.getT())) {
                LogUtils.d("GIFT", messageBean.toString());
                MultiGiftSecnCheckUtils.isRequesting = false;
            }
            // Error beans are routed by their t value; these specific t values go to a dedicated
            // listener and return, and every other t reaches receiveError on all chat callbacks.
            if ("room_addbaduser".equals(errorBean.getT())) {
                if (addBlackListener != null) {
                    addBlackListener.onAddBlackSuccess(errorBean);
                }
                return;
            } else if ("priv_beginRoomChouJiang".equals(errorBean.getT())
                    // 发现错误包的flag竟然是001
                    && "001".equals(errorBean.getFlag())) {
                // An error-type bean with flag "001" reports success here, so the lottery listener
                // hears onLotteryGameBeginSuccess instead of an error.
                if (lotteryGameCallBack != null) {
                    lotteryGameCallBack.onLotteryGameBeginSuccess();
                }
                return;
            } else if ("lianmai_invitation".equals(errorBean.getT())// 发起连麦邀请成功
                    && "001".equals(errorBean.getFlag())) {
                // 通知用户连麦请求成功
                for (CallSocketListener call : callListeners) {
                    // Invitation success is sent to every call listener with the bean's content;
                    // with no call listener it is dropped rather than passed to the chat
                    // callbacks.
                    call.sendCallInvitateSuccess(errorBean.getContent());
                }
                return;
            } else if ("room_set_contribution".equals(errorBean.getT())) {
                if (rankSettingListener != null) {
                    rankSettingListener.onSetContributionPermission(errorBean.getContent());
                }
                return;
            } else if ("room_setranking".equals(errorBean.getT())) {
                if (rankSettingListener != null) {
                    rankSettingListener.onSetRankingPermission(errorBean.getContent());
                }
                return;
            } else {
                // Reached for any t not matched above, including the "001"-gated t values when
                // their flag differs.
                for (ChatMsgSocketCallBack chatMsgCallBack : chatMsgCallBacks) {
                    chatMsgCallBack.receiveError(errorBean);
                }
            }
        } else if (messageBean instanceof SongLiveListBean) {
            SongLiveListBean songLiveListBean = (SongLiveListBean) messageBean;
            // "song_showlivelist" gives the menu with item count and default price,
            // "song_showcalledlist" gives the queue, and any other type, including null, is
            // treated as an update list.
            if ("song_showlivelist".equals(songLiveListBean.getType())) {
                for (ChatMsgSocketCallBack chatMsgCallBack : chatMsgCallBacks) {
                    // The item count arrives as text and is converted with CharacterUtils before
                    // being passed on.
                    chatMsgCallBack.onShowSongMenuList(CharacterUtils.convertToInt(songLiveListBean.getItemcount()),
                            songLiveListBean.getDefaultPrice(), songLiveListBean.getLiveList());
                }
            } else if ("song_showcalledlist".equals(songLiveListBean.getType())) {
                for (ChatMsgSocketCallBack chatMsgCallBack : chatMsgCallBacks) {
                    chatMsgCallBack.onShowSongQueueList(songLiveListBean.getLiveList());
                }
            } else {
                for (ChatMsgSocketCallBack chatMsgCallBack : chatMsgCallBacks) {
                    chatMsgCallBack.onShowSongUpdateList(songLiveListBean.getLiveList());
                }
            }
        } else if (messageBean instanceof TalentPriceListBean) {
            TalentPriceListBean talentPriceListBean = (TalentPriceListBean) messageBean;
            for (ChatMsgSocketCallBack chatMsgCallBack : chatMsgCallBacks) {
                chatMsgCallBack.onGetTalentPriceList(talentPriceListBean.getPriceList());
            }
        } else if (messageBean instanceof AuthKeyBean) {
            // A response-borne AuthKeyBean only forwards the new key; the full initial data
            // handling in handleAuthKeyBean runs only for typeID 408 frames.
            businessListener.onAuthChange(((AuthKeyBean) messageBean).getAuthKey());
        } else if (messageBean instanceof FireworkFailBean) {
            if (redPackageListener != null) {
                FireworkFailBean fireworkFailBean = (FireworkFailBean) messageBean;
                redPackageListener.onGetFailResult(fireworkFailBean.getRedid(), fireworkFailBean.getState(), fireworkFailBean.getMsg());
            }
        } else if (messageBean instanceof FireworkSuccessBean) {
            if (redPackageListener != null) {
                FireworkSuccessBean fireworkSuccessBean = (FireworkSuccessBean) messageBean;
                redPackageListener.onGetSuccResult(fireworkSuccessBean.getRedid(), fireworkSuccessBean.getMsg());
            }
        } else if (messageBean instanceof GiftListBean) {
            for (ChatMsgSocketCallBack chatMsgCallBack : chatMsgCallBacks) {
                chatMsgCallBack.initGiftList((GiftListBean) messageBean);
            }
        } else if (messageBean instanceof LotteryGameIDBean) {
            if (lotteryGameCallBack != null) {
                lotteryGameCallBack.onLotteryGameInvolve((LotteryGameIDBean) messageBean);
            }
        } else if (messageBean instanceof FansWindowBean) {
            if (fansWindowListener != null) {
                FansWindowBean fansWindowBean = (FansWindowBean) messageBean;
                fansWindowListener.onSendFansWindowSuccess(fansWindowBean);
            }
        } else if (messageBean instanceof CallInitBean) {
            for (CallSocketListener callSocketListener : callListeners) {
                callSocketListener.onCallInit((CallInitBean) messageBean);
            }
        } else if (messageBean instanceof TransferResponseBean) {
            if (roomTransferListener != null) {
                roomTransferListener.onTransferSucceed((TransferResponseBean) messageBean);
            }
        }

        // Radio listeners get the channel key from this separate check, after the else-if chain
        // above has run.
        if (messageBean instanceof RadioChannelKey) {
            if (radioListeners != null && !radioListeners.isEmpty()) {
                for (RadioMsgListener radioMsgListener : radioListeners) {
                    radioMsgListener.receiveRadioChannelKey((RadioChannelKey) messageBean);
                }
            }
        }

        if (messageBean instanceof SuperSofaSuccessBean) {
            SuperSofaSuccessBean superSofaSuccessBean = (SuperSofaSuccessBean) messageBean;
            // Only a "prop_superseat" reply with flag "001" counts as a super sofa purchase; any
            // other SuperSofaSuccessBean is dropped, and the method returns in both cases.
            if ("prop_superseat".equals(superSofaSuccessBean.getT()) &&
                    "001".equals(superSofaSuccessBean.getFlag())) {
                if (roomSuperSofaCallBack != null) {
                    roomSuperSofaCallBack.onSuperSofaSuccess(superSofaSuccessBean);
                }
            }
            return;
        }

        if (messageBean instanceof RoomNameInfoSocketBean) {
            if (radioListeners != null && !radioListeners.isEmpty()) {
                for (RadioMsgListener radioMsgListener : radioListeners) {
                    radioMsgListener.receiveRoomNameNumInfo((RoomNameInfoSocketBean) messageBean);
                }
            }
        }


        // Wealth-level notices go to every registered callback; an empty list means the notice is
        // dropped.
        if (messageBean instanceof WealthLevelNoticeBean) {
            if (wealthLevelCallbacks != null && !wealthLevelCallbacks.isEmpty()) {
                for (WealthLevelNoticeCallback callback : wealthLevelCallbacks) {
                    callback.onWealthLevelNotice((WealthLevelNoticeBean) messageBean);
                }
            }
        }

    }

    /**
     * 启动消息解析。
     */
    private void startMessageLoader() {
        // onBackpressureLatest keeps only the newest waiting 416 payload while the consumer is
        // still busy, so a burst of payloads can skip straight to the last one.
        Disposable disposable = messageProcessor.onBackpressureLatest()
                .observeOn(Schedulers.computation())
                .subscribe(new Consumer<String>() {
                    // Counts payloads handled by this subscriber, starting from 0; it only labels
                    // log lines.
                    private int callCount;

                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonResult = new GetRoomMsgSysEngine().getRoomMsgSys(s);
                        // A result of "fail" means nothing is loaded; any other result is parsed
                        // as a fresh envelope with its own flag and content.
                        String msg = jsonResult.getString("result");

                        if (!"fail".equals(msg)) {
                            // Parse errors in the fetched envelope are printed and that payload is
                            // skipped; callCount still goes up.
                            try {
                                JSONObject json = new JSONObject(msg);
                                String flag = json.getString("flag");
                                String content = json.getString("content");
                                if ("001".equals(flag)) {
                                    // Content may be an array, each element re-entering
                                    // receiverMessage in order, or a single object.
                                    if (JsonParseUtils.isJsonArray(content)) {
                                        JSONArray array = new JSONArray(content);
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject contentJson = array.getJSONObject(i);
                                            LogUtils.d("receiverMessage", callCount + "loader msg" + contentJson);
                                            receiveLocalMessage(contentJson);
                                        }
                                    } else {
                                        LogUtils.d("receiverMessage", callCount + "loader msg" + content);
                                        receiveLocalMessage(new JSONObject(content));
                                    }
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }
                        callCount++;
                    }
                });
        // Stored with the timer so that clear() disposes both together.
        disposables.add(disposable);
    }

    /**
     * 处理错误flag
     */
    private void handleErrorFlag(JSONObject messageJson, String flag) {

        // Flag "205" asks every chat callback to reconnect; no error bean is delivered for it.
        if ("205".equals(flag)) {
            FlagBean flagBean = new FlagBean();
            flagBean.setFlag("205");
            for (ChatMsgSocketCallBack chatMsgCallBack : chatMsgCallBacks) {
                chatMsgCallBack.onReconnectChatSocket();
            }

        } else {
            ErrorBean errorBean = new ErrorBean();
            errorBean.setFlag(flag);
            String content = "";
            try {
                // optString yields an empty string when "content" is missing, which the branches
                // below then test.
                content = messageJson.optString("content");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("101".equals(flag)) {
                // For flag "101" an empty content is replaced by a default room-ban message.
                content = TextUtils.isEmpty(content) ? "您已经被禁止进入本房间！" : content;
                errorBean.setContent(content);
            } else if ("102".equals(flag)) {
                // For flag "102" an empty content is replaced by a default room-full message.
                content = TextUtils.isEmpty(content) ? "房间人数已满！" : content;
                errorBean.setContent(content);
            } else {
                try {
                    // Any other flag keeps the frame's content unchanged, possibly empty.
                    errorBean.setContent(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Each chat callback gets the same ErrorBean instance.
            for (ChatMsgSocketCallBack chatMsgCallBack : chatMsgCallBacks) {
                chatMsgCallBack.receiveError(errorBean);
            }
        }
    }

    /**
     * Room-level callbacks: onAuthChange receives the auth key from 408 frames and from
     * AuthKeyBean responses, and onPigPkDuckInit runs when the 408 frame's event defend flag is 1.
     */
    public interface SocketBusinessListener {
        void onAuthChange(String authkey);

        void onPigPkDuckInit();
    }

    /**
     * One queued unit: the message content object plus its envelope flag, which receiverMessage
     * always sets to "001".
     */
    private static class QueuedMessage {
        public JSONObject content;

        public String flag;
    }
}
