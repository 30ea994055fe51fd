/*
 * Keeps one shared instance that forwards observer registration and app-wide notifications to
 * EventManager.getDefault(). Two event types are used: CurrentActivityEvent, which carries an
 * Activity under the tag "CurrentActivity", and ActivityEvent, which every other send method posts
 * under its own string tag. Observers attached for a type through the register methods are the
 * ones EventManager can notify for that type, so registration must come before the matching send
 * call.
 */
package cn.v6.garnetro.v6library;

import android.app.Activity;

import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.event.ActivityEvent;
import cn.v6.garnetro.v6library.event.CurrentActivityEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;

public class ActivityEventManager {

    /**
     * Created eagerly when the class loads, so getInstance finds it already set.
     */
    private static ActivityEventManager instance = new ActivityEventManager();

    private ActivityEventManager() {

    }

    public static ActivityEventManager getInstance() {

        // Locks on the class object, so a check and a create cannot interleave across threads.
        synchronized (ActivityEventManager.class) {
            if (instance == null) {
                instance = new ActivityEventManager();
            }
            return instance;
        }

    }

    /**
     * Null observers are silently ignored here and in the matching unregister, unlike
     * registerEvent below.
     */
    public void registerCurrentActivityEvent(EventObserver observer) {
        if (observer != null) {
            EventManager.getDefault().attach(observer, CurrentActivityEvent.class);
        }
    }

    public void unRegisterCurrentActivityEvent(EventObserver observer) {
        if (observer != null) {
            EventManager.getDefault().detach(observer, CurrentActivityEvent.class);
        }
    }

    public void sendCurrentActivityEvent(Activity activity) {
        // 不接受 ConfirmActivity
        if (activity != null && !activity.getLocalClassName().contains("ConfirmActivity")) {
            EventManager.getDefault().nodifyObservers(new CurrentActivityEvent(activity), "CurrentActivity");
        }
    }

    /**
     * Passes the observer straight through with no null check.
     */
    public void registerEvent(EventObserver observer) {
        EventManager.getDefault().attach(observer, ActivityEvent.class);
    }

    public void unRegisterEvent(EventObserver observer) {
        EventManager.getDefault().detach(observer, ActivityEvent.class);
    }

    /**
     * Each of these send methods posts a new, empty ActivityEvent, and only the tag string tells
     * observers which action is meant.
     */
    public void finishIMActivity() {
        EventManager.getDefault().nodifyObservers(new ActivityEvent(), "activity_im");
    }


    public void finishConfirmActivity() {
        EventManager.getDefault().nodifyObservers(new ActivityEvent(), "activity_confirm_finish");
    }

    public void showConfirmActivity() {
        EventManager.getDefault().nodifyObservers(new ActivityEvent(), "activity_confirm_show");
    }

    /**
     * 退出App
     */
    public void exitApp() {
        EventManager.getDefault().nodifyObservers(new ActivityEvent(), "app_exit");
    }

    /**
     * 发送刷新通知，刷新当前界面
     */
    public void refreshCurrentActivityEvent() {
        EventManager.getDefault().nodifyObservers(new ActivityEvent(), "activity_refresh_current");
    }

    /**
     * 关闭密码页面
     */
    public void finishPasswordActivity() {
        EventManager.getDefault().nodifyObservers(new ActivityEvent(), "activity_password");
    }

    public void closeRoom(SimpleRoomBean simpleRoomBean) {
        // Only this send method puts a payload in the ActivityEvent: the room bean, passed as
        // given, even when null.
        EventManager.getDefault().nodifyObservers(new ActivityEvent(simpleRoomBean), "activity_room");
    }
}
