/*
 * Shows a centred wrap-content text popup built from a guard-status bean and dismisses it after
 * SHOW_TIME ms through a main-looper Handler. Both onShow and onDestroy cancel the pending dismiss
 * first, so each new message restarts the timer and no dismiss fires after an explicit close.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.garnetro.bean.GuardStausBean;

/**
 * 有人开通守护时在房间中间弹出的提示，几秒后自动收起
 */
public class ShowGuardPopWindow extends PopupWindow {

    private static final long SHOW_TIME = 3000;

    private final Activity activity;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            onDestroy();
        }
    };

    public ShowGuardPopWindow(Activity activity) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        setContentView(textView);
    }

    /**
     * grade：1 金色，2 银色，3 钻石
     */
    public void onShow(GuardStausBean bean, View parent) {
        // Nothing is shown for a null bean, a finishing activity, or a parent not yet attached to
        // a window, because showAtLocation needs the parent's window token.
        if (bean == null || activity.isFinishing() || parent.getWindowToken() == null) {
            return;
        }
        // "3" maps to diamond and "1" to gold. Every other value, including "2" and null, shows
        // 银色守护.
        String grade = "3".equals(bean.getGrade()) ? "钻石守护" : "1".equals(bean.getGrade()) ? "金色守护" : "银色守护";
        textView.setText(bean.getAlias() + " 为 " + bean.getTalias() + " 开通了" + grade);
        // Example: messages at 0 ms and 2000 ms keep a single popup, replace its text, and dismiss
        // it at 5000 ms.
        handler.removeCallbacks(dismissRunnable);
        if (!isShowing()) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
        handler.postDelayed(dismissRunnable, SHOW_TIME);
    }

    public void onDestroy() {
        handler.removeCallbacks(dismissRunnable);
        if (isShowing()) {
            dismiss();
        }
    }
}
