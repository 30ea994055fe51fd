/*
 * Receives each Message the MessageManager thread hands to it.
 */
package cn.v6.garnetro.v6streamer.agora.manager;

import android.os.Message;

/**
 * MessageManager 线程上处理消息的对象
 */
public interface IMessageManager {

    void handleMessage(Message msg);
}
