/*
 * Shows a row of veil choices during a call and tracks which one is selected. Each cell is square,
 * one fifth of the screen width after 50dp is taken off. Position 0 shows the no-veil image; every
 * other position loads its bean's preview URL. Clicks go to an optional listener with the position
 * and bean. The caller then calls update to move the highlight on visible cells without a rebind.
 * selectedPosition is shared by update and onBindViewHolder, so recycled cells get the right
 * background.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.VeilBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;

import java.util.List;

/**
 * <pre>
 *     desc   : 连麦中---面具
 * </pre>
 */

public class CallVeilAdapter extends RecyclerView.Adapter<CallVeilAdapter.VeilViewHolder> {

    private List<VeilBean> veilBeans;

    private OnItemClickListener onItemClickListener;
    /**
     * Starts at 0, so the no-veil cell is highlighted before any click.
     */
    private int selectedPosition = 0;

    public CallVeilAdapter(Context context, List<VeilBean> veilBeans) {

        this.veilBeans = veilBeans;
        // Integer division truncates. For example, a 1080px screen at density 3 gives (1080 - 150)
        // / 5 = 186px. It must be set here because every VeilViewHolder constructor reads it.
        width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(50)) / 5;
    }

    public List<VeilBean> getVeilBeans() {
        return veilBeans;
    }

    public void setVeilBeans(List<VeilBean> veilBeans) {
        this.veilBeans = veilBeans;
    }

    @Override
    public int getItemCount() {
        return veilBeans.size();
    }

    /**
     * Returns true only when the target cell is on screen and not already selected. It highlights
     * that cell, clears the old one if it is visible, and stores the new position. If the target
     * holder is not found, it returns false and the selection stays the same. An old cell that is
     * off screen gets the right background on its next bind.
     */
    public boolean update(RecyclerView recyclerView, int position) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder instanceof VeilViewHolder) {
            VeilViewHolder holder = (VeilViewHolder) viewHolder;
            if (selectedPosition != position) {
                holder.itemView.setBackgroundResource(R.drawable.call_item_veil_bg);
                // Bounds check, because selectedPosition may point past the end after setVeilBeans
                // swaps in a shorter list.
                if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
                    viewHolder = recyclerView.findViewHolderForAdapterPosition(this.selectedPosition);
                    if (viewHolder != null) {
                        viewHolder.itemView.setBackground(null);
                    }
                }
                this.selectedPosition = position;
                return true;

            }
        }
        return false;
    }

    public int width;

    @Override
    public void onBindViewHolder(@NonNull VeilViewHolder holder, int position) {
        VeilBean veilBean = veilBeans.get(position);
        // The background is derived from selectedPosition on every bind, so a recycled holder does
        // not keep the highlight of the cell it showed before.
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.drawable.call_item_veil_bg);
        } else {
            holder.itemView.setBackground(null);
        }
        // The bean at position 0 stands for "no veil", so its preview URL is never loaded.
        if (position == 0) {
            holder.veilImage.setVisibility(View.GONE);
            holder.noVeilImage.setVisibility(View.VISIBLE);
        } else {
            holder.veilImage.setVisibility(View.VISIBLE);
            holder.noVeilImage.setVisibility(View.GONE);
            holder.veilImage.setImageURI(veilBean.getPreview_image_url());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so a listener set after binding still
                // gets the click. The position and bean are the ones from bind time.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, veilBean);
                }
            }
        });
    }

    @NonNull
    @Override
    public VeilViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_call_veil, viewGroup, false);
        return new VeilViewHolder(view);
    }

    class VeilViewHolder extends RecyclerView.ViewHolder {
        V6ImageView veilImage;
        ImageView noVeilImage;

        public VeilViewHolder(View itemView) {
            super(itemView);
            // Forces the cell to width by width pixels, whatever the layout XML says.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width, width);
            itemView.setLayoutParams(layoutParams);
            veilImage = (V6ImageView) itemView.findViewById(R.id.item_veil);
            noVeilImage = itemView.findViewById(R.id.item_no_veil);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, VeilBean veilBean);
    }

}
