/*
 * Lists followed users with avatar and name, and reports the uid of a tapped row to the registered
 * ClickItemListener. setData replaces the list and addData appends a further page; both redraw
 * every row.
 */
package cn.v6.multivideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.user.bean.FollowUserBean;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

public class MultiFollowListAdapter extends RecyclerView.Adapter<MultiFollowListAdapter.FollowViewHolder> {

    /**
     * Never null; both setData and addData change this list in place.
     */
    private List<FollowUserBean> dataList = new ArrayList<>();
    static class FollowViewHolder extends RecyclerView.ViewHolder{

        V6ImageView userIcon;
        TextView userName;

        public FollowViewHolder(@NonNull View itemView) {
            super(itemView);
            userIcon = itemView.findViewById(R.id.iv_user_icon);
            userName = itemView.findViewById(R.id.tv_user_name);
        }
    }
    public interface ClickItemListener{
        void onClick(String uid);
    }
    public ClickItemListener mListener;
    private Context context;
    public MultiFollowListAdapter(Context context) {
        this.context = context;
    }
    /**
     * Appends after the existing rows, so a user repeated in a later page is shown twice; data
     * must not be null.
     */
    public void addData(List<FollowUserBean> data){

        dataList.addAll(data);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setClickListener(ClickItemListener listener){
        this.mListener = listener;
    }

    /**
     * Clears first, so an empty data leaves no rows.
     */
    public void setData(List<FollowUserBean> data){

        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull FollowViewHolder holder, int position) {
        // Positions outside the list are skipped.
        if(position >= dataList.size() || position < 0){
            return;
        }
        FollowUserBean user = dataList.get(position);
        holder.userIcon.setImageURI(user.getPic());
        holder.userName.setText(user.getUsername());
        // The listener is read at click time, so a listener set after binding still receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onClick(user.getUid());
                }
            }
        });
    }

    @NonNull
    @Override
    public FollowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the constructor's context and with attachToRoot false, since RecyclerView
        // adds the row to the parent.
        View itemView = LayoutInflater.from(context).inflate(R.layout.multi_item_follow_list, parent,false);
        FollowViewHolder viewHolder = new FollowViewHolder(itemView);
        return viewHolder;
    }
}
