/*
 * Bottom sheet listing the users an anchor follows, with pull-to-refresh and paging on scroll.
 * Dialog.onCreate builds the request, adapter and scroll listener the first time super.show()
 * runs; show() then calls onRefresh, which loads page 1. Later pages are fetched from the scroll
 * listener while currentPage is below totalPage from the last response. Every response, success or
 * failure, ends the refresh spinner and the loading state through showIfActivityRunning. Tapping
 * an item passes its uid to the listener and closes the sheet.
 */
package cn.v6.multivideo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.v6.R;
import cn.v6.multivideo.adapter.MultiFollowListAdapter;
import cn.v6.multivideo.request.MultiCommonRequest;
import cn.v6.multivideo.view.MultiSwipeRefreshLayout;
import cn.v6.multivideo.view.RecyclerOnScrollListener;
import cn.v6.garnetro.user.bean.FollowUsersBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class MultiAnchorFollowListDialog extends AutoDismissDialog implements SwipeRefreshLayout.OnRefreshListener {

    private MultiSwipeRefreshLayout swipeRefreshLayout;
    private MultiFollowListAdapter adapter;
    public ClickItemListener mListener;

    /**
     * currentPage is the last page requested and totalPage comes from the latest response; both
     * start at 0, so no scroll loading happens before page 1 returns.
     */
    private int currentPage;
    private int totalPage;
    private MultiCommonRequest request;
    private RecyclerOnScrollListener scrollListener;
    private String anchorId;
    private Context context;

    public MultiAnchorFollowListDialog(@NonNull Context context, String anchorId) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.anchorId = anchorId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_dialog_anchor_follow_list);
        setCanceledOnTouchOutside(true);

        request = new MultiCommonRequest();
        adapter = new MultiFollowListAdapter(context);
        // The adapter's click is forwarded to mListener if one is set, and the dialog is dismissed
        // either way.
        adapter.setClickListener(new MultiFollowListAdapter.ClickItemListener() {
            @Override
            public void onClick(String uid) {
                if (mListener != null) {
                    mListener.onClickItem(uid);
                }

                dismiss();
            }
        });
        swipeRefreshLayout = (MultiSwipeRefreshLayout) findViewById(R.id.multi_swiperefreshlayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // The null check keeps one listener instance for the dialog, and onLoadMore refers back to
        // that same field for its loading flag.
        if (scrollListener == null) {
            scrollListener = new RecyclerOnScrollListener(layoutManager) {
                @Override
                public void onLoadMore() {
                    // isLoading blocks a second request while one is in flight; loadingStart sets
                    // it and showIfActivityRunning clears it when the response arrives.
                    if (scrollListener.isLoading()) {
                        return;
                    }
                    // 加载下一页
                    if (currentPage < totalPage) {
                        scrollListener.loadingStart();
                        currentPage++;
                        loadPage(currentPage);
                    }
                }
            };
        }
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Used both for pull-to-refresh and by show(); resetting currentPage to 1 makes the response
     * replace the adapter's data instead of appending.
     */
    @Override
    public void onRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }

        currentPage = 1;
        loadPage(currentPage);
    }

    public interface ClickItemListener {
        void onClickItem(String uid);
    }

    public void setClickListener(ClickItemListener listener) {
        mListener = listener;
    }

    @Override
    public void show() {
        super.show();
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = DensityUtil.getScreenWidth();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);

        // onRefresh must come after super.show(), because the request and adapter it uses are
        // created in onCreate, which the first show triggers.
        onRefresh();
    }

    /**
     * Callbacks check the page through the currentPage field, not the argument p, so they rely on
     * currentPage still matching the request when the response arrives.
     */
    private void loadPage(int p) {
        request.getAnchorFollowList(anchorId, String.valueOf(p), new ObserverCancelableImpl<>(new RetrofitCallBack<FollowUsersBean>() {
            @Override
            public void onSucceed(FollowUsersBean data) {
                showIfActivityRunning();

                totalPage = data.getTotalpage();
                // Page 1 replaces the adapter data, and an empty first page hides the whole swipe
                // layout; later pages only append non-empty results.
                if (currentPage == 1) {
                    if (data.getInfo() != null && data.getInfo().size() > 0) {
                        adapter.setData(data.getInfo());
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        swipeRefreshLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (data.getInfo() != null && data.getInfo().size() > 0) {
                        adapter.addData(data.getInfo());
                    }
                }
            }

            @Override
            public void error(Throwable e) {
                showIfActivityRunning();
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                showIfActivityRunning();
            }
        }));
    }

    /**
     * Called at the start of every callback: stops the pull-to-refresh spinner and marks scroll
     * loading complete so the next page can be requested.
     */
    private void showIfActivityRunning() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (scrollListener != null) {
            scrollListener.loadingComplete();
        }
    }
}
