/*
 * Decides, gesture by gesture, whether the parent may intercept touches on this list. Each press
 * asks the parent not to intercept. On a move, the parent gets interception back when either of
 * two things holds: the list sits flush at its top or bottom and the vertical move passes the
 * touch slop, or the finger moves mostly sideways.
 */
package cn.v6.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class ChatListView extends ListView {

    private int touchSlop;
    private float lastY;
    private float lastX;
    /**
     * Set on the first qualifying move and cleared only on ACTION_DOWN, so the parent keeps its
     * permission for the rest of the gesture.
     */
    private boolean intercepted = false;

    public ChatListView(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public ChatListView(Context context, AttributeSet attr) {
        super(context, attr);
        initTouchSlop(context);
    }

    public ChatListView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }


    /**
     * Checks the first attached child, which is the first visible row. An empty list counts as
     * neither at top nor at bottom.
     */
    private boolean isAtTop() {
        View firstChild = getChildAt(0);
        return firstChild != null && (firstChild.getTop() == 0);
    }

    private boolean isAtBottom() {
        View lastChild = getChildAt(getChildCount() - 1);
        return lastChild != null && (lastChild.getBottom() == getHeight());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Deltas are measured from the previous event, not from the press, because lastX and lastY
        // are overwritten at the end of every call.
        float deltaY = Math.abs(ev.getY() - lastY);
        float deltaX = Math.abs(ev.getX() - lastX);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                intercepted = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                boolean isVerticalScroll = (deltaY > touchSlop) && (isAtTop() || isAtBottom());
                // For example, 12 px sideways and 3 px down with a slop of 8 qualifies, since 12 >
                // 8 and 12 > 3.
                boolean isHorizontalScroll = (deltaX > touchSlop) && (deltaX > deltaY);

                if (intercepted || isHorizontalScroll || isVerticalScroll) {
                    intercepted = true;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }

        lastY = ev.getY();
        lastX = ev.getX();

        return super.dispatchTouchEvent(ev);
    }

}
