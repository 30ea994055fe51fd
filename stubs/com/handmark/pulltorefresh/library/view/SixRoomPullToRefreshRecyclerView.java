// Stand-in for the app's fork of Android-PullToRefresh (com.handmark.pulltorefresh.library.view): its recycler list
// with a load-more footer.
package com.handmark.pulltorefresh.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.utils.DensityUtil;

/**
 * Recycler list of the fork with a load-more footer: reaching the end calls the footer listener once,
 * until onLoadReset (more can be loaded), onLoadEnd (no more) or onLoadError (tap to retry) is reported.
 * It also shows an empty view while the adapter is empty, and applies a span lookup to grid layouts.
 */
public class SixRoomPullToRefreshRecyclerView extends PullToRefreshRecyclerView {

    public interface OnFooterFuncListener {
        void onAutoLoadMore();
    }

    public interface ImproveSpanSizeLookup {
        int getSpanSizeAtPosition(int position);
    }

    private static final int LOAD_RESET = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_END = 2;
    private static final int LOAD_ERROR = 3;

    private OnFooterFuncListener onFooterFuncListener;
    private ImproveSpanSizeLookup improveSpanSizeLookup;
    private boolean autoLoadMoreEnabled;
    private int loadState = LOAD_RESET;
    private TextView footerView;
    private View emptyView;

    private final RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public SixRoomPullToRefreshRecyclerView(Context context) {
        super(context);
        initFooter(context);
    }

    public SixRoomPullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context) {
            @Override
            public void setAdapter(Adapter adapter) {
                Adapter old = getAdapter();
                if (old != null) {
                    old.unregisterAdapterDataObserver(emptyObserver);
                }
                super.setAdapter(adapter);
                if (adapter != null) {
                    adapter.registerAdapterDataObserver(emptyObserver);
                }
                updateEmptyView();
            }

            @Override
            public void setLayoutManager(LayoutManager layout) {
                super.setLayoutManager(layout);
                applySpanSizeLookup();
            }
        };
    }

    private void initFooter(Context context) {
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setVisibility(View.GONE);
        footerView.setBackgroundColor(0xfff5f5f5);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadState == LOAD_ERROR) {
                    loadMore();
                }
            }
        });
        getRefreshableViewWrapper().addView(footerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 45), Gravity.BOTTOM));
        getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.canScrollVertically(1)) {
                    footerView.setVisibility(View.GONE);
                    return;
                }
                if (loadState == LOAD_RESET) {
                    if (autoLoadMoreEnabled && dy > 0) {
                        loadMore();
                    }
                } else {
                    footerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadMore() {
        loadState = LOAD_LOADING;
        footerView.setText("加载中...");
        footerView.setVisibility(View.VISIBLE);
        if (onFooterFuncListener != null) {
            onFooterFuncListener.onAutoLoadMore();
        }
    }

    private void applySpanSizeLookup() {
        RecyclerView.LayoutManager layoutManager = getRefreshableView().getLayoutManager();
        if (improveSpanSizeLookup != null && layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return improveSpanSizeLookup.getSpanSizeAtPosition(position);
                }
            });
        }
    }

    private void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        RecyclerView.Adapter adapter = getRefreshableView().getAdapter();
        emptyView.setVisibility(adapter == null || adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public void setOnFooterFuncListener(OnFooterFuncListener onFooterFuncListener) {
        this.onFooterFuncListener = onFooterFuncListener;
    }

    public void setImproveSpanSizeLookup(ImproveSpanSizeLookup improveSpanSizeLookup) {
        this.improveSpanSizeLookup = improveSpanSizeLookup;
        applySpanSizeLookup();
    }

    public void setAutoLoadMoreEnabled(boolean autoLoadMoreEnabled) {
        this.autoLoadMoreEnabled = autoLoadMoreEnabled;
    }

    /** Side padding of the list, matching the spacing of the items' decoration. */
    public void setOffset(int offset) {
        RecyclerView recyclerView = getRefreshableView();
        recyclerView.setPadding(offset, recyclerView.getPaddingTop(), offset, recyclerView.getPaddingBottom());
    }

    public void setFooterHeight(int height) {
        footerView.getLayoutParams().height = height;
        footerView.requestLayout();
    }

    /** Shows emptyView over the list while the adapter is empty, as a ListView's empty view. */
    public void setEmptyViewAsLv(View emptyView) {
        if (this.emptyView != null) {
            getRefreshableViewWrapper().removeView(this.emptyView);
        }
        this.emptyView = emptyView;
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        getRefreshableViewWrapper().addView(emptyView, 0);
        updateEmptyView();
    }

    /** A view over the top of the list area (it does not scroll with the rows). */
    public void addHeaderView(View headerView) {
        getRefreshableViewWrapper().addView(headerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** Shows the pull header refreshing without calling the refresh listener. */
    public void setRefresh() {
        if (!isRefreshing()) {
            showRefreshingHeader();
        }
    }

    public void onLoadReset() {
        loadState = LOAD_RESET;
        footerView.setVisibility(View.GONE);
    }

    public void onLoadEnd() {
        loadState = LOAD_END;
        footerView.setText("没有更多了");
        footerView.setVisibility(getRefreshableView().canScrollVertically(1) ? View.GONE : View.VISIBLE);
    }

    public void onLoadError() {
        loadState = LOAD_ERROR;
        footerView.setText("加载失败，点击重试");
        footerView.setVisibility(View.VISIBLE);
    }
}
