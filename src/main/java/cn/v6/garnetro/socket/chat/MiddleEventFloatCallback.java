/*
 * Single callback that hands a parsed middle-event float bean to its listener.
 */
package cn.v6.garnetro.socket.chat;

import com.v6.room.bean.MiddleEventFloatBean;

public interface MiddleEventFloatCallback {
    void onMiddleEventFloatData(MiddleEventFloatBean bean);
}
