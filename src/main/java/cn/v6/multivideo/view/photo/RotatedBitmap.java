/*
 * Pairs a bitmap with a rotation in degrees and derives the size it occupies once rotated, plus a
 * matrix that draws it rotated about its centre within that size.
 */
package cn.v6.multivideo.view.photo;

import android.graphics.Bitmap;
import android.graphics.Matrix;

class RotatedBitmap {
	private Bitmap bitmap;
	private int rotation;

	public RotatedBitmap(Bitmap bitmap, int rotation) {
		this.bitmap = bitmap;
		this.rotation = rotation % 360;
	}

	/**
	 * Moves the bitmap centre to the origin, rotates, then moves it to the centre of the rotated
	 * size; e.g. 400x200 at 90 degrees ends centred at (100, 200).
	 */
	public Matrix getRotateMatrix() {
		Matrix matrix = new Matrix();
		if (bitmap == null || rotation == 0)
			;
		else {
			matrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
			matrix.postRotate(rotation);
			matrix.postTranslate(getDisplayWidth() / 2, getDisplayHeight() / 2);
		}

		return matrix;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getDisplayWidth() {
		if (bitmap == null)
			return 0;

		if (!isSideways())
			return bitmap.getWidth();
		else
			return bitmap.getHeight();
	}

	public int getDisplayHeight() {
		if (bitmap == null)
			return 0;

		if (!isSideways())
			return bitmap.getHeight();
		else
			return bitmap.getWidth();
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	/**
	 * True for 90 and 270 (quotients 1 and 3), false for 0 and 180.
	 */
	public boolean isSideways(){
		return ((rotation / 90) % 2) != 0;
	}
	
	public void recycle(){
		if (bitmap != null){
			bitmap.recycle();
			bitmap = null;
		}
	}

	public void setBitmap(Bitmap bitmap){
		this.bitmap = bitmap;
	}
}
