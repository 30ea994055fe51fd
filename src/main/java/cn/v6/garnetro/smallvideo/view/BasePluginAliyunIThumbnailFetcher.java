/*
 * Abstract FrameLayout base for a view that produces video thumbnails. A subclass takes video
 * sources through addVideoSource and output size, crop and display settings through setParameters.
 * It then delivers each requested frame, or an error code, through OnThumbnailCompletion, and
 * frees its resources in release. The shown methods enforce no call order themselves.
 */
package cn.v6.garnetro.smallvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BasePluginAliyunIThumbnailFetcher extends FrameLayout {

	public BasePluginAliyunIThumbnailFetcher(Context context) {
		super(context);
	}

	public BasePluginAliyunIThumbnailFetcher(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BasePluginAliyunIThumbnailFetcher(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public enum VideoDisplayMode {
		SCALE(0),
		FILL(1);

		private int displayMode;

		VideoDisplayMode(int mode) {
			displayMode = mode;
		}

		public int getDisplayMode() {
			return displayMode;
		}

		/**
		 * Looks up by array position, not by the stored code. This works only because SCALE=0 and
		 * FILL=1 match declaration order, so 1 gives FILL, and 2 or a negative value throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static VideoDisplayMode valueOf(int displayMode) {
			VideoDisplayMode[] allTypes = values();
			return allTypes[displayMode];
		}
	}

	public interface OnThumbnailCompletion {
		void onThumbnailReady(Bitmap frame, long time);

		void onError(int errorCode);
	}

	/**
	 * Each crop code is a distinct power of two, from 1 to 16.
	 */
	public enum CropMode {
		Mediate(1),
		TOP(2),
		LEFT(4),
		RIGHT(8),
		BOTTOM(16);

		int value;

		CropMode(int value) {
			this.value = value;
		}
	}

	public abstract void requestThumbnailImage(long[] times, OnThumbnailCompletion callback);

	public abstract void addVideoSource(String path, int startTime, int endTime, int overlapDuration);

	public abstract int setParameters(int width, int height, CropMode cropMode, VideoDisplayMode displayMode, int cacheSize);

	public abstract void release();
}
