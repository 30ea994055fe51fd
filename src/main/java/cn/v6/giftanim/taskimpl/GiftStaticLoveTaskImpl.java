/*
 * Flies a bitmap from a start point to an end point along a cubic Bézier curve over 1000 ms with
 * accelerate-decelerate timing, fading it out over the last fifth of the run. The constructor
 * derives both control points from the endpoints and horizontalOffset. init then builds a
 * ValueAnimator whose evaluator writes each position into the shared point field. Listeners set
 * started when the animation begins and isEnd when it finishes; draw paints nothing outside that
 * window, and end cancels the animation and marks the task finished.
 */
package cn.v6.giftanim.taskimpl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.v6.giftbox.tasks.StaticSurfaceDraw;
import cn.v6.garnetro.v6library.utils.LogUtils;

public class GiftStaticLoveTaskImpl implements StaticSurfaceDraw {
    public boolean isEnd;
    boolean initialized;
    public long delay;
    public int delaySequence;
    public PointF controlPoint1, controlPoint2, startPoint, endPoint;
    /**
     * Applied to the paint on each draw; it stays 255 until 80% of the animation has passed.
     */
    public int alpha = 255;
    private ValueAnimator pathAnimator;
    AnimatorSet animatorSet;
    private Matrix matrix = new Matrix();
    private float scale = 1;
    int pivotX, pivotY;
    private boolean started = false;
    private Bitmap bitmap;
    /**
     * Null until the evaluator first runs; after that one PointF object is reused for every frame.
     */
    public PointF point;

    //礼物控制点的偏移量为horizontalOffset
    public GiftStaticLoveTaskImpl(Bitmap bitmap, Point startPoint, Point endPoint, int horizontalOffset) {
        this(bitmap, startPoint, endPoint, 0, 0, horizontalOffset, false);
    }

    /**
     * With skipInit true no animator is created, so init must be called before draw shows
     * anything.
     */
    public GiftStaticLoveTaskImpl(Bitmap bitmap, Point startPoint, Point endPoint, long delay, int delaySequence, int horizontalOffset, boolean skipInit) {
        isEnd = false;
        this.bitmap = bitmap;
        // Pivot at the bitmap centre, used for scaling in draw.
        pivotX = bitmap.getWidth() / 2;
        pivotY = bitmap.getHeight() / 2;
        controlPoint1 = new PointF();
        controlPoint2 = new PointF();
        // Moves the caller's endPoint object down by half the bitmap height in place, before it is
        // copied, so the passed Point is changed for the caller too.
        endPoint.y += bitmap.getHeight() / 2;
        LogUtils.e("GiftStaticBean", "GiftStaticLoveBean startPoint.y " + startPoint.y + " endPoint.y" + endPoint.y);
        // The control points sit a quarter and three quarters of the way up the vertical gap from
        // the adjusted endPoint. For example, with start.y 800 and end.y 200, midY is 150,
        // controlPoint1.y is 650 and controlPoint2.y is 350.
        float midY = (startPoint.y - endPoint.y) / 4f;
        LogUtils.e("GiftStaticBean", "GiftStaticLoveBean midY.y " + midY);
        controlPoint1.y = endPoint.y + 3 * midY;
        controlPoint2.y = endPoint.y + midY;
        // Each control point is pushed horizontally by horizontalOffset toward the other endpoint.
        // For example, moving left from x 500 to x 300 with offset 50 gives controlPoint1.x 450
        // and controlPoint2.x 350.
        if (endPoint.x < startPoint.x) {
            LogUtils.e("GiftStaticLoveBean", "isSingle true");
            controlPoint1.x = startPoint.x - horizontalOffset;
            controlPoint2.x = endPoint.x + horizontalOffset;
        } else {
            LogUtils.e("GiftStaticLoveBean", "isSingle false");
            controlPoint1.x = startPoint.x + horizontalOffset;
            controlPoint2.x = endPoint.x - horizontalOffset;
        }

        this.startPoint = new PointF(startPoint.x, startPoint.y);
        this.endPoint = new PointF(endPoint.x, endPoint.y);
        LogUtils.e("GiftStaticBean", "GiftStaticBean midPoint" + controlPoint2.toString());
        this.delay = delay;
        this.delaySequence = delaySequence;
        if (!skipInit) {
            init();
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (bitmap == null || this.isEnd || !started || bitmap.isRecycled()) {
            return;
        }

        paint.setAlpha(alpha);
        // Scales about the bitmap's own centre, then translates so that centre lands on point.
        matrix.setScale(scale, scale, pivotX, pivotY);
        matrix.postTranslate(point.x - (bitmap.getWidth() / 2), point.y - bitmap.getHeight() / 2);
        canvas.drawBitmap(bitmap, matrix, paint);

    }

    @Override
    public boolean end() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // Set directly because the cancel listener leaves isEnd unchanged.
        this.isEnd = true;

        return true;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;

        // The evaluator holds the same control point objects that the constructor filled in.
        pathAnimator = ValueAnimator.ofObject(new LoveBezierTypeEvaluator(controlPoint1, controlPoint2), startPoint, endPoint);
        pathAnimator.setDuration(1000);
        pathAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        pathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                point = (PointF) animation.getAnimatedValue();
                float fraction = animation.getAnimatedFraction();//[0,1]
                //若动画时间的80%已过，则开始alpha变化
                if (fraction >= 0.8f) {
                    // Linear fade over the final 20%: fraction 0.8 gives alpha 255, 0.9 gives 127
                    // and 1.0 gives 0.
                    alpha = (int) (255 * 5f * (1 - fraction));
                }

            }
        });
        pathAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                started = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isEnd = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

        });


                animatorSet = new AnimatorSet();
                animatorSet.play(pathAnimator);
                // Staggers tasks by delay × delaySequence ms; the shorter constructor passes 0 and
                // 0, so the animation starts at once.
                animatorSet.setStartDelay(delay * delaySequence);
                animatorSet.start();

    }


    /**
     * Evaluates a cubic Bézier at t, weighting start, control1, control2 and end by (1-t)^3,
     * 3t(1-t)^2, 3t^2(1-t) and t^3. At t 0.5 these weights are 0.125, 0.375, 0.375 and 0.125.
     */
    public class LoveBezierTypeEvaluator implements TypeEvaluator<PointF> {
        private PointF control1, control2;

        public LoveBezierTypeEvaluator(PointF control1, PointF control2) {

            this.control1 = control1;
            this.control2 = control2;
        }

        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            // Writes into the outer task's point field and returns that same object, so each frame
            // changes one PointF instead of allocating a new one.
            if (null == point) {
                point = new PointF();
            }
            point.x = (float) (startValue.x * Math.pow((1 - t), 3) + 3 * control1.x * t * Math.pow((1 - t), 2) + 3 * control2.x * Math.pow(t, 2) * (1 - t) + endValue.x * Math.pow(t, 3));
            point.y = (float) (startValue.y * Math.pow((1 - t), 3) + 3 * control1.y * t * Math.pow((1 - t), 2) + 3 * control2.y * Math.pow(t, 2) * (1 - t) + endValue.y * Math.pow(t, 3));
            return point;

        }
    }

    @Override
    public boolean isEnd() {
        return isEnd;
    }
}
