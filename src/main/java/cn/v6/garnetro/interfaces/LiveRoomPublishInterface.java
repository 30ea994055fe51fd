/*
 * Callbacks a live room receives about publishing: a request to close every publish stream, and
 * updated call-connect info.
 */
package cn.v6.garnetro.interfaces;

import cn.v6.garnetro.bean.CallConnnectBean;

public interface LiveRoomPublishInterface {

    /**
     * 接收关闭全部推流
     */
    void receiveCloseAllPublish();
    /**
     * 更新连麦信息
     */
    void updateCallConnectInfo(CallConnnectBean callConnnectBean);
}
