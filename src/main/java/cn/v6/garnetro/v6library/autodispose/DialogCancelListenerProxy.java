/*
 * Forwards dialog cancel callbacks to a listener held only weakly, so this proxy alone does not
 * keep the listener alive.
 */
package cn.v6.garnetro.v6library.autodispose;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class DialogCancelListenerProxy implements DialogInterface.OnCancelListener {

    private WeakReference<DialogInterface.OnCancelListener> listener;

    public DialogCancelListenerProxy(DialogInterface.OnCancelListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Nothing is forwarded after onDestroy, when null was passed in, or once the listener has
        // been collected.
        if (listener != null && listener.get() != null) {
            listener.get().onCancel(dialog);
        }
    }

    public void onDestroy() {
        listener = null;
    }
}
