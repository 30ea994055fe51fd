/*
 * Owns the RongIM connection for the logged-in account. init registers the custom message types,
 * their display templates, the group conversation template and the input plugins. It then ties the
 * connection to login and logout events and routes incoming messages: system commands go to
 * CmdMessageProcess, and all others go to a foreground or background new-message event. Connecting
 * takes two steps, fetching a token through GetRongYunUserTokenRequest and then calling
 * RongIM.connect; the connecting and connected flags stop checkLoginRongYunStatus from starting a
 * second attempt. Helpers clear unread state and copy fetched user profiles into RongIM's user
 * cache.
 */
package cn.v6.im6moudle.manager;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.v6.im6moudle.bean.NewMessageDisplayBean;
import cn.v6.im6moudle.bean.UserBean;
import cn.v6.im6moudle.bean.UserTokenBean;
import cn.v6.im6moudle.cmdmessage.CmdMessageProcess;
import cn.v6.im6moudle.conversation.IM6GroupConversationProvider;
import cn.v6.im6moudle.event.NewMessageNoticeShowEvent;
import cn.v6.im6moudle.event.NewMessageShowEvent;
import cn.v6.im6moudle.extensionMoudle.IM6ExtensionPluginModules;
import cn.v6.im6moudle.message.AddFriendMessage;
import cn.v6.im6moudle.message.AgreePrivateRoomMsg;
import cn.v6.im6moudle.message.AnchorCardMessage;
import cn.v6.im6moudle.message.AssistantMessage;
import cn.v6.im6moudle.message.GroupAnnouncementMessage;
import cn.v6.im6moudle.message.GroupShareMessage;
import cn.v6.im6moudle.message.GroupWelfareMessage;
import cn.v6.im6moudle.message.HeartBeatGiftMessage;
import cn.v6.im6moudle.message.IM6InfoNtfMessage;
import cn.v6.im6moudle.message.InformationMessage;
import cn.v6.im6moudle.message.IntimacyLevelMessage;
import cn.v6.im6moudle.message.LongZhuMessage;
import cn.v6.im6moudle.message.LoveYouGiftMessage;
import cn.v6.im6moudle.message.MessageTargetId;
import cn.v6.im6moudle.message.MultiReceiveAddFriendMsg;
import cn.v6.im6moudle.message.OpenLiveMessage;
import cn.v6.im6moudle.message.RongInviteMicUpMsg;
import cn.v6.im6moudle.message.RongInviteMicUpV2Msg;
import cn.v6.im6moudle.message.RoomPrivateToImMessage;
import cn.v6.im6moudle.message.ShareDynamicMessage;
import cn.v6.im6moudle.message.ShareHomePageMessage;
import cn.v6.im6moudle.message.ShareLiveRoomMessage;
import cn.v6.im6moudle.message.ShareMiniVideoMessage;
import cn.v6.im6moudle.message.SystemCmdMsg;
import cn.v6.im6moudle.message.SystemPrivateMsg;
import cn.v6.im6moudle.message.SystemPrivateMsgNoSaved;
import cn.v6.im6moudle.message.VideoLoveRedAwardMsg;
import cn.v6.im6moudle.message.VideoLoveSysMsg;
import cn.v6.im6moudle.message.provider.AddFriendMessageProvider;
import cn.v6.im6moudle.message.provider.AnchorCardMessageProvider;
import cn.v6.im6moudle.message.provider.AssistantMessageProvider;
import cn.v6.im6moudle.message.provider.GroupAnnouncementMessageProvider;
import cn.v6.im6moudle.message.provider.GroupShareMessageProvider;
import cn.v6.im6moudle.message.provider.GroupWelfareMessageProvider;
import cn.v6.im6moudle.message.provider.HeartBeatGiftMessageProvider;
import cn.v6.im6moudle.message.provider.IM6InfoNtfMessageProvider;
import cn.v6.im6moudle.message.provider.InformationMessageProvider;
import cn.v6.im6moudle.message.provider.IntimacyLevelMessageProvider;
import cn.v6.im6moudle.message.provider.LongZhuMessageProvider;
import cn.v6.im6moudle.message.provider.LoveYouGiftMessageProvider;
import cn.v6.im6moudle.message.provider.MultiReceiveAddFriendMsgProvider;
import cn.v6.im6moudle.message.provider.OpenLiveMessageProvider;
import cn.v6.im6moudle.message.provider.RongInviteMicUpMsgProvider;
import cn.v6.im6moudle.message.provider.RongInviteMicUpV2MsgProvider;
import cn.v6.im6moudle.message.provider.RoomPrivateToImMessageProvider;
import cn.v6.im6moudle.message.provider.ShareDynamicMessageProvider;
import cn.v6.im6moudle.message.provider.ShareHomePageMessageProvider;
import cn.v6.im6moudle.message.provider.ShareLiveRoomMessageProvider;
import cn.v6.im6moudle.message.provider.ShareMiniVideoMessageProvider;
import cn.v6.im6moudle.message.provider.SystemPrivateMessageNoSaveProvider;
import cn.v6.im6moudle.message.provider.SystemPrivateMessageProvider;
import cn.v6.im6moudle.message.provider.VideoLoveRedAwardMsgProvider;
import cn.v6.im6moudle.message.provider.VideoLoveSysMsgProvider;
import cn.v6.im6moudle.request.GetRongYunUserTokenRequest;
import cn.v6.im6moudle.request.GetUserInfoForImRequest;
import cn.v6.im6moudle.utils.ShowNewMessageUtils;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.ActivityManagerUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * 融云的初始化、登录（im-rc-getToken.php 取 token）、登出和收消息
 */
public class RongYunManager {

    /**
     * Log tag used for every message this class writes.
     */
    public static final String TAG = "RongYunManager";

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static RongYunManager instance;

    /**
     * True from a connect request until it fails or the user logs out, so repeated status checks
     * do not connect twice.
     */
    private boolean connecting;
    /**
     * Set only in connect's onSuccess and cleared only in logOutRongyun; while it is true,
     * checkLoginRongYunStatus does nothing.
     */
    private boolean connected;

    /** The IM follows the app's account: it logs out on logout and connects the new user on login. */
    private final EventObserver accountObserver = (object, event) -> {
        // Only LogoutEvent and LoginEvent are attached, so the else branch runs for a login.
        if (object instanceof LogoutEvent) {
            logOutRongyun();
        } else {
            // Goes through the check rather than calling loginRongYun, so a login event that
            // arrives during an attempt does not start another one.
            checkLoginRongYunStatus();
        }
    };

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private RongYunManager() {
    }

    /**
     * Double-checked: the first test skips locking once the instance exists, and the second test
     * inside the lock stops two threads racing on the first call from each creating one.
     */
    public static RongYunManager getInstance() {
        if (instance == null) {
            synchronized (RongYunManager.class) {
                if (instance == null) {
                    instance = new RongYunManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        // RongIM is initialised before any type, template, listener or connection call is made on
        // it.
        RongIM.init(application);

        // Registering a class lets RongIM decode incoming payloads of that kind into it; the
        // SystemCmdMsg instanceof test in the receive listener depends on that class being
        // registered here.
        RongIM.registerMessageType(SystemCmdMsg.class);
        RongIM.registerMessageType(SystemPrivateMsg.class);
        RongIM.registerMessageType(SystemPrivateMsgNoSaved.class);
        RongIM.registerMessageType(AddFriendMessage.class);
        RongIM.registerMessageType(AgreePrivateRoomMsg.class);
        RongIM.registerMessageType(AnchorCardMessage.class);
        RongIM.registerMessageType(AssistantMessage.class);
        RongIM.registerMessageType(GroupAnnouncementMessage.class);
        RongIM.registerMessageType(GroupShareMessage.class);
        RongIM.registerMessageType(GroupWelfareMessage.class);
        RongIM.registerMessageType(HeartBeatGiftMessage.class);
        RongIM.registerMessageType(IM6InfoNtfMessage.class);
        RongIM.registerMessageType(InformationMessage.class);
        RongIM.registerMessageType(IntimacyLevelMessage.class);
        RongIM.registerMessageType(LongZhuMessage.class);
        RongIM.registerMessageType(LoveYouGiftMessage.class);
        RongIM.registerMessageType(MultiReceiveAddFriendMsg.class);
        RongIM.registerMessageType(OpenLiveMessage.class);
        RongIM.registerMessageType(RongInviteMicUpMsg.class);
        RongIM.registerMessageType(RongInviteMicUpV2Msg.class);
        RongIM.registerMessageType(RoomPrivateToImMessage.class);
        RongIM.registerMessageType(ShareDynamicMessage.class);
        RongIM.registerMessageType(ShareHomePageMessage.class);
        RongIM.registerMessageType(ShareLiveRoomMessage.class);
        RongIM.registerMessageType(ShareMiniVideoMessage.class);
        RongIM.registerMessageType(VideoLoveRedAwardMsg.class);
        RongIM.registerMessageType(VideoLoveSysMsg.class);

        // Display templates for the custom messages, followed by the group conversation template
        // and the input extension plugins.
        RongIM.registerMessageTemplate(new SystemPrivateMessageProvider());
        RongIM.registerMessageTemplate(new SystemPrivateMessageNoSaveProvider());
        RongIM.registerMessageTemplate(new AddFriendMessageProvider());
        RongIM.registerMessageTemplate(new AnchorCardMessageProvider());
        RongIM.registerMessageTemplate(new AssistantMessageProvider());
        RongIM.registerMessageTemplate(new GroupAnnouncementMessageProvider());
        RongIM.registerMessageTemplate(new GroupShareMessageProvider());
        RongIM.registerMessageTemplate(new GroupWelfareMessageProvider());
        RongIM.registerMessageTemplate(new HeartBeatGiftMessageProvider());
        RongIM.registerMessageTemplate(new IM6InfoNtfMessageProvider());
        RongIM.registerMessageTemplate(new InformationMessageProvider());
        RongIM.registerMessageTemplate(new IntimacyLevelMessageProvider());
        RongIM.registerMessageTemplate(new LongZhuMessageProvider());
        RongIM.registerMessageTemplate(new LoveYouGiftMessageProvider());
        RongIM.registerMessageTemplate(new MultiReceiveAddFriendMsgProvider());
        RongIM.registerMessageTemplate(new OpenLiveMessageProvider());
        RongIM.registerMessageTemplate(new RongInviteMicUpMsgProvider());
        RongIM.registerMessageTemplate(new RongInviteMicUpV2MsgProvider());
        RongIM.registerMessageTemplate(new RoomPrivateToImMessageProvider());
        RongIM.registerMessageTemplate(new ShareDynamicMessageProvider());
        RongIM.registerMessageTemplate(new ShareHomePageMessageProvider());
        RongIM.registerMessageTemplate(new ShareLiveRoomMessageProvider());
        RongIM.registerMessageTemplate(new ShareMiniVideoMessageProvider());
        RongIM.registerMessageTemplate(new VideoLoveRedAwardMsgProvider());
        RongIM.registerMessageTemplate(new VideoLoveSysMsgProvider());
        RongIM.registerConversationTemplate(new IM6GroupConversationProvider());
        RongIM.registerExtensionModule(new IM6ExtensionPluginModules());
        // init itself never connects, so a user already logged in at start-up connects only when
        // checkLoginRongYunStatus or loginRongYun is called later.
        EventManager.getDefault().attach(accountObserver, LogoutEvent.class);
        EventManager.getDefault().attach(accountObserver, LoginEvent.class);

        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                LogUtils.d(TAG, "onReceived objectName==" + message.getObjectName() + " targetId==" + message.getTargetId());
                // 系统命令消息交给命令处理，其余消息提示新消息（后台时为通知栏推送）；都刷新未读数
                if (message.getContent() instanceof SystemCmdMsg) {
                    CmdMessageProcess.getInstance().processCmd(message);
                } else {
                    showNewMessage(message);
                }
                // left counts the messages still queued in the current batch, so the unread count
                // refreshes once per batch instead of once per message. Example: three messages
                // arrive with left 2, 1 and 0, and only the third triggers a refresh.
                if (left == 0) {
                    UnreadCountManager.getInstance().refreshUnReadCount();
                }
                // Returning false leaves RongIM's default handling in place.
                return false;
            }
        });
    }

    /**
     * As CmdMessageProcess does for its notices: a notice event in the background, the new-message
     * dialog in the foreground.
     */
    private void showNewMessage(Message message) {
        // The bean is built and both events are posted on the UI thread, so observers of either
        // event run there.
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
            // Both branches use the same bean; only the event that wraps it differs, depending on
            // whether the app is in the foreground.
            NewMessageDisplayBean displayBean = ShowNewMessageUtils.getNewMessageDisplayBean(message, null);
            if (!ActivityManagerUtils.isAppForeground()) {
                EventManager.getDefault().nodifyObservers(new NewMessageNoticeShowEvent(displayBean), null);
            } else {
                EventManager.getDefault().nodifyObservers(new NewMessageShowEvent(displayBean), null);
            }
        });
    }

    /**
     * Connects when a user is logged in and no connection is up or under way.
     */
    public void checkLoginRongYunStatus() {
        // All three conditions must hold; for example, a logged-in user with connected false but
        // connecting true is in the middle of an attempt and is skipped.
        if (UserInfoUtils.isLogin() && !connected && !connecting) {
            loginRongYun();
        }
    }

    /**
     * 获取融云 token 后连接
     */
    public void loginRongYun() {
        // Only the login state is checked here; the connection flags are tested in
        // checkLoginRongYunStatus, so callers that must avoid overlapping attempts go through that
        // method.
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        // Raised before the request is sent, so a status check made while the token is in flight
        // is skipped; every failure path below lowers it again.
        connecting = true;
        new GetRongYunUserTokenRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<UserTokenBean>() {
            @Override
            public void onSucceed(UserTokenBean userTokenBean) {
                // A null reply or an empty token counts as a failure, and lowering the flag lets
                // the next status check retry.
                if (userTokenBean == null || TextUtils.isEmpty(userTokenBean.getToken())) {
                    connecting = false;
                    return;
                }
                // connecting stays true past this point; connect's callbacks lower it.
                connect(userTokenBean.getToken());
            }

            @Override
            public void error(Throwable throwable) {
                // Network errors and server error flags both end the attempt the same way, leaving
                // connected false.
                connecting = false;
                LogUtils.e(TAG, "getToken error : " + throwable);
            }

            @Override
            public void handleErrorInfo(String flag, String msg) {
                connecting = false;
                LogUtils.e(TAG, "getToken failed : " + flag + " " + msg);
            }
        })).getUserToken();
    }

    private void connect(String token) {
        // Every outcome of RongIM.connect lowers connecting, but only onSuccess sets connected.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                LogUtils.e(TAG, "connect success userId : " + userId);
                connecting = false;
                connected = true;
                // Module data and the unread count are initialised only after a successful
                // connect.
                IMDataManager.getInstance().initData();
                UnreadCountManager.getInstance().refreshUnReadCount();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.e(TAG, "connect error : " + errorCode);
                connecting = false;
            }

            @Override
            public void onTokenIncorrect() {
                LogUtils.e(TAG, "connect onTokenIncorrect");
                // An incorrect token only clears the flag; no new token is fetched here, so
                // another attempt needs a later status check or login event.
                connecting = false;
            }
        });
    }

    public void logOutRongyun() {
        // Both flags are cleared before RongIM logs out, so the next login event can connect again
        // straight away.
        connecting = false;
        connected = false;
        RongIM.getInstance().logout();
    }

    /**
     * 清除私聊会话的未读状态并刷新未读数
     */
    public void clearPrivateMessagesUnReadStatus(String targetId) {
        // The unread count is refreshed only after RongIM confirms the clear; an error leaves the
        // count as it was.
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                UnreadCountManager.getInstance().refreshUnReadCount();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * 清除系统资讯消息（900000006、900000007）的未读状态
     */
    public void clearSysInfoMsgUnread() {
        // The first id is cleared with no callback and the second through
        // clearPrivateMessagesUnReadStatus, so the unread refresh depends only on the second clear
        // succeeding.
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, MessageTargetId.SYS_INFO_MSG, null);
        clearPrivateMessagesUnReadStatus(MessageTargetId.SYS_INFO_MSG1);
    }

    /**
     * 取用户资料放入融云用户缓存，会话页显示对方名字和头像
     */
    public void setUserBeanByUid(String uid, Context context) {
        // Every user in the returned list is written to the cache; a null list or a failed request
        // changes nothing.
        new GetUserInfoForImRequest().getUserInfoByUid(uid, new ObserverCancelableImpl<>(new RetrofitCallBack<List<UserBean>>() {
            @Override
            public void onSucceed(List<UserBean> userBeans) {
                if (userBeans == null) {
                    return;
                }
                for (UserBean userBean : userBeans) {
                    // A null or empty picuser gives a null portrait Uri; any other value is parsed
                    // as it is.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(userBean.getUid(), userBean.getAlias(),
                            TextUtils.isEmpty(userBean.getPicuser()) ? null : Uri.parse(userBean.getPicuser())));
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
}
