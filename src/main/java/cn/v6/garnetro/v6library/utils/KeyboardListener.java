package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Watches whether the soft keyboard is up, by checking every period ms how much of the window is
 * covered; the listener hears each change: type 0 the keyboard came up (with its height), type 1
 * it went down.
 */
public class KeyboardListener {

    public static final int TYPE_SHOWN = 0;
    public static final int TYPE_HIDDEN = 1;

    public interface OnKeyboardListener {
        void onKeyboardChange(int type, int keyboardHeight);
    }

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnKeyboardListener listener;
    private long period;
    private int lastHeight;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            check();
            handler.postDelayed(this, period);
        }
    };

    public KeyboardListener(Activity activity) {
        this.activity = activity;
    }

    public void setOnListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    public void startTask(long period) {
        this.period = period;
        handler.removeCallbacks(task);
        handler.post(task);
    }

    public void stopTask() {
        handler.removeCallbacks(task);
    }

    private void check() {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int covered = root.getHeight() - visible.bottom;
        // less than a fifth of the screen is the navigation bar, not a keyboard
        int height = covered > root.getHeight() / 5 ? covered : 0;
        if (height != lastHeight) {
            lastHeight = height;
            if (listener != null) {
                listener.onKeyboardChange(height > 0 ? TYPE_SHOWN : TYPE_HIDDEN, height);
            }
        }
    }
}
