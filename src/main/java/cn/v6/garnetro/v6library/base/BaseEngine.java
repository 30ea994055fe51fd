/*
 * Deprecated base whose handlers deliver messages on the main looper, passing each one to the
 * subclass's processMessage.
 */
package cn.v6.garnetro.v6library.base;

import android.os.Looper;
import android.os.Message;

@Deprecated
public abstract class BaseEngine {

    public EngineHandler getEngineHandler() {
        // Off the main thread the main looper is passed explicitly, while on it the one-argument
        // constructor is used; each call creates a new handler.
        return Looper.myLooper() != Looper.getMainLooper() ? new EngineHandler(this, Looper.getMainLooper()) : new EngineHandler(this);
    }

    public abstract void processMessage(Message msg);

    private static class EngineHandler extends WeakHandler<BaseEngine> {
        public EngineHandler(BaseEngine t) {
            super(t);
        }
        public EngineHandler(BaseEngine t, Looper mainLooper) {
            super(t,mainLooper);
        }
        @Override
        public void onHandleMessage(BaseEngine baseEngine, Message msg) {
            baseEngine.processMessage(msg);
        }
    }

}
