/*
 * A TextView that also acts as an image-loader target: when the loader delivers a bitmap or
 * drawable, it is scaled to a fixed square and attached as an image span over the last occurrence
 * of the insert tag in the view's current text. The text containing the tag must already be set
 * before the image arrives. The tag is "*" unless setInsertTag changes it.
 */
package cn.v6.garnetro.widgets.phone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 类描述：添加礼物到指定位置的View
 * 
 */
public class V6TextView extends TextView implements ImageAware {
	/**
	 * Computed once when the class loads: 23dp converted to pixels, used as both width and height
	 * of every inserted image.
	 */
	private static int giftWidth = DensityUtil.dip2px(23);
	protected String imageUri;
	private String mInsertTag = "*";

	public V6TextView(Context context) {
		super(context);
	}

	public V6TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public V6TextView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public int getId() {
		// The id comes from hashCode rather than the layout id, so each instance reports its own
		// identity to the loader.
		return hashCode();
	}

	@Override
	public ViewScaleType getScaleType() {
		return ViewScaleType.CROP;
	}

	@Override
	public View getWrappedView() {
		return this;
	}

	@Override
	public boolean isCollected() {
		// Always false, so the loader never treats this target as gone.
		return false;
	}

	@Override
	public boolean setImageBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			bitmap = Bitmap.createScaledBitmap(bitmap, giftWidth,
					giftWidth, true);
			ImageSpanCenter imageSpan = new ImageSpanCenter(
					getContext(), bitmap);
			SpannableStringBuilder builder = new SpannableStringBuilder(
					getText());
			// With text "a*b*" and tag "*", lastIndexOf gives 3 and the span covers 3 to 4. With
			// no tag present, index is -1 and the text is set back without a span, yet the method
			// still returns true.
			int index = getText().toString().lastIndexOf(mInsertTag);
			if (index >= 0)
				builder.setSpan(imageSpan, index,
						mInsertTag.length() + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			setText(builder);
			return true;
		} else {
			return false;
		}

	}

	@SuppressLint("NewApi")
	@Override
	public boolean setImageDrawable(Drawable drawable) {
		if (drawable != null) {
			// Assumes the drawable is a BitmapDrawable; the cast fails for any other type.
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			bitmap = Bitmap.createScaledBitmap(bitmap, giftWidth,
					giftWidth, true);
			ImageSpanCenter imageSpan = new ImageSpanCenter(
					getContext(), bitmap);
			SpannableStringBuilder builder = new SpannableStringBuilder(
					getText());
			int index = getText().toString().lastIndexOf(mInsertTag);
			if (index >= 0)
				builder.setSpan(imageSpan, index,
						mInsertTag.length() + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			setText(builder);
			return true;
		} else {
			return false;
		}
	}

	public void setInsertTag(String insertString) {
		mInsertTag = insertString;
	}

	public void setUrl(String imageUri) {
		this.imageUri = imageUri;
	}

}
