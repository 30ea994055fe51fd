/*
 * Static helpers for gift and banner scenes. Three public loaders call load with different cache
 * options: memory only, memory plus disk, or disk plus a post-processor. The other helpers build
 * bitmaps locally: a bold italic X-count image sized to its text, a plain rescale, and a circle
 * crop drawn through a bitmap shader. Keys for count images come from generateNumBitmapKey.
 */
package cn.v6.garnetro.surfaceanim.giftframe.giftscene.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;

/**
 * 礼物场景工具：图片加载(Universal Image Loader)、数字图片生成、缩放与圆形裁剪
 */
public class GiftSceneUtil {

    private static final int NUM_TEXT_SIZE_DP = 22;

    /**
     * 数字图片的key，帧序号可直接拼在后面
     */
    public static String generateNumBitmapKey(NumType numType, int num, int sceneHash) {
        // Example: WHITE, 99 and hash 12 give gift_num_WHITE_99_12#; the trailing # keeps an
        // appended frame index apart from the hash digits.
        return "gift_num_" + numType.name() + "_" + num + "_" + sceneHash + "#";
    }

    /**
     * 生成 "X数量" 的数字图片
     */
    public static Bitmap processImage(int num, NumType numType) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(numType.getColor());
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
        paint.setTextSize(AnimSceneResManager.getInstance().dp2px(NUM_TEXT_SIZE_DP));
        String text = "X" + num;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width and height are rounded up and clamped to at least 1 because createBitmap rejects
        // zero sizes.
        int width = Math.max((int) Math.ceil(paint.measureText(text)), 1);
        // The height spans the font metrics from top to bottom, so descenders fit.
        int height = Math.max((int) Math.ceil(metrics.bottom - metrics.top), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Drawing at y = -metrics.top places the baseline so that the tallest glyph part touches
        // row 0.
        new Canvas(bitmap).drawText(text, 0, -metrics.top, paint);
        return bitmap;
    }

    public static void getIconBitmap(String url, ImageLoadingListener listener) {
        load(url, listener, new DisplayImageOptions.Builder().cacheInMemory(true).build());
    }

    public static void getOriginIconBitmap(String url, ImageLoadingListener listener) {
        load(url, listener, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build());
    }

    /**
     * 下载后经processor处理(如缩放)再回调
     */
    public static void scaleBitmap(String url, ImageLoadingListener listener, BitmapProcessor processor) {
        // Memory caching is off here, unlike the other loaders; the disk cache still keeps the
        // download.
        load(url, listener, new DisplayImageOptions.Builder().cacheOnDisk(true).postProcessor(processor).build());
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Filtering is enabled for smoother scaling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap createCircleImage(Bitmap source, int size) {
        Bitmap target = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader is not scaled, so the circle shows the source's top-left size-by-size area; a
        // smaller source has its edge pixels stretched by CLAMP.
        new Canvas(target).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return target;
    }

    private static void load(String url, ImageLoadingListener listener, DisplayImageOptions options) {
        // A missing listener is replaced with a no-op one, so the empty-url branch can report
        // failure without null checks.
        if (listener == null) {
            listener = new SimpleImageLoadingListener();
        }
        if (TextUtils.isEmpty(url)) {
            // A null or empty url fails at once through the listener, on the caller's thread, with
            // an UNKNOWN reason and no call to the loader.
            listener.onLoadingFailed(url, null, new FailReason(FailReason.FailType.UNKNOWN, null));
            return;
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Lazily sets up the global ImageLoader with the default configuration from the resource
        // manager's context, so setContext must run before the first load.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(AnimSceneResManager.getInstance().getContext()));
        }
        imageLoader.loadImage(url, options, listener);
    }
}
