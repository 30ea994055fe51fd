// Stand-in for RongCloud IMKit 2.x (io.rong.imkit, not served): the chat screens over the IMLib stand-in.
package io.rong.imkit.widget;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/** A ListView that hands its scroll events to several listeners and asks its owner to reload. */
public class AutoRefreshListView extends ListView {

    public interface OnRefreshListener {
        /** reload: start again from the newest messages; older: also fetch older ones. */
        void onRefresh(boolean reload, boolean older);
    }

    private final List<AbsListView.OnScrollListener> scrollListeners = new ArrayList<>();
    private OnRefreshListener refreshListener;

    public AutoRefreshListView(Context context) {
        super(context);
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (AbsListView.OnScrollListener l : new ArrayList<>(scrollListeners)) {
                    l.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                for (AbsListView.OnScrollListener l : new ArrayList<>(scrollListeners)) {
                    l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public void addOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void onRefresh(boolean reload, boolean older) {
        if (refreshListener != null) {
            refreshListener.onRefresh(reload, older);
        }
    }
}
