/*
 * A ListView with the over-scroll glow and the top and bottom edge shadows turned off. Only the
 * attribute constructor exists, so it is meant to be created from XML.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 滚到头时不显示阴影和边缘光晕的 ListView
 */
public class NoShadowListView extends ListView {

    public NoShadowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setVerticalFadingEdgeEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
    }
}
