/*
 * Turns incoming RongIM messages, or group-call beans, into NewMessageDisplayBean objects and
 * handles clicks on them. getNewMessageDisplayBean first classifies a message with getMessageType,
 * then derives the title, the sender name and avatar, and the summary from that type, using
 * UserRelationshipManager's relation code for chats. clickTurn takes a bean's type and opens a
 * room, a chat, or the system, new-friend or group-notice screens, clearing RongIM unread state on
 * the way. isOpenAssistant reads the stored push settings to decide whether helper messages are
 * on.
 */
package cn.v6.im6moudle.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.im6moudle.activity.IM6GroupNoticeActivity;
import cn.v6.im6moudle.activity.IM6NewFriendsActivity;
import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.FriendApplyBean;
import cn.v6.im6moudle.bean.GroupCallIMBean;
import cn.v6.im6moudle.bean.NewMessageDisplayBean;
import cn.v6.im6moudle.bean.PushSetBean;
import cn.v6.im6moudle.event.SystemNewMessageEvent;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.message.AssistantMessage;
import cn.v6.im6moudle.message.GroupShareMessage;
import cn.v6.im6moudle.message.MessageTagValue;
import cn.v6.im6moudle.message.ShareHomePageMessage;
import cn.v6.im6moudle.message.ShareMiniVideoMessage;
import cn.v6.im6moudle.message.SystemCmdMsg;
import cn.v6.im6moudle.message.SystemPrivateMsg;
import cn.v6.im6moudle.message.SystemPrivateMsgNoSaved;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.dianping.logan.PreferenceUtil;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.HashMap;
import java.util.List;

public class ShowNewMessageUtils {

    /**
     * Target id of the helper account; chat titles and summaries make special cases for messages
     * from it.
     */
    public static final String HELPER_TARGET_ID = "900000011";

    /**
     * The category a message is sorted into; every title, summary, sender and click branch below
     * switches on it.
     */
    public enum MessageType {
        CHAT, // 聊天
        FRIEND_APPLY, // 新朋友
        SYSTEM_MSG, // 系统私信
        GROUP_NOTICE, // 群通知
        TO_ROOM, // 直播房间
    }

    /**
     * 根据消息类型获取标题
     *
     * @param messageType
     * @return
     */
    private static String getMessageTitle(MessageType messageType, String targetID) {
        // Any type without a branch, such as TO_ROOM, and any relation not matched below keep this
        // empty title.
        String messageTitle = "";
        if (MessageType.FRIEND_APPLY == messageType) {
            messageTitle = "新朋友";
        } else if (MessageType.SYSTEM_MSG == messageType) {
            messageTitle = "系统消息";
        } else if (MessageType.CHAT == messageType) {
            // Relations "1", "2" and "3" get the friend, mutual-follow and group-chat titles; "0"
            // gets a title only for the helper account, so other targets with that relation show
            // none.
            String relation = UserRelationshipManager.getInstance().getRelation(targetID);
            if ("1".equals(relation)) {
                messageTitle = "您的好友";
            } else if ("2".equals(relation)) {
                messageTitle = "您的互粉";
            } else if ("3".equals(relation)) {
                messageTitle = "您的群聊";
            } else if ("0".equals(relation)) {
                if (targetID.equals(ShowNewMessageUtils.HELPER_TARGET_ID)) {
                    messageTitle = "六六助手";
                }
            }
        } else if (MessageType.GROUP_NOTICE == messageType){
            messageTitle = "群通知";
        }
        return messageTitle;
    }

    /**
     * Text messages show their own text, and voice, image and group-share messages show a fixed
     * tag; other chat content gets a summary only when it comes from the helper account.
     */
    private static String getMessageSummary(Message message, MessageType messageType) {

        String messageSummary = "";
        if (MessageType.CHAT == messageType) {
            if (message.getContent() instanceof TextMessage) {
                TextMessage textMsg = (TextMessage) message.getContent();
                messageSummary = textMsg.getContent();
            } else if (message.getContent() instanceof VoiceMessage) {
                messageSummary = "[语音]";
            } else if (message.getContent() instanceof ImageMessage) {
                messageSummary = "[图片]";
            } else if (message.getContent() instanceof GroupShareMessage){
                messageSummary = "[群分享]";
            } else if (message.getTargetId().equals(ShowNewMessageUtils.HELPER_TARGET_ID)) {
                if (message.getContent() instanceof AssistantMessage) {
                    AssistantMessage msgObj = (AssistantMessage) message.getContent();
                    // An empty helper msg falls back to a fixed placeholder text.
                    if (msgObj == null || TextUtils.isEmpty(msgObj.getMsg())) {
                        messageSummary = "收条一到消息";
                    } else {
                        // Only element 0 of the array returned by filterMessageByTag becomes the
                        // summary.
                        String[] msgObject = StringUtils.filterMessageByTag(msgObj.getMsg());
                        messageSummary = msgObject[0];
                    }
                } else if (message.getContent() instanceof ShareHomePageMessage) {
                    messageSummary = "分享了" + ((ShareHomePageMessage) message.getContent()).getAlias() + "主页，来瞧瞧";
                } else if (message.getContent() instanceof ShareMiniVideoMessage) {

                    ShareMiniVideoMessage content = (ShareMiniVideoMessage) message.getContent();
                    // Shared mini-videos get a fixed summary; the message's own fields are not
                    // used.
                    messageSummary = "分享了小视频，来瞧瞧";
                }
            }
        } else if (MessageType.FRIEND_APPLY == messageType) {
            messageSummary = "请求加您为好友";
        } else if (MessageType.SYSTEM_MSG == messageType) {
            // Saved and unsaved system private messages read their text the same way, and a
            // missing detail message leaves the summary empty.
            if (message.getContent() instanceof SystemPrivateMsg) {
                SystemPrivateMsg msgObj = (SystemPrivateMsg) message.getContent();
                if (msgObj.getDetailMessage() != null) {
                    messageSummary = msgObj.getDetailMessage().getMsg();
                }
            } else if (message.getContent() instanceof SystemPrivateMsgNoSaved) {
                SystemPrivateMsgNoSaved msgObj = (SystemPrivateMsgNoSaved) message.getContent();
                if (msgObj.getDetailMessage() != null) {
                    messageSummary = msgObj.getDetailMessage().getMsg();
                }
            }
        } else if (MessageType.GROUP_NOTICE == messageType){
            messageSummary = "您有一条群通知";
        }
        return messageSummary;
    }

    /**
     * 根据消息获取消息类型
     *
     * @param message
     * @return
     */
    private static MessageType getMessageType(Message message) {
        // Classification goes by the message's object name; anything that is not a system command,
        // system private or group message counts as CHAT.
        MessageType messageType;
        if (MessageTagValue.MESSAGE_SYSTEM_CMD.equals(message.getObjectName())) {
            if (message.getContent() instanceof SystemCmdMsg) {
                SystemCmdMsg msgObject = (SystemCmdMsg) message.getContent();
                int type = msgObject.getTypeID();
                // A system command with type id 328 becomes TO_ROOM and returns early; every other
                // system command, including content that is not a SystemCmdMsg, is treated as
                // FRIEND_APPLY.
                if (328 == type) {
                    return MessageType.TO_ROOM;
                }
            }
            messageType = MessageType.FRIEND_APPLY;
        } else if (MessageTagValue.MESSAGE_SYSTEM_PRIVATE.equals(message.getObjectName()) || MessageTagValue.MESSAGE_SYSTEM_PRIVATE_NO_SAVED.equals(message.getObjectName())) {
            messageType = MessageType.SYSTEM_MSG;
        } else if (MessageTagValue.MESSAGE_GROUP_MSG.equals(message.getObjectName())){
            messageType = MessageType.GROUP_NOTICE;
        } else {
            messageType = MessageType.CHAT;
        }
        return messageType;
    }

    /**
     * 通过 FriendApplyBean 和 Message 获取
     *
     * @param message
     * @param friendApplyBean
     * @return
     */
    public static NewMessageDisplayBean getNewMessageDisplayBean(Message message, @Nullable FriendApplyBean friendApplyBean) {
        // The type has to be worked out first, because the title, sender info and summary each
        // branch on it.
        MessageType messageType = ShowNewMessageUtils.getMessageType(message);
        String messageTitle = ShowNewMessageUtils.getMessageTitle(messageType, message.getTargetId());
        String[] senderInfo = ShowNewMessageUtils.getSenderInfo(messageType, message.getConversationType(), message.getTargetId(), friendApplyBean);
        String messageSummary = ShowNewMessageUtils.getMessageSummary(message, messageType);
        // senderInfo[0] is the name and senderInfo[1] is the avatar url, following the layout that
        // getSenderInfo fills.
        NewMessageDisplayBean displayBean = new NewMessageDisplayBean(messageTitle, senderInfo[0], senderInfo[1], messageSummary, message.getTargetId(), messageType);
        return displayBean;
    }

    /**
     * 通过 GroupCallIMBean 获取
     * @param groupCallIMMessage
     * @return
     */
    public static NewMessageDisplayBean getNewMessageDisplayBean(@Nullable GroupCallIMBean groupCallIMMessage) {
        // Group-call beans are always TO_ROOM, with empty title, sender and target; only the
        // message text is filled.
        MessageType messageType = MessageType.TO_ROOM;
        String messageTitle = "";
        String senderName = "";
        String senderImageUrl = "";
        String messageSummary = groupCallIMMessage.getMsg();
        NewMessageDisplayBean displayBean = new NewMessageDisplayBean(messageTitle, senderName, senderImageUrl, messageSummary, "", messageType);
        // The room and user ids are stored as extras because clickTurn reads them back under "rid"
        // and "uid" to enter the room.
        displayBean.putExtra("rid", groupCallIMMessage.getToRID());
        displayBean.putExtra("uid", groupCallIMMessage.getToUID());
        return displayBean;
    }

    /**
     * 根据消息类型获取列表展示栏的头像和名字
     *
     * @param messageType
     * @param friendApplyBean
     * @return
     */
    @NonNull
    private static String[] getSenderInfo(MessageType messageType, Conversation.ConversationType conversationType, String targetId, @Nullable FriendApplyBean friendApplyBean) {
        // The array starts as two empty strings, name then avatar url, so callers can index both
        // slots even when no lookup succeeds.
        String[] senderInfo = new String[]{"", ""};
        if (MessageType.FRIEND_APPLY == messageType) {
            if (friendApplyBean != null) {
                senderInfo[0] = friendApplyBean.getAlias();
                senderInfo[1] = friendApplyBean.getUserpic();
            }
        } else if (MessageType.CHAT == messageType) {
            String relation = UserRelationshipManager.getInstance().getRelation(targetId);
            ContactBean.ContactUserBean contactUserBean = null;
            // Friends and mutual follows are looked up in different lists; whichever bean is found
            // fills both slots after the branch.
            if ("1".equals(relation)) {
                contactUserBean = UserRelationshipManager.getInstance().getFriendUserBeanByUid(targetId);
            } else if ("2".equals(relation)) {
                contactUserBean = UserRelationshipManager.getInstance().getFocusUserBeanByUid(targetId);
            } else if ("3".equals(relation)) {
                GroupInfoBean groupInfoBean = UserRelationshipManager.getInstance().getGroupBeanByUid(targetId);
                if (groupInfoBean != null) {
                    senderInfo[0] = groupInfoBean.getGName();
                    senderInfo[1] = groupInfoBean.getGPic();
                }
                // Groups return at once, because their name and picture come from GroupInfoBean
                // rather than a ContactUserBean.
                return senderInfo;
            } else {
                if (TextUtils.isEmpty(senderInfo[1])) {
                    // Targets with any other relation get only an avatar, taken from RongIM's
                    // conversation template for this conversation type; the name stays empty.
                    String userpic = RongContext.getInstance().getConversationTemplate(conversationType.getName()).getPortraitUri(targetId).toString();
                    if (!TextUtils.isEmpty(userpic)) {
                        senderInfo[1] = userpic;
                    }
                }
            }
            // A null bean here, whether from a failed lookup or the other-relation branch, leaves
            // the slots as they are.
            if (contactUserBean != null) {
                senderInfo[0] = contactUserBean.getAlias();
                senderInfo[1] = contactUserBean.getPicuser();
            }
        }
        return senderInfo;
    }

    /**
     * Only TO_ROOM clicks act here, entering the room from outside with the uid and rid kept in
     * the bean's extras.
     */
    public static void clickTurn(Activity activity, MessageType messageType, NewMessageDisplayBean displayBean) {
        if (MessageType.TO_ROOM == messageType) {
            HashMap<String, String> extras = displayBean.getExtras();
            String rid = extras.get("rid");
            String uid = extras.get("uid");
            IntentUtils.gotoRoomForOutsideRoom(activity, IntentUtils.generateSimpleRoomBean(uid, rid));
        }
    }

    public static void clickTurn(Activity activity, MessageType messageType, NewMessageDisplayBean displayBean, IntentUtils.OpenRoomCallBack callBack) {
        if (MessageType.TO_ROOM == messageType) {
            HashMap<String, String> extras = displayBean.getExtras();
            String rid = extras.get("rid");
            String uid = extras.get("uid");
            // This overload matches the one above, except that a non-null callBack switches to the
            // inside-room path and passes the callback on.
            if (callBack == null) {
                IntentUtils.gotoRoomForOutsideRoom(activity, IntentUtils.generateSimpleRoomBean(uid, rid));
            } else {
                IntentUtils.gotoRoomForInsideRoom(activity, IntentUtils.generateSimpleRoomBean(uid, rid), callBack);
            }
        }
    }

    /**
     * Handles clicks by target id for the other types; a CHAT click with an empty id does nothing.
     */
    public static void clickTurn(Activity activity, MessageType messageType, @Nullable String targetID) {
        if (MessageType.CHAT == messageType){
            if (!TextUtils.isEmpty(targetID)){
                // Group ids open a group chat with an empty title, and any other id opens a
                // private conversation.
                if (UserRelationshipManager.getInstance().isGroup(targetID)) {
                    IM6IntentUtils.startIM6GroupChat(activity,targetID,"");
                } else {
                    IM6IntentUtils.startIM6Conversation(activity, Conversation.ConversationType.PRIVATE,
                            targetID, "聊天页面", null);
                }
            }
        } else if (MessageType.SYSTEM_MSG == messageType) {
            // The system conversation's unread state is cleared and a SystemNewMessageEvent(0) is
            // posted before the system chat opens.
            RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, "900000000", null);
            EventManager.getDefault().nodifyObservers(new SystemNewMessageEvent(0), null);
            IM6IntentUtils.startIM6Conversation(activity,Conversation.ConversationType.SYSTEM,"900000000","系统私信",null);
            // The report code depends on the screen: "1" for the system chat here, "2" for new
            // friends below.
            ReportSyncMessageUtils.reportSyncMessage("1");
        } else if (MessageType.FRIEND_APPLY == messageType){
            ReportSyncMessageUtils.reportSyncMessage("2");
            RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, "900000004", null);
            // The total unread count is recomputed after the new-friend conversation is cleared,
            // so the total includes that change.
            UnreadCountManager.getInstance().refreshTotalUnReadCount();
            // When already on the new-friends screen, unread state is still cleared but no second
            // copy of the screen is started.
            if (activity instanceof IM6NewFriendsActivity){
                return;
            }
            activity.startActivity(new Intent(activity,IM6NewFriendsActivity.class));
        } else if (MessageType.GROUP_NOTICE == messageType){
            //更新未读消息
            RongYunManager.getInstance().clearPrivateMessagesUnReadStatus("900000008");
            // The same guard applies for group notices: unread state is cleared, but the screen is
            // not opened again when it is already showing.
            if (activity instanceof IM6GroupNoticeActivity){
                return;
            }
            V6Router.getInstance().build("/im6/im_6_group_notice_activity").navigation(activity);
        }
    }

    public static boolean isOpenAssistant() {
        // Settings come from a JSON list stored under "push_set_json_login"; a missing value or a
        // parse failure leaves the list null.
        String pushString = PreferenceUtil.getPushString(ContextHolder.getContext(), "push_set_json_login");
        List<PushSetBean> mPushSetList = null;
        if (!TextUtils.isEmpty(pushString)) {
            try {
                LogUtils.e("json", pushString);
                mPushSetList = JsonParseUtils.json2List(pushString, new TypeToken<List<PushSetBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Defaults to on, so with no stored settings or no "helper_msg" entry the helper is
        // treated as open.
        boolean isOpen = true;
        if (mPushSetList != null && mPushSetList.size() > 0) {
            // Every entry is scanned without a break, so if "helper_msg" appears more than once,
            // the last entry decides.
            for (int i = 0; i < mPushSetList.size(); i++) {
                PushSetBean setBean = mPushSetList.get(i);
                if (setBean.getKey().equals("helper_msg")) {
                    // Only the value "1" counts as on; any other value turns it off.
                    isOpen = setBean.getVal().equals("1");
                }
            }
        }
        return isOpen;
    }

}
