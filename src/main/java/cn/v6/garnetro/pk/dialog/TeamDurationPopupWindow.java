/*
 * A popup that lists selectable duration strings in a vertical RecyclerView with thin dividers.
 * Tapping a row passes its string to the listener given in the constructor and then dismisses the
 * popup. The adapter is bound to the popup's own durations list, so callers change the contents
 * through notifyDataSetChanged(List). That method refills this list in place and then notifies the
 * adapter.
 */
package cn.v6.garnetro.pk.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.pk.adapter.TeamDurationAdapter;
import cn.v6.garnetro.v6library.base.AutoDismissPopWindow;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class TeamDurationPopupWindow extends AutoDismissPopWindow {

    private OnItemClickListener itemClickListener;

    /**
     * Owned list that the adapter reads by reference. It is refilled in place and never
     * reassigned, so the adapter always sees the current entries.
     */
    private List<String> durations;

    private TeamDurationAdapter adapter;

    public TeamDurationPopupWindow(Context context, OnItemClickListener listener) {
        super(context);
        this.itemClickListener = listener;

        durations = new ArrayList<>();

        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_team_duration, null);
        setContentView(contentView);

        RecyclerView rvDuration = contentView.findViewById(R.id.rv_duration);
        rvDuration.addItemDecoration(new DividerDecoration(ContextCompat.getColor(context, R.color.color_e5e5e5), DensityUtil.getResourcesDimension(R.dimen.phone_sc_1px)));
        rvDuration.setLayoutManager(new LinearLayoutManager(context));
        if (adapter == null) {
            adapter = new TeamDurationAdapter(durations);
            adapter.setOnClickItemListener(duration -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(duration);
                }
                // The popup dismisses after a tap whether or not a listener was supplied.
                dismiss();
            });
        }
        rvDuration.setAdapter(adapter);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width wraps the content and height is fixed at 129dp, so longer lists scroll inside the
        // popup.
        setHeight(DensityUtil.dip2px(129));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        // With a background drawable set and outside touches enabled, a tap outside the popup
        // dismisses it.
        setOutsideTouchable(true);
    }




    /**
     * Copies the entries of datas into the owned list, so later changes to the caller's list are
     * not shown. datas must be non-null, because addAll is called on it.
     */
    public void notifyDataSetChanged(List<String> datas) {
        durations.clear();
        durations.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearAfterDismiss() {

    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     * Re-renders the current entries without changing them.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(String duration);
    }
}
