/*
 * Shows one user's small videos in a two-column grid that loads more pages automatically. onCreate
 * reads the uid and alias extras, creates a SmallVideoPresenter of type PERSONAL for that uid,
 * attaches this activity as its view and requests the first page; results come back through the
 * ISmallVideoView callbacks onSuccess and hideLoadingView. The grid adapter is built over
 * presenter.getWrapVideoList(), so it redraws from the presenter's list, while videoList keeps the
 * plain beans that a tap passes to the small video plugin's list screen. The activity also
 * finishes when an activity event tagged activity_room arrives.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.decoration.VideoGridDecoration;
import cn.v6.garnetro.adapter.delegate.SmallVideoDelegate;
import cn.v6.garnetro.interfaces.HallItemCallback;
import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.bean.WrapSmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.event.ActivityEvent;
import cn.v6.garnetro.v6library.interfaces.ISmallVideoView;
import cn.v6.garnetro.v6library.presenter.SmallVideoPresenter;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.qihoo360.replugin.RePlugin;
import com.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnchorSmallVideoActivity extends BaseFragmentActivity implements ISmallVideoView {
    private LinearLayout container;
    private Activity activity;
    private SixRoomPullToRefreshRecyclerView refreshView;
    private SmallVideoPresenter presenter;
    private MultiItemTypeAdapter<WrapSmallVideoBean> adapter;
    public final static String UID = "uid";
    public final static String ALIAS = "alias";

    private SmallVideoType videoType;
    private String uid;
    private List<SmallVideoBean> videoList;

    /**
     * uid chooses whose videos the presenter loads; alias only fills the title text.
     */
    public static void startSelf(Activity mActivity, String uid, String alias) {
        Intent intent = new Intent(mActivity, AnchorSmallVideoActivity.class);
        intent.putExtra(UID, uid);
        intent.putExtra(ALIAS, alias);
        mActivity.startActivity(intent);
    }

    @Override
    public void showLoginView() {

    }

    @Override
    public void hideLoadingView() {
        refreshView.onRefreshComplete();
    }

    @Override
    public void hideLoginView() {

    }

    @Override
    protected void onActivityEvent(ActivityEvent event, String tag) {
        super.onActivityEvent(event, tag);
        // Any activity event tagged activity_room closes this screen.
        if ("activity_room".equals(tag)) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        uid = getIntent().getStringExtra(UID);
        String alias = getIntent().getStringExtra(ALIAS);
        videoType = SmallVideoType.PERSONAL;
        videoList = new ArrayList<>();
        setContentView(R.layout.activity_small_video_anchor);
        container = findViewById(R.id.ll_container);
        TextView titleText = findViewById(R.id.titlebar_title);
        refreshView = findViewById(R.id.refreshView);
        titleText.setText(getString(R.string.video_middle_size_title, alias));
        FrameLayout back = findViewById(R.id.titlebar_left_frame);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The presenter must exist before initRecyclerView, which reads its wrapped list and calls
        // it for paging; attachView comes before getFirstPageData, so the view is attached before
        // any data is requested.
        presenter = new SmallVideoPresenter(videoType, uid);
        presenter.attachView(this);
        initRecyclerView();
        presenter.getFirstPageData(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        presenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the current statistics page as room while this screen is in front.
        StatisticValue.getInstance().setCurrentPage("room");
    }

    @Override
    public void onSuccess(boolean isEmpty, List<SmallVideoBean> list, String index) {
        //针对加载完毕或者加载完毕无数据情况
        if (isEmpty) {
            // isEmpty means there is no more data: the footer switches to its load-ended state and
            // the grid is not redrawn.
            refreshView.onLoadEnd();
        } else {
            // Otherwise the footer is reset for more auto loading and the grid is redrawn from the
            // presenter's list. videoList is replaced only when list has items, so a null or empty
            // list keeps the previous beans.
            refreshView.onLoadReset();
            adapter.notifyDataSetChanged();
            if (list != null && !list.isEmpty()) {
                videoList.clear();
                videoList.addAll(list);
            }
        }
    }

    @Override
    public void onError(int position) {

    }

    private void initRecyclerView() {
        RecyclerView recyclerView = refreshView.getRefreshableView();
        // A 7 dp gap, converted to pixels, separates the two columns; the same value is used as
        // the refresh view offset.
        recyclerView.addItemDecoration(new VideoGridDecoration(DensityUtil.dip2px(7)));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MultiItemTypeAdapter<>(this, presenter.getWrapVideoList());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        refreshView.setOffset(DensityUtil.dip2px(7));
        // Pull-down refresh is off; new pages come only from footer auto load more, which calls
        // getNextPageData.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshView.setAutoLoadMoreEnabled(true);
        refreshView.setOnFooterFuncListener(new SixRoomPullToRefreshRecyclerView.OnFooterFuncListener() {
            @Override
            public void onAutoLoadMore() {
                presenter.getNextPageData(activity);
            }
        });
        // Inflated against container without attaching it, so its layout params come from
        // container while the refresh view shows it.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.hall_root_empty, container, false);
        refreshView.setEmptyViewAsLv(emptyView);
        SmallVideoDelegate smallVideoDelegate = new SmallVideoDelegate(new HallItemCallback<SmallVideoBean>() {
            @Override
            public void onItemClick(SmallVideoBean data) {
                // Until small_video_plugin is installed, a tap only shows a toast and starts
                // loading the plugin; it navigates nowhere.
                if (!RePlugin.isPluginInstalled("small_video_plugin")) {
                    ToastUtils.showToast("正在加载功能……");
                    PluginManager.getInstance().loadPlugin("small_video_plugin");
                    return;
                }
                // Opens the plugin's video list route with the tapped vid and uid, type PERSONAL,
                // and videoList; the Serializable cast holds because videoList is always the
                // ArrayList made in onCreate.
                V6Router.getInstance().build("/smallvideo/video_list_activity")
                        .withString("vid", data.getVid())
                        .withString("uid", data.getUid())
                        .withSerializable("type", SmallVideoType.PERSONAL)
                        .withSerializable("small_video_list", (Serializable) videoList)
                        .navigation();
                // Records the video-entry statistics event after navigation, with this screen's
                // type, the item's recid and vid, and the anchor uid.
                StatiscProxy.setEventTrackOfVideoRoomInEvent(AnchorSmallVideoActivity.this.videoType.getType(), data.getRecid(), data.getVid(), uid);
            }
        });
        // This delegate is the only item view delegate registered with the adapter here.
        adapter.addItemViewDelegate(smallVideoDelegate);
    }
}
