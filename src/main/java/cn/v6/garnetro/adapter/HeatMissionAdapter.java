/*
 * Shows heat missions in a RecyclerView. Each item binds an icon, a title, completion progress, a
 * heat value, and one status panel chosen from the mission's status string. The give-up, open and
 * restart views of a row share one OnClickHeatMissionListener. That listener carries the mission
 * id and routes the tap to the adapter's OnClickHeatMissionItemListener. A null mission list
 * counts as empty.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.HeatMissionBean;

import com.common.base.image.V6ImageView;

import java.util.List;

/**
 * 热力任务adapter
 */

public class HeatMissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HeatMissionBean.MissionListBean> missions;
    /**
     * Outer callback. It is copied into each row's click listener when the row is bound.
     */
    private OnClickHeatMissionItemListener listener;


    public HeatMissionAdapter(Context context, List<HeatMissionBean.MissionListBean> missions) {
        this.context = context;
        this.missions = missions;
    }

    @Override
    public int getItemCount() {
        return missions == null ? 0 : missions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HeatMissionBean.MissionListBean missionListBean = missions.get(position);
        // A null bean leaves the holder untouched, so the row keeps whatever it last showed.
        if (missionListBean == null) {
            return;
        }

        ViewHolder viewHolder = null;
        // Only holders of this adapter's ViewHolder type are bound; any other holder is skipped.
        if (holder instanceof ViewHolder) {
            viewHolder = (ViewHolder) holder;
        }
        if (viewHolder == null) {
            return;
        }
        //任务icon
        if (!TextUtils.isEmpty(missionListBean.getIcon())) {
            // Each text field below is written only when its value is non-empty, so otherwise a
            // reused row keeps its old text.
            viewHolder.icon.setImageURI(missionListBean.getIcon());
        }
        //任务title
        if (!TextUtils.isEmpty((missionListBean.getTitle()))) {
            viewHolder.title.setText(missionListBean.getTitle());
        }
        //已完成进度
        if (!TextUtils.isEmpty((missionListBean.getNum()))) {
            // The progress string resource takes the finished count and the item total as format
            // arguments. The formatted result is parsed as HTML before display.
            viewHolder.progress.setText(Html.fromHtml(context.getString(R.string.heat_mission_finish_progress, missionListBean.getNum(), missionListBean.getItem_num())));
        }
        //热力值
        if (!TextUtils.isEmpty(missionListBean.getHeat_num())) {
            viewHolder.heatValue.setText(context.getString(R.string.heat_value, missionListBean.getHeat_num()));
        }

        // All five status panels are hidden first because the holder is recycled; the switch below
        // then shows at most one of them.
        viewHolder.selection.setVisibility(View.GONE);//任务刚开放未选择时下边部分的布局
        viewHolder.opened.setVisibility(View.GONE);//已开放
        viewHolder.finished.setVisibility(View.GONE);//已完成的任务
        viewHolder.unfinished.setVisibility(View.GONE);//未完成的任务
        viewHolder.restartLayout.setVisibility(View.GONE);//任务失败状态

        // Status "1" shows the selection layout, "2" the opened text, and "3" the finished text.
        // Both "4" and "5" show the unfinished text, and "6" shows the restart layout. Any other
        // value leaves every panel hidden.
        switch (missionListBean.getStatus()) {
            //任务可选择状态
            case "1":
                viewHolder.selection.setVisibility(View.VISIBLE);
                break;
            case "2":
                viewHolder.opened.setVisibility(View.VISIBLE);
                break;
            case "3":
                viewHolder.finished.setVisibility(View.VISIBLE);
                break;
            case "4":
                viewHolder.unfinished.setVisibility(View.VISIBLE);
                break;
            case "5":
                viewHolder.unfinished.setVisibility(View.VISIBLE);
                break;
            case "6":
                viewHolder.restartLayout.setVisibility(View.VISIBLE);
                break;
        }


        // The adapter's listener is captured here at bind time. A new
        // OnClickHeatMissionItemListener therefore reaches a row only after that row is bound
        // again.
        OnClickHeatMissionListener onClickHeatMissionListener = new OnClickHeatMissionListener(missionListBean.getId(), listener);
        viewHolder.giveUp.setOnClickListener(onClickHeatMissionListener);
        viewHolder.open.setOnClickListener(onClickHeatMissionListener);
        viewHolder.restart.setOnClickListener(onClickHeatMissionListener);
        // The divider is hidden only when the list holds exactly one mission. With two or more
        // missions, every row shows it, the last row included.
        viewHolder.divider.setVisibility(missions.size() == 1 ? View.GONE : View.VISIBLE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false keeps the layout params declared in the
        // item XML.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_heat_mission, parent, false));
    }

    /**
     * Looks up each view of item_heat_mission once per holder, so binding needs no further
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        V6ImageView icon;
        TextView title;
        TextView progress;
        TextView heatValue;
        LinearLayout selection;
        Button giveUp;
        Button open;
        TextView opened;
        TextView finished;
        TextView unfinished;
        ConstraintLayout restartLayout;
        TextView restart;
        ImageView divider;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_task_icon);
            title = itemView.findViewById(R.id.tv_tasks_title);
            progress = itemView.findViewById(R.id.tv_finished_progress);
            heatValue = itemView.findViewById(R.id.tv_heat_value);
            selection = itemView.findViewById(R.id.layout_selection);
            giveUp = itemView.findViewById(R.id.btn_giveup);
            open = itemView.findViewById(R.id.btn_open);
            opened = itemView.findViewById(R.id.tv_opened);
            finished = itemView.findViewById(R.id.tv_finished);
            unfinished = itemView.findViewById(R.id.tv_unfinished);
            restartLayout = itemView.findViewById(R.id.cl_restart);
            restart = itemView.findViewById(R.id.tv_restart);
            divider = itemView.findViewById(R.id.iv_item_divider);
        }
    }

    /**
     * Maps a tapped view to a callback by its id. btn_giveup calls onClickGiveUp, while btn_open
     * and tv_restart both call onClickOpen, each with the mission id fixed at construction.
     * Without a listener the tap does nothing.
     */
    public class OnClickHeatMissionListener implements View.OnClickListener {

        private String missionId;
        private OnClickHeatMissionItemListener listener;

        OnClickHeatMissionListener(String missionId, OnClickHeatMissionItemListener listener) {
            this.missionId = missionId;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.btn_giveup) {
                listener.onClickGiveUp(missionId);
            } else if (id == R.id.btn_open || id == R.id.tv_restart) {
                listener.onClickOpen(missionId);
            }
        }

    }

    public void setOnClickHeatMissionItemListener(OnClickHeatMissionItemListener listener) {
        // Rows already bound keep the listener they captured until they are bound again.
        this.listener = listener;
    }

    /**
     * Each callback receives the id of the mission whose row was tapped.
     */
    public interface OnClickHeatMissionItemListener {

        void onClickGiveUp(String id);

        void onClickOpen(String id);
    }
}
