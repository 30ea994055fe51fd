/*
 * Animates a caller-supplied gift bitmap from a start point to an end point, either as one
 * GiftStaticLoveTaskImpl or as a list of staggered copies. asynInit posts one runnable that
 * initializes whichever animators exist. draw, end and isEnd treat the single animator and the
 * list alike. When completion is first seen, the drawable is marked not displayed and dropped.
 */
package cn.v6.giftanim.tasks;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;

import cn.v6.giftanim.draw.StaticSurfaceAsynInitDraw;
import cn.v6.giftanim.giftutils.CalculateCoorDinatesLove;
import cn.v6.giftanim.giftutils.RecyclingBitmapDrawable;
import cn.v6.giftanim.taskimpl.GiftStaticLoveTaskImpl;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public class GiftStaticLoveTask implements StaticSurfaceAsynInitDraw {
    /**
     * Set only by the two-argument constructor, while tasks is set only by the three-argument one,
     * so one of the two stays null.
     */
    private GiftStaticLoveTaskImpl task;
    private ArrayList<GiftStaticLoveTaskImpl> tasks;
    private boolean ended = false;
    /**
     * Held only so its displayed flag can be cleared at the end; the animators get its Bitmap
     * directly.
     */
    private RecyclingBitmapDrawable bitmapDrawable;
    public static final String TAG = "GiftStaticTask";

    public GiftStaticLoveTask(CalculateCoorDinatesLove calculateCoorDinates,
                              RecyclingBitmapDrawable bitmapDrawable) {
        this.bitmapDrawable = bitmapDrawable;
        task = new GiftStaticLoveTaskImpl(bitmapDrawable.getBitmap(),
                calculateCoorDinates.startPoint(),
                calculateCoorDinates.endPoint(), calculateCoorDinates.getRandmDistance());
    }

    public GiftStaticLoveTask(CalculateCoorDinatesLove calculateCoorDinates,
                              RecyclingBitmapDrawable bitmapDrawable,int count) {
        this.bitmapDrawable = bitmapDrawable;
        tasks = new ArrayList<>(count);
        // The per-copy spacing divides 2000 when there are more than five copies, otherwise 800.
        // For example, count 4 gives 800/4 = 200, count 3 gives 266.67 (passed on as 266), and
        // count 8 gives 2000/8 = 250.
        float time =  count > 5 ? 2000 : 800;
        time = time / count;
        for(int i = 0 ;i < count; i++){
            // Each copy gets its index and the spacing, plus freshly requested points and a random
            // distance from the calculator.
            GiftStaticLoveTaskImpl task = new GiftStaticLoveTaskImpl(bitmapDrawable.getBitmap(),
                    calculateCoorDinates.startPoint(),
                    calculateCoorDinates.endPoint(), i, (int) time, calculateCoorDinates.getRandmDistance(), true);
            tasks.add(task);
        }
    }

    @Override
    public void asynInit(Handler handler) {
        // With a null handler, no animator is ever initialized.
        if(handler != null) {
            // init runs on the handler's thread rather than on the caller's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(task != null) {
                        task.init();
                    }
                    if(tasks != null) {
                        Iterator<GiftStaticLoveTaskImpl> iterator = tasks.iterator();
                        while (iterator.hasNext()){
                            GiftStaticLoveTaskImpl task = iterator.next();
                            task.init();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void draw(@NotNull Canvas canvas,@NotNull Paint paint) {
        if(task != null) {
            task.draw(canvas,paint);
        }
        if(tasks != null) {
            Iterator<GiftStaticLoveTaskImpl> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                GiftStaticLoveTaskImpl task = iterator.next();
                task.draw(canvas,paint);
            }
        }
    }

    @Override
    public boolean end() {
        // Once ended is true, the animators are no longer queried.
        if (!ended){
            if(task != null) {
                ended = task.end();
            }
            if(tasks != null) {
                Iterator<GiftStaticLoveTaskImpl> iterator = tasks.iterator();
                while (iterator.hasNext()) {
                    GiftStaticLoveTaskImpl task = iterator.next();
                    // With a list, ended keeps the value returned by the last copy.
                    ended = task.end();
                }
            }
            // Only the displayed flag and the reference are released; this class starts no image
            // load that would need cancelling.
            if(ended && bitmapDrawable != null){
                LogUtils.e(TAG,"isEnd recycle bitmap");
                bitmapDrawable.setIsDisplayed(false);
                bitmapDrawable = null;
            }
        }
        return ended;
    }

    @Override
    public boolean isEnd() {
        // Mirrors end but asks each animator's isEnd; the first of the two methods to see
        // completion performs the release.
        if (!ended){
            if(task != null) {
                ended = task.isEnd();
            }
            if(tasks != null) {
                Iterator<GiftStaticLoveTaskImpl> iterator = tasks.iterator();
                while (iterator.hasNext()) {
                    GiftStaticLoveTaskImpl task = iterator.next();
                    ended = task.isEnd();
                }
            }
            if(ended){
                if(bitmapDrawable != null){
                    bitmapDrawable.setIsDisplayed(false);
                    LogUtils.e(TAG,"isEnd recycle bitmap");
                    bitmapDrawable = null;
                }
            }
        }
        return ended;
    }
}
