// Stand-in for VideoListPlayer's visibility utils (com.waynell.videolist.visibility.items): a row that can be the
// one active (e.g. playing) row of a list.
package com.waynell.videolist.visibility.items;

import android.view.View;

public interface ListItem {
    void setActive(View newActiveView, int newActiveViewPosition);

    void deactivate(View currentView, int position);
}
