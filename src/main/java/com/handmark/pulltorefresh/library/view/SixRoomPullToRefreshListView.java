/*
 * A ListView-based pull-to-refresh widget whose constructors only forward to the parent. Its
 * loading-layout factory builds a SixroomLayout for either pull direction, using the current
 * scroll direction, and hides it. It then hands back whatever the parent factory builds from the
 * same arguments.
 */
package com.handmark.pulltorefresh.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.handmark.pulltorefresh.library.internal.SixroomLayout;

public class SixRoomPullToRefreshListView extends PullToRefreshListView {
    public SixRoomPullToRefreshListView(Context context) {
        super(context);
    }

    public SixRoomPullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public SixRoomPullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    public SixRoomPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        FrameLayout headerLayout;
        // The start and end cases build the same layout type; only the mode argument differs
        // between them.
        switch (mode) {
            case PULL_FROM_START:
                headerLayout = new SixroomLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
                break;

            case PULL_FROM_END:
                headerLayout = new SixroomLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
                break;
            default:
                headerLayout = null;
                break;
        }
        // The custom layout is only created hidden; the default loading layout is returned
        headerLayout.setVisibility(View.INVISIBLE);
        // The parent receives the unchanged context, mode and attrs, so the returned layout does
        // not depend on the SixroomLayout made above.
        return super.createLoadingLayout(context, mode, attrs);

    }

}
