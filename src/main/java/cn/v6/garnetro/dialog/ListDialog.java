/*
 * Shows a list of Item names in a bottom-anchored dialog and passes row taps to the listener given
 * to the constructor. The list view and its adapter exist only after onCreate, which runs the
 * first time the dialog is shown or created, so setData calls made earlier are ignored. Width
 * follows RoomTypeUitl: a dimension resource in landscape full screen, otherwise the full screen
 * width.
 */
package cn.v6.garnetro.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.Item;
import cn.v6.garnetro.v6library.base.SimpleBaseAdapter;
import cn.v6.garnetro.v6library.base.ViewHolder;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.v6.room.util.RoomTypeUitl;

import java.util.List;

public class ListDialog extends AutoDismissDialog {
    private ListView listView;
    private ListItemAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;

    public ListDialog(Context context, AdapterView.OnItemClickListener itemClickListener) {
        super(context, R.style.dialog_list_style);
        this.itemClickListener = itemClickListener;
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.list);
        adapter = new ListItemAdapter(getContext());
        listView.setAdapter(adapter);
        // The listener goes straight to the ListView, so it gets the tapped position and looks the
        // row up itself.
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list);
        setWindow();
        initView();
    }

    public void setData(List<Item> data){
        // Before onCreate the adapter is null and the list passed in is dropped, not kept for
        // later.
        if (adapter != null){
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
    }

    static class ListItemAdapter extends SimpleBaseAdapter<Item> {
        public ListItemAdapter(Context context) {
            super(context);
        }

        @Override
        protected View getItemView(int position, View view, ViewHolder viewHolder) {
            Item item = getItem(position);
            // A null item leaves the row's text as it was, which for a recycled view is an earlier
            // item's name.
            if (item != null && viewHolder != null){
                ((TextView)viewHolder.getView(R.id.tv_item)).setText(item.name);
            }

            return view;
        }

        @Override
        protected int getItemViewLayoutRes() {
            return R.layout.dialog_list_item;
        }
    }

    public void setWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Both branches anchor to the bottom; only the width differs.
        if (RoomTypeUitl.isLandScapeFullScreen()) {
            params.gravity = Gravity.BOTTOM;
            params.width = DensityUtil.getResourcesDimension(R.dimen.user_info_dialog_horizontal_screen_width);
        } else {
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
    }
}
