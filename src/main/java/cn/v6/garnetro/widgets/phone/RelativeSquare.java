/*
 * Keeps a RelativeLayout square by measuring its children in a box whose height equals its
 * measured width.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeSquare extends RelativeLayout {
	
	public RelativeSquare(Context context){
		super(context);
	}

	public RelativeSquare(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public RelativeSquare(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures with a minimum of 0; the height measured here is discarded right after.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0,
				heightMeasureSpec));
		//以测得的宽度作为宽和高，保持正方形
		int childWidthSize = getMeasuredWidth();  
		// Both specs become EXACTLY the measured width, so a view given 300px of width lays out
		// its children in 300 × 300.
		heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
				MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
		

}
