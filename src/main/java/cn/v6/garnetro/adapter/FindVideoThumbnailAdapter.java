/*
 * Shows a strip of video thumbnails and marks one of them as selected. The public index field
 * holds the selected position. The selected cover gets the select background and 2 dp padding, and
 * every other cover gets the unselect background and 1 dp padding. After changing index the caller
 * has to notify the adapter so the affected rows rebind.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.smallvideo.bean.FindVideoAnchorBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;

import java.util.List;

public class FindVideoThumbnailAdapter extends RecyclerView.Adapter<FindVideoThumbnailAdapter.ThumbnailViewHolder> {

    private Context context;
    private List<FindVideoAnchorBean.VideoBean> videos;
    /**
     * Starts at 0, so the first thumbnail is selected initially. A value outside 0 to size - 1
     * leaves every item unselected.
     */
    public int index = 0;

    public FindVideoThumbnailAdapter(Context context, List<FindVideoAnchorBean.VideoBean> videos) {
        this.context = context;
        this.videos = videos;
        this.index = 0;
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so it must not be null.
        return videos.size();
    }

    @NonNull
    @Override
    public ThumbnailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflateView = LayoutInflater.from(context).inflate(R.layout.item_find_video_anchor_video_thumbnail, parent, false);
        return new ThumbnailViewHolder(context, inflateView);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbnailViewHolder holder, int position) {
        FindVideoAnchorBean.VideoBean videoBean = videos.get(position);
        holder.coverView.setImageURI(videoBean.getVideoPic());

        // Example at density 3: the selected cover gets 6 px padding on each side and the others
        // get 3 px. The wider padding exposes more of the background as a frame.
        if (index == position) {
            holder.coverView.setBackgroundResource(R.drawable.bg_find_video_select);
            int dp2 = DensityUtil.dip2px(2.0F);
            holder.coverView.setPadding(dp2, dp2, dp2, dp2);
        } else {
            int dp1 = DensityUtil.dip2px(1.0F);
            holder.coverView.setBackgroundResource(R.drawable.bg_find_video_unselect);
            holder.coverView.setPadding(dp1, dp1, dp1, dp1);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbnailViewHolder holder, int position, @NonNull List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        V6ImageView coverView;

        ThumbnailViewHolder(Context context, View itemView) {
            super(itemView);
            coverView = (V6ImageView) itemView.findViewById(R.id.sdv_cover);
        }
    }
}
