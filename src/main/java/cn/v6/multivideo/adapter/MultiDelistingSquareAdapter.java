/*
 * Shows square posts as a list. Each row has an avatar, a name, an in-room status label, a
 * sex-coloured age badge, a location and the post text. setDataList swaps the contents and redraws
 * everything, and binding reads each row's bean and wires its clicks to the ClickItemListener set
 * from outside. Tapping the text or the chat button asks to chat with that bean, while tapping
 * elsewhere on the row opens the user's room if they are in one, or their profile page otherwise.
 */
package cn.v6.multivideo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiDelistingSquareListBean;
import cn.v6.garnetro.v6library.ContextHolder;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

public class MultiDelistingSquareAdapter extends RecyclerView.Adapter<MultiDelistingSquareAdapter.DelistingViewHolder> {

    /**
     * Never null; setDataList refills this same list.
     */
    private List<MultiDelistingSquareListBean.DelistingSquareBean> dataList = new ArrayList<>();
    static class DelistingViewHolder extends RecyclerView.ViewHolder{

        V6ImageView userIcon;
        TextView userName;
        TextView userState;
        TextView userAge;
        TextView userLocation;
        TextView chatButton;
        TextView content;
        DelistingViewHolder(@NonNull View itemView) {
            super(itemView);
            userIcon = itemView.findViewById(cn.v6.garnetro.R.id.iv_user_icon);
            userName = itemView.findViewById(cn.v6.garnetro.R.id.tv_user_name);
            userState = itemView.findViewById(cn.v6.garnetro.R.id.tv_user_state);
            userAge = itemView.findViewById(cn.v6.garnetro.R.id.tv_user_age);
            userLocation = itemView.findViewById(cn.v6.garnetro.R.id.tv_user_location);
            chatButton = itemView.findViewById(cn.v6.garnetro.R.id.tv_chat);
            content = itemView.findViewById(cn.v6.garnetro.R.id.tv_content);
        }
    }


    /**
     * Row actions are handed to the host; with no listener set, every tap does nothing.
     */
    public interface ClickItemListener{
        void onGoToRoom(String rid,String uid);
        void onGoToUserPage(String uid);
        void onGoToChat(MultiDelistingSquareListBean.DelistingSquareBean bean, int position);

    }
    private ClickItemListener clickListener;
    private Context context;
    public MultiDelistingSquareAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setClickItemListener(ClickItemListener listener){
        this.clickListener = listener;
    }

    /**
     * data must not be null, and an empty list empties the view; notifyDataSetChanged rebinds
     * every visible row.
     */
    public void setDataList(List<MultiDelistingSquareListBean.DelistingSquareBean> data){
        if(dataList.size()> 0){
            dataList.clear();
        }
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull DelistingViewHolder holder, final int position) {

        // Out-of-range or null rows keep whatever they showed from their last bind.
        if(dataList == null || position >= dataList.size() || position < 0){
            return;
        }

        MultiDelistingSquareListBean.DelistingSquareBean value = dataList.get(position);
        if(value == null){
            return;
        }
        holder.userIcon.setImageURI(value.getPicuser());
        holder.userName.setText(value.getAlias());
        // A label is set only when the user is in a room whose rid is above zero, and rid must be
        // numeric because Integer.parseInt throws otherwise. Templates 0, 1 and 2 pick the label,
        // and any other non-empty value hides it.
        if(value.getOnRoom() != null && !TextUtils.isEmpty(value.getOnRoom().getRid()) && (Integer.parseInt(value.getOnRoom().getRid()) > 0)){
            String template = value.getOnRoom().getTemplate();
            if(!TextUtils.isEmpty(template)){
                holder.userState.setVisibility(View.VISIBLE);
                if("0".equals(template)){
                    holder.userState.setText("相亲中...");
                }else if("1".equals(template)){
                    holder.userState.setText("交友中...");
                }else if("2".equals(template)){
                    holder.userState.setText("娱乐中...");
                }else{
                    holder.userState.setVisibility(View.GONE);
                }
            }
        }else{
            holder.userState.setVisibility(View.GONE);
        }
        Drawable drawable;
        //1 男
        if("1".equals(value.getSex())){
            drawable = ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_love_boy);
            holder.userAge.setBackground(ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_shape_7acfff_8dp));
        }else{
            // Any sex value other than "1", null included, takes this branch.
            drawable = ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_love_girl);
            holder.userAge.setBackground(ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_shape_ff93cb_8dp));
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // natural size first; without this the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.userAge.setCompoundDrawables(drawable, null, null, null);
        holder.userAge.setText(value.getAge());
        // An empty or null location shows the 未知 placeholder instead.
        holder.userLocation.setText(TextUtils.isEmpty(value.getLocation())?"未知":value.getLocation());
        holder.content.setText(value.getSquareContent());

        // The text and the chat button share one path; position is the value captured at bind
        // time.
        holder.content.setOnClickListener((view)->{
            notifyGoToChat(value,position);
        });

        holder.chatButton.setOnClickListener((view)->{
            notifyGoToChat(value,position);
        });
        // The tap rule is looser than the label rule. With template 3 and rid 100 the label is
        // hidden, yet a tap still opens the room, while template -1 or an empty template opens the
        // profile.
        holder.itemView.setOnClickListener((view)->{
            MultiDelistingSquareListBean.DelistingSquareBean.RoomBean room = value.getOnRoom();
            if(room == null || TextUtils.isEmpty(room.getRid()) || (Integer.parseInt(room.getRid()) <= 0)
            || TextUtils.isEmpty(room.getTemplate()) || "-1".equals(room.getTemplate())){
                if(clickListener != null){
                    clickListener.onGoToUserPage(value.getUid());
                }
            }else{
                if(clickListener != null){
                    // Navigation uses the room's own uid, not the uid of the row's user.
                    clickListener.onGoToRoom(room.getRid(),room.getUid());
                }
            }
        });
    }

    @NonNull
    @Override
    public DelistingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(cn.v6.garnetro.R.layout.multi_item_delisting_square, parent,false);
        DelistingViewHolder viewHolder = new DelistingViewHolder(itemView);
        return viewHolder;
    }

    private void notifyGoToChat(MultiDelistingSquareListBean.DelistingSquareBean value,
                                int position){
        if(clickListener != null){
            clickListener.onGoToChat(value, position);
        }
    }
}
