/*
 * A GridView that grows to the full height of all its rows instead of scrolling itself, and hands
 * the item position under a finger release to an optional listener whose answer becomes the touch
 * result.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import cn.v6.garnetro.v6library.utils.LogUtils;

public class GiftGridView extends GridView {
    /**
     * Null leaves touch handling as in a plain GridView.
     */
    private OnTouchPositionListener touchPositionListener;

    public GiftGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public GiftGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public GiftGridView(Context context) {
        super(context);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's size bits. AT_MOST
        // with it lets the grid take the height of every row, while the width spec passes through
        // unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                                                     MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

	@Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        if(action == MotionEvent.ACTION_UP){
            LogUtils.e("car", "up------------");
            if(touchPositionListener != null){
                // A disabled grid returns what View does for disabled views and does not consult
                // the listener.
                if (!isEnabled()) {
                    return isClickable() || isLongClickable();
                }
                // This is the adapter position under the release point, or INVALID_POSITION (-1)
                // when the finger lifts over no item.
                final int position = pointToPosition((int)ev.getX(),(int) ev.getY()); 
                if(ev.getAction() == MotionEvent.ACTION_UP){
                    // The base handling still runs so pressed state and item clicks proceed, but
                    // its result is replaced by the listener's.
                    super.onTouchEvent(ev);
                    return touchPositionListener.onTouchInvalidPosition(position, this);
                }
            }
        }
        return super.onTouchEvent(ev);
    }
    
    
    public interface OnTouchPositionListener{
        public boolean onTouchInvalidPosition(int position, GridView gridView);
    }
    
    /**
     * 设置监听器
     * @param touchPositionListener
     */
    public void setOnTouchPositionListener(OnTouchPositionListener touchPositionListener) {
        this.touchPositionListener = touchPositionListener;
    }

}
