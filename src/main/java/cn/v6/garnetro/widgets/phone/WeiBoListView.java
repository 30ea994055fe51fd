/*
 * Gives the footer callback its own listener type, so the receiver gets a WeiBoListView. The
 * setter wraps it in a parent-type listener that passes this view.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 微博图片页的列表，上拉加载回调带本类型
 */
public class WeiBoListView extends ReplyWeiBoListView {

    public WeiBoListView(Context context) {
        super(context);
    }

    public WeiBoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFooterRefreshListener(final OnFooterRefreshListener listener) {
        // This is an overload, not an override, because the parameter type differs. A null
        // listener clears the parent's footer listener.
        super.setOnFooterRefreshListener(listener == null ? null : new ReplyWeiBoListView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(ReplyWeiBoListView view) {
                listener.onFooterRefresh(WeiBoListView.this);
            }
        });
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(WeiBoListView pullToRefreshView);
    }
}
