/*
 * Draws one static gift image as up to ten animated copies on a surface. The constructor builds
 * the per-copy animators and grades them. asynInit then takes the gift bitmap from
 * LowNumBitmapCache or loads it through V6ImageLoader, gives it to every animator and starts each
 * animator's own init on the handler. draw, end and isEnd delegate to the single animator or to
 * the list. The first time completion is seen, the shared drawable is released and any pending
 * load is cancelled.
 */
package cn.v6.giftanim.tasks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import cn.v6.giftanim.draw.StaticSurfaceAsynInitDraw;
import cn.v6.giftanim.giftutils.CalculateStaticCoorDinates;
import cn.v6.giftanim.giftutils.LowNumBitmapCache;
import cn.v6.giftanim.giftutils.RecyclingBitmapDrawable;
import cn.v6.giftanim.taskimpl.GiftStaticTask2Impl;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageLoader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public class GiftStatic2Task implements StaticSurfaceAsynInitDraw {
    public static final String TAG = "GiftStaticTask";
    /**
     * Clamped to at most 10. A value of 1 or less selects singleTask; anything larger fills tasks
     * with count animators, so exactly one of the two is non-null.
     */
    private int count;
    private GiftStaticTask2Impl singleTask;
    /**
     * Latched flag: once true, end and isEnd stop querying the animators and simply return true.
     */
    private boolean finished = false;
    private String imageUrl;
    private ArrayList<GiftStaticTask2Impl> tasks;
    /**
     * Subscription of the image load, kept so that clearDisposable can cancel it when the
     * animation finishes.
     */
    private Disposable disposable;
    private RecyclingBitmapDrawable bitmapDrawable;

    public GiftStatic2Task(int count, CalculateStaticCoorDinates calculateCoorDinates, String url, int level) {
        this.imageUrl = url;
        // Example: a count of 25 becomes 10, while 0 or a negative count falls into the
        // single-animator branch below.
        if (count > 10) {
            this.count = 10;
        } else {
            this.count = count;
        }
        if (this.count <= 1) {
            singleTask = new GiftStaticTask2Impl(calculateCoorDinates.startPoint(), calculateCoorDinates.endPoint(), true);
            applyGrade(level, singleTask, 0);
        } else {
            tasks = new ArrayList<>(this.count);
            for (int i = 0; i < this.count; i++) {
                // Each copy takes freshly requested start and end points, the constant 100L and
                // its index i; the same index is passed to applyGrade.
                GiftStaticTask2Impl task = new GiftStaticTask2Impl(calculateCoorDinates.startPoint(),
                        calculateCoorDinates.endPoint(),
                        100L, i, true);
                applyGrade(level, task, i);
                tasks.add(task);
            }
        }
    }

    @Override
    public void asynInit(final Handler handler) {
        // With a null or empty URL nothing is loaded, so no animator receives a bitmap and their
        // asynInit is never started.
        if (!TextUtils.isEmpty(imageUrl)) {
            // The cache key is the decimal string of the URL's hash code, the same key used when
            // the loaded drawable is stored below.
            bitmapDrawable = LowNumBitmapCache.getBitmapByCacheKey(String.valueOf(imageUrl.hashCode()));
            if (bitmapDrawable != null) {
                applyBitmap(handler);
            } else {
                // Cache miss: resolve the URL to a local file, decode a reduced bitmap from that
                // path, then wrap, cache and apply it in onNext.
                V6ImageLoader.getInstance()
                        .requestImageLocalPath(Uri.parse(imageUrl),"0")
                        .map(new Function<V6ImageInfo, Bitmap>() {
                            @Override
                            public Bitmap apply(V6ImageInfo v6ImageInfo) throws Exception {
                                return BitmapUtils.getSmallBitmapFromLocalPath(v6ImageInfo.getPath());
                            }
                        })
                        .subscribe(new Observer<Bitmap>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                            }

                            @Override
                            public void onNext(Bitmap bitmap) {
                                // A null or already recycled bitmap is ignored, which leaves the
                                // animators without a bitmap and uninitialized.
                                if(bitmap != null && !bitmap.isRecycled()){
                                    bitmapDrawable =
                                            new RecyclingBitmapDrawable(ContextHolder.getContext().getResources(), bitmap);
                                    LowNumBitmapCache.putBitmapByCacheKey(String.valueOf(imageUrl.hashCode()), bitmapDrawable);
                                    // Marks the new drawable as in use; end and isEnd clear this
                                    // flag when the animation completes.
                                    bitmapDrawable.setIsDisplayed(true);
                                    applyBitmap(handler);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures are only printed, and the task stays without a bitmap.
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }

    /**
     * Cancels the image load if it is still running. Repeated calls do nothing once the
     * subscription is disposed or null.
     */
    public void clearDisposable(){
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void draw(@NotNull Canvas canvas,@NotNull Paint paint) {
        // Relies on the constructor invariant: a count of 1 or less means singleTask is set,
        // otherwise tasks is.
        if (count <= 1) {
            singleTask.draw(canvas,paint);
        } else {
            Iterator<GiftStaticTask2Impl> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                GiftStaticTask2Impl task = iterator.next();
                task.draw(canvas,paint);
            }
        }
    }

    @Override
    public boolean end() {
        if (!finished) {
            if (count <= 1) {
                finished = singleTask.end();
            } else {
                // Every animator's end is called, and finished keeps the value returned by the
                // last one in the list.
                Iterator<GiftStaticTask2Impl> iterator = tasks.iterator();
                while (iterator.hasNext()) {
                    GiftStaticTask2Impl task = iterator.next();
                    finished = task.end();
                }
            }
            // The release runs once, when finished first turns true: the drawable is marked not
            // displayed and dropped, and the load is cancelled.
            if(finished){
                if(bitmapDrawable != null){
                    bitmapDrawable.setIsDisplayed(false);
                    LogUtils.e(TAG,"end recycle bitmap");
                    bitmapDrawable = null;
                }
                clearDisposable();
            }
        }
        return finished;
    }

    @Override
    public boolean isEnd() {
        // Works like end but asks each animator's isEnd. Whichever of the two methods first sees
        // completion performs the release.
        if (!finished) {
            if (count <= 1) {
                finished = singleTask.isEnd();
            } else {
                Iterator<GiftStaticTask2Impl> iterator = tasks.iterator();
                while (iterator.hasNext()) {
                    GiftStaticTask2Impl task = iterator.next();
                    finished = task.isEnd();
                }
            }
            if(finished){
                if(bitmapDrawable != null){
                    bitmapDrawable.setIsDisplayed(false);
                    LogUtils.e(TAG,"isEnd recycle bitmap");
                    bitmapDrawable = null;
                }
                clearDisposable();
            }
        }
        return finished;
    }

    /**
     * Starts each animator's asynchronous init on the handler, and a null handler skips it
     * entirely. When reached from applyBitmap, every animator already has its bitmap.
     */
    public void startInit(Handler handler) {
        if (handler != null) {
            if (count <= 1) {
                singleTask.asynInit(handler);
            } else {
                Iterator<GiftStaticTask2Impl> iterator = tasks.iterator();
                while (iterator.hasNext()) {
                    GiftStaticTask2Impl task = iterator.next();
                    task.asynInit(handler);
                }
            }
        }
    }

    /**
     * Every level is passed through unchanged, with no start bitmap and a fixed 100L.
     */
    private void applyGrade(int level, GiftStaticTask2Impl task, int i) {
        task.setGrade(level, null, i, 100L);
    }

    /**
     * Needs bitmapDrawable to be non-null, which both callers ensure just before calling. Gives
     * every animator the same Bitmap instance and then starts their init.
     */
    private void applyBitmap(Handler handler) {
        if (count <= 1) {
            singleTask.setBitmap(bitmapDrawable.getBitmap());
        } else {
            Iterator<GiftStaticTask2Impl> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                GiftStaticTask2Impl task = iterator.next();
                task.setBitmap(bitmapDrawable.getBitmap());
            }
        }
        startInit(handler);
    }
}
