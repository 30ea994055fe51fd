/*
 * A RelativeLayout whose decision to take touch events away from its children can be handed to an
 * outside listener.
 */
package cn.v6.garnetro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptRelativeLayout extends RelativeLayout {
	
	private OnInterceptTouchListener touchListener;

	public InterceptRelativeLayout(Context context) {
		super(context);
	}

	public InterceptRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public InterceptRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OnInterceptTouchListener getOnInterceptTouchListener() {
		return touchListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Without a listener, the normal RelativeLayout rule applies; with one, the listener's
		// answer decides, and true sends the rest of the gesture to this layout instead of its
		// children.
		return touchListener==null?super.onInterceptTouchEvent(ev):touchListener.onInterceptTouchEvent(ev);
	}

	public void setOnInterceptTouchListener(OnInterceptTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	public interface OnInterceptTouchListener {
		boolean onInterceptTouchEvent(MotionEvent ev);
	}

}
