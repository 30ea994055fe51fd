/*
 * Handler base class that keeps only a weak reference to its owner, so queued messages don't keep
 * that owner alive. While the owner is still reachable, each message goes to onHandleMessage along
 * with the owner. Once the owner has been collected, the message is logged and onRecycled runs
 * instead.
 */
package cn.v6.garnetro.v6library.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.v6library.utils.LogUtils;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {
    public static final String TAG = WeakHandler.class.getSimpleName();

    private WeakReference<T> ownerRef ;

    public WeakHandler(T owner) {
        super();
        ownerRef = new WeakReference<T>(owner);
    }


    public WeakHandler(T owner, Looper looper) {
        super(looper);
        ownerRef = new WeakReference<T>(owner);
    }

    abstract public void onHandleMessage(T owner, Message msg);

    /**
     * Does nothing by default; subclasses override it to act on messages that arrive after the
     * owner is gone.
     */
    public void onRecycled() {
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The owner is read into a local once, so it cannot be cleared between the null check and
        // the call.
        T owner = ownerRef.get();
        if (owner != null) {
            onHandleMessage(owner, msg);
        } else {
            LogUtils.e(TAG, "handlerReference  -> onRecycled");
            onRecycled();
        }
    }
}
