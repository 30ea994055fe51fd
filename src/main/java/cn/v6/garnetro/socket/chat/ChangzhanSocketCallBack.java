/*
 * Callbacks for singing-contest socket messages: four take the raw message text, and the status
 * callback takes an already parsed bean.
 */
package cn.v6.garnetro.socket.chat;

import cn.v6.garnetro.bean.ChangzhanStatusBean;

/**
 * 唱战（歌手争霸）消息回调，content为消息原文
 */
public interface ChangzhanSocketCallBack {
    void onChangzhanBegin(String content);

    void onChangzhanFinish(String content);

    void onChangzhanTime(String content);

    void onChangzhanFinal(String content);

    void onChangzhanStatus(ChangzhanStatusBean bean);
}
