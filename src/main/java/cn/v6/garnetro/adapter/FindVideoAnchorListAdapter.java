/*
 * Shows a list of anchors, each as one item holding a horizontally paged list of that anchor's
 * videos, a thumbnail strip and follow, say-hello and watch-live controls. Each view holder owns
 * one player fetched from the RePlugin plugin "small_video_plugin" and one detached player view.
 * On every page change that view is moved into the container of the selected video page and the
 * player switches to that page's URL by key. Playback only starts for the item whose adapter
 * position equals the position set with setParentVisiblePosition. One duration timer is shared by
 * all holders and tracks the uid and video id last started, so starts and stops from different
 * holders meet on the same fields. The lifecycle owner must be set before view holders are
 * created.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.smallvideo.bean.FindVideoAnchorBean;
import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.smallvideo.util.PluginPlayerManager;
import cn.v6.garnetro.smallvideo.view.BasePluginPlayer;
import cn.v6.garnetro.v6library.interfaces.FollowCallback;
import cn.v6.garnetro.v6library.presenter.FollowManager;
import cn.v6.garnetro.v6library.statistic.RxDurationStatistic;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.widgets.ViewPagerLayoutManager;

import com.common.base.image.V6ImageView;
import com.qihoo360.replugin.RePlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 发现页--主播视频列表
 */
public class FindVideoAnchorListAdapter extends RecyclerView.Adapter<FindVideoAnchorListAdapter.MyViewHolder> {

    /**
     * Tag for the playback trace logs written by pausePlay, resumePlay, stopPlay and the start
     * path.
     */
    public static final String TAG = "FindVideoAnchorListAdapter";

    private Context context;
    /**
     * Positions in this list match adapter positions. Anchors reaching it through addMoreData have
     * a non-empty video list.
     */
    private List<FindVideoAnchorBean> anchorList; // 主播视频列表数据
    /**
     * Video id from the last reportPageSlide call; a different id on the next call marks the move
     * as a "slide".
     */
    private String lastVideoId; //VS页面，视频切换
    private OnClickListener clickListener;
    private LifecycleOwner lifecycleOwner;
    /**
     * Adapter position of the one anchor item allowed to play. The default -1 means none:
     * playVideoAt then does nothing and onPrepared does not start the player.
     */
    private int parentVisiblePosition = -1;
    /**
     * Created on the first startStatistic call and then reused by every holder.
     */
    private RxDurationStatistic statistic;
    /**
     * The uid and video id last passed to startStatistic. stopStatistic only stops the timer when
     * its arguments match this pair, so a stop for another video leaves the running timer alone.
     */
    private String currentUid;
    private String currentVideoId;

    /**
     * Must be called before any view holder is created, because onCreateViewHolder hands it to
     * each holder's FollowManager; the first startStatistic also uses it.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * The host sets this to the anchor item now on screen; passing -1 blocks all new playback.
     */
    public void setParentVisiblePosition(int parentVisiblePosition) {
        this.parentVisiblePosition = parentVisiblePosition;
    }

    /**
     * The list starts empty and clickListener may be null, since every click handler checks it
     * before use.
     */
    public FindVideoAnchorListAdapter(Context context, OnClickListener clickListener) {
        this.context = context;
        this.anchorList = new ArrayList<>();
        this.clickListener = clickListener;
    }

    /**
     * 添加数据
     *
     * @param list 数据列表
     */
    public void addMoreData(List<FindVideoAnchorBean> list) {
        // A null list is ignored.
        if (list == null) return;

        // Anchors whose video list is empty are removed from the caller's own list before they are
        // added. Each bean's getList() must not be null here.
        Iterator<FindVideoAnchorBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getList().isEmpty()) iterator.remove();
        }

        if (anchorList == null) {
            anchorList = new ArrayList<>();
        }
        // Appends to the existing data, so pages loaded later keep the positions of the earlier
        // ones.
        anchorList.addAll(list);
        /*使用PluginPlayerManager缓存数据*/
        PluginPlayerManager.INSTANCE.cacheData(anchorList);
        // Insert range after filtering: with 5 items held and 3 added, the size becomes 8 and
        // items 5..7 are reported as inserted.
        notifyItemRangeInserted(anchorList.size() - list.size(), list.size());
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // Holders still bound keep their players; stopping playback is left to the caller.
        anchorList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return anchorList.size();
    }

    /**
     * Moves the thumbnail highlight. The old index is read, the new one stored, and both items are
     * notified with the payload "checked" so only their selection state rebinds. This only acts
     * when the list has a LinearLayoutManager and a FindVideoThumbnailAdapter.
     */
    public void notifySelectIndex(int selectPosition, RecyclerView distanceRecyclerview) {
        if (distanceRecyclerview != null && distanceRecyclerview.getLayoutManager() != null && distanceRecyclerview.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) distanceRecyclerview.getLayoutManager();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            if (distanceRecyclerview.getAdapter() instanceof FindVideoThumbnailAdapter) {
                FindVideoThumbnailAdapter adapter = (FindVideoThumbnailAdapter) distanceRecyclerview.getAdapter();
                // If the old and new index are equal, the same item is simply notified twice.
                int previousSelectPosition = adapter.index;
                adapter.index = selectPosition;
                adapter.notifyItemChanged(selectPosition, "checked");
                adapter.notifyItemChanged(previousSelectPosition, "checked");
            }
        }
    }

    /**
     * Shows the play icon, marks the holder paused, pauses the player if there is one and ends the
     * duration timer for the current video. resumePlay, stopPlay and playVideoAt also fall back to
     * this when the holder has no player.
     */
    public void pausePlay(final MyViewHolder holder) {
        LogUtils.e("【发现页--主播列表】", String.format("暂停播放第 %s 个主播的小视频", holder.getAdapterPosition()));
        holder.playIcon.setVisibility(View.VISIBLE);
        holder.paused = true;
        if (holder.player != null) {
            holder.player.pause();
        }
        LogUtils.e(TAG, "pausePlay()---uid : " + holder.uid + "  vid : " + getVideoId(holder, holder.currentPosition) + "   anchorPosition : " + holder.getAdapterPosition() + "   currentPosition:  " + holder.currentPosition + "  thread : " + Thread.currentThread().getName());
        // The video id is "" when the current page is not laid out, and stopStatistic then does
        // nothing.
        stopStatistic(holder.uid, getVideoId(holder, holder.currentPosition));
    }

    /**
     * Marks the matching anchor as loved ("1") and rebinds it; onBindViewHolder then hides the
     * say-hello view. An empty uid is ignored. With no match, position stays 0 and item 0 is
     * rebound.
     */
    public void refreshSayHelloVisibility(String uid) {
        if (TextUtils.isEmpty(uid)) return;

        int position = 0;

        for (FindVideoAnchorBean item : anchorList) {
            if (uid.equals(item.getUid())) {
                item.setIs_love("1");
                position = anchorList.indexOf(item);
                break;
            }
        }

        notifyItemChanged(position);
    }

    /**
     * Playback is stopped before the item leaves the list, so the player view and timer are
     * released while the holder still points at its data.
     */
    public void removeData(final MyViewHolder holder) {
        stopPlay(holder);
        anchorList.remove(holder.getAdapterPosition());
        notifyItemRemoved(holder.getAdapterPosition());
    }

    /**
     * Clears the paused state and hides the play icon. If the holder is not yet playing, startPlay
     * goes through playVideoAt, which is gated on parentVisiblePosition. start() is then called
     * either way and the timer is restarted.
     */
    public void resumePlay(final MyViewHolder holder) {
        LogUtils.e("【发现页--主播列表】", String.format("继续播放第 %s 个主播的小视频", holder.getAdapterPosition()));
        holder.playIcon.setVisibility(View.GONE);
        holder.paused = false;
        if (holder.player == null) {
            pausePlay(holder);
            return;
        }
        // Skipped when already playing, so resuming a paused video does not reload its URL with
        // moveTo.
        if (!holder.playing) startPlay(holder);
        holder.player.start();
        LogUtils.e(TAG, "resumePlay()---uid : " + holder.uid + "  vid : " + getVideoId(holder, holder.currentPosition) + "   anchorPosition : " + holder.getAdapterPosition() + "   currentPosition:  " + holder.currentPosition + "  thread : " + Thread.currentThread().getName());
        startStatistic(holder.uid, getVideoId(holder, holder.currentPosition));
    }

    /**
     * 显示封面
     *
     * @param holder
     */
    public void showCover(final MyViewHolder holder) {
        // currentPosition is a page index inside the inner video list. The lookup returns null
        // when that page is not laid out, and then nothing is shown.
        FindVideoAnchorVideoListAdapter.AnchorVideoViewHolder videoHolder = (FindVideoAnchorVideoListAdapter.AnchorVideoViewHolder) holder.rvVideo.findViewHolderForLayoutPosition(holder.currentPosition);
        if (videoHolder != null && videoHolder.getCoverView() != null) {
            videoHolder.getCoverView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null holder is ignored. The anchor's video count is passed as the upper bound that
     * playVideoAt checks.
     */
    public void startPlay(final MyViewHolder holder) {
        if (holder == null) return;

        playVideoAt(holder, holder.currentPosition, anchorList.get(holder.getAdapterPosition()).getList().size());
    }

    /**
     * Detaches the player view from the current page first, so that page's own cover is visible
     * again. Then it stops the player, drops its surface, ends the timer and records the video id
     * as the source page for the next video's statistics.
     */
    public void stopPlay(final MyViewHolder holder) {

        LogUtils.e("【发现页--主播列表】", String.format("停止播放第 %s 个主播的小视频", holder.getAdapterPosition()));

        /*停止播放的时候删除已添加的VideoPlayer*/
        ViewParent parent = holder.playerView.getParent();

        // The player view is only ever added to a page container, which is a FrameLayout here; a
        // view without a parent is skipped.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(holder.playerView);
        }

        // Without a player there is nothing to stop, so the holder is only shown as paused.
        if (holder.player == null) {
            pausePlay(holder);
            return;
        }

        // Cleared first so the next playVideoAt call is not blocked by its playing guard.
        holder.playing = false;
        holder.player.stop();
        // Unhooked so the player no longer draws into this holder's surface, which
        // onSurfaceTextureDestroyed may release.
        holder.player.setSurface(null);
        String videoId = getVideoId(holder, holder.currentPosition);

        LogUtils.e(TAG, "stopPlay()---uid : " + holder.uid + "  vid : " + videoId + "   anchorPosition : " + holder.getAdapterPosition() + "   currentPosition:  " + holder.currentPosition + "  thread : " + Thread.currentThread().getName());
        stopStatistic(holder.uid, videoId);
        // Later statistic calls read this id through getFromPageIdForVideo.
        StatisticValue.getInstance().setFromPageIdForVideo(videoId);
    }

    /**
     * Binds one anchor. It retries fetching the player, wires player callbacks, fills the header
     * views, builds fresh inner adapters for the video pages and thumbnails, installs the page
     * listener and surface listener, and finally reloads the player's URL list.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        LogUtils.e("【发现页--主播列表】", "onBindViewHolder: " + position);

        /*当播放器还没有通过插件拉起来时，尝试通过插件拉起播放器*/
        if (holder.player == null) {
            // The constructor's fetch fails while the plugin is not loaded, so each bind tries
            // again; a player obtained here is cached like one fetched in the constructor.
            BasePluginPlayer player = (BasePluginPlayer) RePlugin.fetchViewByLayoutName("small_video_plugin", "layout_plugin_player", null);
            holder.player = player;
            if (player != null) {
                PluginPlayerManager.INSTANCE.cachePlayer(player);
            }
        }

        /*根据BasePluginPlayer是否拉起成功来确定当前页面是否可以正常播放*/
        holder.pluginInited = holder.player != null;

        if (holder.player != null) {
            // Runs when a URL is prepared. With no visible anchor it leaves playing false and does
            // not start.
            holder.player.setOnPreparedListener(new BasePluginPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    if (parentVisiblePosition == -1) {
                        holder.playing = false;
                        return;
                    }

                    // Width over height picks the scale mode. For 720x1280 the ratio is 0.5625,
                    // below 0.6, so the video fills the view; for 1280x720 it is about 1.78 and
                    // fits. A zero height gives Infinity or NaN, neither below 0.6, so the video
                    // fits.
                    float aspectRatio = holder.player.getVideoWidth() / (float) holder.player.getVideoHeight();

                    if (aspectRatio < 0.6f) {
                        holder.player.setScaleMode(BasePluginPlayer.ScaleMode.SCALE_ASPECT_FILL);
                    } else {
                        holder.player.setScaleMode(BasePluginPlayer.ScaleMode.SCALE_ASPECT_FIT);
                    }

                    holder.player.start();
                }
            });

            // The cover of the current page stays up until the first frame is drawn, then it is
            // hidden. If that page is not laid out, nothing changes.
            holder.player.setOnRenderingStartListener(new BasePluginPlayer.OnRenderingStartListener() {
                @Override
                public void onRenderingStart() {
                    //隐藏封面
                    FindVideoAnchorVideoListAdapter.AnchorVideoViewHolder videoHolder = (FindVideoAnchorVideoListAdapter.AnchorVideoViewHolder) holder.rvVideo.findViewHolderForLayoutPosition(holder.currentPosition);
                    if (videoHolder == null) return;
                    videoHolder.getCoverView().setVisibility(View.GONE);
                }
            });
        }

        FindVideoAnchorBean bean = anchorList.get(position);
        holder.uid = bean.getUid();
        holder.avatarView.setImageURI(Uri.parse(bean.getUserPic()));
        holder.aliasView.setText(bean.getUserAlias());
        holder.ridView.setText(String.format("(%s)", bean.getRid()));
        // The page counter only shows for more than 3 videos and starts at page 1; with 5 videos
        // it reads "1/5".
        if (bean.getList() != null && bean.getList().size() > 3) {
            holder.pageNumView.setVisibility(View.VISIBLE);
            holder.pageNumView.setText(String.format("1/%s", bean.getList().size()));
        } else {
            holder.pageNumView.setVisibility(View.GONE);
        }
        // Say-hello is hidden for live anchors (is_live 1) and for anchors already loved ("1").
        // Watch-live only shows for live ones.
        holder.sayHelloView.setVisibility(bean.getIs_live() == 1 || "1".equals(bean.getIs_love()) ? View.GONE : View.VISIBLE);
        holder.watchLiveView.setVisibility(bean.getIs_live() == 1 ? View.VISIBLE : View.GONE);

        // Each bind replaces these listeners, so they always act on the bean of the latest bind.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.gotoPersonalActivity(context, -1, bean.getUid(), null, false, "vs_avatar");
                StatiscProxy.setEventTrackOfVshowPageClickEvent("vs_avatar");
            }
        });

        holder.watchLiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onWatchLive(bean.getUid());
                    StatiscProxy.setEventTrackOfVsTowatchModule();
                }
            }
        });

        holder.sayHelloView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onSayHello(bean.getUid());
                    StatiscProxy.setEventTrackOfVshowPageClickEvent("vs_sayhi");
                }
            }
        });

        // Only acts when the holder's FollowManager is still set.
        bindFollow(holder, bean);

        List<FindVideoAnchorBean.VideoBean> videos = bean.getList();

        // New adapters are built on every bind, and the video pages and thumbnails share the same
        // videos list, so their indexes line up.
        holder.videoAdapter = new FindVideoAnchorVideoListAdapter(context, videos);
        holder.rvVideo.setAdapter(holder.videoAdapter);

        holder.thumbnailAdapter = new FindVideoThumbnailAdapter(context, videos);
        holder.rvThumbnail.setAdapter(holder.thumbnailAdapter);

        // Ties page changes in the inner list to playback, the page counter and the thumbnail
        // highlight.
        holder.viewPagerLayoutManager.setOnViewPagerListener(new ViewPagerLayoutManager.OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                LogUtils.e("【发现页--视频列表】", "----- onInitComplete: ");

                // Keeps the previous currentPosition when no page is fully visible (-1).
                int visiblePosition = holder.viewPagerLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (visiblePosition != -1) holder.currentPosition = visiblePosition;

                if (videos.size() == 0) return;

                // Reset so onPageSelected compares against no released page until one is left.
                holder.previousPosition = -1;
                playVideoAt(holder, holder.currentPosition, videos.size());
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                LogUtils.e("【发现页--视频列表】", String.format("----- 离开第%s页,上一页：%s", position, holder.previousPosition));

                // Only leaving the playing page stops playback. previousPosition records it so
                // that selecting the same page again passes the check in onPageSelected.
                if (position == holder.currentPosition) {
                    holder.previousPosition = position;
                    stopPlay(holder);
                }

                // Every page that is left shows its cover again, ready for the next time it comes
                // into view.
                FindVideoAnchorVideoListAdapter.AnchorVideoViewHolder videoHolder = (FindVideoAnchorVideoListAdapter.AnchorVideoViewHolder) holder.rvVideo.findViewHolderForLayoutPosition(position);
                if (videoHolder != null)
                    videoHolder.getCoverView().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageSelected(int position, boolean isLast) {
                LogUtils.e("【发现页--视频列表】", String.format("----- 进入第%s页 , 是否是最后一个视频：%s", position, isLast));

                // Plays when the page changed or the same page was released earlier. Example: page
                // 2 is playing, the user drags away and back, onPageRelease(2) stops it and sets
                // previousPosition to 2, then onPageSelected(2) sees previousPosition == 2 and
                // plays it again.
                if (holder.currentPosition != position || holder.previousPosition == position) {
                    playVideoAt(holder, position, videos.size());
                    holder.currentPosition = position;
                    // The counter is 1-based, so page index 0 of 5 reads "1/5".
                    holder.setPageNum(position + 1, bean.getList().size());
                    holder.rvThumbnail.scrollToPosition(position);
                    notifySelectIndex(position, holder.rvThumbnail);
                }
            }
        });

        // The surface lives on this holder, so it follows the texture view inside the player view
        // wherever that view is moved.
        holder.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                /*textureView实例被创建的时候回调*/
                Surface surface = new Surface(surfaceTexture);
                holder.surface = surface;
                // A new Surface is wrapped for each available texture and released when the
                // texture is destroyed. redraw refreshes the picture on it.
                if (holder.player != null) {
                    holder.player.setSurface(surface);
                    holder.player.redraw();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                // Redraws so the current frame is scaled to the new size.
                if (holder.player != null) {
                    holder.player.redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Only the holder's own Surface wrapper is released here.
                if (holder.surface != null) {
                    holder.surface.release();
                    holder.surface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });

        /*添加播放地址列表
         **/
        if (null == holder.player) return;
        // The URL list is rebuilt on every bind. Each URL's key is the uid plus its page index,
        // the same key playVideoAt uses with moveTo, e.g. uid "123" and page 4 give "1234".
        holder.player.clear();
        for (int i = 0; i < videos.size(); i++) {
            FindVideoAnchorBean.VideoBean videoBean = videos.get(i);
            holder.player.addUrl(videoBean.getVideoUrl(), getPlayerKey(holder, i));
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with the parent only for layout params and not attached; RecyclerView attaches
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_find_video_anchor, viewGroup, false);
        // The listener and lifecycle owner are handed over here, so they must be set before this
        // runs.
        return new MyViewHolder(view, context, lifecycleOwner, clickListener);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MyViewHolder holder) {
        // The follow manager of a holder is destroyed each time its view leaves the window.
        super.onViewDetachedFromWindow(holder);

        if (holder.followManager != null) {
            holder.followManager.onDestroy();
        }
    }

    /**
     * 通过position获取视频的id
     *
     * @param holder
     * @param position
     * @return
     */
    private String getVideoId(MyViewHolder holder, int position) {
        // Looks up the inner page view holder and returns its video id. It returns "" when the
        // page is not laid out or the lookup fails, and both statistic methods ignore an empty id.
        try {
            FindVideoAnchorVideoListAdapter.AnchorVideoViewHolder videoHolder = (FindVideoAnchorVideoListAdapter.AnchorVideoViewHolder) holder.rvVideo.findViewHolderForLayoutPosition(position);
            if (videoHolder != null) {
                return videoHolder.videoId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Loads the follow state for the bound uid and passes the alias to the follow manager. It does
     * nothing once the manager is gone.
     */
    private void bindFollow(MyViewHolder holder, FindVideoAnchorBean bean) {
        if (holder.followManager != null) {
            holder.followManager.getFollow(holder.uid);
            holder.followManager.setAlias(bean.getUserAlias());
        }
    }

    /**
     * 停止播放，结束统计
     */
    private void stopStatistic(@NonNull String uid, @NonNull String videoId) {
        // An empty uid or video id ends the call without touching the timer.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        // Stops only the timer that was started for this exact uid and video id.
        if (uid.equals(currentUid) && videoId.equals(currentVideoId)) {
            if (statistic != null) {
                statistic.stopTimer();
            }
        }
    }

    /**
     * 播放指定位置视频
     * @param holder
     * @param currentPosition
     * @param listSize
     */
    private void playVideoAt(final MyViewHolder holder, int currentPosition, int listSize) {
        /*只有当前可视页面才可以播放视频*/
        if (parentVisiblePosition != -1 && parentVisiblePosition == holder.getAdapterPosition() && currentPosition >= 0 && currentPosition <= listSize) {

            // Already playing: the view and player stay as they are; stopPlay clears this flag.
            if (holder.playing) return;

            LogUtils.e("【发现页--主播列表】", String.format("开始播放第 %s 个主播的第 %s 个小视频", holder.getAdapterPosition(), currentPosition));

            // The holder's single player view is taken off the page it was on and put at index 0
            // of the target page's container, so it is drawn below that container's other
            // children, such as the cover.
            holder.playIcon.setVisibility(View.GONE);
            FindVideoAnchorVideoListAdapter.AnchorVideoViewHolder videoHolder = (FindVideoAnchorVideoListAdapter.AnchorVideoViewHolder) holder.rvVideo.findViewHolderForLayoutPosition(currentPosition);

            /*动态的移动VideoPlayer到当前播放的视频上*/
            ViewParent parent = holder.playerView.getParent();

            if (parent instanceof FrameLayout) {
                ((ViewGroup) parent).removeView(holder.playerView);
            }

            if (videoHolder != null) {
                videoHolder.getContainer().addView(holder.playerView, 0);
            }

            // Without a player the view is still moved, but the holder is only shown as paused.
            if (holder.player == null) {
                pausePlay(holder);
                return;
            }

            // Set before moveTo, so a second call for this holder returns at the playing guard.
            holder.playing = true;
            // Switches to the URL added under this page's key in onBindViewHolder.
            holder.player.moveTo(getPlayerKey(holder, currentPosition));
            // Records which anchor and which page are playing.
            PluginPlayerManager.INSTANCE.cachePlayingVideoPosition(holder.getAdapterPosition(), currentPosition);

            LogUtils.e(TAG, "startPlay()---uid : " + holder.uid + "  vid : " + getVideoId(holder, currentPosition) + "   anchorPosition : " + holder.getAdapterPosition() + "   currentPosition:  " + currentPosition + "  thread : " + Thread.currentThread().getName());

            /*上报页面滑动事件*/
            reportPageSlide(holder, currentPosition);
            // The old timer is destroyed before a new one starts, so only one video's duration is
            // counted at a time.
            releaseStatisticTimer();
            startStatistic(holder.uid, getVideoId(holder, currentPosition));
        }
    }

    /**
     * Concatenates the uid and the page index without a separator.
     */
    private String getPlayerKey(MyViewHolder holder, int position) {
        return holder.uid + position;
    }

    /**
     * Sends a page-view event for the video. When the id differs from the last reported one, the
     * source module is also set to "slide" for the current page.
     */
    private void reportPageSlide(@NonNull MyViewHolder holder, int currentItem) {
        String videoId = getVideoId(holder, currentItem);
        //上报页面滑动事件
        if (lastVideoId != null && !lastVideoId.equals(videoId)) {
            StatisticValue.getInstance().setVideoFromPageModule(StatisticValue.getInstance().getCurrentPage(), "slide");
        }
        StatiscProxy.setEventTrackOfVshowPagePvEvent("video", holder.uid, videoId);
        lastVideoId = videoId;
    }

    /**
     * 开始播放，开始统计
     */
    private void startStatistic(@NonNull String uid, @NonNull String videoId) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        currentUid = uid;
        currentVideoId = videoId;
        // The page name is read only once, when the timer is first created; later calls reuse that
        // timer.
        if (statistic == null) {
            statistic = new RxDurationStatistic(lifecycleOwner, StatisticValue.getInstance().getCurrentPage(),
                    "video", "1");
        }
        statistic.startTimer(videoId, StatisticValue.getInstance().getFromPageIdForVideo(),
                StatisticValue.getInstance().getVideoFromPageModule());
    }

    /**
     * Called before every start in playVideoAt.
     */
    private void releaseStatisticTimer() {
        if (statistic != null) {
            statistic.destrotyTimer();
        }
    }

    /**
     * Holds one anchor item's views plus its own player, player view, surface and playback state.
     * Every holder fetches its own player, while the duration timer is shared through the adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        String uid;                      // 主播的uid
        RecyclerView rvVideo;            // 主播视频列表
        FindVideoAnchorVideoListAdapter videoAdapter;   // 主播视频列表适配器
        View maskView;                   // 遮罩蒙层
        View userInfoBg;                 // 主播信息背景
        V6ImageView avatarView;          // 头像
        ImageView followIcon;               // 关注
        TextView aliasView;              // 主播昵称
        TextView ridView;                // 主播rid
        RecyclerView rvThumbnail;        // 缩略图列表
        FindVideoThumbnailAdapter thumbnailAdapter;// 缩略图列表适配器
        TextView pageNumView;            // 页面页数
        TextView watchLiveView;          // 去看直播
        TextView sayHelloView;           // 打招呼
        FollowManager followManager;     // 关注管理器

        GestureDetector gestureDetector; // 手势识别器
        BasePluginPlayer player;           //主播播放时保存的播放器实例,可通过player.pause() & player.start()进行播放与暂停
        View playerView;                 /*提取出来的主播播放器界面*/
        TextureView textureView;         /*TextureView实例,可通过此实例设置Surface,显示视频画面*/
        Surface surface;                 /*包着textureView的SurfaceTexture的Surface,纹理销毁时释放*/
        ImageView playIcon;              /*播放图标*/
        ViewPagerLayoutManager viewPagerLayoutManager;
        LinearLayoutManager thumbnailLayoutManager;
        /**
         * Toggled by single taps and set by pausePlay and resumePlay.
         */
        boolean paused;
        /**
         * Set from whether the plugin player was obtained, in the constructor and again on each
         * bind.
         */
        boolean pluginInited;
        /**
         * Guard for playVideoAt; true from moveTo until stopPlay.
         */
        boolean playing;
        /**
         * Index of the playing or selected page in the inner video list.
         */
        int currentPosition;
        /**
         * Index of the last page released while playing, or -1; onPageSelected reads it to replay
         * the same page.
         */
        int previousPosition;

        MyViewHolder(View itemView, Context context, LifecycleOwner owner, OnClickListener clickListener) {
            super(itemView);
            rvVideo = itemView.findViewById(R.id.rv_video);
            maskView = itemView.findViewById(R.id.mask);
            userInfoBg = itemView.findViewById(R.id.bg_user_info);
            avatarView = itemView.findViewById(R.id.sdv_avatar);
            followIcon = itemView.findViewById(R.id.iv_follow);
            aliasView = itemView.findViewById(R.id.tv_alias);
            ridView = itemView.findViewById(R.id.tv_user_rid);
            rvThumbnail = itemView.findViewById(R.id.rv_thumbnail);
            pageNumView = itemView.findViewById(R.id.tv_page_num);
            watchLiveView = itemView.findViewById(R.id.tv_watch_live);
            sayHelloView = itemView.findViewById(R.id.tv_say_hello);

            userInfoBg.setOnClickListener(null);

            // The player is only fetched when the plugin's context is available, so it may stay
            // null until a later bind.
            Context pluginContext = RePlugin.fetchContext("small_video_plugin");
            if (pluginContext != null) {
                LayoutInflater inflater = LayoutInflater.from(pluginContext);
                /*通过插件拉起播放器*/
                if (inflater != null) {
                    player = (BasePluginPlayer) RePlugin.fetchViewByLayoutName("small_video_plugin", "layout_plugin_player", null);
                }

            }
            PluginPlayerManager.INSTANCE.cachePlayer(player);
            pluginInited = player != null;

            /*将播放器布局单独提取出来，播放时动态添加*/
            playerView = LayoutInflater.from(context).inflate(R.layout.layout_to_player_view, null);
            textureView = playerView.findViewById(R.id.video_texture_view);
            playIcon = playerView.findViewById(R.id.iv_play_icon);

            // A single tap on the player view toggles pause and play and the duration timer. With
            // no player it asks the plugin to load and shows a loading toast instead.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {

                    // 播放器还未加载完成
                    if (player == null) {
                        PluginManager.getInstance().loadPlugin("small_video_plugin");
                        ToastUtils.showToast("视频播放功能正在加载……");
                        return true;
                    }

                    // Starts directly on the player, without startPlay, so no moveTo or page-view
                    // event is sent.
                    if (paused) {
                        player.start();
                        LogUtils.e(TAG, "pluginPlayer.start()---uid : " + uid + "  vid : " + getVideoId(MyViewHolder.this, currentPosition) + "   anchorPosition : " + MyViewHolder.this.getAdapterPosition() + "   currentPosition:  " + currentPosition + "  thread : " + Thread.currentThread().getName());
                        playIcon.setVisibility(View.GONE);
                        startStatistic(uid, getVideoId(MyViewHolder.this, currentPosition));
                    } else {
                        player.pause();
                        playIcon.setVisibility(View.VISIBLE);
                        LogUtils.e(TAG, "pluginPlayer.pause()---uid : " + uid + "  vid : " + getVideoId(MyViewHolder.this, currentPosition) + "   anchorPosition : " + MyViewHolder.this.getAdapterPosition() + "   currentPosition:  " + currentPosition + "  thread : " + Thread.currentThread().getName());
                        stopStatistic(uid, getVideoId(MyViewHolder.this, currentPosition));
                    }

                    // Flipped after either branch, so each tap reverses the state.
                    paused = !paused;
                    return true;
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    // Returning true on down keeps the detector receiving the rest of the gesture,
                    // which single-tap and long-press detection need.
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return super.onDoubleTap(e);
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (clickListener != null) {
                        clickListener.onDislike(uid, getAdapterPosition());
                    }
                }
            });
            // All touches on the player view go through the detector; its result decides whether
            // the view consumes them.
            playerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return gestureDetector.onTouchEvent(event);
                }
            });

            // The video pages scroll horizontally through ViewPagerLayoutManager, whose callbacks
            // drive playback in onBindViewHolder.
            viewPagerLayoutManager = new ViewPagerLayoutManager(context, RecyclerView.HORIZONTAL);
            thumbnailLayoutManager = new LinearLayoutManager(context);
            thumbnailLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

            rvVideo.setLayoutManager(viewPagerLayoutManager);
            rvThumbnail.setLayoutManager(thumbnailLayoutManager);

            initFollow(owner);
        }

        public RecyclerView.Adapter getAdapter() {
            return videoAdapter;
        }

        public LinearLayoutManager getLayoutManager() {
            return viewPagerLayoutManager;
        }

        public RecyclerView getRvThumbnail() {
            return rvThumbnail;
        }

        public RecyclerView getRvVideo() {
            return rvVideo;
        }

        public boolean isPluginInit() {
            return pluginInited;
        }

        /**
         * previousPosition becomes one less than the page, e.g. 3 gives 2. A later onPageSelected
         * for that same page is then skipped, while onInitComplete still plays it.
         */
        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
            this.previousPosition = currentPosition - 1;
        }

        /**
         * 设置页数
         *
         * @param currentPage 当前页数
         * @param totalPage   总页数
         */
        public void setPageNum(int currentPage, int totalPage) {
            // Both values are shown as given, so callers pass a 1-based page.
            pageNumView.setText(String.format("%s/%s", currentPage, totalPage));
        }

        private void initFollow(LifecycleOwner owner) {
            // The follow icon hides once the anchor is followed and shows again when not followed.
            followManager = new FollowManager(owner, followIcon, new FollowCallback() {
                @Override
                public void onChangeFollow(boolean status) {
                    followIcon.setVisibility(status ? View.GONE : View.VISIBLE);
                }
            });
            followManager.setMoudle("follow");
        }

    }

    /**
     * Implemented by the host to handle dislike, watch-live and say-hello actions for an anchor's
     * uid.
     */
    public interface OnClickListener {
        /**
         * 不喜欢
         *
         * @param uid      UID
         * @param position 点击位置
         */
        void onDislike(String uid, int position);

        /**
         * 去看直播
         *
         * @param uid UID
         */
        void onWatchLive(String uid);

        /**
         * 打招呼
         *
         * @param uid UID
         */
        void onSayHello(String uid);
    }

}
