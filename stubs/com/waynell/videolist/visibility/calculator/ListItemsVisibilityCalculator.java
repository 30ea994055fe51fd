// Stand-in for VideoListPlayer's visibility utils (com.waynell.videolist.visibility.calculator): picks the active
// row of a list as it scrolls.
package com.waynell.videolist.visibility.calculator;

public interface ListItemsVisibilityCalculator {
    void onScrolled(int scrollState);

    void onScrollStateIdle();

    void reset();
}
