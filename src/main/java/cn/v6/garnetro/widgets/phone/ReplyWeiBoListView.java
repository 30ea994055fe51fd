/*
 * Gesture detection is split between two paths. dispatchTouchEvent records where a touch starts
 * and checks the drag only when the finger lifts. onScroll, registered on the list in
 * onFinishInflate, watches for the end of the data. Each busy flag is set just before its callback
 * and cleared only by the matching ...Complete method. Touch events are always handed on to the
 * normal dispatch, so the list keeps scrolling during a pull.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * 包着一个列表的下拉刷新和上拉加载布局：列表在顶部时下拉超过一段距离松手回调 onHeaderRefresh，
 * 列表滑到最后一项回调 onFooterRefresh；刷新结束前不会重复回调，两者都可禁用
 */
public class ReplyWeiBoListView extends LinearLayout implements AbsListView.OnScrollListener {

    /**
     * Minimum downward travel between ACTION_DOWN and ACTION_UP, in the pixel units that
     * MotionEvent.getY reports.
     */
    private static final int PULL_DISTANCE = 150;

    private OnHeaderRefreshListener headerRefreshListener;
    private OnFooterRefreshListener footerRefreshListener;
    private boolean banPullDown;
    private boolean banPullUp;
    private boolean headerRefreshing;
    private boolean footerRefreshing;
    /**
     * -1 means no touch is in progress, and an ACTION_UP seen while downY is below 0 is ignored.
     */
    private float downY = -1;
    private AbsListView listView;

    public ReplyWeiBoListView(Context context) {
        this(context, null);
    }

    public ReplyWeiBoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first AbsListView among the inflated children is tracked. If there is none,
        // listView stays null, no scroll listener is set, and neither callback can fire.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AbsListView) {
                listView = (AbsListView) child;
                listView.setOnScrollListener(this);
                break;
            }
        }
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        this.headerRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        this.footerRefreshListener = listener;
    }

    public void isBanPullToRefresh(boolean banned) {
        banPullDown = banned;
    }

    public void isBanPullUpRefresh(boolean banned) {
        banPullUp = banned;
    }

    /**
     * If this is never called, headerRefreshing stays true and every later pull is ignored;
     * onFooterRefreshComplete works the same way for the footer.
     */
    public void onHeaderRefreshComplete() {
        headerRefreshing = false;
    }

    public void onFooterRefreshComplete() {
        footerRefreshing = false;
    }

    /**
     * 最近刷新时间，供无障碍读出
     */
    public void setLastUpdated(String lastUpdated) {
        setContentDescription(lastUpdated);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The list counts as at top when item 0 is visible and its view is not scrolled
                // above the list's top edge; an empty list also counts as at top.
                boolean atTop = listView != null && listView.getFirstVisiblePosition() == 0
                        && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
                // Example: down at y=100 and up at y=260 gives 160 > 150, so the callback fires if
                // pulls are not banned, no refresh is running and a listener is set. Up at y=240
                // gives 140 and does nothing.
                if (downY >= 0 && atTop && ev.getY() - downY > PULL_DISTANCE && !banPullDown
                        && !headerRefreshing && headerRefreshListener != null) {
                    headerRefreshing = true;
                    headerRefreshListener.onHeaderRefresh(this);
                }
                // Reset here so the next ACTION_UP needs a fresh ACTION_DOWN.
                downY = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 10, visible 5, total 15 gives 15 >= 15, so the callback fires. onScroll
        // is reported repeatedly, so footerRefreshing is what stops repeat callbacks.
        // totalItemCount > 0 keeps an empty list from triggering.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !banPullUp
                && !footerRefreshing && footerRefreshListener != null) {
            footerRefreshing = true;
            footerRefreshListener.onFooterRefresh(this);
        }
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(ReplyWeiBoListView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(ReplyWeiBoListView view);
    }
}
