/*
 * No-argument callback signalling that the general event float should update.
 */
package cn.v6.garnetro.socket.chat;

public interface GeneralEventFloatCallBack {

    void onUpdateGeneralEventFloat();
}
