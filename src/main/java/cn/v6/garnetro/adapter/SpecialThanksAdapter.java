/*
 * Shows groups of thanked users as a vertical list that keeps repeating as the user scrolls. Each
 * row shows a group title and a nested RecyclerView that lists that group's users through
 * SpecialThanksSubAdapter. Outer positions are reduced modulo the data size, so the same groups
 * recur endlessly. There is one view type and one holder kind.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.SpecialThanksBean;

import java.util.List;

public class SpecialThanksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SpecialThanksBean> beans;

    public SpecialThanksAdapter(Context context, List<SpecialThanksBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ThanksViewHolder){
            // The modulo maps the huge virtual position back onto real data. For example, with 3
            // groups position 7 shows group 1. getItemCount reports 0 for an empty list, so no
            // position is bound and the division never sees a zero size.
            int index = position % beans.size();
            SpecialThanksBean bean = beans.get(index);
            ThanksViewHolder viewHolder = (ThanksViewHolder) holder;
            viewHolder.titleView.setText(bean.getTitle());
            // A new sub-adapter and layout manager are attached on every bind. A recycled row
            // therefore always lists the current group's users, not those of the group it showed
            // before.
            SpecialThanksSubAdapter subAdapter = new SpecialThanksSubAdapter(context, bean.getUserlist());
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.VERTICAL);
            viewHolder.userListView.setLayoutManager(manager);
            viewHolder.userListView.setAdapter(subAdapter);
            viewHolder.userListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_special_thanks, parent, false);
        return new ThanksViewHolder(view);
    }

    // Endlessly looping list; positions wrap around the data.
    @Override
    public int getItemCount() {
        return beans == null || beans.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    /**
     * Caches the title view and the nested user list found in the inflated row layout.
     */
    class ThanksViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        RecyclerView userListView;

        ThanksViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_thanks_title);
            userListView = (RecyclerView) itemView.findViewById(R.id.rv_thanks_userlist);
        }
    }
}
