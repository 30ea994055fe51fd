/*
 * Draws a fixed circle with three rings that expand outward from it and fade. start() runs a 35ms
 * interval that only invalidates the view, and each onDraw advances a frame counter, so the
 * animation speed follows the redraw rate. stop() clears the interval and also runs on detach.
 * Radius and color come from XML attributes, and start(float) can replace the radius.
 */
package cn.v6.garnetro.widgets.radioroom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CircleView extends View {
    private static final int DEFAULT_RADIUS = DensityUtil.dip2px(12);
    private int viewWidth;
    private int viewHeight;

    private int circleColor;
    private Paint basePaint;
    private Paint strokePaint;
    private float radius;

    private int centerY;
    private int centerX;

    /**
     * Frame counter advanced once per draw; starting at -1 means the first frame draws no ring.
     */
    private int tick = -1;

    private CompositeDisposable disposables = new CompositeDisposable();

    public CircleView(Context context) {
        this(context, null);
    }

    private void drawRing(Canvas canvas, int tick) {
        // Java's remainder keeps the sign, so the lagging rings' negative ticks stay negative and
        // are skipped until the counter catches up; one ring cycle is 61 frames, about 2.1 seconds
        // at 35ms each.
        tick = tick % 61;

        if (tick < 0 || tick > 60) {
            return;
        }

        // Worked example at tick 30: alpha is 255 - 30*255/60 = 128, and the ring grows by
        // DEFAULT_RADIUS*30/60, half of its 12dp span, computed in integer math.
        int color = 255 - tick * 255 / 60;
        strokePaint.setAlpha(color);
        float r = radius + DEFAULT_RADIUS * tick / 60;
        canvas.drawCircle(centerX, centerY, r - 1, strokePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        strokePaint.setAlpha(255);
        canvas.drawCircle(centerX, centerY, radius, basePaint);
        drawRing(canvas, tick);
        // The rings are 20 frames apart, so a new ring appears each time the one before has
        // covered a third of its span.
        drawRing(canvas, tick - 20);
        drawRing(canvas, tick - 40);
        tick++;

        // Wraps the counter back to zero rather than letting the next increment overflow to a
        // negative value.
        if (tick == Integer.MAX_VALUE) {
            tick = 0;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();

        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void start(float radius) {
        this.radius = radius;
        start();
    }

    public void start() {
        // Stopping first keeps a single interval driving redraws even when start is called
        // repeatedly.
        stop();
        disposables.add(Observable.interval(35, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Long>() {

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        invalidate();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    public void stop() {
        disposables.clear();
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
        // getDimension returns pixels; the radius falls back to 20 pixels when the attribute is
        // absent.
        radius = a.getDimension(R.styleable.CircleView_min_circle_radius, 20f);
        circleColor = a.getColor(R.styleable.CircleView_circle_color, context.getResources().getColor(R.color.mic_list_speak));
        a.recycle();

        strokePaint = new Paint();
        strokePaint.setColor(circleColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DensityUtil.dip2px(2));
        strokePaint.setAntiAlias(true);

        basePaint = new Paint();
        basePaint.setColor(circleColor);
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setStrokeWidth(DensityUtil.dip2px(1.5f));
        basePaint.setAntiAlias(true);
        basePaint.setAlpha(255);

        setWillNotDraw(false);
    }
}
