/*
 * An event holding one unread count, fixed at construction. The string constants name unread
 * categories such as stranger, friend application, group, total, love friend and system private
 * letter. No field records which category an instance refers to, so that has to be known from the
 * place where it is posted.
 */
package cn.v6.im6moudle.event;

public class UnReadCountEvent {

    public static final String UNREADCOUNT_STRANGER ="Stranger";
    public static final String UNREADCOUNT_APPLAY_FRIEND ="Friend";
    public static final String UNREADCOUNT_GROUP ="GROUP";
    public static final String UNREADCOUNT_TOTAL ="Total";
    public static final String UNREADCOUNT_LOVE_FRIEND ="Love_Friend";
    public static final String UNREADCOUNT_SYSTEM_PRIVATE_LETTER = "System_Private_Letter";

    private int unReadCount = 0;

    public UnReadCountEvent(int unReadCount){
        this.unReadCount = unReadCount;
    }

    public int getUnReadCount() {
        return unReadCount;
    }
}
