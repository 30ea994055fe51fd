/*
 * Shows a vertically paged list of short videos in a RecyclerView and drives one plugin-provided
 * player from whichever page the snap helper settles on. Data arrives in batches through
 * addMoreData, and the first batch jumps to the start position. Every later page change goes
 * through selectPage, which pauses the old page's info view, starts the new one, rebuilds the
 * player's url window through play, and may request the next batch. currentPosition, loadingMore
 * and onBackground are shared by these paths, and onDestroy releases the player and every info
 * view created.
 */
package cn.v6.smallvideo.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.image.V6ImageView;
import com.qihoo360.replugin.RePlugin;

import cn.v6.garnetro.smallvideo.constant.SmallVideoConstant;
import cn.v6.garnetro.smallvideo.interfaces.OnLoadMoreListener;
import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.smallvideo.view.BasePluginPlayer;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.smallvideo.widget.videoinfo.NormalVideoInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向整页滑动的短视频列表。每页为封面、播放画面和视频信息；停在哪一页就播放哪一页，
 * 播放器由插件提供，插件不可用时只显示封面和信息并请求加载插件。
 * 滑到倒数第二页时以最后一条的vid请求下一页。
 */
public class AlivcVideoListView extends FrameLayout {

    /**
     * Told the position of each newly selected page right after play runs, whether or not a player
     * could be obtained.
     */
    public interface OnPlayerStartListener {
        void onPlayerStart(int position);
    }

    /**
     * Receives the vid of the last loaded item just before a load-more request is made.
     */
    public interface OnVideoListTrimFinishedListener {
        void onVideoListTrimFinished(String path);
    }

    private final SmallVideoType type;
    private final int startPosition;
    private final boolean openComment;
    /**
     * Every item loaded so far, in order; it only grows, and adapter positions index straight into
     * it.
     */
    private final List<SmallVideoBean> list = new ArrayList<>();
    /**
     * Every info view the adapter has created, recycled ones included, kept so that onDestroy can
     * destroy each of them.
     */
    private final List<NormalVideoInfoView> infoViews = new ArrayList<>();
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * Fetched lazily from the plugin on the first play; it stays null while the plugin is
     * unavailable, and becomes null again after onDestroy.
     */
    private BasePluginPlayer player;
    /**
     * How many items, starting at the current one, are queued in the player; with 3 and current
     * page 4 of 6 items, pages 4 and 5 are queued.
     */
    private int playerCount = 1;
    /**
     * Stays -1 until the first page is selected; holderAt treats -1 as no page.
     */
    private int currentPosition = -1;
    /**
     * Set when a batch is requested and cleared by addMoreData, so this view has at most one
     * request outstanding.
     */
    private boolean loadingMore;
    /**
     * Read whenever a page is selected, so a page chosen while hidden is loaded but left paused.
     */
    private boolean onBackground;
    private OnLoadMoreListener loadMoreListener;
    private OnPlayerStartListener playerStartListener;
    private OnVideoListTrimFinishedListener trimFinishedListener;

    public AlivcVideoListView(Context context, SmallVideoType type, int position, boolean openComment) {
        super(context);
        this.type = type;
        this.startPosition = position;
        this.openComment = openComment;
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new PageAdapter());
        snapHelper.attachToRecyclerView(recyclerView);
        // Pages are selected only when scrolling comes to rest, so pages passed during a fling
        // never start playing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    selectCurrentPage();
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }

    public void setOnLoadMoreDataListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setOnPlayerStartListener(OnPlayerStartListener listener) {
        this.playerStartListener = listener;
    }

    public void setOnVideoListTrimFinishedListener(OnVideoListTrimFinishedListener listener) {
        this.trimFinishedListener = listener;
    }

    /**
     * 追加一页数据；第一页到达后停在起始位置并开始播放
     */
    public void addMoreData(List<SmallVideoBean> data) {
        // Cleared even for a null or empty batch so that the next page change near the end can ask
        // again; such a batch adds nothing.
        loadingMore = false;
        if (data == null || data.isEmpty()) {
            return;
        }
        boolean first = list.isEmpty();
        int start = list.size();
        list.addAll(data);
        recyclerView.getAdapter().notifyItemRangeInserted(start, data.size());
        // A live player already holds the window that starts at the current page, so only new
        // items inside it are appended; with current 8, playerCount 3 and an old size of 10, only
        // item 10 is added.
        if (player != null) {
            for (int i = start; i < list.size() && i < currentPosition + playerCount; i++) {
                player.addUrl(list.get(i).getPlayurl(), list.get(i).getVid());
            }
        }
        if (first) {
            // The requested start is clamped into the loaded range: start 5 with 3 items selects
            // page 2, and a negative start selects page 0.
            final int position = Math.min(Math.max(startPosition, 0), list.size() - 1);
            layoutManager.scrollToPosition(position);
            // Posted so that the RecyclerView can lay out the scrolled page before selectPage
            // looks up its holder; if the holder is still missing, play runs without a surface and
            // onSurfaceTextureAvailable attaches one later.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    selectPage(position);
                }
            });
        }
    }

    /**
     * findSnapView returns null when no page is laid out, and then nothing is selected.
     */
    private void selectCurrentPage() {
        android.view.View view = snapHelper.findSnapView(layoutManager);
        if (view != null) {
            selectPage(layoutManager.getPosition(view));
        }
    }

    private void selectPage(int position) {
        // Reselecting the current page, or any position outside the list, does nothing.
        if (position == currentPosition || position < 0 || position >= list.size()) {
            return;
        }
        // The outgoing page, if it is still laid out, stops its own playback and pauses before the
        // index moves.
        PageHolder old = holderAt(currentPosition);
        if (old != null) {
            old.infoView.stopPlay();
            old.infoView.onPause();
        }
        // Updated before play, which builds its url window from currentPosition.
        currentPosition = position;
        SmallVideoBean bean = list.get(position);
        // A null holder means the page is not laid out yet; onBindViewHolder starts its info once
        // it is bound.
        PageHolder holder = holderAt(position);
        if (holder != null) {
            holder.infoView.startGettingPageInfo(bean);
            if (!onBackground) {
                holder.infoView.onResume();
            }
        }
        play(bean, holder);
        if (playerStartListener != null) {
            playerStartListener.onPlayerStart(position);
        }
        // Fires on the last two items: with 10 items, selecting page 8 or 9 requests more, once,
        // until addMoreData clears loadingMore; without a load-more listener nothing is requested.
        if (position >= list.size() - 2 && !loadingMore && loadMoreListener != null) {
            loadingMore = true;
            if (trimFinishedListener != null) {
                trimFinishedListener.onVideoListTrimFinished(list.get(list.size() - 1).getVid());
            }
            loadMoreListener.onLoadMore();
        }
    }

    private void play(SmallVideoBean bean, PageHolder holder) {
        if (player == null) {
            player = (BasePluginPlayer) RePlugin.fetchViewByLayoutName(SmallVideoConstant.PLUGIN_NAME,
                    SmallVideoConstant.PLUGIN_ALI_LIST_PLAYER, null);
            // When the plugin view cannot be fetched, a plugin load is started and this page stays
            // without playback; the fetch is tried again on the next selection.
            if (player == null) {
                PluginManager.getInstance().loadPlugin(SmallVideoConstant.PLUGIN_NAME);
                return;
            }
        }
        // The queue is rebuilt from scratch on each selection, so items behind the current page
        // are dropped.
        player.clear();
        for (int i = currentPosition; i < list.size() && i < currentPosition + playerCount; i++) {
            player.addUrl(list.get(i).getPlayurl(), list.get(i).getVid());
        }
        // If the page's texture is not ready yet, onSurfaceTextureAvailable hands over the surface
        // later.
        if (holder != null && holder.textureView.isAvailable()) {
            player.setSurface(new Surface(holder.textureView.getSurfaceTexture()));
        }
        player.moveTo(bean.getVid());
        if (onBackground) {
            player.pause();
        }
    }

    /**
     * Returns null for -1 and for any page that RecyclerView has not laid out or has recycled.
     */
    private PageHolder holderAt(int position) {
        if (position < 0) {
            return null;
        }
        return (PageHolder) recyclerView.findViewHolderForAdapterPosition(position);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PageHolder holder = holderAt(currentPosition);
        if (holder != null) {
            holder.infoView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns false, meaning not consumed, when no current page is laid out; otherwise the current
     * info view decides.
     */
    public boolean onBackPressed() {
        PageHolder holder = holderAt(currentPosition);
        return holder != null && holder.infoView.onBackPressed();
    }

    /**
     * Pauses or resumes both the current info view and the player, and records the state for pages
     * selected later.
     */
    public void setOnBackground(boolean onBackground) {
        this.onBackground = onBackground;
        PageHolder holder = holderAt(currentPosition);
        if (holder != null) {
            if (onBackground) {
                holder.infoView.onPause();
            } else {
                holder.infoView.onResume();
            }
        }
        if (player != null) {
            if (onBackground) {
                player.pause();
            } else {
                player.resume();
            }
        }
    }

    /**
     * Stops and then releases the player, and destroys every info view created, not only the ones
     * on screen.
     */
    public void onDestroy() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        for (NormalVideoInfoView infoView : infoViews) {
            infoView.onDestroy();
        }
        infoViews.clear();
    }

    private class PageHolder extends RecyclerView.ViewHolder {
        final TextureView textureView;
        final V6ImageView coverView;
        final NormalVideoInfoView infoView;

        PageHolder(CustomizeFrameLayout page, TextureView textureView, V6ImageView coverView, NormalVideoInfoView infoView) {
            super(page);
            this.textureView = textureView;
            this.coverView = coverView;
            this.infoView = infoView;
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<PageHolder> {

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Layers stack in add order: the video texture at the bottom, the cover above it and
            // the info view on top, each filling the page.
            Context context = parent.getContext();
            CustomizeFrameLayout page = new CustomizeFrameLayout(context);
            page.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            TextureView textureView = new TextureView(context);
            page.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            V6ImageView coverView = new V6ImageView(context);
            page.addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // 评论区只在打开的第一条视频上自动展开
            NormalVideoInfoView infoView = new NormalVideoInfoView(context, openComment && infoViews.isEmpty(), type);
            page.addView(infoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Registering each info view lets onDestroy reach all of them, and it makes infoViews
            // non-empty for later holders, so only the first holder ever created gets the
            // open-comment flag, whatever position it is later bound to.
            infoViews.add(infoView);
            final PageHolder holder = new PageHolder(page, textureView, coverView, infoView);
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                    // Only the current page's texture is handed to the player; a texture becoming
                    // ready on any other page is ignored.
                    if (player != null && holder.getAdapterPosition() == currentPosition) {
                        player.setSurface(new Surface(surface));
                        player.redraw();
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                    // Returning true lets the TextureView release the SurfaceTexture itself once
                    // this returns.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            SmallVideoBean bean = list.get(position);
            // The big cover is preferred and the small one is the fallback; when both are empty,
            // the image view is left untouched.
            String cover = TextUtils.isEmpty(bean.getBigpicurl()) ? bean.getPicurl() : bean.getBigpicurl();
            if (!TextUtils.isEmpty(cover)) {
                holder.coverView.setImageURI(cover);
            }
            // Covers a current page that is bound after selectPage ran, when its holder was still
            // missing.
            if (position == currentPosition) {
                holder.infoView.startGettingPageInfo(bean);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
