/*
 * Shows dress choices as a grid of square cells sized by the width passed in, with one cell marked
 * as checked. A click reports its position and dress type through OnItemCheckeListenr.
 * checkedDress moves the mark on visible holders directly and records checkedPosition, so later
 * binds draw the mark correctly. Entries flagged virtual are drawn invisible and unclickable but
 * keep their slot in the grid. setDatas only swaps the list reference.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.SvipDressBean;

import com.common.base.image.V6ImageView;

import java.util.List;

public class SvipDressAdapter extends RecyclerView.Adapter<SvipDressAdapter.SvipDressViewHolder> {
    private List<SvipDressBean> dresses;
    /**
     * Used as both width and height of every cell in onCreateViewHolder.
     */
    int itemWidth;
    private OnItemCheckeListenr listener;
    /**
     * -1 means no cell is checked. onBindViewHolder compares each position against this value.
     */
    private int checkedPosition = -1;

    public SvipDressAdapter(Context context, int width) {
        this.itemWidth = width;
    }

    /**
     * Moves the check mark on bound holders directly instead of rebinding. The new position must
     * have a bound holder, and the layout manager must be a GridLayoutManager. The old mark is
     * cleared directly when its row is on screen. An off-screen row is marked changed, so even a
     * holder kept in the view cache is rebound by onBindViewHolder with the right state.
     */
    public void checkedDress(int position, RecyclerView recyclerView) {
        // Returning here also matters for correctness. Without it, the branch below would find the
        // same position on screen and hide the mark just shown.
        if(position == checkedPosition){
            return;
        }
        SvipDressViewHolder vh = (SvipDressViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        vh.checkView.setVisibility(View.VISIBLE);
        GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition = lm.findFirstVisibleItemPosition();
        int lastVisiblePosition = lm.findLastVisibleItemPosition();
        // Example with cells 0 to 8 on screen: an old mark at 3 is hidden directly; an old mark at
        // 20 is marked changed and redrawn when bound; with no old mark (-1) neither branch runs.
        if(checkedPosition >= firstVisiblePosition && checkedPosition <= lastVisiblePosition){
            vh = (SvipDressViewHolder) recyclerView.findViewHolderForAdapterPosition(checkedPosition);
            vh.checkView.setVisibility(View.GONE);
        }else if(checkedPosition != -1){
            notifyItemChanged(checkedPosition);
        }
        // Recorded only after the views are updated, so the checks above still see the previous
        // checked cell.
        checkedPosition = position;
    }

    @Override
    public int getItemCount() {
        return dresses == null ? 0 : dresses.size();
    }

    public void setDatas(List<SvipDressBean> dresses) {
        this.dresses = dresses;
    }

    public void setOnItemCheckeListenr(OnItemCheckeListenr listenr) {
        this.listener = listenr;
    }

    @Override
    public void onBindViewHolder(@NonNull SvipDressViewHolder holder, int position) {
        SvipDressBean dress = dresses.get(position);
        if(!dress.isVirtual()){
            holder.itemView.setVisibility(View.VISIBLE);
            if(position == checkedPosition){
                holder.checkView.setVisibility(View.VISIBLE);
            }else{
                holder.checkView.setVisibility(View.GONE);
            }
            holder.dressImage.setImageURI(dress.getAndroidImg());
            holder.nameView.setText(dress.getTitle());
            // The click reports the position captured at this bind and the dress type. It does not
            // move the check mark itself.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onChecked(position, dress.getType());
                    }
                }
            });
        }else{
            // INVISIBLE rather than GONE keeps the cell's space so the grid stays aligned.
            // Clearing the listener stops a recycled holder from keeping the handler of a real
            // dress it showed before.
            holder.itemView.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(null);
        }
    }

    @NonNull
    @Override
    public SvipDressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_svip_dress, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemWidth));
        return new SvipDressViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an id follows the slot rather than the dress in it.
        return position;
    }

    public class SvipDressViewHolder extends RecyclerView.ViewHolder {
        V6ImageView dressImage;
        TextView nameView;
        View checkView;

        public SvipDressViewHolder(View itemView) {
            super(itemView);
            dressImage = itemView.findViewById(R.id.iv_svip_dress);
            nameView = itemView.findViewById(R.id.tv_svip_dress);
            checkView = itemView.findViewById(R.id.v_check);
        }
    }

    /**
     * Gets the clicked position and the dress's type string.
     */
    public interface OnItemCheckeListenr {
        void onChecked(int position, String type);
    }
}
