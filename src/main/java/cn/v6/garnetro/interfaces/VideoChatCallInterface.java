/*
 * Contract for a call stream. It starts publishing with connection info, stops, releases the
 * camera, registers a stream callback, and shows plain or gift alerts built from an AlterBean.
 */
package cn.v6.garnetro.interfaces;

import cn.v6.garnetro.bean.CallConnnectBean;
import cn.v6.garnetro.bean.voicechat.AlterBean;
import cn.v6.garnetro.v6streamer.live.V6CallStreamCallback;

public interface VideoChatCallInterface {
    /**
     * 开启连麦
     *
     * @param connectionInfo 连麦信息
     */
    void startPublish(CallConnnectBean connectionInfo);

    void stopPublish();

    void setV6StreamCallBack(V6CallStreamCallback callBack);

    void releaseCamera();

    void showAlertMessage(AlterBean alter);

    void showGiftAlertMessage(AlterBean alter);
}
