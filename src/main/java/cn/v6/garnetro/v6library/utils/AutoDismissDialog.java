/*
 * A dialog that, once shown, attaches one EventObserver to the default EventManager for
 * DialogDismissEvent and RoomTypeEvent. A dismiss event closes the dialog if it is showing and
 * then calls clearAfterDismiss. A room-type event calls onRoomTypeChange. dismiss() detaches both
 * subscriptions.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog;
import cn.v6.garnetro.v6library.event.DialogDismissEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.RoomTypeEvent;

/**
 * 收到DialogDismissEvent时自动关闭的Dialog,需要额外清理时可重写{@link #clearAfterDismiss()}方法
 */
public class AutoDismissDialog extends AutoDisposeDialog {

    /**
     * Null while unsubscribed, so repeated show calls register only once.
     */
    private EventObserver eventObserver;

    public AutoDismissDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public AutoDismissDialog(@NonNull Context context) {
        super(context);

    }

    public AutoDismissDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Empty hook for subclasses, called on each RoomTypeEvent while subscribed.
     */
    protected void onRoomTypeChange() {

    }

    private void unregisterEvents() {
        if (eventObserver != null) {
            EventManager.getDefault().detach(eventObserver, DialogDismissEvent.class);
            EventManager.getDefault().detach(eventObserver, RoomTypeEvent.class);
            // Cleared so that the next show attaches a fresh observer.
            eventObserver = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also runs when the observer itself calls dismiss, detaching it from inside its own
        // callback.
        unregisterEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void show() {
        super.show();
        // Attaches the observer after the base show has run.
        showIfActivityRunning();
    }

    public void clearAfterDismiss() {
    }

    private void showIfActivityRunning() {
        if (eventObserver == null) {
            eventObserver = new EventObserver() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                public void onEventChange(final Object event, String type) {
                    try {
                        if (event instanceof DialogDismissEvent) {
                            if ((isShowing())) {
                                dismiss();
                            }
                            // Called even when the dialog was already hidden.
                            clearAfterDismiss();
                        } else if (event instanceof RoomTypeEvent) {
                            onRoomTypeChange();
                        }
                    } catch (IllegalArgumentException e) {
                        // Any exception from the handlers or hooks detaches the observer, so no
                        // further events arrive until the dialog is shown again.
                        unregisterEvents();
                    } catch (Exception e) {
                        unregisterEvents();
                    }
                }
            };
            EventManager.getDefault().attach(eventObserver, DialogDismissEvent.class);
            EventManager.getDefault().attach(eventObserver, RoomTypeEvent.class);
        }
    }
}
