/*
 * Sends video-chat commands over the inherited chat connection: turntable config and start, call
 * start and close, payment done, and upload-address changes. Each command is built by
 * VideoChatSocketUtil and sent through mChatService's TcpPipeProxy. A start command goes out
 * automatically after every auth change. Replies reach the VideoChatMsgListener registered with
 * the inherited business manager.
 */
package cn.v6.garnetro.socket.chat;

import cn.v6.garnetro.socket.VideoChatSocketUtil;
import cn.v6.garnetro.v6library.socketcore.TcpPipeProxy;

/**
 * 视频聊天socket类
 *
 */
public class VideoChatMsgSocket extends ChatMsgSocket {

    /**
     * Hands all arguments to ChatMsgSocket unchanged.
     */
    public VideoChatMsgSocket(ChatMsgSocketCallBack callBack, String id, String operate) {
        super(callBack, id, operate);
    }

    /**
     * 设置语音通话回调
     */
    public void setVideoChatMsgListener(VideoChatMsgListener videoChatMsgListener) {
        // The listener is stored by the inherited manager, not by this class.
        mSocketBusinessManager.setVideoChatMsgListener(videoChatMsgListener);
    }

    /**
     * 获取转盘数据
     */
    public void sendGetTurnPlateConfig() {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                tcpPipeProxy.sendCmd(VideoChatSocketUtil.makeGetTurnTableConfCommand());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始转盘
     */
    public void sendTurnPlateStart() {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                tcpPipeProxy.sendCmd(VideoChatSocketUtil.makeTurnTableStartCommand());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 有权限，发送tcpStart命令
     */
    @Override
    public void onAuthChange(String isAuth) {
        // The parent handles the auth change first, then the call start is sent. isAuth itself is
        // not inspected.
        super.onAuthChange(isAuth);
        sendStartCommand();
    }

    /**
     * 开始通话
     */
    private void sendStartCommand() {
        // Private: it is only called from onAuthChange.
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                tcpPipeProxy.sendCmd(VideoChatSocketUtil.makeStartCommand());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭通话
     */
    public void sendClose() {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                tcpPipeProxy.sendCmd(VideoChatSocketUtil.makeCloseCommand());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换上传ip
     */
    @Override
    public void sendChangeUploadIp(String ip, String port) {
        try {
            // This overrides the parent's version to use the video-chat command, and it calls the
            // proxy without a null check, so a missing proxy throws into the catch below.
            mChatService.getTcpPipeProxy().sendCmd(VideoChatSocketUtil.getChangeUploadIpCommand(ip, port));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付完成
     */
    public void sendPay() {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                // This only tells the server that payment is done. New balance data arrives later
                // through receiveAlter.
                tcpPipeProxy.sendCmd(VideoChatSocketUtil.makePayCommand());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
