/*
 * Shows a list of operation titles as rows and reports each row click to a listener, passing the
 * row position plus either the row text or an empty string depending on a constructor flag. The
 * titles are supplied through setsSrcs, and the row count stays zero until a list is set.
 */
package cn.v6.garnetro.adapter.radioroom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;

import java.util.List;

/**
 * 电台房间更多操作适配器
 */

public class RadioItemMoreAdapter extends RecyclerView.Adapter <RadioItemMoreAdapter.RadioItemMoreViewHolder> {

    private MoreItemClickListener clickListener;
    //操作项标题集合
    private List<String> items;
    //点击时是否回传操作项文本
    private boolean returnItemText;

    /**
     * The listener may be null, in which case row clicks do nothing. With returnItemText false,
     * the listener always receives an empty string instead of the title.
     */
    public RadioItemMoreAdapter(MoreItemClickListener clickListener,boolean returnItemText) {
        this.clickListener = clickListener;
        this.returnItemText = returnItemText;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be attached before setsSrcs is called.
        return items == null ? 0 : items.size();
    }

    public List<String> getsSrcs() {
        return items;
    }

    /**
     * Only the reference is stored and no notify call is made, so the caller must trigger the
     * refresh.
     */
    public void setsSrcs(List<String> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull RadioItemMoreViewHolder holder, int position) {
        holder.operateText.setText(items.get(position));
        // The handler captures the position from bind time. For example, with returnItemText
        // false, tapping row 2 sends (2, ""); with it true, it sends (2, items.get(2)).
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    if (!returnItemText) {
                        clickListener.onClickItem(position, "");
                    } else {
                        clickListener.onClickItem(position, items.get(position));
                    }
                }
            }
        });
    }

    @NonNull
    @Override

    public  RadioItemMoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so it takes no layout params from the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.item_radio_more_dialog, null);
        RadioItemMoreViewHolder holder = new RadioItemMoreViewHolder(view);
       return holder;
    }
    static class RadioItemMoreViewHolder extends RecyclerView.ViewHolder {
        TextView operateText;

        public RadioItemMoreViewHolder(View view) {
            super(view);
            operateText = view.findViewById(R.id.tv_item_more_operate);
        }
    }

    public interface MoreItemClickListener {
        void onClickItem(int position, String str);
    }
}
