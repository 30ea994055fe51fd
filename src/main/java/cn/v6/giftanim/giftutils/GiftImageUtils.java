/*
 * Builds the picture for a gift count by taking one cached bitmap per digit from LowNumBitmapCache
 * and drawing them side by side. The combined result is cached under a key made from the number
 * and the state. Also picks the gift image URL that suits the screen density, and pauses or
 * resumes Fresco image loading while a list scrolls.
 */
package cn.v6.giftanim.giftutils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.AbsListView.OnScrollListener;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

public class GiftImageUtils {

	/**
	 * 横向合并Bitmap 若Bitmap不超过一个或者其中有<code>null</code>或已回收的Bitmap，则不进行合并，返回<code>null</code>
	 */
	private static Bitmap combineBitmaps(RecyclingBitmapDrawable[] bitmaps, boolean isEqualizeHei) {
		// Fewer than two pieces gives null, so a one-character number never yields a combined
		// bitmap, and getGiftLayerNumer then returns null for it.
		if (bitmaps.length <= 1) {
			return null;
		}
		int width = 0;
		for (int i = 0; i < bitmaps.length; i++) {
			if(bitmaps[i].getBitmap() == null || bitmaps[i].getBitmap().isRecycled()){
				return null;
			}
			width += bitmaps[i].getBitmap().getWidth();
		}
		// The height comes from the second bitmap, and the config from the first, falling back to
		// ARGB_8888 when that is null. Taller pieces after the first are cut off at the bottom.
		int height = bitmaps[1].getBitmap().getHeight();
		Bitmap resultBitmap = Bitmap.createBitmap(width, height, bitmaps[0].getBitmap().getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmaps[0].getBitmap().getConfig());
		if (resultBitmap == null || resultBitmap.isRecycled()) {
			return null;
		}
		Canvas canvas = new Canvas(resultBitmap);
		int postionX = 0;
		for (int i = 0; i < bitmaps.length; i++) {
			Bitmap drawBitmap = bitmaps[i].getBitmap();
			if(drawBitmap == null || drawBitmap.isRecycled()){
				return null;
			}
			// Only the first piece is centred vertically. For example, heights 30 and 36 give a
			// 36-pixel-high result, and the first piece is drawn at y = 3 while the rest sit at y
			// = 0.
			if (i == 0 && isEqualizeHei) {
				canvas.drawBitmap(drawBitmap, postionX, Math.abs(drawBitmap.getHeight() - height) / 2f, null);
			} else {
				canvas.drawBitmap(drawBitmap, postionX, 0, null);		
			}
			postionX += drawBitmap.getWidth();
			bitmaps[i].setIsDisplayed(false);
		}
		return resultBitmap;
	}
	
	/**
	 * 根据分辨率取得相应的礼物图片
	 */
	public static String getDensityUrl(Gift gift) {
		int screenDpi = (int) DensityUtil.getScreenDensityDpi();
		if (gift.getMpic() != null) {
			// A dpi up to 240 picks img, up to 320 picks img2x, and anything higher picks img3x;
			// for example, 480 dpi gives img3x. Returns null when the gift has no mpic.
			return screenDpi <= 240 ? gift.getMpic().getImg() : screenDpi <= 320 ? gift.getMpic().getImg2x() : gift.getMpic().getImg3x();
		}
		return null;
	}
	
	/**
	 * 根据分辨率取得相应的礼物图片
	 */
	public static String getDensityUrl(Gift gift, int screenDpi) {
		// Same choice as above, but the caller supplies the dpi instead of it being read from the
		// screen.
		if (gift.getMpic() != null) {
			return screenDpi <= 240 ? gift.getMpic().getImg() : screenDpi <= 320 ? gift.getMpic().getImg2x() : gift.getMpic().getImg3x();
		}
		return null;
	}
	
	/**
	 * 滚动过程中停止图片加载，滚动停止的时候 恢复
	 */
	public static void onScrollStateListProcess(int scrollState) {
		// Only SCROLL_STATE_IDLE resumes loading; every other state pauses the Fresco pipeline.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			resumeLoadImage();
		} else {
			pasueLoadImage();
		}
	}
	
	/**
	 * 停止加载图片
	 */
	public static void pasueLoadImage() {
		ImagePipeline pipeline = Fresco.getImagePipeline();
		pipeline.pause();
	}
	
	/**
	 * 恢复图片加载
	 */
	public static void resumeLoadImage() {
		ImagePipeline pipeline = Fresco.getImagePipeline();
    	pipeline.resume();
	}
	
	/**
	 * 根据数字和对应的state获取生成的bitmap
	 */
	public static RecyclingBitmapDrawable getGiftLayNumber(String charNum, int giftState) {
		// Both this method and getGiftSendNumber use the key "<number>_grade_<state>", for example
		// "52_grade_3", so they share cache entries.
		return getGiftLayerNumer(charNum,charNum+ "_grade_"+giftState,giftState); 
	}
	
	/**
	 * 根据数字和对应的state获取生成的bitmap，显示在礼物图片层
	 */
	public static RecyclingBitmapDrawable getGiftSendNumber(String charNum, int giftState) {
		return getGiftLayerNumer(charNum,charNum+ "_grade_"+giftState,giftState); 
	}
	
	/**
	 * 根据数字和对应的state获取生成的bitmap，按key缓存
	 */
	public static RecyclingBitmapDrawable getGiftLayerNumer(String charNum,String key, int giftState) {
		// A cache hit is returned as it is, and setIsDisplayed(true) is applied only to a newly
		// built drawable.
		RecyclingBitmapDrawable recyclingBitmapDrawable = LowNumBitmapCache.getBitmapByCacheKey(key);
		if (recyclingBitmapDrawable != null) {
			return recyclingBitmapDrawable;
		}
		Bitmap splitNumBitmap =  getSplitNumBitmap(charNum.toCharArray(), giftState);
		if (splitNumBitmap != null) {
			recyclingBitmapDrawable = new RecyclingBitmapDrawable(ContextHolder.getContext().getResources(), splitNumBitmap);
			LowNumBitmapCache.putBitmapByCacheKey(key, recyclingBitmapDrawable);
		} else {
			return null;
		}
		// Marks the new drawable as shown, while combineBitmaps has marked each digit drawable as
		// not shown.
		recyclingBitmapDrawable.setIsDisplayed(true);
		return recyclingBitmapDrawable;
	}

	/**
	 * 根据数字生成bitmap，第二个参数未使用
	 */
	public static Bitmap getSplitNumBitmap(String charNum,String x, int giftState) {
		// The second argument is ignored.
		return getSplitNumBitmap(charNum.toCharArray(), giftState);
	}
	
	/**
	 * 从缓存中取出每个数字的图片并拼接成一张bitmap
	 */
	public static Bitmap getSplitNumBitmap(char[] charNum, int giftState) {
		// If any single digit is missing from the cache, the whole result is null.
		RecyclingBitmapDrawable[] recyclingBitmapDrawables = new RecyclingBitmapDrawable[charNum.length];
		int i = 0;
		for (char c : charNum) {
			recyclingBitmapDrawables[i] = LowNumBitmapCache.getBitmapByNum(c + "", giftState);
			if (recyclingBitmapDrawables[i] == null) {
				return null;
			}
			i++;
		}
		return combineBitmaps(recyclingBitmapDrawables,true);
	}
}
