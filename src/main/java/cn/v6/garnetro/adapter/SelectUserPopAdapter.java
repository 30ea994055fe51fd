/*
 * Lists microphone-list users by alias in a popup, hides the separator under the last row, and
 * passes the tapped user's uid and alias to a ClickListener. The adapter copies the given list
 * when it is constructed, so later changes to the caller's list do not show here.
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
import cn.v6.garnetro.bean.RadioMICListBean;

import java.util.ArrayList;
import java.util.List;

public class SelectUserPopAdapter extends RecyclerView.Adapter<SelectUserPopAdapter.SelectUserViewHolder> {
    private ClickListener clickListener;
    private Context context;
    private List<RadioMICListBean.RadioMICContentBean> contents = new ArrayList<>();

    public SelectUserPopAdapter(Context context, List<RadioMICListBean.RadioMICContentBean> list) {
        this.context = context;
        contents.addAll(list);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectUserViewHolder holder, final int position) {
        // Guards against a position beyond the end of the copied list.
        if (position < contents.size()) {
            holder.nameView.setText(contents.get(position).getAlias());
            if (position == contents.size() - 1) {
                holder.separatorView.setVisibility(View.GONE);
            } else {
                holder.separatorView.setVisibility(View.VISIBLE);
            }
            // The handler captures the bound position and reads the uid and alias from the copied
            // list at tap time; with a null listener, taps do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onCliclItem(contents.get(position).getUid(), contents.get(position).getAlias());
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public SelectUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent so that layout params are built, but without attaching, because
        // RecyclerView attaches rows itself.
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_select_user_pop, parent, false);
        return new SelectUserViewHolder(itemView);
    }

    public interface ClickListener {
        void onCliclItem(String uid, String Alias);
    }

    /**
     * Looks up the separator and name views once for each created row.
     */
    static class SelectUserViewHolder extends RecyclerView.ViewHolder {
        View separatorView;
        TextView nameView;

        public SelectUserViewHolder(View itemView) {
            super(itemView);
            separatorView = itemView.findViewById(R.id.view_seperate);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
