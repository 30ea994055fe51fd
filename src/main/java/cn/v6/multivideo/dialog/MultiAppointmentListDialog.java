/*
 * Shows a bottom sheet with a paged appointment list, fetched from the server and shown in a
 * RecyclerView inside a pull-to-refresh layout. Every show() and every pull-to-refresh reloads
 * page 1. Scrolling near the end asks the scroll listener for the next page while pages remain.
 * loadPage is the single request path: its callback stores the page total, replaces the list for
 * page 1 or appends for later pages, and always clears the refresh and loading flags. Tapping
 * agree on a row passes the uid to the outer listener and closes the dialog.
 */
package cn.v6.multivideo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiAppointmentListBean;
import cn.v6.multivideo.request.MultiAppointmentListRequest;
import cn.v6.multivideo.ui.adapter.MultiAppointmentListAdapter;
import cn.v6.multivideo.view.MultiSwipeRefreshLayout;
import cn.v6.multivideo.view.RecyclerOnScrollListener;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class MultiAppointmentListDialog extends AutoDismissDialog implements SwipeRefreshLayout.OnRefreshListener {
    private MultiAppointmentListRequest request;
    public ClickAgreeListener mListener;
    private MultiSwipeRefreshLayout refreshLayout;
    private MultiAppointmentListAdapter adapter;
    private RecyclerOnScrollListener scrollListener;
    /**
     * Page count from the last successful response; it stays 0 when the field is missing or not a
     * number, and then currentPage < totalPages never holds, so no further pages load.
     */
    private int totalPages;
    private Context context;
    /**
     * The page most recently requested, starting at 1; the success callback reads this field, not
     * the request argument, to choose between replacing and appending.
     */
    private int currentPage;

    public MultiAppointmentListDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_dialog_multi_appointment);
        setCanceledOnTouchOutside(true);
        request = new MultiAppointmentListRequest();
        adapter = new MultiAppointmentListAdapter(context);
        // The adapter's agree click is forwarded to the outer listener when one is set, then the
        // dialog closes either way.
        adapter.setClickListener(new MultiAppointmentListAdapter.ClickAgreeListener() {
            @Override
            public void onClickAgree(String uid) {
                if (mListener != null)
                    mListener.onClickAgree(uid);
                dismiss();
            }
        });
        refreshLayout = findViewById(R.id.multi_swiperefreshlayout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        // A single-span vertical staggered grid lays rows out as a plain vertical list; the scroll
        // listener is given this manager to detect the end of the list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // The listener is built only when none exists yet, so the instance that tracks the loading
        // flag is kept.
        if (scrollListener == null) {
            scrollListener = new RecyclerOnScrollListener(layoutManager) {
                @Override
                public void onLoadMore() {
                    // The loading flag keeps one page request at a time, and the page check stops
                    // at the last page: with totalPages 3 and currentPage 3, nothing is requested.
                    if (!scrollListener.isLoading() && currentPage < totalPages) {
                        scrollListener.loadingStart();
                        // 当前页数累加1
                        currentPage = currentPage + 1;
                        loadPage(currentPage);
                    }
                }
            };
        }
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        // A refresh always restarts at page 1, so its response replaces the adapter data instead
        // of adding to it.
        currentPage = 1;
        loadPage(currentPage);
    }

    public void setClickListener(ClickAgreeListener listener) {
        this.mListener = listener;
    }

    public interface ClickAgreeListener {
        void onClickAgree(String uid);
    }

    @Override
    public void show() {
        // The first show runs onCreate, which creates the request and adapter, so loadPage must
        // come after super.show(); the window changes also need the window that show creates.
        super.show();
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        final int screenWidth = DensityUtil.getScreenWidth();
        attributes.width = screenWidth;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        currentPage = 1;
        loadPage(currentPage);
    }

    private void loadPage(int page) {
        request.getListData(String.valueOf(page),
                new ObserverCancelableImpl<>(new RetrofitCallBack<MultiAppointmentListBean>() {
            @Override
            public void onSucceed(MultiAppointmentListBean bean) {
                showIfActivityRunning();
                // Parsed on every success, so the limit follows the latest response; "5" gives 5,
                // while null or "x" gives 0.
                totalPages = parsePageTotal(bean.getPage_total());
                if (currentPage == 1) {
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        //adapter更新最新列表
                        adapter.setData(bean.getList());
                        refreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        // An empty or missing first page hides the whole refresh layout rather
                        // than showing an empty list.
                        refreshLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        //加载更多
                        adapter.addData(bean.getList());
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
     * Called on success, error and server error alike, so the refresh spinner stops and the scroll
     * listener accepts the next load-more in every case.
     */
    private void showIfActivityRunning() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (scrollListener != null) {
            scrollListener.loadingComplete();
        }
    }

    /**
     * Integer.valueOf throws NumberFormatException for null or non-numeric text; the catch turns
     * that into the default 0.
     */
    private int parsePageTotal(String pageTotal) {
        int result = 0;
        try {
            result = Integer.valueOf(pageTotal);
        } catch (Exception e) {

        }
        return result;
    }
}
