/*
 * Places RecyclerView items at fixed coordinates supplied through setSitePoints. Each layout pass
 * scraps all attached views and re-adds one view for each item that has a seat.
 */
package cn.v6.garnetro.widgets.radioroom;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 个人电台的麦位布局：第 i 个条目放在第 i 个座位坐标上，不滚动，多出座位的条目不摆放
 */
public class RadioPathLayoutManager2 extends RecyclerView.LayoutManager {

    /**
     * Starts empty, so nothing is laid out until points are set. setSitePoints must not receive
     * null, because onLayoutChildren reads its length.
     */
    private PersonalRadioSiteView.SitePoint[] sitePoints = new PersonalRadioSiteView.SitePoint[0];

    public void setSitePoints(PersonalRadioSiteView.SitePoint[] sitePoints) {
        this.sitePoints = sitePoints;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // Example: 10 items and 8 points lay out items 0–7 only; a null entry leaves that item
        // without a view.
        int count = Math.min(state.getItemCount(), sitePoints.length);
        for (int i = 0; i < count; i++) {
            PersonalRadioSiteView.SitePoint point = sitePoints[i];
            if (point == null) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            // The point is the top-left corner of the decorated child, margins included, and the
            // measured size gives the opposite corner.
            layoutDecoratedWithMargins(child, point.x, point.y,
                    point.x + getDecoratedMeasuredWidth(child), point.y + getDecoratedMeasuredHeight(child));
        }
    }
}
