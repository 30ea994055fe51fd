package cn.v6.dynamic.listener;

import cn.v6.dynamic.bean.WeiBoListMsgBean;

/**
 * Play states of the weibo audio player, each with the row it plays.
 */
public interface AudioPlayCallback {
    void loading(WeiBoListMsgBean msgBean);

    void playing(WeiBoListMsgBean msgBean);

    void stopped(WeiBoListMsgBean msgBean);

    void changeMusic(WeiBoListMsgBean msgBean);

    void overTime(WeiBoListMsgBean msgBean);

    void error(int code, WeiBoListMsgBean msgBean);

    void handleErrorInfo(String flag, String msg, WeiBoListMsgBean msgBean);

    void reportDuration(int duration);

    void reportCurrentTime(int currentPosition);

    void onBufferingUpdate(int percent);
}
