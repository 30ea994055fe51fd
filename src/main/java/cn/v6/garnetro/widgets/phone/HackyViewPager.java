/*
 * A ViewPager whose touch interception swallows IllegalArgumentException and reports no
 * interception; everything else is inherited.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 看大图的翻页容器。图片缩放时多指触摸会让 ViewPager 取到无效的手指序号而抛异常，这里忽略这次拦截
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the children, so the zooming image keeps
            // receiving the gesture.
            return false;
        }
    }
}
