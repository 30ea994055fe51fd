/*
 * Draws a number as text on the surface through GiftStaticLoveNumTaskImpl, and can be returned to
 * a StaticDrawHelper pool for reuse. isEnd latches completion and then recycles the object a
 * single time. The setters let a pooled instance take new coordinates, a new number and a reset
 * end state.
 */
package cn.v6.giftanim.tasks;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;

import cn.v6.giftanim.draw.StaticSurfaceRecycleDraw;
import cn.v6.giftanim.giftutils.CalculateCoorDinatesLove;
import cn.v6.giftanim.giftutils.StaticDrawHelper;
import cn.v6.giftanim.taskimpl.GiftStaticLoveNumTaskImpl;
import cn.v6.giftbox.tasks.StaticSurfaceTextDraw;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.jetbrains.annotations.NotNull;

public class GiftStaticLoveNumTask implements StaticSurfaceTextDraw, StaticSurfaceRecycleDraw {
    public static final String TAG = "GiftStaticLoveNumTask";
    private int number;
    private boolean ended = false;
    private GiftStaticLoveNumTaskImpl impl;
    public boolean hasRecycled;
    private StaticDrawHelper drawHelper;

    /**
     * Leaves impl and drawHelper null, so draw, lazyInit and the setters do nothing until impl is
     * set.
     */
    public GiftStaticLoveNumTask() {
        hasRecycled = false;
    }

    public GiftStaticLoveNumTask(CalculateCoorDinatesLove calculateCoorDinates, int num, StaticDrawHelper helper) {
        this.number = num;
        // The number becomes the impl's text; for example, 99 becomes "99".
        impl = new GiftStaticLoveNumTaskImpl("" + num, calculateCoorDinates.getNumPoint(), true);
        drawHelper = helper;
        hasRecycled = false;
    }

    @Override
    public void draw(@NotNull Canvas canvas,@NotNull Paint paint) {
        if (impl != null) {
            impl.draw(canvas,paint);
        }
    }

    @Override
    public boolean end() {
        // Unlike isEnd, this does not recycle the object.
        if (!ended) {
            ended = impl.end();
        }
        return ended;
    }

    @Override
    public boolean isEnd() {
        if (!ended) {
            ended = impl.isEnd();
            // Called on every check until ended becomes true. It only acts once ended is true and
            // the object has not yet been recycled.
            recycle();
        }
        return ended;
    }

    @Override
    public void lazyInit() {
        if (impl != null) {
            impl.lazyInit();
        }
    }

    @Override
    public void recycle() {
        // hasRecycled keeps the same object from being handed to the pool twice.
        if (ended && !hasRecycled) {
            LogUtils.e(TAG, "isEnd recycle object to pools start");
            if(impl != null){
                impl.recycle();
            }
            // Returns this wrapper to the helper's pool.
            drawHelper.recycle(this);
            hasRecycled = true;
            LogUtils.e(TAG, "isEnd recycle object to pools end");
        }
    }

    public void setCalculateCoorDinates(CalculateCoorDinatesLove calculateCoorDinates) {
        if (impl != null) {
            impl.setPoint(calculateCoorDinates.getNumPoint());
        }
    }

    /**
     * Lets a reused instance clear or set the latched end state.
     */
    public void setEnd(boolean end) {
        ended = end;
    }

    public void setNumber(int number) {
        this.number = number;
        if (impl != null) {
            impl.setNum("" + number);
        }
    }

    @Override
    public void draw(@NotNull Canvas canvas,@NotNull Paint paint, LinearGradient shader) {
        if (impl != null) {
            impl.draw(canvas,paint, shader);
        }
    }
}
