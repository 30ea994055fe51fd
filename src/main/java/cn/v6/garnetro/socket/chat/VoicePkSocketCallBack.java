/*
 * Single callback that delivers voice PK game data as a parsed VoicePkBean.
 */
package cn.v6.garnetro.socket.chat;

import cn.v6.garnetro.bean.VoicePkBean;

public interface VoicePkSocketCallBack {
    void onGameData(VoicePkBean pkBean);
}
