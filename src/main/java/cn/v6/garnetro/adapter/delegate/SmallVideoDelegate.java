/*
 * Binds type-0 small-video grid cells: cover, avatar, title, nickname, play count, duration and
 * the recommend badge, reporting each bound video to statistics. When videoStartFrom is 1 each
 * cell shows a check box. Checked adapter positions map to video ids in checkedBeans, and each
 * change is reported through OnVideoCheckedListener. updateRecycleChecked clears the selection:
 * checked cells on screen are unchecked at once, the rest are queued in pendingRefreshBeans, and a
 * CheckedScrollListener unchecks them as they come into view and removes itself once the queue is
 * empty.
 */
package cn.v6.garnetro.adapter.delegate;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.HallItemCallback;
import cn.v6.garnetro.smallvideo.util.SmallVideoUtils;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.bean.WrapSmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.recyclerview.MultiItemTypeAdapter;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 小视频item
 */
public class SmallVideoDelegate implements ItemViewDelegate<WrapSmallVideoBean> {

    private HallItemCallback<SmallVideoBean> itemCallback;
    /**
     * Formats play counts in units of ten thousand with one decimal place.
     */
    private DecimalFormat dateFormat;
    /**
     * Keys are adapter positions taken at bind time; values are the video ids.
     */
    private SparseArray<String> checkedBeans;
    /**
     * Checked positions that could not be unchecked directly when the selection was reset; values
     * are copied from checkedBeans.
     */
    private SparseArray<String> pendingRefreshBeans;
    private SmallVideoType videoType;
    /**
     * 1 turns on the check overlay in convert; any other value hides it.
     */
    private int videoStartFrom;
    private OnVideoCheckedListener checkedListener;
    private String ownerUid;

    public SmallVideoDelegate(HallItemCallback<SmallVideoBean> itemCallback) {
        this.itemCallback = itemCallback;
        this.dateFormat = new DecimalFormat("0.0");
        checkedBeans = new SparseArray<>();//被选中的视频集合
        pendingRefreshBeans = new SparseArray<>();//待刷新的视频集合
    }

    public SparseArray<String> getCheckedVideoBeans() {
        return checkedBeans;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.small_video_recycler_item;
    }

    public OnVideoCheckedListener getOnVideoCheckedListener() {
        return checkedListener;
    }

    public int getVideoStartFrom() {
        return videoStartFrom;
    }

    public boolean isMySelf() {
        // True only when the logged-in uid equals the ownerUid given to setType.
        return UserInfoUtils.getLoginUID().equals(ownerUid);
    }

    @Override
    public boolean isForViewType(WrapSmallVideoBean item, int position) {
        return item.getType() == 0;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    public void setCheckedVideoBeans(SparseArray<String> beans) {
        // The map object itself is replaced, so later toggles in convert change the map passed in
        // here, and the listener is told at once.
        this.checkedBeans = beans;
        if (checkedListener != null) {
            checkedListener.onVideoCheckedListener(beans);
        }
    }

    public SmallVideoDelegate setOnVideoCheckedListener(OnVideoCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
        return this;
    }

    public void setType(SmallVideoType videoType, String ownerUid) {
        // Read by convert for the recommend badge, so set it before rows are bound.
        this.videoType = videoType;
        this.ownerUid = ownerUid;
    }

    public SmallVideoDelegate setVideoStartFrom(int videoStartFrom) {
        this.videoStartFrom = videoStartFrom;
        return this;
    }

    /**
     * 重置被勾选的视频
     */
    public boolean updateRecycleChecked(RecyclerView recyclerView, MultiItemTypeAdapter mAdapter) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Cast to GridLayoutManager; any other layout manager throws ClassCastException here.
        final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        int firstItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = gridLayoutManager.findLastVisibleItemPosition();
        //在可见项遍历查找点击过的视频
        List<Integer> needRemoves = new ArrayList<>();
        for (int i = 0; i < checkedBeans.size(); i++) {
            int checkedPos = checkedBeans.keyAt(i);
            if (checkedPos >= firstItemPosition && checkedPos <= lastItemPosition) {
                // The child index is the position minus the first visible position. For example,
                // first 8 and checked 10 gives getChildAt(2).
                View view = gridLayoutManager.getChildAt(checkedPos - firstItemPosition);
                View checkView = view.findViewById(R.id.tv_check);
                if (checkView != null) {
                    checkView.setSelected(false);
                } else {
                    needRemoves.add(checkedPos);
                }
            } else {
                // Positions off screen cannot be reached through a child view, so they are left
                // for the scroll listener.
                needRemoves.add(checkedPos);
            }
        }

        if (checkedBeans != null && checkedBeans.size() > 0) {
            LogUtils.d("onScrollStateChanged", "addOnScrollListener");
            // These are copied into pendingRefreshBeans before checkedBeans is cleared below,
            // because the values are read from it.
            for (Integer needRemove : needRemoves) {
                pendingRefreshBeans.put(needRemove, checkedBeans.get(needRemove));
            }
            // A new CheckedScrollListener is added on each call that had checked entries.
            recyclerView.addOnScrollListener(new CheckedScrollListener());
        }
        // After clearing, the listener is sent the now-empty map so the caller's selection count
        // drops to zero.
        checkedBeans.clear();
        if (checkedListener != null) {
            checkedListener.onVideoCheckedListener(checkedBeans);
        }
        // Always returns false.
        return false;
    }

    @Override
    public void convert(ViewHolder holder, WrapSmallVideoBean recommendBean, final int position) {
        final SmallVideoBean video = recommendBean.getSmallVideoBean();
        if (!TextUtils.isEmpty(video.getPicurl())) {
            V6ImageView iv_cover = (V6ImageView) holder.getView(R.id.iv_cover);
            // Guarded by picurl being non-empty, but the cover loads a "_l" compressed variant of
            // bigpicurl.
            iv_cover.setImageURI(V6ImageLoader.getCompressionUrl(video.getBigpicurl(), "_l"));
        }
        if (!TextUtils.isEmpty(video.getPicuser())) {
            V6ImageView iv_avatar = (V6ImageView) holder.getView(R.id.iv_avatar);
            iv_avatar.setImageURI(Uri.parse(video.getPicuser()));
        }
        if (!TextUtils.isEmpty(video.getTitle())) {
            holder.setText(R.id.tv_small_video_title, video.getTitle());
        }
        if (!TextUtils.isEmpty(video.getAlias())) {
            holder.setText(R.id.tv_nickname, video.getAlias());
        }

        // Counts below 10000 show the raw string. Higher counts show tens of thousands with one
        // decimal, e.g. "25300" gives 2.53, shown as "2.5万". A non-numeric count shows "0". A
        // string that fails parseInt leaves 0 and shows raw.
        if (CharacterUtils.isNumeric(video.getVnum())) {
            float viewCount = 0.0f;
            try {
                viewCount = Integer.parseInt(video.getVnum()) / 10000.0f;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (viewCount < 1f) {
                holder.setText(R.id.tv_play_amount, video.getVnum());
            } else {
                holder.setText(R.id.tv_play_amount, dateFormat.format
                        (viewCount) + "万");
            }
        } else {
            holder.setText(R.id.tv_play_amount, "0");
        }
        String sec = video.getSec();
        long smallVideoDuration = 0;
        if (!TextUtils.isEmpty(sec)) {
            try {
                // Fractional seconds are truncated, e.g. "12.8" becomes 12, which is then passed
                // as 12000 milliseconds. An empty or unparseable value gives 0.
                double duration = Double.parseDouble(sec);
                smallVideoDuration = (long) duration;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        holder.setText(R.id.tv_duration, SmallVideoUtils.formatTime(smallVideoDuration * 1000));

        holder.setOnClickListener(R.id.card_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemCallback != null) {
                    itemCallback.onItemClick(video);
                }
            }
        });

        if (videoStartFrom == 1) {
            holder.getView(R.id.rl_click_wrap).setVisibility(View.VISIBLE);

            // The check state is restored from the map on every bind because cells are recycled.
            if (checkedBeans.get(position) != null) {//被选中刷新
                holder.getView(R.id.tv_check).setSelected(true);
            } else {
                holder.getView(R.id.tv_check).setSelected(false);
            }
            holder.getView(R.id.rl_click_wrap).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the position captured at bind time: removes it if present, otherwise
                    // stores the video id under it.
                    if (checkedBeans.get(position) != null) {
                        holder.getView(R.id.tv_check).setSelected(false);
                        checkedBeans.remove(position);
                    } else {
                        holder.getView(R.id.tv_check).setSelected(true);
                        checkedBeans.put(position, video.getVid());
                    }
                    if (checkedListener != null) {
                        checkedListener.onVideoCheckedListener(checkedBeans);
                    }
                }
            });

        } else {
            holder.getView(R.id.rl_click_wrap).setVisibility(View.GONE);
        }
        // The badge shows only in a PERSONAL list, when the viewer owns it and the video's
        // recommend flag is "1".
        if (SmallVideoType.PERSONAL.equals(videoType) && isMySelf() && "1".equals(video.getRecommend())) {
            //显示推荐标
            holder.getView(R.id.iv_video_recommend).setVisibility(View.VISIBLE);
        } else {
            //隐藏推荐标
            holder.getView(R.id.iv_video_recommend).setVisibility(View.GONE);
        }

        //小视频展示统计
        StatiscProxy.collectSmallVideoShowList(video.getVid(), video.getUid(), "", video.getMoudle(), StatisticValue.getInstance().getCurrentPage(), "");

    }

    /**
     * Unchecks queued positions as they come into view; it is called on every scroll state change
     * of the RecyclerView it was added to.
     */
    private class CheckedScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (pendingRefreshBeans.size() > 0) {
                LogUtils.d("onScrollStateChanged", "含有未取消checked刷新的数据");
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                //在可见项遍历查找点击过的视频
                List<Integer> needRemoves = new ArrayList<>();
                for (int i = 0; i < pendingRefreshBeans.size(); i++) {
                    int checkedPos = pendingRefreshBeans.keyAt(i);
                    if (checkedPos >= firstPosition && checkedPos <= lastPosition) {
                        LogUtils.d("onScrollStateChanged", "reset----" + checkedPos);
                        // Same index math as in updateRecycleChecked: position minus first visible
                        // position.
                        View view = layoutManager.getChildAt(checkedPos - firstPosition);
                        View checkView = view.findViewById(R.id.tv_check);
                        if (checkView != null) {
                            checkView.setSelected(false);
                            // Only positions whose view had a tv_check are dropped; the others
                            // stay queued for later scrolls.
                            needRemoves.add(checkedPos);
                        }
                    }
                }
                for (Integer needRemove : needRemoves) {
                    pendingRefreshBeans.remove(needRemove);
                }
                // 待刷新的视频都已重置后移除监听
                if (pendingRefreshBeans.size() == 0) {
                    LogUtils.d("onScrollStateChanged", "removeOnScrollListener");
                    recyclerView.removeOnScrollListener(this);
                }
            }
        }
    }

    public interface OnVideoCheckedListener {
        /**
         * Receives the delegate's checkedBeans map itself after each change, not a snapshot.
         */
        void onVideoCheckedListener(SparseArray<String> checkedBeans);
    }
}
