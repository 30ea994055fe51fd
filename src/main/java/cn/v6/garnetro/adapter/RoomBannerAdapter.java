/*
 * Feeds an endlessly scrolling strip of 64dp banner images. With two or more banners the reported
 * count is effectively unbounded, and each position is folded back onto the banner list by modulo.
 * Each row loads the banner's float image, which is replaced by a high-density logo when one is
 * set. Taps report the real banner index to an AdapterView-style listener.
 */
package cn.v6.garnetro.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.image.V6ImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.v6.room.bean.RoomEventFloatBean;

import java.util.List;

public class RoomBannerAdapter extends RecyclerView.Adapter<RoomBannerAdapter.RoomBannerViewHolder> {
    private AdapterView.OnItemClickListener itemClickListener;
    private List<RoomEventFloatBean> banners;

    public RoomBannerAdapter(List<RoomEventFloatBean> banners) {
        this.banners = banners;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, and 0 or 1 banners give their own count, so the strip only
        // loops when there is something to cycle; an empty list never reaches the modulo in
        // onBindViewHolder.
        return banners == null?0:banners.size()<2?banners.size():Integer.MAX_VALUE;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RoomBannerViewHolder holder, final int position) {
        // Maps the virtual position to a real index, e.g. 3 banners and position 7 give index 1.
        final int actualPosition = position % banners.size();
        RoomEventFloatBean bannerBean = banners.get(actualPosition);
        holder.imageView.setImageURI(bannerBean.getFloaturl());
        String url = bannerBean.getElogo();
        if (!TextUtils.isEmpty(url)) {
            String fixUrl = url.replace(".png", "@2x.png");
            holder.imageView.setImageURI(Uri.parse(fixUrl));
        }
        holder.imageView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The parent argument is null, and the id is the holder's item id, which stays
                // RecyclerView.NO_ID because this adapter does not enable stable ids.
                itemClickListener.onItemClick(null, v, actualPosition, holder.getItemId());
            }
        });
    }

    @NonNull
    @Override
    public RoomBannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        V6ImageView view = new V6ImageView(parent.getContext());
        LogUtils.e("RoomBannerAdapter", "onCreateViewHolder====");
        return new RoomBannerViewHolder(view);
    }

    public void onDestory() {

    }

    static class RoomBannerViewHolder extends RecyclerView.ViewHolder {
        private V6ImageView imageView;

        RoomBannerViewHolder(View itemView) {
            super(itemView);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(DensityUtil.dip2px(64f), DensityUtil.dip2px(64f));
            imageView = (V6ImageView) itemView;
            imageView.setLayoutParams(layoutParams);
            // The placeholder, retry and failure states all show the same default banner drawable,
            // centered inside; the loaded image is anchored to the end.
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(itemView.getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_END)
                    .setFailureImage(R.drawable.phone_banner_def_common_bg)
                    .setRetryImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setRetryImage(R.drawable.phone_banner_def_common_bg)
                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setPlaceholderImage(R.drawable.phone_banner_def_common_bg)
                    .build();
            imageView.setHierarchy(hierarchy);
        }
    }
}
