/*
 * Shows a pull-to-refresh, two-column grid of video room items whose list is owned by
 * MultiListPresenter. The presenter is built in onCreate, before initViews hands its list straight
 * to the adapter. Pulling down calls getFirstPageData and the auto-load footer calls
 * getNextPageData. The presenter reports back through onSuccess, which records the load time,
 * resets the header or footer and redraws the adapter. onVisible uses that time to reload the
 * first page once 180000 ms have passed, and onInVisible drops any reload still queued on the
 * handler.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.bean.MultiVideoItem;
import cn.v6.multivideo.bean.WrapMultiVideoItem;
import cn.v6.multivideo.interfaces.MultiListVideoView;
import cn.v6.multivideo.presenter.MultiListPresenter;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.decoration.VideoGridDecoration;
import cn.v6.garnetro.adapter.delegate.hall.PkRecommendDelegate;
import cn.v6.garnetro.adapter.delegate.hall.VideoLoveDelegate;
import cn.v6.garnetro.interfaces.HallItemCallback;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.widgets.phone.LazyFragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.recyclerview.MultiItemTypeAdapter;

public class VideoLoveLabelPageFragment extends LazyFragment implements MultiListVideoView {

    /**
     * Kept across view recreation so the layout is inflated, and its adapter and listeners set up,
     * only once.
     */
    private View rootView;
    private SixRoomPullToRefreshRecyclerView pullToRefreshView;
    private RecyclerView recyclerView;
    private MultiItemTypeAdapter<WrapMultiVideoItem> adapter;
    /**
     * Starts at 0, so the first onVisible always finds at least 180000 ms elapsed and reloads.
     */
    private long lastRefreshTime;
    private MultiListPresenter presenter;
    /**
     * Holds the reload posted by onVisible; onInVisible clears every pending runnable so a queued
     * reload does not run after the page is hidden.
     */
    protected Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onCreateView, because initViews reads
        // presenter.getWrapMultiVideoList() to build the adapter.
        presenter = new MultiListPresenter(this, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            // A reused rootView may still be attached to a previous container; it is detached here
            // so the caller can add it again without an error for a view that already has a
            // parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_label_page, container, false);
            initViews(inflater, container);
        }
        return rootView;
    }

    public static VideoLoveLabelPageFragment newInstanse(String tabName) {
        VideoLoveLabelPageFragment fragment = new VideoLoveLabelPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("module", tabName);
        fragment.setArguments(bundle);
        return fragment;

    }


    private void initViews(LayoutInflater inflater, ViewGroup container) {
        pullToRefreshView = rootView.findViewById(R.id.pullToRefreshRecyclerView);
        recyclerView = pullToRefreshView.getRefreshableView();
        // Two spans per row; the span size lookup set below decides whether an item fills one span
        // or both.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The adapter and the presenter share the same list object, so presenter updates only
        // become visible after notifyDataSetChanged in onSuccess.
        adapter = new MultiItemTypeAdapter<>(getActivity(), presenter.getWrapMultiVideoList());
        // Type 1 items use VideoLoveDelegate and take a single span each, so two of them sit side
        // by side.
        adapter.addItemViewDelegate(1, new VideoLoveDelegate(new HallItemCallback<WrapMultiVideoItem>() {
            @Override
            public void onItemClick(WrapMultiVideoItem item) {
                if (item != null) {
                    MultiVideoItem itemDatas = item.getMultiVideoItem();
                    if (itemDatas != null) {
                        StatiscProxy.setEventTrackOfLoveRoomInEven(itemDatas.getModule(), itemDatas.getRecid(), itemDatas.getUid(), itemDatas.getRecSrc(), "5");
                        String template = itemDatas.getTemplate();
                        // Templates "0" to "3" open startVideoLoveActivity directly. Any other
                        // value, null included, goes through a SimpleRoomBean carrying only uid
                        // and rid to gotoRoomForOutsideRoom.
                        if ("0".equals(template) || "1".equals(template) || "2".equals(template) || "3".equals(template)) {
                            IntentUtils.startVideoLoveActivity(itemDatas.getRid(), itemDatas.getUid(), false, false);
                        } else {
                            SimpleRoomBean simpleRoomBean = new SimpleRoomBean();
                            simpleRoomBean.setUid(itemDatas.getUid());
                            simpleRoomBean.setRid(itemDatas.getRid());
                            IntentUtils.gotoRoomForOutsideRoom(getActivity(), simpleRoomBean);
                        }
                    }
                }

            }
        }));
        // Type 3 items use PkRecommendDelegate and, like every type other than 1, fill a whole
        // row.
        adapter.addItemViewDelegate(3, new PkRecommendDelegate(new PkRecommendDelegate.ClickItemListener() {
            @Override
            public void onClickPkRecommend(String rid, String uid) {
                IntentUtils.startVideoLoveActivity(rid, uid, false, false);
            }
        }));

        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // The 7dp offset matches the spacing that VideoGridDecoration puts between grid cells.
        pullToRefreshView.setOffset(DensityUtil.dip2px(7));
        VideoGridDecoration videoGridDecoration = new VideoGridDecoration(DensityUtil.dip2px(7));
        recyclerView.addItemDecoration(videoGridDecoration);
        // Only pull-down refresh is enabled here; the next page comes from the auto-load footer
        // instead.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshView.setAutoLoadMoreEnabled(true);
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The statistics uid list is cleared before each first-page reload.
                StatiscProxy.clearCopyAnchaorUidList();
                if (presenter != null) {
                    presenter.getFirstPageData();
                }

            }
        });
        pullToRefreshView.setOnFooterFuncListener(new SixRoomPullToRefreshRecyclerView.OnFooterFuncListener() {
            @Override
            public void onAutoLoadMore() {
                if (presenter != null) {
                    presenter.getNextPageData();
                }
            }


        });
        pullToRefreshView.setImproveSpanSizeLookup(new SixRoomPullToRefreshRecyclerView.ImproveSpanSizeLookup() {
            @Override
            public int getSpanSizeAtPosition(int position) {
                // For example, with types [1, 1, 3], positions 0 and 1 get 1 span each and share a
                // row, while position 2 gets 2 spans. A position past the list's end returns 0.
                if (presenter.getWrapMultiVideoList() != null && presenter.getWrapMultiVideoList().size() > position) {
                    Integer type = presenter.getWrapMultiVideoList().get(position).getType();
                    if (type == 1) {
                        return 1;
                    } else {
                        return 2;
                    }
                }
                return 0;
            }
        });

        // Inflated with container only for layout params (attach is false), then handed to the
        // pull-to-refresh view to show when the list is empty.
        View emptyView = inflater.inflate(R.layout.hall_root_empty, container, false);
        pullToRefreshView.setEmptyViewAsLv(emptyView);
        // Sends a show-list tracking event each time scrolling stops.
        addScrollTracker(recyclerView);
    }


    @Override
    public void onInVisible() {
        if (mHandler != null) {
            // Passing null removes every queued runnable, including a pending first-page reload.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void showEditTip() {

    }

    @Override
    public void onSuccess(boolean isFirstPage, int totalSize) {
        // Feeds the 180000 ms reload check in onVisible.
        lastRefreshTime = System.currentTimeMillis();
        // On the next-page path, the footer is reset here; the adapter is notified on both paths.
        if (pullToRefreshView != null && isFirstPage) {
            // A first-page success restores pull-from-start mode and ends the header's loading
            // state.
            pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            pullToRefreshView.onLoadEnd();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            if (pullToRefreshView != null) {
                pullToRefreshView.onLoadReset();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onVisible() {
        // refresh again once three minutes have passed since the last load
        if (mHandler != null && (System.currentTimeMillis() - lastRefreshTime) >= 180000L) {
            // Example: if the last success was 120000 ms ago nothing is posted, while at 200000 ms
            // a reload is queued. It is posted, not run inline, so it executes after this method
            // returns.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (pullToRefreshView != null) {
                        pullToRefreshView.setRefreshing();
                    }
                    presenter.getFirstPageData();
                }
            });
        }
        if (null != pullToRefreshView) {
            // This check runs before the posted runnable calls setRefreshing, so it only resets a
            // refreshing state left over from earlier.
            if (pullToRefreshView.isRefreshing()) {
                pullToRefreshView.onLoadReset();
            }

        }
        setCurrentPage();
    }
    private void addScrollTracker(RecyclerView view) {
        if (view != null) {
            view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // 0 is RecyclerView.SCROLL_STATE_IDLE, so the event fires when scrolling comes
                    // to rest.
                    if (newState == 0)
                        StatiscProxy.sendEventTrackOfShowlistEvent(true);
                }
            });
        }
    }
}
