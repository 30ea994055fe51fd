/*
 * Runs the screen of a multi-seat video room. It inflates the room layout and asks InroomPresenter
 * for room data; each WrapRoomInfo that arrives goes through applyRoomInfo, which resets per-room
 * state, places a child template fragment in multi_video_container and opens a fresh
 * MultiVideoSocket. Socket callbacks, EventManager observers, V6RxBus events and TcpPipeBus
 * streams all feed the same shared state: operatorBean turns server seat lists into callBeanList,
 * which is decorated and pushed into the activity-scoped roomDataViewModel for the child fragment
 * to draw. roomType picks the template and the game branches, and switchRoomType swaps the child
 * fragment when a PK or sweep game starts or ends. onViewCreated fixes the start order: business
 * handle, views, data, view-model observers, listeners, room info, flying screens, events, then
 * gift and sweep handlers.
 */
package cn.v6.multivideo.fragment;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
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
import cn.v6.multivideo.dialog.popwindow.MultiSecretPopWindow;
import cn.v6.multivideo.manager.MultiBottomManager;
import cn.v6.multivideo.manager.MultiUserHeartManager;
import cn.v6.multivideo.manager.MultiWatcherDialogManger;
import cn.v6.multivideo.presenter.MultiCallPresenter;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.view.MultLoveGameLightTipsPopupWindow;
import cn.v6.multivideo.view.MultiInfoWatchRoomView;
import cn.v6.multivideo.view.MultiPkGameProgress;
import cn.v6.multivideo.view.MultiVideoBottomView;
import cn.v6.multivideo.view.RecyclerOnScrollListener;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.multivideo.viewmodel.MultiVideoListViewModel;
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
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.chat.RoomRemoteCommanderCallback;
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceViewTouch;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.statistic.RxDurationStatistic;
import cn.v6.garnetro.v6library.widget.V6VideoView;
import cn.v6.garnetro.view.interfaces.MultiSendVolumeListener;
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
import com.v6.room.callback.OnKeyBoardLister;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

import android.os.Message;
import android.text.TextUtils;
import androidx.lifecycle.Lifecycle;
import cn.v6.im6moudle.event.GroupInfoEvent;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.multivideo.bean.RoomDynamicUpdateBgBean;
import cn.v6.multivideo.converter.GetSecretUidConverter;
import cn.v6.multivideo.converter.MultiStartGameConverter;
import cn.v6.multivideo.event.InviteWatchEvent;
import cn.v6.multivideo.event.MultiPkGameEvent;
import cn.v6.multivideo.event.MultiPkGameEventFlag;
import cn.v6.multivideo.event.UserInfoEvent;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.manager.AdSystem;
import cn.v6.garnetro.bean.GiftHelper;
import cn.v6.garnetro.bean.GuardStausBean;
import cn.v6.garnetro.bean.LiveMessage;
import cn.v6.garnetro.bean.LiveStateBean;
import cn.v6.garnetro.bean.UpdateCoinWealthBean;
import cn.v6.garnetro.bean.WholeNewsBean;
import cn.v6.garnetro.event.FanslistEvent;
import cn.v6.garnetro.presenter.SpectatorsPresenter;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.MultVideoControlGameSuccessBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.StaticGift;
import cn.v6.garnetro.v6library.bean.SuccessBean;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.event.EnterEvent;
import cn.v6.garnetro.v6library.event.FollowEvent;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;
import cn.v6.garnetro.v6library.event.UnFollowEvent;
import cn.v6.garnetro.v6library.event.UnReadCountEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.CollectionUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.PropManager;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import com.common.bus.V6RxBus;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.FlyTextBean;
import com.v6.room.bean.SmallFlyTextBean;
import com.v6.room.bean.UpdateGiftNumBean;
import com.v6.room.bean.WrapUserInfo;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import android.view.ViewGroup;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.viewpager.V6RoomAdsBanner;
import com.common.base.image.V6ImageLoader;
import com.v6.room.util.RoomTypeUitl;
import android.content.Intent;
import androidx.annotation.Nullable;
import cn.v6.im6moudle.event.LoveRoomGroupNoticeEvent;
import cn.v6.im6moudle.event.ReceiveChangePrivateMsgEvent;
import cn.v6.multivideo.adapter.MultiBeanAdapter;
import cn.v6.multivideo.bean.RoomIdBean;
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
import cn.v6.multivideo.event.MultiGiftBoxDismissEvent;
import cn.v6.multivideo.event.MultiGiftBoxSeletedEvent;
import cn.v6.multivideo.event.ShowUserDialogEvent;
import cn.v6.multivideo.event.SweepCloseEvent;
import cn.v6.multivideo.event.SweepSelectEvent;
import cn.v6.multivideo.view.TouchRelativeLayout;
import cn.v6.garnetro.bean.RoomMoreGameBean;
import cn.v6.garnetro.utils.phone.GameClickListenerUtil;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.JavascriptEvent;
import cn.v6.garnetro.v6library.event.RemoteCommanderEvent;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import com.common.base.autodispose.CommonObserver;
import com.common.bus.BaseEvent;
import com.v6.room.bean.CallUserListBean;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import cn.v6.api.recharge.RechargeService;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import com.garnetro.v6live.manager.V6MVideoManager;
import com.v6.room.api.BaseChatDialogHandle;
import com.v6.room.bean.WrapRoomInfo;
import android.content.DialogInterface;
import cn.v6.multivideo.activity.VideoLoveActivity;
import cn.v6.multivideo.bean.GetSecretUidBean;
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
import cn.v6.multivideo.bean.MultiVideoVolumeBean;
import cn.v6.multivideo.dialog.LoverApplyDialog;
import cn.v6.multivideo.dialog.LoverApplyResultDialog;
import cn.v6.multivideo.dialog.MultiPKInviteDialog;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.multivideo.socket.listener.MultiCallMsgListenerImpl;
import cn.v6.multivideo.sweep.SweepManager;
import cn.v6.multivideo.utils.MultiDataUtils;
import cn.v6.garnetro.listener.RoomStockGiftListener;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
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
import cn.v6.garnetro.v6library.utils.StatusUtils;
import com.v6.room.bean.QuickSpeakBean;
import com.v6.room.callback.KeyboardState;
import com.v6.room.callback.PrivateChatrable;
import com.v6.room.callback.RoomInputDialogListener;
import com.v6.room.callback.RoomInputListener;
import android.net.Uri;
import android.view.Gravity;
import cn.v6.api.weight.V6CommonH5DialogService;
import cn.v6.multivideo.bean.MultiStickGiftMessageBean;
import cn.v6.multivideo.bean.MultiSweepCloseBean;
import cn.v6.multivideo.bean.MultiSweepProgressBean;
import cn.v6.multivideo.bean.MultiSweepResultBean;
import cn.v6.multivideo.bean.MultiSweepRoundResultBean;
import cn.v6.multivideo.bean.MultiSweepScoreBean;
import cn.v6.multivideo.bean.MultiSweepSelecteBean;
import cn.v6.multivideo.bean.MultiSweepStartBean;
import cn.v6.multivideo.converter.ChangePrivateConverter;
import cn.v6.multivideo.dialog.MultiRoomBottomMoreDialog;
import cn.v6.multivideo.utils.MultiUserPicUtils;
import cn.v6.multivideo.utils.ViewDataUtils;
import cn.v6.garnetro.bugly.CrashReportProxy;
import cn.v6.garnetro.dialog.fans.BaseFansDialog;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import com.common.base.util.RxLifecycleUtilsKt;
import com.v6.room.bean.LoveRoomGroupBean;
import com.v6.room.bean.RoominfoBean;
import com.v6.room.bean.VoiceBackgroundBean;
import io.reactivex.schedulers.Schedulers;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import cn.v6.multivideo.adapter.MultiVideoList1Adapter;
import cn.v6.multivideo.bean.MultiVideoItem;
import cn.v6.garnetro.adapter.decoration.MultiVideoGridDecoration;
import cn.v6.garnetro.bean.AnchorFlowBean;
import cn.v6.garnetro.dialog.AnchorDialog;
import cn.v6.garnetro.presenter.AnchorFlowPresenter;
import cn.v6.garnetro.surfaceanim.AnimViewControl;
import cn.v6.garnetro.surfaceanim.GiftSceneFactory;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import com.facebook.drawee.view.SimpleDraweeView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import cn.v6.multivideo.util.MultiTemplateFactory;
import cn.v6.garnetro.v6library.utils.RoomTypeUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import com.common.base.ui.BaseDialogBindingFragment;
import com.yanzhenjie.permission.AndPermission;
import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import cn.v6.chat.adapter.QuickSpeakAdapter;
import cn.v6.chat.converter.SendPublicChatConverter;
import cn.v6.im6moudle.bean.MultiChangePrivateBean;
import cn.v6.multivideo.converter.ChangePrivateOperationConverter;
import cn.v6.multivideo.dialog.MultiChangePrivateDialog;
import cn.v6.garnetro.bean.QueryParamBean;
import cn.v6.garnetro.remotecommander.RemoteCommanderParser;
import android.animation.Animator;
import androidx.lifecycle.MutableLiveData;
import cn.v6.giftbox.bean.RadioUser;
import cn.v6.multivideo.dialog.MultiApplyEnterGroupDialog;
import cn.v6.garnetro.bean.AnchorPrompt;
import cn.v6.garnetro.v6library.bean.RemoteCommanderBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import com.v6.room.bean.H5VisibileEvent;
import com.v6.room.callback.PublicChatListener;
import io.reactivex.functions.Consumer;
/**
 * Acts as the click listener for its own views, as the object handed to SpectatorsDialog and
 * SpectatorsPresenter for spectator counts, and as the volume listener that bindSendVolumeListener
 * gives to the seven-seat template.
 */
@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 3, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class MultiVideoFragment extends MultiBaseRoomFragment implements View.OnClickListener, UpdateSpectatorsNumable,
        MultiSendVolumeListener {

    public static final String TAG = MultiVideoFragment.class.getSimpleName();
    // Owns the bottom bar: gift box, stock and coin updates and the bottom click callbacks. It
    // gets the socket context and bottomClickListener only when startCreateSocket builds a socket.
    private MultiBottomManager bottomManager;
    private TextView loveLightTimeText;
    // Created in initGiftLayer, but its content view, gift box anchor and draw height are set
    // later in a runnable posted to the static gift view, and the chat container's layout listener
    // resets it whenever the chat top moves.
    private GiftLayerHandle giftLayerHandle;
    // Turns server seat data into the lists the fragment reads: the online list, the offline
    // (queue) list and the call beans. Handlers call one of its notify methods and then read
    // getCallBeans to rebuild the seats.
    private MultiOperatorBean operatorBean;
    private ImageView pkStartButton;
    private MultiPkPopupWindow pkPopupWindow;
    // Registered as a lifecycle observer in initView and removed in onDestroy; it shows the invite
    // dialogs that onReciveInviteMsg passes to it.
    private MultiWatcherDialogManger watcherDialogManager;
    private FrameLayout enterLayout;
    private V6ImageView anchorAvatarImage;
    private TextView guardNumText;
    private V6VideoView dynamicBgVideoView;
    private FrameLayout chatContainer;
    private TextView anchorNameText;
    private V6ImageView pkResultUser1Icon;
    // Normal gift animation handle. It is created together with extraGiftDynamicHandle in
    // initGiftDynamicHandles, and both are cleared on every room change in applyRoomInfo.
    private GiftDynamicHandle giftDynamicHandle;
    private TextView roomIdText;
    private FrameLayout pkResultUser2Layout;
    private GiftDynamicHandle extraGiftDynamicHandle;
    private MultiInfoWatchRoomView infoWatchRoomView;
    private V6ImageView guardAvatarImage;
    private HotTaskFinishProvider hotTaskFinishProvider;
    private V6ImageView seatAvatarImage;
    private FrameLayout pkResultUser3Layout;
    // Stays null until initConsumeAnimHandle, which runs after the first applyRoomInfo in
    // onViewCreated. Later room changes and seat updates push the private-room flag, room uid and
    // on-mic state into it.
    private MultiConsumeAnimHandle consumeAnimHandle;
    private V6ImageView headFrameImage;
    private V6ImageView pkWinnerAvatarImage;
    // Chat list shown in chatContainer; refreshPublicChat destroys and rebuilds it for every room
    // applied.
    private PublicChatHandle publicChatHandle;
    private V6ImageView pkLoserAvatarImage;
    private ImageView pkResultLeftIcon;
    private FrameLayout pkResultUserLayout;
    private V6ImageView backgroundAvatarImage;
    private ImageView gameIconRight;
    // Chat input dialog handle. showPublicInputDialog rebuilds it on every call, and a keyboard
    // status of 2 on it blocks chat page refreshes.
    private PublicChatDialogHandle publicChatDialogHandle;
    private ConstraintLayout rootLayout;
    private ProgressBar progressBar;
    // Rebuilt per room by initPrivateChatDialog. Its unread count plus UnreadCountManager's total
    // is the badge number given to the bottom view.
    private PrivateChatDialogHandle privateChatDialogHandle;
    private ImageView loveGameHeartImage;
    // Built lazily by initSpectatorsDialog. applyRoomInfo destroys it so the next room gets a
    // fresh one, and onDestroy also unregisters the fragment from SpectatorsPresenter.
    private SpectatorsDialog spectatorsDialog;
    // Non-null only while FragmentLayoutListener still waits for a positive width; the listener
    // clears this field itself once it unregisters.
    private FragmentLayoutListener globalLayoutListener;
    private FansDialogManager fansDialogManager;
    private int onlineCount;
    // Created once in initPublicChatDialog and attached again to every new public chat dialog
    // handle, so keyboard moves keep resizing the chat container.
    private OnKeyBoardLister keyBoardListener;
    // Loads the login user's love info, tracks whether the user went on the mic today, and sends
    // the offline call when an owner leaves a blind-data room.
    private MultiCallPresenter callPresenter;
    private InroomPresenter inroomPresenter;
    // Uid picked in the gift box. updateGiftBoxSelection marks the matching seat; an empty value
    // means no selection and is set on every room change and when the gift box closes.
    private String selectedGiftUid;
    // Created lazily on the first profile request, and given the current online mic list each time
    // a profile opens.
    private MultiUserInfoDialogBridging userInfoDialog;
    private MultiUserHeartManager userHeartManager;
    // Set from the room info's isAbout value being "1", and forced to true when the socket reports
    // the change to a private room. Many leave and kick paths act only while it is true.
    private boolean isPrivateRoom;
    private MultiShareDialog shareDialog;
    // Created on the first entrance animation and bound to enterLayout; destroyed in onDestroy.
    private SpecialEnterManager specialEnterManager;
    private String micStatus;
    private FrameLayout pkResultContainer;
    // Checked in receiveError so the 415 settings prompt never opens over it, and handed activity
    // results in onActivityResult.
    MultiCompleteUserInfoDialog completeUserInfoDialog;
    private LinearLayout topInfoLayout;
    private Dialog tipDialog;
    // Built once by startDurationTimer with the page name current at that moment; paused in
    // onPause and destroyed in onDestroy.
    private RxDurationStatistic durationStatistic;
    private RelativeLayout loveGameLightLayout;
    // Anonymous-mode popup opened from the bottom bar. It is dismissed as soon as a user list
    // update shows the login user on the mic.
    private MultiSecretPopWindow secretPopWindow;
    // Created once in addRemoteCommanderCallback and added to every new socket;
    // unregisterRoomCommanderCallback removes it from the current socket.
    private RoomRemoteCommanderCallback remoteCommanderCallback;
    private ImageView pkResultRightIcon;
    private ImageView shareImage;
    // Shared by the 415 settings prompt and the matchmaker certification prompt; receiveError
    // skips its prompt while this dialog is showing.
    private Dialog confirmDialog;
    View overlayView;
    private ImageView moreImage;
    private TextView aliasText;
    private int keyboardHeight;
    private TextView loveGameNextText;
    private V6ImageView secretAvatarImage;
    private PrivateRoomDialogFragment privateRoomDialogFragment;
    private TextView onlineCountText;
    private V6ImageView secretFrameImage;
    private RelativeLayout pkGameContainer;
    private TextView secretTipText;
    // Subscription of the dynamic background countdown; updateVoiceBackground disposes it before
    // starting another.
    Disposable countdownDisposable;
    private ImageView friendTipsImage;
    private ImageView closeRoomIcon;
    private SVGAImageView svgaEffectView;
    private FastSpeakView fastSpeakView;
    // The @Autowired providers are filled by V6Router.inject in onCreate, before onViewCreated
    // uses them.
    @Autowired
    protected MultiConsumeAnimHandleProvider consumeAnimHandleProvider;
    private ConstraintLayout guardLayout;
    private TextView pkRightNumText;
    private String pkStatus;
    // Measured width of friendTipsImage, written by FragmentLayoutListener once layout gives a
    // positive value.
    private int bannerWidth;
    // Once-only guard for release: the first call sets it to true, and later calls do nothing.
    private boolean isAudioOnly = false;
    Dialog exitDialog;
    @Autowired
    protected FlyTextViewHandleProvider flyTextViewHandleProvider;
    // Set to true after switchRoomType has swapped in a new template fragment.
    private boolean isLoaded;
    @Autowired
    protected GiftDynamicHandleProvider giftDynamicHandleProvider;
    @Autowired
    protected GiftLayerHandleProvider giftLayerHandleProvider;
    // True when the room has quick-speak phrases; it decides whether fastSpeakView is shown and
    // whether its setting button may appear.
    private boolean isRegistered;
    // Seat list last stored by setCallBeans or the PK handlers, without the fan placeholders.
    // Handlers edit these beans in place and then publish addFansPlaceholders(callBeanList).
    private List<MultiCallBean> callBeanList;

    // Set when a kick message asks the user to leave quietly, and passed to onUserLeaveRoom on
    // every later leave path.
    private boolean isLeaveSilently = false;
    private FanslistBean fanslistBean;
    private RecyclerOnScrollListener recyclerOnScrollListener;
    private long lastClickTime = 0L;
    // Created on the first recommendation overlay and kept, so later overlays reuse its data and
    // page counter.
    private MultiVideoListViewModel listViewModel;
    // Tip popup above the love-game light; message 104 on uiHandler dismisses it three seconds
    // after it opens.
    private MultLoveGameLightTipsPopupWindow lightTipsPopup;
    // Surface for gift and fly-screen animations; its go-room and go-web callbacks act only on
    // rtype "u9".
    private AnimSurfaceViewTouch animSurfaceView;
    // Created first in onViewCreated, because the chat handles and the private chat callbacks
    // built later all receive it.
    protected RoomActivityBusinessableHandle mRoomActivityBusinessableHandle;
    @Autowired
    protected RoomActivityBusinessableHandleProvider mRoomActivityBusinessableHandleProvider;
    @Autowired
    protected RoomChatHandleProvider mRoomChatHandleProvider;
    private PopupWindow popupWindow;
    // Created once in initData around the two banner views; it takes activity results and is
    // destroyed in onDestroy.
    private RoomBannerManager roomBannerManager;
    private View emptyView;
    private HoldHandAnimHelp holdHandAnimHelper;
    // Taken from the activity's ViewModelProvider, so every fragment of the activity that asks for
    // MultiRoomDataViewModel shares it; the seat list, socket, room info and owner flag are
    // published through it.
    MultiRoomDataViewModel roomDataViewModel;
    private LinearLayout topContainer;
    private LinearLayout pkInfoLayout;
    // Current child template fragment in multi_video_container; setupTemplateFragment and
    // switchRoomType replace it, and game messages are handed to it after an instanceof check.
    private BaseVideoLoveFragment loveFragment;
    private ImageView topLeftImage;
    private ImageView rightImage;
    // Set when a kick message removes the user; the error and live-state handlers then skip their
    // own leave call.
    boolean isKickedOut;
    @Autowired
    protected SmallFlyScreenHandleProvider smallFlyScreenHandleProvider;
    private TextView bottomText;//0 非私密

    // Holds whether the login user was on the mic at the last seat update; when it was true and
    // the new update says false, anonymous mode is switched off.
    private boolean isCountingDown = false;
    private TextView loveTipText;
    private ImageView pkResultImage;
    private RelativeLayout wordGuessContainer;
    private TextView pkLeftNumText;
    private String secretRoomId;
    private String roomUid;
    private MultiPkGameProgress pkProgress;
    private MultiVideoBottomView bottomView;
    private TextView wordText;
    // Seconds left in the couple-game choice countdown; message 102 lowers it by one per second
    // until it reaches zero.
    private long countDownSeconds = 0L;
    // Current game stage as a string, set by game-start and mode-clear messages. The tick messages
    // 101 and 103 keep running only while it is "1", and 102 only while it is "3".
    private String gameProgress = "0";
    // Becomes true the first time the love light is shown to the user, so the light tips popup
    // opens only once per round; stages 0 and 1 reset it.
    private boolean coupleGameSettled = false;
    // Reused as a result flag: isInMultiVideo sets it to whether the login user or anonymous uid
    // is on either seat list, and checkCoupleGameOnlineChange sets it when the couple-game tip
    // first shows.
    private boolean coupleGameAnnounced = false;
    // Decides whether the love light time text is hidden (true) or shown (false) in
    // updateTipsVisibility.
    private boolean coupleGameReady = false;
    // True when the login user holds the seat updatePkState treats as the PK inviter; PK invite
    // and start handlers post bus events only while it is true.
    private boolean isPkGameInvited = false;
    // Both flags come from the fragment arguments and are cleared by handleMicRequest whether or
    // not it sends a request, so each acts at most once.
    public boolean isAutoMic = false;
    public boolean isRequestMic = false;
    // Set when the room has no quick-speak phrases; it keeps the custom setting button hidden.
    private boolean customFastSpeakDisabled = false;
    private boolean isPkShowing = false;
    // Always two entries after initData: index 0 holds the top fan and index 1 the top red fan, or
    // empty FansBean objects; addFansPlaceholders puts them into seven-seat rooms.
    private List<FansBean> fansList = new ArrayList<>(2);
    // Week gift ranks that setCallBeans matches to seats by target uid; a fans-list event replaces
    // it only when the new rank list is not empty.
    private List<FanslistBean.VideoLoveGiftRankBean> videoLoveRankList = new ArrayList<>();

    // Starts as a blind-data room in normal mode until setupTemplateFragment derives the real
    // type; nearly every game and seat branch checks it.
    private MultiRoomType roomType = new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE);
    // User type from the last auth key; showBottomMoreDialog compares it with 9 to choose the
    // more-dialog variant.
    private int callPolicyValue = 0;
    private boolean isFirstLoad;
    private boolean isMicOpened;
    private boolean isCameraOpened;

    // "1" while the user applies or sits on the mic anonymously, "0" otherwise;
    // requestMultiVideoLove sends it to the server.
    public String mIsSecretType = "0";
    private boolean isSweepStarted;
    // Latest sweep scores by uid; updateCallBeanIntegral copies them onto the seats. A sweep start
    // or end empties it.
    private final List<SweepUserScoreBean> sweepScoreList = new ArrayList<>();
    // Screen position of the call icon, filled only when the PK popup is first created and reused
    // for each later showing.
    private int[] coordinates = new int[2];
    // Set when callPresenter delivers the login user's love info.
    private boolean isLoveInfoLoaded;
    private boolean isKeyboardShowing;


    // Main-looper handler for the game timers: 101 counts elapsed seconds up, 102 counts
    // countDownSeconds down, 103 counts the PK time down, and 104 and 105 close popups. onDestroy
    // removes every pending message.
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Elapsed-time tick. It runs only while gameProgress is "1" and re-posts itself each
            // second with time + 1, so changing gameProgress stops the loop at the next tick.
            // msg.obj must hold a Long; an Integer would fail the cast.
            if (msg.what == MSG_ELAPSED_TICK && "1".equals(gameProgress)) {
                long time = (long) msg.obj;
                MultiVideoFragment.this.wordGuessTimeText.setText(TimeUtils.getHmsBySecond(time));
                Message message = Message.obtain();
                message.what = MSG_ELAPSED_TICK;
                message.obj = time + 1;
                uiHandler.sendMessageDelayed(message, 1000);
            } else if (msg.what == 102 && "3".equals(gameProgress)) {
                if (countDownSeconds > 0) {
                    countDownSeconds--;
                    MultiVideoFragment.this.loveLightTimeText.setText(TimeUtils.getHmsBySecond(countDownSeconds));
                    uiHandler.sendEmptyMessageDelayed(102, 1000);
                }
            } else if (msg.what == MSG_PK_GAME_TICK && "1".equals(gameProgress)) {
                long time = (long) msg.obj;
                MultiVideoFragment.this.pkCountdownText.setText(TimeUtils.getHmsBySecond(time));
                if (time > 0) {
                    Message message = Message.obtain();
                    message.what = MSG_PK_GAME_TICK;
                    message.obj = time - 1;
                    uiHandler.sendMessageDelayed(message, 1000);
                }
            } else if (msg.what == 104) {
                // Messages 104 and 105 are delayed dismissals and run whatever gameProgress is.
                dismissLightTips();
            } else if (msg.what == 105) {
                dismissRecommendPopup();
            }
        }
    };

    // Inflated layout root; most views are found through it, and getRootView returns it.
    View contentView = null;

    //socket
    private ChatSocketCallBackImpl chatSocketCallBack = new ViewCallback() {


        @Override
        public void onReceiveSmallFlyText(SmallFlyTextBean smallFlyTextBean) {
            processSocketSmallFlyText(smallFlyTextBean);
        }


        @Override
        public void onUpdateGiftNum(UpdateGiftNumBean updateGiftNumBean) {
            updateGiftNum(updateGiftNumBean);
        }

        // Runs on the UI thread. It applies the speak state, records whether the user is owner or
        // manager, subscribes ads for that role, asks for the love state and refreshes the bottom
        // bar for the role and call price.
        @Override
        public void onReceiveSpeakState(final AuthKeyBean authKeyBean) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                performSpeakState(authKeyBean);
                // User types 9 and 5 count as owner or manager; this value overwrites the uid
                // comparison made earlier in applyRoomInfo.
                boolean isRoomManager = SafeNumberSwitchUtils.switchIntValue("9") == authKeyBean.getUtype()
                        || SafeNumberSwitchUtils.switchIntValue("5") == authKeyBean.getUtype();
                roomDataViewModel.getIsRoomMangerOrOwner().setValue(isRoomManager);
                callPolicyValue = authKeyBean.getUtype();

                LogUtils.d(TAG,"onSocketInit: userType = "+authKeyBean.getUtype());

                // Subscribes ads with type 2 for owners and managers and 1 for everyone else.
                AdSystem.subscribe(isRoomManager ? 2 : 1, MultiVideoFragment.this);
                getChatSocket().getMultiVideoLoveState();
                //同步输入框发言状态
                updateInputDialogSpeakState();

                updateOwnRoomVisibility(false);
                //隐藏房间提示
                setHintVisible(false);
                bottomView.setModeType(isLoginUserInOwnRoom());
                bottomView.updateRequestCallText(roomType, mWrapRoomInfo.getLianMaiPric());
            });

        }


        // A welcome with a prop plays the car animation only; a welcome without one gets the
        // special entrance animation.
        @Override
        public void onRececiveWelcome(WelcomeBean welcomeBean) {
            if (!TextUtils.isEmpty(welcomeBean.getProp())) {
                PropManager.getInstance().findCarSvgaAndPlay(welcomeBean);
                return;
            }
            showSpecialEnterAnimation(welcomeBean);
        }




        // Only the last branch forwards the message to the chat list; the two empty branches drop
        // filtered type-102 messages and all type-1333 messages.
        @Override
        public void onNotifyPublicDataSetChanged(RoommsgBean roommsgBean, boolean isHistoryRecord) {
            if (String.valueOf(102).equals(roommsgBean.getTypeID()) && roommsgBean.isFilter()) {
                //过滤系统分享
            } else if (String.valueOf(1333).equals(roommsgBean.getTypeID())) {
                //忽略1333类型消息
            } else {
                notifyPublicDataChanged(roommsgBean);
            }


        }


        // After the base handling, a success of type videoLove_invitation confirms with a toast
        // that the mic invitation was sent.
        @Override
        public void receiveSuccess(SuccessBean successBean) {
            super.receiveSuccess(successBean);
            String t = successBean.getT();
            if ("videoLove_invitation".equals(t)) {
                ToastUtils.showToast("上麦邀请发送成功");
            }
        }

        // A control-game success for roomGiftPKGame posts the PK invite event, but only when the
        // login user is the PK inviter.
        @Override
        public void receiverMultVideoControlGameSucess(MultVideoControlGameSuccessBean bean) {
            super.receiverMultVideoControlGameSucess(bean);
            if(bean!=null){
                LogUtils.e(TAG,"游戏 701返回信息  game:"+bean.getGame()+"|method:"+bean.getMethod() + "|content"+ bean.getContent());

                if("roomGiftPKGame".equals(bean.getGame()) && isPkGameInvited){
                    LogUtils.e("lqsir", "V6RxBus.INSTANCE.postEvent(new MultiPkGameEvent(MultiPkGameEventFlag.GAME_PK_FLAG_1))");

                    V6RxBus.INSTANCE.postEvent(new MultiPkGameEvent(MultiPkGameEventFlag.GAME_PK_FLAG_INVITE));
                }
            }


        }



        // Runs on the UI thread. Flag 415 opens a settings prompt, flag 101 in a private room
        // sends a non-owner out, and every other error goes to showSocketMsg.
        @Override
        public void receiveError(ErrorBean errorBean) {
            super.receiveError(errorBean);
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                LogUtils.e(TAG, "socket receiveError  flag:" + errorBean.getFlag() + "|content:" + errorBean.getContent());
                // The 415 prompt is skipped while another confirm dialog or the complete-info
                // dialog is on screen, so the prompts never stack; 1002 is the id handed to its
                // listener.
                if ("415".equals(errorBean.getFlag())) {
                    if (confirmDialog != null && confirmDialog.isShowing()
                            || completeUserInfoDialog != null && completeUserInfoDialog.isVisible()) {
                        return;
                    }
                    confirmDialog = mRoomDialogUtils.createConfirmDialog(1002, "提示", errorBean.getContent(), "取消", "去设置", new MultiVideoDialogListener(this));
                    confirmDialog.show();
                } else if (isPrivateRoom && "101".equals(errorBean.getFlag())
                        && !isLoginUserInOwnRoom() && roomDataViewModel != null) {
                    // A user already kicked out has started leaving through the kick dialog, so a
                    // second leave request is not sent.
                    if (!isKickedOut) {
                        roomDataViewModel.onUserLeaveRoom(ruid, isLeaveSilently);
                    }
                } else {
                    showSocketMsg(errorBean);
                }


            });
        }

        @Override
        public void onRececiveGuardShow(GuardStausBean guardStausBean) {
            showOpenGuardianAnimation(guardStausBean);
        }

        @Override
        public void handlerLiveWarning(LiveMessage liveMessage) {
            showLiveWarningMessage(liveMessage);
        }

        @Override
        public void onLiveStateReceive(LiveStateBean liveStateBean) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                // A live state of "0" in a private room sends viewers who are not the owner out,
                // again unless isKickedOut is set.
                if (isPrivateRoom && liveStateBean != null && "0".equals(liveStateBean.getContent())
                        && !isLoginUserInOwnRoom() && roomDataViewModel != null) {
                    if (!isKickedOut) {
                        roomDataViewModel.onUserLeaveRoom(ruid, isLeaveSilently);
                    }
                }
            });
        }

        // Socket init calls onReceiveSpeakState, marks the next user list for a mic-state refresh,
        // requests the love list, starts a one-second timer and asks for the room event popup
        // list.
        @Override
        public void onSocketInit(AuthKeyBean authKeyBean) {
            super.onSocketInit(authKeyBean);
            onReceiveSpeakState(authKeyBean);

            // Set before the love list is requested so the reply's onReceiveMultiUsers sees it and
            // calls refreshUserMicState once.
            needsRefreshOnUsers = true;
            if (getChatSocket() != null) {
                getChatSocket().getMultiVideoLoveList();
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    // One-second timer bound to ON_DESTROY; the tick goes to TimerTickConsumer
                    // built from this callback.
                    Observable.timer(1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                            .subscribe(new TimerTickConsumer(this));
                });

            }

            //房间事件列表
            mChatMsgSocket.sendRoomEventPopupListRequest(getUid(), "0", "1");

            //PK组队开始赛
            if (mWrapRoomInfo.getLiveinfoBean() != null && "1".equals(mWrapRoomInfo.getLiveinfoBean().getVideoLoveRoomPk())) {
                // A PK room ("1") asks for the team PK progress; a room playing game "104" asks
                // for the sweep game progress through TcpPipeBus instead.
                getChatSocket().getMultiTeamPkProgress();
            } else if (mWrapRoomInfo.getLiveinfoBean() != null && "104".equals(mWrapRoomInfo.getLiveinfoBean().getVideoLoveRoomGame())) {

                //获取排雷游戏进度
                TcpPipeBus.getInstance().sendTcpCmd(new MultiStartGameConverter("winMineGame", "progress", ""))
                        .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                        .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                        .subscribe(response -> LogUtils.d(TAG, "response" + String.valueOf(response)));

            }
        }

        // A fans time push reloads the fan rankings on the UI thread.
        @Override
        public void onReceiveFansTm(String fansTm) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> refreshFansData());

        }

        // After the base handling, gifts that GiftHelper can turn into a static gift are also
        // posted on V6RxBus.
        @Override
        public void onReceiveGift(Gift gift) {
            super.onReceiveGift(gift);
            StaticGift staticGift = GiftHelper.filter2Static(gift);
            if (staticGift != null) {
                V6RxBus.INSTANCE.postEvent(staticGift);
            }

        }

        @Override
        public void onReceiveFlyText(FlyTextBean flyTextBean) {
            processSocketFlyText(flyTextBean);
        }

        // The list time goes to the spectators dialog at once; the partial viewer list is fetched
        // only when SpectatorsPresenter has not loaded the full list.
        @Override
        public void onReceiveChatList(final String listTime) {
            if (spectatorsDialog != null) {
                spectatorsDialog.setListTime(listTime);
            }
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                if (mWrapRoomInfo == null) {
                    return;
                }
                if (!SpectatorsPresenter.getInstance().getAllRoomList() && mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null) {//未全量拉取在线列表
                    SpectatorsPresenter.getInstance().getWrapUserInfo(mWrapRoomInfo.getRoominfoBean().getId(),
                            listTime, false);
                }

            });


        }

        @Override
        public void updateWholeNews(WholeNewsBean wholeNewsBean) {
            LogUtils.e("lqsir", wholeNewsBean.toString());
            processWholeNews(wholeNewsBean);
        }

        // Passes the full viewer list to SpectatorsPresenter and shows the size of its safe list
        // as the guard count.
        @Override
        public void onReceiveAllChatList(final WrapUserInfo wrapUserInfo) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                SpectatorsPresenter.getInstance().updateSpectator(wrapUserInfo);

                if (guardNumText != null) {
                    guardNumText.setText(wrapUserInfo.getSafeList().size() + "");
                }
            });

        }

        // Coin and wealth updates go to the bottom manager on the UI thread; a null bean is
        // ignored.
        @Override
        public void onUpdateCoinWealth(UpdateCoinWealthBean updateCoinWealthBean) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                if (updateCoinWealthBean == null) {
                    return;
                }
                if (bottomManager != null) {
                    bottomManager.updateCoin(updateCoinWealthBean);
                }
            });
        }

        // Copies the six background fields into the room's existing background bean, then redraws.
        // With no background bean nothing is copied and updateVoiceBackground returns at once.
        @Override
        public void onReciveRoomDynamicUpdateBgMsg(RoomDynamicUpdateBgBean roomDynamicUpdateBgBean) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                if (roomDynamicUpdateBgBean != null && mWrapRoomInfo != null && mWrapRoomInfo.getVoiceBackground() != null) {
                    mWrapRoomInfo.getVoiceBackground().setAppimg(roomDynamicUpdateBgBean.getAppimg());
                    mWrapRoomInfo.getVoiceBackground().setAlias(roomDynamicUpdateBgBean.getAlias());
                    mWrapRoomInfo.getVoiceBackground().setTime(roomDynamicUpdateBgBean.getTime());
                    mWrapRoomInfo.getVoiceBackground().setFontColor(roomDynamicUpdateBgBean.getFontColor());
                    mWrapRoomInfo.getVoiceBackground().setMp4url(roomDynamicUpdateBgBean.getMp4url());
                    mWrapRoomInfo.getVoiceBackground().setOpaque(roomDynamicUpdateBgBean.getOpaque());
                }
                updateVoiceBackground();
            });
        }


        // A reconnect request tears the socket down and builds a new one from the current room
        // info on the UI thread.
        @Override
        public void onReconnectChatSocket() {
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    releaseChatSocket();
                    startCreateSocket(mWrapRoomInfo);
                }
            });
        }
    };

    // Handles login, profile, fans list, unread count, entrance, watch invite and group events
    // attached in registerEvents. A login re-enables speaking after a delay and rebuilds the
    // socket under the new account.
    private EventObserver enterObserver = new EventObserver() {
        @Override
        public void onEventChange(Object type, String eventFrom) {
            //登陆成功
            if (type instanceof LoginEvent) {
                enableSpeakAfterDelay();
                releaseChatSocket();
                startCreateSocket(mWrapRoomInfo);
                if (null != publicChatHandle) {
                    publicChatHandle.setFastSpeakView();
                }
            }
            if (type instanceof UserInfoEvent) {
                String uid = ((UserInfoEvent) type).getUid();
                if (!TextUtils.isEmpty(uid)) {
                    showUserInfoDialog(uid, false);
                }
            }
            // Fans-list events refresh the fan placeholders, the rank list, the seats, the top
            // giver and receiver and the seven-sort avatars.
            if (type instanceof FanslistEvent) {
                FanslistBean fanslistBean = ((FanslistEvent) type).getFanslistBean();
                updateFansList(fanslistBean);
                // An empty rank list keeps the old ranks; only a non-empty list replaces them.
                if (fanslistBean != null && !CollectionUtils.isEmpty(fanslistBean.getVideoLoveRankList())) {
                    videoLoveRankList.clear();
                    videoLoveRankList.addAll(fanslistBean.getVideoLoveRankList());
                }
                // Runs after the rank list is replaced, because setCallBeans attaches rank beans
                // from videoLoveRankList.
                updateCallBeans();
                updateFirstGiftAndFans(fanslistBean);
                updateSevenSortAvatars(fanslistBean);
            }
            if (type instanceof UnReadCountEvent && bottomView != null && privateChatDialogHandle != null) {
                bottomView.updatePrivateMsgUnreadCount(privateChatDialogHandle.getAllUnreadCount() + UnreadCountManager.getInstance().getTotalUnReadCount());
            }
            if (type instanceof EnterEvent) {
                WelcomeBean welcome = ((EnterEvent) type).welcome;
                showSpecialEnterAnimation(welcome);
            }
            // Only invites whose position is "room" are shown, and only while the activity is not
            // finishing.
            if (type instanceof InviteWatchEvent) {
                InviteWatchEvent watchEvent = (InviteWatchEvent) type;
                LogUtils.e(TAG, "房间收到邀请 inviteObserve : 309 ---- watchEvent " + watchEvent.getMultiInviteMsgBean().toString());
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (!mBaseActivity.isFinishing()) {
                        //房间中的邀请
                        if ("room".equals(watchEvent.getMultiInviteMsgBean().getPosition())) {
                            infoWatchRoomView.setMsgBean(watchEvent.getMultiInviteMsgBean());
                            infoWatchRoomView.show();
                        }
                    }
                });
            }

            // Clears the in-group flag of the room's group row to 0.
            if (type instanceof GroupInfoEvent && eventFrom == "1") {
                if (mWrapRoomInfo != null && mWrapRoomInfo.getGroupRow() != null) {
                    mWrapRoomInfo.getGroupRow().setInGroup(0);
                }

            }

        }
    };

    // Marks the first seat as followed when a follow event names its uid; only blind-data rooms in
    // normal mode react.
    private EventObserver followEventObserver = new EventObserver() {
        @Override
        public void onEventChange(Object type, String eventFrom) {
            if (type instanceof FollowEvent) {//监听关注信号
                // The empty branch is the accepted case; every other room type returns here.
                if (null != roomType && roomType instanceof MultiRoomType.TypeBlindData && (roomType.getF() instanceof MultiTypeFunction.TypeNormal)) {

                } else {
                    return;
                }
                // eventFrom carries the followed uid; an empty value cannot match a seat.
                if (TextUtils.isEmpty(eventFrom)) {
                    return;
                }
                if (roomDataViewModel != null) {
                    List<MultiCallBean> value = roomDataViewModel.getCallBeanList().getValue();
                    if (value != null && value.size() > 0) {
                        // Only seat index 0 is compared, so follows of users on other seats change
                        // nothing.
                        MultiCallBean callBean = value.get(0);
                        if (callBean != null && eventFrom.equals(callBean.getUid())) {
                            callBean.getMultiUserBean().setIsFav("1");
                            // Setting the same list again makes the LiveData notify its observers
                            // of the changed favourite flag.
                            roomDataViewModel.getCallBeanList().setValue(value);
                        }
                    }
                }

            }
        }

    };


    // Mirror of followEventObserver for unfollow events: the same checks, but the first seat's
    // favourite flag becomes "0".
    private EventObserver thirdObserver = new EventObserver() {//取消关注信号
        @Override
        public void onEventChange(Object type, String eventFrom) {
            if (type instanceof UnFollowEvent) {
                if (null != roomType && roomType instanceof MultiRoomType.TypeBlindData && (roomType.getF() instanceof MultiTypeFunction.TypeNormal)) {

                } else {
                    return;
                }
                if (TextUtils.isEmpty(eventFrom)) {
                    return;
                }
                if (roomDataViewModel != null) {
                    List<MultiCallBean> value = roomDataViewModel.getCallBeanList().getValue();
                    if (value != null && value.size() > 0) {
                        MultiCallBean callBean = value.get(0);
                        if (callBean != null && eventFrom.equals(callBean.getUid())) {
                            callBean.getMultiUserBean().setIsFav("0");
                            roomDataViewModel.getCallBeanList().setValue(value);
                        }
                    }
                }
            }
        }

    };

    // Going to the foreground rebuilds the socket; going to the background closes it, so no socket
    // stays open while the app is hidden.
    private EventObserver appForegroundObserver = new EventObserver() {
        @Override
        public void onEventChange(Object object, String msgFrom) {
            if (object instanceof ToAppForegroundEvent) {
                LogUtils.e(TAG, "切换到前台");

                startCreateSocket(mWrapRoomInfo);

            } else if (object instanceof ToAppBackgroundEvent) {
                LogUtils.e(TAG, "切换到后台");

                releaseChatSocket();

            }
        }
    };
    private List<MultiUserBean> multiUserList;


    //底部按钮点击
    private MultiBottomManager.OnBottomClickListener bottomClickListener = new MultiBottomManager.OnBottomClickListener() {
        // Bottom-bar callbacks, given to bottomManager only when startCreateSocket builds a
        // socket. A private-chat tap passes null, which opens the list of all conversations.
        @Override
        public void onClickPrivateChat() {
            showPrivateChatLayout(null);
        }

        @Override
        public void onClickMore() {
            showBottomMoreDialog();

        }

        @Override
        public void onClickPublicChat() {
            showPublicInputDialog(null);
        }

        @Override
        public void onCallQueenDialogDismiss() {
            if (bottomView != null) {
                bottomView.checkPKTipStatu();
            }
        }


        // Needs the bottom view and its call container, which anchor the popup. A new popup is
        // built on each tap with the current anonymous state.
        @Override
        public void onClickSecret(boolean isSecret) {
            if (bottomView == null || bottomView.getCallContainer() == null) {
                return;
            }
            secretPopWindow = new MultiSecretPopWindow(requireActivity(), isSecret);
            secretPopWindow.setClickListener(new MultiSecretPopWindow.ClickListener() {
                @Override
                public void onClickPop(boolean isOpen) {
                    //获取私密码
                    if (isOpen) {
                        // Turning anonymity on only requests a secret uid; mIsSecretType becomes
                        // "1" later, when onReciveSecretUidMsg receives the reply. Turning it off
                        // takes effect at once.
                        TcpPipeBus.getInstance().sendTcpCmd(new GetSecretUidConverter())
                                .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                                .subscribe(response -> LogUtils.d(TAG, "response" + String.valueOf(response)));
                    } else {
                        //更改当前模式
                        mIsSecretType = "0";
                        //更新图标
                        bottomView.onChangeSecret(false);
                    }
                }
            });
            secretPopWindow.show(bottomView.getCallContainer());

        }

        @Override
        public void onClickRequestCall() {
            // Past the same login, beauty-file and permission checks as a tap on an empty seat, which applies for
            // the mic (ClickApplyMicEvent); handleMicRequest only answers the hall's invite flags.
            handleLoveButtonClick();
        }

        // Forwards an appointment acceptance for the given uid to the room view model.
        @Override
        public void onClickAgreeAppointment(String uid) {
            if (roomDataViewModel != null) {
                roomDataViewModel.onClickAgreeAppointment(uid);
            }
        }

        // Opens the not-enough-balance dialog with the love-room recharge text.
        @Override
        public void showVideoLoveToChargeDialog() {
            HandleErrorUtils.show6ZuanNotEnoughDialog(ContextHolder.getContext()
                    .getResources().getString(R.string.multi_love_to_recharge_tips), mBaseActivity);
        }

        @Override
        public void onClickShare() {
            showShareDialog();
        }
    };


    // Page of recommended anchors last requested; it starts at 1 and only grows.
    private int recommendPage = 1;


    /**
     * Socket callbacks that hand this fragment to the dialog listeners of the package.
     */
    class ViewCallback extends ChatSocketCallBackImpl {
        final MultiVideoFragment fragment = MultiVideoFragment.this;
    }

    // Multi-call socket listener whose fragment field points to this fragment; the dialog
    // listeners built in startCreateSocket receive the callback itself.
    class SocketCallback extends MultiCallMsgListenerImpl {
        final MultiVideoFragment fragment = MultiVideoFragment.this;
    }

    /**
     * Reads the measured width of the background image once layout is done, then unregisters itself.
     */
    static class FragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Holds the fragment weakly and is created only when the fragment is not null.
         */
        private WeakReference<MultiBaseRoomFragment> fragmentRef;

        public FragmentLayoutListener(MultiVideoFragment fragment) {
            if (fragment != null) {
                fragmentRef = new WeakReference<>(fragment);
            }
        }

        @Override
        public void onGlobalLayout() {
            if (fragmentRef != null && fragmentRef.get() != null && !fragmentRef.get().mBaseActivity.isFinishing()) {
                MultiVideoFragment fragment = (MultiVideoFragment) fragmentRef.get();
                if (fragment == null) {
                    return;
                }
                // A zero width leaves the listener registered for the next layout pass; the first
                // positive width is stored and the listener removes itself.
                fragment.bannerWidth = fragment.friendTipsImage.getMeasuredWidth();
                if (fragment.bannerWidth > 0) {
                    fragment.friendTipsImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    fragment.globalLayoutListener = null;
                }
            }
        }
    }
    private FrameLayout frameLayout;
    private RelativeLayout relativeLayout;
    private LinearLayout linearLayout;
    private TextView wordGuessTimeText;
    private TextView pkCountdownText;
//计时状态
    private boolean needsRefreshOnUsers = false;

    // True when the last seven-sort list was empty; the anchor avatar is then shown on
    // fansCrownSmall, and updateRuidAvatar copies the anchor picture there as well.
    private boolean isMuted = false;

    // Set to true by an "agree" group notice, or from the group row when the more dialog opens;
    // while true an "applying" notice does not set the applying state.
    private boolean inGroup = false;

    // Snapshot of the online list from the last update; checkCoupleGameOnlineChange compares sizes
    // with it to tell when someone joined.
    private List<MultiUserBean> lastOnlineList = new ArrayList<>();
    private FrameLayout pkResultUser1Layout;
    private ImageView loveGameLightImage, topRightImage, wordGuessButton, rechargeImage, loveGameProgressImage;
    private V6ImageView fansCrownSmall4th,
            fansCrownSmall3rd,
            fansCrownSmall2nd,
            fansCrownSmall,
            headImage,
            headBorderImage;
    private V6ImageView videoBgImage;
    private TextView aliasTextView, dynamicAliasText, dynamicTimeText;
    private LinearLayout loveGameLayout;
    private ConstraintLayout infoLeftLayout;
    private RelativeLayout loveRuleLayout;
    private TextView pkResultTipsText;
    private V6ImageView pkResultUser2Icon;
    private V6ImageView pkResultUser3Icon;
    View topView;
    private ProgressBar loadingProgress;
    // Top of the chat container at the last layout; the gift layer is reset only when this value
    // changes.
    private int lastLayoutBottom;

    private boolean stateFlag;

    // Compared with "coupleGame" by checkCoupleGameOnlineChange; a mode clear empties it.
    private String cachedRoomKey;
    // Sex string of the login user's love info, stored on a successful load.
    private String loveUserSex;
    private TextView spectatorNumTv;
    private V6ImageView headImageView;
    private V6ImageView headFrameImageView;
    private ImageView closeRoomIv;
    private RelativeLayout contentLayout;
    private ImageView rechargeIv;
    private ImageView guardIv;
    private ImageView closeIv;
    private int currentPosition;
    private HoldHandAnimHelp holdHandAnimHelp;
    private ImageView fansCrownIv;
 // 是否是请求上麦

    private boolean destroyed = false;

    // What values of uiHandler: 101 counts elapsed seconds, 103 counts PK seconds down.
    private static final int MSG_ELAPSED_TICK = 101;
    private static final int MSG_PK_GAME_TICK = 103;

    // Set when the first seat config or user list arrives, for pk rooms excepted.
    private boolean hasMultiUsers;
    // Queue length from the previous user list; a longer queue sets the bottom manager's last type
    // to 1.
    private int currentIndex;
    // 用户列表刷新后是否需要展示粉丝团
    private boolean showFansOnUsersUpdate;
// 是否是主播匿名 0 不匿名 1 匿名
    private String anonymUid;
    // Time of the last accepted click, used only by isClickTooFast.
    private long lastUpdateTime;
    private HotTaskFinishProvider hotTaskFinishHandle;
    private TextView topInfoText;
    private ImageView iconImage;
    private ImageView markImage;
    private ImageView badgeImage;
    private TextView tipText;
    private RelativeLayout tipLayout;
    private ImageView tipImage;
    private SVGAImageView svgaImageView;
    private ConstraintLayout gameInfoLayout;
    private int viewHeight;
    private long enterRoomTime;
    private String scoreValue = "0";
    private boolean hasShownGuide = false;
    private boolean hasShownGameTips = false;
    private boolean hasShownLightTips = false;
    private ImageView    stageIcon;

    // Latches to true once the owner is found on the online list, so updateRuidAvatar sets the
    // owner avatar only once.
    private boolean         isMicOn = false;

    // Created once for the recommendation list; it counts pages in recommendPage and asks
    // listViewModel for more.
    private RecyclerOnScrollListener scrollListener;
    // Exit confirmation dialog, dismissed by its own positive button.
    private Dialog mConfirmDialog;

    private String multiTeamPkId;

    // Quit summary dialog; showQuitPrivateRoomDialog opens one at a time and clears the field when
    // it is closed.
    private PrivateRoomDialogFragment privateRoomDialog;
    private RelativeLayout roomInfoLayout;
    private TextView roomNameText;
    // PK round id from the start or mic list message; the owner needs it to close the PK on exit,
    // and PK over clears it.
    private String pkRoundId;
    // On-mic result of the last PK seat update; leaving the mic during PK switches anonymous mode
    // off.
    private boolean isOnMic;


    // Milliseconds the friend tips image stays fully shown before it fades out.
    private static final long PK_SHOW_TIME = 3000;


    // Height reserved below the gift area. Before the chat container exists it is the default chat
    // height; afterwards it is the chat's measured height plus the bottom bar height.
    private int getBottomHeight() {
        return chatContainer == null ? DensityUtil.getResourcesDimension(R.dimen.radio_public_chat_height) : chatContainer.getMeasuredHeight() + DensityUtil.getResourcesDimension(R.dimen.radio_bottom_height);
    }

    // Runs after initView. initCallPresenter must come first because it creates the
    // inroomPresenter used by the room info request at the end.
    private void initData() {
        initCallPresenter();
        // Two empty fans go in first so addFansPlaceholders always finds two entries before any
        // fans list arrives.
        fansList.clear();
        fansList.add(new FansBean());
        fansList.add(new FansBean());
        operatorBean = new MultiOperatorBean();
        userHeartManager = new MultiUserHeartManager(ruid);
        getLifecycle().addObserver(userHeartManager);
        // Client room type 8 marks this fragment's room kind for the base class.
        MultiVideoFragment.this.mClientRoomType = 8;
        // When the last recorded day is not today, the went-on-mic-today flag is cleared.
        if (!callPresenter.checkIsSameDay()) {
            callPresenter.setIsUpMicOnCurrentToday(false);
        }

        // Banners are set up only once for the fragment's life, not for each room.
        if (null == roomBannerManager) {
            V6RoomAdsBanner ads1 = contentView.findViewById(R.id.first_banner);
            V6RoomAdsBanner ads2 = contentView.findViewById(R.id.second_banner);
            ads1.setLifecycleOwner(this);
            ads2.setLifecycleOwner(this);

            roomBannerManager = new RoomBannerManager(ads1, ads2);
            roomBannerManager.setRoomBannerLocalVisibility(0);
            roomBannerManager.registerEvent(mBaseActivity, this);
            roomBannerManager.setRoomActivityBusiness(this);
        }
        // Starts the room info request; its result reaches onGetWrapRoomInfo, which then applies
        // the room.
        inroomPresenter.getNetRoomInfo("common", rid, Provider.readEncpass(), UserInfoUtils.getLoginUID(), ruid);
    }

    // Runs after initView and initData, because it needs the views they find. The fragment itself
    // handles every click.
    private void initListener() {
        fansCrownSmall4th.setOnClickListener(this);
        fansCrownSmall3rd.setOnClickListener(this);
        fansCrownSmall2nd.setOnClickListener(this);
        loveGameNextText.setOnClickListener(this);
        loveGameLightLayout.setOnClickListener(this);
        loveRuleLayout.setOnClickListener(this);
        fansCrownSmall.setOnClickListener(this);
        closeRoomIcon.setOnClickListener(this);
        contentView.findViewById(R.id.multi_rl_info_left).setOnClickListener(this);
        wordGuessButton.setOnClickListener(this);
        contentView.findViewById(R.id.iv_word_guess_intro).setOnClickListener(this);
        contentView.findViewById(R.id.pk_iv_intro).setOnClickListener(this);
        contentView.findViewById(R.id.pk_iv_left_btn).setOnClickListener(this);
        contentView.findViewById(R.id.pk_iv_right_btn).setOnClickListener(this);
        pkStartButton.setOnClickListener(this);
        rechargeImage.setOnClickListener(this);
        guardLayout.setOnClickListener(this);
        setTouchListener();
    }

    // Finds the views, builds the bottom and watcher managers and the animation views, then sets
    // up the gift layer, hot task screen and event list. It must run before initData, which reads
    // contentView children.
    private void initView() {
        mRootView = contentView.findViewById(R.id.rl_root);
        topView = contentView.findViewById(R.id.rl_top_view);
        mDrawerGuideArrowView = contentView.findViewById(R.id.iv_guide_arrow);
        mDrawerLayout = contentView.findViewById(R.id.drawer_layout);
        // A fully transparent scrim, so opening the drawer does not darken the room.
        mDrawerLayout.setScrimColor(0x00000000);
        mEventListView = contentView.findViewById(R.id.rv_drawer_list);
        bottomView = contentView.findViewById(R.id.multi_bottom_view);
        bottomView.init(mBaseActivity);
        loveGameLayout = contentView.findViewById(R.id.rl_radio_love_game);
        loveGameLightLayout = contentView.findViewById(R.id.rl_love_game_light);
        loveGameHeartImage = contentView.findViewById(R.id.iv_love_game_heart);
        loveGameLightImage = contentView.findViewById(R.id.iv_love_game_light);
        loveGameNextText = contentView.findViewById(R.id.tv_love_game_next);
        loveLightTimeText = contentView.findViewById(R.id.tv_love_light_time);
        loveGameProgressImage = contentView.findViewById(R.id.iv_love_game_progress);
        loveRuleLayout = contentView.findViewById(R.id.rl_love_rule);

        friendTipsImage = contentView.findViewById(R.id.iv_love_game_friend_tips);
        svgaEffectView = contentView.findViewById(R.id.sv_radio_view);
        infoLeftLayout = contentView.findViewById(R.id.multi_rl_info_left);
        rechargeImage = contentView.findViewById(R.id.iv_room_recharge);
        guardLayout = contentView.findViewById(R.id.iv_guard_layout);
        guardNumText = contentView.findViewById(R.id.guard_num);
        wordGuessContainer = contentView.findViewById(R.id.game_word_guess_container);
        topContainer = contentView.findViewById(R.id.top_container);
        topLeftImage = contentView.findViewById(R.id.iv_top_left);
        topRightImage = contentView.findViewById(R.id.iv_top_right);
        wordText = contentView.findViewById(R.id.tv_word);
        wordGuessTimeText = contentView.findViewById(R.id.tv_time_count);
        wordGuessButton = contentView.findViewById(R.id.iv_word_guess_btn);
        pkGameContainer = contentView.findViewById(R.id.game_pk_container);
        pkCountdownText = contentView.findViewById(R.id.pk_tv_time_count);
        pkProgress = contentView.findViewById(R.id.pk_view_progress);
        bottomText = contentView.findViewById(R.id.pk_tv_left_num);
        pkRightNumText = contentView.findViewById(R.id.pk_tv_right_num);
        pkStartButton = contentView.findViewById(R.id.pk_iv_start_btn);
        pkResultContainer = contentView.findViewById(R.id.game_pk_result);
        pkResultTipsText = contentView.findViewById(R.id.tv_pk_result_tips);
        pkResultUser1Layout = contentView.findViewById(R.id.pk_result_user1);
        pkResultUser1Icon = contentView.findViewById(R.id.iv_user_icon1);
        pkResultUser2Layout = contentView.findViewById(R.id.pk_result_user2);
        pkResultUser2Icon = contentView.findViewById(R.id.iv_user_icon2);
        pkResultUser3Layout = contentView.findViewById(R.id.pk_result_user3);
        pkResultUser3Icon = contentView.findViewById(R.id.iv_user_icon3);
        pkResultLeftIcon = contentView.findViewById(R.id.iv_pk_result_left);
        pkResultRightIcon = contentView.findViewById(R.id.iv_pk_result_right);

        // Created before any socket exists; startCreateSocket later gives it the socket context
        // and the click listener.
        bottomManager = new MultiBottomManager(mBaseActivity);
        bottomView.setOnMultiBottomViewListener(bottomManager);
        // Taking the mic from an invite turns anonymous mode off and resets the bottom icon.
        watcherDialogManager = new MultiWatcherDialogManger(this, true);
        watcherDialogManager.setClickListener(new MultiWatcherDialogManger.ClickListener() {
            @Override
            public void onClickGetMic() {
                mIsSecretType = "0";
                bottomView.onChangeSecret(false);
            }
        });
        fansCrownSmall4th = contentView.findViewById(R.id.fans_crown_small_4th);
        fansCrownSmall3rd = contentView.findViewById(R.id.fans_crown_small_3rd);
        fansCrownSmall2nd = contentView.findViewById(R.id.fans_crown_small_2nd);
        fansCrownSmall = contentView.findViewById(R.id.fans_crown_small);
        closeRoomIcon = contentView.findViewById(R.id.iv_close_room);
        chatContainer = contentView.findViewById(R.id.fl_public_chat_layout);
        aliasTextView = contentView.findViewById(R.id.tv_multi_alias);
        videoBgImage = contentView.findViewById(R.id.iv_multi_video_bg);
        dynamicBgVideoView = contentView.findViewById(R.id.iv_multi_video_dynamic_bg);
        dynamicAliasText = contentView.findViewById(R.id.tv_multi_video_dynamic_alias);
        dynamicTimeText = contentView.findViewById(R.id.tv_multi_video_dynamic_time);
        infoWatchRoomView = contentView.findViewById(R.id.multi_room_invite_view);
        roomIdText = contentView.findViewById(R.id.tv_room_id);
        loadingProgress = contentView.findViewById(R.id.progressbar);
        fastSpeakView = contentView.findViewById(R.id.fast_speak_view);
        contentView.findViewById(R.id.fast_speak_setting).setOnClickListener(this);
        initViews();
        getLifecycle().addObserver(bottomManager);
        getLifecycle().addObserver(watcherDialogManager);
        enterLayout = contentView.findViewById(R.id.fl_enter);
        headImage = contentView.findViewById(R.id.multi_iv_head);
        headBorderImage = contentView.findViewById(R.id.multi_iv_head_border);
        setTipImageVisible(false);
        V6ImageLoader.getInstance().displayFromRes(videoBgImage, R.drawable.multi_video_love_bg);
        // Measures friendTipsImage after layout; onDestroy removes the listener if it never saw a
        // positive width.
        globalLayoutListener = new FragmentLayoutListener(MultiVideoFragment.this);
        friendTipsImage.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        adjustTopMarginForStatusBar();

        // Only a change of the chat container's top resets the gift layer, and only once the layer
        // handle exists.
        chatContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (null != giftLayerHandle) {
                    if (lastLayoutBottom != top) {
                        lastLayoutBottom = top;
                        giftLayerHandle.reset(getBottomHeight());
                    }
                }
            }
        });
        RoomTypeUitl.init(0);
        adjustChatLayoutMargin();
        // Needs bottomView, because the gift layer starts its animations at the gift box icon.
        initGiftLayer();
        initHotTaskFinish();
        dynamicBgVideoView.registerLifecycle(this);
        addNoInterceptView();
        initEventListAdapter();
    }

    // Two subscriptions to this fragment's bus channel, both on the main thread and ended at
    // ON_DESTROY. Each checks the event class and ignores the rest.
    private void registerRxBus() {
        V6RxBus.INSTANCE.toObservable(getHolderId(), BaseEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new CommonObserver<BaseEvent>() {
                    @Override
                    public void onNext(BaseEvent event) {
                        super.onNext(event);
                        // Group notice types set the in-group state: "agree" to 1, "refuse" to 0,
                        // and "applying" to 2.
                        if (event instanceof LoveRoomGroupNoticeEvent) {
                            LoveRoomGroupNoticeEvent groupNotice = (LoveRoomGroupNoticeEvent) event;
                            if ("agree".equals(groupNotice.getType())) {
                                inGroup = true;
                                mWrapRoomInfo.getGroupRow().setInGroup(1);
                                ToastUtils.showToast("已通过申请、快进群聊聊");
                            } else if ("refuse".equals(groupNotice.getType())) {
                                mWrapRoomInfo.getGroupRow().setInGroup(0);
                                ToastUtils.showToast("群主拒绝您的申请，再申请一下");
                            } else if ("applying".equals(groupNotice.getType())) {
                                if (!inGroup) {//当不在群里的时候 才去设置申请中
                                    mWrapRoomInfo.getGroupRow().setInGroup(2);
                                }
                            }
                        } else if (event instanceof RemoteCommanderEvent) {
                            RemoteCommanderEvent commanderEvent = (RemoteCommanderEvent) event;
                            LogUtils.d("BaseRoomFragment", "addRoomRemoteCommanderCallbacks--accept---" + commanderEvent.toString());
                            handleRemoteCommand(commanderEvent.getRouter());
                        } else if (event instanceof JavascriptEvent) {
                            //js事件
                            JavascriptEvent jsInterfaceBean = (JavascriptEvent) event;
                            // Opens a room game with its H5 height set to the current bottom
                            // height.
                            if (TextUtils.equals(jsInterfaceBean.getMethod(), JavascriptEvent.METHOD_APP_OPEN_ROOM_GAME)) {
                                RoomMoreGameBean roomMoreGameBean = JsonParseUtils.json2Obj(jsInterfaceBean.getParameters(), RoomMoreGameBean.class);
                                if (roomMoreGameBean != null) {
                                    roomMoreGameBean.setH5Height(getBottomHeight());
                                    GameClickListenerUtil.clickGameItem(mBaseActivity, roomMoreGameBean);
                                }
                            } else if (TextUtils.equals(jsInterfaceBean.getMethod(), JavascriptEvent.METHOD_APP_ENTER_ROOM_GO_TO_ROOM_FOR_INSIDE_ROOM)) {
                                SimpleRoomBean simpleRoomBean = JsonParseUtils.json2Obj(jsInterfaceBean.getParameters(), SimpleRoomBean.class);
                                if (simpleRoomBean == null) {
                                    return;
                                }
                                IntentUtils.gotoRoomForOutsideRoom(mBaseActivity, simpleRoomBean);
                            } else if (TextUtils.equals(jsInterfaceBean.getMethod(), JavascriptEvent.METHOD_OPEN_PROFILE_CARD)) {
                                // A profile card with no type or type "room" opens the room
                                // profile; any other type opens the IM profile. Bad JSON is only
                                // printed.
                                try {
                                    JSONObject object = new JSONObject(jsInterfaceBean.getParameters());
                                    String uid = JsonParseUtils.getString(new JSONObject(jsInterfaceBean.getParameters()), "uid");
                                    String type = null;
                                    if (object.has("type")) {
                                        type = JsonParseUtils.getString(new JSONObject(jsInterfaceBean.getParameters()), "type");
                                    }
                                    if (TextUtils.isEmpty(type) || TextUtils.equals(type, "room")) {
                                        showUserInfoDialog(uid, false);
                                    } else {
                                        showImUserInfoDialog(uid);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (event instanceof MultiPkGameEvent) {
                            MultiPkGameEvent multiPkGameEvent = (MultiPkGameEvent) event;
                            if (MultiPkGameEventFlag.GAME_PK_FLAG_POP_CLOSE == multiPkGameEvent.getFlag()) {
                                dismissPkPopup();
                            }

                        } else if (event instanceof ClickPKInfoEvent) {
                            ClickPKInfoEvent clickPKInfoEvent = (ClickPKInfoEvent) event;
                            // The owner's card opens in-room. Others open as an other-room card
                            // while the user is on the mic, otherwise the user goes to that room.
                            if (ruid.equals(clickPKInfoEvent.getUid())) {
                                showUserInfoDialog(clickPKInfoEvent.getUid(), false);
                            } else {
                                if (hasSelfInCallList()) {
                                    showUserInfoDialog(clickPKInfoEvent.getUid(), true);
                                } else {
                                    IntentUtils.startVideoLoveActivity(clickPKInfoEvent.getRid(), clickPKInfoEvent.getUid(), false, false);
                                }
                            }
                        } else if (event instanceof ShowUserDialogEvent) {
                            ShowUserDialogEvent showUserDialogEvent = (ShowUserDialogEvent) event;
                            showUserInfoDialog(showUserDialogEvent.getUid(), showUserDialogEvent.isOtherRoom());
                        } else if (event instanceof ReceiveChangePrivateMsgEvent) {
                            ReceiveChangePrivateMsgEvent changePrivateMsgEvent = (ReceiveChangePrivateMsgEvent) event;
                            if (changePrivateMsgEvent.getBean() != null) {
                                showChangePrivateDialog(changePrivateMsgEvent.getBean());
                            }
                        } else if (event instanceof ClickGoRoomEvent) {
                            // Jumps are refused for the current room, in a private room and while
                            // the user is on the mic; otherwise the target room ids go to the
                            // activity view model.
                            ClickGoRoomEvent clickGoRoomEvent = (ClickGoRoomEvent) event;
                            if (ruid.equals(clickGoRoomEvent.uid)) {//点击自己房间不做处理
                                return;
                            }
                            //专属房不可以点击跳转
                            if (isPrivateRoom) {
                                ToastUtils.showToast("专属房不可跳转房间~");
                                return;
                            }
                            //上麦后 不可以点击跳转
                            if (hasSelfInCallList()) {
                                ToastUtils.showToast("您在麦上不可跳转房间~");
                                return;
                            }

                            if (mActivityViewModel != null) {
                                mActivityViewModel.mRoomIdBean.setValue(new RoomIdBean(clickGoRoomEvent.rid, clickGoRoomEvent.uid));
                            }

                        } else if (event instanceof ClickCloseCompleteInfoEvent) {
                            // Closing the complete-info dialog in a private room leaves the room,
                            // not silently.
                            if (isPrivateRoom) {
                                if (roomDataViewModel != null) {
                                    roomDataViewModel.onUserLeaveRoom(ruid, false);
                                }
                            }
                        } else if (event instanceof CompleteInfoSuccessEvent) {
                            // Completing the info in a private room asks the server to start the
                            // love session.
                            if (isPrivateRoom) {
                                if (getChatSocket() != null) {
                                    getChatSocket().requestMultiLoveStart();
                                }
                            }
                        } else if (event instanceof SweepSelectEvent) {
                            SweepSelectEvent selectEvent = (SweepSelectEvent) event;


                            // Sends the sweep cell pick as a "play" command with position and
                            // flag; the reply is only logged.
                            TcpPipeBus.getInstance().sendTcpCmd(new MultiStartGameConverter("winMineGame", "play", selectEvent.getPosition(), selectEvent.getFlag()))
                                    .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                                    .subscribe(response -> LogUtils.d(TAG, "response" + response));


                        } else if (event instanceof SweepCloseEvent) {
                            endSweepIfNeeded();
                        } else if (event instanceof MultiGiftBoxSeletedEvent) {
                            // Marks the chosen seat and republishes the seat list so the selection
                            // is drawn.
                            selectedGiftUid = ((MultiGiftBoxSeletedEvent) event).getUid();
                            updateGiftBoxSelection();
                            if (roomDataViewModel != null) {
                                roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));
                            }
                        } else if (event instanceof MultiGiftBoxDismissEvent) {
                            // updateGiftBoxSelection does nothing for an empty uid, so
                            // clearGiftBoxSelection does the unmarking here.
                            selectedGiftUid = "";
                            clearGiftBoxSelection();
                            if (roomDataViewModel != null) {
                                roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));
                            }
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

        // Second channel subscription for click events coming from seats, rank lists and chat.
        V6RxBus.INSTANCE.toObservable(getHolderId(), BaseEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new CommonObserver<BaseEvent>() {
                    @Override
                    public void onNext(BaseEvent event) {
                        super.onNext(event);
                        if (event instanceof ClickWeekRankEvent) { // 周星贡献榜
                            String uid = ((ClickWeekRankEvent) event).getUid();
                            if (!TextUtils.isEmpty(uid)) {
                                // A week-rank click with a uid opens that user's rank dialog;
                                // picking a user there opens their user center.
                                MultiWeekGiftRankDialog rankDialog = MultiWeekGiftRankDialog.getInstance(mBaseActivity, uid, ruid);
                                rankDialog.setClickListener(uid1 -> {
                                    IntentUtils.gotoMultiUserCenterActivity(mBaseActivity, uid1, 21);
                                });
                                rankDialog.show(mBaseActivity.getSupportFragmentManager(), "MultiWeekGiftRankDialog");
                            }
                        } else if (event instanceof ClickLoverEvent) {
                            ClickLoverEvent clickLoverEvent = (ClickLoverEvent) event;
                            if (getChatSocket() != null) {
                                // Sends the lover gift to the clicked uid in this room with empty
                                // text and stock tag 0, and only while a socket exists.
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
                        } else if (event instanceof ClickPrivateChatEvent) {
                            ClickPrivateChatEvent clickPrivateChatEvent = (ClickPrivateChatEvent) event;
                            if (clickPrivateChatEvent != null && clickPrivateChatEvent.getBean() != null) {
                                showPrivateChatLayout(clickPrivateChatEvent.getBean());
                            }
                        } else if (event instanceof ClickPublickChatEvent) {
                            ClickPublickChatEvent publickChatEvent = (ClickPublickChatEvent) event;
                            if (publickChatEvent != null && publickChatEvent.getBean() != null) {
                                showPublicInputDialog(publickChatEvent.getBean());
                            }
                        } else if (event instanceof ClickInviteMicChatEvent) {
                            ClickInviteMicChatEvent inviteMicChatEvent = (ClickInviteMicChatEvent) event;
                            if (inviteMicChatEvent != null && inviteMicChatEvent.getBean() != null) {
                                handleLoveInvite(inviteMicChatEvent.getBean());
                            }
                        } else if (event instanceof ClickApplyMicEvent) {
                            // Applying for an empty seat goes through the same price and sex
                            // checks as the bottom call button.
                            handleLoveButtonClick();
                        }
                    }
                });
    }

    // The first call marks the view model for release on the UI thread, and an owner in a
    // blind-data room also goes offline there.
    private void release() {
        if (!isAudioOnly) {
            isAudioOnly = true;
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                if (roomDataViewModel != null) {
                    roomDataViewModel.getIsNeedRelease().setValue(true);
                }

            });

            if (isLoginUserInOwnRoom() && callPresenter != null && roomType instanceof MultiRoomType.TypeBlindData) {
                LogUtils.e(TAG, "release()----offlineMultiCall()--- ");
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    callPresenter.offlineMultiCall();
                });
            }

        }
    }

    // 显示私聊输入弹层
    private void showPrivateChatLayout(@Nullable UserInfoBean bean) {
        // A user who is not logged in sees the login tip, and the register module is tracked as
        // "pchat".
        if (!UserInfoUtils.isLoginWithTips(mBaseActivity)) {
            StatiscProxy.setEventTrackOfRegisterCurrentModule("pchat");
            return;
        }
        if (privateChatDialogHandle == null) {
            return;
        }
        if (bean == null) {
            privateChatDialogHandle.show();// 显示自己所有会话
        } else {
            privateChatDialogHandle.showConversationAndInputDialog(bean); // 显示和某人的会话
        }
    }

    // 停止时长统计
    private void stopTiming() {
        if (durationStatistic != null) {
            durationStatistic.stopTimer();
        }
    }

    //库存更新
    private void updateGiftNum(UpdateGiftNumBean bean) {
        // Stock updates reach the bottom manager on the UI thread; a null bean is ignored.
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
            if (bean == null) {
                return;
            }
            if (bottomManager != null) {
                bottomManager.updateStock(bean);
            }
        });
    }

    // Adds both banners and the quick-speak bar to the root touch layout's no-intercept views.
    @Override
    protected void addNoInterceptView() {
        getTouchRelativeLayout().addNoInterceptView(contentView.findViewById(R.id.first_banner));
        getTouchRelativeLayout().addNoInterceptView(contentView.findViewById(R.id.second_banner));
        getTouchRelativeLayout().addNoInterceptView(fastSpeakView);
    }

    // Builds the call user list from the online seats, or returns an empty list before initData
    // creates operatorBean.
    @Override
    public List<CallUserListBean> getCallUserListForAll() {
        if (operatorBean == null) {
            return new ArrayList<>();
        }
        return MultiBeanAdapter.getCallUserListBean(operatorBean.getOnLineList());
    }

    @Override
    protected View getRootView() {
        return contentView;
    }

    // Cast of mRootView; it returns null after onDestroy clears mRootView.
    @Override
    protected TouchRelativeLayout getTouchRelativeLayout() {
        return (TouchRelativeLayout) mRootView;
    }

    @Override
    public String getUid() {
        return ruid;
    }

    @Override
    protected void initBigFlyScreen() {
        if (flyTextViewHandleProvider != null) {
            flyTextViewHandleProvider.createFlyTextViewHandle()
                    .setContentView(mFlyFrameLayout)
                    .setLifeCycleOwner(this)
                    .setViewModelStoreOnwner(this)
                    .commit();
        }
    }

    // Keyboard status 2 of the input dialog blocks chat page refreshes; without a dialog refreshes
    // are allowed.
    protected boolean isKeyboardDisallowChatPageRefresh() {
        return publicChatDialogHandle != null && publicChatDialogHandle.getKeyboardStatus() == 2;
    }

    /**
     * 登陆用户是否为房主或管理员：房主-true  管理员-true  普通用户-false
     */
    @Override
    public boolean isLoginUserInOwnRoom() {
        // Stays false until the view model holds a value. The value starts as a uid comparison in
        // initRoomDataObservers and applyRoomInfo, and the socket's user type replaces it in
        // onReceiveSpeakState.
        if (roomDataViewModel == null
                || roomDataViewModel.getIsRoomMangerOrOwner() == null
                || roomDataViewModel.getIsRoomMangerOrOwner().getValue() == null) {
            return false;
        }
        return roomDataViewModel.getIsRoomMangerOrOwner().getValue();
    }

    // Removes the consume animation observer and releases the room once.
    @Override
    public void onActivityFinish() {
        LogUtils.e(TAG, "onActivityFinish()---");
        if (consumeAnimHandle != null) {
            consumeAnimHandle.removeObsever();
        }
        release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (roomBannerManager != null) {
            roomBannerManager.onActivityResult(requestCode, resultCode, data);
        }
        if (completeUserInfoDialog != null) {
            completeUserInfoDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Always consumes the back press; handleExitRequest asks for confirmation or finishes the
    // activity.
    @Override
    public boolean onBackPressed() {
        handleExitRequest();
        return true;
    }

    // Cancels the user's love session before release, while the socket is still usable.
    @Override
    public void onChangeRoom() {
        cancelLoveUser();
        release();
    }

    @Override
    public void onClick(View v) {
        // All clicks are ignored while isClickTooFast() reports true.
        if (isClickTooFast()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_close_room) {

            handleExitRequest();

        } else if (id == R.id.fans_crown_small || id == R.id.fans_crown_small_2nd || id == R.id.fans_crown_small_3rd || id == R.id.fans_crown_small_4th) {
            showFansDialog();
            StatiscProxy.setEventTrackOfFrankModule();
        } else if (id == R.id.multi_rl_info_left) {
            showUserInfoDialog(ruid, false);
            StatiscProxy.setEventTrackOfFprofileModule();
        } else if (id == R.id.closeIv) {

            // Close button of the recommendation overlay; it ends the activity.
            mBaseActivity.finish();

        } else if (id == R.id.iv_room_recharge) {
            if (UserInfoUtils.isLoginWithTips()) {
                // Opens recharge with source "1" for logged-in users.
                V6Router.getInstance().navigation(RechargeService.class).openRecharge(mBaseActivity, "1");
            }
        } else if (id == R.id.fast_speak_setting) {
            showFastSpeakSettings();
        } else if (id == R.id.iv_guard_layout) {
            showGuardDialog();
        }
    }

    // Initializes the video SDK and injects the @Autowired providers before any view work, then
    // reads the auto-mic and request-mic flags.
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化声网参数
        V6MVideoManager.initSDK((Application) ContextHolder.getContext());
        // Injection fills the provider fields used from onViewCreated on.
        V6Router.getInstance().inject(MultiVideoFragment.this);
        if (getArguments() != null) {
            isAutoMic = getArguments().getBoolean("isAutoMic");
            isRequestMic = getArguments().getBoolean("isRequestMic");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.multi_fragment_mutivideo, container, false);
        return contentView;
    }

    // Tears down in order. The destroyed flag stops the multi-call handlers, the handler is
    // emptied, views and managers are released, observers detached and statistics stopped.
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A non-null globalLayoutListener implies friendTipsImage is set, because friendTipsImage
        // is dereferenced here without its own check.
        if (globalLayoutListener != null) {
            friendTipsImage.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        // Checked by onReceiveStartCall and onReceiveMultiUsers, so socket messages arriving
        // during teardown are ignored.
        destroyed = true;
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (bottomView != null) {
            bottomView.release();
        }
        if (null != dynamicBgVideoView) {
            dynamicBgVideoView.destory();
            dynamicBgVideoView = null;
        }

        if (mDrawerLayout != null) {
            mDrawerLayout = null;
        }

        //注销CallBack
        getLifecycle().removeObserver(bottomManager);
        getLifecycle().removeObserver(watcherDialogManager);
        getLifecycle().removeObserver(userHeartManager);
        // Clears the eight message types bindSweepSocketEvents subscribed to.
        TcpPipeBus.getInstance().clearObservableByTypeId(3352);
        TcpPipeBus.getInstance().clearObservableByTypeId(3353);
        TcpPipeBus.getInstance().clearObservableByTypeId(3354);
        TcpPipeBus.getInstance().clearObservableByTypeId(3355);
        TcpPipeBus.getInstance().clearObservableByTypeId(3356);
        TcpPipeBus.getInstance().clearObservableByTypeId(3357);
        TcpPipeBus.getInstance().clearObservableByTypeId(3358);
        TcpPipeBus.getInstance().clearObservableByTypeId(3359);
        if (null != dynamicBgVideoView) {
            dynamicBgVideoView.unRegisterLifecycle();
            dynamicBgVideoView = null;
        }
        if (null != infoWatchRoomView) {
            infoWatchRoomView.destroy();
        }
        if (null != shareDialog) {
            shareDialog.onDestroy();
        }
        if (null != userInfoDialog) {
            userInfoDialog.onDestroy();
        }
        if (null != roomBannerManager) {
            roomBannerManager.onDestroy();
        }
        unregisterEvents();
        if (fansDialogManager != null) {
            fansDialogManager.onDestroy();
        }
        if (specialEnterManager != null) {
            specialEnterManager.onDestroy();
        }
        BaseChatDialogHandle privateHandle = privateChatDialogHandle;
        if (privateHandle != null) {
            privateHandle.onDestroy();
        }
        BaseChatDialogHandle publicHandle = publicChatDialogHandle;
        if (publicHandle != null) {
            publicHandle.onDestroy();
        }

        if (null != callPresenter) {
            callPresenter.setExitTime();
        }

        // The dialog exists only if it was built, so the presenter is unregistered only in that
        // case.
        if (spectatorsDialog != null) {
            SpectatorsPresenter.getInstance().unregister(this);
            SpectatorsPresenter.getInstance().onDestroy();
            spectatorsDialog.onDestory();
            spectatorsDialog = null;
        }

        // Removes the touch listener before mRootView is cleared; getTouchRelativeLayout returns
        // null from here on.
        if (getTouchRelativeLayout() != null) {
            getTouchRelativeLayout().removeListener();
            mRootView = null;
        }

        stopDurationTimer();
        // 清除交友房统计参数
        StatiscProxy.clearEventTrackDataByDatingRoom();
        // 时长统计
        StatisticValue.getInstance().resumeCurrentPage("room_dating");
        unregisterRoomCommanderCallback();

        if (giftLayerHandle != null) {
            giftLayerHandle.destory();
        }
    }

    // Runs before the base teardown so the socket can still cancel the user's love session.
    @Override
    public void onDestroyView() {
        //处于爱心模板心跳需要销毁
        cancelLoveUser();
        super.onDestroyView();
    }

    // A second room info means a room change: the old session is cancelled, ads unsubscribed, the
    // last template recorded and gift sounds cleaned before the new info is applied.
    @Override
    public void onGetWrapRoomInfo(WrapRoomInfo mWrapRoomInfo) {
        if (this.mWrapRoomInfo != null) {
            cancelLoveUser();
            AdSystem.cancelSubscribeFromOut(this);
            if (roomDataViewModel != null) {
                roomDataViewModel.getLastRoomType().setValue(loveFragment.getTemplateValue());
            }
            cleanGiftVoice();
        }
        this.mWrapRoomInfo = mWrapRoomInfo;
        applyRoomInfo();
    }

    /**
     * IM通知刷新列表
     **/
    @Override
    protected void onImNotifyDataSetChanged() {
        // Updates the private message badge and refreshes the conversations on the UI thread.
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
            if (bottomView != null && privateChatDialogHandle != null) {
                bottomView.updatePrivateMsgUnreadCount(privateChatDialogHandle.getAllUnreadCount() + UnreadCountManager.getInstance().getTotalUnReadCount());
            }
            if (privateChatDialogHandle != null) {
                privateChatDialogHandle.notifyDataSetChanged(null);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (holdHandAnimHelp != null) {
            holdHandAnimHelp.onPause();
        }
        if (bottomView != null)
            bottomView.onPause();

        stopTiming();
    }

    // Resumes animations and the bottom view, restarts the heart timer and the duration statistic
    // for the current room.
    @Override
    public void onResume() {
        super.onResume();
        if (holdHandAnimHelp != null) {
            holdHandAnimHelp.onResume();
        }
        if (bottomView != null)
            bottomView.onResume();
        if (userHeartManager != null)
            userHeartManager.startTimer();
        StatisticValue.getInstance().setCurrentPageOfDatingRoom();

        startDurationTimer(ruid);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Start order matters: the business handle comes before the chat handles, views before data,
    // and observers before applyRoomInfo, which publishes into the view model.
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRoomActivityBusinessable();
        initView();
        initData();
        initRoomDataObservers();
        initEventListViewModel();
        initListener();
        // Returns at once while mWrapRoomInfo is still null; onGetWrapRoomInfo applies the room
        // again when the server replies.
        applyRoomInfo();
        initBigFlyScreen();
        initSmallFlyScreen();
        registerEvents();
        initGiftDynamicHandles();
        // Runs after applyRoomInfo, so the first room pass found no consume handle; later room
        // changes update it.
        initConsumeAnimHandle();
        bindSweepSocketEvents();
    }

    // 发送音量
    @Override
    public void sendVolume(String volume) {
        if ((getChatSocket() != null)) {
            getChatSocket().sendMultiVolume(volume);
        }
    }

    /**
     * 点击聊天列表，展示用户信息
     */
    public void setChatClickable(UserInfoBean bean) {
        // Ignores a null bean or empty uid; otherwise shows that user's room profile.
        if (bean == null) {
            return;
        }
        if (TextUtils.isEmpty(bean.getUid())) {
            return;
        }
        showUserInfoDialog(bean.getUid(), false);
    }

    /**
     * 设置快捷发言
     **/
    public void setQuickSpeakVisiblity() {
        // Shown only while the room has quick-speak phrases.
        fastSpeakView.setVisibility(isRegistered ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否支持直播间快捷发言自定义
     **/
    public void setSupportCustomFastSpeak(boolean isSupport) {
        // The custom setting button needs phrases, no disable flag and a true argument;
        // setupQuickSpeak always passes false.
        if (isRegistered && !customFastSpeakDisabled && isSupport) {
            fastSpeakView.showSettingBtn();
        } else {
            fastSpeakView.hideSettingBtn();
        }
    }

    /**
     * 直接跳转到别人房间，进入房间提示框
     *
     * @param alias 房间昵称
     * @param rid   房间号
     */
    @Override
    public void showEnterRoomDialog(String rid, String alias) {
        // Refused in private rooms, for owners and managers, for invalid targets and while the
        // user is on the mic; otherwise a confirm dialog opens the target room.
        if (isPrivateRoom) {
            return;
        }
        if (isLoginUserInOwnRoom()) {
            ToastUtils.showToast("当前不支持跳转房间");
            return;
        }
        if (isEnterRoomInvalid(rid, alias)) {
            return;
        }
        if (hasSelfInCallList()) {
            return;
        }
        mRoomDialogUtils.createConfirmDialog(0, "要进入该房间吗?", new DialogUtils.DialogListener() {
            @Override
            public void positive(int which) {
                IntentUtils.gotoRoomForOutsideRoom(mBaseActivity, IntentUtils.generateSimpleRoomBean(alias, rid));
            }

            @Override
            public void negative(int which) {

            }
        }).show();
    }

    /**
     * 打开礼物盒并定位到指定礼物
     */
    @Override
    public void showGiftBoxById(String position) {
        // Opens the gift box without a target user and moves it to the given gift position.
        if (bottomManager != null) {
            bottomManager.showGiftBox(null);
            bottomManager.setGiftPostion(position);
        }
    }

    // Builds the spectators dialog if needed and refreshes its mic list before showing.
    public void showGuardDialog() {
        initSpectatorsDialog();
        spectatorsDialog.show();
    }

    /**
     * 显示当前房间内聊天对话框（群组，单人）
     **/
    public void showPublicChatView(UserInfoBean bean) {
        showPublicInputDialog(bean);
    }

    /**
     * 直播间公共聊天弹窗
     **/
    public void showPublicInputDialog(@Nullable UserInfoBean bean) {
        // Not logged in shows the login tip. The dialog handle is rebuilt on each call, then given
        // the target user and shown.
        if (!UserInfoUtils.isLoginWithTips(mBaseActivity)) {
            return;
        }
        initPublicChatDialog();
        if (null != publicChatDialogHandle) {
            publicChatDialogHandle.setCurrentUserInfoBean(bean);
            publicChatDialogHandle.show();
        }
    }

    @Override
    public void startCreateSocket(WrapRoomInfo wrapRoomInfo) {
        // Does nothing before initView creates bottomManager or without room info. A socket is
        // created only when none exists; the multi-call listener, stock listener and remote
        // commander are set on every call.
        if (wrapRoomInfo == null) {
            return;
        }
        if (bottomManager == null) {
            return;
        }

        // releaseChatSocket nulls the socket, so every rebuild passes here and re-links the bottom
        // manager and the view model to the new socket.
        if (mChatMsgSocket == null) {
            // 创建聊天的socket
            mChatMsgSocket = new MultiVideoSocket(chatSocketCallBack, wrapRoomInfo.getRoominfoBean().getRtype(), ruid);
            bottomManager.setSocketContext(this, bottomView, mRoomDialogUtils);

            bottomManager.setOnBottomClickListener(bottomClickListener);
            // Publishes the socket so other fragments of the activity can send through it.
            roomDataViewModel.getChatSocket().setValue((MultiVideoSocket) mChatMsgSocket);
            bottomManager.updateVideoTemplate(roomType);
        }

        // 设置多人socket监听
        ((MultiVideoSocket) mChatMsgSocket).setMultiCallMsgListener(new SocketCallback() {
            /*
                设置呼叫的配置
             */
            @Override
            public void onReceiveStartCall(@NonNull MultiCallConfigBean multiCallConfigBean) {
                // Config messages arriving after onDestroy or an exit confirmation are dropped.
                if (destroyed) {
                    return;
                }
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    // A config with a non-empty anonymous uid other than "0" turns anonymous mode
                    // on and tells the template that uid.
                    if (!TextUtils.isEmpty(multiCallConfigBean.getAnonymUid())
                            && !"0".equals(multiCallConfigBean.getAnonymUid())) {
                        anonymUid = multiCallConfigBean.getAnonymUid();
                        setVideoLoveSecretUid(anonymUid);
                        mIsSecretType = "1";
                        bottomView.onChangeSecret(true);
                    }

                    // Refreshes the seats already shown so the anonymous flag appears before the
                    // new config is applied.
                    if (callBeanList != null) {
                        markSecretCallBean();
                        // 刷新麦位列表
                        roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));

                        //呼叫状态也需适配房间麦位中的匿名uid
                        if (operatorBean != null && operatorBean.getOfflineList() != null) {
                            bottomView.setCallStatus(MultiDataUtils.getCallStatusByMic(callBeanList,
                                    operatorBean.getOfflineList(), UserInfoUtils.getLoginUID(), anonymUid));
                        }

                    }

                    //pk房间不到这里处理
                    if (roomType.getF() instanceof MultiTypeFunction.TypePk) {
                        return;
                    }

                    hasMultiUsers = true;
                    // Rebuilds the seats from the config; the room title and type go with it.
                    operatorBean.notifyConfigBean(multiCallConfigBean, UserInfoUtils.getLoginUID(), ruid,
                            getRoomTitle(), roomType);
                    List<MultiCallBean> callBeans = operatorBean.getCallBeans();
                    LogUtils.e(TAG, "onReceiveStartCall -- doOnUiThreadBySubscriber -- callBeans : " + callBeans.toString());
                    setCallBeans(callBeans);
                    updatePkState(callBeans);
                    markSecretCallBean();
                    // 扫雷房间，设置筹码
                    if (roomType.getF() instanceof MultiTypeFunction.TypeSweep) {
                        updateCallBeanIntegral();
                    }
                    //设置礼物盒子的是否可以点击
                    updateGiftBoxSelection();
                    // 刷新麦位列表
                    roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));
                    //计算是不是在麦上
                    boolean isInMic = hasSelfInCallList();
                    // Example: on mic at the last update and off mic now turns mIsSecretType back
                    // to "0"; the flag then stores the new state.
                    if (isCountingDown && !isInMic) {
                        //下麦后自动关闭匿名。
                        mIsSecretType = "0";
                    }

                    isCountingDown = isInMic;
                    SweepManager.Companion.getInstance().setMicOnLineUser(isInMic);
                    mActivityViewModel.isGetMic.setValue(isInMic);

                    // Runs after the on-mic flags are updated and also refreshes the online
                    // snapshot for the next comparison.
                    checkCoupleGameOnlineChange();

                    // 更新头像显示
                    updateRuidAvatar();
                });
            }

            /*
                更新麦上用户信息
             */
            @Override
            public void onReceiveMultiUsers(List<MultiUserBean> userList) {
                if (destroyed) {
                    return;
                }
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    // Only the first user list after a socket init triggers the mic state refresh.
                    if (needsRefreshOnUsers) {
                        needsRefreshOnUsers = false;
                        refreshUserMicState();
                    }

                    //pk房间不到这里处理
                    if (roomType.getF() instanceof MultiTypeFunction.TypePk) {
                        return;
                    }

                    hasMultiUsers = true;
                    // The bit rate comes from the WrapRoomInfo passed to startCreateSocket when
                    // this listener was set.
                    operatorBean.notifyMultiUserBean(userList, UserInfoUtils.getLoginUID(), ruid, getRoomTitle(), roomType, wrapRoomInfo.getBitRate(), anonymUid);

                    //呼叫状态也需适配房间麦位中的匿名uid
                    bottomView.setCallStatus(MultiDataUtils.getCallStatus(userList, UserInfoUtils.getLoginUID(), anonymUid));

                    // Queue length of this update, compared below with the last one.
                    int offlineCount = operatorBean.getOfflineList().size();

                    // 排队人数增加时更新底部提示类型
                    if (offlineCount > currentIndex) {
                        if (bottomManager != null) {
                            bottomManager.setLastType(1);
                        }
                    }

                    // Example: a queue of 2 followed by 3 sets last type 1; 3 followed by 3 or 2
                    // changes nothing.
                    currentIndex = offlineCount;

                    bottomView.updateCallCount(offlineCount);

                    // 更新麦位数据
                    List<MultiCallBean> callBeans = operatorBean.getCallBeans();
                    LogUtils.e(TAG, "onReceiveMultiUsers -- callBeans : " + callBeans.toString());
                    setCallBeans(callBeans);
                    updatePkState(callBeanList);

                    // 扫雷房间，设置筹码
                    if (roomType.getF() instanceof MultiTypeFunction.TypeSweep) {
                        updateCallBeanIntegral();
                    }
                    //设置礼物盒子的是否可以点击
                    updateGiftBoxSelection();
                    markSecretCallBean();

                    // A pending fans-dialog request opens the dialog once, and only if a fans list
                    // has been stored.
                    if (showFansOnUsersUpdate) {
                        showFansOnUsersUpdate = false;
                        if (fanslistBean != null) {
                            showFansDialog();
                        }
                    }

                    // 刷新麦位列表
                    roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeans));
                    // 更新在线主播信息
                    if (bottomManager != null && operatorBean != null) {
                        LogUtils.e(TAG, operatorBean.getOnLineList().toString());
                        bottomManager.updateOnlineAnchor(MultiBottomManager.convert2GiftBoxList(operatorBean.getOnLineList()));

                        //如果当前在线主播有首个麦主 就赋值更新首麦信息
                        if (operatorBean.getOnLineList().size() > 0) {
                            MultiUserBean multiUserBean = operatorBean.getOnLineList().get(0);

                            // The first online user counts as first mic user only on seat "1";
                            // otherwise the bottom manager gets null.
                            if ("1".equals(multiUserBean.getSeat())) {
                                UserInfoBean userInfoBean = new UserInfoBean();
                                userInfoBean.setUname(multiUserBean.getAlias());
                                userInfoBean.setUid(multiUserBean.getUid());
                                bottomManager.updateFirstMicUserBean(userInfoBean);
                            } else {
                                bottomManager.updateFirstMicUserBean(null);
                            }
                        }
                    }

                    // Called for its side effect: coupleGameAnnounced becomes whether the login
                    // user or anonymous uid sits on either seat list, and the daily flag below
                    // reads it.
                    isInMultiVideo();

                    // 更新头像显示
                    updateRuidAvatar();

                    // Snapshot for checkCoupleGameOnlineChange's next size comparison.
                    lastOnlineList.clear();
                    lastOnlineList.addAll(operatorBean.getOnLineList());

                    // 记录今天是否上过麦
                    if (callPresenter.checkIsSameDay()) {
                        // On the same day the flag can only be set to true; on a new day it takes
                        // the current on-list state.
                        if (coupleGameAnnounced) {
                            callPresenter.setIsUpMicOnCurrentToday(true);
                        }
                    } else {
                        if (coupleGameAnnounced) {
                            callPresenter.setIsUpMicOnCurrentToday(true);
                        } else {
                            callPresenter.setIsUpMicOnCurrentToday(false);
                        }
                    }

                    //计算是不是在麦上
                    boolean isInMic = hasSelfInCallList();
                    if (isCountingDown && !isInMic) {
                        //下麦后自动关闭匿名。
                        mIsSecretType = "0";
                    }

                    isCountingDown = isInMic;
                    // Being on the mic closes the anonymous popup.
                    if (isCountingDown && secretPopWindow != null && secretPopWindow.isShowing()) {
                        secretPopWindow.dismiss();
                    }
                    mActivityViewModel.isGetMic.setValue(isInMic);
                    SweepManager.Companion.getInstance().setMicOnLineUser(isInMic);
                    if (consumeAnimHandle != null) {
                        consumeAnimHandle.setIsMySelfMic(isInMic);
                    }
                });
            }

            @Override
            public void onReciveKickRoomMsg(MultiKickRoomBean bean) {
                // Only acts in a private room when the logged-in user is the kicked target.
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean == null) {
                        return;
                    }
                    if (isPrivateRoom && UserInfoUtils.isLogin()
                            && UserInfoUtils.getLoginUID().equals(bean.getTuid())) {
                        // IsTrunAbout "1" removes the user at once: the room is released and a
                        // dialog built with ActivityFinishDialogListener is shown.
                        if ("1".equals(bean.getIsTrunAbout())) {
                            isKickedOut = true;
                            release();
                            new DialogUtils(mBaseActivity)
                                    .createDiaglog(bean.getMsg(), new ActivityFinishDialogListener(this)).show();
                        } else {
                            // Any other value leaves silently through the view model, and later
                            // leave paths also use silent mode.
                            isLeaveSilently = true;
                            if (isPrivateRoom && !isLoginUserInOwnRoom() && roomDataViewModel != null) {
                                roomDataViewModel.onUserLeaveRoom(ruid, isLeaveSilently);
                            }
                        }
                    }
                });
            }

            @Override
            public void onReciveChangeOrFreeMsg(MultiChargeOrFreeBean bean) {
                // Stores the new call price and refreshes the call button text.
                super.onReciveChangeOrFreeMsg(bean);
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (mWrapRoomInfo != null) {
                        mWrapRoomInfo.setLianMaiPric(bean.getLianMaiPric());
                        bottomView.updateRequestCallText(roomType, mWrapRoomInfo.getLianMaiPric());
                    }
                });
            }

            @Override
            public void onReceiveRoomType(String roomType) {
            }

            @Override
            public void onReceiveVolume(MultiVideoVolumeBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    // Volume data is used only by the seven-seat friend template.
                    if (loveFragment instanceof MultiMakeFriend7Fragment) {
                        ((MultiMakeFriend7Fragment) loveFragment).updateVolume(bean.getContent());
                    }
                });
            }

            /*
                余额不足推送
             */
            @Override
            public void onReciveBalanceLackMsg(MultiBalanceLackBean bean) {
                // In private rooms the recharge dialog always uses the private room text, for
                // owners too.
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (isPrivateRoom) {
                        HandleErrorUtils.show6ZuanNotEnoughDialog(ContextHolder.getContext().getResources()
                                .getString(R.string.multi_private_room_recharge_tips), mBaseActivity);
                    } else {
                        if (isLoginUserInOwnRoom()) {    // 我是房主
                            ToastUtils.showToast(ContextHolder.getContext().getResources()
                                    .getString(R.string.multi_balance_lack));
                        } else {    // 非房主余额不足提醒
                            HandleErrorUtils.show6ZuanNotEnoughDialog(ContextHolder.getContext().getResources()
                                    .getString(R.string.multi_love_to_recharge_tips), mBaseActivity);
                        }
                    }
                });
            }

            // Shows the fund tip message in a dialog when it is not empty.
            @Override
            public void onReciveMultiVideoLoveFundTipsMsg(MultiVideoLoveFundTipsBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                        showMessageDialog(bean.getMsg());
                    }
                });
            }

            // Shows the lover application with a LoverApplyClickListener built from this callback.
            @Override
            public void onReceiveLoverApply(LoverApplyBean loverApplyBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (loverApplyBean != null) {
                        LoverApplyDialog loverApplyDialog = new LoverApplyDialog(mBaseActivity, loverApplyBean);
                        loverApplyDialog.setClickListener(new LoverApplyClickListener(this));
                        loverApplyDialog.show();
                    }
                });
            }

            @Override
            public void onReceiveLoverApplyResult(LoverApplyResultBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean != null) {
                        // Status "1" shows the result dialog, "2" shows the message as an alert,
                        // and other statuses show nothing.
                        if ("1".equals(bean.getStatus())) {
                            LoverApplyResultDialog dialog = new LoverApplyResultDialog(mBaseActivity, bean);
                            dialog.show();
                        } else if ("2".equals(bean.getStatus())) {
                            showAlertDialog(bean.getMsg());
                        }
                    }
                });
            }

            @Override
            public void onReciveMultiVideoAuthLoveWomen(MultiAuthVideoLoveWomenBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    showAuthLoveWomenDialog(bean);
                });
            }

            /*
                接收到邀请消息的展示
             */
            @Override
            public void onReciveInviteMsg(MultiMatchUserBean multiMatchUserBean) {
                // Hands the invite to the watcher dialog manager on the UI thread.
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    watcherDialogManager.onReceiveInviteMsg(multiMatchUserBean, mBaseActivity);
                });
            }

            /**
             * 接收到匿名消息
             */
            @Override
            public void onReciveSecretUidMsg(GetSecretUidBean bean) {
                // Reply to the secret uid request sent from the anonymous popup; it stores the
                // uid, turns anonymous mode on and updates an open popup.
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean != null && !TextUtils.isEmpty(bean.getUid())) {
                        anonymUid = bean.getUid();
                        setVideoLoveSecretUid(anonymUid);

                        mIsSecretType = "1";
                        bottomView.onChangeSecret(true);

                        if (secretPopWindow != null && secretPopWindow.isShowing()) {
                            secretPopWindow.setIsOpen(true);
                        }
                    }
                });
            }

            // 刷新房间的信令
            @Override
            public void onReciveRefreshRoomMsg(String bean) {
                // Casts the host activity to VideoLoveActivity and asks it to reload the room,
                // unless it is finishing.
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    ((VideoLoveActivity) getActivity()).refreshCurRoom();
                });
            }

            @Override
            public void onReciveRefusedInviteMsg(String msg) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    mRoomDialogUtils.createDiaglog(msg).show();
                });

            }

            // 更新游戏时间
            @Override
            public void onReciveMultVideoGameCountDownMsg(MultVideoGameCountDownBean bean) {
                // Routes the countdown by game name: coupleGame to message 102, wordGuessingGame
                // to 101, giftPKGame to 103, and room PK and sweep games to the template.
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    LogUtils.e(TAG, "3333:  心动选择倒计时");
                    if (bean == null || bean.getContent() == null) {
                        return;
                    }

                    if ("coupleGame".equals(bean.getGame())){

                        // 心动游戏倒计时
                        if ("1".equals(bean.getContent().getType())) {
                            LogUtils.i(TAG, "3333:  sec:" + bean.getContent().getSec());
                            // Only type "1" starts the couple countdown; a sec of 10 shows 9
                            // first, because message 102 lowers the value before showing it.
                            countDownSeconds = SafeNumberSwitchUtils.switchIntValue(bean.getContent().getSec());
                            refreshHandlerTick();
                        }
                    } else if ("wordGuessingGame".equals(bean.getGame())){
                        // 猜词游戏倒计时
                        wordGuessTimeText.setVisibility(View.VISIBLE);
                        // Pending ticks are removed first so only one chain counts; obj is a Long
                        // because the handler casts it to long.
                        uiHandler.removeMessages(MSG_ELAPSED_TICK);
                        Message msg = Message.obtain();
                        msg.what = MSG_ELAPSED_TICK;
                        msg.obj = Long.valueOf(bean.getContent().getSec());
                        uiHandler.sendMessage(msg);
                    } else if ("giftPKGame".equals(bean.getGame())){
                        // PK游戏倒计时
                        uiHandler.removeMessages(MSG_PK_GAME_TICK);
                        // Restarts the PK chain with the new seconds; it ticks only while
                        // gameProgress is "1".
                        Message msg = Message.obtain();
                        msg.what = MSG_PK_GAME_TICK;
                        msg.obj = Long.valueOf(bean.getContent().getSec());
                        uiHandler.sendMessage(msg);
                    } else if ("roomGiftPKGame".equals(bean.getGame())){
                        // 房间礼物pk
                        if (loveFragment instanceof BaseRoomPkFragment){
                            ((BaseRoomPkFragment) loveFragment).updatePKGameTime(bean.getContent().getType(), bean.getContent().getSec());
                        }
                    } else if ("winMineGame".equals(bean.getGame())){
                        // 扫雷游戏倒计时
                        if (loveFragment instanceof MultiSweepFragment) {
                            ((MultiSweepFragment) loveFragment).updateTime(bean.getContent());
                        }
                    }
                });
            }

            // 游戏开始
            @Override
            public void onReciveMultVideoGameStartMsg(MultVideoGameStartBean bean) {
                // Stores the stage for the handler gates; a coupleGame start resets the couple
                // flags, the light and the tips and redraws the stage.
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean == null || TextUtils.isEmpty(bean.getGame()) || bean.getContent() == null) {
                        return;
                    }
                    // 游戏阶段
                    gameProgress = bean.getContent().getProgress();

                    LogUtils.e(TAG, "3329 游戏开始 game:" + bean.getGame() + "| progress:" + gameProgress);
                    // updateStageUi runs after the flags are reset because it reads them through
                    // updateTipsVisibility.
                    if ("coupleGame".equals(bean.getGame())) {
                        coupleGameReady = false;
                        coupleGameSettled = false;
                        setLoveGameLight(false);
                        updateTipsVisibility();
                        updateOwnRoomVisibility(false);
                        updateStageUi();
                        updateLoveLightSelection("");
                    }
                });
            }

            // 清除游戏模式
            @Override
            public void onReciveMultVideoModeClearMsg(MultVideoGameModeClearBean bean) {
                // Stores the stage, hides every game panel and the top container, and forgets the
                // cached game key.
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean == null || bean.getContent() == null) {
                        return;
                    }
                    // 游戏阶段
                    gameProgress = bean.getContent().getProgress();

                    LogUtils.e(TAG, "3334 清除模式 game:" + bean.getGame() + "| progress:" + gameProgress);

                    resetStageViews();
                    pkGameContainer.setVisibility(View.GONE);
                    wordGuessContainer.setVisibility(View.GONE);
                    pkResultLeftIcon.setVisibility(View.GONE);
                    pkResultRightIcon.setVisibility(View.GONE);
                    topContainer.setVisibility(View.INVISIBLE);

                    // With the key empty, checkCoupleGameOnlineChange stops showing couple tips.
                    cachedRoomKey = "";
                });
            }

            // 变成私密房
            @Override
            public void onReciveMultiChangePrivateSuccessMsg(MultiChangePrivateSuccessBean bean) {
                // Marks the room private everywhere: consume animation, room info, view model,
                // seat list and bottom bar.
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
                            roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));
                        }
                        if (bottomView != null) {
                            bottomView.setIsAbout(isPrivateRoom);
                            bottomView.setModeType(isLoginUserInOwnRoom());
                        }
                    }
                });
            }

            @Override
            public void onReciveMultiPKGameIngMsg(MultiPKGameIngBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean == null || bean.getContent() == null) {
                        return;
                    }
                    onPkGameIng(bean);
                });
            }

            @Override
            public void onReciveMultiPKGameInviteMsg(MultiPKGramInviteBean bean) {
                // Sets last type 3 first. A server-requested popup opens the invite dialog and
                // stops; otherwise an invited user stores the invite flag, posts the event and
                // sees the call sequence popup.
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bottomManager != null) {
                        bottomManager.setLastType(3);
                    }
                    // 服务器判断是否弹窗
                    if (bean != null && bean.getContent() != null && "1".equals(bean.getContent().getShowPopup())) {
                        // The invite id is copied onto the user so the dialog's listener can
                        // answer the right invite.
                        MultiPKInviteMessageBean.UserEntity user = bean.getContent().getUser();
                        if (user != null) {
                            user.setInviteId(bean.getContent().getInviteId());
                            MultiPKInviteDialog.getInstance(user, true)
                                    .show(mBaseActivity.getSupportFragmentManager(),
                                            "MultiPKInviteDialog", new PkInviteClickListener(this));
                        }
                        return;
                    }
                    // Only the owner or manager sees the PK tip on the bottom bar.
                    if (isPkGameInvited) {
                        SharedPreferencesUtils.put("multi_pk_game_invite", Boolean.valueOf(true));
                        V6RxBus.INSTANCE.postEvent(new MultiPkGameEvent(MultiPkGameEventFlag.GAME_PK_FLAG_INVITE));
                        showCallSequencePopup();
                        if (bottomView != null) {
                            if (isLoginUserInOwnRoom()) {
                                bottomView.showPKTip();
                            }
                        }
                    }
                });
            }

            @Override
            public void onReciveMultiPKGameStartMsg(MultiPKGameStartBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean == null || bean.getContent() == null) {
                        return;
                    }
                    onPkGameStart(bean);
                });
            }

            @Override
            public void onReciveMultiPKGameMicListMsg(MultiPKGameMicListBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    // A mic list with progress "0" is dropped.
                    if (bean == null || bean.getContent() == null || "0".equals(bean.getContent().getProgress())) {
                        return;
                    }
                    onPkGameMicList(bean);
                });
            }

            @Override
            public void onReciveMultiPKGameResultMsg(MultiPKGameResultBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean == null || bean.getContent() == null) {
                        return;
                    }
                    onPkGameResult(bean);
                });
            }

            @Override
            public void onReciveMultiPKGameOverMsg(MultiPkGameOverBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean == null || bean.getContent() == null) {
                        return;
                    }
                    onPkGameOver(bean);
                });
            }

            @Override
            public void onReciveMultiPKGameCloseMsg(MultiPKGameCloseBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean == null || bean.getContent() == null) {
                        return;
                    }
                    showPKGameCloseDialog(bean);
                });
            }

            @Override
            public void onReciveMultiPKInviteMsg(MultiPKInviteMessageBean bean) {
                // Shows the invite dialog with a PkInviteConfirmListener built from this callback.
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean == null || bean.getUser() == null) {
                        return;
                    }
                    MultiPKInviteMessageBean.UserEntity user = bean.getUser();
                    MultiPKInviteDialog.getInstance(user, false)
                            .show(mBaseActivity.getSupportFragmentManager(),
                                    "MultiPKInviteDialog", new PkInviteConfirmListener(this));
                });
            }
        });

        // Initial stock from the socket takes the same path as stock updates.
        mChatMsgSocket.setRoomStockGiftListener(new RoomStockGiftListener() {
            @Override
            public void initStockGifts(UpdateGiftNumBean bean) {
                updateGiftNum(bean);
            }
        });

        // Registers the remote commander callback on the new socket.
        addRemoteCommanderCallback();
    }

    /**
     * 刷新守护人数
     *
     * @param guardNumSize 守护人数
     */
    @Override
    public void updataGuardSize(String guardNumSize) {
        // Ignored before initView finds the guard counter.
        if (guardNumText != null) {
            guardNumText.setText(guardNumSize);
        }
    }

    @Override
    public void updateError(int errorCode) {
        ToastUtils.showToast(HandleErrorUtils.getErrorMsg(errorCode));
    }

    // Lets an open input dialog read the new speak state.
    public void updateInputDialogSpeakState() {
        if (publicChatDialogHandle != null) {
            publicChatDialogHandle.updateState();
        }
    }

    private void initConsumeAnimHandle() {
        // Needs a room uid; the handle draws gift messages in multi_video_container.
        if (consumeAnimHandleProvider != null && !TextUtils.isEmpty(ruid)) {
            consumeAnimHandle = consumeAnimHandleProvider.createConsumeAnimManager()
                    //送礼消息容器
                    .setContentView((RelativeLayout) mRootView, R.id.multi_video_container)
                    //上下文
                    .setFragment(this)
                    //房间id
                    .setRoomUid(ruid)
                    .commit();
        }
    }

    /*------------------------------------初始化礼物动画控制器------------------------------------*/
    private void initGiftDynamicHandles() {
        // Both handles are created together once, and only after initView sets bottomView.
        if (giftDynamicHandle == null && bottomView != null) {
            giftDynamicHandle = giftDynamicHandleProvider.createGiftDynamicHandle();
            giftDynamicHandle.setViewModelStoreOwner(this)
                    .setLifeCycleOwner(this)
                    //礼物动画根容器
                    .setRootDynamicView((RelativeLayout) contentView.findViewById(R.id.root_dynamic_view))
                    .commit();
            extraGiftDynamicHandle = giftDynamicHandleProvider.createGiftDynamicSpecialHandle();
            extraGiftDynamicHandle.setViewModelStoreOwner(this)
                    .setLifeCycleOwner(this)
                    .setRootDynamicView((RelativeLayout) contentView.findViewById(R.id.root_dynamic_special_view))
                    .commit();
        }
    }

    /*------------------------------------初始化观众列表弹窗------------------------------------*/
    private void initSpectatorsDialog() {
        // Lazy: the first call builds the dialog and registers with SpectatorsPresenter; every
        // call refreshes the online mic list.
        if (null == spectatorsDialog) {
            spectatorsDialog = new SpectatorsDialog(mBaseActivity, this);
            spectatorsDialog.setOnItemClickListener(new SpectatorsDialog.OnItemClickListener() {
                @Override
                public void onItemClick(String uid) {
                    showUserInfoDialog(uid, false);
                }
            });
            SpectatorsPresenter.getInstance().register(this);
        }
        if (operatorBean != null) {
            spectatorsDialog.setMultiOnlineMicList(operatorBean.getOnLineList());
        }
    }

    private void initHotTaskFinish() {
        // Created once from the router and bound to its fly screen container.
        if (hotTaskFinishHandle == null) {
            hotTaskFinishHandle = V6Router.getInstance().navigation(HotTaskFinishProvider.class);
            hotTaskFinishHandle.commit((FrameLayout) contentView.findViewById(R.id.fl_hot_task_finish_fly_screen), this, this);
        }
    }


    // Creates both presenters and starts loading the login user's love info.
    private void initCallPresenter() {
        inroomPresenter = new InroomPresenter();
        callPresenter = new MultiCallPresenter();
        callPresenter.loadMultiUserLoveInfo(new MultiCallPresenter.MultiUserInfoCallback() {
            @Override
            public void onLoadMultiUserInfoSuccess(MultiUserBean multiUserBean) {
                // On success the call sets isLoveInfoLoaded and keeps the returned sex string in
                // loveUserSex.
                isLoveInfoLoaded = true;
                loveUserSex = multiUserBean.getSex();
            }
        });
    }

    private void initPrivateChatDialog() {
        // Skipped while the activity is finishing. Any old handle is destroyed, so the next check
        // always builds a new one for the current room.
        if (mBaseActivity == null || mBaseActivity.isFinishing()) {
            return;
        }
        if (privateChatDialogHandle != null) {
            //关闭私聊接口
            privateChatDialogHandle.onDestroy();
            privateChatDialogHandle = null;
        }
        if (privateChatDialogHandle == null) {
            privateChatDialogHandle = mRoomChatHandleProvider.createPrivateChatDialogHandle();
            privateChatDialogHandle.setLifeCycleOwner(this).setPrivateChatrable(new PrivateChatrable() {
                        @Override
                        public RoomActivityBusinessableHandle getRoomActivityBusinessableHandle() {
                            return mRoomActivityBusinessableHandle;
                        }

                        @Override
                        public int getRootViewHeight() {
                            // Height of mRootView, which must still be set when the chat asks for
                            // it.
                            return mRootView.getHeight();
                        }

                        @Override
                        public void onNewMsgReceived() {
                            if (bottomView != null && privateChatDialogHandle != null) {
                                bottomView.updatePrivateMsgUnreadCount(privateChatDialogHandle.getAllUnreadCount() + UnreadCountManager.getInstance().getTotalUnReadCount());
                            }
                        }

                        @Override
                        public void showUserInfoDialog(String uid) {
                            MultiVideoFragment.this.showUserInfoDialog(uid, false);
                        }
                    })
                    .setOnDismissListener(dialog -> {
                        if (bottomView != null && privateChatDialogHandle != null) {

                            bottomView.updatePrivateMsgUnreadCount(privateChatDialogHandle.getAllUnreadCount() + UnreadCountManager.getInstance().getTotalUnReadCount());
                        }
                    })
                    .create(mBaseActivity, ruid);
            privateChatDialogHandle.createDefaultConversation();
        }
    }

    // Destroys the previous handle, builds a new one, and attaches the shared keyboard listener.
    private void initPublicChatDialog() {
        if (publicChatDialogHandle != null) {
            publicChatDialogHandle.onDestroy();
        }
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
                        return true;
                    }
                })
                .setInputListener(new RoomInputListener() {
                    @Override
                    public void dismiss() {
                        if (publicChatHandle != null) {
                            publicChatHandle.setSelection();
                        }
                    }

                    @Override
                    public void show() {
                        if (publicChatHandle != null) {
                            publicChatHandle.setSelection();
                        }
                        if (privateChatDialogHandle != null) {
                            privateChatDialogHandle.dismiss();
                        }
                    }

                    @Override
                    public void changeState(KeyboardState keyboardState) {
                    }
                }).create(mBaseActivity);
        // The listener ignores calls once the fragment is detached, then resizes the chat
        // container for the keyboard.
        if (keyBoardListener == null) {
            keyBoardListener = (onScreen, distanceFromBottom) -> {
                if (!isAdded()) {
                    return;
                }

                updateVideoContainerLayout(onScreen, distanceFromBottom);
            };
        }
        publicChatDialogHandle.addOnGlobalLayoutListener(keyBoardListener);
    }

    private void initSmallFlyScreen() {
        // Sized with the bottom height known at the time of the call.
        if (smallFlyScreenHandleProvider != null) {
            smallFlyScreenHandleProvider.createSmallFlyScreenHandle()
                    .setContentView(animSurfaceView, getBottomHeight())
                    .setLifeCycleOwner(this)
                    .setViewModelStoreOnwner(this)
                    .commit();
        }
    }

    /*-------------------------------初始化房间通用数据接口-----------------------------------*/
    private void initRoomDataObservers() {
        // 初始化ViewModel
        roomDataViewModel = new ViewModelProvider(requireActivity()).get(MultiRoomDataViewModel.class);
        // The observers use the view lifecycle, so they stop with the view while the shared view
        // model lives on with the activity.
        roomDataViewModel.getClickAdoreRankUid().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String data) {
                if (!TextUtils.isEmpty(data)) {
                    new MultiAdoreRankDialog(mBaseActivity, data, ruid).show();
                }
            }
        });

        roomDataViewModel.getToastResult().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    ToastUtils.showToast(s);
                }
            }
        });

        roomDataViewModel.getThrowableResult().observe(getViewLifecycleOwner(), new Observer<Throwable>() {
            @Override
            public void onChanged(Throwable throwable) {
                if (throwable != null) {
                    HandleErrorUtils.getSystemErrorMsgByRetrofit(throwable);
                }
            }
        });

        roomDataViewModel.getErrorResult().observe(getViewLifecycleOwner(), new Observer<WrapErrorBean>() {
            @Override
            public void onChanged(WrapErrorBean wrapErrorBean) {
                if (wrapErrorBean != null) {
                    HandleErrorUtils.handleErrorResult(wrapErrorBean.getFlag(), wrapErrorBean.getMsg(), mBaseActivity);
                }
            }
        });
        // First owner guess: the login user owns the room when its uid equals ruid;
        // onReceiveSpeakState replaces it later.
        roomDataViewModel.getIsRoomMangerOrOwner().setValue(!TextUtils.isEmpty(ruid) && ruid.equals(UserInfoUtils.getLoginUID()));

        // No summary, an empty duration or a duration of "0" closes the activity; anything else
        // shows the quit summary dialog.
        roomDataViewModel.getLeaveRoomData().observe(getViewLifecycleOwner(), new Observer<QuitPrivateRoomBean>() {
            @Override
            public void onChanged(QuitPrivateRoomBean quitPrivateRoomBean) {
                if (quitPrivateRoomBean == null || TextUtils.isEmpty(quitPrivateRoomBean.getDuration()) || "0".equals(quitPrivateRoomBean.getDuration())) {

                    mBaseActivity.finish();
                } else {
                    showQuitPrivateRoomDialog(quitPrivateRoomBean);
                }
            }
        });
    }

    /**
     * 初始化礼物浮窗控制器
     */
    private void initGiftLayer() {
        // Created only once, and only after bottomView exists.
        if (giftLayerHandle == null && bottomView != null) {
            LogUtils.e(TAG, "intGiftLayerVIew 初始化礼物浮层");
            giftLayerHandle = giftLayerHandleProvider.createGiftLayerHandle();
            final GiftStaticView siv = (GiftStaticView) contentView.findViewById(R.id.gift_static_view);
            // Configured after the static gift view is laid out, with an empty ruid, two layers
            // and the current bottom height.
            siv.post(new Runnable() {

                @Override
                public void run() {
                    giftLayerHandle.setContentView(siv)
                            .setLifeCycleOwner(MultiVideoFragment.this)
                            .setViewModelStoreOwner(mBaseActivity)
                            .setRuid("")
                            //礼物动画起始点  礼物盒子
                            .setGiftBoxView(bottomView.getIvGift())
                            //礼物浮层层数
                            .setLayerCount(2)
                            .setDrawHeight(getBottomHeight())
                            .commit();
                }
            });
        }
    }

    // Window of 800 ms from the last accepted click; rejected clicks do not move it. Clicks at 0,
    // 500 and 900 ms: the second is rejected, the third accepted.
    private boolean isClickTooFast() {
        boolean isTooFast = System.currentTimeMillis() - lastUpdateTime < 800L;
        if (!isTooFast) {
            lastUpdateTime = System.currentTimeMillis();
        }
        return isTooFast;
    }

    // Video love sex 2 counts as female and may take the mic without paying.
    private boolean isVideoLoveSexFemale() {
        return 2 == UserInfoUtils.getUserBean().getVideoLoveSex();
    }

    // True only for a blind-data room in normal mode, the only case with the paid mic rules.
    private boolean isBlindDataNormalType() {
        return roomType != null && roomType instanceof MultiRoomType.TypeBlindData
                && roomType.getF() instanceof MultiTypeFunction.TypeNormal;
    }

    // Asks the server for the love state again when the login user is on the online list.
    private void refreshUserMicState() {
        List<MultiUserBean> onLineList = operatorBean.getOnLineList();
        for (MultiUserBean bean : onLineList) {
            if (UserInfoUtils.getLoginUID().equals(bean.getUid())) {
                getChatSocket().getMultiVideoLoveState();
            }
        }
    }

    // Reads the published seat list, so it sees what the view shows. A seat counts when its user
    // uid equals the login uid or the seat is marked as the user's anonymous seat.
    private boolean hasSelfInCallList() {
        if (roomDataViewModel == null || roomDataViewModel.getCallBeanList() == null
                || roomDataViewModel.getCallBeanList().getValue() == null) {
            return false;
        }

        List<MultiCallBean> list = roomDataViewModel.getCallBeanList().getValue();
        String loginUID = UserInfoUtils.getLoginUID();
        if (TextUtils.isEmpty(loginUID)) {
            return false;
        }
        if (list != null && list.size() > 0) {
            for (MultiCallBean multiCallBean : list) {
                if (multiCallBean != null && multiCallBean.getMultiUserBean() != null &&
                        (multiCallBean.isMyselfSecret() || loginUID.equals(multiCallBean.getMultiUserBean().getUid()))) {
                    return true;
                }
            }
        }

        return false;
    }

    // Asks for the current fans with the time in seconds and for the week list of ruid; without
    // room info nothing is sent.
    void refreshFansData() {
        if (mWrapRoomInfo != null) {
            FansPresenter.getInstance().updateNowFans(mWrapRoomInfo.getRoominfoBean().getId(),
                    String.valueOf(System.currentTimeMillis() / 1000L));
            FansPresenter.getInstance().getVideoLoveWeekList(ruid);
        }
    }

    // Only the seven-seat friend template sends volume back; call again after each template swap.
    private void bindSendVolumeListener() {
        if (loveFragment instanceof MultiMakeFriend7Fragment) {
            ((MultiMakeFriend7Fragment) loveFragment)
                    .setSendVolumeListener(MultiVideoFragment.this);
        }
    }

    // Skipped while the activity is finishing. The saved phrases are observed with the activity as
    // owner, and a non-empty save replaces the room's quick-speak list.
    private void showFastSpeakSettings() {
        if (mBaseActivity.isFinishing()) {
            return;
        }

        FastSpeakSettingFragment speakSettingFragment = new FastSpeakSettingFragment();
        speakSettingFragment.show(mBaseActivity.getSupportFragmentManager(), "speak_setting");
        speakSettingFragment.getSavedCustomFastSpeak().observe(mBaseActivity, new Observer<List<FastSpeakConf>>() {
            @Override
            public void onChanged(List<FastSpeakConf> fastSpeakConfs) {
                if (fastSpeakConfs != null && fastSpeakConfs.size() != 0) {
                    List<QuickSpeakBean> temp = new ArrayList<>();
                    for (FastSpeakConf fastSpeakConf : fastSpeakConfs) {
                        temp.add(new QuickSpeakBean(fastSpeakConf.getWords(), fastSpeakConf.getSwords()));
                    }
                    mWrapRoomInfo.setQuickSpeakBeans(temp);
                    setupQuickSpeak(temp);
                }
            }
        });
    }

    /**
     * 扫荡玩法进行中时结束游戏，并切回同类房间的普通模式
     */
    private void endSweepIfNeeded() {
        // Also ends the sweep in SweepManager and clears the scores.
        if (roomType.getF() instanceof MultiTypeFunction.TypeSweep) {
            SweepManager.Companion.getInstance().overSweepGame();
            if (roomType instanceof MultiRoomType.TypeBlindData) {
                switchRoomType(new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE));
            } else if (roomType instanceof MultiRoomType.TypeMakeFriend) {
                switchRoomType(new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypeNormal.INSTANCE));
            } else if (roomType instanceof MultiRoomType.TypeMakeFriend7) {
                switchRoomType(new MultiRoomType.TypeMakeFriend7(MultiTypeFunction.TypeNormal.INSTANCE));
            }
            if (sweepScoreList != null) {
                sweepScoreList.clear();
            }
        }
    }

    // In blind-data normal rooms women apply free; men pay the confirm step when a price other
    // than "0" is set. All other room types apply at once.
    private void handleLoveButtonClick() {
        if (isBlindDataNormalType()) {
            if (isVideoLoveSexFemale()) {
                requestMultiVideoLove();
            } else {
                if (mWrapRoomInfo != null) {
                    if (!TextUtils.isEmpty(mWrapRoomInfo.getLianMaiPric())
                            && !"0".equals(mWrapRoomInfo.getLianMaiPric())) {
                        showCallConfirmDialog(false);
                    } else {//免费
                        requestMultiVideoLove();
                    }
                }
            }
        } else {
            requestMultiVideoLove();
        }
    }

    // Adds the status bar height to the top view's margin in place; calling it twice would add it
    // twice, so initView calls it once.
    private void adjustTopMarginForStatusBar() {
        if (StatusUtils.isStatusBarEnabled()) {
            if (topView != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topView.getLayoutParams();
                layoutParams.topMargin += DensityUtil.getStatusBarHeight();

            }
        }
    }

    // Each observer is attached per event class, and unregisterEvents detaches the same pairs;
    // V6RxBus subscriptions are set up last.
    private void registerEvents() {
        EventManager.getDefault().attach(enterObserver, EnterEvent.class);
        EventManager.getDefault().attach(enterObserver, LoginEvent.class);
        EventManager.getDefault().attach(enterObserver, UserInfoEvent.class);
        EventManager.getDefault().attach(enterObserver, FanslistEvent.class);
        EventManager.getDefault().attach(enterObserver, UnReadCountEvent.class);
        EventManager.getDefault().attach(enterObserver, InviteWatchEvent.class);
        EventManager.getDefault().attach(enterObserver, GroupInfoEvent.class);

        EventManager.getDefault().attach(appForegroundObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().attach(appForegroundObserver, ToAppBackgroundEvent.class);

        EventManager.getDefault().attach(followEventObserver, FollowEvent.class);
        EventManager.getDefault().attach(thirdObserver, UnFollowEvent.class);

        registerRxBus();
    }

    // Sweep game messages 3352 to 3358 and stick gifts 3359 are parsed off the main thread and
    // handled on it; onDestroy clears these type ids.
    private void bindSweepSocketEvents() {
        TcpPipeBus.getInstance().toObservable(3352, MultiSweepStartBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(multiSweepStartBean -> {
                    handleSweepStart(multiSweepStartBean);
                });
        TcpPipeBus.getInstance().toObservable(3353, MultiSweepProgressBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(multiSweepProgressBean -> {
                    handleSweepProgress(multiSweepProgressBean);
                });
        TcpPipeBus.getInstance().toObservable(3354, MultiSweepSelecteBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(multiSweepSelecteBean -> {
                    handleSweepSelect(multiSweepSelecteBean);
                });
        TcpPipeBus.getInstance().toObservable(3355, MultiSweepResultBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(multiSweepResultBean -> {
                    handleSweepResult(multiSweepResultBean);
                });
        TcpPipeBus.getInstance().toObservable(3356, MultiSweepCloseBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(multiSweepCloseBean -> {
                    endSweepIfNeeded();
                    // A close message ends the sweep first and then shows its message, if any.
                    if (multiSweepCloseBean != null && multiSweepCloseBean.getContent() != null &&
                            (!TextUtils.isEmpty(multiSweepCloseBean.getContent().getContent().getMsg()))) {
                        ToastUtils.showToast(multiSweepCloseBean.getContent().getContent().getMsg());
                    }
                });
        TcpPipeBus.getInstance().toObservable(3357, MultiSweepRoundResultBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(multiSweepRoundResultBean -> {
                    handleSweepRoundResult(multiSweepRoundResultBean);
                });
        TcpPipeBus.getInstance().toObservable(3358, MultiSweepScoreBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(multiSweepScoreBean -> {
                    handleSweepScore(multiSweepScoreBean);
                });
        TcpPipeBus.getInstance().toObservable(3359, MultiStickGiftMessageBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(multiStickGiftMessageBean -> {
                    updateStickGiftCallBeans(multiStickGiftMessageBean);
                });
    }

    // Owners of blind-data rooms confirm ending the live, users on the mic confirm leaving it, and
    // everyone else leaves without a dialog.
    private void handleExitRequest() {
        String message = "";
        if (isLoginUserInOwnRoom() && roomType instanceof MultiRoomType.TypeBlindData) {
            message = "您是否要结束直播 ? ";
        } else if (hasSelfInCallList()) {
            message = "您是否要下麦,并退出房间 ? ";
        }
        if (!TextUtils.isEmpty(message)) {
            showExitDialog(message);
        } else {
            if (mBaseActivity != null) {
                mBaseActivity.finish();
            }
        }
    }

    // Removes the callback from the current socket only; a released socket is skipped.
    private void unregisterRoomCommanderCallback() {
        if (getChatSocket() != null) {
            getChatSocket().removeRoomRemoteCommanderCallbacks(remoteCommanderCallback);
        }
    }

    // Waits a second and then uses whatever fanslistBean holds at that time.
    private void delayShowFanslist() {
        ViewGroup viewGroup = this.mRootView;
        if (viewGroup == null) {
            return;
        }
        viewGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateFirstGiftAndFans(fanslistBean);
            }
        }, 1000);
    }

    // Removes pending 102 messages first so only one countdown runs.
    private void refreshHandlerTick() {
        uiHandler.removeMessages(102);
        uiHandler.sendEmptyMessage(102);
    }

    // Shows the room id and, when the room has user options, the owner avatar and head frame.
    private void refreshRoomInfoViews() {
        RoominfoBean roominfoBean = this.mWrapRoomInfo.getRoominfoBean();
        if (roominfoBean == null) {
            return;
        }
        ViewDataUtils.setDataTextView(this.roomIdText, "ID: " + roominfoBean.getRid());
        if (roominfoBean.getUoption() == null) {
            return;
        }
        MultiUserPicUtils.setImageUrlWithDefault(this.headImage, roominfoBean.getUoption().getPicuser());
        ViewDataUtils.setImageViewOrGone(this.headBorderImage, roominfoBean.getHeadPicUrl());
    }

    // Guard count is the size of the room's safe list, or 0 when there is none.
    private void updateOnlineCount() {
        if (guardNumText == null) {
            return;
        }
        List<?> list = this.mWrapRoomInfo.getWrapUserInfo().getSafeList();
        if (list != null) {
            guardNumText.setText(String.valueOf(list.size()));
        } else {
            guardNumText.setText("0");
        }
    }

    // Puts the chat below the video container with the default top margin.
    private void adjustChatLayoutMargin() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatContainer.getLayoutParams();
        params.topMargin = DensityUtil.getResourcesDimension(R.dimen.room_chat_default_top_margin);
        params.addRule(RelativeLayout.BELOW, R.id.multi_video_container);
        chatContainer.setLayoutParams(params);
    }


    // Sets the alias and shows the info area only when the alias is not empty.
    private void updateRoomAlias() {
        RoominfoBean roominfoBean = mWrapRoomInfo.getRoominfoBean();
        if (roominfoBean == null) {
            return;
        }
        if (aliasTextView != null && (!TextUtils.isEmpty(roominfoBean.getAlias()))) {
            aliasTextView.setText(roominfoBean.getAlias());
            if (infoLeftLayout != null) {
                infoLeftLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    // Sets the static background and then the dynamic one.
    private void updateVoiceBackground() {
        VoiceBackgroundBean voice = mWrapRoomInfo.getVoiceBackground();
        if (voice != null) {
            String appImg = voice.getAppimg();
            if (!TextUtils.isEmpty(appImg)) {
                if (videoBgImage != null) {
                    // The view's tag holds the last loaded URL, so the same image is not loaded
                    // again.
                    String imgUrl = (String) videoBgImage.getTag();
                    if (TextUtils.isEmpty(imgUrl) || !imgUrl.equals(appImg)) {
                        videoBgImage.setImageURI(Uri.parse(appImg));
                        videoBgImage.setTag(appImg);
                    }
                }
            }
            updateVoiceBackground(voice);
        }
    }

    // Does nothing until both room info and the bottom view exist. It resets per-room state, picks
    // the template, applies the mic list, rebuilds the chats and socket and starts statistics.
    private void applyRoomInfo() {
        if (mWrapRoomInfo == null || bottomView == null) {
            return;
        }
        setIds();
        // Rooms of another type open their own screen and this activity finishes.
        if (!jumpToRoomIfNotSixDiamond()) {
            getActivity().finish();
            return;
        }
        if (infoWatchRoomView != null) {
            infoWatchRoomView.setVisibility(View.GONE);
        }
        // isAbout "1" marks a private room.
        isPrivateRoom = "1".equals(mWrapRoomInfo.getIsAbout());
        if (consumeAnimHandle != null) {
            consumeAnimHandle.setIsPrivateRoom(isPrivateRoom);
            if (!TextUtils.isEmpty(ruid)) {
                consumeAnimHandle.setRoomUid(ruid);
            }
        }
        // Clears gift animations of the previous room.
        if (giftLayerHandle != null) {
            giftLayerHandle.clearAnim("");
        }
        if (giftDynamicHandle != null) {
            giftDynamicHandle.cleanAllDynamicAnim();
        }
        if (extraGiftDynamicHandle != null) {
            extraGiftDynamicHandle.cleanAllDynamicAnim();
        }
        // Spectators dialog of the previous room is destroyed; initSpectatorsDialog below builds a
        // new one.
        if (spectatorsDialog != null) {
            spectatorsDialog.onDestory();
            spectatorsDialog = null;
        }
        if (userHeartManager != null) {
            userHeartManager.setUid(ruid);
        }
        if (roomDataViewModel != null) {
            roomDataViewModel.getWrapRoomInfo().setValue(mWrapRoomInfo);
            roomDataViewModel.getIsPrivateRoom().setValue(isPrivateRoom);
        }
        // Owner UI depends on the login uid matching ruid.
        if (bottomView != null) {
            bottomView.inflateUI(!TextUtils.isEmpty(ruid) && ruid.equals(UserInfoUtils.getLoginUID()));
        }
        if (roomDataViewModel != null) {
            roomDataViewModel.getIsRoomMangerOrOwner().setValue((!TextUtils.isEmpty(ruid) && ruid.equals(UserInfoUtils.getLoginUID())));
        }
        CrashReportProxy.setUserId(rid);
        setupQuickSpeak(mWrapRoomInfo.getQuickSpeakBeans());
        if (bottomView != null) {
            bottomView.setIsAbout(isPrivateRoom);
        }
        // Builds the spectators dialog before the guard count update.
        initSpectatorsDialog();
        updateOnlineCount();
        // Sets roomType and the child fragment; the mic list and socket setup below read the new
        // type.
        setupTemplateFragment(mWrapRoomInfo.getVideo_template());
        // PK rooms skip the saved mic list; their seats come from the PK mic list messages.
        if (mWrapRoomInfo.getLiveinfoBean() == null || !"1".equals(mWrapRoomInfo.getLiveinfoBean().getVideoLoveRoomPk())) {
            List<MultiUserBean> multiUserBeans = mWrapRoomInfo.getMicList();
            if (multiUserBeans != null && multiUserBeans.size() > 0) {
                operatorBean.notifyMultiUserBean(multiUserBeans, UserInfoUtils.getLoginUID(), ruid, getRoomTitle(), roomType, mWrapRoomInfo.getBitRate(), anonymUid);
                bottomView.setCallStatus(MultiDataUtils.getCallStatus(multiUserBeans, UserInfoUtils.getLoginUID(), anonymUid));
                bottomView.updateCallCount(operatorBean.getOfflineList().size());
                List<MultiCallBean> callBeanList = operatorBean.getCallBeans();
                setCallBeans(callBeanList);
                updatePkState(callBeanList);
                roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));
            }
        }
        // Remembers this room as the current one.
        IntentUtils.saveCurrentRoom(IntentUtils.generateSimpleRoomBean(ruid, rid, mWrapRoomInfo.getTplType()));
        // Only the owner of a normal-mode room requests the anchor flow.
        if (UserInfoUtils.getLoginUID().equals(ruid)) {
            if (roomType != null && roomType.getF() instanceof MultiTypeFunction.TypeNormal) {
                requestAnchorFlow();
            }
        }
        refreshRoomInfoViews();
        updateRoomAlias();
        updateVoiceBackground();
        refreshPublicChat(mWrapRoomInfo);
        getUserPermission();
        refreshFansData();
        initPrivateChatDialog();
        // Live info with an empty flvtitle shows the recommendation overlay in blind-data rooms;
        // every other case removes it.
        if (mWrapRoomInfo.getLiveinfoBean() != null && TextUtils.isEmpty(mWrapRoomInfo.getLiveinfoBean().getFlvtitle())) {
            if (roomType instanceof MultiRoomType.TypeBlindData) {
                showRecommendAnchor();
            } else {
                removeRecommendView();
            }
        } else {
            removeRecommendView();
        }
        // The old socket is closed and a new one opened for this room.
        releaseChatSocket();
        startCreateSocket(mWrapRoomInfo);
        // Clears the gift box selection of the previous room.
        selectedGiftUid = "";
        checkSendGiftGuide();

        StatisticValue.getInstance().setCurrentPageOfDatingRoom();

        startDurationTimer(ruid);
        StatiscProxy.setEventTrackOfDatingRoomLoadEvent(ruid);
    }

    // Built with the room type, a manager flag from user type 9 and the group state; entries map 1
    // to rules, 2 to share, 3 to official, 4 to private switch and 5 to the group.
    private void showBottomMoreDialog() {
        MultiRoomBottomMoreDialog dialog = new MultiRoomBottomMoreDialog(mBaseActivity, roomType, SafeNumberSwitchUtils.switchIntValue("9") == callPolicyValue,getInGroupState());

        dialog.setClickListener(new MultiRoomBottomMoreDialog.ItemClickListener() {
            @Override
            public void onClickItem(int index) {
                // Entry 4 asks the server to make the room private; the answer comes through
                // onReciveMultiChangePrivateSuccessMsg.
                if (1 == index) {
                    showMannerDialog();
                } else if (2 == index) {
                    showShareDialog();
                } else if (3 == index) {
                    showOfficialDialog();
                } else if (4 == index) {
                    TcpPipeBus.getInstance().sendTcpCmd(new ChangePrivateConverter())
                            .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                            .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                            .subscribe(response -> LogUtils.d(TAG, "response" + String.valueOf(response)));
                } else if (5 == index) {
                    if (!UserInfoUtils.isLoginWithTips()) {
                        return;
                    }
                    LoveRoomGroupBean loveRoomGroupBean = mWrapRoomInfo.getGroupRow();
                    if (null != loveRoomGroupBean) {
                        // Group state 1 means the user is already in the group.
                        inGroup = loveRoomGroupBean.isInGroup() == 1;
                        showEnterGroupDialog(loveRoomGroupBean.getGid(),loveRoomGroupBean.getGAlias(),loveRoomGroupBean.isInGroup());
                    }
                }
            }
        });
        dialog.show(isPrivateRoom);
    }

    /**
     * 显示粉丝团
     */
    private void showFansDialog() {
        // Created on first use; picking a fan opens that user's profile.
        if (fansDialogManager == null) {
            fansDialogManager = new FansDialogManager();
            fansDialogManager.createDialog(mBaseActivity, this, null);
            fansDialogManager.setOnItemClickListener(new BaseFansDialog.OnItemClickListener() {
                @Override
                public void onItemClick(String uid) {
                    showUserInfoDialog(uid, false);
                }
            });
        }
        fansDialogManager.showFansDialog();
    }

    // Runs only while the cached key is "coupleGame". For non-owners, the tip shows once when the
    // login user is online and the list grew; the snapshot is refreshed either way.
    private void checkCoupleGameOnlineChange() {
        if ("coupleGame".equals(cachedRoomKey)) {
            List<MultiUserBean> onLineList = operatorBean.getOnLineList();
            for (MultiUserBean multiUserBean : onLineList) {
                if (!isLoginUserInOwnRoom() &&
                        UserInfoUtils.getLoginUID().equals(multiUserBean.getUid()) &&
                        onLineList.size() > lastOnlineList.size()) {
                    if (!coupleGameAnnounced) {
                        setTipImageVisible(true);
                        coupleGameAnnounced = true;
                    }

                }
            }
        }
        lastOnlineList.clear();
        lastOnlineList.addAll(operatorBean.getOnLineList());
    }

    // Shows the tips 135 dp left and 65 dp above the light and closes them after three seconds
    // with message 104.
    private void showLoveGameLightTips() {
        lightTipsPopup = new MultLoveGameLightTipsPopupWindow(mBaseActivity);
        lightTipsPopup.showAsDropDown(loveGameLightLayout, -DensityUtil.dip2px(135), -DensityUtil.dip2px(65));
        uiHandler.removeMessages(104);
        uiHandler.sendEmptyMessageDelayed(104, 3000);
    }

    // Hides the game panels, shows the love game bar and shows the stage hint to owners and
    // managers.
    private void switchToChatMode() {
        if (wordGuessContainer != null) {
            wordGuessContainer.setVisibility(View.GONE);
        }
        if (pkGameContainer != null) {
            pkGameContainer.setVisibility(View.GONE);
        }
        topContainer.setVisibility(View.INVISIBLE);
        if (loveGameLayout != null) {
            loveGameLayout.setVisibility(View.VISIBLE);
        }
        setHintVisible(true);
    }

    // Opens the official H5 page of this room at the bottom of the screen.
    private void showOfficialDialog() {
        V6CommonH5DialogService dialogService = V6Router.getInstance().navigation(V6CommonH5DialogService.class);
        if (dialogService != null) {
            dialogService.showDialog(mBaseActivity, UrlStrs.DIALOG_OFFICIAL + ruid, "bottom", 0L);
        }
    }

    // The icon position is taken only when the popup is first created; the popup sits 120 dp left
    // of the icon and one icon height above it. Tapping it shows the call sequence.
    private void showCallSequencePopup() {
        if (pkPopupWindow == null) {
            bottomView.getIvCall().getLocationOnScreen(coordinates);
            pkPopupWindow = new MultiPkPopupWindow(mBaseActivity, view -> bottomView.showCallSequence());
        }
        if (!pkPopupWindow.isShowing()) {
            pkPopupWindow.showAtLocation(bottomView, Gravity.TOP, coordinates[0] - DensityUtil.dip2px(120), coordinates[1] - bottomView.getIvCall().getHeight());

            // Closes the popup after three seconds.
            Observable.timer(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(aLong -> dismissPkPopup());
        }
    }

    /**
     * 停留推荐
     */
    private void showRecommendAnchor(){
        // Replaces any existing overlay, hides the loading spinner and fills the room card with
        // avatar, alias and background.
        removeRecommendView();
        if(loadingProgress.getVisibility()== View.VISIBLE){
            loadingProgress.setVisibility(View.GONE);
        }

        overlayView = LayoutInflater.from(mBaseActivity).inflate(R.layout.multi_view_recommend_anchor, null);
        ViewGroup.LayoutParams layparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRootView.addView(overlayView, layparams);

        V6ImageView imageBg = overlayView.findViewById(R.id.image_view);
        if (mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null) {
            RoominfoBean info = mWrapRoomInfo.getRoominfoBean();

            SimpleDraweeView portrait = overlayView.findViewById(R.id.portrait);
            if (info.getUoption() != null) {
                portrait.setImageURI(info.getUoption().getPicuser());
            }
            TextView nicknameTv = overlayView.findViewById(R.id.nicknameTv);
            nicknameTv.setText(info.getAlias());

            if (mWrapRoomInfo.getVoiceBackground() != null && !TextUtils.isEmpty(mWrapRoomInfo.getVoiceBackground().getAppimg())) {
                imageBg.setImageURI(Uri.parse(mWrapRoomInfo.getVoiceBackground().getAppimg()));
            } else {
                V6ImageLoader.getInstance().displayFromRes(imageBg, R.drawable.multi_video_love_bg);
            }
        } else {
            V6ImageLoader.getInstance().displayFromRes(imageBg, R.drawable.multi_video_love_bg);
        }
        overlayView.findViewById(R.id.closeIv).setOnClickListener(this);
        RecyclerView rvVideoList = overlayView.findViewById(R.id.rv_video_list);
        // Two columns laid out vertically; gap handling is off.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, 1);
        rvVideoList.setLayoutManager(layoutManager);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        MultiVideoList1Adapter adapter = new MultiVideoList1Adapter(mBaseActivity, true);
        // The view model is created only on the first call. Its observer is replaced on every
        // call so that it feeds the current adapter.
        if (listViewModel == null) {
            listViewModel = new ViewModelProvider(MultiVideoFragment.this).get(MultiVideoListViewModel.class);
        }
        listViewModel.mRecommedData.removeObservers(getViewLifecycleOwner());
            listViewModel.mRecommedData.observe(getViewLifecycleOwner(), multiVideoListBean -> {
                if (multiVideoListBean != null) {
                    // Status 0 is ignored; the normal status fills the adapter, any other shows
                    // the error message.
                    int status = multiVideoListBean.viewStatus;
                    if (status != 0) {
                        if (status == listViewModel.getVIEW_STATUS_NOMAL()) {
                            adapter.setData(multiVideoListBean.multiVideoItems);
                        } else {
                            String errorMsg = multiVideoListBean.errorMsg;
                            ToastUtils.showToast(errorMsg);
                        }
                    }
                }
            });
        // A logged-in tap on an item with a uid records the click and opens that room.
        adapter.setClickListener(new MultiVideoList1Adapter.ClickItemListener() {
            @Override
            public void onClickItem(MultiVideoItem data) {
                if (data != null && !TextUtils.isEmpty(data.getUid()) && UserInfoUtils.isLoginWithTips()) {
                    StatiscProxy.setEventTrackOfLoveRoomInEven(data.getModule(),data.getRecid(), data.getUid(),data.getRecSrc(),"5");
                    IntentUtils.startVideoLoveActivity(data.getRid(), data.getUid(),false,false);
                }
            }

            @Override
            public void onClickPkRecommend(String uid, String rid) {

            }
        });

        rvVideoList.setAdapter(adapter);
        rvVideoList.setHasFixedSize(true);
        rvVideoList.addItemDecoration(new MultiVideoGridDecoration(DensityUtil.dip2px(9f)));
        // Created once and reused. onLoadMore does nothing while a load is in progress, and it
        // bumps recommendPage before each request, so successive pages use 1, 2, 3 and so on.
        if (scrollListener == null) {
            scrollListener = new RecyclerOnScrollListener(layoutManager) {
                @Override
                public void onLoadMore() {
                    if (scrollListener.isLoading() || listViewModel == null) {
                        return;
                    }
                    scrollListener.loadingStart();
                    recommendPage++;
                    listViewModel.getRecommendAnchor(recommendPage);
                }
            };
        }
        rvVideoList.addOnScrollListener(scrollListener);
        // The first request uses the current recommendPage, and this method does not reset it. Opening
        // the overlay again continues from the last page requested.
        listViewModel.getRecommendAnchor(recommendPage);
    }

    /**
     * 规范管理办法
     */
    private void showMannerDialog() {
        // Opens the rules page for the login user.
        V6CommonH5DialogService v6CommonH5DialogService = V6Router.getInstance().navigation(V6CommonH5DialogService.class);
        if (v6CommonH5DialogService != null) {
            String url = UrlStrs.MULTI_ROOM_MANNER + UserInfoUtils.getLoginUID();
            v6CommonH5DialogService.showDialog(mBaseActivity, url, "bottom", 0L);
        }
    }

    // Created on first use with the room info of that time and reused afterwards.
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new MultiShareDialog(mBaseActivity, mWrapRoomInfo, false, "3");
            shareDialog.setCallback(new MultiShareDialog.MultiShareCallback() {
                @Override
                public void onClickMyFriend() {
                    IntentUtils.gotoInviteFriendActivity(ruid);
                }

                @Override
                public void onClickOnlineUser() {
                    if (UserInfoUtils.isLoginWithTips()) {
                        if (getChatSocket() != null) {
                            getChatSocket().requestMultiMatcherUser();
                        }

                        ToastUtils.showToast("已发送邀请链接");
                    }
                }
            });
        }

        shareDialog.show();
    }

    // Cancels only when the user is in either seat list.
    private void cancelLoveUser() {
        if(isInMultiVideo()) {
            if (getChatSocket() != null) {
                getChatSocket().cancelMultiVideoLoveUser(UserInfoUtils.getLoginUID());
            }
        }
    }

    // Stops the chat service and nulls the socket, so getChatSocket returns null until a new one
    // is created.
    private void releaseChatSocket() {
        if (mChatMsgSocket != null) {
            mChatMsgSocket.stopChatService();
            mChatMsgSocket = null;
        }
    }

    // Dialog results: a step of 1 with a real-name state other than 3 finishes the activity, after
    // 500 ms when the web page opens and at once on cancel.
    private void requestAnchorFlow() {
        AnchorFlowPresenter presenter = new AnchorFlowPresenter();
        presenter.setViewable(new AnchorFlowPresenter.AnchorFlowViewable() {
            @Override
            public void showAlert(String errorTitle, String errorMsg) {
                showSocketError(errorTitle, errorMsg, mBaseActivity);
            }

            @Override
            public void showAlertDialog(AnchorFlowBean data) {
                showEventDialog(data.getUrl_msg(), data.getUrl());
            }

            @Override
            public void showAnchorDialog(AnchorFlowBean anchorFlowBean) {
                if (!mBaseActivity.isFinishing()) {
                    AnchorDialog dialog = new AnchorDialog(mBaseActivity, anchorFlowBean);
                    dialog.setListener(new AnchorDialog.AnchorListener() {
                        @Override
                        public void toWebView() {
                            if (!TextUtils.isEmpty(anchorFlowBean.getUrl())) {
                                showEventH5Dialog(anchorFlowBean.getUrl());
                            }
                            if (anchorFlowBean.getStep() == 1 && anchorFlowBean.getRealname_state() != 3) {
                                uiHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mBaseActivity.finish();
                                    }
                                }, 500L);
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void cancel() {
                            dialog.dismiss();
                            if (anchorFlowBean.getStep() == 1 && anchorFlowBean.getRealname_state() != 3) {
                                mBaseActivity.finish();
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
        presenter.sendRequest();
    }

    // Sends the apply request with the current anonymous type.
    private void requestMultiVideoLove() {
        getChatSocket().requestMultiVideoLove(mIsSecretType);
    }

    // 0 when there is no group row, else the row's in-group value.
    private int getInGroupState() {
        return mWrapRoomInfo == null || mWrapRoomInfo.getGroupRow() == null
                ? 0 : mWrapRoomInfo.getGroupRow().isInGroup();
    }

    //取消事件的监听
    private void unregisterEvents(){
        // Detaches every observer and event class pair attached in registerEvents.
        if(enterObserver!=null) {
            EventManager.getDefault().detach(enterObserver, EnterEvent.class);
            EventManager.getDefault().detach(enterObserver, LoginEvent.class);
            EventManager.getDefault().detach(enterObserver, UserInfoEvent.class);
            EventManager.getDefault().detach(enterObserver, FanslistEvent.class);
            EventManager.getDefault().detach(enterObserver, UnReadCountEvent.class);
            EventManager.getDefault().detach(enterObserver,InviteWatchEvent.class);
            EventManager.getDefault().detach(enterObserver,GroupInfoEvent.class);
        }
        EventManager.getDefault().detach(appForegroundObserver,ToAppForegroundEvent.class);
        EventManager.getDefault().detach(appForegroundObserver,ToAppBackgroundEvent.class);
        EventManager.getDefault().detach(followEventObserver,FollowEvent.class);
        EventManager.getDefault().detach(thirdObserver,UnFollowEvent.class);
    }
    // Room title from live info, or an empty string.
    private String getRoomTitle(){
        return mWrapRoomInfo != null && mWrapRoomInfo.getLiveinfoBean() != null
                && !TextUtils.isEmpty(mWrapRoomInfo.getLiveinfoBean().getTitle())
                ? mWrapRoomInfo.getLiveinfoBean().getTitle(): "";
    }

    // Marks the seat of selectedGiftUid and unmarks any other seat marked before.
    private void updateGiftBoxSelection() {
        if (TextUtils.isEmpty(selectedGiftUid)) return;
        if (this.callBeanList != null && this.callBeanList.size() > 0) {
            for (MultiCallBean cb : this.callBeanList) {
                if (cb == null || cb.getMultiUserBean() == null) continue;
                MultiUserBean u = cb.getMultiUserBean();
                boolean sel = selectedGiftUid.equals(u.getUid());
                if (sel) {
                    cb.setSelectedByGiftBox(true);
                } else {
                    if (cb.isSelectedByGiftBox()) {
                        cb.setSelectedByGiftBox(false);
                    }
                }
            }
        }
    }

    /**
     * 移除
     */
    private void dismissRecommendPopup() {
        // Removes any pending 105 message before closing.
        uiHandler.removeMessages(105);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void updateStageUi() {
        switchToChatMode();
        // gameProgress is held as a string from "0" to "4". Stages 0 and 1 reset both couple-game
        // flags and hide the game views. Stages 2 to 4 only change the hint text and the icon. Any
        // other value just switches to chat mode.
        if ("0".equals(gameProgress)) {
            coupleGameReady = false;
            coupleGameSettled = false;
            wordGuessContainer.setVisibility(View.GONE);
            pkGameContainer.setVisibility(View.GONE);
            topContainer.setVisibility(View.INVISIBLE);
            setHintText("下个阶段");
            setIconImageResource(R.drawable.icon_radio_game_love_introduction);
            setLoveGameLight(false);

            updateTipsVisibility();
            updateOwnRoomVisibility(false);
            updateLoveLightSelection("");
        } else if ("1".equals(gameProgress)) {
            coupleGameReady = false;
            coupleGameSettled = false;
            wordGuessContainer.setVisibility(View.GONE);
            pkGameContainer.setVisibility(View.GONE);
            topContainer.setVisibility(View.INVISIBLE);
            setLoveGameLight(false);
            updateOwnRoomVisibility(false);
            updateTipsVisibility();
            updateLoveLightSelection("");
            setHintText("下个阶段");
            setIconImageResource(R.drawable.icon_radio_game_love_introduction);
        } else if ("2".equals(gameProgress)) {
            setHintText("下个阶段");
            setIconImageResource(R.drawable.icon_radio_game_love_interact);
        } else if ("3".equals(gameProgress)) {
            setHintText("新的一轮");
            setIconImageResource(R.drawable.icon_radio_game_love_choose);
        } else if ("4".equals(gameProgress)) {
            setHintText("新的一轮");
            setIconImageResource(R.drawable.icon_radio_game_love_introduction);
        }
    }

    /**
     * 隐藏提示
     */
    private void dismissLightTips() {
        // Removes any pending 104 message before closing.
        uiHandler.removeMessages(104);
        if (lightTipsPopup != null) {
            lightTipsPopup.dismiss();
        }
    }

    // The light time text is hidden while coupleGameReady is true.
    private void updateTipsVisibility() {
        if (coupleGameReady) {
            loveLightTimeText.setVisibility(View.GONE);
        } else {
            loveLightTimeText.setVisibility(View.VISIBLE);
        }
    }

    // Hides the hint, the light and the love game bar, and clears every light selection.
    private void resetStageViews() {
        setHintVisible(false);
        updateOwnRoomVisibility(false);
        setLoveGameLight(false);
        updateLoveLightSelection("");
        if (loveGameLayout != null) loveGameLayout.setVisibility(View.GONE);
    }

    /**
     * 更新主播头像
     */
    private void updateRuidAvatar() {
        // Stops at the first online bean with the owner uid; after that isMicOn is true and later
        // calls do nothing.
        if(!isMicOn &&operatorBean!=null&& operatorBean.getOnLineList().size() > 0) {
            for (MultiUserBean bean:operatorBean.getOnLineList()) {
                if (bean != null && !TextUtils.isEmpty(ruid) && ruid.equals(bean.getUid())) {
                    isMicOn = true;
                    ViewDataUtils.setDataSimpleDrawView(headImage, bean.getPicuser());
                    if(isMuted) {
                        ViewDataUtils.setDataSimpleDrawView(fansCrownSmall, bean.getPicuser());
                    }
                    return;
                }
            }
        }
    }

    // Removed only while the overlay is still a child of mRootView.
    private void removeRecommendView() {
        if (overlayView != null && overlayView.getParent() == mRootView) {
            mRootView.removeView(overlayView);
            overlayView = null;
        }
    }

    // Publishes only a non-empty list.
    private void updateCallBeans() {
        setCallBeans(operatorBean.getCallBeans());
        if(callBeanList!=null && callBeanList.size()>0){
            roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));
        }
    }

    // The animation callbacks refuse rtypes other than "u9"; the control draws above the bottom
    // height and pauses while mPauseAnimation is set.
    private void initViews() {
        mFlyFrameLayout = contentView.findViewById(R.id.fl_fly);

        animSurfaceView = contentView.findViewById(R.id.multi_surface_view);
        animSurfaceView.setOnAnimCallback(new AnimSurfaceViewTouch.AnimCallback() {
            @Override
            public void goRoom(String rid, String uid, String rtype) {
                LogUtils.e("MultiVideoFragment", "rid= " + rid + " uid= " + uid + " rtype= " + rtype);
                if (!"u9".equals(rtype)) return;

                // A go-room call for the current owner is ignored.
                if (mWrapRoomInfo != null && ruid.equals(uid)) return;
                showEnterRoomDialog(rid, uid);
            }

            @Override
            public void goWeb(String url, String rtype) {
                LogUtils.e("MultiVideoFragment", "url= " + url + " rtype= " + rtype);
                if (!"u9".equals(rtype)) return;

                if (!TextUtils.isEmpty(url)){
                    mBaseActivity.startEventActivity(url,"");
                }
            }
        });
        mAnimControl = new AnimViewControl(animSurfaceView, new GiftSceneFactory(), new IRoomParameter() {
            @Override
            public int getChatHeightP() {
                return getBottomHeight() + DensityUtil.getResourcesDimension(R.dimen.radio_gift_margin_height);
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
        });
        mAnimControl.setAnimControlCallback(() -> !mPauseAnimation);
    }



    private void initRoomActivityBusinessable() {
        mRoomActivityBusinessableHandle = mRoomActivityBusinessableHandleProvider.createRoomActivityBusinessableHandle();
        mRoomActivityBusinessableHandle.initBusinessable(this);
    }

    // Null while no socket exists; callers must check.
    @Override
    public MultiVideoSocket getChatSocket() {
        return (MultiVideoSocket) mChatMsgSocket;
    }

    // An empty uid clears every light; a uid marks only its seat and leaves the others as they
    // were.
    private void updateLoveLightSelection(String selectedUid) {
        if (operatorBean !=null){
            List<MultiCallBean> list = operatorBean.getCallBeans();
            if (list != null && list.size() > 0) {
                for (MultiCallBean bean : list) {
                    if (TextUtils.isEmpty(selectedUid)) {
                        bean.getMultiUserBean().setSelectLoveLight(false);
                    } else {
                        if (selectedUid.equals(bean.getMultiUserBean().getUid())) {
                            bean.getMultiUserBean().setSelectLoveLight(true);
                        }
                    }
                }
                // Publishes the operator list without fan placeholders.
                roomDataViewModel.getCallBeanList().setValue(list);
            }
        }

    }


    private void stopDurationTimer() {
        if (durationStatistic != null) {
            durationStatistic.destrotyTimer();
        }
    }

    // Closes the PK popup only while it is showing.
    private void dismissPkPopup() {
        if (pkPopupWindow != null && pkPopupWindow.isShowing()) {
            pkPopupWindow.dismiss();
        }
    }

    // Picks the light icon for the on and off states.
    private void setLoveGameLight(boolean on) {
        if (on) {
            loveGameLightImage.setImageResource(R.drawable.icon_love_game_light_down);
        } else {
            loveGameLightImage.setImageResource(R.drawable.icon_love_game_light_up);
        }
    }

    // The negative button sends invite type "1" and the positive button type "2" for the uid.
    private void showUpMicExpenseDialog(final String multiUid) {
        if (null == mRoomDialogUtils) {
            mRoomDialogUtils = new DialogUtils(mBaseActivity);
        }
        mRoomDialogUtils.createConfirmDialog(0, "提示",
                ContextHolder.getContext().getResources().getString(R.string.multi_invite_upmic_expense_tips),
                "免费上麦", "付费上麦", new DialogUtils.DialogListener() {
                    @Override
                    public void negative(int type) {
                        if (getChatSocket() != null) {
                            getChatSocket().requestMultiLoveInvite(multiUid, "1");
                        }
                    }

                    @Override
                    public void positive(int type) {
                        if (getChatSocket() != null) {
                            getChatSocket().requestMultiLoveInvite(multiUid, "2");
                        }
                    }
                }).show();

    }

    // Reuses or creates mDialogUtils for a plain message dialog.
    private void showMessageDialog(String pMessage) {
        if (null == mDialogUtils) {
            mDialogUtils = new DialogUtils(mBaseActivity);
        }
        mDialogUtils.createDiaglog(pMessage).show();
    }

    // Without an anonymous uid nothing is marked; otherwise the first anonymous seat with that uid
    // is flagged.
    private void markSecretCallBean() {//标记匿名人
        if (TextUtils.isEmpty(anonymUid)) {
            return;
        }
        if (callBeanList != null && callBeanList.size() > 0) {
            for (MultiCallBean bean : callBeanList) {
                MultiUserBean multiUserBean = bean.getMultiUserBean();
                if (multiUserBean != null && multiUserBean.isSecretType() && anonymUid.equals(multiUserBean.getUid())) {
                    bean.setMyselfSecret(true);
                    break;
                }
            }
        }
    }

    // Returns false and opens the room's own screen when the template type is not a six-diamond
    // type.
    private boolean jumpToRoomIfNotSixDiamond() {
        if (mWrapRoomInfo == null) {
            return false;
        }
        String tplType = mWrapRoomInfo.getTplType();
        if (!RoomTypeUtils.isSixDiamondType(tplType)) {
            IntentUtils.gotoRoomForInsideRoom(getActivity(), IntentUtils.generateSimpleRoomBean(ruid, rid, tplType), new IntentUtils.OpenRoomCallBack() {
                @Override
                public void openNewRoom() {

                }

                @Override
                public void resetRoomData() {

                }
            });
            return false;
        }
        return true;
    }

    /**
     * @return rgba中最后的alpha所对应的hex数值
     */
    private static String toHexAlpha(String alpha) {
        // Turns an alpha fraction into two hex digits: "0.5" gives 127, "7f"; "1" gives "ff"; "0"
        // gives "0", padded to "00".
        float f = SafeNumberSwitchUtils.switchFloatValue(alpha);
        int value = (int) (f * 255);
        String s = Integer.toHexString(value);
        if (TextUtils.isEmpty(s)) {
            s = "00";
        } else if (s.length() == 1) {
            s = "0" + s;
        }
        return s;
    }

    // Copies each seat's score from the first matching uid; skipped when either list is empty.
    private void updateCallBeanIntegral() {
        if (callBeanList != null && callBeanList.size() > 0 && sweepScoreList != null && sweepScoreList.size() > 0) {
            for (MultiCallBean bean : callBeanList) {
                for (SweepUserScoreBean userScoreBean : sweepScoreList) {
                    if (bean.getMultiUserBean() != null && !TextUtils.isEmpty(bean.getMultiUserBean().getUid()) && bean.getMultiUserBean().getUid().equals(userScoreBean.getUid())) {
                        bean.getMultiUserBean().setIntegral(userScoreBean.getIntegral());
                        break;
                    }
                }
            }
        }
    }

    // On confirm the owner goes offline, a PK owner closes the round, and private non-owners leave
    // through the view model; everyone else finishes.
    private void showExitDialog(String msg) {
        if (mDialogUtils == null) {
            mDialogUtils = new DialogUtils(mBaseActivity);
        }
        mConfirmDialog = mDialogUtils.createConfirmDialog(1300, msg, new DialogUtils.DialogListener() {
            @Override
            public void positive(int type) {
                // Blocks later seat messages while leaving.
                destroyed =true;
                if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
                    mConfirmDialog.dismiss();
                }
                if (isLoginUserInOwnRoom()) {
                    if (callPresenter != null && roomType instanceof MultiRoomType.TypeBlindData) {
                        LogUtils.e(TAG, "showExitDialog()----offlineMultiCall()--- ");
                        callPresenter.offlineMultiCall();
                    }
                }
                // Closes the PK only when a round id is known.
                if (isLoginUserInOwnRoom() && roomType instanceof MultiRoomType.TypeBlindData && roomType.getF() instanceof MultiTypeFunction.TypePk) {
                    if (getChatSocket() != null && !TextUtils.isEmpty(pkRoundId)) {
                        getChatSocket().closeMultiTeamPk(pkRoundId);
                    }
                }

                if (isPrivateRoom && !isLoginUserInOwnRoom() && roomDataViewModel != null) {
                    roomDataViewModel.onUserLeaveRoom(ruid, isLeaveSilently);
                } else {
                    mBaseActivity.finish();
                }
            }

            @Override
            public void negative(int type) {
            }
        });
        mConfirmDialog.show();
    }

    // Arguments are filled only for a BaseDialogBindingFragment; an already added dialog is
    // dismissed, so a second call toggles it.
    private void showImUserInfoDialog(String uid) {
        DialogFragment im6UserinfoDialogFragment = (DialogFragment) V6Router.getInstance().build("/garnetro/im6_userinfo_dialog_fragment").navigation();
        Bundle bundle = new Bundle();
        if (im6UserinfoDialogFragment instanceof BaseDialogBindingFragment) {
            bundle.putString("uid", uid);
            bundle.putBoolean("isGroup",false);
            bundle.putString("groupType","");
            bundle.putString("gid","");
        }
        im6UserinfoDialogFragment.setArguments(bundle);
        if (im6UserinfoDialogFragment.isAdded()) {
            im6UserinfoDialogFragment.dismiss();
        } else {
            im6UserinfoDialogFragment.show(mBaseActivity.getSupportFragmentManager(), "");
        }

    }

    // Passes the anonymous uid to the template, if one exists.
    private void setVideoLoveSecretUid(String secretUid) {
        if (loveFragment != null) {
            loveFragment.setmSecretUid(secretUid);
        }
    }

    // The hint is shown only to owners and managers.
    private void setHintVisible(boolean isVisible) {
        if (loveGameNextText != null) {
            if (isVisible) {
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


    // Checks the online list first, then the queue; it returns true and sets coupleGameAnnounced
    // when the login uid or anonymous uid is found.
    private boolean isInMultiVideo() {
        coupleGameAnnounced = false;
        //判断是否在上麦区
        if (operatorBean != null) {
            List<MultiUserBean> onLineList = operatorBean.getOnLineList();
            if (onLineList != null && onLineList.size() > 0) {
                for (MultiUserBean bean : onLineList) {
                    if (bean != null) {
                        if (!TextUtils.isEmpty(bean.getUid())) {
                            if (bean.getUid().equals(UserInfoUtils.getLoginUID()) || bean.getUid().equals(anonymUid)) {
                                coupleGameAnnounced = true;
                                return true;
                            }
                        }
                    }
                }
            }
            List<MultiUserBean> offlineList = operatorBean.getOfflineList();
            if (offlineList != null && offlineList.size() > 0) {
                for (MultiUserBean bean : offlineList) {
                    if (bean != null) {
                        if (!TextUtils.isEmpty(bean.getUid())) {
                            if (bean.getUid().equals(UserInfoUtils.getLoginUID()) || bean.getUid().equals(anonymUid)) {
                                coupleGameAnnounced = true;
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return coupleGameAnnounced;
    }


    // Publishes the seats after the stick change.
    private void updateStickGiftCallBeans(MultiStickGiftMessageBean messageBean) {
        updateUserStick(messageBean);
        roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));
    }

    // Clears each seat's rank bean, then attaches a new one when a rank's target uid matches; with
    // several matches the last wins. The list is then stored as callBeanList.
    private void setCallBeans(List<MultiCallBean> list) {
        //遍历添加所有维度的头像
        if (list != null && list.size() > 0) {
            for (MultiCallBean mucb : list) {
                //清除有可能保留下来的数据
                mucb.setVideoLoveRankBean(null);

                if (null != mucb.getMultiUserBean() && !TextUtils.isEmpty(mucb.getMultiUserBean().getPicuser())) {
                    if (videoLoveRankList != null && videoLoveRankList.size() > 0) {
                        for (FanslistBean.VideoLoveGiftRankBean vlgrb : videoLoveRankList) {
                            if (null != vlgrb) {
                                String picuser = vlgrb.getPicuser();
                                String tid = vlgrb.getTid();
                                String uid = vlgrb.getUid();
                                String rid = vlgrb.getRid();

                                // A missing rank picture is replaced with the default love icon.
                                if (mucb.getMultiUserBean().getUid().equals(tid)) {

                                    MultiCallBean.VideoLoveRankBean localDRankBean = new MultiCallBean.VideoLoveRankBean();
                                    localDRankBean.setRid(rid);
                                    localDRankBean.setUid(uid);
                                    localDRankBean.setTid(tid);
                                    if (TextUtils.isEmpty(picuser)) {
                                        picuser = UrlUtils.getStaticDrawablePath("love_default_icon.png");
                                    }
                                    localDRankBean.setPicuser(picuser);

                                    mucb.setVideoLoveRankBean(localDRankBean);
                                }
                            }
                        }
                    }
                }
            }
        }
        //赋值给全局的callBeanList
        callBeanList = list;
    }

    // Unmarks every gift box selection.
    private void clearGiftBoxSelection() {
        if (callBeanList != null && callBeanList.size() > 0) {
            for (MultiCallBean multiCallBean : callBeanList) {
                if (multiCallBean != null && multiCallBean.getMultiUserBean() != null) {
                    if (multiCallBean.isSelectedByGiftBox()) {
                        multiCallBean.setSelectedByGiftBox(false);
                    }
                }
            }
        }
    }

    /**
     * 更新送礼第一名和收礼第一名
     */
    private void updateFirstGiftAndFans(FanslistBean pFansBean) {
        // Only tag 1 lists are used; the first red fan becomes the top receiver and the first fan
        // the top giver, or empty strings.
        if (null != pFansBean && pFansBean.getTag() == 1) {
            this.fanslistBean = pFansBean;
            if (null != pFansBean && null != pFansBean.getRedFansList() && pFansBean.getRedFansList().size() > 0) {
                FansBean fansBean = pFansBean.getRedFansList().get(0);
                loveFragment.setFirstReceiveGiftUid(fansBean.getUid());
            } else {
                loveFragment.setFirstReceiveGiftUid("");
            }
            if (null != pFansBean && null != pFansBean.getFansList() && pFansBean.getFansList().size() > 0) {
                FansBean fansBean = pFansBean.getFansList().get(0);
                loveFragment.setFirstFansUid(fansBean.getUid());
            } else {
                loveFragment.setFirstFansUid("");
            }
            LogUtils.i("FansListTag", "更新送礼第一名和收礼第一名榜单");
            loveFragment.notifyChanged();
        }

    }

    // Needs camera and audio permission. Auto-mic starts the session; request-mic applies with
    // anonymity off; paid cases go through the confirm dialog.
    final void handleMicRequest() {
        if (AndPermission.hasPermissions(this, "android.permission.CAMERA", "android.permission.RECORD_AUDIO")) {
            if (isAutoMic) {
                if (isBlindDataNormalType()) {//申请麦的情况，视频位未满
                    if (!isVideoLoveSexFemale() && !"1".equals(mWrapRoomInfo.getIsAbout())) {//需要花费嗨币
                        if (TextUtils.isEmpty(mWrapRoomInfo.getLianMaiPric()) || "0".equals(mWrapRoomInfo.getLianMaiPric())) {
                            //连麦嗨币价格为0，直接上麦
                            getChatSocket().requestMultiLoveStart();
                        } else {
                            //弹框提示消耗
                            showCallConfirmDialog(true);
                        }
                    } else {//直接上麦位;有免费上麦机会或者有邀约上麦(isAutoMic方式)
                        getChatSocket().requestMultiLoveStart();
                    }
                } else {//麦位已满，还是请求上麦
                    getChatSocket().requestMultiLoveStart();
                }
            } else if (isRequestMic) {
                if (isBlindDataNormalType()) {//申请麦的情况，视频位未满
                    if (isVideoLoveSexFemale()) {//直接上麦位;有免费上麦机会(isRequestMic方式)
                        getChatSocket().requestMultiVideoLove("0");
                    } else {//需要花费嗨币
                        if (TextUtils.isEmpty(mWrapRoomInfo.getLianMaiPric()) || "0".equals(mWrapRoomInfo.getLianMaiPric())) {
                            //连麦嗨币价格为0，直接上麦
                            getChatSocket().requestMultiVideoLove("0");
                        } else {
                            //弹框提示消耗
                            showCallConfirmDialog(false);
                        }
                    }
                } else {//麦位已满，还是请求上麦
                    getChatSocket().requestMultiVideoLove("0");
                }
            }
        }
        // Cleared in every case so the request runs once.
        isAutoMic = false;
        isRequestMic = false;
    }

    // Needs a room uid and room info; the timer is created once and restarted for the room.
    private void startDurationTimer(String rid) {
        if (!TextUtils.isEmpty(rid) && getWrapRoomInfo() != null) {
            if (durationStatistic == null) {
                String presentPage = StatisticValue.getInstance().getCurrentPage();
                durationStatistic = new RxDurationStatistic(this, presentPage, "live", "1");
            }
            durationStatistic.startTimer(rid, StatisticValue.getInstance().getFromPageId(), StatisticValue
                    .getInstance().getRoomFromPageModule());
        }
    }

    private void setHintText(String hint) {
        if (loveGameNextText != null) {
            loveGameNextText.setText(hint);
        }
    }

    private void showAlertDialog(String msg) {
        if (mDialogUtils == null) {
            mDialogUtils = new DialogUtils(mBaseActivity);
        }
        mDialogUtils.createDiaglog(msg).show();
    }

    // Only tag 2 lists are used. An empty list shows the owner avatar alone; one, two or three or
    // more users show one, two or three avatars.
    private void updateSevenSortAvatars(FanslistBean fansBean) {
        if (fansBean != null && fansBean.getTag() == 2) {
            isMuted= fansBean.getSevenSortList() == null || fansBean.getSevenSortList().size() == 0;
            if (isMuted) {
                fansCrownSmall.setVisibility(View.VISIBLE);
                fansCrownSmall2nd.setVisibility(View.GONE);
                fansCrownSmall3rd.setVisibility(View.GONE);
                RoominfoBean roominfoBean = mWrapRoomInfo.getRoominfoBean();
                if (roominfoBean == null || roominfoBean.getUoption() == null) {
                    return;
                }
                MultiUserPicUtils.setImageUrlWithDefault(fansCrownSmall, roominfoBean.getUoption().getPicuser());
            } else {
                List<FansBean> sevenSortList = fansBean.getSevenSortList();
                if (sevenSortList.size() == 1) {// 显示1个头像
                    fansCrownSmall.setVisibility(View.VISIBLE);
                    fansCrownSmall2nd.setVisibility(View.GONE);
                    fansCrownSmall3rd.setVisibility(View.GONE);
                    MultiUserPicUtils.setImageUrlWithDefault(fansCrownSmall, sevenSortList.get(0).getPicuser());
                } else if (sevenSortList.size() == 2) {// 显示2个头像
                    fansCrownSmall.setVisibility(View.VISIBLE);
                    fansCrownSmall2nd.setVisibility(View.VISIBLE);
                    fansCrownSmall3rd.setVisibility(View.GONE);
                    MultiUserPicUtils.setImageUrlWithDefault(fansCrownSmall, sevenSortList.get(0).getPicuser());
                    MultiUserPicUtils.setImageUrlWithDefault(fansCrownSmall2nd, sevenSortList.get(1).getPicuser());
                } else if (sevenSortList.size() >= 3) {// 显示3个头像
                    fansCrownSmall.setVisibility(View.VISIBLE);
                    fansCrownSmall2nd.setVisibility(View.VISIBLE);
                    fansCrownSmall3rd.setVisibility(View.VISIBLE);
                    MultiUserPicUtils.setImageUrlWithDefault(fansCrownSmall, sevenSortList.get(0).getPicuser());
                    MultiUserPicUtils.setImageUrlWithDefault(fansCrownSmall2nd, sevenSortList.get(1).getPicuser());
                    MultiUserPicUtils.setImageUrlWithDefault(fansCrownSmall3rd, sevenSortList.get(2).getPicuser());
                }
            }
        }
    }

    // 进入房间后延时启用聊天框
    private void enableSpeakAfterDelay() {
        // Only for logged-in users; coin6all must parse as a whole number.
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        // coin6all>=10时1.5s后启用，否则6s后启用
        String coin6all = UserInfoUtils.getUserBean().getCoin6all();
        long time = Long.parseLong(coin6all);
        int i = time >= 10 ? 1500 : 6000;
        Observable.timer(i, TimeUnit.MILLISECONDS)
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(aLong -> {
                    if (publicChatDialogHandle != null) publicChatDialogHandle.setCanSpeak(true);
                });
    }

    private void showSpecialEnterAnimation(WelcomeBean bean) {
        // Runs on the UI thread. The manager is created lazily on the first animation and bound to
        // enterLayout.
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
            if (!mBaseActivity.isFinishing() && enterLayout !=null) {
                if (specialEnterManager == null)
                    specialEnterManager = new SpecialEnterManager(enterLayout);

                specialEnterManager.showAnimation(bean);
            }
        });
    }

    /**
     * 根据模板字符串编号初始化不同的Fragment
     *
     * @param templateType templateType
     */
    private void setupTemplateFragment(String templateType) {
        // PK flag "1" gives a PK room; otherwise game "104" sets the about flag; the factory maps
        // these with the template string to roomType.
        if (mWrapRoomInfo == null || TextUtils.isEmpty(templateType)) {
            return;
        }

        loadingProgress.setVisibility(View.GONE);
        boolean isPk = false;
        boolean isAbout = false;
        if (mWrapRoomInfo.getLiveinfoBean() != null) {
            //是否是pk
            if ("1".equals(mWrapRoomInfo.getLiveinfoBean().getVideoLoveRoomPk())) {
                isPk = true;
                isAbout = false;
            } else {//不是pk,判断是否是匹对游戏
                if ("104".equals(mWrapRoomInfo.getLiveinfoBean().getVideoLoveRoomGame())) {
                    isAbout = true;
                } else {
                    isAbout = false;
                }
                isPk = false;
            }
        } else {
            isPk = false;
            isAbout = false;
        }
        roomType = MultiTemplateFactory.getRealTemplate(templateType, isPk, isAbout);
        BaseVideoLoveFragment fragment = MultiTemplateFactory.getFragmentForTemplate(roomType, ruid);
        // Allows state loss so the swap also works after state saving.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.multi_video_container, fragment);
        ft.commitAllowingStateLoss();
        loveFragment = fragment;
        bindSendVolumeListener();
        bottomView.updateRequestCallText(roomType, mWrapRoomInfo.getLianMaiPric());
    }

    // Needs at least 200 diamonds; otherwise the recharge dialog opens. isGameOpen chooses the
    // start request over the anonymous apply.
    private void showCallConfirmDialog(boolean isGameOpen) {
        String trim = ContextHolder.getContext().getResources().getString(R.string.multi_expense_call_tips);

        if (null == mDialogUtils) {
            mDialogUtils = new DialogUtils(mBaseActivity);
        }
        mDialogUtils.createConfirmDialog(0, "提示", trim, "取消", "参与", new DialogUtils.DialogListener() {
            @Override
            public void positive(int index) {
                if (UserInfoUtils.getLoginUserZuan6() >= 200) {
                    if (isGameOpen) {
                        getChatSocket().requestMultiLoveStart();
                    } else {
                        getChatSocket().requestMultiVideoLove(mIsSecretType);
                    }
                } else {
                    HandleErrorUtils.show6ZuanNotEnoughDialog(ContextHolder.getContext().getResources().getString(R.string.multi_love_to_recharge_tips), mBaseActivity);
                }
            }

            @Override
            public void negative(int index) {

            }
        }).show();
    }

    // Updates the stick of the first seat with the message uid and stops there.
    private void updateUserStick(MultiStickGiftMessageBean stickGiftMessageBean) {
        if (callBeanList == null || stickGiftMessageBean == null || stickGiftMessageBean.getContent() == null
                || TextUtils.isEmpty(stickGiftMessageBean.getContent().getUid())) {
            return;
        }

        for (MultiCallBean multiCallBean : callBeanList) {
            if (multiCallBean != null) {
                String uid = stickGiftMessageBean.getContent().getUid();
                if (uid.equals(multiCallBean.getMultiUserBean().getUid())) {
                    if (multiCallBean.getMultiUserBean().getExtension() != null) {
                        // In every branch the seat ends with the message's stick value, an empty
                        // value clearing it.
                        if (TextUtils.isEmpty(multiCallBean.getMultiUserBean().getExtension().getStick())) {
                            multiCallBean.getMultiUserBean().getExtension().setStick(stickGiftMessageBean.getContent().getStick());
                        } else if (TextUtils.isEmpty(stickGiftMessageBean.getContent().getStick())) {
                            multiCallBean.getMultiUserBean().getExtension().setStick("");
                        } else {
                            multiCallBean.getMultiUserBean().getExtension().setStick(stickGiftMessageBean.getContent().getStick());
                        }
                    } else {
                        MultiUserBean.ExtensionBean extension = new MultiUserBean.ExtensionBean();
                        extension.setStick(stickGiftMessageBean.getContent().getStick());
                        multiCallBean.getMultiUserBean().setExtension(extension);
                    }
                    break;
                }
            }
        }

    }

    // Opens the gift box at the gift given by the "pid" parameter of a "/garnetro/fgift" command
    private void handleRemoteCommand(String content) {
        // Only "/garnetro/fgift" sets type 0; other keys return. A pid that is empty or "0" leaves
        // the position null.
        RemoteCommanderParser routerParser = new RemoteCommanderParser(new RemoteCommanderParser.OpenRoomRouterCallback() {
            @Override
            public void openRoomRouter(String key, List<QueryParamBean> beanList) {
                String typeValue = null;
                for (QueryParamBean queryParamBean : beanList) {
                    if (TextUtils.equals("pid", queryParamBean.getQueryKey())) {
                        if (!TextUtils.isEmpty(queryParamBean.getParamValue()) && !TextUtils.equals("0", queryParamBean.getParamValue())) {
                            typeValue = queryParamBean.getParamValue();
                        }
                    }
                }
                int type = -1;
                switch (key) {
                    case "/garnetro/fgift":
                        type = 0;
                    default:
                        break;
                }

                if (type != 0) {
                    return;
                }
                if (bottomManager != null) {
                    bottomManager.showGiftBox(null);
                    bottomManager.setGiftPostion(typeValue);
                }
            }
        });
        if (!TextUtils.isEmpty(content)) {
            routerParser.parserRemoteCommander(content);
        }
    }

    // Fresh params on each call, so rules from the other state are not kept; with the keyboard up
    // the chat sits below the top view and the quick-speak bar hides.
    private void updateVideoContainerLayout(boolean isResetContainer, int bottomMargin) {

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (isResetContainer) {
            fastSpeakView.setVisibility(View.GONE);
            layoutParams.topMargin = DensityUtil.dip2px(30);
            layoutParams.bottomMargin = bottomMargin;
            layoutParams.leftMargin = DensityUtil.dip2px(5);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_top_view);
            chatContainer.setLayoutParams(layoutParams);
        } else {
            fastSpeakView.setVisibility(View.VISIBLE);
            layoutParams.topMargin = DensityUtil.getResourcesDimension(R.dimen.room_chat_default_top_margin);
            layoutParams.bottomMargin = 0;
            layoutParams.leftMargin = DensityUtil.dip2px(5);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.multi_video_container);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.fast_speak_view);
            chatContainer.setLayoutParams(layoutParams);
        }
    }

    private void showEventH5Dialog(String url) {
        IntentUtils.gotoEvent(mBaseActivity, url, "contract");
    }

    // Needs players; the scores replace the old ones and the seats are republished.
    private void handleSweepScore(MultiSweepScoreBean data) {
        if (data != null && data.getContent() != null && data.getContent().getContent() != null) {
            if (data.getContent().getContent().getPlayers() != null && data.getContent().getContent().getPlayers().size() > 0) {
                sweepScoreList.clear();
                sweepScoreList.addAll(data.getContent().getContent().getPlayers());
                updateCallBeanIntegral();
                roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));
            }
        }
    }

    // A non-empty list registers the phrases, sends taps as public chat for logged-in users and
    // hides the setting button.
    private void setupQuickSpeak(List<QuickSpeakBean> quickSpeakBeans) {
        if (null != quickSpeakBeans && quickSpeakBeans.size() > 0) {
            customFastSpeakDisabled = false;
            isRegistered = true;
            fastSpeakView.setData(quickSpeakBeans, true, new QuickSpeakAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(QuickSpeakBean bean) {
                    if (UserInfoUtils.isLoginWithTips()) {
                        TcpPipeBus.getInstance().sendTcpCmd(new SendPublicChatConverter(bean.getM(), ruid))
                                .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                                .subscribe(response -> LogUtils.d(TAG, "response" + response));
                    }
                }
            });
            setSupportCustomFastSpeak(false);
        } else {
            customFastSpeakDisabled = true;
            isRegistered = false;
        }
        setQuickSpeakVisiblity();
    }
    // Showing needs the login user, not owner, in the online list; the tips open the first time
    // only.
    private void updateOwnRoomVisibility(boolean visibility) {
        if (visibility) {
            List<MultiUserBean> onLineList = operatorBean.getOnLineList();
            if (onLineList != null) {
                for (MultiUserBean multiUserBean : onLineList) {
                    if (!isLoginUserInOwnRoom() && UserInfoUtils.getLoginUID().equals(multiUserBean.getUid())) {
                        loveGameLightLayout.setVisibility(View.VISIBLE);
                        if (!coupleGameSettled) {
                            showLoveGameLightTips();
                        }
                        coupleGameSettled = true;
                    }
                }
            }
        } else {
            loveGameLightLayout.setVisibility(View.GONE);
            dismissLightTips();
        }
    }

    // The score animation is always reset; the scores are used only when the template is the sweep
    // fragment.
    private void handleSweepRoundResult(MultiSweepRoundResultBean bean) {
        SweepManager.Companion.getInstance().resetScoreAnimInternal();
        if (loveFragment instanceof MultiSweepFragment) {
            ((MultiSweepFragment) loveFragment).onSweepRoundResult(bean);
            if (bean != null && bean.getContent() != null && bean.getContent().getContent() != null) {
                if (bean.getContent().getContent().getPlayers() != null && bean.getContent().getContent().getPlayers().size() > 0) {
                    sweepScoreList.clear();
                    sweepScoreList.addAll(bean.getContent().getContent().getPlayers());
                    updateCallBeanIntegral();
                    roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));
                }
            }
        }
    }

    // Switches to the sweep form of the room type, waits 300 ms so the new child fragment is
    // attached, then hands it the start.
    private void handleSweepStart(MultiSweepStartBean bean) {
        Log.e(TAG, "registerSocketMessage: " + bean.toString());
        if (roomType instanceof MultiRoomType.TypeBlindData) {
            switchRoomType(new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeSweep.INSTANCE));
        } else if (roomType instanceof MultiRoomType.TypeMakeFriend) {
            switchRoomType(new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypeSweep.INSTANCE));
        } else if (roomType instanceof MultiRoomType.TypeMakeFriend7) {
            switchRoomType(new MultiRoomType.TypeMakeFriend7(MultiTypeFunction.TypeSweep.INSTANCE));
        }
        Observable.timer(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe((aLong) -> {
                    if (loveFragment instanceof MultiSweepFragment) {
                        ((MultiSweepFragment) loveFragment).onSweepStart(bean);
                    }
                });
        if (sweepScoreList != null) {
            sweepScoreList.clear();
        }
    }

    // In the seven-seat friend room two fan slots are inserted into the seat list
    private List<MultiCallBean> addFansPlaceholders(List<MultiCallBean> originList) {
        // Example in normal mode: [A, B, C] becomes [A, P0, P1, B, C]; in other modes [P0, P1, A,
        // B, C]. The input list is not changed and must not be null.
        if (!(roomType instanceof MultiRoomType.TypeMakeFriend7)) {
            return originList;
        }

        List<MultiCallBean> origin = new ArrayList<>();
        origin.addAll(originList);

        MultiCallBean placeholder = new MultiCallBean();
        MultiCallBean callBean = new MultiCallBean();
        if (fansList.size() > 0) {
            placeholder.setFansBean(fansList.get(0));
            if (fansList.size() > 1) {
                callBean.setFansBean(fansList.get(1));
            } else {
                callBean.setFansBean(null);
            }
        } else {
            placeholder.setFansBean(null);
            callBean.setFansBean(null);
        }

        // Normal mode inserts at index 1, so the input needs at least one seat.
        if (roomType.getF() instanceof MultiTypeFunction.TypeNormal) {
            origin.add(1, placeholder);
            origin.add(2, callBean);
        } else {
            origin.add(0, placeholder);
            origin.add(1, callBean);
        }

        return origin;
    }

    // Needs the sweep template; the scores are refreshed when players are present.
    private void handleSweepProgress(MultiSweepProgressBean bean) {
        if (loveFragment instanceof MultiSweepFragment) {
            ((MultiSweepFragment) loveFragment).onSweepProgress(bean);

            if (bean.getContent().getContent() != null) {
                if (bean.getContent().getContent().getPlayers() != null && bean.getContent().getContent().getPlayers().size() > 0) {
                    sweepScoreList.clear();
                    sweepScoreList.addAll(bean.getContent().getContent().getPlayers());
                    updateCallBeanIntegral();
                    roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));
                }
            }
        }
    }

    // Passes the pick to the sweep template only.
    private void handleSweepSelect(MultiSweepSelecteBean bean) {
        if (loveFragment instanceof MultiSweepFragment) {
            ((MultiSweepFragment) loveFragment).onSweepSelect(bean);
        }
    }

    // Passes rank and duration to the sweep template when all parts are present.
    private void handleSweepResult(MultiSweepResultBean bean) {
        if (loveFragment instanceof MultiSweepFragment) {
            if (bean != null && bean.getContent() != null && bean.getContent().getContent() != null)
                ((MultiSweepFragment) loveFragment).onSweepEnd(bean.getContent().getContent().getRank(), bean.getContent().getContent().getDuration());
        }
    }

    // Only one summary at a time; closing it finishes the activity. The room is released once the
    // dialog is shown.
    private void showQuitPrivateRoomDialog(QuitPrivateRoomBean message) {

        if (privateRoomDialog != null && privateRoomDialog.isVisible()) {
            return;
        }
        privateRoomDialog = PrivateRoomDialogFragment.getInstance(message);
        privateRoomDialog.setClickCloseListener(() -> {
            privateRoomDialog.dismiss();
            privateRoomDialog = null;
            mBaseActivity.finish();
        });
        privateRoomDialog.show(mBaseActivity.getSupportFragmentManager(), "PrivateRoomDialogFragment");
        release();
    }

    // Four cases: no URL and no video hides it; no URL with a video stops and hides it; a new or
    // changed URL plays it; the same URL leaves it playing.
    private void updateVoiceBackground(VoiceBackgroundBean backgroundBean) {
        if (backgroundBean == null) {
            return;
        }
        if (TextUtils.isEmpty(backgroundBean.getMp4url()) && TextUtils.isEmpty(dynamicBgVideoView.getMUrl())) {
            dynamicBgVideoView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(backgroundBean.getMp4url()) && !TextUtils.isEmpty(dynamicBgVideoView.getMUrl())) {
            dynamicBgVideoView.pause();
            dynamicBgVideoView.setMUrl("");
            dynamicBgVideoView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(dynamicBgVideoView.getMUrl())) {
            dynamicBgVideoView.setVisibility(View.VISIBLE);
            dynamicBgVideoView.pause();
            dynamicBgVideoView.setUrl(backgroundBean.getMp4url(), null);
        } else if (!backgroundBean.getMp4url().equals(dynamicBgVideoView.getMUrl())) {
            dynamicBgVideoView.setVisibility(View.VISIBLE);
            dynamicBgVideoView.pause();
            dynamicBgVideoView.setUrl(backgroundBean.getMp4url(), null);
        }
        dynamicAliasText.setText(backgroundBean.getAlias());

        if (!TextUtils.isEmpty(backgroundBean.getFontColor())) {
            // Example: opaque "0.5" and color "ffffff" give "#7fffffff".
            String bgColor = "#" + toHexAlpha(backgroundBean.getOpaque()) + backgroundBean.getFontColor();
            LogUtils.e("voicebg", "动态背景字体颜色： " + bgColor);
            dynamicAliasText.setTextColor(Color.parseColor(bgColor));
            dynamicTimeText.setTextColor(Color.parseColor(bgColor));
        }
        // Example with 3 seconds: the text shows 3, 2 and 1, and the fourth tick stops the video
        // and clears the text.
        long totalTime = SafeNumberSwitchUtils.switchLongValue(backgroundBean.getTime());
        // Any running countdown is disposed first so two timers never write to dynamicTimeText at
        // once.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        if (totalTime > 0) {
            // Ticks from 0 up to totalTime inclusive so the last tick ends the background
            countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(totalTime + 1)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(aLong -> {
                        LogUtils.e("voicebg", "动态背景倒计时： " + aLong + " 总时长：" + totalTime);
                        dynamicTimeText.setText(TimeUtils.getHmsBySecond(totalTime - aLong));
                        if (aLong == totalTime) {
                            dynamicBgVideoView.pause();
                            dynamicBgVideoView.setMUrl("");
                            dynamicBgVideoView.setVisibility(View.GONE);
                            dynamicTimeText.setText("");
                        }
                    });
        } else {
            dynamicTimeText.setText("");
        }

        LogUtils.e("voicebg", "动态背景倒计时： " + totalTime);

    }

    // In blind-data normal rooms a female user is invited free with type "1", others get the price
    // dialog; other rooms invite free.
    private void handleLoveInvite(UserInfoBean uidInfo) {
        if (isBlindDataNormalType()) {
            if ("2".equals(uidInfo.getSex())) {
                if (getChatSocket() != null) {
                    getChatSocket().requestMultiLoveInvite(uidInfo.getUid(), "1");
                }
            } else {
                showUpMicExpenseDialog(uidInfo.getUid());
            }
        } else {
            if (getChatSocket() != null) {
                getChatSocket().requestMultiLoveInvite(uidInfo.getUid(), "1");
            }
        }
    }


    // Acts only for id 1000 and a non-empty URL.
    private void showEventDialog(String message, final String h5Url) {
        mRoomDialogUtils.createLeftMessageWithTwoButtons(1000, getString(R.string.InfoAbout), message, getString(R.string.shop_dialog_cancel), getString(R.string.shop_dialog_ok), new DialogUtils.DialogListener() {
            @Override
            public void positive(int index) {
                if (index == 1000) {
                    if (!TextUtils.isEmpty(h5Url)) {
                        showEventH5Dialog(h5Url);
                    }
                }
            }

            @Override
            public void negative(int index) {

            }
        }).show();
    }

    // A null type or one equal to the current type does nothing; the gift box closes, the last
    // template is recorded and the child is replaced.
    private void switchRoomType(MultiRoomType type) {
        if (type == null || type.equals(roomType)) {
            return;
        }
        if (bottomManager.getGiftBoxDialog() != null && bottomManager.getGiftBoxDialog().isShowing()) {
            bottomManager.getGiftBoxDialog().dismiss();
        }
        roomType = type;

        if (loveFragment != null) {
            roomDataViewModel.getLastRoomType().setValue(loveFragment.getTemplateValue());
        }
        BaseVideoLoveFragment loveFragment = MultiTemplateFactory.getFragmentForTemplate(type, ruid);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.multi_video_container, loveFragment);
        transaction.commitAllowingStateLoss();
        this.loveFragment = loveFragment;

        bindSendVolumeListener();
        isLoaded = true;
    }

    // Passes the error to the shared handler.
    private void showSocketError(String errorCode, String errorMsg, Activity activity) {
        HandleErrorUtils.handleErrorResult(errorCode, errorMsg, activity);
    }

    // Confirm sends "1" and refuse sends "2".
    private void showChangePrivateDialog(MultiChangePrivateBean message) {
        MultiChangePrivateDialog dialog = MultiChangePrivateDialog.getInstance(message);
        dialog.setClickListener(new MultiChangePrivateDialog.ClickListener() {
            @Override
            public void onConfirm() {
                TcpPipeBus.getInstance().sendTcpCmd(new ChangePrivateOperationConverter("1"))
                        .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                        .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                        .subscribe(response -> LogUtils.d(TAG, "response" + response));
            }

            @Override
            public void onRefuse() {
                TcpPipeBus.getInstance().sendTcpCmd(new ChangePrivateOperationConverter("2"))
                        .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                        .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                        .subscribe(response -> LogUtils.d(TAG, "response" + response));
            }
        });
        dialog.show(mBaseActivity.getSupportFragmentManager(), "MultiChangePrivateDialog");
    }

    // Shows the close message only when it is not empty.
    private void showPKGameCloseDialog(MultiPKGameCloseBean message) {

        if (!TextUtils.isEmpty(message.getContent().getMsg())) {
            DialogUtils dialog = new DialogUtils(mBaseActivity);
            dialog.createDiaglog(message.getContent().getMsg(), new DialogUtils.DialogListener() {
                @Override
                public void negative(int index) {

                }

                @Override
                public void positive(int index) {

                }
            }).show();
        }

    }

    // Waits 400 ms, hands the progress to the PK template, then updates the seats with the list
    // channel.
    private void onPkGameMicList(MultiPKGameMicListBean micListBean) {
        Observable.timer(400L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY)).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (loveFragment instanceof BaseRoomPkFragment) {
                    ((BaseRoomPkFragment) loveFragment).onReceivePKGameProgressBean(micListBean);
                }
                List<MultiUserBean> videoList = micListBean.getContent().getVideoList();
                String channel = micListBean.getContent().getChannel();
                String bitRate = micListBean.getContent().getBitRate();
                if (videoList != null && videoList.size() > 0) {
                    for (MultiUserBean multiUserBean : videoList) {
                        multiUserBean.setChannel(channel);
                    }
                    operatorBean.notifyMultiUserBean(videoList, UserInfoUtils.getLoginUID(), ruid, getRoomTitle(),
                            roomType, bitRate, anonymUid);
                    callBeanList = operatorBean.getCallBeans();
                    updatePkState(callBeanList);
                    updateCallBeanIntegral();
                    updateGiftBoxSelection();
                    bottomView.setCallStatus(MultiDataUtils.getCallStatus(videoList,
                            UserInfoUtils.getLoginUID(), anonymUid));
                    MutableLiveData callBeans = roomDataViewModel.getCallBeanList();
                    callBeans.setValue(addFansPlaceholders(callBeanList));
                    // Leaving the mic during PK turns anonymous mode off.
                    boolean onMic = hasSelfInCallList();
                    if (isOnMic && !onMic) {
                        mIsSecretType = "0";
                    }
                    isOnMic = onMic;
                    mActivityViewModel.isGetMic.setValue(onMic);
                    if (consumeAnimHandle != null) {
                        consumeAnimHandle.setIsMySelfMic(onMic);
                    }
                }
                if (micListBean.getContent() != null) {
                    pkRoundId = micListBean.getContent().getRoundId();
                }
            }
        });
    }

    // Passes the result to the PK template only.
    private void onPkGameResult(MultiPKGameResultBean bean) {
        BaseVideoLoveFragment fragment = this.loveFragment;
        if (fragment instanceof BaseRoomPkFragment) {
            ((BaseRoomPkFragment) fragment).onPKGameResult(bean);
        }
    }

    // Returns to normal mode; seven-seat friend rooms are not switched here.
    private void onPkGameOver(MultiPkGameOverBean bean) {
        MultiRoomType type = this.roomType;
        if (type instanceof MultiRoomType.TypeBlindData) {
            switchRoomType(new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE));
        } else if (type instanceof MultiRoomType.TypeMakeFriend) {
            switchRoomType(new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypeNormal.INSTANCE));
        }
        // Ends the round, so exit no longer closes it.
        pkRoundId = "";
        List<MultiUserBean> videoList = bean.getContent().getVideoList();
        String channel = bean.getContent().getChannel();
        String bitRate = bean.getContent().getBitRate();
        if (videoList != null && videoList.size() > 0) {
            for (MultiUserBean multiUserBean : videoList) {
                multiUserBean.setChannel(channel);
            }
            operatorBean.notifyMultiUserBean(videoList, UserInfoUtils.getLoginUID(), ruid, getRoomTitle(), this.roomType,
                    bitRate, anonymUid);
            updatePkState(callBeanList = operatorBean.getCallBeans());
            updateCallBeanIntegral();
            updateGiftBoxSelection();
            roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));
            boolean onMic = isOnMic = hasSelfInCallList();
            mActivityViewModel.isGetMic.setValue(onMic);
            MultiConsumeAnimHandle handle = consumeAnimHandle;
            if (handle != null) {
                handle.setIsMySelfMic(isOnMic);
            }
        }
        // Only the inviter posts the PK over event.
        if (isPkGameInvited) {
            V6RxBus.INSTANCE.postEvent(new MultiPkGameEvent(MultiPkGameEventFlag.GAME_PK_FLAG_OVER));
        }
        delayShowFanslist();
    }

    // Passes the running state to the PK template only.
    private void onPkGameIng(MultiPKGameIngBean bean) {
        BaseVideoLoveFragment fragment = this.loveFragment;
        if (fragment instanceof BaseRoomPkFragment) {
            ((BaseRoomPkFragment) fragment).onPKGameIng(bean);
        }
    }

    // Switches to PK mode, stores the round id and waits 300 ms before using the new child
    // fragment.
    private void onPkGameStart(MultiPKGameStartBean bean) {
        MultiRoomType type = this.roomType;
        if (type instanceof MultiRoomType.TypeBlindData) {
            switchRoomType(new MultiRoomType.TypeBlindData(MultiTypeFunction.TypePk.INSTANCE));
        } else if (type instanceof MultiRoomType.TypeMakeFriend) {
            switchRoomType(new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypePk.INSTANCE));
        }
        pkRoundId = bean.getContent().getRoundId();
        // The delay lets the new PK fragment attach before it gets the start.
        Observable.timer(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY)).subscribe(aLong -> {
            BaseVideoLoveFragment fragment = this.loveFragment;
            if (fragment instanceof BaseRoomPkFragment) {
                ((BaseRoomPkFragment) fragment).onPKGameStart(bean);
            }
            List<MultiUserBean> videoList = bean.getContent().getVideoList();
            String channel = bean.getContent().getChannel();
            String bitRate = bean.getContent().getBitRate();
            if (videoList != null && videoList.size() > 0) {
                for (MultiUserBean multiUserBean : videoList) {
                    multiUserBean.setChannel(channel);
                }
                operatorBean.notifyMultiUserBean(videoList, UserInfoUtils.getLoginUID(), ruid, getRoomTitle(),
                        this.roomType, bitRate, anonymUid);
                updatePkState(callBeanList = operatorBean.getCallBeans());
                updateCallBeanIntegral();
                updateGiftBoxSelection();
                roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));
                boolean onMic = isOnMic = hasSelfInCallList();
                mActivityViewModel.isGetMic.setValue(onMic);
                MultiConsumeAnimHandle handle = consumeAnimHandle;
                if (handle != null) {
                    handle.setIsMySelfMic(isOnMic);
                }
            }
            if (isPkGameInvited) {
                V6RxBus.INSTANCE.postEvent(new MultiPkGameEvent(MultiPkGameEventFlag.GAME_PK_FLAG_AGREE));
            }
        });
        delayShowFanslist();
    }

    // Reuses the confirmDialog field; the positive button opens the certification page.
    private void showAuthLoveWomenDialog(MultiAuthVideoLoveWomenBean bean) {
        if (bean != null) {
            if (mDialogUtils == null) {
                mDialogUtils = new DialogUtils(mBaseActivity);
            }
            (confirmDialog = mDialogUtils.createConfirmDialog(1,
                    "\u606d\u559c\u60a8\u8fbe\u5230\u7ea2\u5a18\u8ba4\u8bc1\u6807\u51c6",
                    "\u662f\u5426\u7acb\u5373\u8ba4\u8bc1", "\u6682\u65f6\u653e\u5f03", "\u53bb\u8ba4\u8bc1",
                    new DialogUtils.DialogListener() {
                        @Override
                        public void negative(int id) {
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void positive(int id) {
                            IntentUtils.gotoEventWithTitle(mBaseActivity, UrlStrs.MULTI_AUTH_LOVE_WOMEN,
                                    getResources().getString(R.string.auth_love_women));
                            confirmDialog.dismiss();
                        }
                    })).show();
        }
    }

    // Sets the stage icon.
    private void setIconImageResource(int id){
        loveGameProgressImage.setImageResource(id);
    }

    // The callback is created once and added to whichever socket is current.
    void addRemoteCommanderCallback() {
        if (remoteCommanderCallback == null) {
            remoteCommanderCallback = new RoomRemoteCommanderCallback() {

                @Override
                public void onReceiveRemoteCommanderData(final RemoteCommanderBean remoteCommanderBean) {
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RemoteCommanderBean>() {
                        @Override
                        public void doOnUIThread() {
                            if (remoteCommanderBean != null && remoteCommanderBean.getRemoteFunction() != null) {
                                //界面遥控器
                                handleRemoteCommand(remoteCommanderBean.getRemoteFunction().getAND());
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

    // The inviter sits on seat 0, or seat 1 with six seats, or seat 2 with eight; seven-seat
    // friend rooms are skipped. Only a change updates the bottom manager.
    private void updatePkState(final List<MultiCallBean> callBeanList) {
        if (callBeanList != null && callBeanList.size() > 0 && !(roomType instanceof MultiRoomType.TypeMakeFriend7)) {
            boolean isInvited;
            if (callBeanList.get(0).getMultiUserBean() == null) {
                isInvited = false;
            } else {
                isInvited = UserInfoUtils.isLogin() && UserInfoUtils.getLoginUID().equals(callBeanList.get(0).getMultiUserBean().getUid());
                if (!isInvited) {
                    MultiUserBean multiUserBean = null;
                    // Example: a login user on seat 1 of six counts; on seat 1 of eight does not.
                    if (callBeanList.size() == 6) {
                        multiUserBean = callBeanList.get(1).getMultiUserBean();
                    } else if (callBeanList.size() == 8) {
                        multiUserBean = callBeanList.get(2).getMultiUserBean();
                    }
                    if (multiUserBean != null) {
                        isInvited = UserInfoUtils.isLogin() && UserInfoUtils.getLoginUID().equals(multiUserBean.getUid());
                    }
                }
            }
            // Losing the inviter role clears the stored invite flag and refreshes the PK tip.
            if (isPkGameInvited != isInvited) {
                isPkGameInvited = isInvited;
                if (bottomManager != null) {
                    bottomManager.setIsNeedShowPK(isInvited);
                }
                if (!isPkGameInvited) {
                    SharedPreferencesUtils.put("multi_pk_game_invite", false);
                    bottomView.checkPKTipStatu();
                }
            }
        }
    }

    @Override
    public String getRoomNameUid() {
        return null;
    }

    @Override
    public void processAnchorPrompt(AnchorPrompt anchorPrompt) {

    }

    @Override
    public void updataSpectatorSize(String size) {

    }

    // Fading in takes 400 ms; PK_SHOW_TIME later it fades out again, the view keeping zero alpha.
    private void setTipImageVisible(boolean isVisible) {
        if (isVisible) {
            if (friendTipsImage != null) {
                friendTipsImage.setVisibility(View.VISIBLE);
            }
            friendTipsImage.animate().alpha(1.0f).setDuration(400).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Runs on uiHandler, so onDestroy removes it if still pending.
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mBaseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setTipImageVisible(false);
                                }
                            });
                        }
                    }, PK_SHOW_TIME);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        } else {
            friendTipsImage.animate().alpha(0.0f).setDuration(400).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (friendTipsImage != null) {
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

    // Destroys the old chat and builds one for the new room's messages.
    private void refreshPublicChat(WrapRoomInfo wrapRoomInfo) {
        if (publicChatHandle != null) {
            publicChatHandle.onDestroy();
            publicChatHandle = null;
        }
        if (publicChatHandle == null && null != chatContainer && wrapRoomInfo != null){
            createPublicChat(mBaseActivity,wrapRoomInfo.getPublicRoommsgBeans(), ruid,rid);
        }
    }
    // The chat reports itself as multi-video, opens share and profiles guarded by the double-click
    // check.
    private void createPublicChat(Activity activity, List<RoommsgBean> roommsgBeans, String ruid, String rid) {
        publicChatHandle = mRoomChatHandleProvider.createPublicChatHandle();
        publicChatHandle.setLifeCycleOwner(this)
                .setViewModelStoreOwner(this)
                .setActivity(activity)
                .setUid(ruid)
                .setRid(rid)
                .setRoommsgBeanList(roommsgBeans)
                .setRoomActivityBusinessableHandle(mRoomActivityBusinessableHandle)
                .setPublicChatListener(new PublicChatListener() {
                    @Override
                    public boolean isRadio() {
                        return false;
                    }

                    @Override
                    public boolean isNewRadio() {
                        return false;
                    }

                    @Override
                    public boolean isMultivideo() {
                        return true;
                    }

                    @Override
                    public void onClickableShareItem() {
                        if (FastDoubleClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        showShareDialog();
                    }

                    @Override
                    public void showPrivateDialog(UserInfoBean userInfoBean) {}

                    @Override
                    public void onSetClickableSpan(UserInfoBean userInfoBean, String alias) {
                        if (FastDoubleClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        setChatClickable(userInfoBean);
                        StatiscProxy.setEventTrackOfFupRofileModule();
                    }

                    @Override
                    public void onShowEnterRoomDialog(String tag, String group) {

                    }

                    // Shares the keyboard rule with the fragment.
                    @Override
                    public boolean isKeyboardDisallow() {
                        return isKeyboardDisallowChatPageRefresh();
                    }

                    @Override
                    public H5VisibileEvent getH5VisibileEvent() {
                        return roomBannerManager != null ? roomBannerManager.getH5VisibilityEvent() : null;
                    }
                })
                .create(chatContainer);
    }

    // An empty uid does nothing; the dialog is created once and gets the online list on each call.
    private void showUserInfoDialog(String uid, boolean isOtherRoom) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (userInfoDialog == null) {
            userInfoDialog = new MultiUserInfoDialogBridging(getChildFragmentManager());
        }
        userInfoDialog.setRoomActivityBusinessable(this);
        // Converts every online user; the list is set only when it has entries.
        if (null != operatorBean && operatorBean.getOnLineList() != null) {
            List<RadioUser> radioUsers = new ArrayList<>();
            for (MultiUserBean multiUserBean:operatorBean.getOnLineList()){
                radioUsers.add(toRadioUser(multiUserBean));
            }
            if (radioUsers.size() > 0) {
                userInfoDialog.setOnlineMIClist(radioUsers);
            }
        }
        userInfoDialog.setIsOtherRoom(isOtherRoom);
        userInfoDialog.show(uid);
    }
    /**
     * MultiUserBean转RadioUser
     * @param multiUserBeans MultiUserBean
     * @return RadioUser
     */
    private RadioUser toRadioUser(MultiUserBean multiUserBeans) {
        // Returns null for a missing bean or empty uid.
        if (multiUserBeans == null|| TextUtils.isEmpty(multiUserBeans.getUid())) return null;
        RadioUser radioUser = new RadioUser();
        radioUser.setUname(multiUserBeans.getAlias());
        radioUser.setUid(multiUserBeans.getUid());
        radioUser.setUserpic(multiUserBeans.getPicuser());
        LogUtils.e("TAGTAG",(multiUserBeans.getAlias())+" seat: " + multiUserBeans.getSeat());
        // Seat 0 is labeled as host; other seats get their number, e.g. "3麦".
        if (0 == CharacterUtils.convertToInt(multiUserBeans.getSeat())) {
            radioUser.setMicSeat("主持");
        } else {
            radioUser.setMicSeat(multiUserBeans.getSeat() + "麦");
        }
        return radioUser;
    }

    // Needs at least one list; it keeps two entries: the first fan and the first red fan, or empty
    // fans.
    private void updateFansList(FanslistBean fanslistBean) {
        if (fanslistBean != null && (fanslistBean.getFansList() != null || fanslistBean.getRedFansList() != null)) {
            List fansBeanList = fanslistBean.getFansList();
            fansList.clear();
            if (null != fansBeanList && fansBeanList.size() > 0) {
                ((List) fansList).add(fansBeanList.get(0));
            } else {
                fansList.add(new FansBean());
            }
            if (null != fanslistBean.getRedFansList() && fanslistBean.getRedFansList().size() > 0) {
                fansList.add(fanslistBean.getRedFansList().get(0));
            } else {
                fansList.add(new FansBean());
            }
        }
    }

    // Opens the group dialog with the three values given.
    private void showEnterGroupDialog(String roomId, String groupId, int cmd) {
        new MultiApplyEnterGroupDialog(mBaseActivity).showDialog(roomId, groupId, cmd);
    }
}
