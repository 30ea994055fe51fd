/*
 * Single-method callback that passes one celebration chest bean to implementers.
 */
package cn.v6.garnetro.socket.chat;

import cn.v6.garnetro.bean.CelebrationChestBean;

public interface CelebrationChestCallback {

    void onReceive(CelebrationChestBean celebrationChestBean);
}
