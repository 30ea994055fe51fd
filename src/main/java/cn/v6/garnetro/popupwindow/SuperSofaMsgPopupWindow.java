/*
 * Shows a small message bubble for super sofa messages just below a given view, for five seconds.
 * Each showMessage call updates the text and restarts a five-second RxJava timer that dismisses on
 * the main thread. If the window is already visible, only the text and timer change; otherwise it
 * is placed under the view. onDestroy releases the timer and closes the window.
 */
package cn.v6.garnetro.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.concurrent.TimeUnit;

/**
 * 超级沙发消息弹出层
 */
public class SuperSofaMsgPopupWindow extends PopupWindow {
    private TextView messageText;
    private Disposable timerDisposable;
    private Activity activity;

    public SuperSofaMsgPopupWindow(Context context) {
        super(context);
        // The context is cast to Activity here, so it must be one. The cast Activity is used to
        // check for finishing before dismissing.
        this.activity = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_super_sofa_msg, null);
        messageText = view.findViewById(R.id.tv_super_sofa_msg);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void onDestroy() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }

        if (isShowing()) {
            dismiss();
        }
    }

    public void showMessage(final View v, String message) {
        // An empty or null message returns before the text or timer changes, so a visible bubble
        // keeps its old text and deadline.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        messageText.setText(message);

        // Disposing the old timer before starting a new one means a repeated message keeps the
        // bubble up for five seconds from the latest call.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

        timerDisposable = Flowable.timer(5, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        // Skips dismiss while the activity is finishing.
                        if (activity != null && activity.isFinishing()) {
                            return;
                        }

                        dismiss();
                    }
                })
                .subscribe();

        // When the bubble is already showing, the text and timer are updated but its position
        // stays the same.
        if (isShowing()) {
            return;
        }

        int[] vl = new int[2];
        v.getLocationInWindow(vl);
        // x is an offset from the screen's horizontal centre. For example, with a 1080 px screen,
        // a view at x=600 that is 80 px wide and 3 dp=9 px, x is 600-540+20-9=71. y is the view's
        // bottom edge in window coordinates.
        int x = vl[0] - DensityUtil.getScreenWidth() / 2 + v.getMeasuredWidth() / 4 - DensityUtil.getResourcesDimension(R.dimen.phone_sc_3dp);
        showAtLocation(v, Gravity.TOP | Gravity.CENTER_HORIZONTAL, x, vl[1] + v.getMeasuredHeight());


    }
}
