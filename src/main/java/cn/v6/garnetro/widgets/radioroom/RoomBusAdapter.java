/*
 * Keeps a private copy of the member list and creates one inflated item_room_bus_member view per
 * member.
 */
package cn.v6.garnetro.widgets.radioroom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CarTeamUserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间车队的成员，每人一个座位
 */
public class RoomBusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<CarTeamUserBean> datas = new ArrayList<>();

    /**
     * The list is copied, so later changes to the caller's list do not show until the next call.
     * list must not be null, since addAll would throw.
     */
    public void setDatas(List<CarTeamUserBean> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_bus_member, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
