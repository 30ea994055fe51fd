/*
 * Shows sent group-message contents in a RecyclerView, one row per bean with its text and its send
 * time. The list is held by reference, and notifyList swaps it and redraws every row.
 */
package cn.v6.im6moudle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.GroupMessagingContentBean;

import io.rong.imkit.R;

import java.util.List;

public class GroupMessagingContentAdapter extends RecyclerView.Adapter<GroupMessagingContentAdapter.ContentViewHolder> {

    /**
     * Held by reference, so getItemCount and binding read whatever this list holds right now.
     */
    private List<GroupMessagingContentBean> contents;
    private Context context;


    public GroupMessagingContentAdapter(Context context, List<GroupMessagingContentBean> contents) {
        this.context = context;
        this.contents = contents;
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }


    /**
     * Replaces the whole list and redraws all rows, with no per-item diff.
     */
    public void notifyList(List<GroupMessagingContentBean> contents){
        this.contents = contents;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {

        GroupMessagingContentBean bean = contents.get(position);
        holder.contentView.setText(bean.getContent());
        // The time gets three spaces and the "已发送" (sent) suffix appended.
        holder.timeView.setText(bean.getTime()+ "   已发送");

    }


    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with attachToRoot false lets RecyclerView add the row itself while the
        // parent's layout params still apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.rc_item_group_messaging_content,
                parent, false);
        return new ContentViewHolder(itemView);

    }

    static class ContentViewHolder extends RecyclerView.ViewHolder{

        TextView contentView;
        TextView timeView;

        ContentViewHolder(View view){
            super(view);
            contentView = view.findViewById(R.id.tv_send_content);
            timeView = view.findViewById(R.id.tv_send_time_flag);
        }

    }

}
