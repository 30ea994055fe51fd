/*
 * Builds the socket commands for a one-to-one call. Each make method passes null content to
 * SocketUtil.generateCmd, so only the command type differs between them. The upload-address change
 * is built by CallSocketUtil.
 */
package cn.v6.garnetro.socket;

import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;

/**
 * 1v1语音通话的socket命令
 */
public class VideoChatSocketUtil {
    public static String makeStartCommand() {
        return SocketUtil.generateCmd(null, "videoChat_start");
    }

    public static String makeCloseCommand() {
        return SocketUtil.generateCmd(null, "videoChat_close");
    }

    public static String makePayCommand() {
        return SocketUtil.generateCmd(null, "videoChat_pay");
    }

    public static String makeGetTurnTableConfCommand() {
        return SocketUtil.generateCmd(null, "videoChat_turntableConf");
    }

    public static String makeTurnTableStartCommand() {
        return SocketUtil.generateCmd(null, "videoChat_turntableStart");
    }

    /**
     * 1v1 更换接流ip
     */
    public static String getChangeUploadIpCommand(String uploadip, String link) {
        // The type argument is fixed to "1". ChatMsgSocket.sendChangeUploadIp(ip, link, type)
        // builds the same command with a type chosen by the caller.
        return CallSocketUtil.getChangeUploadIpCommand(uploadip, link, "1");
    }
}
