/*
 * Shows a small tip bubble above an anchor view and closes it on its own after 15 seconds. show()
 * defers placement to a runnable posted on the anchor, centres the bubble over it and starts an
 * RxJava timer. Every dismiss, manual or timed, also releases that timer. Taps anywhere on the
 * bubble go to the listener given to the constructor.
 */
package cn.v6.garnetro.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.AutoDismissPopWindow;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class DailyChargeTipsPopupWindow extends AutoDismissPopWindow {

    /**
     * Subscription of the pending auto-dismiss timer; it is null when none is pending.
     */
    private Disposable disposable;

    private View anchorView;

    public DailyChargeTipsPopupWindow(Context context,View parent,View.OnClickListener clickListener) {
        super(context);

        anchorView = parent;
        View viewContent = LayoutInflater.from(context).inflate(R.layout.popupwindow_daily_recharge_tips, null);
        setContentView(viewContent);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        viewContent.setOnClickListener(clickListener);
    }

    @Override
    public void clearAfterDismiss() {

    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Runs after super.dismiss, so a manual close also cancels the pending 15-second timer.
        releaseTimer();
    }

    /**
     * 显示
     */
    public void show() {

        if (anchorView == null) {
            return;
        }
        // If the bubble is already showing, a second call neither moves it nor restarts the timer.
        if (isShowing()) {
            return;
        }
        anchorView.post(new Runnable() {

            @Override
            public void run() {
                int viewWidth = DensityUtil.dip2px(130);
                int viewHeight = DensityUtil.dip2px(35);
                // Treats the bubble as 130 x 35 dp. The x offset centres it on the anchor, and the
                // negative y offset lifts it by its own height plus the anchor's, so its bottom
                // meets the anchor's top. For a 300 x 90 px anchor with a 390 x 105 px bubble,
                // deltaWidth = 150 - 195 = -45 and deltaHeight = 105 + 90 = 195.
                int deltaWidth = anchorView.getWidth() / 2 - viewWidth / 2;
                int deltaHeight = viewHeight + anchorView.getHeight();
                showAsDropDown(anchorView, deltaWidth, -deltaHeight);

                startDismissTimer();
            }
        });
    }

    /**
     * 15 秒后自动关闭
     */
    private void startDismissTimer() {

        // The tick is delivered on the main thread because dismiss works on the window.
        disposable = Observable.timer(15L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        dismiss();
                    }
                });
    }

    /**
     * 释放定时器
     */
    private void releaseTimer() {

        // Disposes and clears only a live subscription, so repeated dismiss calls do nothing
        // further here.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

}
