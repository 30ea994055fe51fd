/*
 * A text button that hands each click to a GetVerificationCodeListener together with a
 * RunCountdownCallback. The listener calls startRunCountdown when it decides the countdown should
 * begin. The button is then disabled and shows the remaining seconds, and it becomes enabled with
 * its original label after 60 seconds. A detach from the window cancels any running timer.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.v6.garnetro.v6library.R;

/**
 * 获取验证码按钮：点击交给 GetVerificationCodeListener，验证码发出后调 startRunCountdown
 * 倒数 60 秒，倒数时不能再点
 */
public class GetVerificationCodeView extends AppCompatTextView implements View.OnClickListener {

    private static final int COUNTDOWN_SECONDS = 60;

    private GetVerificationCodeListener listener;
    private CountDownTimer timer;
    /**
     * One shared callback, so any click's listener can start the countdown at any later time.
     */
    private final RunCountdownCallback runCountdownCallback = new RunCountdownCallback() {
        @Override
        public void startRunCountdown() {
            startCountdown();
        }
    };

    public GetVerificationCodeView(Context context) {
        this(context, null);
    }

    public GetVerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.v6library_get_verification_code);
        setOnClickListener(this);
    }

    public void setOnGetVerificationCodeListener(GetVerificationCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A disabled view performs no click, so no new request can start during a countdown.
        if (listener != null) {
            listener.clickGetVerificationCodeCallback(runCountdownCallback);
        }
    }

    private void startCountdown() {
        // Cancelling first stops two timers from writing the label at the same time.
        if (timer != null) {
            timer.cancel();
        }
        setEnabled(false);
        setText(getContext().getString(R.string.v6library_verification_code_countdown, COUNTDOWN_SECONDS));
        timer = new CountDownTimer(COUNTDOWN_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding up shows whole seconds still left: 59,980 ms shows 60 and 1,200 ms
                // shows 2, so the label never shows 0 before onFinish.
                setText(getContext().getString(R.string.v6library_verification_code_countdown,
                        (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText(R.string.v6library_get_verification_code);
                timer = null;
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops ticks after the view leaves the window; onFinish then does not run.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface GetVerificationCodeListener {
        void clickGetVerificationCodeCallback(RunCountdownCallback runCountdownCallback);
    }

    public interface RunCountdownCallback {
        void startRunCountdown();
    }
}
