/*
 * Draws floating heart bitmaps over this view. startAnim adds one LoveAnimBean every 400 ms on the
 * main thread, giving each a random interpolator and a rotation offset. Meanwhile a loop on a
 * separate new-thread worker calls postInvalidate about every 33 ms, so onDraw repaints the
 * hearts. onDraw removes beans whose isValid is false and draws the rest through one shared Matrix
 * with their alpha, scale, rotation and position. The animating flag is shared between the main
 * thread and that worker loop; stopAnim clears it to end the loop and drops every bean, and
 * onDestory disposes the worker.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.bean.LoveAnimBean;

import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.util.RxLifecycleUtilsKt;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class LoveAnimView extends View {

    private boolean animating;
    private int bitmapHeight;
    private int bitmapWidth;
    private Bitmap heartBitmap;
    private int viewWidth;
    private int viewHeight;
    private Random random = new Random();
    /**
     * Milliseconds the worker sleeps between postInvalidate calls; 33 ms gives about 30 redraws
     * per second.
     */
    private int frameDelay = 33;
    private List<LoveAnimBean> animBeans = new ArrayList<>();
    /**
     * Incremented once per added bean and copied into that bean's index; stopAnim does not reset
     * it.
     */
    int beanIndex = 0;
    private Paint paint;
    private Interpolator[] interpolators;
    private Disposable animDisposable;
    /**
     * work thread
     */
    private Scheduler.Worker animWorker;
    private Matrix matrix;

    public LoveAnimView(Context context) {
        this(context, null);
    }

    public LoveAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoveAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    public void onDestory() {
        // Once the worker is disposed and nulled, a later startAnim still adds beans but schedules
        // no redraw loop.
        if (animWorker != null && !animWorker.isDisposed()) {
            animWorker.dispose();
            animWorker = null;
        }
    }

    private void initResources() {
        initInterpolators();
        animWorker = Schedulers.newThread().createWorker();
        heartBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_anim_red_heart);
        bitmapWidth = heartBitmap.getWidth();
        bitmapHeight = heartBitmap.getHeight();
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private void initInterpolators() {
        interpolators = new Interpolator[]{new LinearInterpolator(), new AccelerateDecelerateInterpolator(), new AccelerateInterpolator(), new DecelerateInterpolator()};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animBeans == null || animBeans.size() == 0) {
            return;
        }
        Iterator<LoveAnimBean> iterator = animBeans.iterator();
        while (iterator.hasNext()) {
            LoveAnimBean loveAnimBean = iterator.next();
            // Beans marked invalid are removed through the iterator during drawing, which is how
            // finished hearts leave the list.
            if (!loveAnimBean.isValid) {
                iterator.remove();
                continue;
            }
            // The matrix is reset for each bean so that its scale, then its rotation about the
            // bitmap origin, then its move to pointX/pointY apply to that bean alone.
            matrix.reset();
            // alpha is a 0..1 fraction mapped onto Paint's 0..255 range, e.g. 0.5 gives (int)
            // 127.5 = 127.
            paint.setAlpha((int) (loveAnimBean.alpha * 255));
            matrix.postScale(loveAnimBean.scale, loveAnimBean.scale);
            matrix.postRotate(loveAnimBean.rotate);
            matrix.postTranslate(loveAnimBean.pointX, loveAnimBean.pointY);
            if (heartBitmap != null && !heartBitmap.isRecycled()) {
                canvas.drawBitmap(heartBitmap, matrix, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These cached sizes feed initData for each new bean; before the first measure both are 0.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

    }

    public void startAnim() {
        animating = true;
        // Disposing the earlier interval first stops repeated startAnim calls from adding beans at
        // double rate.
        if (animDisposable != null && !animDisposable.isDisposed()) {
            animDisposable.dispose();
        }
        animDisposable = Observable.interval(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(this)))
                .subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                LoveAnimBean loveAnimBean = new LoveAnimBean();
                loveAnimBean.index = beanIndex;
                loveAnimBean.initData(viewWidth, viewHeight, bitmapWidth, bitmapHeight);
                // nextInt(4) picks one of the four interpolators; random.nextInt(70) - 35 yields
                // an integer from -35 to 34.
                loveAnimBean.startAnimator(interpolators[random.nextInt(4)], random.nextInt(70) - 35);
                animBeans.add(loveAnimBean);
                beanIndex++;
            }
        });
        // Tasks on one worker run one after another, so a loop scheduled by a second startAnim
        // only starts after the running loop exits.
        if (animWorker != null) {
            animWorker.schedule(new PostInvalidateTask());
        }
    }

    public void stopAnim() {
        // Clearing the flag lets the worker loop exit at its next check instead of posting more
        // redraws.
        animating = false;
        if (animDisposable != null && !animDisposable.isDisposed()) {
            animDisposable.dispose();
        }
        animBeans.clear();
    }

    class PostInvalidateTask implements Runnable {

        @Override
        public void run() {
            // Repeats until stopAnim clears animating or the sleep is interrupted. Each pass posts
            // a redraw to the UI thread and then waits frameDelay ms.
            while (animating) {
                postInvalidate();
                try {
                    Thread.sleep(frameDelay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt ends the loop; disposing the worker in onDestory can cause one.
                    return;
                }
            }
        }
    }
}
