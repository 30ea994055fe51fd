/*
 * Snaps a RecyclerView to item positions that are multiples of 4. findTargetSnapPosition takes the
 * child with the smallest start among every fourth attached child, steps back to a page start, and
 * on a forward fling moves one page of 4. It returns the target and the reference position packed
 * into one int. findSnapView chooses the settled child using findCenterView's rules, which depend
 * on the child count. calculateDistanceToFinalSnap, which the smooth scroller's onTargetFound also
 * calls, turns that child into a scroll offset through distanceToCenter. The two OrientationHelper
 * fields are lazy caches shared by these paths, and the inherited itemHeight shifts offsets for
 * later positions.
 */
package cn.v6.garnetro.widgets;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.utils.LogUtils;

public class PagerSnapHelper extends SnapHelper {
    /**
     * Cached vertical helper, null until first needed and rebuilt by getVerticalHelper whenever
     * the layout manager it wraps differs.
     */
    @Nullable
    private OrientationHelper verticalHelper;
    /**
     * Cached horizontal helper, null until first needed and rebuilt by getHorizontalHelper
     * whenever the layout manager it wraps differs.
     */
    @Nullable
    private OrientationHelper horizontalHelper;

    /**
     * itemHeight is handed to the superclass and read back as the inherited field, which
     * distanceToCenter and the six-child branch of findCenterView add as an offset.
     */
    public PagerSnapHelper(int itemHeight) {
        super(itemHeight);
    }


    /**
     * Returns the scroll offset that brings the target's reference edge to the container start.
     * Positions 0 to 3 use the decorated start itself, and later positions add itemHeight.
     * Example: position 5 with decorated start 300, itemHeight 200 and start padding 20 under
     * clip-to-padding gives 300 + 200 - 20 = 480.
     */
    private int distanceToCenter(@NonNull RecyclerView.LayoutManager layoutManager,
                                 @NonNull View targetView, OrientationHelper helper) {
        LogUtils.e("SnapHelper","distanceToCenter");

        final int childCenter;
        int position = layoutManager.getPosition(targetView);
        LogUtils.e("SnapHelper","distanceToCenter position="+position);

        if (position < 4){
            childCenter = helper.getDecoratedStart(targetView);
            LogUtils.e("SnapHelper","distanceToCenter childCenter="+childCenter);
        }else {
            LogUtils.e("SnapHelper","distanceToCenter helper.getDecoratedStart(targetView)="+helper.getDecoratedStart(targetView));
            childCenter = helper.getDecoratedStart(targetView) + itemHeight;
            LogUtils.e("SnapHelper","distanceToCenter childCenter"+childCenter);

        }


        final int containerCenter;
        // With clip-to-padding the reference is the first pixel after the start padding; otherwise
        // it is the raw edge at 0.
        if (layoutManager.getClipToPadding()) {
            containerCenter = helper.getStartAfterPadding();
        } else {
            containerCenter = 0;
        }

        return childCenter - containerCenter;
    }

    /**
     * Picks the child whose computed center lies nearest the middle of the visible area. Returns
     * null when nothing is laid out. Layouts with exactly 4 or 6 attached children use the paged
     * rules; other counts compare each child's own center.
     */
    @Nullable
    private View findCenterView(RecyclerView.LayoutManager layoutManager,
                                OrientationHelper helper) {
        LogUtils.e("SnapHelper","findCenterView");


        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        final int center;
        // Midpoint of the usable area: with clip-to-padding, start padding plus half the space
        // between paddings, otherwise half the end edge. Example: padding 20 and total space 1000
        // give 520.
        if (layoutManager.getClipToPadding()) {
            center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            center = helper.getEnd() / 2;
        }
        LogUtils.e("SnapHelper", "center=" + center + "--helper.getStartAfterPadding()=" + helper.getStartAfterPadding() + "--------helper.getTotalSpace()=" + helper.getTotalSpace() + "----- helper.getEnd()=" + helper.getEnd());
        int absClosest = Integer.MAX_VALUE;
        LogUtils.e("SnapHelper", "findCenterView childCount= " + childCount);
        // The adapter position of the first attached child decides which paged rule applies below.
        int first = layoutManager.getPosition(layoutManager.getChildAt(0));
        LogUtils.e("SnapHelper", "findCenterView first position==" + first);
        int closestIndex = 0;
        // the index advances inside the 4- and 6-child branches, or by one for other counts
        for (int i = 0; i < childCount; ) {
            // Saved before the branches advance i, so the recorded index is the child actually
            // measured in this pass.
            int childIndex = i;
            View child = layoutManager.getChildAt(i);
            int childCenter = 0;
            //设置item是4列的时候  定位
            if (childCount == 4) {
                // When the first attached child sits at a position divisible by 4, the first child
                // is returned at once without measuring anything.
                if (first % 4 == 0) {
                    return child;
                }

                // Otherwise only children 0 and 2 are compared, each by its own midpoint.
                childCenter = helper.getDecoratedStart(child) + (helper.getDecoratedMeasurement(child) / 2);
                LogUtils.e("SnapHelper", "child =" + i + "--helper.getDecoratedStart(child)=" + helper.getDecoratedStart(child) + "--helper.getDecoratedMeasurement(child)/2=" + helper.getDecoratedMeasurement(child) / 2 + " -----childCenter=" + childCenter);
                i += 2;
            }

            //设置item是6列的时候  定位
            if (childCount == 6) {

                // With six children and the first position off a multiple of 4, children 0, 2 and
                // 4 are compared. A child whose start lies within 1 pixel of itemHeight in either
                // sign gets itemHeight added. Example: itemHeight 200 and start 199 or -201
                // qualify.
                if (first % 4 != 0){
                    childCenter = helper.getDecoratedStart(child) + (helper.getDecoratedMeasurement(child) / 2);
                    if (Math.abs(Math.abs(helper.getDecoratedStart(child)) - itemHeight) < 2) {
                        childCenter += itemHeight;
                    }
                    LogUtils.e("SnapHelper", "child =" + i + "--helper.getDecoratedStart(child)=" + helper.getDecoratedStart(child) + "--helper.getDecoratedMeasurement(child)/2=" + helper.getDecoratedMeasurement(child) / 2 + " -----childCenter=" + childCenter);
                    i += 2;
                }else {
                    // When the first position is a multiple of 4, only children 0 and 4 are
                    // compared, each placed at its start plus half the total space. Example: total
                    // space 1000 and starts 0 and 600 give 500 and 1100.
                    childCenter = helper.getDecoratedStart(child) + helper.getTotalSpace() / 2;
                    LogUtils.e("SnapHelper", "child =" + i + "--helper.getDecoratedStart(child)=" + helper.getDecoratedStart(child) + "--helper.getTotalSpace() / 2=" + helper.getTotalSpace() / 2 + " -----childCenter=" + childCenter);

                    i += 4;
                }

            }

            // Any other count compares every child by its own midpoint, one index at a time.
            if (childCount != 4 && childCount != 6) {
                childCenter = helper.getDecoratedStart(child) + (helper.getDecoratedMeasurement(child) / 2);
                i++;
            }

            // The strict comparison below keeps the earlier child on a tie.
            int absDistance = Math.abs(childCenter - center);

            /** if child center is closer than previous closest, set it as closest  */
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestIndex = childIndex;
                closestChild = child;
            }
        }
        LogUtils.e("SnapHelper", "closestChild   =" + closestIndex + "position= " + layoutManager.getPosition(closestChild));
        return closestChild;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        // Rebuilt when the cached helper wraps a different layout manager, so swapping the layout
        // manager does not reuse a helper bound to the old one.
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        LogUtils.e("SnapHelper","calculateDistanceToFinalSnap");

        // Index 0 is the horizontal offset and index 1 the vertical one. An axis that cannot
        // scroll stays 0, so a list scrolling one way moves only along that axis.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(layoutManager, targetView,
                    getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(layoutManager, targetView,
                    getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        LogUtils.e("SnapHelper","calculateDistanceToFinalSnap out[0]="+out[0]+"--out[1]="+out[1]);

        return out;
    }

    @Override
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        // Without ScrollVectorProvider the layout manager cannot report scroll directions, so no
        // scroller is built and null is returned.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        } else {
            return new LinearSmoothScroller(mRecyclerView.getContext()) {
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel. At 400 dpi this is 0.25 ms, so 1000 px would take
                    // 250 ms before the cap below.
                    return 100f / displayMetrics.densityDpi;
                }

                // Caps each linear scroll step at 100 ms whatever the distance. With the rate
                // above, any move past 400 px at 400 dpi hits the cap.
                protected int calculateTimeForScrolling(int dx) {
                    //这里可以控制滑动速率
                    return Math.min(100, super.calculateTimeForScrolling(dx));

                }

                // Once the target is laid out, the remaining distance is recomputed through
                // calculateDistanceToFinalSnap with the RecyclerView's current layout manager. The
                // deceleration time comes from the larger of the two axes, and a zero time leaves
                // the action unchanged.
                protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {

                    PagerSnapHelper snapHelper = PagerSnapHelper.this;
                    int[] snapDistances = snapHelper.calculateDistanceToFinalSnap(snapHelper.mRecyclerView.getLayoutManager(), targetView);
                    int dx = snapDistances[0];
                    int dy = snapDistances[1];
                    int time = this.calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                    if (time > 0) {
                        //这里可以控制滑动速率
                        action.update(dx, dy, time, this.mDecelerateInterpolator);
                    }
                }
            };
        }
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        LogUtils.e("SnapHelper","findSnapView");

        // Vertical scrolling is checked first, so a layout manager that scrolls both ways is
        // measured vertically. One that scrolls neither way yields null.
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));

        } else if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }

        // If this happens, the LayoutManager is neither scrolling vertically nor horizontally.
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager,
                                      int velocityX,
                                      int velocityY) {
        LogUtils.e("SnapHelper","findTargetSnapPosition");

        int itemCount = layoutManager.getItemCount();
        // An empty adapter yields NO_POSITION before any child is inspected.
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        View centerView = null;
        if (layoutManager.canScrollVertically()) {
            // The reference child is the attached child with the smallest start among every fourth
            // one, not a centered child.
            centerView = findStartView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            centerView = findStartView(layoutManager, getHorizontalHelper(layoutManager));
        }
        if (centerView == null) {
            return RecyclerView.NO_POSITION;
        }

        int centerPosition = layoutManager.getPosition(centerView);
        // A child without a layout position ends the search with NO_POSITION.
        if (centerPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        LogUtils.e("SnapHelper", "centerPosition =" + centerPosition);

        // If we are scrolling forward forwardDirection will be true, otherwise it will be false
        final boolean forwardDirection;
        // Direction follows the horizontal velocity whenever horizontal scrolling is possible,
        // otherwise the vertical velocity. Zero velocity counts as backward.
        if (layoutManager.canScrollHorizontally()) {
            forwardDirection = velocityX > 0;
        } else {
            forwardDirection = velocityY > 0;
        }
        LogUtils.e("SnapHelper", "findTargetSnapPosition  forwardDirection=" + forwardDirection);

        final boolean reverseLayout;
        // The layout counts as reversed when the vector toward the last item is negative on either
        // axis. A null vector, or a layout manager without ScrollVectorProvider, counts as not
        // reversed.
        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            PointF vectorForEnd =
                    ((RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager)
                            .computeScrollVectorForPosition(itemCount - 1);
            if (vectorForEnd != null) {
                reverseLayout = vectorForEnd.x < 0f || vectorForEnd.y < 0f;
                LogUtils.e("SnapHelper", "PointF vectorForEnd.x=" + vectorForEnd.x + "vectorForEnd.y=" + vectorForEnd.y);

            } else {
                reverseLayout = false;
            }
        } else {
            reverseLayout = false;
        }
        LogUtils.e("SnapHelper", "findTargetSnapPosition  reverseLayout=" + reverseLayout);

        // Step back to the start of the page
        int targetPosition = centerPosition;
        // Both directions apply the same test: a position not divisible by 4 moves back 2.
        // Example: 6 becomes 4, 5 becomes 3, and 8 stays 8.
        if (forwardDirection ? (centerPosition % 4) != 0 : (centerPosition % 4) != 0) {
            targetPosition -= 2;
        }
        LogUtils.e("SnapHelper", "findTargetSnapPosition  centerPosition=" + targetPosition);

        // A forward fling then moves one page of 4, to a lower position in a reversed layout and a
        // higher one otherwise, while a backward fling stays put. Example: center 6 forward in a
        // normal layout gives 4 then 8, returned as 8 << 16 | 6 = 524294. Each value must fit in
        // 16 bits to be split back out.
        if (reverseLayout) {
            targetPosition = forwardDirection ? targetPosition - 4 : targetPosition;
        } else {
            targetPosition = forwardDirection ? targetPosition + 4 : targetPosition;
        }

        // high 16 bits: target position, low 16 bits: center position
        return targetPosition << 16 | centerPosition;
    }

    /**
     * Scans children 0, 4, 8 and so on, skipping the rest, and returns the one whose decorated
     * start is smallest, the earlier one on ties. Returns null when nothing is attached. Example:
     * five children sample only indices 0 and 4.
     */
    @Nullable
    private View findStartView(RecyclerView.LayoutManager layoutManager,
                               OrientationHelper helper) {
        LogUtils.e("SnapHelper","findStartView");

        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        int startest = Integer.MAX_VALUE;
        int closestIndex = 0;
        LogUtils.e("SnapHelper","findStartView childCount="+childCount);
        for (int i = 0; i < childCount; i+=4) {
            final View child = layoutManager.getChildAt(i);

            int childStart = helper.getDecoratedStart(child);
            LogUtils.e("SnapHelper","findStartView childStart="+childStart+"  i="+i);
            if (childStart < startest) {
                startest = childStart;
                closestIndex = i;
                closestChild = child;
            }
        }

        LogUtils.e("SnapHelper","findStartView closestChild="+closestIndex);
        return closestChild;
    }
}
