/*
 * Shows report reasons as a single-choice list and reports the chosen reason's id. setData copies
 * the given entries into the adapter's own list. Each entry's isSelect flag holds the selection
 * state; both bind methods read it and the row click handler changes it. A click clears the
 * previous choice, marks the tapped row, calls ReportCallback, and refreshes the changed rows with
 * a payload so only their icons are redrawn.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.ReportTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewHolder> {
    private Context context;
    /**
     * Holds the same bean objects as the caller's list, so select flags changed here are visible
     * on those beans too.
     */
    private List<ReportTypeBean.ContentBean> contents = new ArrayList<>();
    private ReportCallback callback;

    public ReportAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    public void setCallback(ReportCallback callback) {
        this.callback = callback;
    }

    public void setData(List<ReportTypeBean.ContentBean> contents) {
        // A null list is ignored and the current entries stay.
        if (contents != null) {
            this.contents.clear();
            this.contents.addAll(contents);
            notifyDataSetChanged();
        }
    }

    public interface ReportCallback {
        void selectReportTypeID(String id);
    }

    @NonNull
    @Override
    public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_to_report, parent, false);
        return new ReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportViewHolder holder, final int position) {
        // Out-of-range positions return without binding anything.
        if (holder == null || position < 0 || position >= contents.size()) {
            return;
        }
        holder.titleView.setText(TextUtils.isEmpty(contents.get(position).getTitle()) ? "" : contents.get(position).getTitle());
        if (contents.get(position).isSelect()) {
            holder.iconView.setImageResource(R.drawable.icon_jubaoxuanzhong);
        } else {
            holder.iconView.setImageResource(R.drawable.icon_jubaoweixuanzhong);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already chosen does nothing and does not call the
                // callback again.
                if (contents.get(position).isSelect()) {
                    return;
                }
                // Clears every selected entry so that at most one stays selected. Example: with
                // row 2 chosen, tapping row 4 clears row 2 and notifies it, then marks row 4,
                // sends its id and notifies row 4.
                for (int i = 0; i < contents.size(); i++) {
                    if (contents.get(i).isSelect()) {
                        contents.get(i).setSelect(false);
                        // The non-empty payload routes this refresh to the icon-only branch of the
                        // payload overload.
                        notifyItemChanged(i, "1");
                    }
                }
                contents.get(position).setSelect(true);
                if (callback != null) {
                    callback.selectReportTypeID(contents.get(position).getId());
                }
                notifyItemChanged(position, "1");
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ReportViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // An empty payload list means a full rebind; any payload swaps only the selection icon and
        // leaves the title as it is.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (contents.get(position).isSelect()) {
                holder.iconView.setImageResource(R.drawable.icon_jubaoxuanzhong);
            } else {
                holder.iconView.setImageResource(R.drawable.icon_jubaoweixuanzhong);
            }
        }
    }

    static class ReportViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;

        public ReportViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_report);
            titleView = itemView.findViewById(R.id.tv_report_type);
        }
    }
}
