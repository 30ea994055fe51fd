/*
 * Shows room upgrade messages one at a time through a single reused RoomUpgradeWindow. Messages
 * queue in arrival order, and showNext displays the head only when nothing is showing and the
 * activity is not finishing. The window's close callback clears the showing flag and pulls the
 * next message.
 */
package cn.v6.garnetro.ui.controller;

import android.app.Activity;

import cn.v6.garnetro.bean.RoomUpgradeMsg;
import cn.v6.garnetro.ui.phone.RoomUpgradeWindow;

import java.util.LinkedList;

/**
 * 房间内升级提示：消息排队，一次只显示一个升级弹窗，关闭后显示下一个
 */
public class RoomUpgradeWindowManager {

    private final Activity activity;
    private final LinkedList<RoomUpgradeMsg> msgQueue = new LinkedList<>();
    private RoomUpgradeWindow upgradeWindow;
    /**
     * True from show until the close callback runs; it keeps two messages from being shown at
     * once.
     */
    private boolean showing;

    public RoomUpgradeWindowManager(Activity activity) {
        this.activity = activity;
    }

    public void addShowMsg(RoomUpgradeMsg msg) {
        msgQueue.add(msg);
        showNext();
    }

    /**
     * 离开房间时：丢弃排队的消息，关闭正在显示的弹窗
     */
    public void release() {
        msgQueue.clear();
        if (showing) {
            upgradeWindow.dismiss();
        }
    }

    private void showNext() {
        if (showing || msgQueue.isEmpty() || activity.isFinishing()) {
            return;
        }
        if (upgradeWindow == null) {
            upgradeWindow = new RoomUpgradeWindow(activity, () -> {
                showing = false;
                showNext();
            });
        }
        showing = true;
        upgradeWindow.show(msgQueue.poll());
    }
}
