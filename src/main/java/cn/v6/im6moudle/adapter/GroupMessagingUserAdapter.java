/*
 * Lists the users a group message goes to, plus the contents already sent, in one RecyclerView.
 * userList holds a header item of view type 1, the user rows and a footer item of view type 2, so
 * the user count is the list size minus 2. The header hosts a nested RecyclerView whose adapter is
 * built the first time the header is bound. updateContentList then feeds that adapter.
 */
package cn.v6.im6moudle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.GroupMessagingContentBean;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

public class GroupMessagingUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ContactBean.ContactUserBean> userList;
    private GroupMessagingContentAdapter contentAdapter;
    /**
     * Starts empty and serves as the nested adapter's first list; updateContentList replaces it.
     */
    private List<GroupMessagingContentBean> contentList = new ArrayList<>();

    public GroupMessagingUserAdapter(Context context, List<ContactBean.ContactUserBean> userList) {
        this.context = context;
        this.userList = userList;
    }


    @Override
    public int getItemCount() {
        return userList.size();
    }


    @Override
    public int getItemViewType(int position) {

        // The view type comes from each bean, so the header and footer entries must carry types 1
        // and 2.
        return userList.get(position).getItemViewType();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // 1: header, 2: footer, others: user item
        int itemViewType = userList.get(position).getItemViewType();
        if (itemViewType == 1){
            bindHeader((HeaderViewHolder) holder);
        }else if (itemViewType != 2){
            bindUserItem((UserViewHolder) holder, position);
        }

    }


    private void bindHeader(HeaderViewHolder headerViewHolder) {
        headerViewHolder.countView.setText(context.getResources().getString(R.string.group_messaging_send_user_count,
                userList.size()-2));

        // Built once only, so rebinding the header keeps the same nested adapter and its content.
        if (contentAdapter == null){
            contentAdapter = new GroupMessagingContentAdapter(context, contentList);
            headerViewHolder.contentRecycler.setLayoutManager(new LinearLayoutManager(context));
            headerViewHolder.contentRecycler.setAdapter(contentAdapter);
        }



    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 1){
            View headerView = LayoutInflater.from(context).inflate(R.layout.rc_item_group_messaging_send_header,
                    parent, false);
            return new HeaderViewHolder(headerView);
        }else if (viewType == 2){
            View headerView = LayoutInflater.from(context).inflate(R.layout.rc_item_group_messaging_send_footer,
                    parent, false);
            return new FooterViewHolder(headerView);
        }else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.rc_item_group_messaging_send,
                    parent, false);
            return new UserViewHolder(itemView);
        }
    }


    /**
     * Works only after the header has been bound, since contentAdapter stays null until then.
     */
    public void updateContentList(List<GroupMessagingContentBean> contentList){
        contentAdapter.notifyList(contentList);
    }


    private void bindUserItem(UserViewHolder holder, int position) {

        String nameText ;
        // A non-empty remark wins over the alias.
        if (!TextUtils.isEmpty(userList.get(position).getRemark())){
            nameText = userList.get(position).getRemark();
        }else {
            nameText = userList.get(position).getAlias();
        }

        if (!TextUtils.isEmpty(nameText)){
            holder.nameView.setText(nameText);
        }
        holder.roomNumView.setText("("+userList.get(position).getRid()+")");

        // Marks the last user row, the one just before the footer; in a 5-item list that is
        // position 3.
        if (userList.size() > 2 && position == userList.size()-2){
            holder.bottomView.setVisibility(View.VISIBLE);
        }else {
            holder.bottomView.setVisibility(View.GONE);
        }

    }


    static class UserViewHolder extends RecyclerView.ViewHolder{

        TextView nameView;
        TextView roomNumView;
        View bottomView;

        UserViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_send_user_name);
            roomNumView = itemView.findViewById(R.id.tv_user_room_num);
            bottomView = itemView.findViewById(R.id.v_bottom_view);

        }

    }


    static class HeaderViewHolder extends RecyclerView.ViewHolder{

        TextView countView;
        RecyclerView contentRecycler;
        HeaderViewHolder(View itemView) {
            super(itemView);
            countView = itemView.findViewById(R.id.tv_send_user_count);
            contentRecycler = itemView.findViewById(R.id.rv_top_send_message);
        }
    }

    /**
     * Holds no views, since the footer is never bound.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder{

        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

}
