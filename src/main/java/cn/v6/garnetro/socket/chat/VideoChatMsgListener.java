package cn.v6.garnetro.socket.chat;

import cn.v6.garnetro.bean.CallConnnectBean;
import cn.v6.garnetro.bean.TurnPlateViewItemBean;
import cn.v6.garnetro.bean.voicechat.AlterBean;
import cn.v6.garnetro.bean.voicechat.VoiceChatCloseBean;

import java.util.List;

/**
 * 视频聊天Socket收发协议抽象回调接口
 *
 */
public interface VideoChatMsgListener {

    /**
     * 接收到频道信息
     *
     * @param callConnnectBean 返回信息封装类
     */
    void receiveChannel(CallConnnectBean callConnnectBean);

    /**
     * 接收到金币不足提示
     */
    void receivePay();

    /**
     * 接收到金币数量及单价
     *
     * @param alterBean 封装类
     */
    void receiveAlter(AlterBean alterBean);

    /**
     * 接收到关闭通话墙
     *
     * @param voiceChatCloseBean VoiceChatCloseBean
     */
    void receiveClose(VoiceChatCloseBean voiceChatCloseBean);

    /**
     * 接收到空响应
     */
    void receiveNullResponse(String response);

    /**
     * 接收到转盘配置
     */
    void receiveTurnPlateConfig(List<TurnPlateViewItemBean> listBeans);

    /**
     * 接收到转盘结果
     */
    void receiveTurnPlateResult(int code);

}
