/*
 * Event carrying an unread-message count, with string constants naming unread categories. The
 * constants are not read inside this class.
 */
package cn.v6.garnetro.v6library.event;

public class UnReadCountEvent {

    //未读部分
    //总未读数
    public static final String UNREADCOUNT_TOTAL = "Total";
    //私信未读数
    public static final String UNREADCOUNT_PRIVATE = "private";
    //群消息未读数
    public static final String UNREADCOUNT_GROUP = "GROUP";
    //关注好友未读数
    public static final String UNREADCOUNT_LOVE_FRIEND = "Love_Friend";
    //系统私信未读数
    public static final String UNREADCOUNT_SYSTEM_PRIVATE_LETTER = "System_Private_Letter";
    //陌生人未读数
    public static final String UNREADCOUNT_STRANGER = "Stranger";
    //好友请求未读数
    public static final String UNREADCOUNT_APPLAY_FRIEND = "Friend";

    /**
     * The zero initializer is always overwritten, because the only constructor assigns the field.
     */
    private int unReadCount = 0;

    public UnReadCountEvent(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getUnReadCount() {
        return unReadCount;
    }
}
