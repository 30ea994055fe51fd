/*
 * Ties the IM socket's lifecycle to app-wide events through one lazily created instance that
 * attaches a single observer to four event types. Foreground events create the socket for the
 * logged-in user and broadcast a listener registration. Background and logout events stop the
 * socket on a new thread, save the message hide list and clear the IM data managers. An activity
 * restart relaunches IMService if it is not running. registerEvent and unregisterEvent are meant
 * to be paired, since both work on the same observer object.
 */
package cn.v6.garnetro.eventreceiver;

import android.content.Intent;

import cn.v6.garnetro.manager.IM.IMBlackListManager;
import cn.v6.garnetro.manager.IM.IMFriendsDataManager;
import cn.v6.garnetro.manager.IM.IMGroupUserListManage;
import cn.v6.garnetro.manager.IM.IMGrouplistManager;
import cn.v6.garnetro.manager.IM.IMMessageLastManager;
import cn.v6.garnetro.manager.IM.IMRequestManager;
import cn.v6.garnetro.manager.IM.IMSettingsManager;
import cn.v6.garnetro.service.IMService;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.event.ActivityOnRestartEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.ActivityManagerUtils;
import cn.v6.garnetro.v6library.utils.GlobleValue;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SendBroadcastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

public class ImSocketEventReceiver {
    private static final String TAG = ImSocketEventReceiver.class.getSimpleName();
    /**
     * Kept in a field so unregisterEvent detaches the very object registerEvent attached.
     */
    private EventObserver eventObserver = new EventObserver() {
        @Override
        public void onEventChange(Object object, String event) {
            // Foreground reconnects. Background stops the socket unless keep_ImSocket_Alive is set;
            // logout always stops it and clears the managers.
            if (object instanceof ToAppForegroundEvent) {
                connectImSocket();
            } else if (object instanceof ToAppBackgroundEvent) {
                stopImSocketIfNotKeptAlive();
            } else if (object instanceof LogoutEvent) { // 登出im
                stopImSocketOnLogout();
            } else if (object instanceof ActivityOnRestartEvent) {
                // IMService未运行则重新启动
                if (!ActivityManagerUtils.isServiceWorked(IMService.class.getName())) {
                    LogUtils.e(TAG, "后台无IMService,新启动service");
                    Intent serviceIntent = new Intent(ContextHolder.getContext(), IMService.class);
                    // Any exception from startService is dropped, which leaves the IM service down
                    // until the next restart event.
                    try {
                        ContextHolder.getContext().startService(serviceIntent);
                    } catch (Exception e) {
                        // 启动失败时忽略
                    }
                }
            }
        }
    };

    /**
     * Private so getInstance is the only way to obtain the receiver.
     */
    private ImSocketEventReceiver() {

    }

    /**
     * Persists IMMessageLastManager's hide list; both stop paths call it before clearAllManagers,
     * so the list is saved before that manager is cleared.
     */
    private void saveMessageHideList() {
        IMMessageLastManager.getInstance().saveHideList();
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists. The
     * inner test stops two threads that both saw null from each building an instance. This relies
     * on instance being volatile.
     */
    public static ImSocketEventReceiver getInstance() {
        if (instance == null) {
            synchronized (ImSocketEventReceiver.class) {
                if (instance == null) {
                    instance = new ImSocketEventReceiver();
                }
            }
        }
        return instance;
    }

    /**
     * 注册全局事件
     */
    public void registerEvent() {
        EventManager.getDefault().attach(eventObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().attach(eventObserver, ToAppBackgroundEvent.class);
        EventManager.getDefault().attach(eventObserver, LogoutEvent.class);
        EventManager.getDefault().attach(eventObserver, ActivityOnRestartEvent.class);
    }

    /**
     * 反注册全局事件
     */
    public void unregisterEvent() {
        EventManager.getDefault().detach(eventObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().detach(eventObserver, ToAppBackgroundEvent.class);
        EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
        EventManager.getDefault().detach(eventObserver, ActivityOnRestartEvent.class);
    }

    /**
     * volatile so a thread that reads a non-null reference also sees the fully constructed object.
     */
    private static volatile ImSocketEventReceiver instance = null;

    /**
     * 清理所有的管理对象
     */
    private void clearAllManagers() {
        // Managers are cleared in this order; an exception from one skips the rest, and the
        // calling threads swallow it.
        IMBlackListManager.getInstance().clearAll();
        IMFriendsDataManager.getInstance().clearAll();
        IMGrouplistManager.getInstance().clearAll();
        IMGroupUserListManage.getInstance().clearAll();
        IMRequestManager.getInstance().clearAll();
        IMSettingsManager.getInstance().clearAll();
        IMMessageLastManager.getInstance().clearAll();
    }

    /**
     * 连接im
     */
    private void connectImSocket() {
        // Without a logged-in user no socket is created and no listener broadcast is sent.
        if (UserInfoUtils.getUserBean() != null) {
            // An IllegalArgumentException from createInstance is swallowed and also skips the
            // broadcast, since that call comes after it.
            try {
                // 进入前台启动IM
                IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(), Provider.readEncpass());
                SendBroadcastUtils.sendRegistIMListener(ContextHolder.getContext());
            } catch (IllegalArgumentException e) {

            }
        }
    }

    /**
     * 登出时停止IMSocket并清理所有的管理对象
     */
    private void stopImSocketOnLogout() {
        // Runs on a fresh thread so the event callback returns without waiting for the socket to
        // stop.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    IMMsgSocket.stopIMSocket();
                    // The hide list is saved only for a logged-in user, but the managers are
                    // cleared either way.
                    if (UserInfoUtils.getUserBean() != null) {
                        saveMessageHideList();
                    }
                    clearAllManagers();
                } catch (Exception e) {
                    // 直接忽略
                }
            }
        }).start();
    }

    /**
     * 如果切换到后台则停止IMSocket
     */
    private void stopImSocketIfNotKeptAlive() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 如果IM长连接没有保持后台，则销毁IM后台长连接
                    if (!GlobleValue.keep_ImSocket_Alive) {
                        IMMsgSocket.stopIMSocket();
                        // 如果用户未登录则不保存消息列表
                        if (UserInfoUtils.getUserBean() != null) {
                            saveMessageHideList();
                            clearAllManagers();
                        }
                    }
                } catch (Exception e) {
                    // 直接忽略
                }
            }
        }).start();
    }

}
