/*
 * Draws an animated "x N" counter centred in a fixed 125dp square: each frame draws the text once
 * with a white stroke and once with a gradient fill on top. startTimes runs a loop on an RxJava
 * new-thread worker that raises the shared volatile nums by one every 150 ms, up to a cap, and
 * requests a redraw each time. pause and resume gate that loop through the volatile paused flag,
 * and endTimes stops it. onDraw reads nums on the UI thread and stores the value it drew in
 * relaNum, which getRelaNum returns. Detaching from the window stops the loop and disposes the
 * worker.
 */
package cn.v6.giftanim.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoveGiftLongTouchView extends View {
    Paint fillPaint;
    Paint strokePaint;
    /**
     * Last count actually painted; it can lag nums because it changes only inside onDraw.
     */
    int relaNum;
    float baseline;
    /**
     * Handle of the counting loop. The loop runs only while this is non-null and not disposed, and
     * onDraw paints only while it is non-null.
     */
    public Disposable disposable;
    Scheduler.Worker worker;
    /**
     * Written by the worker thread and read by onDraw on the UI thread, hence volatile.
     */
    public volatile int nums;
    private volatile boolean paused = false;
    LinearGradient gradient;
    int prefixTextSize = DensityUtil.dip2px(20);

    int numberTextSize = DensityUtil.dip2px(25);

    public LoveGiftLongTouchView(Context context) {
        this(context, null);
    }

    public LoveGiftLongTouchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoveGiftLongTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        worker = Schedulers.newThread().createWorker();
        initPaints(context);
    }

    private void initPaints(Context context) {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setTextSize(numberTextSize);
        fillPaint.setColor(Color.parseColor("#FFFF0078"));
        fillPaint.setTextSkewX(-0.15f);
        fillPaint.setTypeface(Typeface.DEFAULT_BOLD);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setTextSize(numberTextSize);
        strokePaint.setStrokeWidth(DensityUtil.dip2px(3));
        strokePaint.setColor(Color.parseColor("#FFFFF7FE"));
        strokePaint.setTextSkewX(-0.15f);
        strokePaint.setTypeface(Typeface.DEFAULT_BOLD);
        Paint.FontMetrics fontMetrics = fillPaint.getFontMetrics();
        // Centres the glyphs vertically in the 125dp height set by onMeasure. With a 375px height,
        // ascent -70 and descent 18, baseline = 375/2 (integer, 187) + (70 - 18)/2 = 213.
        baseline = DensityUtil.dip2px(125) / 2 + (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;

        // vertical gradient over the height of the number text
        gradient = new LinearGradient(0, baseline - numberTextSize / 2, 0, baseline + numberTextSize / 2,
                new int[]{0xFFFD6B81, 0xFFFF272C}, null, Shader.TileMode.CLAMP);
        // Only the fill paint gets the gradient, so the stroke drawn underneath stays a solid
        // outline.
        fillPaint.setShader(gradient);
    }

    /**
     * With no live loop, this resets both counts and schedules a new loop. If a loop is live, it
     * only swaps in a fresh worker and schedules nothing in this call.
     */
    public void startTimes(int number) {
        LogUtils.e("LoveGIftLongTouchVIew", "startTimes 1");

        if (disposable == null || disposable.isDisposed()) {
            LogUtils.e("LoveGIftLongTouchVIew", "startTimes 3 " + paused);
            nums = 0;
            relaNum = 0;
            disposable = worker.schedule(() -> {
                // The loop polls the field rather than its own handle, so endTimes nulling or
                // disposing it ends the loop at the next check.
                while (disposable != null && !disposable.isDisposed()) {
                    if (!paused) {
                        try {
                            Thread.sleep(150);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The count stops at the cap. With number 3, frames show 1, 2, 3 about 150
                        // ms apart and then keep redrawing 3. postInvalidate is used because this
                        // runs off the UI thread.
                        if (nums < number)
                            nums++;
                        LogUtils.e("LoveGIftLongTouchVIew", "excuteTime");
                        postInvalidate();
                    }
                }
                LogUtils.e("LoveGIftLongTouchVIew", "while loop task finish");
            });
        } else {
            LogUtils.e("LoveGIftLongTouchVIew", "startTimes 2 " + paused);
            worker.dispose();
            worker = Schedulers.newThread().createWorker();
        }
    }

    public void endTimes() {
        LogUtils.e("LoveGIftLongTouchVIew", "endTimes");
        // Clearing paused here lets the next startTimes loop begin counting at once. Nulling
        // disposable stops onDraw from painting and lets startTimes treat the counter as idle.
        paused = false;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    public int getRelaNum() {
        return relaNum;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        endTimes();
        if (worker != null && !worker.isDisposed()) {
            worker.dispose();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is painted before the first increment or after endTimes. Stroke goes first so
        // the fill sits on top of the outline.
        if (disposable != null) {
            if (nums > 0) {
                drawLabel(canvas, strokePaint, "x", "" + nums);
                drawLabel(canvas, fillPaint, "x", "" + nums);
                relaNum = nums;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left;
        int h = bottom - top;
        int centerX = w / 2;
        int centerY = h / 2;
    }

    /**
     * The label is centred as one string measured at number size, with the small prefix painted
     * first. Paint size and skew are restored after the prefix, so each call starts from the same
     * state. Example: width 375, total 60, offset 6 gives starx = (375 - 60 - 6) / 2 = 154.5.
     */
    private void drawLabel(Canvas canvas, Paint paint, String txt, String num) {
        paint.setTextSize(numberTextSize);
        float totalWidth = paint.measureText(txt + num);
        int offset = DensityUtil.dip2px(2);
        float starx = (getWidth() - totalWidth - offset) / 2;
        // The prefix width is measured at number size, not at the smaller prefix size. The gap
        // before the number is therefore a little wider than offset.
        float prefixWidth = paint.measureText(txt);
        paint.setTextSize(prefixTextSize);
        paint.setTextSkewX(-0.1f);
        canvas.drawText("" + txt, starx, baseline, paint);
        paint.setTextSkewX(-0.15f);
        paint.setTextSize(numberTextSize);
        canvas.drawText(num, starx + prefixWidth + offset, baseline, paint);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the view always asks for 125dp by 125dp.
        int mWidth = DensityUtil.dip2px(125);
        int mHeight = DensityUtil.dip2px(125);
        setMeasuredDimension(mWidth, mHeight);
    }
}
