package cn.v6.garnetro.v6library.utils;

/**
 * Keys under which IM settings of a user are stored.
 */
public class IMInfoSaveHelper {

    /**
     * Key of whether the user's IM messages are muted.
     */
    public static String getSaveKey4MsgMute(String loginUid) {
        return "im_msg_mute_" + loginUid;
    }
}
