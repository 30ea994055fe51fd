/*
 * Worker job like BitmapLoadTask that loads with a caller-given scale. A cached bitmap is used at
 * whatever size it has; otherwise loadBitmap decodes and scales the file. The result, possibly
 * null, is posted to the handler through a ScaledLoadCompleteNotifier.
 */
package com.selnoro;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ScaledBitmapLoadTask implements Runnable {
	private final GiftEncUtils outer;
	final String fileName;
	final GiftEncUtils.ImageLoadingListener listener;
	final ImageView view;
	final float scale;
	Bitmap bitmap;

	ScaledBitmapLoadTask( GiftEncUtils outer, String fileName, float scale, GiftEncUtils.ImageLoadingListener listener, ImageView view) {
		this.outer = outer;
		this.fileName = fileName;
		this.scale = scale;
		this.listener = listener;
		this.view = view;
		bitmap = null;
	}	
	 
	@Override
	public void run() {
		if(outer.bitmapCache.containsKey(fileName)){
			bitmap = outer.bitmapCache.get(fileName).get();
		}
		if(bitmap == null)
			bitmap = outer.loadBitmap(fileName, scale);
		outer.mainHandler.post(new ScaledLoadCompleteNotifier(this));
	}
}
