/*
 * Shows a talent-interaction bubble at most once for as long as the stored "TalentBubble"
 * preference stays true. delayShow waits ten seconds and then calls showBubble. showBubble returns
 * if the flag is already set; otherwise it places the bubble, sets the flag and starts a
 * five-second dismiss timer. The delay timer and the hide timer are separate disposables, and
 * onDestroy releases both and closes the window.
 */
package cn.v6.garnetro.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.concurrent.TimeUnit;

/**
 * 才艺互动气泡
 */

public class TalentBubblePopupWindow extends PopupWindow {
    private Activity activity;
    private Disposable showTimer;
    private Disposable delayTimer;

    public TalentBubblePopupWindow(Context context) {
        super(context);
        // The context is cast to Activity here, so it must be one. Both timer callbacks check
        // whether it is finishing before acting.
        this.activity = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_talent_bubble, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void delayShow(final View v) {
        // Disposing the pending delay means repeated calls restart the ten-second wait, so only
        // the last call's view is used.
        if (delayTimer != null) {
            delayTimer.dispose();
        }

        delayTimer = Flowable.timer(10, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        // Does not show the bubble while the activity is finishing.
                        if (activity != null && activity.isFinishing()) {
                            return;
                        }
                        showBubble(v);
                    }
                })
                .subscribe();
    }

    public void onDestroy() {
        if (showTimer != null) {
            showTimer.dispose();
            showTimer = null;
        }

        if (delayTimer != null) {
            delayTimer.dispose();
            delayTimer = null;
        }

        if (isShowing()) {
            dismiss();
        }
    }

    private void showBubble(final View v) {
        // A stored true value stops the bubble from showing; a missing or false value lets it
        // through.
        Boolean isShow = (Boolean) SharedPreferencesUtils.get("TalentBubble", false);
        if (isShow != null && isShow) {
            return;
        }

        // Any earlier hide timer is disposed before the checks below, so only the timer started on
        // this path can dismiss the bubble.
        if (showTimer != null) {
            showTimer.dispose();
        }

        // An already visible bubble is left as it is, with no flag write and no new timer.
        if (isShowing()) {
            return;
        }
        int[] vl = new int[2];
        v.getLocationInWindow(vl);
        // x is an offset from the screen centre that lines up the bubble's centre with the view's
        // centre. For example, with a 1080 px screen and a view at x=900 that is 100 px wide, x is
        // 410, and 540+410=950=900+50.
        int x = vl[0] - DensityUtil.getScreenWidth() / 2 + v.getMeasuredWidth() / 2;
        // With BOTTOM gravity, y is measured up from the window's bottom edge, so the bubble sits
        // the view's height plus 5 dp above the bottom.
        showAtLocation(v, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, x, v.getMeasuredHeight() + DensityUtil.getResourcesDimension(R.dimen.phone_sc_5dp));
        // The flag is written right after showing, so every later call returns at the preference
        // check.
        SharedPreferencesUtils.put("TalentBubble", true);

        showTimer = Flowable.timer(5, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        if (activity != null && activity.isFinishing()) {
                            return;
                        }
                        dismiss();
                    }
                })
                .subscribe();
    }
}
