// Stand-in for VideoListPlayer's visibility utils (com.waynell.videolist.visibility.scroll): the list's rows.
package com.waynell.videolist.visibility.scroll;

import com.waynell.videolist.visibility.items.ListItem;

public interface ItemsProvider {
    ListItem getListItem(int position);

    int listItemSize();
}
