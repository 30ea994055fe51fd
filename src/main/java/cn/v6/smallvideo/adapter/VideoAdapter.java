/*
 * Shows local videos in a RecyclerView, using the list passed in directly. Each item shows the
 * duration formatted from milliseconds and a thumbnail loaded from the video's file path. A
 * thumbnail click reports the bound position to the listener set through setOnItemClickListener.
 */
package cn.v6.smallvideo.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.smallvideo.bean.VideoInfo;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.smallvideo.R;
import cn.v6.smallvideo.V6Inflater;

import com.common.base.image.V6ImageView;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoItemHolder> {

    private Context context;

    private List<VideoInfo> videoList;

    private OnItemClickListener itemClickListener;

    public VideoAdapter(Context context, List<VideoInfo> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @Override
    public VideoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = V6Inflater.inflateView(context, R.layout.item_video, parent, false);
        return new VideoItemHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoItemHolder holder, int position) {

        if (videoList == null) {
            return;
        }

        final VideoInfo videoInfo = videoList.get(position);

        holder.durationText.setText(TimeUtils.formatMillisecond(videoInfo.getDuration()));


        if (!TextUtils.isEmpty(videoInfo.getPath())) {
            Uri uri = Uri.parse("file://" + videoInfo.getPath());
            holder.thumbnail.setImageURI(uri);
        }

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Reports the position this holder had when it was bound, not its position at
                    // click time.
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }


    class VideoItemHolder extends RecyclerView.ViewHolder {

        TextView durationText;

        V6ImageView thumbnail;

        public VideoItemHolder(View itemView) {
            super(itemView);
            durationText = itemView.findViewById(R.id.tv);
            thumbnail = itemView.findViewById(R.id.image);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
