/*
 * Holds decoded drawable bitmaps in one process-wide LruCache, created lazily with double-checked
 * locking on the volatile sInstance. The budget and each entry's size are both counted in
 * kilobytes. On a cache miss, either getBitmap overload decodes the resource, stores it, and
 * returns it. The key is either the caller's key or the MD5 of the resource id.
 */
package com.v6.room.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.MD5Utils;

public class BitmapLruCache extends LruCache<String, Bitmap> {
    public static final String TAG = "BitmapLruCache";
    private static volatile BitmapLruCache sInstance;

    private BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    //获取缓存内存大小 单位按 kb 这样传给lrucache更方便
    private static int getMemCacheSize() {
        // Example: a 256 MB heap gives 268435456 / 1024 = 262144 KB, and one eighth of that is
        // 32768 KB.
        int memSize = (int) (Runtime.getRuntime().maxMemory()/1024);

        int memCacheSize = memSize / 8;  //1/8

        LogUtils.e(TAG,"memCacheSize : " + memCacheSize);
        return memCacheSize;
    }

    public static BitmapLruCache getInstance() {
        if (sInstance == null) {
            synchronized (BitmapLruCache.class) {
                if (sInstance == null) {
                    sInstance = new BitmapLruCache(getMemCacheSize()) {
                        @Override
                        protected int sizeOf(String key,Bitmap bitmap) {
                            // Uses the same KB unit as the budget. A 100x100 ARGB_8888 bitmap has
                            // 40000 bytes, which counts as 39 KB; one under 1024 bytes counts as
                            // 0.
                            return bitmap.getByteCount() / 1024;
                        }
                    };
                }
            }

        }
        return sInstance;
    }

    public Bitmap getBitmap(String key, @DrawableRes int resId) {
        Bitmap bitmap = getBitmapFromMemory(key);
        if (bitmap == null){
            bitmap = BitmapFactory.decodeResource(ContextHolder.getContext().getResources(),resId);
            addBitmapToMemoryCache(key,bitmap);
        }
        return bitmap;
    }

    private void addBitmapToMemoryCache(@NonNull String key,@NonNull Bitmap bitmap) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Re-checks the key so an entry already present is left in place rather than replaced.
        if (getBitmapFromMemory(key) == null) {
            LogUtils.e(TAG, "addBitmapToMemoryCache :  key : " + key );
            put(key,bitmap);
        }

    }

    public Bitmap getBitmap(@DrawableRes int resId) {
        // Resource id 0 returns null without decoding anything.
        if (resId == 0) {
            return null;
        }
        // The MD5 of the id's decimal text gives one stable entry per id, kept apart from the
        // caller-supplied keys used by the other overload.
        String key = MD5Utils.encode(resId + "");
        Bitmap bitmap = getBitmapFromMemory(key);
        if (bitmap == null){
            bitmap = BitmapFactory.decodeResource(ContextHolder.getContext().getResources(),resId);
            addBitmapToMemoryCache(key,bitmap);
        }
        return bitmap;
    }

    private Bitmap getBitmapFromMemory(String key) {
        return get(key);
    }
}
