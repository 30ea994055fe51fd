/*
 * Moves one icon along a random Bezier path from the bottom of a parent area to near its top, and
 * exposes the current position, scale, alpha and rotation as public fields for a caller to read
 * while it runs. initData must be called first with the parent and icon sizes. startAnimator then
 * builds a 2.6-second ValueAnimator whose update listener rewrites those fields. isValid is true
 * from the start of the animation until it ends.
 */
package cn.v6.garnetro.v6library.bean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.PointF;

import cn.v6.garnetro.v6library.widget.BezierEvaluator;

import java.util.Random;

public class LoveAnimBean {

    public int pointX;
    public int pointY;

    private int iconWidth;
    public float scale;
    public float alpha;
    public int rotate;
    public boolean isValid;
    private int iconHeight;
    public int index;
    private int parentHeight;

    private Random random = new Random();
    private int parentWidth;

    public void initData(int parentViewWidth, int parentHeight, int iconWidth, int iconHeight) {
        this.parentWidth = parentViewWidth;
        this.pointX = parentViewWidth / 2;
        this.pointY = parentHeight;
        this.parentHeight = parentHeight;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
    }

    public void startAnimator(TimeInterpolator timeInterpolator, int rotate) {
        // Does nothing when initData has not supplied a parent width or icon width; a zero width
        // would also make nextInt(0) throw.
        if (parentWidth == 0 || iconWidth == 0) {
            return;
        }
        this.isValid = true;
        this.rotate = rotate;
        // The first control point lies in the middle half of the width and between half and three
        // quarters of the height: width 400 and height 800 give x in 100..299 and y in 400..599.
        PointF hindP1 = new PointF(
                parentWidth / 4 + random.nextInt(parentWidth / 2),
                parentHeight / 2 + random.nextInt(parentHeight / 4));
        // The second control point lies higher, with y between a quarter and half of the height,
        // which is 200..399 for a height of 800.
        PointF hindP2 = new PointF(
                parentWidth / 4 + random.nextInt(parentWidth / 2),
                parentHeight / 4 + random.nextInt(parentHeight / 4));
        // Start and end share x = (parentWidth - iconWidth) / 2, for example (400 - 80) / 2 = 160.
        // The path starts at the bottom edge and ends half an icon height from the top.
        PointF start = new PointF((parentWidth - iconWidth) / 2, parentHeight);
        PointF end = new PointF((parentWidth - iconWidth) / 2, iconHeight / 2);
        BezierEvaluator bezierEvaluator = new BezierEvaluator(hindP1, hindP2);
        ValueAnimator animator = ValueAnimator.ofObject(bezierEvaluator, start, end);
        animator.setDuration(2600l);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF animatedValue = (PointF) animation.getAnimatedValue();
                pointX = (int) animatedValue.x;
                pointY = (int) animatedValue.y;
                // Scale grows from 0.4 to 1.0 with the animated fraction, while alpha falls from
                // 1.1 to 0.1.
                scale = 0.4f + animation.getAnimatedFraction() * 0.6f;
                alpha = (1.0f - animation.getAnimatedFraction() + 0.1f);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears isValid when the animation ends, so callers can tell a finished instance
                // from a running one.
                isValid = false;
            }
        });
        animator.setInterpolator(timeInterpolator);
        animator.start();
    }
}
