/*
 * Shows a tip for five seconds near the right edge of the screen, just below a given view. showTip
 * restarts the five-second dismiss timer on every call and places the window only if it is not
 * already showing. onDestroy releases the timer and closes the window.
 */
package cn.v6.garnetro.popupwindow;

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

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.concurrent.TimeUnit;

/**
 * 超级沙发开始提示框
 */
public class SuperSofaStartPopupWindow extends PopupWindow {
    private Disposable timerDisposable;

    public SuperSofaStartPopupWindow(Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_super_sofa_start, null);
        setContentView(view);
        setWidth(DensityUtil.getResourcesDimension(R.dimen.super_sofa_start_popupwindow_width));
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

    public void showTip(final View v) {

        // Disposing the old timer means a repeated call keeps the tip up for five seconds from the
        // latest call.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

        timerDisposable = Flowable.timer(5, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Unlike the other timed popups, this one dismisses without checking
                        // whether the activity is finishing.
                        dismiss();
                    }
                })
                .subscribe();

        // When the tip is already showing, only the timer is restarted and the position stays the
        // same.
        if (isShowing()) {
            return;
        }
        int[] vl = new int[2];
        v.getLocationInWindow(vl);
        // With NO_GRAVITY, x and y are measured from the top-left, and only vl[1] from the view's
        // location is used. For example, with a 1080 px screen, a 400 px width and 10 dp=30 px, x
        // is 650, so the right edge sits 30 px in from the screen's right side.
        int x =DensityUtil.getScreenWidth() - getWidth() -DensityUtil.getResourcesDimension(R.dimen.phone_sc_10dp);
        showAtLocation(v, Gravity.NO_GRAVITY, x, vl[1] + v.getMeasuredHeight());
    }
}
