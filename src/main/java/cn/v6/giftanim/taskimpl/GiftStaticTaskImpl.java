/*
 * Animates a gift bitmap along a quadratic Bézier curve from a start point to an end point, then
 * plays a scale pulse that depends on the grade, with twinkling stars near the landing spot for
 * grade 3. startAnimations chains a 700 ms flight animator and a keyframed scale animator in an
 * AnimatorSet, delayed by delay × delaySequence. Their callbacks update point, currentScale and
 * the phase flags that draw reads each frame. setBitmap and setGrade must be called before
 * asynInit posts startAnimations, since it returns early without a bitmap and builds its keyframes
 * from the grade. Scales are plain multiples of the bitmap's own size, and star points are
 * borrowed from a static pool and returned when isEnd() is polled after completion.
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
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements StaticSurfaceAsynInitDraw: asynInit starts the animation, draw paints a frame, end
 * stops it, and isEnd reports completion and frees the star points.
 */
public class GiftStaticTaskImpl implements StaticSurfaceAsynInitDraw {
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
     * Remains 0 until the scale animator first updates; draw treats 0 as "pulse not started".
     */
    private float currentScale = 0;
    /**
     * Becomes true through end(), through cancellation of either animator, or when the pulse
     * finishes; after that, draw paints nothing.
     */
    public boolean isEnd = false;
    private boolean animEnded = false;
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
     * Lets end() cancel both animators together; null until startAnimations runs.
     */
    AnimatorSet animatorSet;
    //中间控制点
    public Point midPoint = new Point();
    //结束点
    public Point endPoint;
    /**
     * 开始点
     */
    public Point starPoint;
    /**
     * The evaluator's single reused Point, holding the current curve position that draw centres
     * the bitmap on.
     */
    public Point point;
    /**
     * Half the bitmap size, set in startAnimations; used as the pulse pivot and for centring.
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
     * @param delaySequence 业务上的队列中的序列号
     */
    public GiftStaticTaskImpl(Point starPoint, Point endPoint, long delay, int delaySequence,boolean IsAsynInit) {
        LogUtils.e("GiftStaticBean", "GiftStaticBean startPoint.y " + starPoint.y + " endPoint.y" + endPoint.y);
        LogUtils.e("GiftStaticBean", "GiftStaticBean midY.y " + (starPoint.y + endPoint.y) / 3f);
        // The control point is 30 dp above the end point's y and halfway across; for example,
        // start x 100 and end x 300 give 200.
        this.midPoint.y = endPoint.y - DensityUtil.dip2px(30);//生成一个中间控制点
        this.midPoint.x = (int) ((starPoint.x + endPoint.x) / 2f);
        this.endPoint = endPoint;
        LogUtils.e("GiftStaticBean", "GiftStaticBean midPoint" + midPoint.toString());
        this.delay = delay;
        this.delaySequence = delaySequence;
        // Both points are kept by reference, so the bitmap-height shift in startAnimations changes
        // the caller's end Point.
        this.starPoint = starPoint;
        this.endPoint = endPoint;
        // bitmap cannot be set yet here, so this call returns at once; the animation starts
        // through asynInit after setBitmap.
        if(!IsAsynInit){
            startAnimations(bitmap);
        }

    }
    public GiftStaticTaskImpl(Point starPoint, Point endPoint, boolean IsAsynInit) {
        this(starPoint,endPoint,0,0,IsAsynInit);
    }

    @Override
    public void asynInit(Handler mHandler) {
        // Posts startAnimations to the handler, so the animators start on its looper and deliver
        // callbacks there.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                startAnimations(bitmap);
            }
        });
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Flight phase: translates by point minus the half-sizes so the bitmap's centre sits on
        // point, without adding any scale.
        if (bitmap != null && !isEnd && !animEnded && started && point != null && !bitmap.isRecycled()) {
            matrix.postTranslate(point.x - halfWidth, point.y - halfHeight);
            canvas.drawBitmap(bitmap, matrix, paint);
            matrix.reset();
        }

        // Pulse phase: the bitmap stays at the final curve point, scaled about its centre by the
        // animated value, with grade-3 stars on top.
        if (bitmap != null && currentScale != 0 && !isEnd && !bitmap.isRecycled()) {
            matrix.setScale(currentScale, currentScale, halfWidth, halfHeight);
            matrix.postTranslate(point.x - halfWidth, point.y - halfHeight);
            canvas.drawBitmap(bitmap, matrix, paint);
            drawStars(canvas, paint);//画星星（内部有判断）
        }

    }

    @Override
    public boolean end() {
        // Sets isEnd directly, so ending works even before startAnimations has created
        // animatorSet.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        isEnd = true;
        return true;
    }

    @Override
    public boolean isEnd() {
        // Returns the stars to the shared pool on the first poll after ending. Nulling the list
        // stops drawStars and prevents a repeat release, which the androidx pool rejects with an
        // exception.
        if (isEnd) {
            if (starPoints != null) {
                LogUtils.e("GiftStaticBean", "isEnd recycle point" + starPoints.size());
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
     * Call before startAnimations. Grade 1 gives base 1.0, peak 0.7 and 500 ms; grade 2 gives 1.4,
     * 0.9 and 800 ms; grade 3 gives 1.7, 1.2 and 2000 ms. Other grades keep the defaults and make
     * startAnimations throw.
     */
    public void setGrade(int grade, Bitmap starBitmap, int delaySequence, long delay) {

        this.grade = grade;
        this.starBitmap = starBitmap;
        this.delaySequence = delaySequence;
        this.delay = delay;

        switch (grade) {
            case 1:
                baseScale = 1f;
                peakScale = 0.7f;
                duration = 500;
                break;
            case 2:
                baseScale = 1.4f;
                peakScale = 0.9f;
                duration = 800;
                break;
            case 3:
                baseScale = 1.7f;
                peakScale = 1.2f;
                duration = 2000;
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
            // Reuses the outer point field, so no Point is allocated per frame.
            if (point == null) point = new Point();

            //The Bezier curve
            //Bt = ( 1 - t)2.P0 + 2t( 1 - t).P1 + t2.P2 ， t ∈ [0,1]
            float t = fraction;
            // The Bezier curve
            // Bt = ( 1 - t)2.P0 + 2t( 1 - t).P1 + t 2.P2 ， t ∈ [0,1]
            int x = (int) ((1 - t) * (1 - t) * startValue.x + 2 * t * (1 - t) * controlPoint.x + t * t * endValue.x);
            // The weights are (1−t)², 2t(1−t) and t². At t = 0.25 with start x 0, control x 80 and
            // end x 160, x = 0 + 30 + 10 = 40.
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
        // Without a bitmap this does nothing, so a later call after setBitmap still works; once
        // initialized, repeat calls return immediately.
        if (bitmap == null) return;
        if (initialized) return;
        // Moves the landing point down by the bitmap's height; midPoint was fixed before this
        // shift.
        endPoint.y += bitmap.getHeight();//调整结束的座标
        halfWidth = bitmap.getWidth() / 2;
        halfHeight = bitmap.getHeight() / 2;
        initialized = true;

        // Grades of 0 or less throw here, and grades above 3 throw at the keyframe switch below.
        if (grade <= 0) throw new IllegalArgumentException("grade must be 1 or 2 or 3," +
                "before invoke init method,must  invoke setGrade method");
        BezierPointEvaluator evaluator = new BezierPointEvaluator(midPoint);
        positionAnimator = ValueAnimator.ofObject(evaluator, starPoint, endPoint);
        // The flight always takes 700 ms; only the pulse length depends on grade.
        positionAnimator.setDuration(700);
        positionAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                point = (Point) animation.getAnimatedValue();
            }
        });

        positionAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                started = true;
                // The flight start is the point where halfWidth is known and the stars can be
                // placed.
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

        // Grade 1 gives 1.0, 0.7, 1.0. Grade 2 gives 1.4, 0.9, 1.1, 1.4, 1.4. Grade 3 gives 1.2,
        // 1.7, 1.4, 1.7, 1.5, 1.7, 1.7. Each sequence ends at its base scale.
        float[] scales = new float[0];
        switch (grade) {
            case 1:
                scales = new float[3];
                scales[0] = baseScale;
                scales[1] = peakScale;
                scales[2] = baseScale;
                break;
            case 2:
                scales = new float[5];
                scales[0] = baseScale;
                scales[1] = peakScale;
                scales[2] = peakScale + 0.2f;
                scales[3] = baseScale;
                scales[4] = baseScale;
                break;
            case 3:
                scales = new float[7];
                scales[0] = peakScale;
                scales[1] = baseScale;
                scales[2] = peakScale + 0.2f;
                scales[3] = baseScale;
                scales[4] = peakScale + 0.3f;
                scales[5] = baseScale;
                scales[6] = baseScale;
                break;
            default:
                //不应该走到这里的逻辑
                throw new IllegalStateException("Unexpected value: " + grade);
        }
        // ofFloat spaces the keyframes evenly; grade 3 has 6 gaps of about 333 ms across 2000 ms.
        // The interpolator eases the overall fraction, not each gap.
        scaleAnimator = ValueAnimator.ofFloat(scales).setDuration(duration);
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
        // Pulse follows flight. The start delay is delay × delaySequence; for example, 150 ms at
        // sequence 4 waits 600 ms.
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
     * Incremented once per drawStars call; its value mod 8 selects the star group.
     */
    int frameCount;

    /**
     * Only grade 3 with a star bitmap gets stars. It takes 12 pooled points and centres each one
     * at random in a square whose side is the gift bitmap's width, starting at the bitmap's
     * top-left around the end point. It subtracts half the star width to get each star's top-left.
     * nextInt needs halfWidth above 0.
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
            // Two draws in three take a random alpha, raised by 50 when below 50, giving 50–254;
            // the rest are fully opaque.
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
     * A Point with a per-star alpha, a scale in [0, 1) and half the star width as pivot. Its
     * static pool holds up to 30 instances shared by every task of this class.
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
         * Hands back a released instance when the pool has one, otherwise a new one; all fields
         * are overwritten before use.
         */
        public static StarPoint obtain() {
            StarPoint instance = pool.acquire();
            if (instance != null) {
                LogUtils.e("GiftStaticBean", "obtain StarPoint2");
            }
            return (instance != null) ? instance : new StarPoint();
        }

        /**
         * Each instance must be released only once until it is acquired again, because the
         * androidx pool throws on a duplicate release.
         */
        public void recycle() {
            LogUtils.e("GiftStaticBean", "recycle StarPoint");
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
     * Each call advances frameCount and draws one group: indices 0–4 when frameCount mod 8 is 0–4,
     * otherwise indices 6–10. For example, frame 6 (6 mod 8 = 6) shows the second group.
     */
    private void drawStars(Canvas canvas, Paint paint) {
        //内部判断
        if (grade != 3) return;
        if (starBitmap == null || starPoints == null) return;
        // Skips a recycled star bitmap, because drawBitmap throws on recycled bitmaps.
        if(starBitmap.isRecycled()) return;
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
            // Scales the star about its centre (scaleWidth is half its width), then moves its
            // top-left to the stored point.
            matrix.setScale(starpoint.scale, starpoint.scale, starpoint.scaleWidth, starpoint.scaleWidth);
            matrix.postTranslate(starpoint.x, starpoint.y);
            paint.setAlpha(starpoint.alpha);
            canvas.drawBitmap(starBitmap, matrix, paint);
        }
        // Removes the star alpha from the shared paint, along with anything else the caller set on
        // it.
        paint.reset();
    }
}
