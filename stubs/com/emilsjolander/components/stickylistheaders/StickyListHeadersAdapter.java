// Stand-in for StickyListHeaders (com.emilsjolander.components.stickylistheaders, its old package): a list
// adapter whose items fall into sections, each with a header.
package com.emilsjolander.components.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /** Items of one section share the id; a new id starts a new section. */
    long getHeaderId(int position);
}
