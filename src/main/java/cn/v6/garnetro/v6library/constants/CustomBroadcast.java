package cn.v6.garnetro.v6library.constants;

/**
 * Actions of the app's own broadcasts.
 */
public class CustomBroadcast {

    /**
     * Asks IMService to register its IM socket listener again.
     */
    public static final String IM_REGIST_LISTENER = "cn.v6.garnetro.im.REGIST_LISTENER";

    /**
     * Sent when the user swipes an IM notification away, to clear the unread count.
     */
    public static final String IM_CLEAR_UNREAD_MSG = "cn.v6.garnetro.im.CLEAR_UNREAD_MSG";
}
