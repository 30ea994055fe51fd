/*
 * Groups fixed system conversation ids with static checks that decide whether a conversation
 * counts as a system chat, is hidden from the recent or stranger lists, has its stranger unread
 * count cleared, or shows an unread count. Each check combines membership in one of three id
 * arrays, a numeric threshold on the id, and the blacklist, relationship and group lookups of the
 * UserRelationshipManager singleton. The checks that take a conversation type return false for any
 * type other than private, except the recent-list check, which also handles groups.
 */
package cn.v6.im6moudle.message;

import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.rong.imlib.model.Conversation;

import java.util.Arrays;

/**
 * 消息工具类
 */
public class MessageTargetId {
    /**
     * 系统私信
     */
    public final static String SYS_PRIVATE = "900000000";
    /**
     * 系统通知
     */
    public final static String SYS_NOTICE = "900000001";
    /**
     * 官方小秘书
     */
    private final static String SYS_POLICE = "900000002";
    /**
     * 主播状态通知（上下麦）
     */
    public final static String SYS_STATUS = "900000003";

    /**
     * 好友申请的通知
     */
    public final static String SYS_FRIEND_APPLY = "900000004";

    /**
     * 清理会话消息
     */
    public final static String SYS_CLEAN_MESSAGE = "900000005";

    /**
     * 相亲私信小蜜蜂（IM6:InfoNtf）
     */
    public final static String SYS_INFO_MSG = "900000006";
    /**
     * 团长服务器消息
     */
    public final static String SYS_INFO_MSG1 = "900000007";

    public final static String PRIVATE_GROUP = "900000008";

    /** 私密房亲友专用系统id*/
    public final static String SYS_LOVE_FRIEND = "900000010";

    /**
     * 六六助手
     */
    public final static String SYS_LIULIU_ASSISTANT = "900000011";

    /**
     * 大于此值的targetId按系统id过滤
     */
    private final static int PRIVATE_TARGETID_FLAG = 900000010;

    /**
     * 默认屏蔽的系统targetId数组,需要往这里添加即可
     */
    private final static String[] TARGETID_ARRAY_FILTER = new String[]{
            MessageTargetId.SYS_PRIVATE,
            MessageTargetId.SYS_NOTICE,
            MessageTargetId.SYS_POLICE,
            MessageTargetId.SYS_STATUS,
            MessageTargetId.SYS_FRIEND_APPLY,
            MessageTargetId.PRIVATE_GROUP,
            MessageTargetId.SYS_INFO_MSG,
            MessageTargetId.SYS_INFO_MSG1,
    };

    /**
     * 始终显示未读数的系统targetId数组
     */
    private final static String[] TARGETID_ARRAY_UNREADCOUNT = new String[]{
            MessageTargetId.PRIVATE_GROUP,
    };

    /**
     * 系统的targetId集合
     */
    private static final String[] SYSTEM_TARGETIDS = new String[]{
            MessageTargetId.SYS_PRIVATE,
            MessageTargetId.SYS_NOTICE,
            MessageTargetId.SYS_POLICE,
            MessageTargetId.SYS_STATUS,
            MessageTargetId.SYS_FRIEND_APPLY,
            MessageTargetId.SYS_CLEAN_MESSAGE,
            MessageTargetId.SYS_INFO_MSG,
            MessageTargetId.SYS_INFO_MSG1,
            MessageTargetId.PRIVATE_GROUP,
            MessageTargetId.SYS_LOVE_FRIEND,
            MessageTargetId.SYS_LIULIU_ASSISTANT,
    };


    /**
     * 是否为系统消息
     *
     * @param targetId
     * @return
     */
    public static boolean isSystemChat(String targetId) {
        // Tests membership with equals against the full system list, which, unlike the default
        // filter array, also holds the clean-message, love-friend and assistant ids; a null id
        // returns false.
        if (Arrays.asList(SYSTEM_TARGETIDS).contains(targetId)) {
            return true;
        }
        return false;
    }

    /**
     * 是否清除陌生人未读数
     *
     * @param conversationType
     * @param targetId
     * @return
     */
    public static boolean clearStrangerUnRead(Conversation.ConversationType conversationType, String targetId) {
        // True for a private conversation whose target is blacklisted, is in the default filter
        // array, is above the numeric threshold, or is one of the four info ids. For example,
        // 900000005, the clean-message id, matches none of the arrays, so its result depends only
        // on the blacklist and the threshold check.
        boolean isFilter = false;
        if (Conversation.ConversationType.PRIVATE.equals(conversationType)) {
            LogUtils.e(RongYunManager.TAG,"94行");
            if (UserRelationshipManager.getInstance().isBlack(targetId)
                    || MessageTargetId.isFilterTargetIdPrivateConversation(targetId)
                    || MessageTargetId.isFilterInfoPrivateConversation(targetId)) {
                isFilter = true;
            }
        }
        return isFilter;
    }

    /**
     * 是否在显示列表中过滤看
     *
     * @param conversationType
     * @param targetId
     * @return true表示过滤看，false表示显示
     */
    public static boolean isFilterRecentlyConversationList(Conversation.ConversationType conversationType, String targetId) {
        boolean isFilter = false;
        if (Conversation.ConversationType.PRIVATE.equals(conversationType)) {
            // For private chats, the blacklist is ignored only for the love-friend id, since
            // isFilterRecentInfoPrivateConversation is true for it alone; the default filter array
            // and the threshold still apply to every id. A group is hidden when isGroup returns
            // false for it, and other conversation types are never hidden.
            if ((!isFilterRecentInfoPrivateConversation(targetId)
                    && UserRelationshipManager.getInstance().isBlack(targetId))
                    || MessageTargetId.isFilterTargetIdPrivateConversation(targetId)) {
                isFilter = true;
            }
        } else if (Conversation.ConversationType.GROUP.equals(conversationType)) {
            if (!UserRelationshipManager.getInstance().isGroup(targetId)) {
                isFilter = true;
            }
        }
        return isFilter;
    }

    /**
     * 只有私密房亲友系统id返回true
     *
     * @param targetId
     * @return
     */
    private static boolean isFilterRecentInfoPrivateConversation(String targetId) {
        // The three ids checked first return false, the same result the last line would give them,
        // so the method is true for 900000010 alone.
        if (MessageTargetId.SYS_INFO_MSG.equals(targetId)) {
            return false;
        }

        if (MessageTargetId.SYS_INFO_MSG1.equals(targetId)) {
            return false;
        }

        if (MessageTargetId.SYS_LIULIU_ASSISTANT.equals(targetId)){

            return false;
        }

        return MessageTargetId.SYS_LOVE_FRIEND.equals(targetId);
    }

    /**
     * 是否在陌生人列表过滤看
     *
     * @param conversationType
     * @param targetId
     * @return true表示过滤看，false表示显示
     */
    public static boolean isFilterStrangerConversationList(Conversation.ConversationType conversationType, String targetId) {
        // A private target stays in the stranger list only when it has no user relation, is not
        // blacklisted, and passes both the default filter check and the info-id check;
        // conversations of other types always stay.
        boolean isFilter = false;
        if (Conversation.ConversationType.PRIVATE.equals(conversationType)) {
            LogUtils.e(RongYunManager.TAG,"76行");
            if (UserRelationshipManager.getInstance().isHasUserRelation(targetId)
                    || UserRelationshipManager.getInstance().isBlack(targetId)
                    || MessageTargetId.isFilterTargetIdPrivateConversation(targetId)
                    || MessageTargetId.isFilterInfoPrivateConversation(targetId)) {
                isFilter = true;
            }
        }
        return isFilter;
    }

    /**
     * 私聊中是否显示未读数：默认显示的系统targetId显示，其它无用户关系且未拉黑的显示
     *
     * @param conversationType
     * @param targetId
     * @return
     */
    public static boolean isUnReadCountShow(Conversation.ConversationType conversationType, String targetId) {
        boolean isShow = false;
        if (Conversation.ConversationType.PRIVATE.equals(conversationType)) {
            // PRIVATE_GROUP always shows its count, even with a relation or a blacklist entry; any
            // other private target shows it only when it has neither a relation nor a blacklist
            // entry.
            if (Arrays.asList(TARGETID_ARRAY_UNREADCOUNT).contains(targetId)) {
                isShow = true;
            } else if (!UserRelationshipManager.getInstance().isHasUserRelation(targetId)
                    && !UserRelationshipManager.getInstance().isBlack(targetId)) {
                isShow = true;
            }
        }
        return isShow;
    }

    /**
     * 判断targetid是否在默认需要屏蔽的targetId数组中，或大于系统id标记
     *
     * @param targetId 私聊的targetId
     * @return true表示过滤看, false表示显示
     */
    private static boolean isFilterTargetIdPrivateConversation(String targetId) {
        boolean isFilter = false;
        // An id is filtered when it is in the default array or when CharacterUtils.convertToInt
        // gives a value above 900000010; an id that converts to exactly 900000010 fails the strict
        // greater-than test.
        if (Arrays.asList(TARGETID_ARRAY_FILTER).contains(targetId)
                || CharacterUtils.convertToInt(targetId) > PRIVATE_TARGETID_FLAG) {
            isFilter = true;
        }
        // Logs each lookup with the id and its result.
        LogUtils.d(RongYunManager.TAG, targetId + " = uid   会话列表过滤targetid数组中: " + isFilter);
        return isFilter;
    }

    /**
     * @param targetId 私聊的targetId
     * @return true表示过滤看, false表示显示
     */
    private static boolean isFilterInfoPrivateConversation(String targetId) {
        boolean isFilter = false;
        // Matches exactly four ids: the two info ids, the love-friend id and the assistant id.
        // Every other id, including null, gives false.
        if (MessageTargetId.SYS_INFO_MSG.equals(targetId)
                || MessageTargetId.SYS_INFO_MSG1.equals(targetId)
                || MessageTargetId.SYS_LOVE_FRIEND.equals(targetId)
                || MessageTargetId.SYS_LIULIU_ASSISTANT.equals(targetId)) {
            isFilter = true;
        }
        LogUtils.d(RongYunManager.TAG, targetId + " = uid   咨询相亲消息中: " + isFilter);
        return isFilter;
    }
}
