/*
 * Shows a full-screen popup in which a seal image flies in, reveals a text line and a stamp, then
 * flies out, repeating once per queued message. show() opens the window and queues the text
 * giftNum times; while the window is already showing, calls only add to the queue. showMessage
 * runs a 350 ms fly-in, and its end callback starts slideSealAway. That 350 ms fly-out then
 * schedules a 4300 ms main-thread timer, which either shows the next queued message or dismisses
 * the window. Dismissal goes through stopShowing, which disposes the timer, empties the queue and
 * clears the seal's animation.
 */
package cn.v6.giftanim.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.giftanim.R;
import cn.v6.garnetro.v6library.base.AutoDismissPopWindow;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

public class AuthenticateGiftPopWindow extends AutoDismissPopWindow {
    public static final String TAG = AuthenticateGiftPopWindow.class.getSimpleName();

    /**
     * Holds one entry per gift unit and is shared by showNext and the timer callback; stopShowing
     * empties it, so messages still queued at dismissal are dropped.
     */
    private final Queue<String> messageQueue = new LinkedList<>();// 消息队列

    private ImageView sealView;// 全局盖章
    private TextView contentView;// 展示的信息
    private ImageView stampView;// 印章
    /**
     * Handle to the pending delay before the next message; it is disposed in stopShowing so the
     * callback cannot call showMessage or dismiss after the window is gone.
     */
    private Disposable timerDisposable;

    private final View rootView;

    public AuthenticateGiftPopWindow(Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.authenticate_gift_popwindow_layout, null);
        setContentView(rootView);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // With touch disabled, the window receives no touch events, so this full-screen overlay
        // does not take touches meant for the screen beneath it.
        setTouchable(false);
        initViews();
    }

    @Override
    public void clearAfterDismiss() {
        stopShowing();
    }

    @Override
    public void dismiss() {
        // The timer and queue are stopped before the base dismissal, so a pending callback cannot
        // run against a dismissed window.
        stopShowing();
        super.dismiss();
    }

    /**
     * The context is cast to Activity, so any other Context type throws ClassCastException, while
     * a null context returns at the check. For example, show(ctx, parent, "x", 3) while already
     * showing only appends three copies of "x".
     */
    public void show(Context context, View parent, String text, int giftNum) {
        Activity activity = (Activity) context;
        if (null == activity || activity.isFinishing()) return;

        if (isShowing()) {
            enqueueMessage(text, giftNum);
            return;
        }

        // The stamp position is applied only when the window first opens, so a rotation during a
        // run of queued messages keeps the old layout.
        setStampPosition();
        showAtLocation(parent, Gravity.TOP, 0, 0);
        // 加入消息队列
        enqueueMessage(text, giftNum);

        // 取出一条消息，并展示
        showNext();
    }

    private void initViews() {
        contentView = rootView.findViewById(R.id.tv_content);
        sealView = rootView.findViewById(R.id.iv_seal);
        stampView = rootView.findViewById(R.id.iv_stamp);
    }

    /**
     * Can run more than once (from dismiss and from clearAfterDismiss); every step is guarded, so
     * repeating it has no further effect.
     */
    private void stopShowing() {
        // 定时器
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        if (messageQueue != null) {
            messageQueue.clear();
        }

        if (sealView != null) {
            sealView.clearAnimation();
        }
    }

    //显示盖章飞舞的消息
    private void showNext() {
        // 取出一条消息，并展示
        String message = messageQueue.poll();
        // Reached only right after show() enqueues; if giftNum was below 1, nothing was queued and
        // the window that was just opened is dismissed immediately.
        if (TextUtils.isEmpty(message)) {
            if (isShowing()) {
                dismiss();
            }
            return;
        }

        showMessage(message);
    }

    //盖章飞舞动画
    private void slideSealAway() {
        // The resting translation is captured so the end callback can restore it. The seal moves
        // from there to the screen width horizontally and 200 dp downward.
        final float startX = sealView.getTranslationX();
        final float startY = sealView.getTranslationY();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(sealView, "translationX", startX, DensityUtil.getScreenWidth());
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(sealView, "translationY", startY, DensityUtil.dip2px(200));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The seal is hidden and moved back to its resting offset so the next fly-in in
                // showMessage starts from the same base.
                sealView.setVisibility(View.INVISIBLE);
                // 复原
                sealView.setTranslationX(startX);
                sealView.setTranslationY(startY);
                // Each message stays on screen for 4300 ms after the fly-out, so one message takes
                // about 350 + 350 + 4300 = 5000 ms in total.
                timerDisposable = Observable.timer(4300, TimeUnit.MILLISECONDS).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                String message = messageQueue.poll();
                                if (TextUtils.isEmpty(message)) {
                                    // When the queue is empty, the text and stamp are hidden
                                    // before the window is dismissed.
                                    stampView.setVisibility(View.INVISIBLE);
                                    contentView.setVisibility(View.INVISIBLE);
                                    dismiss();
                                    return;
                                }
                                showMessage(message);
                            }
                        });
            }
        });

        animatorSet.play(animatorX).with(animatorY);
        animatorSet.setDuration(350);
        animatorSet.start();
    }

    // 按横竖屏设置印章位置
    private void setStampPosition() {
        // Fresh params replace whatever the layout gave the stamp, anchoring it to the parent's
        // right and top edges.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        // In landscape the stamp is constrained to both the parent's top and bottom, which centers
        // it vertically; in portrait a top margin places it instead.
        if (DisPlayUtil.isLandscape()) {
            layoutParams.rightMargin = DensityUtil.getResourcesDimension(R.dimen.authenticate_gift_lan_margin_end);
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        } else {
            layoutParams.rightMargin = DensityUtil.getResourcesDimension(R.dimen.authenticate_gift_margin_end);
            layoutParams.topMargin = DensityUtil.getResourcesDimension(R.dimen.authenticate_gift_margin_top);

        }
        stampView.setLayoutParams(layoutParams);
    }

    //消息队列
    private void enqueueMessage(String content, int num) {
        // A count below 1 adds nothing. Otherwise the same text is queued num times, so num 3
        // plays the stamp sequence three times.
        if (num < 1) return;

        // 加入消息队列
        for (int i = 0; i < num; i++) {
            messageQueue.offer(content);
        }
    }

    //显示盖章飞舞消息
    private void showMessage(final String text) {
        sealView.clearAnimation();
        float startX = sealView.getTranslationX();
        float startY = sealView.getTranslationY();
        // This mirrors slideSealAway: the seal comes in from the screen width and 200 dp down to
        // its resting translation, while shrinking from twice its size to normal.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(sealView, "translationX", DensityUtil.getScreenWidth(), startX);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(sealView, "translationY", DensityUtil.dip2px(200), startY);
        ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(sealView, "scaleY", 2f, 1f);
        ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(sealView, "scaleX", 2f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The previous message's stamp and text stay hidden while the seal is in flight.
                stampView.setVisibility(View.INVISIBLE);
                contentView.setVisibility(View.INVISIBLE);
                sealView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                stampView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(text);
                // The fly-out is started only after the new text is visible, and it in turn
                // schedules the next message.
                slideSealAway();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // On cancellation all three views are hidden and the text cleared; no fly-out or
                // timer follows, so the queue stops advancing.
                stampView.setVisibility(View.INVISIBLE);
                contentView.setVisibility(View.INVISIBLE);
                sealView.setVisibility(View.INVISIBLE);
                contentView.setText("");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.play(animatorX).with(animatorY).with(animatorY2).with(animatorX2);
        animatorSet.setDuration(350);
        animatorSet.start();
    }
}
