/*
 * Declares a callback that receives a WelcomeNewComerResponseBean when a room-entry message
 * arrives.
 */
package cn.v6.garnetro.socket.chat;

import cn.v6.garnetro.bean.WelcomeNewComerResponseBean;

public interface WelcomeNewComerRegistListener {
    /**
     * 收到进房消息接口
     */
    void onReceiveResponse(WelcomeNewComerResponseBean wealthLevelNoticeBean);

}
