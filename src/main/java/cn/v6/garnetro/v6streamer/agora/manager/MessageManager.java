/*
 * Runs its own Looper thread and delivers queued messages to an IMessageManager held only weakly,
 * so messages vanish silently once that manager is collected. The constructor starts the thread at
 * once, and run creates the handler on that thread.
 */
package cn.v6.garnetro.v6streamer.agora.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.v6library.utils.LogUtils;

import java.lang.ref.WeakReference;

/***********************************************************
 **
 ** 分发消息的管理器
 **
 **********************************************************/
public class MessageManager extends Thread{

    private IMessageManager messageManager;

    private MessageHandler handler;

    private static class MessageHandler extends Handler {
        WeakReference<IMessageManager> managerRef;
        MessageHandler(IMessageManager manager) {
            managerRef = new WeakReference<>(manager);
        }
        
        @Override
        public void handleMessage(Message msg) {
            IMessageManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            manager.handleMessage(msg);
        }
    }

    /**
     * The handler exists only after run has executed, so a message sent straight after
     * construction can be dropped without notice.
     */
    public MessageManager(IMessageManager messageManager) {
        this.messageManager = messageManager;
        this.start();
    }

    public void destory() {
        Handler current = handler;
        if (current != null) {
            current.removeCallbacksAndMessages(null);
            // Pending messages are removed first; quitting the looper then ends run and the
            // thread.
            current.getLooper().quit();
            handler = null;
        }
    }


    @Override
    public void run() {
        Looper.prepare();
        handler = new MessageHandler(messageManager);
        // Clearing the strong field leaves the handler's weak reference as the only link to the
        // manager.
        messageManager = null;
        Looper.loop();
    }

    public void sendMessageDelayed(Message messasge, long delay) {
        if (messasge != null) {
            Handler current = handler;
            if (current != null) {
                current.sendMessageDelayed(messasge, delay);
                LogUtils.d("*******MessageManager","sendMessage : " + messasge.what);
            }
        }
    }
}
