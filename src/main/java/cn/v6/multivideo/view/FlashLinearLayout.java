/*
 * A LinearLayout that paints a moving band of light over itself in a pill-shaped outline. The
 * first non-zero size seen in onSizeChanged builds a diagonal gradient shader, a paint that
 * lightens what lies beneath, and a matrix. The animator slides that matrix across the width and
 * fades the paint on each frame. onDraw paints the band only while the flashing flag is set and
 * the matrix exists. startAnimation and stopAnimation set or clear that flag and start or cancel
 * the animator.
 */
package cn.v6.multivideo.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.v6.garnetro.v6library.utils.LogUtils;

public class FlashLinearLayout extends LinearLayout {
    /**
     * Captured once in onSizeChanged. While it is still 0, the gradient has not been built and
     * later size events will try again.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Stays null until a non-zero size arrives. onDraw uses this as its guard, so nothing is
     * painted before the first sizing.
     */
    private Matrix shaderMatrix;
    private Shader shader;
    /**
     * Horizontal offset of the gradient set by each animation frame. stopAnimation resets it to 0.
     */
    private float translateX = 0;
    /**
     * 矩形框
     */
    private RectF viewRect;
    private ValueAnimator flashAnimator;
    private Paint flashPaint;
    /**
     * Set by startAnimation and cleared by stopAnimation. It gates drawing in onDraw and stops a
     * second start while running.
     */
    private boolean flashing = false;//是否正在闪光动画

    public FlashLinearLayout(Context context) {
        this(context, null);
    }

    public FlashLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        viewRect = new RectF();
        flashPaint = new Paint();
        // The animator is built before any size is known, which is why its update listener
        // null-checks the matrix, shader and paint.
        createAnimator();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (flashing && shaderMatrix != null) {
            // A corner radius of half the height rounds both ends into a pill. The division is
            // integer, so a height of 45 gives a radius of 22.
            canvas.drawRoundRect(viewRect, viewHeight / 2, viewHeight / 2, flashPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth and getHeight report the last laid-out size, so on the first pass this rect is
        // 0 by 0 until onSizeChanged sets it.
        viewRect.set(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size with a non-zero width builds the shader. Later size changes keep the
        // gradient made for that first width.
        if (viewWidth == 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            LogUtils.e("闪光效果", "mViewWidth:" + viewWidth + "|mViewHeight:" + viewHeight);
            if (viewWidth > 0) {
                // The gradient runs diagonally from the origin to half the width and the full
                // height. Colours with a zero alpha byte are transparent, so only the two partly
                // opaque white stops show. CLAMP repeats the transparent end colours outside the
                // 0.2 to 0.8 span.
                shader = new LinearGradient(0, 0, viewWidth / 2, viewHeight, new int[]{0xffffff, 0x73ffffff, 0xffffff, 0x99ffffff, 0xffffff}, new float[]{0.2f, 0.35f, 0.45f, 0.50f, 0.8f}, Shader.TileMode.CLAMP);
                flashPaint.setShader(shader);
                // LIGHTEN keeps the lighter of the band and the pixels under it, so the band
                // brightens but never darkens the content.
                flashPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
                shaderMatrix = new Matrix();
                // This starting offset puts the visible stops well to the left and below, so the
                // view shows no band before the first frame.
                shaderMatrix.setTranslate(-2 * viewWidth, viewHeight);
                shader.setLocalMatrix(shaderMatrix);
                viewRect.set(0, 0, w, h);
            }
        }
    }

    private void createAnimator() {
        flashAnimator = ValueAnimator.ofFloat(0f, 1.0f);
        // A repeat count of 1 plays the pass twice, for 3000 ms in all.
        flashAnimator.setDuration(1500);
        flashAnimator.setRepeatCount(1);
        flashAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                // Maps progress 0..1 onto -width..+width. With a width of 200, value 0 gives -200,
                // 0.5 gives 0 and 1 gives 200. setTranslate replaces the whole matrix, so the
                // vertical offset set at creation is dropped.
                translateX = value * 2 * viewWidth - viewWidth;
                if (shaderMatrix != null) {
                    shaderMatrix.setTranslate(translateX, 0);
                }
                if (shader != null) {
                    shader.setLocalMatrix(shaderMatrix);
                }
                if (flashPaint != null) {
                    // Fades the band over each pass. Value 0 gives alpha 255, 0.5 gives 127, and 1
                    // gives 0.
                    flashPaint.setAlpha((int) ((1 - value) * 255));
                }
                invalidate();
            }
        });
    }

    public void startAnimation() {
        // Ignored while already flashing, so repeated calls do not restart the pass.
        if (!flashing && flashAnimator != null) {
            flashing = true;
            flashAnimator.start();
        }
    }

    public void stopAnimation() {
        translateX = 0;
        if (flashing && flashAnimator != null) {
            flashing = false;
            flashAnimator.cancel();
            // Redraws with flashing false, so onDraw no longer paints the band.
            invalidate();
        }
    }
}
