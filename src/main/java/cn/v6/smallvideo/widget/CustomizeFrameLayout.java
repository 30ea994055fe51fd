package cn.v6.smallvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Container of one page of the video list. While banScrool is set, touches stay with the page's
 * own views and the list does not scroll to another video.
 */
public class CustomizeFrameLayout extends FrameLayout {
    public static boolean banScrool = false;

    public CustomizeFrameLayout(Context context) {
        super(context);
    }

    public CustomizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (banScrool) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
