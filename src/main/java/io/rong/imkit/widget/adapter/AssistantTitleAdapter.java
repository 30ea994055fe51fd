/*
 * Lists second-level assistant menu entries as a RecyclerView of titles and passes a tapped entry
 * to the listener given at construction. The adapter keeps a reference to the caller's list rather
 * than a copy. Item count and clicks therefore read it live, and a null list fails as soon as the
 * count is asked for.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.bean.IMAssistantBottmSecondMenuBean;

import io.rong.imkit.R;

import java.util.List;

public class AssistantTitleAdapter extends RecyclerView.Adapter<AssistantTitleAdapter.AssistantViewHolder> {
    private Context mContext;
    private List<IMAssistantBottmSecondMenuBean> mDataList;
    private SecondMenuClickListener mListener;

    public AssistantTitleAdapter(Context context, List<IMAssistantBottmSecondMenuBean> dataList, SecondMenuClickListener listener) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so the count reflects any change made to it since
        // construction.
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AssistantViewHolder holder, int position) {
        holder.titleView.setText(mDataList.get(position).getTitle());
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the entry when the tap happens, using the position captured at bind time.
                // Changes to the list therefore need a rebind to stay in step, and the listener
                // must be non-null.
                mListener.onSecondMenuClick(mDataList.get(position));
            }
        });
    }

    @NonNull
    @Override
    public AssistantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false applies its layout params while leaving
        // RecyclerView to add the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_assistant_title, parent, false);

        return new AssistantViewHolder(itemView);
    }

    static class AssistantViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        AssistantViewHolder(@NonNull View itemView) {
            super(itemView);
            // The layout must contain this id, otherwise binding fails on a null view.
            titleView = itemView.findViewById(R.id.tv_assistant_title);
        }
    }

    /**
     * Implemented by the owner to act on the chosen menu bean.
     */
    public interface SecondMenuClickListener {
        void onSecondMenuClick(IMAssistantBottmSecondMenuBean bean);
    }
}
