/*
 * Shows a paged, pull-to-refresh list of room goods. Construction loads page 1. Pulling down
 * reloads from page 1, and pulling up or auto-load-more requests the next page. A failed request
 * rolls the page counter back so the same page is asked for again. Each result clears the list on
 * page 1 or appends otherwise, stops further loading on the last page, and marks items with view
 * type 1 (a single empty placeholder) or type 2 (real goods). The optional IRoomGoodsNum listener
 * gets the count from every successful response.
 */
package cn.v6.garnetro.dialog.baseroom;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.delegate.GoodsEmptyDelegate;
import cn.v6.garnetro.adapter.delegate.GoodsItemViewDelegate;
import cn.v6.garnetro.bean.RoomGoodsBean;
import cn.v6.garnetro.bean.RoomGoodsListBean;
import cn.v6.garnetro.request.RoomGoodsRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.widgets.phone.BaseDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.recyclerview.MultiItemTypeAdapter;
import com.v6.room.util.RoomTypeUitl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * des: 商品列表弹窗
 */
public class GoodsDialog extends BaseDialog implements GoodsItemViewDelegate.OnClickDetailListener {


    private RecyclerView recyclerView;
    private SixRoomPullToRefreshRecyclerView refreshView;
    private RoomGoodsRequest goodsRequest;
    /**
     * Last page requested; it is set to 1 before the first request and only ever moves back by
     * one, after a failure on a page above 1.
     */
    private int currentPage = -1;
    private String roomId;
    /**
     * Shared with the adapter, so changing this list and calling notifyDataSetChanged updates the
     * rows.
     */
    private List<RoomGoodsBean> goodsList = new CopyOnWriteArrayList<>();
    private MultiItemTypeAdapter adapter;
    private IRoomGoodsNum goodsNumListener;


    /**
     * initView must run before initListener and initData, because both use refreshView.
     */
    public GoodsDialog(Activity activity, String roomId) {
        super(activity);
        this.roomId = roomId;
        initView();
        initListener();
        initData();
    }

    /**
     * describe:初始化数据
     */
    private void initData() {
        if (null != refreshView) {
            // Starts the refresh state and then requests page 1 through unregisterEvents.
            refreshView.setRefresh();
            unregisterEvents();
        }
    }

    /**
     * describe:初始化监听
     */
    private void initListener() {
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setAutoLoadMoreEnabled(true);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                unregisterEvents();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                showIfActivityRunning();
            }
        });
        refreshView.setOnFooterFuncListener(new SixRoomPullToRefreshRecyclerView.OnFooterFuncListener() {
            @Override
            public void onAutoLoadMore() {
                showIfActivityRunning();
            }
        });
    }

    /**
     * describe:初始化View
     */
    private void initView() {
        refreshView = (SixRoomPullToRefreshRecyclerView) findViewById(R.id.pullToRefreshRecyclerView);
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new MultiItemTypeAdapter(mActivity, goodsList);
        GoodsItemViewDelegate delegate = new GoodsItemViewDelegate();
        delegate.setOnClickDetailListener(this);
        // Keys 2 and 1 match the types that onGoodsLoaded sets: 2 for real goods and 1 for the
        // empty placeholder.
        adapter.addItemViewDelegate(2, delegate);
        adapter.addItemViewDelegate(1, new GoodsEmptyDelegate());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected View getDialogContentView() {
        return View.inflate(mActivity, R.layout.dialog_goods, null);
    }

    @Override
    public void onClickDetail(RoomGoodsBean bean) {
        if (null != mActivity && !mActivity.isFinishing()) {
            // Opening a detail only closes this dialog, and only while the activity is still
            // alive.
            dismiss();
        }
    }

    public void setIRoomGoodsNum(IRoomGoodsNum listener) {
        this.goodsNumListener = listener;
    }


    @Override
    public void setLayout(int roomType) {
        Window window = getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams wl = window.getAttributes();
        // Outside landscape full screen, the dialog is a full-width sheet at the bottom with a
        // fixed height. Otherwise it is a full-height panel on the end side, 330dp wide minus the
        // navigation bar height.
        if (!RoomTypeUitl.isLandScapeFullScreen()) {
            wl.gravity = Gravity.BOTTOM;
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = DensityUtil.getResourcesDimension(R.dimen.daily_tasks_dialog_height);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            wl.gravity = Gravity.END;

            wl.width = DensityUtil.dip2px(330) - DensityUtil.getNavigationBarHeight(mActivity);
            wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        window.setBackgroundDrawableResource(R.drawable.bg_round_corner_white);
    }

    public void showDialog() {
        // Window attributes are applied before show so the first frame already uses the right size
        // and position.
        setLayout(RoomTypeUitl.getRoomType());
        show();
    }

    /**
     * 从第一页重新加载
     */
    private void unregisterEvents() {
        currentPage = 1;
        // Pull-down and the first load both restart at page 1, which makes onGoodsLoaded clear the
        // list.
        requestPage(currentPage);
    }

    /**
     * 加载下一页
     */
    private void showIfActivityRunning() {
        // Pre-increments the counter, so after page 2 the next request asks for page 3.
        requestPage(++currentPage);
    }

    private void onLoadFailed() {
        refreshView.onRefreshComplete();
        // A failure on page 3 sets the counter back to 2, so the next load-more retries page 3; a
        // failure on page 1 leaves it at 1.
        if (currentPage > 1) {
            currentPage--;
        }
    }

    private void requestPage(int page) {
        // The request object and its callback are created on first use and reused for every later
        // page.
        if (null == goodsRequest) {
            goodsRequest = new RoomGoodsRequest(new RetrofitCallBack<RoomGoodsListBean>() {
                @Override
                public void onSucceed(RoomGoodsListBean bean) {
                    if (null == bean) {
                        return;
                    }
                    if (null != goodsNumListener) {
                        goodsNumListener.updateGoodsNum(bean.getNum());
                    }
                    onGoodsLoaded(bean);
                }

                @Override
                public void error(Throwable e) {
                    onLoadFailed();
                    if (mActivity != null && !mActivity.isFinishing()) {
                        HandleErrorUtils.showSystemErrorByRetrofit(e, mActivity);
                    }
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    onLoadFailed();
                    HandleErrorUtils.handleErrorResult(code, msg, mActivity);
                }
            });
        }
        // The page number is sent as a string together with the room id.
        goodsRequest.getGoodsList(String.valueOf(page), roomId);
    }

    /**
     * describe:获取到数据后续处理
     *
     * @param bean 实体类
     */
    private void onGoodsLoaded(RoomGoodsListBean bean) {
        List<RoomGoodsBean> list = bean.getList();
        refreshView.onRefreshComplete();
        // Compared as strings: only page "1" replaces the list, and every other page is appended.
        if ("1".equals(bean.getPage())) {
            goodsList.clear();
        }
        goodsList.addAll(list);
        refreshView.onLoadReset();
        // Also compared as strings, so page "3" of total "3" ends auto-loading, while onLoadReset
        // above re-enables it for earlier pages.
        if (bean.getPage().equals(bean.getTotalPage())) {
            refreshView.onLoadEnd();
        }
        // An empty result gets one type-1 placeholder item so the empty view shows; otherwise
        // every item, old or new, is set to type 2.
        if (0 == goodsList.size()) {
            RoomGoodsBean goodsBean = new RoomGoodsBean();
            goodsBean.setType(1);
            goodsList.add(goodsBean);
        } else {
            for (RoomGoodsBean roomGoodsBean : goodsList) {
                roomGoodsBean.setType(2);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives the num field of every successful page response, passed through as the server's
     * string.
     */
    public interface IRoomGoodsNum {
        /**
         * describe:更新商品数量
         *
         * @param num 商品数量
         */
        void updateGoodsNum(String num);
    }
}
