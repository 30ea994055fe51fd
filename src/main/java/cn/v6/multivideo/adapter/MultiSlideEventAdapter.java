/*
 * Shows a list of slide events whose first row is a header drawn with a separate title layout.
 * setDataList always puts a blank SlideEventBean first, so the real events start at position 1.
 * Only those positions are bound with an icon, a title and a click handler that passes the event's
 * URL to the registered listener.
 */
package cn.v6.multivideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.bean.SlideEventBean;
import cn.v6.garnetro.R;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

public class MultiSlideEventAdapter extends RecyclerView.Adapter {

    private List<SlideEventBean> dataList = new ArrayList<>();
    private Context context;
    private ClickItemListener clickListener;

    public MultiSlideEventAdapter(Context context) {

        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the blank header placeholder, so it is skipped along with out-of-range
        // positions.
        if (position >= dataList.size() || position <= 0) {
            return;
        }

        if (holder instanceof EventViewHolder) {
            EventViewHolder viewHolder = (EventViewHolder) holder;
            SlideEventBean data = dataList.get(position);
            viewHolder.iconImage.setImageURI(data.getIcon());
            viewHolder.titleText.setText(data.getTitle());
            // clickListener is read when the row is tapped, so a listener set after binding still
            // receives the URL.
            viewHolder.eventLayout.setOnClickListener((view) -> {
                if (clickListener != null) {
                    clickListener.onClick(data.getUrl());
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new EventViewHolder(LayoutInflater.from(context).inflate(R.layout.item_multi_slide_event_title, parent, false));
        }
        return new EventViewHolder(LayoutInflater.from(context).inflate(R.layout.item_multi_slide_event, parent, false));
    }

    public void setClickItemListener(ClickItemListener listener) {
        this.clickListener = listener;
    }

    /**
     * Replaces the whole list. For example, three events give a count of four, with the blank
     * header at index 0.
     */
    public void setDataList(List<SlideEventBean> data) {
        this.dataList.clear();
        this.dataList.add(new SlideEventBean("", "", ""));
        this.dataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Type 1 selects the title layout for the header row, and every other row uses the event
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return 2;
    }

    static class EventViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout eventLayout;
        V6ImageView iconImage;
        TextView titleText;

        public EventViewHolder(@NonNull View view) {
            super(view);

            eventLayout = view.findViewById(R.id.cl_event);
            iconImage = view.findViewById(R.id.iv_event_icon);
            titleText = view.findViewById(R.id.tv_event_title);
        }
    }

    public interface ClickItemListener {
        void onClick(String url);
    }
}
