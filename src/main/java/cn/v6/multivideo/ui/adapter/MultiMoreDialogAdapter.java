/*
 * Renders the options of a "more" panel as icon-and-name rows and reports the tapped option's type
 * to an ItemClickListener. The item list is copied once in the constructor and there is no setter,
 * so the shown options stay fixed for the adapter's life.
 */
package cn.v6.multivideo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiRoomMoreItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * desc   : 视频房面板-更多-面板列表适配器
 * </pre>
 */
public class MultiMoreDialogAdapter extends RecyclerView.Adapter<MultiMoreDialogAdapter.MoreItemViewHolder> {
    private List<MultiRoomMoreItemBean> items;
    private Context context;
    private ItemClickListener clickListener;

    public MultiMoreDialogAdapter(Context context, List<MultiRoomMoreItemBean> data) {
        items = new ArrayList<>();
        this.context = context;
        items.addAll(data);
    }

    static class MoreItemViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView nameText;

        public MoreItemViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ItemClickListener {
        /**
         * Receives the item's type, limited by the MoreType annotation, rather than its position.
         */
        void onClickItem(@MultiRoomMoreItemBean.MoreType int id);
    }

    public void setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MoreItemViewHolder holder, int position) {
        if (position < items.size() && position >= 0) {
            MultiRoomMoreItemBean item = this.items.get(position);

            // The item's id is used directly as the drawable resource for the icon.
            holder.icon.setImageResource(item.getId());
            holder.nameText.setText(item.getName());

            // Taps are ignored until a listener is registered. The handler is rebuilt on each
            // bind, so a recycled row reports the current item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClickItem(item.getType());
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public MoreItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemRootView = LayoutInflater.from(context).inflate(R.layout.multi_item_more_dialog, parent ,false);
        return new MoreItemViewHolder(itemRootView);
    }
}
