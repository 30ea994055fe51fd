/*
 * Shows appointment requests, each with an avatar, nickname, a guest-gender label and an agree
 * button. Data enters through setData, which replaces the list, or addData, which appends to it,
 * and both request a full redraw. Pressing agree passes that row's uid to the registered
 * ClickAgreeListener, if there is one.
 */
package cn.v6.multivideo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiAppointmentListBean;
import cn.v6.garnetro.v6library.ContextHolder;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * desc   : 视频房预约列表
 * </pre>
 */
public class MultiAppointmentListAdapter extends RecyclerView.Adapter<MultiAppointmentListAdapter.AppointmentViewHolder> {
    private List<MultiAppointmentListBean.ListBean> items;
    private Context context;
    /**
     * Public and may be null; the click handler checks it before each use.
     */
    public ClickAgreeListener mListener;

    public MultiAppointmentListAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;
    }

    public interface ClickAgreeListener {
        public void onClickAgree(String targetUid);
    }

    static class AppointmentViewHolder extends RecyclerView.ViewHolder {
        V6ImageView avatar;
        TextView userName;
        TextView userSex;
        TextView agreeButton;

        public AppointmentViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_user_icon);
            userName = itemView.findViewById(R.id.tv_user_name);
            userSex = itemView.findViewById(R.id.tv_user_sex);
            agreeButton = itemView.findViewById(R.id.tv_agree);
        }
    }

    /**
     * Appends to what is already shown; duplicates are kept as they are.
     */
    public void addData(List<MultiAppointmentListBean.ListBean> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(ClickAgreeListener listener) {
        this.mListener = listener;
    }

    public void setData(List<MultiAppointmentListBean.ListBean> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull AppointmentViewHolder holder, int position) {
        if (position < items.size() && position >= 0) {
            MultiAppointmentListBean.ListBean item = items.get(position);

            holder.avatar.setImageURI(item.getPicuser());
            holder.userName.setText(item.getAlias());
            // Only a sex value of "2" gets the female label and its colour; any other value,
            // including null, falls through to the male label.
            if ("2".equals(item.getSex())) {
                holder.userSex.setText("女嘉宾");
                holder.userSex.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.color_ff4e7f));
            } else {
                holder.userSex.setText("男嘉宾");
                holder.userSex.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.color_40a0ff));
            }

            // The handler is replaced on each bind, so a recycled row reports the uid of the item
            // it now shows.
            holder.agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickAgree(item.getUid());
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public AppointmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.multi_item_appointment, parent, false);
        return new AppointmentViewHolder(rootView);
    }
}
