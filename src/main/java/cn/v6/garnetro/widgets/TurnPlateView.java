/*
 * A fixed-size wheel view. onDraw paints one colored sector per data item, offset by the current
 * rotation, plus a close circle in the top-right corner; ACTION_UP touches go to the listener's
 * onClose or onClickPlate. All spinning goes through spin, which replaces any running
 * ValueAnimator and writes each frame into rotation. initData must supply a non-empty list before
 * setFinalIndex can stop on a sector, and onDestroy cancels the animator.
 */
package cn.v6.garnetro.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import cn.v6.garnetro.bean.TurnPlateViewItemBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import java.util.List;

/**
 * 转盘：按数据画出扇区，点盘面开转，点右上角关闭。
 * start(-1) 时先匀速空转，等 setFinalIndex 给出结果后减速停在该扇区
 */
public class TurnPlateView extends View {

    /**
     * Sectors cycle through these by index modulo the array length, so with more than four items
     * the colors repeat.
     */
    private static final int[] COLORS = {0xFFFF7E7E, 0xFFFFC36B, 0xFF7EC8FF, 0xFF9BE28A};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF plateRect = new RectF();
    /**
     * Both are pixels converted from dp once in the constructor; the plate is inset by closeSize
     * so the close button fits in the top-right corner.
     */
    private final int size;
    private final int closeSize;
    private List<TurnPlateViewItemBean> data;
    private OnClickListener listener;
    private ValueAnimator animator;
    /**
     * Current sector offset in degrees, not wrapped to 0–360; setFinalIndex reduces it with % 360.
     */
    private float rotation;
    /**
     * True from start until a non-repeating spin completes or onDestroy runs; a repeating spin
     * never clears it.
     */
    private boolean running;

    public TurnPlateView(Context context) {
        super(context);
        size = DensityUtil.dip2px(260);
        closeSize = DensityUtil.dip2px(30);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void initData(List<TurnPlateViewItemBean> data) {
        this.data = data;
        invalidate();
    }

    public boolean isInitFinished() {
        return data != null && !data.isEmpty();
    }

    public boolean isRunning() {
        return running;
    }

    public void start(int finalIndex) {
        // Ignored while spinning, so repeated taps cannot restart the wheel.
        if (running) {
            return;
        }
        running = true;
        if (finalIndex < 0) {
            // Turns once every 600 ms at a linear pace, repeating forever until setFinalIndex
            // replaces the animator.
            spin(rotation + 360f, 600, new LinearInterpolator(), true);
        } else {
            setFinalIndex(finalIndex);
        }
    }

    public void setFinalIndex(int index) {
        // With no data there is no sector to aim at, so the call is dropped and any running
        // animator is left as it is.
        if (!isInitFinished()) {
            return;
        }
        running = true;
        float sweep = 360f / data.size();
        // 指针在正上方，停下时该扇区的中线对准指针
        float target = 270f - (index % data.size() + 0.5f) * sweep;
        // Drops the partial turn, then adds three full turns and the target reduced to 0–360, so
        // the wheel ends more than two turns ahead of where it started. Example: rotation 400 and
        // target 135 give 400 - 40 + 1080 + 135 = 1575.
        float end = rotation - rotation % 360f + 360f * 3 + ((target % 360f) + 360f) % 360f;
        // Three seconds with deceleration, so the wheel visibly slows into the chosen sector.
        spin(end, 3000, new DecelerateInterpolator(), false);
    }

    private void spin(float end, long duration, android.animation.TimeInterpolator interpolator, final boolean repeat) {
        // Update listeners are removed before cancel, so the old animator writes no further frames
        // into rotation.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        // Starting from the current angle means switching from the free spin to the stopping spin
        // has no jump.
        final float start = rotation;
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        if (repeat) {
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidate();
                // Only a finite spin clears running, and only on its last frame, where the
                // fraction reaches 1.
                if (!repeat && animation.getAnimatedFraction() >= 1f) {
                    running = false;
                }
            }
        });
        animator.start();
    }

    public void onDestroy() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        running = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs; the view is always size by size pixels.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by closeSize on every side leaves the top-right corner free for the close
        // circle.
        plateRect.set(closeSize, closeSize, size - closeSize, size - closeSize);
        if (isInitFinished()) {
            float sweep = 360f / data.size();
            for (int i = 0; i < data.size(); i++) {
                paint.setColor(COLORS[i % COLORS.length]);
                // Sector i starts at rotation + i * sweep; with 3 items and rotation 10, the
                // sectors start at 10, 130 and 250 degrees.
                canvas.drawArc(plateRect, rotation + i * sweep, sweep, true, paint);
            }
        } else {
            // Without data, a gray disc is drawn instead of the sectors.
            paint.setColor(Color.LTGRAY);
            canvas.drawOval(plateRect, paint);
        }
        paint.setColor(Color.DKGRAY);
        // Its center (size - closeSize/2, closeSize/2) and radius closeSize/2 fill the corner
        // square that onTouchEvent tests.
        canvas.drawCircle(size - closeSize / 2f, closeSize / 2f, closeSize / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed so the whole gesture keeps arriving here; only ACTION_UP acts,
        // and nothing acts without a listener.
        if (event.getAction() != MotionEvent.ACTION_UP || listener == null) {
            return true;
        }
        // The corner square lies outside plateRect, so a tap hits at most one target.
        // plateRect.contains tests the bounding square, so taps just outside the disc's rim still
        // count as plate clicks.
        if (event.getX() > size - closeSize && event.getY() < closeSize) {
            listener.onClose();
        } else if (plateRect.contains(event.getX(), event.getY())) {
            listener.onClickPlate();
        }
        return true;
    }

    /**
     * A nested type separate from View.OnClickListener; setOnClickListener above is an overload
     * that takes this type.
     */
    public interface OnClickListener {

        void onClickPlate();

        void onClose();
    }
}
