/*
 * A ViewPager subclass with no added behaviour; the two-argument constructor allows XML inflation.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 大厅各栏目的翻页容器
 */
public class OnLineViewPager extends ViewPager {

    public OnLineViewPager(Context context) {
        super(context);
    }

    public OnLineViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
