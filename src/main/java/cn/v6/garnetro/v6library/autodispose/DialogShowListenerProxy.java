/*
 * Forwards dialog show callbacks to a weakly held listener; onDestroy cuts that link, so later
 * shows are only logged.
 */
package cn.v6.garnetro.v6library.autodispose;

import android.content.DialogInterface;

import cn.v6.garnetro.v6library.utils.LogUtils;

import java.lang.ref.WeakReference;

public class DialogShowListenerProxy implements DialogInterface.OnShowListener {

    private WeakReference<DialogInterface.OnShowListener> listener;

    public DialogShowListenerProxy(DialogInterface.OnShowListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public void onDestroy() {
        listener = null;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        LogUtils.e("DialogShowListenerProxy","onShow");
        // A null listener, a cleared reference or a collected listener all mean that nothing is
        // forwarded.
        if (listener != null && listener.get() != null) {
            listener.get().onShow(dialog);
        }
    }
}
