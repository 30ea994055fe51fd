/*
 * Sends the accept-order request through a private VideoChatRequest whose accept observer is fixed
 * once in the constructor, so callers pass only chatid and tuid.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.VChatAcceptBean;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

/**
 * 主播接受视频聊天订单
 */
public class VChatOrederRequest {

    private final VideoChatRequest request = new VideoChatRequest();

    public VChatOrederRequest(ObserverCancelableImpl<VChatAcceptBean> observer) {
        request.setVideoChatAcceptCallBack(observer);
    }

    public void accetpOrder(String chatid, String tuid) {
        request.accetpOrder(chatid, tuid);
    }
}
