/*
 * Process-wide LRU cache of RecyclingBitmapDrawable objects, created lazily by every accessor and
 * weighted in kilobytes up to 512. Entries come from drawable resources found by name, with a
 * prefix chosen by orientation plus a flower name, from resource ids decoded as RGB_565, or from
 * caller-supplied bitmaps under any key. Each stored drawable is marked cached on entry and
 * uncached when it leaves, and each one returned is marked displayed. clearCache evicts
 * everything.
 */
package cn.v6.giftanim.giftutils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 个位数返回的缓存
 */
public class LowNumBitmapCache {

	private static LruCache<String, RecyclingBitmapDrawable> cache;

	/**
	 * Uses the allocation size on KitKat and later, the byte count from Honeycomb MR1, and row
	 * bytes times height before that.
	 */
	private static int sizeOfBitmap(BitmapDrawable value) {
		Bitmap bitmap = value.getBitmap();
		int size;
			if(Utils.hasKitKat()){
				size = bitmap.getAllocationByteCount();
			}else if (Utils.hasHoneycombMR1()) {
			size = bitmap.getByteCount();
		} else
			size = bitmap.getRowBytes() * bitmap.getHeight();
		return size;
	}

	public static void clearCache() {
		if (cache != null) {
			cache.evictAll();
			LogUtils.e("LowNumBitmapCache", "Memory cache cleared");
		}
	}

	private static void initCache() {
		if (cache == null)
			cache = new LruCache<String, RecyclingBitmapDrawable>(512) {
				@Override
				protected void entryRemoved(boolean evicted, String key, RecyclingBitmapDrawable oldValue, RecyclingBitmapDrawable newValue) {
					// Called for every entry leaving the cache, including evictAll and a put over
					// an existing key, so the outgoing drawable is marked uncached.
					oldValue.setIsCached(false);
					LogUtils.e("LowNumBitmapCache", "entryRemoved key=" + key);
				};

				@Override
				protected int sizeOf(@NonNull String key, @NonNull RecyclingBitmapDrawable value) {
					int bitmapSize = LowNumBitmapCache.sizeOfBitmap(value) / 1024;
					LogUtils.e("LowNumBitmapCache", "key=" + key + "bitmap.size = " + bitmapSize);
					// Bitmaps under 1 KB count as 1 so every entry has a positive weight; e.g. a
					// 100x100 ARGB_8888 bitmap is 40000 bytes, which counts as 39.
					return bitmapSize == 0 ? 1 : bitmapSize;
				};
			};
	}

	/**
	 * Lookup only: a miss returns null without loading anything.
	 */
	public static RecyclingBitmapDrawable getBitmapByCacheKey(String key) {
		RecyclingBitmapDrawable drawable = null;
		initCache();
		drawable = cache.get(key);
		if (drawable != null) {
			LogUtils.e("LowNumBitmapCache", "RecyclingBitmapDrawable getCahce");
			drawable.setIsDisplayed(true);
			return drawable;
		}
		return null;
	}

	public static RecyclingBitmapDrawable getBitmapByNum(String flowerName,
			int orientationType) {
		RecyclingBitmapDrawable bitmapDrawable = null;
		initCache();
		// e.g. orientation 2 with flowerName "5" gives "no_gift_2_5".
		String resourceName = buildResourceName(orientationType, flowerName);
		LogUtils.e("LowNumBitmapCache", "resourceName = "+resourceName);
		bitmapDrawable = cache.get(resourceName);
		if (bitmapDrawable != null) {
			LogUtils.e("LowNumBitmapCache", "getBitmapByNum getCahce"+resourceName);
			bitmapDrawable.setIsDisplayed(true);
			return bitmapDrawable;
		} else {
			Context context = ContextHolder.getContext();
			Resources r = context.getResources();
			String packageName = context.getPackageName();
			// getIdentifier returns 0 when no drawable of that name exists, so the decode is
			// skipped and null is returned.
			int resourceId = r.getIdentifier(resourceName, "drawable",packageName);
			Bitmap bp = null;
			if (resourceId > 0) {
				Options opt = new Options();
				// Decoded with default options, unlike getBitmapByResId, which asks for RGB_565.
				bp = BitmapFactory.decodeResource(r, resourceId, opt);
				
				if (bp != null && !bp.isRecycled()) {
					LogUtils.e("LowNumBitmapCache", "bp.getConfig="+bp.getConfig());
					// 包装Bitmap
					bitmapDrawable = new RecyclingBitmapDrawable(r, bp);
					bitmapDrawable.setIsCached(true);
					// 放进缓存
					cache.put(resourceName, bitmapDrawable);
					bitmapDrawable.setIsDisplayed(true);
					return bitmapDrawable;
				}
			}
		}
		return null;
	}

	public static RecyclingBitmapDrawable getBitmapByResId(int resId) {
		RecyclingBitmapDrawable drawable =null;
		initCache();
		// Keyed by the decimal id string, which shares the key space used by the string-key
		// methods.
		String cacheKey = String.valueOf(resId);
		drawable = cache.get(cacheKey);
		if (drawable != null) {
			LogUtils.e("LowNumBitmapCache", "RecyclingBitmapDrawable getCahce");
			drawable.setIsDisplayed(true);
			return drawable;
		} else {
			// A resId of 0 or below, or a failed decode, returns null and caches nothing.
			if (resId > 0) {
				Options opt = new Options();
				opt.inPreferredConfig = Bitmap.Config.RGB_565;
				Context context = ContextHolder.getContext();
				Resources r = context.getResources();
				Bitmap bitmap = BitmapFactory.decodeResource(r, resId, opt);
				if (bitmap != null && !bitmap.isRecycled()) {
					// 包装Bitmap
					drawable = new RecyclingBitmapDrawable(r, bitmap);
					drawable.setIsCached(true);
					// 放进缓存
					cache.put(cacheKey, drawable);
					drawable.setIsDisplayed(true);
				}
			}
		}
		return drawable;
	}

	/**
	 * Wraps the bitmap with the app's resources; a put under an existing key replaces that entry
	 * and triggers entryRemoved on the old one.
	 */
	public static void putBitmapByCacheKey(String cacheKey,Bitmap bitmap){
		initCache();
		Context context = ContextHolder.getContext();
		Resources r = context.getResources();
		RecyclingBitmapDrawable drawable = new RecyclingBitmapDrawable(r, bitmap);
		drawable.setIsCached(true);
		cache.put(cacheKey, drawable);
	}

	public static void putBitmapByCacheKey(String cacheKey,
			RecyclingBitmapDrawable drawable) {
		initCache();
		drawable.setIsCached(true);
		cache.put(cacheKey, drawable);
	}

	/**
	 * Same size rule as sizeOfBitmap, applied to a raw Bitmap.
	 */
	public int getBitmapSize(Bitmap value) {
		int size;
			if(Utils.hasKitKat()){
				size = value.getAllocationByteCount();
			}else if (Utils.hasHoneycombMR1()) {
				size = value.getByteCount();
		} else
				size = value.getRowBytes() * value.getHeight();
		return size;
	}

	/**
	 * Orientations 1 to 3 pick a prefix; any other value leaves the flower name unprefixed.
	 */
	private static String buildResourceName(int orientationType, String flowerName) {
		String typeName = "";
		switch (orientationType) {
		case 1:
			typeName = "no_gift_1_";
			break;
		case 2:
			typeName = "no_gift_2_";
			break;
		case 3:
			typeName = "no_gift_3_";
			break;
		default:
			typeName = "";
			break;
		}
		typeName = typeName + flowerName;
		return typeName;
	}

}
