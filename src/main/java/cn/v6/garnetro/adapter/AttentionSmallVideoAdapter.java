/*
 * Shows followed small videos in a RecyclerView with one trailing footer row, binding cover,
 * duration, like count and title for each video. While the current statistics page is the follow
 * page, each bound video also reports a statistics event carrying the uid set through setUid. Taps
 * hand the tapped position and the whole video list to the OnItemClickListener. setShowFooter
 * controls the footer's hint.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.smallvideo.util.SmallVideoUtils;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.widget.RoundImageView;

import java.util.List;

public class AttentionSmallVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SmallVideoBean> videos;
    private boolean showFooter;
    private OnItemClickListener itemClickListener;
    private String uid = "";//用于统计的用户id

    public AttentionSmallVideoAdapter(Context context, List<SmallVideoBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        // One extra row is reserved for the footer, so an empty list still reports a count of 1.
        return videos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The row just past the last video is the footer (type 2); every other row is a video
        // (type 1).
        if (position == videos.size()) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 1) {
            final VideoViewHolder videoHolder = (VideoViewHolder) holder;

            final SmallVideoBean bean = videos.get(position);

            videoHolder.coverImage.setImageURI(Uri.parse(bean.getPicurl()));

            // The duration is parsed as decimal seconds and truncated: "12.7" becomes 12 and is
            // formatted from 12000 ms. A blank or unparsable value leaves 0.
            long sec = 0L;
            String secs = bean.getSec();
            if (!TextUtils.isEmpty(secs)) {
                try {
                    sec = (long) Double.parseDouble(secs);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            videoHolder.durationView.setText(SmallVideoUtils.formatTime(sec * 1000));
            videoHolder.zanNumView.setText(String.valueOf(bean.getZnum()));
            videoHolder.titleView.setText(bean.getTitle());

            videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position is read when tapped, so it matches the row's current index
                        // in videos.
                        itemClickListener.onItemClick(videoHolder.getAdapterPosition(), videos);
                    }
                }
            });
            // Only rows bound while the current page is "index_follow" are reported, and every
            // bind reports again, so a row scrolled back into view is recorded once more.
            if ("index_follow".equals(StatisticValue.getInstance().getCurrentPage())) {
                StatiscProxy.collectAnchorUid(bean.getVid(), uid, bean.getRecid(), "follow_video_follow",
                        StatisticValue.getInstance().getCurrentPage(), "");
            }
        } else {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            footerHolder.hintView.setVisibility(showFooter ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_attention_small_video_footer, parent, false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_attention_small_video_inner, parent, false);
        return new VideoViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index, List<SmallVideoBean> videos);
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        // Only hiding triggers a refresh; turning the footer on takes effect the next time it is
        // bound.
        if (!showFooter) {
            notifyDataSetChanged();
        }
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView coverImage;
        private TextView zanNumView;
        private TextView durationView;
        private TextView titleView;

        VideoViewHolder(View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.iv_cover);
            zanNumView = itemView.findViewById(R.id.tv_zan_num);
            durationView = itemView.findViewById(R.id.tv_duration);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView hintView;

        FooterViewHolder(View itemView) {
            super(itemView);
            hintView = itemView.findViewById(R.id.tv_hint);
        }
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
