package cn.v6.im6moudle.cmdmessage;

import android.net.Uri;
import android.text.TextUtils;

import cn.v6.im6moudle.bean.AddFriendBean;
import cn.v6.im6moudle.bean.BlackUserBean;
import cn.v6.im6moudle.bean.CancelFocusBean;
import cn.v6.im6moudle.bean.DelFriendBean;
import cn.v6.im6moudle.bean.FocusBean;
import cn.v6.im6moudle.bean.FriendApplyBean;
import cn.v6.im6moudle.bean.GiftFlowerBean;
import cn.v6.im6moudle.bean.GroupAdminOperaBean;
import cn.v6.im6moudle.bean.GroupCallIMBean;
import cn.v6.im6moudle.bean.GroupLiveRemindBean;
import cn.v6.im6moudle.bean.GroupMuteStatusBean;
import cn.v6.im6moudle.bean.GroupUpdateBean;
import cn.v6.im6moudle.bean.GroupWelfarePrizeBean;
import cn.v6.im6moudle.bean.MultiChangePrivateBean;
import cn.v6.im6moudle.bean.NewMessageDisplayBean;
import cn.v6.im6moudle.bean.OnlineUidsBean;
import cn.v6.im6moudle.bean.PrivateIntimacyLevelBean;
import cn.v6.im6moudle.bean.UnlockSendMessageBean;
import cn.v6.im6moudle.event.BackGroundCallEvent;
import cn.v6.im6moudle.event.GroupAdminOperaEvent;
import cn.v6.im6moudle.event.GroupCallEvent;
import cn.v6.im6moudle.event.GroupLiveRemindEvent;
import cn.v6.im6moudle.event.GroupMuteEvent;
import cn.v6.im6moudle.event.GroupNoticeEvent;
import cn.v6.im6moudle.event.GroupWelfareEvent;
import cn.v6.im6moudle.event.LoveRoomGroupNoticeEvent;
import cn.v6.im6moudle.event.NewMessageNoticeShowEvent;
import cn.v6.im6moudle.event.NewMessageShowEvent;
import cn.v6.im6moudle.event.ObtainFlowerEvent;
import cn.v6.im6moudle.event.PrivateChatIntimacyLevelEvent;
import cn.v6.im6moudle.event.ReceiveChangePrivateMsgEvent;
import cn.v6.im6moudle.event.SendGiftEvent;
import cn.v6.im6moudle.event.UnlockSendMessageEvent;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.im6moudle.manager.UserOnlineUidsManager;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.message.SystemCmdMsg;
import cn.v6.im6moudle.request.IMGroupGetInfoRequest;
import cn.v6.im6moudle.utils.ShowNewMessageUtils;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.bean.GroupReminderBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.SendGiftTipBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.presenter.SettingManager;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.utils.ActivityManagerUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.bus.V6RxBus;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;

import java.lang.reflect.Type;
import java.util.List;

public class CmdMessageProcess {

    private static CmdMessageProcess instance;

    private CmdMessageProcess() {
    }

    /**
     * Lazily creates the single shared processor; the second null check inside the lock stops two
     * racing threads from each building one.
     */
    public static CmdMessageProcess getInstance() {
        if (instance == null) {
            synchronized (CmdMessageProcess.class) {
                if (instance == null) {
                    instance = new CmdMessageProcess();
                }
            }
        }
        return instance;
    }

    /**
     * The message content must be a SystemCmdMsg, or the cast throws. Type ids without a case are
     * ignored. Some cases run on the calling thread; others hand their work to the UI thread.
     */
    public void processCmd(Message message) {
        SystemCmdMsg cmdMsg = (SystemCmdMsg) message.getContent();
        int typeId = cmdMsg.getTypeID();
        String content = cmdMsg.getContent();
        switch (typeId) {
            //添加好友
            case 104:
                // A null bean, from empty or malformed content, skips the refresh, as does any
                // isnew value other than "1".
                AddFriendBean addFriendBean = parseJson(content, AddFriendBean.class);
                if (addFriendBean != null && "1".equals(addFriendBean.getIsnew())) {
                    //刷新好友列表
                    UserRelationshipManager.getInstance().refreshFriendList();
                }
                break;
            case 105:
                DelFriendBean delFriendBean = parseJson(content, DelFriendBean.class);
                if (delFriendBean != null && "1".equals(delFriendBean.getIsdel())) {
                    //刷新好友列表
                    UserRelationshipManager.getInstance().refreshFriendList();
                }
                break;
            case 107:
                //好友申请
                FriendApplyBean friendApplyBean = parseJson(content,FriendApplyBean.class);
                //添加通知消息
                showNewMessage(message,friendApplyBean);
                break;
            // 关注用户
            case 110:
                FocusBean focusBean = parseJson(content, FocusBean.class);
                if (focusBean != null && "1".equals(focusBean.getIsnew())){
                    //刷新关注列表
                    UserRelationshipManager.getInstance().refreshFocusList();
                }
                break;
            // 取消关注
            case 113:
                CancelFocusBean cancelFocusBean = parseJson(content, CancelFocusBean.class);
                if (cancelFocusBean != null && "1".equals(cancelFocusBean.getIsdel())){
                    //刷新关注列表
                    UserRelationshipManager.getInstance().refreshFocusList();
                }
                break;
            // Shows the notice without a friend-apply bean.
            case 116:
                showNewMessage(message,null);
                break;
            case 209:
                //重新登录融云
                RongYunManager.getInstance().logOutRongyun();
                RongYunManager.getInstance().loginRongYun();
                break;
            case 1724:
                showNewMessage(message,null);
                break;
            case 313:
                // Runs before the blacklist check, so the contact list reloads even when the
                // content does not parse.
                UserRelationshipManager.getInstance().initContactList();
                BlackUserBean blackUserBean = parseJson(content, BlackUserBean.class);
                if (blackUserBean != null && "add".equals(blackUserBean.getType())) {
                    //拉黑后清除该私聊的未读状态
                    RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, blackUserBean.getUid(), new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            UnreadCountManager.getInstance().refreshUnReadCount();
                        }
                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
                }
                break;
            case 315:
                OnlineUidsBean onlineUidsBean = parseJson(content, OnlineUidsBean.class);
                if (onlineUidsBean != null) {
                    UserOnlineUidsManager.getInstance().refreshUidsList(onlineUidsBean);
                }
                break;
            case 331:
                // The refresh itself returns early when no user is logged in.
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> refreshMultiUserInfo());
                break;
            case 318:
                //群组基本设置信息更新
                List<GroupReminderBean> groupReminderSettings = parseGroupReminders(content);
                // Empty or malformed content stores a null list here, not an empty one.
                SettingManager.getInstance().setGroupReminderSettings(groupReminderSettings);
                break;
            case 317:
                GroupUpdateBean groupUpdateBean = parseJson(content, GroupUpdateBean.class);
                if (groupUpdateBean != null) {
                    //群组删除，主动退群，被踢出群
                    if ("delGroup".equals(groupUpdateBean.getEvent())||"activeExit".equals(groupUpdateBean.getEvent())||"beingKicked".equals(groupUpdateBean.getEvent())) {
                        // Unread state and stored messages are cleared, and the count refreshed,
                        // only after the conversation is removed; if removal fails, nothing is
                        // cleared.
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupUpdateBean.getGid(), new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.GROUP, groupUpdateBean.getGid(), null);
                                RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, groupUpdateBean.getGid(), null);
                                UnreadCountManager.getInstance().refreshUnReadCount();
                            }
                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
                    }
                    //群头像更新、群名称更新
                    if ("updatePic".equals(groupUpdateBean.getEvent()) || "updateName".equals(groupUpdateBean.getEvent())) {
                        refreshGroupInfo(groupUpdateBean.getGid());
                    }
                    // Every event string is broadcast, including the ones handled above, and an
                    // event with no match still reaches observers.
                    EventManager.getDefault().nodifyObservers(new GroupNoticeEvent(), groupUpdateBean.getEvent());
                    if(TextUtils.equals(groupUpdateBean.getEvent(),"agree") || TextUtils.equals(groupUpdateBean.getEvent(),"refuse")){
                        LoveRoomGroupNoticeEvent loveRoomGroupNoticeEvent = new LoveRoomGroupNoticeEvent(groupUpdateBean.getEvent());
                        V6RxBus.INSTANCE.postEvent(loveRoomGroupNoticeEvent);
                    }
                }
                //刷新群列表
                UserRelationshipManager.getInstance().refreshGroupList();
                break;
            case 320:
                //全体禁言
                RxSchedulersUtil.doOnUiThreadBySubscriber(() ->
                        EventManager.getDefault().nodifyObservers(new GroupMuteEvent(parseJson(content, GroupMuteStatusBean.class)), "mute_group"));
                break;
            case 321:
                //禁言个人
                RxSchedulersUtil.doOnUiThreadBySubscriber(() ->
                        EventManager.getDefault().nodifyObservers(new GroupMuteEvent(parseJson(content, GroupMuteStatusBean.class)), "mute_user"));
                break;
            case 322:
                //开启福利
                RxSchedulersUtil.doOnUiThreadBySubscriber(() ->
                        EventManager.getDefault().nodifyObservers(new GroupWelfareEvent(parseJson(content, GroupWelfarePrizeBean.class)), "welfare_message_open"));
                break;
            case 323:
                //福利中奖
                RxSchedulersUtil.doOnUiThreadBySubscriber(() ->
                        EventManager.getDefault().nodifyObservers(new GroupWelfareEvent(parseJson(content, GroupWelfarePrizeBean.class)), "welfare_message_prize"));
                break;
            case 326:
                //福利结束
                RxSchedulersUtil.doOnUiThreadBySubscriber(() ->
                        EventManager.getDefault().nodifyObservers(new GroupWelfareEvent(parseJson(content, GroupWelfarePrizeBean.class)), "welfare_message_over"));
                break;
            case 325:
                //群管理员操作
                RxSchedulersUtil.doOnUiThreadBySubscriber(() ->
                        EventManager.getDefault().nodifyObservers(new GroupAdminOperaEvent(parseJson(content, GroupAdminOperaBean.class)), ""));
                break;
            case 327:
                //群组开播提醒
                RxSchedulersUtil.doOnUiThreadBySubscriber(() ->
                        EventManager.getDefault().nodifyObservers(new GroupLiveRemindEvent(parseJson(content, GroupLiveRemindBean.class)), ""));
                break;
            case 328:
                // Foreground state is read when the task runs on the UI thread, not when the
                // command arrived. Background delivery posts a separate event type.
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (!ActivityManagerUtils.isAppForeground()) {
                        V6RxBus.INSTANCE.postEvent(new BackGroundCallEvent(parseJson(content, GroupCallIMBean.class)));
                    } else {
                        V6RxBus.INSTANCE.postEvent(new GroupCallEvent(parseJson(content, GroupCallIMBean.class)));
                    }
                });
                break;
            // Both ids share one handler, and typeId travels with the event so receivers can tell
            // them apart.
            case 333:
            case 334:
                // Unlike the cases above, this and the following posts run on the calling thread.
                V6RxBus.INSTANCE.postEvent(new SendGiftEvent(typeId, parseJson(content, SendGiftTipBean.class)));
                break;
            case 335:
                V6RxBus.INSTANCE.postEvent(new ObtainFlowerEvent(parseJson(content, GiftFlowerBean.class)));
                break;
            case 336:
                V6RxBus.INSTANCE.postEvent(new UnlockSendMessageEvent(parseJson(content,UnlockSendMessageBean.class)));
                break;
            case 338:
                V6RxBus.INSTANCE.postEvent(new ReceiveChangePrivateMsgEvent(parseJson(content, MultiChangePrivateBean.class)));
                break;
            case 339:
                V6RxBus.INSTANCE.postEvent(new PrivateChatIntimacyLevelEvent(parseJson(content,PrivateIntimacyLevelBean.class)));
                break;
        }
    }

    /**
     * Returns null for empty or malformed content. A body of the JSON literal null also gives
     * null, so callers cannot tell "no reminders" from a failed parse.
     */
    private List<GroupReminderBean> parseGroupReminders(String content) {
        if (!TextUtils.isEmpty(content)) {
            Gson gson = new Gson();
            List<GroupReminderBean> groupReminderBeans = null;
            try {
                Type type = new TypeToken<List<GroupReminderBean>>() {
                }.getType();
                groupReminderBeans = gson.fromJson(content, type);
            } catch (JsonSyntaxException e) {
                return null;
            }
            return groupReminderBeans;
        } else {
            return null;
        }
    }

    /**
     * 刷新群聊信息
     */
    private void refreshGroupInfo(String gid) {
        // Replaces the cached name and picture for the group so open screens show the update.
        // Failures are ignored and leave the old cache entry in place.
        new IMGroupGetInfoRequest().getGroupInfo(gid, new ObserverCancelableImpl<GroupInfoBean>(new RetrofitCallBack<GroupInfoBean>() {
            @Override
            public void onSucceed(GroupInfoBean groupInfoBean) {
                if (groupInfoBean != null) {
                    RongIM.getInstance().refreshGroupInfoCache(new Group(groupInfoBean.getGid(), groupInfoBean.getGName(), Uri.parse(groupInfoBean.getGPic())));
                }
            }

            @Override
            public void error(Throwable throwable) {

            }

            @Override
            public void handleErrorInfo(String s, String s1) {

            }
        }));
    }

    /**
     * Reloads the logged-in user's multi-user info and stores it; a null result or an error leaves
     * the stored value unchanged.
     */
    private void refreshMultiUserInfo() {
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        new MultiUserInfoRequest().getMutilInfo(UserInfoUtils.getLoginUID(), new ObserverCancelableImpl<MultiUserBean>(new RetrofitCallBack<MultiUserBean>() {
            @Override
            public void onSucceed(MultiUserBean multiUserBean) {
                if (multiUserBean != null) {
                    UserInfoUtils.setMultiUserBean(multiUserBean);
                }
            }

            @Override
            public void error(Throwable throwable) {

            }

            @Override
            public void handleErrorInfo(String s, String s1) {

            }
        }));
    }

    /**
     * Builds the display bean on the UI thread. When the app is in the background it raises a
     * notice event; in the foreground it asks for the message to be shown directly.
     * friendApplyBean is null for ids other than 107.
     */
    private void showNewMessage(Message msg,FriendApplyBean friendApplyBean) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
            NewMessageDisplayBean newMessageDisplayBean = ShowNewMessageUtils.getNewMessageDisplayBean(msg,friendApplyBean);
            if (!ActivityManagerUtils.isAppForeground()) {
                EventManager.getDefault().nodifyObservers(new NewMessageNoticeShowEvent(newMessageDisplayBean), null);
            } else {
                //在前台，直接显示
                EventManager.getDefault().nodifyObservers(new NewMessageShowEvent(newMessageDisplayBean), null);
            }
        });
    }

    /**
     * Returns null for empty content or malformed JSON. Only JsonSyntaxException is caught, so any
     * other Gson exception reaches the caller. A new Gson is built on each call.
     */
    private <T> T parseJson(String content, Class<T> clazz) {
        if (!TextUtils.isEmpty(content)) {
            Gson gson = new Gson();
            T t = null;
            try {
                t = gson.fromJson(content, clazz);
            } catch (JsonSyntaxException e) {
                return null;
            }
            return t;
        } else {
            return null;
        }
    }

}
