/*
 * Renders the recommended-video block for WrapperBean type 13: a more link plus a three-column
 * grid of HallVideo cards taken from the item's video list. The link and every card report taps
 * through the one HallVideoCallback given at construction; when it is null, taps do nothing. Each
 * bind builds a fresh inner adapter, so the grid always reflects the current entity's list.
 */
package cn.v6.garnetro.adapter.delegate;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.WrapperBean;
import cn.v6.garnetro.interfaces.HallVideoCallback;
import cn.v6.garnetro.v6library.bean.HallVideo;

import com.common.base.image.V6ImageView;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class HallVideoDelegate implements ItemViewDelegate<WrapperBean> {

    /**
     * Shared by the outer row and all inner cards; checked for null at click time, not at
     * construction.
     */
    private HallVideoCallback<HallVideo> callback;

    public HallVideoDelegate(HallVideoCallback<HallVideo> callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_video_recommend;
    }

    @Override
    public void convert(ViewHolder holder, WrapperBean entity, int position) {
        holder.getView(R.id.more_textView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    callback.showMoreVideo();
                }
            }
        });
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // The layout manager and the adapter are both replaced on every bind; for example, a list
        // of 7 videos fills three rows of 3, 3 and 1 cards.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
        recyclerView.setAdapter(new SimpleItemTypeAdapter<HallVideo>(recyclerView.getContext(), R.layout.hall_video_recommend_item,
                entity.getVideoList()) {
            @Override
            protected void convert(ViewHolder wrapViewHolder, HallVideo entity, int position) {
                View itemView = wrapViewHolder.getConvertView();
                wrapViewHolder.setText(R.id.tv_title, entity.getTitle());
                wrapViewHolder.setText(R.id.tv_alias, entity.getAlias());
                // Poster and avatar strings are parsed into Uri objects for V6ImageView, taken
                // directly from getPospic and getAvstar.
                Uri imageUri = Uri.parse(entity.getPospic());
                ((V6ImageView) wrapViewHolder.getView(R.id.imageView)).setImageURI(imageUri);
                Uri avatarUri = Uri.parse(entity.getAvstar());
                ((V6ImageView) wrapViewHolder.getView(R.id.imageHeader)).setImageURI(avatarUri);
                // The listener captures this card's HallVideo, so a tap reports the bound video,
                // not the outer WrapperBean.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != callback) {
                            callback.showVideoAnchor(entity);
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean isForViewType(WrapperBean item, int position) {
        return item.getType() == 13;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

}
