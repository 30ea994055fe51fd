/*
 * Shows a bottom sheet that lists GoodNumberBottomDialogInfo entries in a vertical RecyclerView
 * and hands the tapped entry to a registered callback. getDialogContentView inflates the layout
 * and runs the setup, which builds an adapter over the dialog's own list field. setList later
 * copies new data into that same list and refreshes the adapter. Tapping an item or the cancel
 * text dismisses the dialog, and the item path first notifies the callback if one is set.
 */
package cn.v6.garnetro.user.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.bean.GoodNumberBottomDialogInfo;
import cn.v6.garnetro.v6library.base.BaseEjectDialog;

import com.recyclerview.MultiItemTypeAdapter;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodNumberBottomDialog extends BaseEjectDialog implements MultiItemTypeAdapter.OnItemClickListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private GoodNumberBottomDialogCallback callback;
    private SimpleItemTypeAdapter adapter;
    /**
     * The adapter shares this list by reference, and the list is only changed in place, so the
     * adapter rows and onItemClick positions always refer to the same items.
     */
    private List<GoodNumberBottomDialogInfo> list = new ArrayList<>();
    private View contentView;

    public GoodNumberBottomDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        showIfActivityRunning();
    }

    /**
     * Reads views from contentView, so the layout must already be inflated; each run builds a new
     * adapter over the same list and installs it.
     */
    private void showIfActivityRunning(){
        recyclerView = contentView.findViewById(R.id.good_number_bottom_recycleview);
        contentView.findViewById(R.id.good_number_bottom_cancel_text).setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
         adapter = new SimpleItemTypeAdapter<GoodNumberBottomDialogInfo>(getContext(), R.layout.item_dialog_good_number_from_bottom,list) {
            @Override
            protected void convert(ViewHolder holder, GoodNumberBottomDialogInfo goodNumberBottomDialogInfo, int position) {
                TextView tv = (TextView) holder.getView(R.id.item_good_number_textView);
                // Only the first row gets the gray background and the entry's own color and size,
                // with the size in dip units; every row gets its display text.
                if(position == 0){//第一项使用单独的样式
                    tv.setBackgroundColor(mContext.getResources().getColor(R.color.list_item_bg_gray));
                    tv.setTextColor(goodNumberBottomDialogInfo.getTextColor());
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,goodNumberBottomDialogInfo.getTextSize());
                }
                tv.setText(goodNumberBottomDialogInfo.getShowString());
            }
        };
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected View getDialogContentView(LayoutInflater inflater, FrameLayout parentLayout) {
        contentView = inflater.inflate(R.layout.dialog_good_number_from_bottom, parentLayout,false);
        showIfActivityRunning();
        return contentView;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The click position indexes the list directly because the adapter renders that same list
        // in order.
        GoodNumberBottomDialogInfo goodNumberBottomDialogInfo = list.get(position);
       if(callback!=null){
           callback.select(goodNumberBottomDialogInfo);
       }
        dismiss();

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    public interface GoodNumberBottomDialogCallback{
        void select(GoodNumberBottomDialogInfo selectBrocasterObject);
    }

    public void setCallback(GoodNumberBottomDialogCallback callback) {
        this.callback = callback;
    }

    public void setList(List<GoodNumberBottomDialogInfo> data) {
        // Null or empty input is ignored and the current rows stay, so after three items an empty
        // list still leaves three rows. Before the adapter exists the call does nothing, and the
        // data is not kept.
        if (data != null && data.size() != 0) {
            if (adapter == null) {
                return;
            }
            this.list.clear();
            this.list.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }
}
