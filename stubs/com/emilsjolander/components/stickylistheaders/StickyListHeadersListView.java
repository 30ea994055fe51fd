// Stand-in for StickyListHeaders (com.emilsjolander.components.stickylistheaders, its old package): a list that
// shows each section's header above the section's first item, and keeps the header of the top section pinned at
// the top while scrolling.
package com.emilsjolander.components.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

public class StickyListHeadersListView extends FrameLayout {
    private final ListView mList;
    private final FrameLayout mStickyHeaderFrame;
    private StickyListHeadersAdapter mAdapter;
    private long mStickyHeaderId = -1;
    private View mStickyHeader;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new ListView(context);
        mStickyHeaderFrame = new FrameLayout(context);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mStickyHeaderFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The pinned header is only swapped when the top item's section changes; the
                // library also slides it up as the next section's header reaches it, and this stub
                // applies no such offset.
                updateStickyHeader(firstVisibleItem);
            }
        });
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        mAdapter = adapter;
        mStickyHeaderId = -1;
        mList.setAdapter(adapter == null ? null : new SectionAdapter(adapter));
        updateStickyHeader(mList.getFirstVisiblePosition());
    }

    private boolean startsSection(int position) {
        return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
    }

    private void updateStickyHeader(int firstVisibleItem) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            mStickyHeaderFrame.removeAllViews();
            mStickyHeaderId = -1;
            return;
        }
        int position = Math.min(Math.max(firstVisibleItem, 0), mAdapter.getCount() - 1);
        long headerId = mAdapter.getHeaderId(position);
        if (headerId != mStickyHeaderId) {
            mStickyHeaderId = headerId;
            View header = mAdapter.getHeaderView(position, mStickyHeader, mStickyHeaderFrame);
            if (header != mStickyHeader || header.getParent() == null) {
                mStickyHeaderFrame.removeAllViews();
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                mStickyHeaderFrame.addView(header);
            }
            mStickyHeader = header;
        }
    }

    /** Wraps each item in a column holding the section header when the item starts a section. */
    private class SectionAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter mDelegate;

        SectionAdapter(StickyListHeadersAdapter delegate) {
            mDelegate = delegate;
            delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    mStickyHeaderId = -1;
                    notifyDataSetChanged();
                    updateStickyHeader(mList.getFirstVisiblePosition());
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return mDelegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mDelegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mDelegate.getItemId(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return mDelegate.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout wrapper;
            View oldHeader = null;
            View oldItem = null;
            if (convertView instanceof LinearLayout) {
                wrapper = (LinearLayout) convertView;
                if (wrapper.getChildCount() == 2) {
                    oldHeader = wrapper.getChildAt(0);
                    oldItem = wrapper.getChildAt(1);
                } else {
                    oldItem = wrapper.getChildAt(0);
                }
                wrapper.removeAllViews();
            } else {
                wrapper = new LinearLayout(parent.getContext());
                wrapper.setOrientation(LinearLayout.VERTICAL);
            }
            if (startsSection(position)) {
                wrapper.addView(mDelegate.getHeaderView(position, oldHeader, wrapper));
            }
            wrapper.addView(mDelegate.getView(position, oldItem, wrapper));
            return wrapper;
        }
    }
}
