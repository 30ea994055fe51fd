/*
 * Lists despise images by name as tappable text rows. Tapping a name passes its bean to the
 * listener given in the constructor. notifyData swaps in a new list and redraws every row.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;

import com.v6.room.bean.DespiseImageBean;

import java.util.List;

public class DespiseImageAdapter extends RecyclerView.Adapter<DespiseImageAdapter.DespiseImageViewHolder> {

    private Context context;
    private ImageClickListener clickListener;
    private List<DespiseImageBean> beans;

    public DespiseImageAdapter(Context context, List<DespiseImageBean> beans, ImageClickListener listener) {
        this.context = context;
        // Keeps the caller's list object; changes to it show up after the next notify.
        this.beans = beans;
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Takes the list by reference and redraws everything. A null list fails in getItemCount.
     */
    public void notifyData(List<DespiseImageBean> list) {
        this.beans = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull DespiseImageViewHolder holder, int position) {
        holder.nameView.setText(beans.get(position).getName());
        // The listener is called without a null check, so the constructor needs a non-null
        // listener. The bean is looked up at click time using the position from bind time.
        holder.nameView.setOnClickListener(view -> {
            clickListener.onImageClick(beans.get(position));
        });
    }

    @NonNull
    @Override
    public DespiseImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor context, not the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_despise_image, parent, false);
        return new DespiseImageViewHolder(view);
    }

    static class DespiseImageViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        DespiseImageViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_despise_image_name);
        }
    }

    public interface ImageClickListener {
        void onImageClick(DespiseImageBean bean);
    }
}
