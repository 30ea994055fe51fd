/*
 * A LinearLayout that passes each setVisibility call on this view to one optional listener, after
 * the new visibility has been applied.
 */
package cn.v6.garnetro.widgets.phone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutWithVisibleListener extends LinearLayout {

	public LinearLayoutWithVisibleListener(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public LinearLayoutWithVisibleListener(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public LinearLayoutWithVisibleListener(Context context) {
		super(context);
	}
	
	private IViewVisibleListener visibleListener;

	/**
	 * 设置listener
	 * 
	 */
	public void setViewVisibleListener(IViewVisibleListener visibleListener) {
		this.visibleListener = visibleListener;
	}

	/**
	 * 设置visibility
	 */
	@Override
	public void setVisibility(int visibility) {
		// Super runs first, so the listener sees the view already in its new state. The listener
		// is called even when the value did not change, and changes to a parent's visibility do
		// not reach it.
		super.setVisibility(visibility);
		if (null != visibleListener) {
			visibleListener.visibility(visibility);
		}
	}
}
