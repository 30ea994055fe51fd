package cn.v6.garnetro.socket.IM;

import org.json.JSONObject;

/**
 * IM socket消息回调
 */
public interface IMListener {
    /**
     * 文本内容的消息
     */
    void onContentReceive(int typeId, long time, String cmd, String content);

    /**
     * 命令的应答，json中带有typeID和content
     */
    void onContentReceive(int typeId, long time, String cmd, JSONObject json);

    /**
     * 好友等状态变化的通知
     */
    void onActionReceive(int typeId, long time, String content);
}
