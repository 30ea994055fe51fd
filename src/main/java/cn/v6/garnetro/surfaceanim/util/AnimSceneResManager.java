/*
 * Process-wide singleton that owns the Context and the bitmap caches for all scenes. Scene bitmaps
 * are decoded from drawable resource ids on first request and grouped by the scene type's
 * identification, so a scene can drop its whole group with clearSceneBitmaps. Generated bitmaps go
 * into a separate LruCache keyed by string. It also converts sizes, from dp to px and from
 * design-width pixels to screen pixels. setContext must run before any method that reads
 * resources.
 */
package cn.v6.garnetro.surfaceanim.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.util.SparseArray;

import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneType;

/**
 * 动画资源管理：场景图片按场景类型分组缓存并一起清理；生成的图片(如数字)按key保存
 */
public class AnimSceneResManager {

    /** 设计稿宽度 */
    private static final float DESIGN_WIDTH = 720f;

    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private static volatile AnimSceneResManager instance;

    /**
     * Null until setContext is called; every resource-based method dereferences it.
     */
    private Context mContext;
    private final SparseArray<SparseArray<Bitmap>> mSceneBitmaps = new SparseArray<>();
    /**
     * With the default sizeOf, the LruCache counts entries, so it holds up to 300 bitmaps whatever
     * their byte size.
     */
    private final LruCache<String, Bitmap> mSavedBitmaps = new LruCache<>(300);

    public static AnimSceneResManager getInstance() {
        if (instance == null) {
            synchronized (AnimSceneResManager.class) {
                if (instance == null) {
                    instance = new AnimSceneResManager();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public int getScreenW() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which becomes 5.0
        // and then 5.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 按设计稿(720宽)等比换算到当前屏幕
     */
    public int getScalePx(int defaultSize) {
        // The integer multiply runs before the float divide: 100 on a 1080-wide screen gives
        // 108000/720 = 150.
        return (int) (defaultSize * getScreenW() / DESIGN_WIDTH);
    }

    public Bitmap drawableToBitmap(int id) {
        // Direct decoding handles bitmap resources; a null result falls through to drawing the
        // Drawable.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = getResources().getDrawable(id);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so the sizes are clamped to 1 to keep
        // createBitmap valid.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * @param replace 已有缓存时是否重新加载
     */
    public synchronized void addBitmap(IAnimSceneType sceneType, int id, boolean replace) {
        SparseArray<Bitmap> bitmaps = mSceneBitmaps.get(sceneType.getIdentification());
        if (bitmaps == null) {
            bitmaps = new SparseArray<>();
            mSceneBitmaps.put(sceneType.getIdentification(), bitmaps);
        }
        // Existing entries are kept unless replace is true, so repeated addBitmap calls decode
        // only once.
        if (replace || bitmaps.get(id) == null) {
            bitmaps.put(id, drawableToBitmap(id));
        }
    }

    public synchronized Bitmap getBitmap(IAnimSceneType sceneType, int id) {
        SparseArray<Bitmap> bitmaps = mSceneBitmaps.get(sceneType.getIdentification());
        if (bitmaps == null || bitmaps.get(id) == null) {
            // A miss loads the bitmap synchronously under the same lock; synchronized is
            // reentrant, so the nested addBitmap call does not deadlock.
            addBitmap(sceneType, id, false);
            // Re-read because addBitmap may have just created the group.
            bitmaps = mSceneBitmaps.get(sceneType.getIdentification());
        }
        return bitmaps.get(id);
    }

    /**
     * 根据图片名(drawable)得到图片
     */
    public Bitmap getBitmap(IAnimSceneType sceneType, String name) {
        // getIdentifier returns 0 for an unknown name, which becomes null here instead of a failed
        // decode.
        int id = getResources().getIdentifier(name, "drawable", mContext.getPackageName());
        return id == 0 ? null : getBitmap(sceneType, id);
    }

    public synchronized void clearSceneBitmaps(IAnimSceneType sceneType) {
        // Removes the whole group; the next getBitmap for that type decodes again.
        mSceneBitmaps.remove(sceneType.getIdentification());
    }

    public void saveBitmap(String key, Bitmap bitmap) {
        // Null bitmaps are skipped because LruCache.put rejects null values.
        if (bitmap != null) {
            mSavedBitmaps.put(key, bitmap);
        }
    }

    public Bitmap getBitmap(String key) {
        // Returns null when the key was never saved or has been evicted.
        return mSavedBitmaps.get(key);
    }
}
