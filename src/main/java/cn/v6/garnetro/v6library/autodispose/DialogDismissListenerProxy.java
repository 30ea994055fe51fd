/*
 * Forwards dialog dismiss callbacks to a weakly held listener and logs each destroy and dismiss.
 */
package cn.v6.garnetro.v6library.autodispose;

import android.content.DialogInterface;

import cn.v6.garnetro.v6library.utils.LogUtils;

import java.lang.ref.WeakReference;

public class DialogDismissListenerProxy implements DialogInterface.OnDismissListener {

    private WeakReference<DialogInterface.OnDismissListener> listener;

    public DialogDismissListenerProxy(DialogInterface.OnDismissListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    /**
     * After this, onDismiss still logs but forwards nothing.
     */
    public void onDestroy() {
        LogUtils.d("DialogDismissListenerProxy","onDestroy");
        listener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtils.e("DialogDismissListenerProxy","onDismiss");
        // There is no call when the proxy was built with null, after onDestroy, or once the
        // listener has been collected.
        if (listener != null && listener.get() != null) {
            listener.get().onDismiss(dialog);
        }
    }
}
