/*
 * Keeps the parent from intercepting touches until a vertical drag pushes past an edge. That means
 * dragging down while already at the top, or up while already at the bottom, by more than the
 * touch slop since the previous event. From that move until the next press, the parent may
 * intercept again. Horizontal movement is not considered.
 */
package cn.v6.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ChatRecyclerView extends RecyclerView {

    public static final String TAG = "ChatRecyclerView";
    private int touchSlop;
    private float lastY;
    private boolean intercepted = false;

    public ChatRecyclerView(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public ChatRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public ChatRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    /**
     * canScrollVertically(-1) is false when nothing lies above, so a list whose content fits
     * entirely counts as both at top and at bottom.
     */
    private boolean isAtTop() {
        return !canScrollVertically(-1);
    }

    private boolean isAtBottom() {
        return !canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float deltaY = Math.abs(ev.getY() - lastY);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                intercepted = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                // Signed change between events: positive means the finger moved down, which at the
                // top pulls past the first item; negative at the bottom pushes past the last.
                float dy = ev.getY() - lastY;
                boolean scrollToTop = isAtTop() && dy > 0;
                boolean scrollToBottom = isAtBottom() && dy < 0;
                boolean isVerticalScroll = (deltaY > touchSlop) && (scrollToTop || scrollToBottom);

                if (intercepted || isVerticalScroll) {
                    intercepted = true;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }

        lastY = ev.getY();

        return super.dispatchTouchEvent(ev);
    }

}
