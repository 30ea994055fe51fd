/*
 * Adds a full-screen overlay window with an alpha-capable pixel format that neither takes focus
 * nor receives touches. Animations can show above other content while input passes to the windows
 * beneath.
 */
package cn.v6.giftanim.giftutils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 创建动画窗口
 */
public class AnimWindowManager {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View rootView;

    public AnimWindowManager(Context context) {
        // Uses the application context so the window manager is not tied to one Activity.
        this.windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public void createWindow(View rootView){
        this.rootView = rootView;

        layoutParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY on Android O and later, which needs the overlay permission;
        // TYPE_TOAST on older versions.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touchable, so key and touch events go to the windows below.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        layoutParams.x = 0;
        layoutParams.y = 0;

        this.rootView.setLayoutParams(layoutParams);
        // Each call adds the view; a view that is already attached to a window cannot be added
        // again.
        windowManager.addView(this.rootView,layoutParams);
    }

    public View getRootView() {
        return rootView;
    }
}
