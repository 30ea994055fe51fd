/*
 * Worker job that gets one gift bitmap at full scale, first from the shared soft-reference cache
 * and otherwise by decoding it, then posts a LoadCompleteNotifier so the listener gets the result
 * on the handler's thread.
 */
package com.selnoro;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BitmapLoadTask implements Runnable {
	private final GiftEncUtils outer;
	final String fileName;
	final GiftEncUtils.ImageLoadingListener listener;
	final ImageView view;
	Bitmap bitmap;

	BitmapLoadTask( GiftEncUtils outer, String fileName, GiftEncUtils.ImageLoadingListener listener, ImageView view) {
		this.outer = outer;
		this.fileName = fileName;
		this.listener = listener;
		this.view = view;
		bitmap = null;
	}	
	 
	@Override
	public void run() {
		// A cleared soft reference yields null, which falls through to decoding; a bitmap that
		// fails to load is still delivered, as null.
		if(outer.bitmapCache.containsKey(fileName)){
			bitmap = outer.bitmapCache.get(fileName).get();
		}
		if(bitmap == null)
			bitmap = outer.loadBitmap(fileName, 1.0f);
		outer.mainHandler.post(new LoadCompleteNotifier(this));
	}
}
