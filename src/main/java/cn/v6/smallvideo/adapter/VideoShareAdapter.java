/*
 * Shows share options as bare ImageViews, each with a 13dp left margin. Each item's background is
 * the selected or normal drawable, depending on the bean's select flag. A click passes the bean at
 * the clicked position and that position to the listener.
 */
package cn.v6.smallvideo.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.smallvideo.bean.VideoShareBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class VideoShareAdapter extends RecyclerView.Adapter<VideoShareAdapter.ViewHolder> {

    private Context context;

    private SparseArray<VideoShareBean> shareBeans;

    private AdapterItemClickListener itemClickListener;

    public VideoShareAdapter(@NonNull Context context, @NonNull SparseArray<VideoShareBean> shareBeans, AdapterItemClickListener<VideoShareBean> itemClickListener) {
        this.context = context;
        this.shareBeans = shareBeans;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return shareBeans.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // SparseArray.get looks up by key, not by index, so the keys are expected to run from 0 to
        // size() - 1.
        VideoShareBean shareBean = shareBeans.get(position);

        // The background is set on every bind, so a change to select shows once the item is
        // rebound.
        holder.imageView.setBackgroundResource(shareBean.isSelect() ? shareBean.getSelectDrawable() : shareBean.getNormalDrawable());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DensityUtil.dip2px(13.0f), 0, 0, 0);
        imageView.setLayoutParams(layoutParams);
        return new ViewHolder(imageView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView;

            // Set once per holder, it reads getLayoutPosition at click time, so it follows the
            // item's current position.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // A position without a matching key gives the listener a null bean.
                        itemClickListener.onItemClick(shareBeans.get(getLayoutPosition()), getLayoutPosition());
                    }
                }
            });

        }
    }

    public interface AdapterItemClickListener<T> {
        void onItemClick(T t, int position);
    }
}
