/*
 * Lazily creates a single shared manager that shows at most one floating system-alert view at a
 * time. Both show methods first check the overlay permission and then call buildAndShow. The
 * canShow flag turns false on the first show and stays false until dismissWindow resets it.
 */
package cn.v6.garnetro.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.widgets.FloatWindow;

public class FloatWindowManager{
    /**
     * 防止同时出现多个窗口
     */
    private boolean canShow = true;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FloatWindowManager instance;

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    public void dismissWindow() {
        canShow = true;
        // The flag is reset before dismissing, so the next show call is allowed again.
        FloatWindow.with().dismiss();
    }

    public void showFloatWindow(Activity activity, View view, int gravity, int x, int y) {
        // Without the permission nothing is built and canShow stays as it was.
        if (PermissionManager.checkPermissionForAlertWindow(activity)) {
            buildAndShow(view, gravity, x, y);
        }
    }

    public void showFloatWindowOfCenter(Activity activity, View view) {
        if (PermissionManager.checkPermissionForAlertWindow(activity)) {
            buildAndShow(view, Gravity.CENTER, 0, 0);
        }
    }

    private void buildAndShow(View view, int gravity, int x, int y) {
        FloatWindow.FloatWindowLayoutParams params = FloatWindow.with().setView(view).setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT).setGravity(gravity).setX(x).setY(y).build();
        // While a window is showing, the params are still built, but they are dropped without
        // being shown.
        if (canShow) {
            canShow = false;
            params.show();
        }
    }
}
