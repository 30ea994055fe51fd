// Stand-in for VideoListPlayer's visibility utils (com.waynell.videolist.visibility.calculator): keeps exactly one
// row active, the most visible of the shown rows; the previous active row is deactivated when another takes over.
package com.waynell.videolist.visibility.calculator;

import android.graphics.Rect;
import android.view.View;

import com.waynell.videolist.visibility.items.ListItem;
import com.waynell.videolist.visibility.scroll.ItemsProvider;
import com.waynell.videolist.visibility.scroll.RecyclerViewItemPositionGetter;

public class SingleListViewItemActiveCalculator implements ListItemsVisibilityCalculator {
    /** While scrolling, the active row keeps its place until less than this share of it shows. */
    private static final int KEEP_ACTIVE_PERCENTS = 70;

    private final ItemsProvider mItemsProvider;
    private final RecyclerViewItemPositionGetter mPositionGetter;
    private int mActivePosition = -1;
    private View mActiveView;

    public SingleListViewItemActiveCalculator(ItemsProvider itemsProvider, RecyclerViewItemPositionGetter positionGetter) {
        mItemsProvider = itemsProvider;
        mPositionGetter = positionGetter;
    }

    @Override
    public void onScrolled(int scrollState) {
        if (mActivePosition >= 0 && mActiveView != null && mActiveView.getParent() != null
                && visibilityPercents(mActiveView) >= KEEP_ACTIVE_PERCENTS) {
            return;
        }
        calculateActiveItem();
    }

    @Override
    public void onScrollStateIdle() {
        calculateActiveItem();
    }

    /** Forgets the active row, so the next calculation activates a row again. */
    @Override
    public void reset() {
        mActivePosition = -1;
        mActiveView = null;
    }

    private void calculateActiveItem() {
        int count = mPositionGetter.getChildCount();
        if (count == 0 || mItemsProvider.listItemSize() == 0) {
            return;
        }
        int bestPercents = 0;
        int bestPosition = -1;
        View bestView = null;
        for (int i = 0; i < count; i++) {
            View view = mPositionGetter.getChildAt(i);
            int position = mPositionGetter.getPosition(view);
            if (position < 0 || position >= mItemsProvider.listItemSize()) {
                continue;
            }
            int percents = visibilityPercents(view);
            if (percents > bestPercents) {
                bestPercents = percents;
                bestPosition = position;
                bestView = view;
            }
        }
        if (bestView == null || (bestPosition == mActivePosition && bestView == mActiveView)) {
            return;
        }
        if (mActivePosition >= 0) {
            ListItem old = mItemsProvider.getListItem(mActivePosition);
            if (old != null) {
                old.deactivate(mActiveView, mActivePosition);
            }
        }
        mActivePosition = bestPosition;
        mActiveView = bestView;
        ListItem item = mItemsProvider.getListItem(bestPosition);
        if (item != null) {
            item.setActive(bestView, bestPosition);
        }
    }

    private static int visibilityPercents(View view) {
        Rect rect = new Rect();
        if (view.getHeight() == 0 || !view.getLocalVisibleRect(rect)) {
            return 0;
        }
        return rect.height() * 100 / view.getHeight();
    }
}
