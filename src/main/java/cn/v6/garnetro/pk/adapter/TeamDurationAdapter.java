/*
 * Holds a list of duration strings for a RecyclerView, one row per string, and reports the tapped
 * row's string to an optional listener. onCreateViewHolder inflates a row into a
 * DurationViewHolder, and onBindViewHolder puts the string into its text view and attaches a click
 * handler. The handler reads the listener field only when the row is tapped, so
 * setOnClickItemListener may be called before or after the rows are bound.
 */
package cn.v6.garnetro.pk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.pk.R;

import java.util.List;

/**
 * The adapter keeps the list reference it was given, so later changes to that list reach the rows
 * only after the usual notify calls.
 */
public class TeamDurationAdapter extends RecyclerView.Adapter {
    private List<String> items;
    public TeamDurationAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing and onBindViewHolder
        // is never reached with a null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The string is captured here, so the click handler below reports the value bound at this
        // position even after the list changes.
        String item = items.get(position);
        if (holder instanceof DurationViewHolder) {
            DurationViewHolder durationViewHolder = (DurationViewHolder) holder;
            // Each bind replaces the previous handler, so a recycled row reports its current
            // string and not the one from its old position.
            durationViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps made before a listener is set are ignored rather than failing.
                    if (itemClickListener != null) {
                        itemClickListener.onClickItem(item);
                    }
                }
            });
            durationViewHolder.durationView.setText(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed so the row's layout params resolve, and attachToRoot is false
        // because the RecyclerView attaches rows itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_team_duration, viewGroup, false);
        return new DurationViewHolder(view);
    }

    static class DurationViewHolder extends RecyclerView.ViewHolder {
        TextView durationView;
        public DurationViewHolder(View view) {
            super(view);
            // The text view is looked up once per holder, so each bind reuses it instead of
            // searching the row again.
            durationView = view.findViewById(R.id.tv_duration_selection);
        }
    }

    private OnClickItemListener itemClickListener;

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.itemClickListener = listener;
    }
    public interface OnClickItemListener{
        void onClickItem(String duration);
    }
}
