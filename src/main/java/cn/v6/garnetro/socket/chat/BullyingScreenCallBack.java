/*
 * Single-method callback that passes one received bullying-screen bean to implementers.
 */
package cn.v6.garnetro.socket.chat;

import com.v6.room.bean.BullyingScreenBean;

public interface BullyingScreenCallBack {
    void onReceive(BullyingScreenBean bullyingScreenBean);
}
