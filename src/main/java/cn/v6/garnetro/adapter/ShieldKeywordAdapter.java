/*
 * Lists shielded keywords, each row showing the word and a delete icon. Tapping the icon reports
 * the icon view and the row's current layout position to the OnItemClickListener set through
 * setmOnItemClickListener. The adapter removes nothing itself; acting on the tap is left to that
 * listener.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.ShieldKeywordBean;

import java.util.List;

public class ShieldKeywordAdapter extends RecyclerView.Adapter<ShieldKeywordAdapter.ShieldKeywordViewHolder> {
    private Context context;
    private List<ShieldKeywordBean> keywords;
    private OnItemClickListener itemClickListener;

    public ShieldKeywordAdapter(Context context, List<ShieldKeywordBean> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly; it is not copied.
        return keywords.size();
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ShieldKeywordViewHolder holder, int position) {
        ShieldKeywordBean keyword = keywords.get(position);
        holder.wordView.setText(keyword.getWord());
    }

    @NonNull
    @Override
    public ShieldKeywordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the RecyclerView gives the row default layout params rather
        // than ones taken from the layout root.
        View view = LayoutInflater.from(context).inflate(R.layout.shield_keyword_item, null);
        return new ShieldKeywordViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Non-static so that the click handler reads the adapter's current listener at tap time; a
     * listener set after the rows exist still applies.
     */
    class ShieldKeywordViewHolder extends RecyclerView.ViewHolder {
        private TextView wordView;
        private ImageView deleteIcon;

        public ShieldKeywordViewHolder(View itemView) {
            super(itemView);
            wordView = itemView.findViewById(R.id.tv_shield_keyword);
            deleteIcon = itemView.findViewById(R.id.iv_del);
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // getLayoutPosition gives the row's position as it is currently laid out,
                        // which follows inserts and removals rather than the position at creation.
                        itemClickListener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }
}
