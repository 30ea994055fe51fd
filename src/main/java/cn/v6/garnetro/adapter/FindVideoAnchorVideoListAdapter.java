/*
 * Binds an anchor's list of videos to cover images. On each bind it builds a compressed cover URL
 * with the "_l" suffix, loads it through V6ImageLoader, and stores the video id on the holder. The
 * holder exposes its cover and its root FrameLayout through getters. The constructor's list is
 * kept by reference and must not be null, because getItemCount reads its size directly.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.smallvideo.bean.FindVideoAnchorBean;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;

import java.util.List;

public class FindVideoAnchorVideoListAdapter extends RecyclerView.Adapter<FindVideoAnchorVideoListAdapter.AnchorVideoViewHolder> {

    private Context context;
    private List<FindVideoAnchorBean.VideoBean> videos;

    public FindVideoAnchorVideoListAdapter(Context context, List<FindVideoAnchorBean.VideoBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the constructor received a null list.
        return videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AnchorVideoViewHolder holder, int position) {
        // Logs every bind with its position.
        LogUtils.e("\u3010\u53d1\u73b0\u9875--\u89c6\u9891\u5217\u8868\u3011", "onBindViewHolder: " + position);
        FindVideoAnchorBean.VideoBean videoBean = videos.get(position);
        // The cover URL is rewritten by getCompressionUrl with the "_l" suffix before loading.
        String url = V6ImageLoader.getCompressionUrl(videoBean.getVideoPic(), "_l");
        V6ImageLoader.getInstance().preDisplayFromUrl(holder.coverView, url);
        // Set on every bind, so a recycled holder carries the id of the video it now shows.
        holder.videoId = videoBean.getVid();
    }

    @NonNull
    @Override
    public AnchorVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflateView = LayoutInflater.from(context).inflate(R.layout.item_find_video_anchor_video, parent, false);
        return new AnchorVideoViewHolder(inflateView);
    }

    static class AnchorVideoViewHolder extends RecyclerView.ViewHolder {

        V6ImageView coverView;
        FrameLayout rootLayout;
        String videoId;

        AnchorVideoViewHolder(View itemView) {
            super(itemView);
            // The item layout must provide fl_root as a FrameLayout and sdv_cover as a
            // V6ImageView, because both are cast here.
            rootLayout = (FrameLayout) itemView.findViewById(R.id.fl_root);
            coverView = (V6ImageView) itemView.findViewById(R.id.sdv_cover);
        }

        public V6ImageView getCoverView() {
            return coverView;
        }

        public FrameLayout getContainer() {
            return rootLayout;
        }
    }
}
