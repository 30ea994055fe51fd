/*
 * Feeds banner pages of game entries. Each page is a full-size V6ImageView created in code and
 * loaded from the entry's bar icon URL, with every "@2" in that URL turned into "@3" first.
 */
package cn.v6.garnetro.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.bean.RoomMoreGameBean;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.image.V6ImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<RoomMoreGameBean, ImageAdapter.ViewHolder> {
    public ImageAdapter(List<RoomMoreGameBean> mData) {
        super(mData);
    }

    @Override
    public void onBindView(ViewHolder holder, RoomMoreGameBean data, int position, int size) {
        // 图片加载自己实现
        if (holder.image!=null){
            // getBarIcon must not return null, since contains is called on the result.
            String images = data.getBarIcon();
            if (images.contains("@2")){
                images=images.replace("@2","@3");
            }

            holder.image.setImageURI(images);
        }
        LogUtils.d("ImageAdapter","onBindView----position=="+position);

    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new V6ImageView(parent.getContext());
        // MATCH_PARENT on both axes makes the image fill the banner page.
        imageView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(imageView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private V6ImageView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // image stays null for any other view type, which is why onBindView checks it before
            // loading.
            if (itemView instanceof V6ImageView) {
                this.image = (V6ImageView) itemView;
            }
        }
    }
}
