/*
 * Wraps a bitmap in a drawable that counts how many caches and how many displays currently hold
 * it. setIsDisplayed and setIsCached change the counts under the object lock and then call
 * checkState. checkState recycles the bitmap once both counts are zero or below, but only if it
 * has been shown at least once and is not already recycled.
 */
package cn.v6.giftanim.giftutils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * 记录被缓存与被显示的次数，两者都不再持有时回收bitmap
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {

    private int cacheRefCount = 0;
    private int displayRefCount = 0;
    /**
     * Stays false until the first display, so a bitmap that was only cached and then dropped from
     * the cache is not recycled by this class.
     */
    private boolean hasBeenDisplayed;

    public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /**
     * @param isDisplayed true 开始显示，false 不再显示
     */
    public void setIsDisplayed(boolean isDisplayed) {
        synchronized (this) {
            if (isDisplayed) {
                displayRefCount++;
                hasBeenDisplayed = true;
            } else {
                displayRefCount--;
            }
        }
        checkState();
    }

    /**
     * @param isCached true 加入缓存，false 移出缓存
     */
    public void setIsCached(boolean isCached) {
        synchronized (this) {
            if (isCached) {
                cacheRefCount++;
            } else {
                cacheRefCount--;
            }
        }
        checkState();
    }

    private synchronized void checkState() {
        if (cacheRefCount <= 0 && displayRefCount <= 0 && hasBeenDisplayed && hasValidBitmap()) {
            getBitmap().recycle();
        }
    }

    private synchronized boolean hasValidBitmap() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}
