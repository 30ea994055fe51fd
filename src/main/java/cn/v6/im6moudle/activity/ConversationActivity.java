/*
 * Runs one chat screen: private, group or system, chosen from the launch Intent's data URI. The
 * URI's last path segment gives the conversation type and its targetId query parameter gives the
 * peer or group id. onCreate wires views and listeners, attaches an EventManager observer and an
 * RxBus subscription, installs a global RongIM send listener and requests user or group info.
 * onResume asks again for group init or private init data, and their callbacks fill shared fields
 * (groupInitBean, groupUtype, loveChat, vLoveChatLock, titleBean, loveOnRoom) that clicks, events
 * and the send listener read later. A PublishSubject waits for both the private-init and user-info
 * responses before it updates the add-friend bar. onDestroy detaches the observers, clears the
 * send listener and refreshes the app-wide unread count.
 */
package cn.v6.im6moudle.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.api.recharge.RechargeService;
import cn.v6.api.weight.V6CommonH5DialogService;
import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.ConversationTitleBean;
import cn.v6.im6moudle.bean.GroupAdminOperaBean;
import cn.v6.im6moudle.bean.GroupMuteStatusBean;
import cn.v6.im6moudle.bean.GroupSignBean;
import cn.v6.im6moudle.bean.GroupWelfareInfoBean;
import cn.v6.im6moudle.bean.IMMultiGroupGameBean;
import cn.v6.im6moudle.bean.MultiGameInfo;
import cn.v6.im6moudle.bean.PrivateIntimacyLevelBean;
import cn.v6.im6moudle.bean.UserBean;
import cn.v6.im6moudle.dialog.ContactOperatorDialog;
import cn.v6.im6moudle.dialog.ConversationBottomDialog;
import cn.v6.im6moudle.dialog.GameQuitConfirmDialog;
import cn.v6.im6moudle.dialog.IM6SendGiftAddFriendDialog;
import cn.v6.im6moudle.dialog.IM6WelfareWaitDialog;
import cn.v6.im6moudle.dialog.SendFlowerDialog;
import cn.v6.im6moudle.event.BlacklistEvent;
import cn.v6.im6moudle.event.ClickPrivateRoomInvitationEvent;
import cn.v6.im6moudle.event.GroupAdminOperaEvent;
import cn.v6.im6moudle.event.GroupInfoEvent;
import cn.v6.im6moudle.event.GroupLiveRemindEvent;
import cn.v6.im6moudle.event.GroupMemberEvent;
import cn.v6.im6moudle.event.GroupMuteEvent;
import cn.v6.im6moudle.event.GroupNoticeEvent;
import cn.v6.im6moudle.event.GroupSendWelfareEvent;
import cn.v6.im6moudle.event.GroupWelfareEvent;
import cn.v6.im6moudle.event.IM6ChangeAnchorInfoEvent;
import cn.v6.im6moudle.event.IM6ConvertFansGroupSuccessEvent;
import cn.v6.im6moudle.event.IM6LongZhuEvent;
import cn.v6.im6moudle.event.IM6LoveYouEvent;
import cn.v6.im6moudle.event.PrivateChatIntimacyLevelEvent;
import cn.v6.im6moudle.event.SayHelloEvent;
import cn.v6.im6moudle.event.SendGiftEvent;
import cn.v6.im6moudle.event.ShareHomePageToImEvent;
import cn.v6.im6moudle.event.ShareLiveRoomToImEvent;
import cn.v6.im6moudle.event.ShareMiniVideoToImEvent;
import cn.v6.im6moudle.event.UnlockSendMessageEvent;
import cn.v6.im6moudle.extensionMoudle.IM6GamePlugin;
import cn.v6.im6moudle.fragment.SayHelloFragment;
import cn.v6.im6moudle.fragment.V6ConversationFragment;
import cn.v6.im6moudle.listener.OnExtensionListener;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.popupwindow.GroupOperationPopupWindow;
import cn.v6.im6moudle.presenter.IM6GroupConversationPresenter;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupConversationIView;
import cn.v6.im6moudle.request.ApplyPrivateRoomRequest;
import cn.v6.im6moudle.request.GetUserInfoForImRequest;
import cn.v6.im6moudle.request.IM6GameLongZhuRequest;
import cn.v6.im6moudle.request.IM6MultiGameRequest;
import cn.v6.im6moudle.request.IMGroupGetInfoRequest;
import cn.v6.im6moudle.request.SayHelloRequest;
import cn.v6.im6moudle.utils.StringUtils;
import cn.v6.im6moudle.viewmodel.IMAssistantInitViewModel;
import cn.v6.im6moudle.viewmodel.IMChatPayViewModel;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.GiftInfo;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.bean.GroupInitBean;
import cn.v6.garnetro.v6library.bean.IMPrivateInitBean;
import cn.v6.garnetro.v6library.bean.LoveChat;
import cn.v6.garnetro.v6library.bean.LoveOnRoom;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.ProxyInfo;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.IM6PageToGroupInfoEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.IMPrivateInitRequest;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.garnetro.v6library.v6router.service.CommonWebViewService;

import com.common.base.autodispose.CommonObserver;
import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.common.base.ui.BaseDialogBindingFragment;
import com.common.base.util.Rx2HelperUtils;
import com.common.bus.BaseEvent;
import com.common.bus.V6RxBus;
import com.example.im6moudle.R;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话页面
 */
public class ConversationActivity extends BaseFragmentActivity implements SayHelloFragment.SayHelloFragmentCallback,
        IM6GroupConversationIView, OnExtensionListener, V6ConversationFragment.OnPluginClickListener {

    public static final String USER_INFO = "user_info";
    /**
     * Parsed from the URI's last path segment in onCreate. It stays null when that segment is
     * missing, and then every equals check against a type constant returns false, so the screen
     * behaves as none of private, group or system.
     */
    private Conversation.ConversationType conversationType;
    /**
     * Peer uid in private chats, group gid in group chats. The query parameter's value replaces
     * the "" default, so this holds null when the URI has no targetId parameter.
     */
    private String targetId = "";
    /**
     * Set to true once a greeting has been set or sent. After that, toggleSayHello no longer shows
     * the say-hello panel again when the input extension collapses.
     */
    private boolean sayHelloSet = false;
    /**
     * Mirrors the open state reported by SayHelloFragment. While it is false, sendSayHelloIfNeeded
     * sends no greeting request and toggleSayHello does nothing.
     */
    private boolean sayHelloOpen;

    private V6ConversationFragment conversationFragment;
    /**
     * The private-init response fills this field, byLoveYouUrl and the other fields near it on
     * each resume. byLoveYouUrl must be non-empty before showLoveYouDialog opens anything.
     */
    private int loveYouNum;
    private String byLoveYouUrl;
    private TextView loveYouNumView;
    private V6ImageView loveYouView;
    private View anchorTipsView;
    private V6ImageView agencyOpenView;
    private String alias = "";
    /**
     * Proxy user id from the private-init response. It stays 0 until a response carries a proxy,
     * and the recharge click reads it at click time.
     */
    private int proxyPxuid;
    private ImageView closeGameView;
    private FrameLayout gameContainer;
    /**
     * Lock value taken from private init. A type-333 SendGiftEvent or an UnlockSendMessageEvent
     * overwrites it later, whichever arrives last.
     */
    private String vLoveChatLock;
    private List<GiftInfo> giftList;
    private ConversationBottomDialog.ConversationDialogClickListener bottomDialogListener;
    /**
     * Starts as "0" and is replaced by the welfare game id from group init. The welfare icon click
     * sends it to the presenter only when it is non-empty.
     */
    private String welfareGameId = "0";
    private ConversationBottomDialog bottomDialog;
    /**
     * The pay check in onSend reads this. When it is null, as it is before private init answers or
     * in group chats, no message is routed through the pay check.
     */
    private LoveChat loveChat;
    private TextView groupMemberNumView;
    private TextView groupTitleView;
    private String groupName;
    private String groupGid, groupPic;
    private V6ImageView groupLivingHeadView, groupHeadView;
    private SayHelloFragment sayHelloFragment;
    private String groupUtype;
    private GroupOperationPopupWindow groupPopupWindow;
    private IM6GroupConversationPresenter groupPresenter;
    /**
     * Game entries in the order they were appended. onPluginClick turns a plugin id into an index
     * here (id minus one), so the append order must match the plugin ids.
     */
    private ArrayList<GroupInitBean.Game> games = new ArrayList<>();
    /**
     * Maps a game icon URL to its Game. addGames uses it to match each loaded image back to its
     * game, and requestMultiGames keeps the first Game stored for a URL it has seen before.
     */
    private HashMap<String, GroupInitBean.Game> gameHashMap = new HashMap<>();
    private GroupInitBean groupInitBean;
    /**
     * Uid of the group's owner from bindGroupInfo. gotoGroupInfo compares it with the login uid to
     * pass the creator flag.
     */
    private String groupOwnerUid = "";
    private ImageView findMasterView;
    private View anchorLivingLogoView;
    private RelativeLayout rlImToRoomView;
    private V6ImageView rlImToRoomSpic;
    private TextView rlImToRoomAliasTextView;
    private TextView rlImToRoomLiveState;
    private TextView rlImToRoomToRoom;
    private View viewAddFriendView;
    private TextView viewAddFriendTipView;
    private TextView textAddFriendTextView;
    /**
     * Friend flag from the user-info response. It is empty until that response arrives, and the
     * resume subscriber does nothing while it is empty; the value "1" hides the add-friend bar.
     */
    private String isFriendFlag = "";
    /**
     * loveRid and loveUid are filled only by bindLoveRoom. The to-room click needs both to be
     * non-empty.
     */
    private String loveRid;
    private String loveUid;
    private String userAlias;
    private IMChatPayViewModel chatPayViewModel;

    /**
     * Title data for the private peer, or null until user info arrives. The invite, blacklist and
     * intimacy actions return early or do nothing while it is null.
     */
    private ConversationTitleBean titleBean;
    private ContactOperatorDialog contactDialog;
    private ImageView welfareOpenIv;
    private TextView welfareTimeTV;
    /**
     * Created fresh on each resume of an ordinary private chat. Both the private-init and
     * user-info callbacks emit into it, so its subscriber runs again after either response.
     */
    private PublishSubject<Integer> sayHelloSubject;
    private LoveOnRoom loveOnRoom = null;
    private Disposable subscription;
    /**
     * Built only once, so every attach and the detach calls in onDestroy use the same observer
     * instance.
     */
    private EventObserver eventObserver = null;
    private View groupView;
    private View groupSignView;
    private TextView groupSignTextView;
    private FrameLayout dangerousBg;
    private TextView dangerousText;
    /**
     * Request code checked in onActivityResult. A matching result causes the multi-user info to be
     * fetched again.
     */
    private static final int DIZI_CODE = 31;
    private View intimacyContainer;
    private ImageView intimacyIv;
    private TextView intimacyTv;
    private Group gameGroup;
    /**
     * Becomes true only when private init asks for the friend rank. Until then updateIntimacy
     * hides the intimacy badge, even when an intimacy event arrives.
     */
    private boolean showFriendRank;
    private CommonWebViewService webViewService;

    private ConstraintLayout moneyWarehouseView;
    private TextView moneyBalanceTv;

    @Override
    public void error(Throwable throwable) {
        HandleErrorUtils.showSystemErrorByRetrofit(throwable, this);
    }

    @Override
    public void handleErrorInfo(String flag, String msg) {
        HandleErrorUtils.handleErrorResult(flag, msg, this);
    }

    @Override
    public void hide() {
        // Each call builds and commits its own transaction on the say-hello fragment that initView
        // found; show below does the same the other way round.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(sayHelloFragment);
        ft.commit();
    }

    @Override
    public void show() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.show(sayHelloFragment);
        ft.commit();
    }

    @Override
    public void setSayHelloOpen(boolean open) {
        // The flag is stored before the panel changes, because toggleSayHello and
        // sendSayHelloIfNeeded read it later to decide whether to act.
        this.sayHelloOpen = open;
        if (open) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void setSayHelloSuccess() {
        sayHelloSet = true;
    }

    @Override
    public void setGroupInItData(GroupInitBean initData) {
        // The presenter answers asynchronously, so a response that arrives after the screen
        // started closing is dropped before any view is touched.
        if (isFinishing()) {
            return;
        }
        groupUtype = initData.getUtype();
        // The bean is stored before refreshGroupOperation and refreshGrayBg run, since both read
        // groupInitBean and do nothing while it is null.
        this.groupInitBean = initData;

        // The nested welfare object must be present, because its game id is read without a null
        // check.
        welfareGameId = initData.getWelfare().getGameId();
        refreshGroupOperation();
        // The anchor-tips dot is shown only when the init data's flag is exactly 1.
        anchorTipsView.setVisibility(initData.getShowAnchorGroupTips() == 1 ? View.VISIBLE : View.GONE);
        refreshGrayBg();
    }

    @Override
    public void setGroupSignData(GroupSignBean groupSignBean) {

    }

    @Override
    public void showWelfareInfoDialog(String gid, GroupWelfareInfoBean welfare) {
        IM6WelfareWaitDialog welfareWaitDialog = new IM6WelfareWaitDialog(this, gid, welfare);
        welfareWaitDialog.show();
    }

    public void showUserInfoDialog(String uid) {
        // The dialog fragment comes from the router path rather than a constructor. It is cast
        // directly, so the path must resolve to a DialogFragment.
        DialogFragment dialogFragment = (DialogFragment) V6Router.getInstance()
                .build("/garnetro/im6_userinfo_dialog_fragment").navigation();
        Bundle bundle = new Bundle();
        // The uid and group arguments are filled only when the fragment is a
        // BaseDialogBindingFragment; any other fragment gets an empty bundle.
        if (dialogFragment instanceof BaseDialogBindingFragment) {
            bundle.putString("uid", uid);
            bundle.putBoolean("isGroup", Conversation.ConversationType.GROUP.equals(conversationType));
            bundle.putString("groupType", groupUtype);
            bundle.putString("gid", targetId);
        }
        dialogFragment.setArguments(bundle);
        // A fragment that is already added is dismissed instead of shown, so this call acts as a
        // toggle. A new dialog is shown with an empty tag.
        if (dialogFragment.isAdded()) {
            dialogFragment.dismiss();
        } else {
            dialogFragment.show(getSupportFragmentManager(), "");
        }
    }

    private void findMaster() {
        groupPresenter.findMsater(targetId);
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        if (fragment instanceof V6ConversationFragment) {
            ((V6ConversationFragment) fragment).setOnPluginClickListener(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightFullScreen();
        setWhiteStatusBar();

        setContentView(R.layout.conversation);
        // The global send listener is installed before the Intent is checked, so it is set even
        // when the activity then finishes at once; onDestroy clears it again.
        setupSendListener();

        Intent intent = getIntent();
        // Without a data URI there is no type and no target, so the screen closes. The return
        // skips all view setup, which depends on both values.
        if (intent == null || intent.getData() == null) {
            finish();
            return;
        }

        // The popup window must exist before the observers are attached, because the mute-event
        // handler writes the forbidden state into it.
        groupPopupWindow = new GroupOperationPopupWindow(this);
        registerEventObservers();

        // The conversation fragment is declared in the layout, so it can be looked up only after
        // setContentView has run.
        conversationFragment = (V6ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        if (getIntent().getData() != null) {
            targetId = getIntent().getData().getQueryParameter("targetId");
        }

        if (intent.getData().getLastPathSegment() != null) {
            // The segment is upper-cased with Locale.US so that a lowercase segment such as
            // "private" maps to PRIVATE. A segment that names no enum constant makes valueOf throw
            // IllegalArgumentException.
            conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        }

        UserRelationshipManager.getInstance().getRelation(targetId);

        // initView must run before initListener, because the listeners bind to views that initView
        // finds. It must also run before the request callbacks, which write into those views.
        initView();
        initListener();
        // 私信情况下进入，请求用户信息
        if (Conversation.ConversationType.PRIVATE.equals(conversationType) && !isResourceConversation() && !isMatchmakingConversation() && !isLiuLiuAssistantMessage()) {
            requestUserInfo(targetId);
        }
        // The presenter is created here, before requestGroupInfo and before onResume, where
        // getGroupInitData is called on it for group chats.
        if (groupPresenter == null) {
            groupPresenter = new IM6GroupConversationPresenter(this);
        }
        if (Conversation.ConversationType.GROUP.equals(conversationType)) {
            requestGroupInfo(targetId);
        }

        // These run for every conversation type. checkLoginInit only fetches data when the user is
        // logged in, and initAssistant only acts for the assistant id.
        checkUnreadCount();
        checkLoginInit();
        initAssistant();
        observeChatPay();
    }

    private void observeChatPay() {
        // The ViewModel is scoped to this activity. onSend calls checkChatNeedPay on it, and the
        // result comes back through the LiveData observed below.
        if (chatPayViewModel == null) {
            chatPayViewModel = new ViewModelProvider(this).get(IMChatPayViewModel.class);
        }
        chatPayViewModel.liveData.observe(this, checkChatPayResult -> {
            if (checkChatPayResult == null) {
                return;
            }
            Message msg = checkChatPayResult.getMessage();
            // When payment succeeds, the message is tagged with the extra "payok" and then sent
            // again. On the second pass onSend sees a non-null message extra, skips the pay check
            // and lets it through, so there is no repeat charge loop.
            if (checkChatPayResult.isSuccess() && msg != null) {
                //扣费成功,标记消息，发送
                msg.setExtra("payok");
                // The callbacks are null, so a failed re-send is not reported here.
                RongIM.getInstance().sendMessage(checkChatPayResult.getMessage(), (String) null, (String) null, (IRongCallback.ISendMessageCallback) null);
            }
        });
    }

    private void initView() {

        View containConversation = findViewById(R.id.container_conversation);
        View containConversationGroup = findViewById(R.id.container_conversation_group);
        // The private and group headers are separate containers, and exactly one of them is
        // visible depending on the type.
        containConversation.setVisibility(Conversation.ConversationType.GROUP.equals(conversationType) ? View.GONE : View.VISIBLE);
        containConversationGroup.setVisibility(Conversation.ConversationType.GROUP.equals(conversationType) ? View.VISIBLE : View.GONE);
        // For the resource and assistant ids, the screen uses a plain white background and clears
        // unread status straight away, since these conversations get no private-init request.
        if (isResourceConversation() || isLiuLiuAssistantMessage()) {
            containConversation.setBackgroundColor(getResources().getColor(R.color.white));
            RongYunManager.getInstance().clearPrivateMessagesUnReadStatus(targetId);// 清除未读消息
        } else {
            containConversation.setBackgroundColor(getResources().getColor(R.color.common_white));
        }

        View back = findViewById(R.id.view_back);
        ImageView imgBack = findViewById(R.id.conversation_back_img);
        if (isResourceConversation()) {
            imgBack.setImageResource(R.drawable.im_title_back_black);
        }
        bindClick(back, unit -> finish());

        View more = findViewById(R.id.view_more);
        bindClick(more, unit -> {
            // A new bottom dialog is made on each click. It receives bottomDialogListener, which
            // initListener has set by the time any click can happen.
            bottomDialog = new ConversationBottomDialog(this, bottomDialogListener);
            bottomDialog.setCanceledOnTouchOutside(true);
            if (!bottomDialog.isShowing()) {
                bottomDialog.show();
            }
        });

        // The input extension is shown only for ordinary conversations: system chats and the three
        // special ids get a read-only screen. Group chats count as ordinary here.
        conversationFragment.setRongExtensionVisible(!isSystemType() && !isResourceConversation() && !isMatchmakingConversation() && !isLiuLiuAssistantMessage() ? View.VISIBLE : View.GONE);
        conversationFragment.setMessageTimeVisible(!isResourceConversation());

        more.setVisibility(!isSystemType() && !isResourceConversation() && !isMatchmakingConversation() && !isLiuLiuAssistantMessage() ? View.VISIBLE : View.GONE);
        View titlePrivateContent = findViewById(R.id.title_private_content);
        TextView titleSystemContent = findViewById(R.id.title_system_content);
        titlePrivateContent.setVisibility(!isSystemType() && !isResourceConversation() && !isMatchmakingConversation() && !isLiuLiuAssistantMessage() ? View.VISIBLE : View.GONE);
        // The system title is the exact opposite of the private title, so exactly one title block
        // is visible.
        titleSystemContent.setVisibility(!isSystemType() && !isResourceConversation() && !isMatchmakingConversation() && !isLiuLiuAssistantMessage() ? View.GONE : View.VISIBLE);
        titleSystemContent.setText(getTitleText());

        viewAddFriendView = findViewById(R.id.view_add_friend);
        textAddFriendTextView = findViewById(R.id.text_add_friend);
        viewAddFriendTipView = findViewById(R.id.tv_add_friend_stranger_tip);
        // An optional squareContent extra replaces the default stranger tip text on the add-friend
        // bar.
        String squareContent = getIntent().getStringExtra("squareContent");
        if (!TextUtils.isEmpty(squareContent)){
            viewAddFriendTipView.setText(squareContent);
        }


        findMasterView = findViewById(R.id.iv_find_master);
        // For system conversations the user bean is looked up by the target uid, since no
        // user-info request is made for them.
        if (isSystemType()) {
            RongYunManager.getInstance().setUserBeanByUid(targetId, this);
        }

        // The say-hello fragment comes from the layout; hide() and show() work on this reference.
        sayHelloFragment = (SayHelloFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_say_hello);

        groupTitleView = findViewById(R.id.tv_group_title);
        groupMemberNumView = findViewById(R.id.tv_group_member_number);
        dangerousBg = findViewById(R.id.fl_dangerous_remind_bg);
        dangerousText = findViewById(R.id.tv_dangerous_remind_text);
        groupHeadView = findViewById(R.id.siv_group_head);
        groupLivingHeadView = findViewById(R.id.siv_group_living_head);
        anchorLivingLogoView = findViewById(R.id.v_group_anchor_living_logo);
        rlImToRoomView = findViewById(R.id.rl_im_to_room_view);
        rlImToRoomSpic = findViewById(R.id.iv_user_spic);
        rlImToRoomAliasTextView = findViewById(R.id.tv_user_alias);
        rlImToRoomLiveState = findViewById(R.id.tv_user_live_state);
        rlImToRoomToRoom = findViewById(R.id.tv_to_room);
        moneyWarehouseView = findViewById(R.id.cl_money_warehouse);
        moneyBalanceTv = findViewById(R.id.tv_money_balance);

        //我要有钱总数
        refreshMoneyWarehouse();

        View enterLoveFriend = findViewById(R.id.view_enter_love_friend);
        // The entry to the matchmaking list is visible only in the matchmaking conversation.
        enterLoveFriend.setVisibility(isMatchmakingConversation() ? View.VISIBLE : View.GONE);
        View enterLoveFriendTxt = findViewById(R.id.text_enter_love_friend);
        bindClick(enterLoveFriendTxt, unit ->
                V6Router.getInstance().build("/garnetro/list_activity").navigation(mActivity));
        welfareOpenIv = findViewById(R.id.iv_group_welfare_open);
        welfareTimeTV = findViewById(R.id.tv_group_welfare_open_time);
        bindClick(welfareOpenIv, unit -> {
            if (!TextUtils.isEmpty(welfareGameId)) {
                groupPresenter.toClickMessage(welfareGameId);
            }
        });
        gameContainer = findViewById(R.id.fl_game_container);
        closeGameView = findViewById(R.id.iv_close_game);
        gameGroup = findViewById(R.id.group_game);
        // Closing the game hides the game group only. The back handlers check that group's
        // visibility to decide whether to ask for confirmation.
        bindClick(closeGameView, unit -> gameGroup.setVisibility(View.GONE));

        agencyOpenView = findViewById(R.id.iv_group_agency_open);
        // The proxy id is read when the user clicks. A click before private init answers therefore
        // passes "0".
        bindClick(agencyOpenView, unit -> V6Router.getInstance().navigation(RechargeService.class)
                .openRechargeForAgency(mActivity, String.valueOf(proxyPxuid)));
        loveYouNumView = findViewById(R.id.tv_private_love_you_num);
        loveYouView = findViewById(R.id.iv_private_love_you);
        loveYouView.setOnClickListener(view -> {

        });
        anchorTipsView = findViewById(R.id.v_200_point);
        groupView = findViewById(R.id.fl_group);
        groupSignView = findViewById(R.id.view_group_sign);
        groupSignTextView = findViewById(R.id.text_group_sign);

        intimacyContainer = findViewById(R.id.intimacy_container);
        // Fast double taps are ignored. Nothing opens until titleBean has loaded, because the
        // peer's uid is appended to the friendship-point page URL as the tuid parameter.
        intimacyContainer.setOnClickListener(v -> {
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            if (titleBean != null) {
                String url = "https://app.example/appmate/im-friendship-point?tuid=" + titleBean.getUid();
                V6Router.getInstance().build("/garnetro/fullscreen_h5_activity").withString("eventurl",
                        H5UrlUtil.generateH5Url(url)).navigation(this);
            }
        });
        intimacyIv = findViewById(R.id.intimacy_level_iv);
        intimacyTv = findViewById(R.id.intimacy_level_tv);
    }

    private void initListener() {
        // ConversationBottomDialog calls these handlers for its menu entries. They all act on this
        // activity's targetId and conversationType.
        bottomDialogListener = new ConversationBottomDialog.ConversationDialogClickListener() {

            @Override
            public void disMissDialog() {
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }

            @Override
            public void userInfo() {
                IntentUtils.gotoPersonalActivity(mActivity, -1, targetId, null, false, null);
            }

            @Override
            public void clearInfo() {
                disMissDialog();
                // Remote history is cleaned up to the current time, then local messages are
                // cleared and the conversation is removed. All three calls pass null callbacks, so
                // their results are not observed.
                RongIMClient.getInstance().cleanRemoteHistoryMessages(conversationType, targetId, System.currentTimeMillis(), null);
                RongIM.getInstance().clearMessages(conversationType, targetId, null);
                RongIM.getInstance().removeConversation(conversationType, targetId, null);
            }

            @Override
            public void report() {
                IntentUtils.openReportActivity(ConversationActivity.this, targetId);
            }

            @Override
            public void topChat() {

            }

            @Override
            public void inviteJoinGroup() {
                // The invite flow needs the peer's title data, which it passes serialized to the
                // group list page opened with mode 1.
                if (titleBean == null) {
                    return;
                }
                V6Router.getInstance().build("/im6/im_my_group_list_activity")
                        .withInt("key_my_group_list", 1)
                        .withSerializable("key_invite_or_share_user_info", titleBean).navigation(ConversationActivity.this);
            }

            @Override
            public void addFriend() {
                showGiftAddFriendDialog();
            }

            @Override
            public void blackUser() {
                // The contact dialog is created on first use and reused afterwards, so later calls
                // show the dialog built with the first contact bean.
                if (titleBean == null) {
                    return;
                }
                ContactBean.ContactUserBean contactUserBean = titleBean.toContactUserBean();
                if (contactUserBean != null) {
                    if (contactDialog == null) {
                        contactDialog = new ContactOperatorDialog(contactUserBean, ConversationActivity.this, ContactOperatorDialog.Action.BLACK);
                    }
                    contactDialog.show();
                }
            }
        };

        // The group header's back button follows onBackPressed: while the game panel is visible it
        // asks for confirmation before finishing.
        findViewById(R.id.iv_group_back).setOnClickListener(v -> {
            if (gameGroup != null && gameGroup.getVisibility() == View.VISIBLE) {
                new GameQuitConfirmDialog(mActivity, unit -> finish()).show();
            } else {
                finish();
            }
        });
        bindClick(groupHeadView, unit -> {
            if (groupPopupWindow != null && !groupPopupWindow.isShowing()){
                groupPopupWindow.show(groupHeadView);
            }
        });

        bindClick(rlImToRoomToRoom, unit -> {
            // Both ids come from bindLoveRoom. If the live-room strip was never bound, a toast is
            // shown instead of opening the room.
            if (!TextUtils.isEmpty(loveUid) && !TextUtils.isEmpty(loveRid)) {
                IntentUtils.startVideoLoveActivity(loveRid, loveUid, false, false);
            } else {
                ToastUtils.showToast("获取数据失败，请稍后再试");
            }
        });

        bindClick(findMasterView, unit -> showFindMasterDialog());
        bindClick(moneyWarehouseView, unit -> openMakeMoneyRule());
    }

    private boolean isSystemType() {
        return Conversation.ConversationType.SYSTEM.equals(conversationType);
    }

    /**
     * True only for one fixed targetId. Together with isResourceConversation and
     * isMatchmakingConversation it turns off the user-info request, the input extension and the
     * more menu.
     */
    public boolean isLiuLiuAssistantMessage(){
        return "900000011".equals(targetId);
    }

    private void gotoGroupInfo() {
        // Nothing happens until group init has arrived. groupGid comes from bindGroupInfo and may
        // still be null if the group-info request has not answered.
        if (groupInitBean != null) {
            V6Router.getInstance().build("/im6/im_6_group_info_activity")
                    .withString("key_group_gid", groupGid)
                    .withString("key_group_mute", groupInitBean.getForbiddenState())
                    .withString("key_group_utype", groupUtype)
                    .withBoolean("key_group_gtype", groupInitBean.getAnchorGroupInfo() != null && groupInitBean.getAnchorGroupInfo().getIsFansGroup() == 1)
                    .withBoolean("key_group_user_count_200", groupInitBean.getShowAnchorGroupTips() == 1)
                    .withSerializable("key_fans_group_setting_info", groupInitBean.getAnchorGroupInfo())
                    .withParcelableArrayList("key_game_list", games)
                    .withParcelable("key_game", groupInitBean.getDefalutGame())
                    .withBoolean("key_group_is_creator", TextUtils.equals(UserInfoUtils.getLoginUID(), groupOwnerUid))
                    .navigation(this);
        }
    }

    private void registerEventObservers() {
        if (eventObserver == null) {
            eventObserver = new EventObserver() {

                @Override
                public void onEventChange(Object event, String data) {
                    // A blacklist event closes the screen whatever the conversation type; all
                    // later checks apply to group chats only.
                    if (event instanceof BlacklistEvent) {
                        ConversationActivity.this.finish();
                    }
                    if (Conversation.ConversationType.GROUP.equals(conversationType)) {
                        // A GroupInfoEvent with data "0", or any member or notice event, fetches
                        // the group info again. The next check closes the screen for data "1" or
                        // "2".
                        if (((event instanceof GroupInfoEvent) && "0".equals(data)) || (event instanceof GroupMemberEvent) || event instanceof GroupNoticeEvent) {
                            requestGroupInfo(targetId);
                        }
                        if (event instanceof GroupInfoEvent && ("1".equals(data) || "2".equals(data))) {
                            ConversationActivity.this.finish();
                        }
                        if (event instanceof GroupMuteEvent) {
                            GroupMuteStatusBean bean = ((GroupMuteEvent) event).getBean();
                            // Mute events change state only for the current group and only once
                            // init data exists. The data string tells whether the group-wide state
                            // or the user's own state changes, and either change is followed by a
                            // gray-background refresh.
                            if ("mute_group".equals(data) && bean != null && isCurrentGroup(bean.getGid())) {
                                if (groupInitBean != null) {
                                    groupInitBean.setForbiddenState(bean.getState());
                                    if (groupPopupWindow != null) {
                                        groupPopupWindow.setForbiddenState(bean.getState());
                                    }
                                    refreshGrayBg();
                                }
                            } else if ("mute_user".equals(data) && bean != null && isCurrentGroup(bean.getGid())) {
                                if (groupInitBean != null) {
                                    groupInitBean.setUserForbiddenState(bean.getState());
                                    refreshGrayBg();
                                }
                            }
                        }
                        if (event instanceof GroupSendWelfareEvent) {
                            V6Router.getInstance().build("/im6/im_6_group_welfare_activity").withString("key_group_gid", targetId).navigation(mActivity);
                        }
                        if (event instanceof GroupAdminOperaEvent) {
                            GroupAdminOperaBean bean = ((GroupAdminOperaEvent) event).getBean();
                            // An "addadmin" action sets utype to "2" and "deladmin" sets it to
                            // "3". isAdmin counts "1" and "2" as admin, so refreshGrayBg then
                            // checks again whether a muted group grays the input. Example: group
                            // muted, utype "3" means gray; after addadmin the input is no longer
                            // gray.
                            if (bean != null && isCurrentGroup(bean.getGid()) && groupInitBean != null) {
                                if ("addadmin".equals(bean.getAct())) {
                                    groupUtype = "2";
                                } else if ("deladmin".equals(bean.getAct())) {
                                    groupUtype = "3";
                                }
                                refreshGrayBg();
                            }
                        }
                    }
                }
            };
        }
        // The same nine event classes are detached one by one in onDestroy, so both lists must be
        // kept in step.
        EventManager.getDefault().attach(eventObserver, BlacklistEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupInfoEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupNoticeEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupMemberEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupWelfareEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupMuteEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupLiveRemindEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupSendWelfareEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupAdminOperaEvent.class);

        registerRxBusEvents();
    }

    private void registerRxBusEvents() {
        // Bus events are scoped to this activity's holder id, delivered on the main thread and
        // disposed on ON_DESTROY.
        V6RxBus.INSTANCE.toObservable(getHolderId(), BaseEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new CommonObserver<BaseEvent>() {
                    @Override
                    public void onNext(BaseEvent event) {
                        super.onNext(event);
                        if (event instanceof ShareHomePageToImEvent) {
                            IntentUtils.gotoPersonalActivity(mActivity, -1, ((ShareHomePageToImEvent) event).getUid(), null, false, null);
                        } else if (event instanceof ShareLiveRoomToImEvent) {
                            ShareLiveRoomToImEvent e = (ShareLiveRoomToImEvent) event;
                            SimpleRoomBean simpleRoomBean = new SimpleRoomBean(e.getUid(), e.getRid());
                            IntentUtils.gotoRoomForOutsideRoom(mActivity, simpleRoomBean);
                        } else if (event instanceof ClickPrivateRoomInvitationEvent) {
                            ClickPrivateRoomInvitationEvent e = (ClickPrivateRoomInvitationEvent) event;
                            toggleApplyPrivateRoom(e.isMale(), e.getUid());
                        } else if (event instanceof ShareMiniVideoToImEvent) {
                            IntentUtils.goToPageByOpenInstall("4",
                                    ((ShareMiniVideoToImEvent) event).getVid());
                        } else if (event instanceof IM6LoveYouEvent) {
                            showLoveYouDialog();
                        } else if (event instanceof IM6LongZhuEvent) {
                            requestLongZhu();
                        } else if (event instanceof IM6ChangeAnchorInfoEvent) {
                            // The new anchor info is written into the stored group init bean,
                            // which gotoGroupInfo later passes on.
                            groupInitBean.setAnchorGroupInfo(((IM6ChangeAnchorInfoEvent) event).getmAchorGroupInfoBean());
                        } else if (event instanceof IM6ConvertFansGroupSuccessEvent) {
                            ConversationActivity.this.finish();
                        } else if (event instanceof IM6PageToGroupInfoEvent) {
                            gotoGroupInfo();
                        } else if (event instanceof SendGiftEvent) {
                            SendGiftEvent e = (SendGiftEvent) event;
                            if (e.getGiftBean() == null) return;
                            // Gift events with no gift bean are dropped. Type 333 stores the
                            // gift's lock and opens the flower dialog, type 334 opens the
                            // add-friend dialog, and other types are ignored.
                            if (333 == e.getType()) {
                                vLoveChatLock = ((SendGiftEvent) event).getGiftBean().getLock();
                                new SendFlowerDialog(mActivity, targetId,
                                        ((SendGiftEvent) event).getGiftBean()).show();
                            } else if (334 == e.getType()) {
                                showGiftAddFriendDialog();
                            }
                        } else if (event instanceof UnlockSendMessageEvent) {
                            UnlockSendMessageEvent e = (UnlockSendMessageEvent) event;
                            if (e.getBean() != null) {
                                vLoveChatLock = e.getBean().getLock();
                            }
                        } else if (event instanceof PrivateChatIntimacyLevelEvent) {
                            PrivateIntimacyLevelBean bean = ((PrivateChatIntimacyLevelEvent) event).getBean();
                            LogUtils.d("IM_conversation", "PrivateIntimacyLevelBean tuid: " + (bean != null ? bean.getTuid() : null) + "; conversationTitleBean uid: " + (titleBean != null ? titleBean.getUid() : null));
                            // The event is applied only when its tuid matches the uid of the peer
                            // on this screen, so intimacy updates for other chats do not change
                            // this badge.
                            if (bean != null && titleBean != null && TextUtils.equals(bean.getTuid(), titleBean.getUid())) {
                                updateIntimacy(bean.getFriendRank(), bean.getIconRank());
                            }
                        }
                    }
                });
    }

    private void requestLongZhu() {
        // Success and system errors are silent; only a server-side error message is shown as a
        // toast.
        new IM6GameLongZhuRequest().getLongZhu(targetId, new ObserverCancelableImpl<>(
                new RetrofitCallBack<String>() {
                    @Override
                    public void onSucceed(String data) {
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }

                    @Override
                    public void handleErrorInfo(String flag, String msg) {
                        ToastUtils.showToast(msg);
                    }
                }
        ));
    }

    /**
     * 请求游戏列表
     */
    private void requestMultiGames() {
        new IM6MultiGameRequest().getGameInfo(targetId, new ObserverCancelableImpl<>(
                new RetrofitCallBack<IMMultiGroupGameBean>() {
                    @Override
                    public void onSucceed(IMMultiGroupGameBean data) {
                        // The first pass builds a Game for each returned entry into a local list,
                        // before any filtering. addGames therefore receives every entry, including
                        // repeated icons.
                        List<GroupInitBean.Game> games = new ArrayList<>();
                        for (MultiGameInfo m : data.getList()) {
                            GroupInitBean.Game game = new GroupInitBean.Game();
                            game.setTitle(m.getTitle());
                            game.setName(m.getTitle());
                            game.setPicurl(m.getSicon());
                            game.setUrl(m.getUrl());
                            games.add(game);
                        }

                        // The second pass removes entries whose icon URL is already in gameHashMap
                        // and registers the rest, so the map keeps the first Game seen for each
                        // URL. Example: icons A, B, A give three local games, map entries for A
                        // and B, and the second A removed from the response list.
                        Iterator<MultiGameInfo> it = data.getList().iterator();
                        while (it.hasNext()) {
                            MultiGameInfo m = it.next();
                            if (gameHashMap.containsKey(m.getSicon())) {
                                it.remove();
                            } else {
                                GroupInitBean.Game game = new GroupInitBean.Game();
                                game.setTitle(m.getTitle());
                                game.setName(m.getTitle());
                                game.setPicurl(m.getSicon());
                                game.setUrl(m.getUrl());
                                gameHashMap.put(m.getSicon(), game);
                            }
                        }

                        addGames(games);
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }

                    @Override
                    public void handleErrorInfo(String flag, String msg) {
                    }
                }
        ));
    }

    private void setupSendListener() {
        // The listener is set on the shared RongIM instance, so it applies to every send made
        // while this screen is alive; onDestroy sets it to null.
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public Message onSend(Message message) {
                cn.v6.garnetro.v6library.bean.UserBean userBean = UserInfoUtils.getUserBean();
                // A user without a bound mobile number is blocked: a dialog is shown, and
                // returning null instead of the message stops this send.
                if (userBean != null && !userBean.isBoundMobile()) {
                    HandleErrorUtils.showNotBoundMobileDialog(ContextHolder.getContext().getString(R.string.not_bound_mobile_msg), ConversationActivity.this);
                    return null;
                } else if (loveChat != null && loveChat.getUsePayApi() == 1 && message.getExtra() == null) {
                    chatPayViewModel.checkChatNeedPay(ConversationActivity.this, targetId, message);
                    return null;
                }

                // Relationship and sender profile data is put into a JSON object and stored as the
                // content extra of text, image and voice messages. Other content types go out
                // without it.
                JSONObject content = new JSONObject();
                try {
                    content.put("isFriend", UserRelationshipManager.getInstance().getRelation(targetId));
                    content.put("picuser", UserInfoUtils.getUserBean().getPicuser());
                    content.put("coin6rank", UserInfoUtils.getUserBean().getCoin6());
                    content.put("wealthrank", UserInfoUtils.getUserBean().getWealthrank());
                    content.put("alias", UserInfoUtils.getUserBean().getAlias());
                    content.put("rid", UserInfoUtils.getLoginRid());
                    content.put("uid", UserInfoUtils.getLoginUID());
                    // The app info is encrypted with the socket helper before it is added to the
                    // extra.
                    content.put("ic", SocketUtil.encryptContent(AppInfoUtils.getAppInfo()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (message.getContent() instanceof TextMessage) {
                    TextMessage content2 = (TextMessage) message.getContent();
                    content2.setExtra(content.toString());
                } else if (message.getContent() instanceof ImageMessage) {
                    ImageMessage content2 = (ImageMessage) message.getContent();
                    content2.setExtra(content.toString());
                } else if (message.getContent() instanceof VoiceMessage) {
                    VoiceMessage content2 = (VoiceMessage) message.getContent();
                    content2.setExtra(content.toString());
                }
                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                // A null error code means success, which triggers the say-hello request. On
                // failure the error is logged and its message, if any, is shown as a toast.
                // Returning false in both cases leaves any further handling of the send result to
                // RongIM.
                if (sentMessageErrorCode == null) {
                    sendSayHelloIfNeeded();
                } else {
                    LogUtils.e(RongYunManager.TAG, "setSendMessageListener==onSent==message" + message);
                    LogUtils.e(RongYunManager.TAG, "setSendMessageListener==onSent==sentMessageErrorCode" + sentMessageErrorCode.name());
                    LogUtils.e(RongYunManager.TAG, "setSendMessageListener==onSent==sentMessageErrorCode" + sentMessageErrorCode.getMessage());
                    if (!TextUtils.isEmpty(sentMessageErrorCode.getMessage())) {
                        ToastUtils.showToast(sentMessageErrorCode.getMessage());
                    }
                }
                return false;
            }
        });
    }

    private void refreshGrayBg() {
        // The user's own mute takes priority: it always grays the input. A muted group grays it
        // only for non-admins, and otherwise the input is normal. Nothing changes before group
        // init arrives.
        if (groupInitBean != null) {
            if ("1".equals(groupInitBean.getUserForbiddenState())) {
                conversationFragment.setGrayRongExtensionBg(true);
            } else if ("1".equals(groupInitBean.getForbiddenState())) {
                conversationFragment.setGrayRongExtensionBg(!isAdmin());
            } else {
                conversationFragment.setGrayRongExtensionBg(false);
            }
        }
    }

    public boolean isAdmin() {
        // Utype "1" or "2" counts as admin. The admin-operation handler switches between "2" and
        // "3" to grant or remove that status.
        return "1".equals(groupUtype) || "2".equals(groupUtype);
    }

    private void refreshGroupOperation() {
        // The popup receives the forbidden state, the fans-group flag as a string, the red-dot
        // flag and the anchor info. Each anchor field is skipped when the anchor info is missing.
        if (groupInitBean == null) return;
        groupPopupWindow.setForbiddenState(groupInitBean.getForbiddenState());
        if (groupInitBean.getAnchorGroupInfo() != null) {
            groupPopupWindow.setIsFansGroup(groupInitBean.getAnchorGroupInfo().getIsFansGroup() + "");
        }
        groupPopupWindow.setShowRedPoint(groupInitBean.getShowAnchorGroupTips());
        if (groupInitBean.getAnchorGroupInfo() != null) {
            groupPopupWindow.setAnchorGroupInfo(groupInitBean.getAnchorGroupInfo());
        }
    }

    private void sendSayHelloIfNeeded() {
        // This runs only after a message has been sent successfully while the say-hello panel is
        // open.
        if (!sayHelloOpen) {
            return;
        }
        SayHelloRequest sayHelloRequest = new SayHelloRequest();
        sayHelloRequest.setSayHelloCallback(new ObserverCancelableImpl<>(
                new RetrofitCallBack<String>() {
                    @Override
                    public void onSucceed(String data) {
                        // On success the panel is hidden, observers get a SayHelloEvent for this
                        // target, and sayHelloSet keeps the panel from coming back. Failures are
                        // silent, so the panel stays and the next successful send tries again.
                        hide();
                        EventManager.getDefault().nodifyObservers(new SayHelloEvent(targetId), "");
                        // 关闭设置
                        sayHelloSet = true;
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }

                    @Override
                    public void handleErrorInfo(String flag, String msg) {
                    }
                }
        ));
        sayHelloRequest.setSayHello(targetId);
    }

    public void requestGroupInfo(String gid) {
        new IMGroupGetInfoRequest()
                .getGroupInfo(gid, new ObserverCancelableImpl<>(
                        new RetrofitCallBack<GroupInfoBean>() {
                            @Override
                            public void onSucceed(GroupInfoBean data) {
                                // Each response updates the header views and also refreshes the
                                // group info cached by RongIM.
                                if (data != null) {
                                    bindGroupInfo(data);
                                    refreshRongGroupInfo(data);
                                }
                            }

                            @Override
                            public void error(Throwable throwable) {

                            }

                            @Override
                            public void handleErrorInfo(String flag, String msg) {
                                // 错误不处理
                            }
                        }
                ));
    }

    public void requestUserInfo(String uid) {
        new GetUserInfoForImRequest()
                .getUserInfoByUid(uid, new ObserverCancelableImpl<>(
                        new RetrofitCallBack<List<UserBean>>() {
                            @Override
                            public void onSucceed(List<UserBean> data) {
                                // Only the first user in the returned list is used to build the
                                // title; an empty list leaves the title unchanged.
                                if (data != null && data.size() > 0) {
                                    ConversationTitleBean conversationTitleBean = new ConversationTitleBean(data.get(0));
                                    bindTitle(conversationTitleBean);
                                }
                            }

                            @Override
                            public void error(Throwable throwable) {

                            }

                            @Override
                            public void handleErrorInfo(String flag, String msg) {
                                // 错误不处理
                            }
                        }
                ));
    }

    public void requestPrivateInitInfo(String targetId) {
        // Called on every resume of an ordinary private chat, so all the fields it sets are
        // refreshed each time the screen returns.
        new IMPrivateInitRequest().initPrivateInfo(targetId, new ObserverCancelableImpl<>(
                new RetrofitCallBack<IMPrivateInitBean>() {
                    @Override
                    public void onSucceed(IMPrivateInitBean data) {
                        if (data == null) return;
                        // The danger banner shows only the first tip, and only while the peer
                        // counts as a stranger.
                        if (isStranger() && data.getTipsMsg().length > 0) {
                            Log.i("ConversationActivity2", "tipsMsg==" + data.getTipsMsg()[0]);
                            dangerousBg.setVisibility(View.VISIBLE);
                            dangerousText.setText(getResources().getString(R.string.conversation_dangerous_remind_text, data.getTipsMsg()[0]));
                        }
                        ProxyInfo proxyInfo = data.getProxy();
                        if (proxyInfo != null) {
                            proxyInfo.isProxy();
                            proxyPxuid = proxyInfo.getPxuid();
                        }
                        vLoveChatLock = data.getVLoveChatLock();
                        giftList = data.getVLoveImGiftList();
                        loveYouNum = data.getLoveYouNum();
                        loveChat = data.getVLoveChat();
                        byLoveYouUrl = data.getByLoveYouUrl();
                        loveOnRoom = data.getVLoveOnRoom();
                        // Emitting here lets the resume subscriber check the add-friend bar again
                        // now that loveOnRoom may be set. It acts only if the user-info flag has
                        // also arrived.
                        if (sayHelloSubject != null) {
                            sayHelloSubject.onNext(0);
                        }
                        // The find-master button is visible only when the response flag is exactly
                        // 1.
                        if (data.isShowPrepareMasterButton() == 1) {
                            findMasterView.setVisibility(View.VISIBLE);
                        } else {
                            findMasterView.setVisibility(View.GONE);
                        }
                        refreshChatAward();
                        handlePrivateInit(data);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        LogUtils.w("im-rc-init.php", HandleErrorUtils.getSystemErrorMsgByRetrofit(throwable));
                    }

                    @Override
                    public void handleErrorInfo(String flag, String msg) {
                        LogUtils.w("im-rc-init.php", "flag: " + flag + " content: " + msg);
                        // Flag "402" shows the server message and closes the screen; every other
                        // flag goes to the shared error handler.
                        if ("402".equals(flag)) {
                            ToastUtils.showToast(msg);
                            finish();
                        } else {
                            HandleErrorUtils.handleErrorResult(flag, msg, ConversationActivity.this);
                        }

                    }
                }
        ));
    }

    private boolean isStranger() {
        return UserRelationshipManager.getInstance().isStrangerRelationship(targetId);
    }

    /**
     * 统计陌生人和粉丝的申请好友点击
     */
    private void trackFriendRequest(String targetId) {
        // Only relation "2" and relation "0" are counted, each under its own tracking key; other
        // relations are not tracked.
        String relation = UserRelationshipManager.getInstance().getRelation(targetId);
        if ("2".equals(relation)) {
            StatiscProxy.setEventTrackOfIMClickEvent("imFanRequest");
        } else if ("0".equals(relation)) {
            StatiscProxy.setEventTrackOfIMClickEvent("imStrangerRequest");
        }
    }

    private boolean isPrivateType() {
        return Conversation.ConversationType.PRIVATE.equals(conversationType);
    }

    private String getTitleText() {
        // The special ids get fixed titles, and any other target on this path gets the
        // system-message title.
        if (isResourceConversation()) {
            return "官方资讯";
        } else if (isMatchmakingConversation()) {
            return "相亲中心";
        } else if (isLiuLiuAssistantMessage()) {
            return "六六助手";
        }
        return "系统消息";
    }

    private boolean isMatchmakingConversation() {
        return "900000010".equals(targetId);
    }

    private boolean isResourceConversation() {
        // Two fixed ids both count as the resource conversation.
        return "900000006".equals(targetId) || "900000007".equals(targetId);
    }

    private void applyPrivateRoom(String uid) {
        new ApplyPrivateRoomRequest()
                .applyInPrivateRoom(uid, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
                            @Override
                            public void onSucceed(String data) {
                                // The server's reply text is shown as a toast when the application
                                // succeeds.
                                ToastUtils.showToast(data);
                            }

                            @Override
                            public void error(Throwable throwable) {
                                HandleErrorUtils.getSystemErrorMsgByRetrofit(throwable);
                            }

                            @Override
                            public void handleErrorInfo(String flag, String msg) {
                                HandleErrorUtils.handleErrorResult(flag, msg, ConversationActivity.this);
                            }
                        }
                ));
    }

    private void showApplyPrivateRoomDialog(final boolean isMale, final String uid) {
        String content;
        // Both the dialog text and the label of the confirm button depend on the gender flag
        // carried by the invitation event.
        if (isMale) {
            content = ContextHolder.getContext().getResources().getString(R.string.multi_apply_private_room_male);
        } else {
            content = ContextHolder.getContext().getResources().getString(R.string.multi_apply_private_room_female);
        }
        new DialogUtils(ConversationActivity.this).
                createConfirmDialog(211, "提示", content,
                        "考虑一下", isMale ? "申请相亲" : "免费相亲", new DialogUtils.DialogListener() {
                            @Override
                            public void positive(int type) {
                                applyPrivateRoom(uid);
                            }

                            @Override
                            public void negative(int type) {
                            }
                        }).show();
    }

    private void showGiftAddFriendDialog() {
        // alias is set in bindTitle only when the peer has no remark, so the dialog gets "" when a
        // remark exists or before user info arrives.
        new IM6SendGiftAddFriendDialog(ConversationActivity.this, targetId, alias, false).show();
    }

    private void showFindMasterDialog() {
        // userAlias comes from bindTitle and is formatted into the tip text; confirming sends the
        // find-master request through the presenter.
        String tips = getResources().getString(R.string.multi_find_master_tips, userAlias);
        new DialogUtils(ConversationActivity.this).
                createConfirmDialog(1120, "提示", tips, "取消",
                        "确定", new DialogUtils.DialogListener() {
                            @Override
                            public void positive(int type) {
                                findMaster();
                            }

                            @Override
                            public void negative(int type) {
                            }
                        }).show();
    }

    private void showLoveYouDialog() {
        V6CommonH5DialogService webService = V6Router.getInstance().navigation(V6CommonH5DialogService.class);
        // The bottom H5 dialog opens only when the router supplies the service and private init
        // has given a URL.
        if (webService != null && !TextUtils.isEmpty(byLoveYouUrl)) {
            webService.showDialog(this, byLoveYouUrl, "bottom", 0L);
        }
    }

    private void refreshChatAward() {
        // The balance text changes only when private init returned a non-empty award amount, which
        // is formatted by moneyConvert.
        if (loveChat != null && !TextUtils.isEmpty(loveChat.getChatAwardMoney())) {
            moneyBalanceTv.setText(getResources().getString(R.string.chat_total_reward, StringUtils.moneyConvert(loveChat.getChatAwardMoney())));
        }
    }

    private void openMakeMoneyRule() {
        V6CommonH5DialogService webService = V6Router.getInstance().navigation(V6CommonH5DialogService.class);
        if (webService != null){
            // The logged-in user's uid is appended to the rule URL constant before the H5 dialog
            // opens.
            webService.showDialog(this, UrlStrs.YIBAN_IM_MAKE_MONEY_RULE + UserInfoUtils.getMultiUserBean().getUid(), "bottom", 0L);
        }
    }

    private void refreshMoneyWarehouse(){
        if (UserInfoUtils.getMultiUserBean() != null) {
            MultiUserBean multiUserBean = UserInfoUtils.getMultiUserBean();
            // The money panel is shown only when all four conditions hold: anchor type "1", sex
            // "2", real-name flag "1", and a private conversation. It is hidden otherwise,
            // including when no multi-user bean is cached.
            if ("1".equals(multiUserBean.getAnchorType()) && "2".equals(multiUserBean.getSex())
                    && "1".equals(multiUserBean.getIsRealName())
                    && isPrivateType()) {
                moneyWarehouseView.setVisibility(View.VISIBLE);
            } else {
                moneyWarehouseView.setVisibility(View.GONE);
            }
        } else {
            moneyWarehouseView.setVisibility(View.GONE);
        }
    }

    /**
     * 上报消息已读状态
     */
    private void syncReadStatus() {
        // Read status is synced up to the current time. Success and failure are only logged.
        RongIMClient.getInstance().syncConversationReadStatus(conversationType, targetId, System.currentTimeMillis(), new RongIMClient.OperationCallback() {

            @Override
            public void onSuccess() {
                LogUtils.e(RongYunManager.TAG, "report sync message success : ");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.e(RongYunManager.TAG, "report sync message failed : " + errorCode);
            }
        });

    }

    /**
     * 检查指定会话未读消息数
     */
    private void checkUnreadCount() {
        RongIM.getInstance().getUnreadCount(conversationType, targetId, new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                // The sync is reported only when this conversation has unread messages; errors are
                // ignored.
                if (count > 0) {
                    syncReadStatus();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to consume back. Next, an open game panel asks for
        // confirmation. Only then does the default back behaviour close the screen.
        if (conversationFragment != null && conversationFragment.onBackPressed()) {
            return;
        }

        if (gameGroup != null && gameGroup.getVisibility() == View.VISIBLE) {
            new GameQuitConfirmDialog(this, unit -> finish()).show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    @SuppressLint("AutoDispose")
    protected void onResume() {
        super.onResume();
        // Group chats reload init data through the presenter on every resume, which ends in
        // setGroupInItData.
        if (Conversation.ConversationType.GROUP.equals(conversationType)) {
            if (groupPresenter != null) {
                groupPresenter.getGroupInitData(targetId);
            }
        } else if (Conversation.ConversationType.PRIVATE.equals(conversationType) && !isResourceConversation() && !isMatchmakingConversation() && !isLiuLiuAssistantMessage()) {
            // The request is only started here. Its callback runs later on the main thread, by
            // which time the subject below has been created to receive its emission.
            requestPrivateInitInfo(targetId);
            sayHelloSubject = PublishSubject.create();
            subscription = sayHelloSubject.subscribe(integer -> {
                // The subscriber waits until both loveOnRoom and isFriendFlag are set. The bar is
                // shown unless the flag is "1", and the live-room strip is bound only while the
                // bar is hidden. Example: flag "1" hides the bar, so bindLoveRoom runs with the
                // private-init data.
                if (loveOnRoom != null && !TextUtils.isEmpty(isFriendFlag)) {
                    viewAddFriendView.setVisibility ((!"1".equals(isFriendFlag) && !Conversation.ConversationType.SYSTEM.equals(conversationType) && !isResourceConversation()) ? View.VISIBLE : View.GONE);
                    if (viewAddFriendView.getVisibility() == View.GONE) {
                        bindLoveRoom(loveOnRoom);
                    }
                }
            });
        }
    }

    private void bindLoveRoom(LoveOnRoom data) {
        // The strip is hidden when there is no data, when the template is empty or "-1", when the
        // uid is missing, or when the room belongs to the logged-in user.
        if (data == null || TextUtils.isEmpty(data.getVideoTemplate()) || "-1".equals(data.getVideoTemplate()) || TextUtils.isEmpty(data.getUid()) || UserInfoUtils.getLoginUID().equals(data.getUid())) {
            rlImToRoomView.setVisibility(View.GONE);
            return;
        }
        // These ids are stored for the to-room click handler set up in initListener.
        loveRid = data.getRid();
        loveUid = data.getUid();
        rlImToRoomSpic.setImageURI(Uri.parse(data.getPicuser()));
        if (rlImToRoomAliasTextView != null) {
            rlImToRoomAliasTextView.setText(data.getAlias());
        }
        if (rlImToRoomLiveState != null) {
            rlImToRoomLiveState.setText(data.getTemplateAlias());
        }
        rlImToRoomView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a DIZI_CODE result the multi-user info is fetched again. Request code 1002 reopens
        // the user-info dialog for the logged-in user.
        if (requestCode == DIZI_CODE) {
            fetchMultiUserInfo();
        }
        if (requestCode == 1002) {
            showUserInfoDialog(UserInfoUtils.getLoginUID());
        }
    }

    private void checkLoginInit() {
        // Nothing is fetched for a logged-out user. Multi-user info is fetched only when none is
        // cached, while the game list is requested on every create.
        if (UserInfoUtils.isLogin()) {
            if (UserInfoUtils.getMultiUserBean() == null) {
                fetchMultiUserInfo();
            }
            //群游戏数据
            requestMultiGames();
        }
    }

    private void fetchMultiUserInfo() {
        new MultiUserInfoRequest().getMutilInfo(UserInfoUtils.getLoginUID(),
                new ObserverCancelableImpl<>(new RetrofitCallBack<MultiUserBean>() {
                    @Override
                    public void onSucceed(MultiUserBean data) {
                        // A successful response replaces the cached multi-user bean, which
                        // refreshMoneyWarehouse and toggleApplyPrivateRoom read; errors are
                        // ignored.
                        if (data != null) {
                            UserInfoUtils.setMultiUserBean(data);
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {

                    }

                    @Override
                    public void handleErrorInfo(String flag, String msg) {

                    }
                }));
    }

    /**
     * 群初始化
     */
    private void bindGroupInfo(GroupInfoBean data) {
        // gid, owner uid, name, picture and utype are stored for gotoGroupInfo and isAdmin. The
        // member count is formatted into the title string.
        groupGid = data.getGid();
        groupOwnerUid = data.getUid();
        groupName = data.getGName();
        groupPic = data.getGPic();
        groupUtype = data.getUtype();
        groupTitleView.setText(groupName);
        groupMemberNumView.setText(getString(R.string.group_chat_title, data.getUserNum()));
        groupHeadView.setImageURI(groupPic);
        groupPopupWindow.setpGroupInfoBean(data);
    }

    /**
     * 添加群游戏
     */
    private void addGames(List<GroupInitBean.Game> gamesData) {
        // Games are appended before their images load, so the list order follows response order
        // even though plugins are added as images arrive.
        games.addAll(gamesData);
        // Icons are resolved one after another on the io scheduler, and each result returns on the
        // main thread. Each result is matched to its Game by URI string through gameHashMap, and
        // results with no match add no plugin. An error ends the chain silently, so later games in
        // the batch get no plugin.
        Observable.fromIterable(gamesData)
                .concatMap(game -> {
                    Uri uri = Uri.parse(game.getPicurl());
                    return V6ImageLoader.getInstance().requestImageLocalPath(uri, getHolderId());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new DisposableObserver<V6ImageInfo>() {
                    @Override
                    public void onNext(@NonNull V6ImageInfo v6ImageInfo) {
                        GroupInitBean.Game g = gameHashMap.get(v6ImageInfo.uri.toString());
                        logGameIndex(v6ImageInfo.uri.toString());
                        if (g != null) {
                            g.setLocalPicUri(v6ImageInfo.path);
                            LogUtils.d("IM_game", "add name: " + g.getName() + " url: " + g.getUrl());
                            conversationFragment.addPlugin(new IM6GamePlugin(g));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void bindTitle(ConversationTitleBean conversationTitleBean) {
        TextView user_name = findViewById(R.id.user_name);
        ImageView img_coin_rank = findViewById(R.id.img_coin_rank);
        TextView text_room_num = findViewById(R.id.text_room_num);

        // A remark takes priority over the alias in the name. A remark longer than 10 characters
        // is cut to its first 5 plus "...", and a long alias to its first 10 plus "...". Example:
        // a 12-character alias shows 10 characters and "...".
        if (conversationTitleBean != null) {
            String remark = conversationTitleBean.getRemark();
            if (!TextUtils.isEmpty(remark)) {
                user_name.setText(remark.length() > 10 ? remark.substring(0, 5) + "..." : remark);
            } else {
                alias = conversationTitleBean.getAlias();
                String alias = conversationTitleBean.getAlias();
                user_name.setText(alias.length() > 10 ? alias.substring(0, 10) + "..." : alias);
            }

            userAlias = conversationTitleBean.getAlias();

            // Anchors with a wealth rank get a star-level image, and others with a coin rank get a
            // wealth image; both values are parsed with parseInt. When neither applies, the rank
            // image is hidden.
            boolean isAnchor = "1".equals(conversationTitleBean.getIsAnchor());
            String wealthrank = conversationTitleBean.getWealthrank();
            String coin6rank = conversationTitleBean.getCoin6rank();
            if (isAnchor && !TextUtils.isEmpty(wealthrank)) {
                img_coin_rank.setVisibility(View.VISIBLE);
                img_coin_rank.setImageResource(StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(wealthrank)));
            } else if (!TextUtils.isEmpty(coin6rank)) {
                img_coin_rank.setVisibility(View.VISIBLE);
                WealthRankImageUtils.setWealthImageView(Integer.parseInt(coin6rank), img_coin_rank);
            } else {
                img_coin_rank.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(conversationTitleBean.getRid())) {
                text_room_num.setVisibility(View.VISIBLE);
                text_room_num.setText(String.format("(%s)", conversationTitleBean.getRid()));
            } else {
                text_room_num.setVisibility(View.GONE);
            }

            // The friend flag is stored before emitting, so the resume subscriber sees it and can
            // update the add-friend bar.
            isFriendFlag = conversationTitleBean.getIsFriend();
            if (sayHelloSubject != null) {
                sayHelloSubject.onNext(0);
            }

            // If the bar is still visible but the relationship manager already reports a friend,
            // the friend list is refreshed.
            if (viewAddFriendView.getVisibility()== View.VISIBLE && UserRelationshipManager.getInstance().isFriend(targetId)){
                UserRelationshipManager.getInstance().refreshFriendList();
            }

            textAddFriendTextView.setOnClickListener(l -> {
                showGiftAddFriendDialog();
                trackFriendRequest(targetId);
            });
        }
        // titleBean is assigned even when the argument is null, which clears the previous title
        // data.
        titleBean = conversationTitleBean;
    }

    private void logGameIndex(String uri) {
        // Logs the index of the first game whose icon URL matches, for debugging only; an empty
        // URI or empty list skips the search.
        if (TextUtils.isEmpty(uri) || games.size() <= 0) return;
        for (int i = 0; i < games.size(); i++) {
            if (uri.equals(games.get(i).getPicurl())) {
                LogUtils.d("IM_game", "add index= " + i);
                break;
            }
        }
    }

    private void refreshRongGroupInfo(GroupInfoBean groupInfoBean) {
        Uri uri = null;
        if (groupInfoBean.getGPic() != null) {
            uri = Uri.parse(groupInfoBean.getGPic());
        }
        String groupName = groupInfoBean.getGName();
        // Unless the gid is "0", "&&%%" and the gid are appended to the cached name. Example: name
        // "Fans" and gid "123" give "Fans&&%%123".
        if (!"0".equals(groupInfoBean.getGid())) {
            groupName = groupName + "&&%%" + groupInfoBean.getGid();
        }
        RongIM.getInstance().refreshGroupInfoCache(new io.rong.imlib.model.Group(groupInfoBean.getGid(), groupName, uri));
    }

    private boolean isCurrentGroup(String gid) {
        // True only in a group chat whose targetId equals the given non-empty gid, so events for
        // other groups are ignored.
        if (TextUtils.isEmpty(gid)) return false;
        return Conversation.ConversationType.GROUP.equals(conversationType) && targetId.equals(gid);
    }

    private void toggleApplyPrivateRoom(boolean isMale, String uid) {
        // When a cached multi-user bean has an edit flag other than "0", the user goes to profile
        // editing instead of the apply dialog.
        if (UserInfoUtils.getMultiUserBean() != null
                && !"0".equals(UserInfoUtils.getMultiUserBean().getIsShowEdit())) {
            IntentUtils.gotoMultiEditUserInfoActivity();
        } else {
            showApplyPrivateRoomDialog(isMale, uid);
        }
    }

    private void bindClick(View view, Consumer<? super Unit> action) {
        // The shared click helper: clicks pass through the common RxView transformer, run on the
        // main thread and are disposed on ON_DESTROY.
        RxView.clicks(view)
                .compose(Rx2HelperUtils.INSTANCE.useRxViewTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(action);
    }

    private void initAssistant() {
        // Only the assistant conversation loads a bottom menu, and a non-empty menu list is shown
        // as a panel in the fragment.
        if (isLiuLiuAssistantMessage()) {
            IMAssistantInitViewModel imAssistantInitViewModel = new ViewModelProvider(this).get(IMAssistantInitViewModel.class);
            imAssistantInitViewModel.liveData.observe(this, imAssistantBottomMenuBeans -> {
                        if (imAssistantBottomMenuBeans != null && imAssistantBottomMenuBeans.size() > 0) {
                            conversationFragment.showAssistantBottomPanel(imAssistantBottomMenuBeans);
                        }
                    }
            );
            imAssistantInitViewModel.getBottomMenuList();
        }
    }

    private void handlePrivateInit(@NonNull IMPrivateInitBean data) {
        // Everything here depends on the show flag being exactly 1. That flag enables the intimacy
        // badge, and when a background URL is given, an image is inserted at child index 0 of the
        // fragment's root so it sits behind the messages.
        if (data.isShowFriendRank() == 1) {
            showFriendRank = true;
            updateIntimacy(data.getFriendRank(), data.getIconRank());
            String background = data.getAppBackgroundUrl();
            if (!TextUtils.isEmpty(background) && conversationFragment != null) {
                View conversationView = conversationFragment.getView();
                if (conversationView instanceof ViewGroup) {
                    V6ImageView imageView = new V6ImageView(this);

                    // The image is sized to the fragment view's width and height as measured when
                    // the response arrives.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(conversationView.getWidth(), conversationView.getHeight());
                    ((ViewGroup) conversationView).addView(imageView, 0, params);
                    V6ImageLoader.getInstance().disPlayFromUrl(imageView, background);
                }
            }
        }
    }

    private void updateIntimacy(int rank, int level) {
        // The badge shows only after private init enabled it and only for a rank of 0 or more. A
        // level without an icon hides it again. Example: rank 12 and level 2 show "12" with the
        // second icon; level 5 hides the badge.
        if (showFriendRank && rank >= 0) {
            intimacyContainer.setVisibility(View.VISIBLE);
            intimacyTv.setText(String.valueOf(rank));
            Integer iconRes = intimacyIcon(level);
            if (iconRes != null) {
                intimacyIv.setImageResource(iconRes);
            } else {
                intimacyContainer.setVisibility(View.GONE);
            }
        } else {
            intimacyContainer.setVisibility(View.GONE);
        }
    }

    private Integer intimacyIcon(int level) {
        // Levels 1 to 4 each map to one drawable; any other level returns null, and the caller
        // then hides the badge.
        switch (level) {
            case 1:
                return R.drawable.im_private_intimacy_0_9;
            case 2:
                return R.drawable.im_private_intimacy_10_34;
            case 3:
                return R.drawable.im_private_intimacy_35_44;
            case 4:
                return R.drawable.im_private_intimacy_45_high;
        }
        return null;
    }

    @Override
    public void onExtensionCollapsed() {
        // Collapsing and expanding the input extension move the say-hello panel the opposite way.
        toggleSayHello(false);
    }

    @Override
    public void onExtensionExpanded(int i) {
        toggleSayHello(true);
    }

    private void toggleSayHello(boolean toggle) {
        // Has no effect while the panel is closed. Expanding always hides it; collapsing shows it
        // again only until a greeting has been set.
        if (!sayHelloOpen) {
            return;
        }
        if (toggle) {
            hide();
        } else if (!sayHelloSet) {
            show();
        }
    }

    @Override
    public void onPluginClick(int id) {
        // Plugin ids are 1-based: id 1 maps to games[0]. Ids out of range are ignored. The
        // extension is collapsed before the game's URL opens with its title.
        int i = id - 1;
        if (i >= 0 && i < games.size()) {
            conversationFragment.onExtensionCollapsed();
            GroupInitBean.Game g = games.get(i);
            IntentUtils.gotoEventWithTitle(mActivity, g.getUrl(), g.getTitle());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same nine classes attached in registerEventObservers are detached here, so the
        // observer no longer calls back into this finished activity.
        if (eventObserver != null) {
            EventManager.getDefault().detach(eventObserver, BlacklistEvent.class);
            EventManager.getDefault().detach(eventObserver, GroupInfoEvent.class);
            EventManager.getDefault().detach(eventObserver, GroupNoticeEvent.class);
            EventManager.getDefault().detach(eventObserver, GroupMemberEvent.class);
            EventManager.getDefault().detach(eventObserver, GroupWelfareEvent.class);
            EventManager.getDefault().detach(eventObserver, GroupMuteEvent.class);
            EventManager.getDefault().detach(eventObserver, GroupLiveRemindEvent.class);
            EventManager.getDefault().detach(eventObserver, GroupSendWelfareEvent.class);
            EventManager.getDefault().detach(eventObserver, GroupAdminOperaEvent.class);
        }
        // Setting the shared send listener to null stops onSend and onSent from running for this
        // closed screen.
        RongIM.getInstance().setSendMessageListener(null);
        // The resume subscription is disposed and the subject completed, so late emissions from
        // pending callbacks reach no subscriber.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

        if (sayHelloSubject != null) {
            sayHelloSubject.onComplete();
        }
        // 刷新App未读总数消息
        UnreadCountManager.getInstance().refreshTotalUnReadCount();
        if (webViewService != null) {
            webViewService.onDestroy();
            webViewService = null;
        }
    }
}
