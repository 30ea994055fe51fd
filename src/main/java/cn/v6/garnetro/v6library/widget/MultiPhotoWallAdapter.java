/*
 * Backs a horizontal strip of photo thumbnails, capped at 10 items, with an optional trailing add
 * cell. When the add button is shown and there are fewer than 10 photos, the position equal to
 * photos.size() is the add cell (view type 2). Every other position is a photo (type 1), loaded by
 * URI. Tapping a photo reports its index to the ClickItemListener and moves the white highlight to
 * it, and setSelectIndex lets the owner move that highlight too. Tapping the add cell calls
 * onClickAdd.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

public class MultiPhotoWallAdapter extends RecyclerView.Adapter {

    public interface ClickItemListener {
        void onClickItem(int index);

        void onClickAdd();
    }

    private List<String> photos = new ArrayList<>();
    private ClickItemListener clickListener;
    private boolean showAddButton;
    /**
     * -1 means no thumbnail is highlighted, and so does any index that matches no bound position.
     */
    private int selectedIndex = -1;
    private Context context;

    public MultiPhotoWallAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Ten or more photos show exactly the first 10 and never the add cell, e.g. 12 photos give
        // 10 items.
        if (photos.size() >= 10) {
            return 10;
        }

        // Below the cap the add cell adds one item, so 3 photos with the button give 4 items and 9
        // photos give 10.
        if (showAddButton) {
            return photos.size() + 1;
        } else {
            return photos.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Matches getItemCount: with 3 photos and the button on, position 3 is the add cell and
        // positions 0 to 2 are photos.
        if (showAddButton && photos.size() < 10 && position == photos.size()) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (position >= getItemCount()) {
            return;
        }
        if (holder instanceof PhotoViewHolder) {
            final PhotoViewHolder itemHolder = ((PhotoViewHolder) holder);
            itemHolder.photoView.setImageURI(photos.get(position));
            if (selectedIndex == position) {
                itemHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                itemHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
            // The listener is told first, then the highlight moves; notifyDataSetChanged rebinds
            // every row so the previous highlight turns transparent.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClickItem(position);
                    }
                    selectedIndex = position;
                    notifyDataSetChanged();
                }
            });
        } else if (holder instanceof AddViewHolder) {
            final AddViewHolder itemHolder = ((AddViewHolder) holder);
            itemHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClickAdd();
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // A viewType other than 1 or 2 leaves holder null, although getItemViewType returns only
        // these two.
        if (viewType == 1) {
            View photoView = LayoutInflater.from(context).inflate(R.layout.item_multi_photo_wall, parent, false);
            holder = new PhotoViewHolder(photoView);
        } else if (viewType == 2) {
            ImageView image = new ImageView(context);
            image.setImageResource(R.drawable.multi_photo_wall_add);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // The add cell is built in code rather than inflated: a 35dp square image with 4dp
            // left and right margins.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(DensityUtil.dip2px(35), DensityUtil.dip2px(35));
            layoutParams.leftMargin = DensityUtil.dip2px(4);
            layoutParams.rightMargin = DensityUtil.dip2px(4);
            image.setLayoutParams(layoutParams);
            holder = new AddViewHolder(image);
        }

        return holder;
    }

    static class AddViewHolder extends RecyclerView.ViewHolder {
        ImageView addButton;

        public AddViewHolder(@NonNull ImageView itemView) {
            super(itemView);
            addButton = itemView;
        }
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        V6ImageView photoView;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.image_view);
        }
    }

    public void setClickListener(ClickItemListener listener) {
        clickListener = listener;
    }

    /**
     * Copies the entries into photos, so the strip sees later changes to the caller's list only
     * after another setData; selectedIndex is left as it was.
     */
    public void setData(List<String> data, boolean showAddButton) {
        this.showAddButton = showAddButton;
        photos.clear();
        photos.addAll(data);
        notifyDataSetChanged();
    }

    public void setSelectIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }
}
