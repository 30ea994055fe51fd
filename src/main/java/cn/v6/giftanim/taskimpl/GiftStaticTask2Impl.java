/*
 * Draws one gift bitmap flying along a quadratic Bézier curve from a start point to an end point,
 * then pulsing its scale, with twinkling stars around the landing spot for grade 3.
 * startAnimations builds an AnimatorSet that plays a 700 ms flight animator and then a scale
 * animator, after a start delay of delay × delaySequence. The animators' listeners write point,
 * currentScale and the started, animEnded and isEnd flags, and draw reads these each frame to
 * decide what to paint. setBitmap and setGrade have to run before asynInit posts startAnimations,
 * because it returns early without a bitmap and reads the grade. Star points come from a static
 * pool and go back to it when isEnd() is polled after the task ends.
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
import android.os.Build;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.util.Pools;

import cn.v6.giftanim.draw.StaticSurfaceAsynInitDraw;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements StaticSurfaceAsynInitDraw: asynInit starts the animation, draw paints the current
 * frame, end stops it, and isEnd reports completion and releases the star points.
 */
public class GiftStaticTask2Impl implements StaticSurfaceAsynInitDraw {
    /**
     * 属性变换器
     */
    private ValueAnimator positionAnimator;
    /**
     * 缩放动画
     */
    private ValueAnimator scaleAnimator;
    /**
     * 缩放矩阵
     */
    private Matrix matrix = new Matrix();

    private Bitmap bitmap;
    /**
     * Stays 0 until the scale animator first updates, and draw uses that 0 to skip the pulse
     * phase.
     */
    private float currentScale = 0;
    /**
     * Set by end(), by cancellation of either animator, or when the scale animator finishes; once
     * it is true, draw paints nothing.
     */
    public boolean isEnd = false;
    /**
     * Set when the flight finishes, which turns off draw's flight branch.
     */
    private boolean animEnded = false;
    /**
     * Set from the flight animator's start callback, so nothing is drawn before the flight begins.
     */
    private boolean started = false;
    //是否初始化过
    boolean initialized;
    //基准缩放比例
    private float baseScale = 1f;
    //峰值缩放比例
    private float peakScale = 0.7f;
    //动画时长
    private int duration = 300;

    /**
     * 点赞礼物静态礼物等级
     */
    private int grade = 1;
    /**
     * Maps the gift bitmap to a fixed on-screen width; stays 1 until startAnimations computes it,
     * and draw applies it during the flight.
     */
    float scaleFactor = 1f;
    /**
     * Kept so end() can cancel both animators at once; null until startAnimations runs.
     */
    AnimatorSet animatorSet;
    /**
     * Bézier control point, fixed in the constructor from the end point before startAnimations
     * shifts that point.
     */
    public Point midPoint;
    //结束点
    public Point endPoint;
    /**
     * 开始点
     */
    public Point starPoint;
    /**
     * Current position on the curve; the evaluator reuses this one Point for every frame, and draw
     * centres the bitmap on it.
     */
    public Point point;
    /**
     * Half the bitmap size, set in startAnimations; used as the scale pivot and to centre the
     * bitmap on point.
     */
    int halfWidth;
    int halfHeight;
    /**
     * 业务逻辑上的任务序列号
     */
    public int delaySequence;
    /**
     * 动画理论上的延迟时间
     */
    public long delay;


    /**
     * @param starPoint     开始点
     * @param endPoint      结束点
     * @param delay         业务上的延迟时间
     * @param delaySequence 动画插入队列中的序列号
     */
    public GiftStaticTask2Impl(Point starPoint, Point endPoint, long delay, int delaySequence, boolean IsAsynInit) {
        midPoint = new Point();
        //生成一个中间控制点
        midPoint.y = endPoint.y - DensityUtil.dip2px(50);
        int endX = endPoint.x - starPoint.x;
        // The control point sits 60% of the way from start to end horizontally and 50 dp above the
        // end point's y; for example, start x 100 and end x 300 give 100 + 0.6 × 200 = 220.
        midPoint.x = (int) (starPoint.x + 0.6 * endX);
        this.endPoint = endPoint;
        this.delay = delay;
        this.delaySequence = delaySequence;
        // The start point is copied because startAnimations may raise its y for grade 3. The end
        // point is kept by reference, so the caller's Point receives the bitmap-height shift made
        // there.
        this.starPoint = new Point(starPoint);
        this.endPoint = endPoint;
        // bitmap is still null during construction, so this call returns at once; the animation
        // starts only through asynInit after setBitmap.
        if (!IsAsynInit) {
            startAnimations(bitmap);
        }
    }

    public GiftStaticTask2Impl(Point starPoint, Point endPoint, boolean IsAsynInit) {
        this(starPoint, endPoint, 0, 0, IsAsynInit);
    }

    @Override
    public void asynInit(Handler mHandler) {
        // Runs startAnimations on the handler's thread, so the animators are created and started
        // there and their callbacks arrive on that looper.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                startAnimations(bitmap);
            }
        });
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Flight phase, painted only between the flight animator's start and end: the bitmap is
        // scaled by scaleFactor about its centre, then moved so that centre lands on point.
        if (bitmap != null && !isEnd && !animEnded && started && point != null && !bitmap.isRecycled()) {
            paint.setAlpha(255);
            matrix.setScale(scaleFactor, scaleFactor, halfWidth, halfHeight);
            matrix.postTranslate(point.x - halfWidth, point.y - halfHeight);
            canvas.drawBitmap(bitmap, matrix, paint);
            matrix.reset();
        }

        // Pulse phase: once the scale animator runs, the bitmap stays at the last curve point and
        // is scaled by the animated value. Grade-3 stars are then drawn over it.
        if (bitmap != null && currentScale != 0 && !isEnd && !bitmap.isRecycled()) {
            paint.setAlpha(255);
            matrix.setScale(currentScale, currentScale, halfWidth, halfHeight);
            matrix.postTranslate(point.x - halfWidth, point.y - halfHeight);
            canvas.drawBitmap(bitmap, matrix, paint);

            drawStars(canvas, paint);//画星星（内部有判断）
        }

    }

    @Override
    public boolean end() {
        // isEnd is set directly so the task ends even when startAnimations never ran and
        // animatorSet is still null.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        isEnd = true;
        return true;
    }

    @Override
    public boolean isEnd() {
        // On the first poll after ending, the stars go back to the shared pool. Nulling the list
        // stops drawStars and prevents a second call from releasing the same objects again, which
        // the androidx pool rejects with an exception.
        if (isEnd) {
            if (starPoints != null) {
                for (StarPoint point1 : starPoints) {
                    point1.recycle();
                }
                starPoints.clear();
                starPoints = null;
            }
        }
        return isEnd;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Must be called before startAnimations, which reads grade, starBitmap, delay and
     * delaySequence. Grades 1–3 get base 1.0, peak 0.8 and a 400 ms pulse; any other grade keeps
     * 1.0, 0.7 and 300 ms, and a grade of 0 or less makes startAnimations throw.
     */
    public void setGrade(int grade, Bitmap starBitmap, int delaySequence, long delay) {

        this.grade = grade;
        this.starBitmap = starBitmap;
        this.delaySequence = delaySequence;
        this.delay = delay;

        switch (grade) {
            case 1:
            case 2:
            case 3:
                baseScale = 1f;
                peakScale = 0.8f;
                duration = 400;
                break;

            default:
                break;
        }
    }

    /**
     * 贝塞尔曲线估值器
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private class BezierPointEvaluator implements TypeEvaluator<Point> {

        private Point controlPoint;

        public BezierPointEvaluator(Point mid) {
            controlPoint = mid;
        }

        //上一次计算的最终点（起点）startValue,最终动画的点（终点）endValue
        @Override
        public Point evaluate(float fraction, Point startValue, Point endValue) {
            // Writes into the outer point field instead of allocating, so every evaluation returns
            // the same object.
            if (point == null) point = new Point();

            //The Bezier curve
            //Bt = ( 1 - t)2.P0 + 2t( 1 - t).P1 + t2.P2 ， t ∈ [0,1]
            float t = fraction;
            // The Bezier curve
            // Bt = ( 1 - t)2.P0 + 2t( 1 - t).P1 + t 2.P2 ， t ∈ [0,1]
            int x = (int) ((1 - t) * (1 - t) * startValue.x + 2 * t * (1 - t) * controlPoint.x + t * t * endValue.x);
            // The weights are (1−t)², 2t(1−t) and t². At t = 0.5 with start x 0, control x 60 and
            // end x 100, x = 0 + 30 + 25 = 55; y uses the same weights.
            int y = (int) ((1 - t) * (1 - t) * startValue.y + 2 * t * (1 - t) * controlPoint.y + t * t * endValue.y);
            point.x = x;
            point.y = y;
            return point;
        }
    }


    /**
     * 点赞礼物静态礼物等级，开启动画（位移+缩放）
     *
     * @param bitmap 礼物图片
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startAnimations(Bitmap bitmap) {
        // Without a bitmap this does nothing, so a later call after setBitmap still works.
        // initialized then stops any repeat from applying the shifts and scale multiplications a
        // second time.
        if (bitmap == null) return;
        if (initialized) return;

        // Moves the landing point down by the bitmap's height.
        endPoint.y += bitmap.getHeight();//调整结束的座标
        halfWidth = bitmap.getWidth() / 2;
        halfHeight = bitmap.getHeight() / 2;
        initialized = true;

        if (grade <= 0) throw new IllegalArgumentException("grade must be 1 or 2 or 3," +
                "before invoke init method,must  invoke setGrade method");
        if (grade == 3) {
            // Grade 3 starts 10 dp higher; this changes only the private copy of the start point.
            starPoint.y -= DensityUtil.dip2px(10);//3级礼物要稍微上升一下
        }
        BezierPointEvaluator evaluator = new BezierPointEvaluator(midPoint);
        positionAnimator = ValueAnimator.ofObject(evaluator, starPoint, endPoint);
        // The flight always lasts 700 ms; the grade-dependent duration applies only to the pulse.
        positionAnimator.setDuration(700);
        positionAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is the evaluator's reused point, so this keeps the same
                // object each frame.
                point = (Point) animation.getAnimatedValue();
            }
        });

        positionAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                started = true;
                // Stars are laid out here, once halfWidth is known and the flight actually begins.
                initStarPoints();
            }

            @Override
            public void onAnimationEnd(Animator animation) {//监听动画结束
                animEnded = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancelling the flight ends the whole task.
                isEnd = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        int scaleStars = bitmap.getWidth();
        int targetScale = DensityUtil.dip2px(40);
        if (grade == 3) {
            targetScale = DensityUtil.dip2px(60);
        }
        // Maps the bitmap width to 40 dp, or 60 dp for grade 3. For example, if dip2px(40) returns
        // 120 for an 80 px bitmap, scaleFactor is 1.5, and grade 1 then pulses from 1.5 down to
        // 1.2 and back.
        scaleFactor = targetScale / (float) scaleStars;
        peakScale *= scaleFactor;
        baseScale *= scaleFactor;
        // Three keyframes (base, peak, base) spread evenly over duration, so with 400 ms each half
        // takes 200 ms.
        scaleAnimator = ValueAnimator.ofFloat(baseScale, peakScale, baseScale).setDuration(duration);
        scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentScale = (float) animation.getAnimatedValue();
            }
        });

        scaleAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isEnd = true;
                // Clears the star frame counter that drawStars advances.
                frameCount = 0;//重置
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isEnd = true;
                frameCount = 0;//重置
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet = new AnimatorSet();
        // The flight runs first and the pulse starts when it ends. The start delay is delay ×
        // delaySequence; for example, 200 ms at sequence 3 waits 600 ms.
        animatorSet.play(positionAnimator).before(scaleAnimator);
        animatorSet.setStartDelay(delay * delaySequence);
        animatorSet.start();
    }

    /**
     * ------------星星属性-------------
     */
    Random random;
    Bitmap starBitmap;
    /**
     * Counts the frames in which stars are drawn; its value mod 8 chooses which group of stars is
     * shown.
     */
    int frameCount;
    /**
     * Only grade 3 with a star bitmap gets stars. It takes 12 pooled points and centres each one
     * at random in a square whose side is the gift bitmap's width, starting at the bitmap's
     * top-left around the end point. It subtracts half the star width to get each star's top-left.
     * nextInt requires halfWidth above 0.
     */
    private void initStarPoints() {
        if (grade != 3 || starBitmap == null) return;
        starPoints = new ArrayList<>(12);
        random = new Random();
        int leftTopWidth = 2 * halfWidth;
        int stepScale = starBitmap.getWidth() / 2;
        for (int i = 0; i < 12; i++) {
            float scale = random.nextFloat();
            StarPoint p = StarPoint.obtain();
            int offsetXScale = random.nextInt(leftTopWidth);
            int offsetYScale = random.nextInt(leftTopWidth);

            //透明度
            int pro = random.nextInt(3);//1/3的概率不透明
            // Two draws in three get a random alpha; values under 50 gain 50, so the range is
            // 50–254. The rest stay fully opaque at 255.
            if (pro >= 1) {
                int alpha = (int) (random.nextFloat() * 255);
                if (alpha < 50) {
                    alpha += 50;//再加50
                }
                p.alpha = alpha;
            } else {
                p.alpha = 255;
            }
            p.x = (int) (endPoint.x - (int) halfWidth + offsetXScale - stepScale);
            p.y = (int) (endPoint.y - halfHeight + offsetYScale - stepScale);
            p.scale = scale;
            p.scaleWidth = stepScale;
            starPoints.add(p);
        }
    }

    private List<StarPoint> starPoints;

    /**
     * A Point carrying a per-star alpha, a scale in [0, 1) and half the star width as the scale
     * pivot. Instances come from a static pool of 30 shared by every task of this class.
     */
    static class StarPoint extends Point {
        int alpha;
        float scale;
        int scaleWidth;

        public StarPoint() {
            super();
        }

        private static final Pools.SynchronizedPool<StarPoint> pool = new Pools.SynchronizedPool<>(30);

        /**
         * Reuses a released instance when one is available; initStarPoints overwrites every field,
         * so stale values don't matter.
         */
        public static StarPoint obtain() {
            StarPoint instance = pool.acquire();
            return (instance != null) ? instance : new StarPoint();
        }

        public void recycle() {
            pool.release(this);
        }

        @Override
        public String toString() {
            return "StarPoint{" +
                    "alpha=" + alpha +
                    ", scale=" + scale +
                    ", scaleWidth=" + scaleWidth +
                    ", x=" + x +
                    ", y=" + y +
                    '}';
        }
    }

    /**
     * Each call advances frameCount and draws one group. When frameCount mod 8 is 0–4 it draws
     * indices 0–4, otherwise indices 6–10; for example, frame 3 shows the first group and frame 13
     * (13 mod 8 = 5) the second.
     */
    private void drawStars(Canvas canvas, Paint paint) {
        if (grade == 3 && starBitmap != null && starPoints != null) {
            frameCount++;
            int start = 0, end;
            if (frameCount % 8 <= 4) {
                end = 5;
            } else {
                start = 6;
                end = 11;
            }
            for (int i = start; i < end; i++) {
                StarPoint starpoint = starPoints.get(i);//左上角坐标
                // Scales each star about its centre (scaleWidth is half its width), then moves its
                // top-left to the stored point.
                matrix.setScale(starpoint.scale, starpoint.scale, starpoint.scaleWidth, starpoint.scaleWidth);
                matrix.postTranslate(starpoint.x, starpoint.y);
                paint.setAlpha(starpoint.alpha);
                canvas.drawBitmap(starBitmap, matrix, paint);
            }
            // Removes the star alpha from the shared paint; this also clears every other setting
            // the caller put on it.
            paint.reset();
        }
    }


}
