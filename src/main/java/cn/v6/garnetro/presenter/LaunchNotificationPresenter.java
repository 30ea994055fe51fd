/*
 * Keeps one process-wide record of whether the logged-in user is subscribed to launch
 * notifications and pushes changes to registered views. Requests go through NotificationEngine
 * with the stored encrypted password and login uid, and the two callbacks set in initEngine update
 * the subscribed flag and notify the views. Open or cancel outcomes are also broadcast as a
 * NoticeEvent through EventManager, 0 after success and 1 after failure. The flag is changed only
 * by those callbacks and resetData, and is not kept per room.
 */
package cn.v6.garnetro.presenter;

import cn.v6.garnetro.engine.NotificationEngine;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.NoticeEvent;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.LaunchNotificationViewable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LaunchNotificationPresenter {
    /**
     * Double-checked locking on a volatile field means threads that race build only one instance;
     * onDestroy clears the field, so the next getInstance builds a new presenter with a new
     * engine.
     */
    private static volatile LaunchNotificationPresenter instance;

    private NotificationEngine engine;
    private List<LaunchNotificationViewable> viewables = new ArrayList<>();
    private boolean subscribed;

    private LaunchNotificationPresenter() {
        initEngine();
    }

    public static LaunchNotificationPresenter getInstance() {
        if (instance == null) {
            synchronized (LaunchNotificationPresenter.class) {
                if (instance == null) {
                    instance = new LaunchNotificationPresenter();
                }
            }
        }
        return instance;
    }

    public void changeNotificationStatus(boolean isSubscribeStatus, String roomId) {
        // true asks to subscribe (1) and false to cancel (0); the reply arrives through the
        // OpenOrCancel callback.
        engine.openOrCancelNotification(Provider.readEncpass(), UserInfoUtils.getLoginUID(), roomId, isSubscribeStatus ? 1 : 0);
    }

    public boolean currentIsSubscription() {
        return this.subscribed;
    }

    public boolean getNotificationStatus(String roomId) {
        engine.getNotificationStatus(Provider.readEncpass(), UserInfoUtils.getLoginUID(), roomId);
        // The returned value is the field as it stands after the engine call; the status reply
        // changes the field only through the StatusCallBack success method.
        return this.subscribed;
    }

    public void onDestroy() {
        viewables.clear();
        // Registered views are dropped before the singleton is released, so callbacks that still
        // reach this object notify no one.
        instance = null;
    }

    public void register(LaunchNotificationViewable viewable) {
        // A view registered twice is kept once, so it is refreshed once per change.
        if (!viewables.contains(viewable)) {
            viewables.add(viewable);
        }
    }

    public void resetData() {
        // Clears the flag without refreshing the views.
        this.subscribed = false;
    }

    public void unregister(LaunchNotificationViewable viewable) {
        viewables.remove(viewable);
    }

    private void refreshViewables() {
        Iterator<LaunchNotificationViewable> iterator = viewables.iterator();
        while (iterator.hasNext()) {
            iterator.next().refreshNotificationUI(subscribed);
        }
    }

    private void initEngine() {
        engine = new NotificationEngine();
        engine.setNotificationStatusCallBack(new NotificationEngine.StatusCallBack() {

            @Override
            public void error(int errorCode) {
                for (LaunchNotificationViewable viewable : viewables) {
                    viewable.error(errorCode);
                }
            }

            @Override
            public void handleErrorInfo(String result, String reason) {
                for (LaunchNotificationViewable viewable : viewables) {
                    viewable.handleErrorInfo(result, reason);
                }
            }

            @Override
            public void success(int status) {

                // Only status 1 counts as subscribed; if the flag already matches, the views are
                // not refreshed.
                boolean isSubscribeStatus = status == 1;
                if (LaunchNotificationPresenter.this.subscribed == isSubscribeStatus) {
                    return;
                }
                LaunchNotificationPresenter.this.subscribed = isSubscribeStatus;
                refreshViewables();
            }
        });

        engine.setNotificationOpenOrCancel(new NotificationEngine.OpenOrCancel() {

            @Override
            public void error(int errorCode) {
                for (LaunchNotificationViewable viewable : viewables) {
                    viewable.error(errorCode);
                }
                // A failed open or cancel is broadcast as NoticeEvent(1) after the views get the
                // error code.
                EventManager.getDefault().nodifyObservers(new NoticeEvent(1), null);
            }

            @Override
            public void handleErrorInfo(String result, String reason) {
                // "1116": already subscribed
                if (result.equals("1116")) {
                    // This code marks the user as subscribed; views get message 1 and a refresh,
                    // and no NoticeEvent is sent on this path.
                    LaunchNotificationPresenter.this.subscribed = true;
                    for (LaunchNotificationViewable viewable : viewables) {
                        viewable.showMessage((byte) 1);
                    }
                    refreshViewables();
                } else {
                    for (LaunchNotificationViewable viewable : viewables) {
                        viewable.handleErrorInfo(result, reason);
                    }
                    EventManager.getDefault().nodifyObservers(new NoticeEvent(1), null);
                }
            }

            @Override
            public void success() {
                // Success flips the flag instead of reading the requested state, so the flag must
                // already match the server before changeNotificationStatus; for example false
                // becomes true, message 0 is shown and views refresh, while true becomes false
                // with no message.
                LaunchNotificationPresenter.this.subscribed = !LaunchNotificationPresenter.this.subscribed;
                if (subscribed) {
                    for (LaunchNotificationViewable viewable : viewables) {
                        viewable.showMessage((byte) 0);
                    }
                }
                refreshViewables();
                EventManager.getDefault().nodifyObservers(new NoticeEvent(0), null);
            }

        });
    }

}
