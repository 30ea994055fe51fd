/*
 * Draws a count label, an "x" followed by num, centred on point, and pops it in with a bounce
 * scale from 0.7 to 1.1 over 200 ms. init builds and starts the animation after delay ×
 * delaySequence ms. Its listener sets started on start and isEnd on end or cancel, and draw paints
 * nothing unless started is true and isEnd is false. Each frame draws the text twice: once as a
 * light stroke outline, then filled with a vertical pink gradient. recycle clears the flags so a
 * pooled instance can be re-pointed with setNum and setPoint and restarted through lazyInit.
 */
package cn.v6.giftanim.taskimpl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.view.animation.BounceInterpolator;

import cn.v6.giftanim.draw.StaticSurfaceRecycleDraw;
import cn.v6.giftbox.tasks.StaticSurfaceTextDraw;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.jetbrains.annotations.NotNull;

public class GiftStaticLoveNumTaskImpl implements StaticSurfaceTextDraw, StaticSurfaceRecycleDraw {

    public boolean isEnd;
    public Point point;
    public long delay;
    public int delaySequence;
    private ValueAnimator scaleAnimator;
    AnimatorSet animatorSet;
    /**
     * Written by the animator's update listener and read by draw; it stays 1, meaning unscaled,
     * until the first animation frame.
     */
    private float scale = 1;
    boolean initialized;
    String num;
    private Bitmap bitmap;
    private Matrix matrix = new Matrix();

    private boolean started = false;
    private LinearGradient gradient;
    /**
     * The "x" prefix is drawn at 20 dp and the number at the larger 25 dp.
     */
    int prefixTextSize = DensityUtil.dip2px(20);
    int textSize = DensityUtil.dip2px(25);

    public GiftStaticLoveNumTaskImpl(String num, Point point) {
        this(num, point, 0, 0, false);
    }

    public GiftStaticLoveNumTaskImpl(String num, Point point, boolean skipInit) {
        this(num, point, 0, 0, skipInit);
    }

    /**
     * With skipInit true the animation is neither built nor started here, so init or lazyInit must
     * run before anything is drawn.
     */
    public GiftStaticLoveNumTaskImpl(String num, Point point, long delay, int delaySequence, boolean skipInit) {
        isEnd = false;
        this.delay = delay;
        this.delaySequence = delaySequence;
        this.num = num;
        this.point = point;
        if (!skipInit) {
            init();
        }
    }


    @Override
    public void draw(Canvas canvas, Paint paint) {

    }

    @Override
    public void draw(@NotNull Canvas canvas, @NotNull Paint paint, LinearGradient gradient) {
        if (this.isEnd || !started) {
            return;
        }
        canvas.save();
        // Scales about point, so the label grows and shrinks around its own centre rather than
        // around the canvas origin.
        canvas.scale(this.scale, this.scale, this.point.x, this.point.y);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dip2px(2));
        paint.setColor(Color.parseColor("#FFFFF7FE"));
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Baseline that centres the glyphs vertically on point.y. Ascent is negative, so with
        // ascent -20 and descent 5 the baseline is point.y + 7.5, truncated to point.y + 7.
        int y = (int) (point.y + (Math.abs(fm.ascent) - fm.descent) / 2);
        // First pass draws the stroke only, in the light colour, as an outline; the filled pass
        // below reuses the same geometry on top of it.
        drawNumber(canvas, paint, "x", num,  y);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FFFF0078"));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // The gradient is built once, from the baseline of the first draw, and then kept. recycle
        // and setPoint do not clear it, so its vertical span stays at that first position.
        if (this.gradient == null) {
            LogUtils.e("GiftStaticLoveNumBean", "linearGradient first init num" + num);
            this.gradient = new LinearGradient(0, y - textSize / 2, 0, y + textSize / 2,
                    new int[]{0xFFFD6B81, 0xFFFF272C},
                    null,
                    Shader.TileMode.CLAMP);
        }
        paint.setShader(this.gradient);
        drawNumber(canvas, paint, "x", num, y);
        // Clears the shader, skew, style and sizes so the shared Paint does not carry them into
        // other draws.
        paint.reset();
        canvas.restore();
    }

    private void drawNumber(Canvas canvas, Paint paint, String prefix, String suffix, int y) {
        paint.setTextSize(textSize);
        // Both parts are measured together at textSize, and startX centres that width plus Margin
        // on point.x. For example, with sum 100 px and Margin 6 px, startX is point.x - 53.
        float sum = paint.measureText(prefix + suffix);
        int Margin = DensityUtil.dip2px(3);
        float startX = point.x - (sum + Margin) / 2;

        // The prefix width is taken at textSize before the size drops to prefixTextSize, so the
        // number is placed after that wider measure plus Margin.
        float width = paint.measureText(prefix);
        //求prefix文本宽度，画出斜体
        paint.setTextSize(prefixTextSize);
        paint.setTextSkewX(-0.1f);
        canvas.drawText("" + prefix, startX, y, paint);

        paint.setTextSkewX(-0.15f);
        paint.setTextSize(textSize);
        canvas.drawText(suffix, startX + width + Margin, y, paint);
    }

    @Override
    public boolean end() {
        // Cancelling stops a pending or running animation. isEnd is also set directly, so the task
        // reads as finished even when init never ran.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        this.isEnd = true;
        if (bitmap != null && !bitmap.isRecycled()) {
            LogUtils.e("GiftStaticLoveNumBean", "bitmap isRecycled");
            bitmap.isRecycled();

        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)

    public void init() {

        // This guard makes init idempotent, so the constructor and lazyInit cannot start two
        // animations; recycle clears the flag to allow a fresh start.
        if (initialized) {
            return;
        }
        initialized = true;
        scaleAnimator = ValueAnimator.ofFloat(0.7f, 1.1f).setDuration(200);
        scaleAnimator.setInterpolator(new BounceInterpolator());
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (float) animation.getAnimatedValue();
            }
        });
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                started = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                LogUtils.e("GiftStaticLoveNumBean", "onAnimationEnd");
                isEnd = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isEnd = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

        });

        animatorSet = new AnimatorSet();
        animatorSet.play(scaleAnimator);
        // Staggers labels: with delay 100 and delaySequence 3 the pop starts after 300 ms. The
        // shorter constructors pass 0 and 0, so the pop starts at once.
        animatorSet.setStartDelay(delay * delaySequence);
        LogUtils.e("GiftStaticLoveNumBean", "init" + num + " isEnd=" + isEnd + " isStart=" + started);
        animatorSet.start();

    }

    @Override
    public boolean isEnd() {
        if (isEnd) {
            if (bitmap != null && !bitmap.isRecycled()) {
                LogUtils.e("GiftStaticLoveNumBean", "bitmap isRecycled");
                bitmap.isRecycled();
            }
        }
        return isEnd;
    }

    @Override
    public void lazyInit() {
        init();
    }

    @Override
    public void recycle() {
        // Only the flags are reset; num, point, delay and the cached gradient are kept, and the
        // next init replaces animatorSet.
        initialized = false;
        isEnd = false;
        started = false;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPoint(Point point) {
        this.point = point;
    }


}
