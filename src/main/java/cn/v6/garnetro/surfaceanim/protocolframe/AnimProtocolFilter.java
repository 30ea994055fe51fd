/*
 * Stateless checks for protocol payload fields.
 */
package cn.v6.garnetro.surfaceanim.protocolframe;

import android.text.TextUtils;

/**
 * <b>功能说明:  协议动画过滤：作者不能为空，版本不能高于本地支持的版本</b>
 */
public class AnimProtocolFilter {

    /** 本地支持的协议版本 */
    public static final int SUPPORT_VERSION = 1;

    public static boolean checkAuthor(String author) {
        return !TextUtils.isEmpty(author);
    }

    public static boolean checkVersion(int version) {
        // With SUPPORT_VERSION at 1, only version 1 passes; zero and negative values fail as well.
        return version > 0 && version <= SUPPORT_VERSION;
    }
}
