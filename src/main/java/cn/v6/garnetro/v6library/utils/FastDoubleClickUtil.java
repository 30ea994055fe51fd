package cn.v6.garnetro.v6library.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

/**
 * Tells a tap that follows the previous one too quickly, so one action does not run twice. A tap that was let
 * through passes again however often its own handler asks, until the main thread has finished handling it.
 */
public class FastDoubleClickUtil {

    private static final long CLICK_INTERVAL = 500;
    private static final long LONG_CLICK_INTERVAL = 1000;

    private static long lastClickTime;
    private static long lastLongClickTime;
    private static int lastViewId = View.NO_ID;
    private static long lastViewClickTime;
    private static boolean tapRunning;

    /**
     * True when less than 500 ms passed since the last tap that was let through.
     */
    public static synchronized boolean isFastDoubleClick() {
        if (tapRunning) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        letThrough();
        return false;
    }

    /**
     * Like isFastDoubleClick, counted per view: a tap on another view is never too fast.
     */
    public static synchronized boolean isFastDoubleClick(View view) {
        if (tapRunning && view.getId() == lastViewId) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        if (view.getId() == lastViewId && now - lastViewClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastViewId = view.getId();
        lastViewClickTime = now;
        letThrough();
        return false;
    }

    /**
     * Like isFastDoubleClick with a 1 s window.
     */
    public static synchronized boolean isFastLongClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastLongClickTime < LONG_CLICK_INTERVAL) {
            return true;
        }
        lastLongClickTime = now;
        return false;
    }

    /**
     * Marks the tap being handled; the mark is cleared right after the main thread's current message.
     */
    private static void letThrough() {
        tapRunning = true;
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> {
            synchronized (FastDoubleClickUtil.class) {
                tapRunning = false;
            }
        });
    }
}
