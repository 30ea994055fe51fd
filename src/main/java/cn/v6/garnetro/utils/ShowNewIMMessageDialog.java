/*
 * Shows an in-app dialog for each new IM message event while an activity is registered.
 * registerDialogEvent keeps the activity weakly and attaches one observer for NewMessageShowEvent;
 * each event refreshes a single lazily created dialog and shows it if hidden.
 * unRegisterDialogEvent detaches the observer and drops both observer and dialog, so the next
 * registration starts fresh.
 */
package cn.v6.garnetro.utils;

import androidx.fragment.app.FragmentActivity;

import cn.v6.im6moudle.bean.NewMessageDisplayBean;
import cn.v6.im6moudle.dialog.NewMessageDialog;
import cn.v6.im6moudle.event.NewMessageShowEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.lang.ref.WeakReference;

/**
 * IM新消息提示信息的dialog
 */
public class ShowNewIMMessageDialog {
    private NewMessageDialog newMessageDialog;
    private WeakReference<FragmentActivity> activityRef;
    private EventObserver eventObserver;

    public void registerDialogEvent(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
        LogUtils.e("ShowNewIMMessageDialogUtils", "registerDialogEvent attach");
        // The observer is built only once; a repeated register call just replaces the weak
        // activity reference and attaches the same observer again.
        if (eventObserver == null) {
            eventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object object, String eventName) {
                    //收到新消息事件时展示dialog
                    if (object instanceof NewMessageShowEvent) {
                        NewMessageDisplayBean messageDisplayBean = ((NewMessageShowEvent) object).getDisplayBean();
                        // The dialog is created on the first event that arrives while the activity
                        // is still reachable; if the activity is gone before that, the event is
                        // ignored.
                        if (newMessageDialog == null && activityRef.get() != null) {
                            newMessageDialog = new NewMessageDialog(activityRef.get(), messageDisplayBean);
                        }
                        if (newMessageDialog == null) {
                            return;
                        }
                        // Later events reuse the same dialog and only update its content.
                        newMessageDialog.setView(messageDisplayBean);
                        if (!newMessageDialog.isShowing()) {
                            newMessageDialog.show();
                        }
                    }
                }
            };
        }
        EventManager.getDefault().attach(eventObserver, NewMessageShowEvent.class);
    }

    public void unRegisterDialogEvent() {
        if (eventObserver == null) {
            return;
        }
        EventManager.getDefault().detach(eventObserver, NewMessageShowEvent.class);
        eventObserver = null;
        newMessageDialog = null;
        LogUtils.e("ShowNewIMMessageDialogUtils", "unRegisterDialogEvent detach");
    }
}
