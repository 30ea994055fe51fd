/*
 * Draws a downloaded static gift image as up to ten moving copies whose timing and start image
 * depend on a level. The constructor fetches a start drawable from LowNumBitmapCache, then builds
 * the animators and grades them. asynInit obtains the gift bitmap from the cache or from
 * V6ImageLoader, gives it to every animator and starts their init on the handler. draw, end and
 * isEnd delegate to the single animator or to the list. The first completion releases both
 * drawables and cancels any pending load.
 */
package cn.v6.giftanim.tasks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import cn.v6.giftanim.R;
import cn.v6.giftanim.draw.StaticSurfaceAsynInitDraw;
import cn.v6.giftanim.giftutils.CalculateCoorDinates;
import cn.v6.giftanim.giftutils.LowNumBitmapCache;
import cn.v6.giftanim.giftutils.RecyclingBitmapDrawable;
import cn.v6.giftanim.taskimpl.GiftStaticTaskImpl;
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

public class GiftStaticTask implements StaticSurfaceAsynInitDraw {
    public static final String TAG = "GiftStaticTask";
    private int count;
    private GiftStaticTaskImpl singleTask;
    /**
     * Latched completion flag: once it is true, no animator is queried again.
     */
    private boolean ended = false;
    private String imageUrl;
    private ArrayList<GiftStaticTaskImpl> tasks;
    private Disposable disposable;
    private RecyclingBitmapDrawable bitmapDrawable;
    /**
     * Resource drawable used as the start image for level 3. applyGrade reads it, so it must be
     * loaded before the animators are graded.
     */
    private RecyclingBitmapDrawable startDrawable;

    public GiftStaticTask(int count, CalculateCoorDinates calculateCoorDinates, String url, int level) {
        this.imageUrl = url;
        // Has to run before applyGrade below, which reads startDrawable for level 3.
        startDrawable = LowNumBitmapCache.getBitmapByResId(R.drawable.gift_static_start);
        // Example: 12 becomes 10. A count of 1 or less uses a single animator, and larger values
        // build a list.
        if (count > 10) {
            this.count = 10;
        } else {
            this.count = count;
        }
        if (this.count <= 1) {
            // The single animator requests endPoint with 1, while the copies in the list request
            // it with 3.
            singleTask = new GiftStaticTaskImpl(calculateCoorDinates.startPoint(), calculateCoorDinates.endPoint(1), true);
            applyGrade(level, singleTask, 0);
        } else {
            tasks = new ArrayList<>(this.count);
            for (int i = 0; i < this.count; i++) {
                // Each copy gets freshly requested points, the constant 1500L and its index i.
                GiftStaticTaskImpl task = new GiftStaticTaskImpl(calculateCoorDinates.startPoint(),
                        calculateCoorDinates.endPoint(3),
                        1500L, i, true);
                applyGrade(level, task, i);
                tasks.add(task);
            }
        }
    }

    @Override
    public void asynInit(final Handler handler) {
        // A null or empty URL leaves the animators without a bitmap and never starts their init.
        if (!TextUtils.isEmpty(imageUrl)) {
            // The key is the URL's hash code as a string, matching the key used when storing the
            // drawable below.
            bitmapDrawable = LowNumBitmapCache.getBitmapByCacheKey(String.valueOf(imageUrl.hashCode()));
            if (bitmapDrawable != null) {
                applyBitmap(handler);
            } else {
                // Cache miss: resolve the URL to a local file, decode a reduced bitmap, then wrap,
                // cache, mark displayed and apply it.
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
                                // A null or recycled bitmap is dropped without applying anything.
                                if(bitmap != null && !bitmap.isRecycled()){
                                    bitmapDrawable =
                                            new RecyclingBitmapDrawable(ContextHolder.getContext().getResources(), bitmap);
                                    LowNumBitmapCache.putBitmapByCacheKey(String.valueOf(imageUrl.hashCode()), bitmapDrawable);
                                    bitmapDrawable.setIsDisplayed(true);
                                    applyBitmap(handler);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors are only printed, and the animators stay without a
                                // bitmap.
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
     * Cancels a pending image load, and does nothing for a null or already disposed subscription.
     */
    public void clearDisposable(){
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void draw(@NotNull Canvas canvas,@NotNull Paint paint) {
        // A count of 1 or less guarantees that singleTask is set; otherwise tasks is.
        if (count <= 1) {
            singleTask.draw(canvas,paint);
        } else {
            Iterator<GiftStaticTaskImpl> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                GiftStaticTaskImpl task = iterator.next();
                task.draw(canvas,paint);
            }
        }
    }

    @Override
    public boolean end() {
        if (!ended) {
            if (count <= 1) {
                ended = singleTask.end();
            } else {
                Iterator<GiftStaticTaskImpl> iterator = tasks.iterator();
                while (iterator.hasNext()) {
                    GiftStaticTaskImpl task = iterator.next();
                    // ended ends up holding the result of the last animator in the list.
                    ended = task.end();
                }
            }
            // On the first completion, both drawables lose their displayed flag and their
            // references, and the image subscription is disposed.
            if(ended){
                if(bitmapDrawable != null){
                    bitmapDrawable.setIsDisplayed(false);
                    LogUtils.e(TAG,"end recycle bitmap");
                    bitmapDrawable = null;
                }
                if(startDrawable != null){
                    startDrawable.setIsDisplayed(false);
                    startDrawable = null;
                }
                clearDisposable();
            }
        }
        return ended;
    }

    @Override
    public boolean isEnd() {
        // Mirrors end but asks each animator's isEnd; whichever of end and isEnd first sees
        // completion performs the release.
        if (!ended) {
            if (count <= 1) {
                ended = singleTask.isEnd();
            } else {
                Iterator<GiftStaticTaskImpl> iterator = tasks.iterator();
                while (iterator.hasNext()) {
                    GiftStaticTaskImpl task = iterator.next();
                    ended = task.isEnd();
                }
            }
            if(ended){
                if(bitmapDrawable != null){
                    bitmapDrawable.setIsDisplayed(false);
                    LogUtils.e(TAG,"isEnd recycle bitmap");
                    bitmapDrawable = null;
                }
                if(startDrawable != null){
                    startDrawable.setIsDisplayed(false);
                    startDrawable = null;
                }
                clearDisposable();
            }
        }
        return ended;
    }

    /**
     * A null handler skips init. When reached from applyBitmap, the bitmap has already been set on
     * every animator.
     */
    public void startInit(Handler handler) {
        if (handler != null) {
            if (count <= 1) {
                singleTask.asynInit(handler);
            } else {
                Iterator<GiftStaticTaskImpl> iterator = tasks.iterator();
                while (iterator.hasNext()) {
                    GiftStaticTaskImpl task = iterator.next();
                    task.asynInit(handler);
                }
            }
        }
    }

    /**
     * Level 1 uses 200L, level 2 uses 700L, and level 3 uses 1500L plus the start bitmap. Any
     * other level, or level 3 without a start drawable, leaves the animator's grade unset.
     */
    private void applyGrade(int level, GiftStaticTaskImpl task, int i) {
        switch (level) {
            case 1:
                task.setGrade(1, null, i, 200L);
                break;
            case 2:
                task.setGrade(2, null, i, 700L);
                break;
            case 3:
                // Local copy of the field, so the null check and getBitmap read the same
                // reference.
                BitmapDrawable start = startDrawable;
                if(start != null) {
                    task.setGrade(3, start.getBitmap(), i, 1500L);
                }
        }
    }

    /**
     * bitmapDrawable must be non-null, and both callers assign it just before calling; every
     * animator receives the same Bitmap before their init starts.
     */
    private void applyBitmap(Handler handler) {
        if (count <= 1) {
            singleTask.setBitmap(bitmapDrawable.getBitmap());
        } else {
            Iterator<GiftStaticTaskImpl> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                GiftStaticTaskImpl task = iterator.next();
                task.setBitmap(bitmapDrawable.getBitmap());
            }
        }
        startInit(handler);
    }
}
