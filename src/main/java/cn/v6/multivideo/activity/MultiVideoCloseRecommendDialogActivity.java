/*
 * Shows a full-window activity with a user's avatar and alias above a two-column, pull-to-refresh
 * list of rooms. startSelf passes the avatar URL and alias as extras. onCreate reads those extras,
 * creates MultiListPresenter, requests the first page and then builds the list, because the
 * adapter is created over the presenter's list. The presenter reports back through onSuccess,
 * which updates the footer state and redraws; pull-to-refresh reloads page one, and auto-load-more
 * asks for the next page.
 */
package cn.v6.multivideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.bean.MultiVideoItem;
import cn.v6.multivideo.bean.WrapMultiVideoItem;
import cn.v6.garnetro.adapter.delegate.hall.VideoLoveDelegate;
import cn.v6.multivideo.interfaces.MultiListVideoView;
import cn.v6.multivideo.presenter.MultiListPresenter;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.decoration.VideoGridDecoration;
import cn.v6.garnetro.interfaces.HallItemCallback;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.common.base.image.V6ImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.recyclerview.MultiItemTypeAdapter;

public class MultiVideoCloseRecommendDialogActivity extends BaseFragmentActivity implements MultiListVideoView{

	private V6ImageView spicImage;
	private TextView aliasText;
    private SixRoomPullToRefreshRecyclerView recyclerView;
    private ImageView closeIcon;

    /**
     * Created over presenter.getWrapMultiVideoList(); onSuccess calls notifyDataSetChanged so it
     * redraws from that list.
     */
    private MultiItemTypeAdapter<WrapMultiVideoItem> adapter;
    private MultiListPresenter presenter;

    private String spicUrl;
    private String alias;

    /**
     * A missing alias shows as an empty string, and a missing or empty "spic" leaves the avatar
     * image untouched.
     */
    private void loadUserInfo() {
        spicUrl = getIntent().getStringExtra("spic");
        alias = getIntent().getStringExtra("alias");
        aliasText.setText(TextUtils.isEmpty(alias) ? "" : alias);
        if(!TextUtils.isEmpty(spicUrl)) {
            spicImage.setImageURI(Uri.parse(spicUrl));
        }
    }

    private void loadFirstPage() {
        // Must run before initRecyclerView, which reads presenter directly to build the adapter
        // and the span lookup.
        presenter = new MultiListPresenter(this, 1);
        presenter.getFirstPageData();
    }

    private void initRecyclerView() {
        // The local variable shadows the field: from here on, "recyclerView" is the inner
        // RecyclerView, and "this.recyclerView" is the pull-to-refresh wrapper.
        RecyclerView recyclerView = this.recyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new MultiItemTypeAdapter<>(this, presenter.getWrapMultiVideoList());
        // View type 1 is drawn by VideoLoveDelegate. A click logs the event with source "5" and
        // then opens the room.
        adapter.addItemViewDelegate(1, new VideoLoveDelegate(new HallItemCallback<MultiVideoItem>() {
            @Override
            public void onItemClick(MultiVideoItem videoItem) {
                StatiscProxy.setEventTrackOfLoveRoomInEven(
                        videoItem.getModule(),
                        videoItem.getRecid(), videoItem.getUid(),
                        videoItem.getRecSrc(), "5");
                IntentUtils.startVideoLoveActivity(
                        videoItem.getRid(),
                        videoItem.getUid(),
                        false,
                        false
                );
            }
        }));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // The 7dp offset on the wrapper matches the 7dp grid decoration on the inner list.
        this.recyclerView.setOffset(DensityUtil.dip2px(7));
        recyclerView.addItemDecoration(new VideoGridDecoration(DensityUtil.dip2px(7)));
        this.recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.recyclerView.setAutoLoadMoreEnabled(true);
        this.recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Clears StatiscProxy's anchor uid list before page one is reloaded.
                StatiscProxy.clearCopyAnchaorUidList();
                if (null != presenter) {
                    presenter.getFirstPageData();
                }
            }
        });
        this.recyclerView.setOnFooterFuncListener(new SixRoomPullToRefreshRecyclerView.OnFooterFuncListener() {
            @Override
            public void onAutoLoadMore() {
                if (null != presenter) {
                    presenter.getNextPageData();
                }
            }
        });
        // Items of type 2 span both grid columns and every other item spans one; for example, a
        // type-2 entry at position 0 returns 2 and fills the whole row.
        this.recyclerView.setImproveSpanSizeLookup(new SixRoomPullToRefreshRecyclerView.ImproveSpanSizeLookup() {
            @Override
            public int getSpanSizeAtPosition(int position) {
                if (presenter != null && presenter.getWrapMultiVideoList().get(position).getType() == 2) {
                    return 2;
                }
                return 1;
            }
        });
        // Inflated with the wrapper as parent but not attached (false), then handed to
        // setEmptyViewAsLv.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.hall_root_empty, this.recyclerView, false);
        this.recyclerView.setEmptyViewAsLv(emptyView);
        // Attached to the inner list, because that list is what actually scrolls.
        addScrollListener(recyclerView);
    }

    private void bindCloseListener() {
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The two extras written here are the ones loadUserInfo reads back in onCreate.
     */
    public static void startSelf(Activity activity, String spic, String alias) {
        Intent starter = new Intent(activity, MultiVideoCloseRecommendDialogActivity.class);
        starter.putExtra("spic", spic);
        starter.putExtra("alias", alias);
        activity.startActivity(starter);
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_dialog_activity_video_close_recommend);
        // Stretches the window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Views must be found before loadUserInfo fills them, and the presenter must exist before
        // initRecyclerView builds the adapter from it.
        findViews();
        loadUserInfo();
        loadFirstPage();
        initRecyclerView();
        bindCloseListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != presenter) {
            // The presenter is released when the activity is destroyed.
            presenter.destroy();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(boolean hasNext, int nextPage) {
        // When hasNext is true the footer gets onLoadEnd, otherwise onLoadReset; the adapter is
        // redrawn in both cases.
        if (recyclerView != null && hasNext) {
            recyclerView.onLoadEnd();
        } else {
            if (recyclerView != null) {
                recyclerView.onLoadReset();
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEditTip() {

    }


	/**
	 * Has to run before any other setup step, because all of them use these fields.
	 */
	private void findViews() {
		spicImage = findViewById(R.id.multi_user_spic);
		aliasText = findViewById(R.id.tv_user_alias);
        recyclerView = this.findViewById(R.id.pullToRefreshRecyclerView);
        closeIcon = this.findViewById(R.id.iv_close_dialog);
	}

    private void addScrollListener(RecyclerView mList) {
        if (mList != null) {
            mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // 停止滚动时上报列表展示事件
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        StatiscProxy.sendEventTrackOfShowlistEvent(true);
                    }
                }
            });
        }
    }
}
