/*
 * A bottom dialog that lists report reasons in a RecyclerView. Tapping a reason hands it to the
 * callback and closes the dialog, and the cancel button only closes it. Content is inflated in
 * getDialogContentView, which also wires the list. setList later replaces the reasons in place so
 * the adapter sees them.
 */
package cn.v6.smallvideo.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.base.BaseEjectDialog;
import cn.v6.smallvideo.R;
import cn.v6.smallvideo.bean.ReportInfo;

import com.recyclerview.MultiItemTypeAdapter;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 小视频举报
 *
 */

public class SmallVideoReportDialog extends BaseEjectDialog implements MultiItemTypeAdapter.OnItemClickListener, View.OnClickListener {

    private View contentView;
    /**
     * This list is shared by reference with the adapter, so it must be mutated in place rather
     * than reassigned.
     */
    private List<ReportInfo> reportList = new ArrayList<>();
    private RecyclerView  recyclerView;
    private SimpleItemTypeAdapter adapter;

    private ReportDialogCallback callback;

    public SmallVideoReportDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        showIfActivityRunning();
    }

    /**
     * Reads contentView, which is assigned only in getDialogContentView, so it relies on that
     * having run first. Each run builds a fresh adapter over the same reportList.
     */
    private void showIfActivityRunning() {
        recyclerView = contentView.findViewById(R.id.recyclerView);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SimpleItemTypeAdapter<ReportInfo>(getContext(), R.layout.item_to_report,
                                                        reportList) {

            @Override
            protected void convert(ViewHolder holder, ReportInfo s, int position) {
                // Each row shows only the reason's title.
                holder.setText(R.id.textView, s.getTitle());
            }
        };

        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected View getDialogContentView(LayoutInflater inflater, FrameLayout container) {
        contentView = inflater.inflate(R.layout.dialog_small_video_report, container, false);
        showIfActivityRunning();
        return contentView;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

        // The position indexes reportList directly because it is the list the adapter renders.
        ReportInfo reportInfo = reportList.get(position);

        if (this.callback != null){
            callback.select(reportInfo);
        }

        dismiss();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    public void setCallback(ReportDialogCallback callback) {
        this.callback = callback;
    }


    public interface ReportDialogCallback{
        void select(ReportInfo reportInfo);
    }

    public void setList(List<ReportInfo> list) {
        // A null or empty list, or a call made before the adapter exists, leaves the current
        // reasons unchanged.
        if (list == null || list.size() == 0)
            return;
        if (adapter == null)
            return;

        reportList.clear();
        reportList.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
