/*
 * Wraps one full-screen video list view in a FrameLayout and relays its callbacks and the host's
 * lifecycle calls to it. createPlayListView must run first, since addMoreData, onPause, onResume
 * and onDestroy use the list view directly; only onActivityResult and onBackPressed check for it.
 * Every bean added here is also kept locally so that, when the list reports a player starting at a
 * position, the playing flag can be cleared on all beans and set on that one. Load-more and
 * trim-finished events go to listeners set through the two setters, which may come before or after
 * creation because the fields are read when each event fires.
 */
package cn.v6.smallvideo.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.v6.garnetro.smallvideo.interfaces.OnLoadMoreListener;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;

import java.util.ArrayList;
import java.util.List;

public class AlivcVideoPlayView extends FrameLayout {

    private Context context;

    /**
     * Local copy of every bean added; positions reported by onPlayerStart are used as indices into
     * it.
     */
    private List<SmallVideoBean> videoBeans;

    private AlivcVideoListView listView;

    private OnLoadMoreListener loadMoreListener;

    private AlivcVideoListView.OnVideoListTrimFinishedListener trimFinishedListener;

    public AlivcVideoPlayView(Context context) {
        this(context, null);
    }

    public AlivcVideoPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void addFullScreenView(View view) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, params);
    }

    public AlivcVideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        videoBeans = new ArrayList<>();
    }

    /**
     * 添加视频列表数据
     */
    public void addMoreData(List<SmallVideoBean> videoBeanList) {
        // Appends to the local copy, then hands the list view a separate new list, so the two
        // never share the caller's list object.
        videoBeans.addAll(videoBeanList);
        List<SmallVideoBean> data = new ArrayList<>();
        data.addAll(videoBeanList);
        listView.addMoreData(data);
    }
    public void createPlayListView(SmallVideoType type, int position, boolean needUpdate){
        listView = new AlivcVideoListView(context,type,position,needUpdate);
        listView.setVisibility(VISIBLE);
        listView.setPlayerCount(3);
        // Anonymous forwarders read the listener fields at event time, so a listener set after
        // creation still receives events.
        listView.setOnLoadMoreDataListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
        listView.setOnPlayerStartListener(new AlivcVideoListView.OnPlayerStartListener() {
            @Override
            public void onPlayerStart(int position) {
                // Clearing every flag first leaves at most one bean marked playing; a start at
                // position 2 after position 0 leaves only bean 2 true.
                for (SmallVideoBean bean : videoBeans) {
                    bean.setPlaying(false);
                }
                if (listView != null) {
                    videoBeans.get(position).setPlaying(true);
                }
            }
        });
        listView.setOnVideoListTrimFinishedListener(new AlivcVideoListView.OnVideoListTrimFinishedListener() {
            @Override
            public void onVideoListTrimFinished(String outputPath) {
                if (trimFinishedListener != null){
                    trimFinishedListener.onVideoListTrimFinished(outputPath);
                }
            }
        });
        // Added with MATCH_PARENT in both directions, so the list fills this view.
        addFullScreenView(listView);

    }

    /**
     * activity 相关生命周期方法
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (listView != null) {
            listView.onActivityResult(requestCode,resultCode,data);
        }
    }

    public boolean onBackPressed() {
       // With no list view this returns false, letting the host handle back itself.
       return listView != null && listView.onBackPressed();
    }

    public void onDestroy() {
        // The context is dropped here, so a later createPlayListView would build the list with a
        // null context.
        context = null;
        listView.onDestroy();
    }

    public void onPause() {
        // Pause and resume only toggle the list's background flag; the players themselves are
        // managed by the list view.
        listView.setOnBackground(true);
    }

    public void onResume() {
        listView.setOnBackground(false);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnVideoListTrimFinishedListener(AlivcVideoListView.OnVideoListTrimFinishedListener trimFinishedListener) {
        this.trimFinishedListener = trimFinishedListener;
    }
}
