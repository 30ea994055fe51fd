/*
 * Shows a bottom sheet that lists FromBottomDialogInfo entries as text rows. Tapping a row hands
 * that entry to the registered callback and closes the sheet; the cancel view only closes it. The
 * rows come from the dialog's own items list, which setList replaces.
 */
package cn.v6.garnetro.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.FromBottomDialogInfo;
import cn.v6.garnetro.v6library.base.BaseEjectDialog;

import com.recyclerview.MultiItemTypeAdapter;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部实现对话框
 *
 */
public class FromBottomDialog extends BaseEjectDialog implements MultiItemTypeAdapter.OnItemClickListener,View.OnClickListener {

    private RecyclerView recyclerView;
    private SimpleItemTypeAdapter adapter;
    /**
     * Owned list that backs the adapter; setList copies entries into it rather than keeping the
     * caller's list.
     */
    private List<FromBottomDialogInfo> items = new ArrayList<>();
    private FromBottomDialogCallback callback;

    public FromBottomDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        showIfActivityRunning();

    }
    private void showIfActivityRunning() {
        // Relies on contentView having been inflated by getDialogContentView. It binds the cancel
        // button and builds an adapter that writes each entry's show string into the row's text
        // view.
        recyclerView = contentView.findViewById(R.id.recyclerView);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SimpleItemTypeAdapter<FromBottomDialogInfo>(getContext(), R.layout.main_model_item_report, items) {
            @Override
            protected void convert(ViewHolder holder, FromBottomDialogInfo item, int position) {
                holder.setText(R.id.textView, item.getShowString());
            }
        };
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

    }

    private View contentView;
    @Override
    protected View getDialogContentView(LayoutInflater inflater, FrameLayout frameLayout) {
        contentView = inflater.inflate(R.layout.dialog_from_bottom, frameLayout, false);
        showIfActivityRunning();
        return contentView;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes items directly, which holds because the adapter renders that same list.
        FromBottomDialogInfo fromBottomDialogInfo = items.get(position);
        if (callback != null) {
            callback.select(fromBottomDialogInfo);
        }
        dismiss();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

        // Returning false leaves long presses unconsumed, so they do nothing here.
        return false;
    }

    public void setCallback(FromBottomDialogCallback callback) {
        this.callback = callback;
    }

    public void setList(List<FromBottomDialogInfo> list) {
        // A null or empty list leaves the current rows untouched, so the sheet cannot be cleared
        // this way. Nothing is copied while the adapter has not been built.
        if (list != null && list.size() != 0) {
            if (adapter == null) {
                return;
            }
            items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();
        }

    }

    public interface FromBottomDialogCallback{
        void select(FromBottomDialogInfo fromBottomDialogInfo);
    }
}
