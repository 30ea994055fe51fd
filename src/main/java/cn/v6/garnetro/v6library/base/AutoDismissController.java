/*
 * Base for objects that clear their state on a global dialog-dismiss event. The constructor
 * attaches one observer to the shared EventManager for both DialogDismissEvent and
 * BaseRoomFinishEvent. Each dismiss event calls the subclass's clearAll. A room-finish event
 * detaches the observer from both event types, and after that events no longer reach clearAll.
 */
package cn.v6.garnetro.v6library.base;

import cn.v6.garnetro.v6library.event.BaseRoomFinishEvent;
import cn.v6.garnetro.v6library.event.DialogDismissEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 收到DialogDismissEvent时调用clearAll()，收到BaseRoomFinishEvent时注销监听
 */
public abstract class AutoDismissController {

    private static final String TAG = "AutoDismissController";
    private EventObserver observer;

    public AutoDismissController() {
        // Subscription starts as soon as an instance is constructed and lasts until a
        // BaseRoomFinishEvent arrives.
        registerObservers();
    }

    private void registerObservers() {
        observer = new EventObserver() {
            @Override
            public void onEventChange(Object event, String type) {
                if (event instanceof DialogDismissEvent) {
                    LogUtils.d(TAG, "DialogDismissEvent");
                    clearAll();
                } else if (event instanceof BaseRoomFinishEvent) {
                    LogUtils.d(TAG, "BaseRoomFinishEvent");
                    unregisterObservers();
                }
            }
        };
        EventManager.getDefault().attach(observer, DialogDismissEvent.class);
        EventManager.getDefault().attach(observer, BaseRoomFinishEvent.class);
    }

    /**
     * Detaches the same observer instance from the same two event classes that were used when
     * attaching.
     */
    private void unregisterObservers() {
        EventManager.getDefault().detach(observer, DialogDismissEvent.class);
        EventManager.getDefault().detach(observer, BaseRoomFinishEvent.class);
    }

    public abstract void clearAll();
}
