/*
 * Singleton that turns packed asset files into Bitmaps, either synchronously or on a 15-thread
 * pool. Every lookup first tries a soft-reference cache keyed by file name and then decodes bytes
 * from a SimplePack opened over the app's assets. Async requests wrap the arguments in
 * BitmapLoadTask or ScaledBitmapLoadTask, which post their result back through mainHandler so the
 * ImageLoadingListener runs on that handler's thread.
 */
package com.selnoro;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import cn.v6.garnetro.v6library.ContextHolder;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("HandlerLeak")
public class GiftEncUtils {

    /**
     * If the pack cannot be opened, the stack trace is printed and pack stays null, so later
     * loadBitmap calls fail on pack.ReadFile.
     */
    private GiftEncUtils() {
    	bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
		try {
			pack = new SimplePack(ContextHolder.getContext().getAssets());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    private static GiftEncUtils instance;
    public static synchronized GiftEncUtils getInstance() {
		if (instance == null) {
			instance = new GiftEncUtils();
		}
		return instance;
	}
    
    public interface ImageLoadingListener {
		public void onLoadingComplete(String imageUri, Bitmap loadedImage, ImageView view);
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that first calls getInstance;
	 * completion notifiers run there.
	 */
	Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		};
	};
    
    private ExecutorService executor = Executors.newFixedThreadPool(15);
    
	/**
	 * Values are soft references, so an entry can still be present after its bitmap has been
	 * reclaimed; readers must null-check get().
	 */
	HashMap<String, SoftReference<Bitmap>> bitmapCache;
	SimplePack pack;
	
	public void getAsyncGiftByFileName(String fileName, ImageView view, ImageLoadingListener listener) {
		 executor.submit(new BitmapLoadTask(this, fileName, listener, view));
	}
	
	/**
	 * Returns the cached bitmap when it is still alive and otherwise decodes it at scale 1.0.
	 */
	public Bitmap getGiftByFileName(String fileName){	
    	if(bitmapCache.containsKey(fileName)){
			Bitmap bitmap = bitmapCache.get(fileName).get();
    		if(bitmap != null) return bitmap;
    	}
		return loadBitmap(fileName, 1.0f);
	}
	

	public Bitmap loadBitmap(String fileName, float scale) {
		Bitmap temp = null;
		byte[] cell = pack.ReadFile(fileName);
		if(cell != null)
			temp = BitmapFactory.decodeByteArray(cell, 0, cell.length);
		// Scale 1.0 skips resizing; otherwise each side is multiplied and truncated, e.g. 100×80
		// at 0.5 gives 50×40. The result is null when the file is absent or the bytes do not
		// decode.
		if(temp != null && scale != 1.0f)
			temp = Bitmap.createScaledBitmap(temp, (int)(temp.getWidth() * scale), (int)(temp.getHeight() * scale), true);
		return temp;
	}
	
	/**
	 * A cached bitmap is returned as it is, without resizing it to the requested width and height.
	 */
	public Bitmap getGiftByFileName(String fileName, float targetWidth, float targetHeight)
	{	
	    if(bitmapCache.containsKey(fileName))
	    {
	    	Bitmap bitmap = bitmapCache.get(fileName).get();
    		if(bitmap != null) return bitmap;
	    }
	    return loadBitmap(fileName,targetWidth,targetHeight);
	}
	
	public Bitmap getGiftByFileName(String fileName, float scale)
	{	
	    if(bitmapCache.containsKey(fileName))
	    {
	    	Bitmap bitmap = bitmapCache.get(fileName).get();
    		if(bitmap != null) return bitmap;
	    }
	    return loadBitmap(fileName, scale);
	}
	
	public void getAsyncGiftByFileName(String fileName, ImageView view, ImageLoadingListener listener, float scale) {
		 executor.submit(new ScaledBitmapLoadTask(this, fileName, scale, listener, view));
	}

	/**
	 * Always resizes to exactly the given size, so the aspect ratio is not kept; fractional sizes
	 * are truncated, e.g. 63.9 becomes 63.
	 */
	public Bitmap loadBitmap(String fileName, float targetWidth, float targetHeight) {
		Bitmap temp = null;
		byte[] cell = pack.ReadFile(fileName);
		if(cell != null)
			temp = BitmapFactory.decodeByteArray(cell, 0, cell.length);
		if(temp != null)
			temp = Bitmap.createScaledBitmap(temp, (int)targetWidth, (int)targetHeight, true);
		return temp;
	}
}
